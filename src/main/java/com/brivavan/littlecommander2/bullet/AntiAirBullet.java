/*
 * Pooled anti-air projectile that flies in a straight line toward where its target's center was at
 * firing time, then damages that target, spawns a vehicle explosion animation and plays a sound.
 * newObject reuses any idle node, since every instance loads the same Bullet00 sprite, and doubles
 * the pool when none is free. logic moves the bullet one lineSpeed step per call, and paint draws
 * a dark copy beneath the bullet that narrows and drifts downward as the shot travels.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class AntiAirBullet extends BaseBullet {
	public static AntiAirBullet[] nodes = new AntiAirBullet[8];
	private static int currIndex;
	public Playerr ani;
	public float distance, currDistance;
	public BaseEnemy target;
	public int aniNo;
	public int r2;
	public AntiAirBullet(PMap map,int aniNo, int range, float x, float y, float lineSpeed, float power, BaseEnemy target, int idx) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(aniNo, range, x, y, lineSpeed, power, target, idx);
	}

	public static AntiAirBullet newObject(PMap pMap, int aniNo, int range, float x, float y, float lineSpeed, float power, BaseEnemy target, int idx) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new AntiAirBullet(pMap, aniNo, range, x, y, lineSpeed, power, target, idx);

				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(aniNo, range, x, y, lineSpeed, power, target, idx);
			}

		}
		AntiAirBullet[] pool = new AntiAirBullet[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			pool[i] = nodes[i];
		}
		nodes = pool;

		return newObject(pMap, aniNo, range, x, y, lineSpeed, power, target, idx);
	}

	private void release() {
		ani.clear();
		ani = null;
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
		inUse = false;
	}

	/**
	 * Runs once, on arrival: setting dead and idle stops further logic and frees the slot, and the
	 * hit lands on target wherever it has moved since firing.
	 */
	public void execute() {
		dead = true;
		setInUse(false);
		target.hurt(power, false, from);

		LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));

		SoundPlayer.play(Sys.soundRoot + "t05_antiair");

	}

	public void logic() {
		if (dead)
			return;

		currDistance = Tool.getDistanceF(x, y, tox, toy);
		// Arriving within one step snaps the bullet to the aim point, so it never overshoots.
		if (currDistance < lineSpeed) {
			x = tox;
			y = toy;
			execute();

		} else {
			// 向目标移动
			float[] xy = calcSpeed(x, y, tox, toy, lineSpeed);
			x += xy[0];
			y += xy[1];
			getAngle();
			ani.setRotate(-angle);
			ani.playAction();
		}

	}

	public void paint(Graphics g, float sx, float sy) {
		// alph is the fraction of the starting distance already travelled: halfway it is 0.5, so
		// the dark copy is drawn 0.75 wide and 40 units below the bullet.
		float alph = (distance - currDistance) / distance;
		g.setColor(0f, 0f, 0f, 0.8f);
		ani.setScale(0.5f + (1 - alph) * 0.5f, 1);
		ani.paint(g, x + sx, y + 80 * alph + sy);
		ani.setScale(1, 1);
		g.setColor(1f, 1f, 1f, 1f);
		ani.paint(g, x + sx, y + sy);
	}

	public AntiAirBullet set(int aniNo, int range, float x, float y, float lineSpeed, float power, BaseEnemy target, int idx) {
		setInUse(true);
		dead = false;
		this.aniNo = aniNo;
		this.r2 = range * range;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = lineSpeed;
		// The aim point is taken only here, so a moving target is not followed; target must be
		// non-null.
		tox = target.getCenterX();
		toy = target.getCenterY();
		this.target = target;
		ani.setAction(aniNo, -1);
		distance = Tool.getDistanceF(x, y, tox, toy);
		return this;
	}
}
