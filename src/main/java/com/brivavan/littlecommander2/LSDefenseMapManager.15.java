package com.brivavan.littlecommander2;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	public static Vector<BaseBullet> mines = new Vector<BaseBullet>();
	public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_filter = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_normal = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_coins = new Vector<BaseBullet>();
	public static Vector<BaseBullet> explo_single = new Vector<BaseBullet>();
	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
	public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();
	public static Vector<Pickable> pickable = new Vector<Pickable>();
	public static Vector<Notification> notifications = new Vector<Notification>();
	public static Vector<Notification> toasts = new Vector<Notification>();

	public LSDefenseGame game;

	public LSDefenseCover cover;
	public Playerr bullet;

	public AntiCrackNum score = new AntiCrackNum();
	public AntiCrackNum life = new AntiCrackNum();

	public int[] kills;
	public int[] killsByTower;
	public int allKills;
	public int[] towerBuild;
	public int[] maxLvTowerBuild;
	public int[] tearDowns;
	public int buildTowers;
	
	public int[] towerIds = new int[6];

	public AntiCrackNumF money = new AntiCrackNumF();
	public int weaponPoint = 100;
	public int level;
	public int missionType;
	public int mode;
	public int diff 		= 0;
	public int startLife;
	
	public int gameType = 0;
	
	public float moneyGiveBackPercent = 0;

	public boolean newDiff = false;
	
	public MissionChecker checker;
	  
	private int sellMoney;
	
	public boolean isEndless;
	public boolean onlyGatling;
	public boolean thisLevelWeaponTutShowed; // 这关已经显示过武器的教程了
	public boolean freeRadarGiven; //免费雷达已经给送
	
	private boolean isUpgrade;

	private int startPercent = 0;
	private int startRank = 0;
	
	
	public int gameStepMM;

	public ArrayList<BaseTurret> turrets = new ArrayList<BaseTurret>();

	public ArrayList<BaseEnemy> enemies = new ArrayList<BaseEnemy>();

	public BaseTurret selectedTurret;
	public boolean showSelectedTowerInfo = false;
	private int showSelectedTowerStep;
	public boolean isSpeedUp;

	private int[] showArrows;
	private int[] mapEntranceArrow;

	public boolean isPaused;
	public boolean finished;

	private boolean weaponFlash;
	public boolean weaponIn;

	private boolean showControls = true;
	
	private boolean restarted;

	public Dialog dialog;
	public EnemyHandler handler;

	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0, 0, 1,
			0.1f);

	public int state = 0;
	
	private int lastState;

	public void setLevel(int level, int mode, int diff,int[] towerIds) {
		turrets.clear();
		enemies.clear();
		this.level = level;
		this.mode = mode;
		this.diff = diff;
		this.towerIds = towerIds;
		
		this.missionType = Statics.mainMission[level];
		// Exactly this loadout counts as the gatling-only setup: slots 0 to 4 empty (-1) and slot
		// 5 holding tower 0. Only then is the free radar still to be given. Any other loadout
		// marks it as already given.
		if (towerIds[0] == -1 && towerIds[1] == -1 && towerIds[2] == -1 && towerIds[3] == -1 && towerIds[4] == -1 && towerIds[5] == 0) {
			freeRadarGiven = false;
			onlyGatling = true;
		}else {
			freeRadarGiven = true;
			onlyGatling = false;
		}
		thisLevelWeaponTutShowed = false;
		newDiff = false;
		// The difficulty counts as new when the stars recorded for this level are fewer than
		// diff+1. For example, diff 1 needs 2 stars to count as played. Only game type 0 checks
		// this, and only type 0 builds a MissionChecker. For other types checker keeps its
		// previous object.
		if (gameType == 0  && this.cover.client.user.stars[level] < diff+1) {
			newDiff = true;
		}
		CrackableBlock.totalDropTower = 0;
		restarted = false;
		showControls = true;
		weaponIn = false;
		isEndless = false;
		gameStepMM = 0;
		allKills = 0;
		if (gameType == 0) checker = new MissionChecker(this);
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

		// Finds the first rank threshold above the player's total score and stores the progress
		// toward it as a whole percent. Example: thresholds 1000 and 2000 with a score of 1500
		// give startRank at that index and startPercent 50. If the score already exceeds the first
		// threshold at index 0, rankScore[i - 1] reads index -1 and throws. If no threshold is
		// higher, startPercent and startRank keep their values from the previous level.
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
		
		// Commander star slot 2 adds 100 starting money per star and 1% money give-back per star.
		// For example, 3 stars give +300 money and a 0.03 give-back percent.
		int towerMoneyBonus = LSDefenseCover.instance.client.user.commanderUsedStars[2]
				.getValue() * 100;
		moneyGiveBackPercent = (float)LSDefenseCover.instance.client.user.commanderUsedStars[2].getValue()*0.01f;
		money.addValue(towerMoneyBonus);
		
		weaponPoint = 100;
		// Slot 1 stars raise the weapon points in whole pairs, because of integer division before
		// the multiply. For example, 5 stars give 5/2*100 = 200, for a total of 300 points.
		int superWeaponMoneyBonus = LSDefenseCover.instance.client.user.commanderUsedStars[1]
				.getValue()/2 * 100;
		weaponPoint += superWeaponMoneyBonus;

		isSpeedUp = false;
		isPaused = false;
		handler = new EnemyHandler(this, level, mode);
		showArrows = null;
		mapEntranceArrow = null;
		// These lists are static and shared across levels, so they must be emptied here or objects
		// from the last map would keep running. Notifications and toasts are not cleared.
		mines.clear();
		bullets.clear();
		explo_filter.clear();
		explo_normal.clear();
		explo_coins.clear();
		explo_single.clear();
		overSky.clear();
		particles.clear();
		pickable.clear();
		// The tutorial notification shows only in mode 1, and only while its remaining count is
		// above zero. Each showing uses up one count.
		if (mode == 1 && cover.client.user.tutorialNotificationTime[6] > 0) {
			notifications.add(new TextNotification(9));
			cover.client.user.tutorialNotificationTime[6]--;
		}
		setMapView();
	}

	public void setState(int state) {
		// lastState changes only on a real transition, so setting the same state twice keeps the
		// earlier one.
		if (state!=this.state) {
			lastState = this.state;
		}
		this.state = state;
		if (state == 0) {
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
		}
		// Ad requests are enabled only in states 2, 5 and 10 and disabled in every other state.
		if (state == 2 || state == 5 || state == 10) {
			LSDefenseMain.instance.handler.setEnableAdRequest(true, 1);
		}else{
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 1);
		}
	}

	public void showTowerDetails(BaseTurret towerDetails) {
		selectedTurret = towerDetails;
		showSelectedTowerInfo = true;
		showSelectedTowerStep = 0;
		upgradeHUDAlpha.startAdd();
		upgradeHUDAlpha.step();
		StageApplicationAdapter.instance.setEnablePinchZoom(false);
	}

	public void stepBullets() {
		// Each list is walked by index while removing dead entries. After a removal the index
		// steps back one so the element that shifts into that slot is not skipped.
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
		// Picked items are only removed from the list. Unlike bullets, clear() is not called on
		// them.
		for (int k = 0; k < pickable.size(); k++) {
			Pickable p = pickable.elementAt(k);
			if (p.picked) {
				pickable.removeElement(p);
				k--;
			} else
				p.logic();
		}
		// Particle systems are updated but never removed here.
		for (int i = 0; i < particles.size(); i++) {
			particles.elementAt(i).onUpdate();
		}

	}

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

	public void stopBGM() {
		MusicPlayer.stop(Sys.soundRoot + "theme0");
		MusicPlayer.stop(Sys.soundRoot + "theme_danger");
		MusicPlayer.stop(Sys.soundRoot + "ui_win");
		MusicPlayer.stop(Sys.soundRoot + "ui_lost");
	}

	public void subLife(byte restrictLife) {
		life.subValue(1);
		// Reaching zero lives ends the game. The danger theme starts only when lives land exactly
		// on 5, so a drop that skips past 5 never triggers it. The restrictLife argument is not
		// used, and each call removes exactly one life.
		if (life.getValue() <= 0) {
			finishGame(false, false);
		}
		if (life.getValue() == 5) {
			playBGMThemeDanger();
		}
	}

	public void teachSuperWeapon() {
		isPaused = true;
		dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
			@Override
			public void callback(int value) {
				// The tutorial tops weapon points up to at least 100 so the weapon can be used
				// right away. A higher balance is kept as it is.
				if (weaponPoint < 100) {
					weaponPoint = 100;
				}
				weaponIn = true;
				weaponFlash = true;
			}
		}, Lan.dialogTitle[1], Lan.tutSuperWeapon, Lan.ok);
	}

}
