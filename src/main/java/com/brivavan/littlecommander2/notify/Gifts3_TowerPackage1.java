/*
 * Shows a slide-in offer panel for a pack of three towers and applies that pack to the saved user.
 * The constructor loads the cover sprite, using the Chinese variant for both Chinese language
 * types, and takes the panel's hit areas from frame 76. paint both advances the slide and draws
 * it, so logic does nothing. Presses only set highlight flags, while releases pick the action: buy
 * hands off to the cover's purchase handler, back just closes, and never marks gift 2 as taken and
 * saves. Closing plays the slide back out, after which paint sets finished and frees the sprites.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;

public class Gifts3_TowerPackage1 extends Notification {

	public Playerr anim;
	public CollisionArea[] giftArea;
	public Playerr towerAni;

	public Gifts3_TowerPackage1() {
		super(1000000);
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
		}

		// Indices 0, 1, 3 to 6, 13 and 14 of these areas are used below, so the frame must supply
		// at least 15.
		giftArea = anim.getFrame(76).getReformedCollisionAreas();
		towerAni = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
	}

	/**
	 * Vertical panel offset per step: it drops from 600 px above, overshoots by 50 and settles at
	 * 0. paint moves the index two steps per call, so only the even entries 0, 2, … 22 are used,
	 * and entry 22 (offset 0) is the resting position.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200,
			-150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	/**
	 * True while entering or shown; setting it false starts the exit slide, which ends in finished
	 * and clear().
	 */
	private boolean menuIn = true;
	private int menuOffsetIndex = 0;
	/**
	 * These flags only shrink the drawn button; all three are cleared on release.
	 */
	private boolean okPressed;
	private boolean backBtnPressed;
	private boolean neverPressed;

	@Override
	public boolean HUDPointerDragged(float x, float y, int id) {
		// Swallows drags so nothing under the modal panel reacts.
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
		} else if (giftArea[14].contains(x, y)) {
			neverPressed = true;
			return true;
		}
		// Returns true even on a miss, so the panel consumes every press.
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int id) {
		// The action depends on where the pointer is released, not where it was pressed.
		okPressed = false;
		backBtnPressed = false;
		neverPressed = false;
		if (giftArea[1].contains(x, y)) {
			menuIn = false;
			// The panel starts closing at once; the purchase request goes to the cover's handler
			// with index 14.
			LSDefenseCover.instance.handler.buy(14);
			return true;
		} else if (giftArea[13].contains(x, y)) {
			menuIn = false;
			return true;
		} else if (giftArea[14].contains(x, y)) {
			menuIn = false;
			// Sets the same gift flag that addPkg sets, then saves the user record.
			LSDefenseCover.instance.client.user.giftsGetted[2] = true;
			LSDefenseCover.instance.saveUserRMS();
			return true;
		}
		return true;
	}

	@Override
	public void clear() {
		// Called from paint when the exit slide ends; the null checks make a repeat call harmless.
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (towerAni != null) {
			towerAni.clear();
			towerAni = null;
		}
	}

	public void doClose() {
		// Starts the exit slide rather than removing the panel; paint finishes it once the index
		// returns to 0.
		menuIn = false;

	}

	public static void addPkg() {
		// 加入三个满级塔
		User user = LSDefenseCover.instance.client.user;
		// Towers 5, 6 and 7 make up the pack; paint shows the build costs of the same indices.
		for (int i = 5; i < 8; i++) {
			user.towerConfigs[i].available = true;
			// Level is only raised to 9, and a higher level is kept.
			if (user.towerConfigs[i].level < 9) {
				user.towerConfigs[i].level = 9;
			}
			for (int j = 0; j < user.towerConfigs[i].modules.length; j++) {
				// Slot j targets module id j*20+2, except slot 7, whose target (7-1)*20+2 = 122
				// equals slot 6's.
				if (j == 7) {
					// If the slot holds a lower id, the old module goes back to inventory (count
					// +1) unless the slot is empty (-1), and the target is installed. For example,
					// slot 2 holding 30 returns module 30 and installs 42. Otherwise the slot
					// keeps its module and one copy of the target is added to inventory.
					if (user.towerConfigs[i].modules[j] < (j - 1) * 20 + 2) {
						if (user.towerConfigs[i].modules[j] > -1)
							user.modules[user.towerConfigs[i].modules[j]].sum
									.addValue(1);
						user.towerConfigs[i].modules[j] = (j - 1) * 20 + 2;
					} else {
						user.modules[(j - 1) * 20 + 2].sum.addValue(1);
					}
				} else {
					if (user.towerConfigs[i].modules[j] < j * 20 + 2) {
						if (user.towerConfigs[i].modules[j] > -1)
							user.modules[user.towerConfigs[i].modules[j]].sum
									.addValue(1);
						user.towerConfigs[i].modules[j] = j * 20 + 2;
					} else {
						user.modules[j * 20 + 2].sum.addValue(1);
					}
				}
			}
		}
		// Marks the gift as received, turns ads off and saves at once.
		user.giftsGetted[2] = true;
		Statics.adRemoved = true;
		LSDefenseMain.instance.game.cover.saveUserRMS(true);
	}

	@Override
	public void logic() {
		// The animation is stepped in paint, so there is nothing to do here.
		if (finished)
			return;
	}

	@Override
	public void paint(Graphics g, float cx, float cy) {
		if (finished)
			return;
		// The backdrop darkens with the slide: alpha is index*0.5/23, about 0.48 at index 22, and
		// 0 again on exit.
		g.setColor(0, 0, 0, menuOffsetIndex * 0.5f / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// Two steps per call, so entering takes 11 calls, from index 0 to 22, and leaving takes 11
		// back to 0.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex += 1;
			menuOffsetIndex += 1;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex -= 1;
			menuOffsetIndex -= 1;
		}
		// Returning right after clear() avoids drawing with the now-null sprites.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}

		anim.getFrame(72).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex],
				60, 80);

		anim.getFrame(73).paintFrame(g, giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(16);
		anim.getFrame(19).paintFrame(g, giftArea[1].centerX(),
				giftArea[1].centerY() + menuOffset[menuOffsetIndex],
				okPressed ? 0.9f : 1f);
		anim.getFrame(19).paintFrame(g, giftArea[13].centerX(),
				giftArea[13].centerY() + menuOffset[menuOffsetIndex],
				backBtnPressed ? 0.9f : 1f);

		// Each label shrinks to 0.9 along with its pressed button.
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f
				: 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[0][1],
				giftArea[1].centerX(),
				giftArea[1].centerY() + menuOffset[menuOffsetIndex],
				3, 0xffff00);
		LSDefenseGame.instance.font
				.setScale(backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[0][2],
				giftArea[13].centerX(),
				giftArea[13].centerY() + menuOffset[menuOffsetIndex],
				3, 0xffff00);

		if (Lan.TYPE == Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(16);
		else
			LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
				Lan.packages[0][0], giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex],
				3, 0x44000000, 0xffffff);
		LSDefenseGame.instance.font.setSize(16);
		// English uses the token-based multi-line drawer and other languages the string-based one;
		// both use area 3's width and an eight-space indent.
		if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, "        "
					+ Lan.packages[0][3], giftArea[3].centerX(), giftArea[3].y
					+ menuOffset[menuOffsetIndex], 3,
					giftArea[3].width);
		} else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, "        "
					+ Lan.packages[0][3], giftArea[3].centerX(), giftArea[3].y
					+ menuOffset[menuOffsetIndex], 3,
					giftArea[3].width);
		}
		// All three row backgrounds use area 4's width.
		anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(),
				giftArea[4].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50.0f, 10, 10);
		anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(),
				giftArea[5].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50.0f, 10, 10);
		anim.getFrame(40).paintNinePatch(g, giftArea[6].centerX(),
				giftArea[6].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50.0f, 10, 10);

		// Tower icon frames 21 to 23 sit 10 px inside the left edge of each row.
		towerAni.getFrame(21).paintFrame(g, giftArea[4].x + 10.0f,
				giftArea[4].centerY() + menuOffset[menuOffsetIndex]);
		towerAni.getFrame(22).paintFrame(g, giftArea[5].x + 10.0f,
				giftArea[5].centerY() + menuOffset[menuOffsetIndex]);
		towerAni.getFrame(23).paintFrame(g, giftArea[6].x + 10.0f,
				giftArea[6].centerY() + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 10",
				giftArea[4].centerX() + 25.0f,
				giftArea[4].centerY() + 5.0f + menuOffset[menuOffsetIndex],
				3, 0x0000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 10",
				giftArea[5].centerX() + 25.0f,
				giftArea[5].centerY() + 5.0f + menuOffset[menuOffsetIndex],
				3, 0x0000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 10",
				giftArea[6].centerX() + 25.0f,
				giftArea[6].centerY() + 5.0f + menuOffset[menuOffsetIndex],
				3, 0x0000, 0x00ff00);

		LSDefenseGame.instance.font.setSize(16);
		// Prices are the build costs of towers 5 to 7, the towers that addPkg unlocks.
		LSDefenseGame.instance.font.drawString(
				g,
				TowerDef.datas[5].buildMoney + "",
				(giftArea[4].x + 33.0f),
				(giftArea[4].centerY() + 27.0f + menuOffset[menuOffsetIndex]),
				3, 0xffff00);
		LSDefenseGame.instance.font.drawString(
				g,
				TowerDef.datas[6].buildMoney + "",
				(giftArea[5].x + 33.0f),
				(giftArea[5].centerY() + 27.0f + menuOffset[menuOffsetIndex]),
				3, 0xffff00);
		LSDefenseGame.instance.font.drawString(
				g,
				TowerDef.datas[7].buildMoney + "",
				(giftArea[6].x + 33.0f),
				(giftArea[6].centerY() + 27.0f + menuOffset[menuOffsetIndex]),
				3, 0xffff00);

		// The never button is a fixed 180×38 nine-patch, scaled to 0.9 while pressed.
		anim.getFrame(19).paintNinePatch(g, giftArea[14].centerX(),
				giftArea[14].centerY() + menuOffset[menuOffsetIndex],
				180.0f, 38.0f, neverPressed ? 0.9f : 1f,
				15, 15);
		LSDefenseGame.instance.font.setSize(13);
		LSDefenseGame.instance.font.setScale(neverPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[0][4],
				giftArea[14].centerX(),
				giftArea[14].centerY() + menuOffset[menuOffsetIndex],
				3, 0xffff00);
	}
}
