/*
 * Shows a modal panel that slides down over a dimmed screen and offers six crystal packs. Pressing
 * a pack only marks it. Releasing on that same pack sets the two-for-one flag, asks the cover
 * screen's handler to buy it and starts the slide-out. The back button or doClose also starts the
 * slide-out. The pointer handlers and paint share one set of layout boxes read from a sprite
 * frame. paint moves the slide, and once the panel is back at its start it marks the notification
 * finished and frees the sprite.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.lan.Lan;

public class Gifts6_DoublePackage_Crystals extends Notification {
	/**
	 * Boxes read from frame 78: index 0 anchors the heading, 3 the description, 4 to 9 the six
	 * packs and 13 the back button, so that frame must define at least 14 areas.
	 */
	public CollisionArea[] giftArea;
	/**
	 * Vertical offsets added to every drawn y; paint only reaches even indexes, so the panel moves
	 * through -600, -500 ... 0, then 20, 40, 40, 20 and settles at 0.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	/**
	 * Pack under the current press, 0 to 5 for areas 4 to 9, or -1 when none; paint draws that
	 * pack smaller.
	 */
	private int selectedItem = -1;
	private boolean menuIn = true;
	public Playerr anim;
	private boolean backBtnPressed;
	private int menuOffsetIndex = 0;

	public Gifts6_DoublePackage_Crystals() {
		super(1000000);
		// Chinese-language builds load the CN cover sprite set; all others use the default one.
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}
		int modelIndex = 78;
		giftArea = anim.getFrame(modelIndex).getReformedCollisionAreas();
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int id) {
		// Every pointer handler returns true, so drags, presses and releases anywhere are consumed
		// while the panel is up.
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int id) {
		if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
			return true;
		}
		for (int i = 4; i < 10; i++) {
			if (giftArea[i].contains(x, y)) {
				selectedItem = i - 4;
				return true;
			}
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int id) {
		backBtnPressed = false;
		// Releasing on the back area closes the panel even if the press started elsewhere.
		if (giftArea[13].contains(x, y)) {
			menuIn = false;
			return true;
		}
		for (int i = 4; i < 10; i++) {
			// A pack is bought only when the release lands on the same pack that was pressed; buy
			// receives 6 to 11, e.g. the third pack (area 6, selectedItem 2) gives 8.
			if (selectedItem == i - 4 && giftArea[i].contains(x, y)) {
				Statics.TWO_FOR_ONE = true;
				LSDefenseCover.instance.handler.buy(6 + selectedItem);
				selectedItem = -1;
				menuIn = false;
				return true;
			}
		}
		// A release anywhere else drops the pending choice without buying.
		selectedItem = -1;
		return true;
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	public void doClose() {
		menuIn = false;
	}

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
		// The backdrop darkens with the slide: at the resting index 22 its alpha is 0.5 * 22 / 23,
		// about 0.48.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// slide the panel in or out, two steps per frame
		if (menuIn && menuOffsetIndex < menuOffset.length-1) {
			// From 0 the index reaches 22, the last entry, after 11 paints and stays there;
			// sliding out walks it back down to 0.
			menuOffsetIndex += 1;
			menuOffsetIndex += 1;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 1;
			menuOffsetIndex -= 1;
		}
		// Fully slid out: the rest of paint is skipped because clear has just set anim to null.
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
		float btnScale = 1f;
		btnScale = backBtnPressed ? 0.9f : 1;
		modelIndex = 19;
		anim.getFrame(modelIndex).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], btnScale);
		LSDefenseGame.instance.font.setScale(btnScale);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[4][2], giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], 3, index);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.packages[4][0], giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffff);
		LSDefenseGame.instance.font.setSize(16);
		// English text goes through the token-based multi-line drawer, other languages through the
		// plain one; both are given area 3's width.
		if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, "        " + Lan.packages[4][3], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], 3, giftArea[3].width);
		} else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, "        " + Lan.packages[4][3], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], 3, giftArea[3].width);
		}
		for (int i = 4; i < 10; i++) {
			modelIndex = 79;
			// The pressed pack is drawn at 0.8 scale instead of 0.9, with every label one font
			// size step smaller and the bonus label moved 8 further right.
			if (selectedItem + 4 == i) {
				anim.getFrame(modelIndex).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.8f);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyCrystals[i - 4], giftArea[i].centerX(), giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffff);

				LSDefenseGame.instance.font.setSize(10);
				// The bonus label is the pack's crystal text with the suffix made of a space plus
				// Lan.informationTitle0[3] removed, then prefixed by a plus sign.
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "+" + Lan.buyCrystals[i - 4].replace(" " + Lan.informationTitle0[3], ""), 23 + giftArea[i].x, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], 6, 0x44000000, 0xffff00);

				LSDefenseGame.instance.font.setSize(12);
				LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i - 4], 33 + giftArea[i].centerX(), giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], 3, 0xff00);
			} else {
				anim.getFrame(modelIndex).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.9f);

				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyCrystals[i - 4], giftArea[i].centerX(), giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffff);

				LSDefenseGame.instance.font.setSize(12);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "+" + Lan.buyCrystals[i - 4].replace(" " + Lan.informationTitle0[3], ""), 15 + giftArea[i].x, giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], 6, 0x44000000, 0xffff00);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i - 4], 33 + giftArea[i].centerX(), giftArea[i].centerY() + 11 + menuOffset[menuOffsetIndex], 3, 0xff00);
			}
		}
	}
}
