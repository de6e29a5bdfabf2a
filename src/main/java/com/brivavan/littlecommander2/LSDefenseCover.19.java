package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.LoginDialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.UnlockContestNotification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Stack;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

	public static LSDefenseCover			instance;

	public static Image						loadingImg;
	public int								state		= 0;

	public LSDefenseGame					game;
	public ILSDefenseHandler				handler;
	private Callback						callback	= new Callback();

	public static Vector<Notification>		notifications = new Vector<Notification>();

	private boolean blockHandle;
	public Dialog							dialog;

	public Playerr							cover;
	public Playerr							lab;
	public Playerr							selectMap;
	public Playerr							selectLv;

	public boolean							showUnlock	= false;

	public boolean							coverOut;

	public boolean							registerSuccess;
	
	public boolean							showBuyCredits;
	
	public boolean							showBuyCrystals;
	
	private int								tipsId;
	private int								resPercent;
	private int								resPercentMax;

	public int								lastState;
	private LC2List towerList;
	public LC2List							labList;
	private boolean							initResourcesFinished;

	private boolean							blackOut	= false;
	public int								pendingState;
	private float							blackAlpha	= 0f;

	public AntiCrackNumF						battlePowerReward	= new AntiCrackNumF();
	private float							coverAlpha	= 1;
	public boolean							coverAlphaAdd	= true;

	public int								mode;
	public boolean							fromBattleOrLadder;
	public int								gameType;

	public int								selectedNetMap;
	public int								selectedLevel;
	public int								diff = 0;

	private boolean							animZoomOut;
	private float							animZoomOutAlphaScale;
	private int								coverOutIndex	= coverOutStep.length;
	private boolean							contentPushIn   = true;
	private int 							contentOffset;
	private long							lastReleaseTime;
	private boolean							dragged;
	private int 							giftType;

	public CollisionArea[]					localLevelArea;	// touch area
	public boolean							tutShowLabButton;
	public boolean							menuIn;
	private boolean							commanderStarOut;
	private int								commanderStarOutIndex;
	private boolean							battleOffsetIn;
	public LSClient							client;

	private int								battleOffsetIndex;

	public Image							mapThumb;

	public boolean							flashLabBtn;

	private Stack<Integer>					stateStack 				= new Stack<Integer>();

	@Override
	public void paintHUD(Graphics g) {
		// 未读取完该界面时绘制进度
		if (!initResourcesFinished && state != 0) {
			handler.setEnableAdRequest(true, 4);
			// Loading advances up to three steps per frame. initResources runs once resPercent
			// reaches resPercentMax.
			for (int i = 0; i < 3; i++) {
				if (resPercent >= resPercentMax) {
					initResources();
					break;
				}
				resPercent++;
			}

			g.drawImage(loadingImg, 0f, 0f, 20);

			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.tipShort[tipsId], 125f, 26f, 6, 0x44000000,
					0xffffff, 525f);

			LSDefenseGame.instance.font.setSize(24);

			float w = LSDefenseGame.instance.font.getWidth(Lan.loadingInfo[0]);

			// 0 to 2 trailing dots, cycling as loading advances
			int dotCount = (resPercent / 10) % 3;

			String text = Lan.loadingInfo[0];

			for (int i = 0; i < dotCount; i++) {
				text += ".";
			}
			if (Statics.adRemoved) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, text, Global.halfScrW - w / 2, 440f, 6, 0x44000000,
						0xffffff);
			} else {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, text, Global.halfScrW - w / 2, 370f, 6, 0x44000000,
						0xffffff);
			}
		} else {
			// 初始化完成后正常绘制
			g.setColor(1f, 1f, 1f, 1f);
			switch (state) {
			case 1: {
				drawCover(g);
				break;
			}
			case 5: {
				drawSelectTower(g);
				break;
			}
			case 11: {
				drawSelectMap(g);
				break;
			}
			case 4: {
				drawSelectLevel(g);
				break;
			}
			case 0: {
				drawLogo(g);
				break;
			}
			case 10: {
				drawSettings(g);
				break;
			}
			case 23: {
				drawModeSelect(g);
				break;
			}
			case 21: {
				drawBattleNet(g);
				break;
			}
			case 16: {
				drawLab(g);
				break;
			}
			case 17: {
				drawUser(g);
				break;
			}
			case 19: {
				drawSelectForce(g);
				break;
			}
			case 24: {
				drawSelectForce2(g);
				break;
			}
			case 18: {
				drawRegister(g);
				break;
			}
			case 12: {
				drawCommanderSettings(g);
				break;
			}
			case 14: {
				drawCommanderSettings2(g);
				break;
			}
			case 8: {
				drawMedals(g);
				break;
			}
			case 6: {
				drawLadder(g);
				break;
			}
			case 25: {
				drawBattleNet(g);
				drawRankHonor(g);
				break;
			}
			default:
				break;
			}
			drawToasts(g);
			if(showBuyCredits){
				drawBuyCreditsDialog(g);
			}
			if(showBuyCrystals){
				drawBuyCrystalDialog(g);
			}
			if (dialog != null) {
				dialog.paint(g, 0f, 0f);
			}
			
			drawNotifications(g);

			// The black overlay changes by 0.2 per frame, so a full fade takes five frames. The
			// state switch happens while the screen is fully black, then the overlay fades back
			// out.
			if (blackOut && blackAlpha < 1) {
				blackAlpha += 0.2f;
				if (blackAlpha >= 1) {
					blackAlpha = 1;
					blackOut = false;
					setState(pendingState);
				}
				g.setColor(0f, 0f, 0f, blackAlpha);
				g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
				g.setColor(1f, 1f, 1f, 1f);
			} else if (!blackOut && blackAlpha > 0) {
				blackAlpha -= 0.2f;
				if (blackAlpha < 0) {
					blackAlpha = 0;
				}
				g.setColor(0f, 0f, 0f, blackAlpha);
				g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
				g.setColor(1f, 1f, 1f, 1f);
			}
		}
	}

	@Override
	public void pause() {

	}

	public void playBGM() {
		if (client.user != null) {
			MusicPlayer.play("force" + client.user.user_force);
		}
	}

	public void playBGM(int bgm) {
		MusicPlayer.play("force" + bgm);
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}
		if (state == 0) {
			return;
		}
		if (blockHandle) {

			return;
		}
	}

	@Override
	public void pointerPressed(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}
		if (state == 0) {
			return;
		}
		if (blockHandle) {

			return;
		}
	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}

		if (state == 0) {
			return;
		}

		if (dialog != null) {
			return;
		}
		// A blocked release is swallowed once, and the flag is cleared so the next release is
		// handled.
		if (blockHandle) {
			blockHandle = false;
			return;
		}
		if (notifications.size() > 0) {
			return;
		}
		if (state == 11) {
			// Releases during multi-touch gestures are ignored so a pinch does not select a level.
			if (StageApplicationAdapter.instance.currPoints >= 2) {
				return;
			}
			lastReleaseTime = System.currentTimeMillis();
			if (dragged || blackOut) {
				return;
			}
			// Nearest touch area wins, but only within 80 px. With no areas, minDist stays at
			// 10000 and nothing is selected.
			float minDist = 10000;
			int minIndex = 0;
			for (int i = 0; i < localLevelArea.length; i++) {
				float dist = Tool.getDistanceF(x, y, localLevelArea[i].centerX(), localLevelArea[i].centerY());
				if (dist < minDist) {
					minIndex = i;
					minDist = dist;
					continue;
				}
			}
			if (minDist < 80) {
				// Column 0 of availableDiff marks whether the level itself is unlocked.
				if (client.user.availableDiff[minIndex][0]) {
					selectedLevel = minIndex;
					if (client.user.allStars() >= Statics.levelStar[selectedLevel]) {
						
						if (mapThumb != null) {
							mapThumb.recycle();
							mapThumb = null;
						}

						// Thumbnail names use two digits, so level 7 loads Map07.map.jpg.
						String mapId = selectedLevel < 10 ? ("0" + selectedLevel) : ("" + selectedLevel);
						mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + mapId + ".map.jpg");
						mapThumb.setLinear();

						gameType = 0;

						{
							diff = 0;
							// Counts consecutive unlocked higher difficulties. [T,T,F] gives 1,
							// while [T,F,T] gives 0 because the gap stops the count.
							for (int i = 0; i < 2; i++) {
								if (client.user.availableDiff[selectedLevel][i + 1]) {
									diff++;
									continue;
								}
								break;
							}
						}

						// While level 1 is still locked, choosing level 0 starts the game directly
						// without showing level selection.
						if ((minIndex == 0) && game.cover.client.user.availableDiff[1][0] == false) {
							this.startGame(gameType, client.user.selectedTowers);
						} else {
							setState(4);
							boolean needGift = client.values.getBoolean("show_gift_level", false);
							if (needGift) {
								initGiftType();
							}
							contentPushIn = true;
							contentOffset = 0 + 240;
						}

					} else {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],
								Lan.needStars.replace("*", "" + client.user.allStars()).replace("#", "" + Statics.levelStar[selectedLevel]), Lan.ok);
					}

				} else {
					handler.showToast(Lan.finishPreviousLevel);
					playError();
				}
				playBtn();
			}
		}
	}

	public void popState(boolean force){
		// An empty stack counts as 1, the main menu. Only a popped 1 is routed through
		// pendingState; any other popped value sets state to 1 directly, bypassing setState.
		int pop = stateStack.empty()?1:stateStack.pop();
		if(pop==1){
			pendingState = pop;
		}else{
			state = 1;
		}
		if (state == 16) {
			lab.setAction(6, 1);
		}
		setAds();
		
	}

	public void resetInit(Callback callback) {
		initResourcesFinished = false;
		tipsId = Tool.getRandom(Lan.tip.length);
		resPercent = 0;
		resPercentMax = 0;
		this.callback = callback;
		handler.setEnableAdRequest(true, 4);
	}

	@Override
	public void resume() {

	}

	public void returnToMainMenu() {
		// Only the pending state is set; the switch happens when the fade-out in paintHUD reaches
		// full black.
		pendingState = 1;
		menuIn = false;
	}

	public void saveUserRMS() {
		client.saveUserData(false);
	}

	public void saveUserRMS(boolean instantly) {
		client.saveUserData(instantly);
	}

	public void setListType(int type) {
		Vector<TowerModule> temp = new Vector<TowerModule>();
		int number = 0;
		for (int i = 0; i < client.user.modules.length; i++) {
			// A type of -1 lists every available module.
			if (client.user.modules[i].isAvailable() && (client.user.modules[i].moduleBean.type == type || type == -1)) {
				number++;
				temp.add(client.user.modules[i]);
			}
		}
		LabItem[] ls = new LabItem[number];
		for (int i = 0; i < ls.length; i++) {
			ls[i] = new LabItem();
			// Ids are positions in the filtered list, not indices into user.modules.
			ls[i].id = i;
			ls[i].module = temp.get(i);
		}
		labList.setListItems(ls, 90, true);
	}

	public void setPendingState(int state) {
		this.pendingState = state;
	}
	
	public void setShowBuyCredits(boolean showBuyCredits){
		this.showBuyCredits=showBuyCredits;
		// Ad slot 1 is enabled only for channel 0 without ad removal, but it is disabled whenever
		// the dialog closes.
		if(this.showBuyCredits&&!Statics.adRemoved&&handler.getChannel()==0){
			if(LSClient.instance.values.getBoolean("open_banner", false)){
				handler.showToast(Lan.purchaseremoveAds);
			}
			handler.setEnableAdRequest(true, 1);
		}
		if(!this.showBuyCredits){
			handler.setEnableAdRequest(false, 1);
		}
	}
	
	public void setShowBuyCrystals(boolean showBuyCrystals){
		this.showBuyCrystals=showBuyCrystals;
		if(this.showBuyCrystals&&!Statics.adRemoved&&handler.getChannel()==0){
			if(LSClient.instance.values.getBoolean("open_banner", false)){
				handler.showToast(Lan.purchaseremoveAds);
			}
			handler.setEnableAdRequest(true, 1);
		}
		if(!this.showBuyCrystals){
			handler.setEnableAdRequest(false, 1);
		}
	}

	public void setState(int state) {
		setState(state,true);
	}
	
	public void setState(int state, boolean appendToPrevious){
		// Re-entering the current state does nothing, so a state is never pushed twice in a row.
		if (this.state == state) {
			return;
		}
		
		// Pass false to change state without recording a way back to the current one.
		if(appendToPrevious){
			stateStack.push(this.state);
		}
		lastState = this.state;
		this.state = state;

		if (state == 1) {
			// Entering the menu from any state other than 0, 6, 18 or 10 drops the back stack and
			// restarts the cover animation.
			if (lastState != 0 &&
					lastState != 6 &&
					lastState != 18 &&
					lastState != 10) {
				StageApplicationAdapter.instance.HUDCamera.zoom = 1;

				stateStack.clear();
				coverAlpha = 0;
				coverAlphaAdd = true;
				coverOut = false;
				coverAlpha = 1;
				coverOutIndex = 0;
				diff = 0;
			}
		}

		if (state != 1) {
			if (state == 21 && (lastState != 5 && lastState != 25)) {
				battleOffsetIn = true;
				battleOffsetIndex = 0;

				coverOut = true;
				coverOutIndex = 0;
				
			} else if ((state != 8 && state != 12) || lastState != 1) {
				if (state == 11) {
					setMapView();
					if (lastState == 23) {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectMap.setAction(0, 1);
						coverAlphaAdd = false;
						coverAlpha = 1;
						coverOut = true;
						coverOutIndex = 0;
						dragged = true;
					}
				} else if (state == 4) {
					giftType = 0;
					commanderStarOutIndex = 100;
					commanderStarOut = true;
					if (lastState == 5) {
						selectLv.setAction(0, 1);
						contentPushIn = true;
						contentOffset = 0 + 240;
					}else{
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectLv.setAction(0, 1);
					}
				} else if (state == 16) {
					flashLabBtn=false;
					lab.setAction(4, 1);
				} else if (state == 18) {
					registerSuccess = false;
					if (client.serverList != null) {
						// Picks the server with the lowest ping. A non-null list is assumed to
						// have at least one entry.
						ServerInfo fastest = client.serverList[0];
						for (int i = 1; i < client.serverList.length; i++) {
							if (client.serverList[i].server_ping < fastest.server_ping) {
								fastest = client.serverList[i];
							}
						}
						client.setCurrServer(fastest);
					}
				} else if(state == 19){
					stopBGM();
				}
			} else {
				animZoomOut = true;
				animZoomOutAlphaScale = 2f;
				selectMap.setAction(0, 1);
			}
		}
		if (state == 5) {
			if (client.user.tutorialNotificationTime[5] > 0) {
				for (int i = 0; i < client.user.modules.length; i++) {
					if (client.user.modules[i].sum.getValue() > 0) {
						tutShowLabButton = true;
						break;
					}
				}
			}
		}
		setAds();
	}

	/**
	 * The last argument ends up on top, so it is the first one popped.
	 */
	public void setStateStack(int... state) {
		stateStack.clear();
		for(int i=0;i<state.length;i++){
			stateStack.push(state[i]);
		}
	}

	public void showLogin() {
		if (handler.SNSLoginType() == 1) {
			client.user.initForce();
			saveUserRMS();
			handler.init360AfterLoadUserData(new Callback() {
				@Override
				public void callback(int progress) {
					// Only a progress of 100 completes login; other values leave the state
					// unchanged.
					if (progress == 100) {
						client.userLogined = true;
						pendingState = 1;
						menuIn = false;
						stopBGM();
						playBGM();
					}
				}
			});
		} else {
			dialog = new LoginDialog();
			if(client.user != null){
				((LoginDialog)dialog).account = client.user.user_account;
				((LoginDialog)dialog).password = client.user.user_password;
			}
			dialog.setCallback(new Dialog.DialogCallBack() {
				@Override
				public void callback(int index) {
					if (index == 1) {
						final FetchingDataNotification n = new FetchingDataNotification();
						notifications.add(n);
						String md5 = CatMD5.getMD5ofStr(LSDefenseCover.instance.getAvatarByte());
						client.login(((LoginDialog) dialog).account, ((LoginDialog) dialog).password, 0, md5, true, new Callback() {
							@Override
							public void callback(int progress) {
								// The flag makes the login result apply only once, even if the
								// callback fires again.
								if (n.finished) {
									return;
								}
								n.finished = true;
								if (progress == 100) {
									((LoginDialog) dialog).doClose();
									client.userLogined = true;
									pendingState = 1;
									menuIn = false;
									stopBGM();
									playBGM();
								}
							}
						});

					}
				}
			});

		}
	}

	public void showUnlockNotify() {
		showUnlock = false;
		UnlockContestNotification changeSelectedTower = new UnlockContestNotification();
		notifications.add(changeSelectedTower);
	}

	public void startBattle(int reward) {
		battleOffsetIn = true;
		battleOffsetIndex = 0;
		TileForces info = client.tilesForce[selectedNetMap];
		// Each force's share uses add-one smoothing, so the three shares always sum to 1 and none
		// is zero. For example, powers 2, 0 and 1 give 3/6, 1/6 and 2/6.
		float[] powers = { (info.power0 + 1f) / (info.power0 + info.power1 + info.power2 + 3f),
				(info.power1 + 1f) / (info.power0 + info.power1 + info.power2 + 3f),
				(info.power2 + 1f) / (info.power0 + info.power1 + info.power2 + 3f) };
		float power = powers[client.user.user_force];
		// The share is clamped to 0.35..0.7. With battle_base_value 1 and rank 10, the lowest
		// result is 1 * 40 * 0.35 = 14.
		if (power < 0.35f) {
			power = 0.35f;
		} else if (power > 0.7f) {
			power = 0.7f;
		}

		double challengeDiff = client.values.getDoubleValue("battle_base_value") * (client.user.user_m_rank + 30) * power;
		Gdx.app.debug("lc2","battle challenge, diff = "+challengeDiff);
		LevelData.baseDiff = LevelData.baseDiffOrg * challengeDiff;

		gameType = 2;


		if (towerList != null) {
			towerList.toBegin();
		}

		fromBattleOrLadder = true;
		this.setState(5);
		// Net maps use level indices offset by 60, so net map 3 is level 63.
		selectedLevel = selectedNetMap + 60;
		animZoomOut = true;
		animZoomOutAlphaScale = 2f;
		selectLv.setAction(2, 1);
		contentPushIn = false;
		contentOffset = 0;
		int availableModule = getAvailableModule();
		if (availableModule > 0) {
			commanderStarOut = true;
			commanderStarOutIndex = 100;
		}
		// Rewards 1, 2 and 3 add 1x, 2x and 4x the current value, giving 2x, 3x and 5x the
		// original.
		switch (reward) {
			case 0:
				break;
			case 1:
				battlePowerReward.addValue(battlePowerReward.getValue());
				break;
			case 2:
				battlePowerReward.addValue(battlePowerReward.getValue() * 2);
				break;
			case 3:
				battlePowerReward.addValue(battlePowerReward.getValue() * 4);
				break;
		}
	}

	public void startGame(int gameType, int[] selectedModules) {
		if (gameType == 0) {
			if (client.user.allStars() < Statics.levelStar[selectedLevel]) {
				dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],
						Lan.needStars.replace("*", "" + client.user.allStars()).replace("#", "" + Statics.levelStar[selectedLevel]), Lan.ok);
				return;
			}
		} else if (gameType == 2) {
			if (client.user.activeSumBattle > 0) {
				client.user.activeSumBattle--;
			}
		} else if (gameType == 1) {
			if (client.user.activeSumLadder > 0) {
				client.user.activeSumLadder--;
			}
		}

		// Battle and ladder counters are decremented and saved before the tower check below, so
		// they are spent even when that check returns.
		saveUserRMS();
		((UMGameHandler) handler).startLevel("" + selectedLevel);
		int number = 0;
		for (int i = 0; i < selectedModules.length; i++) {
			if (selectedModules[i] != -1) {
				number++;
			}
		}
		if (number == 0) {
			handler.showToast(Lan.mustSelectOneTower);
			LSDefenseCover.playError();
			return;
		}
		// Chosen modules are right-aligned into six slots. With two chosen, the result is
		// [-1,-1,-1,-1,m0,m1]. The first `number` entries are copied, so chosen modules are
		// expected at the front, and there can be at most six.
		int[] ss = new int[6];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = -1;
		}
		for (int i = 0; i < number; i++) {
			ss[ss.length - number + i] = selectedModules[i];
		}
		clear();
		game.mm.gameType = gameType;
		int level = diff;
		// Battle and ladder always run at difficulty 2; only campaign games use the selected diff.
		if(gameType==2||gameType==1){
			level = 2;
		}
		
		game.mm.setLevel(selectedLevel, mode, level, ss);

		game.mm.map.loadMap(Level.datas[selectedLevel].mapName, -1, -1, false, true);
		game.mm.gamePreInit();

		this.startLoading();
	}
	
	public void startLoading(){
		// Loading runs from 0 to 100, and ad slot 1 is enabled while it is shown.
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 100;
		handler.setEnableAdRequest(true, 1);
	}

	
}
