/*
 * Pools reusable sprite animations in a static array that doubles in size when full. Each
 * newObject overload appends .bin to the file name, then fills the first empty slot with a new
 * instance or resets the first idle node loaded from the same file. On each frame, logic advances
 * the clip and marks the node dead once its remainTime countdown and the clip are both finished,
 * and paint draws it at its own spot or over a bound enemy. clear hands a node back to the pool,
 * and releasePool frees every Playerr.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class Animation extends BaseBullet {

	/**
	 * The array grows only inside newObject and is emptied by releasePool; a non-null slot with
	 * inUse false is free only for a request that names the same .bin path.
	 */
	public static Animation[] nodes = new Animation[16];
	private static int currIndex;

	public float x, y;
	public Playerr ani;
	public BaseEnemy bindRole;

	// 动画结束前至少保留的帧数，-1 表示播放完即消失
	public int remainTime;

	/**
	 * The loop flag chooses the Playerr constructor, and that choice stays with this node for its
	 * whole life, since set never rebuilds ani; a node reused for a request with a different loop
	 * flag keeps its first mode.
	 */
	public Animation(String binFile, int aniNo, boolean loop, float x, float y, boolean filter) {
		if (loop) {
			ani = new Playerr(binFile, true, true);
		} else {
			ani = new Playerr(binFile);
		}
		set(aniNo, null, x, y, filter, -1);
	}

	public Animation(String binFile, BaseEnemy bindRole, int aniNo, boolean loop, float x, float y, boolean filter) {
		if (loop) {
			ani = new Playerr(binFile, true, true);
		} else {
			ani = new Playerr(binFile);
		}
		set(aniNo, bindRole, x, y, filter, -1);
	}

	public Animation(String binFile, BaseEnemy bindRole, int aniNo, boolean loop, float x, float y, boolean filter, int remainTime) {
		if (loop) {
			ani = new Playerr(binFile, true, true);
		} else {
			ani = new Playerr(binFile);
		}
		set(aniNo, bindRole, x, y, filter, remainTime);
	}

	public static Animation newObject(String binFile, int aniNo, float x, float y) {
		// Adding the suffix means the same path string goes to Playerr and is compared with
		// ani.ag.path, whether or not the caller wrote .bin.
		if (!binFile.endsWith(".bin")) {
			binFile += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(binFile, aniNo, false, x, y, false);

				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(binFile)) {
				return nodes[i].set(aniNo, null, x, y, false, -1);
			}

		}
		// Example: with all 16 slots busy, the array grows to 32, and the recursive call finds
		// slot 16 empty and builds the new instance there.
		Animation[] pool = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			pool[i] = nodes[i];
		}
		nodes = pool;

		return newObject(binFile, aniNo, false, x, y);
	}

	public static Animation newObject(String binFile, int aniNo, boolean loop, float x, float y) {
		if (!binFile.endsWith(".bin")) {
			binFile += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(binFile, aniNo, loop, x, y, false);

				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(binFile)) {
				return nodes[i].set(aniNo, null, x, y, false, -1);
			}

		}
		Animation[] pool = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			pool[i] = nodes[i];
		}
		nodes = pool;

		return newObject(binFile, aniNo, loop, x, y);
	}

	public static Animation newObject(String binFile, int aniNo, boolean loop, float x, float y, boolean filterDraw) {
		if (!binFile.endsWith(".bin")) {
			binFile += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(binFile, aniNo, loop, x, y, filterDraw);

				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(binFile)) {
				return nodes[i].set(aniNo, null, x, y, filterDraw, -1);
			}

		}
		Animation[] pool = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			pool[i] = nodes[i];
		}
		nodes = pool;

		// After growth, this delegates to the seven-argument overload with remainTime -1, the same
		// value this overload passes to set.
		return newObject(binFile, aniNo, loop, x, y, filterDraw, -1);
	}

	public static Animation newObject(String binFile, int aniNo, boolean loop, float x, float y, boolean filterDraw, int remainTime) {
		if (!binFile.endsWith(".bin")) {
			binFile += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(binFile, null, aniNo, loop, x, y, filterDraw, remainTime);

				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(binFile)) {
				return nodes[i].set(aniNo, null, x, y, filterDraw,remainTime);
			}

		}
		Animation[] pool = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			pool[i] = nodes[i];
		}
		nodes = pool;

		return newObject(binFile, aniNo, loop, x, y, filterDraw, remainTime);
	}

	/**
	 * This is the only overload that binds an enemy, so paint follows that enemy's position
	 * instead of x and y.
	 */
	public static Animation newObject(String binFile, BaseEnemy bindRole, int aniNo, boolean loop, float x, float y, boolean filterDraw, int remainTime) {
		if (!binFile.endsWith(".bin")) {
			binFile += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(binFile, bindRole, aniNo, loop, x, y, filterDraw, remainTime);

				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(binFile)) {
				return nodes[i].set(aniNo, bindRole, x, y, filterDraw, remainTime);
			}

		}
		Animation[] pool = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			pool[i] = nodes[i];
		}
		nodes = pool;

		return newObject(binFile, bindRole, aniNo, loop, x, y, filterDraw, remainTime);
	}

	/**
	 * This overload always plays action 0.
	 */
	public static Animation newObject(String binFile, boolean loop, float x, float y) {
		if (!binFile.endsWith(".bin")) {
			binFile += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(binFile, 0, loop, x, y, false);

				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(binFile)) {
				return nodes[i].set(0, null, x, y, false, -1);
			}

		}
		Animation[] pool = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			pool[i] = nodes[i];
		}
		nodes = pool;

		return newObject(binFile, loop, x, y);
	}

	/**
	 * Frees the Playerr and drops it, so the node cannot be used afterwards; releasePool makes
	 * sure of this by nulling its slot.
	 */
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
	 * Unbinds the enemy and marks the node idle so newObject can reuse it; setting dead alone does
	 * not free a slot.
	 */
	public void clear() {
		bindRole = null;
		inUse = false;
	}

	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		// With remainTime 3, calls one to three count it down to 0 and the fourth call reaches -1,
		// so the node can die only from the fourth call on, once ani.isEnd() is true; a starting
		// value of -1 skips the countdown.
		if (remainTime >= 0) {
			remainTime--;
		}
		if (remainTime == -1) {
			if (ani.isEnd()) {
				dead = true;
			}
		}

	}

	public void paint(Graphics g, float sx, float sy) {
		if (dead) {
			return;
		}

		float dx = x, dy = y;
		// A bound enemy overrides the stored position, so the effect moves with it on every frame.
		if (bindRole != null) {
			dx = bindRole.x;
			dy = bindRole.y;
		}

		// 770 = GL_SRC_ALPHA, 1 = GL_ONE：叠加混合
		if (filterDraw) {
			g.setBlendFunction(770, 1);
		}

		ani.paint(g, dx + sx, dy + sy);

		// 771 = GL_ONE_MINUS_SRC_ALPHA：恢复普通混合
		if (filterDraw)
			g.setBlendFunction(770, 771);
	}

	/**
	 * Resets every per-use field and any rotation left by a previous user, then returns this so
	 * newObject can return it directly.
	 */
	public Animation set(int aniNo, BaseEnemy bindRole, float x, float y, boolean filter, int remainTime) {
		this.x = x;
		this.y = y;
		this.bindRole = bindRole;
		dead = false;
		inUse = true;
		filterDraw = filter;
		this.remainTime = remainTime;
		ani.setRotate(0);
		ani.setAction(aniNo, 1);
		return this;
	}

}
