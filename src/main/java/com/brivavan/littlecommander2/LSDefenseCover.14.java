package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.LoginRegDialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import com.brivavan.particle.CatParticleSystem;
import java.io.IOException;
import java.util.Vector;

/**
 * Menu and cover screens: owns the UI sprites and the touch areas read from their frames, loaded a
 * stage at a time by initResources.
 */
public class LSDefenseCover extends BaseSystem {

	public static ParticleSystemDef def;
	public static LSDefenseCover instance;

	public Playerr titles;

	public Playerr cover;
	public Playerr cover2;

	public LSClient client;

	public Playerr battleMap;

	public Playerr battle;

	public Playerr localMap;
	public Playerr[] localMapAnim;

	public Playerr ladder;

	public Playerr medals;

	public Playerr selectServer;

	public Playerr selectMap;

	public Playerr selectLv;

	public Playerr selectTower;

	public Playerr setting;

	public Playerr commanderSetting;

	public Playerr towerModules;
	public Playerr lab;

	public Playerr dialogAni;

	public Image avatar;
	public int selectedNetMap;

	public Dialog dialog;

	public int state = 0;

	private boolean initResourcesFinished;

	public ILSDefenseHandler handler;

	public AniFont aniFont;

	private int selectedMenu;

	private int resPercentMax;

	public CollisionArea[] coverArea;
	public CollisionArea[] forceArea;
	public CollisionArea[] localLevelArea;
	public CollisionArea[] battleMapArea;
	public CollisionArea[] battleArea;
	public CollisionArea[] localMapArea;
	public CollisionArea[] medalsArea;
	public CollisionArea[] commanderStarArea;
	public CollisionArea[] commanderIconArea;
	public CollisionArea[] commanderArea;
	public CollisionArea[] commanderArea2;
	public CollisionArea[] towerArea;
	public CollisionArea[] towerArea2;
	public CollisionArea[] levelArea;
	public CollisionArea[] mapControlArea;
	public CollisionArea[] settingArea;
	public CollisionArea[] ladderArea;
	public CollisionArea[] ladderInfoArea;
	public CollisionArea[] medalControlArea;
	public CollisionArea[] localMapControlArea;
	public CollisionArea[] modeSelectArea;
	public CollisionArea[] levelControlArea;
	public CollisionArea[] towerControlArea;
	public CollisionArea[] selectServerArea;
	public CollisionArea[] regArea;
	public CollisionArea[] labControlArea;
	public CollisionArea[] labListArea;
	public CollisionArea[] labModuleArea;
	public CollisionArea[] buyArea;
	public CollisionArea[] buyBtnArea;

	private LC2List towerList;

	public boolean menuIn;
	public boolean coverOut;
	public boolean coverAlphaAdd = true;
	public boolean showUnlock = false;
	private boolean firstEnter = true;
	private boolean cleared = false;

	private Callback callback = new Callback();

	// Loads one resource group per call; returns true once everything is loaded.
	private boolean initResources() {
		// Stays false on every call that returns early; only the final stage sets it true.
		initResourcesFinished = false;

		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke3_0.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// particle is a field initializer of length 5, so it exists before the first call; its
			// entries stay null until this loop runs.
			for (int i = 0; i < particle.length; i++) {
				particle[i] = def.createParticleSystem(false);
				particle[i].setDefaultSecondsElapsed(0.05f);
			}
			try {
				// Any failure reading the avatar is swallowed and avatar keeps its previous value;
				// loading goes on regardless.
				avatar = Image.createImage(new Texture(Gdx.files.external("brivavan/littlecommander2/avatar.jpg")));
			} catch (Exception ex) {
			}

			// resPercentMax rises from 10 to 100 across the stages, one step per call, for the
			// loading progress.
			resPercentMax = 10;
			return false;
		}

