package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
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
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.MedalOnShow;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.particle.CatParticleSystem;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static LSDefenseMapManager instance;
	public static Vector<BaseBullet> mines = new Vector<BaseBullet>(), bullets = new Vector<BaseBullet>(), explo_filter = new Vector<BaseBullet>(),
			explo_normal = new Vector<BaseBullet>(), explo_coins = new Vector<BaseBullet>(), explo_single = new Vector<BaseBullet>();
	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
	public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();
	public static Vector<Pickable> pickable = new Vector<Pickable>();
	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>(), animHUD = new Vector<BaseBullet>();
	public static Vector<Notification> notifications = new Vector<Notification>(), toasts = new Vector<Notification>();

	public int state = 0, level, mode, diff;
	public int startLife;
	public int[] towerBuild;
	public boolean isPaused, win;
	public AntiCrackNum life = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();
	public int[] towerIds = new int[6];
	public int weaponPoint = 100;
	public EnemyHandler handler;
	public LSDefenseMap map;
	public float moneyGiveBackPercent = 0;
	public boolean finished, isSpeedUp;
	private boolean blockMapHandle, loadFinish;
	private int[] speedUpRate = { 4, 6 };
	public LSDefenseGame game;
	public MissionChecker checker;
	public int allKills, missionType, gameStepMM, gameType;
	public LSDefenseCover cover;

	public void gamePreInit() {}
	protected void initMap() {
		map = new LSDefenseMap(this);
		super.map = map;
	}
	public void init() {
		super.init();
		resetDatas();
		Global.spriteAntiAlias = false;
		blockMapHandle = true;
		loadFinish = false;
	}

	public void initDefaultStart() {
	}

	public void finishGame(boolean win, boolean giveCoins) {
		if (finished) return;
		stopBGM();
		if (win) {
			if (checker != null) checker.finishCheck();
			MusicPlayer.play(Sys.soundRoot + "ui_win");
			UMGameHandler handler = (UMGameHandler) LSDefenseMain.instance.handler;
			handler.finishLevel(level + "");

			if (gameType == 2) rewardBattle();
			else if (gameType == 1) rewardLadder();
		} else {
			MusicPlayer.play(Sys.soundRoot + "ui_lost");
			UMGameHandler handler = (UMGameHandler) LSDefenseMain.instance.handler;
			handler.failLevel(level + "");
		}
		// Score submission runs on both win and loss, only for channel 5, where cover.handler must
		// be an IAmazonGameCircleHandler or the cast throws.
		if(cover.handler.getChannel() == 5){
			((IAmazonGameCircleHandler)cover.handler).submitHiScore(cover.client.user.allScore.getValue());
		}
		LSDefenseMain.instance.handler.notifyEvents("finish_game", win ? "win" : "lose");
		// The finished flag is set only after the BGM stop, result sound and analytics calls, so a
		// second call that arrives while those run still passes the guard; nothing after this
		// point can repeat.
		finished = true;
		this.win = win;
		// Pickables are executed before the finish state is built, so anything they grant is
		// counted in the results.
		executePickable();
		initFinishState();
		// Endless records for gameType 0 keep only the best value per level, and missionType picks
		// what counts: waves reached (wave is zero-based, so +1), gameStepMM, or total kills. Any
		// other missionType records nothing.
		if (this.gameType == 0) {
			if (this.missionType == 0) {
				if (cover.client.user.endlessSum[level].getValue() < handler.wave + 1) cover.client.user.endlessSum[level].setValue(handler.wave + 1);
			} else if (this.missionType == 1) {
				if (cover.client.user.endlessSum[level].getValue() < gameStepMM) cover.client.user.endlessSum[level].setValue(gameStepMM);
			} else if (this.missionType == 2) {
				if (cover.client.user.endlessSum[level].getValue() < allKills) cover.client.user.endlessSum[level].setValue(allKills);
			}
		}

		setState(5);
		StageApplicationAdapter.instance.setEnablePinchZoom(false);

		// A win can award several medals at once; each unlocked one queues its own notification in
		// order 9, 2, 0.
		if (win) {
			// Medal 9 needs exactly one life left; medal 2 needs the starting life untouched. With
			// startLife of 1 both are awarded.
			if (life.getValue() == 1) {
				this.getAchieve(9);
			}
			if (startLife == life.getValue()) {
				this.getAchieve(2);
			}
			// medal 0 when no tower other than types 0 and 8 was built
			boolean shit = false;
			// Only counts above zero matter, so an empty towerBuild array yields medal 0 on any
			// win.
			for (int i = 0; i < towerBuild.length; i++) {
				if (i == 0 || i == 8) continue;
				if (towerBuild[i] > 0) {
					shit = true;
					break;
				}
			}
			if (!shit) this.getAchieve(0);
		}
		if (this.gameType == 1) {
			if (win) game.cover.client.user.ladderWin++;
			else game.cover.client.user.ladderLose++;
		}
		
		if (giveCoins) {
			// diff indexes a three-entry table, so it must be 0, 1 or 2. For diff 2 the reward is
			// 500 credits and 100 crystals, and each coin animation gets 30 * 3 = 90.
			int amountGold = new int[] { 300, 400, 500 }[diff];
			LSDefenseCover.instance.client.user.credits.addValue(amountGold);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", 2, Global.halfScrW - 80, Global.halfScrH, false, amountGold, 30 * (diff + 1)));

			int amountCrystals = new int[] { 50, 75, 100 }[diff];
			LSDefenseCover.instance.client.user.crystals.addValue(amountCrystals);
			addUIObj(Coins.newObject(Sys.spriteRoot + "Bullet00", 3, Global.halfScrW + 80, Global.halfScrH, false, amountCrystals, 30 * (diff + 1)));
		}
		// Saving last persists the ladder tallies, endless record and rewards together; getAchieve
		// has already saved on its own.
		game.cover.saveUserRMS(true);
	}
	/**
	 * Returns true when something new is shown: either a first unlock or an upgrade of this
	 * level's medal slot. It returns false when the medal is already held and the slot is not
	 * improved.
	 */
	public boolean getAchieve(int medalId) {
		if (!cover.client.user.MedalUnlock[medalId].finished) {
			// A first unlock pauses the game so the medal notification can be read.
			isPaused = true;
			// The tutorial hint is queued before the medal notification, so it is shown first
			// while uses remain.
			if (cover.client.user.tutorialNotificationTime[1] > 0) {
				KnowledgeNotification kn1 = new KnowledgeNotification(1, 0);
				notifications.add(kn1);
				cover.client.user.tutorialNotificationTime[1]--;
			}
			cover.client.user.commanderStar.addValue(1);
			cover.client.user.MedalUnlock[medalId].finished = true;
			cover.client.user.MedalUnlock[medalId].map = level;
			cover.client.user.MedalUnlock[medalId].time = System.currentTimeMillis();
			// Rank is the rank level divided by 5 with integer division; rank level 14 stores 2.
			cover.client.user.MedalUnlock[medalId].rank = cover.getRankLevel() / 5;
			if (gameType == 0) {
				int i = MedalNotification.getMedalLocation(medalId);
				if (i != -1) {
					// A level slot holds at most one medal and is only replaced by a higher medal
					// id, so lower medals never overwrite a better one. The slot is also filled on
					// the first unlock, before the notification is built.
					if (cover.client.user.levelMedal[level][i].medalId < medalId) {
						if (gameType == 0) {
							cover.client.user.levelMedal[level][i].finished = true;
							cover.client.user.levelMedal[level][i].medalId = medalId;
							cover.client.user.levelMedal[level][i].map = level;
							cover.client.user.levelMedal[level][i].time = System.currentTimeMillis();
							cover.client.user.levelMedal[level][i].rank = cover.getRankLevel() / 5;
						}
					}

				}
			}
			// Saved before the notification reads the unlock fields back, so what is shown matches
			// what was stored.
			cover.saveUserRMS();

			MedalNotification n = new MedalNotification(medalId, cover.client.user.MedalUnlock[medalId].map, cover.client.user.MedalUnlock[medalId].time, cover.client.user.MedalUnlock[medalId].rank, true);
			notifications.add(n);

			SoundPlayer.play(Sys.soundRoot + "ui_achievement");
			return true;
		} else {
			// An already unlocked medal earns no star and no pause; it can only fill a better slot
			// on this level, shown with a HUD animation instead of a notification.
			if (gameType == 0) {
				int i = MedalNotification.getMedalLocation(medalId);
				if (i != -1) {
					if (cover.client.user.levelMedal[level][i].medalId < medalId) {
						if (gameType == 0) {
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
	
	public void keyUp(int keyCode) {
		// All keyboard shortcuts below work only on desktop builds.
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) return;
		if (keyCode == Keys.Q) {
			// Each hurt call is expected to remove the block from crackSprList; if it did not,
			// this loop would never end.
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
			// Tries up to 100 random cells, x in 2..17 and y in 2..9, and places one tower at the
			// first passable cell; it places nothing if all tries fail.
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
			// Blocks are credited to the last tower placed, or to null if no placement succeeded.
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
		// Moving to the next or previous level does no bounds check against Level.datas.
		// resetDatas runs after loadMap and gamePreInit, so the counters are cleared for the new
		// map.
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
			// Zoom steps by 0.1 and is clamped to the adapter's min and max.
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
			Role r = map.roleList.start;
			while (r != null) {
				if (r instanceof BaseTurret) {
					BaseTurret t = (BaseTurret) r;
					// The upgrade cost is the price at the current level minus the give-back
					// share, rounded. With a price of 200 and a share of 0.25, the cost is 150.
					// Towers stop upgrading at level 2, and towers the player cannot afford are
					// skipped.
					int uprade = Math.round(t.bean.money[t.level] * (1.0f - moneyGiveBackPercent));
					if (t.level < 2 && uprade <= money.getIntValue()) {
						money.subValue(uprade);
						t.setLevel(t.level + 1);
					}
				}
				// Role traverses the map's role list, which holds both enemies and turrets; only
				// turrets are upgraded.
				r = r.next;
			}
		} else if (keyCode == Keys.M) {
			// Logs each bullet pool's node array length, then the size of every shared list in
			// declaration order, and finally the role list length.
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

	
}
