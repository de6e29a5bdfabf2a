package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.coupon.CouponCallback;
import com.brivavan.coupon.CouponClient;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.About;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.Gifts1_Novice;
import com.brivavan.littlecommander2.notify.Gifts2_Commander1;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.littlecommander2.notify.Gifts5_DoublePackage_Credits;
import com.brivavan.littlecommander2.notify.Gifts6_DoublePackage_Crystals;
import com.brivavan.littlecommander2.notify.Gifts7_Senior;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.ProWorldWarDialog;
import com.brivavan.littlecommander2.notify.SelectServerDialog;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Stack;
import java.util.Vector;

/**
 * Cover and menu screens. The int field state selects which screen handles input; pendingState and
 * stateStack hold where a back or close action leads.
 */
public class LSDefenseCover extends BaseSystem {
	public static LSDefenseCover instance;
	public static Vector<Notification> notifications = new Vector<Notification>();
	private boolean addLifeSelected;
	private boolean animZoomOut;
	private float animZoomOutAlphaScale;
	public int assemblyTower;
	private boolean backSelected;
	public CollisionArea[] battleArea;
	public CollisionArea[] battleMapArea;
	private boolean battleOffsetIn;
	private boolean blockHandle;
	public CollisionArea[] buyArea;
	public boolean buyCrystalPressed;
	private boolean buyPointButtonPressed;
	public boolean canStartGame;
	private boolean challengePressed;
	private boolean challengeSelected;
	public boolean changeServerPressed;
	public LSClient client;
	private boolean coinsSelected;
	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderArea2;
	public CollisionArea[] commanderIconArea;
	public Playerr commanderSetting;
	public CollisionArea[] commanderStarArea;
	private boolean commanderStarOut;
	private int commanderStarOutIndex;
	private boolean confirmPressed;
	private int contentOffset;
	private boolean couldEditAccount;
	public Playerr cover;
	public CollisionArea[] coverArea;
	public boolean coverOut;
	private boolean crystalsSelected;
	public int currForce;
	public Dialog dialog;
	public boolean dialogIn;
	public int dialogOffsetIndex;
	private boolean diff0Pressed;
	private boolean diff1Pressed;
	private boolean diff2Pressed;
	private boolean dragged;
	public boolean flashLabBtn;
	private int force;
	public CollisionArea[] forceArea;
	public boolean fromBattleOrLadder;
	public int gameType;
	private int giftType;
	private boolean infoBackPressed;
	private boolean initResourcesFinished;
	public Playerr lab;
	private boolean labBackSelected;
	public CollisionArea[] labControlArea;
	public LC2List labList;
	public boolean labListPressed;
	public CollisionArea[] labModuleArea;
	public boolean labResetPressed;
	private boolean ladder0Pressed;
	private boolean ladder1Pressed;
	public CollisionArea[] ladderArea;
	public CollisionArea[] ladderInfoArea;
	public LC2List ladderList;
	public boolean ladderListPressed;
	public int ladderType;
	public int lastState;
	private boolean leftArrowPressed;
	public CollisionArea[] levelArea;
	public CollisionArea[] levelControlArea;
	public CollisionArea[] localLevelArea;
	public CollisionArea[] localMapControlArea;
	private boolean loginSelected;
	private boolean logoutPressed;
	public CollisionArea[] mapControlArea;
	public Image mapThumb;
	public CollisionArea[] medalControlArea;
	private boolean medalInfoPressed;
	public CollisionArea[] medalsArea;
	public boolean menuIn;
	public int menuOffsetIndex;
	public int mode;
	private boolean mode0Pressed;
	private boolean mode1Pressed;
	public boolean modeIn;
	private int modeInOffset;
	private boolean musicPressed;
	private boolean nextSelected;
	public int pendingState;
	private boolean rankSelected;
	public CollisionArea[] regArea;
	public boolean regBackPressed;
	public boolean regSelectPressed;
	public boolean regSubmitPressed;
	public boolean registerSuccess;
	private boolean resetDataSelected;
	private boolean resetPressed;
	private boolean rightArrowPressed;
	public Playerr selectLv;
	public Playerr selectMap;
	public Playerr selectTower;
	public int selectedForce;
	public UserInfo selectedLadderBean;
	public int selectedLevel;
	private int selectedMenu;
	public int selectedModulePos;
	public int selectedModuleType;
	public int selectedNetMap;
	private int selectedWeapon;
	public CollisionArea[] settingArea;
	private int settingPage;
	public boolean showBuyCredits;
	public boolean showBuyCrystals;
	public boolean showInfo;
	private boolean soundPressed;
	public CollisionArea[] towerControlArea;
	private LC2List towerList;
	private boolean towerListPressed;
	private boolean upgradePressed;
	private boolean weaponUpgradePressed;
	public int state = 0;
	public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();
	private Callback callback = new Callback();
	private boolean blackOut = false;
	private float blackAlpha = 0.0F;
	private int selectedMode = -1;
	private boolean tileCanAtt = false;
	private int selectedCommanderIcon = -1;
	private int buySelected = -1;
	private int showMedalId = -1;
	public boolean coverAlphaAdd = true;
	public int diff = 0;
	private boolean contentPushIn = true;
	private boolean[] towerPressed = new boolean[6];
	private int coverOutIndex = coverOutStep.length;
	public String[] menuFunction = { "", "", "", "coins", "share", "more" };
	private Stack<Integer> stateStack = new Stack<Integer>();
	public int[] pendingSelectedTowers = { -1, -1, -1, -1, -1, -1 };
	public ILSDefenseHandler handler;
	public CouponClient coupon;

