/*
 * Models one attacking unit in a tower-defence map: its stats come from the Enemys table entry
 * picked by enemyId, and getEnemy builds the subclass for each id. Each game tick the map calls
 * move, which moves the unit and counts down its timers: burning, poison, oil slow, hurt tint,
 * speed buff. Once a death countdown has run out, move removes the unit from the role list.
 * Turrets damage it through hurt and hurtByPercent; the hit that takes hp from positive to zero or
 * below credits the tower, and die pays out money, score, credits and random module drops.
 * drawBody renders ground units and drawPlane renders fliers, each layering tints over the base
 * animation. save and load write and read the same fields in the same order.
 */
package com.brivavan.littlecommander2.enemy;

import com.badlogic.gdx.graphics.Pixmap;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.Tutorials;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.notify.ModuleOnShow;
import com.brivavan.littlecommander2.tower.BaseTurret;

import java.io.DataInputStream;
import java.io.IOException;

public class BaseEnemy extends TDRole {
	public static boolean seeInvisible;
	/**
	 * Experience given to the killing turret, indexed by enemyId; its 13 entries cover ids 0 to
	 * 12.
	 */
	public static final int[] EXP = { 1, 1, 2, 2, 2, 2, 3, 4, 5, 2, 2, 3, 5 };
	public Enemys.EnemysBean bean;
	/**
	 * Remaining ticks of oil slow. Fire sets this to 0 each tick it burns, and below 20 it also
	 * sets how dark the oil overlay is.
	 */
	public int onOil;
	public int onFire;
	public int onPoison;
	public boolean hurtFilterColor;
	/**
	 * Packed ARGB tint drawn over the body after a hit; 0 means no tint. hurtColorDelay counts
	 * down to clearing it.
	 */
	public int hurtColor;
	public int hurtColorDelay;
	public int enemyId;
	public Rectangle rect;
	public int entrance;
	public float maxHp;
	public float hp;
	/**
	 * Multiplier on the base speed; 1 means unslowed. It is reset to 1 when buffRemain reaches 0.
	 */
	public float speedBuffEffect = 1f;
	public int buffRemain;
	public int wave;
	public float moveDistance;
	private int moveStep;
	public Playerr hpAni;
	public Playerr shadow;
	public int hpHeight;
	/**
	 * Number of facing directions per enemyId, either 4 or 24; move uses it to turn the angle into
	 * an animation action.
	 */
	private static int[] directSums;
	private int dirSum;
	public Playerr onFireAnim;
	/**
	 * Damage per tick while onFire is positive; set by setOnFire.
	 */
	private float fireHurt;
	public Playerr onPoisonAnim;
	public float poisonHurt;
	public Playerr[] smoke;
	public Point[] smokePt;
	public int dieStep;
	/**
	 * Ticks in the death fade. dieStep climbs to this, and planes climb 3 per tick, so a plane
	 * finishes after 34 ticks.
	 */
	public int dieLimit = 100;
	public boolean die;
	public float tempDistance;
	public boolean aimed;
	/**
	 * Last turret that set fire or poison on this unit; damage over time is credited to it.
	 */
	private BaseTurret tower;
	public BaseTurret attackFrom;
	public Playerr rank;
	public boolean superEnemy;
	/**
	 * Squared blast radius per enemyId for a plane's crash, compared against squared distances;
	 * 200 * 200 means a radius of 200.
	 */
	public int[] exploArea = { 0, 0, 1440 * 10, 0, 0, 0, 0, 0, 200 * 200, 120 * 120, 120 * 120, 120 * 120, 200 * 200 };
	public LSDefenseMapManager wmm;
	/**
	 * Vertical gap between a plane's body and its shadow and crash point; the code writes the
	 * literal 80 wherever this gap is used.
	 */
	public static final int planeHeight = 80;
	public CycleNumF plunderCycle = new CycleNumF(true, true, 0, 0.4f, 1, 0.02f);
	/**
	 * Defaults to true; setFounded is its only writer here.
	 */
	public boolean founded = true;

	static {
		BaseEnemy.directSums = new int[] { 4, 4, 4, 24, 24, 24, 4, 24, 24, 4, 4, 4, 4 };
	}

	/**
	 * Full constructor. init must see enemyId already set, because it looks up the bean by that
	 * index.
	 */
	BaseEnemy(final int enemyId, final LSDefenseMap map) {
		this.map = map;
		this.id = -1;
		this.setLocation(this.x, this.y);
		this.enemyId = enemyId;
		this.init();
	}

	/**
	 * Lighter constructor: enemyId stays 0 and init is not run, so bean, anim and wmm remain null
	 * until set elsewhere.
	 */
	BaseEnemy(final LSDefenseMap map) {
		this.map = map;
		this.depth = 10000;
		this.id = -1;
	}

	/**
	 * Maps each id from 0 to 12 to its own subclass and falls back to E00 for any other id. The
	 * direction count is then set from directSums[enemyId], because the constructors do not set
	 * it.
	 */
	public static BaseEnemy getEnemy(final int enemyId, final LSDefenseMap map) {
		BaseEnemy e=null;
		switch (enemyId) {
		case 0:
			e = new E00(enemyId, map);
			break;
		case 1:
			e = new E01(enemyId, map);
			break;
		case 2:
			e = new E02(enemyId, map);
			break;
		case 3:
			e = new E03(enemyId, map);
			break;
		case 4:
			e = new E04(enemyId, map);
			break;
		case 5:
			e = new E05(enemyId, map);
			break;
		case 6:
			e = new E06(enemyId, map);
			break;
		case 7:
			e = new E07(enemyId, map);
			break;
		case 8:
			e = new E08(enemyId, map);
			break;
		case 9:
			e = new E09(enemyId, map);
			break;
		case 10:
			e = new E10(enemyId, map);
			break;
		case 11:
			e = new E11(enemyId, map);
			break;
		case 12:
			e = new E12(enemyId, map);
			break;
		default:
			e = new E00(enemyId, map);
			break;
		}
		e.setDirectSum(directSums[enemyId]);
		return e;
	}

