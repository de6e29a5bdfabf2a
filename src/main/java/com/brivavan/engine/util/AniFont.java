/*
 * Draws text by painting one frame of a Playerr animation per character, with chrAniStr[i]
 * selecting frame fromFrame + i. Glyphs advance by a fixed chrAniWidth, and lines step by
 * chrAniHeight, while anchor offsets use the size of the player's first module. drawChar and the
 * drawString overloads place a single line using Graphics anchor flags. drawMsg reveals a wrapped
 * message one more character per call, and drawStringWithSplit wraps by character or by word and
 * can switch colour on #RRGGBB codes. The coloured variants reset the colour to white when they
 * finish.
 */
package com.brivavan.engine.util;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFreeType;
import com.brivavan.j2me.lcdui.Graphics;

public class AniFont {

	/**
	 * Stored by setScale; the scaled drawing methods here take their scale as a parameter instead
	 * of reading this field.
	 */
	public float scale = 1f;

	public Playerr ani;
	/**
	 * realWidth and realHeight come from module 0 and are used only for anchor offsets.
	 * chrAniWidth is the pen advance per glyph and chrAniHeight is the line step.
	 */
	public int chrAniWidth, chrAniHeight, realWidth, realHeight, fromFrame;
	/**
	 * Lookup compares against lowercased input, so entries must be lowercase to match letters.
	 */
	public char[] chrAniStr;
	/**
	 * Count of characters drawMsg may show. Each drawMsg call increments it, and it is never reset
	 * in this class.
	 */
	public int drawNum;
	/**
	 * Values for the splitType argument of drawStringWithSplit.
	 */
	public static int SPLIT_NONE = 0;
	public static int SPLIT_CHAR = 1;
	public static int SPLIT_WORD = 2;

	public AniFont(Playerr animation, int fromFrame, char[] chars, int width, int height) {
		ani = animation;
		// Requires the player's ag to hold at least one module.
		realWidth = ani.ag.modules[0].width;
		realHeight = ani.ag.modules[0].height;
		this.fromFrame = fromFrame;
		chrAniStr = chars;
		chrAniWidth = width;
		chrAniHeight = height;
	}

	public AniFont(Playerr animation, char[] chars, int width, int height) {
		this(animation, 0, chars, width, height);
	}

	/**
	 * After this, every drawing method would dereference a null ani or chrAniStr.
	 */
	public void clear() {
		ani.clear();
		ani = null;
		chrAniStr = null;
	}

	public void drawChar(Graphics g, char chr, int x, int y, int Anchor) {
		/* 全部字符转换成小写 */
		chr = Character.toLowerCase(chr);
		int tempw = 0;
		int temph = 0;
		tempw = realWidth;
		temph = realHeight;

		// With TOP|LEFT the frame is painted at x + realWidth/2. HCENTER and RIGHT then subtract
		// half or all of realWidth from that point.
		x += tempw / 2;
		y += temph / 2;

		if ((Anchor & Graphics.HCENTER) != 0) {
			tempw /= 2;
			x -= tempw;
		} else if ((Anchor & Graphics.RIGHT) != 0) {
			x -= tempw;
		}

		if ((Anchor & Graphics.VCENTER) != 0) {
			temph /= 2;
			y -= temph;
		} else if ((Anchor & Graphics.BOTTOM) != 0 || (Anchor & Graphics.BASELINE) != 0) {
			y -= temph;
		}

		// Linear search in which the first match wins. A character not in the table draws nothing.
		for (int i = 0; i < chrAniStr.length; i++) {
			if (chrAniStr[i] == chr) {
				ani.getFrame(fromFrame + i).paintFrame(g, x, y, false);
				break;
			}
		}
	}

	/**
	 * Lays out the lines from Tool.cutString and stops after drawNum characters. It returns true
	 * only once drawNum exceeds the total. For a 3-character message, calls 1 to 3 return false
	 * and call 4 returns true.
	 */
	public boolean drawMsg(Graphics g, String s, int x, int y, int width, int charNum) {
		String[] msg = Tool.cutString(chrAniWidth, s, width);
		drawNum++;
		g.setRenderColor(0xffffffff);
		int tempy = chrAniHeight;
		int temp = 0;
		for (int i = 0; i < msg.length; i++) {
			int tempx = x;
			for (int j = 0; j < msg[i].length(); j++) {
				drawChar(g, msg[i].charAt(j), tempx, y, Graphics.TOP | Graphics.LEFT);
				tempx += chrAniWidth;
				temp++;
				if (temp == drawNum) {
					return false;
				}
			}
			// Each line of the message moves down by chrAniHeight.
			y += tempy;
		}
		return true;
	}

