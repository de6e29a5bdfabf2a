/*
 * Shows a modal gift popup that slides a panel in from above and dims the screen behind it. The
 * panel shows a title, a description, credit and crystal reward counts, seven module icons and two
 * buttons, all placed by the collision areas of sprite frame 72. Pressing area 1 or area 13
 * shrinks that button. Releasing on either one starts the slide out. Releasing on area 1 also
 * deletes a marker file in external storage and, if the delete succeeds, calls the cover handler's
 * getGift2. The slide advances in paint, not in logic. Once the panel is back at index zero, the
 * popup marks itself finished and frees its sprites.
 */
package com.brivavan.littlecommander2.notify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class Gifts2_Commander1 extends Notification {
	public static final int creditsSum = 3000;
	public static final int crystalsSum = 300;
	private boolean backBtnPressed;
	private boolean okPressed;
	/**
	 * Vertical panel offsets, read at menuOffsetIndex. Since the index moves two at a time from 0,
	 * only even entries are used: -600, -500 … 0, 20, 40, 40, 20, 0, giving an overshoot and
	 * settle. The length must stay odd so that the double step lands exactly on the last index (22
	 * here).
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };

	public String account = "";
	public String password = "";
	private boolean menuIn = true;

	private int menuOffsetIndex = 0;

	public Playerr anim;

	public CollisionArea[] giftArea;

	public Playerr modules;

	public Gifts2_Commander1() {
		super(1000000);
		if (Lan.TYPE == Lan.TYPE_CN_ZH||Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true,true);
		}
		else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true,true);
		}
		// Area indices used: 0 title, 1 OK button, 3 body text, 4 and 5 rewards, 6 to 12 module
		// icons, 13 back button. The frame therefore needs at least 14 areas.
		giftArea = anim.getFrame(72).getReformedCollisionAreas();

		modules = new Playerr(Sys.spriteRoot + "UI_Module", true,true);

	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		// The flags only drive the pressed scale in paint. Every path returns true, so touches
		// never pass through the popup.
		if (giftArea[1].contains(x, y)) {
			okPressed = true;
			return true;
		}
		if (giftArea[13].contains(x, y)) {
			backBtnPressed = true;
			return true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		// Both flags are cleared on any release, so a button unshrinks even when the finger lifts
		// outside it.
		okPressed = false;
		backBtnPressed = false;
		if (giftArea[1].contains(x, y)) {
			menuIn = false;
			FileHandle f = Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2");
			// The gift is granted only when the marker file exists as a plain file and deleting it
			// succeeds. After that, a directory is made at the same path.
			if(f.exists() && !f.isDirectory()){
				if(f.delete()){
					f.mkdirs();
					LSDefenseCover.instance.handler.getGift2();
				}
			}
			return true;
		}
		if (giftArea[13].contains(x, y)) {
			menuIn = false;
			return true;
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

	@Override
	public void logic() {
		// The slide and the closing are handled in paint, so logic has nothing to advance.
		if (finished) {
			return;
		}
	}

	@Override
	public void paint(Graphics g, float cx, float cy) {
		if (finished) {
			return;
		}

		// The dim grows with the slide. At index 22 the alpha is 22 × 0.5 / 23, about 0.48. At
		// index 0 it is fully clear.
		g.setColor(0.0F, 0.0F, 0.0F, ((float) menuOffsetIndex * 0.5f) / menuOffset.length);
		g.fillRect(0.0F, 0.0F, Global.scrWidth, Global.scrHeight);
		g.setColor(1.0F, 1.0F, 1.0F, 1.0F);

		// slide in or out two steps per frame
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		// Painting stops here because clear() has just nulled anim and modules.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}

		anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);

		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(16);
		if (Lan.TYPE == Lan.TYPE_JP) {

			// In Japanese, the buttons are stretched nine-patches 180×38. OK is shifted 30 px left
			// and back 30 px right, with the labels moved to match.
			anim.getFrame(19).paintNinePatch(g, giftArea[1].centerX() - 30, giftArea[1].centerY() + menuOffset[menuOffsetIndex], 180f, 38f,
					okPressed ? 0.9f : 1f, 15, 15);
			anim.getFrame(19).paintNinePatch(g, giftArea[13].centerX() + 30, giftArea[13].centerY() + menuOffset[menuOffsetIndex], 180f, 38f,
					backBtnPressed ? 0.9f : 1f, 15, 15);

			LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.lc1Package[2], giftArea[1].centerX() - 30, giftArea[1].centerY() + menuOffset[menuOffsetIndex],
					3, 0xffff00);

			LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.lc1Package[3], giftArea[13].centerX() + 30, giftArea[13].centerY() + menuOffset[menuOffsetIndex],
					3, 0xffff00);

			
		} else {
			anim.getFrame(19).paintFrame(g, giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex], okPressed ? 0.9f : 1f);

			anim.getFrame(19).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], backBtnPressed ? 0.9f : 1f);

			LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.lc1Package[2], giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex],
					3, 0xffff00);

			LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.lc1Package[3], giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex],
					3, 0xffff00);
			
		}

		
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.lc1Package[0], giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xFFFFFF);

		LSDefenseGame.instance.font.setSize(16);

		if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.lc1Package[1], giftArea[3].centerX(), giftArea[3].y - 16
					+ menuOffset[menuOffsetIndex], 3, giftArea[3].width);
		} else if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, Lan.lc1Package[1], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex],
					3, giftArea[3].width);
		} else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.lc1Package[1], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex],
					3, giftArea[3].width);
		}

		anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(), giftArea[4].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50.0F, 10, 10);

		// Both reward boxes use area 4's width so they come out the same size.
		anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(), giftArea[5].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50.0F, 10, 10);

		anim.getFrame(53).paintFrame(g, giftArea[4].x + 50, giftArea[4].centerY() + menuOffset[menuOffsetIndex]);
		anim.getFrame(54).paintFrame(g, giftArea[5].x + 50, giftArea[5].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(22);

		// These amounts are literal strings equal to creditsSum and crystalsSum. They are not
		// built from those constants.
		LSDefenseGame.instance.font.drawBorderedString(g, " x 3000", giftArea[4].centerX() + 30, giftArea[4].centerY() + 5 + menuOffset[menuOffsetIndex], 3,
				0x000000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, " x 300", giftArea[5].centerX() + 30, giftArea[5].centerY() + 5 + menuOffset[menuOffsetIndex], 3,
				0xbb0000, 0xffff00);

		// Areas 6 to 12 give seven icons. Module frames 0, 20 … 120 are each painted at 0.75
		// scale, with frame 74 drawn on top of each one.
		for (int i = 6; i < 13; i++) {
			modules.getFrame((i - 6) * 20).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.75f);

			anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + menuOffset[menuOffsetIndex], 0.75f);

		}
	}
}
