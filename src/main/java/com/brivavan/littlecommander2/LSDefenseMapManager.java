/*
 * Runs one tower-defense match on an LSDefenseMap. It loads sprites a few at a time, advances
 * enemies, turrets, bullets and effects each frame, reacts to touches on the map and the HUD, and
 * draws the map layers and the HUD for the current screen. The int field state picks that screen:
 * 0 play, 2 pause menu, 5 finish, 6 turret menu or details, 10 settings and 11 laser strike.
 * logic, paint, paintHUD and every pointer handler switch on it. Bullets, explosions, particles,
 * pickables and notifications live in static vectors filled through addBullet, addExplo and the
 * like, and other classes reach the running match through the static instance; setLevel and clear
 * empty these lists between matches. A match is set up by setLevel, then the map is loaded and
 * gamePreInit and resetDatas run, and loadResource is called until loadFinish is true, since input
 * and stepping do nothing before that.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.j2me.lcdui.Updater;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.FilterImagelaser;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
import com.brivavan.littlecommander2.bullet.ImageLaser0;
import com.brivavan.littlecommander2.bullet.Mine;
import com.brivavan.littlecommander2.bullet.MineOnLand;
import com.brivavan.littlecommander2.bullet.Missile;
import com.brivavan.littlecommander2.bullet.Missile4Air;
import com.brivavan.littlecommander2.bullet.PerfectRound;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.bullet.Poison;
import com.brivavan.littlecommander2.bullet.PoisonBullet;
import com.brivavan.littlecommander2.bullet.PoisonGasMine;
import com.brivavan.littlecommander2.bullet.PoisonGasMineOnLand;
import com.brivavan.littlecommander2.bullet.SW_Bomb;
import com.brivavan.littlecommander2.bullet.SW_Bomber;
import com.brivavan.littlecommander2.bullet.SW_Electric;
import com.brivavan.littlecommander2.bullet.SW_Fanaticism;
import com.brivavan.littlecommander2.bullet.SW_Mine;
import com.brivavan.littlecommander2.bullet.SW_Money;
import com.brivavan.littlecommander2.bullet.SW_NuclearBomb;
import com.brivavan.littlecommander2.bullet.SW_Plunder;
import com.brivavan.littlecommander2.bullet.SW_PoisonRocket;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.DestroyNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Gifts1_Novice_InGame;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.MedalOnShow;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T00_GatlingTurret;
import com.brivavan.littlecommander2.tower.T01_FrostTurret;
import com.brivavan.littlecommander2.tower.T02_MissileTurret;
import com.brivavan.littlecommander2.tower.T03_FireTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import com.brivavan.littlecommander2.tower.T05_AntiAirTurret;
import com.brivavan.littlecommander2.tower.T06_CannonTurret;
import com.brivavan.littlecommander2.tower.T07_PrismTurret;
import com.brivavan.littlecommander2.tower.T08_MachineGunTurret;
import com.brivavan.littlecommander2.tower.T09_HotOilTurret;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;
import com.brivavan.littlecommander2.tower.T11_PoisonGasTurret;
import com.brivavan.littlecommander2.tower.T12_EnhanceTurret;
import com.brivavan.littlecommander2.tower.T13_CondenserTurret;
import com.brivavan.littlecommander2.tower.T14_KineticCannonTurret;
import com.brivavan.littlecommander2.tower.T15_V3MissileTurret;
import com.brivavan.littlecommander2.tower.T16_LightTurret;
import com.brivavan.littlecommander2.tower.T17_TeslaTurret;
import com.brivavan.littlecommander2.tower.T18_ThrowTurret;
import com.brivavan.particle.CatParticleSystem;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Extends MapManager. initMap stores the LSDefenseMap in both this class's map field and the base
 * class's, so the two always refer to the same map.
 */
public class LSDefenseMapManager extends MapManager {

	/**
	 * mode holds one of these values. setLevel passes it to the new EnemyHandler, and when it is 1
	 * queues text notification 9 as long as the user still has uses of tutorial counter 6 left.
	 */
	public static final int				MODE_NORMAL				= 0;
	public static final int				MODE_LUCK				= 1;
	/**
	 * MENU equals the pause-menu state value. The code itself switches on the literals 2, 5, 6, 10
	 * and 11 rather than on MENU, FINISH, UPGRADE, SETTING and LASER, so editing one of these
	 * constants changes no state check.
	 */
	public static final int				MENU					= 2;
	/**
	 * Values of selectedUpgradeMenu for the three buttons around a selected turret; -1 means no
	 * button is armed. A press or drag arms a button, and the release acts only if that same
	 * button is armed and still lies under the finger.
	 */
	public static final int 			MENU_UPGRADE			= 0;
	public static final int				MENU_SELL				= 1;
	public static final int				MENU_DETAILS			= 2;
	
	public static final int				SETTING					= 10;
	public static final int				UPGRADE					= 6;
	public static final int				LASER					= 11;
	public static final int				FINISH					= 5;
	/**
	 * Compared with missionType, which setLevel copies from Statics.mainMission. The progress bar
	 * text, the mission panel wording and the best record saved in endlessSum at the finish all
	 * branch on it.
	 */
	public static final int				MISSION_WAVE			= 0;
	public static final int				MISSION_TIME			= 1;
	public static final int				MISSION_SUM				= 2;
	public static final int				TUTORIAL				= 9;
	public static final int				PREPARE					= 1;
	public static final int				PRE_WAVE				= 3;
	public static final int				UPGRADEMENU_SIZE		= 80;

	/**
	 * gameType decides which finish frames and areas loadResource reads, whether MissionChecker is
	 * created and run, how a restart or retry is paid for, which rewards finishGame grants and
	 * which cover screen the finish screen returns to.
	 */
	public static final int 			GTYPE_LOCAL				= 0;
	public static final int 			GTYPE_LADDER			= 1;
	public static final int 			GTYPE_BATTLE			= 2;

	public static final int				NORMAL					= 0;
	// dialog states
	private static final int			IN						= 3;
	private static final int			STAY					= 2;
	private static final int			OUT						= 1;
	private static final int			DISP					= 0;
	/**
	 * Star particle definition. initParticle reads it once from Star.par and keeps it in this
	 * static field for later matches; if the read throws, the new but unread definition still
	 * stays here.
	 */
	public static ParticleSystemDef		def;
	/**
	 * Zero-based level index into Level.datas, Paths, Statics, Missions and the user's per-level
	 * arrays. The mission title shows level + 1.
	 */
	public int							level;
	public int							mode;
	/**
	 * Lives at the start of the level, taken from Level.datas by setLevel. A win with life still
	 * equal to this value unlocks medal 2.
	 */
	public int							startLife;
	/**
	 * setLevel creates a new checker only for GTYPE_LOCAL. stepNormal runs its logic only in that
	 * game type, and finishGame checks it for null before the final check.
	 */
	public MissionChecker				checker;
	public AntiCrackNum					score					= new AntiCrackNum();
	public AntiCrackNum					life					= new AntiCrackNum();
	/**
	 * Money the player holds. Prices are compared with getValue or getIntValue and charged with
	 * subValue; addMoney also checks the money medals.
	 */
	public AntiCrackNumF					money					= new AntiCrackNumF(); // 玩家现在拥有的资金数量
	/**
	 * Six build-bar slots, each holding a towerId or -1 for an empty slot. setLevel replaces the
	 * whole array with the caller's, and towers[] holds a preview turret for each slot in the same
	 * order.
	 */
	public int							towerIds[] 				= new int[6];
	/**
	 * startPercent is the share of the current rank already reached when the level began, and
	 * startRank is the index of the next rank threshold. setLevel computes both from
	 * cover.rankScore.
	 */
	private int							startPercent 			= 0;
	private int							startRank 				= 0;
	private int							bomberPower 			= 10000;
	/**
	 * Power points for special weapons. drawWeapon shows weaponPoint * 3 / 300 charges, so 250
	 * points give 2. A release subtracts the weapon's getWeaponValue, and addWeaponPts stops
	 * growth at the user's getMaxWeaponPts.
	 */
	public int							weaponPoint 			= 100;
	/**
	 * These static effect lists are shared by every instance and filled through the static add
	 * methods. stepBullets steps each one, drawNormal and the map's layer 0 set their drawing
	 * order, and setLevel and clear empty them.
	 */
	public static Vector<BaseBullet>	mines					= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	bullets					= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_filter			= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_normal			= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_coins				= new Vector<BaseBullet>();
	public static Vector<BaseBullet>	explo_single			= new Vector<BaseBullet>();
	/**
	 * Particle systems drawn together with the bullets. addParticle skips a system that is already
	 * present by equals, and removeParticle drops the first equal entry.
	 */
	public static Vector<CatParticleSystem>	particles	= new Vector<CatParticleSystem>();
	public static Vector<BaseBullet>	overSky					= new Vector<BaseBullet>();
	/**
	 * Pickable items on the map. checkPickable offers each touch to all of them, stepBullets drops
	 * those marked picked, and executePickable collects all that remain at once.
	 */
	public static Vector<Pickable>		pickable				= new Vector<Pickable>();
	/**
	 * Sprite sheets loaded group by group in loadResource and released in clear. control holds
	 * most HUD frames, and its frame 0 also supplies controlArea.
	 */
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
	/**
	 * First frame of action 19 of effects. drawLaser stretches its first module as the charging
	 * reticle of the laser strike.
	 */
	public Frame						laserAim;
	/**
	 * effects is loaded in the last group together with hpAni, bullet and the other small
	 * animations; laserAim is taken from it at that point.
	 */
	public Playerr						effects;
	public Playerr						finish;
	public Playerr						flame;
	public Playerr						explo_ion;
	public Playerr						explo_emp;
	public Playerr						smoke;
	/**
	 * hpAni is loaded in the last group. loadResource treats its presence as the sign that every
	 * group is in, and the following call sets loadFinish.
	 */
	public Playerr						hpAni;
	public Playerr						moduleAnim;					// tower
																	// module
																	// anim
	public Playerr						dialogAni;
	public Playerr						aim;
	/**
	 * Four arrow animations, one per map entrance. prepare picks each one's action from its path's
	 * direction, and drawNormal draws an arrow at its entrance while showArrows still counts down.
	 */
	public Playerr[]					arrows;
	/**
	 * One animation per entry of Enemys.datas, loaded from sheets E00, E01 and so on, each playing
	 * action 3 in a loop.
	 */
	public Playerr[]					enemiesAni;
	/**
	 * Touch and layout areas read from sprite frames. Most come from getReformedCollisionAreas
	 * centred on half the screen, so they are in HUD pixels. iconArea and buyBtnArea come from
	 * getCollisionAreas and serve as offsets from the item they belong to. winArea and loseArea
	 * come from different finish frames per game type.
	 */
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
	/**
	 * Set by the constructor to the most recent manager. Static helpers and other classes reach
	 * the running match through it, for example logicLaser walks instance.enemies.
	 */
	public static LSDefenseMapManager	instance;
	/**
	 * Stops logicNormal and pickable touches. The pause button toggles it, getAchieve sets it when
	 * a new medal opens, teachSuperWeapon sets it, and a weapon release or V3 strike clears it.
	 */
	public boolean						isPaused;
	private boolean						missionPressed;
	/**
	 * True from a press on the V3 panel until the next map release. That release makes a random
	 * ready V3 turret attack weaponX, weaponY and restores the controls.
	 */
	public boolean						v3Preparation;
	/**
	 * Value of showControls when the V3 panel was pressed, put back after the V3 strike so the
	 * control bar returns to how it was.
	 */
	private boolean						controlStateBeforeV3;
	/**
	 * Target of the mission panel fade: missionAlpha moves towards 1 while this is true and
	 * towards 0 otherwise.
	 */
	public boolean						showMission;
	/**
	 * Set while an open side mission has a time limit, so the panel also shows the elapsed clock.
	 * drawControls recomputes it every frame.
	 */
	public boolean						showMissionTime;
	/**
	 * True once any turret reports weaponsReady. roleMove sets it and opens the V3 panel on that
	 * change, and clears both when no such turret remains.
	 */
	public boolean						v3Ready;
	/**
	 * Alpha of the V3 target decal. drawNormal moves it by 0.05 per frame towards 1 while
	 * v3AlphaAdd is true and towards 0 otherwise, so it takes 20 frames each way.
	 */
	public float						v3Alpha;
	public boolean						v3PanelIn; // v3塔主面板
	public boolean						v3PanelPressed;
	/**
	 * Index into v3PanelOffset. drawControls moves it one step per frame towards the end while
	 * v3PanelIn is true and towards 0 otherwise.
	 */
	public int							v3PanelOffsetIndex;
	public boolean						buyCrystalPressed;
	/**
	 * Speed-up on or off. While on, logicNormal and the tutorial run speedUpRate[speedUpLv] steps
	 * per frame instead of one.
	 */
	public boolean						isSpeedUp;
	public boolean						v3AlphaAdd;
	public float						missionAlpha;
	/**
	 * Guards finishGame so a match ends only once. setLevel clears it, and so does continuing into
	 * endless play after a win.
	 */
	public boolean						finished;
	/**
	 * Weapon picked from the weapon panel and kept while it is dragged to a target. Its id picks
	 * the effect in releaseSpecialWeapon and the decal frame id + 53 shown while aiming.
	 */
	public SpecialWeapon 				selectedWeapon;
	/**
	 * Current screen: 0 play, 2 pause menu, 5 finish, 6 turret menu or details, 10 settings, 11
	 * laser. Most changes go through setState, which also records lastState and switches ads on or
	 * off.
	 */
	public int							state					= 0;				 // play

	/**
	 * Per-tower statistics for side missions and medals, sized Statics.TOWER_SUM by setLevel.
	 * buildTowers and towerBuild only count paid placements made through addTower with its charge
	 * flag set.
	 */
	public int[] 						maxLvTowerBuild;
	public int 							buildTowers;
	public int[] 						towerBuild;

	/**
	 * Kills per tower type and in total. allKills is the progress of a MISSION_SUM level and
	 * becomes its endless record at the finish.
	 */
	public int[] 						killsByTower;
	public int 							allKills;
	public BaseTurret					selectedTurret;
	/**
	 * Commander discount set by setLevel, 0.01 for each star used in commander slot 2. Every
	 * build, upgrade and refund price is multiplied by 1 - moneyGiveBackPercent and rounded, so
	 * with 5 stars a 100 build costs 95.
	 */
	public float moneyGiveBackPercent 	= 0f;
	/**
	 * True for a local level whose saved stars are below diff + 1, meaning this difficulty was not
	 * yet cleared; the mission panel then shows the first-clear rewards.
	 */
	public boolean 						newDiff 				= false;
	/**
	 * Steps per frame at speed-up level 0 and 1. keyUp overwrites entry 0 for testing, and
	 * setLevel does not restore it, so the change lasts for the rest of the run.
	 */
	private int[] 						speedUpRate 			= {4,6};
	public int 							speedUpLv 				= 0; // 加速倍率
	/**
	 * Callbacks queued during input. logic runs each one once after the frame's game steps and
	 * then empties the list, so their changes take effect on the logic step rather than inside the
	 * touch handler.
	 */
	public Vector<CallBackLater> 		laters 					= new Vector<CallBackLater>();

	private boolean menuIn;
	/**
	 * Its value pulses the full-power glow and the flashing weapon icons; drawWeapon steps it once
	 * per call.
	 */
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

	/**
	 * HUD position of the last HUD press that got past the dialog, notification and shop checks.
	 */
	private float HUDPressX;
	private float HUDPressY;
	/**
	 * Camera position at the last map press, read back in pointerReleased to measure how far the
	 * camera moved in between.
	 */
	private float camX;
	private float camY;
	/**
	 * Laser centre, the point it drifts towards and its damage. releaseSpecialWeapon sets them
	 * from the selected weapon and logicLaser advances them.
	 */
	private float laserX;
	private float laserTargetX;
	private float laserTargetY;
	/**
	 * Position of the previous play-state HUD release, used together with lastReleaseTime to
	 * recognise a double tap.
	 */
	private float lastReleaseX;
	private float lastReleaseY;
	private float laserDamage;
	private boolean rateOnshow;

	/**
	 * Makes drawWeapon overlay the weapon icons at the pulsing weaponCycle alpha.
	 * teachSuperWeapon's dialog sets it and any weapon release clears it.
	 */
	private boolean weaponFlash;

	/**
	 * Tile under the aiming finger. pointerPressed sets it to -10 and drags or releases set the
	 * real tile.
	 */
	private int weaponTileX;
	private int weaponTileY;
	/**
	 * Drives waves and path finding through testPath, requestNewPath and wave. setLevel creates a
	 * new handler each time and clear releases it.
	 */
	public EnemyHandler handler;
	public LSDefenseMap map;
	/**
	 * turrets, v3Turrets and enemies are rebuilt from map.roleList at the start of every roleMove.
	 * They describe the last step and adding or removing entries does not change the map.
	 */
	public ArrayList<BaseTurret> turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseTurret> v3Turrets = new ArrayList<BaseTurret>();
	public ArrayList<BaseEnemy> enemies = new ArrayList<BaseEnemy>();
	/**
	 * animBottom is stepped and drawn in the map's layer 0. animHUD holds screen-space effects
	 * that drawPickableHUD steps and draws.
	 */
	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>();
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();
	/**
	 * Only the last notification gets touches. While the list is non-empty, the HUD handlers pass
	 * input only to it and drawNotifications sets notificationOnShow.
	 */
	public static Vector<Notification>	notifications			= new Vector<Notification>();
	public static Vector<Notification>	toasts					= new Vector<Notification>();
	/**
	 * While non-null, logic skips every game step, map touches are ignored and HUD touches go only
	 * to this dialog.
	 */
	public Dialog						dialog;
	/**
	 * setLevel leaves this false only when the bar holds nothing but towerId 0 in slot 5, the same
	 * case that sets onlyGatling.
	 */
	public boolean						freeRadarGiven; //免费雷达已经给送
	/**
	 * Set after the first free restart from the pause menu. A later restart outside local games
	 * then asks the player to spend an active point.
	 */
	private boolean						restarted;
	public boolean						thisLevelWeaponTutShowed; // 这关已经显示过武器的教程了
	private boolean						finishNextPressed;
	private boolean						finishAgainPressed;
	private boolean						finishBackPressed;
	private boolean						musicPressed;
	private boolean						soundPressed;
	private boolean						cancelTower;

	/**
	 * Remaining steps each entrance arrow is shown. prepare sets 90 for every entrance the next
	 * wave uses, and stepNormal counts each down once per step.
	 */
	private int[] showArrows;

	private boolean finishContinuePressed;

