package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2Item;

public class LSDefenseCover extends BaseSystem {
	public static LSDefenseCover instance;

	public Playerr lab;
	public Playerr towerModules;

	public int state = 0;

	public LSClient client;
	public int selectedModuleType;
	public int assemblyTower;

	public CollisionArea[] labControlArea;
	public CollisionArea[] labListArea;

	/**
	 * One row of the lab list for a TowerModule. It draws the icon, the buy or owned button, the
	 * name and count, one bar per non-zero stat, and the tech pips.
	 */
	class LabItem extends LC2Item {
		public TowerModule module;
		private boolean btnSelected;
		private boolean itemSelected;

		@Override
		public void drawItem(Graphics g, final float x, final float y) {
			// While the button is held it is drawn at 0.92 scale, its price font at 0.9, and the
			// price text 2 px higher.
			float spr = btnSelected ? 0.92f : 1;

			int uType = module.id;
			// This is -1 when no module type is selected. Otherwise it is the module id fitted in
			// that slot of the tower being assembled. It is the baseline for every "+/-"
			// difference below.
			int inUseId = selectedModuleType == -1 ? -1 : client.user.towerConfigs[assemblyTower].modules[selectedModuleType];
			ModuleBeans.ModuleBean bean = module.moduleBean;
			lab.getFrame(7).paintFrame(g, x + 45, y + 45);

			CollisionArea[] arr = labListArea;
			float moduleImgX = arr[0].centerX();
			// Ids whose value mod 20 is 10 to 19 get a second, yellow-tinted pass over the icon.
			// For example, 13 is tinted and 25 is not. The colour and filter are reset afterwards
			// so later frames draw untinted.
			if (uType % 20 < 10) {
				towerModules.getFrame(uType).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
			} else {
				towerModules.getFrame(uType).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
				g.setColor(1, 1, 0, 0.75f);
				g.setFilter(true);
				towerModules.getFrame(uType).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}

			lab.getFrame(6).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
			if (client.user.towerConfigs[assemblyTower].level < id) {
				lab.getFrame(40).paintFrame(g, arr[1].centerX() + (x + 45) - Global.halfScrW, y + 45, 0, false, 1, 1);
			} else {
				// Frame 34 is used when at least one is owned. Otherwise it is 41 for coinType 0
				// and 35 for other coin types, and the price is printed only in that unowned case.
				lab.getFrame(module.sum.getValue() <= 0 ? (module.moduleBean.coinType == 0 ? 41 : 35) : 34)
						.paintFrame(g, x + 45 + arr[1].centerX() - Global.halfScrW, y + 45, 0, false, spr, spr);
				if (module.sum.getValue() <= 0) {
					LSDefenseGame.instance.font.setSize(14);
					LSDefenseGame.instance.font.setScale(btnSelected ? 0.9f : 1.0f);
					if (module.moduleBean.coinType == 0) {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + bean.price.getValue(), x + 45 + arr[1].centerX() - Global.halfScrW, (btnSelected ? -2 : 0) + (y + 63), 3, 0, 0x00ff00);
					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + bean.price.getValue(), x + 45 + arr[1].centerX() - Global.halfScrW, (btnSelected ? -2 : 0) + (y + 63), 3, 0xff0000, 0xffff00);
					}
				}
			}
			LSDefenseGame.instance.font.setSize(15);
			// The name turns green and gets the in-use suffix when this module is the one fitted
			// in the selected slot.
			LSDefenseGame.instance.font.drawString(g, Lan.moduleName[bean.id] + (inUseId == uType ? Lan.inUse : ""), x + 45 + arr[2].x - Global.halfScrW, y + 45 + arr[2].centerY() - Global.halfScrH, 6, inUseId == uType ? 0x00ff00 : 0xffff00);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "x " + module.sum, x + 20 + arr[5].x - Global.halfScrW, y + 45 + arr[5].centerY() - Global.halfScrH, 10, 0x44000000, 0xffffff);
			LSDefenseGame.instance.font.setSize(12);
			int bar_w = lab.getFrame(8).modules[0].width;
			// Stat rows start at labListArea[3]. Each shown stat pushes the next one down a row.
			int baseRow = 3;
			if (bean.att != 0) {// 攻击
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[0], x + 45 + arr[3].x - Global.halfScrW, y + 45 + arr[3].centerY()
						- Global.halfScrH, 6, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) bean.att + "%", x + 50 + bar_w + 45 + arr[3].x - Global.halfScrW, y + 45
						+ arr[3].centerY() - Global.halfScrH, 6, 0xffffff);
				// With no slot selected the baseline is 0, so the difference equals the stat
				// itself.
				float baseAtt = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].att;
				float upAtt = bean.att;
				if (upAtt != baseAtt) {
					LSDefenseGame.instance.font.drawString(g, (upAtt > baseAtt ? "+" : "") + (int) (upAtt - baseAtt) + "%", x + 50 + bar_w + 85
							+ arr[3].x - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH, 6, upAtt
							> baseAtt ? 0x11ff11 : 0xff1111);
				}
				// A 40% stat fills the whole bar (2.5 * 0.4 = 1.0), and 20% fills half. Positive
				// values are clamped to at least 0.05 so a tiny bonus still shows a sliver.
				float dest_w = 2.5f * (upAtt / 100f);
				if (dest_w > 0) {
					lab.getFrame(9).paintFrame(g, x + 45 + arr[3].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH);

					g.clipRectF(x + 45 + arr[3].x + 50 - Global.halfScrW, y + 45 + arr[3].y - Global.halfScrH, (dest_w < 0.05f ? 0.05f : dest_w) * bar_w,
							arr[3].height);
					lab.getFrame(8).paintFrame(g, x + 45 + arr[3].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH);
					// This puts the clip back to the list area, so later drawing is not confined
					// to this bar.
					g.setClipF(labControlArea[3]);
				} else {
					// Negative stats shrink frame 9 instead. For example, -20% gives -0.5 + 1 =
					// 0.5 width. -40% or lower is held at 0.1. Results between 0.9 and 1 (about
					// -2%) are capped at 0.9 so the loss stays visible.
					if (dest_w + 1 < 0.1f) {
						dest_w = 0.1f;
					} else {
						dest_w = dest_w + 1;
					}
					if (dest_w < 1 && dest_w > 0.9f) {
						dest_w = 0.9f;
					}
					g.clipRectF(x + 45 + arr[3].x + 50 - Global.halfScrW, y + 45 + arr[3].y - Global.halfScrH, dest_w * bar_w, arr[3].height);
					lab.getFrame(9).paintFrame(g, x + 45 + arr[3].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				baseRow++;
			}
			if (bean.range != 0) {// 距离
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[1], x + 45 + arr[baseRow].x - Global.halfScrW, y + 45
						+ arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) bean.range + "%", x + 50 + bar_w + 45 + arr[baseRow].x - Global.halfScrW, y
						+ 45 + arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				float baseRange = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].range;
				float upRange = bean.range;
				if (upRange != baseRange) {
					LSDefenseGame.instance.font.drawString(g, (upRange > baseRange ? "+" : "") + (int) (upRange - baseRange) + "%", x + 50
							+ bar_w + 85 + arr[baseRow].x - Global.halfScrW, y + 45 + arr[baseRow].centerY() - Global.halfScrH, 6, upRange
							> baseRange ? 0x11ff11 : 0xff1111);
				}
				float dest_w = 2.5f * (upRange / 100f);
				if (dest_w > 0) {
					lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);

					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH,
							(dest_w < 0.05f ? 0.05f : dest_w) * bar_w, arr[baseRow].height);
					lab.getFrame(8).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					if (dest_w + 1 < 0.1f) {
						dest_w = 0.1f;
					} else {
						dest_w = dest_w + 1;
					}
					if (dest_w < 1 && dest_w > 0.9f) {
						dest_w = 0.9f;
					}
					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH, dest_w * bar_w,
							arr[baseRow].height);
					lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				baseRow++;
			}
			// The speed row is never shown for tower configs 4 and 12. It does not advance
			// baseRow.
			if (bean.speed != 0 && assemblyTower != 4 && assemblyTower != 12) {// 速度

				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[2], x + 45 + arr[baseRow].x - Global.halfScrW, y + 45
						+ arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) bean.speed + "%", x + 50 + bar_w + 45 + arr[baseRow].x - Global.halfScrW, y
						+ 45 + arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				float baseSpeed = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].speed;
				float upSpeed = bean.speed;
				if (upSpeed != baseSpeed) {
					LSDefenseGame.instance.font.drawString(g, (upSpeed > baseSpeed ? "+" : "") + (int) (upSpeed - baseSpeed) + "%", x
							+ 50 + bar_w + 85 + arr[baseRow].x - Global.halfScrW, y + 45 + arr[baseRow].centerY() - Global.halfScrH, 6,
							upSpeed > baseSpeed ? 0x11ff11 : 0xff1111);
				}
				lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
						- Global.halfScrH);
				float dest_w = 2.5f * (upSpeed / 100f);
				if (dest_w > 0) {
					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH,
							(dest_w < 0.05f ? 0.05f : dest_w) * bar_w, arr[baseRow].height);
					lab.getFrame(8).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					if (dest_w + 1 < 0.1f) {
						dest_w = 0.1f;
					} else {
						dest_w = dest_w + 1;
					}
					if (dest_w < 1 && dest_w > 0.9f) {
						dest_w = 0.9f;
					}
					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH, dest_w * bar_w,
							arr[baseRow].height);
					lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
			}
			LSDefenseGame.instance.font.setSize(12);

			int inUseTech = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].tech;

			// The tech cost shows as 1 to 10 pips of nowTech / 2. For example, tech 7 gives 3
			// pips, 0 or 1 gives 1 pip, and 25 gives 10.
			int nowTech = Math.abs(bean.tech);
			LSDefenseGame.instance.font.drawString(g, Lan.labAttr[3], x + 45 + arr[5].x - Global.halfScrW, y + 45 + arr[5].centerY()
					- Global.halfScrH, 6, 0xffffff);
			for (int i = 0; i < 10; i++) {
				lab.getFrame(10).paintFrame(g, x + 45 + arr[5].x + 50 + 4 + 8 * i - Global.halfScrW, y + 45 + arr[5].centerY() - Global.halfScrH);
				int terms = nowTech / 2;
				if (terms < 1) {
					terms = 1;
				} else if (terms > 10) {
					terms = 10;
				}
				if (i < terms) {
					lab.getFrame(11).paintFrame(g, x + 45 + arr[5].x + 50 + 4 + 8 * i - Global.halfScrW, y + 45 + arr[5].centerY() - Global.halfScrH);
				}
			}

			// The budget is DEF_MAX_TECH plus 2 per used commander star. Fitted modules of type 6
			// or 7 lower the budget by their tech instead of adding to the used total. Empty slots
			// (-1) are skipped.
			int allowTech = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
			int allTechs = 0;
			for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
				int toolsId = client.user.towerConfigs[assemblyTower].modules[i];
				if (toolsId != -1) {
					if (client.user.modules[toolsId].moduleBean.type != 6 && client.user.modules[toolsId].moduleBean.type != 7) {
						allTechs += client.user.modules[toolsId].moduleBean.tech;
					} else {
						allowTech -= client.user.modules[toolsId].moduleBean.tech;
					}
				}
			}
			// The cost is green if swapping the fitted module for this one stays within budget, or
			// always when slot type 6 is selected. For example, 10 used - 3 fitted + 5 new = 12,
			// which is green at a budget of 12.
			if (selectedModuleType == 6 || allTechs - inUseTech + nowTech <= allowTech) {
				LSDefenseGame.instance.font.drawString(g, "" + nowTech, x + 50 + bar_w + 45 + arr[5].x - Global.halfScrW, y + 45
					+ arr[5].centerY() - Global.halfScrH, 6, 0x00ff00);
			} else {
				LSDefenseGame.instance.font.drawString(g, "" + nowTech, x + 50 + bar_w + 45 + arr[5].x - Global.halfScrW, y + 45
					+ arr[5].centerY() - Global.halfScrH, 6, 0xff0000);
			}

		}

		@Override
		public void pointerPressed(float x, float y) {
			// Presses count only in state 16. The rightmost 100 px of the list area press the
			// button, and the leftmost 100 px select the item.
			if (state == 16) {
				if (x > LSDefenseCover.this.labControlArea[3].right() - 100) {
					btnSelected = true;
					LSDefenseCover.playBtn();
				} else if (x < 100) {
					itemSelected = true;
					LSDefenseCover.playBtn();
				}
			}
		}

	}

}
