/*
 * A centered popup whose nine-patch box grows from scale 0.1 to full size, holds for life paints,
 * then shrinks and finishes. Timing is driven only by paint calls, because logic is overridden and
 * never checks the clock. The box size is measured from the text at font size 16 in the
 * constructor. While the popup exists, every pointer handler returns true, so it consumes input.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;

/**
 * 弹出通知
 *
 */
public class PopupNotification extends Notification {

	public String info;

	public Playerr anim;

	private float scale;
	private boolean scaleAdd;

	public int life;

	private int width;

	private int height;

	public PopupNotification(String info) {
		super(9999999);
		this.info = info;
		scaleAdd = true;
		scale = 0.1f;
		// Number of paint calls the box stays at full size before shrinking; setLife can change
		// it.
		life = 60;

		anim = new Playerr(Sys.spriteRoot + "UI_Control", true, true);

		LSDefenseGame.instance.font.setSize(16);
		int w = (int) LSDefenseGame.instance.font.getWidth(info);
		int h = (int) -LSDefenseGame.instance.font.freeType.bitmapFont.data.down;
		int Sc = 1;
		// Text wider than 500 px wraps into a 500 px column with 20 px padding on each side.
		// Height uses w / 560 + 2 lines (integer division), e.g. w 1200 gives 2 + 2 = 4 lines plus
		// 40 px.
		if (w > 500) {
			width = 500 * Sc + 2 * 20 * Sc;
			height = 2 * 20 * Sc + h * (w / (560 * Sc) + 2);
		} else {
			// Short text fits on one line: the box is the text size plus 20 px on each side.
			width = w + 2 * 20 * Sc;
			height = h + 2 * 20 * Sc;
		}
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	@Override
	public void logic() {
		if (finished) {
			return;
		}
	}

	@Override
	public void paint(Graphics g, float x, float y) {
		// Grow by 0.1 per paint until scale reaches 1, then count life down; once life drops below
		// 0, start shrinking by 0.1 per paint.
		if (scaleAdd) {
			if (scale < 1f) {
				scale += 0.1f;
			} else {
				life--;
				if (life < 0) {
					scaleAdd = false;
				}
			}
		} else {
			if (scale > 0f) {
				scale -= 0.1f;
				// When the shrinking scale falls under 0.1, the popup finishes and releases its
				// sprite, returning before anim would be used.
				if (scale < 0.1f) {
					finished = true;
					clear();
					return;
				}
			}
		}
		anim.getFrame(81).paintNinePatch(g, Global.halfScrW, Global.halfScrH, width * scale, height * scale, 10);
		// Text is drawn only at full scale, wrapped to width - 38 and starting 20 px below the box
		// top.
		if (scale >= 1f) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, info, Global.halfScrW, Global.halfScrH - height / 2 + 20,
					Graphics.HCENTER | Graphics.TOP, width - 40 + 2);
		}
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointerId) {
		return true;
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointerId) {
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointerId) {
		return true;
	}

	public void setLife(int life) {
		this.life = life;
	}
}
