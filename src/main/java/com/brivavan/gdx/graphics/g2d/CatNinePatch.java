package com.brivavan.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A region cut into nine parts: the corners keep their size, the edges stretch along one axis and
 * the middle along both. The borders can be changed later on the same region.
 */
public class CatNinePatch {
	private final TextureRegion region;
	private int left, right, top, bottom;
	NinePatch patch;

	public CatNinePatch(TextureRegion region, int left, int right, int top, int bottom) {
		this.region = region;
		resetPatch(left, right, top, bottom);
	}

	/**
	 * Cuts the region again with new border widths; the same borders keep the current cut.
	 */
	public void resetPatch(int left, int right, int top, int bottom) {
		// The null check makes the first call always cut, since zero borders would match the
		// fields' defaults.
		if (patch != null && left == this.left && right == this.right && top == this.top && bottom == this.bottom) {
			return;
		}
		// Borders are stored only after the new cut is built.
		patch = new NinePatch(region, left, right, top, bottom);
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
}
