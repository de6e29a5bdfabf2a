package com.brivavan.littlecommander2.ui;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * One row of an LC2List. The list draws it at its centre x and top y, and passes on the touches
 * that fall on it.
 */
public abstract class LC2Item {
	/** Index of the row in its list, or the id of what it shows. */
	public int id;

	public abstract void drawItem(Graphics g, float x, float y);

	public abstract void pointerPressed(float x, float y);

	/**
	 * Empty by default, so rows that ignore drags need not override it.
	 */
	public void pointerDragged(float x, float y) {
	}

	/** inClient is true when the finger is lifted on this item without scrolling. */
	public abstract void pointerReleased(float x, float y, boolean inClient);
}
