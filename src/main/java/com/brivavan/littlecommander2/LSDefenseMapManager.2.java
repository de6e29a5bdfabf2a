package com.brivavan.littlecommander2;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.ArrayList;

public class LSDefenseMapManager extends MapManager {
	public int[] tearDowns;

	public AntiCrackNum life = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();

	public Playerr control, finish;

	public int[] maxLvTowerBuild;

	public int diff;

	public EnemyHandler handler;

	public CollisionArea[] towerArea, controlArea, missionArea;

	public int[] towerIds = new int[6];

	public float moneyGiveBackPercent = 0;
	public boolean newDiff = false;

	public Image s2, s3;

	public LSDefenseCover cover;
	public int gameType;
	public int level;
	public int allKills;
	public MissionChecker checker;

	public float missionAlpha;
	public int[] kills;
	public int[] killsByTower;

	public int gameStepMM;

	public int addMoney;
	public int addMoneyLimit;

	public int speedUpLv = 0;

	public boolean isEndless;
	public int missionType;

	public boolean isPaused;
	public boolean isSpeedUp;

	private boolean missionPressed;
	public boolean showMission;
	public boolean showMissionTime;

	public boolean v3PanelIn;
	public int v3PanelOffsetIndex;
	public boolean v3PanelPressed;
	public int[] v3PanelOffset = {0, 15, 30, 45, 60, 70, 80};
	public ArrayList<BaseTurret> v3Turrets = new ArrayList<>();

	public int selectedTowerIndex = -1;

	private boolean showControls = true;
	public int[] showControlsOffset = {0, 15, 30, 45, 60, 75, 90};
	public int showControlsStep = 0;

	/**
	 * Draws the whole in-game HUD once per frame and also advances its per-frame state: the slide
	 * steps, the mission panel alpha and the pending-money countdown. Calling it more than once
	 * per frame would speed all of these up.
	 */
	private void drawControls(Graphics g) {
		// slide the control bar in or out
		if (showControls) {
			// showControlsStep indexes showControlsOffset, so it stays between 0 and length - 1.
			// Step 0 gives offset 0, which is the fully shown position; the last step gives offset
			// 90, the hidden position.
			if (showControlsStep > 0) {
				showControlsStep--;
			}
		} else {
			if (showControlsStep < showControlsOffset.length - 1) {
				showControlsStep++;
			}
		}
		for (int i = 0; i < towerIds.length; i++) {
			if (towerIds[i] == -1) continue;
			// The build price is the base price reduced by moneyGiveBackPercent and rounded. For
			// example, 150 with 0.2 gives Math.round(150 * 0.8) = 120. The same formula is
			// repeated for the price labels further down, so both places must change together.
			int buildMoney = Math.round(TowerDef.datas[towerIds[i]].buildMoney * (1 - moneyGiveBackPercent));
			// The tint set here for unaffordable towers stays in effect for the paint below. The
			// reset after each slot stops it from leaking into the next tower.
			if (money.getIntValue() < buildMoney) {
				g.setColor(0.5f, 0.5f, 0.5f, 1f);
			}
			control.getAction(2).getFrame(towerIds[i]).paintFrame(g, towerArea[i], 0, showControlsOffset[showControlsStep]);
			// The selected tower is painted a second time over itself at half alpha with the
			// filter on, to highlight it.
			if (selectedTowerIndex == i) {
				g.setFilter(true);
				g.setColor(1f, 1f, 1f, 0.5f);
				control.getAction(2).getFrame(towerIds[i]).paintFrame(g, towerArea[i], 0, showControlsOffset[showControlsStep]);
				g.setColor(1f, 1f, 1f, 1f);
				g.setFilter(false);
			}
			g.setColor(1f, 1f, 1f, 1f);
		}
		control.getFrame(isPaused ? 1 : 2).paintFrame(g, controlArea[3], 0, showControlsOffset[showControlsStep]);
		control.getFrame(isSpeedUp ? 4 : 3).paintFrame(g, controlArea[4], 0, showControlsOffset[showControlsStep]);
		// The red overlay appears only when speed-up is active and speedUpLv is above zero.
		if (isSpeedUp && speedUpLv > 0) {
			g.setFilter(true);
			g.setColor(1f, 0f, 0f, 1f);
			control.getFrame(4).paintFrame(g, controlArea[4], 0, showControlsOffset[showControlsStep]);
			control.getFrame(4).paintFrame(g, controlArea[4], 0, showControlsOffset[showControlsStep]);
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(false);
		}
		// This frame moves sideways rather than down, at 2.2 times the slide offset. At step 6
		// that is -90 * 2.2 = -198.
		control.getFrame(showControls ? 79 : 80).paintFrame(g, controlArea[15], -showControlsOffset[showControlsStep] * 2.2f, 0);

		// slide the v3 panel in or out
		if (!v3PanelIn) {
			// v3PanelOffsetIndex stays between 0 and v3PanelOffset.length - 1. When the panel is
			// in, the index grows, so the panel shifts left by up to 80.
			if (v3PanelOffsetIndex > 0) {
				v3PanelOffsetIndex--;
			}
		} else {
			if (v3PanelOffsetIndex < v3PanelOffset.length - 1) {
				v3PanelOffsetIndex++;
			}
		}
		control.getFrame(v3PanelPressed ? 106 : 105).paintFrame(g, Global.halfScrW - v3PanelOffset[v3PanelOffsetIndex], Global.halfScrH);
		// digit frames start at 90, the count is shown up to 9
		int v3CountFrame = Math.min(v3Turrets.size(), 9) + 90;
		control.getFrame(v3CountFrame).paintFrame(g, controlArea[17].right() + 60f - v3PanelOffset[v3PanelOffsetIndex], controlArea[17].bottom() - 13f, 0, false, 1f, 1f);
		control.getFrame(5).paintFrame(g, controlArea[5], showControlsOffset[showControlsStep], 0);
		control.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
		control.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);