	@Override
	public void HUDPointerReleased(float x, float y, int id) {
		if (!initResourcesFinished)
			return;// 资源未加载完毕
		if (state == 0) {
			return;
		}
		if (notifications.size() > 0) {
			notificationReleased(x, y, id);
			return;
		}

		if (dialog != null) {
			dialog.HUDPointerReleased(x, y, id);
			return;
		}

		// Without a user, every screen except the force selection (19) is redirected there. The
		// default force comes from the "default_force" server value, with 2 as the fallback.
		if (client.user == null && state != 19) {
			menuIn = true;
			menuOffsetIndex = 0;
			setState(19);
			selectedForce = client.values.getIntValue("default_force", 2);
			return;
		}

		// A release within 50 px of where the press started counts as a tap, anything farther as a
		// drag.
		if (Tool.getDistanceF(Global.HUDpressX, Global.HUDpressY, x, y) < 50)
			dragged = false;
		else
			dragged = true;

		// The buy panels take all input while open. Slot 6 closes the panel only if the press also
		// began on it. Slots 0..5 are bought directly, credits as ids 0..5 and crystals as ids
		// 6..11.
		if (showBuyCredits) {
			if (buyPointButtonPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(x, y)) {
						handler.buy(i);
						break;
					}
				}
			}
			buySelected = -1;
			buyPointButtonPressed = false;
			return;
		} else if (showBuyCrystals) {
			if (buyPointButtonPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(x, y)) {
						handler.buy(i + 6);
						break;
					}
				}
			}
			buySelected = -1;
			buyPointButtonPressed = false;
			return;
		}

		switch (state) {
		case 21:
			if (backSelected && battleArea[0].contains(x, y)) {
				battleOffsetIn = false;
				coverOut = false;
			} else if (challengeSelected && battleArea[1].contains(x, y) && selectedNetMap != -1) {
				// The checks run in order: a failed tile request is retried first, then come the
				// tile rules, the remaining lives and the tile's own attack flag. Map tiles 0, 1
				// and 2 can never be attacked.
				if (!client.lastTileRequestSuccess) {
					refreshBattleTile();
				} else if (selectedNetMap == 0 || selectedNetMap == 1 || selectedNetMap == 2) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.cantattackcapitalcity,
							Lan.ok);
					playError();
				} else if (client.tilesForce[selectedNetMap].force == client.user.user_force) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.cantattackself, Lan.ok);
					playError();
				} else if (client.user.activeSumBattle < 1) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
					playError();
				} else if (!tileCanAtt) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.cantattthistile, Lan.ok);
					playError();
				} else {
					ProWorldWarDialog dlg = new ProWorldWarDialog();
					notifications.add(dlg);
				}
			} else if (addLifeSelected && battleArea[7].contains(x, y) && client.user.activeSumBattle < 5) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							if (client.user.crystals.getValue() >= 1000f) {
								client.user.crystals.subValue(1000f);
								client.user.activeSumBattle = 5;
								System.out.println(client.user.battle_life_add);
								client.user.activeTimeBattle = client.user.battle_life_add * 60 * 1000;
								saveUserRMS();
							} else {
								handler.showToast(Lan.youdonthavepoints);
								playError();
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
							}
						}
					}
				}, Lan.confirm, Lan.wantobuybattlelife, Lan.yes, Lan.no);
			}

			if (battleArea[16].contains(x, y)) {
				if (client.lastTileRequestSuccess) {
					int sel = -1;
					// The nearest tile center within 100 px wins, and on equal distance the lower
					// index keeps it. If no center is that close, the previous selection stays.
					float dist = 1000 * 1000;
					for (int i = 0; i < battleMapArea.length; i++) {
						float temp = Tool.getDistanceF(battleMapArea[i].x, battleMapArea[i].y, x, y);
						if (temp < 100 && temp < dist) {
							dist = temp;
							sel = i;
						}
					}
					if (sel != -1)
						selectedNetMap = sel;
				} else {
					refreshBattleTile();
				}
			} else if (battleArea[30].contains(x, y)) {
				TextNotification note = new TextNotification(4);
				notifications.add(note);
			} else if (battleArea[31].contains(x, y)) {
				enterHonorRank();
			}
			break;
		case 8:
			if (mapControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (mapControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (animZoomOut && (mapControlArea[5].contains(x, y) || mapControlArea[6].contains(x, y))) {
				// stateStack.pop() expects the caller of this screen to have pushed its own state;
				// an empty stack throws.
				animZoomOut = false;
				animZoomOutAlphaScale = 1;
				this.pendingState = stateStack.pop();
			} else if (medalControlArea[5].contains(x, y)) {
				TextNotification note = new TextNotification(3);
				notifications.add(note);
			}

			// There is no break, so every medal area under the pointer adds its own notification.
			for (int i = 0; i < medalsArea.length; i++) {
				if (medalsArea[i].contains(x, y)) {
					int mapId = client.user.MedalUnlock[i].map;
					long time = client.user.MedalUnlock[i].time;
					int rank = client.user.MedalUnlock[i].rank;
					boolean reached = client.user.MedalUnlock[i].finished;

					MedalNotification note = new MedalNotification(i, mapId, time, rank, reached);
					notifications.add(note);
				}
			}
			break;
		case 19:
			// Plays as a local user with the chosen force. With AUTO_REGISTER, the check-in reward
			// is replaced by an automatic login.
			if (forceArea[8].contains(x, y)) {
				client.user = new User();
				client.user.clockStart();
				client.user.user_force = selectedForce;
				selectedMenu = -1;
				if (!Statics.AUTO_REGISTER)
					checkCheckInReward();
				playBGM();
				if (Statics.AUTO_REGISTER)
					client.execAtuoLogin();
				client.user.initForce();
				saveUserRMS();

				this.pendingState = 1;
				this.menuIn = false;

				playBGM();
				if (client.user != null) {
					FileHandle fileHandle = Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2");
					if (fileHandle.exists() && !fileHandle.isDirectory()) {
						if (!client.user.gift1Getted) {
							// The gift is offered only on channel 0, and only if the marker file
							// exists and the gift was not yet taken.
							if (LSDefenseCover.instance.handler.getChannel() == 0) {
								Gifts2_Commander1 gifts = new Gifts2_Commander1();
								notifications.add(gifts);
							}
						}
					}
				}
			} else if (forceArea[9].contains(x, y) && handler.getChannel() != 13) {

				Gdx.app.debug("lc2", "" + client.currServer);
				client.user = new User();
				// Without a chosen server the server dialog opens first, and login follows only
				// when it returns 0.
				if (client.currServer == null) {
					Callback callBack = new Callback() {
						public void callback(int result) {
							if (result == 0) {
								showLogin();
							}
						};
					};
					SelectServerDialog select = new SelectServerDialog(callBack).setMode(1);
					notifications.add(select);
				} else {
					showLogin();
				}
			} else if (forceArea[10].contains(x, y) && handler.getChannel() != 7 && handler.getChannel() != 13) {
				client.user = new User();
				client.user.clockStart();
				client.user.user_force = selectedForce;
				client.user.initForce();
				setState(18);
			} else if (forceArea[11].contains(x, y)) {
				TextNotification note = new TextNotification(1);
				notifications.add(note);
			}
			break;

		case 24:
			if (forceArea[8].contains(x, y)) {
				int orgForce = client.user.user_force;
				// Nothing happens unless a force is picked and it differs from the current one. A
				// real change also changes the weapon and marks the data for upload.
				if (currForce != -1 && currForce != orgForce) {
					client.user.user_force = currForce;
					client.user.changeWeapon();
					saveUserRMS();
					client.setKeyDataArrival(true);

					this.pendingState = 1;
					this.menuIn = false;
				}
			} else if (forceArea[10].contains(x, y)) {
				TextNotification note = new TextNotification(1);
				notifications.add(note);
			}
			break;
		case 6:
			if (showInfo) {
				// A ladder challenge needs at least one ladder life and enough crystals for the
				// opponent's cost. Difficulty is ladder_base_value times the opponent's power
				// value, applied on top of baseDiffOrg.
				if (challengePressed && ladderType == 0 && ladderInfoArea[7].contains(x, y)) {
					if (client.user.activeSumLadder < 1) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
						playError();
					} else if (client.user.crystals.getValue() < selectedLadderBean.getCost()) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.needMoreCrystals, Lan.ok);
						playError();
					} else {
						showInfo = false;
						double baseValue = client.values.getDoubleValue("ladder_base_value");
						double ladderDiff = baseValue * selectedLadderBean.getPowerValue();
						Gdx.app.debug("lc2", "ladder challenge, diff = " + ladderDiff);
						LevelData.baseDiff = LevelData.baseDiffOrg * ladderDiff;
						gameType = 1;
						if (towerList != null)
							towerList.toBegin();
						client.user.crystals.subValue(selectedLadderBean.getCost());
						client.saveUserData(false);
						fromBattleOrLadder = true;
						setState(5);
						// 天梯随机选一张地图
						selectedLevel = Tool.getRandomIn(60, 119);
						animZoomOut = true;
						animZoomOutAlphaScale = 2;
						selectLv.setAction(2, 1);
						contentPushIn = false;
						contentOffset = 0;
						if (getAvailableModule() > 0) {
							commanderStarOut = true;
							commanderStarOutIndex = 100;
						}
					}
				} else if (!ladderInfoArea[8].contains(x, y)) {
					showInfo = false;
				} else if (ladderInfoArea[9].contains(x, y)) {
					showInfo = false;
				}
			} else {
				if (ladderListPressed) {
					ladderList.pointerReleased(x, y);
				}
				if (ladderArea[11].contains(x, y)) {
					if (client.user.activeSumLadder < 5) {
						dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
							@Override
							public void callback(int result) {
								if (result == 0) {
									if (client.user.crystals.getValue() >= 1000f) {
										client.user.crystals.subValue(1000f);
										client.user.activeSumLadder = 5;
										client.user.activeTimeLadder = client.user.ladder_life_add * 60 * 1000;
										saveUserRMS();
									} else {
										handler.showToast(Lan.youdonthavepoints);
										playError();
										showBuyCredits = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
									}
								}
							}
						}, Lan.confirm, Lan.wantobuyladderlife, Lan.yes, Lan.no);
					}
				} else if (backSelected && ladderArea[12].contains(x, y)) {
					this.pendingState = 1;
					this.menuIn = false;
					battleOffsetIn = false;
					coverOut = false;
				} else if (ladderArea[1].contains(x, y)) {
					TextNotification note = new TextNotification(5);
					notifications.add(note);
				} else if (ladder0Pressed && ladderArea[21].contains(x, y)) {
					ladderType = 0;
					enterLadder();
				} else if (ladder1Pressed && ladderArea[22].contains(x, y)) {
					ladderType = 1;
					enterLeaderboards();
				} else if (buyCrystalPressed && ladderArea[23].contains(x, y)) {
					showBuyCrystals = true;
					dialogIn = true;
					dialogOffsetIndex = 0;
				}
			}
			break;
		case 25:
			// Any tap closes the info panel here.
			if (showInfo) {
				showInfo = false;
			} else {
				if (ladderListPressed) {
					ladderList.pointerReleased(x, y);
				}
				if (backSelected && ladderArea[12].contains(x, y)) {
					this.pendingState = 21;
					this.menuIn = false;
				}
			}
			break;
		case 23:
			// The screen is split into thirds, one per mode. The first tap on a mode selects it
			// and a second tap enters it.
			if (x < Global.scrWidth / 3) {
				if (selectedMode != 0) {
					selectedMode = 0;
				} else {
					modeIn = false;
					setState(11);
					CollisionArea locArea = localLevelArea[getLastLevel()];
					StageApplicationAdapter.instance.setCameraPos(locArea.centerX(), locArea.centerY());
					initGiftType();
				}
			} else if (x < Global.scrWidth * 2 / 3) {
				// The battle mode stays locked until difficulty 0 of level index 9 is unlocked.
				if (client.user.availableDiff[9][0]) {
					if (selectedMode != 1) {
						selectedMode = 1;
					} else {
						if (client.userLogined) {
							// An empty account means the player has not registered. Channel 7 uses
							// its own account flow, and all other channels use the registration
							// form (18).
							if (client.user.user_account.equals("")) {
								handler.showToast(Lan.pleasefilltheaccount);
								playError();
								if (handler.getChannel() == 7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(18);
								}
								this.coverAlphaAdd = true;
								this.coverOut = false;
							} else {
								enterBattle(true);
							}
						} else {
							showLoginReg();
						}
					}
				} else {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.mustfinish30level, Lan.ok);
					playError();
				}
			} else {
				// The ladder requires more than 5 available towers, i.e. at least 6.
				if (getAvailableTowerSum() > 5) {
					if (selectedMode != 2) {
						selectedMode = 2;
					} else {
						if (client.userLogined) {
							if (client.user.user_account.equals("")) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.pleasefilltheaccount,
										Lan.ok);
								playError();
								if (handler.getChannel() == 7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(18);
								}
								this.coverAlphaAdd = true;
								this.coverOut = false;
							} else {
								enterLadder();
							}
						} else {
							showLoginReg();
						}
					}
				} else {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.musthave6towers, Lan.ok);
					playError();
				}
			}
			break;
		case 1: {
			// 菜单项需要先选中再点击一次才会执行
			for (int i = 0; i < 10; i++) {
				if (coverArea[i].inside(x, y) && selectedMenu == i) {
					switch (selectedMenu) {
					case 0:
						coverOut = true;
						coverOutIndex = 0;
						modeIn = true;
						modeInOffset = 0;
						selectedMode = -1;
						setState(23);
						break;
					case 1:
						if (client.user.user_account.equals("")) {
							menuIn = true;
							menuOffsetIndex = 0;
							if (handler.getChannel() == 7) {
								handler.init360AfterLoadUserData(new Callback());
							} else {
								setState(18);
							}
						} else {
							if (client.serverList != null) {
								SelectServerDialog dialog = new SelectServerDialog();
								notifications.add(dialog);
							}
						}
						break;
					case 2:
						contentPushIn = true;
						contentOffset = 240;
						setState(12);
						break;
					case 3:
						showMedalId = -1;
						setState(8);
						break;
					case 4:
						menuIn = true;
						menuOffsetIndex = 0;
						setState(10);
						break;
					case 5:
					case 6:
					case 7: {
						// Menu entries 5..7 map to menuFunction[3..5]. The empty entries 0..2
						// match no branch, and entry 8 does nothing.
						int index = selectedMenu - 2;
						if (menuFunction[index].equals("feedback")) {
							handler.feedback();
							handler.notifyEvents("feedback", "channel=" + handler.getChannel());

						} else if (menuFunction[index].equals("coins")) {
							handler.enterTapJoyOffers();

							handler.notifyEvents("click_tapjoy", "channel=" + handler.getChannel());

						} else if (menuFunction[index].equals("share")) {
							handler.shareGame();
							handler.notifyEvents("share", "channel=" + handler.getChannel());
						} else if (menuFunction[index].equals("rate")) {
							handler.showDetails(handler.getPackageName());
						} else if (menuFunction[index].equals("more")) {
							handler.showDetails("http://games.example/list_android.htm");
							handler.notifyEvents("promote_dialog", "More Games");
						} else if (menuFunction[index].equals("about")) {
							About note = new About();
							notifications.add(note);
						}
						break;
					}
					case 9:
						menuIn = true;
						menuOffsetIndex = 0;

						if (client.user.user_account.equals("")) {
							if (handler.getChannel() == 7) {
								handler.init360AfterLoadUserData(new Callback());
							} else {
								setState(18);
							}
						} else {
							setState(17);

							// This branch is only reached with a non-empty account, so
							// couldEditAccount always ends up false here.
							couldEditAccount = client.user.user_account.equals("");
						}
						break;
					default:
						break;
					}
					break;
				}
			}
			// The redeem button's area index comes from server values, with 16 as the default on
			// China channels and 15 elsewhere.
			int redeemIndex = LSDefenseGame.values.getIntValue(LSDefenseMain.instance.isChinaChannel() ? "menu_redeem_cn"
					: "menu_redeem", LSDefenseMain.instance.isChinaChannel() ? 16 : 15);
			if (coverArea[14].contains(x, y)) {
				if (client.user != null) {
					if (!client.user.gift0Getted && Statics.show_gift_novice) {
						Gifts1_Novice gifts = new Gifts1_Novice();
						notifications.add(gifts);
					}

				}
			} else if (coverArea[redeemIndex].contains(x, y)) {
				final FetchingDataNotification fetching = new FetchingDataNotification();
				notifications.add(fetching);
				// The coupon results are posted to the render thread before they touch dialog or
				// user data.
				input(Lan.redeem[0], "", new Callback() {
					@Override
					public void callback(Object o) {
						fetching.finished = true;
						String inputed = o.toString();
						coupon.checkCode(inputed, new CouponCallback() {				
							
							@Override
							public void onFail(final int id) {
								Gdx.app.postRunnable(new Runnable() {	
									@Override
									public void run() {
										// Failure id 102 has its own message, and every other
										// failure id shares one.
										if(id==102){
											dialog = Dialog.createDialog(null, null, Lan.confirm, Lan.redeem[3],Lan.ok);
										}else{
											dialog = Dialog.createDialog(null, null, Lan.confirm, Lan.redeem[4],Lan.ok);
										}
									}
								});									
							}
							
							@Override
							public void onSuccess(final int[] id, final int[] sum) {
								Gdx.app.postRunnable(new Runnable() {	
									@Override
									public void run() {
										//使用成功！
										System.out.print("使用成功！增加");
										for(int i=0;i<id.length;i++){
											// Reward id 1 adds credits and id 0 adds crystals.
											// Other ids are skipped. The "*" in the toast text is
											// replaced by the amount.
											if(id[i]==1){
												client.user.credits.addValue(sum[i]);
												handler.showToast(Lan.redeem[1].replace("*", sum[i]+""));
											}else if(id[i]==0){
												client.user.crystals.addValue(sum[i]);
												handler.showToast(Lan.redeem[2].replace("*", sum[i]+""));

											}
											System.out.print("【游戏币"+id[i]+"数量"+sum[i]+"】");
										}			
										System.out.println();
										saveUserRMS(true);
										
									}
								});																		
							}
						});
					}
				});
			}
			// The selection is cleared on every release, so the next action needs the entry
			// selected again.
			selectedMenu = -1;
		}
			break;
		case 12: {
			if (commanderStarArea[3].contains(x, y)) {
				KnowledgeNotification note = new KnowledgeNotification(4, 0);
				notifications.add(note);
			} else if (animZoomOut && (mapControlArea[5].contains(x, y) || mapControlArea[6].contains(x, y))) {
				// Returning to level select (4) plays its slide-out and leaves the zoom state as
				// it is; any other target ends the zoom-out at once.
				this.pendingState = stateStack.pop();

				if (pendingState == 4) {
					selectMap.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
				} else {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
				}
			} else if (commanderStarArea[5].contains(x, y)) {
				TextNotification note = new TextNotification(2);
				notifications.add(note);
			} else if (commanderStarArea[6].contains(x, y)) {
				resetPressed = false;
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							// A star reset costs 10000 crystals. All used stars go back to the
							// free pool and every weapon level returns to 0.
							if (client.user.crystals.getValue() >= 10000f) {
								client.user.crystals.subValue(10000f);
								int sum = client.user.commanderUsedStars[0].getValue()
										+ client.user.commanderUsedStars[1].getValue()
										+ client.user.commanderUsedStars[2].getValue();
								client.user.commanderUsedStars[0].setValue(0);
								client.user.commanderUsedStars[1].setValue(0);
								client.user.commanderUsedStars[2].setValue(0);
								client.user.commanderStar.addValue(sum);

								// 重置武器等级
								for (int i = 0; i < client.user.weaponConfigs.length; i++) {
									client.user.weaponConfigs[i].level = 0;
								}

								// 如果科技值超出了，则删除所有模块
								for (int i = 0; i < client.user.towerConfigs.length; i++) {
									// With the used stars now 0, the capacity is DEF_MAX_TECH.
									// Type 6 and 7 modules take their tech off the capacity
									// instead of adding to the total. E.g. a capacity of 10 with
									// one type-6 module of tech 2 leaves 8, so other modules
									// totalling 9 overflow.
									int max = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
									int total = 0;
									for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
										int type = client.user.towerConfigs[i].modules[j];
										if (type == -1)
											continue;
										if (client.user.modules[type].moduleBean.type == 6
												|| client.user.modules[type].moduleBean.type == 7) {
											max -= client.user.modules[type].moduleBean.tech;
										} else
											total += client.user.modules[type].moduleBean.tech;
									}
									// On overflow, every module of that tower goes back to stock,
									// not only the excess.
									if (total > max) {
										for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
											if (client.user.towerConfigs[i].modules[j] == -1)
												continue;
											client.user.modules[client.user.towerConfigs[i].modules[j]].sum.addValue(1);
											client.user.towerConfigs[i].modules[j] = -1;
										}
									}
								}
								saveUserRMS(true);
							} else {
								handler.showToast(Lan.youdonthavecrystals);
								playError();
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
							}
						}
					}
				}, Lan.confirm, Lan.wanttoresetstar.replace("*", "10000"), Lan.yes, Lan.no);
			}
			// A page opens only if the release lands on the same icon that the press selected.
			for (int i = 0; i < commanderIconArea.length; i++) {
				if (selectedCommanderIcon == i) {
					if (commanderIconArea[i].contains(x, y)) {
						settingPage = i;
						setPendingState(14);
						selectMap.setAction(2, 1);
						contentPushIn = false;
						contentOffset = 0;
					}
				}
			}
		}
			break;
		case 14:
			if (mapControlArea[4].contains(x, y)) {
				KnowledgeNotification note = new KnowledgeNotification(4, 0);
				notifications.add(note);
			} else if (contentPushIn && mapControlArea[5].contains(x, y)) {
				this.pendingState = stateStack.pop();
				selectMap.setAction(2, 1);
				contentPushIn = false;
				contentOffset = 0;
			} else if (contentPushIn && mapControlArea[6].contains(x, y)) {
				// 连退两层
				this.state = stateStack.pop();
				this.pendingState = stateStack.pop();
				selectMap.setAction(2, 1);
				contentPushIn = false;
				contentOffset = 0;
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected = true;
			} else if (commanderStarArea[5].contains(x, y)) {
				if (settingPage == 0) {
					TextNotification note = new TextNotification(6);
					notifications.add(note);
				} else if (settingPage == 1) {
					TextNotification note = new TextNotification(7);
					notifications.add(note);
				} else if (settingPage == 2) {
					TextNotification note = new TextNotification(8);
					notifications.add(note);
				}
			}
			// Each tap spends one star, up to COMMANDER_STAR_LIMIT for the page. On page 1 the
			// selected weapon also gains a level, capped at 7.
			if (!commanderArea[0].contains(x, y)) {
				if (settingPage == 1 && commanderArea[15].contains(x, y)) {
					if (client.user.commanderStar.getValue() > 0
							&& client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]
							&& client.user.weaponConfigs[selectedWeapon].level < 7) {
						client.user.commanderStar.subValue(1);
						client.user.commanderUsedStars[settingPage].addValue(1);
						client.user.weaponConfigs[selectedWeapon].level++;
						client.saveUserData(false);
						AnimScaleNotification note = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10,
								commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
						notifications.add(note);
					}
				} else if (settingPage == 0 && commanderArea2[5].contains(x, y)) {
					if (client.user.commanderStar.getValue() > 0
							&& client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]) {
						client.user.commanderStar.subValue(1);
						client.user.commanderUsedStars[settingPage].addValue(1);
						client.saveUserData(false);
						AnimScaleNotification note = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10,
								commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
						notifications.add(note);
					}
				} else if (settingPage == 2 && commanderArea2[5].contains(x, y)
						&& client.user.commanderStar.getValue() > 0
						&& client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]) {
					client.user.commanderStar.subValue(1);
					client.user.commanderUsedStars[settingPage].addValue(1);
					client.saveUserData(false);
					AnimScaleNotification note = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10,
							commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
					notifications.add(note);
				}
			}
			break;
		case 11:
			if (localMapControlArea[6].contains(x, y) && backSelected) {
				this.pendingState = 1;
				// The return to the menu happens after a black fade instead of at once.
				blackOut = true;
				blackAlpha = 0;
			} else if (localMapControlArea[9].contains(x, y)) {
				if (handler.getChannel() == 5) {
					((IAmazonGameCircleHandler) handler).enterHiScoreScreen();
				}
			} else if (localMapControlArea[8].contains(x, y)) {
				// Each gift type opens once: giftType goes back to 0 and blockHandle is raised.
				if (giftType == 1) {
					Gifts1_Novice gifts = new Gifts1_Novice();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 2) {
					Gifts3_TowerPackage1 gifts = new Gifts3_TowerPackage1();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 3) {
					Gifts7_Senior gifts = new Gifts7_Senior();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 4) {
					Gifts4_TowerPackage2 gifts = new Gifts4_TowerPackage2();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 5) {
					Gifts5_DoublePackage_Credits gifts = new Gifts5_DoublePackage_Credits();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 6) {
					Gifts6_DoublePackage_Crystals gifts = new Gifts6_DoublePackage_Crystals();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				}
			}
			break;
		case 4:
			if (levelControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (levelControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (animZoomOut && levelControlArea[5].contains(x, y)) {
				animZoomOut = false;
				animZoomOutAlphaScale = 1;
				this.pendingState = stateStack.pop();
			} else if (levelControlArea[6].contains(x, y)) {
				if (towerList != null)
					towerList.toBegin();
				// Level 0 always uses base difficulty 1, ignoring baseDiffOrg.
				if (selectedLevel == 0) {
					LevelData.baseDiff = 1;
				} else {
					LevelData.baseDiff = LevelData.baseDiffOrg;
				}
				fromBattleOrLadder = false;
				// Mode 0 passes through tower selection. Other modes start right away with tower 0
				// in slot 0 and the rest empty.
				if (mode == 0) {
					setPendingState(5);
					selectLv.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;

					commanderStarOut = false;

					if (getAvailableModule() > 0) {
						commanderStarOut = true;
						commanderStarOutIndex = 100;
					}
				} else {
					setState(5);
					startGame(gameType, new int[] { 0, -1, -1, -1, -1, -1 });
				}
			} else if (leftArrowPressed && levelArea[8].contains(x, y)) {
				// 试图前翻回一关
				if (selectedLevel <= 0)
					;
				else if (client.user.availableDiff[selectedLevel - 1][0]) {
					selectedLevel--;
					// The old thumbnail is recycled before the new one is loaded. The number is
					// padded to two digits, e.g. level 7 loads "Map07.map.jpg".
					mapThumb.recycle();
					mapThumb = null;
					String num = (selectedLevel < 10 ? "0" : "") + selectedLevel;
					mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + num + ".map.jpg");
					mapThumb.setLinear();

					// 重置完成难度，直达没有完成的最高难度
					diff = 0;
					// The loop stops at diff 1, so difficulty 2 is never picked here even when it
					// is unlocked.
					while (diff < 1) {
						if (client.user.availableDiff[selectedLevel][diff + 1])
							diff++;
						else
							break;
					}
				} else {
					// 看看前面一关有没有完成，没有就完不了这一关
					handler.showToast(Lan.finishPreviousLevel);
				}

			} else if (rightArrowPressed && levelArea[9].contains(x, y)) {
				// 试图后翻一关
				if (selectedLevel >= 59)
					;
				else if (client.user.availableDiff[selectedLevel + 1][0]) {
					selectedLevel += 1;
					mapThumb.recycle();
					mapThumb = null;
					String num = (selectedLevel < 10 ? "0" : "") + selectedLevel;
					mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + num + ".map.jpg");
					mapThumb.setLinear();

					// 重置完成难度，直达没有完成的最高难度
					diff = 0;
					while (diff < 1) {
						if (client.user.availableDiff[selectedLevel][diff + 1])
							diff++;
						else
							break;
					}
				} else {
					// 看看前面一关有没有完成，没有就完不了这一关
					handler.showToast(Lan.finishPreviousLevel);
				}
			}

			if (client.user.commanderStar.getValue() > 0) {
				// The commander button reacts only while selectLv is on action 1.
				if (selectLv.currActionId == 1) {
					if (levelControlArea[9].contains(x, y)) {
						setPendingState(12);
						selectLv.setAction(2, 1);
						contentPushIn = false;
						contentOffset = 0;
						commanderStarOut = false;
					}
				}
			} else {
				if (giftType <= 0) {
					if (levelControlArea[7].contains(x, y)) {
						for (int i = 0; i < 6; i++) {
							// The medal row has six 50 px slots starting 10 px right of
							// mapControlArea[7].x. E.g. at x = 100, slot 0 spans 110..160 and slot
							// 1 spans 160..210.
							if (x > mapControlArea[7].x + 60 + (i - 1) * 50
									&& x < mapControlArea[7].x + 60 + i * 50) {

								int mapId = client.user.levelMedal[selectedLevel][i].medalId;
								boolean active = true;
								// A medal id of -1 means not yet earned, so the slot's default
								// medal is shown as inactive.
								if (mapId == -1) {
									active = false;
									mapId = LevelMedal.defaultId[i];
								}

								int map = client.user.levelMedal[selectedLevel][i].map;
								long time = client.user.levelMedal[selectedLevel][i].time;
								int rank = client.user.levelMedal[selectedLevel][i].rank;

								MedalNotification note = new MedalNotification(mapId, map, time, rank, active);
								notifications.add(note);
								break;
							}
						}

					}
				}

			}

			// Taps on areas 0 and 1 are swallowed so they never reach the difficulty buttons.
			if (levelArea[0].contains(x, y) || levelArea[1].contains(x, y)) {

			} else if (levelArea[2].contains(x, y)) {
				diff = 0;
			} else if (levelArea[3].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][1]) {
					diff = 1;
				} else {
					// 检查下一关难度是否已开启
					handler.showToast(Lan.finishPreviousDiff);
					playError();
				}
			} else if (levelArea[4].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][2]) {
					diff = 2;
				} else {
					// 检查下一关难度是否已开启
					handler.showToast(Lan.finishPreviousDiff);
					playError();
				}
			}
			break;
		case 5: {
			if (towerListPressed) {
				if (towerList != null)
					towerList.pointerReleased(x, y);
			}
			if (coinsSelected && mapControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (crystalsSelected && mapControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (backSelected && mapControlArea[5].contains(x, y)) {
				// Back from a battle or ladder start ends the zoom-out. Back from level select (4)
				// or the lab (16) either ends a pending zoom-out or slides the tower panel out.
				if (this.fromBattleOrLadder) {
					if (animZoomOut) {
						animZoomOut = false;
						animZoomOutAlphaScale = 1;
						this.pendingState = stateStack.pop();
						commanderStarOut = false;
					}
				} else if (lastState == 4 || lastState == 16) {
					if (animZoomOut && (pendingState == 6 || pendingState == 21)) {
						this.pendingState = stateStack.pop();
						animZoomOut = false;
						animZoomOutAlphaScale = 1;
						commanderStarOut = false;
					} else if (contentPushIn) {
						this.pendingState = stateStack.pop();
						contentPushIn = false;
						contentOffset = 0;
						selectTower.setAction(2, 1);
						commanderStarOut = false;
					}
				}
			} else if (nextSelected && mapControlArea[6].contains(x, y)) {
				startGame(gameType, client.user.selectedTowers);
			}
			// 点中实验室按钮时不再处理下面的塔位
			boolean checkTowers = true;
			if (selectTower.currActionId == 1) {
				// A tap on the lab button while the star hint is showing is consumed and does not
				// reach the tower slots.
				if (getAvailableModule() > 0 && commanderStarOut) {
					if (levelControlArea[9].contains(x, y)) {
						flashLabBtn = true;
						checkTowers = false;
					}
					commanderStarOut = false;
				}
			}

			if (checkTowers) {
				for (int i = 0; i < 6; i++) {
					if (towerPressed[i]) {
						if (towerControlArea[7 + i].contains(x, y) && client.user.selectedTowers[i] != -1) {
							int towerID = client.user.selectedTowers[i];
							// Maps a tower id (0..18) to the type of the UI item that flies out
							// when the tower is removed.
							int towerTypes[] = { 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 26, 27,
									28 };
							UIItemAccelerate item = new UIItemAccelerate(towerTypes[towerID],
									towerControlArea[7 + i].centerX(), towerControlArea[7 + i].centerY(), 6f, -20f, 0f,
									4f, 30, -3f);
							uiItems.add(item);
							// Later towers shift left so the selected ones stay packed, e.g.
							// removing slot 1 of [3,5,7,-1,-1,-1] gives [3,7,-1,-1,-1,-1].
							for (int j = i; j < 5; j++) {
								client.user.selectedTowers[j] = client.user.selectedTowers[j + 1];
								pendingSelectedTowers[j] = pendingSelectedTowers[j + 1];
							}
							client.user.selectedTowers[5] = -1;
							pendingSelectedTowers[5] = -1;
							SoundPlayer.play(Sys.soundRoot + "ui_unselect");
						}
					}
				}
			}
		}
			break;
		case 16:
			if (labListPressed) {
				labList.pointerReleased(x, y);
			}
			// Action 6 is the closing animation, so back is ignored while it is already playing.
			if (lab.currActionId != 6 && labBackSelected && labControlArea[4].contains(x, y)) {
				pendingState = stateStack.pop();
				lab.setAction(6, 1);
			} else if (coinsSelected && labControlArea[6].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (crystalsSelected && labControlArea[7].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (labResetPressed && labModuleArea[8].contains(x, y)) {
				// Reset returns every fitted module of the assembled tower to stock and empties
				// its slots.
				for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
					if (client.user.towerConfigs[assemblyTower].modules[i] == -1)
						continue;
					client.user.modules[client.user.towerConfigs[assemblyTower].modules[i]].sum.addValue(1);
					client.user.towerConfigs[assemblyTower].modules[i] = -1;
				}
				saveUserRMS();
			}
			for (int i = 0; i < 8; i++) {
				if (labModuleArea[i].contains(x, y)) {
					// Slot 7 opens the type-6 module list while keeping 7 as the position.
					if (TowerModule.posAvailable[assemblyTower][i]) {
						selectedModuleType = i;
						selectedModulePos = i;
						labList.toBegin();
						if (i == 7) {
							selectedModuleType = 6;
						}
						setListType(selectedModuleType);
					} else {
						handler.showToast(Lan.cantUseThisModule);

						playError();
					}
					playBtn();
					break;
				}
			}

			break;
		case 10:
			if (settingArea[1].contains(x, y)) {

			} else if (settingArea[5].contains(x, y) || soundPressed) {
				// The volume is the pointer's share of the bar width, e.g. 50 px from the left
				// edge of a 200 px bar gives 0.25. It also follows a drag that started on the bar
				// and leaves it. Values at or below 0.01 turn the sound off.
				float val = 1 - (settingArea[5].right() - x) / settingArea[5].width;
				if (val > 1)
					val = 1;
				if (val < 0)
					val = 0;
				SoundPlayer.enableSound = val > 0.01f;
				SoundPlayer.setVolume(val);
				playBtn();
			} else if (settingArea[6].contains(x, y) || musicPressed) {
				float val = 1 - (settingArea[6].right() - x) / settingArea[6].width;
				if (val > 1)
					val = 1;
				if (val < 0)
					val = 0;
				MusicPlayer.enableMusic = val > 0.01f;
				MusicPlayer.setVolume(val);
				playBtn();
			} else if (settingArea[7].contains(x, y) && !client.user.user_account.equals("")
					|| settingArea[10].contains(x, y) && client.user.user_account.equals("")) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo).delete();
							// A guest loses the user altogether, which sends the next release to
							// force selection (19). A registered user is reset and the data is
							// marked for upload.
							if (client.user.user_account.equals(""))
								client.user = null;
							else {
								client.user.resetData();
								saveUserRMS();
								client.setKeyDataArrival(true);
							}

							pendingState = 1;
							menuIn = false;
						}
					}
				}, Lan.confirm, Lan.areyousureyouwantoreset, Lan.yes, Lan.no);
			}

			else if (settingArea[8].contains(x, y)) {
				saveUserRMS();
				this.pendingState = 1;
				this.menuIn = false;
			} else if (settingArea[9].contains(x, y) && !client.user.user_account.equals("")) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							final FetchingDataNotification fetching = new FetchingDataNotification();
							notifications.add(fetching);
							client.uploadArchiveImmediately(new Callback() {
								public void callback(int result) {
									// Once the fetching notification is finished, a late or
									// repeated callback is ignored.
									if (fetching.finished)
										return;
									fetching.finished = true;
									client.currServer = null;
									// Only results 300 and 303 count as a successful upload before
									// the local archive is deleted. Otherwise the player can still
									// delete it without the upload.
									if (result == 300 || result == 303) {
										new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo).delete();
										client.user = null;
										client.userLogined = false;
										Statics.adRemoved = false;

										pendingState = 1;
										menuIn = false;
									} else {
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
													@Override
													public void callback(int result) {
														if (result == 0) {
															deleteArchive();
														}
													}
												}, Lan.confirm, Lan.cantconnect2Server, Lan.yes, Lan.no);
											}
										});

									}
								}
							});
						}
					}
				}, Lan.confirm, Lan.areyousureyouwantologout, Lan.yes, Lan.no);
			}
			break;
		case 18:
			if (regArea[7].inside(x, y)) {
				input(Lan.register[1], "", new Callback() {
					public void callback(Object o) {
						// Each field is validated before it is stored. Invalid input keeps the old
						// value.
						if (client.user.accLegal(o.toString()))
							client.user.user_account = o.toString();
						else {
							handler.showToast(Lan.illegalInput);
							playError();
						}

					};
				});
			} else if (regArea[8].inside(x, y)) {
				input(Lan.register[2], "", new Callback() {
					public void callback(Object o) {
						if (client.user.pwdLegal(o.toString()))
							client.user.user_password = o.toString();
						else {
							handler.showToast(Lan.illegalInput);
							playError();
						}

					};
				});
			} else if (regArea[9].inside(x, y)) {
				input(Lan.register[3], "", new Callback() {
					public void callback(Object o) {
						if (client.user.isEmail(o.toString()))
							client.user.user_email = o.toString();
						else

						{
							handler.showToast(Lan.illegalInput);
							playError();
						}
					};
				});
			} else if (regArea[10].inside(x, y)) {
				input(Lan.register[4], "", new Callback() {
					public void callback(Object o) {

						if (client.user.nickLegal(o.toString()))

							client.user.user_nick = o.toString();

						else {
							handler.showToast(Lan.illegalInput);
							playError();
						}
					};
				});
			}
			if (regSelectPressed && regArea[12].inside(x, y)) {
				handler.selectAvatar(null);
			} else if (regBackPressed && regArea[16].inside(x, y)) {
				this.pendingState = 1;
				this.menuIn = false;
				// Leaving without a successful registration clears the account again, so the user
				// stays a guest.
				if (!registerSuccess)
					client.user.user_account = "";
			} else if (regSubmitPressed && regArea[17].inside(x, y)) {
				// The email is always set to a fixed address, so only the account, password and
				// nickname can fail this check.
				client.user.user_email = "auto@games.example";
				if (!client.user.user_account.equals("") && !client.user.user_password.equals("")
						&& !client.user.user_email.equals("") && !client.user.user_nick.equals("")) {
					final FetchingDataNotification fetching = new FetchingDataNotification();
					notifications.add(fetching);
					client.register(getAvatarByte(), new Callback() {
						public void callback(int result) {
							if (fetching.finished)
								return;
							fetching.finished = true;
							// Only result 200 counts as a successful registration.
							if (result == 200) {
								pendingState = 1;
								menuIn = false;
								registerSuccess = true;
								client.saveUserData(false);// 注册成功，标记数据发生了变化
							} else {
								registerSuccess = false;
							}
						};
					}, false, false);
				} else {
					handler.showToast(Lan.illegalInput);
					playError();
				}
			} else if (changeServerPressed && regArea[18].inside(x, y)) {
				SelectServerDialog select = new SelectServerDialog().setMode(1);
				notifications.add(select);
			}
			break;
		case 17:
			if (!regArea[7].inside(x, y)) {
				if (!regArea[8].inside(x, y)) {// 密码
					if (!regArea[9].inside(x, y)) {// 邮箱地址
						regArea[10].inside(x, y);
					}
				}
			}
			if (regSelectPressed && regArea[12].inside(x, y)) {
				handler.selectAvatar(null);
			} else if (regBackPressed && regArea[16].inside(x, y)) {
				this.pendingState = 1;
				this.menuIn = false;
			} else if (regSubmitPressed && regArea[17].inside(x, y)) {

				if (!client.user.user_account.equals("") && !client.user.user_password.equals("")
						&& !client.user.user_email.equals("") && !client.user.user_nick.equals("")) {

					final FetchingDataNotification fetching = new FetchingDataNotification();
					notifications.add(fetching);
					client.updateUserInfo(client.user.user_id, client.user.user_password, client.user.user_email,
							client.user.user_nick, getAvatarByte(), new Callback() {
								@Override
								public void callback(int result) {
									if (fetching.finished)
										return;
									fetching.finished = true;

									// Only result 300 counts as a successful update.
									if (result == 300) {
										pendingState = 1;
										menuIn = false;
										// 修个人信息
										handler.showToast(Lan.changeInfo[0]);
										client.saveUserData(false);
									}

								}

							});
				} else {
					handler.showToast(Lan.illegalInput);
					playError();
				}
			} else if (regArea[18].inside(x, y)) {
				// Changing force is free at user_m_rank 0. Otherwise user_m_rank * 500 crystals
				// are charged, e.g. 1000 at rank 2. currForce starts at the current force, so the
				// change only takes effect after a different force is picked.
				if (client.user.user_m_rank == 0) {
					setState(24);
				} else {
					dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
						@Override
						public void callback(int result) {
							if (result == 0) {
								if (client.user.crystals.getValue() >= client.user.user_m_rank * 500) {
									client.user.crystals.subValue(client.user.user_m_rank * 500);
									currForce = client.user.user_force;
									setState(24);
								} else {
									handler.showToast(Lan.youdonthavecrystals);
									playError();
									showBuyCrystals = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
								}
							}
						}
					}, Lan.confirm, Lan.wanttochangeforce.replace("*", (500 + client.user.user_m_rank * 500) + ""),
							Lan.yes, Lan.no);
				}
			}
			break;
		}
		// Every press flag is cleared after a handled release, so a button fires only on the
		// release that follows its own press.
		buySelected = -1;
		leftArrowPressed = false;
		rightArrowPressed = false;
		medalInfoPressed = false;
		canStartGame = false;
		canStartGame = false;
		buyPointButtonPressed = false;
		resetDataSelected = false;
		backSelected = false;
		nextSelected = false;
		rankSelected = false;
		crystalsSelected = false;
		coinsSelected = false;
		towerListPressed = false;
		labBackSelected = false;
		mode0Pressed = false;
		mode1Pressed = false;
		diff0Pressed = false;
		diff1Pressed = false;
		diff2Pressed = false;
		soundPressed = false;
		musicPressed = false;
		upgradePressed = false;
		weaponUpgradePressed = false;
		selectedCommanderIcon = -1;
		addLifeSelected = false;
		regSelectPressed = false;
		regBackPressed = false;
		regSubmitPressed = false;
		challengePressed = false;
		infoBackPressed = false;
		challengeSelected = false;
		loginSelected = false;
		logoutPressed = false;
		ladder0Pressed = false;
		ladder1Pressed = false;
		labResetPressed = false;
		buyCrystalPressed = false;
		confirmPressed = false;
		for (int i = 0; i < 6; i++)
			towerPressed[i] = false;
	}
}
