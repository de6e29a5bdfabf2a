/*
 * Runs a prism turret that charges up while it has a target and fires a laser once the charge is
 * full. Each frame, move() raises or drains powerUp. At full charge it may link other prism
 * turrets that are ready and in range: it adds their power, stops their own charging and sets
 * their glow to full. It then fires the main laser, and can chain lasers to nearby enemies and
 * scatter random lasers on the ground. init() must run before any firing, because addLaser reads
 * the laser frames that init() loads.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.ImageLaser0;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T07_PrismTurret extends BaseTurret {

	/**
	 * Effects sprite sheet that owns both laser frames; clear() releases it.
	 */
	private Playerr misc;
	private Frame laserImg, laserBallImg;

	/**
	 * Base laser strength; chained and ground lasers use power - 1, and linked turrets add theirs
	 * to the main shot.
	 */
	public int power = 5;
	public boolean sputter = true;
	public boolean encourage = true;
	public boolean selfSputter;
	/**
	 * Size of the array in checkSputter, so at most this many extra enemies get a chained laser
	 * per shot.
	 */
	private int sputterTime = 3;
	private int sputterDistance = 180;
	public boolean groundSputter = true;
	private int groundSputterDistance = 100;
	/**
	 * Number of random ground lasers per ground scatter.
	 */
	public int moreSputterSum = 4;
	public int laserDelay = 0;

	/**
	 * 0~1的比例值，充能时逐帧累加到1，释放激光后，逐渐归0.
	 */
	private float powerUp = 0;
	/**
	 * Indexed by level (0 to 2) and subtracted from y, so lasers start above the tower base by a
	 * per-level height.
	 */
	private int[] extraY = {39, 45, 53};

	/**
	 * Rebuilt from zero by every checkMorePower call and read by move() for the main shot.
	 */
	private int extraPower = 0;
	/**
	 * Cap on how many other prism turrets one shot can link.
	 */
	private int extraLinkSum = 5;

	/**
	 * initAttr runs before setLevel(0), so setLevel's level-0 values for sputterDistance and
	 * delaySub replace those that initAttr computed.
	 */
	public T07_PrismTurret(int id, LSDefenseMap mm) {
		super(id, mm, false);
		setNeedRotate(false);// 不需要旋转
		this.initAttr(id);
		this.setLevel(0);
	}

	/**
	 * Each laser gets a random angle value and a random length below distance, so its end lies dis
	 * units from (tx, ty); e.g. dis 40 gives an offset of length 40 in any direction. No enemy is
	 * passed and attSum is 0.
	 */
	private void addGroundSputter(float tx, float ty, int distance) {
		for (int i = 0; i < moreSputterSum; i++) {
			int degree = Tool.getRandom(360);
			int dis = Tool.getRandom(distance);
			int toX = (int) (dis * Math.sin(degree));
			int toY = (int) (dis * Math.cos(degree));
			addLaser(tx, ty, tx + toX, ty + toY, power - 1, false, laserDelay, null, 0);
		}
	}

	/**
	 * With no enemy, the laser runs to the fixed point (toX, toY); with an enemy, the laser gets
	 * that enemy and toX, toY only place the explosion. In both cases the laser is tagged with
	 * this turret and is added to the manager's explo list.
	 */
	private void addLaser(float fromX, float fromY, float toX, float toY, int power, boolean effect, int delay, BaseEnemy enemy, float attSum) {
		if (enemy == null) {
			ImageLaser0 laser = new ImageLaser0(fromX, fromY, toX, toY, power, laserImg.modules[0].textureRegion, laserBallImg.modules[0].textureRegion, delay, attSum);
			laser.setFrom(this);
			LSDefenseMapManager.addExplo(laser);
			if (effect) {
				LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, toX, toY, true));
			}
		} else {
			ImageLaser0 laser = new ImageLaser0(fromX, fromY, power, laserImg.modules[0].textureRegion, laserBallImg.modules[0].textureRegion, delay, enemy, attSum);
			laser.setFrom(this);
			LSDefenseMapManager.addExplo(laser);
			if (effect) {
				LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, toX, toY, true));
			}
		}
	}

	/**
	 * Walks the map's role list and links each other prism turret that canAtt and lies within this
	 * turret's sight. Linked turrets stop their own attack and show full glow, while failing ones
	 * get restoreState(). After extraLinkSum links the walk stops, so later roles are not visited.
	 * Returns true when at least one turret was linked.
	 */
	private boolean checkMorePower() {
		boolean encourageSuccess = false;
		extraPower = 0;
		Role r = map.roleList.start;
		int linkCounter = 0;
		while (r != null) {
			if (r instanceof T07_PrismTurret && !r.equals(this)) {
				T07_PrismTurret t = (T07_PrismTurret) r;
				if (t.canAtt() && t.getDistance(this) < this.getMaxSight(this.level)) {
					extraPower += t.power;
					// Forcing powerUp to 1 with attking false makes the linked turret draw at full
					// glow and then fade, without firing its own shot.
					t.attking = false;
					t.powerUp = 1;
					// 从本塔向被激励的棱镜塔画一道激光
					addLaser(x, y - extraY[level], t.x, t.y - extraY[t.level], t.power, false, laserDelay, null, 0);
					linkCounter++;
					if (linkCounter >= extraLinkSum) {
						break;
					}
				} else {
					t.restoreState();
				}
			}
			r = r.next;
		}
		if (linkCounter != 0) {
			encourageSuccess = true;
		}
		return encourageSuccess;
	}

	/**
	 * Collects up to sputterTime enemies other than the target that fit this tower's bullet type
	 * and lie within sputterDistance of the target, in list order.
	 */
	private void checkSputter() {
		BaseEnemy[] e = new BaseEnemy[sputterTime];
		int sputterCounter = 0;
		for (BaseEnemy t : LSDefenseMapManager.instance.enemies) {
			if (!t.equals(target) && t.fit(bean.bulletType)) {
				if (t.getDistance(target) < sputterDistance) {
					// The check sits after the distance test, so the loop only ends once a further
					// match appears after the array is full.
					if (sputterCounter >= e.length) {
						break;
					}
					e[sputterCounter] = t;
					sputterCounter++;
				}
			}
		}
		int atk = this.getMaxAtt(level);
		for (int i = 0; i < e.length; i++) {
			if (e[i] == null) {
				continue;
			}
			// Aims at half the enemy's height above its centre, with an explosion effect; attSum
			// is plain getMaxAtt(level), without the linked extraPower.
			addLaser(target.getCenterX(), target.getCenterY(), e[i].getCenterX(), e[i].getCenterY() - e[i].height / 2, power - 1, true, laserDelay, e[i], atk);
			if (groundSputter) {
				// Chain targets get ground scatter at half the main radius.
				addGroundSputter(e[i].getCenterX(), e[i].getCenterY() - e[i].height / 2, groundSputterDistance / 2);
			}
		}
	}

	@Override
	public void att() {
		canAtt = false;
		attking = true;
	}

	@Override
	public void clear() {
		super.clear();
		// The frame references are nulled only together with misc, since both come from it.
		if (misc != null) {
			misc.clear();
			misc = null;
			laserImg = null;
			laserBallImg = null;
		}
	}

	@Override
	public void drawBody(Graphics g, float cameraX, float cameraY) {
		if (cleared) {
			return;
		}
		if (die) {
			// Fades from 1 at dieStep 0 to 0 at dieLimit; e.g. dieLimit 20 and dieStep 5 give
			// 0.75.
			float dieAlpha = ((float) (dieLimit - dieStep) / dieLimit);
			g.setColor(0.1f, 0.1f, 0.1f, dieAlpha);
			shadow.getFrame(towerId + 13).paintFrame(g, x + cameraX, y + cameraY);
			// 画自己
			anim.paint(g, x + cameraX, y + cameraY);
			g.setColor(1, 1, 1, dieAlpha);
			if (smoke != null) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].playAction();
				}
			}
			// 画烟
			if (smoke != null) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + cameraX, y + smokePt[i].y + cameraY);
				}
			}
			g.setColor(1, 1, 1, 1);
		} else {
			if (isNewBuildTower()) {
				g.setAlpha(0.5f);
			}

			shadow.getFrame(towerId + 13).paintFrame(g, x + cameraX, y + cameraY);

			// While charging or fading, action 1's current frame is drawn filtered, with alpha
			// equal to powerUp, so the glow tracks the charge. The animation does not advance in
			// this branch.
			if (powerUp > 0) {
				anim.paint(g, x + cameraX, y + cameraY);
				g.setColor(1, 1, 1, powerUp);
				g.setFilter(true);
				anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + cameraX, y + cameraY);
				if (enhancedBy != null) {
					g.setColor(0x8800F0FF);
					g.setFilter(true);
					anim.paint(g, x + cameraX, y + cameraY);
					anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + cameraX, y + cameraY);
					g.setFilter(false);
					g.setColor(0xFFFFFF);
				}
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			} else {
				anim.playAction();
				anim.paint(g, x + cameraX, y + cameraY);

				if (enhancedBy != null) {
					g.setColor(0x8800F0FF);
					g.setFilter(true);
					anim.paint(g, x + cameraX, y + cameraY);
					g.setFilter(false);
					g.setColor(0xFFFFFF);
				}
				// towerFlash counts down each draw, and the overlay shows while (towerFlash / 2)
				// is even, so it flickers two frames on, two frames off.
				if (towerFlash > 0) {
					towerFlash--;
					if ((towerFlash / 2) % 2 == 0) {
						g.setFilter(true);
						anim.paint(g, x + cameraX, y + cameraY);
						g.setFilter(false);
					}
				}
			}

			g.setAlpha(1.0f);

			if (isOverload()) {
				// 以加法混合叠加橙黄色
				g.setBlendFunction(770, 1);
				g.setColor(1.0f, 0.66f, 0.0f, 1.0f);
				anim.paint(g, x + cameraX, y + cameraY);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setBlendFunction(770, 771);
			}

			// Pulses a red filtered overlay from angerCycle on a darkened body during anger or
			// special attack mode.
			if (angerTime > 0 || (isOverloadTypeTower() && attMode == ATT_MODE_SPECIAL)) {
				g.setColor(0.0f, 0.0f, 0.0f, 0.5f);
				anim.paint(g, x + cameraX, y + cameraY);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				angerCycle.step();
				g.setFilter(true);
				g.setColor(1.0f, 0.0f, 0.0f, angerCycle.value);
				anim.paint(g, x + cameraX, y + cameraY);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setFilter(false);
			}

			if (smoke != null) {
				if (isOverload()) {
					for (int i = 0; i < smoke.length; i++) {
						smoke[i].playAction();
					}
				}
			}

			// Overload smoke grows as health drops; with maxHp 1000, hp 600 shows one puff, 400
			// shows two and 200 shows three.
			if (smoke != null) {
				if (isOverload()) {
					if (hp < maxHp / 4) {
						smoke[0].paint(g, x + smokePt[0].x + cameraX, y + smokePt[0].y + cameraY);
						smoke[1].paint(g, x + smokePt[1].x + cameraX, y + smokePt[1].y + cameraY);
						smoke[2].paint(g, x + smokePt[2].x + cameraX, y + smokePt[2].y + cameraY);
					} else if (hp < maxHp / 2) {
						smoke[0].paint(g, x + smokePt[0].x + cameraX, y + smokePt[0].y + cameraY);
						smoke[1].paint(g, x + smokePt[1].x + cameraX, y + smokePt[1].y + cameraY);
					} else if (hp < maxHp / 4 * 3) {
						smoke[0].paint(g, x + smokePt[0].x + cameraX, y + smokePt[0].y + cameraY);
					}
				}
			}

			// hpAlpha drops by 0.02 per draw until 0.04, so the bar fades out in about 48 draws
			// after anything resets it to 1.
			if (hp > 0 && hp < maxHp) {
				if (hpAlpha > 0.04f) {
					hpAlpha -= 0.02f;
					g.setAlpha(hpAlpha);
					float p = hp / maxHp;
					// The filled part is scaled by p and shifted left by (1 - p) * 12.5; e.g. p
					// 0.6 shifts it by 5.
					hpAni.getFrame(1).paintFrame(g, x + cameraX - (1 - p) * 12.5f, y + cameraY - rect.height, 0, true, p, 1.0f);
					hpAni.getFrame(0).paintFrame(g, x + cameraX, y + cameraY - rect.height);
					g.setAlpha(1);
				}
			}

			// The rank badge offset depends on footprint area and, for area 1, on whether towerId
			// is below 8.
			if (mRank > 0) {
				if (bean.area == 1) {
					if (towerId < 8) {
						rank.getFrame(mRank - 1).paintFrame(g, x + cameraX + 15, y + cameraY + 15);
					} else {
						rank.getFrame(mRank - 1).paintFrame(g, x + cameraX + 20, y + cameraY + 15);
					}
				} else if (bean.area == 2) {
					rank.getFrame(mRank - 1).paintFrame(g, x + cameraX + 60, y + cameraY + 40);
				}
			}
		}
	}

	/**
	 * Same drawing as drawBody, except the animation is not advanced in the idle branch and there
	 * is no anger overlay.
	 */
	public void drawBodyNoRotate(Graphics g, float cameraX, float cameraY) {
		if (cleared) {
			return;
		}
		if (die) {
			float dieAlpha = ((float) (dieLimit - dieStep) / dieLimit);
			g.setColor(0.1f, 0.1f, 0.1f, dieAlpha);
			shadow.getFrame(towerId + 13).paintFrame(g, x + cameraX, y + cameraY);
			// 画自己
			anim.paint(g, x + cameraX, y + cameraY);
			g.setColor(1, 1, 1, dieAlpha);
			if (smoke != null) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].playAction();
				}
			}
			// 画烟
			if (smoke != null) {
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + cameraX, y + smokePt[i].y + cameraY);
				}
			}
			g.setColor(1, 1, 1, 1);
		} else {
			if (isNewBuildTower()) {
				g.setAlpha(0.5f);
			}

			shadow.getFrame(towerId + 13).paintFrame(g, x + cameraX, y + cameraY);

			if (powerUp > 0) {
				anim.paint(g, x + cameraX, y + cameraY);
				g.setColor(1, 1, 1, powerUp);
				g.setFilter(true);
				anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + cameraX, y + cameraY);
				if (enhancedBy != null) {
					g.setColor(0x8800F0FF);
					g.setFilter(true);
					anim.paint(g, x + cameraX, y + cameraY);
					anim.getAction(1).getFrame(anim.currentFrameID).paintFrame(g, x + cameraX, y + cameraY);
					g.setFilter(false);
					g.setColor(0xFFFFFF);
				}
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			} else {
				anim.paint(g, x + cameraX, y + cameraY);
				if (enhancedBy != null) {
					g.setColor(0x8800F0FF);
					g.setFilter(true);
					anim.paint(g, x + cameraX, y + cameraY);
					g.setFilter(false);
					g.setColor(0xFFFFFF);
				}
				if (towerFlash > 0) {
					towerFlash--;
					if ((towerFlash / 2) % 2 == 0) {
						g.setFilter(true);
						anim.paint(g, x + cameraX, y + cameraY);
						g.setFilter(false);
					}
				}
			}

			g.setAlpha(1.0f);

			if (isOverload()) {
				// 以加法混合叠加橙黄色
				g.setBlendFunction(770, 1);
				g.setColor(1.0f, 0.66f, 0.0f, 1.0f);
				anim.paint(g, x + cameraX, y + cameraY);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setBlendFunction(770, 771);
			}

			if (smoke != null) {
				if (isOverload()) {
					for (int i = 0; i < smoke.length; i++) {
						smoke[i].playAction();
					}
				}
			}

			if (smoke != null) {
				if (isOverload()) {
					if (hp < maxHp / 4) {
						smoke[0].paint(g, x + smokePt[0].x + cameraX, y + smokePt[0].y + cameraY);
						smoke[1].paint(g, x + smokePt[1].x + cameraX, y + smokePt[1].y + cameraY);
						smoke[2].paint(g, x + smokePt[2].x + cameraX, y + smokePt[2].y + cameraY);
					} else if (hp < maxHp / 2) {
						smoke[0].paint(g, x + smokePt[0].x + cameraX, y + smokePt[0].y + cameraY);
						smoke[1].paint(g, x + smokePt[1].x + cameraX, y + smokePt[1].y + cameraY);
					} else if (hp < maxHp / 4 * 3) {
						smoke[0].paint(g, x + smokePt[0].x + cameraX, y + smokePt[0].y + cameraY);
					}
				}
			}

			if (hp > 0 && hp < maxHp) {
				if (hpAlpha > 0.04f) {
					hpAlpha -= 0.02f;
					g.setAlpha(hpAlpha);
					float p = hp / maxHp;
					hpAni.getFrame(1).paintFrame(g, x + cameraX - (1 - p) * 12.5f, y + cameraY - rect.height, 0, true, p, 1.0f);
					hpAni.getFrame(0).paintFrame(g, x + cameraX, y + cameraY - rect.height);
					g.setAlpha(1);
				}
			}

			if (mRank > 0) {
				if (bean.area == 1) {
					if (towerId < 8) {
						rank.getFrame(mRank - 1).paintFrame(g, x + cameraX + 15, y + cameraY + 15);
					} else {
						rank.getFrame(mRank - 1).paintFrame(g, x + cameraX + 20, y + cameraY + 15);
					}
				} else if (bean.area == 2) {
					rank.getFrame(mRank - 1).paintFrame(g, x + cameraX + 60, y + cameraY + 40);
				}
			}
		}
	}

	@Override
	public int getMaxSight(int level) {
		// rangeAdd widens every sight check, including link range in checkMorePower and the
		// sputter radius.
		return super.getMaxSight(level) + rangeAdd;
	}

	@Override
	public void init() {
		super.init();
		// Frames 2 and 1 of action 19 supply the laser body and its end ball for every
		// ImageLaser0.
		misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
		laserImg = misc.getAction(19).getFrame(2);
		laserBallImg = misc.getAction(19).getFrame(1);
	}

	@Override
	public void initAttr(int id) {
		// powerAdd adds the level bonus, 2% of base attack per commander star value, and the
		// tower's percentage bonus.
		int lv = LSDefenseCover.instance.client.user.towerConfigs[id].level;
		float ad = LSDefenseCover.TOWER_POWER_ADD[id] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) ad;
		ad += this.getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f;
		ad += getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent();
		powerAdd = (int) ad;

		rangeAdd = (LSDefenseCover.TOWER_RANGE_ADD[id]) * (lv);
		float ap = rangeAdd;
		// rangeAdd already holds the level bonus here, so the percentage applies to the widened
		// sight; e.g. base 200, bonus 20 and 0.1 give 20 + 220 * 0.1 = 42.
		ap += this.getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent();
		rangeAdd = (int) ap;

		// Converts delay to a rate, scales it and converts back; e.g. delay 30 with 0.5 speed
		// gives bdl 1.5 and delaySub = 30 - 20 = 10.
		float bdl = 30f / getDelay(0) * (1 + LSDefenseCover.instance.client.user.towerConfigs[id].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - 30f / bdl);

		// Half the sight, capped at 320.
		sputterDistance = getMaxSight(0) / 2;
		if (sputterDistance > 320) {
			sputterDistance = 320;
		}
	}

	@Override
	public void move(PMap map) {
		if (cleared) {
			return;
		}

		// Once the death fade ends, removes the tower, frees its tile and clears the selection.
		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				this.setVisible(false);
				map.roleList.remove(this);
				map.pass[yTile][xTile] = 0; // 让地图可走
			}
			return;
		}

		// Clears the half-transparent look of a newly built tower after its first update.
		newBuildTower = false;

		if (canAtt() && inSight()) {
			att();
		}

		if (attking) {
			// The charging sound plays only on the frame charging starts from zero.
			if (powerUp == 0) {
				SoundPlayer.play(Sys.soundRoot + "t07_prism0");
			}
			// Charging takes about ten frames and decay about twenty. The clamp makes powerUp
			// exactly 1, so the equality test below can pass.
			powerUp += 0.1f;
			if (powerUp > 1) {
				powerUp = 1;
			}

		} else {
			powerUp -= 0.05f;
			if (powerUp < 0) {
				powerUp = 0;
			}
		}

		// Fires only at full charge and with a live target; attking is cleared first so the same
		// charge cannot fire twice.
		if (attking && powerUp == 1 && target != null) {
			attking = false;
			boolean encourageSuccess = false;
			if (encourage) {
				encourageSuccess = checkMorePower();
			}
			addLaser(x, y - extraY[level], target.getCenterX(), target.getCenterY(), extraPower + power, true, laserDelay, (BaseEnemy) target, this.getMaxAtt(level) + extraPower);
			// Enemy chaining needs a successful link or selfSputter, as well as the sputter flag.
			if (encourageSuccess || selfSputter) {
				if (sputter) {
					checkSputter();
				}
			}
			if (groundSputter) {
				addGroundSputter(target.getCenterX(), target.getCenterY(), groundSputterDistance);
			}
			SoundPlayer.play(Sys.soundRoot + "t07_prism1");
		}

		if (isOverload()) {
			hurt(maxHp / 2000f);
			// Each explosion needs hp to land exactly on a quarter mark.
			if (hp == maxHp / 4) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
			} else if (hp == (maxHp / 2)) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
			} else if (hp == maxHp / 4 * 3) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
			}
		}

		if (hp <= 0) {
			die();
		}
		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				this.setVisible(false);
				map.roleList.remove(this);
				// An area 2 tower frees the 2x2 tiles from the tile under (x, y).
				if (bean.area == 1) {
					map.pass[((int) y) / PMap.tileWH][((int) x) / PMap.tileWH] = 0;
				} else if (bean.area == 2) {
					map.pass[((int) y) / PMap.tileWH][((int) x) / PMap.tileWH] = 0;
					map.pass[((int) y) / PMap.tileWH + 1][((int) x) / PMap.tileWH] = 0;
					map.pass[((int) y) / PMap.tileWH][((int) x) / PMap.tileWH + 1] = 0;
					map.pass[((int) y) / PMap.tileWH + 1][((int) x) / PMap.tileWH + 1] = 0;
				}
				if (this.equals(LSDefenseMapManager.instance.selectedTurret)) {
					LSDefenseMapManager.instance.selectedTurret = null;
				}
			}
		}

		// Each anger frame heals 1 hp and shows the health bar again.
		if (angerTime > 0) {
			angerTime--;
			if (hp < maxHp) {
				hp += 1;
				hpAlpha = 1.0f;
			}
		}

	}

	@Override
	public void setLevel(int level) {
		int preLevel = this.level;
		this.level = level;
		// Only a level increase adds hp, 500 for area 1 and 1000 for area 2, raising hp and maxHp
		// alike.
		if (level > preLevel) {
			if (bean.area == 1) {
				hp += 500;
				maxHp += 500;
			} else if (bean.area == 2) {
				hp += 1000;
				maxHp += 1000;
			}
			hpAlpha = 1.0f;
		}
		Playerr temp = anim;
		anim = lvAnim[level];
		// Swaps in the level's animation but keeps the current action id.
		anim.setAction(temp.currActionId, -1);
		if (level == 2) {
			// Counts towers brought to top level, per tower type.
			mm.maxLvTowerBuild[towerId]++;
		}

		// Sets sputterDistance to the full sight for the level, replacing the halved, capped value
		// from initAttr.
		sputterDistance = getMaxSight(level);

		float bdl = 30f / getDelay(level) * (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());

		delaySub = (int) (getDelay(level) - 30f / bdl);
	}

}
