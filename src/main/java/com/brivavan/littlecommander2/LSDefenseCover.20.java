package com.brivavan.littlecommander2;

import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2Item;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {
	public static LSDefenseCover instance;
	/**
	 * These queues are static, so every instance shares them.
	 */
	public static Vector<Notification> notifications = new Vector<Notification>();
	public static Vector<Animation> anims = new Vector<Animation>();
	public static Vector<Notification> toasts = new Vector<Notification>();

	/**
	 * Indexed by tower id, so ids must stay below 19. Ids 0-2 cost nothing; ids 16 and up are
	 * drawn with a "$" prefix rather than as an in-game amount.
	 */
	public static final float TOWER_PRICE[] = { 0, 0, 0, 300, 600, 1000, 3000, 5000, 500, 750, 1000, 1250, 1500, 2000, 2500, 5000, 1.99f, 1.99f, 1.99f };

	/**
	 * The shown upgrade cost is (level + 1) times this entry. For example, id 3 at stored level 4
	 * costs 5 * 300 = 1500.
	 */
	public static final int LEVEL_UP_PRICE[] = { 200, 200, 300, 300, 500, 600, 700, 800, 100, 150, 200, 250, 300, 350, 400, 500, 250, 250, 250 };

	public int state = 0;
	public boolean flashLabBtn;
	public boolean[] flashTowers = new boolean[32];
	public LSClient client;
	public CollisionArea[] towerArea;
	public CollisionArea[] towerArea2;
	public CollisionArea[] towerControlArea;
	public CollisionArea[] ladderArea;
	public Playerr cover, selectTower, selectMap, ladder, lab;
	public int ladderType;
	public UserInfo selectedLadderBean;
	public boolean showInfo;
	public boolean tutShowLabButton;
	public CycleNumF labBtnFlashCycle = new CycleNumF(true, true, 0, 0, 1f, 0.02f);

	public void stepNotifications() {


		// Removing shifts later elements down, so i is stepped back to avoid skipping the next
		// one. Finished entries are dropped before logic() runs, so one that finishes during
		// logic() is removed on the following step.
		for (int i = 0; i < notifications.size(); i++) {
			Notification noti = notifications.elementAt(i);

			if (noti.finished) {
				notifications.removeElement(noti);
				i--;
				continue;
			}

			noti.logic();
		}

		for (int i = 0; i < anims.size(); i++) {
			Animation anim = anims.elementAt(i);

			if (anim.dead) {
				anims.removeElement(anim);
				i--;
				continue;
			}

			anim.logic();
		}
	}

	public void stepToasts() {


		for (int i = 0; i < toasts.size(); i++) {
			Notification noti = toasts.elementAt(i);

			if (noti.finished) {
				toasts.removeElement(noti);
				i--;
				continue;
			}

			noti.logic();
		}
	}

	/**
	 * All three tracks are stopped, whichever one is playing.
	 */
	public void stopBGM() {
		MusicPlayer.stop("force0");
		MusicPlayer.stop("force1");
		MusicPlayer.stop("force2");

	}

	public void subCredits(int value) {
		client.user.credits.subValue(value);
	}

	public void subCrystals(int value) {
		client.user.crystals.subValue(value);
	}

	class LadderItem extends LC2Item {
		public UserInfo bean;

		private boolean btnSelected;

		@Override
		public void drawItem(Graphics g, float fX, float fY) {
			// Even and odd ids alternate between frames 1 and 2.
			Frame f = LSDefenseCover.this.ladder.getFrame(id % 2 == 0 ? 1 : 2);

			f.paintFrame(g, fX, fY + 25);

			if (btnSelected) {
				g.setFilter(true);
				LSDefenseCover.this.ladder.getFrame(id % 2 == 0 ? 1 : 2).paintFrame(g, fX, fY + 25);
				g.setFilter(false);
			}

			LSDefenseGame.instance.font.setSize(16);

			// ladderArea is laid out in screen-centred coordinates. Subtracting the half screen
			// size turns it into an offset from the item origin.
			LSDefenseGame.instance.font.drawString(g, bean.user_global_rank + "", fX + LSDefenseCover.this.ladderArea[14].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);

			LSDefenseCover.this.ladder.getFrame(10 + bean.user_force).paintFrame(g, fX + LSDefenseCover.this.ladderArea[15].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 37 - Global.halfScrH);

			LSDefenseGame.instance.font.drawString(g, bean.user_nick + "", fX + LSDefenseCover.this.ladderArea[16].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);

			LSDefenseCover.this.selectMap.getFrame(11 + bean.getMRankId()).paintFrame(g, fX + LSDefenseCover.this.ladderArea[17].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 40 - Global.halfScrH, 0, false, 0.5f, 0.5f);

			if (LSDefenseCover.this.ladderType == 0 || LSDefenseCover.this.ladderType == 1) {
				// Rank 1-10 uses frame 40, 11-50 frame 39, and anything lower frame 38. Ladder
				// type 2 uses frames 7/8/9 and shows honor instead of power.
				LSDefenseCover.this.ladder.getFrame(bean.user_global_rank <= 10 ? 40 : (bean.user_global_rank <= 50 ? 39 : 38)).paintFrame(g, fX + LSDefenseCover.this.ladderArea[18].centerX() - 20 - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 38 - Global.halfScrH, 0, false, 1.0f, 1.0f);
				LSDefenseGame.instance.font.drawString(g, bean.getPowerValue() + "", fX + LSDefenseCover.this.ladderArea[18].centerX() - Global.halfScrW + 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);
			} else if (LSDefenseCover.this.ladderType == 2) {
				LSDefenseCover.this.ladder.getFrame(bean.user_global_rank <= 10 ? 7 : (bean.user_global_rank <= 50 ? 8 : 9)).paintFrame(g, fX + LSDefenseCover.this.ladderArea[18].centerX() - 20 - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 38 - Global.halfScrH, 0, false, 1.0f, 1.0f);
				LSDefenseGame.instance.font.drawString(g, bean.user_honor + "", fX + LSDefenseCover.this.ladderArea[18].centerX() - Global.halfScrW + 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);
			}

			// ladder cost
			LSDefenseGame.instance.font.drawString(g, bean.getCost() + "", fX + LSDefenseCover.this.ladderArea[19].centerX() - Global.halfScrW + 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);

			LSDefenseCover.this.ladder.getFrame(14).paintFrame(g, fX + LSDefenseCover.this.ladderArea[19].centerX() - Global.halfScrW - 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 40 - Global.halfScrH);
		}

		@Override
		public void pointerPressed(float fX, float fY) {
			// Presses only count in states 6, 15 and 25.
			if (LSDefenseCover.this.state == 6 || LSDefenseCover.this.state == 15 || LSDefenseCover.this.state == 25) {
				btnSelected = true;
				LSDefenseCover.playBtn();
			}
		}

		@Override
		public void pointerReleased(float fX, float fY, boolean isInClient) {
			if (LSDefenseCover.this.state == 6 || LSDefenseCover.this.state == 15 || LSDefenseCover.this.state == 25) {
				// Info opens only when the press and the release both land on this item.
				if (btnSelected && isInClient) {
					LSDefenseCover.this.selectedLadderBean = bean;
					LSDefenseCover.this.showInfo = true;
				}

				btnSelected = false;
			}
		}
	}

	class TowerItem extends LC2Item {
		private boolean btnSelected, btn2Selected, btn3Selected;
		private boolean towerSelected;
		public int towerLevelFlash = 0;

		@Override
		public void drawItem(Graphics g, float fX, float fY) {
			// 0.85 is the normal button scale. A pressed button shrinks to 0.79, and its price
			// text shrinks and lifts by 2 to match.
			float x = 0.85f, x2 = 0.85f;

			if (btnSelected) {
				x = 0.79f;
			}

			if (btn2Selected) {
				x2 = 0.79f;
			}

			CollisionArea[] cas = null;
			// The choice between towerArea and towerArea2 made here also positions the name and
			// description drawn after both branches.
			if (LSDefenseCover.this.client.user.towerConfigs[id].available) {
				cas = instance.towerArea;

				Frame f = LSDefenseCover.this.selectTower.getFrame(3);

				f.paintFrame(g, fX, fY + 45, 0, false, 1.0f, 0.9f);

				LSDefenseCover.this.selectTower.getAction(24).getFrame(id).paintFrame(g, LSDefenseCover.this.towerControlArea[13].x + 42, fY + 45, 0, false, 0.9f, 0.9f);

				if (id < 8) {
					LSDefenseCover.this.selectTower.getFrame(4).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
				} else {
					// Ids 8 and up get a green tint, and the colour is reset to white so later
					// draws are unaffected.
					g.setColor(0, 1, 0, 1);
					LSDefenseCover.this.selectTower.getFrame(4).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
					g.setColor(1, 1, 1, 1);
				}

				LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

				LSDefenseGame.instance.font.setSize(16);

				// each used commander star of type 2 lowers the build cost by one percent
				float reduce = instance.client.user.commanderUsedStars[2].getValue() * 0.01f;

				// For example, 5 stars give reduce 0.05, and a build cost of 200 becomes
				// round(0.95 * 200) = 190.
				int initPrice = Math.round((1 - reduce) * TowerDef.datas[id].buildMoney);
				
				LSDefenseGame.instance.font.drawString(g, initPrice + "", fX - 248, fY + 69, 3, 0xffff00);

			} else {
				cas = instance.towerArea2;

				Frame f = LSDefenseCover.this.selectTower.getFrame(38);

				f.paintFrame(g, fX, fY + 45, 0, false, 1.0f, 0.9f);

				LSDefenseCover.this.selectTower.getFrame(15).paintFrame(g, LSDefenseCover.this.towerControlArea[13].x + 42, fY + 45, 0, false, 0.9f, 0.9f);

				if (id < 8) {
					LSDefenseCover.this.selectTower.getFrame(41).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
				} else {
					// Locked ids 8-15 use lab frame 35, and ids 16 and up use lab frame 5.
					if (id < 16) {
						LSDefenseCover.this.lab.getFrame(35).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
					} else {
						LSDefenseCover.this.lab.getFrame(5).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
					}
				}
			}

			// 名字
			LSDefenseGame.instance.font.setSize(17);

			// Measured at size 17, before the font size changes below, so the level text placed
			// after the name lines up with the name exactly as it was drawn.
			float sw = LSDefenseGame.instance.font.getWidth(Lan.towerName[id]);

			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerName[id], fX + cas[2].x - Global.halfScrW, fY + 45 + cas[2].centerY() - Global.halfScrH, 6, 0xffffff, 0xff0000);

			// 描述
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerDesc[id], fX + cas[3].x - Global.halfScrW, fY + 45 + cas[3].centerY() - Global.halfScrH, 6, 0x33000000, 0xffffff);

			// 等级
			if (!LSDefenseCover.this.client.user.towerConfigs[id].available) {
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.setScale(x);

				if (id < 8) {
					LSDefenseGame.instance.font.drawString(g, TOWER_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x00ff00);
				} else {
					if (id < 16) {
						LSDefenseGame.instance.font.drawBorderedString(g, TOWER_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0xff0000, 0xffff00);
					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, "$" + TOWER_PRICE[id], LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0xff0000, 0xffff00);
					}
				}
			} else {
				// The stored level is zero-based, so it is shown as level + 1 out of 20. The
				// #rrggbb markers switch colour inside the string.
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, " #ffffff(" + Lan.towerLevel + "#00ff00" + (LSDefenseCover.this.client.user.towerConfigs[id].level + 1) + "/20#ffffff" + ")", fX + cas[2].x + sw - Global.halfScrW, fY + 45 + cas[2].centerY() - Global.halfScrH, 6, 1000);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.setScale(x);

				int base = LSDefenseCover.this.client.user.towerConfigs[id].level;

				if (id < 8) {
					// Stored level 19 is the top level, so "max" is shown instead of a cost.
					if (LSDefenseCover.this.client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawString(g, (base + 1) * LEVEL_UP_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x00ff00);
					} else {
						LSDefenseGame.instance.font.drawString(g, Lan.max, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x00ff00);
					}
				} else {
					if (LSDefenseCover.this.client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawBorderedString(g, (base + 1) * LEVEL_UP_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x0ff00000, 0xffff00);
					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, Lan.max, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0xff0000, 0xffff00);
					}
				}

			}

			// The tutorial dims row 0 with a mostly opaque black copy of its background, then
			// flashes the lab button above it.
			if (id == 0 && tutShowLabButton) {
				g.setColor(0xEE << 24 | 0x000000);
				LSDefenseCover.this.selectTower.getFrame(3).paintFrame(g, fX, fY + 45, 0, false, 1.0f, 0.9f);

				g.setColor(0xffffff);

				g.setFilter(true);

				// Three steps per draw make this flash three times faster than one step would.
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();

				g.setAlpha(labBtnFlashCycle.getValue());
				LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

				g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
				LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

				g.setFilter(false);

				g.setColor(0xffffff);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.moduleTut, 100 + LSDefenseCover.this.towerControlArea[13].x, fY + 30 + (btnSelected ? -2 : 0), 20, 0x0ff00000, 0xffff00, LSDefenseCover.this.towerControlArea[13].width - 300);
			} else {
				// All three conditions must hold: the tower is flagged, it is unlocked, and lab
				// flashing is on.
				if (flashTowers[id] && LSDefenseCover.this.client.user.towerConfigs[id].available && flashLabBtn) {
					g.setFilter(true);

					g.setAlpha(labBtnFlashCycle.getValue());
					LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

					LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

					g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
					LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

					g.setFilter(false);

					g.setColor(0xffffff);
				}
			}
		}

		@Override
		public void pointerPressed(float fX, float fY) {
			if (LSDefenseCover.this.state == 5) {
				// The tests go from the right edge leftward with only lower bounds, so their order
				// decides which button a press hits. Presses between x + 380 and right - 264
				// select nothing.
				if (fX > LSDefenseCover.this.towerControlArea[13].right() - 100) {
					btnSelected = true;
					LSDefenseCover.playBtn();
				} else if (fX > LSDefenseCover.this.towerControlArea[13].right() - 182) {
					btn2Selected = true;
					LSDefenseCover.playBtn();
				} else if (fX > LSDefenseCover.this.towerControlArea[13].right() - 264) {
					btn3Selected = true;
					LSDefenseCover.playBtn();
				} else if (fX < LSDefenseCover.this.towerControlArea[13].x + 380) {
					towerSelected = true;
					LSDefenseCover.playBtn();
				}
			}
		}
	}

}
