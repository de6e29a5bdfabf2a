/*
 * Pools floating effects shown where something is broken, such as money, credit or crystal amounts
 * and tower or module icons. An instance is reused only when it is idle and was loaded from the
 * same animation file, with ".bin" appended if missing. After an optional frame delay, logic lifts
 * the effect with a decaying speed and fades it while the animation plays. paint draws it at the
 * lifted position, and for the three currency kinds writes the amount over the first collision box
 * of the current frame.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;

/**
 * 地上动画显示，破坏砖块等产生的动画
 */
public class Coins extends BaseBullet {
	public static final int CANT_CRACK = 0;
	public static final int CRACK_MONEY = 1;
	public static final int CRACK_CREDITS = 2;
	public static final int CRACK_CRYSTAL = 3;
	public static final int CRACK_TOWER = 4;
	public static final int CRACK_MODULE = 5;

	public static Coins[] nodes = new Coins[16];

	private static int currIndex;

	/**
	 * Same as the overload below, with no start delay.
	 */
	public static Coins newObject(String path, int crackProp, float x, float y, boolean filter, int value) {
		String b_path = path;
		if (!b_path.endsWith(".bin"))
			b_path += ".bin";
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Coins(b_path, crackProp, x, y, filter, value, 0);
				return nodes[i];
			} else {
				// An idle slot holding a different file is skipped, so several effect files share
				// one array. When nothing fits, the array doubles and the retry finds the new null
				// slots.
				if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(b_path))
					return nodes[i].set(crackProp, x, y, filter, value, 0);
			}
		}
		Coins[] temp = new Coins[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(b_path, crackProp, x, y, filter, value);
	}
	
	public static Coins newObject(String path, int crackProp, float x, float y, boolean filter, int value,int dF) {
		String b_path = path;
		if (!b_path.endsWith(".bin"))
			b_path += ".bin";
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Coins(b_path, crackProp, x, y, filter, value, dF);
				return nodes[i];
			} else {
				if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(b_path))
					return nodes[i].set(crackProp, x, y, filter, value, dF);
			}
		}
		Coins[] temp = new Coins[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(b_path, crackProp, x, y, filter, value, dF);
	}

	public Playerr ani;
	public float x, y;
	private float movey = 0;
	private float moveSpeed = 10;
	public int sum;
	public int crackProp;
	/**
	 * Frames to wait before logic or paint do anything, taken from the dF argument.
	 */
	public int delayFrame;

	public Coins(String path, int crackProp, float x, float y, boolean filter, int value,int dF) {
		ani = new Playerr(path, true, true);
		set(crackProp, x, y, filter, value,dF);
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

	private float alpha = 1;

	@Override
	public void logic() {
		// The delay is used up before the dead check, so a delayed effect neither moves nor fades
		// until it runs out.
		if (delayFrame > 0) {
			delayFrame -= 1;
			return;
		}
		if (dead)
			return;
		// Speed shrinks by a tenth each frame, so movey goes 10, 19, 27.1 and so on, approaching
		// 100 units above the start.
		movey += moveSpeed;
		moveSpeed *= 0.9f;
		// Alpha drops by 0.03 per frame and reaches zero after about 34 frames.
		alpha -= 0.03f;
		ani.playAction();
		if (ani.isEnd()) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float tx, float ty) {
		if(delayFrame>0) return;
		if (dead)
			return;
		g.setColor(1,1,1,alpha);
		ani.paint(g, tx + x, ty + y - movey);
		// The amount text is lifted by the same movey as the sprite, so the two stay together.
		if (crackProp == CRACK_MONEY) {
			LSDefenseGame.instance.font.setSize(21);
			LSDefenseGame.instance.font.drawString(g, sum + "", x + tx + ani.getCurrFrame().collides[0].centerX(), y - movey + ty
					+ ani.getCurrFrame().collides[0].centerY(), 3);
		} else if (crackProp == CRACK_CREDITS) {
			LSDefenseGame.instance.font.setSize(21);
			LSDefenseGame.instance.font.drawString(g, sum + "", x + tx + ani.getCurrFrame().collides[0].centerX(), y - movey + ty
					+ ani.getCurrFrame().collides[0].centerY(), 3);
		}else if (crackProp == CRACK_CRYSTAL) {
			LSDefenseGame.instance.font.setSize(21);
			LSDefenseGame.instance.font.drawString(g, sum + "", x + tx + ani.getCurrFrame().collides[0].centerX(), y - movey + ty
					+ ani.getCurrFrame().collides[0].centerY(), 3);
		}
		// Resets the tint so later drawing is not faded by this effect's alpha.
		g.setColor(1,1,1,1);
	}

	public void paintMoney(Graphics g, float tx, float ty) {
	}

	public Coins set(int crackProp, float x, float y, boolean filter, int value,int dF) {
		this.crackProp = crackProp;
		this.x = x;
		this.y = y;
		sum = value;
		delayFrame=dF;
		dead = false;
		inUse = true;
		filterDraw = filter;
		// CANT_CRACK and any unlisted kind leave the animation action as it was.
		if (crackProp == CRACK_MONEY) {
			ani.setAction(7, 1);
		} else if (crackProp == CRACK_CREDITS) {
			ani.setAction(8, 1);
		} else if (crackProp == CRACK_CRYSTAL) {
			ani.setAction(9, 1);
		} else if (crackProp == CRACK_TOWER) {
			ani.setAction(59, 1);
		} else if (crackProp == CRACK_MODULE) {
			ani.setAction(60, 1);
		}
		// Motion and fade start over, so a reused instance does not carry the lift or fade of its
		// previous run.
		movey = 0;
		moveSpeed = 10;
		alpha = 1;
		return this;
	}
}
