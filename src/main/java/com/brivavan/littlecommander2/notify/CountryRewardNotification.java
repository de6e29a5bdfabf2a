/*
 * Shows a modal panel that slides down from above the screen and charts how three country groups
 * divide the tiles and troops held in a CountryInfo. Every frame, paint also works out a credit
 * and crystal reward for the logged-in user from their own group's tiles, the troop ratio, their
 * rank and their honor. Touch handling only sets flags: releasing on the OK area starts the slide
 * back up. When the panel is fully out, paint marks it finished, frees the sprite, and then grants
 * and saves the rewards from the last drawn frame. logic does no work; all animation and reward
 * work runs in paint.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.entity.CountryInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.lan.Lan;

public class CountryRewardNotification extends Notification {

	public Playerr anim;
	/**
	 * Layout rectangles from frame 32 of the sprite, looked up by index: 0 title, 1 to 3 group
	 * icons, 4 reward text, 5 OK button, 6/8/10 tile bars, 7/9/11 troop bars, 12 help icon.
	 */
	public CollisionArea[] area;

	public int width = 450, height = 270;

	/**
	 * Vertical slide offsets. paint moves the index two at a time from 0, so only the even entries
	 * 0, 2, …, 22 are used. The odd length (23) makes the last step land exactly on index 22
	 * (offset 0). An even length would step past the end.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };

	/**
	 * menuIn is the target direction of the slide, in (true) or out (false); okPressed only
	 * shrinks the OK label while it is held.
	 */
	private boolean menuIn = false, okPressed;

	private int menuOffsetIndex;

	private CountryInfo info;

	/**
	 * Rewarded amounts, recomputed on every paint; the values from the last drawn frame are the
	 * ones granted on close.
	 */
	AntiCrackNum reward1 = new AntiCrackNum();
	AntiCrackNum reward2 = new AntiCrackNum();

	public CountryRewardNotification(CountryInfo info) {
		super(1000000);
		this.info = info;
		menuIn = true;
		menuOffsetIndex = 0;
		// The sprite must load before area is read, because the layout comes from its frame 32.
		anim = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
		area = anim.getFrame(32).getReformedCollisionAreas();
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return false;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		// Returns true even outside the button, so the panel takes every press while it is shown.
		if (area[5].contains(x, y)) {
			okPressed = true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		// The press highlight is dropped on any release. Only a release inside the OK area starts
		// the slide-out; area 12 instead queues a separate TextNotification and keeps this panel
		// open.
		okPressed = false;
		if (area[5].contains(x, y)) {
			menuIn = false;
			return true;
		}
		if (area[12].contains(x, y)) {// call alliance
			TextNotification t = new TextNotification(0);
			LSDefenseCover.notifications.add(t);
		}
		return true;
	}

	@Override
	public void clear() {
		// The null guard allows clear to run twice, once when closing and again from the exception
		// handler, without failing.
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	public void doClose() {
		menuIn = false;
	}

	public boolean legal() {
		if (info.tile_sum0 + info.tile_sum1 + info.tile_sum2 > 0 && info.people0 + info.people1 + info.people2 > 0) {
		}
		return true;
	}

	@Override
	public void logic() {
		// Nothing to update here: sliding, reward math and closing all happen in paint.
		if (finished)
			return;
	}

	@Override
	public void paint(Graphics g, float x, float y) {
		try {
		if (finished)
			return;
		User user = LSDefenseCover.instance.client.user;
		// A missing user or an empty account name counts as logged out; rewards are then zeroed
		// and never granted.
		boolean login = user != null && !user.user_account.equals("");
		StaticKeyValues values = LSDefenseCover.instance.client.values;

		// The dim backdrop fades with the slide: at index 22 the alpha is 0.5 * 22 / 23 ≈ 0.48,
		// and it drops to 0 as the panel leaves.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);// 背景
		g.setColor(1, 1, 1, 1);

		// Two steps per frame, so sliding in takes 11 frames and sliding out takes 11 frames.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		// finished is set before clear nulls anim, so later paint calls return early and never
		// touch the freed sprite. The grant and saveUserRMS run only once.
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			clear();
			if (login) {
				if (reward1.getValue() > 0) {
					LSDefenseCover.instance.client.user.credits.addValue(reward1.getValue());
					LSDefenseCover.instance.handler.showToast(Lan.getReward[0].replace("#", "" + reward1.getValue()));
				}
				if (reward2.getValue() > 0) {
					LSDefenseCover.instance.client.user.crystals.addValue(reward2.getValue());
					LSDefenseCover.instance.handler.showToast(Lan.getReward[1].replace("#", "" + reward2.getValue()));
				}
				LSDefenseCover.instance.saveUserRMS();
			}
			return;
		}

		// Everything below is drawn shifted by the current slide offset; the shift is undone at
		// the end of the try.
		g.translate(0, menuOffset[menuOffsetIndex]);

		// 显示信息的界面
		anim.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 560, 380, 60, 80);// 背景
		anim.getFrame(1).paintNinePatch(g, Global.halfScrW - 2, Global.halfScrH + menuOffset[menuOffsetIndex], 514, 250, 10, 10);
		anim.getFrame(2).paintNinePatch(g, Global.halfScrW - 2, Global.halfScrH + 75 + menuOffset[menuOffsetIndex], 514, 100, 10, 10);

		anim.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH);// 标题框

		anim.getFrame(10).paintFrame(g, area[1].centerX(), area[1].centerY());// country0图标
		anim.getFrame(11).paintFrame(g, area[2].centerX(), area[2].centerY());// country1
		anim.getFrame(12).paintFrame(g, area[3].centerX(), area[3].centerY());// country2
		anim.getFrame(33).paintFrame(g, area[12].centerX(), area[12].centerY());// 召唤援助icon
		anim.getFrame(24).paintFrame(g, area[0].centerX(), area[0].centerY());

		// 实现占地和兵力的视觉冲击感 满值是区域高度
		int tilePercent0 = (info.tile_sum0 * 100 / (info.tile_sum0 + info.tile_sum1 + info.tile_sum2));
		// Integer percentages, e.g. tiles 5, 3, 2 give 50, 30, 20. A zero total makes the division
		// throw, and the catch at the end then closes the panel.
		int tilePercent1 = (info.tile_sum1 * 100 / (info.tile_sum0 + info.tile_sum1 + info.tile_sum2));
		int tilePercent2 = (info.tile_sum2 * 100 / (info.tile_sum0 + info.tile_sum1 + info.tile_sum2));
		// 实际占地数
		int tilePerentR0 = info.tile_sum0;
		int tilePerentR1 = info.tile_sum1;
		int tilePerentR2 = info.tile_sum2;
		// Scales the bars so the largest share fills its whole area: with a 50% maximum the factor
		// is 2, so a 50% bar is height * 50 / 100 * 2 = full height.
		float maxTileScaleValue = 100.0F / Tool.getMax(tilePercent0, tilePercent1, tilePercent2);
		LSDefenseGame.instance.font.setSize(20);
		// 占地比例bar0
		g.setColor(0x005BC1);
		// Small shares are raised to 20 before scaling, e.g. 10% with a 50% maximum is drawn at
		// 0.4 of the area height, not 0.2; the label still shows the true percentage.
		float tPer0 = tilePercent0 < 20 ? 20 : tilePercent0;// 最小高度设置为20
		float trueHeight0 = area[6].height * tPer0 / 100 * maxTileScaleValue;
		g.fillRect(area[6].x, area[6].y + area[6].height - trueHeight0, area[6].width, trueHeight0);
		g.setColor(0x3996FF);
		g.drawRect(area[6].x, area[6].y + area[6].height - trueHeight0, area[6].width, trueHeight0);
		LSDefenseGame.instance.font.drawString(g, tilePercent0 + "%", area[6].centerX(), area[6].bottom() - trueHeight0 - 5, 33, 0x00FF00);
		LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[0], area[6].centerX(), area[6].bottom() - 5, 33, 0xFFFFFF);
		// 占地比例bar1
		g.setColor(0x045C00);
		float tPer1 = tilePercent1 < 20 ? 20 : tilePercent1;// 最小高度设置为20
		float trueHeight1 = area[8].height * tPer1 / 100 * maxTileScaleValue;
		g.fillRect(area[8].x, area[8].y + area[8].height - trueHeight1, area[8].width, trueHeight1);
		g.setColor(0x38CA31);
		g.drawRect(area[8].x, area[8].y + area[8].height - trueHeight1, area[8].width, trueHeight1);
		LSDefenseGame.instance.font.drawString(g, tilePercent1 + "%", area[8].centerX(), area[8].bottom() - trueHeight1 - 5, 33, 0x00FF00);
		LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[0], area[8].centerX(), area[8].bottom() - 5, 33, 0xFFFFFF);
		// 占地比例bar2
		g.setColor(0xF20000);
		float tPer2 = tilePercent2 < 20 ? 20 : tilePercent2;// 最小高度设置为20
		float trueHeight2 = area[10].height * tPer2 / 100 * maxTileScaleValue;
		g.fillRect(area[10].x, area[10].y + area[10].height - trueHeight2, area[10].width, trueHeight2);
		g.setColor(0xFF6E6E);
		g.drawRect(area[10].x, area[10].y + area[10].height - trueHeight2, area[10].width, trueHeight2);
		LSDefenseGame.instance.font.drawString(g, tilePercent2 + "%", area[10].centerX(), area[10].bottom() - trueHeight2 - 5, 33, 0x00FF00);
		LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[0], area[10].centerX(), area[10].bottom() - 5, 33, 0xFFFFFF);

		// 兵力比例bar0
		float peoplePerent00 = info.people0 * 100 / (info.people0 + info.people1 + info.people2);
		// The division is done in int before widening to float, so these are whole numbers that
		// print as e.g. "50.0%".
		float peoplePerent10 = info.people1 * 100 / (info.people0 + info.people1 + info.people2);
		float peoplePerent20 = info.people2 * 100 / (info.people0 + info.people1 + info.people2);
		int peoplePerentReal = (info.people0 + info.people1 + info.people2);
		float maxPeopleScaleValue = 100.0F / Tool.getMax(peoplePerent00, peoplePerent10, peoplePerent20);
		g.setColor(0xFFCC00);
		float pPer0 = peoplePerent00 < 20 ? 20 : peoplePerent00;// 最小高度设置为20
		float trueHeightP0 = area[7].height * pPer0 / 100 * maxPeopleScaleValue;
		g.fillRect(area[7].x, area[7].y + area[7].height - trueHeightP0, area[7].width, trueHeightP0);
		g.setColor(0xFFE57C);
		g.drawRect(area[7].x, area[7].y + area[7].height - trueHeightP0, area[7].width, trueHeightP0);
		LSDefenseGame.instance.font.drawString(g, peoplePerent00 + "%", area[7].centerX(), area[7].bottom() - trueHeightP0 - 5, 33, 0xFF0000);
		LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[1], area[7].centerX(), area[7].bottom() - 5, 33, 0x444444);
		// 兵力比例bar1
		g.setColor(0xFFCC00);
		float pPer1 = peoplePerent10 < 20 ? 20 : peoplePerent10;// 最小高度设置为20
		float trueHeightP1 = area[9].height * pPer1 / 100 * maxPeopleScaleValue;
		g.fillRect(area[9].x, area[9].y + area[9].height - trueHeightP1, area[9].width, trueHeightP1);
		g.setColor(0xFFE57C);
		g.drawRect(area[9].x, area[9].y + area[9].height - trueHeightP1, area[9].width, trueHeightP1);
		LSDefenseGame.instance.font.drawString(g, peoplePerent10 + "%", area[9].centerX(), area[9].bottom() - trueHeightP1 - 5, 33, 0xFF0000);
		LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[1], area[9].centerX(), area[9].bottom() - 5, 33, 0x444444);
		// 兵力比例bar2
		g.setColor(0xFFCC00);
		float pPer2 = peoplePerent20 < 20 ? 20 : peoplePerent20;// 最小高度设置为20
		float trueHeightP2 = area[11].height * pPer2 / 100 * maxPeopleScaleValue;
		g.fillRect(area[11].x, area[11].y + area[11].height - trueHeightP2, area[11].width, trueHeightP2);
		g.setColor(0xFFE57C);
		g.drawRect(area[11].x, area[11].y + area[11].height - trueHeightP2, area[11].width, trueHeightP2);
		LSDefenseGame.instance.font.drawString(g, peoplePerent20 + "%", area[11].centerX(), area[11].bottom() - trueHeightP2 - 5, 33, 0xFF0000);
		LSDefenseGame.instance.font.drawString(g, Lan.countryInfo[1], area[11].centerX(), area[11].bottom() - 5, 33, 0x444444);

		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.countryInfo[2], area[0].centerX(), area[0].centerY(), 3, 0x44000000, 0xffffff);

		// force indexes the three-entry arrays below and picks icon frame 10 to 12. It must be 0
		// to 2, otherwise the exception handler closes the panel.
		int force = login ? user.user_force : 0;
		anim.getFrame(10 + force).paintFrame(g, area[4].x + 30, area[1].y + 55);// 自己帮派徽章
		// MyRank is 10 plus the rank level (10 when logged out); the badge frame steps once per 5
		// levels, e.g. level 12 uses frame 11 + 2 = 13.
		int MyRank = 10 + (login ? LSDefenseCover.instance.getRankLevel() : 0);
		LSDefenseCover.instance.selectMap.getFrame(11 + ((MyRank - 10) / 5)).paintFrame(g, 70 + area[4].x, 58 + area[1].y, 0, false, 0.4f, 0.4f);

		// -----------------------------------------------奖励-------------------------------------------

		int[] credits = new int[] { info.tile_sum0, info.tile_sum1, info.tile_sum2 };
		int[] tileShare = new int[] { info.people0, info.people1, info.people2 };
		// Ratio of all troops to the user's own group's troops, clamped to 2..10, e.g. troops 50,
		// 30, 20 with force 2 give 100 / 20 = 5.
		float peopleShare = (float) peoplePerentReal / tileShare[force];// 人数
		if (peopleShare > 10f)
			peopleShare = 10f;
		if (peopleShare < 2f)
			peopleShare = 2f;
		// 荣誉
		float honorShare = 1.0f + (login ? user.user_honor.getValue() * 0.001f : 0);
		// Each 1000 honor adds 1 to the multiplier, clamped to 1..10.
		if (honorShare < 1)
			honorShare = 1f;
		else if (honorShare > 10)
			honorShare = 10f;
		// Example: tile value 0.1, own tiles 20, peopleShare 5, MyRank 12, honorShare 1 gives 0.1
		// * 20 * 5 * 12 * 1 = 120 credits before the cap. The cast truncates toward zero.
		reward1.setValue((int) (values.getDoubleValue("tile_credit_value") * credits[force] * peopleShare * MyRank * honorShare));
		reward2.setValue((int) (values.getDoubleValue("tile_crystal_value") * credits[force] * peopleShare * MyRank * honorShare));

		// Caps depend on rank, e.g. MyRank 12 allows at most 1060 credits and 112 crystals.
		int maxshow = 1000 + MyRank * 5;
		if (reward1.getValue() > maxshow)
			reward1.setValue(maxshow);
		if (reward2.getValue() > 100 + 1 * MyRank)
			reward2.setValue(100 + 1 * MyRank);
		if (!login) {
			reward1.setValue(0);
			reward2.setValue(0);
		}

		// Preview figures for each group, using total troops and MyRank + 10 with no clamping or
		// caps. Only the entry chosen below is shown.
		int[] cre = new int[] { (int) (values.getDoubleValue("tile_credit_value") * credits[0] * peoplePerentReal * (MyRank + 10)),
				(int) (values.getDoubleValue("tile_credit_value") * credits[1] * peoplePerentReal * (MyRank + 10)),
				(int) (values.getDoubleValue("tile_credit_value") * credits[2] * peoplePerentReal * (MyRank + 10)) };
		int[] cry = new int[] { (int) (values.getDoubleValue("tile_crystal_value") * credits[0] * peoplePerentReal * (MyRank + 10)),
				(int) (values.getDoubleValue("tile_crystal_value") * credits[1] * peoplePerentReal * (MyRank + 10)),
				(int) (values.getDoubleValue("tile_crystal_value") * credits[2] * peoplePerentReal * (MyRank + 10)) };

		if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(15);
		} else if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(15);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}

		if (!login) {
			LSDefenseGame.instance.font.drawBorderedString(g, Lan.countryInfo[3], area[4].x + 100, area[4].y + 5, 6, 0xffffff, 0xff0000);
		} else {

			LSDefenseGame.instance.font.drawStringMultiWithColor(g,
					Lan.countryInfo[4].replace("*", "" + reward1).replace("%", "" + reward2), area[4].x + 100, 12 + area[4].y, 6, area[4].width, 25);

		}

		// Tool.getMaxId over the three tile sums picks which group's name and preview amounts are
		// displayed.
		int index = Tool.getMaxId(info.tile_sum0, info.tile_sum1, info.tile_sum2);
		LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.forceNameWithColor[index] + Lan.countryInfo[5].replace("*", "" + cre[index]).replace("%", "" + cry[index]),
				area[4].x + 5, 30 + area[4].y, 20, area[4].width, 25);

		// 确定按钮
		anim.getFrame(6).paintFrame(g, area[5].centerX(), area[5].centerY());
		LSDefenseGame.instance.font.setSize(16);
		// The OK label is drawn at 90% scale while a press that started inside the button is held.
		LSDefenseGame.instance.font.setScale(okPressed ? .9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, area[5].centerX(), area[5].centerY(), 3, 0xffff00);

		// Undoes the slide translation so the Graphics offset does not build up across frames.
		g.translate(0, -menuOffset[menuOffsetIndex]);
		} catch (Exception e) {
			// Any failure while drawing, such as a zero total or an out-of-range force, ends the
			// notification without granting rewards.
			finished = true;
			clear();
		}
	}
}
