package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Callback;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

/**
 * Static queues shared by every instance; drawNotifications and drawToasts paint them in insertion
 * order each frame.
 */
public class LSDefenseCover extends BaseSystem {
	public static Vector<Notification> notifications = new Vector<Notification>();
	public static Vector<Animation> anims = new Vector<Animation>();
	public static Vector<Notification> toasts = new Vector<Notification>();

	public int today;
	/**
	 * Price per tower id, read by buyDollarTower; ids 16 to 18 have fractional prices that become
	 * 1 there after the int cast.
	 */
	public static final float TOWER_PRICE[] = { 0, 0, 0, 300, 600, 1000, 3000,
			5000, 500, 750, 1000, 1250, 1500, 2000, 2500, 5000, 1.99f, 1.99f,
			1.99f };
	public Playerr cover;
	public Playerr battle;
	public Playerr selectServer;
	public Playerr selectMap;
	public Playerr selectLv;
	public Playerr towerModules;
	public Playerr lab;
	public Playerr selectTower;
	public Playerr setting;
	public Playerr battleMap;
	public Playerr commanderSetting;
	public Playerr localMap;

	public Playerr[] localMapAnim;
	public Playerr titles;
	public boolean menuIn;
	public boolean dialogIn;
	public boolean modeIn;
	public int dialogOffsetIndex;
	public int menuOffsetIndex;
	public AniFont aniFont;
	public Playerr ladder;
	public CollisionArea[] ladderArea;
	public CollisionArea[] ladderInfoArea;
	public LC2List ladderList;
	public int ladderType;
	public UserInfo selectedLadderBean;
	public Playerr medals;
	public CollisionArea[] medalsArea;
	public int selectedNetMap;
	public LSClient client;
	public int pendingState;
	public Playerr dialogAni;
	public ILSDefenseHandler handler;
	public int ladderModuleId;
	public boolean canStartGame;
	private boolean cleared = false;
	public boolean showBuyCredits;
	private boolean couldChallenge;
	private boolean infoBackPressed;
	private Callback callback = new Callback();
	public int diff = 0;

	/**
	 * Leaves notificationOnShow true only if at least one notification was painted this frame.
	 */
	public void drawNotifications(Graphics g) {
		notificationOnShow = false;
		for (int i = 0; i < notifications.size(); i++) {
			notifications.elementAt(i).paint(g, 0, 0);
			notificationOnShow = true;
		}
		for (int i = 0; i < anims.size(); i++) {
			anims.elementAt(i).paint(g, 0, 0);
		}
	}

	public void drawToasts(Graphics g) {
		for (int i = 0; i < toasts.size(); i++) {
			toasts.elementAt(i).paint(g, 0, 0);
		}
	}

	public AntiCrackNumF ladderCreditReward = new AntiCrackNumF();
	public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF();
	public AntiCrackNumF ladderHonorReward = new AntiCrackNumF();

