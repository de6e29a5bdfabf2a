package com.brivavan.littlecommander2;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.FilterImagelaser;
import com.brivavan.littlecommander2.bullet.ImageLaser0;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.bullet.Poison;
import com.brivavan.littlecommander2.bullet.SW_Bomb;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	/**
	 * Several constant groups reuse the same numbers (MODE_*, MENU_*, states, GTYPE_*), so a value
	 * means something only when compared within its own group.
	 */
	public static final int				MODE_NORMAL				= 0;
	public static final int				MODE_LUCK				= 1;
	public static final int				MENU					= 2;
	public static final int 			MENU_UPGRADE			= 0;
	public static final int				MENU_SELL				= 1;
	public static final int				MENU_DETAILS			= 2;
	
	public static final int				SETTING					= 10;
	public static final int				UPGRADE					= 6;
	public static final int				LASER					= 11;
	public static final int				FINISH					= 5;
	public static final int				MISSION_WAVE			= 0;
	public static final int				MISSION_TIME			= 1;
	public static final int				MISSION_SUM				= 2;
	public static final int				TUTORIAL				= 9;
	public static final int				PREPARE					= 1;
	public static final int				PRE_WAVE				= 3;
	public static final int				UPGRADEMENU_SIZE		= 80;

	public static final int 			GTYPE_LOCAL				= 0;
	public static final int 			GTYPE_LADDER			= 1;
	public static final int 			GTYPE_BATTLE			= 2;

	public static final int				NORMAL					= 0;
	// dialog states
	private static final int			IN						= 3;
	private static final int			STAY					= 2;
	private static final int			OUT						= 1;
	private static final int			DISP					= 0;
	public static ParticleSystemDef		def;
	public int							level;
	public int							mode;
	public int							startLife;
	public MissionChecker				checker;
	public AntiCrackNum					score					= new AntiCrackNum();
	public AntiCrackNum					life					= new AntiCrackNum();
	public AntiCrackNumF					money					= new AntiCrackNumF();
	public int							towerIds[] 				= new int[6];
	private int							startPercent 			= 0;
	private int							startRank 				= 0;
	private int							bomberPower 			= 10000;
	public int							weaponPoint 			= 100;
	/**
	 * The effect lists are static and shared by every instance. They live on after a level ends
	 * unless they are cleared.
	 */
	public static Vector<BaseBullet>	mines					= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	bullets					= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_filter			= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_normal			= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_coins				= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_single			= new Vector<BaseBullet>();
	public static Vector<CatParticleSystem>	particles	= new Vector<CatParticleSystem>();
	public static Vector<BaseBullet>	overSky					= new Vector<BaseBullet>();
	public static Vector<Pickable>		pickable				= new Vector<Pickable>();
	public Playerr						icon;
	public Playerr						bullet;
	public Playerr						control;
	public Playerr						specialWeapon;
	public Playerr						setting;
	public Playerr						explo_bullet;
	public Playerr						explo_v3;
	public Playerr						explo_blood;
	public Playerr						explo_building;
	public Playerr						explo_cannon;
	public Playerr						explo_cannon1;
	public Playerr						explo_vehicle;
	public Frame						laserAim;
	public Playerr						effects;
	public Playerr						finish;
	public Playerr						flame;
	public Playerr						explo_ion;
	public Playerr						explo_emp;
	public Playerr						smoke;
	public Playerr						hpAni;
	public Playerr						moduleAnim;					// tower
																	// module
																	// anim
	public Playerr						dialogAni;
	public Playerr						aim;
	public Playerr[]					arrows;
	public Playerr[]					enemiesAni;
	public CollisionArea[]				loseArea;
	public CollisionArea[]				winArea;
	public CollisionArea[]				controlArea;
	public CollisionArea[]				missionArea;
	public CollisionArea[]				settingArea;
	public CollisionArea[]				buyArea;
	public CollisionArea[]				buyBtnArea;
	public CollisionArea[]				weaponArea;
	public CollisionArea[]				iconArea;
	public CollisionArea[]				menuArea;
	public CollisionArea[]				towerArea;
	public CollisionArea[]				towerDescriptArea;
	public static LSDefenseMapManager	instance;
	public boolean						isPaused;
	private boolean						missionPressed;
	public boolean						v3Preparation;
	private boolean						controlStateBeforeV3;
	public boolean						showMission;
	public boolean						showMissionTime;
	public boolean						v3Ready;
	public float						v3Alpha;
	public boolean						v3PanelIn;
	public boolean						v3PanelPressed;
	public int							v3PanelOffsetIndex;
	public boolean						buyCrystalPressed;
	public boolean						isSpeedUp;
	public boolean						v3AlphaAdd;
	public float						missionAlpha;
	public boolean						finished;
	public SpecialWeapon 				selectedWeapon;
	public int							state					= 0;				 // play

	public int[] 						maxLvTowerBuild;
	public int 							buildTowers;
	public int[] 						towerBuild;

	public int[] 						killsByTower;
	public int 							allKills;
	public BaseTurret					selectedTurret;
	public float moneyGiveBackPercent 	= 0f;
	public boolean 						newDiff 				= false;
	private int[] 						speedUpRate 			= {4,6};
	public int 							speedUpLv 				= 0;
	public Vector<CallBackLater> 		laters 					= new Vector<CallBackLater>();

	private boolean menuIn;
	private CycleNumF weaponCycle = new CycleNumF(true, true, 0, 0, 1, 0.025f);

	public Image fire0;
	public Image fire1;	
	public Image smoke0;
	public Image smoke1;	
	public Image s2;
	public Image s3;
	public Image oil0;
	public Image poison;
	public Image cloud1;

	private float HUDPressX;
	private float HUDPressY;
	private float camX;
	private float camY;
	private float laserX;
	private float laserTargetX;
	private float laserTargetY;
	private float lastReleaseX;
	private float lastReleaseY;
	private float laserDamage;
	private boolean rateOnshow;

	private boolean weaponFlash;

	private int weaponTileX;
	private int weaponTileY;
	public EnemyHandler handler;
	public LSDefenseMap map;
	public ArrayList<BaseTurret> turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseTurret> v3Turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseEnemy> enemies = new ArrayList<BaseEnemy>();
	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>();
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();
	public static Vector<Notification>	notifications			= new Vector<Notification>();
	public static Vector<Notification>	toasts					= new Vector<Notification>();
	public Dialog						dialog;
	public boolean						freeRadarGiven;
	private boolean						restarted;
	public boolean						thisLevelWeaponTutShowed;
	private boolean						finishNextPressed;
	private boolean						finishAgainPressed;
	private boolean						finishBackPressed;
	private boolean						musicPressed;
	private boolean						soundPressed;
	private boolean						cancelTower;

	private int[] showArrows;

	private boolean finishContinuePressed;

	public int addMoney;
	public int addMoneyLimit;
	public CrackableBlock aimedBlock;
	public BaseEnemy aimedEnemy;
	private boolean backSelected;
	private boolean blockMapHandle;
	public int buySelected;
	public int destroy;
	public int diff;
	private DecalStage ds;
	private float dsAlpha;
	private boolean dsRotate;
	private int firstDelay;
	private int flashRemain;
	private int flashRotate;
	private int flashType;
	public int gameStepMM;
	public int gameStepTic;
	public int gameType;
	public boolean isEndless;
	private boolean isUpgrade;
	public int[] kills;
	private boolean laserAlphaAdd;
	private int laserContinueTime;
	private int laserOffset;
	private float laserScale;
	private float lasetTime;
	private int lastRank;
	private int lastState;
	private boolean loadFinish;
	private int[] mapEntranceArrow;
	public int missionType;
	public Vector<LevelWaveBean> nextEnemiesId;
	private boolean notificationOnShow;
	private int onPathIndex;
	private int onPathNo;
	public boolean onlyGatling;
	private boolean pathOk;
	private int pendingState;
	private int prepareState;
	private int prepareStep;
	public int selectedUpgradeMenu;
	private int sellMoney;
	public boolean showBuyCrystals;
	public boolean showSelectedTowerInfo;
	private int showSelectedTowerStep;
	public int[] tearDowns;
	private int tileX;
	private int tileY;
	public BaseTurret[] towers;
	public Tutorials tutorials;
	public Tutorials tutorialsBak;
	public boolean weaponIn;
	public int weaponOffsetIndex;
	private float weaponX;
	private float weaponY;
	public boolean win;
	private int selectedWeaponIndex = -1;
	private float laserY = -100f;
	private int laserTime = 0;
	private float laserTransparency = 0f;
	private float laseralpha = 0f;
	private int aimTimeLimit = 60;
	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0, 0, 1, 0.1f);
	public BaseTurret currHandleTurret = null;
	/**
	 * Slide-in table shared in shape with menuOffset: from -600 up to 0, a 50 px overshoot, then
	 * back to 0.
	 */
	private int[] dialogOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0};
	private CycleNum cycleNum = new CycleNum(true, 0, 0, 20, 1);
	public int selectedTowerIndex = -1;
	private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0};
	private int selectedMenu = -1;
	private int prepareLimit = 10;
	private int prepareStayLimit = 60;
	private int prepareStepPixel = 25;
	private int[] weaponOffset = {0, 50, 100, 150, 200, 240, 270, 280, 285, 280, 275};
	/**
	 * towerAttPct, towerSpeedPct and towerRangePct run in parallel with 19 entries each, indexed
	 * the same way, and must stay the same length.
	 */
	public int[] towerAttPct = {10, 10, 30, 20, 0, 70, 70, 60, 20, 30, 50, 30, 0, 70, 90, 100, 80, 90, 100};
	public int[] towerSpeedPct = {90, 100, 60, 100, 100, 80, 40, 30, 80, 60, 20, 50, 60, 50, 30, 10, 100, 80, 60};
	public int[] towerRangePct = {30, 30, 50, 20, 50, 60, 60, 50, 50, 40, 40, 50, 50, 50, 70, 90, 70, 80, 90};
	private int[] showSelectedTowerOffset = {-250, -200, -150, -100, -50, 30, 20, 10, 0};
	private boolean showControls = true;
	public int[] showControlsOffset = {0, 15, 30, 45, 60, 75, 90};
	public int[] showControlsOffset2 = {0, 86, 173, 260, 346, 432, 519};
	public int showControlsStep = 0;
	public int[] v3PanelOffset = {0, 15, 30, 45, 60, 70, 80};
	private boolean couldReleaseWeapon = false;
	private long lastReleaseTime = 0L;
	private int gameFinishStep = 0;
	private float[] starScale = {5f, 5f, 5f};
	private float[] starOffset = {-30f, 0f, 30f};
	public CatParticleSystem[] particle = new CatParticleSystem[3];
	private long[] scores = {0L, 0L, 0L, 0L, 0L, 0L};
	private long[] scoresOrg = {0L, 0L, 0L, 0L, 0L, 0L};
	private long[] scoresEndlessOrg = {0L, 0L, 0L, 0L, 0L, 0L};
	private int[] scoreDelay = {0, 0, 0, 0, 0, 0};
	private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1, 0.02f);
	public LSDefenseGame game;
	public LSDefenseCover cover;

	public LSDefenseMapManager(LSDefenseGame game) {
		super(game);
		this.game = game;
		cover = game.cover;
		// The newest manager becomes the static instance that other code reaches through.
		instance = this;
	}

	public static void addBullet(BaseBullet b) {
		bullets.add(b);
	}

	/**
	 * Sorts an effect into one of the draw lists by its runtime type and, for Explo and Animation,
	 * by the suffix of its animation path. Explo_v3 and Explo_emp always go to explo_single. Other
	 * explosions go to explo_filter or explo_normal by filterDraw. Line, poison and laser effects
	 * always go to the filter list. A type that matches no branch is dropped without being stored.
	 */
	public static void addExplo(BaseBullet e) {
		if (e instanceof Explo) {
			Explo ee = (Explo) e;
			if (ee.ani.ag.path.endsWith("Explo_v3") || ee.ani.ag.path.endsWith("Explo_emp"))
				explo_single.add(e);
			else {
				if (e.filterDraw)
					explo_filter.add(e);
				else
					explo_normal.add(e);
			}
		} else if (e instanceof Animation) {
			// Same routing as for Explo: the v3 and emp blasts go to the single list, everything
			// else goes by filterDraw.
			Animation a = (Animation) e;
			if (a.ani.ag.path.endsWith("Explo_v3") || a.ani.ag.path.endsWith("Explo_emp"))
				explo_single.add(e);
			else {
				if (e.filterDraw)
					explo_filter.add(e);
				else
					explo_normal.add(e);
			}

		}
		else if (e instanceof Coins)
			explo_coins.add(e);
		else if (e instanceof BulletLine || e instanceof Poison || e instanceof ImageLaser0 || e instanceof FilterImagelaser)
			explo_filter.add(e);
		else if (e instanceof SW_Bomb)
			explo_normal.add(e);
	}

	public static void addMine(BaseBullet m) {
		mines.add(m);
	}

	public static void addOverSkyObject(BaseBullet m) {
		overSky.add(m);
	}

	/**
	 * Adds a particle system once. Duplicates are found with equals, so the same system is not
	 * painted or updated twice per frame.
	 */
	public static void addParticle(CatParticleSystem ps) {
		boolean found = false;
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(ps)) {
				found = true;
				break;
			}
		}
		if (!found) {
			particles.add(ps);
		}
	}

	// with allowMask the tower is only placed if enemies still find a path
	private BaseTurret addTower(BaseTurret t, int xi, int yi, boolean drawRange, boolean allowMask) {
		boolean flag = true;
		if (allowMask) {
			flag = false;
			if (t.bean.area == 1) {
				// A 1-area tower blocks one tile only for this path test.
				map.pass[yi][xi] = 1;
				if (handler.testPath(xi, yi, true))
					flag = true;
				map.pass[yi][xi] = 0;
			} else if (t.bean.area == 2) {
				// A 2x2 tower is placed on the corner shared by its four tiles, one pixel short of
				// the next tile edge, not on a tile centre.
				t.setLocation(xi * PMap.tileWH + PMap.tileWH - 1, yi * PMap.tileWH + PMap.tileWH - 1);
				map.pass[yi][xi] = 1;
				map.pass[yi][xi + 1] = 1;
				map.pass[yi + 1][xi] = 1;
				map.pass[yi + 1][xi + 1] = 1;
				if (handler.testPath(xi, yi, true))
					flag = true;
				map.pass[yi][xi] = 0;
				map.pass[yi][xi + 1] = 0;
				map.pass[yi + 1][xi] = 0;
				map.pass[yi + 1][xi + 1] = 0;

			}
		}
		if (!flag) {
			return null;
		}
		if (t.bean.area == 1) {
			map.pass[yi][xi] = 1;
			t.setLocation(xi * PMap.tileWH + PMap.tileWH / 2, yi * PMap.tileWH + PMap.tileWH / 2);
			map.addRole(t);
		} else if (t.bean.area == 2) {
			map.pass[yi][xi] = 1;
			map.pass[yi][xi + 1] = 1;
			map.pass[yi + 1][xi] = 1;
			map.pass[yi + 1][xi + 1] = 1;
			t.setLocation(xi * PMap.tileWH + PMap.tileWH - 1, yi * PMap.tileWH + PMap.tileWH - 1);
			map.addRole(t);
		}
		// drawRange marks a tower the player builds. Only then is money charged, enemies asked to
		// repath, and the build counters raised. Example: buildMoney 100 with moneyGiveBackPercent
		// 0.2 charges round(80) = 80.
		if (drawRange) {
			int money = Math.round(TowerDef.datas[t.towerId].buildMoney * (1 - moneyGiveBackPercent));
			this.money.subValue(money);
			handler.requestNewPath();
		}

		if(drawRange){
			buildTowers ++;
			towerBuild[t.towerId] ++;
		}

		// Every added tower is flagged as newly built, whether it is placed by the player or not.
		t.setNewBuildTower(true);

		return t;
	}

	private int aimTime;
	/**
	 * Aims at the nearest enemy closer than one tile to (x, y). Enemies beat crackable blocks. A
	 * block is chosen only when no enemy is in reach, and then it is the first live block that
	 * contains the point. All aim flags are cleared first, so at most one target stays marked.
	 * Returns false and leaves aimedEnemy/aimedBlock unchanged when nothing is hit.
	 */
	private boolean checkAim(float x, float y) {
		Role r = map.roleList.start;
		BaseEnemy targetEnemy = null;
		// The search radius starts at one tile width, so enemies farther away than that are never
		// aimed.
		float d = PMap.tileWH;
		while (r != null) {
			if (r instanceof BaseEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				e.setAimed(false);
				float tdd = e.getDistance(x, y);
				if (tdd < d) {
					d = tdd;
					targetEnemy = e;
				}
			}

			r = r.next;
		}
		for (CrackableBlock cb : map.crackSprList) {
			cb.setAimed(false);
		}

		if (targetEnemy == null) {
			for(int i=0;i<map.crackSprList.size();i++){
				CrackableBlock cb = map.crackSprList.get(i);
				if (!cb.die) {
					if (cb.inside(x, y)) {
						aimedBlock = cb;
						aimedBlock.setAimed(true);
						aimedEnemy = null;
						return true;
					}
				}
			}
			return false;
		} else {
			aimedEnemy = targetEnemy;
			targetEnemy.setAimed(true);
			aimedBlock = null;
			return true;
		}
	}

	/**
	 * Pickups cannot be collected while the game is paused.
	 */
	private void checkPickable(float x, float y) {
		if (isPaused) {
			return;
		}
		for (int i = 0; i < pickable.size(); i++) {
			pickable.get(i).pick(x, y, Global.HUDcurrX,Global.HUDcurrY);
		}
	}

	public static void addUIObj(BaseBullet a) {
		animHUD.add(a);
	}

	/**
	 * Paint order is bullets, then particles, then pickables, so pickables are drawn on top. Every
	 * pickable is cast to BaseBullet to be painted.
	 */
	private void drawBullets(Graphics g, float camX, float camY) {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.elementAt(i).paint(g, camX, camY);
		}
		for (int i = 0; i < particles.size(); i++) {
			particles.elementAt(i).paint(g, camX, camY);
		}
		for (int i = 0; i < pickable.size(); i++) {
			((BaseBullet) pickable.elementAt(i)).paint(g, camX, camY);
		}
	}

	public int		dialogOffsetIndex;
	public boolean	dialogIn;
	private int		menuOffsetIndex;

	private void drawBuyCrystalDialog(Graphics g) {
		// The dimming grows with the slide index. At index 22 it is 0.5 * 22 / 23, about 0.48
		// alpha.
		g.setColor(0f, 0f, 0f, 0.5f * dialogOffsetIndex / dialogOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// The slide index moves two steps per frame. dialogOffset has 23 entries, so from 0 it
		// reaches the last index 22 exactly (0, 2, ..., 22) and comes back to 0 on the way out. An
		// odd start index would skip both end points.
		if (dialogIn && dialogOffsetIndex < dialogOffset.length - 1) {
			dialogOffsetIndex++;
			dialogOffsetIndex++;
		} else if (!dialogIn) {
			if (dialogOffsetIndex > 0) {
				dialogOffsetIndex--;
				dialogOffsetIndex--;
			}
		}
		// Only once the dialog has fully slid out is it hidden and drawing stopped.
		if (!dialogIn && dialogOffsetIndex == 0) {
			showBuyCrystals = false;
			return;
		}
		
		// dialogOffset slides the panel in from 600 px above, lets it overshoot 50 px below, and
		// settles it at 0. Every element adds the same offset so the whole dialog moves as one.
		control.getFrame(110).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);

		
		// buyArea 0..5 are the six purchase buttons, 6 is the confirm button and 7 is the title
		// anchor. A pressed or selected button is drawn at 0.9 scale.
		for(int i=0;i<6;i++){
			control.getFrame(112).paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY()
					+ dialogOffset[dialogOffsetIndex], 0, false, buySelected == i ? 0.9f : 1f, buySelected == i ? 0.9f : 1f);
			// The shared game font keeps its size and scale between calls, so both are set again
			// before every string.
			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.buyCrystals[i],
					buyArea[i].centerX(), buyArea[i].centerY() - 13 + dialogOffset[dialogOffsetIndex], 3,
					0x44000000, 0x00FFFFFF);
			
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g,Lan.buyCrystalsPrice[i],
					buyArea[i].centerX() + buyBtnArea[1].centerX(), buyArea[i].centerY() + buyBtnArea[1].centerY()
							+ dialogOffset[dialogOffsetIndex], 3
							, 0xFF00);
		}
		
		control.getFrame(109).paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY()
				+ dialogOffset[dialogOffsetIndex], 0, false, buyCrystalPressed ? 0.9f : 1f, buyCrystalPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.setScale(buyCrystalPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(),
				buyArea[6].centerY() + dialogOffset[dialogOffsetIndex], 3,
				0xFFFF00);
		

		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsTitle, buyArea[7].centerX(),
				buyArea[7].centerY() + dialogOffset[dialogOffsetIndex], 3,
				0xFFFF00);
	}

}
