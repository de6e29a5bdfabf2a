package com.brivavan.littlecommander2;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import com.brivavan.littlecommander2.tower.T08_MachineGunTurret;
import com.brivavan.littlecommander2.tower.T12_EnhanceTurret;

public class LSDefenseMapManager extends MapManager {

	public Playerr control;
	public BaseTurret selectedTurret;
	public boolean showSelectedTowerInfo;
	private int showSelectedTowerStep;
	public CollisionArea[] towerDescriptArea;

	public float moneyGiveBackPercent = 0;

	/**
	 * Bar lengths in percent of the bar width, indexed by towerId (19 entries). Entries for towers
	 * 1, 4, 8, 9, 11, 12 and 13 are overwritten while their panel is drawn. The new values stay
	 * for later frames and for every turret with the same towerId.
	 */
	public int[] towerAttPct = { 10, 10, 30, 20, 0, 70, 70, 60, 20, 30, 50,
			30, 0, 70, 90, 100, 80, 90, 100 };
	public int[] towerSpeedPct = { 90, 100, 60, 100, 100, 80, 40, 30, 80, 60,
			20, 50, 60, 50, 30, 10, 100, 80, 60 };
	public int[] towerRangePct = { 30, 30, 50, 20, 50, 60, 60, 50, 50, 40, 40,
			50, 50, 50, 70, 90, 70, 80, 90 };

	/**
	 * Slide offsets, one per step. Offsets are subtracted from x, so -250 puts the panel 250
	 * pixels right of its final place. It then passes the final place by 30, 20 and 10 and settles
	 * at 0 on the last step, 8 steps after showing starts.
	 */
	private int[] showSelectedTowerOffset = { -250, -200, -150, -100, -50, 30,
			20, 10, 0 };