	/**
	 * Deletes the stored archive, then resets the session; with menuIn false, drawRankHonor slides
	 * the panel out and switches to pendingState 1.
	 */
	public void deleteArchive() {
		new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo)
				.delete();
		client.user = null;
		client.userLogined = false;
		Statics.adRemoved = false;
		pendingState = 1;
		menuIn = false;
		client.currServer = null;
	}

	/**
	 * Slide-in offsets with a small overshoot. Since the index moves two steps per frame, only
	 * even entries are used: -600, -500, ..., 0, 20, 40, 40, 20, 0.
	 */
	private int menuOffset[] = { -600, -550, -500, -450, -400, -350, -300, -250,
			-200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	public boolean showInfo;
	private boolean backSelected;
	private boolean notificationOnShow;

	/**
	 * Draws the ladder or honor panel, slid vertically by menuOffset. Once it has fully slid out,
	 * it applies pendingState instead.
	 */
	public void drawRankHonor(Graphics g) {
		// The dim overlay grows with the slide; at index 22 the alpha is .5 * 22 / 23, about 0.48.
		g.setColor(0, 0, 0, .5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// slide the panel in or out two steps per frame
		if (menuIn) {
			// Stepping by two reaches exactly 22 and 0 only if menuOffsetIndex stays even. An odd
			// value would step past either end of menuOffset.
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
				menuOffsetIndex++;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}
		// Index 0 with menuIn false means the slide-out is finished, so the state change runs. It
		// repeats on every frame until the state changes.
		if (menuIn || menuOffsetIndex != 0) {
			ladder.getFrame(41).paintFrame(g, Global.halfScrW, Global.halfScrH
					+ menuOffset[menuOffsetIndex]);
			LSDefenseGame.instance.font.setSize(26);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					Lan.ladder[0], ladderArea[0].centerX(), menuOffset[menuOffsetIndex] + ladderArea[0].centerY(), FairyFont.HVCENTER, 0x44000000, 0xffffffff);

			ladder.getFrame(5).paintFrame(g,
					ladderArea[12].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[12].centerY(), 0, false,
					backSelected ? .9f : 1.0f,
					backSelected ? .9f : 1.0f);
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[0],
					ladderArea[14].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[14].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[1],
					ladderArea[15].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[15].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[2],
					ladderArea[16].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[16].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[3],
					ladderArea[17].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[17].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[4],
					ladderArea[18].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[18].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[5],
					ladderArea[19].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[19].centerY(),
					FairyFont.HVCENTER, 0xdddddd);

			ladderList.paint(g, 0, menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.setSize(16);
			// qx cancels the halfScrW term, so each cell lines up with its column header's center,
			// shifted by a few pixels.
			float qx = Global.halfScrW;
			float qy = ladderArea[13].y - 5;
			// user_rank is shown plus one. The frame thresholds below test the raw value.
			LSDefenseGame.instance.font
					.drawString(
							g,
							(client.user.user_rank + 1) + "",
							qx + ladderArea[14].centerX() - Global.halfScrW - 2,
							qy + ladderArea[2].centerY() + 35 - Global.halfScrH
									+ menuOffset[menuOffsetIndex],
							FairyFont.HVCENTER, 0xffffff);
			ladder.getFrame(client.user.user_force + 10).paintFrame(g,
					qx + ladderArea[15].centerX() - Global.halfScrW - 2,
					qy + ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex]);
			LSDefenseGame.instance.font.drawString(g, client.user.user_nick + "",
					qx + ladderArea[16].centerX() - Global.halfScrW, qy
							+ ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex], FairyFont.HVCENTER,
					0xffffff);

			Frame rankIconFrame = selectMap.getFrame(11 + client.user.getMRankId());
			rankIconFrame.paintFrame(g, qx + ladderArea[17].centerX() - Global.halfScrW - 4, qy
							+ ladderArea[2].centerY() + 38 - Global.halfScrH
							+ menuOffset[menuOffsetIndex], 0, false, 0.5f, 0.5f);

			// Honor badge tier: rank up to 100 uses frame 7, up to 1000 frame 8, otherwise frame
			// 9.
			Frame honorRank = ladder.getFrame((client.user.user_honor_rank <= 100) ? 7
					: ((client.user.user_honor_rank <= 1000) ? 8 : 9));

			honorRank.paintFrame(
					g,
					qx + ladderArea[18].centerX() - Global.halfScrW - 22,
					qy + ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex],
					0, false, 1, 1);
			LSDefenseGame.instance.font.drawString(g, client.user.user_honor
					+ "", qx + ladderArea[18].centerX() - Global.halfScrW, qy
					+ ladderArea[2].centerY() + 35 - Global.halfScrH
					+ menuOffset[menuOffsetIndex], FairyFont.LVCENTER, 0xffffff);

			// Power badge tier: user_rank up to 10 uses frame 40, up to 50 frame 39, otherwise
			// frame 38.
			Frame powerRank = ladder.getFrame((client.user.user_rank <= 10) ? 40
					: ((client.user.user_rank <= 50) ? 39 : 38));

			powerRank.paintFrame(
					g,
					qx + ladderArea[19].centerX() - Global.halfScrW - 22,
					qy + ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex],
					0, false, 1, 1);

			LSDefenseGame.instance.font
					.drawString(
							g,
							client.user.getPowerValue() + "",
							qx + ladderArea[19].centerX() - Global.halfScrW,
							qy + ladderArea[2].centerY() + 35 - Global.halfScrH
									+ menuOffset[menuOffsetIndex],
							FairyFont.LVCENTER, 0xffffff);

			ladder.getFrame(3).paintNinePatch(g, Global.halfScrW,
					ladderArea[2].centerY() + menuOffset[menuOffsetIndex],
					ladderArea[2].width, ladderArea[2].height, 20, 15);

			if (showInfo) {
				g.setColor(0, 0, 0, 0.5f);
				g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
				g.setColor(1, 1, 1, 1);
				ladder.getFrame(16).paintFrame(g);

				// The rewards are recomputed from selectedLadderBean on every frame while the info
				// box is open, so selectedLadderBean must be non-null whenever showInfo is set.
				ladderCreditReward.setValue(selectedLadderBean
						.getPointsReward());
				ladderCrystalReward.setValue(selectedLadderBean
						.getCrystalsReward());
				ladderHonorReward.setValue(selectedLadderBean
						.getHonorReward(client.user));
				ladderModuleId = selectedLadderBean.getModuleReward();
				LSDefenseGame.instance.font.setSize(28);
				LSDefenseGame.instance.font.drawString(g, Lan.profile,
						ladderInfoArea[0].x, ladderInfoArea[0].centerY(),
						FairyFont.LVCENTER, 0x222222);
				LSDefenseGame.instance.font.setSize(12);

				LSDefenseGame.instance.font.drawString(g, Lan.name
						+ selectedLadderBean.user_nick, ladderInfoArea[1].x,
						ladderInfoArea[1].centerY(), FairyFont.LVCENTER,
						0x222222);
				g.setColor(0x222222);
				LSDefenseGame.instance.font.drawString(g, Lan.powerValue
						+ selectedLadderBean.getPowerValue(),
						330 + ladderInfoArea[2].x,
						25 + ladderInfoArea[2].centerY(),
						FairyFont.RVCENTER, 0x222222);

				ladder.getFrame(17 + selectedLadderBean.user_force)
						.paintFrame(g, ladderInfoArea[3]);

				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[0]
								+ Lan.rankName[selectedLadderBean.getMRankId()],
						ladderInfoArea[5].x, ladderInfoArea[5].centerY(),
						FairyFont.LVCENTER, 0x222222, ladderInfoArea[5].width);
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[1] + selectedLadderBean.kill_total,
						200 + ladderInfoArea[5].x, ladderInfoArea[5].centerY(),
						FairyFont.LVCENTER, 0x222222, ladderInfoArea[5].width);
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[2] + selectedLadderBean.user_honor,
						ladderInfoArea[5].right() - 13,
						ladderInfoArea[5].centerY(), FairyFont.RVCENTER,
						0x222222, ladderInfoArea[5].width);
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[3], ladderInfoArea[5].x,
						25 + ladderInfoArea[5].centerY(), FairyFont.LVCENTER,
						0x222222, ladderInfoArea[5].width);
				int medalCount = 0;
				// Only medals flagged true here and unlocked by the selected user are listed.
				boolean[] toDraw = { true, true, true, true, false, false,
						true, false, false, true, true, false, false, true,
						true, true, false, false, true, true, false, false,
						true, true, };
				for (int i = 0; i < 32 && i < medalsArea.length; i++) {
					if (toDraw[i]) {
						if (selectedLadderBean.isMedalUnlock(i)) {
							// Unlocked medals are packed nine per row, 40 px apart across and 30
							// px down; the tenth (medalCount 9) starts row two at x + 70, y + 70.
							medals.getFrame(27 + i).paintFrame(g,
									(ladderInfoArea[5].x + 70) + (medalCount % 9) * 40,
									(ladderInfoArea[5].y + 40) + (medalCount / 9) * 30,
									1);
							medalCount++;
						}
					}
				}
				ladder.getFrame(5).paintFrame(g,
						ladderInfoArea[9].centerX(),
						ladderInfoArea[9].centerY(), infoBackPressed ? .9f
								: 1.f);
			} else {
				// -1 marks that no module reward is on show.
				ladderModuleId = -1;
			}
		} else {
			setState(pendingState, false);
		}

	}

	/**
	 * Requests ladder data; only the first callback acts, and only code 800 opens state 6 with the
	 * panel sliding in from index 0.
	 */
	public void enterLadder() {
		ladderType = 0;
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		couldChallenge = true;
		client.getLadderData(client.user.user_id, client.user.getPowerValue(),
				new Callback() {
					@Override
					public void callback(int respcd) {
						// A finished notification means a response was already handled, so any
						// later callback is ignored.
						if (n.finished)
							return;
						Gdx.app.debug("lc2", "getLadderDataFrom("
								+ (client.user.getPowerValue()) + ") = "
								+ respcd);
						n.finished = true;
						if (respcd == 800) {
							modeIn = false;
							menuIn = true;
							menuOffsetIndex = 0;
							setState(6);
							initLadderList(client.ladderBean);
							// Scrolls the ladder list to its end; the honor list in enterHonorRank
							// is left where it starts.
							ladderList.toEnd();
						}
					}
				});

	}

	/**
	 * Same flow as enterLadder but for honor data; code 800 opens state 25.
	 */
	public void enterHonorRank() {
		ladderType = 2;
		couldChallenge = true;
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getRankHonorData(new Callback() {
			@Override
			public void callback(int respcd) {
				if (n.finished)
					return;
				Gdx.app.debug("lc2", "getHonorLadderDataFrom("
						+ (client.user.user_honor.getValue()) + ") = "
						+ respcd);
				n.finished = true;
				if (respcd == 800) {
					modeIn = false;
					menuIn = true;
					menuOffsetIndex = 0;
					setState(25);
					initLadderList(client.honorBean);
				}
			}
		});
	}

	public void enterCoin() {
		showBuyCredits = true;
		dialogIn = true;
		dialogOffsetIndex = 0;
	}

	/**
	 * Code 500 opens state 21 with no net map selected. 501 shows a toast. Any other code only
	 * finishes the notification.
	 */
	public void enterBattle(boolean reload) {
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getTilesForce_V2(new Callback() {
			@Override
			public void callback(int respcd) {
				if (n.finished)
					return;
				n.finished = true;
				if (respcd == 500) {
					modeIn = false;
					setState(21);
					selectedNetMap = -1;
				} else if (respcd == 501) {
					handler.showToast(Lan.forceInfo[0]);
				}
			}
		}, reload, 3);
	}

	/**
	 * towerId must be a valid index into both towerConfigs and TOWER_PRICE. Achievement 18 fires
	 * once every tower is available.
	 */
	public void buyDollarTower(int towerId) {
		client.user.towerConfigs[towerId].available = true;
		boolean allAvaible = true;
		for (int i = 0; i < client.user.towerConfigs.length; i++) {
			if (!client.user.towerConfigs[i].available) {
				allAvaible = false;
				break;
			}
		}
		if (allAvaible) {
			getAchieve(18);
		}
		((UMGameHandler) handler).use("40", (int) TOWER_PRICE[towerId], 0.0);
		saveUserRMS();
	}

	public boolean canStartGame(int selectedLv) {
		boolean pass = client.user.availableDiff[selectedLv][diff];
		if (!pass)
			return false;
		return true;
	}

	/**
	 * Runs on the render thread through postRunnable. A next-day check-in advances the streak. A
	 * gap of two or more days resets it to 0. The same day, or a today earlier than the stored
	 * day, changes nothing.
	 */
	public void checkCheckInReward() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (client.user != null
						&& today - client.user.lastCheckinTime != 0) {
					if (today - client.user.lastCheckinTime == 1) {
						client.user.lastCheckinTime = today;
						client.user.currReward++;
						// The streak wraps at 30. Medal 1 and its commander star are granted only
						// the first time.
						if (client.user.currReward >= 30) {
							client.user.currReward = 0;
							if (!client.user.MedalUnlock[1].finished) {
								client.user.commanderStar.addValue(1);
								client.user.MedalUnlock[1].finished = true;
								client.user.MedalUnlock[1].map = -1;
								client.user.MedalUnlock[1].time = System
										.currentTimeMillis();
								// Integer division, so a rank level of 12 stores 2.
								client.user.MedalUnlock[1].rank = getRankLevel() / 5;
								MedalNotification notification = new MedalNotification(
										1,
										client.user.MedalUnlock[1].map,
										client.user.MedalUnlock[1].time,
										client.user.MedalUnlock[1].rank,
										client.user.MedalUnlock[1].finished);
								notifications.add(notification);
							}
						}
						showDailyReward(client.user.currReward, 1);
					} else if (today - client.user.lastCheckinTime >= 0) {
						client.user.lastCheckinTime = today;
						client.user.currReward = 0;
						showDailyReward(client.user.currReward, 1);
					}
				}
			}
		});
	}

	/**
	 * Guarded by cleared, so a second call releases nothing again.
	 */
	@Override
	public void clear() {
		if (cleared)
			return;
		cleared = true;
		battleMap.clear();
		titles.clear();
		localMap.clear();
		for (int i = 0; i < localMapAnim.length; i++) {
			localMapAnim[i].clear();
		}

		medals.clear();
		battle.clear();
		cover.clear();
		aniFont.clear();
		ladder.clear();

		selectServer.clear();
		selectMap.clear();
		selectLv.clear();
		towerModules.clear();
		lab.clear();
		selectTower.clear();
		setting.clear();
		commanderSetting.clear();
		dialogAni.clear();

		// The pools are released after the animation players, and the music is stopped last.
		UIItemMove.releasePool();
		UIItemAccelerate.releasePool();
		stopBGM();
	}
}