	/**
	 * Picks the burning-effect action by body type: ids 0, 1, 2 and 6 get 4, ids 3 to 5 get 5, and
	 * every other id gets 6.
	 */
	private int getFireAction() {
		if (this.enemyId == 0 || this.enemyId == 1 || this.enemyId == 2 || this.enemyId == 6) {
			return 4;
		}
		if (this.enemyId == 3 || this.enemyId == 4 || this.enemyId == 5) {
			return 5;
		}
		return 6;
	}

	/**
	 * Keeps only the strongest slow, which is the lowest multiplier. A weaker or equal slow is
	 * ignored and does not refresh the duration: at 0.5, a new 0.7 or another 0.5 changes nothing,
	 * while 0.3 replaces it with the new duration.
	 */
	public void addBuffSpeed(final float v, final int rm) {
		if (this.speedBuffEffect > v) {
			this.speedBuffEffect = v;
			this.buffRemain = rm;
		}
	}

	public void beAttacked(final BaseTurret t) {
		this.tower = t;
	}

	@Override
	public void clear() {
		// Releases every effect player and nulls the reference, so a second call skips them.
		super.clear();
		if (this.hpAni != null) {
			this.hpAni.clear();
			this.hpAni = null;
		}
		if (this.shadow != null) {
			this.shadow.clear();
			this.shadow = null;
		}
		if (this.onFireAnim != null) {
			this.onFireAnim.clear();
			this.onFireAnim = null;
		}
		if (this.onPoisonAnim != null) {
			this.onPoisonAnim.clear();
			this.onPoisonAnim = null;
		}
		if (this.rank != null) {
			this.rank.clear();
			this.rank = null;
		}
		if (this.smoke != null) {
			for (int i = 0; i < this.smoke.length; ++i) {
				if (this.smoke[i] != null) {
					this.smoke[i].clear();
					this.smoke[i] = null;
				}
			}
			this.smoke = null;
		}
		this.smokePt = null;
	}

	public boolean containsDeathAnim() {
		return this.enemyId == 0 || this.enemyId == 1 || this.enemyId == 2 || this.enemyId == 6 || this.enemyId == 9;
	}

	public boolean couldBeHeadShot() {
		return this.enemyId == 0 || this.enemyId == 1 || this.enemyId == 2 || this.enemyId == 6 || this.enemyId == 9;
	}

	@Override
	public boolean couldMove() {
		// Dead planes keep moving while they fall; dead ground units stop where they died.
		return !this.die || this.isPlane();
	}