	/**
	 * Draws the info panel for selectedTurret: stat bars, AI buttons, attack-mode labels, tower
	 * picture and name, all shifted left by the current slide offset. Each call advances the slide
	 * animation by one step, so it is meant to be called once per frame while a turret is
	 * selected.
	 */
	private void drawTowerDetails(Graphics g) {
		// Returning here also freezes the slide step, so the animation does not advance for a
		// turret without an animation.
		if (selectedTurret.anim == null) {
			return;
		}
		if (showSelectedTowerInfo) {
			// Step is kept within 0 to length - 1. Showing plays the table forward and hiding
			// plays it back, so the panel slides out the same path it came in.
			if (showSelectedTowerStep < showSelectedTowerOffset.length - 1) {
				showSelectedTowerStep++;
			}
		} else {
			if (showSelectedTowerStep > 0) {
				showSelectedTowerStep--;
			}
		}
		int selectedTOffset = showSelectedTowerOffset[showSelectedTowerStep];
		int towerId = selectedTurret.towerId;
		control.getFrame(14).paintFrame(g,
				Global.halfScrW - selectedTOffset, Global.halfScrH);
		TowerDef.TowerBean towerInfo = TowerDef.datas[towerId];
		String towerName = Lan.towerName[towerId];
		// draw dmg rate speed avatar note
		// dmg bar

		g.setClipF(towerDescriptArea[1].x - selectedTOffset,
				towerDescriptArea[1].y, towerDescriptArea[1].width
						* towerAttPct[towerId] / 100.0f,
				towerDescriptArea[1].height);
		control.getFrame(16).paintFrame(
				g,
				towerDescriptArea[1].centerX() - selectedTOffset,
				towerDescriptArea[1].centerY());

		// speed bar
		g.setClipF(towerDescriptArea[2].x - selectedTOffset,
				towerDescriptArea[2].y, towerDescriptArea[1].width
						* towerSpeedPct[towerId] / 100.0f,
				towerDescriptArea[1].height);
		control.getFrame(16).paintFrame(
				g,
				towerDescriptArea[2].centerX() - selectedTOffset,
				towerDescriptArea[2].centerY());

		// range bar
		g.setClipF(towerDescriptArea[3].x - selectedTOffset,
				towerDescriptArea[3].y, towerDescriptArea[1].width
						* towerRangePct[towerId] / 100.0f,
				towerDescriptArea[1].height);
		control.getFrame(16).paintFrame(
				g,
				towerDescriptArea[3].centerX() - selectedTOffset,
				towerDescriptArea[3].centerY());

		// Must come before the AI and mode frames, or they would be cut to the last bar's clip.
		g.resetClip();
		// ai
		for (int ai = 4; ai < 8; ai++) {
			// aiType 0 to 3 maps to areas 4 to 7. Frame 17 marks the chosen AI and frame 18 the
			// others.
			if (selectedTurret.aiType + 4 == ai) {
				control.getFrame(17).paintFrame(
						g,
						towerDescriptArea[ai].centerX() - selectedTOffset,
						towerDescriptArea[ai].centerY());
			} else {
				control.getFrame(18).paintFrame(
						g,
						towerDescriptArea[ai].centerX() - selectedTOffset,
						towerDescriptArea[ai].centerY());
			}
		}
		// draw mode
		if (selectedTurret.attMode == 0) {
			control.getFrame(19).paintFrame(g,
					towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY());
		} else if (selectedTurret.attMode == 1) {
			control.getFrame(20).paintFrame(g,
					towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY());
		}
		if (selectedTurret.bean.area == 1) {
			// Frame 3 is used, or 18 when the turret rotates. Area 2 towers are drawn at half
			// scale, placed 20 pixels above the bottom of area 0.
			selectedTurret.anim.getFrame((selectedTurret.needRotate ? 15 : 0) + 3).paintFrame(g,
					towerDescriptArea[0].centerX() - selectedTOffset,
					towerDescriptArea[0].bottom() - 20);
		} else if (selectedTurret.bean.area == 2) {
			selectedTurret.anim.getFrame((selectedTurret.needRotate ? 15 : 0) + 3).paintFrame(g,
					towerDescriptArea[0].centerX() - selectedTOffset,
					towerDescriptArea[0].bottom() - 20, 0, true, 0.5f, 0.5f);
		}
		LSDefenseGame.instance.font.setSize(15);
		LSDefenseGame.instance.font
				.drawString(g, towerName, towerDescriptArea[10].x
						- selectedTOffset, towerDescriptArea[10].y, 0
						| Graphics.LEFT | Graphics.TOP, 0xdddddd);

		// damage text
		if (selectedTurret.towerId == 1) {
			LSDefenseGame.instance.font.setSize(13);
			LSDefenseGame.instance.font.drawString(g, Lan.damage,
					towerDescriptArea[1].x - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.slowEffect,
					towerDescriptArea[2].x - selectedTOffset,
					towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range,
					towerDescriptArea[3].x - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxAtt(selectedTurret.level),
					towerDescriptArea[1].x + 110 - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, "" + Tool.scaleNum(1,
					selectedTurret.getSlowEff(selectedTurret.level) * 100.0f)
					+ "%", towerDescriptArea[2].x + 110 - selectedTOffset, towerDescriptArea[2].y
					- 3, 0 | Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxSight(selectedTurret.level),
					towerDescriptArea[3].x + 110 - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			// Slow effect is a fraction, so 0.35 becomes a 35% speed bar. The text above shows it
			// to one decimal.
			towerSpeedPct[towerId] = (int) (selectedTurret.getSlowEff(selectedTurret.level) * 100);
		} else if (selectedTurret.towerId == 4) {
			LSDefenseGame.instance.font.setSize(13);
			LSDefenseGame.instance.font.drawString(g, Lan.effectSum,
					towerDescriptArea[1].x - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.speed,
					towerDescriptArea[2].x - selectedTOffset,
					towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range,
					towerDescriptArea[3].x - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, ""
					+ ((T04_RadarTurret) selectedTurret).getEffectTurretSum(),
					towerDescriptArea[1].x + 110 - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
					selectedTurret.getAttSpeed(selectedTurret.level))
					+ "/s", towerDescriptArea[2].x + 110 - selectedTOffset, towerDescriptArea[2].y
					- 3, 0 | Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxSight(selectedTurret.level),
					towerDescriptArea[3].x + 110 - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			// Each affected turret adds 10% to the bar, so 3 turrets fill 30%.
			towerAttPct[towerId] = ((T04_RadarTurret) selectedTurret)
					.getEffectTurretSum() * 10;
		} else if (selectedTurret.towerId == 8 && !selectedTurret.isNormalMode()) {
			// Set before the text so the printed percent and the table value match this frame.
			towerAttPct[towerId] = ((T08_MachineGunTurret) selectedTurret)
					.getHeadshotPercent();
			LSDefenseGame.instance.font.setSize(13);
			LSDefenseGame.instance.font.drawString(g, Lan.headshot,
					towerDescriptArea[1].x - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.speed,
					towerDescriptArea[2].x - selectedTOffset,
					towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range,
					towerDescriptArea[3].x - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);

			LSDefenseGame.instance.font.drawString(g, towerAttPct[towerId] + "%",
					towerDescriptArea[1].x + 110 - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
					selectedTurret.getAttSpeed(selectedTurret.level))
					+ "/s", towerDescriptArea[2].x + 110 - selectedTOffset, towerDescriptArea[2].y
					- 3, 0 | Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxSight(selectedTurret.level),
					towerDescriptArea[3].x + 110 - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
		} else if (selectedTurret.towerId == 9) {
			if (selectedTurret.isNormalMode()) {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage,
						towerDescriptArea[1].x - selectedTOffset,
						towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.speed,
						towerDescriptArea[2].x - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range,
						towerDescriptArea[3].x - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);

				LSDefenseGame.instance.font.drawString(
						g,
						""	+ selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - selectedTOffset,
						towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
						| Graphics.BOTTOM, 0xffffff);
				if (selectedTurret.isNormalMode()) {
					LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
							selectedTurret.getAttSpeed(selectedTurret.level))
							+ "/s", towerDescriptArea[2].x + 110 - selectedTOffset,
							towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, "DOT",
							towerDescriptArea[2].x + 110 - selectedTOffset,
							towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
									| Graphics.BOTTOM, 0xffffff);
				}
				LSDefenseGame.instance.font.drawString(g, ""
						+ selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				if (selectedTurret.isNormalMode()) {
					// Fixed bar lengths, 50 in normal mode and 100 otherwise, used in place of the
					// table value.
					towerSpeedPct[towerId] =50;
				} else  {
					towerSpeedPct[towerId] = 100;
				}
				
			} else {
				LSDefenseGame.instance.font.setSize(13);
				LSDefenseGame.instance.font.drawString(g, Lan.damage,
						towerDescriptArea[1].x - selectedTOffset,
						towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.slowEffect,
						towerDescriptArea[2].x - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range,
						towerDescriptArea[3].x - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(
						g,
						""	+ selectedTurret.getMaxAtt(selectedTurret.level),
						towerDescriptArea[1].x + 110 - selectedTOffset,
						towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getSlowEff(selectedTurret.level) * 100.0f)
						+ "%", towerDescriptArea[2].x + 110 - selectedTOffset, towerDescriptArea[2].y
						- 3, 0 | Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						""	+ selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				// Same slow-effect-to-percent rule as tower 1.
				towerSpeedPct[towerId] = (int) (selectedTurret.getSlowEff(selectedTurret.level) * 100);
			}

		} else if (selectedTurret.towerId == 11) {
			LSDefenseGame.instance.font.setSize(13);
			LSDefenseGame.instance.font.drawString(g, Lan.damage,
					towerDescriptArea[1].x - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.speed,
					towerDescriptArea[2].x - selectedTOffset,
					towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range,
					towerDescriptArea[3].x - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);

			LSDefenseGame.instance.font.drawString(
					g,
					""	+ selectedTurret.getMaxAtt(selectedTurret.level),
					towerDescriptArea[1].x + 110 - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
					| Graphics.BOTTOM, 0xffffff);
			if (selectedTurret.isNormalMode()) {
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawString(g, "DOT",
						towerDescriptArea[2].x + 110 - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			}
			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxSight(selectedTurret.level),
					towerDescriptArea[3].x + 110 - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			if (selectedTurret.isNormalMode()) {
				towerSpeedPct[towerId] = 50;
			} else {
				towerSpeedPct[towerId] = 100;
			}
		} else if (selectedTurret.towerId == 12) {
			LSDefenseGame.instance.font.setSize(13);
			if (selectedTurret.isNormalMode()) {
				LSDefenseGame.instance.font.drawString(g,  Lan.effectSum,
						towerDescriptArea[1].x - selectedTOffset,
						towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g,  Lan.enhance[0],
						towerDescriptArea[2].x - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.range,
						towerDescriptArea[3].x - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
			} else {
				LSDefenseGame.instance.font.drawString(g, Lan.enhance[1],
						towerDescriptArea[2].x - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
				LSDefenseGame.instance.font.drawString(g, Lan.enhance[2],
						towerDescriptArea[3].x - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xdddddd);
			}
			if (selectedTurret.isNormalMode()) {
				LSDefenseGame.instance.font.drawString(g, ""
						+  ((T12_EnhanceTurret) selectedTurret).getEffectTurretSum(),
						towerDescriptArea[1].x + 110 - selectedTOffset,
						towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, ""
						+ ((T12_EnhanceTurret) selectedTurret).getMaxAtt(selectedTurret.level)+ "%",
						towerDescriptArea[2].x + 110 - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, ""
						+ selectedTurret.getMaxSight(selectedTurret.level),
						towerDescriptArea[3].x + 110 - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			} else {
				// The displayed value is the maximum attack divided by 3 with integer division,
				// matching the speed bar value computed below.
				LSDefenseGame.instance.font.drawString(g, ""
						+ selectedTurret.getMaxAtt(selectedTurret.level)/3 ,
						towerDescriptArea[2].x + 110 - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, ""
						+  ((T12_EnhanceTurret) selectedTurret).allMoney,
						towerDescriptArea[3].x + 110 - selectedTOffset,
						towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			}
			if (selectedTurret.isNormalMode()) {
				towerSpeedPct[towerId] = 50;
			} else {
				// Integer division comes first, so getMaxAtt 45 gives 45 / 3 * 2 = 30, and 44
				// gives 28.
				towerSpeedPct[towerId] = ((T12_EnhanceTurret) selectedTurret).getMaxAtt(selectedTurret.level) / 3 * 2;
				// allMoney is compared with the total spent on this turret, after the give-back
				// share, to size the range and attack bars.
				int rate = ((T12_EnhanceTurret) selectedTurret).allMoney;
				// total money spent on building and upgrading, after the give-back share
				int all = Math.round(selectedTurret.bean.buildMoney * (1.0f - moneyGiveBackPercent));
				// Adds one upgrade cost per level reached. money[i] must have at least level
				// entries.
				for (int i = 0; i < selectedTurret.level; i++) {
					all += Math.round(selectedTurret.bean.money[i] * (1.0f - moneyGiveBackPercent));
				}
				// Worked example: buildMoney 100, money[0] 50, level 1, give-back 0.25 gives all =
				// 75 + 38 = 113 (37.5 rounds up). With allMoney 300, 300 * 100 / 113 = 265, and
				// the loop leaves range at 65 and attack at 20. So each full 100% wraps the range
				// bar and adds 10 to the attack bar.
				towerAttPct[towerId] = 0;
				towerRangePct[towerId] = rate * 100 / all;
				while (towerRangePct[towerId] > 100) {
					towerRangePct[towerId] -= 100;
					towerAttPct[towerId] += 10;
				}
			}
		} else if (selectedTurret.towerId == 13) {
			LSDefenseGame.instance.font.setSize(13);
			LSDefenseGame.instance.font.drawString(g, Lan.damage,
					towerDescriptArea[1].x - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.speed,
					towerDescriptArea[2].x - selectedTOffset,
					towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range,
					towerDescriptArea[3].x - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);

			LSDefenseGame.instance.font.drawString(
					g,
					"" + selectedTurret.getMaxAtt(selectedTurret.level),
					towerDescriptArea[1].x + 110 - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
					selectedTurret.getAttSpeed(selectedTurret.level))
					+ "/s", towerDescriptArea[2].x + 110 - selectedTOffset, towerDescriptArea[2].y
					- 3, 0 | Graphics.LEFT | Graphics.BOTTOM, 0xffffff);
			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxSight(selectedTurret.level),
					towerDescriptArea[3].x + 110 - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			// Tower 13 uses fixed bar lengths per mode in place of the table defaults.
			if (selectedTurret.isNormalMode()) {
				towerAttPct[towerId] = 40;
				towerSpeedPct[towerId] = 30;
			} else {
				towerAttPct[towerId] = 70;
				towerSpeedPct[towerId] = 80;
			}
		} else {
			LSDefenseGame.instance.font.setSize(13);
			LSDefenseGame.instance.font.drawString(g, Lan.damage,
					towerDescriptArea[1].x - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.speed,
					towerDescriptArea[2].x - selectedTOffset,
					towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range,
					towerDescriptArea[3].x - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xdddddd);

			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxAtt(selectedTurret.level),
					towerDescriptArea[1].x + 110 - selectedTOffset,
					towerDescriptArea[1].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
			// Attack speeds of 30 or more per second are shown as "DOT" in place of a rate.
			if (selectedTurret.getAttSpeed(selectedTurret.level) < 30) {
				LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1,
						selectedTurret.getAttSpeed(selectedTurret.level))
						+ "/s", towerDescriptArea[2].x + 110 - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			} else {
				LSDefenseGame.instance.font.drawString(g, "DOT",
						towerDescriptArea[2].x + 110 - selectedTOffset,
						towerDescriptArea[2].y - 3, 0 | Graphics.LEFT
								| Graphics.BOTTOM, 0xffffff);
			}
			LSDefenseGame.instance.font.drawString(g, ""
					+ selectedTurret.getMaxSight(selectedTurret.level),
					towerDescriptArea[3].x + 110 - selectedTOffset,
					towerDescriptArea[3].y - 3, 0 | Graphics.LEFT
							| Graphics.BOTTOM, 0xffffff);
		}
		// draw ai and mode text
		LSDefenseGame.instance.font.setSize(14);
		// Same area mapping as the AI frames. The chosen AI label is white and the rest are
		// yellow.
		for (int ai = 4; ai < 8; ai++) {
			if (selectedTurret.aiType + 4 == ai) {
				LSDefenseGame.instance.font.drawString(g, Lan.towerAI[ai-4], towerDescriptArea[ai].centerX() - selectedTOffset,
						towerDescriptArea[ai].centerY(), 0 | Graphics.HCENTER
						| Graphics.VCENTER, 0xffffff);	
			} else {
				LSDefenseGame.instance.font.drawString(g, Lan.towerAI[ai-4], towerDescriptArea[ai].centerX() - selectedTOffset,
						towerDescriptArea[ai].centerY(), 0 | Graphics.HCENTER
						| Graphics.VCENTER, 0xffff00);
			}
		}
		LSDefenseGame.instance.font.setSize(18);
		// The active mode's label is drawn bordered at full height, and the other mode's label at
		// 0.7 vertical scale. Mode 0's label sits a fifth of the area height above centre and mode
		// 1's below, whichever is active.
		if (selectedTurret.attMode == 0) {
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					Lan.towerMode[selectedTurret.towerId][0], towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY()
							- towerDescriptArea[8].height / 5.0f, 0
							| Graphics.HCENTER | Graphics.VCENTER,0x22ffffff & 0xffffffff,0xffff00);
			// The scale set here is not reset in this method.
			LSDefenseGame.instance.font.setScale(1f, .7f);
			LSDefenseGame.instance.font.drawString(
					g,
					Lan.towerMode[selectedTurret.towerId][1],
					towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY()
							+ towerDescriptArea[8].height / 5.0f, 0
							| Graphics.HCENTER | Graphics.VCENTER, 0xbbf3f786 & 0xffffffff);
		} else if (selectedTurret.attMode == 1) {
			LSDefenseGame.instance.font
					.drawBorderedStringRGBA(
							g,
							Lan.towerMode[selectedTurret.towerId][1],
							towerDescriptArea[8].centerX() - selectedTOffset,
							towerDescriptArea[8].centerY()
									+ towerDescriptArea[8].height / 5.0f, 0
									| Graphics.HCENTER | Graphics.VCENTER,0x22ffffff & 0xffffffff,0xffff00);
			LSDefenseGame.instance.font.setScale(1f, .7f);
			LSDefenseGame.instance.font.drawString(g,
					Lan.towerMode[selectedTurret.towerId][0],
					towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY()
							- towerDescriptArea[8].height / 5.0f, 0
							| Graphics.HCENTER | Graphics.VCENTER, 0xbbf3f786 & 0xffffffff);
		}
	}

}
