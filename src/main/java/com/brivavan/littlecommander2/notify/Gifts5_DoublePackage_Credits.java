/*
 * Shows a sliding panel of six purchase items. When one is chosen, it sets Statics.TWO_FOR_ONE and
 * passes the item index to the cover's buy handler. Hit areas come from frame 78 of the
 * language-chosen cover sprites: areas 4 to 9 are the items and 13 is the back button. A press
 * stores the item under the finger in selectedItem, and the purchase happens only if the release
 * lands on that same item. paint runs a two-step slide: in to index 22, then out to 0, where it
 * marks the panel finished and clears the sprites.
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

public class Gifts5_DoublePackage_Credits extends Notification {

	public Playerr anim;

	public CollisionArea[] giftArea;
	private boolean backBtnPressed;
	/**
	 * Item 0 to 5 under the current press (area i maps to i-4), or -1 when there is none.
	 */
	private int selectedItem = -1;

	/**
	 * Only even entries are reached: the panel drops from -600, overshoots to 40 and settles at 0
	 * on index 22.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	private boolean menuIn = true;
	private int menuOffsetIndex = 0;

	public Gifts5_DoublePackage_Credits() {
		super(1000000);

		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);

		giftArea = anim.getFrame(78).getReformedCollisionAreas();

	}

	@Override
	public boolean HUDPointerDragged(float px, float py, int pIndex) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float px, float py, int pIndex) {

		// The back button is tested first, so a touch on it never selects an item.
		if (giftArea[13].contains(px, py)) {
			backBtnPressed = true;
			return true;
		}

		for (int i = 4; i < 10; i++) {
			if (giftArea[i].contains(px, py)) {
				// For example, touching area 6 selects item 2.
				selectedItem = i - 4;
				return true;
			}
		}

		return true;

	}

	@Override
	public boolean HUDPointerReleased(float px, float py, int pIndex) {
		backBtnPressed = false;

		// Releasing on back closes the panel even if the press started elsewhere.
		if (giftArea[13].contains(px, py)) {
			menuIn = false;
			return true;
		}

		// Press and release must be on the same item. Pressing item 2 and lifting on item 3 only
		// clears the selection.
		for (int i = 4; i < 10; i++) {
			if (selectedItem == i - 4 && giftArea[i].contains(px, py)) {
				// Sets the flag, calls buy with the 0-to-5 index, clears the selection and starts
				// the slide-out.
				Statics.TWO_FOR_ONE = true;
				LSDefenseCover.instance.handler.buy(selectedItem);
				selectedItem = -1;
				menuIn = false;
				return true;
			}
		}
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
		if (finished)
			return;
	}

	@Override
	public void paint(Graphics g, float dt, float cct) {
		if (finished)
			return;

		// Alpha is 0.5*index/23, taken before this frame's two-step move.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);

		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		// The frame that reaches 0 draws nothing. Later calls return at the finished check.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}

		anim.getFrame(72).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);

		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(16);

		anim.getFrame(19).paintFrame(g, giftArea[13].centerX(),
				giftArea[13].centerY() + menuOffset[menuOffsetIndex],
				backBtnPressed ? 0.9f : 1f);

		LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[3][2],
				giftArea[13].centerX(),
				giftArea[13].centerY() + menuOffset[menuOffsetIndex], 3,
				0xFFFF00);

		LSDefenseGame.instance.font.setSize(20);

		LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
				Lan.packages[3][0], giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex], 3,
				0x44000000, 0xffffff);

		LSDefenseGame.instance.font.setSize(16);

		if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g,
					"        " + Lan.packages[3][3],
					giftArea[3].centerX(),
					giftArea[3].y + menuOffset[menuOffsetIndex], 3,
					giftArea[3].width);
		} else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g,
					"        " + Lan.packages[3][3],
					giftArea[3].centerX(),
					giftArea[3].y + menuOffset[menuOffsetIndex], 3,
					giftArea[3].width);
		}

		// Each item draws frame 79, Lan.buyPoints[i-4] and the price Lan.buyPointsPrice[i-4]. It
		// also draws a '+' label: the same text with " " + Lan.informationTitle0[2] removed.
		for (int i = 4; i < 10; i++) {
			// The held item draws at 0.8 scale instead of 0.9, with its '+' label at x+23 instead
			// of x+15.
			if ((selectedItem + 4) == i) {
				anim.getFrame(79).paintFrame(g, giftArea[i].centerX(),
						giftArea[i].centerY() + menuOffset[menuOffsetIndex],
						0.8f);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.buyPoints[i - 4], giftArea[i].centerX(),
						giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex], 3,
						0x44000000, 0xffffff);
				LSDefenseGame.instance.font.setSize(12);
				LSDefenseGame.instance.font
						.drawBorderedStringRGBA(g,
								"+"
										+ Lan.buyPoints[i - 4].replace(
												" " + Lan.informationTitle0[2],
												""), giftArea[i].x + 23,
								giftArea[i].centerY() + 11
										+ menuOffset[menuOffsetIndex], 6, 0x44000000, 0xFFFF00);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g,
						Lan.buyPointsPrice[i - 4], giftArea[i].centerX() + 33,
						giftArea[i].centerY() + 11
								+ menuOffset[menuOffsetIndex], 3, 0x00ff00);
			} else {
				anim.getFrame(79).paintFrame(g, giftArea[i].centerX(),
						giftArea[i].centerY() + menuOffset[menuOffsetIndex],
						0.9f);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.buyPoints[i - 4], giftArea[i].centerX(),
						giftArea[i].centerY() - 12 + menuOffset[menuOffsetIndex], 3,
						0x44000000, 0xffffff);
				LSDefenseGame.instance.font.setSize(12);
				LSDefenseGame.instance.font
						.drawBorderedStringRGBA(g,
								"+"
										+ Lan.buyPoints[i - 4].replace(
												" " + Lan.informationTitle0[2],
												""), giftArea[i].x + 15,
								giftArea[i].centerY() + 11
										+ menuOffset[menuOffsetIndex], 6, 0x44000000, 0xFFFF00);
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g,
						Lan.buyPointsPrice[i - 4], giftArea[i].centerX() + 33,
						giftArea[i].centerY() + 11
								+ menuOffset[menuOffsetIndex], 3, 0x00ff00);
			}
		}
	}

}