		// Each stage also runs again when its Playerr reports cleared(), so after a release the
		// same repeated calls rebuild only the missing groups, in this order.
		if (battleMap == null || battleMap.cleared()) {
			battleMap = new Playerr(Sys.spriteRoot + "UI_Map", true, true);
			battleMap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			battleMapArea = battleMap.getFrame(0).getReformedCollisionAreas();
			resPercentMax = 20;
			return false;
		}

		if (titles == null || titles.cleared()) {
			titles = new Playerr(Sys.spriteRoot + "UI_Lan" + Sys.lanFileSuffix[Sys.lan], true, true);
			titles.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			resPercentMax = 25;
			return false;
		}

		// localMap
		if (localMap == null || localMap.cleared()) {
			localMap = new Playerr(Sys.spriteRoot + "UI_LocalMap", true, true);
			localMapAnim = new Playerr[6];
			for (short i = 0; i < localMapAnim.length; i++) {
				localMapAnim[i] = new Playerr(Sys.spriteRoot + "UI_LocalMap", true, true);
			}
			localMapArea = localMap.getFrame(0).getReformedCollisionAreas();
			localMap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			resPercentMax = 30;
			return false;
		}

		if (medals == null || medals.cleared()) {
			medals = new Playerr(Sys.spriteRoot + "UI_Medals", true, true);
			medals.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			medalControlArea = medals.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			medalsArea = medals.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 40;
			return false;
		}

		if (battle == null || battle.cleared()) {
			battle = new Playerr(Sys.spriteRoot + "UI_Battle", true, true);
			battle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			battleArea = battle.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 45;
			return false;
		}

