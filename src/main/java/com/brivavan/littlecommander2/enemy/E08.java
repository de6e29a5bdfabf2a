/*
 * On death, turrets with hp left inside exploArea[enemyId] take difficulty-indexed damage. Visible
 * crackable blocks in range lose half their current hp, and a 1.25-scale explosion plays. A
 * superEnemy multiplies both the damage and the squared-radius threshold by 4 and doubles the
 * explosion scale to 2.5.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class E08 extends BaseEnemy {

	public E08(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E08(LSDefenseMap map) {
		super(map);
	}

	/**
	 * Damage per difficulty, read through LSDefenseMapManager.instance.diff, which must be 0 to 2.
	 */
	public int[] hurt = new int[] { 100, 200, 400 };

	@Override
	public void die() {
		super.die();
		int toHurt = hurt[LSDefenseMapManager.instance.diff];
		int expScale = 1;
		if (superEnemy) {
			// expScale multiplies a squared threshold, so 4 doubles the real radius; at diff 2 the
			// damage becomes 400 * 4 = 1600.
			toHurt *= 4;
			expScale = 4;
		}
		for (BaseTurret t : LSDefenseMapManager.instance.turrets) {
			if (t.hp > 0) {
				if ((t.x - x) * (t.x - x) + (t.y - y) * (t.y - y) < exploArea[this.enemyId] * expScale) t.hurt(toHurt);
			}
		}
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock c = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (c.isVisible()) {
				if ((x - c.getCenterX()) * (x - c.getCenterX()) + (y - c.getCenterY()) * (y - c.getCenterY()) < exploArea[this.enemyId] * expScale) c
						.hurt(c.hp * 0.5f, false, null);
			}
		}
		Explo explo = Explo.newObject(Sys.spriteRoot + "Explo_v3", 1, x, y, false);
		if (superEnemy) {
			explo.ani.setScale(2.5f);
		} else {
			explo.ani.setScale(1.25f);
		}
		LSDefenseMapManager.addExplo(explo);
		SoundPlayer.play(Sys.soundRoot + "explo_building0");
	}
}
