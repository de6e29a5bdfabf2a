/*
 * Fires cannon shells from a tower at its target on each move tick once it can attack, the target
 * is in sight and rotate() reports it is ready. A shot plays a muzzle flash, aims at the target's
 * projected location with random scatter, scales damage by difficulty and enemy type, and queues
 * an explosion and a bullet with the map manager. drawBody paints the flash at the barrel until
 * its action ends. initAttr and setLevel derive power, range and delay bonuses from the user's
 * tower configuration.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.CannonBullet;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T06_CannonTurret extends BaseTurret {

	private Playerr				gunFire;
	private int					cannonBulletSpeed;

	public T06_CannonTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);
		cannonBulletSpeed = 60;

		initAttr(towerId);

		setLevel(0);
	}

	private void fireMissile() {
		//muzzle flash
		gunFire.playAction(10, 1);

		float fireX = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float fireY = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		// Each aim coordinate is offset by getRandom(30) minus 15, so shells scatter around the
		// lead point instead of stacking on it.
		float ax = Tool.getRandom(30) - 15;
		float ay = Tool.getRandom(30) - 15;

		int fireRange = bean.hurtRange[level];
		BaseEnemy enemy = (BaseEnemy) target;
		// The lead is the number of shell steps needed to cross full sight range: a sight of 600
		// at speed 60 gives 10 steps. It is capped at 40.
		int step = getMaxSight(level) / cannonBulletSpeed;
		if (step > 40)
			step = 40;
		float[] nextLoc = target.getLocationNextStep(step);
		float nextFireX = nextLoc[0] + ax;
		float nextFireY = nextLoc[1] + ay;

		int att = getMaxAtt(level);

		// On difficulties 0 to 2, vehicles take double damage and people take 0.75, 0.5 or 0.25 of
		// it. Any other value leaves att unchanged. The compound assignment truncates back to int,
		// so 10 at 0.25 becomes 2.
		if (LSDefenseMapManager.instance.diff == 0) {
			if (!enemy.isPeople()) {
				if (enemy.isVehicle()) {
					att *= 2;
				}
			} else {
				att *= 0.75f;
			}
		} else if (LSDefenseMapManager.instance.diff == 1) {
			if (!enemy.isPeople()) {
				if (enemy.isVehicle()) {
					att *= 2;
				}
			} else {
				att *= 0.5f;
			}
		} else if (LSDefenseMapManager.instance.diff == 2) {
			if (!enemy.isPeople()) {
				if (enemy.isVehicle()) {
					att *= 2;
				}
			} else {
				att *= 0.25f;
			}
		}

		LSDefenseMapManager.addExplo(Explo.newObject(
				Sys.spriteRoot + "Explo_cannon1", 0, fireX, fireY));

		CannonBullet m = CannonBullet.newObject(map, level + 13,
				bean.hurtRange[level], fireX, fireY, cannonBulletSpeed,
				att, nextFireX, nextFireY, angle);
		m.setFrom(this);
		LSDefenseMapManager.addBullet(m);
		SoundPlayer.play(Sys.soundRoot + "t06_cannon");

	}

	@Override
	public void clear() {
		super.clear();
		if (gunFire != null) {
			gunFire.clear();
			gunFire = null;
		}
	}

	@Override
	public void drawBody(Graphics g, float tranX, float tranY) {
		if (cleared)
			return;
		super.drawBody(g, tranX, tranY);
		// gunFire is only created in init, so init must run before the tower is drawn.
		if (!gunFire.isEnd()) {
			g.setFilter(true);
			CollisionArea col2 = anim.getCurrFrame().collides[0];
			gunFire.getCurrFrame().paintFrame(g, x + tranX + col2.centerX(),
					y + tranY + col2.centerY(),
					-angleStep * anim.currActionId, true, 1, 1);
			g.setFilter(false);
			// The flash advances one frame per draw, so its length depends on draw calls, not move
			// ticks.
			gunFire.playAction();
		}
	}

	@Override
	public void init() {
		super.init();
		gunFire = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
	}

	@Override
	public void initAttr(int towerId) {
		int towerLevel = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float t = LSDefenseCover.TOWER_POWER_ADD[towerId]
				* LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[towerLevel];
		powerAdd = (int) t;
		// t accumulates the level-scaled base bonus, 2% of level-0 attack per commander star, and
		// the config's power percent.
		t += getMaxAtt(0)
				* LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()
				* 0.02f;
		t += getMaxAtt(0)
				* LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent();
		powerAdd = (int) t;
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * towerLevel;
		t = rangeAdd + getMaxSight(0)
				* LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		rangeAdd = (int) t;
		// With a delay of 30 and a speed bonus of 0.5, f = 1.5 and delaySub = 30 - 20 = 10.
		float f = 30f / (getDelay(0)) * (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - 30f / f);
	}

	@Override
	public void move(PMap map) {
		super.move(map);
		if (cleared)
			return;
		if (canAtt() && inSight()) {
			if (rotate()) {
				att();
				fireMissile();
			}
		}
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		//upgrade, recompute the delaySub
		float f = 30f / (getDelay(level)) * (1 + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(level) - 30f / f);
	}

}
