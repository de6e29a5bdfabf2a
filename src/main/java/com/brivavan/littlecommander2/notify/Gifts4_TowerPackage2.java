/*
 * Shows a sliding offer panel for towers 12 to 15, and through addPkg grants that package to the
 * current user. The constructor loads the language-chosen cover sprites and the tower-select
 * sprites, and takes hit areas from frame 77, so touch tests and drawing share one layout. A press
 * only marks a button as held; the release picks the action and sets menuIn false. Each paint call
 * moves menuOffsetIndex two steps in or out and shifts everything by menuOffset. When the
 * slide-out reaches index 0, it marks the notification finished and frees its sprites.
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

public class Gifts4_TowerPackage2 extends Notification {

	public Playerr anim;

	public CollisionArea[] giftArea;
	private boolean okPressed;
	private boolean backBtnPressed;
	private boolean neverPressed;

	/**
	 * Slide offsets, 23 entries. The index starts at 0 and moves by two, so only even entries are
	 * used: -600, -500, -400, -300, -200, -100, 0, 20, 40, 40, 20, 0. The panel drops in from
	 * above, overshoots 40 pixels down and settles on index 22 after 11 frames.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	/**
	 * True while sliding in or resting. A release on any button, or a call to doClose, sets it
	 * false, and paint then walks the index back to 0.
	 */
	private boolean menuIn = true;
	private int menuOffsetIndex = 0;

	public Playerr towerAni;

	public Gifts4_TowerPackage2() {
		super(1000000);

		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
		} else
			anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);

		// Areas by index: 0 is the heading, 1 calls buy, 3 is the description box, 4 to 7 are the
		// tower rows, 13 closes the panel, and 14 marks the gift as taken.
		giftArea = anim.getFrame(77).getReformedCollisionAreas();

		towerAni = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);

	}

	/**
	 * For configs 12 to 15, unlocks the tower, raises its level to at least 4 and aims each slot j
	 * at module id j*20+2. Slot 7 uses (j-1)*20+2, which is 122, the same id as slot 6. It then
	 * flags gift 4, sets adRemoved and saves the user.
	 */
	public static void addPkg() {
		User user = LSDefenseCover.instance.client.user;
		for (int i = 12; i < 16; i++) {
			user.towerConfigs[i].available = true;
			if (user.towerConfigs[i].level < 4) {
				user.towerConfigs[i].level = 4;
			}
			for (int j = 0; j < user.towerConfigs[i].modules.length; j++) {
				if (j == 7) {
					// If the equipped id is below the target, a real module (id above -1) goes
					// back to inventory and the target is equipped. Otherwise one target module is
					// added to inventory. Example for slot 7, target 122: equipped 101 gives
					// module 101 one more and equips 122; equipped -1 just equips 122; equipped
					// 130 adds one to module 122.
					if (user.towerConfigs[i].modules[j] < (j - 1) * 20 + 2) {// 没装备模块
						if (user.towerConfigs[i].modules[j] > -1)
							user.modules[user.towerConfigs[i].modules[j]].sum
									.addValue(1);
						user.towerConfigs[i].modules[j] = (j - 1) * 20 + 2;// 2是增强型
					} else {
						int moduleIndex = (j - 1) * 20 + 2;
						user.modules[moduleIndex].sum.addValue(1);
					}
				} else {
					// Same rule with target j*20+2. For example, slot 0 targets 2 and slot 3
					// targets 62.
					if (user.towerConfigs[i].modules[j] < j * 20 + 2) {// 没装备模块
						if (user.towerConfigs[i].modules[j] > -1)
							user.modules[user.towerConfigs[i].modules[j]].sum
									.addValue(1);
						user.towerConfigs[i].modules[j] = j * 20 + 2;// 2是增强型
					} else {
						int moduleIndex = j * 20 + 2;
						user.modules[moduleIndex].sum.addValue(1);
					}
				}
			}
		}

		user.giftsGetted[4] = true;
		Statics.adRemoved = true;
		LSDefenseMain.instance.game.cover.saveUserRMS(true);
	}

	@Override
	public boolean HUDPointerDragged(float px, float py, int pIndex) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float px, float py, int pIndex) {

		// Only the first match among areas 1, 13 and 14 is flagged. The flag only shrinks that
		// button in paint.
		if (giftArea[1].contains(px, py)) {
			okPressed = true;
			return true;
		}

		if (giftArea[13].contains(px, py)) {
			backBtnPressed = true;
			return true;
		}

		if (giftArea[14].contains(px, py)) {
			neverPressed = true;
			return true;
		}

		return true;

	}

	@Override
	public boolean HUDPointerReleased(float px, float py, int pIndex) {
		// The flags are cleared first. The action follows where the finger lifts, not where it
		// went down.
		okPressed = false;
		backBtnPressed = false;
		neverPressed = false;
		if (giftArea[1].contains(px, py)) {
			menuIn = false;
			// Starts the slide-out and passes 15 to handler.buy. This method does not call addPkg.
			LSDefenseCover.instance.handler.buy(15);
			return true;
		}

		if (giftArea[13].contains(px, py)) {
			menuIn = false;
			return true;
		}
		if (giftArea[14].contains(px, py)) {
			menuIn = false;
			// Marks gift 4 as taken and saves, without granting anything.
			LSDefenseCover.instance.client.user.giftsGetted[4] = true;
			LSDefenseCover.instance.saveUserRMS();
			return true;
		}

		return true;
	}

	@Override
	public void clear() {
		// The null checks let clear run more than once; paint calls it when the slide-out ends.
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

		// Alpha is 0.5*index/23, about 0.48 at index 22. It uses the index from before this
		// frame's step.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);

		// The bounds hold because the index stays even, so it lands exactly on 22 and on 0.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		// The frame that reaches 0 draws nothing. Later calls return at the finished check, so the
		// freed sprites are never used.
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

		anim.getFrame(19).paintFrame(g, giftArea[1].centerX(),
				giftArea[1].centerY() + menuOffset[menuOffsetIndex],
				okPressed ? 0.9f : 1f);

		anim.getFrame(19).paintFrame(g, giftArea[13].centerX(),
				giftArea[13].centerY() + menuOffset[menuOffsetIndex],
				backBtnPressed ? 0.9f : 1f);

		// Size and scale are state on the shared game font, so they are set again before each
		// draw.
		LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[1][1],
				giftArea[1].centerX(),
				giftArea[1].centerY() + menuOffset[menuOffsetIndex], 3, 0xFFFF00);

		LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[1][2],
				giftArea[13].centerX(),
				giftArea[13].centerY() + menuOffset[menuOffsetIndex], 3,
				0xFFFF00);

		if (Lan.TYPE == Lan.TYPE_JP)
			LSDefenseGame.instance.font.setSize(16);
		else
			LSDefenseGame.instance.font.setSize(20);

		LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
				Lan.packages[1][0], giftArea[0].centerX(),
				giftArea[0].centerY() + menuOffset[menuOffsetIndex], 3,
				0x44000000, 0xffffff);

		LSDefenseGame.instance.font.setSize(16);

		// English uses drawTokenMultiWithColor and other languages use drawStringMultiWithColor.
		// Both start at area 3's top edge and get its width.
		if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g,
					"        " + Lan.packages[1][3],
					giftArea[3].centerX(),
					giftArea[3].y + menuOffset[menuOffsetIndex], 3,
					giftArea[3].width);
		} else {
			LSDefenseGame.instance.font.drawStringMultiWithColor(g,
					"        " + Lan.packages[1][3],
					giftArea[3].centerX(),
					giftArea[3].y + menuOffset[menuOffsetIndex], 3,
					giftArea[3].width);
		}

		// All four row backgrounds use area 4's width.
		anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(),
				giftArea[4].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(),
				giftArea[5].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		anim.getFrame(40).paintNinePatch(g, giftArea[6].centerX(),
				giftArea[6].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		anim.getFrame(40).paintNinePatch(g, giftArea[7].centerX(),
				giftArea[7].centerY() + menuOffset[menuOffsetIndex],
				giftArea[4].width, 50, 10, 10);

		// Tower frames 28 to 31 are drawn 20 pixels in from each row's left edge, at 0.7 scale.
		towerAni.getFrame(28)
				.paintFrame(
						g,
						giftArea[4].x + 20,
						giftArea[4].centerY()
								+ menuOffset[menuOffsetIndex], false, 0.7f);

		towerAni.getFrame(29)
				.paintFrame(
						g,
						giftArea[5].x + 20,
						giftArea[5].centerY()
								+ menuOffset[menuOffsetIndex], false, 0.7f);

		towerAni.getFrame(30)
				.paintFrame(
						g,
						giftArea[6].x + 20,
						giftArea[6].centerY()
								+ menuOffset[menuOffsetIndex], false, 0.7f);

		towerAni.getFrame(31)
				.paintFrame(
						g,
						giftArea[7].x + 20,
						giftArea[7].centerY()
								+ menuOffset[menuOffsetIndex], false, 0.7f);

		LSDefenseGame.instance.font.setSize(18);

		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5",
				giftArea[4].centerX() + 25, giftArea[4].centerY() + 5
						+ menuOffset[menuOffsetIndex], 3, 0x000000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5",
				giftArea[5].centerX() + 25, giftArea[5].centerY() + 5
						+ menuOffset[menuOffsetIndex], 3, 0x000000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5",
				giftArea[6].centerX() + 25, giftArea[6].centerY() + 5
						+ menuOffset[menuOffsetIndex], 3, 0x000000, 0x00ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, "Level 5",
				giftArea[7].centerX() + 25, giftArea[7].centerY() + 5
						+ menuOffset[menuOffsetIndex], 3, 0x000000, 0x00ff00);

		LSDefenseGame.instance.font.setSize(10);
		// Build costs come from TowerDef.datas 12 to 15, the same indices addPkg unlocks in
		// towerConfigs.
		LSDefenseGame.instance.font.drawString(g,
				"" + TowerDef.datas[12].buildMoney, giftArea[4].x + 38,
				giftArea[4].centerY() + 20 + menuOffset[menuOffsetIndex], 3,
				0xffff00);
		LSDefenseGame.instance.font.drawString(g,
				"" + TowerDef.datas[13].buildMoney, giftArea[5].x + 38,
				giftArea[5].centerY() + 20 + menuOffset[menuOffsetIndex], 3,
				0xffff00);
		LSDefenseGame.instance.font.drawString(g,
				"" + TowerDef.datas[14].buildMoney, giftArea[6].x + 38,
				giftArea[6].centerY() + 20 + menuOffset[menuOffsetIndex], 3,
				0xffff00);
		LSDefenseGame.instance.font.drawString(g,
				"" + TowerDef.datas[15].buildMoney, giftArea[7].x + 38,
				giftArea[7].centerY() + 20 + menuOffset[menuOffsetIndex], 3,
				0xffff00);

		anim.getFrame(19).paintNinePatch(g, giftArea[14].centerX(),
				giftArea[14].centerY() + menuOffset[menuOffsetIndex], 180, 38,
				neverPressed ? 0.9f : 1f, 15, 15);

		LSDefenseGame.instance.font.setSize(13);
		LSDefenseGame.instance.font.setScale(neverPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.packages[1][4],
				giftArea[14].centerX(),
				giftArea[14].centerY() + menuOffset[menuOffsetIndex], 3,
				0xFFFF00);
	}

}
