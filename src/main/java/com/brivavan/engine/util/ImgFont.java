/*
 * Bitmap font drawn from a grid image, where a char's index i in chrs picks the cell at column i %
 * xSum and row i / xSum. drawChar and drawString clip to a single cell and offset the whole image
 * so that cell lands at the target. Chars not found are drawn in red with the device font, and the
 * caller's clip is restored afterward. drawMsg shows a wrapped message one more character per
 * call.
 */
package com.brivavan.engine.util;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.IOException;

public class ImgFont {
	public char[] chrs;
	private int xSum;
	public Image img;
	public int fontWidth, fontHeight;
	/**
	 * Number of characters drawMsg may draw; it grows by one on each call and is not reset in this
	 * class.
	 */
	public int drawNum;

	public ImgFont(char[] chrs, int fw, int fh, int xSum, Image img) {
		this.chrs = chrs;
		this.fontWidth = fw;
		this.fontHeight = fh;
		this.xSum = xSum;
		this.img = img;
	}

	public ImgFont(char[] chrs, int fw, int fh, int xSum, String img) {
		this.chrs = chrs;
		this.fontWidth = fw;
		this.fontHeight = fh;
		this.xSum = xSum;
		// A failed load leaves img null, so every char falls back to red device text.
		try {
			this.img = Image.createImage(img);
		} catch (IOException e) {
		}
	}

	public void clear() {
		chrs = null;
		img = null;
	}

	public void drawChar(Graphics g, char c, int x, int y, int align, int alignV) {
		int clx = g.getClipX();
		int cly = g.getClipY();
		int clw = g.getClipWidth();
		int clh = g.getClipHeight();

		int r = 0;
		// align is compared as a whole value, so an anchor that combines flags matches no case and
		// leaves x unshifted.
		switch (align) {
		case Graphics.HCENTER:
			r = fontWidth / 2;
			x -= r;
			break;
		case Graphics.LEFT:
			break;
		case Graphics.RIGHT:
			x -= fontWidth;
		}

		switch (alignV) {
		case Graphics.BOTTOM:
		case Graphics.BASELINE:
			r = fontHeight;
			y -= r;
			break;
		case Graphics.VCENTER:
			r = fontHeight >> 1;
			y -= r;
			break;
		default:
			break;
		}

		boolean draw = false;
		for (int i = 0; i < chrs.length; i++) {
			if (img != null && chrs[i] == c) {
				g.setClip(x, y, fontWidth, fontHeight);
				// With xSum 10, index 13 is column 3, row 1, so the image is drawn 3 widths left
				// and 1 height up.
				g.drawImage(img, x - (i % xSum) * fontWidth, y - (i / xSum) * fontHeight, Graphics.TOP | Graphics.LEFT);
				draw = true;
				break;
			}
		}
		if (!draw) {
			g.setClip(x, y, fontWidth, fontHeight);
			g.setRenderColor(0xff0000);
			g.drawChar(c, x, y, Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(clx, cly, clw, clh);
	}

	public boolean drawMsg(Graphics g, String msg, int x, int y, int maxLen, int alignV) {
		String[] msgS = Tool.cutString(fontWidth, msg, maxLen);
		drawNum++;
		g.setRenderColor(0xffffffff);
		int drawed = 0;
		int fontH = fontHeight;
		for (int i = 0; i < msgS.length; i++) {
			int xoff = x;
			for (int j = 0; j < msgS[i].length(); j++) {
				drawChar(g, msgS[i].charAt(j), xoff, y, Graphics.LEFT, Graphics.TOP);
				xoff += fontWidth;
				drawed++;
				// Returning false means the reveal is unfinished. Once drawNum exceeds the message
				// length, all chars draw and the method returns true.
				if (drawed == drawNum) {
					return false;
				}
			}
			y += fontH;
		}
		return true;
	}

	public void drawString(Graphics g, String str, int x, int y, int align) {
		// Because of this lowercasing, uppercase entries in chrs never match in drawString.
		str = str.toLowerCase();
		int clx = g.getClipX();
		int cly = g.getClipY();
		int clw = g.getClipWidth();
		int clh = g.getClipHeight();

		int r = 0;
		char[] chs = str.toCharArray();
		if ((align & Graphics.HCENTER) != 0) {
			// Total width is char count times fontWidth, so 5 chars of width 8 shift x left by 20
			// when centered.
			r = chs.length * fontWidth / 2;
			x -= r;
		} else if ((align & Graphics.RIGHT) != 0) {
			r = chs.length * fontWidth;
			x -= r;
		}

		if ((align & Graphics.VCENTER) != 0) {
			r = fontHeight >> 1;
			y -= r;
		} else if ((align & Graphics.BOTTOM) != 0 || (align & Graphics.BASELINE) != 0) {
			r = fontHeight;
			y -= r;
		} else {
			r = 0;
		}

		for (int c = 0; c < chs.length; c++) {
			char cha = chs[c];
			boolean draw = false;
			for (int i = 0; i < chrs.length; i++) {
				if (img != null && chrs[i] == cha) {
					g.setClip(x + c * fontWidth, y, fontWidth, fontHeight);
					g.drawImage(img, x + c * fontWidth - (i % xSum) * fontWidth, y - (i / xSum) * fontHeight,
							Graphics.TOP | Graphics.LEFT);
					draw = true;
					break;
				}
			}

			if (!draw) {
				g.setClip(x + c * fontWidth, y, fontWidth, fontHeight);
				g.setRenderColor(0xff0000);
				g.drawChar(cha, x + c * fontWidth, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(clx, cly, clw, clh);
	}
}