		if (cover == null || cover.cleared()) {
			if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
				// Chinese builds use UI_Cover_CN for cover and the digit font and also load
				// cover2; other languages leave cover2 unset.
				aniFont = new AniFont(new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true), 58, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }, 16, 24);
				cover = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
				cover2 = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
			} else {
				aniFont = new AniFont(new Playerr(Sys.spriteRoot + "UI_Cover", true, true), 58, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }, 16, 24);
				cover = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
			}
			cover.playAction(0, -1);
			cover.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// These areas pass the half-screen size, while battleMap, localMap and selectServer
			// use the no-argument form.
			coverArea = cover.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			forceArea = cover.getFrame(18).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			localLevelArea = cover.getFrame(12).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			localMapControlArea = cover.getFrame(33).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			modeSelectArea = cover.getFrame(47).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 50;
			return false;
		}

		if (ladder == null || ladder.cleared()) {
			ladder = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
			ladder.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			ladderArea = ladder.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			ladderInfoArea = ladder.getFrame(16).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			regArea = ladder.getFrame(23).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			buyArea = ladder.getFrame(29).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			// buyBtnArea alone uses the plain collision areas, not the reformed ones.
			buyBtnArea = ladder.getFrame(30).getCollisionAreas();
			resPercentMax = 55;
			return false;
		}

		if (selectServer == null || selectServer.cleared()) {
			selectServer = new Playerr(Sys.spriteRoot + "UI_SelectServer", true, true);
			selectServerArea = selectServer.getFrame(0).getReformedCollisionAreas();
			resPercentMax = 60;
			return false;
		}

		if (selectMap == null || selectMap.cleared()) {
			selectMap = new Playerr(Sys.spriteRoot + "UI_SelectMap", true, true);
			selectMap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			mapControlArea = selectMap.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 65;
			return false;
		}

		if (selectLv == null || selectLv.cleared()) {
			selectLv = new Playerr(Sys.spriteRoot + "UI_SelectLevel", true, true);
			selectLv.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			levelControlArea = selectLv.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			levelArea = selectLv.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 70;
			return false;
		}

		if (towerModules == null || towerModules.cleared()) {
			towerModules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
			towerModules.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			resPercentMax = 75;
			return false;
		}

		if (lab == null || lab.cleared()) {
			// lab and selectTower load the same sprite file into two separate Playerr instances.
			lab = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
			lab.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			labControlArea = lab.getFrame(14).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			labListArea = lab.getFrame(7).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			labModuleArea = lab.getFrame(13).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 80;
			return false;
		}

		if (selectTower == null || selectTower.cleared()) {
			selectTower = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
			selectTower.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			towerArea = selectTower.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerArea2 = selectTower.getFrame(38).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerControlArea = selectTower.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 85;
			return false;
		}

		if (setting == null || setting.cleared()) {
			setting = new Playerr(Sys.spriteRoot + "UI_Setting", true, true);
			setting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 90;
			return false;
		}

		if (commanderSetting == null || commanderSetting.cleared()) {
			commanderSetting = new Playerr(Sys.spriteRoot + "UI_Commander", true, true);
			commanderSetting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			commanderStarArea = commanderSetting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderIconArea = commanderSetting.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderArea = commanderSetting.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderArea2 = commanderSetting.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 95;
			return false;
		}

		// Unlike the stages above, dialogAni is rebuilt only when null, and loading does not stop
		// here.
		if (dialogAni == null) {
			dialogAni = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		}

		// Sound and the saved user data load once, before callback(0), so the callback can rely on
		// loaded user data.
		if (!LSDefenseMain.instance.soundInited) {
			LSDefenseMain.instance.initSound();
			loadUserRMS();
		}
		selectedMenu = -1;
		System.gc();

		initResourcesFinished = true;
		resPercentMax = 100;
		callback.callback(0);

		// Runs only after loading completes and uses whatever state is current at that moment.
		setAds();

		if (showUnlock) {
			showUnlockNotify();
		}

		return true;

	}

	/**
	 * Five systems built from def with a 0.05 s default step.
	 */
	public CatParticleSystem[] particle = new CatParticleSystem[5];

	private void initTowerList() {
		// Depends on the selectTower stage having filled towerControlArea with at least 14
		// entries.
		towerList = new LC2List(towerControlArea[13]);
		towerList.setClipRect(false);
		TowerItem[] towerItems = new TowerItem[Statics.TOWER_SUM];
		// One item per tower, with ids 0 to TOWER_SUM - 1 matching array positions.
		for (int i = 0; i < towerItems.length; i++) {
			towerItems[i] = new TowerItem();
			towerItems[i].id = i;
		}
		towerList.setListItems(towerItems, 80, true);
	}

	/**
	 * Shared by every instance. The last element is the topmost notification and the only one that
	 * gets pointer events.
	 */
	public static Vector<Notification> notifications = new Vector<Notification>();

	private void notificationDragged(float x, float y, int id) {
		try {
			// An empty list gives -1 and the event is dropped. Exceptions from the notification
			// are printed so input handling keeps going.
			int i = notifications.size() - 1;
			if (i > -1) {
				notifications.elementAt(i).HUDPointerDragged(x, y, id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void notificationPressed(float x, float y, int id) {
		try {
			int i = notifications.size() - 1;
			if (i > -1) {
				notifications.elementAt(i).HUDPointerPressed(x, y, id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void notificationReleased(float x, float y, int id) {
		try {
			int i = notifications.size() - 1;
			if (i > -1) {
				notifications.elementAt(i).HUDPointerReleased(x, y, id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void playBtn() {
		SoundPlayer.play(Sys.soundRoot + "ui_btn");
	}

	public static void playError() {
		SoundPlayer.play(Sys.soundRoot + "ui_error");
	}

	private void showLoginReg() {
		// Type 1 goes through the handler's own login; a result of 100 marks the user as logged
		// in.
		if (handler.SNSLoginType() == 1) {

			handler.init360AfterLoadUserData(new Callback() {

				@Override
				public void callback(int result) {
					if (result == 100) {
						client.userLogined = true;
					}
				}

			});

		} else {

			dialog = new LoginRegDialog();

			// The dialog is prefilled with the stored account and password when a user record
			// exists.
			if (client.user != null) {
				((LoginRegDialog) dialog).account = client.user.user_account;
				((LoginRegDialog) dialog).password = client.user.user_password;
			}

			dialog.setCallback(new Dialog.DialogCallBack() {

				@Override
				public void callback(int result) {
					if (result == 1) {
						// log in with the entered account
						FetchingDataNotification n = new FetchingDataNotification();
						notifications.add(n);
						// The login sends the MD5 of the current avatar bytes together with the
						// credentials.
						String avatarMD5 = CatMD5.getMD5ofStr(LSDefenseCover.instance.getAvatarByte());
						client.login(((LoginRegDialog) dialog).account, ((LoginRegDialog) dialog).password, 0, avatarMD5, true, new Callback() {
							@Override
							public void callback(int result) {
								// Only the first result is handled; once the notification is
								// marked finished, later or repeated callbacks are ignored.
								if (n.finished) {
									return;
								}
								n.finished = true;
								if (result == 100) {
									((LoginRegDialog) dialog).doClose();
									client.userLogined = true;
								}
							}
						});
					} else if (result == 2) {
						menuIn = true;
						setState(18);
						coverAlphaAdd = true;
						coverOut = false;
					}

				}

			});
		}
	}

	private void refreshBattleTile() {
		FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getTilesForce_V2(new Callback() {
			@Override
			public void callback(int result) {
				// Same guard as login: the first result wins and later callbacks return at once.
				if (n.finished) {
					return;
				}
				n.finished = true;
				// 500 clears the selected net map; 501 shows the first force info text as a toast.
				if (result == 500) {
					selectedNetMap = -1;
				} else if (result == 501) {
					handler.showToast(Lan.forceInfo[0]);
				}
			}
		}, true, 3);

	}

	private void setAds() {
		// States 10, 17 and 18 enable ad requests with 1; states 8, 12 and 14 disable them with 4;
		// every other state disables them with 1.
		switch (state) {
		case 10:
		case 18:
		case 17:
			handler.setEnableAdRequest(true, 1);
			break;

		case 12:
		case 14:
		case 8:
			handler.setEnableAdRequest(false, 4);
			break;

		default:
			handler.setEnableAdRequest(false, 1);
			break;
		}
	}

	private void setMapView() {
		if (firstEnter) {
			firstEnter = false;
			StageApplicationAdapter.instance.setLimitRect(0, 0, 2048, 1229);
			// The minimum zoom fits the 2048-wide map to the screen width, e.g. a 1024-pixel
			// screen gives 0.5.
			StageApplicationAdapter.instance.setPinchZoomSettings(Global.scrWidth / 2048.0f, 1.0f, 0.05f);
			// focus the camera on the first level that is not yet cleared
			int f = 59;
			for (int i = 0; i < localLevelArea.length; i++) {
				// A level is chosen when it has no stars and is either the last level or has its
				// first difficulty not yet available; for the last index the short-circuit never
				// reads availableDiff. This needs client.user to be set and stars and
				// availableDiff to be at least as long as localLevelArea.
				if (client.user.stars[i] == 0 && (i >= localLevelArea.length - 1 || !client.user.availableDiff[i][0])) {
					f = i;
					break;
				}
			}
			StageApplicationAdapter.instance.targetPinchZoom = 1.0f;
			StageApplicationAdapter.instance.moveCamera(localLevelArea[f].x, localLevelArea[f].y, 50.0f);
		} else {
			StageApplicationAdapter.instance.setLimitRect(0, 0, 2048, 1229);
			StageApplicationAdapter.instance.setPinchZoomSettings(Global.scrWidth / 2048.0f, 1.0f, 0.05f);
		}
	}

	private void showDailyReward(int days, int login) {
		// days cycles weekly, e.g. 9 gives reward slot 2. A negative value shows nothing, but user
		// data is still saved.
		if (days >= 0) {
			Notification n = new DailyRewardNotification(days % 7, login);
			notifications.add(n);
		}
		saveUserRMS();
	}

}