		// pending money is added once its countdown runs out
		if (addMoney > 0 && addMoneyLimit > 0) {
			addMoneyLimit--;
			if (addMoneyLimit == 0) {
				addMoney(addMoney);
			}
		}
		g.setColor(1f, 1f, 1f, 1f);
		if (gameType == 0) {
			control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
			if (missionPressed) {
				g.setFilter(true);
				control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
				g.setFilter(false);
			}
			if (showMission) {
				// missionAlpha moves by 0.05 per frame and can slightly overshoot 0 or 1 because
				// of float steps. Each use clamps it to 1, and the > 0 test hides the panel once
				// it drops to 0 or below. The fade step and button drawing run again in the second
				// gameType == 0 block, so the fade advances twice per frame.
				if (missionAlpha < 1f) {
					missionAlpha += 0.05f;
				}
			} else {
				if (missionAlpha > 0f) {
					missionAlpha -= 0.05f;
				}
			}
			if (missionAlpha > 0f) {
				g.setAlpha(missionAlpha > 1f ? 1f : missionAlpha);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				// Per-mission state markers are drawn only on difficulty 2. State 1 shows frame 77
				// and state 2 shows frame 78; any other state shows nothing.
				if (diff == 2) {
					if (checker.mission0State == 1) {
						control.getFrame(77).paintFrame(g, missionArea[6].x, missionArea[6].centerY() + showControlsOffset[showControlsStep]);
					} else if (checker.mission0State == 2) {
						control.getFrame(78).paintFrame(g, missionArea[6].x, missionArea[6].centerY() + showControlsOffset[showControlsStep]);
					}
					if (checker.mission1State == 1) {
						control.getFrame(77).paintFrame(g, missionArea[7].x, missionArea[7].centerY() + showControlsOffset[showControlsStep]);
					} else if (checker.mission1State == 2) {
						control.getFrame(78).paintFrame(g, missionArea[7].x, missionArea[7].centerY() + showControlsOffset[showControlsStep]);
					}
				}
				g.setAlpha(1f);
			}
		}

		// tower prices, grey when not affordable
		FairyFont font = LSDefenseGame.instance.font;
		font.setSize(16);
		for (int i = 0; i < towerIds.length; i++) {
			if (towerIds[i] == -1) continue;
			int buildMoney = Math.round(TowerDef.datas[towerIds[i]].buildMoney * (1 - moneyGiveBackPercent));
			int color = money.getIntValue() < buildMoney ? 0x888888 : 0xFFFF00;
			font.drawString(g, "" + buildMoney, 22f + towerArea[i].centerX(), towerArea[i].centerY() + 27f + showControlsOffset[showControlsStep], 3, color);
		}
		font.setSize(18);
		font.drawString(g, "" + life, controlArea[1].centerX(), controlArea[1].centerY(), 3, 0xFFFFFF);
		font.drawString(g, "" + money.getIntValue(), 10f + controlArea[0].x, controlArea[0].centerY(), 6, 0xFFFFFF);
		if (addMoney > 0 && addMoneyLimit > 0) {
			// The leading spaces in the measured string add a gap between the money figure and the
			// pending amount.
			float width = font.getWidth("  " + money.getIntValue());
			font.drawString(g, " +$ " + addMoney, controlArea[0].x + width, controlArea[0].centerY(), 6, 0x00FF00);
		}
		font.drawString(g, "" + cover.client.user.credits.getIntValue(), 5f + controlArea[7].x, controlArea[7].centerY(), 6, 0xFFFFFF);

