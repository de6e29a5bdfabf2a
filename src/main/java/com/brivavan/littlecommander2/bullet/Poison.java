/*
 * Spawns a lingering poison cloud that poisons nearby enemies once per tick until its timer runs
 * out. Instances are pooled in the static nodes array and handed out by newObject, which either
 * re-initialises a free instance through set or builds a new one. logic counts remainTime down and
 * calls execute on each tick while time remains. execute poisons every matching enemy that is in
 * range and not already poisoned. paint fades the effect out over the last quarter of its life.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class Poison extends BaseBullet {

	private static int currIndex = 0;

	public static Poison[] nodes = new Poison[8];

	public Playerr ani;

	/**
	 * Squared radius, so execute can compare squared distances without a square root.
	 */
	public int r2;

	private int remainTime;

	/**
	 * Kept as a float so the alpha ratio in paint uses float division.
	 */
	private float remainTimeOrg;

	public Poison(PMap map, int remainTime, int r, float x, float y, float power) {
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot + "Effects", true, true);

		this.set(remainTime, r, x, y, power);
	}

	public static Poison newObject(PMap map, int remainTime, int r, float x,
			float y, float power) {
		// The first slot that is empty or not in use is taken.
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Poison(map, remainTime, r, x, y, power);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(remainTime, r, x, y, power);
			}
		}
		// Every slot is busy, so the array is doubled and the recursive call fills the first new
		// empty slot. For example, with 8 busy slots the array grows to 16 and the call returns
		// index 8.
		Poison[] ns = new Poison[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			ns[i] = nodes[i];
		}
		nodes = ns;
		return newObject(map, remainTime, r, x, y, power);
	}

	private void release() {
		this.ani.clear();
		this.ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

	public void clear() {
	}

	public void execute() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			// Enemies that are already poisoned are skipped, so overlapping ticks do not restart
			// their poison.
			if (e.onPoison <= 0
					&& (x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2) {
				if (e.fit(walkType)) {
					if (e.isPeople()) {
						// People receive twice the poison power.
						e.setOnPoison(150, power * 2f, from);
					} else {
						e.setOnPoison(150, power, from);
					}
					e.setHurtColor(0xff00ff00, 150, true);
					LSDefenseMapManager.addExplo(Animation.newObject(
							Sys.spriteRoot + "Effects", 7, true, x, y));
				}
			}
		}
	}

	public void logic() {
		if (dead) return;
		if (remainTime > 0) {
			remainTime--;
			this.execute();
		} else {
			dead = true;
		}
	}

	public void paint(Graphics g, float dx, float dy) {
		// With remainTimeOrg 100 and 10 ticks left, alpha is 10*4/100 = 0.4. It stays clamped at 1
		// until less than a quarter of the time remains.
		float alf = remainTime * 4 / remainTimeOrg;

		g.setColor(1f, 1f, 1f, alf > 1 ? 1f : alf);
		g.setFilter(true);
		this.ani.paint(g, x + dx, y + dy);
		g.setFilter(false);
		// Resets the colour to opaque white so later drawing is not tinted or faded.
		g.setColor(1f, 1f, 1f, 1f);
	}

	public Poison set(int remainTime, int r, float x, float y, float power) {
		setInUse(true);
		dead = false;
		this.remainTime = remainTime;
		remainTimeOrg = remainTime;

		// For example, r = 30 gives r2 = 900.
		this.r2 = r * r;
		this.x = x;
		this.y = y;
		this.power = power;
		this.ani.setAction(11, -1);
		return this;
	}
}
