package com.brivavan.gdx.graphics.g2d;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Draws a CatNinePatch stretched over a rectangle given in the engine's screen coordinates (y
 * down, translated as Graphics translates), tinted with the Graphics colour.
 */
public class CatNinePatchDrawable {
	private final CatNinePatch patch;

	public CatNinePatchDrawable(CatNinePatch patch) {
		this.patch = patch;
	}

	public CatNinePatch getPatch() {
		return patch;
	}

	public void draw(Graphics g, float x, float y, float width, float height) {
		// The translation is added by hand because the vertices skip Graphics. Flip example:
		// scrHeight 480, y 100, height 50 puts the bottom edge at 330.
		x += g.transx;
		y += g.transy;
		// NinePatch draws its vertices through the batch, which Graphics passes on untouched, so
		// the rectangle is flipped into GL space (y up) here.
		patch.patch.draw(g, x, g.scrHeight - y - height, width, height);
	}
}
