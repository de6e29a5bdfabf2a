/*
 * Pooled lightning arc drawn as a stretched sprite from an origin point to an enemy's center. set
 * stores the endpoints and precomputes their distance and angle. logic waits out an optional
 * delay, then plays the animation until it ends, and at that point the arc frees its pool slot.
 * paint stretches every module of the current frame across the full distance, centered on the
 * midpoint, while execute does nothing.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Module;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class TeslaArc extends BaseBullet {

	private float angle, laserSize, laserHeight, distance;
	public float tox, toy;
	private Playerr ani;

	private int reflectRange = 120;
	private int reflectTime;
	private float scale = 1f;
	private float orgx, orgy;
	private int delay;

	private BaseEnemy target;

	public TeslaArc(PMap map, float orgx, float orgy, float x, float y, int aniNo, int reflectTime, float power, BaseEnemy target) {
		ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		set(map, orgx, orgy, x, y, aniNo, reflectTime, power, target);
	}

	private static TeslaArc[] nodes = new TeslaArc[32];
	private static int currIndex = 0; // 当前可用的一项

	public static TeslaArc newObject(PMap map, float orgx, float orgy, float x, float y, int aniNo, int reflectTime, int power, BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new TeslaArc(map, orgx, orgy, x, y, aniNo, reflectTime, power, target);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {// i下标处的值已过期，可用
				return nodes[i].set(map, orgx, orgy, x, y, aniNo, reflectTime, power, target);
			}
		}

		// 如果下标越界，则将数组扩至原来的两倍！
		TeslaArc[] temp = new TeslaArc[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}

		nodes = temp;

		return newObject(map, orgx, orgy, x, y, aniNo, reflectTime, power, target);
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

	/**
	 * target must be non-null because its center is read unconditionally; delay is not reset here,
	 * so callers chain setDelay after newObject.
	 */
	private TeslaArc set(PMap map, float orgx, float orgy, float x, float y, int aniNo, int reflectTime, float power, BaseEnemy target) {
		dead = false;
		setInUse(true);
		ani.setAction(aniNo, 1);
		// the arc always ends at the target's center, not at the given point
		x = target.getCenterX();
		y = target.getCenterY();
		this.map = map;
		this.orgx = orgx;
		this.x = orgx;
		this.orgy = orgy;
		this.y = orgy;
		this.tox = x;
		this.toy = y;
		this.reflectTime = reflectTime;
		this.power = power;
		this.target = target;
		// Length of the arc; paint divides it by each module's region width to get the horizontal
		// stretch factor.
		distance = (float) Math.sqrt((x - orgx) * (x - orgx) + (orgy - y) * (orgy - y));
		// Angle in degrees of the vector from target to origin; with origin (0, 0) and target
		// (100, 0) it is 180, so paint rotates by 180 - 180 = 0 and draws the arc level.
		angle = MathUtils.atan2(orgy - y, orgx - x) * 57.295776f;
		return this;
	}

	public void clear() {
		inUse = false;
	}

	public void execute() {
	}

	public void logic() {
		if (dead)
			return;
		// While delayed, the animation does not advance and paint draws nothing.
		if (delay > 0) {
			delay--;
			return;
		}
		ani.playAction();
		// Clearing inUse here lets newObject reuse the slot without any outside clear call.
		if (ani.isEnd()) {
			dead = true;
			setInUse(false);
		}
	}

	public void paint(Graphics g, float dx, float dy) {
		if (delay > 0)
			return;

		// Filtering is on only while the stretched modules are drawn and is switched off
		// afterward.
		g.setFilter(true);
		for (int cc = 0; cc < ani.getCurrFrame().modules.length; cc++) {
			Module mm = ani.getCurrFrame().modules[cc];
			float midx = mm.textureRegion.getRegionWidth();
			g.draw(mm.textureRegion, (x + tox) / 2 - mm.halfW, (y + toy) / 2 - mm.halfH, mm.halfW, mm.halfH, mm.width, mm.height, distance / midx, 1, 180 - angle);
		}

		g.setFilter(false);
	}

	public TeslaArc setDelay(int delay) {
		this.delay = delay;
		return this;
	}
}
