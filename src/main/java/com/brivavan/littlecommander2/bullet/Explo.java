/*
 * Pools one-shot explosion animations keyed by animation file path. newObject reuses an idle
 * instance loaded from the same file, appending ".bin" when missing, or builds one, doubling the
 * array when no slot fits. logic plays the action and marks the instance dead when it ends. paint
 * skips dead instances and can draw with additive blending.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * 地上动画显示，破坏砖块等产生的动画
 */
public class Explo extends BaseBullet {

	public static Explo[] nodes = new Explo[16];

	private static int currIndex;

	/**
	 * Same as the filter overload, with additive blending off.
	 */
	public static Explo newObject(String path, int animR, float x, float y) {
		String b_path = path;
		if (!b_path.endsWith(".bin"))
			b_path += ".bin";
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Explo(b_path, animR, x, y, false);
				return nodes[i];
			} else {
				// Idle slots holding another file are passed over, so only a matching file or a
				// null slot serves the request.
				if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(b_path))
					return nodes[i].set(animR, x, y, false);
			}
		}
		Explo[] temp = new Explo[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(b_path, animR, x, y);
	}

	public static Explo newObject(String path, int animR, float x, float y, boolean filter) {
		String b_path = path;
		if (!b_path.endsWith(".bin"))
			b_path += ".bin";
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Explo(b_path, animR, x, y, filter);
				return nodes[i];
			} else {
				if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(b_path))
					return nodes[i].set(animR, x, y, filter);
			}
		}
		Explo[] temp = new Explo[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(b_path, animR, x, y, filter);
	}

	public Playerr ani;
	public float x, y;

	public Explo(String path, int animR, float x, float y, boolean filter) {
		ani = new Playerr(path);
		set(animR, x, y, filter);
	}

	@Override
	public void clear() {
		inUse = false;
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

	@Override
	public void logic() {
		if (dead)
			return;
		ani.playAction();
		if (ani.isEnd()) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float tx, float ty) {
		if (dead)
			return;
		// Blending is switched to additive only for filtered effects and restored after the draw,
		// so other sprites keep normal alpha blending.
		if(filterDraw)
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		ani.paint(g, x + tx, y + ty);
		if(filterDraw)
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Clearing dead re-arms logic and paint; inUse keeps the slot taken until clear is called.
	 */
	public Explo set(int animR, float x, float y, boolean filter) {
		this.x = x;
		this.y = y;
		dead = false;
		inUse = true;
		filterDraw=filter;
		ani.setAction(animR, 1);
		return this;
	}
}
