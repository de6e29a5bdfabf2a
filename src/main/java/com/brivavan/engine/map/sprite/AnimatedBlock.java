/*
 * A map sprite driven by a Playerr animation, sized from the first frame of its chosen action.
 * While excited, it plays a shifted action once and then returns to normal. Otherwise it plays its
 * own action count times; when that ends, it frees the player and hides itself. The crack
 * constants pick what breaking the block drops, and propName holds a label for each constant at
 * the matching index.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

public class AnimatedBlock extends Block {
	public static final int CANT_CRACK = 0;
	public static final int CRACK_MONEY = 1;
	public static final int CRACK_BOMB = 2;
	public static final int CRACK_TOWER = 3;

	public static final String[] propName = { "普通布景", "可破坏-掉落金币", "可破坏-掉落炸弹",
			"可破坏-掉落炮塔" };

	public int crackProp = CANT_CRACK;
	public Playerr ag;
	public int aniNo;
	public int tileX = 1;
	public int tileY = 1;

	public int crackValue;

	public boolean excite;

	public boolean isFromScript;

	public String path;

	private int count = -1;

	public AnimatedBlock(String filepath, int aniNo, int count) {
		this.count = count;
		setAni(filepath, aniNo);
	}

	public AnimatedBlock() {

	}

	public void clear() {
		if (ag != null) {
			ag.clear();
			ag = null;
		}
	}

	/**
	 * The paint anchor is the horizontal centre and the bottom edge, so ag is drawn at x plus half
	 * the width and at y plus the height.
	 */
	public float getPaintX() {
		return x + (width >> 1);
	}

	public float getPaintY() {
		return y + height;
	}

	public void paint(Graphics g, float x, float y) {
		if (isVisible()) {
			if (excite) {
				// The excited action index is half the action count plus aniNo. For example, with
				// 8 actions and aniNo 2, action 6 plays once.
				ag.playAction((ag.getActionSum() >> 1) + aniNo, 1);
				if (ag.isEnd()) {
					excite = false;
				}
				ag.paint(g, getPaintX()+ x, this.y + height + y);
			} else {
				ag.playAction(aniNo, count);
				if (ag.isEnd()) {
					clear();
					setVisible(false);
				} else {
					ag.paint(g, getPaintX()+ x, this.y + height + y);
				}

			}
		}
	}

	/**
	 * Rebuilds the player from the stored path, which setAni fills, after freeing any old player.
	 */
	public void reload() {
		if (ag != null) {
			clear();
		}
		ag = new Playerr(path, true, true);
	}

	public void setAni(Playerr ag, int aniNo) {
		this.ag = ag;
		this.path = ag.ag.path;
		this.aniNo = aniNo;
		Rectangle pr = ag.getAction(aniNo).getFrame(0).getRectangle();
		width = (int)pr.width;
		height = (int)pr.height;
	}

	public void setAni(String filepath, int aniNo) {
		path = Sys.spriteRoot + filepath;
		this.aniNo = aniNo;
		ag = new Playerr(Sys.spriteRoot + filepath, true, true);
		ag.playAction(aniNo, count);
		
		Rectangle pr = ag.getAction(aniNo).getFrame(0).getRectangle();
		
		width = (int)pr.width;
		height = (int)pr.height;
	}

}
