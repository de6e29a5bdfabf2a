package com.brivavan.engine.util;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFreeType;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * 动画字体：和 AniFont 不同的是，字符取自指定动作中的帧，并且每个字符可以有各自的宽度。
 */
public class AniFontV2 {

	public float scale = 1f;

	public Playerr ani;
	public float realWidth, realHeight;
	public int actionId;
	public char[] chrAniStr;
	public float[] chrAniWidth;
	public float chrAniHeight;
	@Deprecated
	public static int SPLIT_NONE = 0;
	@Deprecated
	public static int SPLIT_CHAR = 1;
	@Deprecated
	public static int SPLIT_WORD = 2;

	/**
	 * 字符宽度取自每一帧第一个模块的宽度，字符高度需要指定
	 *
	 * @param animation 动画
	 * @param actionId  动作索引
	 * @param chars     字符串
	 * @param height    字符高度（像素）
	 */
	public AniFontV2(Playerr animation, int actionId, char[] chars, int height) {
		ani = animation;
		// Module 0 of frame 0 gives the reference size used for vertical anchoring.
		realWidth = ani.getAction(actionId).frames[0].modules[0].width;
		realHeight = ani.getAction(actionId).frames[0].modules[0].height;
		this.actionId = actionId;
		chrAniStr = chars;
		//字符宽度判断
		chrAniWidth = new float[chars.length];
		// Needs at least chars.length frames in the action; a frame with no modules falls back to
		// frame 0's width.
		for (int i = 0; i < chrAniWidth.length; i++) {
			if (animation.getAction(actionId).frames[i].modules.length > 0) {
				chrAniWidth[i] = animation.getAction(actionId).frames[i].modules[0].width;
			} else {
				chrAniWidth[i] = ani.getAction(actionId).frames[0].modules[0].width;
			}
		}
		chrAniHeight = height;
	}

	/**
	 * 宽高都要自己指定，字符宽高统一
	 *
	 * @param animation 动画
	 * @param actionId  动作索引
	 * @param chars     字符串
	 * @param width     字符宽度（像素）
	 * @param height    字符高度（像素）
	 */
	public AniFontV2(Playerr animation, int actionId, char[] chars, int width, int height) {
		ani = animation;
		Frame[] frames = ani.getAction(actionId).frames;
		realWidth = frames[0].modules[0].width;
		realHeight = ani.getAction(actionId).frames[0].modules[0].height;
		this.actionId = actionId;
		chrAniStr = chars;
		chrAniWidth = new float[chars.length];
		for (int i = 0; i < chrAniWidth.length; i++) {
			chrAniWidth[i] = width;
		}
		chrAniHeight = height;
	}

	/**
	 * 宽高都要自己指定，字符宽度各不相同
	 *
	 * @param animation 动画
	 * @param actionId  动作索引
	 * @param chars     字符串
	 * @param width     每个字符的宽度（像素）
	 * @param height    字符高度（像素）
	 */
	public AniFontV2(Playerr animation, int actionId, char[] chars, int[] width, int height) {
		ani = animation;
		Frame[] frames = ani.getAction(actionId).frames;
		realWidth = frames[0].modules[0].width;
		realHeight = ani.getAction(actionId).frames[0].modules[0].height;
		this.actionId = actionId;
		chrAniStr = chars;
		chrAniWidth = new float[chars.length];
		for (int i = 0; i < chrAniWidth.length; i++) {
			chrAniWidth[i] = width[i];
		}
		chrAniHeight = height;
	}


	/**
	 * Unknown characters map to index 0, so they are measured with the first glyph's width. The
	 * lookup is case-sensitive, while drawing lower-cases.
	 */
	private int getIndex(char c) {
		for (int i = 0; i < chrAniStr.length; i++) {
			if (chrAniStr[i] == c) {
				return i;
			}
		}
		return 0;
	}

	public void clear() {
		ani.clear();
		ani = null;
		chrAniStr = null;
	}