	/**
	 * Pending bonus money and its countdown in frames. drawControls shows "+$ addMoney" beside the
	 * money, decrements addMoneyLimit each frame and adds the amount when the countdown reaches 0;
	 * both must be positive to start.
	 */
	public int addMoney;
	public int addMoneyLimit;
	/**
	 * Target last picked by checkAim, either an enemy or a crackable block; setting one of them
	 * clears the other.
	 */
	public CrackableBlock aimedBlock;
	public BaseEnemy aimedEnemy;
	private boolean backSelected;
	/**
	 * Set when a HUD press hits a control and by init, so the map press that follows is skipped.
	 * pointerReleased clears it and returns without acting on the map when it finds it set.
	 */
	private boolean blockMapHandle;
	public int buySelected;
	/**
	 * destroy feeds the second score line at 10000 each. sellMoney, the total refunded by selling,
	 * is taken off the score at 400 per unit.
	 */
	public int destroy;
	/**
	 * Difficulty 0 to 2. It picks the finish frame diff + 5, the number of stars, the coin reward,
	 * and whether side missions apply, which is only at 2.
	 */
	public int diff;
	/**
	 * Decal stage for the 3D marker under the aiming finger. initDecalStage creates it once and
	 * clears it later; setDecalStage refills it per weapon.
	 */
	private DecalStage ds;
	/**
	 * Alpha of the weapon decal: 1 while a weapon is selected, then minus 0.1 per frame down to 0.
	 */
	private float dsAlpha;
	private boolean dsRotate;
	/* finished game */
	private int firstDelay;
	/**
	 * Remaining frames and type of the mission-button flash drawn by paintFlashHUD; only type 0
	 * draws anything.
	 */
	private int flashRemain;
	private int flashRotate;
	private int flashType;
	/**
	 * Game clock in milliseconds. stepNormal adds 100 every third step while gameStepTic cycles 0,
	 * 1, 2, so 30 steps make one second.
	 */
	public int gameStepMM;
	public int gameStepTic;
	public int gameType;
	/**
	 * Set when the player continues after a win. The HUD then shows open-ended counters, and the
	 * next finish subtracts the score lines of the first finish.
	 */
	public boolean isEndless;
	private boolean isUpgrade;
	/**
	 * Kills per enemy type, sized by Enemys.datas and indexed by the first argument of addScore.
	 */
	public int[] kills;
	private boolean laserAlphaAdd;
	private int laserContinueTime;
	private int laserOffset;
	private float laserScale;
	private float lasetTime;
	private int lastRank;
	private int lastState;
	private boolean loadFinish;
	/**
	 * Arrow action per entrance: 4 up, 5 down, 6 right, 7 left. prepare works it out from the
	 * first two points of each path.
	 */
	private int[] mapEntranceArrow;
	public int missionType;
	/**
	 * Wave report list given to prepare and drawn by drawReport.
	 */
	public Vector<LevelWaveBean> nextEnemiesId;
	/**
	 * True while any notification was painted by the last paintHUD. The finish screen stops
	 * counting scores while it is set.
	 */
	private boolean notificationOnShow;
	/**
	 * onPath stores here the path and the even array offset of the first point matching the tile.
	 */
	private int onPathIndex;
	private int onPathNo;
	public boolean onlyGatling;
	/**
	 * Result of the last setTile check: whether the previewed tower may stand on tileX, tileY.
	 */
	private boolean pathOk;
	/**
	 * State that drawSettings applies once the settings panel has slid fully out.
	 */
	private int pendingState;
	/**
	 * prepareState and prepareStep run the wave report: 1 slides in over prepareLimit steps, 2
	 * stays prepareStayLimit steps, 3 slides out, 0 means hidden.
	 */
	private int prepareState;
	private int prepareStep;
	/**
	 * Armed turret menu button: MENU_UPGRADE, MENU_SELL, MENU_DETAILS or -1.
	 */
	public int selectedUpgradeMenu;
	private int sellMoney;
	/**
	 * While true, paintHUD draws the crystal shop on top and the HUD handlers give it all input.
	 */
	public boolean showBuyCrystals;
	/**
	 * Shows the turret details panel; showSelectedTowerStep slides it in and out along
	 * showSelectedTowerOffset.
	 */
	public boolean showSelectedTowerInfo;
	private int showSelectedTowerStep;
	/**
	 * Counts per index for the teardown side mission: 30 entries, indexed by a mission's type1.
	 */
	public int[] tearDowns;
	/**
	 * Tile where the dragged tower would stand, set by setTile. pointerPressed resets it to -10,
	 * which is outside every range the placement check accepts.
	 */
	private int tileX;
	private int tileY;
	/**
	 * Preview turret for each bar slot. getTower makes them with isTmpChange true; they are drawn
	 * under the finger and read for bean data, while every real build creates a new turret.
	 */
	public BaseTurret[] towers;
	/**
	 * tutorials is the running tutorial or null. tutorialsBak holds the same object, and clear
	 * releases it through this second reference.
	 */
	public Tutorials tutorials;
	public Tutorials tutorialsBak;
	/**
	 * Weapon panel open; weaponOffsetIndex slides it along weaponOffset.
	 */
	public boolean weaponIn;
	public int weaponOffsetIndex;
	/**
	 * World position where the aimed weapon or V3 decal is drawn and where the strike lands.
	 */
	private float weaponX;
	private float weaponY;
	/**
	 * Outcome passed to finishGame. It picks the win or lose frames, areas and buttons on the
	 * finish screen.
	 */
	public boolean win;
	/**
	 * Weapon slot 0 to 2 being pressed, drawn at 0.9 scale; every HUD release resets it to -1.
	 */
	private int selectedWeaponIndex = -1;
	/**
	 * The laser position starts off screen until the first strike sets it.
	 */
	private float laserY = -100f;
	private int laserTime = 0;
	private float laserTransparency = 0f;
	private float laseralpha = 0f;
	/**
	 * Steps the laser charges before it fires and starts doing damage; aimTime counts them.
	 */
	private int aimTimeLimit = 60;
	/**
	 * Alpha of the turret menu and of the range drawn with it. startAdd and startSub choose the
	 * direction, and drawUpgradeMenu steps it once per frame.
	 */
	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0, 0, 1, 0.1f);
	public BaseTurret currHandleTurret = null;
	/**
	 * Slide offsets for dialogs, 23 entries: from 600 pixels above to 50 below, then back to 0, so
	 * the panel overshoots and settles into place.
	 */
	private int[] dialogOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0};
	/**
	 * Cycled on each flash frame. Its value is how many faint copies of the mission button
	 * paintFlashHUD stacks.
	 */
	private CycleNum cycleNum = new CycleNum(true, 0, 0, 20, 1);
	/**
	 * Bar slot of the tower being dragged, or -1 when none.
	 */
	public int selectedTowerIndex = -1;
	/**
	 * Same overshoot curve for the pause menu, settings and finish panels; menuOffsetIndex and
	 * gameFinishStep index it.
	 */
	private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0};
	private int selectedMenu = -1;
	/**
	 * Wave report timing: 10 steps to slide, 60 steps shown, 25 pixels per step, so the report
	 * travels 250 pixels.
	 */
	private int prepareLimit = 10;
	private int prepareStayLimit = 60;
	private int prepareStepPixel = 25;
	/**
	 * Weapon panel slide in pixels, 11 entries that overshoot to 285 and settle at 275.
	 */
	private int[] weaponOffset = {0, 50, 100, 150, 200, 240, 270, 280, 285, 280, 275};
	/**
	 * towerAttPct, towerSpeedPct and towerRangePct run in parallel with 19 entries each, indexed
	 * the same way, and must stay the same length.
	 * <p>
	 * Bar lengths in percent of the bar width, indexed by towerId (19 entries). Entries for towers
	 * 1, 4, 8, 9, 11, 12 and 13 are overwritten while their panel is drawn. The new values stay
	 * for later frames and for every turret with the same towerId.
	 */
	public int[] towerAttPct = {10, 10, 30, 20, 0, 70, 70, 60, 20, 30, 50, 30, 0, 70, 90, 100, 80, 90, 100};
	public int[] towerSpeedPct = {90, 100, 60, 100, 100, 80, 40, 30, 80, 60, 20, 50, 60, 50, 30, 10, 100, 80, 60};
	public int[] towerRangePct = {30, 30, 50, 20, 50, 60, 60, 50, 50, 40, 40, 50, 50, 50, 70, 90, 70, 80, 90};
	/**
	 * Details panel slide: starts 250 pixels to the right, goes 30 past its place to the left and
	 * settles at 0.
	 */
	private int[] showSelectedTowerOffset = {-250, -200, -150, -100, -50, 30, 20, 10, 0};
	/**
	 * Control bar shown or hidden. showControlsStep moves one entry per frame towards 0 while
	 * shown and towards the end, 90 pixels, while hidden.
	 */
	private boolean showControls = true;
	public int[] showControlsOffset = {0, 15, 30, 45, 60, 75, 90};
	public int[] showControlsOffset2 = {0, 86, 173, 260, 346, 432, 519};
	public int showControlsStep = 0;
	/**
	 * V3 panel slide, 7 entries up to 80 pixels.
	 */
	public int[] v3PanelOffset = {0, 15, 30, 45, 60, 70, 80};
	/**
	 * Set when a weapon slot is pressed. A map release fires the weapon only while it is set, and
	 * every map release clears it.
	 */
	private boolean couldReleaseWeapon = false;
	/**
	 * Time of the last play-state release, for the double-tap zoom. Button taps set it to 0, so a
	 * quick second tap after a button is not a double tap.
	 */
	private long lastReleaseTime = 0L;
	/**
	 * Index into menuOffset for the finish panel. The step that reaches the last index runs the
	 * one-time score calculation.
	 */
	private int gameFinishStep = 0;
	/**
	 * Scale of each finish star, starting at 5 on a win and shrinking to 0. starOffset moves each
	 * star sideways in proportion to its extra scale.
	 */
	private float[] starScale = {5f, 5f, 5f};
	private float[] starOffset = {-30f, 0f, 30f};
	public CatParticleSystem[] particle = new CatParticleSystem[3];
	/**
	 * Finish score lines: 0 score, 1 destroyed at 10000 each, 2 minus 400 per refunded unit, 3
	 * money at 200, 4 lives at 10000, 5 total. They count down to 0 as they are added to the
	 * user's allScore.
	 */
	private long[] scores = {0L, 0L, 0L, 0L, 0L, 0L};
	/**
	 * Value each line held when counting began. It sets the count-down step and the fill of the
	 * progress bar.
	 */
	private long[] scoresOrg = {0L, 0L, 0L, 0L, 0L, 0L};
	/**
	 * Score lines from a non-endless finish. An endless finish subtracts them, so only points
	 * gained after continuing count.
	 */
	private long[] scoresEndlessOrg = {0L, 0L, 0L, 0L, 0L, 0L};
	/**
	 * Fade frames left for each line after its count-down: 60 at the start, falling 3 per frame.
	 */
	private int[] scoreDelay = {0, 0, 0, 0, 0, 0};
	/**
	 * Pulses the alpha of the first-clear gift button on the lose screen.
	 */
	private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1, 0.02f);
	public LSDefenseGame game;
	public LSDefenseCover cover;

	/**
	 * Registers this manager as the static instance and keeps the game's cover, which holds the
	 * user, the rank thresholds and the rewards used throughout.
	 */
	public LSDefenseMapManager(LSDefenseGame game) {
		super(game);
		this.game = game;
		cover = game.cover;
		instance = this;
	}

	public static void addBullet(BaseBullet b) {
		bullets.add(b);
	}

	/**
	 * Sorts an effect into a draw list. Explo and Animation go to explo_single when their sprite
	 * path ends in Explo_v3 or Explo_emp, else to explo_filter or explo_normal by filterDraw.
	 * Coins go to explo_coins; lines, poison and lasers go to explo_filter; SW_Bomb goes to
	 * explo_normal. Any other type is added to no list, so it is neither stepped nor drawn.
	 * drawNormal paints filter, normal, single, over-sky, then coins.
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
	 * Adds a particle system unless an equal one is already in the list; the check is a linear
	 * scan by equals.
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
		// flag stays true when allowMask is false, so scripted and free placements skip the path
		// test.
		boolean flag = true;
		if (allowMask) {
			flag = false;
			// Path test for a one-tile tower: block the tile, ask testPath, then write 0 back. The
			// tile is therefore expected to be free (0) before the call.
			if (t.bean.area == 1) {
				map.pass[yi][xi] = 1;
				if (handler.testPath(xi, yi, true))
					flag = true;
				map.pass[yi][xi] = 0;
			} else if (t.bean.area == 2) {
				// A two-by-two tower covers tiles xi to xi+1 and yi to yi+1 and stands on their
				// shared corner. With PMap.tileWH = 40 and xi = 3, x is 3 * 40 + 40 - 1 = 159.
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
		// null tells the caller that this placement would cut every path; pointerReleased then
		// plays the error sound.
		if (!flag) {
			return null;
		}
		// Commit: block the covered tiles in map.pass, place the turret on the tile centre for one
		// tile or on the shared corner for two by two, and add it to the role list so roleMove
		// steps it.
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
		// drawRange marks a paid build: the discounted price is charged and the handler is asked
		// for a new path around the tower. preAddTower and the scripted radar pass false and place
		// for free.
		if (drawRange) {
			int money = Math.round(TowerDef.datas[t.towerId].buildMoney * (1 - moneyGiveBackPercent));
			this.money.subValue(money);
			handler.requestNewPath();
		}

		// Only paid builds count towards buildTowers and towerBuild, which feed side missions and
		// medal 0.
		if(drawRange){
			buildTowers ++;
			towerBuild[t.towerId] ++;
		}

		// Marks the turret as newly built; while this flag is set, getSellMoney refunds it in full
		// and the sell price shows in green.
		t.setNewBuildTower(true);

		return t;
	}

	/**
	 * Steps since the laser strike started; drawLaser and logicLaser compare it with aimTimeLimit.
	 */
	private int aimTime;
	/**
	 * Aims at whatever lies under a map touch. Every enemy is un-aimed and the nearest one closer
	 * than one tile wins. Only if none is found is the first live crackable block containing the
	 * point aimed. Returns true when a target was set; on false every aim flag is cleared but
	 * aimedEnemy and aimedBlock keep their earlier values.
	 */
	private boolean checkAim(float x, float y) {
		Role r = map.roleList.start;
		BaseEnemy targetEnemy = null;
		float d = PMap.tileWH;
		while (r != null) {
			if (r instanceof BaseEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				e.setAimed(false);
				float tdd = e.getDistance(x, y);
				// Strict < with d starting at PMap.tileWH, so an enemy exactly one tile away is
				// not picked.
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
	 * Offers the touch to every pickable, with world coordinates plus the current HUD coordinates;
	 * each item decides itself whether it was hit. Does nothing while paused.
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
	 * Draws bullets, then particles, then pickables. drawNormal calls this before map.drawPlane
	 * and the explosion lists, so all of these end up below them.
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

	/**
	 * dialogOffsetIndex and dialogIn drive the crystal shop slide; menuOffsetIndex drives the
	 * pause menu and settings panels.
	 */
	public int		dialogOffsetIndex;
	public boolean	dialogIn;
	private int		menuOffsetIndex;

	/**
	 * Draws the crystal shop. The index moves two steps per frame and starts at 0 when the shop
	 * opens, so it only takes even values and reaches 22, the last of 23 entries, exactly. The
	 * dark backdrop alpha is 0.5 * index / 23, about 0.48 when fully in. Once a closing slide
	 * reaches 0, the shop is switched off here, and this is the only place showBuyCrystals is
	 * cleared.
	 */
	private void drawBuyCrystalDialog(Graphics g) {
		g.setColor(0f, 0f, 0f, 0.5f * dialogOffsetIndex / dialogOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		if (dialogIn && dialogOffsetIndex < dialogOffset.length - 1) {
			dialogOffsetIndex++;
			dialogOffsetIndex++;
		} else if (!dialogIn) {
			if (dialogOffsetIndex > 0) {
				dialogOffsetIndex--;
				dialogOffsetIndex--;
			}
		}
		if (!dialogIn && dialogOffsetIndex == 0) {
			showBuyCrystals = false;
			return;
		}
		
		// Panel 600 by 400 drawn as a nine-patch, following the same slide offset as its buttons.
		control.getFrame(110).paintNinePatch(g, Global.halfScrW, Global.halfScrH + dialogOffset[dialogOffsetIndex], 600, 400, 60, 80);

		
		for(int i=0;i<6;i++){
			// Six package buttons at buyArea 0 to 5, with the selected one drawn at 0.9. The price
			// sits at buyBtnArea[1], an offset inside button frame 112, added to the button
			// centre.
			control.getFrame(112).paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY()
					+ dialogOffset[dialogOffsetIndex], 0, false, buySelected == i ? 0.9f : 1f, buySelected == i ? 0.9f : 1f);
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
		
		// buyArea[6] is the confirm button, which starts the slide-out on release; buyArea[7]
		// holds the title.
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

	/**
	 * Draws the play HUD: build bar, pause, speed and menu buttons, V3 panel, money, lives,
	 * credits, progress bar and mission panel. It also advances the bar, panel and mission fades
	 * and pays out pending addMoney, so these only move while this runs once per frame.
	 */
	private void drawControls(Graphics g) {
		// slide the control bar in or out
		if (showControls) {
			// showControlsStep 0 is fully shown; hiding walks it to the last entry, 90 pixels
			// down.
			if (showControlsStep > 0) {
				showControlsStep--;
			}
		} else {
			if (showControlsStep < showControlsOffset.length - 1) {
				showControlsStep++;
			}
		}
		for (int i = 0; i < towerIds.length; i++) {
			if (towerIds[i] == -1) continue;
			int buildMoney = Math.round(TowerDef.datas[towerIds[i]].buildMoney * (1 - moneyGiveBackPercent));
			// An unaffordable slot is tinted grey; the colour is set back to white after each
			// slot.
			if (money.getIntValue() < buildMoney) {
				g.setColor(0.5f, 0.5f, 0.5f, 1f);
			}
			control.getAction(2).getFrame(towerIds[i]).paintFrame(g, towerArea[i], 0, showControlsOffset[showControlsStep]);
			// The slot being dragged gets a second, half-transparent pass with the filter on to
			// highlight it.
			if (selectedTowerIndex == i) {
				g.setFilter(true);
				g.setColor(1f, 1f, 1f, 0.5f);
				control.getAction(2).getFrame(towerIds[i]).paintFrame(g, towerArea[i], 0, showControlsOffset[showControlsStep]);
				g.setColor(1f, 1f, 1f, 1f);
				g.setFilter(false);
			}
			g.setColor(1f, 1f, 1f, 1f);
		}
		control.getFrame(isPaused ? 1 : 2).paintFrame(g, controlArea[3], 0, showControlsOffset[showControlsStep]);
		control.getFrame(isSpeedUp ? 4 : 3).paintFrame(g, controlArea[4], 0, showControlsOffset[showControlsStep]);
		// At the faster speed-up level the speed button gets two red filtered passes on top.
		if (isSpeedUp && speedUpLv > 0) {
			g.setFilter(true);
			g.setColor(1f, 0f, 0f, 1f);
			control.getFrame(4).paintFrame(g, controlArea[4], 0, showControlsOffset[showControlsStep]);
			control.getFrame(4).paintFrame(g, controlArea[4], 0, showControlsOffset[showControlsStep]);
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(false);
		}
		// The hide/show toggle slides sideways by 2.2 times the bar offset instead of down.
		control.getFrame(showControls ? 79 : 80).paintFrame(g, controlArea[15], -showControlsOffset[showControlsStep] * 2.2f, 0);

		// slide the v3 panel in or out
		if (!v3PanelIn) {
			if (v3PanelOffsetIndex > 0) {
				v3PanelOffsetIndex--;
			}
		} else {
			if (v3PanelOffsetIndex < v3PanelOffset.length - 1) {
				v3PanelOffsetIndex++;
			}
		}
		control.getFrame(v3PanelPressed ? 106 : 105).paintFrame(g, Global.halfScrW - v3PanelOffset[v3PanelOffsetIndex], Global.halfScrH);
		// digit frames start at 90, the count is shown up to 9
		int v3CountFrame = Math.min(v3Turrets.size(), 9) + 90;
		control.getFrame(v3CountFrame).paintFrame(g, controlArea[17].right() + 60f - v3PanelOffset[v3PanelOffsetIndex], controlArea[17].bottom() - 13f, 0, false, 1f, 1f);
		control.getFrame(5).paintFrame(g, controlArea[5], showControlsOffset[showControlsStep], 0);
		control.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
		control.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);

		// pending money is added once its countdown runs out
		if (addMoney > 0 && addMoneyLimit > 0) {
			addMoneyLimit--;
			// addMoney keeps its value after the payout. addMoneyLimit at 0 is what stops both the
			// countdown and the +$ label, so a new bonus needs both fields set again.
			if (addMoneyLimit == 0) {
				addMoney(addMoney);
			}
		}
		g.setColor(1f, 1f, 1f, 1f);
		// The mission button frame depends on the language: 107 for simplified Chinese, 73
		// otherwise.
		if (gameType == GTYPE_LOCAL) {
			control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
			if (missionPressed) {
				g.setFilter(true);
				control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
				g.setFilter(false);
			}
			if (showMission) {
				// missionAlpha moves by 0.05 per frame and can slightly overshoot 0 or 1 because
				// of float steps. Each use clamps it to 1, and the > 0 test hides the panel once
				// it drops to 0 or below. The fade step and button drawing run again in the second
				// gameType == GTYPE_LOCAL block, so the fade advances twice per frame.
				if (missionAlpha < 1f) {
					missionAlpha += 0.05f;
				}
			} else {
				if (missionAlpha > 0f) {
					missionAlpha -= 0.05f;
				}
			}
			if (missionAlpha > 0f) {
				g.setAlpha(missionAlpha > 1f ? 1f : missionAlpha);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				control.getFrame(72).paintFrame(g);
				// Side mission results show only at difficulty 2; state 1 and 2 use frames 77 and
				// 78.
				if (diff == 2) {
					if (checker.mission0State == 1) {
						control.getFrame(77).paintFrame(g, missionArea[6].x, missionArea[6].centerY() + showControlsOffset[showControlsStep]);
					} else if (checker.mission0State == 2) {
						control.getFrame(78).paintFrame(g, missionArea[6].x, missionArea[6].centerY() + showControlsOffset[showControlsStep]);
					}
					if (checker.mission1State == 1) {
						control.getFrame(77).paintFrame(g, missionArea[7].x, missionArea[7].centerY() + showControlsOffset[showControlsStep]);
					} else if (checker.mission1State == 2) {
						control.getFrame(78).paintFrame(g, missionArea[7].x, missionArea[7].centerY() + showControlsOffset[showControlsStep]);
					}
				}
				g.setAlpha(1f);
			}
		}

		// tower prices, grey when not affordable
		FairyFont font = LSDefenseGame.instance.font;
		font.setSize(16);
		for (int i = 0; i < towerIds.length; i++) {
			if (towerIds[i] == -1) continue;
			int buildMoney = Math.round(TowerDef.datas[towerIds[i]].buildMoney * (1 - moneyGiveBackPercent));
			// The price text turns grey under the same affordability test that tints the slot
			// icon.
			int color = money.getIntValue() < buildMoney ? 0x888888 : 0xFFFF00;
			font.drawString(g, "" + buildMoney, 22f + towerArea[i].centerX(), towerArea[i].centerY() + 27f + showControlsOffset[showControlsStep], 3, color);
		}
		font.setSize(18);
		font.drawString(g, "" + life, controlArea[1].centerX(), controlArea[1].centerY(), 3, 0xFFFFFF);
		// Money is anchored at controlArea[0].x + 10. The pending +$ label starts after the width
		// of two spaces plus the money text.
		font.drawString(g, "" + money.getIntValue(), 10f + controlArea[0].x, controlArea[0].centerY(), 6, 0xFFFFFF);
		if (addMoney > 0 && addMoneyLimit > 0) {
			float width = font.getWidth("  " + money.getIntValue());
			font.drawString(g, " +$ " + addMoney, controlArea[0].x + width, controlArea[0].centerY(), 6, 0x00FF00);
		}
		// Credits come from the user account, not from the match.
		font.drawString(g, "" + cover.client.user.credits.getIntValue(), 5f + controlArea[7].x, controlArea[7].centerY(), 6, 0xFFFFFF);

		// progress of the main mission: waves, time or kills
		String progressText;
		boolean highlight = false;
		if (missionType == MISSION_WAVE) {
			// Waves are shown one-based; an endless run drops the " /total" part.
			progressText = isEndless ? Lan.defenseWaves[0] + (handler.wave + 1) : Lan.defenseWaves[0] + (handler.wave + 1) + " /" + Level.datas[level].waves;
		} else if (missionType == MISSION_TIME) {
			if (isEndless) {
				progressText = Lan.defenseWaves[3] + Tool.mmToTimeMMSS(gameStepMM);
			} else {
				// Time left is mainMissionSum minutes minus the elapsed time. With 10 minutes and
				// gameStepMM 545000, 600000 - 545000 = 55000 ms is under a minute, so the text
				// turns yellow.
				int remainMM = Statics.mainMissionSum[level] * 60000 - gameStepMM;
				progressText = Lan.defenseWaves[1] + Tool.mmToTimeMMSS(remainMM);
				highlight = remainMM < 60000;
			}
		} else if (missionType == MISSION_SUM) {
			progressText = isEndless ? Lan.defenseWaves[2] + allKills : Lan.defenseWaves[2] + allKills + " /" + Statics.mainMissionSum[level];
		} else {
			progressText = "";
		}
		// The bar width follows the text: its width plus 25 pixels, 32 pixels high.
		float barWidth = font.getWidth(progressText) + 25f;
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(), controlArea[2].centerY() - 1f, barWidth, 32f, 10, 10);
		control.getFrame(6).paintNinePatch(g, controlArea[2].centerX(), controlArea[2].centerY() - 1f, barWidth, 32f, 10, 10);
		font.drawString(g, progressText, controlArea[2].centerX(), controlArea[2].centerY(), 3, highlight ? 0xFFFF00 : 0xFFFFFF);

		if (gameType == GTYPE_LOCAL) {
			control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
			if (missionPressed) {
				g.setFilter(true);
				control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13], -showControlsOffset[showControlsStep], 0);
				g.setFilter(false);
			}
			if (showMission) {
				if (missionAlpha < 1f) {
					missionAlpha += 0.05f;
				}
			} else {
				if (missionAlpha > 0f) {
					missionAlpha -= 0.05f;
				}
			}
			if (missionAlpha > 0f) {
				// For an uncleared difficulty the panel shows the first-clear rewards, 300, 400 or
				// 500 credits and 50, 75 or 100 crystals by diff, the same amounts finishGame
				// grants when giveCoins is set.
				if (newDiff) {
					font.setSize(24);
					float width = font.getWidth(Lan.missionTitle[1]);
					finish.getFrame(47).paintFrame(g, missionArea[1].x + width + 40f, missionArea[1].centerY() + showControlsOffset[showControlsStep]);
					finish.getFrame(48).paintFrame(g, missionArea[1].x + width + 180f, missionArea[1].centerY() + showControlsOffset[showControlsStep]);
					font.drawString(g, "x " + (new int[]{300, 400, 500})[diff], 80f + (missionArea[1].x + width), missionArea[1].centerY() + showControlsOffset[showControlsStep], 6, 0x00FF00);
					font.drawString(g, "x " + (new int[]{50, 75, 100})[diff], 220f + (missionArea[1].x + width), missionArea[1].centerY() + showControlsOffset[showControlsStep], 6, 0x00FF00);
				}
				g.setAlpha(missionAlpha > 1f ? 1f : missionAlpha);
				font.setSize(32);
				// The title's * is replaced by the one-based level number.
				font.drawString(g, Lan.missionTitle[0].replace("*", "" + (level + 1)), missionArea[0].centerX(), missionArea[0].centerY() + showControlsOffset[showControlsStep], 3, 0xFFFFFF);
				font.setSize(24);
				font.drawString(g, Lan.missionTitle[1], missionArea[1].x, missionArea[1].centerY() + showControlsOffset[showControlsStep], 6, 0xDDDDDD);
				font.setSize(16);
				// Main mission line: for type 0 the * becomes the level's wave count, for types 1
				// and 2 it becomes mainMissionSum.
				if (Statics.mainMission[level] == 0) {
					font.drawBorderedString(g, "\u25cf  " + Lan.missionNames[Statics.mainMission[level]].replace("*", "" + Level.datas[level].waves), missionArea[3].x - 28f, missionArea[3].centerY() + showControlsOffset[showControlsStep], 6, 0xFFFFFF, 0xFF0000);
				} else if (Statics.mainMission[level] == 1 || Statics.mainMission[level] == 2) {
					font.drawBorderedString(g, "\u25cf  " + Lan.missionNames[Statics.mainMission[level]].replace("*", "" + Statics.mainMissionSum[level]), missionArea[3].x - 28f, missionArea[3].centerY() + showControlsOffset[showControlsStep], 6, 0xFFFFFF, 0xFF0000);
				}
				font.setSize(24);
				font.drawString(g, Lan.missionTitle[2], missionArea[2].x, missionArea[2].centerY() + showControlsOffset[showControlsStep], 6, 0xDDDDDD);

				boolean mission0Open;
				boolean mission1Open;
				// Side missions exist only at difficulty 2. At lower difficulties a not-available
				// line is shown and neither mission's progress is drawn.
				if (diff == 2) {
					if (showMissionTime) {
						font.drawString(g, Tool.mmToTimeHHMMSS(gameStepMM), 430f + missionArea[2].x, missionArea[2].centerY() + showControlsOffset[showControlsStep], 10, 0x00FF00);
					}
					font.setSize(16);
					font.drawStringMultiWithColor(g, "#ffffff\u25cf  " + checker.description0 + Lan.missionReward.replace("*", "#00ff00" + checker.reward0), missionArea[4].x - 30f, missionArea[4].y + 25f + showControlsOffset[showControlsStep], 6, 360f);
					font.drawStringMultiWithColor(g, "#ffffff\u25cf  " + checker.description1 + Lan.missionReward.replace("*", "#00ff00" + checker.reward1), missionArea[4].x - 30f, missionArea[4].y + 75f + showControlsOffset[showControlsStep], 6, 360f);
					// A side mission is open when its state is neither 1 nor 2.
					mission0Open = checker.mission0State != 1 && checker.mission0State != 2;
					mission1Open = checker.mission1State != 1 && checker.mission1State != 2;
				} else {
					font.setSize(16);
					font.drawStringMultiWithColor(g, Lan.missionnotavailable, missionArea[4].x - 30f, missionArea[4].y + 25f + showControlsOffset[showControlsStep], 6, 360f);
					mission0Open = false;
					mission1Open = false;
				}
				if (diff == 2) {
					// Cleared each frame and set again below by any open mission with a time
					// limit. The clock drawn above therefore follows the previous frame's result.
					showMissionTime = false;
					if (mission0Open) {
						// Each level owns two mission entries, level * 2 and level * 2 + 1, so
						// level 3 uses entries 6 and 7.
						Missions.MIssionsBean bean = Missions.datas[level * 2];
						boolean timeOver = false;
						// time -1 means no limit. Otherwise the mission is over once time * 60000
						// ms is below gameStepMM, and its progress is no longer drawn.
						if (bean.time != -1) {
							showMissionTime = true;
							timeOver = bean.time * 60000 < gameStepMM;
						}
						if (!timeOver) {
							String progress = null;
							// Progress source by missionType: 0 kills of enemy type type1, 1
							// highest tower level built for type1, 2 teardowns of type1, 3 current
							// money, 4 kills by tower type1. Any other type draws no progress.
							switch (bean.missionType) {
							case 0:
								progress = "" + kills[bean.type1];
								break;
							case 1:
								progress = "" + maxLvTowerBuild[bean.type1];
								break;
							case 2:
								progress = "" + tearDowns[bean.type1];
								break;
							case 3:
								progress = "" + money.getIntValue();
								break;
							case 4:
								progress = "" + killsByTower[bean.type1];
								break;
							}
							if (progress != null) {
								font.drawStringMultiWithColor(g, "#00ff00" + progress + "/" + bean.sum, missionArea[4].right() + 35f, missionArea[4].y + 25f + showControlsOffset[showControlsStep], 10, 1000f);
							}
						}
					}
					if (mission1Open) {
						Missions.MIssionsBean bean = Missions.datas[level * 2 + 1];
						boolean timeOver = false;
						if (bean.time != -1) {
							showMissionTime = true;
							timeOver = bean.time * 60000 < gameStepMM;
						}
						if (!timeOver) {
							String progress = null;
							switch (bean.missionType) {
							case 0:
								progress = "" + kills[bean.type1];
								break;
							case 1:
								progress = "" + maxLvTowerBuild[bean.type1];
								break;
							case 2:
								progress = "" + tearDowns[bean.type1];
								break;
							case 3:
								progress = "" + money.getIntValue();
								break;
							case 4:
								progress = "" + killsByTower[bean.type1];
								break;
							}
							if (progress != null) {
								font.drawStringMultiWithColor(g, "#00ff00" + progress + "/" + bean.sum, missionArea[4].right() + 35f, missionArea[4].y + 75f + showControlsOffset[showControlsStep], 10, 1000f);
							}
						}
					}
				}
				g.setAlpha(1f);
			}
		}
		g.setColor(1f, 1f, 1f, 1f);
	}

	// Draws the end-of-game screen: its panels, reward and score lists, stars and rank progress.
	private void drawFinishGameHUD(Graphics g) {
		// A translucent black layer dims the match behind the finish panel.
		g.setRenderColor(0x88000000);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		// The panel slides along menuOffset one entry per frame. The step that reaches the last
		// entry runs the score setup below once per finish, since initFinishState resets
		// gameFinishStep to 0.
		if (gameFinishStep < menuOffset.length - 1) {
			gameFinishStep++;
			if (gameFinishStep == menuOffset.length - 1) {
				// With score 5000, destroy 3, sellMoney 200, money 500 and 10 lives the lines are
				// 5000, 30000, -80000, 100000 and 100000, and the total is 155000.
				scores[0] = score.getValue();
				scores[1] = destroy * 10000L;
				scores[2] = -sellMoney * 400L;
				scores[3] = (int) money.getValue() * 200L;
				scores[4] = life.getValue() * 10000L;
				scores[5] = 0;
				// An endless finish subtracts the lines saved at the earlier normal finish,
				// leaving only what was gained since.
				if (isEndless) {
					for (int i = 0; i < 5; i++) {
						scores[i] -= scoresEndlessOrg[i];
					}
				}
				
				// The total is summed from the five lines, each line's starting value is kept in
				// scoresOrg, and a normal finish also stores the lines as the endless baseline.
				for (int i = 0; i < 5; i++) {
					scores[5] += scores[i];
					scoresOrg[i] = scores[i];
					if (!isEndless) {
						scoresEndlessOrg[i] = scores[i];
					}
				}
				scoresOrg[5] = scores[5];
				// On a loss each of the five lines and its starting value is halved.
				if (!win) {
					for (int i = 0; i < 5; i++) {
						scores[i] /= 2;
						scoresOrg[i] /= 2;
					}
				}
				// Every line gets 60 frames of fade after it finishes counting.
				scoreDelay = new int[] { 60, 60, 60, 60, 60, 60 };
			}
		}
		if (gameType==GTYPE_LOCAL) {
			finish.getFrame(!win ? 1 : 0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
			if (!win) {
				// Scan of the tower configs: max ends at the last available index and min at the
				// first unavailable one, staying 15 when all are available. Both are capped at 15
				// before frames are picked from action 2.
				int max = 0;
				int min = 15;
				for (int i = 0; i < cover.client.user.towerConfigs.length; i++) {
					if (cover.client.user.towerConfigs[i].available) {
						max = i;
					}else{
						if(min==15)
						min = i;
					}
				}
				if(max>15){
					max=15;
				}
				if(min>15){
					min=15;
				}
				// The lose panel shows the icon of the last available tower and of the first
				// locked one.
				control.getAction(2).frames[max].paintFrame(g, loseArea[12].centerX(), loseArea[12].centerY()+ menuOffset[gameFinishStep]);
				control.getAction(2).frames[min].paintFrame(g, loseArea[13].centerX(), loseArea[13].centerY()+menuOffset[gameFinishStep]);

				finish.getFrame(51).paintFrame(g,
						Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.winTips,
						loseArea[16].centerX(), loseArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0x222222, 0xff0000);
			}
		}else if(gameType==GTYPE_LADDER){

			// Ladder finish: rewards are read from the cover; a loss shows zeros and a fixed text
			// in place of the module name.
			finish.getFrame(!win ? 40 : 39).paintFrame(g, Global.halfScrW,
					Global.halfScrH + menuOffset[gameFinishStep]);
			LSDefenseGame.instance.font.setSize(20);
			if(win){
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.ladderCreditReward.getIntValue(),
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.ladderCrystalReward.getIntValue(),
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.ladderHonorReward,
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						Lan.moduleName[cover.ladderModuleId],
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}else{
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"Not found.",
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}
		}else if(gameType==GTYPE_BATTLE){

			// Battle finish: the faction badge is frame 36 plus user_force.
			finish.getFrame(!win ? 35 : 34).paintFrame(g, Global.halfScrW,
					Global.halfScrH + menuOffset[gameFinishStep]);
			finish.getFrame(36+cover.client.user.user_force).paintFrame(g, winArea[12].centerX(),
					winArea[12].centerY()+menuOffset[gameFinishStep]);
			LSDefenseGame.instance.font.setSize(20);
			if(win){
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battleCreditReward.getIntValue(),
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battleCrystalReward.getIntValue(),
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battleHonorReward,
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battlePowerReward.getIntValue(),
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}else{
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}
		}

		// Local wins offer back, continue and next; ladder and battle wins offer back only.
		// Pressed buttons are drawn at 0.9.
		if (win) {
			if(gameType==GTYPE_LOCAL) {
				// 返回
				finish.getFrame(9).paintFrame(g, winArea[8].centerX(),
						winArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
				// 继续
				finish.getFrame(10).paintFrame(g, winArea[7].centerX(),
						winArea[7].centerY() + menuOffset[gameFinishStep], 0, false,
						finishContinuePressed ? 0.9f : 1f,
						finishContinuePressed ? 0.9f : 1f);
				// 下一关
				finish.getFrame(11).paintFrame(g, winArea[9].centerX(),
						winArea[9].centerY() + menuOffset[gameFinishStep], 0, false,
						finishNextPressed ? 0.9f : 1f,
						finishNextPressed ? 0.9f : 1f);
			}else{
				// 返回
				finish.getFrame(9).paintFrame(g, winArea[8].centerX(),
						winArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
			}
			// Black silhouettes of all three stars, which the earned stars are drawn over later.
			g.setColor(0, 0, 0, 1);
			for (int i = 0; i < 3; i++) {
				finish.getFrame(2).paintFrame(g, winArea[i].centerX(),
						winArea[i].centerY() + menuOffset[gameFinishStep]);
			}
			g.setColor(1, 1, 1, 1);
		} else {
			if(gameType==GTYPE_LOCAL) {
				// 返回
				finish.getFrame(9).paintFrame(g, loseArea[7].centerX(),
						loseArea[7].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
				// 再来
				finish.getFrame(11).paintFrame(g, loseArea[8].centerX(),
						loseArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishAgainPressed ? 0.9f : 1f,
						finishAgainPressed ? 0.9f : 1f);
				//第一次通关礼包动画
				LSClient client = LSDefenseCover.instance.client;
				// The first-clear gift button flashes on a non-endless local loss while the user
				// has not taken the gift. It moves by minus the slide offset, the opposite way to
				// the panel.
				if (!isEndless
						&& (client.user != null && !client.user.gift0Getted)) {
					flashCycle.step();
					g.setAlpha(flashCycle.value);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0,
							false, 1f, 1f);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0,
							false, 1f, 1f);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0,
							false, 1f, 1f);
					g.setAlpha(1);
					// flashRotate grows by one each frame and turns the top copy of the gift glow.
					flashRotate++;
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep],
							flashRotate, false, 1f, 1f);
					finish.getFrame(46).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep]);
				}
			}else{
				// 返回
				finish.getFrame(9).paintFrame(g, loseArea[9].centerX(),
						loseArea[9].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
			}
		}

		// 难度

		finish.getFrame(diff + 5).paintFrame(g, winArea[6].centerX(),
				winArea[6].centerY() + menuOffset[gameFinishStep]);

		// Stars, scores and rank appear only after the panel has stopped sliding.
		if (gameFinishStep == menuOffset.length - 1) {
			// 星星闯下
			if (win) {
				// Only one star animates per frame, because the loop breaks at the first star
				// still above 0. A star shrinks 0.4 per frame from 5 to 1, about 10 frames, then
				// 0.1 per frame to 0, about 10 more, and its particles play once it is at or below
				// 1. Its drawn size never goes below 1.
				for (int i = 0; i < diff + 1; i++) {
					float s = starScale[i] > 1.0f ? starScale[i] : 1.0f;
					if (starScale[i] <= 1.0f) {
						particle[i].onUpdate();
						particle[i].paint(g, 0f, 0f);
					}
					finish.getFrame(2).paintFrame(g,
							winArea[i].centerX() + starOffset[i] * (s - 1),
							winArea[i].centerY(), 0, false, s, s);
					if (starScale[i] > 1.0f) {
						starScale[i] -= 0.4f;
						break;
					} else if (starScale[i] > 0) {
						starScale[i] -= 0.1f;
						break;
					}
				}
			}

			boolean transFinished = true;
			// Scores wait until the last earned star, index diff, reaches 0. Losses set every
			// scale to 0 in initFinishState, so they start at once.
			if (starScale[diff] <= 0) {
				if (firstDelay < 60) {
					firstDelay += 3;
				}
				// A local loss shows no score count.
				if(win || gameType!=GTYPE_LOCAL){
					// 统计分数
					for (int i = 0; i < scores.length - 1; i++) {
						if ((scores[i] > 0 || scoreDelay[i] > 0)) {
							transFinished = false;
							// The clip keeps the text inside the winArea[3] row. The current line
							// and the next one, drawn firstDelay pixels above it, both move down
							// as scoreDelay falls from 60 to 0, so the current line scrolls out
							// and the next takes its place.
							g.setClipF(0, winArea[3].y, Global.scrWidth,
									winArea[3].height);
							LSDefenseGame.instance.font.setSize(20);
							LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i],
									winArea[3].x,
									winArea[3].centerY() + firstDelay
											- scoreDelay[i],
									6,
									0xffffff);
							LSDefenseGame.instance.font.drawString(g, "" + scores[i],
									winArea[4].x + 50,
									winArea[4].centerY() + firstDelay
											- scoreDelay[i],
									6,
									0xffffff);
							if(i<4){
								LSDefenseGame.instance.font.setSize(20);
								LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i+1],
										winArea[3].x,
										winArea[3].centerY()  - scoreDelay[i],
										6,
										0xffffff);
								LSDefenseGame.instance.font.drawString(g, "" + scores[i+1],
										winArea[4].x + 50,
										winArea[4].centerY()  - scoreDelay[i],
										6,
										0xffffff);
							}
							
							// Bar fill is the counted share of the line, (scoresOrg - scores) /
							// scoresOrg; with 100000 of which 60000 remain, 0.4 of winArea[10] is
							// drawn.
							float w=(scoresOrg[i]-scores[i])*1.0f/(scoresOrg[i]*1.0f);
							
							g.setClipF(winArea[10].x, winArea[10].y, winArea[10].width*w, winArea[10].height);
							
							// The bar fades out with scoreDelay / 60.
							g.setColor(1f, 1f, 1f, scoreDelay[i] * 1.0f / 60.0f);
							finish.getFrame(3).paintFrame(g, winArea[10]);

							g.setColor(1f, 1f, 1f, 1f);
							g.resetClip();
						}
						// Each frame moves scoresOrg / 50 from the line into the user's allScore,
						// so a line takes about 50 frames: 100000 moves 2000 at a time. Counting
						// waits while a notification is shown. A negative line such as the sell
						// penalty is never counted, only faded.
						if (scores[i] > 0 ) {
							if(!notificationOnShow){
								scores[i]-= scoresOrg[i]/ 50;
								game.cover.client.user.allScore.addValue(scoresOrg[i]/ 50);
								if(scores[i] < 0){
									scores[i] = 0;
								}
							}
						} else {
							if (scoreDelay[i] <= 0) {
								continue;
							}
							scoreDelay[i] -= 3;
						}
						break;
					}
					// When every line is done, the total is shown on its own.
					if (transFinished) {
						LSDefenseGame.instance.font.setSize(20);
						LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[5],
								winArea[3].x, winArea[3].centerY(),
								6, 0xffffff);
						LSDefenseGame.instance.font.drawString(g, "" + scores[5],
								winArea[4].x + 50, winArea[4].centerY(),
								6, 0xffffff);
					}

				}
				finish.getFrame(8).paintFrame(g, winArea[6].centerX(),
						winArea[6].centerY() + menuOffset[gameFinishStep]);
				// 当前等级
				int lv = 0;

				// Rank index: the highest threshold at or below allScore, searched from the
				// second-to-last entry down; lv stays 0 below rankScore[0]. Entering a new group
				// of five ranks queues a knowledge notification while tutorial counter 0 lasts and
				// adds a commander star; a rise inside a group shows the badge growing. For
				// lastRank 4 and lv 5, 5 / 5 - 4 / 5 = 1. This runs every frame while the score
				// counts, and lastRank is updated so each change is handled once.
				for (int i = cover.rankScore.length - 2; i > -1; i--) {
					if (cover.client.user.allScore.getValue() < cover.rankScore[i]) {
						continue;
					}
					lv = i;
					if (lv / 5 - lastRank / 5 != 0) {
						if (cover.client.user.tutorialNotificationTime[0] > 0) {
							KnowledgeNotification notification = new KnowledgeNotification(
									0, lv);
							notifications.add(notification);
							
							cover.client.user.tutorialNotificationTime[0]--;
						}
						cover.client.user.commanderStar.addValue(1);
					} else if (lv - lastRank != 0) {
						AnimScaleNotification notification = new AnimScaleNotification(new Playerr(Sys.spriteRoot+"UI_Finish", true, true), 15+lv/5,0.1f, 10, winArea[6].centerX(),
								winArea[6].centerY(),true);
						notifications.add(notification);
					}
					lastRank = lv;
					break;
				}

				// 风格徽章
				finish.getFrame(15 + lv / 5).paintFrame(g, winArea[6]);
				// 星级
				CollisionArea[] sCollides = finish.getFrame(13).collides;
				// The badge frame is 15 + lv / 5 and the star count lv % 5 + 1, placed on the
				// collision points of frame 13; rank 7 shows badge 16 with 3 stars.
				finish.getFrame(13).paintFrame(g, winArea[6]);
				int maxStar = lv % 5 + 1;
				for (int i = 0; i < maxStar; i++) {

					finish.getFrame(14).paintFrame(g, winArea[6],
							sCollides[i].centerX(), sCollides[i].centerY());
				}
				// 当前等级经验进度
				float cur = 100;
				// Progress inside the current rank comes from the first threshold above allScore
				// and the one before it: thresholds 1000 and 2000 with allScore 1500 give 50. Past
				// the last threshold it stays 100.
				for (int i = 0; i < cover.rankScore.length; i++) {
					if (cover.rankScore[i] <= cover.client.user.allScore
							.getValue()) {
						continue;
					}
					cur = ((int) (100 * (game.cover.client.user.allScore
							.getValue() - game.cover.rankScore[i - 1]) / (game.cover.rankScore[i] - game.cover.rankScore[i - 1])));
					break;
				}
				// The experience bar is clipped to cur percent of winArea[11].
				g.setClipF(winArea[11].x, winArea[11].y, winArea[11].width*cur/100, winArea[11].height);
				finish.getFrame(4).paintFrame(g, winArea[11]);
				g.resetClip();
				
				// English text uses a smaller font size.
				if(Lan.TYPE==Lan.TYPE_EN){
					LSDefenseGame.instance.font.setSize(16);
				}else{
					LSDefenseGame.instance.font.setSize(20);
				}
				LSDefenseGame.instance.font.drawString(g,
						Lan.rankName[lv/5] + " - " + Lan.lv
								+ (lv  % 5 + 1) + "   " + Lan.exp
								+ Tool.scaleNum(2,cur) + "%",
								winArea[5].x,
						winArea[5].centerY(), 6,
						0xffffff);
			}
		}

	}

	/**
	 * Draws the laser strike. For the first aimTimeLimit steps a green reticle grows from 0 to 240
	 * by 120, drawn three times. After that the beam, a dark overlay and a pulsing glow follow
	 * laserX, laserY at laserScale.
	 */
	private void drawLaser(Graphics g, float x, float y) {
		if (aimTime < aimTimeLimit) {
			// 激光充能中…
			float scale = (aimTime + 0f) / aimTimeLimit;
			g.setFilter(true);
			g.setColor(0.2f, 1f, 0f, 1f);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * scale, 120 * scale, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * scale, 120 * scale, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * scale, 120 * scale, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(false);

		} else {
			//渲染激光

			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX,laserY,0,false,laserScale,laserScale);
			
			// The dark overlay covers the whole map with alpha laserTransparency, which logicLaser
			// raises to about 0.3.
			g.setColor(0x000000);
			g.setAlpha(laserTransparency);
			g.fillRect(0, 0,map.mapRealWidth, map.mapRealHeight);
			
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(true);
			
			// The beam texture scrolls 15 pixels per frame and wraps at 307. It is clipped to the
			// part of the map above laserY, so the beam comes down from the top to the target.
			laserOffset += 15;
			laserOffset = laserOffset % 307;
			g.setClipF(0,0,map.mapRealWidth,laserY);
			specialWeapon.getAction(2).getFrame(1).paintFrame(g,laserX,laserY+laserOffset,0,false,laserScale,1);
			g.resetClip();
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX,laserY,0,false,laserScale,laserScale);
			// A second glow pass uses laseralpha, which logicLaser swings between 0 and 1.
			g.setAlpha(laseralpha);
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX,laserY,0,false,laserScale,laserScale);
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(false);
		}
	}

	/**
	 * Draws the pause menu. The slide index moves one entry per frame, and once closed and back at
	 * 0 nothing is drawn. The backdrop alpha is 0.5 * index / 23. Buttons 1 to 4 of menuArea show
	 * Lan.gameMenu, and the pressed one uses frame 13.
	 */
	private void drawMenuHUD(Graphics g) {
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex = menuOffsetIndex + 1;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex = menuOffsetIndex - 1;
			}
		}
		if (!menuIn && menuOffsetIndex == 0) {
			return;
		}
		g.setColor(0, 0, 0, (menuOffsetIndex * 0.5f) / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		control.getFrame(11).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(28);
		LSDefenseGame.instance.font.drawString(g, Lan.menuTitle, menuArea[0].centerX(), menuArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		for (int i = 0; i < 4; i++) {
			float x = menuArea[i + 1].centerX();
			float y = menuArea[i + 1].centerY() + menuOffset[menuOffsetIndex];
			if (selectedMenu == i) {
				control.getFrame(13).paintFrame(g, x, y);
			} else {
				control.getFrame(12).paintFrame(g, x, y);
			}
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawString(g, Lan.gameMenu[i], x, y, Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		}
	}

	private void drawNormalHUD(Graphics g) {
		// 控制台，如技能门和升级门及暂停按钮
		drawControls(g);
		// 敌人报告
		if (!isPaused) {
			drawReport(g);
		}
		// 升级菜单
		drawUpgradeMenu(g);
		// 弹药图标
		drawWeapon(g);
	}

	private void drawReport(Graphics g) {
		// prepareState: 1 = sliding in, 2 = shown, 3 = sliding out
		int px;
		// x of the report: while sliding in, prepareStep * 25 runs from 0 to 250 pixels; fully in
		// it is 250; sliding out it runs back to 0.
		if (prepareState == 1) {
			px = prepareStep * prepareStepPixel;
		} else if (prepareState == 3) {
			px = (prepareLimit - prepareStep) * prepareStepPixel;
		} else if (prepareState == 2) {
			px = (10) * prepareStepPixel;
		} else {
			px = 0;
		}
		if (prepareState == 1 || prepareState == 2 || prepareState == 3) {
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean l = nextEnemiesId.get(i);
				// One icon per enemy type in the wave, 80 pixels apart starting at y 100; the text
				// goes beside each icon at iconArea[0].
				icon.getFrame(l.enemyId).paintFrame(g, px, 100 + i * 80);
			}
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean l = nextEnemiesId.get(i);
				String st = "#000000" + Lan.enemyName[l.enemyId] + "  #ff0000" + "x" + l.sum;
				String st2 = "#000000" + Lan.hp + "#ff0000" + (int) (l.hp);
				if (Lan.TYPE == Lan.TYPE_EN) {
					LSDefenseGame.instance.font.setSize(14);
				} else {
					LSDefenseGame.instance.font.setSize(16);
				}
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, st, px + iconArea[0].x + 5, 100 + i * 80 + iconArea[0].y , Graphics.TOP|Graphics.LEFT, 1000);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, st2, px + iconArea[0].x + 5, 100 + i * 80 + iconArea[0].y + 22, Graphics.TOP|Graphics.LEFT, 1000);
				if (prepareState == 2) {
					// While the report is shown, flying enemies blink a label: on for 10 steps,
					// off for 10.
					if (Enemys.datas[l.enemyId].walkType == 1 && prepareStep % 20 < 10) {
						LSDefenseGame.instance.font.drawString(g, Lan.fly, px + iconArea[0].right()-5,  100 + i * 80 + iconArea[0].y+12+15, Graphics.TOP|Graphics.RIGHT,
								0xff0000);
					}
				}
			}
		}
	}

	/**
	 * Draws the settings panel. Unlike the menu, the dim layer is drawn before the index moves.
	 * Once the panel is closed and back at 0, the state switches to pendingState, which is how
	 * leaving settings returns to play.
	 */
	private void drawSettings(Graphics g) {
		g.setColor(0, 0, 0, (menuOffsetIndex * 0.5f) / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex = menuOffsetIndex + 1;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex = menuOffsetIndex - 1;
			}
		}
		if (!menuIn && menuOffsetIndex == 0) {
			state = pendingState;
			return;
		}
		setting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		setting.getFrame(Statics.showTile ? 1 : 2).paintFrame(g, this.settingArea[1].centerX(), this.settingArea[1].centerY() + menuOffset[menuOffsetIndex]);
		
		
		
		// Volume bars are clipped to width * volume and the knob is drawn at that x, so volume
		// 0.25 on a 200-pixel bar fills and marks 50 pixels.
		g.setClipF(this.settingArea[5].x,this.settingArea[5].y + menuOffset[menuOffsetIndex],this.settingArea[5].width * SoundPlayer.volume,this.settingArea[5].height);
		setting.getFrame(3).paintFrame(g, this.settingArea[5].centerX(), this.settingArea[5].centerY() + menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g, this.settingArea[5].x + this.settingArea[5].width * SoundPlayer.volume, this.settingArea[5].centerY()+ menuOffset[menuOffsetIndex]);
		
		
		g.setClipF(this.settingArea[6].x,this.settingArea[6].y + menuOffset[menuOffsetIndex],this.settingArea[6].width * MusicPlayer.volume,this.settingArea[6].height);
		setting.getFrame(3).paintFrame(g, this.settingArea[6].centerX(), this.settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g, this.settingArea[6].x + this.settingArea[6].width * MusicPlayer.volume,this.settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
		
		setting.getFrame(6).paintFrame(g, this.settingArea[8].centerX(), this.settingArea[8].centerY() + menuOffset[menuOffsetIndex], 0, false, backSelected ? 0.9f : 1.0f,
				backSelected ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.option, this.settingArea[0].centerX(), this.settingArea[0].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffff00);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[0], this.settingArea[2].centerX(), this.settingArea[2].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffffff);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[1], this.settingArea[3].centerX(), this.settingArea[3].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffffff);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[2], this.settingArea[4].centerX(), this.settingArea[4].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffffff);
	}

	/**
	 * Draws the details panel for selectedTurret, sliding in from the right. The bars show
	 * towerAttPct, towerSpeedPct and towerRangePct for the tower id. For some towers those entries
	 * are rewritten from the turret further down, after the bars were drawn, so the new values
	 * show from the next frame. The text beside each bar comes straight from the turret.
	 */
	private void drawTowerDetails(Graphics g) {
		if (selectedTurret.anim == null) {
			return;
		}
		if (showSelectedTowerInfo) {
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

		g.resetClip();
		// ai
		for (int ai = 4; ai < 8; ai++) {
			// aiType 0 to 3 maps to areas 4 to 7, and the active one uses frame 17.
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
		if (selectedTurret.attMode == BaseTurret.ATT_MODE_NORMAL) {
			control.getFrame(19).paintFrame(g,
					towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY());
		} else if (selectedTurret.attMode == BaseTurret.ATT_MODE_SPECIAL) {
			control.getFrame(20).paintFrame(g,
					towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY());
		}
		if (selectedTurret.bean.area == 1) {
			// Rotating towers use frame 18 and others frame 3; two-by-two towers are drawn at half
			// size.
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
			// Radar: the damage bar is the number of affected turrets times 10, so 4 turrets fill
			// 40.
			towerAttPct[towerId] = ((T04_RadarTurret) selectedTurret)
					.getEffectTurretSum() * 10;
		} else if (selectedTurret.towerId == 8 && !selectedTurret.isNormalMode()) {
			// Machine gun in special mode: the damage bar and its text become the headshot
			// percent.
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
			// Hot oil: in normal mode the speed bar is set to 50 and the rate is shown; in the
			// other mode the second row shows the slow effect and its bar takes the slow percent.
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
				towerSpeedPct[towerId] = (int) (selectedTurret.getSlowEff(selectedTurret.level) * 100);
			}

		} else if (selectedTurret.towerId == 11) {
			// Poison gas: the speed bar is 50 in normal mode and 100 otherwise, and DOT replaces
			// the rate in the other mode.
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
			// Enhance tower: normal mode shows the number of boosted turrets, the boost percent
			// and range; the other mode relabels the last two rows and shows a third of getMaxAtt
			// and allMoney.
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
				// Enhance in its other mode: the speed bar is two thirds of getMaxAtt in integer
				// steps, so 30 gives 20. allMoney is set against all money put into the turret;
				// the percent wraps every 100, each wrap adding 10 to the damage bar. With 300
				// spent and allMoney 750: 250 becomes 150 then 50, and the damage bar is 20.
				towerSpeedPct[towerId] = ((T12_EnhanceTurret) selectedTurret).getMaxAtt(selectedTurret.level) / 3 * 2;
				int rate = ((T12_EnhanceTurret) selectedTurret).allMoney;
				// total money spent on building and upgrading, after the give-back share
				int all = Math.round(selectedTurret.bean.buildMoney * (1.0f - moneyGiveBackPercent));
				for (int i = 0; i < selectedTurret.level; i++) {
					all += Math.round(selectedTurret.bean.money[i] * (1.0f - moneyGiveBackPercent));
				}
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
			// Condenser: fixed bars, 40 and 30 in normal mode, 70 and 80 in the other.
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
			// Other towers: an attack speed under 30 per second is shown as a rate, a faster one
			// as DOT.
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
		// AI labels: the active one in white, the others in yellow.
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
		// Mode text: the active mode's name goes in the large bordered line and the other name
		// goes below it, squeezed to 0.7 height.
		if (selectedTurret.attMode == BaseTurret.ATT_MODE_NORMAL) {
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					Lan.towerMode[selectedTurret.towerId][0], towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY()
							- towerDescriptArea[8].height / 5.0f, 0
							| Graphics.HCENTER | Graphics.VCENTER,0x22ffffff & 0xffffffff,0xffff00);
			LSDefenseGame.instance.font.setScale(1f, .7f);
			LSDefenseGame.instance.font.drawString(
					g,
					Lan.towerMode[selectedTurret.towerId][1],
					towerDescriptArea[8].centerX() - selectedTOffset,
					towerDescriptArea[8].centerY()
							+ towerDescriptArea[8].height / 5.0f, 0
							| Graphics.HCENTER | Graphics.VCENTER, 0xbbf3f786 & 0xffffffff);
		} else if (selectedTurret.attMode == BaseTurret.ATT_MODE_SPECIAL) {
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

/**
 * State 6 overlay: wave report unless paused, details when a turret is selected, and the
 * three-button menu only while the details are hidden.
 */
private void drawUpgradeHUD(Graphics g) {
	if (!isPaused)
		drawReport(g);

	if (selectedTurret != null)
		drawTowerDetails(g);

	if (!showSelectedTowerInfo)
		drawUpgradeMenu(g);

}

/**
 * Draws the upgrade, sell and details buttons around selectedTurret. Their offsets are in map
 * pixels, 80 divided by the zoom, placed by the same edge rules as the touch handlers and then
 * converted to HUD coordinates. By default upgrade sits 80 to the left, sell 80 to the right and
 * details 80 above; near a map edge the buttons move inwards.
 */
private void drawUpgradeMenu(Graphics g) {
	if (selectedTurret == null) {
		return;
	}
	// The alpha is stepped here once per frame, and the menu is skipped while it is at or below 0.
	upgradeHUDAlpha.step();
	if (upgradeHUDAlpha.value <= 0)
		return;
	float upgradeX = 0, upgradeY = 0;
	float sellX = 0, sellY = 0;
	float detailX = 0, detailY = 0;
	float tx = selectedTurret.x, ty = selectedTurret.y;
	float x = -80;
	float y = 80;
	int tileX = (int) selectedTurret.x / PMap.tileWH;
	int tileY = (int) selectedTurret.y / PMap.tileWH;
	// place the three buttons around the turret, moving them inwards near the map edges
	if (tileX <= 1) {
		if (tileY <= 1) {
			upgradeX = y;
			upgradeY = y;
			sellX = y * 1.2f;
			detailY = y * 1.2f;
		} else if (tileY >= map.tileYSum - 2) {
			upgradeY = x * 1.2f;
			sellX = y * 1.2f;
			detailX = y;
			detailY = x;
		} else {
			upgradeX = x;
			sellX = y;
			detailY = x;
		}
	} else if (tileX >= map.tileXSum - 2) {
		if (tileY <= 1) {
			upgradeX = x * 1.2f;
			sellX = x;
			sellY = y;
			detailY = y * 1.2f;
		} else if (tileY >= map.tileYSum - 2) {
			upgradeX = x * 1.2f;
			sellY = x * 1.2f;
			detailX = x;
			detailY = x;
		} else {
			upgradeX = x;
			sellX = y;
			detailY = x;
		}
	} else {
		if (tileY <= 1) {
			upgradeX = x;
			sellX = y;
			detailY = y;
		} else {
			upgradeX = x;
			sellX = y;
			detailY = x;
		}
	}
	g.setAlpha(upgradeHUDAlpha.value);
	// Offsets are divided by the zoom: at zoom 0.5 the buttons sit 160 map pixels from the turret.
	float s = 1 / StageApplicationAdapter.instance.targetPinchZoom;
	int money = Math.round(selectedTurret.bean.money[selectedTurret.level]
			* (1 - moneyGiveBackPercent));
	int imgF;
	// Upgrade frame: 39 at level 2, the top level; 40 when the next level is unaffordable; 38
	// otherwise. The price is drawn only with 38 or 40.
	if (selectedTurret.level == 2) {
		imgF = 39;
	} else if (this.money.getValue() < money) {
		imgF = 40;
	} else {
		imgF = 38;
	}
	Vector2 pt = StageApplicationAdapter.instance.convertPt2HUD(tx + upgradeX * s, ty
			+ upgradeY * s);
	Vector2 pt2 = StageApplicationAdapter.instance.convertPt2HUD(tx + sellX * s,
			ty + sellY * s);
	Vector2 pt3 = StageApplicationAdapter.instance.convertPt2HUD(tx + detailX
			* s, ty + detailY * s);

	control.getFrame(imgF).paintFrame(g, pt.x, pt.y);
	if (selectedUpgradeMenu == MENU_UPGRADE) {
		g.setFilter(true);
		g.setColor(1, 1, 1, 0.5f);
		control.getFrame(imgF).paintFrame(g, pt.x, pt.y);
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
	control.getFrame(41).paintFrame(g, pt2.x, pt2.y);
	if (selectedUpgradeMenu == MENU_SELL) {
		g.setFilter(true);
		g.setColor(1, 1, 1, 0.5f);
		control.getFrame(41).paintFrame(g, pt2.x, pt2.y);
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
	control.getFrame(42).paintFrame(g, pt3.x, pt3.y);
	if (selectedUpgradeMenu == MENU_DETAILS) {
		g.setFilter(true);
		g.setColor(1, 1, 1, 0.5f);
		control.getFrame(42).paintFrame(g, pt3.x, pt3.y);
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
	LSDefenseGame.instance.font.setSize(16);
	if (imgF == 38 || imgF == 40) {
		LSDefenseGame.instance.font.drawString(g, money + "", pt.x, pt.y + 29,
				17, 0xffff00);
	}
	// The sell price is green while the turret is newly built and refunds in full, yellow
	// otherwise.
	if (selectedTurret.isNewBuildTower()) {
		LSDefenseGame.instance.font.drawString(g, getSellMoney(selectedTurret)
				+ "", pt2.x, pt2.y + 29, 17, 0x00ff00);
	} else {
		LSDefenseGame.instance.font
				.drawString(g, getSellMoney(selectedTurret) + "", pt2.x, pt2.y
						+ 29, 17, 0xffff00);
	}
	g.setAlpha(1);

}

/**
 * Draws the weapon panel: a charge dial, three weapon icons for the user's faction, the crystal
 * count, lock overlays for slots beyond the current charges and the charge digit. The panel slides
 * along weaponOffset and also follows the control bar offset.
 */
private void drawWeapon(Graphics g) {
	weaponCycle.step();
	if (weaponIn && weaponOffsetIndex < weaponOffset.length - 1) {
		weaponOffsetIndex++;
	} else if (!weaponIn) {
		if (weaponOffsetIndex > 0)
			weaponOffsetIndex--;
	}
	// Charges are weaponPoint * 3 / 300 in integer steps, so 250 points give 2 and 99 give 0.
	int wpt = (weaponPoint * 3 / 300);
	int i = -weaponOffset[weaponOffsetIndex];
	int j = showControlsOffset[showControlsStep];
	control.getFrame(10).paintFrame(g, Global.halfScrW + i + j, Global.halfScrH);
	// Dial sweep from the points above the last whole hundred: 30 points gives (200 - 30) % 100 =
	// 70, then 70 * 360 / 100 = 252. A whole hundred gives 0, which is drawn as 360.
	int x = (100 - weaponPoint + 100) % 100 * 360 / 100;
	if (x == 0)
		x = 360;
	g.setColor(0x88000000);
	g.fillArc(weaponArea[0].centerX() + i + 275 + j - 5,
			weaponArea[0].centerY(), weaponArea[0].width * 0.5f - 3,
			weaponArea[0].height * 0.5f, 90, x + 90, 16);
	g.setColor(0xffffff);
	// At full points the panel pulses with an alpha of 0.3 to 1.
	if (weaponPoint >= cover.client.user.getMaxWeaponPts()) {
		g.setAlpha(0.3f + weaponCycle.value * 0.7f);
		control.getFrame(10).paintFrame(g, Global.halfScrW + i + j,
				Global.halfScrH);
		g.setAlpha(1);
	}
	control.getFrame(7).paintFrame(g, Global.halfScrW + i + j, Global.halfScrH);
	// user_force picks the icon set: frames 44 to 46, 47 to 49 or 50 to 52.
	if(cover.client.user.user_force == 0) {
		control.getFrame(44).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
		control.getFrame(45).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
		control.getFrame(46).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
	} else if(cover.client.user.user_force == 1) {
		control.getFrame(47).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
		control.getFrame(48).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
		control.getFrame(49).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
	} else if(cover.client.user.user_force == 2) {
		control.getFrame(50).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
		control.getFrame(51).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
		control.getFrame(52).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
	}
	LSDefenseGame.instance.font.setSize(16);
	LSDefenseGame.instance.font.drawBorderedString(g,
			cover.client.user.crystals.getIntValue() + "",
			weaponArea[1].x + 385 + i + j, weaponArea[1].bottom()-98,
			3, 0, 0xffff00);
	LSDefenseGame.instance.font.setSize(12);

	// Each slot beyond the current charges gets a lock overlay and a printed crystal price of 50,
	// 100 or 150.
	if(wpt < 1) {
		control.getFrame(108).paintFrame(g,
				weaponArea[1].centerX() + i + 270+j,
				weaponArea[1].centerY() + 17, 0, false,
				selectedWeaponIndex == 0 ? 0.9f : 1,
				selectedWeaponIndex == 0 ? 0.9f : 1);

		finish.getFrame(48).paintFrame(g, weaponArea[1].x + 20 + i + 270+j,
				weaponArea[1].bottom() - 20, 0.7f);
		LSDefenseGame.instance.font.drawBorderedString(g, " X 50",
				weaponArea[1].x + 35 + i + 270+j, weaponArea[1].bottom() - 13,
				6, 0, 0xffff00);
	}
	if(wpt < 2) {
		control.getFrame(108).paintFrame(g,
				weaponArea[2].centerX() + i + 270+j,
				weaponArea[2].centerY() + 17, 0, false,
				selectedWeaponIndex == 1 ? 0.9f : 1,
				selectedWeaponIndex == 1 ? 0.9f : 1);

		finish.getFrame(48).paintFrame(g, weaponArea[2].x + 20 + i + 270+j,
				weaponArea[2].bottom() - 20, 0.7f);
		LSDefenseGame.instance.font.drawBorderedString(g, "X 100",
				weaponArea[2].x + 35 + i + 270+j, weaponArea[2].bottom() - 13,
				6, 0, 0xffff00);
	}
	if(wpt < 3) {
		control.getFrame(108).paintFrame(g,
				weaponArea[3].centerX() + i + 270+j,
				weaponArea[3].centerY() + 17, 0, false,
				selectedWeaponIndex == 2 ? 0.9f : 1,
				selectedWeaponIndex == 2 ? 0.9f : 1);
		finish.getFrame(48).paintFrame(g, weaponArea[3].x + 20 + i + 270+j,
				weaponArea[3].bottom() - 20, 0.7f);
		LSDefenseGame.instance.font.drawBorderedString(g, "X 150",
				weaponArea[3].x + 35 + i + 270+j, weaponArea[3].bottom() - 13,
				6, 0, 0xffff00);
	}

	// weaponFlash adds pulsing filtered copies of the icons on top.
	if (weaponFlash) {
		g.setFilter(true);
		g.setAlpha(weaponCycle.value);
		if(cover.client.user.user_force == 0) {
			control.getFrame(44).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
			control.getFrame(45).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
			control.getFrame(46).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
		} else if(cover.client.user.user_force == 1) {
			control.getFrame(47).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
			control.getFrame(48).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
			control.getFrame(49).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
		} else if(cover.client.user.user_force == 2) {
			control.getFrame(50).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
			control.getFrame(51).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
			control.getFrame(52).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
		}
		g.setAlpha(1);
		g.setFilter(false);
	}

	g.setColor(1, 1, 1, 1);
	control.getFrame(8).paintFrame(g,
			weaponArea[0].centerX() + i + 275 + j, weaponArea[0].centerY(),
			0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
	// The dial centre shows the charge digit, frame 90 + wpt.
	control.getFrame(90 + wpt).paintFrame(g,
			weaponArea[0].centerX() + i + 275 + j, weaponArea[0].centerY(),
			0, false, selectedWeaponIndex == 0 ? 0.9f : 1, selectedWeaponIndex == 0 ? 0.9f : 1);
}

/**
 * Collects every pickable at its HUD position, then runs each HUD animation's execute and clears
 * it, emptying both lists. Called before a restart and when a match ends, so pending items pay
 * out.
 */
private void executePickable() {
	for (int i = 0; i < pickable.size(); i++) {
		Pickable p = pickable.elementAt(i);
		Vector2 pt = StageApplicationAdapter.instance
				.convertPt2HUD(p.x, p.y);
		p.autoPick(pt.x, pt.y);
		p.clear();
	}
	pickable.clear();
	for (int k = 0; k < animHUD.size(); k++) {
		BaseBullet b = animHUD.elementAt(k);
		b.execute();
		b.clear();
	}
	animHUD.clear();
}

/**
 * Refund for a turret. A newly built one returns the discounted build price plus each upgrade
 * paid; otherwise half of each, scaled by hp / maxHp. Build 100 with one upgrade of 60 and no
 * discount: new gives 160; old at full hp gives 50 + 30 = 80, and at half hp 40.
 */
private int getSellMoney(BaseTurret t) {
	int money = Math.round(t.bean.buildMoney
			* (1 - moneyGiveBackPercent));
	int m = 0;
	if (t.isNewBuildTower()) {
		m += money;
		for (int i = 0; i < t.level; i++) {
			m += Math.round(t.bean.money[i]
					* (1 - moneyGiveBackPercent));
		}
	} else {
		// The compound += truncates half the build price to an int, so a build price of 75 adds
		// 37.
		m += money * 0.5f;
		for (int i = 0; i < t.level; i++) {
			m += Math.round(t.bean.money[i]
					* (1 - moneyGiveBackPercent) * 0.5f);
		}
		m = (int) (m * t.hp / t.maxHp);
	}
	return m < 0 ? 0 : m;
}

	/**
	 * Creates a new turret for towerId 0 to 18; any other id, including -1, returns null.
	 * isTmpChange reaches only the frost, fire, hot oil and poison gas turrets; loadResource
	 * passes true for the preview towers.
	 */
	private BaseTurret getTower(int selectedIndex, boolean isTmpChange) {
		BaseTurret selectTurret = null;
		switch (selectedIndex) {
		case 0:
			selectTurret = new T00_GatlingTurret(selectedIndex, map);
			break;
		case 1:
			selectTurret = new T01_FrostTurret(selectedIndex, map, isTmpChange);
			break;
		case 2:
			selectTurret = new T02_MissileTurret(selectedIndex, map);
			break;
		case 3:
			selectTurret = new T03_FireTurret(selectedIndex, map, isTmpChange);
			break;
		case 4:
			selectTurret = new T04_RadarTurret(selectedIndex, map);
			break;
		case 5:
			selectTurret = new T05_AntiAirTurret(selectedIndex, map);
			break;
		case 6:
			selectTurret = new T06_CannonTurret(selectedIndex, map);
			break;
		case 7:
			selectTurret = new T07_PrismTurret(selectedIndex, map);
			break;
		case 8:
			selectTurret = new T08_MachineGunTurret(selectedIndex, map);
			break;
		case 9:
			selectTurret = new T09_HotOilTurret(selectedIndex, map, isTmpChange);
			break;
		case 10:
			selectTurret = new T10_LandmineTurret(selectedIndex, map);
			break;
		case 11:
			selectTurret = new T11_PoisonGasTurret(selectedIndex, map, isTmpChange);
			break;
		case 12:
			selectTurret = new T12_EnhanceTurret(selectedIndex, map);
			break;
		case 13:
			selectTurret = new T13_CondenserTurret(selectedIndex, map);
			break;
		case 14:
			selectTurret = new T14_KineticCannonTurret(selectedIndex, map);
			break;
		case 15:
			selectTurret = new T15_V3MissileTurret(selectedIndex, map);
			break;
		case 16:
			selectTurret = new T16_LightTurret(selectedIndex, map);
			break;
		case 17:
			selectTurret = new T17_TeslaTurret(selectedIndex, map);
			break;
		case 18:
			selectTurret = new T18_ThrowTurret(selectedIndex, map);
			break;

		}
		return selectTurret;
	}

	/**
	 * Creates the decal stage with the map size and the stage camera on first use; after that each
	 * call only clears it.
	 */
	private void initDecalStage() {
		if (ds == null) {
			ds = new DecalStage(map.mapRealWidth, map.mapRealHeight, StageApplicationAdapter.instance.camera);
			Gdx.app.debug("lc2", map.mapRealWidth + " - " + map.mapRealHeight);
		} else {
			ds.clear();

		}
	}

	/**
	 * Prepares the finish screen: lastRank from the current allScore, the panel slide and delay
	 * reset, and stars at scale 5 with fresh particles on a win or at 0 on a loss.
	 */
	private void initFinishState() {
		for (int i = cover.rankScore.length - 2; i > -1; i--) {
			if (cover.client.user.allScore.getValue() >= cover.rankScore[i]) {
				lastRank = i;
				break;
			}
		}
		gameFinishStep = 0;
		firstDelay = 0;
		for (int i = 0; i < starScale.length; i++) {
			if (win) {
				starScale[i] = 5;
				initParticle(i, winArea[i].centerX(), winArea[i].centerY());
			} else {
				starScale[i] = 0;
			}
		}
	}

	/**
	 * Builds the star particle for one slot at x, y. The definition is read only once and reused
	 * by later calls.
	 */
	private void initParticle(int index, float x, float y) {

		if (def == null) {
			def = new ParticleSystemDef();

			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "Star.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		particle[index] = def.createParticleSystem(false);
		particle[index].setDefaultSecondsElapsed(0.05f);
		particle[index].setLifeCycle(Integer.MAX_VALUE);
		particle[index].setLifeCycle(1);
		particle[index].setPosition(x, y);
		particle[index].onUpdate(0.1f);
	}

	/**
	 * Runs the laser once per step in state 11. It charges for aimTimeLimit steps and starts the
	 * fire sound on the last one. After that, each step damages every enemy and visible block
	 * within 120 pixels, moves the laser towards its target and updates the fades, until
	 * laserContinueTime firing steps have passed and the HUD and state 0 come back.
	 */
	private void logicLaser() {
		aimTime++;
		if (aimTime == aimTimeLimit) {
			SoundPlayer.play(Sys.soundRoot + "sw_laser1");
			MusicPlayer.play(Sys.soundRoot + "fire");
		}
		if (aimTime > aimTimeLimit) {
			for (BaseEnemy b : instance.enemies) {
				// Squared distance against 120 * 120 = 14400 avoids a square root. Enemies take
				// laserDamage through hurtByPercent, while blocks take laserDamage * maxHp.
				if ((laserX - b.x) * (laserX - b.x) + (laserY - b.y) * (laserY - b.y) < 120 * 120) {
					b.hurtByPercent(laserDamage, null);
				}
			}
			for (int i = instance.map.crackSprList.size() - 1; i > -1; i--) {
				CrackableBlock block = instance.map.crackSprList.get(i);
				if (block.isVisible() && ((laserX - block.getCenterX()) * (laserX - block.getCenterX()) + (laserY - block.getCenterY()) * (laserY - block.getCenterY()) < 120 * 120)) {
					block.hurt(laserDamage * block.maxHp, false, null);
				}
			}

			laserTime++;
			// After laserContinueTime firing steps the controls and V3 panel return and the state
			// goes back to 0; the rest of this step still runs.
			if (laserTime >= laserContinueTime) {
				showControls = true;
				v3PanelIn = true;
				selectedWeapon = null;
				setState(0);
				MusicPlayer.stop(Sys.soundRoot + "fire");
			}
			// Moves 5 pixels per step towards the target, using Tool.calcSpeed for the direction,
			// and snaps each axis once it is within 5.
			float[] adds = Tool.calcSpeed(laserX, laserY, laserTargetX, laserTargetY, 5);
			float dx = laserTargetX - laserX;
			float dy = laserTargetY - laserY;
			if (Math.abs(dx) > 5) {
				laserX += adds[0];
			} else {
				laserX = laserTargetX;
			}
			if (Math.abs(dy) > 5) {
				laserY += adds[1];
			} else {
				laserY = laserTargetY;
			}
			// During the first 50 firing steps the overlay alpha rises by 0.015 up to about 0.3
			// (20 steps) and the beam scale rises by 0.02 up to 1. During the last 50 the beam
			// shrinks by 0.02 per step and the overlay drops by 0.15 per step.
			if (laserTime < 50) {
				if (laserTransparency < 0.3f)
					laserTransparency += 0.015f;
				laserScale += 0.02f;
				if (laserScale > 1) {
					laserScale = 1;
				}
			} else if (laserTime > laserContinueTime - 50) {
				if (laserTransparency > 0)
					laserTransparency -= 0.15f;
				if (laserScale > 0)
					laserScale -= 0.02f;
			}

			// The glow alpha bounces between 0 and 1 in steps of 0.025, 40 steps each way.
			if (laserAlphaAdd) {
				laseralpha += 0.025f;
				if (laseralpha > 1) {
					laseralpha = 1;
					laserAlphaAdd = false;
				}
			} else {
				laseralpha -= 0.025f;
				if (laseralpha < 0) {
					laseralpha = 0;
					laserAlphaAdd = true;
				}
			}
		}
	}

	/**
	 * One frame of play: the wave report timer and the game step each run speedUpRate[speedUpLv]
	 * times when sped up, 4 or 6, and once otherwise. Nothing runs while paused.
	 */
	private void logicNormal() {
		if (isPaused) {
			return;
		}

		if (isSpeedUp) {
			for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
				stepPrepareInfo();
			}
		} else {
			stepPrepareInfo();
		}

		if (isSpeedUp) {
			for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
				stepNormal();
			}
		} else {
			stepNormal();
		}

		// holding key code 52 runs 20 extra rounds of steps
		if (Gdx.input.isKeyPressed(52)) {
			for (int i = 0; i < 20; i++) {
				if (isSpeedUp) {
					for (int j = 0; j < speedUpRate[speedUpLv]; j++) {
						stepNormal();
					}
				} else {
					stepNormal();
				}
			}
		}
	}

	/**
	 * Drags, presses and releases go only to the newest notification.
	 */
	private void notificationDragged(float x, float y, int pointer) {
		int lastIndex = notifications.size() - 1;
		if (lastIndex > -1) {
			notifications.elementAt(lastIndex).HUDPointerDragged(x, y, pointer);
		}
	}

	private void notificationPressed(float x, float y, int pointer) {
		int lastIndex = notifications.size() - 1;
		if (lastIndex > -1) {
			notifications.elementAt(lastIndex).HUDPointerPressed(x, y, pointer);
		}
	}

	private void notificationReleased(float x, float y, int pointer) {
		int lastIndex = notifications.size() - 1;
		if (lastIndex > -1) {
			notifications.elementAt(lastIndex).HUDPointerReleased(x, y, pointer);
		}
	}

	/**
	 * Checks whether a tile lies on any enemy path of the level. Paths hold x, y pairs in pixels,
	 * each turned into a tile and compared. The first hit stores the path and the even offset of
	 * its x in onPathNo and onPathIndex, which the mine weapon uses as its starting point.
	 */
	private boolean onPath(int tileX, int tileY) {
		int[][] paths = Paths.getStepPaths(level);
		for (int i = 0; i < paths.length; i++) {
			for (int j = 0; j < paths[i].length; j += 2) {
				int x = paths[i][j] / PMap.tileWH;
				int y = paths[i][j + 1] / PMap.tileWH;
				if (tileX == x && tileY == y) {
					onPathNo = i;
					onPathIndex = j;
					return true;
				}
			}
		}
		return false;
	}

	private void playBtn() {
		SoundPlayer.play(Sys.soundRoot + "ui_btn");
	}

	/**
	 * Places a turret for free without a path test, then sets its level and facing. With the path
	 * test off, addTower does not return null here.
	 */
	private void preAddTower(int index, int tileX, int tileY, int level, int degree) {
		BaseTurret turret = addTower(index, tileX, tileY, false, false);
		turret.setLevel(level);
		turret.degree = degree;
		turret.angle = degree;
	}

	/**
	 * Fires the weapon with the given id at map point x, y and returns whether it took effect; the
	 * caller only spends points on true. Ids 0, 5 and 8 drop projectiles from 1000 pixels above,
	 * 1, 4 and 7 start HUD effects, 2 starts the laser, 3 sends a bomber across the map and 6 lays
	 * mines along a path. Any other id, or 6 away from a path, returns false.
	 */
	private boolean releaseSpecialWeapon(int index, float x, float y) {
		StageApplicationAdapter.instance.setEnablePinchZoom(true);
		weaponFlash = false;
		int x1 = (int) (x / PMap.tileWH);
		int y1 = (int) (y / PMap.tileWH);
		if (index == 0) {
			SW_Electric bullet = new SW_Electric(map, x - 20, y - 1000, x, y, 2, 100, selectedWeapon);
			addBullet(bullet);
			SoundPlayer.play(Sys.soundRoot + "sw_electric_fire");
			return true;
		} else if (index == 1) {
			SW_Money sw_Money = new SW_Money(Global.halfScrW, Global.halfScrH, selectedWeapon, controlArea[14], gameStepMM);
			animHUD.add(sw_Money);
			SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
			return true;
		} else if (index == 2) {
			laserX = x;
			laserY = y;

			laserTargetX = laserX;
			laserTargetY = laserY;
			SoundPlayer.play(Sys.soundRoot + "sw_laser0");
			aimTime = 0;
			laserTime = 0;
			laserTransparency = 0;
			showControls = false;
			v3PanelIn = false;
			laserDamage = selectedWeapon.getDamage();
			laserContinueTime = selectedWeapon.getDOTTime();
			isSpeedUp = false;
			// The laser takes over: the controls and V3 panel hide, speed-up is turned off, and
			// state 11 runs logicLaser until laserContinueTime.
			setState(11);
			return true;
		} else if (index == 3) {
			SoundPlayer.play(Sys.soundRoot + "sw_fire_bomber", true, true);
			// The bomber flies at y = PMap.tileWH * y1 - PMap.tileWH / 2 after y1 was lowered by
			// one; touching row 5 with 40-pixel tiles gives 4 * 40 - 20 = 140. It starts 800
			// pixels left of the map and ends 450 past its right edge.
			y1 = y1 - 1;
			SW_Bomber bomber = new SW_Bomber(map, -400 - 400, PMap.tileWH * y1 - PMap.tileWH / 2, map.mapRealWidth + 450, PMap.tileWH * y1 - PMap.tileWH / 2, 200, selectedWeapon);
			addOverSkyObject(bomber);
			return true;
		} else if (index == 4) {
			SW_Fanaticism sw_Fanaticism = new SW_Fanaticism(Global.halfScrW, Global.halfScrH, selectedWeapon, controlArea[14], gameStepMM);
			animHUD.add(sw_Fanaticism);
			return true;
		} else if (index == 5) {
			MusicPlayer.play(Sys.soundRoot + "sw_nuclear");
			SW_NuclearBomb bomb = new SW_NuclearBomb(map, x, y - 1000, x, y, 0, 10, selectedWeapon);
			this.addBullet(bomb);
			return true;
		} else if (index == 6) {
			// getDOTTime is both the mine count and the extra reach. The scan runs from
			// onPathIndex - count towards onPathIndex + 2 * count in steps of 2, one x, y pair at
			// a time; it skips offsets before the path's start and stops at its end or after count
			// mines. Count 6 at offset 20 places mines at offsets 14 to 24.
			int mineCount = selectedWeapon.getDOTTime();
			int step = selectedWeapon.getDOTTime();
			if (onPath(x1, y1)) {
				int[][] paths = Paths.getStepPaths(level);
				for (int i = (onPathIndex - mineCount); i < (onPathIndex + mineCount + step); i += 2) {
					if (i >= paths[onPathNo].length) {
						break;
					}
					if (i >= 0) {
						int x3 = paths[onPathNo][i];
						int y3 = paths[onPathNo][i + 1];
						SW_Mine sw_Mine = new SW_Mine(map, x3, y3, selectedWeapon);
						addMine(sw_Mine);
						mineCount--;
						if (mineCount <= 0)
							break;
					}
				}
				return true;
			} else {
				return false;
			}
		} else if (index == 7) {
			SW_Plunder sw_Plunder = new SW_Plunder(Global.halfScrW, Global.halfScrH, selectedWeapon, controlArea[14], gameStepMM);
			animHUD.add(sw_Plunder);
			return true;
		} else if (index == 8) {
			SW_PoisonRocket rocket = new SW_PoisonRocket(map, x, y, x - 100, y - 1000, x, y, 1, 10, selectedWeapon, 0);
			this.addBullet(rocket);
			return true;
		}
		return false;
	}

	/**
	 * Removes the first particle system equal to p, if any.
	 */
	public static void removeParticle(CatParticleSystem p) {
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(p)) {
				particles.remove(i);
				break;
			}
		}
	}

	/**
	 * Back to the start of play: a first path request, state 0, menus closed, no selected turret,
	 * and the map view and decal stage reset.
	 */
	private void resetDatas() {
		handler.firstRequest();
		state = 0;
		menuIn = false;
		menuOffsetIndex = 0;
		selectedMenu = -1;
		selectedTurret = null;
		setMapView();
	}

	/**
	 * Battle win: credits, crystals and honor go to the user, the data is saved, then the power
	 * reward is uploaded for the selected map.
	 */
	private void rewardBattle() {
		cover.client.user.credits.addValue(cover.battleCreditReward.getValue());
		cover.client.user.crystals.addValue(cover.battleCrystalReward.getValue());
		cover.client.user.user_honor.addValue(cover.battleHonorReward);
		cover.client.saveUserData(true);
		cover.client.uploadForce(cover.selectedNetMap, cover.battlePowerReward.getIntValue());

	}

	/**
	 * Ladder win: credits, crystals and honor, plus one of the rewarded module, then a save.
	 */
	private void rewardLadder() {
		cover.client.user.credits.addValue(cover.ladderCreditReward.getValue());
		cover.client.user.crystals.addValue(cover.ladderCrystalReward.getValue());
		cover.client.user.user_honor.addValue(cover.ladderHonorReward.getIntValue());
		cover.client.user.modules[cover.ladderModuleId].sum.addValue(1);
		cover.client.saveUserData(true);
	}

	/**
	 * Places every decal of the stage at the aim point. Frame module positions have y growing
	 * downwards; they are negated and shifted by 480, so the decal lands at offsetX, 480 -
	 * offsetY. Alpha is 0.7 of the given transparency and rate is the decal scale.
	 */
	private void setDecalPosition(float offsetX, float offsetY, float rate, boolean rotateDecal, float transparency) {
		this.dsRotate = rotateDecal;
		for (int i = 0; i < ds.decals.size(); i++) {
			Decal decal = ds.decals.get(i);
			decal.setColor(1, 1, 1, 0.7f * transparency);
			decal.setScale(rate);
			decal.setBlending(770, 1);
			decal.setPosition(//
					ds.frame.locx[i] + ds.frame.modules[i].width / 2 + offsetX, //
					-ds.frame.locy[i] - ds.frame.modules[i].height / 2 + 480 - offsetY, 0);
		}
	}

	/**
	 * Refills the stage with frame f; a missing or empty frame leaves it cleared. The first decal
	 * is tilted back 50 degrees, and an updater spins it by 1 per update while dsRotate is set and
	 * resets its turn otherwise.
	 */
	private void setDecalStage(Frame f) {
		ds.clear();
		if (f == null || f.modules.length == 0) {
			return;
		}
		ds.addFrame(f, false);
		ds.decals.get(0).rotateX(-50);
		ds.decals.get(0).setScale(0.8f);
		ds.addUpdater(new Updater() {

			@Override
			public void update() {
				if (dsRotate) {
					ds.decals.get(0).rotateZ(1.0f);
				} else {
					ds.decals.get(0).setRotationZ(0);
				}
			}

		});

	}

	/**
	 * Shows the whole map with the camera at half the screen width, allows pinch zoom from its
	 * minimum to 1.5 starting zoomed out, and resets the decal stage.
	 */
	private void setMapView() {
		map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
		map.setForceMinRect(true);
		StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1.5f, 0.05f);
		StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
		StageApplicationAdapter.instance.setEnablePinchZoom(true);
		StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
		initDecalStage();
	}

	/**
	 * Checks a tower spot for the drag preview and colours the map highlight. A one-tile tower
	 * must stay two tiles from every edge, a two-by-two one also one more from the right and
	 * bottom: with 20 columns that is x from 2 to 17 or from 2 to 16. When asked, the path is
	 * tested with the tile blocked and its old value restored. Finally every covered tile must
	 * have pass type 0.
	 */
	private void setTile(int tileX, int tileY, int type, boolean needTestPath) {
		this.tileX = tileX;
		this.tileY = tileY;
		pathOk = true;
		if (type == 1) {
			if (tileX <= 1 || tileX >= map.tileXSum - 2 || tileY <= 1 || tileY >= map.tileYSum - 2) {
				pathOk = false;
			}
		} else if (type == 2) {
			if (tileX <= 1 || tileX >= map.tileXSum - 3 || tileY <= 1 || tileY >= map.tileYSum - 3) {
				pathOk = false;
			}
		}
		if (pathOk && needTestPath) {
			pathOk = false;
			byte b = map.pass[tileY][tileX];
			map.pass[tileY][tileX] = 1;
			if (handler.testPath(tileX, tileY, false)) {
				pathOk = true;
			}
			map.pass[tileY][tileX] = b;
		}
		if (pathOk) {
			if (type == 1) {
				if (map.getPassType(tileX, tileY) != 0) {
					pathOk = false;
				}
			} else if (type == 2) {
				if (map.getPassType(tileX, tileY) == 0 && map.getPassType(tileX + 1, tileY) == 0 && map.getPassType(tileX, tileY + 1) == 0 && map.getPassType(tileX + 1, tileY + 1) == 0) {

				} else {
					pathOk = false;
				}
			}
		}

		// The two colour values mark an allowed and a refused spot.
		if (pathOk) {
			map.setLightLine(tileX, tileY, type, -2006463232);
		} else {
			map.setLightLine(tileX, tileY, type, -1996554240);
		}
	}

    /**
     * One game step after loading: clock, mission checker (local only), enemy handler, entrance
     * arrows, effect lists, map logic and then role movement.
     */
    private void stepNormal() {

        if (!loadFinish) {
            return;
        }

        gameStepTic = (gameStepTic + 1) % 3;
        if (gameStepTic == 0) {
            gameStepMM += 100;
        }

        if (gameType == GTYPE_LOCAL) {
            checker.logic();
        }
        handler.logic();

        // Arrows restart their action every step while their countdown lasts.
        for (int i = 0; i < showArrows.length; i++) {
            if (showArrows[i] > 0) {
                showArrows[i]--;
                arrows[i].playAction(mapEntranceArrow[i], -1);
            }
        }

        stepBullets();
        map.logic();
        roleMove();
    }

    /**
     * Advances the wave report: state 1 for prepareLimit steps, then 2 until prepareStep passes
     * prepareStayLimit, then 3 for prepareLimit steps, then 0.
     */
    private void stepPrepareInfo() {
        if (prepareState == 1) {
            if (prepareStep < prepareLimit) {
                prepareStep++;
                if (prepareStep >= prepareLimit) {
                    prepareStep = 0;
                    prepareState = 2;

                    // Scripted event when the report of wave 20 on level 11 (index 10) is fully
                    // in: block 41 is removed, a turret at tile 6, 7 is sold for its refund, and a
                    // level-2 radar with its attack mode switched is placed there for free,
                    // announced by a destroy notification.
                    if (level == 10 && handler.wave == 19) {
                        for (int i = 0; i < map.crackSprList.size(); i++) {
                            CrackableBlock s = map.crackSprList.get(i);
                            if (s.id == 41) {
                                s.setVisible(false);
                                map.crackSprList.remove(s);
                                break;
                            }
                        }

                        BaseTurret t = null;
                        for (BaseTurret turret : turrets) {
                            if (turret.xTile == 6 && turret.yTile == 7) {
                                t = turret;
                                break;
                            }
                        }
                        if (t != null) {
                            money.addValue(getSellMoney(t));
                            turrets.remove(t);
                            map.roleList.remove(t);
                        }

                        T04_RadarTurret lr = (T04_RadarTurret) getTower(4, false);
                        lr.changeAttMode();
                        lr.setLevel(2);
                        addTower(lr, 6, 7, false, false);

                        DestroyNotification c = new DestroyNotification(5, 0);
                        notifications.add(c);

                        // Uses up one count of tutorial counter 13.
                        LSDefenseCover.instance.client.user.tutorialNotificationTime[13]--;
                    }
                }
            }
        } else if (prepareState == 2) {
            if (prepareStep < prepareStayLimit) {
                prepareStep++;
            } else {
                prepareStep = 0;
                prepareState = 3;
            }
        } else if (prepareState == 3) {
            if (prepareStep < prepareLimit) {
                prepareStep++;
            } else {
                prepareStep = 0;
                prepareState = 0;
            }
        }
    }

    /**
     * HUD drags. A dialog or notification takes them first; otherwise they only move the settings
     * sliders. The value is the finger's share of the bar, 1 - (right - x) / width, clamped to
     * 0..1: 50 pixels into a 200-pixel bar gives 0.25, and anything under 0.01 turns the sound
     * off. A slider keeps following the finger outside its area once pressed.
     */
    @Override
    public void HUDPointerDragged(float x, float y, int pointer) {

        if (!loadFinish) {
            return;
        }

        if (dialog != null) {
            dialog.HUDPointerDragged(x, y, pointer);
            return;
        }
        if (notifications.size() > 0) {
            notificationDragged(x, y, pointer);
            return;
        }

        cancelTower = false;
        if (state == 10) {
            if (settingArea[5].contains(x, y) || soundPressed) {
                float v = 1 - (settingArea[5].right() - x)
                        / settingArea[5].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                SoundPlayer.enableSound = v > 0.01f ? true : false;
                SoundPlayer.setVolume(v);
            } else if (settingArea[6].contains(x, y) || musicPressed) {
                boolean flag = MusicPlayer.enableMusic;
                float v = 1 - (settingArea[6].right() - x)
                        / settingArea[6].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                MusicPlayer.enableMusic = v > 0.01f ? true : false;
                MusicPlayer.setVolume(v);
                // When music was off and the slider turns it on, the theme starts again.
                if (!flag && MusicPlayer.enableMusic) {
                    playBGM();
                }

            }
        }
    }

    /**
     * HUD presses. The tutorial sees every press; after it, a dialog, a notification or the
     * crystal shop takes the press alone. In play most buttons only click and set blockMapHandle,
     * and their action runs on release. A press on a weapon slot, the V3 panel or an affordable
     * tower slot starts an aim or drag right away.
     */
    @Override
    public void HUDPointerPressed(float x, float y, int pointer) {
        if (!loadFinish) {
            return;
        }
        if (tutorials != null) {
            tutorials.HUDPointerPressed(x, y, pointer);
        }
        if (dialog != null) {
            dialog.HUDPointerPressed(x, y, pointer);
            return;
        }
        if (notifications.size() > 0) {
            notificationPressed(x, y, pointer);
            return;
        }
        if (showBuyCrystals) {
            for (int i = 0; i < 6; i++) {
                if (buyArea[i].contains(x, y)) {
                    buySelected = i;
                    playBtn();
                    break;
                }
            }
            if (buyArea[6].contains(x, y)) {
                buyCrystalPressed = true;
                playBtn();
            }
            return;
        }

        HUDPressX = x;
        HUDPressY = y;

        selectedMenu = -1;
        if (state == 0) {

            // During the tutorial only weapon slot 0 can be pressed, and only when the tutorial
            // allows weapons.
            if (tutorials != null) {
                if (weaponIn && showControls && tutorials.weaponAvailable()) {
                    if (controlArea[10].contains(x, y)) {
                        Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                        weaponX = vv.x;
                        weaponY = vv.y;
                        weaponTileX = (int) vv.x / PMap.tileWH;
                        weaponTileY = (int) vv.y / PMap.tileWH;
                        selectedWeapon = cover.client.user.weaponConfigs[0];
                        setDecalStage(control.getFrame(selectedWeapon.id + 53));
                        selectedWeaponIndex = 0;
                        lastReleaseTime = 0;
                        couldReleaseWeapon = true;
                    }
                }
            } else {
                if (weaponIn && showControls) {
                    for (int i = 0; i < 3; i++) {
                        // Arms weapon slot i: remembers its map point, shows its decal (frame id +
                        // 53) and turns pinch zoom off so the drag aims instead of zooming.
                        if (controlArea[10 + i].contains(x, y)) {
                            Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                            weaponX = vv.x;
                            weaponY = vv.y;
                            weaponTileX = (int) vv.x / PMap.tileWH;
                            weaponTileY = (int) vv.y / PMap.tileWH;
                            selectedWeapon = cover.client.user.weaponConfigs[i];
                            setDecalStage(control.getFrame(selectedWeapon.id + 53));
                            selectedWeaponIndex = i;
                            lastReleaseTime = 0;
                            couldReleaseWeapon = true;
                            StageApplicationAdapter.instance.setEnablePinchZoom(false);
                        }
                    }
                }
                if (weaponIn) {
                    if (controlArea[18].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    }
                }
                if (v3PanelIn) {
                    // The V3 panel starts V3 aiming with decal frame 58; the strike fires on the
                    // next map release.
                    if (controlArea[17].contains(x, y)) {
                        v3PanelPressed = true;
                        Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                        weaponX = vv.x;
                        weaponY = vv.y;
                        weaponTileX = (int) vv.x / PMap.tileWH;
                        weaponTileY = (int) vv.y / PMap.tileWH;
                        v3Preparation = true;
                        v3AlphaAdd = true;
                        v3PanelIn = false;
                        setDecalStage(control.getFrame(58));
                        lastReleaseTime = 0;
                        blockMapHandle = true;
                        controlStateBeforeV3 = showControls;
                    }
                }
            }
            // Tutorial gate: a press on a tower slot needs towerAvailable and any other press
            // needs controlAvailable, or the press is dropped.
            if (selectedTowerIndex == -1) {
                if (showControls) {
                    boolean flag = false;
                    for (int i = 0; i < towerArea.length; i++) {
                        if (towerIds[i] == -1) {
                            continue;
                        }
                        if (towerArea[i].contains(x, y)) {
                            flag = true;
                            blockMapHandle = true;
                        }
                    }
                    if (flag) {
                        if (tutorials == null || tutorials.towerAvailable()) {
                        } else {
                            return;
                        }
                    } else {
                        if (tutorials == null || tutorials.controlAvailable()) {
                        } else {
                            return;
                        }
                    }

                    if (controlArea[4].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[3].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[5].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[15].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (!weaponIn && controlArea[8].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[9].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (gameType == GTYPE_LOCAL && controlArea[13].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[10].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[11].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[12].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[16].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    }
                }

            }
            // The mission button toggles the panel; any other press hides it.
            if (gameType == GTYPE_LOCAL && showControls && controlArea[13].contains(x, y)) {
                if (!showMission) {
                    playBtn();
                    showMission = true;
                } else {
                    showMission = false;
                }
            } else {
                showMission = false;
            }
            if (selectedTowerIndex == -1) {
                if (showControls) {

                    for (int i = 0; i < towerArea.length; i++) {
                        if (towerIds[i] == -1) {
                            continue;
                        }
                        if (towerArea[i].contains(x, y)) {

                            // A slot only starts dragging when its price is affordable. The
                            // preview tile is two rows above the finger so the tower shows above
                            // it, and a two-by-two tower is also shifted half a tile.
                            int cost = Math.round(TowerDef.datas[towerIds[i]].buildMoney * (1 - moneyGiveBackPercent));

                            if (money.getValue() >= cost) {
                                selectedTowerIndex = i;
                                StageApplicationAdapter.instance.setEnablePinchZoom(false);
                                lastReleaseTime = 0;
                                if (towers[selectedTowerIndex].bean.area == 1) {
                                    Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                                    setTile((int) vv.x / PMap.tileWH, (int) vv.y / PMap.tileWH - 2,
                                            towers[selectedTowerIndex].bean.area, false);
                                } else if (towers[selectedTowerIndex].bean.area == 2) {
                                    Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                                    setTile((int) (vv.x - PMap.tileWH / 2) / PMap.tileWH, (int) (vv.y - PMap.tileWH / 2)
                                            / PMap.tileWH - 2, towers[selectedTowerIndex].bean.area, false);
                                }
                                SoundPlayer.play(Sys.soundRoot + "ui_press");
                                return;
                            }
                        }

                    }
                    if (gameType == GTYPE_LOCAL && controlArea[13].contains(x, y)) {
                        missionPressed = true;
                    }
                }
                return;
            }
        } else if (state == 10) {
            // Settings: tile grid toggle, sound and music sliders, where the press sets the volume
            // and latches the slider for drags, and the back button.
            if (settingArea[1].contains(x, y)) {
                Statics.showTile = !Statics.showTile;
                playBtn();
            } else if (settingArea[5].contains(x, y)) {
                soundPressed = true;
                float v = 1 - (settingArea[5].right() - x) / settingArea[5].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                SoundPlayer.enableSound = v > 0.01f ? true : false;
                SoundPlayer.setVolume(v);
            } else if (settingArea[6].contains(x, y)) {
                musicPressed = true;
                float v = 1 - (settingArea[6].right() - x) / settingArea[6].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                MusicPlayer.enableMusic = v > 0.01f ? true : false;
                MusicPlayer.setVolume(v);
            } else if (settingArea[8].contains(x, y)) {
                backSelected = true;
                playBtn();
            }
        } else if (state == 2) {
            // Pause menu: remembers which of the four buttons was pressed, as index i - 1; the
            // release acts only if it lands on the same one.
            for (int i = 1; i < menuArea.length; i++) {
                if (menuArea[i].contains(x, y)) {
                    selectedMenu = i - 1;
                    playBtn();
                    break;
                }
            }
        } else if (state == 6) {

            if (tutorials == null || tutorials.controlAvailable()) {
            } else {
                return;
            }
            // Details panel: areas 4 to 7 choose the targeting rule and area 8 switches the attack
            // mode.
            if (showSelectedTowerInfo && selectedTurret != null) {
                if (towerDescriptArea[4].contains(x, y)) {
                    selectedTurret.aiType = BaseTurret.AI_NEAREST;
                    playBtn();
                } else if (towerDescriptArea[5].contains(x, y)) {
                    selectedTurret.aiType = BaseTurret.AI_FAREST;
                    playBtn();
                } else if (towerDescriptArea[6].contains(x, y)) {
                    selectedTurret.aiType = BaseTurret.AI_STRONGEST;
                    playBtn();
                } else if (towerDescriptArea[7].contains(x, y)) {
                    selectedTurret.aiType = BaseTurret.AI_WEAKEST;
                    playBtn();
                } else if (towerDescriptArea[8].contains(x, y)) {
                    selectedTurret.changeAttMode();
                    playBtn();
                } else if (towerDescriptArea[9].contains(x, y)) {
                }
            }

        } else if (state == 5) {
            // Finish screen: the press only marks a button, and the release performs it.
            if (gameType == GTYPE_LOCAL) {
                if (win) {
                    if (winArea[8].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    } else if (winArea[7].contains(x, y)) {
                        finishContinuePressed = true;
                        playBtn();
                    } else if (winArea[9].contains(x, y)) {
                        finishNextPressed = true;
                        playBtn();
                    }
                } else {
                    if (loseArea[7].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    } else if (loseArea[8].contains(x, y)) {
                        finishAgainPressed = true;
                        playBtn();
                    }
                }
            } else {
                if (win) {
                    if (winArea[8].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    }
                } else {
                    if (loseArea[9].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    }
                }
            }
        }
    }

	/**
	 * HUD releases, performing the buttons pressed before. The press flags are cleared at the end
	 * of every call that gets past the early returns.
	 */
	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		if (!loadFinish) return;
		if (tutorials != null) tutorials.HUDPointerReleased(x, y, pointer);
		if (dialog != null) {
			dialog.HUDPointerReleased(x, y, pointer);
			return;
		}
		if (notifications.size() > 0) {
			notificationReleased(x, y, pointer);
			return;
		}
		// In the shop the confirm button starts the slide-out, and a release on package i buys
		// product i + 6 through the cover's handler.
		if (showBuyCrystals) {
			if (buyCrystalPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else for (int i = 0; i < 6; i++)
				if (buyArea[i].contains(x, y)) {
					LSDefenseCover.instance.handler.buy(i + 6);
					break;
				}

			buySelected = -1;
			buyCrystalPressed = false;

			return;
		} else blockMapHandle = false;

		// A release more than 240 pixels from the right edge closes the details panel.
		if (showSelectedTowerInfo) if (Global.scrWidth - x > 240) showSelectedTowerInfo = false;

		if (state == 0) {
			if (tutorials != null && !tutorials.controlAvailable()) {} else {
				// double tap toggles between full zoom and minimum zoom
				if (System.currentTimeMillis() - lastReleaseTime < 500 && Tool.getDistance(lastReleaseX, lastReleaseY, x, y) < 20) {
					// Double tap, two releases within 500 ms and 20 pixels: the zoom jumps to
					// whichever end is farther, 1.0 or minPinchZoom. With min 0.5 and zoom 0.6,
					// 1.0 - 0.6 = 0.4 is larger than 0.1, so it zooms to 1.0.
					float min = StageApplicationAdapter.instance.minPinchZoom;
					float cur = StageApplicationAdapter.instance.targetPinchZoom;
					float max = 1.0f;
					if (max - cur > cur - min) StageApplicationAdapter.instance.targetPinchZoom = max;
					else StageApplicationAdapter.instance.targetPinchZoom = min;
				}

				lastReleaseX = x;
				lastReleaseY = y;
				lastReleaseTime = System.currentTimeMillis();

				if (selectedTowerIndex == -1) {
					// The hide button hides the control bar; the show button brings it back and
					// ends the handling.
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
					// The speed button cycles off, 4 steps per frame, 6 steps, off.
					// lastReleaseTime is zeroed after each button so it cannot start a double tap.
					if (controlArea[4].contains(x, y)) {
						blockMapHandle = true;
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

					// The crystal button opens the shop from slide index 0.
					if (weaponIn && controlArea[18].contains(x, y)) {
						showBuyCrystals = true;
						dialogIn = true;
						dialogOffsetIndex = 0;
					}
					// Weapon panel open and close buttons; any other release in play with the
					// controls shown closes the panel.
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
			// Back in settings saves, sets pendingState 0 and moves menuOffsetIndex to the end;
			// drawSettings then slides the panel out and applies the state.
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
			// Resume, by the first button or the menu button again, sets the index to the array
			// length; drawMenuHUD decrements before indexing, so the slide-out starts at the last
			// entry.
			if (selectedMenu == 0 && menuArea[1].contains(x, y) || controlArea[5].contains(x, y)) {
				setState(0);
				menuIn = false;
				menuOffsetIndex = menuOffset.length;

				playBtn();
			} else if (selectedMenu == 1 && menuArea[2].contains(x, y)) {
				// Restart is free for local games, and free once per run elsewhere while the wave
				// is within the level's count. Otherwise a dialog asks to spend one active point
				// of the battle or ladder kind.
				if (!restarted && handler.wave <= Level.datas[level].waves || gameType == GTYPE_LOCAL) {
					game.cover.saveUserRMS();

					// Restart order: save, pay out pickables, setLevel, load the map, gamePreInit,
					// resetDatas, then state 0 and music. setLevel goes first because it creates
					// the handler and counters that resetDatas and play use.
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
							if (id == 0) {
								if (gameType == GTYPE_LOCAL) {
									restarted = false;
								} else {
									// In the paid restart, ladder and battle each spend one active
									// point of their own kind; without one, a toast is shown and
									// nothing else happens.
									if (gameType == GTYPE_BATTLE && game.cover.client.user.activeSumBattle > 0) {
										game.cover.client.user.activeSumBattle--;
									} else if (gameType == GTYPE_LADDER && game.cover.client.user.activeSumLadder > 0) {
										game.cover.client.user.activeSumLadder--;
									} else {
										LSDefenseMain.instance.handler.showToast(Lan.youneedmoreactive);
										return;
									}
									restarted = false;
								}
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
				// Quit: ladder, battle and endless runs end as a loss. A local run needs external
				// storage, then saves and switches the cover to state 4.
				LSDefenseMain.instance.handler.showInterstitialAd();

				if (isEndless || gameType == GTYPE_LADDER || gameType == GTYPE_BATTLE) {
					finishGame(false, false);
				} else {
					if (!Gdx.files.isExternalStorageAvailable()) {
						LSDefenseMain.instance.handler.showToast("Need SD Card to store record.");

						selectedMenu = -1;
						return;
					}
					game.cover.saveUserRMS();
					game.setCurrSys(game.cover, true, true, new Callback() {

						@Override
						public void callback(int data) {
							if (gameType == GTYPE_LOCAL) {
								game.cover.setState(4, false);
								game.cover.state = 4;
								game.cover.pendingState = 4;

								game.cover.setStateStack(1, 11);

								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}
							} else if (gameType == GTYPE_LADDER) {
								game.cover.setState(6, false);
							} else if (gameType == GTYPE_BATTLE) {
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
			if (win) {
				// Back after a win pays the remaining score into allScore and switches to the
				// cover. A local win preselects the next level when its first difficulty is open,
				// with the highest open difficulty, since later checks overwrite earlier ones.
				if (finishBackPressed && winArea[8].contains(x, y)) {
					LSDefenseMain.instance.handler.showInterstitialAd();
					finishCalcImmediately();
					game.setCurrSys(game.cover, true, true, new Callback() {

						@Override
						public void callback(int data) {
							if (gameType == GTYPE_LOCAL) {
								game.cover.setState(4, false);
								game.cover.state = 4;
								game.cover.pendingState = 4;

								game.cover.setStateStack(1, 11);

								if (game.cover.client.values.getBoolean("show_gift_level", false)) {
									game.cover.initGiftType();
								}

								if (level < 59 && game.cover.client.user.availableDiff[level + 1][0]) {
									game.cover.selectedLevel++;
									if (game.cover.client.user.availableDiff[level + 1][0]) game.cover.diff = 0;
									if (game.cover.client.user.availableDiff[level + 1][1]) game.cover.diff = 1;
									if (game.cover.client.user.availableDiff[level + 1][2]) game.cover.diff = 2;
									game.cover.mapThumb.recycle();
									game.cover.mapThumb = null;
								}
							} else if (gameType == GTYPE_LADDER) {
								game.cover.setState(6, false);
								game.cover.enterLadder();
							} else if (gameType == GTYPE_BATTLE) {
								game.cover.setState(21, false);
								game.cover.enterBattle(false);
							}
							game.cover.saveUserRMS(true);
							game.cover.client.setKeyDataArrival(true);

							StageApplicationAdapter.instance.setEnablePinchZoom(true);
						}
					});

				} else if (gameType == GTYPE_LOCAL && finishContinuePressed && winArea[7].contains(x, y)) {
					// Continue: the match goes on as endless and can be finished again.
					finishCalcImmediately();
					isEndless = true;
					finished = false;
					isPaused = false;
					setState(0);
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
				} else if (gameType == GTYPE_LOCAL && finishNextPressed && winArea[9].contains(x, y)) {
					// Next checks active points for non-local games, then reloads through setLevel
					// with the current level, initDefaultStart and the same steps as a restart.
					finishCalcImmediately();
					boolean enough = true;

					if (gameType == GTYPE_LOCAL) {

					} else {

						if (gameType == GTYPE_LADDER) {
							if (game.cover.client.user.activeSumLadder > 0) {
								game.cover.client.user.activeSumLadder--;
							} else {
								enough = false;
							}
						} else if (gameType != GTYPE_LADDER) {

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
				if (gameType == GTYPE_LOCAL) {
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

						if (gameType == GTYPE_LOCAL) {

						} else {

							if (gameType == GTYPE_LADDER) {
								if (game.cover.client.user.activeSumLadder > 0) {
									game.cover.client.user.activeSumLadder--;
								} else {
									enough = false;
								}
							} else if (gameType != GTYPE_LADDER) {

							} else {
								if (game.cover.client.user.activeSumBattle > 0) {
									game.cover.client.user.activeSumBattle--;
								} else {
									enough = false;
								}
							}
						}

						if (enough) {
							// The reload is posted with Gdx.app.postRunnable, so it runs on the
							// render thread before the next frame instead of inside this input
							// call.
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
					// Ladder and battle losses show an interstitial ad on any release here; back
					// returns to the ladder or battle screen.
					LSDefenseMain.instance.handler.showInterstitialAd();
					if (finishBackPressed && loseArea[9].contains(x, y)) {
						game.setCurrSys(game.cover, true, true, new Callback() {

							@Override
							public void callback(int data) {
								if (gameType == GTYPE_LADDER) {
									game.cover.setState(6, false);
									game.cover.enterLadder();
								} else if (gameType == GTYPE_BATTLE) {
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

	/**
	 * Adds money and checks the money medals 6, 7 and 8 at 10000, 50000 and 100000; getAchieve
	 * decides whether anything new is awarded.
	 */
	public void addMoney(int money) {
		this.money.addValue(money);
		if(this.money.getValue()>=10000){
			getAchieve(6);
		}
		if(this.money.getValue()>=50000){
			getAchieve(7);
		}
		if(this.money.getValue()>=100000){
			getAchieve(8);
		}
	}

	/**
	 * Called per kill of enemy type i. allScore is first clamped to the last rank threshold, then
	 * the match score, the kill counters and the user's lifetime kills grow, and the kill medals
	 * (1000, 10000, 100000) and rank medals (65 and 90) are checked.
	 */
	public void addScore(int i, int scor) {
		if(game.cover.client.user.allScore.getValue()>game.cover.rankScore[game.cover.rankScore.length-1]){
			game.cover.client.user.allScore.setValue(game.cover.rankScore[game.cover.rankScore.length-1]);
		}
		score.addValue(scor);
		kills[i]++;
		allKills++; 
		game.cover.client.user.allKilled++;
		if(game.cover.client.user.allKilled>=100000){
			getAchieve(5);
		}
		if(game.cover.client.user.allKilled>=10000){
			getAchieve(4);
		}
		if(game.cover.client.user.allKilled>=1000){
			getAchieve(3);
		}
		if(cover.getRankLevel()>=65){
			LSDefenseMapManager.instance.getAchieve(13);
		}
		if(cover.getRankLevel()>=90){
			LSDefenseMapManager.instance.getAchieve(14);
		}
	}

	/**
	 * Public form that builds a new turret for the id; the third flag charges money and counts the
	 * build, and the fourth runs the path test.
	 */
	public BaseTurret addTower(int id, int i, int j, boolean randomSelect, boolean upgradeUnlock) {
		return addTower(getTower(id, false), i, j, randomSelect, upgradeUnlock);
	}

	/**
	 * Adds points up to the user's maximum: at 280 of 300, adding 50 gives 300.
	 */
	public void addWeaponPts(int pts){
		if(weaponPoint+pts<cover.client.user.getMaxWeaponPts())
			weaponPoint+=pts;
		else{
			weaponPoint=cover.client.user.getMaxWeaponPts();
		}
	}

	/**
	 * Wave medals 15, 16 and 17 at 100, 200 and 300 waves.
	 */
	public void checkWaveAward(int i) {
		if(i>=100){
			getAchieve(15);
		}
		if(i>=200){
			getAchieve(16);
		}
		if(i>=300){
			getAchieve(17);
		}
	}

	/**
	 * Releases the match: base resources, tutorial, images and sprites, every static effect list
	 * after clearing each entry, arrows, preview towers, enemy animations, the enemy handler and
	 * the bullet pools, and stops the music.
	 */
	@Override
	public void clear() {
		super.clear();
		
		if (tutorialsBak != null) {
			tutorialsBak.clear();
			tutorialsBak = null;
			tutorials = null;
		}
		
		effects.clear();
		fire0.recycle();
		fire1.recycle();
		smoke0.recycle();
		smoke1.recycle();
		poison.recycle();
		oil0.recycle();
		s2.recycle();
		s3.recycle();
		cloud1.recycle();
		moduleAnim.clear();
		specialWeapon.clear();
		aim.clear();
		control.clear();
		
		setting.clear();
		icon.clear();
		
		explo_cannon.clear();
		explo_blood.clear();
		explo_bullet.clear();
		explo_emp.clear();
		explo_v3.clear();
		explo_vehicle.clear();
		explo_building.clear();
		explo_ion.clear();
		explo_cannon1.clear();
		
		finish.clear();

		hpAni.clear();
		smoke.clear();
		flame.clear();
		bullet.clear();
		dialogAni.clear();
		// Each entry is cleared before its list is emptied.
		for (int i = 0; i < mines.size(); i++) {
			BaseBullet bb = mines.elementAt(i);
			bb.clear();
		}
		mines.clear();
		for (int i = 0; i < bullets.size(); i++) {
			BaseBullet bb = bullets.elementAt(i);
			bb.clear();
		}
		bullets.clear();
		for (int i = 0; i < explo_filter.size(); i++) {
			BaseBullet bb = explo_filter.elementAt(i);
			bb.clear();
		}
		explo_filter.clear();
		
		for (int i = 0; i < explo_normal.size(); i++) {
			BaseBullet bb = explo_normal.elementAt(i);
			bb.clear();
		}
		explo_normal.clear();
		
		for (int i = 0; i < explo_coins.size(); i++) {
			BaseBullet bb = explo_coins.elementAt(i);
			bb.clear();
		}
		explo_coins.clear();
		
		for (int i = 0; i < explo_single.size(); i++) {
			BaseBullet bb = explo_single.elementAt(i);
			bb.clear();
		}
		explo_single.clear();
		
		for (int i = 0; i < overSky.size(); i++) {
			BaseBullet bb = overSky.elementAt(i);
			bb.clear();
		}
		overSky.clear();
		
		for (int i = 0; i < pickable.size(); i++) {
			BaseBullet bb = (BaseBullet) pickable.elementAt(i);
			bb.clear();
		}
		pickable.clear();
		for (int i = 0; i < animHUD.size(); i++) {
			BaseBullet bb = animHUD.elementAt(i);
			bb.clear();
		}
		animHUD.clear();
		for (int i = 0; i < animBottom.size(); i++) {
			BaseBullet bb = animBottom.elementAt(i);
			bb.clear();
		}
		animBottom.clear();
		for (int i = 0; i < notifications.size(); i++) {
			Notification bb = notifications.elementAt(i);
			bb.clear();
		}
		notifications.clear();
		
		particles.clear();
		for (int i = 0; i < arrows.length; i++) {
			arrows[i].clear();
			arrows[i] = null;
		}
		arrows = null;
		for (int i = 0; i < towers.length; i++) {
			if (towers[i] != null) {
				towers[i].clear();
				towers[i] = null;
			}
		}
		towers = null;
		for (int i = 0; i < enemiesAni.length; i++) {
			enemiesAni[i].clear();
			enemiesAni[i] = null;
		}
		enemiesAni = null;
		
		this.effects = null;
		this.fire0 = null;
		this.fire1 = null;
		this.smoke1 = null;
		this.poison = null;
		this.oil0 = null;
		this.s2 = null;
		this.s3 = null;
		this.cloud1 = null;
		this.aim = null;
		this.moduleAnim = null;
		this.specialWeapon = null;
		
		this.control = null;
		this.setting = null;
		this.icon = null;
		this.finish = null;
		
		this.arrows = null;
		this.towers = null;
		this.enemiesAni = null;
		this.hpAni = null;
		this.smoke = null;
		this.flame = null;
		this.bullet = null;
		this.explo_cannon=null;
		this.explo_blood=null;
		this.explo_bullet=null;
		this.explo_emp=null;
		this.explo_v3=null;
		this.explo_vehicle=null;
		this.showArrows = null;
		this.mapEntranceArrow = null;
		handler.clear();
		
		handler = null;
		
		// The object pools of the bullet types are released at the end.
		Animation.releasePool();
		AntiAirBullet.releasePool();
		
		BigCannonBullet.releasePool();
		BulletLine.releasePool();
		CannonBullet.releasePool();
		Coins.releasePool();
		Explo.releasePool();
		HotOilBullet.releasePool();
		Mine.releasePool();
		MineOnLand.releasePool();
		Missile.releasePool();
		Missile4Air.releasePool();
		PerfectRound.releasePool();
		Poison.releasePool();
		PoisonBullet.releasePool();
		PoisonGasMine.releasePool();
		PoisonGasMineOnLand.releasePool();
		SW_Bomb.releasePool();
		UIItemAccelerate.releasePool();
		UIItemMove.releasePool();
		V3MissileBullet.releasePool();

		stopBGM();
	}

	/**
	 * Draws the map view in layers: map and roles, entrance arrows, bullets and pickables, planes,
	 * explosions (filter, normal, single), over-sky objects, coins, then the weapon and V3 decals
	 * and the tower preview.
	 */
	protected void drawNormal(Graphics g, float viewX, float viewY) {
		map.paint(g, viewX, viewY, true);
		for (int i = 0; i < showArrows.length; i++) {
			if (showArrows[i] > 0) {
				arrows[i].paint(g, Paths.paths[level][i][0] * PMap.tileWH + PMap.tileWH / 2, Paths.paths[level][i][1] * PMap.tileWH + PMap.tileWH / 2);
			}
		}

		drawBullets(g, viewX, viewY);

		map.drawPlane(g, viewX, viewY);
		
		for (int i = 0; i < explo_filter.size(); i++) {
			explo_filter.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		
		for (int i = 0; i < explo_normal.size(); i++) {
			explo_normal.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		for (int i = 0; i < explo_single.size(); i++) {
			explo_single.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		for (int i = 0; i < overSky.size(); i++) {
			overSky.elementAt(i).paint(g, map.viewX, map.viewY);
		}
		
		for (int i = 0; i < explo_coins.size(); i++) {
			explo_coins.elementAt(i).paint(g, map.viewX, map.viewY);
		}

		// fade the weapon decal out once no special weapon is selected
		if(selectedWeapon==null){
			dsAlpha-=0.1f;
			if(dsAlpha<0){
				dsAlpha=0;
			}
		}else{
			dsAlpha=1;
		}
		
		if(dsAlpha>0){
			float offY=0;
			boolean decalRotate = true;
			// Weapon id 3, the bomber, gets a still decal 60 pixels higher.
			if(selectedWeapon!=null&&selectedWeapon.id==3){
				offY=-60;
				decalRotate = false;
			}
			// Pending sprites are flushed before the decals render, and the batch is ended and
			// begun again afterwards.
			g.flush();
			setDecalPosition(weaponX, weaponY+offY, 3, decalRotate, dsAlpha);
			ds.update();
			ds.render();
			g.end();
			g.begin();
		}
		if(v3AlphaAdd){
			v3Alpha+=0.05f;
			if(v3Alpha>1){
				v3Alpha = 1;
			}
		}else{
			v3Alpha-=0.05f;
			if(v3Alpha<0){
				v3Alpha = 0;
			}
		}
		if(v3Alpha>0){
			g.flush();
			setDecalPosition(weaponX, weaponY, 1, true, v3Alpha);
			ds.update();
			ds.render();
			g.end();
			g.begin();
		}
		
		// preview of the tower being placed under the cursor
		if(selectedTowerIndex!=-1&&towers[selectedTowerIndex]!=null){
			// Preview of a one-tile tower: the body follows the finger two tiles up, while the
			// range is shifted by ofx, ofy onto the snapped tile and tinted green or red by
			// pathOk.
			if(towers[selectedTowerIndex].bean.area==1){
				towers[selectedTowerIndex].setLocation(Global.currX, Global.currY-PMap.tileWH*2);
				float ofx=Global.currX-(tileX*PMap.tileWH+PMap.tileWH/2);
				float ofy=Global.currY-((tileY+1)*PMap.tileWH+PMap.tileWH/2+PMap.tileWH);
				if(pathOk){
					g.setColor(0xbb00ff00);
				}else{
					g.setColor(0xbbff0000);
				}
				towers[selectedTowerIndex].drawArea1(g, viewX-ofx, viewY-ofy);
				g.setColor(0xffffff);
				towers[selectedTowerIndex].drawBody(g, viewX, viewY);
			}else if(towers[selectedTowerIndex].bean.area==2){
				// Two-by-two preview: the range is snapped to the tile corner and the body follows
				// the finger, with no tint.
				towers[selectedTowerIndex].setLocation(Global.currX, Global.currY-PMap.tileWH*2);
				float ofx=Global.currX-(tileX*PMap.tileWH+PMap.tileWH);
				float ofy=Global.currY-((tileY+1)*PMap.tileWH+PMap.tileWH+PMap.tileWH);
				towers[selectedTowerIndex].drawArea(g, viewX-ofx, viewY-ofy);
				towers[selectedTowerIndex].drawBody(g, viewX, viewY);
			}
		}
	}

	/**绘制通知*/
	public void drawNotifications(Graphics g) {
		// notificationOnShow ends up true when at least one notification was painted this frame.
		notificationOnShow=false;
		for (int i = 0; i < notifications.size(); i++) {
			Notification notification = notifications.elementAt(i);
			notification.paint(g, 0, 0);
			notificationOnShow=true;
		}
	}

	/**绘制物品并执行logic*/
	public void drawPickableHUD(Graphics g) {
		// Steps and paints HUD animations in one pass. A dead one is removed and still painted
		// this time; i-- keeps the next entry from being skipped.
		for (int i = 0; i < animHUD.size(); i++) {
			BaseBullet bb = animHUD.elementAt(i);
			if (bb.dead) {
				animHUD.removeElement(bb);
				i--;
			} else {
				bb.logic();
			}
			bb.paint(g, 0, 0);
		}
	}

	/**绘制Toast通知*/
	public void drawToasts(Graphics g) {
		for (int i = 0; i < toasts.size(); i++) {
			Notification toast = toasts.elementAt(i);
			toast.paint(g, 0, 0);
		}
	
	}

	/**
	 * Map-space part of the turret menu: range and body at the menu's alpha. With upgrade armed
	 * below level 2, the next level's range is drawn by raising level for one call; with sell
	 * armed the range is red.
	 */
	public void drawUpgrade(Graphics g, boolean zombie) {
		if(selectedTurret==null){
			return;
		}
		if(upgradeHUDAlpha.value>0){
			float alpha=upgradeHUDAlpha.value;
			g.setAlpha(alpha);
			selectedTurret.getMaxSight(selectedTurret.level);
			if (selectedUpgradeMenu==MENU_UPGRADE&&selectedTurret.level<2) {
				// show the range of the next level
				selectedTurret.level++;
				selectedTurret.drawArea(g, 0, 0);
				selectedTurret.level--;
			} else if (selectedUpgradeMenu==MENU_SELL) {
				g.setColor(1,0,0,1);
				selectedTurret.drawArea(g,0,0);
				g.setColor(1,1,1,1);
			} else {
				selectedTurret.drawArea(g, 0, 0);
			}
			
			if (selectedTurret instanceof T07_PrismTurret) {
				((T07_PrismTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else if (selectedTurret instanceof T04_RadarTurret) {
				((T04_RadarTurret) selectedTurret).drawBodyNoRotate(g, 0, 0);
			} else {
				selectedTurret.drawBody(g, 0, 0);
			}
			g.setAlpha(1);
		}
	}

	/**
	 * Pays the still-uncounted score lines into allScore at once and gives one commander star per
	 * new group of five ranks: from rank 9 to rank 11, 11 / 5 - 9 / 5 = 1 star.
	 */
	public void finishCalcImmediately() {
		lastRank=cover.getRankLevel();
		for (int i = 0; i < scores.length-1; i++) {
			game.cover.client.user.allScore.addValue(scores[i]);
		}
		int currentRank=0;
		for (int i = cover.rankScore.length -2; i>-1; i--) {
			if (cover.client.user.allScore.getValue() >= cover.rankScore[i]) {
				currentRank=i;
				break;
			}
		}
		// one commander star for every five ranks gained
		int old=lastRank/5;
		int now=currentRank/5;
		int addSt=now-old;
		if (addSt > 0) {
			cover.client.user.commanderStar.addValue(addSt);
		
		} 
	}

	/**
	 * Empty body; restarts and level changes call it right after loadMap.
	 */
	public void gamePreInit() {}

	/**
	 * Creates the map and stores it in both this field and the base class's field.
	 */
	protected void initMap() {
		map = new LSDefenseMap(this);
		super.map = map;
	}

	/**
	 * Resets play state, turns off sprite antialiasing and starts loading with blockMapHandle set
	 * and loadFinish false, so nothing reacts until loadResource is done.
	 */
	public void init() {
		super.init();
		resetDatas();
		Global.spriteAntiAlias = false;
		blockMapHandle = true;
		loadFinish = false;
	}

	/**
	 * Empty body; next and retry call it before loading the map again.
	 */
	public void initDefaultStart() {
	}

	/**
	 * Ends the match once. A win runs the final mission check, plays the win sound, reports the
	 * level and grants ladder or battle rewards; a loss reports the failure. On channel 5 the
	 * score is submitted, then pickables pay out, the finish screen starts, the local best is
	 * kept, medals are checked, credits and crystals are granted when giveCoins is set, and the
	 * user is saved.
	 */
	public void finishGame(boolean win, boolean giveCoins) {
		if (finished) return;
		stopBGM();
		if (win) {
			if (checker != null) checker.finishCheck();
			MusicPlayer.play(Sys.soundRoot + "ui_win");
			UMGameHandler handler = (UMGameHandler) LSDefenseMain.instance.handler;
			handler.finishLevel(level + "");

			if (gameType == GTYPE_BATTLE) rewardBattle();
			else if (gameType == GTYPE_LADDER) rewardLadder();
		} else {
			MusicPlayer.play(Sys.soundRoot + "ui_lost");
			UMGameHandler handler = (UMGameHandler) LSDefenseMain.instance.handler;
			handler.failLevel(level + "");
		}
		if(cover.handler.getChannel() == 5){
			((IAmazonGameCircleHandler)cover.handler).submitHiScore(cover.client.user.allScore.getValue());
		}
		LSDefenseMain.instance.handler.notifyEvents("finish_game", win ? "win" : "lose");
		finished = true;
		this.win = win;
		executePickable();
		initFinishState();
		if (this.gameType == GTYPE_LOCAL) {
			if (this.missionType == MISSION_WAVE) {
				// endlessSum keeps the best result for the level in the mission's own unit: waves
				// reached, milliseconds survived or kills.
				if (cover.client.user.endlessSum[level].getValue() < handler.wave + 1) cover.client.user.endlessSum[level].setValue(handler.wave + 1);
			} else if (this.missionType == MISSION_TIME) {
				if (cover.client.user.endlessSum[level].getValue() < gameStepMM) cover.client.user.endlessSum[level].setValue(gameStepMM);
			} else if (this.missionType == MISSION_SUM) {
				if (cover.client.user.endlessSum[level].getValue() < allKills) cover.client.user.endlessSum[level].setValue(allKills);
			}
		}

		setState(5);
		StageApplicationAdapter.instance.setEnablePinchZoom(false);

		if (win) {
			// Medal 9 for winning with one life left, medal 2 for losing no life.
			if (life.getValue() == 1) {
				this.getAchieve(9);
			}
			if (startLife == life.getValue()) {
				this.getAchieve(2);
			}
			// medal 0 when no tower other than types 0 and 8 was built
			boolean otherTowerBuilt = false;
			// Slots 0 and 8 are skipped; any build of another tower type blocks medal 0.
			for (int i = 0; i < towerBuild.length; i++) {
				if (i == 0 || i == 8) continue;
				if (towerBuild[i] > 0) {
					otherTowerBuilt = true;
					break;
				}
			}
			if (!otherTowerBuilt) this.getAchieve(0);
		}
		if (this.gameType == GTYPE_LADDER) {
			if (win) game.cover.client.user.ladderWin++;
			else game.cover.client.user.ladderLose++;
		}
		
		// First-clear rewards: 300, 400 or 500 credits and 50, 75 or 100 crystals by difficulty,
		// shown as flying coin animations.
		if (giveCoins) {
			int amountGold = new int[] { 300, 400, 500 }[diff];
			LSDefenseCover.instance.client.user.credits.addValue(amountGold);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", 2, Global.halfScrW - 80, Global.halfScrH, false, amountGold, 30 * (diff + 1)));

			int amountCrystals = new int[] { 50, 75, 100 }[diff];
			LSDefenseCover.instance.client.user.crystals.addValue(amountCrystals);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", 3, Global.halfScrW + 80, Global.halfScrH, false, amountCrystals, 30 * (diff + 1)));
		}
		game.cover.saveUserRMS(true);
	}

	/**
	 * Awards a medal. A new one pauses the game, may queue a tip, adds a commander star, records
	 * level, time and rank group, updates the level's medal slot and shows a medal notification. A
	 * medal already owned can still raise the level's slot in local games, shown by a small HUD
	 * animation. Returns true when anything was awarded.
	 */
	public boolean getAchieve(int medalId) {
		if (!cover.client.user.MedalUnlock[medalId].finished) {
			isPaused = true;
			if (cover.client.user.tutorialNotificationTime[1] > 0) {
				KnowledgeNotification kn1 = new KnowledgeNotification(1, 0);
				notifications.add(kn1);
				cover.client.user.tutorialNotificationTime[1]--;
			}
			cover.client.user.commanderStar.addValue(1);
			cover.client.user.MedalUnlock[medalId].finished = true;
			cover.client.user.MedalUnlock[medalId].map = level;
			cover.client.user.MedalUnlock[medalId].time = System.currentTimeMillis();
			cover.client.user.MedalUnlock[medalId].rank = cover.getRankLevel() / 5;
			if (gameType == GTYPE_LOCAL) {
				int i = MedalNotification.getMedalLocation(medalId);
				if (i != -1) {
					// A level slot only takes a medal with a higher id than the one it holds.
					if (cover.client.user.levelMedal[level][i].medalId < medalId) {
						if (gameType == GTYPE_LOCAL) {
							cover.client.user.levelMedal[level][i].finished = true;
							cover.client.user.levelMedal[level][i].medalId = medalId;
							cover.client.user.levelMedal[level][i].map = level;
							cover.client.user.levelMedal[level][i].time = System.currentTimeMillis();
							cover.client.user.levelMedal[level][i].rank = cover.getRankLevel() / 5;
						}
					}

				}
			}
			cover.saveUserRMS();

			MedalNotification n = new MedalNotification(medalId, cover.client.user.MedalUnlock[medalId].map, cover.client.user.MedalUnlock[medalId].time, cover.client.user.MedalUnlock[medalId].rank, true);
			notifications.add(n);

			SoundPlayer.play(Sys.soundRoot + "ui_achievement");
			return true;
		} else {
			if (gameType == GTYPE_LOCAL) {
				int i = MedalNotification.getMedalLocation(medalId);
				if (i != -1) {
					if (cover.client.user.levelMedal[level][i].medalId < medalId) {
						if (gameType == GTYPE_LOCAL) {
							cover.client.user.levelMedal[level][i].finished = true;
							cover.client.user.levelMedal[level][i].medalId = medalId;
							cover.client.user.levelMedal[level][i].map = level;
							cover.client.user.levelMedal[level][i].time = System.currentTimeMillis();
							cover.client.user.levelMedal[level][i].rank = cover.getRankLevel() / 5;
							cover.saveUserRMS();
							MedalOnShow n = new MedalOnShow(medalId);
							animHUD.add(n);

							SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Desktop-only test keys: Q destroys all blocks, E prints handler data and shows the weapon
	 * tutorial, P pauses, X and B change speed and test flags, Y and B place towers, N, R and T
	 * set money, lives or kills, 0 and 9 change level, W and S zoom, F sets weapon points, U
	 * upgrades turrets, M logs pool and list sizes.
	 */
	public void keyUp(int keyCode) {
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) return;
		if (keyCode == Keys.Q) {
			while (instance.map.crackSprList.size() > 0) {
				instance.map.crackSprList.lastElement().hurt(10000000, false, null);
			}
		}
		if (keyCode == Keys.E) {
			handler.testPrintDatas();
			teachSuperWeapon();
		}
		if (keyCode == Keys.P) isPaused = !isPaused;
		if (keyCode == Keys.X) {
			speedUpRate[0] = 3;
			EnemyHandler.TEST_NO_HP = false;
		}
		if (keyCode == Keys.Y) {
			for (int k = 0; k < 100; k++) {
				int x = Tool.getRandom(16) + 2;
				int y = Tool.getRandom(8) + 2;
				if (map.isPassType(x, y, 0)) {
					addTower(towerIds[5], x, y, true, !LevelData.firmPath[level]);
					break;
				}
			}
		}
		if (keyCode == Keys.B) {
			 EnemyHandler.TEST_NO_HP = true;
			 CrackableBlock.TEST_MODE = true;
			 BaseEnemy.seeInvisible = true;
			BaseTurret t = null;
			for (int i = 0; i < 20; i++) {
				for (int k = 0; k < 100; k++) {
					int x = Tool.getRandom(16) + 2;
					int y = Tool.getRandom(8) + 2;
					if (map.isPassType(x, y, 0)) {
						t = addTower(towerIds[5], x, y, true, !LevelData.firmPath[level]);
						break;
					}
				}
			}
			while (instance.map.crackSprList.size() > 0) {
				instance.map.crackSprList.lastElement().hurt(10000000, false, t);
			}
			isSpeedUp = true;
			speedUpRate[0] = 500;
		}
		if (keyCode == Keys.N) {
			money.setValue(1000000f);
			life.setValue(10000);
			isSpeedUp = true;
			speedUpRate[0] = 10000;
		}
		if (keyCode == Keys.NUM_0) {
			level++;
			game.cover.saveUserRMS();
			this.state = 0;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff, towerIds);
			map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
			gamePreInit();
			resetDatas();
			Gdx.app.debug("lc2", "level=" + (level + 1));

		} else if (keyCode == Keys.NUM_9) {
			level--;
			game.cover.saveUserRMS();
			this.state = 0;
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			setLevel(level, mode, diff, towerIds);
			map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
			gamePreInit();
			resetDatas();
		} else if (keyCode == Keys.W) {
			StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;

		} else if (keyCode == Keys.S) {
			StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom > StageApplicationAdapter.instance.maxPinchZoom) StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.maxPinchZoom;
		}

		else if (keyCode == Keys.F) {
			this.weaponPoint = 1000;
		} else if (keyCode == Keys.T) {
			cover.client.user.allKilled = 1000000;
			life.setValue(10000);
		} else if (keyCode == Keys.R) {
			money.setValue(5000f);
			life.setValue(20);
		} else if (keyCode == Keys.U) {
			// U upgrades every turret below level 2 whose discounted price fits the money, in
			// role-list order.
			Role r = map.roleList.start;
			while (r != null) {
				if (r instanceof BaseTurret) {
					BaseTurret t = (BaseTurret) r;
					int upgradeCost = Math.round(t.bean.money[t.level] * (1.0f - moneyGiveBackPercent));
					if (t.level < 2 && upgradeCost <= money.getIntValue()) {
						money.subValue(upgradeCost);
						t.setLevel(t.level + 1);
					}
				}
				r = r.next;
			}
		} else if (keyCode == Keys.M) {
			Gdx.app.debug("lc2", Animation.class + " = " + Animation.nodes.length);
			Gdx.app.debug("lc2", AntiAirBullet.class + " = " + AntiAirBullet.nodes.length);
			Gdx.app.debug("lc2", BigCannonBullet.class + " = " + BigCannonBullet.nodes.length);
			Gdx.app.debug("lc2", BulletLine.class + " = " + BulletLine.nodes.length);
			Gdx.app.debug("lc2", CannonBullet.class + " = " + CannonBullet.nodes.length);
			Gdx.app.debug("lc2", Coins.class + " = " + Coins.nodes.length);
			Gdx.app.debug("lc2", Explo.class + " = " + Explo.nodes.length);
			Gdx.app.debug("lc2", HotOilBullet.class + " = " + HotOilBullet.nodes.length);
			Gdx.app.debug("lc2", Mine.class + " = " + Mine.nodes.length);
			Gdx.app.debug("lc2", MineOnLand.class + " = " + MineOnLand.nodes.length);
			Gdx.app.debug("lc2", Missile.class + " = " + Missile.nodes.length);
			Gdx.app.debug("lc2", Missile4Air.class + " = " + Missile4Air.nodes.length);
			Gdx.app.debug("lc2", PerfectRound.class + " = " + PerfectRound.nodes.length);
			Gdx.app.debug("lc2", Poison.class + " = " + Poison.nodes.length);
			Gdx.app.debug("lc2", PoisonBullet.class + " = " + PoisonBullet.nodes.length);
			Gdx.app.debug("lc2", PoisonGasMine.class + " = " + PoisonGasMine.nodes.length);
			Gdx.app.debug("lc2", PoisonGasMineOnLand.class + " = " + PoisonGasMineOnLand.nodes.length);
			Gdx.app.debug("lc2", SW_Bomb.class + " = " + SW_Bomb.nodes.length);
			Gdx.app.debug("lc2", UIItemAccelerate.class + " = " + UIItemAccelerate.nodes.length);
			Gdx.app.debug("lc2", UIItemMove.class + " = " + UIItemMove.nodes.length);
			Gdx.app.debug("lc2", V3MissileBullet.class + " = " + V3MissileBullet.nodes.length);
			Gdx.app.debug("lc2", "子弹数量：");
			Gdx.app.debug("lc2", "" + mines.size());
			Gdx.app.debug("lc2", "" + bullets.size());
			Gdx.app.debug("lc2", "" + explo_filter.size());
			Gdx.app.debug("lc2", "" + explo_normal.size());
			Gdx.app.debug("lc2", "" + explo_coins.size());
			Gdx.app.debug("lc2", "" + explo_single.size());
			Gdx.app.debug("lc2", "" + particles.size());
			Gdx.app.debug("lc2", "" + overSky.size());
			Gdx.app.debug("lc2", "" + pickable.size());
			Gdx.app.debug("lc2", "" + animBottom.size());
			Gdx.app.debug("lc2", "" + animHUD.size());
			Gdx.app.debug("lc2", "" + notifications.size());
			Gdx.app.debug("lc2", "" + toasts.size());
			Gdx.app.debug("lc2", "敌人炮塔链表长度：" + map.roleList.size);
		}
	}

	// Loads one resource group per call, only on every fifth step.
	@Override
	public void loadResource(int state) {
		// Each call loads the first missing group and returns; the call after the last group sets
		// loadFinish, which stepping and input wait for.
		if (loadFinish) {
			return;
		}
		if (state % 5 != 0) {
			return;
		}
		// The tutorial starts on level 0 at difficulty 0 while level 1 is still locked.
		if (tutorials == null && level == 0 && diff == 0) {
			if (!game.cover.client.user.availableDiff[1][0]) {
				tutorials = new Tutorials(this);
				tutorialsBak = this.tutorials;
				tutorials.init();
			}
		}

		if (fire0 == null) {
			fire0 = Tool.getImage(Sys.spriteRoot + "fx_flame1");
			fire1 = Tool.getImage(Sys.spriteRoot + "flame");
			smoke0 = Tool.getImage(Sys.spriteRoot + "smoke");
			smoke1 = Tool.getImage(Sys.spriteRoot + "smoke1");
			poison = Tool.getImage(Sys.spriteRoot + "poison");
			oil0 = Tool.getImage(Sys.spriteRoot + "oil0");
			s2 = Tool.getImage(Sys.spriteRoot + "s2");
			s3 = Tool.getImage(Sys.spriteRoot + "s3");
			cloud1 = Tool.getImage(Sys.spriteRoot + "cloud1");
			return;
		}

		if (aim == null) {
			aim = new Playerr(Sys.spriteRoot + "Aim");
			specialWeapon = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
			moduleAnim = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
			return;
		}

		if (setting == null) {
			setting = new Playerr(Sys.spriteRoot + "UI_Setting", true, true);
			setting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			return;
		}

		if (control == null) {
			control = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
			control.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			controlArea = control.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerArea = control.getFrame(8).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			menuArea = control.getFrame(11).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerDescriptArea = control.getFrame(14).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			weaponArea = control.getFrame(9).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			missionArea = control.getFrame(72).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			buyArea = control.getFrame(111).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			buyBtnArea = control.getFrame(112).getCollisionAreas();
			return;
		}

		if (icon == null) {
			icon = new Playerr(Sys.spriteRoot + "UI_Icon");
			iconArea = icon.getFrame(0).getCollisionAreas();
			return;
		}

		if (explo_cannon == null) {
			explo_ion = new Playerr(Sys.spriteRoot + "Explo_Ion", true, true);
			explo_blood = new Playerr(Sys.spriteRoot + "Explo_blood");
			explo_building = new Playerr(Sys.spriteRoot + "Explo_building", true, true);
			explo_bullet = new Playerr(Sys.spriteRoot + "Explo_bullet");
			explo_cannon = new Playerr(Sys.spriteRoot + "Explo_cannon");
			explo_cannon1 = new Playerr(Sys.spriteRoot + "Explo_cannon1");
			explo_emp = new Playerr(Sys.spriteRoot + "Explo_emp");
			explo_v3 = new Playerr(Sys.spriteRoot + "Explo_v3", true, true);
			explo_vehicle = new Playerr(Sys.spriteRoot + "Explo_vehicle");
			return;
		}

		if (finish == null) {
			if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish_CN", true, true);
			} else {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish", true, true);
			}
			finish.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Win and lose areas come from different frames per game type, so gameType must be set
			// before loading.
			if (gameType == GTYPE_LOCAL) {
				winArea = finish.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				loseArea = finish.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (gameType == GTYPE_LADDER) {
				winArea = finish.getFrame(39).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				loseArea = finish.getFrame(40).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (gameType == GTYPE_BATTLE) {
				winArea = finish.getFrame(34).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				loseArea = finish.getFrame(35).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			}
			return;
		}

		// Four arrow sprites; prepare and drawNormal index them by entrance.
		if (this.arrows == null) {
			this.arrows = new Playerr[4];
			for (int i = 0; i < arrows.length; i++) {
				this.arrows[i] = new Playerr(Sys.spriteRoot + "Arrow", true, true);
				this.arrows[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
			return;
		}

		// Preview turrets for the bar slots; a -1 slot gets null from getTower.
		if (towers == null) {
			towers = new BaseTurret[towerIds.length];
			for (int i = 0; i < towerIds.length; i++) {
				towers[i] = getTower(towerIds[i], true);
			}
			return;
		}

		if (this.enemiesAni == null) {
			this.enemiesAni = new Playerr[Enemys.datas.length];
			for (int i = 0; i < this.enemiesAni.length; i++) {
				this.enemiesAni[i] = new Playerr(Sys.spriteRoot + "E" + (i < 10 ? "0" : "") + i);
				enemiesAni[i].playAction(3, -1);
			}
			return;
		}

		if (hpAni == null) {
			dialogAni = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);

			hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false, Pixmap.Format.RGBA4444);
			smoke = new Playerr(Sys.spriteRoot + "Smoke");
			flame = new Playerr(Sys.spriteRoot + "Flame");

			bullet = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
			effects = new Playerr(Sys.spriteRoot + "Effects", true, true);
			laserAim = effects.getAction(19).getFrame(0);

			// Layer 0 of the map draws the mines, then steps and draws animBottom, clearing and
			// removing dead entries.
			this.map.setLayer0(new LSDefenseMap.MapLayer() {
				@Override
				public void draw(Graphics g, float x, float y) {
					for (int i = 0; i < mines.size(); i++) {
						mines.elementAt(i).paint(g, x, y);
					}
					for (int i = 0; i < animBottom.size(); i++) {
						BaseBullet b = animBottom.elementAt(i);
						if (b.dead) {
							b.clear();
							animBottom.removeElement(b);
							i--;
						} else {
							b.logic();
						}
						b.paint(g, x, y);
					}
				}
			});
		} else {
			// Reached on the call after hpAni was loaded: loading is done, ads are turned off and
			// a garbage collection is requested.
			loadFinish = true;
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 0);
			System.gc();
		}
	}

	/**
	 * Per-frame logic: tutorial first, repeated when sped up, then nothing else while a dialog is
	 * open. Otherwise the play steps run in states 0, 6 and 11 (11 adds the laser), then
	 * notifications, toasts and the queued callbacks.
	 */
	@Override
	public void logic() {
		if (tutorials != null) {
			if (isSpeedUp) {
				for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
					tutorials.logic();
				}
			} else {
				tutorials.logic();
			}
		}

		if (dialog != null) {
			return;
		}
		switch (state) {
		case 0:
			logicNormal();
			break;
		case 6:
			logicNormal();
			break;
		case 11:
			logicNormal();
			logicLaser();
			break;
		}

		stepNotifications();

		stepToasts();

		for (int i = 0; i < laters.size(); i++) {
			laters.get(i).callback(0);
		}
		laters.clear();
	}

	/**
	 * Map-space drawing per state: the default draws the map only, 0, 2 and 6 add the turret menu
	 * range and body, 11 adds the laser; the tutorial draws on top.
	 */
	@Override
	public void paint(Graphics g, float rectX, float rectY) {
		switch (state) {
		default:
			drawNormal(g, rectX, rectY);
			break;
		case 6:
			drawNormal(g, rectX, rectY);
			drawUpgrade(g, true);
			break;
		case 2:
		case 0:
			drawNormal(g, rectX, rectY);
			drawUpgrade(g, false);
			break;
		case 11:
			drawNormal(g, rectX, rectY);
			drawLaser(g, rectX, rectY);
			break;
		}
		if (tutorials != null) {
			tutorials.paint(g, rectX, rectY);
		}
	}

	/**
	 * While flashRemain lasts, type 0 stacks cycleNum.value faint filtered copies of the mission
	 * button, so the flash swells and shrinks.
	 */
	public void paintFlashHUD(Graphics g) {
		if (flashRemain > 0) {
			flashRemain -= 1;
			cycleNum.step();
			if (flashType == 0) {
				for (int i = 0; i < cycleNum.value; i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13]);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		}
	}

	/**
	 * HUD per state, then the mission flash, notifications, toasts, dialog, tutorial and finally
	 * the crystal shop on top.
	 */
	@Override
	public void paintHUD(Graphics g) {
		switch (state) {
		case 0:
		case 2:
			drawNormalHUD(g);
			drawMenuHUD(g);
			if (this.selectedTurret != null) {
				drawTowerDetails(g);
			}
			drawPickableHUD(g);
			break;
		default:
			drawNormalHUD(g);
			drawMenuHUD(g);
			break;
		case 6:
			drawNormalHUD(g);
			drawUpgradeHUD(g);
			drawMenuHUD(g);
			drawPickableHUD(g);
			break;
		case 10:
			drawSettings(g);
			break;
		case 5:
			drawFinishGameHUD(g);
			drawPickableHUD(g);
			break;
		}
		paintFlashHUD(g);
		drawNotifications(g);
		drawToasts(g);
		if (dialog != null) {
			dialog.paint(g, 0, 0);
		}
		if (tutorials != null) {
			tutorials.paintHUD(g);
		}
		if (showBuyCrystals) {
			drawBuyCrystalDialog(g);
		}
	}

	public void playBGM() {
		MusicPlayer.play(Sys.soundRoot + "theme0");
	}

	/**
	 * Switches from the normal theme to the danger theme.
	 */
	public void playBGMThemeDanger() {
		MusicPlayer.stop(Sys.soundRoot + "theme0");
		MusicPlayer.play(Sys.soundRoot + "theme_danger");
	}

	/**
	 * Map drags. Two fingers close the turret menu. In play a dragged tower updates its preview
	 * tile, and a V3 or weapon aim follows the finger and hides the controls; otherwise the drag
	 * may pick up items. In state 6 the finger arms the button it is over, and in state 11 it
	 * steers the beam once charged.
	 */
	@Override
	public void pointerDragged(float x, float y, int pointer) {
		if (!loadFinish) {
			return;
		}
		if (dialog != null) {
			return;
		}

		if (StageApplicationAdapter.instance.currPoints > 1) {
			if (this.state == 6) {
				this.state = 0;
				this.upgradeHUDAlpha.startSub();
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}
		}

		switch (state) {
		case 0:
			if (this.selectedTowerIndex != -1) {
				if (towers[this.selectedTowerIndex].bean.area == 1) {
					setTile((int) x / PMap.tileWH, (int) y / PMap.tileWH - 2,
							towers[this.selectedTowerIndex].bean.area, false);
				} else if (towers[this.selectedTowerIndex].bean.area == 2) {
					setTile((int) (x - PMap.tileWH / 2) / PMap.tileWH,
							(int) (y - PMap.tileWH / 2) / PMap.tileWH - 2,
							towers[this.selectedTowerIndex].bean.area, false);
				}
				this.showControls = false;
				this.v3PanelIn = false;
				if (this.weaponIn) {
					this.weaponIn = false;
				}
			} else {
				checkPickable(x, y);
			}
			if (this.v3Preparation) {
				this.weaponX = x;
				this.weaponY = y;
				this.weaponTileX = (int) weaponX / PMap.tileWH;
				this.weaponTileY = (int) weaponY / PMap.tileWH;
				v3Alpha = 1;
				this.showControls = false;
				this.v3PanelIn = false;
				if (this.weaponIn) {
					this.weaponIn = false;
				}
			} else {
				if (this.selectedWeapon != null) {

					this.weaponX = x;
					this.weaponY = y;
					this.weaponTileX = (int) weaponX / PMap.tileWH;
					this.weaponTileY = (int) weaponY / PMap.tileWH;

					this.showControls = false;
					this.v3PanelIn = false;

					if (this.weaponIn) {
						this.weaponIn = false;
					}

					// The mine weapon marks the tile under the finger in one colour when it lies
					// on a path and in another when it does not.
					if (selectedWeapon.id == 6) {
						if (onPath(weaponTileX, weaponTileY)) {
							map.setLightLine(weaponTileX, weaponTileY, 1, 0x8867CD00);
						} else {
							map.setLightLine(weaponTileX, weaponTileY, 1, 0x88FF0000);
						}
					}
				}
			}

			break;
		case 6:
			if (!this.showSelectedTowerInfo) {
				if (this.selectedTurret == null) {
					setState(0);
					return;
				}

				float currX = this.selectedTurret.x;
				float currY = this.selectedTurret.y;
				float offset = 80 / StageApplicationAdapter.instance.targetPinchZoom;
				// Button offsets around the turret, shifted inward near the map edges
				float tx = -offset, ty = 0, rx = offset, ry = 0, dx = 0, dy = offset;
				int tileX = (int) this.selectedTurret.x / PMap.tileWH;
				int tileY = (int) this.selectedTurret.y / PMap.tileWH;
				if (tileX <= 1) {
					if (tileY <= 1) {
						tx = offset;
						ty = offset;
						rx = offset * 1.2f;
						ry = 0;
						dx = 0;
						dy = offset * 1.2f;
					} else if (tileY >= this.map.tileYSum - 2) {
						tx = 0;
						ty = -offset * 1.2f;
						rx = offset * 1.2f;
						ry = 0;
						dx = offset;
						dy = -offset;
					} else {
						tx = -offset;
						ty = 0;
						rx = offset;
						ry = 0;
						dx = 0;
						dy = -offset;
					}
				} else if (tileX >= this.map.tileXSum - 2) {
					if (tileY <= 1) {
						tx = -offset * 1.2f;
						ty = 0;
						rx = -offset;
						ry = offset;
						dx = 0;
						dy = offset * 1.2f;
					} else if (tileY >= this.map.tileYSum - 2) {
						tx = -offset * 1.2f;
						ty = 0;
						rx = 0;
						ry = -offset * 1.2f;
						dx = -offset;
						dy = -offset;
					} else {
						tx = -offset;
						ty = 0;
						rx = offset;
						ry = 0;
						dx = 0;
						dy = -offset;
					}
				} else if (tileY <= 1) {
					tx = -offset;
					ty = 0;
					rx = offset;
					ry = 0;
					dx = 0;
					dy = offset;
				} else {
					tx = -offset;
					ty = 0;
					rx = offset;
					ry = 0;
					dx = 0;
					dy = -offset;
				}

				// Upgrade is armed only when the price of the next level fits the money.
				if (Tool.inside(x, y, currX + tx - offset / 2, currY + ty - offset / 2, offset, offset)) {
					int money = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level]
							* (1 - this.moneyGiveBackPercent));
					if (this.selectedTurret.level < 3) {
						if (this.money.getValue() >= money) {
							this.selectedUpgradeMenu = MENU_UPGRADE;
						}
					}
				} else if (Tool.inside(x, y, currX + rx - offset / 2, currY + ry - offset / 2, offset, offset)) {
					this.selectedUpgradeMenu = MENU_SELL;
				} else if (Tool.inside(x, y, currX + dx - offset / 2, currY + dy - offset / 2, offset, offset)) {
					this.selectedUpgradeMenu = MENU_DETAILS;
				} else {
					this.selectedUpgradeMenu = -1;
				}
			}
			break;
		case 11:
			if (aimTime > aimTimeLimit) {
				laserTargetX = Global.currX;
				laserTargetY = Global.currY;
			}
			break;
		}
	}

   /**
    * Map presses, skipped while loading, in a dialog or when a HUD press set blockMapHandle.
    * Stores the camera position and resets the preview and weapon tiles to -10, outside every
    * range the placement check accepts.
    */
   @Override
   public void pointerPressed(float pointerX, float pointerY, int pointer) {
      if (this.loadFinish) {
         if (this.dialog == null) {
            if (!this.blockMapHandle) {
               this.camX = StageApplicationAdapter.instance.camera.position.x;
               this.camY = StageApplicationAdapter.instance.camera.position.y;
               this.tileX = -10;
               this.tileY = -10;
               this.weaponTileX = -10;
               this.weaponTileY = -10;
               this.selectedUpgradeMenu = -1;
               switch (this.state) {
                  case 0:
                     if (this.tutorials == null || this.tutorials.mapAvailable()) {
                        // A tap on a built turret selects it. A two-by-two turret answers to any
                        // of its four tiles: its own tile or the tiles one to the right and one
                        // below.
                        if (this.selectedTowerIndex == -1) {
                           int touchTileX = (int)pointerX / PMap.tileWH;
                           int touchTileY = (int)pointerY / PMap.tileWH;
                           Role role = this.map.roleList.start;

                           while (role != null) {
                              if (role instanceof BaseTurret) {
                                 BaseTurret turret = (BaseTurret)role;
                                 if (turret.bean.area == 1) {
                                    if (role.xTile == touchTileX && role.yTile == touchTileY) {
                                       this.selectedTurret = turret;
                                       this.currHandleTurret = this.selectedTurret;
                                       // Turrets 12, 4 and 11 also play their own sound before the
                                       // select sound.
                                       if (this.currHandleTurret.towerId == 12) {
                                          SoundPlayer.play(Sys.soundRoot + "t12_energy");
                                       } else if (this.currHandleTurret.towerId == 4) {
                                          SoundPlayer.play(Sys.soundRoot + "t04_radar");
                                       } else if (this.currHandleTurret.towerId == 11) {
                                          SoundPlayer.play(Sys.soundRoot + "t11_poison1");
                                       }

                                       SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                                       break;
                                    }
                                 } else if (turret.bean.area == 2
                                    // a turret of area 2 covers the 2x2 tiles up and left of the touched one
                                    && (
                                       role.xTile == touchTileX && role.yTile == touchTileY
                                          || role.xTile == touchTileX - 1 && role.yTile == touchTileY
                                          || role.xTile == touchTileX && role.yTile == touchTileY - 1
                                          || role.xTile == touchTileX - 1 && role.yTile == touchTileY - 1
                                    )) {
                                    this.selectedTurret = turret;
                                    this.currHandleTurret = this.selectedTurret;
                                    SoundPlayer.play(Sys.soundRoot + "ui_select_tower");
                                    break;
                                 }
                              }

                              role = role.next;
                           }

                           // A turret hit opens state 6 with the menu fading in. currHandleTurret
                           // is reset by every release, so only a hit on this press opens it.
                           if (this.currHandleTurret != null) {
                              this.selectedUpgradeMenu = -1;
                              this.state = 6;
                              this.upgradeHUDAlpha.startAdd();
                              StageApplicationAdapter.instance.setEnablePinchZoom(false);
                           }
                        }

                        // Then aims at what lies under the finger and offers the touch to
                        // pickables.
                        if (!this.blockMapHandle) {
                           this.checkAim(pointerX, pointerY);
                        }

                        this.checkPickable(pointerX, pointerY);
                     }
                     break;
                  case 6:
                     if (this.showSelectedTowerInfo) {
                        return;
                     }

                     if (this.selectedTurret == null) {
                        this.setState(0);
                        return;
                     }

                     // Arms the button under the press using the same layout rules as
                     // drawUpgradeMenu; a press elsewhere disarms.
                     float turretX = this.selectedTurret.x;
                     float turretY = this.selectedTurret.y;
                     float upgradeOffsetY = 0.0F;
                     float firstOffsetX = 0.0F;
                     float firstOffsetY = 0.0F;
                     float secondOffsetX = 0.0F;
                     float secondOffsetY = 0.0F;
                     float buttonSize = 80.0F / StageApplicationAdapter.instance.targetPinchZoom;
                     float upgradeOffsetX = -buttonSize;
                     int turretTileX = (int)this.selectedTurret.x / PMap.tileWH;
                     int turretTileY = (int)this.selectedTurret.y / PMap.tileWH;
                     // menu buttons are moved inwards when the turret stands at a map edge
                     if (turretTileX <= 1) {
                        if (turretTileY <= 1) {
                           upgradeOffsetX = buttonSize;
                           upgradeOffsetY = buttonSize;
                           firstOffsetX = buttonSize * 1.2F;
                           secondOffsetY = firstOffsetX;
                        } else if (turretTileY >= this.map.tileYSum - 2) {
                           upgradeOffsetX = 0.0F;
                           upgradeOffsetY = -buttonSize * 1.2F;
                           firstOffsetX = buttonSize * 1.2F;
                           secondOffsetX = buttonSize;
                           secondOffsetY = -buttonSize;
                        } else {
                           firstOffsetX = buttonSize;
                           secondOffsetY = -buttonSize;
                        }
                     } else if (turretTileX >= this.map.tileXSum - 2) {
                        if (turretTileY <= 1) {
                           upgradeOffsetX = -buttonSize * 1.2F;
                           firstOffsetX = -buttonSize;
                           firstOffsetY = buttonSize;
                           secondOffsetY = buttonSize * 1.2F;
                        } else if (turretTileY >= this.map.tileYSum - 2) {
                           upgradeOffsetX = -buttonSize * 1.2F;
                           firstOffsetY = -buttonSize * 1.2F;
                           secondOffsetX = -buttonSize;
                           secondOffsetY = -buttonSize;
                        } else {
                           firstOffsetX = buttonSize;
                           secondOffsetY = -buttonSize;
                        }
                     } else if (turretTileY <= 1) {
                        firstOffsetX = buttonSize;
                        secondOffsetY = buttonSize;
                     } else {
                        firstOffsetX = buttonSize;
                        secondOffsetY = -buttonSize;
                     }

                     float halfSize = buttonSize / 2.0F;
                     if (Tool.inside(pointerX, pointerY, turretX + upgradeOffsetX - halfSize, turretY + upgradeOffsetY - halfSize, buttonSize, buttonSize)) {
                        int upgradeCost = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level] * (1.0F - this.moneyGiveBackPercent));
                        if (this.selectedTurret.level < 3 && this.money.getValue() >= upgradeCost) {
                           this.selectedUpgradeMenu = MENU_UPGRADE;
                        }
                     } else if (Tool.inside(pointerX, pointerY, turretX + firstOffsetX - halfSize, turretY + firstOffsetY - halfSize, buttonSize, buttonSize)) {
                        this.selectedUpgradeMenu = MENU_SELL;
                     } else if (Tool.inside(pointerX, pointerY, turretX + secondOffsetX - halfSize, turretY + secondOffsetY - halfSize, buttonSize, buttonSize)) {
                        this.selectedUpgradeMenu = MENU_DETAILS;
                     } else {
                        this.selectedUpgradeMenu = -1;
                     }
                     break;
                  // Once charged, the laser target jumps to the touched point.
                  case 11:
                     if (this.aimTime > this.aimTimeLimit) {
                        this.laserTargetX = Global.currX;
                        this.laserTargetY = Global.currY;
                     }
                     break;
                  default:
                     break;
               }
            }
         }
      }
   }

	/**
	 * Map releases, acting on what the press and drags armed. The path highlight is cleared, and
	 * if blockMapHandle is set this release only clears it.
	 */
	@Override
	public void pointerReleased(float x, float y, int pointer) {
		if (!loadFinish) {
			return;
		}
		if(dialog != null){
			return;
		}
		map.setLightLine(-1, -1, 1, 0);
				
		float deltaX = StageApplicationAdapter.instance.camera.position.x - camX;
		float deltaY = StageApplicationAdapter.instance.camera.position.y - camY;

		if (Math.abs(deltaX) > PMap.tileWH || Math.abs(deltaY) > PMap.tileWH) {
			// a camera drag does not change the release handling
		}
		
		if(blockMapHandle){
			blockMapHandle = false;
			return;
		}

		switch (state) {
		case 6:
			if (showSelectedTowerInfo) {
				break;
			}
			if (selectedTurret == null) {
				setState(0);
				return;
			}
			float cx = selectedTurret.x;
			float cy = selectedTurret.y;

			// button size and distance from the tower, independent of zoom
			float offset = 80 / StageApplicationAdapter.instance.targetPinchZoom;
			float upgradePosMoveX = -offset;
			float upgradePosMoveY = 0;
			float sellPosMoveX = 0;
			float sellPosMoveY = 0;
			float detailPosMoveX = 0;
			float detailPosMoveY = 0;
			int _tx = (int) selectedTurret.x / PMap.tileWH;
			int _ty = (int) selectedTurret.y / PMap.tileWH;
			if (_tx <= 1) {
				if (_ty <= 1) {
					upgradePosMoveX = offset;
					upgradePosMoveY = offset;
					sellPosMoveX = offset * 1.2f;
					detailPosMoveY = offset * 1.2f;
				} else if (_ty >= map.tileYSum - 2) {
					upgradePosMoveX = 0;
					upgradePosMoveY = -offset * 1.2f;
					sellPosMoveX = offset * 1.2f;
					detailPosMoveX = offset;
					detailPosMoveY = -offset;
				} else {
					sellPosMoveX = offset;
					detailPosMoveY = -offset;
				}
			} else if (_tx >= map.tileXSum - 2) {
				if (_ty <= 1) {
					upgradePosMoveX = -offset * 1.2f;
					sellPosMoveX = -offset;
					sellPosMoveY = offset;
					detailPosMoveY = offset * 1.2f;
				} else if (_ty >= map.tileYSum - 2) {
					upgradePosMoveX = -offset * 1.2f;
					sellPosMoveY = -offset * 1.2f;
					detailPosMoveX = -offset;
					detailPosMoveY = -offset;
				} else {
					sellPosMoveX = offset;
					detailPosMoveY = -offset;
				}
			} else {
				if (_ty <= 1) {
					sellPosMoveX = offset;
					detailPosMoveY = offset;
				} else {
					sellPosMoveX = offset;
					detailPosMoveY = -offset;
				}
			}

			// The tutorial can forbid actions; isLegal gates upgrade, sell, details and deselect.
			if(tutorials == null || tutorials.isLegal()){
				// Upgrade happens only below level 2 and when the release is still on the button:
				// the discounted price of bean.money[level] is charged and the level raised. state
				// is set to 0 directly, so setState's lastState and ad switch do not run.
				if (selectedUpgradeMenu == MENU_UPGRADE && selectedTurret.level < 2
						&& Tool.inside(x, y, cx + upgradePosMoveX - offset / 2, cy + upgradePosMoveY - offset / 2, offset, offset)) {
					
					int cost = Math.round(selectedTurret.bean.money[selectedTurret.level] * (1.0f-moneyGiveBackPercent));
					money.subValue(cost);
					
					selectedTurret.setLevel(selectedTurret.level + 1);
					isUpgrade = true;
					
					state = 0;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					// Upgrade effects: a ring under the turret and a level badge on the HUD, 62
					// for level 1 and 63 for level 2.
					Animation anim = Animation.newObject(Sys.spriteRoot+"Bullet00", 64, true, selectedTurret.x, selectedTurret.y);
					if(selectedTurret.bean.area == 1) anim.ani.setScale(1.5f);
					else  anim.ani.setScale(3);
					LSDefenseMapManager.animBottom.add(anim);
					
					Vector2 pt2hud = StageApplicationAdapter.instance.convertPt2HUD(selectedTurret.x, selectedTurret.y);
					anim = Animation.newObject(Sys.spriteRoot+"Bullet00", selectedTurret.level==1?62:63, true, pt2hud.x, pt2hud.y);
					if(selectedTurret.bean.area == 1) anim.ani.setScale(0.4f);
					else  anim.ani.setScale(0.5f);
					LSDefenseMapManager.animHUD.add(anim);
					SoundPlayer.play(Sys.soundRoot+"tower_upgrade");
				} else if (selectedUpgradeMenu == MENU_SELL && Tool.inside(x, y, cx + sellPosMoveX - offset / 2, cy + sellPosMoveY - offset / 2, offset,
						offset)) {
					
					// Selling frees the covered tiles. A two-by-two turret stands at (xi + 1) * T
					// - 1, which divides back to xi, so tiles xi to xi+1 and yi to yi+1 are
					// cleared. The path is then requested again and the refund paid and added to
					// sellMoney.
					if(selectedTurret.bean.area == 1){
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
					}else if(selectedTurret.bean.area == 2){
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH+1][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH+1] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH+1][(int) selectedTurret.x / PMap.tileWH+1] = 0;
					}
										
					map.roleList.remove(selectedTurret);
					handler.requestNewPath();
					money.addValue(this.getSellMoney(selectedTurret));
					sellMoney+=this.getSellMoney(selectedTurret);
					state = 0;
					upgradeHUDAlpha.startSub();
					selectedTurret = null;
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					SoundPlayer.play(Sys.soundRoot+"ui_sell_tower");
				} else if (selectedUpgradeMenu == MENU_DETAILS && Tool.inside(x, y, cx + detailPosMoveX - offset / 2, cy + detailPosMoveY - offset / 2, offset,
						offset)) {
					
					showTowerDetails(selectedTurret);
					SoundPlayer.play(Sys.soundRoot+"ui_press");
				} else if(currHandleTurret == null){
					state = 0;
					upgradeHUDAlpha.startSub();
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					SoundPlayer.play(Sys.soundRoot+"ui_deselect_tower");
				}
			}
			break;
		case 0:
			if (selectedTowerIndex != -1) {
				// Placement bounds: x from 2 to tileXSum - 2 - area, so with 20 columns 2 to 17
				// for one tile and 2 to 16 for two by two, the same spots setTile allows; all
				// covered tiles must be free.
				boolean canDeploy;
				if (tileX > 1 && tileX < map.tileXSum - 1 - towers[selectedTowerIndex].bean.area && tileY > 1
						&& tileY < map.tileYSum - 1 - towers[selectedTowerIndex].bean.area
						&& ((towers[selectedTowerIndex].bean.area == 1 && map.isPassType(tileX, tileY, 0) && !cancelTower  )
								|| (towers[selectedTowerIndex].bean.area == 2 
								&& map.isPassType(tileX, tileY, 0) 
								&& map.isPassType(tileX + 1, tileY, 0)
								&& map.isPassType(tileX, tileY + 1, 0)
								&& map.isPassType(tileX + 1, tileY + 1, 0)
								&& !cancelTower  ))) { 
					canDeploy = true;
				} else {
					canDeploy = false;
				}

				if (canDeploy) {
					if(tutorials==null || tutorials.isLegal()){
						// addTower runs the path test unless the level's path is firm; null means
						// the tower would block every path.
						BaseTurret tower = addTower(towerIds[selectedTowerIndex], tileX, tileY, true, !LevelData.firmPath[level]);
						if (tower == null) {
							SoundPlayer.play(Sys.soundRoot+"ui_error");
						} else {
							Animation anim = Animation.newObject(Sys.spriteRoot+"Bullet00", 64, true, tower.x, tower.y);
							if(towers[selectedTowerIndex].bean.area == 1) anim.ani.setScale(1.5f);
							else  anim.ani.setScale(3);
							LSDefenseMapManager.animBottom.add(anim);
						
							if(tutorials!=null){
								tutorials.setCurrTower(tower);
							}
							if(towers[selectedTowerIndex].bean.area == 1) SoundPlayer.play(Sys.soundRoot+"tower_place0");					
							else SoundPlayer.play(Sys.soundRoot+"tower_place1");
						}
					}
				}else{
					SoundPlayer.play(Sys.soundRoot+"ui_error");
				}
				// The drag ends: slot cleared, controls back, and the V3 panel back if any V3
				// turret is ready.
				showSelectedTowerInfo = false;
				selectedTowerIndex = -1;
				showControls = true;
				
				if(v3Turrets.size()>0){
					v3PanelIn = true;
				}
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}
			

			// V3 strike: a random ready V3 turret attacks the aimed point, then the controls come
			// back and the game is unpaused.
			if(v3Preparation){
				
				if(v3Turrets.size() > 0){
				    v3Turrets.get(Tool.getRandom(v3Turrets.size())).att(weaponX, weaponY);
				}
				
				
				v3Preparation = false;
				v3AlphaAdd = false;
				this.showControls = this.controlStateBeforeV3;
				v3PanelIn = true;
				isPaused = false;
			}
			
			// A weapon fires only when it was picked from a slot in this press sequence, so
			// couldReleaseWeapon is set, and the tutorial allows it; otherwise the selection is
			// dropped.
			if ((tutorials != null && !tutorials.isLegal()) || selectedWeapon == null || !couldReleaseWeapon) {
				selectedWeapon = null;
			} else {
				weaponX = x;
				weaponY = y;
				weaponTileX = (int) x / PMap.tileWH;
				weaponTileY = (int) y / PMap.tileWH;

				final float fx = x, fy=y;
				final boolean lock = couldReleaseWeapon;
				final int weaponCost = selectedWeapon.getWeaponValue();
				// With enough points the weapon fires, and points are paid only if it took effect.
				if (weaponCost <= weaponPoint) {
					if (releaseSpecialWeapon(selectedWeapon.id, x, y)) {
						weaponPoint -= weaponCost;
						isPaused = false;
					}
				} else {
					// not enough power: pay half the cost in crystals instead
					if(cover.client.user.alwaysReleaseWeapon){
						// Short of points with always-pay on, this is queued for the next logic
						// step: it pays half the points as crystals, integer, so 75 becomes 37,
						// and fires; without enough crystals it opens the shop.
						CallBackLater later = new CallBackLater(selectedWeapon) {

								@Override
								public void callback(int index) {
									SpecialWeapon swp = (SpecialWeapon) userData;
									selectedWeapon = swp;
									if (cover.client.user.crystals
											.getValue() >= weaponCost
											* 5 / 10) {
										cover.client.user.crystals
												.subValue(weaponCost
														* 5 / 10);
										cover.saveUserRMS();
										if (lock) {
											isPaused = false;
											releaseSpecialWeapon(swp.id,
													fx, fy);
										}
										if (selectedWeapon.id != 2) {
											showControls = true;
										}
										if (selectedWeapon.id == 3
												|| (selectedWeapon.id == 6)
												|| (selectedWeapon.id == 2)) {
											selectedWeapon = null;
										}

									} else {
										cover.handler
												.showToast(Lan.youdonthavecrystals);
										showBuyCrystals = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
									}
									blockMapHandle = true;
								}
							};
						laters.add(later);
					}else{
						// Otherwise a dialog offers yes, always or no; always also turns
						// always-pay on for later releases.
						dialog = Dialog.createDialog(selectedWeapon, new Dialog.DialogCallBack() {
								@Override
								public void callback(int op) {
									if(op == 0||op == 1){
										if(op == 1){
											cover.client.user.alwaysReleaseWeapon = true;
										}
										if (cover.client.user.crystals
												.getValue() >= weaponCost * 5 / 10) {
											cover.client.user.crystals.subValue(weaponCost * 5 / 10);
											cover.saveUserRMS();
											SpecialWeapon sw = (SpecialWeapon) dialog.userData;
											selectedWeapon = sw;
											if (lock) {
												isPaused = false;
												releaseSpecialWeapon(sw.id, fx, fy);
											}
											if(selectedWeapon.id!=2){
												showControls = true;
											}
											if(selectedWeapon.id==3 || (selectedWeapon.id==6)
													 || (selectedWeapon.id==2)){
												selectedWeapon = null;
											}
											
										} else {
											cover.handler.showToast(Lan.youdonthavecrystals);
											showBuyCrystals = true;
											dialogIn = true;
											dialogOffsetIndex = 0;
										}
										blockMapHandle = true;
									}else if(op == 1){
										blockMapHandle = true;
										selectedWeapon = null;
									}
								}
							}, Lan.noEnoughPower, Lan.credits4Power0.replace("*", (""+ weaponCost * 5/10)), Lan.yes, Lan.always, Lan.no);
					}
				}
			
				// Weapons other than the laser bring the controls back.
				if(selectedWeapon.id!=2){
					showControls = true;
					if(v3Turrets.size()>0){
						v3PanelIn = true;
					}
				}
				
				// Only ids 0, 5 and 8 stay selected after the release; the others are cleared
				// here.
				if (selectedWeapon.id != 0 && selectedWeapon.id != 5 && selectedWeapon.id != 8) {
					selectedWeapon = null;
				}
			}
			break;
		}
		
		// Every release ends the weapon latch, the map block, the armed button and the turret hit.
		couldReleaseWeapon = false;
		blockMapHandle = false;
		selectedUpgradeMenu = -1;
		currHandleTurret = null;
	}

	/**
	 * Readies the next wave's report and entrance arrows. The arrays are made once per level,
	 * since setLevel nulls them. A path's direction comes from its first two points: the same x
	 * means vertical, 4 if y falls and 5 otherwise; else 7 if x falls and 6 otherwise. Each
	 * entrance the wave uses shows its arrow for 90 steps.
	 */
	public void prepare(Vector<LevelWaveBean> enemiesIds) {
		if(mapEntranceArrow==null){
			showArrows = new int[Paths.paths[level].length];
			mapEntranceArrow = new int[Paths.paths[level].length];
		}
		
		for (int i = 0; i < mapEntranceArrow.length; i++) {
			if(Paths.paths[level][i][0] == Paths.paths[level][i][2]){//up down
				if(Paths.paths[level][i][1] > Paths.paths[level][i][3]){//up
					mapEntranceArrow[i] = 4;
				}else{//down
					mapEntranceArrow[i] = 5;
				}
			}else{
				if(Paths.paths[level][i][0] > Paths.paths[level][i][2]){//left
					mapEntranceArrow[i] = 7;
				}else{//right
					mapEntranceArrow[i] = 6;
				}
			}
		}

		nextEnemiesId = enemiesIds;

		prepareStep = 0;
		prepareState = 1;
		for (int i = 0; i < showArrows.length; i++) {
			showArrows[i] = 0;
		}

		for (int i = 0; i < enemiesIds.size(); i++) {
			LevelWaveBean bean = enemiesIds.get(i);
			// entrance is taken modulo the number of paths, so entrance 5 on a four-path level
			// lights arrow 1.
			showArrows[bean.entrance % showArrows.length] = 30 * 3;
		}
		if (arrows != null) {
			for (int i = 0; i < showArrows.length; i++) {
				if (showArrows[i] > 0) {
					arrows[i].playAction(mapEntranceArrow[i], -1);
				}
			}
		}

	}

	/**
	 * Rebuilds turrets, v3Turrets and enemies from the role list, opens the V3 panel when the
	 * first V3 turret becomes ready and closes it when none are, then moves every role.
	 */
	@Override
	public void roleMove() {
		turrets.clear();
		v3Turrets.clear();
		enemies.clear();
		
		for (Role r = map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseTurret) {
				BaseTurret t = (BaseTurret) r;
				turrets.add(t);
				if(t.weaponsReady){
					v3Turrets.add(t);
					if(!v3Ready){
						v3Ready = true;
						v3PanelIn = true;
					}
				}
			} else if (r instanceof BaseEnemy) {
				enemies.add((BaseEnemy) r);
			}
		}
		if(v3Turrets.size()==0){
			v3Ready = false;
			v3PanelIn = false;
		}
		for (Role r = map.roleList.start; r != null; r = r.next) {
			r.move(map);
		}
	}

	/**
	 * Starts a HUD flash of the given type for remain frames.
	 */
	public void setFlashs(int type, int remain){
		flashType = type;
		flashRemain = remain;
	}

	/**
	 * Resets all per-match state for a level: counters, mission checker, score, lives and money
	 * from Level.datas, commander bonuses, a new enemy handler, the static effect lists and the
	 * map view. Callers load the map afterwards.
	 */
	public void setLevel(int level, int mode, int diff,int[] towerIds) {
		turrets.clear();
		enemies.clear();
		this.level = level;
		this.mode = mode;
		this.diff = diff;
		this.towerIds = towerIds;
		
		this.missionType = Statics.mainMission[level];
		// onlyGatling is set when the bar holds nothing but towerId 0 in slot 5.
		if (towerIds[0] == -1 && towerIds[1] == -1 && towerIds[2] == -1 && towerIds[3] == -1 && towerIds[4] == -1 && towerIds[5] == 0) {
			freeRadarGiven = false;
			onlyGatling = true;
		}else {
			freeRadarGiven = true;
			onlyGatling = false;
		}
		thisLevelWeaponTutShowed = false;
		newDiff = false;
		if (gameType == GTYPE_LOCAL  && this.cover.client.user.stars[level] < diff+1) {
			newDiff = true;
		}
		CrackableBlock.totalDropTower = 0;
		restarted = false;
		showControls = true;
		weaponIn = false;
		isEndless = false;
		gameStepMM = 0;
		allKills = 0;
		if (gameType == GTYPE_LOCAL) checker = new MissionChecker(this);
		isUpgrade = false;
		sellMoney = 0;
		this.finished = false;
		score.setValue(0);
		buildTowers = 0;
		kills = new int[Enemys.datas.length];
		killsByTower = new int[Statics.TOWER_SUM];
		towerBuild = new int[Statics.TOWER_SUM];
		maxLvTowerBuild = new int[Statics.TOWER_SUM];
		tearDowns = new int[30];

		// Rank progress at the start: with thresholds 1000 and 2000 and allScore 1500,
		// startPercent is 50 and startRank is the index of 2000.
		for (int i = 0; i < game.cover.rankScore.length; i++) {
			if (game.cover.rankScore[i] > game.cover.client.user.allScore
					.getValue()) {
				startPercent = (int) (((game.cover.client.user.allScore
						.getValue() - game.cover.rankScore[i - 1]) * 100) / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
				startRank = i;
				break;
			}
		}

		startLife = Level.datas[level].lives;
		life.setValue(Level.datas[level].lives);
		money.setValue(Level.datas[level].money);
		
		// Commander slot 2 gives 100 extra money per star and 1 percent off prices; slot 1 gives
		// 100 weapon points per two stars, so 3 stars give 100.
		int towerMoneyBonus = LSDefenseCover.instance.client.user.commanderUsedStars[2]
				.getValue() * 100;
		moneyGiveBackPercent = (float)LSDefenseCover.instance.client.user.commanderUsedStars[2].getValue()*0.01f;
		money.addValue(towerMoneyBonus);
		
		weaponPoint = 100;
		int superWeaponMoneyBonus = LSDefenseCover.instance.client.user.commanderUsedStars[1]
				.getValue()/2 * 100;
		weaponPoint += superWeaponMoneyBonus;

		isSpeedUp = false;
		isPaused = false;
		handler = new EnemyHandler(this, level, mode);
		showArrows = null;
		mapEntranceArrow = null;
		mines.clear();
		bullets.clear();
		explo_filter.clear();
		explo_normal.clear();
		explo_coins.clear();
		explo_single.clear();
		overSky.clear();
		particles.clear();
		pickable.clear();
		if (mode == 1 && cover.client.user.tutorialNotificationTime[6] > 0) {
			notifications.add(new TextNotification(9));
			cover.client.user.tutorialNotificationTime[6]--;
		}
		setMapView();
	}

	/**
	 * Records the previous state when it changes, turns zoom on for play, and allows ads only in
	 * the menu, finish and settings states.
	 */
	public void setState(int state) {
		if (state!=this.state) {
			lastState = this.state;
		}
		this.state = state;
		if (state == 0) {
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
		}
		if (state == 2 || state == 5 || state == 10) {
			LSDefenseMain.instance.handler.setEnableAdRequest(true, 1);
		}else{
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 1);
		}
	}

	/**
	 * Opens the details panel for the turret: the slide restarts from step 0, the menu alpha
	 * starts fading in with one step taken at once, and pinch zoom is turned off.
	 */
	public void showTowerDetails(BaseTurret towerDetails) {
		selectedTurret = towerDetails;
		showSelectedTowerInfo = true;
		showSelectedTowerStep = 0;
		upgradeHUDAlpha.startAdd();
		upgradeHUDAlpha.step();
		StageApplicationAdapter.instance.setEnablePinchZoom(false);
	}

	/**
	 * Steps every static list. Dead entries are cleared and removed, with the index stepped back
	 * so the next one is not skipped, and live ones run logic. Pickables are removed once picked,
	 * without clear. Particles update last.
	 */
	public void stepBullets() {
		for (int j = 0; j < mines.size(); j++) {
			BaseBullet mine = mines.elementAt(j);
			if (mine.dead) {
				mine.clear();
				mines.removeElement(mine);
				j--;
			} else
				mine.logic();
		}
		for (int k = 0; k < bullets.size(); k++) {
			BaseBullet bullet = bullets.elementAt(k);
			if (bullet.dead) {
				bullet.clear();
				bullets.removeElement(bullet);
				k--;
			} else
				bullet.logic();
		}

		for (int k = 0; k < explo_filter.size(); k++) {
			BaseBullet exp = explo_filter.elementAt(k);
			if (exp.dead) {
				exp.clear();
				explo_filter.removeElement(exp);
				k--;
			} else
				exp.logic();
		}

		for (int k = 0; k < explo_normal.size(); k++) {
			BaseBullet exp = explo_normal.elementAt(k);
			if (exp.dead) {
				exp.clear();
				explo_normal.removeElement(exp);
				k--;
			} else
				exp.logic();
		}
		
		for (int k = 0; k < explo_coins.size(); k++) {
			BaseBullet exp = explo_coins.elementAt(k);
			if (exp.dead) {
				exp.clear();
				explo_coins.removeElement(exp);
				k--;
			} else
				exp.logic();
		}

		for (int k = 0; k < explo_single.size(); k++) {
			BaseBullet exp = explo_single.elementAt(k);
			if (exp.dead) {
				exp.clear();
				explo_single.removeElement(exp);
				k--;
			} else
				exp.logic();
		}
		for (int k = 0; k < overSky.size(); k++) {
			BaseBullet exp = overSky.elementAt(k);
			if (exp.dead) {
				exp.clear();
				overSky.removeElement(exp);
				k--;
			} else
				exp.logic();
		}
		for (int k = 0; k < pickable.size(); k++) {
			Pickable p = pickable.elementAt(k);
			if (p.picked) {
				pickable.removeElement(p);
				k--;
			} else
				p.logic();
		}
		for (int i = 0; i < particles.size(); i++) {
			particles.elementAt(i).onUpdate();
		}

	}

	/**
	 * Removes finished notifications and runs logic on the rest, with the same index step-back as
	 * stepBullets.
	 */
	public void stepNotifications() {
		for (int k = 0; k < notifications.size(); k++) {
			Notification n = notifications.elementAt(k);
			if (n.finished) {
				notifications.removeElement(n);
				k--;
			} else
				n.logic();
		}
	}

	public void stepToasts() {
		for (int k = 0; k < toasts.size(); k++) {
			Notification n = toasts.elementAt(k);
			if (n.finished) {
				toasts.removeElement(n);
				k--;
			} else
				n.logic();
		}
	}

	/**
	 * Stops all four tracks this class plays.
	 */
	public void stopBGM() {
		MusicPlayer.stop(Sys.soundRoot + "theme0");
		MusicPlayer.stop(Sys.soundRoot + "theme_danger");
		MusicPlayer.stop(Sys.soundRoot + "ui_win");
		MusicPlayer.stop(Sys.soundRoot + "ui_lost");
	}

	/**
	 * One life lost per call. At 0 or below the match ends as a loss; at exactly 5 the danger
	 * theme starts.
	 */
	public void subLife(byte restrictLife) {
		life.subValue(1);
		if (life.getValue() <= 0) {
			finishGame(false, false);
		}
		if (life.getValue() == 5) {
			playBGMThemeDanger();
		}
	}

	/**
	 * Pauses and explains special weapons. When the dialog closes, points are raised to at least
	 * 100, one charge, and the weapon panel opens with flashing icons.
	 */
	public void teachSuperWeapon() {
		isPaused = true;
		dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
			@Override
			public void callback(int value) {
				if (weaponPoint < 100) {
					weaponPoint = 100;
				}
				weaponIn = true;
				weaponFlash = true;
			}
		}, Lan.dialogTitle[1], Lan.tutSuperWeapon, Lan.ok);
	}
}
