/*
 * Static drawing helpers that forward to the Graphics wrapper, adding outlined text and characters
 * and clipped partial image draws. Outlines come from drawing the glyph or string at the eight
 * one-pixel neighbours in a border colour, then once at the centre in the main colour so it sits
 * on top. The clipped image helpers save the current clip rectangle, narrow it to the target area,
 * draw, and then restore it, so later draws are not clipped.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.gdx.graphics.g2d.CatBitmapFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public final class Painter {

	/**
	 * Leaves the Graphics render colour set to mainColor, so later draws that do not set a colour
	 * will use it.
	 */
	public static void drawChar(Graphics g, char character, int x, int y, int anchor, int borderColor, int mainColor) {
		g.setRenderColor(borderColor);

		g.drawChar(character, x - 1, y - 1, anchor);
		g.drawChar(character, x, y - 1, anchor);
		g.drawChar(character, x + 1, y - 1, anchor);
		g.drawChar(character, x - 1, y, anchor);
		g.drawChar(character, x + 1, y, anchor);
		g.drawChar(character, x - 1, y + 1, anchor);
		g.drawChar(character, x, y + 1, anchor);
		g.drawChar(character, x + 1, y + 1, anchor);

		g.setRenderColor(mainColor);

		g.drawChar(character, x, y, anchor);// mainText

	}

	/**
	 * Shifts the whole image by (x1, y1) so that source pixel (x1, y1) lands at screen (x, y), and
	 * the clip keeps only a w×h window. For example, x=100, x1=32, w=16 draws the image at 68 and
	 * shows source columns 32 to 47.
	 */
	public static void drawPartImg(Graphics g, Image img, int x, int y, int x1, int y1, int w, int h) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.setClip(x, y, w, h);
		g.drawImage(img, x - x1, y - y1, 0);
		g.setClip(cx, cy, cw, ch);
	}

	/**
	 * Unlike the overload above, (x1, y1) is the image's draw position with anchor a, not a source
	 * offset, and the clip is still the (x, y, w, h) window.
	 */
	public static void drawPartImg(Graphics g, Image img, int x, int y, int x1, int y1, int w, int h, int a) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.setClip(x, y, w, h);
		g.drawImage(img, x1, y1, a);
		g.setClip(cx, cy, cw, ch);
	}

	/**
	 * Always passes the fixed anchor 20 instead of a caller-chosen anchor, and sx is not read.
	 */
	public static void drawRegion(Graphics g, int sx, Image primaryImage, int x, int y, int xSrc, int ySrc, int width, int height, int transform) {

		g.drawRegion(primaryImage, xSrc, ySrc, width, height, transform, x, y, 20);

	}

	public static void drawRegion(Graphics g, Image primaryImage, float x, float y, float xSrc, float ySrc, int width, int height, int transform) {

		g.drawRegion(primaryImage, xSrc, ySrc, width, height, transform, x, y, 20);

	}

	/**
	 * Same as the other overloads, but the caller supplies the anchor.
	 */
	public static void drawRegion(Graphics g, Image primaryImage, int x, int y, int anchor, int xSrc, int ySrc, int width, int height, int transform) {

		g.drawRegion(primaryImage, xSrc, ySrc, width, height, transform, x, y, anchor);

	}

	public static void drawString(Graphics g, String main, float x, float y, int a) {
		g.drawString(main, x, y, a);
	}

	public static void drawString(Graphics g, String main, float x, float y, int a, int mainColor) {
		g.setRenderColor(mainColor);
		g.drawString(main, x, y, a);

	}

	public static void drawString(Graphics g, String main, float x, float y, int a, int subColor, int mainColor) {
		g.setRenderColor(subColor);

		g.drawString(main, x - 1, y - 1, a);
		g.drawString(main, x + 0, y - 1, a);
		g.drawString(main, x + 1, y - 1, a);
		g.drawString(main, x - 1, y + 0, a);

		g.drawString(main, x + 1, y + 0, a);
		g.drawString(main, x - 1, y + 1, a);
		g.drawString(main, x + 0, y + 1, a);
		g.drawString(main, x + 1, y + 1, a);

		g.setRenderColor(mainColor);
		g.drawString(main, x, y, a);

	}

	/**
	 * Unpacks 0xRRGGBB into 0..1 float channels and ignores any top byte. For example, 0xFF8000
	 * gives (1.0, about 0.502, 0.0), so the outline and main text share the same alpha.
	 */
	public static void drawString(Graphics g, String main, float x, float y, int a, int subColor, int mainColor, float alpha) {
		g.setColor((subColor >> 16 & 255) / 255.0f, (subColor >> 8 & 255) / 255.0f, (subColor >> 0 & 255) / 255.0f, alpha);

		g.drawString(main, x - 1, y - 1, a);
		g.drawString(main, x + 0, y - 1, a);
		g.drawString(main, x + 1, y - 1, a);
		g.drawString(main, x - 1, y + 0, a);

		g.drawString(main, x + 1, y + 0, a);
		g.drawString(main, x - 1, y + 1, a);
		g.drawString(main, x + 0, y + 1, a);
		g.drawString(main, x + 1, y + 1, a);

		g.setColor((mainColor >> 16 & 255) / 255.0f, (mainColor >> 8 & 255) / 255.0f, (mainColor >> 0 & 255) / 255.0f, alpha);

		g.drawString(main, x, y, a);

	}

	public static void drawWrapString(Graphics g, String text, float x, float y, float width, CatBitmapFont.HAlignment align, Color color) {
		g.drawWrapString(text, x, y, width, align, color);
	}

}
