package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.DecalStage;
import com.brivavan.j2me.lcdui.Updater;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.SW_Bomber;
import com.brivavan.littlecommander2.bullet.SW_Electric;
import com.brivavan.littlecommander2.bullet.SW_Fanaticism;
import com.brivavan.littlecommander2.bullet.SW_Mine;
import com.brivavan.littlecommander2.bullet.SW_Money;
import com.brivavan.littlecommander2.bullet.SW_NuclearBomb;
import com.brivavan.littlecommander2.bullet.SW_Plunder;
import com.brivavan.littlecommander2.bullet.SW_PoisonRocket;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.Notification;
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
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();
	public static LSDefenseMapManager instance;
	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
	public static Vector<Notification> notifications = new Vector<Notification>();
	public CollisionArea[] controlArea;
	public int state = 0;
	public boolean win = false;

	public CollisionArea[] winArea;

	public LSDefenseMap map;
	public int level;

	public EnemyHandler handler;

	public LSDefenseCover cover;

	public AntiCrackNumF money = new AntiCrackNumF(); // 玩家现在拥有的资金数量
	private int[] speedUpRate = new int[] { 4, 6 };
	public int speedUpLv = 0; // 加速倍率
	public boolean isSpeedUp;

	public boolean isPaused;

	public int gameStepMM;

	public SpecialWeapon selectedWeapon;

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

	public boolean v3PanelIn; // v3塔主面板

	private DecalStage ds;
	private int onPathIndex;
	private int onPathNo;

	private void initDecalStage() {
		if (ds == null) {
			ds = new DecalStage(map.mapRealWidth, map.mapRealHeight, StageApplicationAdapter.instance.camera);
			Gdx.app.debug("lc2", map.mapRealWidth + " - " + map.mapRealHeight);
		} else {
			ds.clear();

		}
	}

	private boolean menuIn;
	private int menuOffsetIndex;

	public BaseTurret selectedTurret;
	private int selectedMenu = -1;

	private boolean showControls = true;

	private int gameFinishStep = 0;

	private float[] starScale = new float[] { 5, 5, 5 };
	public CatParticleSystem[] particle = new CatParticleSystem[3];

	private int firstDelay;

	private void initFinishState() {
		// Scans from the second-to-last rank down and keeps the highest rank whose score threshold
		// the user's total score reaches; if none is reached, lastRank keeps its old value.
		for (int i = cover.rankScore.length - 2; i > -1; i--) {
			if (cover.client.user.allScore.getValue() >= cover.rankScore[i]) {
				lastRank = i;
				break;
			}
		}
		gameFinishStep = 0;
		firstDelay = 0;
		for (int i = 0; i < starScale.length; i++) {
			// On a win every star starts at scale 5 with a particle at its win area; on a loss the
			// stars start at 0 and no particle is made, so winArea must have at least as many
			// entries as starScale.
			if (win) {
				starScale[i] = 5;
				initParticle(i, winArea[i].centerX(), winArea[i].centerY());
			} else {
				starScale[i] = 0;
			}
		}
	}

	public static ParticleSystemDef def;

	private void initParticle(int index, float x, float y) {

		// The star particle definition is read once and shared by all instances; if reading fails,
		// the error is only printed and def stays non-null but unfilled.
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
		// The second setLifeCycle call overrides the first, so the particle runs for one cycle.
		particle[index].setLifeCycle(Integer.MAX_VALUE);
		particle[index].setLifeCycle(1);
		particle[index].setPosition(x, y);
		particle[index].onUpdate(0.1f);
	}

	private void logicLaser() {
		aimTime++;
		// The firing sounds play exactly once, on the tick the aim delay ends; damage starts on
		// the next tick.
		if (aimTime == aimTimeLimit) {
			SoundPlayer.play(Sys.soundRoot + "sw_laser1");
			MusicPlayer.play(Sys.soundRoot + "fire");
		}
		if (aimTime > aimTimeLimit) {
			for (BaseEnemy b : instance.enemies) {
				// Enemies within 120 units of the laser centre take percentage damage every tick;
				// squared distances avoid a square root.
				if ((laserX - b.x) * (laserX - b.x) + (laserY - b.y) * (laserY - b.y) < 120 * 120) {
					b.hurtByPercent(laserDamage, null);
				}
			}
			for (int i = instance.map.crackSprList.size() - 1; i > -1; i--) {
				CrackableBlock block = instance.map.crackSprList.get(i);
				if (block.isVisible() && ((laserX - block.getCenterX()) * (laserX - block.getCenterX()) + (laserY - block.getCenterY()) * (laserY - block.getCenterY()) < 120 * 120)) {
					// Blocks take the damage fraction times their max HP, matching the percentage
					// damage enemies take.
					block.hurt(laserDamage * block.maxHp, false, null);
				}
			}

			laserTime++;
			// When the laser time runs out the controls return and the state goes back to 0, but
			// the movement and fade code below still runs for this tick.
			if (laserTime >= laserContinueTime) {
				showControls = true;
				v3PanelIn = true;
				selectedWeapon = null;
				setState(0);
				MusicPlayer.stop(Sys.soundRoot + "fire");
			}
			float[] adds = Tool.calcSpeed(laserX, laserY, laserTargetX, laserTargetY, 5);
			float dx = laserTargetX - laserX;
			float dy = laserTargetY - laserY;
			// Snaps to the target once within 5 units on an axis, so the laser never overshoots or
			// jitters around it.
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
			// The first 50 ticks fade and grow the beam in; the last 50 fade and shrink it out.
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

			// laseralpha pulses between 0 and 1 in steps of 0.025, so one full pulse takes 80
			// ticks.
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

	private boolean laserAlphaAdd;

	private void logicNormal() {
		if (isPaused) {
			return;
		}

		// All prepare steps run before any normal step, so at speed level 0 there are 4 prepare
		// steps and then 4 normal steps per frame.
		if (isSpeedUp) {
			// speedUpLv indexes speedUpRate and must be 0 or 1.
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

	private float laserY = -100;
	private int laserTime = 0;
	private float laserTransparency = 0;
	private float laseralpha = 0;
	private int aimTime;
	private float laserDamage;
	private int laserContinueTime;
	private int aimTimeLimit = 60;
	private float laserScale;
	private float laserX;

	private float laserTargetX;
	private float laserTargetY;

	private int tileX;
	private int tileY;
	private boolean pathOk;
	private boolean weaponFlash;

	private int lastRank;

	private void notificationDragged(float x, float y, int pointer) {
		// Pointer events go only to the newest notification, the last in the vector; with none,
		// the event is dropped.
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

	private boolean onPath(int tileX, int tileY) {
		int[][] paths = Paths.getStepPaths(level);
		for (int i = 0; i < paths.length; i++) {
			// Path entries are pixel x,y pairs converted to tile coordinates; on a match the path
			// number and pair offset are kept for mine placement.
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

	private void preAddTower(int index, int tileX, int tileY, int level, int degree) {
		BaseTurret turret = addTower(index, tileX, tileY, false, false);
		turret.setLevel(level);
		turret.degree = degree;
		turret.angle = degree;
	}

	private boolean releaseSpecialWeapon(int index, float x, float y) {
		// Pinch zoom is turned back on whenever a weapon is released.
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
			// The laser cancels speed-up and switches to state 11, where logicLaser drives it
			// until its time ends.
			isSpeedUp = false;
			setState(11);
			return true;
		} else if (index == 3) {
			SoundPlayer.play(Sys.soundRoot + "sw_fire_bomber", true, true);
			// The bomber flies one tile row above the touched row, from past the left edge of the
			// map to past its right edge.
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
			// The DOT time serves as both the number of mines and the extra reach beyond the hit
			// point.
			int mineCount = selectedWeapon.getDOTTime();
			int step = selectedWeapon.getDOTTime();
			if (onPath(x1, y1)) {
				int[][] paths = Paths.getStepPaths(level);
				// Negative indexes are skipped rather than clamped, so a hit near the path start
				// yields fewer mines only if the upper bound is reached first.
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
				// The mine weapon fails if the touched tile is not on any path, so the caller can
				// keep the weapon selected.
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

	public static void removeParticle(CatParticleSystem p) {
		for (int i = 0; i < particles.size(); i++) {
			// Only the first matching particle system is removed.
			if (particles.get(i).equals(p)) {
				particles.remove(i);
				break;
			}
		}
	}

	private void resetDatas() {
		handler.firstRequest();
		state = 0;
		menuIn = false;
		menuOffsetIndex = 0;
		selectedMenu = -1;
		selectedTurret = null;
		setMapView();
	}

	private void rewardBattle() {
		cover.client.user.credits.addValue(cover.battleCreditReward.getValue());
		cover.client.user.crystals.addValue(cover.battleCrystalReward.getValue());
		cover.client.user.user_honor.addValue(cover.battleHonorReward);
		// User data is saved after rewards are added so the save includes them.
		cover.client.saveUserData(true);
		cover.client.uploadForce(cover.selectedNetMap, cover.battlePowerReward.getIntValue());

	}

	private void rewardLadder() {
		cover.client.user.credits.addValue(cover.ladderCreditReward.getValue());
		cover.client.user.crystals.addValue(cover.ladderCrystalReward.getValue());
		cover.client.user.user_honor.addValue(cover.ladderHonorReward.getIntValue());
		cover.client.user.modules[cover.ladderModuleId].sum.addValue(1);
		cover.client.saveUserData(true);
	}

	private boolean dsRotate;

	private void setDecalPosition(float offsetX, float offsetY, float rate, boolean rotateDecal, float transparency) {
		this.dsRotate = rotateDecal;
		for (int i = 0; i < ds.decals.size(); i++) {
			Decal decal = ds.decals.get(i);
			// Colour alpha is scaled from 0.7 by transparency; blend factors 770 and 1 are
			// GL_SRC_ALPHA and GL_ONE, giving additive blending.
			decal.setColor(1, 1, 1, 0.7f * transparency);
			decal.setScale(rate);
			decal.setBlending(770, 1);
			// The y coordinate is flipped against a height of 480, since frame data grows downward
			// while decal space grows upward.
			decal.setPosition(//
					ds.frame.locx[i] + ds.frame.modules[i].width / 2 + offsetX, //
					-ds.frame.locy[i] - ds.frame.modules[i].height / 2 + 480 - offsetY, 0);
		}
	}

	private void setDecalStage(Frame f) {
		ds.clear();
		// An empty or null frame leaves the stage cleared, and no updater is added, so decal 0 is
		// never read.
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
					// While rotating, decal 0 spins 1 degree per update; otherwise its Z rotation
					// is reset each update.
					ds.decals.get(0).rotateZ(1.0f);
				} else {
					ds.decals.get(0).setRotationZ(0);
				}
			}

		});

	}

	private void setMapView() {
		map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
		map.setForceMinRect(true);
		StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1.5f, 0.05f);
		StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0);
		StageApplicationAdapter.instance.setEnablePinchZoom(true);
		// Each reset starts the view at minimum zoom over the whole map.
		StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
		initDecalStage();
	}

	private void setTile(int tileX, int tileY, int type, boolean needTestPath) {
		this.tileX = tileX;
		this.tileY = tileY;
		pathOk = true;
		if (type == 1) {
			// Type 1 is a one-tile footprint and type 2 a two-by-two footprint, so type 2 needs
			// one more tile of margin on the right and bottom edges.
			if (tileX <= 1 || tileX >= map.tileXSum - 2 || tileY <= 1 || tileY >= map.tileYSum - 2) {
				pathOk = false;
			}
		} else if (type == 2) {
			if (tileX <= 1 || tileX >= map.tileXSum - 3 || tileY <= 1 || tileY >= map.tileYSum - 3) {
				pathOk = false;
			}
		}
		// The tile is marked blocked only for the path test and its old pass value is restored
		// afterwards, so a failed or successful test never changes the map.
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
				// All four tiles of a two-by-two footprint must have pass type 0; any other value
				// rejects the spot.
				if (map.getPassType(tileX, tileY) == 0 && map.getPassType(tileX + 1, tileY) == 0 && map.getPassType(tileX, tileY + 1) == 0 && map.getPassType(tileX + 1, tileY + 1) == 0) {

				} else {
					pathOk = false;
				}
			}
		}

		if (pathOk) {
			// The line colour is packed ARGB as a signed int; the two values differ only to show
			// an accepted or a rejected spot.
			map.setLightLine(tileX, tileY, type, -2006463232);
		} else {
			map.setLightLine(tileX, tileY, type, -1996554240);
		}
	}

}