	/* 带Anchor的画字符串(英文) */
	public void drawString(Graphics g, String s, float x, float y, int Anchor) {
		char[] chr = s.toCharArray();
		int tempw = 0;
		int temph = 0;

		tempw = realWidth;
		temph = realHeight;

		x += tempw / 2;
		y += temph / 2;

		if ((Anchor & Graphics.HCENTER) != 0) {
			// For "abc" with chrAniWidth 8 and realWidth 10, x goes +5 and then −(8 + 5), so the
			// middle glyph is centred on the given x.
			tempw = (chr.length - 1) * chrAniWidth / 2 + tempw / 2;
			x -= tempw;
		} else if ((Anchor & Graphics.RIGHT) != 0) {
			tempw = ((chr.length - 1) * chrAniWidth) + tempw;
			x -= tempw;
		}

		if ((Anchor & Graphics.VCENTER) != 0) {
			temph /= 2;
			y -= temph;
		} else if ((Anchor & Graphics.BOTTOM) != 0 || (Anchor & Graphics.BASELINE) != 0) {
			y -= temph;
		}

		int temp = 0;

		for (int j = 0; j < chr.length; j++) {
			char c = Character.toLowerCase(chr[j]);
			for (int i = 0; i < chrAniStr.length; i++) {
				// A glyph is drawn only when the player reports more than i + 1 frames. Unmatched
				// characters add no advance in this overload.
				if (chrAniStr[i] == c && ani.getFrameSum() > i + 1) {
					ani.getFrame(fromFrame + i).paintFrame(g, x + temp, y, false);
					temp += chrAniWidth;
					break;
				} else if (c == ' ') {
					if (temp != 0) {
						temp += chrAniWidth;
					}
					break;
				}
			}
		}
	}

	/* 带Anchor的画字符串(英文) */
	public void drawString(Graphics g, String s, float x, float y, int Anchor, float scale) {
		float tempwidth = chrAniWidth * scale;

		float tempheight = chrAniHeight * scale;

		float realWidth_ = realWidth * scale;
		float realHeight_ = realHeight * scale;

		char[] chr = s.toCharArray();
		float tempw = 0;
		float temph = 0;

		tempw = realWidth_;
		temph = realHeight_;

		tempw /= 2;
		temph /= 2;
		x += tempw;
		y += temph;

		if ((Anchor & Graphics.HCENTER) != 0) {
			tempw = (chr.length - 1) * tempwidth / 2 + tempw;
			x -= tempw;
		} else if ((Anchor & Graphics.RIGHT) != 0) {
			tempw = ((chr.length - 1) * tempwidth) + realWidth_;
			x -= tempw;
		}

		if ((Anchor & Graphics.VCENTER) != 0) {
			y -= temph;
		} else if ((Anchor & Graphics.BOTTOM) != 0 || (Anchor & Graphics.BASELINE) != 0) {
			y -= realHeight_;
		}

		for (int j = 0; j < chr.length; j++) {
			char c = Character.toLowerCase(chr[j]);
			for (int i = 0; i < chrAniStr.length; i++) {

				if (chrAniStr[i] == c && ani.getFrameSum() > i + 1) {
					// The position is taken from the character index j, so unmatched characters
					// still leave a gap of one scaled width.
					ani.getFrame(fromFrame + i).paintFrame(g, x + j * tempwidth, y, 0, false, scale, scale);
					break;
				}

			}
		}

	}


	/* 带Anchor的画带颜色的字符串(英文) */
	public void drawString(Graphics g, String s, float x, float y, int Anchor, float scale, int color) {
		// The colour's RGB bytes become 0..1 floats and the current alpha is kept. For example,
		// 0xFF8000 gives 1.0, about 0.502 and 0.0.
		g.setColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, ((color >> 0) & 0xFF) / 255.0f, g.a);
		float tempwidth = chrAniWidth * scale;

		float tempheight = chrAniHeight * scale;

		float realWidth_ = realWidth * scale;
		float realHeight_ = realHeight * scale;

		char[] chr = s.toCharArray();
		float tempw = 0;
		float temph = 0;

		tempw = realWidth_;
		temph = realHeight_;

		tempw /= 2;
		temph /= 2;
		x += tempw;
		y += temph;

		if ((Anchor & Graphics.HCENTER) != 0) {
			tempw = (chr.length - 1) * tempwidth / 2 + tempw;
			x -= tempw;
		} else if ((Anchor & Graphics.RIGHT) != 0) {
			tempw = ((chr.length - 1) * tempwidth) + realWidth_;
			x -= tempw;
		}

		if ((Anchor & Graphics.VCENTER) != 0) {
			y -= temph;
		} else if ((Anchor & Graphics.BOTTOM) != 0 || (Anchor & Graphics.BASELINE) != 0) {
			y -= realHeight_;
		}

