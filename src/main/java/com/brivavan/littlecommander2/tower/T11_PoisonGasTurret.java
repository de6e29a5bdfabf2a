/*
 * A poison tower with two attack modes. In normal mode it targets enemies in its own tile row or
 * column within sight and, on each attack, sends four poison bullets out toward the four map
 * edges. In special mode it fires no bullets; instead, each tick it poisons every non-plane enemy
 * within a circular sight radius, and draws a pulsing radiation aura whose opacity comes from
 * radiationShot. hurt and getAngle are empty, so the tower takes no damage through hurt and never
 * turns. The damage per attack and the attack delay follow the mode and level, as set in
 * getMaxAtt, initAttr and setLevel.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.PoisonBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T11_PoisonGasTurret extends BaseTurret {
	private boolean radiationAdd = false;
	/**
	 * Swings between 0 and 1000: it rises 20 per tick while radiationAdd is set, falls 2 per tick
	 * otherwise, and flips direction at either bound. It starts at 1000 falling.
	 */
	private int radiationShot = 1000;
	private Playerr radiation;
	/**
	 * Added to the base slow effect in getSlowEff.
	 */
	private float effectAdd = 0;
	private int cannonBulletSpeed = 20;

	public T11_PoisonGasTurret(int index, LSDefenseMap map, boolean showInPanel) {
		super(index, map, true);
		this.setNeedRotate(false);
		this.setRadarReflect(false);

		this.initAttr(index);
		radiation = new Playerr(Sys.spriteRoot + "Effects", true, true);

		setLevel(0);
	}

	@Override
	public void att() {
		canAtt = false;
		attking = true;
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// Plays the mode-switch action once (2 for normal, 3 for special); move returns to the
		// idle action when it ends.
		if (isNormalMode()) {
			anim.setAction(2, 1);
		} else {
			anim.setAction(3, 1);
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (radiation != null) {
			radiation.clear();
			radiation = null;
		}
	}

	@Override
	public void drawArea(Graphics g, float _x, float _y) {
		if (cleared) {
			return;
		}
		// The normal-mode range is drawn as a cross: a band 2*radius wide and one tile tall, and
		// one 2*radius tall and one tile wide, matching the row/column test in inSight.
		if (isNormalMode()) {
			g.setFilter(false);
			anim.getFrame(3).paintFrame(g, -1000f, -1000f);
			g.setColor(0.5f, 0.5f, 0.5f, 0.5f);
			int radius = getMaxSight(level);
			g.fillRect(x + _x - radius, y + _y - PMap.tileWH / 2, radius * 2, PMap.tileWH);
			g.fillRect(x + _x - PMap.tileWH / 2, y + _y - radius, PMap.tileWH, radius * 2);
			g.setColor(0.5f, 0.5f, 0.5f, 1);
			g.drawRect(x + _x - radius, y + _y - PMap.tileWH / 2, radius * 2, PMap.tileWH);
			g.drawRect(x + _x - PMap.tileWH / 2, y + _y - radius, PMap.tileWH, radius * 2);
			g.setColor(1, 1, 1, 1);
		} else {
			super.drawArea(g, _x, _y);
		}
	}

	@Override
	public void drawBody(Graphics g, float _x, float _y) {
		if (cleared) {
			return;
		}
		if (!isNormalMode()) {
			// Aura opacity runs from 0.3 to 1.0 with radiationShot, e.g. 500 gives 0.65.
			g.setColor(1, 1, 1, 0.3f + radiationShot / 1000f * 0.7f);
			// The aura frame is scaled by sight over 256, e.g. a sight of 128 draws it at half
			// size.
			float scale = getMaxSight(level) / 256f;
			Frame frame = radiation.getAction(11).getFrame(0);
			frame.paintFrame(g, x + _x, y + _y, 0, false, scale, scale);
			radiation.getAction(11).getFrame(0).paintFrame(g, x + _x, y + _y, 0, false, scale, scale);
			g.setColor(1, 1, 1, 1);
		}
		super.drawBody(g, _x, _y);
	}

	@Override
	public void getAngle() {
	}

	@Override
	public int getMaxAtt(int level) {
		if (isNormalMode()) {
			return super.getMaxAtt(level);
		} else {
			// Special mode hits every tick, so attack is spread over the delay by integer
			// division, e.g. 300 over a delay of 30 gives 10.
			return super.getMaxAtt(level) / getDelay(level);
		}
	}

	@Override
	public float getSlowEff(int level) {
		return super.getSlowEff(level) + effectAdd;
	}

	@Override
	public void hurt(float hurt) {
	}

	@Override
	public boolean inSight() {
		if (attMode == ATT_MODE_NORMAL) {
			inSight.clear();
			BaseEnemy nearestEnemy = null;
			BaseEnemy furthestEnemy = null;// 最远
			BaseEnemy weakestEnemy = null;// 血最少
			BaseEnemy strongestEnemy = null;// 最强大
			float miniDistance = 999999f;
			float maxDistance = 0;
			float healthMin = 999999f;
			float healthMax = 0;
			// A live aimed enemy in sight wins at once, and so does an aimed block after it, the
			// block being tested by its centre point. && binds tighter than ||, so a hit needs the
			// same column within vertical sight or the same row within horizontal sight.
			if (mm.aimedEnemy != null && mm.aimedEnemy.hp > 0) {
				BaseEnemy e = mm.aimedEnemy;
				if (e.xTile == xTile && Math.abs(e.y - y) < getMaxSight(level) || e.yTile == yTile && Math.abs(e.x - x) < getMaxSight(level)) {
					if (e.fit(bean.bulletType)) {
						inSight.add(e);
						target = e;
						getAngle();
						return true;
					}
				}
			}
			if (mm.aimedBlock != null && mm.aimedBlock.hp > 0) {
				BaseEnemy e = mm.aimedBlock;
				if (e.xTile == xTile && Math.abs(e.getCenterY() - y) < getMaxSight(level) || e.yTile == yTile
						&& Math.abs(e.getCenterX() - x) < getMaxSight(level)) {
					if (e.fit(bean.bulletType)) {
						inSight.add(e);
						target = e;
						getAngle();
						return true;
					}
				}
			}
			for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
				// tempDistance is refreshed even for dead enemies, before they are skipped.
				e.tempDistance = e.getDistance(this);
				if (e.hp <= 0) {
					continue;
				}
				if (e.xTile == xTile && Math.abs(e.y - y) < getMaxSight(level) || e.yTile == yTile
						&& Math.abs(e.x - x) < getMaxSight(level)) {
					if (bulletOK(e)) {
						inSight.add(e);
						// The comparisons are strict, so on a tie the first enemy in list order is
						// kept.
						if (miniDistance > e.tempDistance) {
							miniDistance = e.tempDistance;
							nearestEnemy = e;
						}
						if (maxDistance < e.moveDistance) {
							maxDistance = e.moveDistance;
							furthestEnemy = e;
						}
						if (healthMin > e.hp) {
							healthMin = e.hp;
							weakestEnemy = e;
						}
						if (healthMax < e.hp) {
							healthMax = e.hp;
							strongestEnemy = e;
						}
					}
				}
			}
			// aiType picks the target: 0 is furthest along its route (moveDistance), 1 is nearest,
			// 2 has the most hp and 3 the least.
			if (aiType == 1) {
				target = nearestEnemy;
			} else if (aiType == 0) {
				target = furthestEnemy;
			} else if (aiType == 2) {
				target = strongestEnemy;
			} else if (aiType == 3) {
				target = weakestEnemy;
			}
			if (target != null) {
				getAngle();
				return true;
			}
			return false;
		} else {
			return super.inSight();
		}
	}

	@Override
	public void initAttr(int index) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[index].level;
		float a = LSDefenseCover.TOWER_POWER_ADD[index] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) (a);
		powerAdd = (int) (a
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[index].getPowerAddPercent());

		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[index] * lv;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[index].getRangeAddPercent();

		float dps = 30f / this.getDelay(0) * (1f + LSDefenseCover.instance.client.user.towerConfigs[index].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - 30f / dps);
	}

	@Override
	public void move(PMap pMap) {
		if (cleared) {
			return;
		}
		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				this.setVisible(false);
				pMap.roleList.remove(this);
				pMap.pass[yTile][xTile] = 0;
			}
			return;
		}
		newBuildTower = false;
		anim.playAction();

		// When the animation ends, the attack flag is cleared and the idle loop comes back: action
		// 0 in normal mode, 1 in special.
		if (anim.isEnd()) {
			attking = false;
			anim.setAction((isNormalMode() ? 0 : 1), -1);
			anim.playAction();
		}

		if (attMode == ATT_MODE_NORMAL) {
			if (canAtt()) {
				if (this.inSight()) {
					this.att();
					this.fireMissile();
				}
			}
		} else if (attMode == ATT_MODE_SPECIAL) {
			radiationShot += (radiationAdd ? 20 : -2);
			if (radiationShot <= 0 || radiationShot >= 1000) {
				radiationAdd = !radiationAdd;
			}
			int attack = getMaxAtt(level);
			// Unlike the cross in normal mode, this uses circular distance and skips planes. Each
			// hit renews a 150-tick poison with poisonHurt + attack/150 per tick, e.g. attack 300
			// adds 2.
			for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
				if (enemy.hp > 0 && !enemy.isPlane() && getDistance(enemy) < getMaxSight(level)) {
					if (enemy.fit(bean.bulletType)) {
						enemy.setAttackFrom(this);
						enemy.setHurtColor(0xff00ff00, 150, true);
						// per-tick poison damage, capped at 0.5% of the enemy's max hp
						float hurtEveryTime = enemy.poisonHurt + attack / 150f;
						if (hurtEveryTime > enemy.maxHp * 0.005f) {
							hurtEveryTime = enemy.maxHp * 0.005f;
						}
						enemy.setOnPoison(150, hurtEveryTime, this);
					}
				}
			}
		}
		if (angerTime > 0) {
			angerTime--;
			if (hp < maxHp) {
				hp += 1;
				hpAlpha = 1f;
			}
		}
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);

		// delaySub is recomputed for the new level's delay, as in initAttr.
		float dps = 30f / this.getDelay(level) * (1f + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(level) - 30f / dps);

	}

	private void fireMissile() {

		float missileSpeed = 15;
		int bulletSize = (int) (missileSpeed);
		float x1 = x + anim.getFrame(3).getCollisionArea(0).centerX();
		float y1 = y + anim.getFrame(3).getCollisionArea(0).centerY();
		// Collision areas 0, 2, 1 and 3 of frame 3 launch bullets that travel straight left,
		// right, up and down to 100 pixels past the map edge, at speed 15 and size 15.
		PoisonBullet b = PoisonBullet.newObject(map, level + 32, bulletSize, x1, y1, missileSpeed, getMaxAtt(level), -100, y1);
		b.setFrom(this);
		LSDefenseMapManager.addBullet(b);

		x1 = x + anim.getFrame(3).getCollisionArea(2).centerX();
		y1 = y + anim.getFrame(3).getCollisionArea(2).centerY();
		b = PoisonBullet.newObject(map, level + 32, bulletSize, x1, y1, missileSpeed, getMaxAtt(level), LSDefenseMapManager.instance.map.mapRealWidth + 100, y1);
		b.setFrom(this);
		LSDefenseMapManager.addBullet(b);

		x1 = x + anim.getFrame(3).getCollisionArea(1).centerX();
		y1 = y + anim.getFrame(3).getCollisionArea(1).centerY();
		b = PoisonBullet.newObject(map, level + 32, bulletSize, x1, y1, missileSpeed, getMaxAtt(level), x1, -100);
		b.setFrom(this);
		LSDefenseMapManager.addBullet(b);

		x1 = x + anim.getFrame(3).getCollisionArea(3).centerX();
		y1 = y + anim.getFrame(3).getCollisionArea(3).centerY();
		b = PoisonBullet.newObject(map, level + 32, bulletSize, x1, y1, missileSpeed, getMaxAtt(level), x1, LSDefenseMapManager.instance.map.mapRealHeight + 100);
		b.setFrom(this);
		LSDefenseMapManager.addBullet(b);

		SoundPlayer.play(Sys.soundRoot + "t11_poison0");
	}

}
