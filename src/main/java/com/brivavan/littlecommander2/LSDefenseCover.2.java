package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

/**
 * Draws the network battle map screen. Its map, info panel and bottom bar slide in or out by
 * stepping through battleOffset.
 */
public class LSDefenseCover extends BaseSystem{

	public static LSDefenseCover instance;

	public Image avatar;

	public Playerr battle; // 对战背景
	public Playerr battleMap;
	public Playerr ladder;

	public CollisionArea[] battleArea; // 对战背景区域
	public CollisionArea[] battleMapArea;

	public LSClient client; // 网络客户端

	private int force;

	public int selectedNetMap;

	/**
	 * Slide distances for the panels, stepped one entry per frame. Index 0 (670) is fully out; the
	 * last entry (0) is fully in place. All 15 entries are visited in each direction.
	 */
	private int[] battleOffset = {670,580, 500, 430, 365, 305, 250, 200, 155, 115, 80, 50, 25, 5,
			0 };
	/**
	 * Entry 1 scales the sideways shift of the info panel (670 * 0.215 is about 144 px). Entry 2
	 * scales the downward shift of the bottom bar (670 * 0.25 = 167.5 px).
	 */
	private float[] battleOffsetScale = { 1, 0.215f, 0.25f };
	private int battleOffsetIndex = 0;
	private boolean battleOffsetIn = false;

	public AntiCrackNumF battleCreditReward = new AntiCrackNumF();
	public AntiCrackNumF battleCrystalReward = new AntiCrackNumF();
	public int battleHonorReward = 20;
	public AntiCrackNumF battlePowerReward = new AntiCrackNumF();

	private boolean tileCanAtt = false;

	private boolean backSelected = false;
	private boolean ladder0Pressed = false;
	private boolean challengeSelected = false;