	/**
	 * 带Anchor的画字符串(英文)
	 *
	 * @param g      画布
	 * @param s      字符串
	 * @param x      画到屏幕中的 x 坐标
	 * @param y      画到屏幕中的 y 坐标
	 * @param Anchor 画字符串的锚点
	 */
	public void drawString(Graphics g, String s, float x, float y, int Anchor) {
		drawString(g, s, x, y, Anchor, scale);
	}

	/**
	 * 画一条缩放之后的字符串
	 *
	 * @param g      画布
	 * @param s      字符串
	 * @param x      画到屏幕中的 x 坐标
	 * @param y      画到屏幕中的 y 坐标
	 * @param Anchor 画字符串的锚点
	 * @param scale  要缩放的比例（1.0为原比例）
	 */
	public void drawString(Graphics g, String s, float x, float y, int Anchor, float scale) {
		// Heights use module 0 scaled, not chrAniHeight, for this overload.
		float tempheight = chrAniHeight;
		float realWidth_ = realWidth;
		float realHeight_ = realHeight * scale;

		char[] chr = s.toCharArray();
		if (chr.length == 0) {
			return;
		}
		int tempw = 0;

		// Total width sums each scaled advance, then truncates into an int on each addition.
		for (int i = 0; i < chr.length; i++) {
			tempw += chrAniWidth[getIndex(chr[i])] * scale;
		}

		y += realHeight_ * 0.5f;

		float halfWidth = 0;

		if ((Anchor & Graphics.HCENTER) != 0) {
			// halfWidth starts at half the first glyph because frames paint about their center; an
			// empty string has already returned above.
			halfWidth = chrAniWidth[getIndex(chr[0])] * scale * 0.5f;
			x -= tempw * 0.5f;
		} else if ((Anchor & Graphics.RIGHT) != 0) {
			x -= tempw;
		} else {
			halfWidth = chrAniWidth[getIndex(chr[0])] * scale * 0.5f;
		}

		if ((Anchor & Graphics.VCENTER) != 0) {
			realHeight_ /= 2f;
			y -= realHeight_;
		} else if ((Anchor & Graphics.BOTTOM) != 0 || (Anchor & Graphics.BASELINE) != 0) {
			y -= realHeight_;
		}

		for (int j = 0; j < chr.length; j++) {
			char c = Character.toLowerCase(chr[j]);
			for (int i = 0; i < chrAniStr.length; i++) {
				if (chrAniStr[i] == c && ani.getFrameSum() > i + 1) {
					ani.getAction(actionId).getFrame(i).paintFrame(g, x + halfWidth, y, false, scale);
					// Pen moves from this glyph's center to the next one's: half this width plus
					// half the next, e.g. widths 10 and 6 give 8.
					halfWidth += (chrAniWidth[getIndex(chr[j])] * scale) * 0.5f + (j < chr.length - 1 ? (chrAniWidth[getIndex(chr[j + 1])] * scale) * 0.5f : 0);
					break;
				}
			}
		}

	}


