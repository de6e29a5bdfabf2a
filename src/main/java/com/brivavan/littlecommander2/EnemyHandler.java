/*
 * Runs the enemy waves of one defense map. For each wave it works out which enemy ids enter at
 * which entrances, how many of each come and how much hit points they get, then turns those groups
 * into a per-enemy spawn schedule. Each game tick, logic() counts down a start delay, spawns every
 * enemy whose scheduled frame has come, decides whether to start the next wave or finish the game,
 * and handles kills and enemies that reach the base. getEnemyId_Entrance must run before
 * getEnemyHP_Sum, since the second reads e_entrance and e_pathSum. getSum only previews a wave
 * through mm.prepare, while request builds the arrays that logicThisWave spawns from. save and
 * load keep the same six shorts in the same order.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.PerfectRound;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.TestPathEnemy;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class EnemyHandler {

	/**
	 * Indexed by enemy id 0 to 12; divided by the enemy's speed it gives the frame gap between
	 * units of one group, so an area of 120 at speed 4 spaces them 30 frames apart.
	 */
	public static int[] area = { 120, 120, 120, 160, 180, 200, 120, 300, 250,
			100, 200, 250, 300 };
	/**
	 * Row i is an entrance, and only rows below the level's path count are used; column j picks an
	 * enemyDefine category. Category j joins entrance i when the one-based wave divides by the
	 * value: wave index 5 becomes 6, and in row 0 the values 1 and 3 divide it, so categories 0
	 * and 1 both send enemies through entrance 0.
	 */
	public static int[][] waveDefine = { { 1, 3, 8, 9, 10, 20 },
			{ 2, 6, 12, 14, 15, 30 }, { 3, 7, 13, 16, 25, 35 },
			{ 2, 8, 14, 20, 10, 20 } };

	/**
	 * Per enemy id, a cycle of group sizes; getEnemyHP_Sum moves to the next entry every five
	 * waves.
	 */
	public static int[][] sumDefine = LevelData.sumDefine;
	/**
	 * Six categories, matching the six waveDefine columns; each per-level array is indexed by the
	 * one-based wave modulo its length, and an id of -1 adds no group.
	 */
	public static int[][][] enemyDefine = { LevelData.normalEnemyOrders,
			LevelData.hardEnemyOrder, LevelData.speedEnemyOrder,
			LevelData.bossOrders, LevelData.planeOrders,
			LevelData.planeBossOrders

	};
	/**
	 * Ticks spent in doContinue before the next wave is requested; the wave is previewed on the
	 * tick where counter is 0.
	 */
	private int counterLimit = 20, counter;

	/**
	 * Per-group arrays, one entry per (enemy id, entrance) pair of the wave last computed; getSum
	 * and testPrintDatas overwrite them as well.
	 */
	public int[] e_ids, e_entrance, e_sums, e_delays, e_hp;
	/**
	 * ids, hp, entrance, delays and planeOffset are per-enemy arrays, all of length equal to the
	 * sum of e_sums, filled by request.
	 */
	public int[] ids;
	public float[] hp;
	public int[] entrance;
	public int[] delays;
	public int[] planeOffset;
	/**
	 * start counts ticks up to startDelay; spawning begins only once start has passed it, and
	 * request sets start back to 0 for every wave.
	 */
	private int startDelay = 90, start;
	/**
	 * Number of distinct entrances used by the wave; each one adds half of the base points to the
	 * wave's hit point budget.
	 */
	public int e_pathSum = 0;
	/**
	 * alive grows by the wave size in request and drops once for each kill and each base arrival;
	 * wave missions move on only when it is at or below 0.
	 */
	public int wave, alive;
	/**
	 * freshStep counts ticks since spawning began and is matched against delays.
	 */
	private int level, freshStep, mode;

	/**
	 * perfect stays true while no enemy reaches the base, and perfectSum counts how many such
	 * waves came in a row; logicCheckDead resets both.
	 */
	private int perfectSum;
	private boolean perfect = false;

	// only for delay
	public int[][] planeDelay = {
			// 1
			{ 1 },
			// 2
			{ 1, 1 },
			// 3
			{ 1, 250, 250 },
			// 4
			{ 1, 250, 250, 250 },
			// 5
			{ 1, 1, 250, 250, 250 },
			// 6
			{ 1, 250, 250, 500, 500, 500 },
			// 7
			{ 1, 250, 250, 500, 500, 500, 500 },
			// 8
			{ 1, 250, 250, 500, 500, 500, 750, 750 },
			// 9
			{ 1, 1, 250, 250, 250, 500, 500, 500, 500 },
			// 10
			{ 1, 250, 250, 500, 500, 500, 750, 750, 750, 750 } };

	/**
	 * Row n-1 holds the sideways offsets for a flying group of n units, applied to the crossing
	 * line in logicThisWave.
	 */
	public int[][] planeOffX = {
			// 1
			{ 0 },
			// 2
			{ -100, 100 },
			// 3
			{ 0, -100, 100 },
			// 4
			{ 0, -200, 0, 200 },
			// 5
			{ -100, 100, -200, 0, 200 },
			// 6
			{ 0, -100, 100, -200, 0, 200 },
			// 7
			{ 0, -100, 100, -300, -100, 100, 300 },
			// 8
			{ 0, -100, 100, -200, 0, 200, -100, 100 },
			// 9
			{ -100, 100, -200, 0, 200, -300, -100, 100, 300 },
			// 10
			{ 0, -100, 100, -200, 0, 200, -300, -100, 100, 300 } };
	// plane type : 1,2,3,4
	public int[] locOffset = { 0, 100, 0, 50 };
	/**
	 * locOffset and delayffset are indexed by enemy id minus 9, so they cover the flying ids 9 to
	 * 12.
	 */
	public int[] delayffset = { 0, 50, 0, 50 };

	public boolean nextTypeWalk;
	public boolean nextTypeFly;

	/**
	 * Limits each wave to one super enemy; cleared when the start countdown ends.
	 */
	private boolean containsSuperEnemy;

	private Level.LevelBean bean;

	/**
	 * Exact path for each entrance of the level, built by firstRequest and used when the level
	 * uses fixed paths.
	 */
	private float[][][] paths;

	/**
	 * One bean per group of the previewed wave, refilled by getSum.
	 */
	private Vector<LevelWaveBean> nextEnemiesInfo = new Vector<LevelWaveBean>();

	/**
	 * Set by the timer in time and kill-count missions, and cleared by doContinue once it has
	 * requested the wave.
	 */
	private boolean startNextWaveTime;

	public LSDefenseMapManager mm;

	/**
	 * Does not compute any wave; firstRequest or load has to follow before logic runs.
	 */
	public EnemyHandler(LSDefenseMapManager mm, int level, int mode) {
		this.mm = mm;
		this.level = level;
		this.mode = mode;
		wave = 0;
		start = 0;
		init();

	}

	/**
	 * Counts the star values of the first 60 levels. Achievement 10 is granted when none is 0,
	 * achievement 11 when none is 0 or 1, and achievement 12 when none is 0, 1 or 2.
	 */
	public void checkAllLvlAward() {

		int star1 = 0;
		int star2 = 0;
		int star3 = 0;
		int star4 = 0;

		for (int i = 0; i < 60; i++) {

			if (mm.game.cover.client.user.stars[i] == 0)
				star1++;
			else if (mm.game.cover.client.user.stars[i] == 1)
				star2++;
			else if (mm.game.cover.client.user.stars[i] == 2)
				star3++;
			else if (mm.game.cover.client.user.stars[i] == 3)
				star4++;
		}

		if (star1 == 0 && star2 == 0 && star3 == 0) {
			mm.getAchieve(12);
		}

		if (star1 == 0 && star2 == 0) {
			mm.getAchieve(11);
		}

		if (star1 == 0) {
			mm.getAchieve(10);
		}
	}

	/**
	 * On the call where counter is 0 it previews wave+1. After counterLimit calls it advances wave
	 * and requests it, so with a limit of 20 the new wave starts on the 21st call.
	 */
	private void doContinue() {
		if (counter < counterLimit) {
			if (counter == 0) {
				getSum(level, wave + 1);
			}

			counter++;
		} else {

			counter = 0;
			wave++;
			request(level, wave);
			this.startNextWaveTime = false;
		}
	}

	/**
	 * Does nothing once mm.finished is set. It unlocks the first difficulty of the next level if
	 * that is still locked, and the level < 59 check keeps level + 1 inside the 60 levels. In
	 * local games it also opens all three difficulties and raises the stars to diff + 1. update
	 * tells finishGame whether user data changed.
	 */
	private void doFinishGame() {
		if (!mm.finished) {

			boolean update = false;

			if (level < 59 && !mm.game.cover.client.user.availableDiff[level + 1][0]) {

				if (level == 9
						&& !mm.game.cover.client.user.availableDiff[level + 1][0]) {

					mm.game.cover.showUnlock = true;
				}

				mm.game.cover.client.user.availableDiff[level + 1][0] = true;

				// level is zero-based, so level + 2 names the next level by its one-based number:
				// finishing index 9 shows "Level 11 unlock!".
				LSDefenseMain.instance.handler.showToast("Level "
						+ (level + 2) + " unlock!");

				// Passing these level indices also grants a commander star, which is saved at once
				// and announced in a dialog.
				if (level == 15 || level == 30 || level == 40 || level == 50) {

					mm.game.cover.client.user.commanderStar
							.addValue(1);
					mm.game.cover.client.saveUserData(false);

					mm.dialog = Dialog.createDialog(null, null,
							Lan.dialogTitle[1],
							Lan.yougetstarforpassblock, Lan.ok);
				}

				update = true;
			}

			if (mm.gameType == LSDefenseMapManager.GTYPE_LOCAL) {
				mm.game.cover.client.user.availableDiff[level][0] = true;
				mm.game.cover.client.user.availableDiff[level][1] = true;
				mm.game.cover.client.user.availableDiff[level][2] = true;

				// A clear on diff 1 raises a stored value of 0 or 1 to 2; a higher stored value is
				// kept.
				if (mm.game.cover.client.user.stars[level] < mm.diff + 1) {
					mm.game.cover.client.user.stars[level] = mm.diff + 1;
					update = true;
				}
			}

			checkAllLvlAward();

			mm.finishGame(true, update);
		}
	}

	/**
	 * Each tick, enemies with hp ≤ 0 that are not yet marked dead are collected, get explosion
	 * effects and set sound flags, and are killed after the loop. Living enemies that have left
	 * their path have reached the base: they are hidden and removed from the map, life is reduced
	 * by their bean.life, and the perfect streak ends.
	 */
	private void logicCheckDead() {

		Vector<BaseEnemy> tempEnemys = new Vector<BaseEnemy>();

		boolean isSoldier = false;
		boolean isBuggy = false;
		boolean isCircket = false;
		boolean isHeli = false;
		boolean isFirePlane = false;

		LSDefenseMapManager mm = LSDefenseMapManager.instance;

		for (BaseEnemy e : mm.enemies) {

			if (!e.die && e.hp <= 0) {
				tempEnemys.addElement(e);
				if (e.bean.id == 0 || e.bean.id == 1 || e.bean.id == 2) {
					isSoldier = true;
				} else if (e.bean.id == 3 || e.bean.id == 4
						|| e.bean.id == 5 || e.bean.id == 6
						|| e.bean.id == 7 || e.bean.id == 8
						|| e.bean.id == 9) {
					Rectangle rect = e.anim.getCurrFrame().getRectangle();// 碰撞区域
					// Adds a random point of the enemy rect to its corner and halves the sum, so
					// the explosion lands near the enemy's origin.
					int offx = (Tool.getRandom((int) e.rect.width) + (int) e.rect.x) >> 1;
					int offy = (Tool.getRandom((int) e.rect.height) + (int) e.rect.y) >> 1;

					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
							+ "Explo_vehicle", 0, e.x + offx, e.y + offy,
							true));

					int offx2 = (Tool.getRandom((int) e.rect.width) + (int) e.rect.x) >> 1;
					int offy2 = (Tool.getRandom((int) e.rect.height) + (int) e.rect.y) >> 1;

					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
							+ "Explo_vehicle", 0, e.x + offx2, e.y + offy2,
							true));

					// Id 9 gets the flying death sound; ids 3 to 8 get the common explosion.
					if (e.bean.id == 9) {
						isFirePlane = true;
					} else
						isBuggy = true;
				} else if (e.bean.id == 10 || e.bean.id == 11
						|| e.bean.id == 12) {
					{
						if (e.bean.id == 10)
							isHeli = true;
						else if (e.bean.id == 11)
							isCircket = true;
						else if (e.bean.id == 12)
							isBuggy = true;
					}
					Rectangle rect = e.anim.getCurrFrame().getRectangle();// 碰撞区域
					// Unlike the other offsets, this x offset is not halved.
					int offx = (Tool.getRandom((int) rect.width) + (int) rect.x);
					int offy = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;

					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
							+ "Explo_vehicle", 0, e.x + offx, e.y + offy,
							true));

					int offx2 = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
					int offy2 = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;

					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
							+ "Explo_vehicle", 0, e.x + offx2, e.y + offy2,
							true));

					int offx3 = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
					int offy3 = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;

					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
							+ "Explo_vehicle", 0, e.x + offx3, e.y + offy3,
							true));

					int offx4 = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
					int offy4 = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;

					LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot
							+ "Explo_vehicle", 0, e.x + offx4, e.y + offy4,
							true));
				}
			} else if (!e.inPath()) {
				// 进入基地
				SoundPlayer.play(Sys.soundRoot + "ui_pass");
				e.setVisible(false);
				mm.map.roleList.remove(e);
				e.hp = 0;
				alive--;
				mm.subLife(e.bean.life);
				perfect = false;
				perfectSum = 0;
				// Once life is gone, no further enemies are processed in this tick.
				if (mm.life.getValue() <= 0)
					break;
			}
		}

		// Each sound category plays at most once per tick, however many enemies of that kind died.
		if (tempEnemys.size() > 0) {
			if (isSoldier) {
				SoundPlayer.play(Sys.soundRoot + "die_soldier"
						+ Tool.getRandom(4));
			}

			if (isBuggy) {
				SoundPlayer.play(Sys.soundRoot + "explo_common");
			}

			if (isFirePlane) {
				SoundPlayer.play(Sys.soundRoot + "die_fly");
			}

			if (isHeli) {
				SoundPlayer.play(Sys.soundRoot + "die_heli");
			}

			if (isCircket) {
				SoundPlayer.play(Sys.soundRoot + "die_plane");
			}
		}

		// die() runs only after the sounds, and alive drops by one for each killed enemy.
		for (int i = 0; i < tempEnemys.size(); i++) {
			BaseEnemy e = tempEnemys.elementAt(i);
			e.die();
			alive--;
		}

	}

	/**
	 * Wave missions advance when every enemy is gone and life remains, and finish after wave index
	 * waves - 1 unless the mode is endless. Time missions advance on a 15000 ms timer and finish
	 * after mainMissionSum minutes: a value of 5 gives 300000 ms. Kill-count missions finish once
	 * allKills reaches mainMissionSum.
	 */
	private void logicNextWave() {

		if (mm.missionType == LSDefenseMapManager.MISSION_WAVE) {
			if (alive <= 0 && mm.life.getValue() > 0) {
				if (mm.isEndless) {
					doContinue();
				} else if (wave >= Level.datas[level].waves - 1) {
					doFinishGame();
				} else {
					doContinue();
				}
			}
		} else if (mm.missionType == LSDefenseMapManager.MISSION_TIME) {
			// Only a tick whose gameStepMM lands exactly on a multiple of 15000, 0 included, sets
			// the flag; the flag then stays set through doContinue's countdown.
			if (mm.gameStepMM % 15000 == 0) {
				startNextWaveTime = true;
				Gdx.app.debug("lc2", "wave=" + wave);
			}
			if (startNextWaveTime) {
				if (mm.isEndless) {
					doContinue();
				} else {
					if (mm.gameStepMM >= Statics.mainMissionSum[mm.level] * 60 * 1000) {
						doFinishGame();
					} else {
						doContinue();
					}
				}
			}
		} else if (mm.missionType == LSDefenseMapManager.MISSION_SUM) {
			if (mm.gameStepMM % 15000 == 0) {
				startNextWaveTime = true;
				Gdx.app.debug("lc2", "wave=" + wave);
			}

			if (!mm.isEndless && mm.allKills >= Statics.mainMissionSum[mm.level]) {
				doFinishGame();
			}

			if (startNextWaveTime) {
				if (mm.isEndless) {
					doContinue();
				} else {
					if (mm.allKills >= Statics.mainMissionSum[mm.level]) {
						doFinishGame();
					} else {
						doContinue();
					}
				}
			}
		}

	}

	/**
	 * Advances freshStep and spawns each enemy whose delay equals it; setting the delay to -1
	 * stops it from spawning twice. Walkers follow the fixed path or walk to the target tile.
	 * Fliers cross the map through its centre, shifted by planeOffset.
	 */
	private void logicThisWave() {
		freshStep++;
		for (int i = 0; i < delays.length; i++) {
			if (delays[i] == freshStep) {
				delays[i] = -1;

				BaseEnemy e = null;
				// The modulo keeps an entrance index inside the level's path count.
				int path = entrance[i] % Paths.pathsSum[level];
				{
					int targetx = bean.bornX[path];
					int targety = bean.bornY[path];
					// x and y take the target tile that walkTo receives when the level has no
					// fixed path.
					int x = bean.targetX[path];
					int y = bean.targetY[path];

					e = BaseEnemy.getEnemy(ids[i], mm.map);

					// Each spawn rolls until one succeeds, and later spawns in the wave skip the
					// roll.
					if (!containsSuperEnemy && rollSuperEnemy(ids[i])) {
						containsSuperEnemy = true;
						e.setSuperEnemy();
					}

					if (ids[i] == 0 || ids[i] == 1 || ids[i] == 2) {
						SoundPlayer.play(Sys.soundRoot + "enter_soldier");
					} else if (ids[i] == 3 || ids[i] == 5 || ids[i] == 8) {
						SoundPlayer.play(Sys.soundRoot + "enter_truck");
					} else if (ids[i] == 4) {
						SoundPlayer.play(Sys.soundRoot + "enter_tank0");
					} else if (ids[i] == 7) {
						SoundPlayer.play(Sys.soundRoot + "enter_tank2");
					} else if (ids[i] == 6) {
						SoundPlayer.play(Sys.soundRoot + "enter_robo");
					} else if (ids[i] == 9) {
						SoundPlayer.play(Sys.soundRoot + "enter_fly");
					} else if (ids[i] == 10) {
						SoundPlayer.play(Sys.soundRoot + "enter_heli");
					} else if (ids[i] == 11) {
						SoundPlayer.play(Sys.soundRoot + "enter_plane");
					} else if (ids[i] == 12) {
						SoundPlayer.play(Sys.soundRoot + "enter_kirlo");
					}

					e.setEntrance(path);

					e.wave = wave;

					if (TEST_NO_HP) {
						e.initHp(1f);
					} else {
						// Worked through: hp 100 with a diffHpPercent of 120 and a baseDiff of 1
						// gives 100 * 120 * 1 / 100 = 120.
						e.initHp((double) (hp[i] * LevelData.diffHpPercent[this.level][mm.diff]) * LevelData.baseDiff / 100.0);
					}
					if (e.bean.walkType == 0) {
						if (LevelData.firmPath[level]) {
							e.setPath(paths[path]);
						} else {
							e.walkTo(x * PMap.tileWH, y * PMap.tileWH);
						}
					} else if (e.bean.walkType == 1) {
						int px = mm.map.mapRealWidth / 2;
						// px and py mark the map centre, with the crossing line raised by 80.
						int py = mm.map.mapRealHeight / 2 - 80;

						int offx = planeOffset[i];

						// Code 0 flies left to right, 1 right to left, 2 top to bottom and 3
						// bottom to top. Each starts half a sprite off the edge and aims a full
						// sprite past the far edge; any other code sets neither location nor
						// target.
						if (LevelData.horizontal[this.level][path] == 0) {
							e.setLocation(-e.width / 2, py + offx);
							e.setFlyTarget(px * 2 + e.width, py + offx);
						} else if (LevelData.horizontal[this.level][path] == 1) {
							e.setLocation(px * 2 + e.width / 2, py + offx);
							e.setFlyTarget(-e.width, py + offx);
						} else if (LevelData.horizontal[this.level][path] == 2) {
							e.setLocation(px + offx, -e.height / 2);
							e.setFlyTarget(px + offx, py * 2 + e.height);

						} else if (LevelData.horizontal[this.level][path] == 3) {
							e.setLocation(px + offx, py * 2 + e.height / 2);
							e.setFlyTarget(px + offx, -e.height);
						}
					}

					mm.map.addRole(e);
				}
			}

		}
	}

	/**
	 * Chance per level and per enemy id, counted in thousandths.
	 */
	private boolean rollSuperEnemy(int id) {
		return Tool.getProb(LevelData.superEnemyPercent1000[this.level][id], 1000);
	}

	public void clear() {

	}

	/**
	 * Builds each entrance's exact path, then previews and requests the current wave.
	 */
	public void firstRequest() {

		paths = new float[Paths.pathsSum[level]][][];
		for (int i = 0; i < Paths.pathsSum[level]; i++) {
			float[][] exactPath = Paths.getExactPaths(level, i);
			paths[i] = exactPath;
		}
		getSum(level, wave);
		request(level, wave);
	}

	/**
	 * Needs e_entrance and e_pathSum from getEnemyId_Entrance for the same wave. The hit point
	 * budget is split evenly across the groups. Each unit's multiplier is its share divided by the
	 * group size and the enemy's score, with 0.25 as the lowest value.
	 */
	public void getEnemyHP_Sum(int[] enemyId, int wave) {

		e_sums = new int[enemyId.length];
		e_hp = new int[enemyId.length];
		e_delays = new int[enemyId.length];

		float baseHP = 0;
		if (wave >= 100) {
			int minusWave = wave - 99;
			// Past wave 99 the points grow linearly: wave 102 gives levelDiffPoints[99] + 3 *
			// levelPointAdd.
			baseHP = ((LevelData.levelDiffPoints[99] + minusWave * LevelData.levelPointAdd));
		} else {
			baseHP = (LevelData.levelDiffPoints[wave]);
		}
		// Two entrances in use double the base: 1000 becomes 1000 + 2 * 1000 * 0.5 = 2000.
		baseHP += (e_pathSum * baseHP * 0.5f);

		float totalHP = (float) ((double) (baseHP * LevelData.diffHpPercent[this.level][mm.diff])
				* LevelData.baseDiff * 0.01f);
		for (int i = 0; i < enemyId.length; i++) {

			float e_total_hp = totalHP / enemyId.length;
			float score = Enemys.datas[enemyId[i]].score;

			if (Enemys.datas[enemyId[i]].walkType == 1) {
				score *= LevelData.diffFlyHpPercent[mm.diff];
			}
			// wave / 5 picks a new size every five waves, and the modulo cycles through the table.
			int sum = sumDefine[enemyId[i]][(wave / 5)
					% sumDefine[enemyId[i]].length];
			float e_single_hp = (e_total_hp / sum / score);

			if (e_single_hp < 0.25f) {
				e_single_hp = 0.25f;
			}

			e_sums[i] = sum;
			// Integer division then times 10 rounds down to a multiple of ten: 1234.7 becomes 1234
			// and then 1230.
			e_hp[i] = ((int) (e_single_hp * Enemys.datas[enemyId[i]].hp)) / 10
					* 10;
			e_delays[i] = 0;
		}

		// When two neighbouring groups use the same entrance and both walk, the earlier group
		// waits half of (size + 1) * area / speed, with at least 100 frames. A size of 5, area 120
		// and speed 2 give 6 * 60 = 360, so the wait is 180.
		for (int i = e_entrance.length - 2; i > -1; i--) {
			if (e_entrance[i] == e_entrance[i + 1]) {
				if (Enemys.datas[enemyId[i]].walkType == 0
						&& Enemys.datas[enemyId[i + 1]].walkType == 0) {
					int delay2 = (int) ((e_sums[i] + 1) * ((float) area[enemyId[i]] / Enemys.datas[enemyId[i]].speed));
					if (delay2 < 200)
						delay2 = 200;
					e_delays[i] = delay2 / 2;
				}

			}
		}
	}

	/**
	 * wave becomes one-based here, and the enemyDefine lookup also uses that value. temp has one
	 * slot for each of the four waveDefine rows, so e_pathSum counts the distinct entrances that
	 * got a group.
	 */
	public void getEnemyId_Entrance(int wave) {
		wave++;
		int paths = Paths.pathsSum[this.level];

		Vector<Integer> enemyId = new Vector<Integer>();
		Vector<Integer> entrance = new Vector<Integer>();

		for (int i = 0; i < waveDefine.length; i++) {
			if (i >= paths)
				break;
			for (int j = 0; j < waveDefine[i].length; j++) {
				if (wave % waveDefine[i][j] == 0) {
					int id = enemyDefine[j][this.level][wave
							% enemyDefine[j][this.level].length];

					if (id != -1) {
						enemyId.add(id);
						entrance.add(i);
					}
				}
			}
		}

		e_ids = new int[enemyId.size()];
		e_entrance = new int[enemyId.size()];
		boolean[] temp = new boolean[4];
		for (int i = 0; i < enemyId.size(); i++) {
			e_ids[i] = enemyId.get(i);
			e_entrance[i] = entrance.get(i);
			temp[e_entrance[i]] = true;
		}

		e_pathSum = 0;

		for (int i = 0; i < temp.length; i++) {
			if (temp[i])
				e_pathSum++;
		}
	}

	/**
	 * Previews a wave without scheduling it. It resets the report fields and type flags,
	 * recomputes the groups, stores one bean per group in nextEnemiesInfo, and passes mm.prepare a
	 * list that merges groups with the same enemy id by adding up their sums.
	 */
	public void getSum(int level, int wave) {
		nextEnemiesInfo.clear();
		reportWave = wave;
		reportMoney = 0;
		nextTypeWalk = false;
		nextTypeFly = false;

		getEnemyId_Entrance(wave);
		getEnemyHP_Sum(e_ids, wave);

		int total = 0;
		for (int i = 0; i < e_sums.length; i++) {
			total += e_sums[i];
		}

		Vector<LevelWaveBean> wbList = new Vector<LevelWaveBean>();

		for (int i = 0; i < e_ids.length; i++) {
			LevelWaveBean wb = new LevelWaveBean();
			wb.wave = wave;
			wb.enemyId = e_ids[i];
			wb.sum = e_sums[i];
			// divide is the frame gap between units, area / speed, the same spacing request uses
			// for walkers.
			wb.divide = (int) ((float) area[e_ids[i]] / Enemys.datas[e_ids[i]].speed);
			wb.hp = e_hp[i];
			wb.entrance = e_entrance[i];
			wb.delay = e_delays[i];

			nextEnemiesInfo.add(wb);

			boolean add = false;
			for (LevelWaveBean wb0 : wbList) {
				if (wb0.enemyId == wb.enemyId) {
					wb0.sum += wb.sum;
					add = true;
					break;
				}
			}

			if (!add) {
				wbList.add(wb);
			}
		}

		mm.prepare(wbList);
		// In wave missions perfect is set true on every preview. If it is still true at the next
		// preview, no enemy reached the base, so the streak grows and a PerfectRound animation
		// shows it. It starts false, so the first preview shows nothing.
		if (mm.missionType == LSDefenseMapManager.MISSION_WAVE) {
			if (perfect) {
				perfectSum++;
				PerfectRound pr = new PerfectRound(perfectSum, Global.halfScrW,
						Global.halfScrH);
				LSDefenseMapManager.animHUD.add(pr);

				if ((mm.diff == 2 && level < 59 && mm.game.cover.client.user.availableDiff[level + 1][0])
						|| mm.diff < 2) {

					if (mm.diff < 2
							&& !mm.game.cover.client.user.availableDiff[level][mm.diff + 1]) {
					}
				}
			}

			perfect = true;
		}
	}

	public void init() {

	}

	/**
	 * Reads in save's order. getSum and request rebuild the wave arrays and set start and alive;
	 * the values read afterwards then overwrite them.
	 */
	public void load(DataInputStream dis) throws IOException {
		level = dis.readShort();
		wave = dis.readShort();
		getSum(level, wave);
		request(level, wave);

		alive = dis.readShort();
		freshStep = dis.readShort();
		counter = dis.readShort();
		start = dis.readShort();
		bean = Level.datas[level];

	}

	/**
	 * Called once per tick. plunderTime falls on every call. The start sound, the freshStep reset
	 * and the super-enemy reset happen once, on the tick where start equals startDelay. Next-wave
	 * and death checks run even during the countdown.
	 */
	public void logic() {
		plunderTime--;

		if (start < startDelay) {
			start++;
		} else if (start == startDelay) {

			SoundPlayer.play(Sys.soundRoot + "ui_start");

			start++;

			freshStep = 0;
			containsSuperEnemy = false;
		}

		if (start > startDelay) {
			logicThisWave();
		}

		logicNextWave();

		logicCheckDead();

	}

	/**
	 * Expands each group into per-enemy entries and restarts the countdown. Walkers spawn
	 * (int)(area / speed) * j + group delay + base frames in: area 120 at speed 4 with j = 2 and
	 * base 30 gives 90. Fliers use the planeDelay row for their group size, plus delayffset and
	 * 100 frames per entrance index: unit 1 of a three-plane id 9 group at entrance 1 spawns at
	 * 250 + 0 + 0 + 30 + 100 = 380, with offset -100.
	 */
	public void request(int level, int wave) {

		this.wave = wave;

		mm.checkWaveAward(wave);

		bean = Level.datas[level];

		start = 0;

		getEnemyId_Entrance(wave);
		getEnemyHP_Sum(e_ids, wave);

		int sum = 0;
		for (int i = 0; i < e_sums.length; i++) {
			sum += e_sums[i];
		}

		ids = new int[sum];
		delays = new int[sum];
		planeOffset = new int[sum];
		entrance = new int[sum];
		hp = new float[sum];

		int offset = 0;

		int delay;
		if (wave == 0) {
			delay = 120;
		} else {
			delay = 30;
		}

		for (int i = 0; i < e_ids.length; i++) {

			for (int j = 0; j < e_sums[i]; j++) {
				ids[offset] = e_ids[i];
				entrance[offset] = e_entrance[i];
				if (Enemys.datas[e_ids[i]].walkType == 1) {

					delays[offset] = planeDelay[e_sums[i] - 1][j]
							+ e_delays[i]
							+ delayffset[e_ids[i] - 9]
							+ delay;
					delays[offset] += entrance[offset] * 100;
					planeOffset[offset] = planeOffX[e_sums[i] - 1][j]
							+ locOffset[e_ids[i] - 9];
				} else {

					delays[offset] = (int) (area[e_ids[i]] / Enemys.datas[e_ids[i]].speed) * j
							+ e_delays[i]
							+ delay;
				}

				hp[offset] = e_hp[i];

				offset++;
			}

		}

		// Added rather than assigned, so enemies still alive keep counting.
		alive += sum;

	}

	/**
	 * Sends every living walker to its entrance's target tile, for use after the map's walkable
	 * tiles change.
	 */
	public void requestNewPath() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			if (e.hp > 0 && e.bean.walkType == 0) {

				int targetx = bean.targetX[e.entrance];
				int targety = bean.targetY[e.entrance];

				e.walkTo(targetx * PMap.tileWH, targety * PMap.tileWH);
			}
		}
	}

	/**
	 * Six shorts, in the order load reads them; values outside the short range do not survive the
	 * round trip.
	 */
	public void save(DataBase db) {
		db.putShort(level);
		db.putShort(wave);

		db.putShort(alive);
		db.putShort(freshStep);

		db.putShort(counter);
		db.putShort(start);

	}

	public int reportWave;
	public int reportMoney;

	// 0:norm 1:hard 2:speed 3:boss

	public boolean testPath(int x, int y, boolean setPath) {

		// Refuses any born or target tile. Living walkers whose path crosses the tile are rerouted
		// when setPath is set, or only checked otherwise. Then a probe checks that each entrance
		// can still reach its target. With setPath, enemies rerouted before a later failure keep
		// their new routes.
		for (int i = 0; i < bean.bornX.length; i++) {
			if ((bean.bornX[i] == x && bean.bornY[i] == y)
					|| (bean.targetX[i] == x && bean.targetY[i] == y)) {
				return false;
			}
		}

		LSDefenseMapManager mm = LSDefenseMapManager.instance;

		for (BaseEnemy e : mm.enemies) {
			if (e.hp > 0) {
				if (e.bean.walkType == 0 && e.pathInTile(x, y)) {

					int targetx = bean.targetX[e.entrance];
					int targety = bean.targetY[e.entrance];

					if (setPath) {
						if (!e.walkTo(targetx * PMap.tileWH, targety * PMap.tileWH)) {
							return false;
						}
					} else {
						if (!e.canWalkTo(targetx * PMap.tileWH,
								targety * PMap.tileWH)) {
							return false;
						}
					}

				}
			}
		}

		for (int i = 0; i < bean.bornX.length; i++) {
			TestPathEnemy e = new TestPathEnemy();
			e.entity = mm.entity;
			e.setLocation(bean.bornX[i] * PMap.tileWH, bean.bornY[i]
					* PMap.tileWH);
			if (!e.walkTo(bean.targetX[i] * PMap.tileWH, bean.targetY[i]
					* PMap.tileWH)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * When set, spawned enemies start with 1 hit point.
	 */
	public static boolean TEST_NO_HP = false;
	/**
	 * Falls by one on each logic call, starting from the value setOnPlunder gives it.
	 */
	public static int plunderTime;

	public static void setOnPlunder(int time) {
		plunderTime = time;
	}

	/**
	 * Logs expected money, points and crystals for every level by running each wave's group
	 * computation. It overwrites the e_* arrays and e_pathSum, and it restores level and mm.level
	 * afterwards.
	 */
	public void testPrintDatas() {
		int l = mm.level;
		for (int i = 0; i < 60; i++) {
			mm.level = i;
			level = i;
			Gdx.app.debug("lc2", "第" + level + "关数据");
			// 总览：总金钱+总点券+总水晶
			float total_point = 0;
			float total_crystal = 0;
			int total_money =0;
			// 每种分类总览
			for (int w = 0; w < Level.datas[level].waves; w++) {
				getEnemyId_Entrance(w);
				getEnemyHP_Sum(e_ids, w);
				
				// One slot per enemy id, 0 to 12, holding that id's total count for the wave.
				int[] count = new int[13];
				for (int j = 0; j < e_ids.length; j++) {
					count[e_ids[j]] += e_sums[j];
				}
				
				for(int j=0;j<count.length;j++){
					
					int unit_cash = Enemys.datas[j].money;
					int number = count[j];
					//总现金
					total_money += Enemys.datas[j].money * count[j];
					//总点券
					//总水晶
					if(j == 7){
						total_point += LevelData.moneyRate[level][0] * 20 * 0.01f * count[j];
					}
					else if(j == 8){
						total_point += LevelData.moneyRate[level][0] * 50 * 0.01f * count[j];
					}
					else if(j == 11){
						total_crystal += LevelData.crystalRate[level][0] * 1.5f * 0.01f * count[j];
					}
					else if(j == 12){
						total_crystal += LevelData.crystalRate[level][0] * 2.5f * 0.01f * count[j];
					}
					else{
						total_point 	+= count[j] * 0.25f * LevelData.moneyRate[level][0] * 0.01f;
						total_crystal 	+= count[j] * 0.04f * LevelData.crystalRate[level][0] * 0.01f;
					}
				}
			}
			
			// Fixed amounts plus a rate-scaled amount, added once per level after the wave totals.
			total_point += 200.0f;
			total_crystal += 50.0f;
			
			total_point += LevelData.moneyRate[level][0] * 160 * 0.01f;
			total_crystal += LevelData.crystalRate[level][0] * 16.0f * 0.01f;
			Gdx.app.debug("lc2","总览：总金钱\t"+total_money+"\t总点券\t"+ (int) total_point+"\t总晶体\t"+(int)total_crystal);
		}
		mm.level = l;
		level = l;
	}
}
