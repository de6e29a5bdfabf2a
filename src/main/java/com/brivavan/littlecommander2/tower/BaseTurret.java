/*
 * A defensive tower on the map that tracks hit points, a level that selects one of three animation
 * sets, a rank earned from experience, and a firing rhythm. Each tick, move advances the
 * animation, drains hit points while the tower is in the special attack mode, counts down anger
 * time, and removes the tower and frees its map tiles once the death fade ends. Aiming runs
 * through inSight, which picks a target and sets degree, then rotate, which turns angle toward
 * degree. canAtt gates each shot through three counters, and att starts the one-shot attack
 * animation. save and load share one field order after towerId.
 */
package com.brivavan.littlecommander2.tower;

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
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.enemy.TDRole;
import com.brivavan.littlecommander2.notify.DestroyNotification;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class BaseTurret extends TDRole {
	public static final int MAX_LEVEL = 3;

	public static final int AI_NEAREST = 0;
	public static final int AI_FAREST = 1;
	public static final int AI_STRONGEST = 2;
	public static final int AI_WEAKEST = 3;

	public static final int BULLET_GROUND = 0;
	public static final int BULLET_SKY = 1;
	public static final int BULLET_BOTH = 2;

	public static final int ATT_MODE_NORMAL = 0;
	public static final int ATT_MODE_SPECIAL = 1;

	public static final int T00_GATLING = 0;
	public static final int T01_FROST = 1;
	public static final int T02_MISSILE = 2;
	public static final int T03_FIRE = 3;
	public static final int T04_RADAR = 4;
	public static final int T05_ANTIAIR = 5;
	public static final int T06_CANNON = 6;
	public static final int T07_PRISM = 7;
	public static final int T08_MACHINE = 8;
	public static final int T09_OIL = 9;
	public static final int T10_MINE = 10;
	public static final int T11_POISON = 11;
	public static final int T12_ENHANCE = 12;
	public static final int T13_CONDENSER = 13;
	public static final int T14_KINETIC = 14;
	public static final int T15_V3 = 15;

	/**
	 * Image shared by every turret for the range ring; the first constructor to run loads it.
	 */
	public static Image range;

	/**
	 * Experience needed for ranks 0 to 3. For example, 80 exp reaches index 2, so the rank is 2.
	 */
	public static final int[] RANK_EXP = new int[] { 0, 25, 75, 150 };

	/**
	 * Attack multiplier for each rank, indexed by mRank in getMaxAtt.
	 */
	public static final float[] RANK_POWER_ADD = new float[] { 1.0F, 1.10F, 1.20F, 1.3F };

	public int angleRotateStep = 10;

	private int rotAngle, rotAngle2;
	public int angleStep = 10;

	/**
	 * Number of rotation actions, 36 here. It is computed once from angleStep's starting value, so
	 * changing angleStep later leaves it stale.
	 */
	public int aniSum = 360 / angleStep;

	public int multi = 1;

	public int attSum = 1;

	public int singleDelay = 5;

	public float hp = 1000, maxHp = 1000;

	/**
	 * Gives the alpha of the red overlay drawn while angry or overloaded; setOnAnger restarts it
	 * from 0.
	 */
	public CycleNumF angerCycle = new CycleNumF(true, true, 0, 0.4F, 1.0F, 0.02F);
	public T12_EnhanceTurret enhancedBy;

	/**
	 * Steps that drawAreaUpgrade moves through, one per call, to grow or shrink the range ring.
	 */
	private float[] upgradeAreaScale = new float[] { 0.2F, 0.5F, 0.7F, 0.9F, 0.95F, 1.0F };
	private int scaleIndex;

	public boolean needRotate = true;

	public Rectangle rect;

	public Playerr[] lvAnim;
	public Playerr[] smoke;
	public Point[] smokePt;
	public Playerr shadow, hpAni, rank;

	public int dieStep;
	public int dieLimit = 100;
	public boolean die;
	public int attMode;
	public boolean weaponsReady;

	public int towerFlash;
	public float hpAlpha;

	private boolean st_canAtt;

	/**
	 * Copies of the firing counters written by saveState and read back by restoreState.
	 */
	private int st_attDelayStep, st_attSumStep, st_singleDelayStep;
	public LSDefenseMapManager mm;
	public TowerDef.TowerBean bean;
	public int exp;

	public int mRank;

	/**
	 * Bonuses that getDelay subtracts and getMaxAtt and getMaxSight add.
	 */
	public int delaySub, powerAdd, rangeAdd;

	public boolean canAtt = false;

	public boolean attking = false;

	/**
	 * Rebuilt on every inSight call with the live enemies in range that this tower's bullets can
	 * hit.
	 */
	public ArrayList<BaseEnemy> inSight = new ArrayList<BaseEnemy>();

	/**
	 * Extra candidates supplied through setExtraInSight; every return path of inSight clears them,
	 * so each batch counts for one search.
	 */
	public ArrayList<BaseEnemy> extraSight = new ArrayList<BaseEnemy>();

	public boolean newBuildTower;

	/**
	 * Firing counters advanced by canAtt; save and load keep them.
	 */
	public int singleDelayStep, attDelayStep, attSumStep;

	public int aiType;

	/**
	 * Current facing in degrees. degree is the facing toward the target, set by getAngle.
	 */
	public int angle;
	public int degree = 220;

	public boolean reflectRadar = true;

	public int level;

	public int towerId;

	public boolean cleared;

	public int angerTime;

	public int powerEnhance;

	/**
	 * init reads map, towerId, needRotate and angle, so these fields must be set before it runs.
	 */
	public BaseTurret(int towerId, LSDefenseMap map, boolean needRotate) {
		angle = 220;
		this.map = map;
		id = -1;
		this.needRotate = needRotate;
		this.towerId = towerId;
		init();
		if (range == null)
			range = Tool.getImage(Sys.addPngRoot + "range.png");
	}

	/**
	 * Every threshold is rescanned, so one large gain can skip ranks. On a rank rise the tower
	 * flashes for 13 draws and plays a sound. The tutorial notice appears only while its counter
	 * at index 14 is still positive.
	 */
	public void addExp(int exp) {
		this.exp += exp;
		int oldRank = mRank;
		for (int i = 0; i < RANK_EXP.length; i++) {
			if (this.exp >= RANK_EXP[i])
				mRank = i;
		}
		if (mRank > oldRank) {
			towerFlash = 13;
			SoundPlayer.play(Sys.soundRoot + "levelup");
			if (LSDefenseCover.instance.client.user.tutorialNotificationTime[14] > 0) {
				DestroyNotification dn2 = new DestroyNotification(6, 0);
				LSDefenseMapManager.notifications.add(dn2);
				LSDefenseCover.instance.client.user.tutorialNotificationTime[14]--;
			}
		}
	}

	public void att() {
		canAtt = false;
		attking = true;
		// (angle + 5) / angleStep rounds to the nearest 10-degree action; for example, angle 224
		// gives 229 / 10 = 22. Towers that do not rotate use action 1 to attack and action 0 to
		// idle.
		anim.setAction((needRotate ? ((angle + 5) / angleStep) : 1), 1, false);
	}

	public void att(float targetX, float targetY) {
		canAtt = false;
		attking = true;
		anim.setAction((needRotate ? ((angle + 5) / angleStep) : 1), 1, false);
	}

	public boolean bulletOK(BaseEnemy en) {
		// Hits when the enemy's walkType equals the bullet type, or for any enemy when the tower
		// fires both ways.
		return en.bean.walkType == bean.bulletType || bean.bulletType == BULLET_BOTH;
	}

	/**
	 * Scales by the Manhattan length, not the Euclidean one, so |vx| + |vy| equals speed. For
	 * example, dx 3, dy 4 and speed 7 give (3, 4).
	 */
	public float[] calcSpeed(float x1, float y1, float x2, float y2, int speed) {
		float[] sp = new float[2];
		float dx = x2 - x1;
		float dy = y2 - y1;
		float selfS = Math.abs(dx) + Math.abs(dy);
		float rx = dx / selfS;
		float ry = dy / selfS;
		sp[0] = rx * speed;
		sp[1] = ry * speed;
		return sp;
	}

	/**
	 * While canAtt is already true, the counters stay frozen until att clears it. The counters are
	 * snapshotted first so restoreState can undo this call. Trace with attSum 2, singleDelay 5 and
	 * a delay of 30: the first call fires, the second shot fires five calls later, and then
	 * attDelayStep counts 1 to 29 and wraps to 0 before the next burst.
	 */
	public boolean canAtt() {
		if (die) {
			return false;
		}
		if (canAtt)
			return true;
		saveState();
		if (attDelayStep == 0) {
			if (attSumStep < attSum) {
				if (singleDelayStep == 0) {
					attSumStep++;
					canAtt = true;
				}
				// The ternary avoids a modulo by zero when singleDelay is 0.
				singleDelayStep = singleDelay == 0 ? 0 : ((singleDelayStep + 1) % singleDelay);
			}
			if (attSumStep >= attSum) {
				attSumStep = 0;
				singleDelayStep = 0;
				// The burst is finished, so the counters reset and the long delay begins; a delay
				// of 1 wraps at once and gives no pause.
				attDelayStep = getDelay(level) > 0 ? ((attDelayStep + 1) % getDelay(level)) : 0;
			}
		} else {
			attDelayStep = getDelay(level) > 0 ? ((attDelayStep + 1) % getDelay(level)) : 0;
		}
		return canAtt;
	}

	public void changeAttMode() {
		if (attMode == ATT_MODE_NORMAL) {
			attMode = ATT_MODE_SPECIAL;
		} else if (attMode == ATT_MODE_SPECIAL) {
			attMode = ATT_MODE_NORMAL;
		}
		// Clearing newBuildTower drops the full-refund sell price to the halved, hp-scaled one.
		newBuildTower = false;
	}

	@Override
	public void clear() {
		// Later calls do nothing, and the draw methods return early once cleared is set.
		if (cleared)
			return;
		cleared = true;
		for (int i = 0; i < lvAnim.length; i++) {
			lvAnim[i].clear();
		}
		lvAnim = null;
		for (int i = 0; i < smoke.length; i++) {
			smoke[i].clear();
		}
		smoke = null;
		if (shadow != null) {
			shadow.clear();
			shadow = null;
		}
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}
		if (rank != null) {
			rank.clear();
			rank = null;
		}
		super.clear();
	}

	public boolean contains(ArrayList<BaseEnemy> v, BaseEnemy en) {
		for (int i = 0; i < v.size(); i++) {
			// Matches by equals, in the same way as ArrayList.contains.
			if (en.equals(v.get(i))) {
				return true;
			}
		}
		return false;
	}

	public boolean couldEnhance() {
		return towerId != BaseTurret.T12_ENHANCE && towerId != BaseTurret.T04_RADAR;
	}

	public void die() {
		// Returning to normal mode stops the overload drain and smoke; move counts dieStep up
		// toward dieLimit.
		attMode = ATT_MODE_NORMAL;
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
		die = true;
		dieStep = 0;
	}

	public void drawAfterBody(Graphics g, float dx, float dy) {
		if (cleared)
			return;
		// The bar shows only when the tower is damaged but alive. hurt and setLevel reset hpAlpha
		// to 1, and it falls by 0.02 on each draw until it is no longer above 0.04.
		if (hpAni != null && hp > 0 && hp < maxHp) {
			if (hpAlpha > 0.04f) {
				hpAlpha -= 0.02f;

				g.setAlpha(hpAlpha);

				float hpP = hp / maxHp;

				// The fill frame is drawn with hpP as its horizontal factor and shifted left by (1
				// - hpP) * 12.5; at half hp the shift is 6.25.
				hpAni.getFrame(1).paintFrame(g, x + dx - (1 - hpP) * 12.5f, y + dy - rect.height, 0, true, hpP, 1.0F);

				hpAni.getFrame(0).paintFrame(g, x + dx, y + dy - rect.height);

				g.setAlpha(1.0f);
			}
		}
	}

	public void drawAfterBody1(Graphics g, float dx, float dy) {
	}

	public void drawArea(Graphics g, float dx, float dy) {
		g.setFilter(false);
		rotAngle++;
		rotAngle2--;
		float attRange = getMaxSight(level);
		// Ring centred on the tower with a radius of the current sight, spinning because rotAngle2
		// drops by one on each call.
		g.draw(range.region, x + dx - attRange, y + dy - attRange, attRange, attRange, attRange * 2, attRange * 2, 1, 1, rotAngle2);
	}

	public void drawArea1(Graphics g, float dx, float dy) {
		g.setFilter(false);
		rotAngle++;
		rotAngle2--;
		float attRange = getMaxSight(level);
		g.draw(range.region, x + dx - attRange, y + dy - attRange, attRange, attRange, attRange * 2, attRange * 2, 1, 1, rotAngle2);

	}

	/**
	 * sign true moves one step toward full size and false moves one step toward 20%, so the ring
	 * grows over five calls.
	 */
	public void drawAreaUpgrade(Graphics g, float dx, float dy, boolean sign) {
		if (sign) {
			if (scaleIndex < upgradeAreaScale.length - 1) {
				scaleIndex++;
			}
		} else if (scaleIndex > 0) {
			scaleIndex--;
		}
		g.setFilter(false);
		rotAngle++;
		rotAngle2--;
		float attRange = getMaxSight(level) * upgradeAreaScale[scaleIndex];
		g.draw(range.region, x + dx - attRange, y + dy - attRange, attRange, attRange, attRange * 2, attRange * 2, 1, 1, rotAngle2);
	}

	public void drawBeforeBody0(Graphics g, float dx, float dy) {
		if (cleared)
			return;
		// Shadow frames for towers start at index 13, so towerId 0 uses frame 13.
		shadow.getFrame(towerId + 13).paintFrame(g, x + dx, y + dy);
	}

	public void drawBeforeBody1(Graphics g, float dx, float dy) {
		if (cleared)
			return;
	}

	@Override
	public void drawBody(Graphics g, float dx, float dy) {

		if (cleared)
			return;
		if (die) {
			// The fade runs from 1 to 0 over dieLimit ticks; for example, dieStep 25 of 100 gives
			// alpha 0.75.
			float alpha = ((float) (dieLimit - dieStep)) / dieLimit;
			g.setColor(0.1F, 0.1F, 0.1F, alpha);
			anim.paint(g, x + dx, y + dy);
			g.setColor(1, 1, 1, alpha);
			if (smoke != null) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].playAction();
				}
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + dx, y + smokePt[i].y + dy);
				}
			}
			g.setColor(1, 1, 1, 1);
		} else {
			// Half alpha marks a tower still flagged as newly built.
			if (isNewBuildTower()) {
				g.setAlpha(0.5F);
			}

			anim.paint(g, x + dx, y + dy);

			if (enhancedBy != null) {
				g.setColor(0x8800F0FF);
				g.setFilter(true);
				anim.paint(g, x + dx, y + dy);
				g.setFilter(false);
				g.setColor(0x00FFFFFF);
			}
			if (towerFlash > 0) {
				towerFlash--;
				// Counting down from 13, the highlight appears in pairs (12, 9 and 8, 5 and 4, 1
				// and 0) and skips in pairs, so the tower blinks.
				if ((towerFlash / 2 % 2) == 0) {
					g.setFilter(true);
					anim.paint(g, x + dx, y + dy);
					g.setFilter(false);
				}
			}

			g.setAlpha(1.0F);

			// A darkening pass followed by a red pass whose alpha swings with angerCycle.
			if (angerTime > 0 || (isOverloadTypeTower() && attMode == ATT_MODE_SPECIAL)) {
				g.setColor(0.0F, 0.0F, 0.0F, 0.5F);
				anim.paint(g, x + dx, y + dy);
				g.setColor(1, 1, 1, 1);
				angerCycle.step();
				g.setFilter(true);
				g.setColor(1.0F, 0.0F, 0.0F, angerCycle.value);
				anim.paint(g, x + dx, y + dy);
				g.setColor(1, 1, 1, 1);
				g.setFilter(false);
			}

			if (smoke != null && isOverload()) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].playAction();
				}
				// More smoke appears as damage grows: three layers below a quarter of max hp, two
				// below half and one below three quarters.
				if (hp < maxHp / 4.0F) {
					smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
					smoke[1].paint(g, x + smokePt[1].x + dx, y + smokePt[1].y + dy);
					smoke[2].paint(g, x + smokePt[2].x + dx, y + smokePt[2].y + dy);
				} else if (hp < maxHp / 2.0F) {
					smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
					smoke[1].paint(g, x + smokePt[1].x + dx, y + smokePt[1].y + dy);
				} else if (hp < maxHp / 4.0F * 3) {
					smoke[0].paint(g, x + smokePt[0].x + dx, y + smokePt[0].y + dy);
				}
			}
		}

		// Rank badges use frame mRank - 1, and the offset depends on the tower's footprint size
		// and type.
		if (mRank > 0) {
			if (bean.area == 1) {
				if (towerId < 8) {
					rank.getFrame(mRank - 1).paintFrame(g, x + dx + 15, y + dy + 15);
				} else {
					rank.getFrame(mRank - 1).paintFrame(g, x + dx + 20, y + dy + 15);
				}
			} else if (bean.area == 2) {
				rank.getFrame(mRank - 1).paintFrame(g, x + dx + 60, y + dy + 40);
			}
		}

	}

	public void drawLine(Graphics g, int x1, int y1, int x2, int y2, int offset) {
		for (int k = 0; k < offset; k++) {
			g.drawLine(x1 - k, (float) y1, x2 - k, (float) y2);
			g.drawLine(x1 + k, (float) y1, x2 + k, (float) y2);
		}
	}

	public void getAngle() {
		// Sets only the wanted facing; rotate later turns angle toward it.
		degree = Tool.getAngleI(x, y, target.getCenterX(), target.getCenterY(), 180);
	}

	public float getAttSpeed(int level) {
		// For example, a delay of 15 gives 2.0.
		return 30.0F / getDelay(level);
	}

	public int getDelay(int level) {
		// Special mode takes precedence over anger. With delay 30 and delaySub 2: 28 normally, 14
		// in special mode and 7 when angry, never below 1.
		if (isOverloadTypeTower() && attMode == ATT_MODE_SPECIAL) {
			int delay = (int) ((bean.delay[level] - delaySub) * 0.5F);
			return delay < 1 ? 1 : delay;
		} else if (angerTime > 0) {
			int delay = (int) ((bean.delay[level] - delaySub) * 0.25F);
			return delay < 1 ? 1 : delay;
		} else {
			int delay = bean.delay[level] - delaySub;
			return delay < 1 ? 1 : delay;
		}
	}

	public int getGuardSight(int level) {
		return getMaxSight(level) + 90;
	}

	public int getHurtRange(int level) {
		return bean.hurtRange[level];
	}

	public int getMaxAtt(int level) {
		if (angerTime > 0) {
			// For example, a base of 100 with no bonuses at rank 2 gives 120, and 360 when angry;
			// the int cast truncates.
			return (int) ((this.powerAdd + this.powerEnhance + bean.maxatt[level]) * RANK_POWER_ADD[mRank] * 3);

		} else {
			return (int) ((this.powerAdd + this.powerEnhance + bean.maxatt[level]) * RANK_POWER_ADD[mRank]);
		}
	}

	public int getMaxSight(int level) {
		int sight = 0;
		// For example, a base of 100 plus rangeAdd 20 gives 180 in special mode.
		if (isOverloadTypeTower() && attMode == ATT_MODE_SPECIAL) {
			sight = (int) ((rangeAdd + bean.maxsight[level]) * 1.5F);
		} else {
			sight = rangeAdd + bean.maxsight[level];
		}
		return sight;
	}

	public int getSellMoney() {
		// Example with buildMoney 100, a give-back of 0.2 and one upgrade costing 50. A newly
		// built tower sells for 80 + 40 = 120. Otherwise the value is 40 + 20 = 60, and 30 at half
		// hp.
		int sell = Math.round(bean.buildMoney * (1.0f - mm.moneyGiveBackPercent));
		if (isNewBuildTower()) {
			for (int i = 0; i < level; i++) {
				sell += Math.round(bean.money[i] * (1.0f - mm.moneyGiveBackPercent));
			}
		} else {
			sell *= 0.5f;
			for (int i = 0; i < level; i++) {
				sell += Math.round(bean.money[i] * (1.0f - mm.moneyGiveBackPercent) * 0.5f);
			}
			sell = (int) (sell * hp / maxHp);
		}
		sell = sell < 0 ? 0 : sell;
		return sell;
	}

	public float getSlowEff(int level) {
		return bean.slowEff[level];
	}

	public void hurt(float injury) {
		// Angry towers take no damage.
		if (angerTime > 0) {
			return;
		}
		float hpBefore = hp;
		this.hp -= injury;
		hpAlpha = 1.0F;
		// Leaves special mode only when hp crosses below maxHp / 2 + 50. With maxHp 1000 the
		// threshold is 550, so 560 falling to 540 switches back, and damage that stays on one side
		// does not.
		if ((this.hp >= (this.maxHp * 0.5F + 50)) || (hpBefore <= (this.maxHp * 0.5F + 50)))
			return;
		if (!isOverloadTypeTower())
			return;
		this.attMode = ATT_MODE_NORMAL;
	}

	/**
	 * 索敌逻辑
	 */
	public boolean inSight() {
		inSight.clear();
		// A manually aimed enemy, then a manually aimed block, takes priority when it is alive,
		// matches the bullet type, and is either in range or among the extra candidates.
		if (mm.aimedEnemy != null && mm.aimedEnemy.hp > 0 && mm.aimedEnemy.fit(bean.bulletType) && (contains(extraSight, mm.aimedEnemy) || mm.aimedEnemy.getDistance(this) <= getMaxSight(level))) {
			inSight.add(mm.aimedEnemy);
			target = mm.aimedEnemy;
			getAngle();
			extraSight.clear();
			return true;
		}
		if (mm.aimedBlock != null && mm.aimedBlock.hp > 0 && mm.aimedBlock.fit(bean.bulletType) && (contains(extraSight, mm.aimedBlock) || mm.aimedBlock.getDistance(this) <= getMaxSight(level))) {
			inSight.add(mm.aimedBlock);
			target = mm.aimedBlock;
			getAngle();
			extraSight.clear();
			return true;
		}
		float min_distance = 999999f;
		float max_distance = 0;
		float min_hp = 999999f;
		float max_hp = 0;
		BaseEnemy min_e = null;
		BaseEnemy max_e = null;
		BaseEnemy strongest = null;
		BaseEnemy weakest = null;
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			// Distances are cached on each enemy, including dead ones, and the extra candidates
			// below reuse that cache.
			e.tempDistance = e.getDistance(this);
			if (e.hp <= 0) {
				continue;
			} else if (e.tempDistance > getMaxSight(level)) {
				continue;
			} else {
				if (bulletOK(e)) {
					inSight.add(e);
					if (min_distance > e.tempDistance) {
						min_distance = e.tempDistance;
						min_e = e;
					}
					if (max_distance < e.moveDistance) {
						max_distance = e.moveDistance;
						max_e = e;
					}
					if (min_hp > e.hp) {
						min_hp = e.hp;
						weakest = e;
					}
					if (max_hp < e.hp) {
						max_hp = e.hp;
						strongest = e;
					}
				}
			}

		}
		// Extra candidates skip the range test and blocks, can become the target, and are not
		// added to inSight.
		for (int i = 0; i < extraSight.size(); i++) {
			BaseEnemy e = extraSight.get(i);
			if (e instanceof CrackableBlock) {
				continue;
			} else if (e.hp <= 0) {
				continue;
			} else {
				if (bulletOK(e)) {
					if (min_distance > e.tempDistance) {
						min_distance = e.tempDistance;
						min_e = e;
					}
					if (max_distance < e.moveDistance) {
						max_distance = e.moveDistance;
						max_e = e;
					}
					if (min_hp > e.hp) {
						min_hp = e.hp;
						weakest = e;
					}
					if (max_hp < e.hp) {
						max_hp = e.hp;
						strongest = e;
					}
				}
			}
		}
		// AI_FAREST picks the largest moveDistance, not the largest distance from the tower.
		if (aiType == AI_FAREST) {
			target = max_e;
		} else if (aiType == AI_NEAREST) {
			target = min_e;
		} else if (aiType == AI_STRONGEST) {
			target = strongest;
		} else if (aiType == AI_WEAKEST) {
			target = weakest;
		}
		extraSight.clear();
		if (target != null) {
			getAngle();
		} else {
			return false;
		}
		return true;

	}

	@Override
	public void init() {
		mm = (LSDefenseMapManager) map.mm;
		// lvAnim holds the animations for levels 0 to 2, and anim starts at lvAnim[level].
		bean = TowerDef.datas[towerId];
		name = bean.name;
		lvAnim = new Playerr[3];
		for (int i = 0; i < lvAnim.length; i++) {
			lvAnim[i] = new Playerr(Sys.spriteRoot + bean.anim + "_" + i, true, true, false, Pixmap.Format.RGBA4444);
		}
		anim = lvAnim[level];
		anim.setAction(needRotate ? ((angle + 5) / angleStep) : 0, -1);
		anim.playAction();
		hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false, Pixmap.Format.RGBA4444);
		smoke = new Playerr[4];
		smokePt = new Point[4];
		// Frame 3's bounds give the hp bar height and the area for smoke points.
		rect = anim.getFrame(3).getRectangle();
		for (int i = 0; i < smokePt.length; i++) {
			smokePt[i] = new Point();
			// Each smoke point is the halved sum of a random value up to the frame size and the
			// frame's origin.
			smokePt[i].x = (((Tool.getRandom((int) rect.width) + (int) rect.x)) >> 1);
			smokePt[i].y = (((Tool.getRandom((int) rect.height) + (int) rect.y)) >> 1);
		}
		smoke[0] = new Playerr(Sys.spriteRoot + "Smoke");
		smoke[1] = new Playerr(Sys.spriteRoot + "Smoke");
		smoke[2] = new Playerr(Sys.spriteRoot + "Flame");
		smoke[3] = new Playerr(Sys.spriteRoot + "Flame");
		shadow = new Playerr(Sys.spriteRoot + "E_Shadow", true, true, false, Pixmap.Format.RGBA4444);
		rank = new Playerr(Sys.spriteRoot + "MRank", true, true, false, Pixmap.Format.RGBA4444);
		// Base hp depends on footprint: area 1 gives 1000, or 1500 for towerId 8 and up, and area
		// 2 gives 2000. setLevel adds more per level.
		if (bean.area == 1) {
			if (towerId < 8) {
				hp = 1000;
				maxHp = 1000;
			} else {
				hp = 1500;
				maxHp = 1500;
			}
		} else if (bean.area == 2) {
			hp = 2000;
			maxHp = 2000;
		}
	}

	public void initAttr(int level) {

	}

	public boolean isNewBuildTower() {
		return newBuildTower;
	}

	public boolean isNormalMode() {
		return attMode == ATT_MODE_NORMAL;
	}

	public boolean isOverload() {
		return isOverloadTypeTower() && !isNormalMode();
	}

	public boolean isOverloadTypeTower() {
		// Only these seven types can enter special (overload) mode.
		return (towerId == T00_GATLING || towerId == T01_FROST || towerId == T02_MISSILE || towerId == T03_FIRE || towerId == T05_ANTIAIR || towerId == T06_CANNON || towerId == T07_PRISM);
	}

	public void load(DataInputStream dis) throws IOException {
		x = dis.readFloat();
		y = dis.readFloat();
		setLocation(x, y);
		// setLevel is applied one level at a time from the constructor's 0 to the restored level,
		// so a loaded tower gains each level's hp bonus as an upgraded one does, and then the saved
		// hp overwrites its hp.
		int lv = dis.readShort();
		while (level < lv) setLevel(level + 1);
		angle = dis.readShort();
		attDelayStep = dis.readShort();
		attSumStep = dis.readShort();
		singleDelayStep = dis.readShort();
		hp = dis.readFloat();
		anim.load(dis);
	}

	@Override
	public void move(PMap map) {
		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				setVisible(false);
				map.roleList.remove(this);
				// This early branch clears the tower's footprint tiles and returns. The later die
				// branch inside this method is never reached for a tower that was already dying.
				map.pass[yTile][xTile] = 0;
				if (bean.area == 2) {
					map.pass[yTile + 1][xTile] = 0;
					map.pass[yTile][xTile + 1] = 0;
					map.pass[yTile + 1][xTile + 1] = 0;
				}
			}
			return;
		}
		newBuildTower = false;
		anim.playAction();
		// The action is recomputed from angle on each tick. Angles of 355 and up give 36, which
		// wraps to 0.
		anim.currActionId = needRotate ? ((angle + 5) / angleStep) : 0;
		if (anim.currActionId >= aniSum) {
			anim.currActionId -= aniSum;
		}
		// A new action may have fewer frames than the current frame index, so the index is wrapped
		// into range.
		if (anim.currentFrameID >= anim.getCurrActionFrameSum()) {
			anim.currentFrameID -= anim.getCurrActionFrameSum();
		}
		// When the one-shot attack animation ends, the tower goes back to its looping idle action.
		if (anim.isEnd()) {
			attking = false;
			anim.setAction((needRotate ? ((angle + 5) / angleStep) : 0), -1);
			anim.playAction();
		}
		if (isOverload()) {
			// The drain is maxHp / 1800 per tick, so a full tower runs dry in 1800 ticks; anger
			// blocks it because hurt returns early.
			hurt(maxHp / 1800);
			if (hp == maxHp / 4.0F) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
			} else if (hp == maxHp / 2.0F) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
			} else if (hp == maxHp / 4.0F * 3) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
			}
		}
		if (hp <= 0) {
			die();
		}
		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				setVisible(false);
				map.roleList.remove(this);
				if (bean.area == 1) {
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
				} else if (bean.area == 2) {
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
					map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = 0;
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
					map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH + 1] = 0;
				}
				if (equals(LSDefenseMapManager.instance.selectedTurret)) {
					LSDefenseMapManager.instance.selectedTurret = null;
				}
			}
		}

		// While angry, the tower regains 1 hp per tick and shows its bar.
		if (angerTime > 0) {
			angerTime--;
			if (hp < maxHp) {
				hp += 1;
				hpAlpha = 1.0F;
			}
		}
	}

	protected void playAniState(PMap map) {

	}

	public void restoreState() {
		canAtt = st_canAtt;
		attDelayStep = st_attDelayStep;
		attSumStep = st_attSumStep;
		singleDelayStep = st_singleDelayStep;
	}

	public boolean rotate() {
		// Returns true once the facing is within angleStep of the target. Otherwise it turns by
		// angleRotateStep along the shorter arc. For example, angle 350 toward degree 10 becomes
		// 360 and wraps to 0.
		if (Math.abs(degree - angle) < angleStep) {
			return true;
		}
		if (Math.abs(angle - degree) < 180) {
			angle += angle > degree ? -angleRotateStep : angleRotateStep;
		} else {
			angle -= angle > degree ? -angleRotateStep : angleRotateStep;
		}
		angle = (angle + 360) % 360;
		return false;
	}

	public void save(DataBase dos) {
		// load does not read towerId, so a loader reads it first to build the turret; the other
		// fields must keep the order that load reads.
		dos.putShort(towerId);
		dos.putFloat(x);
		dos.putFloat(y);
		dos.putShort(level);
		dos.putShort(angle);
		dos.putShort(attDelayStep);
		dos.putShort(attSumStep);
		dos.putShort(singleDelayStep);
		dos.putFloat(hp);
		anim.save(dos);
	}

	public void saveState() {
		st_canAtt = canAtt;
		st_attDelayStep = attDelayStep;
		st_attSumStep = attSumStep;
		st_singleDelayStep = singleDelayStep;
	}

	public void setExtraInSight(Vector<BaseEnemy> extra) {
		// When radar reflection is off the list is ignored, and duplicates are not filtered.
		if (!reflectRadar)
			return;
		for (int i = 0; i < extra.size(); i++) {
			extraSight.add(extra.get(i));
		}
	}

	public void setLevel(int level) {
		int lst = this.level;
		this.level = level;
		// Only a rise in level adds hp, adding 500 for area 1 and 1000 for area 2; lowering the
		// level keeps current hp.
		if (level > lst) {
			if (bean.area == 1) {
				hp += 500;
				maxHp += 500;
			} else if (bean.area == 2) {
				hp += 1000;
				maxHp += 1000;
			}
			hpAlpha = 1.0F;
		}
		Playerr pre = anim;
		anim = lvAnim[level];
		// The new animation takes over the old one's action, frame and play counters, so a level
		// change does not restart playback.
		anim.setAction(pre.currActionId, -1);
		anim.currentFrameID = pre.currentFrameID;
		anim.playCount = pre.playCount;
		anim.currLast = pre.currLast;
		// Reaching level 2 is counted per tower type in maxLvTowerBuild.
		if (level == 2) {
			mm.maxLvTowerBuild[towerId]++;
		}
	}

	@Override
	public void setLocation(float x, float y) {
		// Tile indices use integer division; move later uses them to free pass entries.
		xTile = (int) x / PMap.tileWH;
		yTile = (int) y / PMap.tileWH;
		super.setLocation(x, y);
	}

	public void setNeedRotate(boolean needRotate) {
		this.needRotate = needRotate;
		if (!needRotate) {
			// Towers that do not rotate idle on action 0.
			anim.setAction(0);
		}
	}

	public void setNewBuildTower(boolean newBuildTower) {
		this.newBuildTower = newBuildTower;
	}

	public void setOnAnger(int time) {
		// Each call restarts the red pulse from 0, rising, and replaces any remaining anger time.
		this.angerTime = time;
		angerCycle.add = true;
		angerCycle.cycle = true;
		angerCycle.value = 0.0F;
	}

	public void setRadarReflect(boolean sth) {
		this.reflectRadar = sth;
	}
}
