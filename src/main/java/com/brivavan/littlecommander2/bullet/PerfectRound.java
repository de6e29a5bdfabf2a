/*
 * A pooled on-screen effect that plays one animation and, for rounds above 1, pops up an 'x'
 * followed by the round number. logic advances the animation and, from frame 5, steps through
 * fontScale once per tick, so the text grows, overshoots, settles and shrinks away. The effect
 * dies when the animation ends.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.j2me.lcdui.Graphics;

public class PerfectRound extends BaseBullet {

	/**
	 * The pool starts with two slots and doubles when they are all in use.
	 */
	public static PerfectRound[] nodes = new PerfectRound[2];
	private static int currIndex;

	public Playerr ani;
	public AniFont aniFont;

	public int round;

	/**
	 * Text scale per tick: grows from 0.2 to 1.2, settles at 1, then shrinks to 0, where the index
	 * stays.
	 */
	public float[] fontScale = new float[] { 0.2f, 0.4f, 0.6f, 0.8f, 1f, 1.2f, 1.1f, 1.0f, 1f, 1, 1, 1, 1, 1, 0.8f, 0.6f, 0.4f, 0.2f, 0.1f, 0, 0 };
	private int fontScaleIndex = -1;

	public PerfectRound(int round, float x, float y) {
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		// The font covers only 'x' and the ten digits, which are all the characters drawString is
		// given.
		aniFont = new AniFont(new Playerr(Sys.spriteRoot + "Bullet00", true, true),
				134, new char[] { 'x', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }, 18, 24);
		set(round, x, y);
	}
	public static PerfectRound newObject(int round, float x, float y) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PerfectRound(round, x, y);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(round, x, y);
			}
		}
		PerfectRound[] tmp = new PerfectRound[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(round, x, y);
	}
	private void release() {
		ani.clear();
		ani = null;
		aniFont.clear();
		aniFont = null;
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
	public void clear() {

	}

	@Override
	public void execute() {
		dead = true;
	}

	@Override
	public void logic() {
		if(dead){
			return;
		}
		ani.playAction();
		if (ani.isEnd()) {
			execute();
		}
		if (ani.currentFrameID >= 5) {
			if (fontScaleIndex < fontScale.length - 1) {
				fontScaleIndex++;
			}
		}
	}

	@Override
	public void paint(Graphics g, float mx, float my) {
		if (dead) {
			return;
		}
		ani.paint(g, x + mx, y + my);
		if (round > 1 && fontScaleIndex >= 0) {
			// Drawn at a fixed screen spot 145 right of centre and 102 down, with no map offset
			// applied.
			aniFont.drawString(g, "x" + round, Global.halfScrW + 145, 102, 3, fontScale[fontScaleIndex]);
		}
	}

	public PerfectRound set(int round, float x, float y) {
		this.setInUse(true);
		this.dead = false;
		this.round = round;
		this.x = x;
		this.y = y;
		// Plays action 61 once; resetting fontScaleIndex keeps the text hidden until frame 5.
		ani.setAction(61, 1);
		fontScaleIndex = -1;
		return this;
	}
}
