package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Gifts1_Novice_InGame;
import com.brivavan.littlecommander2.notify.Notification;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	public static LSDefenseMapManager	instance;
	public static Vector<Notification>	notifications	= new Vector<>();
	public int			state			= 0;
	public boolean		isEndless;
	public boolean		isPaused;
	public boolean		finished;
	public boolean		win;
	public int			level;
	public int			mode;
	public int			diff;
	public int			gameType;
	public LSDefenseGame	game;
	public int[]		towerIds		= new int[6];

	public EnemyHandler	handler;
	public LSDefenseCover	cover;
	public LSDefenseMap	map;

	public boolean		showBuyCrystals;
	public boolean		buyCrystalPressed;
	public int			buySelected;
	public CollisionArea[]	controlArea, menuArea, winArea, loseArea, buyArea, settingArea, towerDescriptArea;
	private boolean		menuIn;
	public boolean		weaponIn;
	private int			menuOffsetIndex;
	public int			weaponOffsetIndex;
	private int[]		menuOffset		= {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0};
	private int[]		weaponOffset	= {0, 50, 100, 150, 200, 240, 270, 280, 285, 280, 275};
	private int			selectedMenu	= -1;
	private boolean		showControls	= true;
	private boolean		blockMapHandle;
	private boolean		loadFinish;

	private float		lastReleaseX, lastReleaseY;
	private long		lastReleaseTime	= 0L;

	private boolean		backSelected, missionPressed;
	public boolean		v3PanelPressed;

	private boolean		musicPressed, soundPressed;

	private boolean		finishBackPressed, finishAgainPressed, finishContinuePressed, finishNextPressed;

	private boolean		restarted		= false;

	private int			selectedWeaponIndex	= -1;

	public int			speedUpLv		= 0;
	public boolean		isSpeedUp;
	public Tutorials		tutorials;
	public int			dialogOffsetIndex;
	public boolean		dialogIn;
	public Dialog		dialog;
	public boolean		showSelectedTowerInfo;
	public int			selectedTowerIndex	= -1;
	private int			pendingState;

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		if (!loadFinish) return;
		// Tutorials see every release, even when a dialog or notification consumes it afterwards.
		if (tutorials != null) tutorials.HUDPointerReleased(x, y, pointer);
		if (dialog != null) {
			dialog.HUDPointerReleased(x, y, pointer);
			return;
		}
		if (notifications.size() > 0) {
			notificationReleased(x, y, pointer);
			return;
		}
		// While the crystal shop is open it takes every release, and the map is not unblocked
		// until it closes.
		if (showBuyCrystals) {
			// Slot 6 is the close button; slots 0..5 buy items, sent to the purchase handler as
			// ids 6..11.
			if (buyCrystalPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else for (int i = 0; i < 6; i++)
				if (buyArea[i].contains(x, y)) {
					LSDefenseCover.instance.handler.buy(i + 6);
					break;
				}

			// Press highlights are cleared on every release, whether or not anything was bought.
			buySelected = -1;
			buyCrystalPressed = false;

			return;
		} else blockMapHandle = false;

		// The tower info panel closes on any release more than 240 px from the right screen edge,
		// which is where the panel is drawn.
		if (showSelectedTowerInfo) if (Global.scrWidth - x > 240) showSelectedTowerInfo = false;

		if (state == 0) {
			// While a tutorial blocks control, normal play ignores taps entirely, including the
			// double-tap zoom.
			if (tutorials != null && !tutorials.controlAvailable()) {} else {
				// double tap toggles between full zoom and minimum zoom
				if (System.currentTimeMillis() - lastReleaseTime < 500 && Tool.getDistance(lastReleaseX, lastReleaseY, x, y) < 20) {
					float min = StageApplicationAdapter.instance.minPinchZoom;
					float cur = StageApplicationAdapter.instance.targetPinchZoom;
					float max = 1.0f;
					if (max - cur > cur - min) StageApplicationAdapter.instance.targetPinchZoom = max;
					else StageApplicationAdapter.instance.targetPinchZoom = min;
				}

				lastReleaseX = x;
				lastReleaseY = y;
				lastReleaseTime = System.currentTimeMillis();

				// Slot 15 hides the controls and slot 16 shows them again. Showing returns at
				// once, so the same release cannot also hit a control that was hidden.
				if (selectedTowerIndex == -1) {
					if (showControls && controlArea[15].contains(x, y)) {
						showControls = false;
						playBtn();
					} else if (!showControls && controlArea[16].contains(x, y)) {
						showControls = true;
						playBtn();
						return;
					}
				}

				if (selectedTowerIndex == -1 && showControls) {
					if (controlArea[4].contains(x, y)) {
						blockMapHandle = true;
						// The speed button cycles through three steps: normal, then sped up at
						// level 0, then sped up at level 1, then back to normal.
						if (isSpeedUp) {
							if (speedUpLv == 0) {
								speedUpLv = 1;
							} else {
								speedUpLv = 0;
								isSpeedUp = false;
							}
						} else {
							speedUpLv = 0;
							isSpeedUp = true;
						}
						// Resetting lastReleaseTime after a button press keeps a quick second
						// press on a button from being read as a zoom double tap.
						lastReleaseTime = 0;
					} else if (controlArea[3].contains(x, y)) {
						blockMapHandle = true;
						isPaused = !isPaused;
						lastReleaseTime = 0;
					} else if (controlArea[5].contains(x, y)) {
						blockMapHandle = true;
						setState(2);
						menuIn = true;
						menuOffsetIndex = 0;
						StageApplicationAdapter.instance.setEnablePinchZoom(false);
						lastReleaseTime = 0;
					}

					// This check is outside the else chain, so the shop can open on the same
					// release as a menu or pause button.
					if (weaponIn && controlArea[18].contains(x, y)) {
						showBuyCrystals = true;
						dialogIn = true;
						dialogOffsetIndex = 0;
					}
					if (!weaponIn && controlArea[8].contains(x, y)) {
						blockMapHandle = true;
						weaponIn = true;
						weaponOffsetIndex = 0;
						lastReleaseTime = 0;
					} else if (weaponIn && controlArea[9].contains(x, y)) {
						blockMapHandle = true;
						weaponIn = false;
						weaponOffsetIndex = weaponOffset.length - 1;
						lastReleaseTime = 0;
					} else weaponIn = false;
				}
			}
		} else if (state == 10) {
			// In settings, a release closes settings only when it lands in slot 8 and not in slots
			// 1, 5 or 6. Those three overlap the close area and are handled elsewhere. The state
			// change is deferred through pendingState so the menu can slide out first.
			if (!settingArea[1].contains(x, y) && !settingArea[5].contains(x, y) && !settingArea[6].contains(x, y) && settingArea[8].contains(x, y)) {
				cover.saveUserRMS();
				pendingState = 0;
				menuIn = false;
				menuOffsetIndex = menuOffset.length - 1;
				LSDefenseCover.instance.handler.setEnableAdRequest(false, 1);
			}
		} else if (state == 6) {
			if (tutorials == null || tutorials.controlAvailable()) {
				if (showSelectedTowerInfo) if (towerDescriptArea[8].contains(x, y)) showSelectedTowerInfo = false;
			}

		} else if (state == 2) {
			// The menu button (controlArea 5) resumes play even when no menu item is selected.
			if (selectedMenu == 0 && menuArea[1].contains(x, y) || controlArea[5].contains(x, y)) {
				setState(0);
				menuIn = false;
				// Setting the offset to the array length, not length - 1, starts the slide-out
				// past the last frame.
				menuOffsetIndex = menuOffset.length;

				playBtn();
			} else if (selectedMenu == 1 && menuArea[2].contains(x, y)) {
				// The first restart, or any restart before the wave count passes the level's
				// waves, is free. In normal mode (gameType 0) restarts are always free. Otherwise
				// the dialog below asks to spend an active point. Ladder uses gameType 1 and
				// battle uses gameType 2.
				if (!restarted && handler.wave <= Level.datas[level].waves || gameType == 0) {
					game.cover.saveUserRMS();

					executePickable();

					setLevel(level, mode, diff, towerIds);

					map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
					gamePreInit();

					resetDatas();

					setState(0);
					stopBGM();
					playBGM();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					restarted = true;
				} else {
					dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
						@Override
						public void callback(int id) {
							// Id 0 is the OK button. In ladder or battle with no active points
							// left, a toast is shown and nothing restarts.
							if (id == 0) {
								if (gameType == 0) {
									restarted = false;
								} else {
									if (gameType == 2 && game.cover.client.user.activeSumBattle > 0) {
										game.cover.client.user.activeSumBattle--;
									} else if (gameType == 1 && game.cover.client.user.activeSumLadder > 0) {
										game.cover.client.user.activeSumLadder--;
									} else {
										LSDefenseMain.instance.handler.showToast(Lan.youneedmoreactive);
										return;
									}
									restarted = false;
								}
								// This restart sequence repeats the free path above; keep the
								// order the same in both places.
								game.cover.saveUserRMS();

								executePickable();

								setLevel(level, mode, diff, towerIds);

								map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
								gamePreInit();

								resetDatas();

								setState(0);
								stopBGM();
								playBGM();
								StageApplicationAdapter.instance.setEnablePinchZoom(true);
							}

						}
					}, Lan.dialogTitle[0], Lan.willLostActivePts, Lan.ok, Lan.back);
				}
			} else if (selectedMenu == 2 && menuArea[3].contains(x, y)) {
				menuIn = true;
				menuOffsetIndex = 0;
				setState(10);
			} else if (selectedMenu == 3 && menuArea[4].contains(x, y)) {
				LSDefenseMain.instance.handler.showInterstitialAd();

				// Quitting endless, ladder or battle goes through the finish screen. Quitting
				// normal mode saves and returns to the level selection, and this requires external
				// storage.
				if (isEndless || gameType == 1 || gameType == 2) {
					finishGame(false, false);
				} else {
					if (!Gdx.files.isExternalStorageAvailable()) {
						LSDefenseMain.instance.handler.showToast("Need SD Card to store record.");

						selectedMenu = -1;
						return;
					}
					game.cover.saveUserRMS();
					// The callback runs after the cover screen becomes current. cover.state and
					// pendingState are also set directly so the cover shows state 4 with no
					// transition.
					game.setCurrSys(game.cover, true, true, new Callback() {

						@Override
						public void callback(int data) {
							if (gameType == 0) {
								game.cover.setState(4, false);
								game.cover.state = 4;
								game.cover.pendingState = 4;

								game.cover.setStateStack(1, 11);

								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}
							} else if (gameType == 1) {
								game.cover.setState(6, false);
							} else if (gameType == 2) {
								game.cover.setState(21, false);
							}

							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					});
				}
				playBtn();
			} else if (controlArea[5].contains(x, y)) {
				setState(0);
				menuIn = false;
				menuOffsetIndex = menuOffset.length;

				playBtn();
			}
		} else if (state == 5) {
			// State 5 is the finish screen. Each button acts only if it was also pressed down, as
			// recorded by its finish*Pressed flag.
			if (win) {
				if (finishBackPressed && winArea[8].contains(x, y)) {
					LSDefenseMain.instance.handler.showInterstitialAd();
					finishCalcImmediately();
					game.setCurrSys(game.cover, true, true, new Callback() {

						@Override
						public void callback(int data) {
							if (gameType == 0) {
								game.cover.setState(4, false);
								game.cover.state = 4;
								game.cover.pendingState = 4;

								game.cover.setStateStack(1, 11);

								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}

								// Level 59 is the last index checked. After a win, selection moves
								// on to the next level if it is unlocked, picking its highest
								// unlocked difficulty. The thumbnail is freed so it gets rebuilt.
								if (level < 59 && game.cover.client.user.availableDiff[level + 1][0]) {
									game.cover.selectedLevel++;
									if (game.cover.client.user.availableDiff[level + 1][0]) game.cover.diff = 0;
									if (game.cover.client.user.availableDiff[level + 1][1]) game.cover.diff = 1;
									if (game.cover.client.user.availableDiff[level + 1][2]) game.cover.diff = 2;
									game.cover.mapThumb.recycle();
									game.cover.mapThumb = null;
								}
							} else if (gameType == 1) {
								game.cover.setState(6, false);
								game.cover.enterLadder();
							} else if (gameType == 2) {
								game.cover.setState(21, false);
								game.cover.enterBattle(false);
							}
							game.cover.saveUserRMS(true);
							game.cover.client.setKeyDataArrival(true);

							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					});

				} else if (gameType == 0 && finishContinuePressed && winArea[7].contains(x, y)) {
					// Continue switches a won normal game into endless mode on the same map
					// without reloading.
					finishCalcImmediately();
					isEndless = true;
					finished = false;
					isPaused = false;
					setState(0);
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
				} else if (gameType == 0 && finishNextPressed && winArea[9].contains(x, y)) {
					finishCalcImmediately();
					boolean enough = true;

					// This branch runs only when gameType is 0, so the active-point checks below
					// never run here and enough stays true.
					if (gameType == 0) {

					} else {

						if (gameType == 1) {
							if (game.cover.client.user.activeSumLadder > 0) {
								game.cover.client.user.activeSumLadder--;
							} else {
								enough = false;
							}
						} else if (gameType != 1) {

						} else {
							if (game.cover.client.user.activeSumBattle > 0) {
								game.cover.client.user.activeSumBattle--;
							} else {
								enough = false;
							}
						}
					}

					if (enough) {
						game.cover.saveUserRMS();
						setLevel(level, mode, diff, towerIds);
						initDefaultStart();

						map.loadMap(Level.datas[level].mapName, -1, -1, false, true);

						gamePreInit();

						resetDatas();

						setState(0);
						StageApplicationAdapter.instance.setEnablePinchZoom(true);
						stopBGM();
						playBGM();
					} else {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
					}
				}
			} else {
				if (gameType == 0) {
					if (finishBackPressed && loseArea[7].contains(x, y)) {
						LSDefenseMain.instance.handler.showInterstitialAd();
						finishCalcImmediately();
						game.setCurrSys(game.cover, true, true, new Callback() {

							@Override
							public void callback(int data) {
								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}
								game.cover.setState(4, false);
								game.cover.state = 4;
								game.cover.pendingState = 4;

								game.cover.setStateStack(1, 11);
								if (isEndless) {
									if (level < 59 && game.cover.client.user.availableDiff[level + 1][0]) {
										game.cover.selectedLevel++;
										if (game.cover.client.user.availableDiff[level + 1][0]) game.cover.diff = 0;
										if (game.cover.client.user.availableDiff[level + 1][1]) game.cover.diff = 1;
										if (game.cover.client.user.availableDiff[level + 1][2]) game.cover.diff = 2;
										game.cover.mapThumb.recycle();
										game.cover.mapThumb = null;
									}
								}

								game.cover.saveUserRMS(true);
								StageApplicationAdapter.instance.setEnablePinchZoom(true);
							}
						});
					} else if (finishAgainPressed && loseArea[8].contains(x, y)) {
						finishCalcImmediately();
						boolean enough = true;

						if (gameType == 0) {

						} else {

							if (gameType == 1) {
								if (game.cover.client.user.activeSumLadder > 0) {
									game.cover.client.user.activeSumLadder--;
								} else {
									enough = false;
								}
							} else if (gameType != 1) {

							} else {
								if (game.cover.client.user.activeSumBattle > 0) {
									game.cover.client.user.activeSumBattle--;
								} else {
									enough = false;
								}
							}
						}

						if (enough) {
							// Unlike the other reload paths, the retry reload is posted to run on
							// the next frame of the render thread.
							Gdx.app.postRunnable(new Runnable() {

								@Override
								public void run() {
									game.cover.saveUserRMS();
									setLevel(level, mode, diff, towerIds);
									initDefaultStart();

									map.loadMap(Level.datas[level].mapName, -1, -1, false, true);

									gamePreInit();

									resetDatas();

									setState(0);
									StageApplicationAdapter.instance.setEnablePinchZoom(true);
									stopBGM();
									playBGM();
								}
							});
						} else {
							dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
						}
					} else if (!isEndless && loseArea[9].contains(x, y) && cover.client.user != null && !cover.client.user.gift0Getted) {
						Gifts1_Novice_InGame g = new Gifts1_Novice_InGame();
						notifications.add(g);
					}
				} else {
					// In ladder and battle, the interstitial ad is shown on every release over the
					// loss screen, not only on the back button.
					LSDefenseMain.instance.handler.showInterstitialAd();
					if (finishBackPressed && loseArea[9].contains(x, y)) {
						game.setCurrSys(game.cover, true, true, new Callback() {

							@Override
							public void callback(int data) {
								if (gameType == 1) {
									game.cover.setState(6, false);
									game.cover.enterLadder();
								} else if (gameType == 2) {
									game.cover.setState(21, false);
									game.cover.enterBattle(false);
								}
								StageApplicationAdapter.instance.setEnablePinchZoom(true);
							}
						});
					}
				}
			}
		}

		// All press flags and selections are cleared at the end of each release, unless an earlier
		// branch returned. A release therefore never acts on a press from an earlier gesture.
		finishBackPressed = false;
		finishContinuePressed = false;
		finishNextPressed = false;
		finishAgainPressed = false;

		selectedMenu = -1;
		selectedWeaponIndex = -1;
		soundPressed = false;
		musicPressed = false;
		backSelected = false;
		missionPressed = false;
		v3PanelPressed = false;
	}

}
