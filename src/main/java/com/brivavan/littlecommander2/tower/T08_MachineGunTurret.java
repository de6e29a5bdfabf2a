/*
 * Runs a machine-gun tower that picks a target, swings toward it and deals instant hit-scan
 * damage, then draws the muzzle flash, tracer, impact effect and sound. In each tick, move() runs
 * the gate canAtt(), then inSight(), then rotate(), and only fires when all three pass. inSight()
 * sets the shared target, and drawBody() later reads machinegunId to place the flash. The normal
 * mode aims at the nearest enemy. The special mode has longer range and a five-times delay,
 * prefers targets that can be head-shot, and scales damage by difficulty and enemy kind.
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
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class T08_MachineGunTurret extends BaseTurret {
	
	/**
	 * 机枪当前子弹的发射点序号
	 */
	private int machinegunId;
	/**
	 * 机枪子弹的开火点数
	 */
	private int machinegunPositionSum = 1;
	/**
	 * Muzzle-flash animation built in init(). move() restarts it on each shot, and drawBody()
	 * paints and advances it until it ends.
	 */
	private Playerr gunFire;
	
	/**
	 * Set in initAttr() to the stored tower level, except level 19, which gets 20. It is added on
	 * top of the per-level headshot chance.
	 */
	public int headShotPrecentAdd;
	
	
	public T08_MachineGunTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);
		initAttr(towerId);
		setLevel(0);
	}
	
	public void init(){
		super.init();
		gunFire = new Playerr(Sys.spriteRoot + "Bullet00", true, true);

	}
	
	/**
	 * Level 0 fires from one barrel point, and levels 1 and 2 alternate between two. delaySub uses
	 * the unscaled super.getDelay(), so the special-mode ×5 is not applied here. Example: delay 10
	 * and speed bonus 0.25 give 3 → 3.75 attacks a second, 30/3.75 = 8, so delaySub = 2.
	 */
	public void setLevel(int level){
		super.setLevel(level);
		if (level == 0) {
			machinegunPositionSum = 1;
		}else if (level == 1) {
			machinegunPositionSum = 2;
		}else if (level == 2) {
			machinegunPositionSum = 2;
		}

		float attsPerSecond = 30f / super.getDelay(level);
		float speedAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		attsPerSecond *= (1 + speedAddPercent);
		delaySub = (int) (super.getDelay(level) - 30f / attsPerSecond);
	}
	
	/**
	 * Chance out of 100. Example: level 2 with headShotPrecentAdd 5 gives 20+10+5 = 35.
	 */
	public int getHeadshotPercent(){
		return level * 10 + 10 + headShotPrecentAdd;
	}
	
	
	/**
	 * powerAdd combines the per-tower table value scaled by the level percent, plus 2% of level-0
	 * attack per commander star, plus the config's power percent of level-0 attack. rangeAdd and
	 * delaySub follow the same percent pattern.
	 */
	public void initAttr(int towerId){
		int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float powerBase = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[level];
		powerAdd = (int) powerBase;
		
		float powerAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent();
		powerAdd = (int) (powerBase + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f + getMaxAtt(0) * powerAddPercent);
		
		
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * level;
		float rangeAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		rangeAdd += getMaxSight(0) * rangeAddPercent;
		
		float attsPerSecond = 30f / getDelay(0);
		float speedAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		attsPerSecond *= (1 + speedAddPercent);
		delaySub = (int) (getDelay(0) - 30f / attsPerSecond);
		
		headShotPrecentAdd = level;
		if (level == 19) {
			headShotPrecentAdd = 20;
		}
	}
	
	public int getMaxAtt(int level){
		if (attMode == ATT_MODE_NORMAL) {
			return super.getMaxAtt(level);
		}else {
			// Multiplying by 1 leaves special-mode attack equal to the normal value.
			return super.getMaxAtt(level) * 1;
		}
	}
	
	public int getMaxSight(int level){
		if (attMode == ATT_MODE_NORMAL) {
			return super.getMaxSight(level);
		}else {
			// Special mode sees 50% farther. Example: 200 → 300.
			return (int) (super.getMaxSight(level) * 1.5f);
		}
	}
	
	public int getDelay(int level){
		if (attMode == ATT_MODE_NORMAL) {
			return super.getDelay(level);
		}
		// Special mode fires five times slower than normal.
		return super.getDelay(level) * 5;
	}
	
	public void changeAttMode(){
		super.changeAttMode();
		if (attMode == ATT_MODE_NORMAL) {
			// closest enemy
			aiType = AI_NEAREST;
		}else {
			// enemy furthest along its path
			aiType = AI_FAREST;
		}
	}
	
	/**
	 * Targeting runs in priority order: the aimed enemy, then the aimed block, then a scan. The
	 * aimed enemy or block wins outright if it is alive, fits the bullet type, and is either
	 * within sight or listed in extraSight. extraSight is cleared on every return path, so its
	 * entries last for one call only.
	 */
	public boolean inSight() {
		inSight.clear();
		BaseEnemy enemy = mm.aimedEnemy;
		
		if (enemy != null && enemy.hp > 0 && enemy.fit(bean.bulletType)) {
			if (contains(extraSight, enemy) || enemy.getDistance(this) <= getMaxSight(level)) {
				inSight.add(enemy);
				target = enemy;
				getAngle();
				extraSight.clear();
				return true;
			}
		}
		BaseEnemy mineMachine = mm.aimedBlock;
		if (mineMachine != null && mineMachine.hp > 0 && mineMachine.fit(bean.bulletType)) {
			if (contains(extraSight, mineMachine) || mineMachine.getDistance(this) <= getMaxSight(level)) {
				inSight.add(mineMachine);
				target = mineMachine;
				getAngle();
				extraSight.clear();
				return true;
			}
		}

		
		float closestD = 999999;
		float furthestD = 0;
		float mostPowerful = 0;
		float lowestHp = 999999;
		
		BaseEnemy closest = null;
		BaseEnemy furthest = null;
		BaseEnemy mostHp = null;
		BaseEnemy lowestHpE = null;
		
		// Each enemy's tempDistance is cached here, and the extraSight loop below reuses those
		// values.
		for (int i = 0; i < LSDefenseMapManager.instance.enemies.size(); i++) {
			enemy = LSDefenseMapManager.instance.enemies.get(i);
			enemy.tempDistance = enemy.getDistance(this);

			if (enemy.hp > 0 && enemy.tempDistance <= getMaxSight(level) && bulletOK(enemy)){
				inSight.add(enemy);
				if (closestD > enemy.tempDistance) {
					closestD = enemy.tempDistance;
					closest = enemy;
				}

				if(isNormalMode() || !enemy.couldBeHeadShot()){
					if (furthestD < enemy.moveDistance) {
						furthestD = enemy.moveDistance;
						furthest = enemy;
					}
				}else{
					// Adding 10000 makes any head-shot-capable enemy outrank every enemy that
					// cannot be head-shot, and ties among them still fall back to path progress.
					if (furthestD < enemy.moveDistance + 10000) {
						furthestD = enemy.moveDistance + 10000;
						furthest = enemy;
					}
				}
				float temp = enemy.hp;
				// In special mode people compare as hp 1, so they win the lowest-hp choice over
				// anything with more hp.
				if(!isNormalMode() && enemy.isPeople() ){
					temp = 1;
				}
				
				if (lowestHp > temp) {
					lowestHp = enemy.hp;
					lowestHpE = enemy;
				}
				

				if (mostPowerful < enemy.hp) {
					mostPowerful = enemy.hp;
					mostHp = enemy;
				}

			}
		}
		
		// Extra-sight entries skip the range check, but blocks are never chosen here.
		for (int i = 0; i < extraSight.size(); i++) {
			enemy = extraSight.get(i);
			
			if (enemy instanceof CrackableBlock) {
				continue;
			}
			
			if (enemy.hp > 0 && bulletOK(enemy)) {
				if (closestD > enemy.tempDistance) {
					closestD = enemy.tempDistance;
					closest = enemy;
				}

				if(isNormalMode() || !enemy.couldBeHeadShot()){
					if (furthestD < enemy.moveDistance) {
						furthestD = enemy.moveDistance;
						furthest = enemy;
					}
				}else{
					if (furthestD < enemy.moveDistance + 10000) {
						furthestD = enemy.moveDistance + 10000;
						furthest = enemy;
					}
				}
				float temp = enemy.hp;
				if(!isNormalMode() && enemy.isPeople()){
					temp = 1;
				}
				if (lowestHp > temp) {
					lowestHp = temp;
					lowestHpE = enemy;
				}

				if (mostPowerful < enemy.hp) {
					mostPowerful = enemy.hp;
					mostHp = enemy;
				}
			}
		}	
		// 1: furthest, 0: closest, 2: most hp, 3: lowest hp
		if (aiType == AI_FAREST) {
			target = furthest;
		}else if (aiType == AI_NEAREST) {
			target = closest;
		}else if (aiType == AI_STRONGEST) {
			target = mostHp;
		}else if (aiType == AI_WEAKEST) {
			target = lowestHpE;
		}
		
		extraSight.clear();
		if (target != null) {
			getAngle();
			return true;
		}
		return false;
	}
	
	public void drawBody(Graphics g, float xx, float yy) {
		if(cleared)
			return;
		super.drawBody(g, xx, yy);
		
		if(!gunFire.isEnd()){
			g.setFilter(true);
			CollisionArea area = anim.getCurrFrame().collides[machinegunId];
			// The flash sits on the current barrel's collision box and is rotated by the facing
			// frame index times angleStep.
			gunFire.getCurrFrame().paintFrame(g, x + xx + area.centerX(), y + yy + area.centerY(), -anim.currActionId * angleStep, true, 1, 1);
			g.setFilter(false);
			gunFire.playAction();
		}
	}
	
	public void move(PMap map) {
		super.move(map);
		if (cleared) {
			return;
		}
		if (!canAtt() || !inSight() || !rotate()) {
			return;
		}
		// Alternates barrels. With two positions the index runs 0, 1, 0, …
		machinegunId = (machinegunId + 1) % machinegunPositionSum;
		if(attMode == ATT_MODE_NORMAL){
			gunFire.playAction(11, 1);
		}else{
			gunFire.playAction(12, 1);
		}
		att();
		BaseEnemy enemy = (BaseEnemy) target;
		int temp = 0;
		
		int att = getMaxAtt(level);
		
		// att is an int, so `att *=` with a float truncates. Example: 25 × 0.5 → 12.
		if(attMode == ATT_MODE_SPECIAL){
			if(LSDefenseMapManager.instance.diff == 0){
				if(enemy.isPeople()){
					att *= 2f;
				}else if(enemy.isVehicle()){
					att *= 0.8f;
				}
			}else if(LSDefenseMapManager.instance.diff == 1){
				if(enemy.isPeople()){
					att *= 2f;
				}else if(enemy.isVehicle()){
					att *= 0.5f;
				}
			}else if(LSDefenseMapManager.instance.diff == 2){
				if(enemy.isPeople()){
					att *= 2f;
				}else if(enemy.isVehicle()){
					att *= 0.1f;
				}
			}
		}
		boolean isHeadShot = false;
		// Headshots happen only in special mode. The chance is getHeadshotPercent() out of 100,
		// and the multiplier of 10000 makes the hit effectively lethal.
		if(!isNormalMode() && enemy.couldBeHeadShot() && Tool.getProb(getHeadshotPercent(), 100)){
			isHeadShot = true;
			att *= 10000;
		}

		enemy.hurt(att, false, this);
		// The tracer runs from the current barrel point to the target's centre.
		LSDefenseMapManager.addExplo(BulletLine.newObject(map, x + anim.getCurrFrame().getCollisionArea(machinegunId).centerX(), y + anim.getCurrFrame().getCollisionArea(machinegunId).centerY(), target.getCenterX(), target.getCenterY(), level, 0, (BaseEnemy)target));
		
		if (enemy.isPeople()) {
			if(isHeadShot){
				Animation ani = Animation.newObject(Sys.spriteRoot + "Effects", 9, true, enemy.getCenterX(), enemy.getCenterY() - height);
				ani.ani.setRotate(90 - angle);
				LSDefenseMapManager.addExplo(ani);
			}else{
				LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_blood", 0, enemy.getCenterX(), enemy.getCenterY()));
			}
		}else {
			// pick the impact frame by the side the bullet comes from
			float xD = Math.abs(enemy.getCenterX() - x);
			float yD = Math.abs(enemy.getCenterY() - y);
			if (enemy.getCenterX() < x) {
				if (enemy.getCenterY() < y) {
					if (xD < yD) {
						temp = 1;
					}else {
						temp = 2;
					}
				}else {
					if (xD < yD) {
						temp = 0;
					}else {
						temp = 2;
					}
				}
			}else {
				if (enemy.getCenterY() < y) {
					if (xD < yD) {
						temp = 1;
					}else {
						temp = 3;
					}
				}else {
					if (xD < yD) {
						temp = 0;
					}else {
						temp = 3;
					}
				}
			}
			// Planes get the impact drawn 80 units higher.
			LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_bullet", temp, enemy.getCenterX(), enemy.getCenterY() - (enemy.isPlane() ? 80 : 0)));
		}

		if(attMode == ATT_MODE_NORMAL){
			SoundPlayer.play(Sys.soundRoot + "t08_mgun0");

		}else{
			SoundPlayer.play(Sys.soundRoot + "t08_mgun4");
			
		}
	}

	/**
	 * Releases the flash animation and nulls it so it is not reused.
	 */
	public void clear() {
		super.clear();
		if (gunFire != null) {
			gunFire.clear();
			gunFire = null;
		}
	}
	
}
