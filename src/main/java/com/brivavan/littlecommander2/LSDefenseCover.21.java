package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TowerHelpNotification;
import com.brivavan.littlecommander2.ui.LC2Item;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {
	/**
	 * 炮塔信息
	 */
	class TowerItem extends LC2Item {
		// 升级/解锁按钮
		private boolean btnSelected;
		// 实验室按钮
		private boolean btn2Selected;
		// 帮助按钮
		private boolean btn3Selected;

		private boolean towerSelected;

		public int towerLevelFlash = 0;

		@Override
		public void pointerReleased(float x, float y, boolean right) {
			if (state == 5) {
				// Each button is hit only if it was pressed and the release lands right of its
				// edge. The edges lie 100, 182 and 264 px in from the row's right side, and the
				// checks run in that order.
				if (btnSelected && x > towerControlArea[13].right() - 100 && right) {
					if (client.user.towerConfigs[id].available) {
						Gdx.app.debug("lc2", "直接升级");
						int lvl = client.user.towerConfigs[id].level;
						// Level 19 is the cap, so an upgrade is refused once a tower has reached
						// it.
						if (lvl >= 19) {
							handler.showToast(Lan.reachMaxLevel);
							playError();
						} else if (id < 8) {
							float credits = client.user.credits.getValue();
							// An upgrade costs the per-level base times the next level. For
							// example, tower 0 at level 3 costs 200 * 4 = 800 credits.
							if (credits >= LEVEL_UP_PRICE[id] * (lvl + 1)) {
								client.user.credits.subValue(LEVEL_UP_PRICE[id] * (lvl + 1));
								client.user.towerConfigs[id].level++;

								// The list rows are 80 px apart per id, offset by the list scroll.
								Animation ani = Animation.newObject(Sys.spriteRoot + "UI_SelectTower", 25, true, towerControlArea[13].x + 45,
										towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
								ani.ani.setScale(0.8f);
								anims.add(ani);
								SoundPlayer.play(Sys.soundRoot + "tower_upgrade");

								saveUserRMS();
								((UMGameHandler) handler).buy(CN_ZH.towerName[id], 1, LEVEL_UP_PRICE[id] * (lvl + 1));
								((UMGameHandler) handler).use("39", LEVEL_UP_PRICE[id] * (lvl + 1), 0.0);

								saveUserRMS();
							} else {
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavepointsbuy);
								playError();
							}
						} else {

							float crystal = client.user.crystals.getValue();
							if (crystal >= LEVEL_UP_PRICE[id] * (lvl + 1)) {
								client.user.crystals.subValue(LEVEL_UP_PRICE[id] * (lvl + 1));
								client.user.towerConfigs[id].level++;
								towerLevelFlash = 40;

								Animation ani = Animation.newObject(Sys.spriteRoot + "UI_SelectTower", 25, true, towerControlArea[13].x + 45,
										towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
								ani.ani.setScale(0.8f);
								anims.add(ani);
								SoundPlayer.play(Sys.soundRoot + "tower_upgrade");

								saveUserRMS();

								((UMGameHandler) handler).use("40", LEVEL_UP_PRICE[id] * (lvl + 1), 0.0);

								saveUserRMS();
							} else {
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavecrystalsbuy);
								playError();
							}

						}
					} else {
						Gdx.app.debug("lc2", "解锁炮塔");
						if (id < 8) {
							float credits = client.user.credits.getValue();
							if (credits >= TOWER_PRICE[id]) {
								client.user.credits.subValue(TOWER_PRICE[id]);
								client.user.towerConfigs[id].available = true;
								boolean isUnlockedAllTower = true;
								for (int i = 0; i < client.user.towerConfigs.length; i++) {
									if (client.user.towerConfigs[i].available == false) {
										isUnlockedAllTower = false;
										break;
									}
								}
								if (isUnlockedAllTower) {
									getAchieve(18);
								}
								((UMGameHandler) handler).use("39", (int) TOWER_PRICE[id], 0.0);
								saveUserRMS();
							} else {
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavepointsbuy);
								playError();
							}
						} else if (id < 16) {
							float crystals = client.user.crystals.getValue();
							if (crystals >= TOWER_PRICE[id]) {
								client.user.crystals.subValue(TOWER_PRICE[id]);
								client.user.towerConfigs[id].available = true;
								boolean isUnlockedAllTower = true;
								for (int i = 0; i < client.user.towerConfigs.length; i++) {
									if (client.user.towerConfigs[i].available == false) {
										isUnlockedAllTower = false;
										break;
									}
								}
								if (isUnlockedAllTower) {
									getAchieve(18);
								}
								((UMGameHandler) handler).use("40", (int) TOWER_PRICE[id], 0.0);
								saveUserRMS();
							} else {
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavecrystalsbuy);
								playError();
							}
						} else if (id == 16) {
							// Towers 16 to 18 are not unlocked with game currency here. The
							// purchase is handed to the handler instead.
							handler.buy(16);
						} else if (id == 17) {
							handler.buy(17);
						} else if (id == 18) {
							handler.buy(18);
						}
					}
				} else if (btn2Selected && x > towerControlArea[13].right() - 182 && right) {
					if (client.user.towerConfigs[id].available) {

						// The type is clamped to 6, but the position keeps the unclamped default.
						selectedModuleType = TowerModule.defaultModulePos[id];
						if (selectedModuleType > 6) {
							selectedModuleType = 6;
						}
						selectedModulePos = TowerModule.defaultModulePos[id];

						tutShowLabButton = false;
						// The tutorial counter is decremented but never goes below 0.
						if (client.user.tutorialNotificationTime[5] > 0) {
							--client.user.tutorialNotificationTime[5];
						}

						if (selectedModulePos == 0) {// 查找拥有且可装配的模块
							// Modules come in blocks of 20 per type: i / 20 is the type and i % 20
							// is the tier. A tier is offered only when level / 2 reaches it, so
							// level 7 allows tiers 0 to 3. The module must also rank above the one
							// already fitted, and the user must own at least one.
							exitModule: for (int i = 0; i < client.user.modules.length; ++i) {
								if (client.user.towerConfigs[id].modules[selectedModuleType] < i) {
									if (client.user.towerConfigs[id].level / 2 >= i % 20) {
										if (client.user.modules[i].sum.getValue() > 0) {
											selectedModulePos = selectedModuleType = i / 20;
											if (selectedModuleType > 6) {
												selectedModuleType = 6;
											}
											break exitModule;
										}
									}
								}
							}
						}

						// The lab list is built on first entry and reused afterwards.
						if (labList == null) {
							initLabList(-1);
						}

						labList.toBegin();
						setListType(selectedModuleType);

						Gdx.app.debug("lc2", "进入实验室");
						assemblyTower = id;
						setState(16);
					}
				} else if (btn3Selected && x > towerControlArea[13].right() - 264 && right) {
					if (client.user.towerConfigs[id].available) {
						Gdx.app.debug("lc2", "弹出帮助");
						TowerHelpNotification notify = new TowerHelpNotification(id);
						notifications.add(notify);
					}
				} else if (towerSelected && x < towerControlArea[13].x + 380 && right) {
					if (client.user.towerConfigs[id].available) {
						Gdx.app.debug("lc2", "选炮塔");
						boolean select = false;
						boolean towerNotSelect = true;
						int emptySlot = -1;
						// This stops as soon as the tower is found in a slot. emptySlot holds the
						// first free, unlocked slot seen before that point.
						for (int i = 0; i < client.user.selectedTowers.length; i++) {
							if (client.user.selectedTowers[i] == id) {
								select = true;
								break;
							}
							if (client.user.selectedTowers[i] == -1 && emptySlot == -1) {
								if (towerPosLocked[i] == false) {
									emptySlot = i;
								}
							}
						}

						// A tower whose icon is still flying to a slot is rejected.
						for (int i = 0; i < pendingSelectedTowers.length; i++) {
							if (pendingSelectedTowers[i] == id) {
								towerNotSelect = false;
								playError();
								break;
							}
						}

						if (select == false && towerNotSelect && emptySlot != -1) {
							SoundPlayer.play(Sys.soundRoot + "ui_select");
							final int fslot = emptySlot;
							// The slot stays locked until the icon lands, so a second tap cannot
							// claim it. execute() commits the choice and releases the lock.
							towerPosLocked[fslot] = true;
							pendingSelectedTowers[fslot] = id;
							final int finalI = id;
							// Maps a tower id to its sprite frame. Ids 16 to 18 skip to frames 26
							// to 28.
							final int fid = new int[] {// 转换sprite 帧
							8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 26, 27, 28 }[id];

							// Areas 7 to 12 are the six slot targets. Area 13 anchors the tower
							// list rows.
							UIItemMove move = new UIItemMove(fid, id, towerControlArea[13].x + 42, y, towerControlArea[7 + emptySlot].centerX(),
									towerControlArea[7 + emptySlot].centerY(), 40, 0, 0) {
								@Override
								public void execute() {
									super.execute();
									client.user.selectedTowers[fslot] = finalI;
									towerPosLocked[fslot] = false;
								}
							};
							uiItems.add(move);
						}

					}
				}

				btnSelected = false;
				btn2Selected = false;
				towerSelected = false;
			}
			boolean towerNotAvailable = false;
			// This runs on every release, in any state, and counts only towers 0 to 15.
			for (int i = 0; i < 16; i++) {
				if (client.user.towerConfigs[i].available == false) {
					towerNotAvailable = true;
					break;
				}
			}
			if (towerNotAvailable == false) {
				getAchieve(18);
			}
		}

	}

	class LabItem extends LC2Item {
		public TowerModule module;
		private boolean btnSelected;
		private boolean itemSelected;

	}

	/**
	 * Towers 0 to 2 cost nothing. The 1.99 entries are never deducted here.
	 */
	public static final float[] TOWER_PRICE = { 0, 0, 0, 300, 600, 1000, 3000, 5000, 500, 750, 1000, 1250, 1500, 2000, 2500, 5000, 1.99f, 1.99f, 1.99f };

	public static final int[] LEVEL_UP_PRICE = { 200, 200, 300, 300, 500, 600, 700, 800, 100, 150, 200, 250, 300, 350, 400, 500, 250, 250, 250 };

	public int dialogOffsetIndex;
	public boolean dialogIn;
	private LC2List towerList;

	public int state = 0;
	public LC2List labList;

	public int selectedModulePos;

	public int selectedModuleType;

	public boolean showBuyCredits;
	public boolean showBuyCrystals;

	public int assemblyTower;

	public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();

	public CollisionArea[] towerControlArea;

	public Playerr cover;

	public LSClient client;

	/**
	 * Six tower slots, where -1 means the slot is empty.
	 */
	public int[] pendingSelectedTowers = new int[] { -1, -1, -1, -1, -1, -1 };
	public boolean[] towerPosLocked = new boolean[6];

	public static Vector<Notification> notifications = new Vector<Notification>();

	public static Vector<Animation> anims = new Vector<Animation>();

	public ILSDefenseHandler handler;

	public boolean tutShowLabButton;

}