	/**
	 * 绘制网络对战地图界面
	 * 
	 * @param g
	 *            画布
	 */
	private void drawBattleNet(Graphics g) {
		drawCover(g);

		// The dimming grows with the slide. At the last index it is 14 * 0.9 / 15 = 0.84, so it
		// never quite reaches 0.9.
		g.setColor(0, 0, 0, (battleOffsetIndex + 0f) * 0.9f / battleOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1, 1, 1, 1f);
		// The index moves before anything is drawn, so this frame already uses the new offset.
		// Once sliding out reaches index 0, the screen switches to state 1.
		if (battleOffsetIn) {
			if (battleOffsetIndex < battleOffset.length - 1) {
				battleOffsetIndex++;
			}
		} else {
			if (battleOffsetIndex > 0) {
				battleOffsetIndex--;
			} else {
				setState(1);
			}
		}

		battle.getFrame(5).paintFrame(g, Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);

		battle.getFrame(0).paintNinePatch(g,
				battleArea[16].centerX() - battleOffset[battleOffsetIndex],
				battleArea[16].centerY(), battleArea[16].width, battleArea[16].height, 30, 30);

		// Tiles with no data or an unknown force are drawn untinted. Forces 0, 1 and 2 are drawn
		// again under a blue, red or green tint, and the selected tile a third time with the
		// filter on. The colour is reset to white afterwards so the next tile starts untinted.
		for (int i = 0; i < client.tilesForce.length; i++) {
			if (client.tilesForce[i] == null) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
			} else if (client.tilesForce[i].force == 0) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				g.setColor(0, 0.4f, 1, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				if (selectedNetMap == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(g, i,
							Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH,
							0.0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1, 1, 1, 1);
			} else if (client.tilesForce[i].force == 1) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				g.setColor(1, 0, 0, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				if (selectedNetMap == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(g, i,
							Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH,
							0.0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1, 1, 1, 1);
			} else if (client.tilesForce[i].force == 2) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				g.setColor(0, 1, 0, 0.4f);
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				if (selectedNetMap == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(g, i,
							Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH,
							0.0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1, 1, 1, 1);
			} else {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
			}
		}
		for (int i = 0; i < client.tilesForce.length; i++) {
			if (client.tilesForce[i] != null) {
				// Names appear only on tiles whose id is above 2. Size 9 is used when the name is
				// wider than 90 px at size 12.
				if (client.tilesForce[i].id > 2) {
					LSDefenseGame.instance.font.setSize(12);
					if (LSDefenseGame.instance.font.getWidth(
							client.tilesForce[i].user_nick) > 90) {
						LSDefenseGame.instance.font.setSize(9);
					}
					LSDefenseGame.instance.font.drawString(g,
							client.tilesForce[i].user_nick,
							battleMapArea[i].centerX() - battleOffset[battleOffsetIndex],
							battleMapArea[i].centerY(), 3, 0xffff00);
				}
			}
		}

		battleMap.getFrame(1).paintFrame(g, Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		battleMap.getFrame(2).paintFrame(g, Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);

		// -1 means nothing is selected. A selected tile with no data falls through to the plain
		// panel.
		if (selectedNetMap != -1 && client.tilesForce[selectedNetMap] != null) {
			// Reset every frame, so attackability always reflects the current selection and tile
			// owners.
			tileCanAtt = false;
			int myForce = client.user.user_force;
			int targetForce = client.tilesForce[selectedNetMap].force; //所选方格的势力
			int[] attackID = attackRule[selectedNetMap]; //与所选方格相连的方格

			for (int i = 0; i < (attackID.length); i++) {
				int toID = attackID[i];
				float angle = 270 + Tool.getAngle(battleMapArea[selectedNetMap].centerX(),
						battleMapArea[selectedNetMap].centerY(), battleMapArea[toID].centerX(),
						battleMapArea[toID].centerY());
				if (client.tilesForce[toID] != null) { //有单位
					// On my own tile, an arrow points at every neighbour held by another force.
					// tileCanAtt stays false in this case.
					if (targetForce == myForce) { //如果自己占点
						if (client.tilesForce[toID].force != myForce) { //攻击方块不为自己
							battle.getFrame(21).paintFrame(g,
									(battleMapArea[selectedNetMap].centerX()
											+ battleMapArea[toID].centerX()) / 2
											- battleOffset[battleOffsetIndex],
									(battleMapArea[selectedNetMap].centerY()
											+ battleMapArea[toID].centerY()) / 2,
									angle, false, 1, 1);
						}
					} else { //自己未占点
						// The arrow starts from the midpoint and moves a fifth of the gap toward
						// the neighbour. Example: x 100 to 200 gives 150 + 20 = 170. Only an
						// adjacent tile of my own force makes an enemy tile attackable.
						if (client.tilesForce[toID].force == myForce) { //如果你所点选的方格紧邻你的方格
							battle.getFrame(21).paintFrame(g,
									(battleMapArea[selectedNetMap].centerX()
											+ battleMapArea[toID].centerX()) / 2
											- (battleMapArea[selectedNetMap].centerX()
													- battleMapArea[toID].centerX()) / 5
											- battleOffset[battleOffsetIndex],
									(battleMapArea[selectedNetMap].centerY()
											+ battleMapArea[toID].centerY()) / 2
											- (battleMapArea[selectedNetMap].centerY()
													- battleMapArea[toID].centerY()) / 5,
									angle, false, 1, 0.8f);
							tileCanAtt = true;
						}
					}
				}
			}

			if (tileCanAtt) {
				if (targetForce != myForce) {
					battleMap.getFrame(3).paintFrame(g,
							battleMapArea[selectedNetMap].centerX()
									- battleOffset[battleOffsetIndex],
							battleMapArea[selectedNetMap].centerY(), 0, false, 0.6f, 0.6f);
				}
			} else {
				if (targetForce != myForce) {
					battle.getFrame(23).paintFrame(g,
							battleMapArea[selectedNetMap].centerX()
									- battleOffset[battleOffsetIndex],
							battleMapArea[selectedNetMap].centerY(), 0, false, 0.6f, 0.6f);
				}
			}

			// 血条背景板
			g.translate((int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]), 0);
			battle.getFrame(6).paintFrame(g, Global.halfScrW, Global.halfScrH);
			// 血条0背景板
			battle.getFrame(0).paintNinePatch(g, battleArea[17].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[17].centerY(), battleArea[17].width, battleArea[17].height, 30,
					30);
			// 血条1背景板
			battle.getFrame(2).paintNinePatch(g, battleArea[15].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[15].centerY(), battleArea[15].width, battleArea[15].height, 10,
					10);
			// 占点信息
			battle.getFrame(18).paintFrame(g, Global.halfScrW
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1], Global.halfScrH);

			TileForces cell = client.tilesForce[selectedNetMap];
			// The frame index depends on the tile's force, so force values need matching frames
			// from 20 up.
			ladder.getFrame(cell.force + 20).paintFrame(g, battleArea[14].centerX(),
					battleArea[14].centerY(), 0, false, 0.6f, 0.6f);
			if (client.tilesForce[selectedNetMap] != null) {
				if (client.tilesForce[selectedNetMap].id > 2) {
					if (client.tilesForce[selectedNetMap].avatar != null) {
						// Any failure while drawing the avatar is dropped, so the rest of the
						// panel still draws.
						try {
							g.drawImage(client.tilesForce[selectedNetMap].avatar,
									battleArea[14].centerX(), battleArea[14].centerY(),
									100f, battleArea[14].height, 3);
						} catch (Exception e) {
						}
					}
					LSDefenseGame.instance.font.setSize(12);
					LSDefenseGame.instance.font.drawBorderedString(g,
							Lan.lord + client.tilesForce[selectedNetMap].user_nick,
							battleArea[14].x + 13, battleArea[14].bottom() - 3, 36, 0, 0xffff00);
				}
			}
			LSDefenseGame.instance.font.setSize(14);

			// 血条
			int force = cell.force;
			// Each power is raised by 1 and the total by 3, so a tile with no power anywhere shows
			// thirds instead of dividing by zero, and the three ratios always sum to 1. Example:
			// powers 9, 0, 0 give 10/12, 1/12, 1/12.
			float[] ratios = new float[] {
					(cell.power0 + 1) / ((cell.power0 + cell.power1 + cell.power2) + 3f),
					(cell.power1 + 1) / ((cell.power0 + cell.power1 + cell.power2) + 3f),
					(cell.power2 + 1) / ((cell.power0 + cell.power1 + cell.power2) + 3f) };
			float[] scrnum = new float[] { cell.power0, cell.power1, cell.power2 };
			int[] color1 = new int[] { 0x005bc1, 0xf20000, 0x045c00 };
			int[] color2 = new int[] { 0x3996ff, 0xff6e6e, 0x38ca31 };

			for (int i = 0; i < ratios.length; i++) {
				LSDefenseGame.instance.font.drawString(g, Lan.forceNameFS[i],
						battleArea[i + 21].x + 30, battleArea[i + 21].y - 5, 36, 0xdddddd);

				g.setColor(color1[i]);
				g.fillRect(battleArea[i + 21].x, battleArea[i + 21].y, battleArea[i + 21].width * ratios[i],
						battleArea[i + 21].height);
				g.setColor(color2[i]);
				g.drawRect(battleArea[i + 21].x, battleArea[i + 21].y, battleArea[i + 21].width * ratios[i],
						battleArea[i + 21].height);
				
				LSDefenseGame.instance.font.drawString(g, "" + Tool.scaleNum(1, scrnum[i]),
						battleArea[i + 21].x, battleArea[i + 21].y + 5, 20, 0xffffff);
			}

			if (client.user.user_force == force) {
				// The first three tile indices show a different message to their owner than every
				// other tile does.
				if (selectedNetMap < 3) {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[1],
							battleArea[25].x, battleArea[25].centerY(),
							6, 0xffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[0],
							battleArea[25].x, battleArea[25].centerY(),
							6, 0xffffff);
				}
			} else {
				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[2],
						battleArea[24].x, battleArea[24].centerY(),
						6, 0xdddddd);
				// Indexing by user_force requires it to be 0, 1 or 2. The ratio is clamped to
				// 0.35..0.7, so the shown power is battle_base_value * (rank + 30) * ratio.
				// Example: rank 10 with ratio 0.2 shows base * 40 * 0.35 = 14 * base.
				float ratio = ratios[client.user.user_force];
				if (ratio < 0.35f) {
					ratio = 0.35f;
				} else if (ratio > 0.7f) {
					ratio = 0.7f;
				}
				// 你的部队战力
				LSDefenseGame.instance.font.drawString(g, "" + Tool.scaleNum(1,
						(float) (client.values.getDoubleValue("battle_base_value")
								* (client.user.user_m_rank + 30) * ratio)),
						battleArea[24].right(), battleArea[24].centerY() + 20,
						10, 0xffffff);
				// 胜利奖励
				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[3],
						battleArea[25].x, battleArea[25].centerY(),
						6, 0xdddddd);
				for (int i = 0; i < 3; i++) {
					battle.getFrame(i + 14).paintFrame(g, battleArea[i + 26].x + 10,
							battleArea[i + 26].centerY());
				}
				battle.getFrame(client.user.user_force + 7).paintFrame(g,
						battleArea[29].x + 10, battleArea[29].centerY(), 0, false, 0.5f, 0.5f);
				// Rewards are recomputed on every frame from the current honor and server values.
				// A negative result, from honor below -1000 with a positive factor, is floored at
				// 0.
				battleCreditReward.setValue((float) ((client.user.user_honor.getValue()
						+ 1000) * client.values.getDoubleValue("honor_credits_value")));
				if (battleCreditReward.getValue() < 0) {
					battleCreditReward.setValue(0);
				}
				battleCrystalReward.setValue((float) ((client.user.user_honor.getValue()
						+ 1000) * client.values.getDoubleValue("honor_crsytal_value")));
				if (battleCrystalReward.getValue() < 0) {
					battleCrystalReward.setValue(0);
				}
				// Reset each frame, so the honor reward always shows 20.
				battleHonorReward = 20;
				// Example: rank 20 with force_add_base missing (default 1) gives 30 * 0.1 = 3.0.
				battlePowerReward.setValue((client.user.user_m_rank + 10) * 0.1f
						* client.values.getFloatValue("force_add_base", 1f));
				LSDefenseGame.instance.font.drawString(g, "+" + Tool.scaleNum(1,
						battleCreditReward.getValue()), battleArea[26].x + 30,
						battleArea[26].centerY(), 6, 0x00ff00);
				LSDefenseGame.instance.font.drawString(g, "+" + Tool.scaleNum(1,
						battleCrystalReward.getValue()), battleArea[27].x + 30,
						battleArea[27].centerY(), 6, 0x00ff00);
				LSDefenseGame.instance.font.drawString(g, "+" + battleHonorReward,
						battleArea[28].x + 30, battleArea[28].centerY(),
						6, 0x00ff00);
				LSDefenseGame.instance.font.drawString(g, "+" + Tool.scaleNum(1,
						battlePowerReward.getValue()), battleArea[29].x + 30,
						battleArea[29].centerY(), 6, 0x00ff00);
			}
			g.setColor(0xffffff);
		} else {
			g.translate((int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]), 0);
			// 血条背景板
			battle.getFrame(6).paintFrame(g, Global.halfScrW, Global.halfScrH);
			// 血条0背景板
			battle.getFrame(0).paintNinePatch(g, battleArea[17].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[17].centerY(), battleArea[17].width, battleArea[17].height, 30,
					30);
			// 血条1背景板
			battle.getFrame(2).paintNinePatch(g, battleArea[15].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[15].centerY(), battleArea[15].width, battleArea[15].height, 10,
					10);

		}
		// Both branches above translate by the same amount exactly once, so this single undo
		// restores the origin. Any new branch must also translate once, or later drawing shifts.
		g.translate(-(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]), 0);

		// The bottom bar and everything drawn after this slides vertically, while the map slides
		// horizontally.
		battle.getFrame(1).paintNinePatch(g, battleArea[18].centerX(),
				battleArea[18].centerY()
						+ battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				battleArea[18].width, battleArea[18].height, 50, 30);
		battle.getFrame(2).paintNinePatch(g, battleArea[19].centerX(),
				battleArea[19].centerY()
						+ battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				battleArea[19].width, battleArea[19].height, 10, 10);

		battle.getFrame(19).paintFrame(g, battleArea[30].centerX() - 5,
				battleArea[30].centerY() + 3 + (battleOffset[battleOffsetIndex] * battleOffsetScale[2]));

		ladder.getFrame(6).paintNinePatch(g, battleArea[31].centerX(),
				battleArea[31].centerY()
						+ battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				battleArea[31].width, battleArea[31].height - 6, ladder0Pressed == true ? 0.9f : 1.0f, 10,
				10);
		LSDefenseGame.instance.font.setSize(16);
		// The scale is set on the shared font, so it carries over to every later string until it
		// is changed again.
		LSDefenseGame.instance.font.setScale(ladder0Pressed == true ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[9], battleArea[31].centerX(),
				battleArea[31].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2], 3, 0xffff00);

		// Five slots: the first activeSumBattle are drawn filled and the rest empty. Values above
		// 5 still show only five.
		for (int i = 0; i < 5; i++) {
			if (i < client.user.activeSumBattle) {
				battle.getFrame(10).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
			} else {
				battle.getFrame(11).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
			}
		}

		battle.getFrame(12).paintFrame(g, battleArea[7].centerX(),
				battleArea[7].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2]);

		for (int i = 0; i < 3; i++) {
			battle.getFrame(i + 7).paintFrame(g, battleArea[i + 8].centerX(),
					battleArea[i + 8].centerY()
							+ battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
		}
		battle.getFrame(13).paintFrame(g, battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
		LSDefenseGame.instance.font.setSize(14);
		LSDefenseGame.instance.font.drawBorderedString(g,
				getTime(client.user.activeTimeBattle), battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2], 3, 0, 0xffffff);

		battle.getFrame(3).paintFrame(g, battleArea[0].centerX(),
				battleArea[0].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				0, false, backSelected ? 0.9f : 1f, backSelected ? 0.9f : 1f);
		battle.getFrame(4).paintFrame(g, battleArea[1].centerX(),
				battleArea[1].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				0, false, challengeSelected ? 0.9f : 1f, challengeSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.setScale(challengeSelected == true ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.challenge, battleArea[1].centerX(),
				battleArea[1].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2], 3, 0xffff00);

	}
}
