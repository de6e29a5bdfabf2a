package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2List;

/**
 * Cover screen for the ladder menu and the start-up logo sequence; the drawing methods also move
 * state, so each call is one frame.
 */
public class LSDefenseCover extends BaseSystem {

	public Playerr logo;
	private int logoStep = 0;

	public Playerr selectMap;

	public Playerr medals;
	public LC2List ladderList;
	public Playerr ladder;
	public Playerr battle;
	private boolean addLifeSelected;
	private boolean backSelected;
	private boolean ladder0Pressed;
	private boolean ladder1Pressed;
	private boolean challengePressed;
	private boolean infoBackPressed;

	public UserInfo selectedLadderBean;// 选中的个人信息
	public boolean showInfo;// 显示个人信息面板
	public int ladderType;
	public boolean buyCrystalPressed;
	public int pendingState;

	public CollisionArea[] ladderArea;
	public CollisionArea[] medalsArea;
	public CollisionArea[] ladderInfoArea;

	public ILSDefenseHandler handler;

	public LSClient client;
	public int ladderModuleId;
	public AntiCrackNumF ladderCreditReward = new AntiCrackNumF();// 天梯模式积分奖励
	public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF();// 天梯模式水晶奖励
	public AntiCrackNumF ladderHonorReward = new AntiCrackNumF();// 天梯模式荣誉奖励
	private boolean couldChallenge;
	public boolean menuIn;
	/**
	 * Slide-in curve for the ladder menu: it starts 600 px above, overshoots 50 px and settles at
	 * 0. There are 23 entries and the index moves two at a time, so it only ever lands on even
	 * values from 0 to 22, ending exactly on the last entry and on the first.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0,
			10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	public int menuOffsetIndex;

	private void drawLadder(Graphics g) {
		drawModeSelect(g);
		// 背景加深
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1, 1, 1, 1);

		// Two steps per frame, so sliding in or out takes 11 frames.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}
		// Once fully slid out, hand over to the state queued in pendingState and skip painting
		// this frame.
		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		ladder.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(26);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.ladder[0], ladderArea[0].centerX(),
				ladderArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffffff);

		// 水晶数与剩余时间
		LSDefenseGame.instance.font.setSize(14);
		LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue() + "",
				ladderArea[4].centerX(), ladderArea[4].centerY() + menuOffset[menuOffsetIndex], 3,
				0xff0000, 0xffff00);
		LSDefenseGame.instance.font.drawString(g, getTime(client.user.activeTimeLadder), ladderArea[5].centerX(),
				ladderArea[5].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);

		// At most 5 markers are shown, in areas 6 to 10, however large activeSumLadder is.
		for (int i = 0; i < 5 && i < client.user.activeSumLadder; i++) {
			ladder.getFrame(13).paintFrame(g, ladderArea[i + 6].centerX(),
					ladderArea[i + 6].centerY() + menuOffset[menuOffsetIndex], 0, false, 1, 1);
		}

		// 加命
		ladder.getFrame(4).paintFrame(g, ladderArea[11].centerX(),
				ladderArea[11].centerY() + menuOffset[menuOffsetIndex], 0, false, addLifeSelected ? 0.9f : 1,
				addLifeSelected ? 0.9f : 1);
		// 返回
		ladder.getFrame(5).paintFrame(g, ladderArea[12].centerX(),
				ladderArea[12].centerY() + menuOffset[menuOffsetIndex], 0, false, backSelected ? 0.9f : 1,
				backSelected ? 0.9f : 1);
		// 购买水晶
		ladder.getFrame(36).paintFrame(g, ladderArea[23].centerX(),
				ladderArea[23].centerY() + menuOffset[menuOffsetIndex], 0, false, buyCrystalPressed ? 0.9f : 1,
				buyCrystalPressed ? 0.9f : 1);
		// 排名
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[0], ladderArea[14].centerX(),
				ladderArea[14].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 等级
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[1], ladderArea[15].centerX(),
				ladderArea[15].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 用户
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[2], ladderArea[16].centerX(),
				ladderArea[16].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 地图
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[3], ladderArea[17].centerX(),
				ladderArea[17].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 总战力
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[8], ladderArea[18].centerX(),
				ladderArea[18].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 功勋
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[5], ladderArea[19].centerX(),
				ladderArea[19].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);

		ladderList.paint(g, 0, menuOffset[menuOffsetIndex]);

		float offsetX = Global.halfScrW;
		float offsetY = ladderArea[13].y - 5;

		// Below, the power badge uses frame 40 for rank 1 to 10, 39 for 11 to 50 and 38 beyond.
		// The honor badge uses frames 7, 8 and 9 with the same cut-offs on the honor rank.
		LSDefenseGame.instance.font.setSize(16);
		// 排名
		LSDefenseGame.instance.font.drawString(g, client.user.user_rank + "", offsetX + ladderArea[14].centerX()
				- Global.halfScrW - 2, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH
				+ menuOffset[menuOffsetIndex], 3, 0xffffff);
		// 等级
		ladder.getFrame(client.user.user_force + 10).paintFrame(g,
				offsetX + ladderArea[15].centerX() - Global.halfScrW - 2,
				offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex]);
		// 用户
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick + "", offsetX + ladderArea[16].centerX()
				- Global.halfScrW, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex],
				3, 0xffffff);
		// 关卡
		selectMap.getFrame(11 + client.user.getMRankId()).paintFrame(g, offsetX + ladderArea[17].centerX() - Global.halfScrW
				- 4, offsetY + ladderArea[2].centerY() + 38 - Global.halfScrH + menuOffset[menuOffsetIndex], 0, false, 0.5f,
				0.5f);
		// 总战力
		ladder.getFrame(
				client.user.user_rank <= 10 ? 40 : client.user.user_rank <= 50 ? 39 : 38).paintFrame(
				g,
				offsetX + ladderArea[18].centerX() - Global.halfScrW - 22,
				offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex], 0, false, 1, 1);
		LSDefenseGame.instance.font.drawString(g, client.user.getPowerValue() + "", offsetX
				+ ladderArea[18].centerX() - Global.halfScrW, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH
				+ menuOffset[menuOffsetIndex], 6, 0xffffff);

		// 功勋
		ladder.getFrame(
				client.user.user_honor_rank <= 10 ? 7 : client.user.user_honor_rank <= 50 ? 8 : 9).paintFrame(g,
				offsetX + ladderArea[19].centerX() - Global.halfScrW - 22,
				offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex], 0, false, 1, 1);
		LSDefenseGame.instance.font.drawString(g, client.user.user_honor + "", offsetX + ladderArea[19].centerX()
				- Global.halfScrW + 20, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH
				+ menuOffset[menuOffsetIndex], 3, 0xffffff);
		ladder.getFrame(3).paintNinePatch(g, Global.halfScrW, ladderArea[2].centerY() + menuOffset[menuOffsetIndex],
				ladderArea[2].width, ladderArea[2].height, 20, 15);
		// The bottom panel moves the other way at a tenth of the slide. At index 0 the offset of
		// -600 puts it 60 px lower.
		ladder.getFrame(34).paintNinePatch(g, ladderArea[20].centerX(),
				ladderArea[20].centerY() - menuOffset[menuOffsetIndex] * 0.1f, ladderArea[20].width,
				ladderArea[20].height, 50, 30);
		battle.getFrame(2).paintNinePatch(g, ladderArea[20].centerX(),
				ladderArea[20].centerY() - menuOffset[menuOffsetIndex] * 0.1f + 7, ladderArea[20].width - 30,
				ladderArea[20].height - 10, 10, 10);
		// 进攻模式
		ladder.getFrame(ladderType == 0 ? 35 : 6).paintNinePatch(g, ladderArea[21].centerX(),
				ladderArea[21].centerY() - menuOffset[menuOffsetIndex] * 0.1f, ladderArea[21].width,
				ladderArea[21].height, ladder0Pressed ? 0.9f : 1, 20, 10);
		// 防守模式
		ladder.getFrame(ladderType == 1 ? 35 : 6).paintNinePatch(g, ladderArea[22].centerX(),
				ladderArea[22].centerY() - menuOffset[menuOffsetIndex] * 0.1f, ladderArea[22].width,
				ladderArea[22].height, ladder1Pressed ? 0.9f : 1, 20, 10);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(ladder0Pressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[6], ladderArea[21].centerX(),
				ladderArea[21].centerY() - menuOffset[menuOffsetIndex] * 0.1f, 3, 0xffff00);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(ladder1Pressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[7], ladderArea[22].centerX(),
				ladderArea[22].centerY() - menuOffset[menuOffsetIndex] * 0.1f, 3, 0xffff00);

		// draw userInfo
		if (showInfo) {
			g.setColor(0, 0, 0, 0.5f);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1, 1, 1, 1);
			ladder.getFrame(16).paintFrame(g);
			if (couldChallenge) {
				ladder.getFrame(6).paintFrame(g, ladderInfoArea[7].centerX(), ladderInfoArea[7].centerY(),
						challengePressed ? 0.9f : 1);
				LSDefenseGame.instance.font.setSize(18);
				// For the player's own entry the button frame is still painted, but the challenge
				// label is left off.
				if (!selectedLadderBean.equals(client.user)) {
					LSDefenseGame.instance.font.setScale(challengePressed ? 0.9f : 1);
					LSDefenseGame.instance.font.drawString(g, Lan.challenge, ladderInfoArea[7].centerX(),
							ladderInfoArea[7].centerY(), 3, 0xffff00);
				}
			}
			// Rewards are recomputed every frame while the panel is open. This keeps them in step
			// with the selected entry.
			ladderCreditReward.setValue(selectedLadderBean.getPointsReward());
			ladderCrystalReward.setValue(selectedLadderBean.getCrystalsReward());
			ladderHonorReward.setValue(selectedLadderBean.getHonorReward(client.user));
			ladderModuleId = selectedLadderBean.getModuleReward();
			LSDefenseGame.instance.font.setSize(28);// 个人资料
			LSDefenseGame.instance.font.drawString(g, Lan.profile, ladderInfoArea[0].x,
					ladderInfoArea[0].centerY(), 6, 0x222222);
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, Lan.name + selectedLadderBean.user_nick,
					ladderInfoArea[1].x, ladderInfoArea[1].centerY(), 6, 0x222222);
			g.setColor(0x222222);
			if (couldChallenge) {
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.rewards[0].replace("*", selectedLadderBean.getPointsReward() + "")
								.replace("#", selectedLadderBean.getCrystalsReward() + "")
								.replace("%", "1-" + (selectedLadderBean.getModulesLevelReward() + 1)),
						ladderInfoArea[1].x, ladderInfoArea[1].centerY() + 20, 6, 370);
				LSDefenseGame.instance.font.drawString(g, Lan.rewards[1].replace("*",
						" " + selectedLadderBean.getHonorReward(client.user))
						+ " " + (selectedLadderBean.user_force == client.user.user_force ? Lan.sameForce : ""),
						ladderInfoArea[2].x, ladderInfoArea[2].centerY() + 25, 6, 0x222222);
			}
			LSDefenseGame.instance.font.drawString(g, Lan.powerValue + selectedLadderBean.getPowerValue(),
					ladderInfoArea[2].x + 330, ladderInfoArea[2].centerY() + 25, 10,
					0x222222);
			ladder.getFrame(selectedLadderBean.user_force + 17).paintFrame(g, ladderInfoArea[3]);

			LSDefenseGame.instance.font.drawStringMulti(g,
					Lan.description[0] + Lan.rankName[selectedLadderBean.getMRankId()], ladderInfoArea[5].x,
					ladderInfoArea[5].centerY(), 6, 0x222222, ladderInfoArea[5].width);
			LSDefenseGame.instance.font.drawStringMulti(g,
					Lan.description[1] + selectedLadderBean.kill_total, ladderInfoArea[5].x + 200,
					ladderInfoArea[5].centerY(), 6, 0x222222, ladderInfoArea[5].width);
			LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[2] + selectedLadderBean.user_honor,
					ladderInfoArea[5].right() - 13, ladderInfoArea[5].centerY(), 10,
					0x222222, ladderInfoArea[5].width);
			LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[3], ladderInfoArea[5].x,
					ladderInfoArea[5].centerY() + 25, 6, 0x222222, ladderInfoArea[5].width);
			// 可显示的勋章
			boolean[] flag = { true, true, true, true, false, false, true, false, false,

			true, true, false, false, true, true, true, false, false,

			true, true, false, false, true, true };

			// flag has 24 entries, so this relies on medalsArea having no more than 24. j counts
			// only medals that are shown and unlocked, 9 per row at 40 by 30 px; e.g. j = 10 goes
			// in column 1 of row 1.
			for (int i = 0, j = 0; i < 32 && i < medalsArea.length; i++) {
				if (!flag[i])
					continue;
				if (selectedLadderBean.isMedalUnlock(i)) {
					medals.getFrame(i + 27).paintFrame(g,
							ladderInfoArea[5].x + 70 + (j % 9) * 40,
							ladderInfoArea[5].y + 40 + (j / 9) * 30, 1);
					j++;
				}
			}
			ladder.getFrame(5).paintFrame(g, ladderInfoArea[9].centerX(), ladderInfoArea[9].centerY(),
					infoBackPressed ? 0.9f : 1);
		} else {
			// -1 marks that no entry is open, so no module reward applies.
			ladderModuleId = -1;
		}
	}

	private void drawLogo(Graphics g) {
		// A step of 0 only happens on the first call. Afterwards it is at least 150, so the
		// one-time setup and client creation run once.
		if (logoStep == 0) {
			handler.hideSplash();
			handler.laterInit();
			client = new LSClient(this);
			// 部分渠道略过部分标志画面
			if (handler.getChannel() == 1) {
				// 150 + 50 + 50 + 40 = 290 leaves only the last 5 frames before 300. For this
				// channel nothing is painted at all, because of the check below.
				logoStep = 150 + 50 + 50 + 40;
			} else if (handler.getChannel() == 2) {
				// Same 290 start; this channel only sees the tail of the fade to black.
				logoStep = 150 + 50 + 50 + 40;
			} else if (handler.getChannel() == 9) {
				// Starting at 200 skips the first logo and the fade-in of the second.
				logoStep = 150 + 50;
			} else {
				// Starting at 150 skips frame 1's section (0 to 150) and begins with frame 0
				// fading in.
				logoStep = 150;
			}
		}
		g.setRenderColor(0xffffffff);
		g.fillRect(-160, 0, 1280, 1440);

		if (handler.getChannel() != 1) {
			if (logoStep < 50) {// 渐变
				g.setColor(1, 1, 1, 1f * logoStep / 50);
				logo.getFrame(1).paintFrame(g);
				g.setColor(1, 1, 1, 1);
			} else if (logoStep < 100) {
				logo.getFrame(1).paintFrame(g);
			} else if (logoStep < 150) {// 渐变
				g.setColor(1, 1, 1, 1f - 1f * (logoStep - 100) / 50);
				logo.getFrame(1).paintFrame(g);
				g.setColor(1, 1, 1, 1);
			} else if (logoStep < 200) {
				g.setColor(1, 1, 1, 1f * (logoStep - 150) / 50);
				logo.getFrame(0).paintFrame(g);
				g.setColor(1, 1, 1, 1);
			} else if (logoStep < 250) {
				logo.getFrame(0).paintFrame(g);
			} else if (logoStep < 300) {
				logo.getFrame(0).paintFrame(g);
				g.setRenderColor(0);
				// Black overlay alpha rises from 0 at step 250 to 1 at 300; e.g. step 275 gives
				// 0.5.
				g.setColor(0, 0, 0, 1f - 1f * (300 - logoStep) / 50);
				g.fillRect(-160, -160, 1440, 1440);
			}
		}

		g.setColor(1, 1, 1, 1);
		if (logoStep < 300) {
			// Two steps per frame, so the default 150 to 300 run lasts 75 frames.
			logoStep++;
			logoStep++;
		} else {
			// The logo is released before leaving the state, so this method must not be called
			// again after setState(1).
			logo.clear();
			logo = null;
			setState(1);
			handler.queryBrokenPurchase();
		}
	}

}
