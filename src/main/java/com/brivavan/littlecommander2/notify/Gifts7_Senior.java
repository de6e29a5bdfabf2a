/*
 * Shows a modal offer panel that slides down over a dimmed screen. It shows a credits amount, a
 * crystals amount and a grid of module previews, and offers accept and back buttons. The layout
 * comes from the collision areas of cover-sprite frame 72, which is also the frame painted as the
 * panel background; the previews come from a second sprite. Releasing on accept requests purchase
 * 13 from the cover screen's handler and closes the panel, while back or doClose only closes it.
 * paint moves the slide and, once it returns to its start, marks the notification finished and
 * frees both sprites.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class Gifts7_Senior extends Notification {
	/**
	 * Boxes from frame 72: 0 heading, 1 accept button, 3 description, 4 and 5 the two amount rows,
	 * 6 to 12 the seven preview slots, 13 the back button; at least 14 areas are needed.
	 */
	public CollisionArea[] giftArea;
	/**
	 * Slide offsets; paint reaches only even indexes, so the panel shows -600, -500 ... 0, 20, 40,
	 * 40, 20, 0.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	public Playerr modules;
	private boolean backBtnPressed;
	/**
	 * The press flags only shrink the buttons while held; the release actions do not check them.
	 */
	private boolean okPressed;

	public Playerr anim;

	private boolean menuIn = true;
	
	private int menuOffsetIndex = 0;

	public Gifts7_Senior() {
		super(1000000);
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		int modelIndex = 72;
		giftArea = anim.getFrame(modelIndex).getReformedCollisionAreas();
		modules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int id) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int id) {
		if (giftArea[1].contains(x, y)) {
			okPressed = true;
			return true;
		} else if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
			return true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int id) {
		// Both press flags are cleared first, so the buttons return to full size whatever the
		// release does.
		okPressed = false;
		backBtnPressed = false;

		// Accept fires on release inside area 1 even if the press began elsewhere; it starts the
		// slide-out and requests purchase 13.
		if (giftArea[1].contains(x, y)) {
			menuIn = false;
			LSDefenseCover.instance.handler.buy(13);
			return true;
		} else if (giftArea[13].contains(x, y)) {
			menuIn = false;
		}
		return true;
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (modules != null) {
			modules.clear();
			modules = null;
		}
	}

	public void doClose() {
		menuIn = false;
	}

	/**
	 * Drawn on the two amount rows as " x 100000" for credits and " x 10000" for crystals; in this
	 * class they are only displayed.
	 */
	public static final int crystalsSum = 10000;
	public static final int creditsSum = 100000;

	@Override
	public void logic() {
		if (finished) {
			return;
		}
	}

	@Override
	public void paint(Graphics g, float ax, float ay) {
		if (finished) {
			return;
		}
		// Backdrop alpha follows the slide and reaches 0.5 * 22 / 23, about 0.48, while the panel
		// rests.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1, 1, 1, 1);
		// slide the panel in or out, two steps per frame
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			// From 0 the index climbs to 22, the final entry, in 11 paints; closing walks it back
			// to 0.
			menuOffsetIndex += 1;
			menuOffsetIndex += 1;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 1;
			menuOffsetIndex -= 1;
		}
		// Fully out: paint returns here because clear has just nulled anim and modules.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}
		int scale = 1;
		int modelIndex = 72;
		anim.getFrame(modelIndex).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60 * scale, 80 * scale);

		modelIndex = 73;
		anim.getFrame(modelIndex).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

		int index = 0xffff00;
		LSDefenseGame.instance.font.setSize(16);
		modelIndex = 19;
		// Accept and back share button frame 19; each button is drawn at 0.9 scale while its press
		// flag is set, and the font scale is matched to it before its label is drawn.
		anim.getFrame(modelIndex).paintFrame(g, giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex], okPressed ? 0.9f : 1);
		anim.getFrame(modelIndex).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], backBtnPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[2][1], giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex], 3, index);
		LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[2][2], giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], 3, index);

		if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(14);
		} else {
			LSDefenseGame.instance.font.setSize(22);
		}
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.packages[2][0], giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffff);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.packages[2][3], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], 3, giftArea[3].width);

		// Two nine-patch bars, both as wide as area 4 and 50 high, sit 40 below the centres of
		// areas 4 and 5, with icons 53 and 54 drawn 50 in from the left edges of those areas.
		anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(), giftArea[4].centerY() + 40 + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);
		anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(), giftArea[5].centerY() + 40 + menuOffset[menuOffsetIndex], giftArea[4].width, 50, 10, 10);
		anim.getFrame(53).paintFrame(g, giftArea[4].x + 50, giftArea[4].centerY() + 40 + menuOffset[menuOffsetIndex]);
		anim.getFrame(54).paintFrame(g, giftArea[5].x + 50, giftArea[5].centerY() + 40 + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedString(g, " x " + creditsSum, giftArea[4].centerX() + 30, giftArea[4].centerY() + 45 + menuOffset[menuOffsetIndex], 3, 0x0, 0xff00);
		LSDefenseGame.instance.font.drawBorderedString(g, " x " + crystalsSum, giftArea[5].centerX() + 30, giftArea[5].centerY() + 45 + menuOffset[menuOffsetIndex], 3, 0xbb0000, 0xffff00);

		// Each slot k = i - 6 shows module frames 4 + 20k, 5 + 20k and 6 + 20k, so slot 8 uses 44,
		// 45 and 46; each image has cover frame 74 drawn over it, all at 0.3 scale.
		for (int i = 6; i < 13; i++) {
			modelIndex = 4 + (i - 6) * 20;
			modules.getFrame(modelIndex).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 10 + menuOffset[menuOffsetIndex], 0.3f);
			anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 10 + menuOffset[menuOffsetIndex], 0.3f);

			modelIndex = 5 + (i - 6) * 20;
			modules.getFrame(modelIndex).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 40 + menuOffset[menuOffsetIndex], 0.3f);
			anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 40 + menuOffset[menuOffsetIndex], 0.3f);

			modelIndex = 6 + (i - 6) * 20;
			// The third image sits 35 to the right, vertically between the two stacked at +10 and
			// +40.
			modules.getFrame(modelIndex).paintFrame(g, giftArea[i].centerX() + 35, giftArea[i].centerY() + 25 + menuOffset[menuOffsetIndex], 0.3f);
			anim.getFrame(74).paintFrame(g, giftArea[i].centerX() + 35, giftArea[i].centerY() + 25 + menuOffset[menuOffsetIndex], 0.3f);

		}
	}
}