	/**
	 * 画多行字符串
	 *
	 * @param g          画布
	 * @param s          字符串
	 * @param x          画到屏幕中的 x 坐标
	 * @param y          画到屏幕中的 y 坐标
	 * @param Anchor     画字符串的锚点
	 * @param scale      要缩放的比例（1.0为原比例）
	 * @param width      多行字符串要显示的字符 X 轴范围（像素）
	 * @param splitType  换行的规则
	 * @param parseColor 是否解析 #RRGGBB 颜色
	 */
	public void drawStringWithSplit(Graphics g, String s, float x, float y, int Anchor, float scale, float width, int splitType, boolean parseColor) {
		// Wrapping and advance use the scaled width of the character being drawn.
		float lineHeight = chrAniHeight * scale;
		float realWidth_ = realWidth * scale;
		float realHeight_ = realHeight * scale;

		char[] chr = s.toCharArray();
		int tempw = 0;

		for (int i = 0; i < chr.length; i++) {
			tempw += chrAniWidth[getIndex(chr[i])] * scale;
		}

		float tempX = 0;
		float tempY = 0;
		float tempw0 = realWidth_;
		float temph = realHeight_;

		tempw0 /= 2;
		temph /= 2;
		x += tempw0;
		y += temph;

		if ((Anchor & Graphics.HCENTER) != 0) {
			x -= tempw * 0.5f;
		} else if ((Anchor & Graphics.RIGHT) != 0) {
			x -= tempw;
		}

		if ((Anchor & Graphics.VCENTER) != 0) {
			y -= temph;
		} else if ((Anchor & Graphics.BOTTOM) != 0 || (Anchor & Graphics.BASELINE) != 0) {
			y -= realHeight_;
		}

		for (int j = 0; j < chr.length; j++) {
			char c = chr[j];
			for (int i = 0; i < chrAniStr.length; i++) {
				if (parseColor) {
					// 解析 #RRGGBB 颜色
					if (c == '#' && FairyFreeType.isColorCode(chr, j)) {
						StringBuffer sb = new StringBuffer();
						sb.append(chr[j + 1]);
						sb.append(chr[j + 2]);
						sb.append(chr[j + 3]);
						sb.append(chr[j + 4]);
						sb.append(chr[j + 5]);
						// chr[j += 6] reads the sixth digit and moves j past the colour code in
						// one step.
						sb.append(chr[j += 6]);
						int color = Integer.parseInt(sb.toString(), 16);
						g.setColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, ((color >> 0) & 0xFF) / 255.0f, g.a);
						break;
					}
				}
				if (splitType == SPLIT_NONE) {

				} else if (splitType == SPLIT_CHAR) {
					if (tempX > 0 && tempX + chrAniWidth[getIndex(c)] * scale > width) {
						tempY += lineHeight;
						j--;
						tempX = 0;
						break;
					}
				} else if (splitType == SPLIT_WORD) {
					if (c != ' ' && c != '\t' && c != '\n' && c != '\r') {
						float w = chrAniWidth[getIndex(c)] * scale;
						for (int d = j + 1; d < chr.length; d++) {
							if (chr[d] != ' ' && chr[d] != '\t' && chr[d] != '\n' && chr[d] != '\r') {
								w += chrAniWidth[getIndex(chr[d])] * scale;
							} else {
								break;
							}
						}

						if (tempX > 0 && w + tempX > width) {
							tempY += lineHeight;
							j--;
							tempX = 0;
							break;
						}
					}
				}

				if (chrAniStr[i] == c && ani.getFrameSum() > i + 1) {
					// Frame is fetched from the action, as drawString does.
					ani.getAction(actionId).getFrame(i).paintFrame(g, x + tempX, y + tempY, 0, false, scale, scale);
					tempX += chrAniWidth[i] * scale;
					break;
				} else {
					if (c == '\n' || c == '\r') {
						tempY += lineHeight;
						tempX = 0;
						break;
					} else if (c == '\t') {
						// Tab and space advance by the width of glyph 0.
						tempX += chrAniWidth[0] * scale * 4;
						break;
					} else {
						if (c == ' ') {
							if (tempX == 0) {
								break;
							} else {
								tempX += chrAniWidth[0] * scale;
								break;
							}
						}
					}
				}
			}
		}
		g.setColor(1.0f, 1.0f, 1.0f, g.a);
	}

	/**
	 * Returns unscaled width; characters not drawable (including the last in chrAniStr) add
	 * nothing.
	 */
	public float getWidth(String string) {
		float tempWidth = 0;
		char[] chr = string.toCharArray();
		for (int j = 0; j < chr.length; j++) {
			char c = Character.toLowerCase(chr[j]);
			for (int i = 0; i < chrAniStr.length; i++) {
				if (chrAniStr[i] == c && ani.getFrameSum() > i + 1) {
					tempWidth += chrAniWidth[i];
					break;
				}
			}
		}

		return tempWidth;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Narrows every advance and the reference width by sub, tightening spacing; widths can go
	 * negative.
	 */
	public void subWidth(int sub) {
		realWidth -= sub;
		for (int i = 0; i < chrAniWidth.length; i++) {
			chrAniWidth[i] -= sub;
		}
	}

}