		// progress of the main mission: waves, time or kills
		String progressText;
		boolean highlight = false;
		if (missionType == 0) {
			// In endless mode only the current wave is shown; otherwise it is shown against the
			// level's wave total. handler.wave is zero-based, hence the + 1.
			progressText = isEndless ? Lan.defenseWaves[0] + (handler.wave + 1) : Lan.defenseWaves[0] + (handler.wave + 1) + " /" + Level.datas[level].waves;
		} else if (missionType == 1) {
			if (isEndless) {
				progressText = Lan.defenseWaves[3] + Tool.mmToTimeMMSS(gameStepMM);
			} else {
				// mainMissionSum is in minutes here and converted to milliseconds. For example, 5
				// minutes at gameStepMM 250000 leaves 300000 - 250000 = 50000, which is under
				// 60000, so the text is highlighted. Once time runs past the limit, remainMM goes
				// negative.
				int remainMM = Statics.mainMissionSum[level] * 60000 - gameStepMM;
				progressText = Lan.defenseWaves[1] + Tool.mmToTimeMMSS(remainMM);
				highlight = remainMM < 60000;
			}
		} else if (missionType == 2) {
			progressText = isEndless ? Lan.defenseWaves[2] + allKills : Lan.defenseWaves[2] + allKills + " /" + Statics.mainMissionSum[level];
		} else {
			progressText = "";
		}
		// The 9-patch background is sized to the text width plus 25 of padding, at a fixed height
		// of 32.
		float barWidth = font.getWidth(progressText) + 25f;
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(), controlArea[2].centerY() - 1f, barWidth, 32f, 10, 10);
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(), controlArea[2].centerY() - 1f, barWidth, 32f, 10, 10);
		font.drawString(g, progressText, controlArea[2].centerX(), controlArea[2].centerY(), 3, highlight ? 0xFFFF00 : 0xFFFFFF);

		if (gameType == 0) {
			control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
			if (missionPressed) {
				g.setFilter(true);
				control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
				g.setFilter(false);
			}
			if (showMission) {
				if (missionAlpha < 1f) {
					missionAlpha += 0.05f;
				}
			} else {
				if (missionAlpha > 0f) {
					missionAlpha -= 0.05f;
				}
			}
			if (missionAlpha > 0f) {
				if (newDiff) {
					font.setSize(24);
					float width = font.getWidth(Lan.missionTitle[1]);
					finish.getFrame(47).paintFrame(g, missionArea[1].x + width + 40f, missionArea[1].centerY() + showControlsOffset[showControlsStep]);
					finish.getFrame(48).paintFrame(g, missionArea[1].x + width + 180f, missionArea[1].centerY() + showControlsOffset[showControlsStep]);
					// These reward arrays are indexed by diff, so diff must stay in 0..2.
					font.drawString(g, "x " + (new int[]{300, 400, 500})[diff], 80f + (missionArea[1].x + width), missionArea[1].centerY() + showControlsOffset[showControlsStep], 6, 0x00FF00);
					font.drawString(g, "x " + (new int[]{50, 75, 100})[diff], 220f + (missionArea[1].x + width), missionArea[1].centerY() + showControlsOffset[showControlsStep], 6, 0x00FF00);
				}
				g.setAlpha(missionAlpha > 1f ? 1f : missionAlpha);
				font.setSize(32);
				// A "*" in the localized title is replaced with the one-based level number.
				font.drawString(g, Lan.missionTitle[0].replace("*", "" + (level + 1)), missionArea[0].centerX(), missionArea[0].centerY() + showControlsOffset[showControlsStep], 3, 0xFFFFFF);
				font.setSize(24);
				font.drawString(g, Lan.missionTitle[1], missionArea[1].x, missionArea[1].centerY() + showControlsOffset[showControlsStep], 6, 0xDDDDDD);
				font.setSize(16);
				// A "*" in the main mission text is replaced with the wave count for type 0, and
				// with mainMissionSum for types 1 and 2. Any other type draws no line.
				if (Statics.mainMission[level] == 0) {
					font.drawBorderedString(g, "\u25cf  " + Lan.missionNames[Statics.mainMission[level]].replace("*", "" + Level.datas[level].waves), missionArea[3].x - 28f, missionArea[3].centerY() + showControlsOffset[showControlsStep], 6, 0xFFFFFF, 0xFF0000);
				} else if (Statics.mainMission[level] == 1 || Statics.mainMission[level] == 2) {
					font.drawBorderedString(g, "\u25cf  " + Lan.missionNames[Statics.mainMission[level]].replace("*", "" + Statics.mainMissionSum[level]), missionArea[3].x - 28f, missionArea[3].centerY() + showControlsOffset[showControlsStep], 6, 0xFFFFFF, 0xFF0000);
				}
				font.setSize(24);
				font.drawString(g, Lan.missionTitle[2], missionArea[2].x, missionArea[2].centerY() + showControlsOffset[showControlsStep], 6, 0xDDDDDD);

				boolean mission0Open;
				boolean mission1Open;
				if (diff == 2) {
					if (showMissionTime) {
						font.drawString(g, Tool.mmToTimeHHMMSS(gameStepMM), 430f + missionArea[2].x, missionArea[2].centerY() + showControlsOffset[showControlsStep], 10, 0x00FF00);
					}
					font.setSize(16);
					font.drawStringMultiWithColor(g, "#ffffff\u25cf  " + checker.description0 + Lan.missionReward.replace("*", "#00ff00" + checker.reward0), missionArea[4].x - 30f, missionArea[4].y + 25f + showControlsOffset[showControlsStep], 6, 360f);
					font.drawStringMultiWithColor(g, "#ffffff\u25cf  " + checker.description1 + Lan.missionReward.replace("*", "#00ff00" + checker.reward1), missionArea[4].x - 30f, missionArea[4].y + 75f + showControlsOffset[showControlsStep], 6, 360f);
					// A side mission counts as open, and shows live progress, only while its state
					// is neither 1 nor 2.
					mission0Open = checker.mission0State != 1 && checker.mission0State != 2;
					mission1Open = checker.mission1State != 1 && checker.mission1State != 2;
				} else {
					font.setSize(16);
					font.drawStringMultiWithColor(g, Lan.missionnotavailable, missionArea[4].x - 30f, missionArea[4].y + 25f + showControlsOffset[showControlsStep], 6, 360f);
					mission0Open = false;
					mission1Open = false;
				}
				if (diff == 2) {
					// showMissionTime is cleared here and set again only when an open mission has
					// a time limit. Because it is read before this point, the timer shows one
					// frame later.
					showMissionTime = false;
					if (mission0Open) {
						// Each level owns two entries in Missions.datas, at level * 2 and level *
						// 2 + 1.
						Missions.MIssionsBean bean = Missions.datas[level * 2];
						boolean timeOver = false;
						if (bean.time != -1) {
							showMissionTime = true;
							bean.time = 5;
							// A mission's time is in minutes. Progress is hidden once gameStepMM
							// passes time * 60000.
							timeOver = bean.time * 60000 < gameStepMM;
						}
						if (!timeOver) {
							String progress = null;
							// bean.type1 indexes the counter array for the chosen mission type, so
							// it must be in range for that array. Type 3 shows current money and
							// does not use type1. An unknown type draws nothing.
							switch (bean.missionType) {
							case 0:
								progress = "" + kills[bean.type1];
								break;
							case 1:
								progress = "" + maxLvTowerBuild[bean.type1];
								break;
							case 2:
								progress = "" + tearDowns[bean.type1];
								break;
							case 3:
								progress = "" + money.getIntValue();
								break;
							case 4:
								progress = "" + killsByTower[bean.type1];
								break;
							}
							if (progress != null) {
								font.drawStringMultiWithColor(g, "#00ff00" + progress + "/" + bean.sum, missionArea[4].right() + 35f, missionArea[4].y + 25f + showControlsOffset[showControlsStep], 10, 1000f);
							}
						}
					}
					if (mission1Open) {
						Missions.MIssionsBean bean = Missions.datas[level * 2 + 1];
						boolean timeOver = false;
						if (bean.time != -1) {
							showMissionTime = true;
							timeOver = bean.time * 60000 < gameStepMM;
						}
						if (!timeOver) {
							String progress = null;
							switch (bean.missionType) {
							case 0:
								progress = "" + kills[bean.type1];
								break;
							case 1:
								progress = "" + maxLvTowerBuild[bean.type1];
								break;
							case 2:
								progress = "" + tearDowns[bean.type1];
								break;
							case 3:
								progress = "" + money.getIntValue();
								break;
							case 4:
								progress = "" + killsByTower[bean.type1];
								break;
							}
							if (progress != null) {
								font.drawStringMultiWithColor(g, "#00ff00" + progress + "/" + bean.sum, missionArea[4].right() + 35f, missionArea[4].y + 75f + showControlsOffset[showControlsStep], 10, 1000f);
							}
						}
					}
				}
				g.setAlpha(1f);
			}
		}
		g.setColor(1f, 1f, 1f, 1f);
	}
}
