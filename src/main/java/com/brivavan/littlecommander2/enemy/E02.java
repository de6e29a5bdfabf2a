/*
 * On death, this enemy damages everything near it. Each turret with hp left inside
 * exploArea[enemyId] takes a difficulty-indexed hit. Each visible crackable block in range loses a
 * quarter of its current hp. Then a 0.75-scale explosion and a sound are queued.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class E02 extends BaseEnemy {

	public E02(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E02(LSDefenseMap map) {
		super(map);
	}

	/**
	 * Damage per difficulty, indexed by LSDefenseMapManager.instance.diff, so diff must stay
	 * within 0 to 2.
	 */
	public int[] hurt = new int[] { 10, 50, 100 };

	@Override
	public void die() {
		super.die();
		for (BaseTurret t : LSDefenseMapManager.instance.turrets) {
			if (t.hp > 0) {
				// Squared distance is compared with exploArea directly, so exploArea acts as a
				// squared radius; a turret 30 across and 40 down gives 2500.
				if ((t.x - x) * (t.x - x) + (t.y - y) * (t.y - y) < exploArea[this.enemyId]) t.hurt(hurt[LSDefenseMapManager.instance.diff]);
			}
		}
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock c = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (c.isVisible()) {
				if ((x - c.getCenterX()) * (x - c.getCenterX()) + (y - c.getCenterY()) * (y - c.getCenterY()) < exploArea[this.enemyId]) c.hurt(c.hp * 0.25f, false, null);
			}
		}
		Explo explo = Explo.newObject(Sys.spriteRoot + "Explo_v3", 1, x, y, false);
		explo.ani.setScale(0.75f);
		LSDefenseMapManager.addExplo(explo);
		SoundPlayer.play(Sys.soundRoot + "explo_building0");
	}
}