		for (int j = 0; j < chr.length; j++) {
			char c = Character.toLowerCase(chr[j]);
			for (int i = 0; i < chrAniStr.length; i++) {

				if (chrAniStr[i] == c && ani.getFrameSum() > i + 1) {
					ani.getFrame(fromFrame + i).paintFrame(g, x + j * tempwidth, y, 0, false, scale, scale);
					break;
				}
			}
		}
		// Restores white so that later drawing is not tinted.
		g.setColor(1.0f, 1.0f, 1.0f, g.a);

	}

	/* 带Anchor的画带颜色的字符串(英文) */
	public void drawStringWithSplit(Graphics g, String s, float x, float y, int Anchor, float scale, float width, int splitType, boolean parseColor) {
		float tempwidth = chrAniWidth * scale;

		float tempheight = chrAniHeight * scale;

		float realWidth_ = realWidth * scale;
		float realHeight_ = realHeight * scale;

		// The whole string is lowercased up front, which also lowercases the hex digits of colour
		// codes before parsing.
		char[] chr = s.toLowerCase().toCharArray();
		float tempw = 0;
		float temph = 0;

		tempw = realWidth_;
		temph = realHeight_;

		tempw /= 2;
		temph /= 2;
		x += tempw;
		y += temph;

		// Centring uses the full string length as if it were one line, even when the text wraps.
		if ((Anchor & Graphics.HCENTER) != 0) {
			tempw = (chr.length - 1) * tempwidth / 2 + tempw;
			x -= tempw;
		} else if ((Anchor & Graphics.RIGHT) != 0) {
			tempw = ((chr.length - 1) * tempwidth) + realWidth_;
			x -= tempw;
		}

		if ((Anchor & Graphics.VCENTER) != 0) {
			y -= temph;
		} else if ((Anchor & Graphics.BOTTOM) != 0 || (Anchor & Graphics.BASELINE) != 0) {
			y -= realHeight_;
		}
		float tempX = 0;
		float tempY = 0;
		for (int j = 0; j < chr.length; j++) {
			char c = chr[j];
			for (int i = 0; i < chrAniStr.length; i++) {
				// These checks run at i == 0 for each character, because every branch that acts
				// ends with break.
				if (parseColor) {
					// 解析 #RRGGBB 颜色
					if (c == '#' && FairyFreeType.isColorCode(chr, j)) {
						// A '#' followed by six hex digits consumes them as the colour.
						String hex = new StringBuffer().append(chr[j + 1]).append(chr[j + 2]).append(chr[j + 3]).append(chr[j + 4]).append(chr[j + 5]).append(chr[j + 6]).toString();
						// After the break, the outer j++ moves past the sixth hex digit.
						j += 6;

						int color = Integer.parseInt(hex, 16);
						g.setColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, ((color >> 0) & 0xFF) / 255.0f, g.a);
						break;
					}
				}
				if (splitType == SPLIT_NONE) {

				} else if (splitType == SPLIT_CHAR) {
					// Setting j-- and then breaking makes the same character run again on the new
					// line. Because tempX is 0 there, the wrap test fails, so the loop cannot
					// repeat forever.
					if (tempX > 0 && tempX + tempwidth > width) {
						tempY += tempheight;
						j--;
						tempX = 0;
						break;
					}
				} else if (splitType == SPLIT_WORD) {
					if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
						// w is the width of the rest of the word from j onward. With tempwidth 10,
						// tempX 70, width 100 and a 4-letter word, 40 + 70 > 100, so the word
						// wraps.
						float w = tempwidth;
						for (int d = j + 1; d < chr.length; d++) {
							if (chr[d] != ' ' && chr[d] != '\t' && chr[d] != '\n' && chr[d] != '\r') {
								w += tempwidth;
							} else {
								break;
							}
						}

						if (tempX > 0 && w + tempX > width) {
							tempY += tempheight;
							j--;
							tempX = 0;
							break;
						}
					}
				}

				// Characters that match no entry and are not whitespace are skipped without any
				// advance.
				if (chrAniStr[i] == c && ani.getFrameSum() > i + 1) {
					ani.getFrame(fromFrame + i).paintFrame(g, x + tempX, y + tempY, 0, false, scale, scale);
					tempX += tempwidth;
					break;
				} else {
					if (c == '\n' || c == '\r') {
						tempY += tempheight;
						tempX = 0;
						break;
					} else if (c == '\t') {
						// A tab advances by four glyph widths.
						tempX += 4 * tempwidth;
						break;
					} else {
						if (c == ' ') {
							if (tempX == 0) {
								break;
							} else {
								tempX += tempwidth;
								break;
							}
						}
					}
				}
			}
		}
		// Resets any colour set by a #RRGGBB code, keeping the current alpha.
		g.setColor(1.0f, 1.0f, 1.0f, g.a);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
