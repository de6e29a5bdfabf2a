/*
 * Pooled artillery shell that flies from (x, y) toward (tox, toy) along a precomputed arc and then
 * explodes there. set fills the per-step offset tables, logic advances one step per call, and
 * logic calls execute once the last step is reached. paint draws a dark shadow on the straight
 * ground line and the shell on the lifted arc. execute hurts ground enemies and visible crackable
 * blocks within radius r of the target and spawns an explosion.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class Tank extends BaseBullet {

	/**
	 * Number of flight steps; each trajectory table holds frames + 1 entries so paint can index
	 * every step from 0 to frames.
	 */
	public static int frames = 16;
	public Playerr ani;
	public int aniNo;
	public float r, r2;
	public int level;
	// 炮弹飞的轨迹
	public float[] xLoc, yLoc, yShadowLoc;
	private int step;
	private int[] damagePercent = new int[] { 60, 70, 75 };
	private float[] dotDamage = new float[] { 0.3f, 0.4f, 0.50f };
	private int dotTime = 15 * 60;
	private int greenAlpha;
	private boolean isNormalMode;

	public Tank(int aniNo, int level, boolean isNormalMode, float x, float y, float tox, float toy, float r, float power, int angle) {
		xLoc = new float[frames + 1];
		yLoc = new float[frames + 1];
		yShadowLoc = new float[frames + 1];
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(aniNo, level, isNormalMode, x, y, tox, toy, r, power, angle);
	}

	private void checkBombDamage() {
		// 判定爆炸对敌人是否有杀伤效果
		dead = true;
		for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
			// Squared distances are compared against r2 to avoid a square root; planes are never
			// hit.
			if (((tox - enemy.x) * (tox - enemy.x) + (toy - enemy.y) * (toy - enemy.y) < r2) && (!enemy.isPlane()))
				enemy.hurt(power, false, from);
		}
		for (int itemId = LSDefenseMapManager.instance.map.crackSprList.size() - 1; itemId > -1; itemId--) {
			CrackableBlock ce = LSDefenseMapManager.instance.map.crackSprList.get(itemId);
			// Hidden blocks are skipped, and range is measured from each block's center.
			if (!ce.isVisible())
				continue;
			if ((tox - ce.getCenterX()) * (tox - ce.getCenterX()) + (toy - ce.getCenterY()) * (toy - ce.getCenterY()) < r2) {
				ce.hurt(power, false, from);
			}
		}
	}

	public static Tank[] nodes = new Tank[16];
	private static int currIndex = 0; // 当前可用的一项

	public static Tank newObject(int aniNo, int level, boolean isNormalMode, float x, float y, float tox, float toy, float r, float power, int angle) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Tank(aniNo, level, isNormalMode, x, y, tox, toy, r, power, angle);
				return nodes[i];
			} else if (!nodes[i].inUse) {// i下标处的值已过期，可用
				return nodes[i].set(aniNo, level, isNormalMode, x, y, tox, toy, r, power, angle);
			}
		}

		// 如果下标越界，则将数组扩至原来的两倍！
		Tank[] temp = new Tank[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}

		nodes = temp;

		// The recursive call finds the first null slot, at the old length, and builds a new shell
		// there.
		return newObject(aniNo, level, isNormalMode, x, y, tox, toy, r, power, angle);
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

	public void execute() {
		checkBombDamage();

		LSDefenseMapManager.instance.selectedWeapon = null;

		Animation ee = Animation.newObject(Sys.spriteRoot + "Explo_v3", 0, true, tox, toy);
		ee.ani.setScale(isNormalMode ? 1f : 1.5f);
		LSDefenseMapManager.addExplo(ee);
		greenAlpha = 15 * 60;

	}

	public void logic() {
		if (dead)
			return;
		// step runs from 0 to frames, so with frames = 16 the detonation happens on the 17th logic
		// call after set.
		if (step < frames) {
			step++;
		} else {
			execute();
		}
		ani.playAction();
	}

	public void paint(Graphics g, float dx, float dy) {
		g.setColor(0, 0, 0, 0.8f);
		// The shadow is drawn first with a translucent black color, then the shell is drawn in
		// white on top of it.
		ani.paint(g, x + xLoc[step] + dx, y + yShadowLoc[step] + dy);

		g.setColor(1f, 1f, 1f, 1f);
		ani.paint(g, x + xLoc[step] + dx, y + yLoc[step] + dy);
	}

	public Tank set(int aniNo, int level, boolean isNormalMode, float x, float y, float tox, float toy, float r, float power, int angle) {
		inUse = true;
		dead = false;
		step = 0;

		ani.setAction(aniNo, -1);
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		this.r2 = r * r;
		this.power = power;
		this.angle = angle;
		this.level = level;
		this.isNormalMode = isNormalMode;

		// With x = 0 and tox = 160, each step moves 10 units, so xLoc ends exactly at tox.
		float partLength = (tox - x) / (frames);

		for (int i = 0; i < xLoc.length; i++) {
			xLoc[i] = partLength * i;
		}
		for (int i = 0; i < yLoc.length; i++) {
			// The offset is -96i + 6i² minus tan(angle) times the horizontal offset, with the
			// angle converted from degrees to radians; for angle 0 it peaks at -384 on step 8 and
			// returns to 0 on step 16.
			yLoc[i] = i * -96f + i * i * 12f / 2f - (float) Math.tan(angle * 0.017453292f) * xLoc[i];
		}

		partLength = (toy - y) / (frames);
		for (int i = 0; i < yShadowLoc.length; i++) {
			yShadowLoc[i] = partLength * i;
		}

		return this;
	}
}
