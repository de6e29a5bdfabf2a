/*
 * Shows a modal daily-reward panel that slides down from above and lets the player claim the
 * current day's reward with one button. The panel then slides back up and frees its sprites. Slide
 * progress lives in menuOffsetIndex, which paint advances on every call, so paint drives the
 * animation while logic does nothing. A press arms getPressed only while the panel is coming in. A
 * release on the same button then calls getReward, which adds to the user's balances, shows toasts
 * and saves. Once the slide-out reaches index zero, paint marks the notification finished and
 * calls clear.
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

public class DailyRewardNotification extends Notification {

	/**
	 * Zero-based reward slot. Days 0 and 1 pay credits, days 2 to 5 pay crystals and day 6 pays a
	 * commander star. Paint also uses it to decide which slots get a check mark and which gets the
	 * highlight.
	 */
	private int day;

	public Playerr anim, moduleAnim;

	/**
	 * Vertical offset for each slide step. The panel starts 600 pixels above centre, reaches
	 * centre at index 12, overshoots to 50 and settles back to 0 at the last index. Stepping by 2
	 * from 0 visits only even indices, ending exactly at 22, which is length - 1.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300,
			-250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10,
			0 };

	private int menuOffsetIndex;
	private boolean menuIn;
	/**
	 * Set only when a press starts on the claim button during slide-in, and the release requires
	 * it. Once menuIn turns false it cannot be set again, so the reward is granted at most once.
	 */
	private boolean getPressed;

	public CollisionArea[] area;
	public CollisionArea[] area2;

	public DailyRewardNotification(int day, int validInDays) {
		super(1000000);
		this.day = day;
		menuIn = true;
		menuOffsetIndex = 0;
		anim = new Playerr(Sys.spriteRoot + "UI_DailyReward", true, true);
		// Frame 0 supplies the panel layout, with the title at area 2 and the claim button at area
		// 3. Frame 1 supplies the slot grid, and paint reads area2 up to index 13.
		area = anim.getFrame(0).getReformedCollisionAreas();
		area2 = anim.getFrame(1).getReformedCollisionAreas();
		moduleAnim = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
	}

	private void getReward() {
		// Paint draws its own copy of these amounts, so changing one array without the other makes
		// the labels disagree with what is paid. Example: day 3 takes the crystal branch and
		// grants credits[3] = 200 crystals.
		int[] credits = { 500, 2000, 100, 200, 300, 500 };
		int creditGet, crystalGet;
		// first two days give credits, the following days give crystals
		if (day < 2) {
			creditGet = credits[day];
			crystalGet = 0;
		} else if (day < 6) {
			crystalGet = credits[day];
			creditGet = 0;
		} else {
			crystalGet = 0;
			creditGet = 0;
		}
		if(creditGet!=0){
			LSDefenseCover.instance.client.user.credits.addValue(creditGet);
			LSDefenseCover.instance.handler.showToast(Lan.getReward[0]
					.replace("#", "" + creditGet));
		}
		if(crystalGet!=0){
			LSDefenseCover.instance.client.user.crystals.addValue(crystalGet);
			LSDefenseCover.instance.handler.showToast(Lan.getReward[1]
					.replace("#", "" + crystalGet));
		}
		if (day== 6) {
			LSDefenseCover.instance.client.user.commanderStar.addValue(1);
			LSDefenseCover.instance.handler.showToast(Lan.getReward[2]);
		}
		// Saved once after every change above, so a single write covers all of them.
		LSDefenseCover.instance.saveUserRMS(true);
	}

	public boolean HUDPointerDragged(float x, float y, int button) {
		return true;
	}

	public boolean HUDPointerPressed(float x, float y, int button) {

		if (menuIn && area[3].contains(x, y))
			getPressed = true;

		return true;
	}

	public boolean HUDPointerReleased(float x, float y, int button) {

		if (area[3].contains(x, y) && getPressed) {
			getPressed = false;
			menuIn = false;
			getReward();
			// Kept apart from getReward: achievement 1 is triggered only when day is 29.
			if (day == 29) {
				LSDefenseCover.instance.getAchieve(1);
			}
		}

		return true;
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (moduleAnim != null) {
			moduleAnim.clear();
			moduleAnim = null;
		}
	}

	public void logic() {
		if (finished)
			return;
	}

	public void paint(Graphics g, float scrlockedX, float scrLockedY) {
		if (finished)
			return;
		// The backdrop darkens with slide progress: alpha = 0.5 * index / 23. That is about 0.48
		// at the last index and 0 when closed.
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if (menuIn && menuOffsetIndex < menuOffset.length - 1)
			menuOffsetIndex += 2;
		else if (!menuIn && menuOffsetIndex > 0)
			menuOffsetIndex -= 2;
		// Checked after stepping, so the call that brings the index to 0 while closing finishes
		// and frees anim and moduleAnim before anything is drawn from them.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			return;
		}
		anim.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex]);

		anim.getFrame(2).paintNinePatch(g, area[0].centerX(),
				area[0].centerY() + menuOffset[menuOffsetIndex], area[0].width,
				area[0].height, 10);

		// The claim button shrinks to 90% while held, and its label below uses the same scale so
		// the two stay matched.
		anim.getFrame(3).paintFrame(g, area[3].centerX(),
				area[3].centerY() + menuOffset[menuOffsetIndex], 0, false,
				getPressed ? .9f : 1f, getPressed ? .9f : 1f);

		anim.getFrame(1).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawString(g, Lan.dailyReward[0],
				area[2].centerX(),
				area[2].centerY() + menuOffset[menuOffsetIndex],
				3, 0xFFFF00);
		LSDefenseGame.instance.font.setScale((getPressed ? .9f : 1f));
		LSDefenseGame.instance.font.drawString(g, Lan.dailyReward[3],
				area[3].centerX(),
				area[3].centerY() + menuOffset[menuOffsetIndex],
				3, 0xFFFF00);
		LSDefenseGame.instance.font.setScale(1f);
		LSDefenseGame.instance.font.setSize(16);
		int[] credits = { 500, 2000, 100, 200, 300, 500 };
		// Six reward slots. Each slot before day gets a check mark at its lower-right corner,
		// today's slot gets a translucent marker at its top, and every slot shows its amount
		// centred.
		for (int i = 0; i < 6; i++) {
			if (i < day) {
				anim.getFrame(7).paintFrame(g, area2[i].right() - 8,
						area2[i].bottom() - 8 + menuOffset[menuOffsetIndex]);
			}
			if (i == day) {
				g.setAlpha(.8f);
				anim.getFrame(8)
						.paintFrame(
								g,
								area2[i].centerX(),
								area2[i].y
										+ menuOffset[menuOffsetIndex]);
				g.setAlpha(1f);
			}
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, credits[i]
					+ "", area2[i].centerX(),
					area2[i].centerY() + menuOffset[menuOffsetIndex],
					3, 0x44000000, 0xFFFFFF);
		}
		// Areas 7 to 13 hold the day captions numbered i - 6, so 1 to 7. The caption where i ==
		// day + 7 is green and the rest are yellow.
		for (int i = 7; i < 14; i++) {
			if (i == day + 7) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.dailyReward[1] + (i - 6) + Lan.dailyReward[2],
						area2[i].centerX(),
						area2[i].centerY() + menuOffset[menuOffsetIndex],
						3, 0x44000000,
						0x00ff00);
			} else {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.dailyReward[1] + (i - 6) + Lan.dailyReward[2],
						area2[i].centerX(),
						area2[i].centerY() + menuOffset[menuOffsetIndex],
						3, 0x44000000,
						0xFFFF00);
			}
		}

		// Slot 6 shows text instead of an amount, matching the commander star granted on day 6.
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
				Lan.getReward[5], area2[6].centerX(), area2[6].centerY()
						+ menuOffset[menuOffsetIndex], 3, 0x44000000, 0xFFFFFF);
	}
}