	/**
	 * Starts the death countdown and pays out all rewards at once. Callers should call this only
	 * once per unit, because nothing here guards against a second payout.
	 */
	public void die() {
		this.die = true;
		this.dieStep = 0;
		if (this.isPeople()) {
			// People switch to the death set of actions; for these ids that set sits 4 actions
			// after the walking set.
			this.anim.setAction(this.anim.currActionId + 4, -1);
		}
		// Scatters the smoke and flame points over the current frame. Addition binds tighter than
		// the shift, so each point is half of (random offset + rect origin): with rect.x -20,
		// width 40 and a random 30, x is (30 - 20) >> 1 = 5.
		if ((this.enemyId != 0) && (this.smokePt != null)) {
			final Rectangle rect = this.anim.getCurrFrame().getRectangle();
			for (int i = 0; i < this.smokePt.length; ++i) {
				this.smokePt[i] = new Point();
				this.smokePt[i].x = (Tool.getRandom((int) rect.width) + (int) rect.x >> 1);
				this.smokePt[i].y = (Tool.getRandom((int) rect.height) + (int) rect.y >> 1);
				if (this.isPlane()) {
					final Point point = this.smokePt[i];
					// Plane smoke is raised 80 so it sits on the airborne body, not on its shadow.
					point.y -= 80;
				}
			}
		}
		// During plunder time the bounty doubles, both in the money added and in the value shown
		// by the coin effect.
		LSDefenseMapManager.instance.addMoney((EnemyHandler.plunderTime > 0 ? 2 : 1) * this.bean.money);
		LSDefenseMapManager.instance.addScore(this.enemyId, this.getScore());
		final int money = this.bean.money * (EnemyHandler.plunderTime > 0 ? 2 : 1);
		LSDefenseMapManager.addExplo(Coins.newObject(String.valueOf(Sys.spriteRoot) + "Bullet00", 1, this.x, this.y, false, money));
		if (this.enemyId == 7) {
			this.wmm.addWeaponPts(5);
			// The bonus is a percentage of a base: with moneyRate 150, enemy 7 gives 20 * 150 *
			// 0.01 = 30 credits and enemy 8 gives 75.
			final float score = 20 * LevelData.moneyRate[this.wmm.level][this.wmm.diff] * 0.01f;
			LSDefenseMapManager
					.addExplo(Coins.newObject(String.valueOf(Sys.spriteRoot) + "Bullet00", 2, this.x, this.y, false, (int) score));
			LSDefenseCover.instance.client.user.credits.addValue(score);
		} else if (this.enemyId == 8) {
			this.wmm.addWeaponPts(10);
			final float score = 50 * LevelData.moneyRate[this.wmm.level][this.wmm.diff] * 0.01f;
			LSDefenseMapManager
					.addExplo(Coins.newObject(String.valueOf(Sys.spriteRoot) + "Bullet00", 2, this.x, this.y, false, (int) score));
			LSDefenseCover.instance.client.user.credits.addValue(score);
		} else if (this.enemyId == 11) {
			this.wmm.addWeaponPts(5);
			// Enemies 11 and 12 give crystals only when this 1-in-10 roll passes, but always give
			// weapon points.
			if (Tool.getProb(1, 10)) {
				final float score = 25 * LevelData.crystalRate[this.wmm.level][this.wmm.diff] * 0.01f;
				LSDefenseMapManager
						.addExplo(Coins.newObject(String.valueOf(Sys.spriteRoot) + "Bullet00", 3, this.x, this.y, false, (int) score));
				LSDefenseCover.instance.client.user.crystals.addValue(score);
				SoundPlayer.play(String.valueOf(Sys.soundRoot) + "ui_get_credits");
			}
		} else if (this.enemyId == 12) {
			this.wmm.addWeaponPts(10);
			if (Tool.getProb(1, 10)) {
				final float score = 50 * LevelData.crystalRate[this.wmm.level][this.wmm.diff] * 0.01f;
				LSDefenseMapManager
						.addExplo(Coins.newObject(String.valueOf(Sys.spriteRoot) + "Bullet00", 3, this.x, this.y, false, (int) score));
				LSDefenseCover.instance.client.user.crystals.addValue(score);
				SoundPlayer.play(String.valueOf(Sys.soundRoot) + "ui_get_credits");
			}
		} else {
			// Every other enemy gives a small share of credits and crystals. With both rates at
			// 100, a normal level gives 0.2 credits and 0.04 crystals, and endless mode gives one
			// tenth of that.
			if (this.wmm.isEndless) {
				LSDefenseCover.instance.client.user.credits.addValue(LevelData.moneyRate[this.wmm.level][this.wmm.diff] * 0.020000001f
						* 0.01f);
				LSDefenseCover.instance.client.user.crystals
						.addValue(LevelData.crystalRate[this.wmm.level][this.wmm.diff] * 0.004f * 0.01f);
			} else {
				LSDefenseCover.instance.client.user.credits.addValue(0.2f * LevelData.moneyRate[this.wmm.level][this.wmm.diff] * 0.01f);
				LSDefenseCover.instance.client.user.crystals
						.addValue(0.04f * LevelData.crystalRate[this.wmm.level][this.wmm.diff] * 0.01f);
			}
			// Rare module drop, the chance depends on the difficulty
			if ((!Tool.getProb(1, 1000) || this.wmm.diff != 0) && (!Tool.getProb(1, 750) || this.wmm.diff != 1)
					&& (!Tool.getProb(1, 500) || this.wmm.diff != 2)) {
				this.wmm.addWeaponPts(1);
			} else {
				++LSDefenseCover.instance.client.user.moduleSum;
				// Achievements fire only at the exact counts 10, 50 and 100, because moduleSum
				// rises by one per drop.
				if (LSDefenseCover.instance.client.user.moduleSum == 10) {
					this.wmm.getAchieve(19);
				} else if (LSDefenseCover.instance.client.user.moduleSum == 50) {
					this.wmm.getAchieve(20);
				} else if (LSDefenseCover.instance.client.user.moduleSum == 100) {
					this.wmm.getAchieve(21);
				}
				final int type = Tool.getRandom(7);
				int q = 0;
				// Per-quality thresholds for the module roll, chosen by level and, from level 60
				// on, by the user's rank; a 0 rules a quality out.
				final int[] PercentArray = new int[7];
				if (this.wmm.level < 10) {
					PercentArray[0] = 100;
					PercentArray[1] = 0;
					PercentArray[2] = 0;
					PercentArray[3] = 0;
					PercentArray[4] = 0;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (this.wmm.level < 20) {
					PercentArray[0] = 100;
					PercentArray[1] = 30;
					PercentArray[2] = 0;
					PercentArray[3] = 0;
					PercentArray[4] = 0;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (this.wmm.level < 30) {
					PercentArray[0] = 100;
					PercentArray[1] = 30;
					PercentArray[2] = 20;
					PercentArray[3] = 10;
					PercentArray[4] = 0;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (this.wmm.level < 40) {
					PercentArray[0] = 100;
					PercentArray[1] = 50;
					PercentArray[2] = 30;
					PercentArray[3] = 20;
					PercentArray[4] = 10;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (this.wmm.level < 50) {
					PercentArray[0] = 0;
					PercentArray[1] = 100;
					PercentArray[2] = 50;
					PercentArray[3] = 20;
					PercentArray[4] = 10;
					PercentArray[5] = 5;
					PercentArray[6] = 0;
				} else if (this.wmm.level < 60) {
					PercentArray[0] = 0;
					PercentArray[1] = 0;
					PercentArray[2] = 100;
					PercentArray[3] = 50;
					PercentArray[4] = 20;
					PercentArray[5] = 10;
					PercentArray[6] = 5;
				} else if (LSDefenseCover.instance.client.user.user_m_rank < 10) {
					PercentArray[0] = 100;
					PercentArray[1] = 0;
					PercentArray[2] = 0;
					PercentArray[3] = 0;
					PercentArray[4] = 0;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (LSDefenseCover.instance.client.user.user_m_rank < 20) {
					PercentArray[0] = 100;
					PercentArray[1] = 30;
					PercentArray[2] = 0;
					PercentArray[3] = 0;
					PercentArray[4] = 0;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (LSDefenseCover.instance.client.user.user_m_rank < 30) {
					PercentArray[0] = 0;
					PercentArray[1] = 100;
					PercentArray[2] = 20;
					PercentArray[3] = 10;
					PercentArray[4] = 0;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (LSDefenseCover.instance.client.user.user_m_rank < 40) {
					PercentArray[0] = 0;
					PercentArray[1] = 100;
					PercentArray[2] = 30;
					PercentArray[3] = 20;
					PercentArray[4] = 10;
					PercentArray[5] = 0;
					PercentArray[6] = 0;
				} else if (LSDefenseCover.instance.client.user.user_m_rank < 50) {
					PercentArray[0] = 0;
					PercentArray[1] = 0;
					PercentArray[2] = 100;
					PercentArray[3] = 20;
					PercentArray[4] = 10;
					PercentArray[5] = 5;
					PercentArray[6] = 0;
				} else {
					PercentArray[0] = 0;
					PercentArray[1] = 0;
					PercentArray[2] = 100;
					PercentArray[3] = 30;
					PercentArray[4] = 20;
					PercentArray[5] = 10;
					PercentArray[6] = 5;
				}
				// Tries qualities from highest to lowest and keeps the first whose roll falls
				// under its threshold. If all fail, q stays 0. At level 35 ({100, 50, 30, 20, 10,
				// 0, 0}), index 4 is tried at 10, then 3 at 20, and so on down.
				for (int i = PercentArray.length - 1; i > -1; --i) {
					if (PercentArray[i] > 0) {
						if (Tool.getRandomIn(0, 100) < PercentArray[i]) {
							q = i;
							break;
						}
					}
				}
				// Module ids pack the type in steps of 20 with the quality added: type 3 and
				// quality 2 give id 62.
				final int id = type * 20 + q;
				LSDefenseMapManager.animHUD.add(new ModuleOnShow(id));
				LSDefenseCover.instance.client.user.modules[id].sum.addValue(1);
				SoundPlayer.play(String.valueOf(Sys.soundRoot) + "ui_get_module");
				this.wmm.addWeaponPts(1);
			}
		}
		final Tutorials tutorials2 = this.wmm.tutorials;
	}

	@Override
	public void drawBody(final Graphics g, final float x, final float y) {
		if (this.anim == null) {
			return;
		}
		if (this.isPlane()) {
			return;
		}
		// The dead body fades linearly: at dieStep 25 of 100 the alpha is 0.75. People keep their
		// colours; other units are darkened to 0.1 grey as wreckage.
		if (this.die) {
			final float s = (this.dieLimit - this.dieStep) / (float) this.dieLimit;
			if (this.isPeople()) {
				g.setColor(1, 1, 1, s);
			} else {
				g.setColor(0.1f, 0.1f, 0.1f, s);
			}
			this.anim.paint(g, this.x + x, this.y + y);
			if (this.smoke != null) {
				g.setColor(1, 1, 1, s);
				for (int i = 0; i < this.smoke.length; ++i) {
					this.smoke[i].paint(g, this.x + this.smokePt[i].x + x, this.y + this.smokePt[i].y + y);
				}
			}
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			// Ground shadow at half alpha, 10 below the feet. Vehicles rotate it by 15 degrees per
			// facing action, which matches their 24 directions.
			g.setAlpha(0.5f);
			if (this.isVehicle()) {
				this.shadow.getFrame(this.enemyId).paintFrame(g, this.x + x, this.y + y + 10.0f, 90 + 15 * this.anim.currActionId, false,
						1.0f, 1.0f);
			} else {
				this.shadow.getFrame(this.enemyId).paintFrame(g, this.x + x, this.y + y + 10.0f);
			}
			g.setAlpha(1.0f);
			this.anim.paint(g, this.x + x, this.y + y);
			// Targeted units get a half-alpha filtered repaint plus the aim marker above the head
			// (y minus height).
			if (this.aimed) {
				g.setColor(1.0f, 1.0f, 1.0f, 0.5f);
				g.setFilter(true);
				this.anim.paint(g, this.x + x, this.y + y);
				g.setFilter(false);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				this.wmm.aim.playAction(0, -1);
				this.wmm.aim.paint(g, this.x + x, this.y - this.height + y);
			}
			// Plunder time adds a pulsing yellow overlay whose alpha comes from plunderCycle,
			// which is stepped once per draw.
			if (EnemyHandler.plunderTime > 0) {
				this.plunderCycle.step();
				g.setColor(1.0f, 1.0f, 0.0f, this.plunderCycle.value);
				g.setFilter(true);
				this.anim.paint(g, this.x + x, this.y + y);
				g.setFilter(false);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			if (this.onFire > 0) {
				this.onFireAnim.playAction(this.getFireAction(), -1);
				this.onFireAnim.paint(g, this.x + x, this.y + y);
			}
			if (this.onPoison > 0) {
				this.onPoisonAnim.playAction(8, -1);
				this.onPoisonAnim.paint(g, this.x + x, this.y + y);
			}
			// Oil darkens the body in proportion to its remaining ticks, 0.04 per tick, and stays
			// at 0.8 from 20 ticks on: 10 ticks give alpha 0.4.
			if (this.onOil > 0) {
				if (this.onOil < 20) {
					g.setColor(0.0f, 0.0f, 0.0f, 0.05f * this.onOil * 0.8f);
				} else {
					g.setColor(0.0f, 0.0f, 0.0f, 0.8f);
				}
				this.anim.paint(g, this.x + x, this.y + y);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			if (this.superEnemy) {
				this.rank.getFrame(2).paintFrame(g, this.x + x + 15.0f, this.y + y + 15.0f);
			}
		}
		// Unpacks the ARGB tint into float channels: 0x80FF0000 becomes red at about 0.5 alpha.
		// When filtered, the blend function is switched for this pass and restored right after so
		// later draws use normal blending.
		if (this.hurtColor != 0 && this.hp > 0.0f) {
			g.setColor((this.hurtColor >>> 16 & 0xFF) / 255.0f, (this.hurtColor >>> 8 & 0xFF) / 255.0f, (this.hurtColor & 0xFF) / 255.0f,
					(this.hurtColor >>> 24 & 0xFF) / 255.0f);
			if (this.hurtFilterColor) {
				g.setBlendFunction(770, 1);
			}
			this.anim.paint(g, this.x + x, this.y + y);
			if (this.hurtFilterColor) {
				g.setBlendFunction(770, 771);
			}
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if (this.hp > 0.0f) {
			// The fill frame is scaled horizontally by the hp ratio and shifted left by (1 -
			// ratio) * 12.5. At ratio 0.6 it draws at 60% width, 5 units to the left, which keeps
			// the left edge fixed for a bar 25 units wide.
			final float ratio = this.hp / this.maxHp;
			this.hpAni.getFrame(1).paintFrame(g, this.x + x - (1.0f - ratio) * 12.5f, this.y + y - this.hpHeight, 0.0f, true, ratio, 1.0f);
			this.hpAni.getFrame(0).paintFrame(g, this.x + x, this.y + y - this.hpHeight);
		}
	}

	/**
	 * Draws a flier with its shadow 80 below. While dying, the body sinks toward the shadow and
	 * both shrink, and a flipped frame (rotate[0] == 2) is mirrored with a negative x scale and
	 * the opposite tilt.
	 */
	public void drawPlane(final Graphics g, final float dx, final float dy) {
		if (this.anim == null) {
			return;
		}
		float a = 1.0f;
		if (this.die) {
			a = (this.dieLimit - this.dieStep) / (float) this.dieLimit;
		}
		if (this.die) {
			// Shadow alpha is capped at 0.2 and drops further only in the last fifth of the fade.
			g.setColor(0.0f, 0.0f, 0.0f, (a < 0.2f) ? a : 0.2f);
			// The scale shrinks from 1.0 to 0.8 over the fade: at dieStep 50 of 100 it is 0.9.
			final float scaleY = 0.8f + 0.2f * (this.dieLimit - this.dieStep) / this.dieLimit;
			if (this.anim.getCurrFrame().rotate[0] == 2) {
				this.anim.getCurrFrame().paintFrame(g, this.x + dx, this.y + 80.0f + dy, -15.0f, false, true, -scaleY, scaleY);
			} else {
				this.anim.getCurrFrame().paintFrame(g, this.x + dx, this.y + 80.0f + dy, 15.0f, false, true, scaleY, scaleY);
			}
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (this.aimed) {
				this.wmm.aim.playAction(0, -1);
				this.wmm.aim.paint(g, this.x + dx, this.y - this.height + dy);
			}
			g.setColor(0.5f, 0.5f, 0.5f, 1.0f);
			final float scaleY2 = 0.8f + 0.2f * (this.dieLimit - this.dieStep) / this.dieLimit;
			if (this.anim.getCurrFrame().rotate[0] == 2) {
				// The fall uses integer maths: at dieStep 50 of 100 the body has dropped 50 * 80 /
				// 100 = 40, halfway to the shadow.
				this.anim.getCurrFrame().paintFrame(g, this.x + dx, this.y + this.dieStep * 80 / this.dieLimit + dy, -15.0f, false, true,
						-scaleY2, scaleY2);
			} else {
				this.anim.getCurrFrame().paintFrame(g, this.x + dx, this.y + this.dieStep * 80 / this.dieLimit + dy, 15.0f, false, true,
						scaleY2, scaleY2);
			}
			if (this.smoke != null) {
				g.setColor(1, 1, 1, a);
				for (int i = 0; i < this.smoke.length; ++i) {
					this.smoke[i].paint(g, this.x + this.smokePt[i].x + dx,
							this.y + this.smokePt[i].y + this.dieStep * 80 / this.dieLimit + dy);
				}
			}
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			g.setColor(0.0f, 0.0f, 0.0f, (a < 0.2f) ? a : 0.2f);
			this.anim.paint(g, this.x + dx, this.y + 80.0f + dy);
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (this.aimed) {
				this.wmm.aim.playAction(0, -1);
				this.wmm.aim.paint(g, this.x + dx, this.y - this.height + dy);
			}
			this.anim.paint(g, this.x + dx, this.y + dy);
			if (EnemyHandler.plunderTime > 0) {
				this.plunderCycle.step();
				g.setColor(1.0f, 1.0f, 0.0f, this.plunderCycle.value);
				g.setFilter(true);
				this.anim.paint(g, this.x + dx, this.y + dy);
				g.setFilter(false);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			// A targeted plane gets a reddish tint pass, after which the blend function is put
			// back.
			if (this.aimed) {
				g.setBlendFunction(770, 1);
				g.setColor(1.0f, 0.21f, 0.21f, 1.0f);
				this.anim.paint(g, this.x + dx, this.y + dy);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setBlendFunction(770, 771);
			}
		}
		// Unlike drawBody, this path also counts hurtColorDelay down, so a plane's tint fades by
		// draw calls as well as by move ticks.
		if (this.hurtColor != 0) {
			--this.hurtColorDelay;
			g.setColor((this.hurtColor >>> 16 & 0xFF) / 255.0f, (this.hurtColor >>> 8 & 0xFF) / 255.0f, (this.hurtColor & 0xFF) / 255.0f,
					(this.hurtColor >>> 24 & 0xFF) / 255.0f);
			if (this.hurtFilterColor) {
				g.setBlendFunction(770, 1);
			}
			this.anim.paint(g, this.x + dx, this.y + dy);
			if (this.hurtFilterColor) {
				g.setBlendFunction(770, 771);
			}
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			if (this.hurtColorDelay <= 0) {
				this.hurtColor = 0;
			}
		}
		if (this.hp > 0.0f) {
			final float ratio = this.hp / this.maxHp;
			this.hpAni.getFrame(1).paintFrame(g, this.x + dx - (1.0f - ratio) * 12.5f, this.y + dy - this.hpHeight, 0.0f, true, ratio, 1.0f);
			this.hpAni.getFrame(0).paintFrame(g, this.x + dx, this.y + dy - this.hpHeight);
		}
	}

	public boolean fit(final int bulletType) {
		// Bullet type 2 hits every unit; any other type hits only units whose walkType equals it.
		return bulletType == this.bean.walkType || bulletType == 2;
	}

	public int getScore() {
		// The score rate is a percentage: base 100 at rate 120 gives 120, and the result is
		// truncated to an int.
		return (int) (this.bean.score * LevelData.scoreRate[this.wmm.level][this.wmm.diff] * 0.01f);
	}

	@Override
	public float getSpeed() {
		// Slows apply on top of the base speed, so 0.5 halves whatever the parent class returns.
		return super.getSpeed() * this.speedBuffEffect;
	}

	public void hurt(final float hurt, final boolean isFire, final BaseTurret from) {
		final float oldHp = this.hp;
		this.hp -= hurt;
		// Credits the kill only on the hit that takes hp from positive to zero or below. Later
		// hits on a dead unit, or hits with no tower or a negative towerId, add no kill or
		// experience.
		if (oldHp > 0.0f && this.hp <= 0.0f && from != null && from.towerId >= 0) {
			final LSDefenseMapManager instance = LSDefenseMapManager.instance;
			final int towerId = from.towerId;
			++instance.killsByTower[towerId];
			from.addExp(BaseEnemy.EXP[this.enemyId]);
		}
	}

	public void hurtByPercent(final float per, final BaseTurret from) {
		// Damage is a share of max hp, halved for super enemies: 10% of 200 is 20, or 10 on a
		// super enemy.
		float f = this.maxHp * per;
		if (this.superEnemy) {
			f *= 0.5f;
		}
		this.hurt(f, false, from);
	}

	@Override
	public void init() {
		// Called by the full constructor and again by load; it rebuilds every animation player and
		// rereads the bean.
		this.bean = Enemys.datas[this.enemyId];
		// Fliers (walkType 1) start with moveDistance 5000 and depth 10000.
		if (this.bean.walkType == 1) {
			this.moveDistance = 5000.0f;
		}
		if (this.bean.walkType == 1) {
			this.depth = 10000;
		}
		this.setSpeed(this.bean.speed);
		this.name = this.bean.name;
		this.hpAni = new Playerr(String.valueOf(Sys.spriteRoot) + "HP", false, false, false, Pixmap.Format.RGBA4444);
		this.anim = new Playerr(String.valueOf(Sys.spriteRoot) + this.bean.anim, false, false, false, Pixmap.Format.RGBA4444);
		this.shadow = new Playerr(String.valueOf(Sys.spriteRoot) + "E_Shadow", true, true, false, Pixmap.Format.RGBA4444);
		this.onFireAnim = new Playerr(String.valueOf(Sys.spriteRoot) + "Effects", true, true);
		this.onPoisonAnim = new Playerr(String.valueOf(Sys.spriteRoot) + "Effects", true, true);
		this.rank = new Playerr(String.valueOf(Sys.spriteRoot) + "MRank", true, true);
		// Only non-people get crash effects: two smoke players and two flame players, with
		// positions filled in by die.
		if (!this.isPeople()) {
			this.smoke = new Playerr[4];
			this.smokePt = new Point[4];
			for (int i = 0; i < this.smokePt.length; ++i) {
				this.smokePt[i] = new Point();
			}
			this.smoke[0] = new Playerr(String.valueOf(Sys.spriteRoot) + "Smoke");
			this.smoke[1] = new Playerr(String.valueOf(Sys.spriteRoot) + "Smoke");
			this.smoke[2] = new Playerr(String.valueOf(Sys.spriteRoot) + "Flame");
			this.smoke[3] = new Playerr(String.valueOf(Sys.spriteRoot) + "Flame");
		}
		this.anim.setAction(0, -1);
		this.setRect();
		// Places the hp bar 16 above the top of the first frame: a frame top at -40 puts the bar
		// 56 above the origin.
		this.hpHeight = -(int) this.anim.getFrame(0).getRectangle().y + 16;
		this.wmm = LSDefenseMapManager.instance;
	}

	public void initHp(final double i) {
		// Narrows the double to float; hp and maxHp start equal.
		this.hp = (float) i;
		this.maxHp = (float) i;
	}

	public void initHp(final float maxHp) {
		this.maxHp = maxHp;
		this.hp = maxHp;
	}

	public boolean isBuilding() {
		return false;
	}

	public boolean isElectricPlane() {
		return this.enemyId == 9 || this.enemyId == 10 || this.enemyId == 11;
	}

	public boolean isMachine() {
		return this.enemyId == 3 || this.enemyId == 4 || this.enemyId == 5 || this.enemyId == 6 || this.enemyId == 7 || this.enemyId == 8;
	}

	public boolean isPeople() {
		return this.enemyId == 0 || this.enemyId == 1 || this.enemyId == 2 || this.enemyId == 9;
	}

	public boolean isPlane() {
		return this.enemyId == 9 || this.enemyId == 10 || this.enemyId == 11 || this.enemyId == 12;
	}

	public boolean isSmallVehicle() {
		return this.enemyId == 3 || this.enemyId == 4 || this.enemyId == 5;
	}

	public boolean isVehicle() {
		return this.enemyId == 3 || this.enemyId == 4 || this.enemyId == 5 || this.enemyId == 7 || this.enemyId == 8;
	}

	/**
	 * Reads from entrance onward. The leading enemyId that save writes first must already have
	 * been read, so the right subclass can be built through getEnemy before this runs.
	 */
	public void load(final DataInputStream dis) throws IOException {
		this.entrance = dis.readShort();
		// init runs before the stored fields are read, because it resets moveDistance and the
		// animations that the reads below overwrite.
		this.init();
		this.x = dis.readFloat();
		this.y = dis.readFloat();
		this.targetX = dis.readShort();
		this.targetY = dis.readShort();
		// The route is rebuilt before pIndex is read, so the restored index points into the new
		// path. Ground units follow the fixed level path or walk to the target; fliers get a
		// direct line.
		if (this.bean.walkType == 0) {
			if (LevelData.firmPath[this.wmm.level]) {
				this.path = Paths.getExactPaths(this.wmm.level, this.entrance);
				this.onTheMove = true;
			} else {
				this.walkTo(this.targetX, this.targetY);
			}
		} else if (this.bean.walkType == 1) {
			this.setLocation(this.x, this.y);
			this.setFlyTarget(this.targetX, this.targetY);
		}
		this.pIndex = dis.readShort();
		this.maxHp = dis.readFloat();
		this.hp = dis.readFloat();
		this.moveDistance = dis.readFloat();
		this.moveStep = dis.readShort();
		this.speedBuffEffect = dis.readFloat();
		this.buffRemain = dis.readShort();
		this.wave = dis.readShort();
		this.setDirectSum(BaseEnemy.directSums[this.enemyId]);
	}

	@Override
	public void move(final PMap map) {
		if (this.couldMove()) {
			super.move(map);
		}
		// The first ground unit that comes within 20 path points of the path's end in a level
		// triggers the super-weapon lesson once. It uses up one of the counters 32, 33 and 34, in
		// that order, and saves the user. The flag is set even when all three counters are 0.
		if (!this.isPlane() && this.pIndex + 20 > this.path.length && !this.wmm.thisLevelWeaponTutShowed) {
			this.wmm.thisLevelWeaponTutShowed = true;
			if (this.wmm.cover.client.user.tutorialNotificationTime[32] > 0) {
				--this.wmm.cover.client.user.tutorialNotificationTime[32];
				this.wmm.cover.saveUserRMS();
				this.wmm.teachSuperWeapon();
			} else if (this.wmm.cover.client.user.tutorialNotificationTime[33] > 0) {
				--this.wmm.cover.client.user.tutorialNotificationTime[33];
				this.wmm.cover.saveUserRMS();
				this.wmm.teachSuperWeapon();
			} else if (this.wmm.cover.client.user.tutorialNotificationTime[34] > 0) {
				--this.wmm.cover.client.user.tutorialNotificationTime[34];
				this.wmm.cover.saveUserRMS();
				this.wmm.teachSuperWeapon();
			}
		}
		// Burning removes oil, and fire and poison damage land every tick through hurt so the last
		// tower that set them gets the kill credit.
		if (this.onFire > 0) {
			--this.onFire;
			this.onOil = 0;
			this.hurt(this.fireHurt, false, this.tower);
		}
		if (this.onPoison > 0) {
			--this.onPoison;
			this.hurt(this.poisonHurt, false, this.tower);
		}
		if (this.onOil > 0) {
			--this.onOil;
			// While oiled, the unit asks for a 0.5 slow for 5 ticks. addBuffSpeed ignores it
			// unless the current multiplier is above 0.5.
			if (this.speedBuffEffect > 0.1f) {
				this.addBuffSpeed(0.5f, 5);
			}
		}
		if (this.hurtColor != 0) {
			--this.hurtColorDelay;
			if (this.hurtColorDelay <= 0) {
				this.hurtColor = 0;
			}
		}
		if (!this.isPlane()) {
			// Rounds the angle to the nearest facing. With 24 directions, 180 / 24 = 7 and 360 /
			// 24 = 15 in integer division, so angle 100 gives (107 / 15) % 24 = 7.
			this.anim.currActionId = (int) ((this.angle + 180 / this.dirSum) / (360 / this.dirSum)) % this.dirSum;
			if (this.die && this.containsDeathAnim()) {
				final Playerr anim = this.anim;
				// Dead units with death animations use the action set placed dirSum actions after
				// the walking set.
				anim.currActionId += this.dirSum;
			}
		}
		// An almost fully stopped unit freezes on its frame.
		if (this.speedBuffEffect > 0.01f) {
			this.anim.playAction();
		}
		++this.moveStep;
		if (this.buffRemain > 0) {
			--this.buffRemain;
			if (this.buffRemain == 0) {
				this.speedBuffEffect = 1.0f;
			}
		}
		this.moveDistance += this.getSpeed();
		// Live units stop here; the rest only runs while dying.
		if (!this.die) {
			return;
		}
		// The countdown runs while dieStep is below dieLimit. Planes add 3 per tick, and the unit
		// is removed on the first tick after the limit.
		if (this.dieStep < this.dieLimit) {
			++this.dieStep;
			if (this.isPlane()) {
				++this.dieStep;
				++this.dieStep;
			}
			if (this.smoke != null) {
				for (int i = 0; i < this.smoke.length; ++i) {
					this.smoke[i].playAction();
				}
			}
		} else {
			// A plane crashes on the ground below it: four cannon explosions at random points
			// around the frame, 80 down, plus a larger blast for enemy 12.
			if (this.isPlane()) {
				final Rectangle r = this.anim.getCurrFrame().getRectangle();
				float xB = Tool.getRandom((int) r.width) + (int) r.x >> 1;
				float yB = (Tool.getRandom((int) r.height) + (int) r.y >> 1) + 80;
				LSDefenseMapManager.addExplo(Explo.newObject(String.valueOf(Sys.spriteRoot) + "Explo_cannon", 0, this.x + xB, this.y + yB, false));
				xB = (Tool.getRandom((int) r.width) + (int) r.x >> 1);
				yB = (Tool.getRandom((int) r.height) + (int) r.y >> 1) + 80;
				LSDefenseMapManager.addExplo(Explo.newObject(String.valueOf(Sys.spriteRoot) + "Explo_cannon", 0, this.x + xB, this.y + yB, false));
				xB = (Tool.getRandom((int) r.width) + (int) r.x >> 1);
				yB = (Tool.getRandom((int) r.height) + (int) r.y >> 1) + 80;
				LSDefenseMapManager.addExplo(Explo.newObject(String.valueOf(Sys.spriteRoot) + "Explo_cannon", 0, this.x + xB, this.y + yB, false));
				xB = (Tool.getRandom((int) r.width) + (int) r.x >> 1);
				yB = (Tool.getRandom((int) r.height) + (int) r.y >> 1) + 80;
				LSDefenseMapManager.addExplo(Explo.newObject(String.valueOf(Sys.spriteRoot) + "Explo_cannon", 0, this.x + xB, this.y + yB, false));
				if (this.enemyId == 12) {
					LSDefenseMapManager
							.addExplo(Explo.newObject(String.valueOf(Sys.spriteRoot) + "Explo_v3", 1, this.x, this.y + 80.0f, false));
				}
				SoundPlayer.play(String.valueOf(Sys.soundRoot) + "explo_building2");
				// Turrets within the squared blast radius of the crash point take damage scaled by
				// diff: 50 for enemy 9, 100 for 10 and 11, 200 for 12. Other ids are skipped, and
				// diff 0 gives zero damage.
				for (final BaseTurret building : LSDefenseMapManager.instance.turrets) {
					final float distance2 = (this.x - building.x) * (this.x - building.x)
							+ (this.y + 80.0f - building.y) * (this.y + 80.0f - building.y);
					if (distance2 < this.exploArea[this.enemyId]) {
						if (this.enemyId == 9) {
							building.hurt(50 * LSDefenseMapManager.instance.diff);
						} else if (this.enemyId == 10 || this.enemyId == 11) {
							building.hurt(100 * LSDefenseMapManager.instance.diff);
						} else {
							if (this.enemyId != 12) {
								continue;
							}
							building.hurt(200 * LSDefenseMapManager.instance.diff);
						}
					}
				}
				// Visible crackable blocks in range lose a quarter of their current hp. This
				// distance uses the plane's own y, not the crash point 80 below it.
				for (int k = LSDefenseMapManager.instance.map.crackSprList.size() - 1; k > -1; --k) {
					final CrackableBlock b = LSDefenseMapManager.instance.map.crackSprList.get(k);
					if (b.isVisible()) {
						if ((this.x - b.getCenterX()) * (this.x - b.getCenterX())
								+ (this.y - b.getCenterY()) * (this.y - b.getCenterY()) < this.exploArea[this.enemyId]) {
							b.hurt(b.hp * 0.25f, false, null);
						}
					}
				}
			}
			this.setVisible(false);
			// Removes the unit from the map passed in; the parameter hides the map field here.
			map.roleList.remove(this);
		}
	}

	protected void playAniState(final LSDefenseMap map) {
	}

	/**
	 * The write order must match load: enemyId comes first, then the fields in exactly the order
	 * load reads them.
	 */
	public void save(final DataBase db) {
		db.putShort(this.enemyId);
		db.putShort(this.entrance);
		db.putFloat(this.x);
		db.putFloat(this.y);
		db.putShort(this.targetX);
		db.putShort(this.targetY);
		db.putShort(this.pIndex);
		db.putFloat(this.maxHp);
		db.putFloat(this.hp);
		db.putFloat(this.moveDistance);
		db.putShort(this.moveStep);
		db.putFloat(this.speedBuffEffect);
		db.putShort(this.buffRemain);
		db.putShort(this.wave);
	}

	public void setAimed(final boolean b) {
		this.aimed = b;
	}

	public void setAttackFrom(final BaseTurret t) {
		this.attackFrom = t;
	}

	public void setDirectSum(final int i) {
		this.dirSum = i;
	}

	public void setEntrance(final int id) {
		this.entrance = id;
	}

	/**
	 * Sets a straight two-point path and chooses the sprite by the dominant axis: 1 for up, 0 for
	 * down, 2 for left, 3 for right. Going from (100,100) to (50,300), dy 200 beats dx 50 and the
	 * target is lower, so action 0.
	 */
	public void setFlyTarget(final int x, final int y) {
		this.targetX = x;
		this.targetY = y;
		this.setPath(new float[][] { { this.x, this.y }, { x, y } });
		this.onTheMove = true;
		if (Math.abs(this.targetY - this.y) > Math.abs(this.targetX - this.x)) {
			if (this.targetY < this.y) {
				this.anim.setAction(1);
			} else {
				this.anim.setAction(0);
			}
		} else if (this.targetX < this.x) {
			this.anim.setAction(2);
		} else {
			this.anim.setAction(3);
		}
	}

	public void setFounded(final boolean b) {
		this.founded = b;
	}

	public void setHurtColor(final int color, final int delay, final boolean filter) {
		this.hurtColor = color;
		this.hurtColorDelay = delay;
		this.hurtFilterColor = filter;
	}

	public void setOnFire(final int onFire, final float fireHurt, final BaseTurret t) {
		this.onFire = onFire;
		this.fireHurt = fireHurt;
		this.beAttacked(t);
	}

	public void setOnOil(final int onOil) {
		this.onOil = onOil;
	}

	public void setOnPoison(final int onPoison, final float poisonHurt, final BaseTurret t) {
		this.onPoison = onPoison;
		this.poisonHurt = poisonHurt;
		this.beAttacked(t);
	}

	@Override
	public void setRect() {
		this.rect = this.anim.getFrame(0).getRectangle();
		this.width = (int) this.rect.width;
		this.height = (int) this.rect.height;
	}

	/**
	 * Call this after initHp, because it scales the current hp and maxHp. Both are multiplied by
	 * the same factor, so the hp ratio is kept, and the unit is drawn at 1.25 scale.
	 */
	public void setSuperEnemy() {
		this.superEnemy = true;
		this.anim.setScale(1.25f);
		this.hp *= LevelData.superEnemyHpPercent[LSDefenseMapManager.instance.diff];
		this.maxHp *= LevelData.superEnemyHpPercent[LSDefenseMapManager.instance.diff];
	}
}
