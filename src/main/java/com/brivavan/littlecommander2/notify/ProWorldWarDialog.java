/*
 * A modal dialog for choosing one of four battle options. The options cost nothing, 100000
 * credits, 500 crystals or 2000 crystals, and show 1x, 2x, 3x or 5x a base battle power reward.
 * Layout comes from the collision areas of frame 0 of the UI_promoteWar sprite: areas 0-3 are the
 * options, 4 is back, 5 anchors the title, and 6 is confirm. Pressing selects an option or arms a
 * button; releasing acts. paint drives the slide in and out through menuOffset, and when the
 * slide-out ends it clears the dialog and nulls the cover's dialog reference.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class ProWorldWarDialog extends Dialog {

	/**
	 * Vertical offsets per step. The panel falls from 600 px above, overshoots up to 50 px below,
	 * and settles at 0. The 23 entries are walked two at a time, so the index visits 0, 2, ...,
	 * 22.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };

	public String account = "", password = "";
	public int width = 450;
	public int height = 270;

	/**
	 * Base reward per option, recomputed every paint from the user's rank and client.values'
	 * force_add_base.
	 */
	public AntiCrackNumF battlePowerReward = new AntiCrackNumF();

	private boolean menuIn = true;
	private int menuOffsetIndex = 0;
	/**
	 * Index of the highlighted option, 0 to 3. It starts at the free option 0.
	 */
	private int selectPressed = 0;
	public Playerr war;
	public CollisionArea[] warArea;
	public LSClient client;

	public ProWorldWarDialog() {
		super(1000000);
		war = new Playerr(Sys.spriteRoot + "UI_promoteWar", true, true);
		// Hit areas are read once and never shifted by menuOffset, so input regions stay at the
		// resting position while the panel is drawn sliding.
		warArea = war.getFrame(0).getReformedCollisionAreas();
		client = LSDefenseCover.instance.client;
	}

	public boolean HUDPointerDragged(float x, float y, int id) {
		return true;
	}

	private boolean backPressed, okPressed;

	/**
	 * Back takes priority: a press inside area 4 returns without further checks. Otherwise the
	 * confirm area arms okPressed, and any option area under the point becomes the selection.
	 */
	public boolean HUDPointerPressed(float x, float y, int id) {
		if (warArea[4].contains(x, y)) {
			backPressed = true;
			return true;
		}
		if (warArea[6].contains(x, y)) {
			okPressed = true;
		}
		for (int i = 0; i < 4; i++) {
			if (warArea[i].contains(x, y)) {
				selectPressed = i;
			}
		}
		// Every touch returns true, so input never reaches what lies behind the dialog.
		return true;
	}

	public boolean HUDPointerReleased(float x, float y, int id) {
		// Both pressed flags reset on any release, even outside the buttons, so dragging off a
		// button cancels its pressed look.
		backPressed = false;
		okPressed = false;
		if (warArea[4].contains(x, y)) {
			menuIn = false;
			return true;
		}
		if (warArea[6].contains(x, y)) {
			// Each paid option checks the balance, deducts, then starts the battle. If the balance
			// is short, a toast shows and the cover's buy screen opens with its animation
			// restarted at index 0. For example, with 80000 credits, option 1 shows the
			// buy-credits prompt.
			if (selectPressed == 1) {
				if (LSDefenseCover.instance.getCredits() >= 100000) {
					LSDefenseCover.instance.subCredits(100000);
					LSDefenseCover.instance.startBattle(selectPressed);
				} else {
					LSDefenseCover.instance.handler.showToast(Lan.needMoreCredits);
					LSDefenseCover.instance.showBuyCredits = true;
					LSDefenseCover.instance.dialogIn = true;
					LSDefenseCover.instance.dialogOffsetIndex = 0;
				}
			} else if (selectPressed == 2) {
				if (LSDefenseCover.instance.getCrystals() >= 500) {
					LSDefenseCover.instance.subCrystals(500);
					LSDefenseCover.instance.startBattle(selectPressed);
				} else {
					LSDefenseCover.instance.handler.showToast(Lan.needMoreCrystals);
					LSDefenseCover.instance.showBuyCrystals = true;
					LSDefenseCover.instance.dialogIn = true;
					LSDefenseCover.instance.dialogOffsetIndex = 0;
				}
			} else if (selectPressed == 3) {
				if (LSDefenseCover.instance.getCrystals() >= 2000) {
					LSDefenseCover.instance.subCrystals(2000);
					LSDefenseCover.instance.startBattle(selectPressed);
				} else {
					LSDefenseCover.instance.handler.showToast(Lan.needMoreCrystals);
					LSDefenseCover.instance.showBuyCrystals = true;
					LSDefenseCover.instance.dialogIn = true;
					LSDefenseCover.instance.dialogOffsetIndex = 0;
				}

			} else {
				// Option 0 starts battle 0 at no cost.
				LSDefenseCover.instance.startBattle(0);
			}
			// The dialog slides out after confirm whether or not the battle started.
			menuIn = false;

		}
		return true;
	}

	public void clear() {
		if (war != null) {
			war.clear();
			war = null;
		}
	}

	/**
	 * Starts the same slide-out as the back button; finishing happens later in paint.
	 */
	public void doClose() {
		menuIn = false;
	}

	public void logic() {
		if (finished) {
			return;
		}
	}

	public void paint(Graphics g, float x, float y) {
		if (finished) {
			return;
		}
		// background dims as the menu slides in
		g.setColor(0f, 0f, 0f, menuOffsetIndex * 0.5f / menuOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		// The index moves by two per paint, so sliding in or out takes 11 frames; the bounds
		// checks keep it within 0 to 22.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}
		// Fully slid out, the dialog finishes, frees its sprite and detaches from the cover,
		// returning before war is used.
		if (!menuIn && menuOffsetIndex == 0) {

			finished = true;
			clear();
			LSDefenseCover.instance.dialog = null;
			return;
		}
		// Base reward is 0.1 x (rank + 10) x force_add_base; e.g. rank 5 with factor 1 gives 1.5,
		// so the options show 1.5, 3, 4.5 and 7.5 before formatting.
		battlePowerReward.setValue(0.1f * (client.user.user_m_rank + 10) * client.values.getFloatValue("force_add_base", 1f));
		war.getFrame(0).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
		LSDefenseGame.instance.font.setSize(12);
		{
			for (int i = 0; i < 4; i++) {
				war.getFrame(1).paintFrame(g, warArea[i].centerX(), warArea[i].centerY() + menuOffset[menuOffsetIndex]);
				// The force icon frame is 7 plus the user's user_force.
				war.getFrame(7 + client.user.user_force).paintFrame(g, warArea[i].x + 20, warArea[i].y + 12 + menuOffset[menuOffsetIndex]);
				if (i == 0) {
					LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue()), warArea[i].x + 79,
							warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT | Graphics.TOP, 0xff0000, 0xffff00);
				} else if (i == 1) {
					LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue() * 2), warArea[i].x + 79,
							warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT | Graphics.TOP, 0xff0000, 0xffff00);
				} else if (i == 2) {
					LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue() * 3), warArea[i].x + 79,
							warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT | Graphics.TOP, 0xff0000, 0xffff00);
				} else if (i == 3) {
					LSDefenseGame.instance.font.drawBorderedString(g, "+" + Tool.scaleNum(1, battlePowerReward.getValue() * 5), warArea[i].x + 79,
							warArea[i].y + 10 + menuOffset[menuOffsetIndex], Graphics.RIGHT | Graphics.TOP, 0xff0000, 0xffff00);
				}

			}
			// Frame 5 marks the selected option near its lower right corner.
			war.getFrame(5).paintFrame(g, warArea[selectPressed].right() - 10, warArea[selectPressed].bottom() - 10 + menuOffset[menuOffsetIndex]);
		}
		war.getFrame(2).paintFrame(g, warArea[1].centerX(), warArea[1].centerY() + menuOffset[menuOffsetIndex]);
		war.getFrame(3).paintFrame(g, warArea[2].centerX(), warArea[2].centerY() + menuOffset[menuOffsetIndex]);
		war.getFrame(3).paintFrame(g, warArea[3].centerX(), warArea[3].centerY() + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.drawString(g, Lan.battleRate[0], warArea[0].centerX(), warArea[0].centerY() + 15 + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
		// These cost labels match the amounts deducted on confirm; keep them in step with the
		// checks in HUDPointerReleased.
		LSDefenseGame.instance.font.drawString(g, "100000", warArea[1].centerX(), warArea[1].centerY() + 30 + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, "500", warArea[2].centerX(), warArea[2].centerY() + 30 + menuOffset[menuOffsetIndex], Graphics.HCENTER
				| Graphics.VCENTER, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, "2000", warArea[3].centerX(), warArea[3].centerY() + 30 + menuOffset[menuOffsetIndex], Graphics.HCENTER
				| Graphics.VCENTER, 0xffffff);

		{
			// The back and confirm buttons, and the confirm label, draw at 90% while held.
			war.getFrame(4).paintFrame(g, warArea[4].centerX(), warArea[4].centerY() + menuOffset[menuOffsetIndex], 0, false, (backPressed ? .9f : 1),
					(backPressed ? .9f : 1));
		}

		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawString(g, Lan.battleRate[1], warArea[5].x - 20, warArea[5].centerY() + menuOffset[menuOffsetIndex],
				Graphics.LEFT | Graphics.VCENTER, 0xffff00);
		{
			war.getFrame(6).paintFrame(g, warArea[6].centerX(), warArea[6].centerY() + menuOffset[menuOffsetIndex], 0, false, (okPressed ? .9f : 1),
					(okPressed ? .9f : 1));
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.setScale(okPressed ? .9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.battleRate[2], warArea[6].centerX(), warArea[6].centerY() + menuOffset[menuOffsetIndex],
					Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		}
	}
}
