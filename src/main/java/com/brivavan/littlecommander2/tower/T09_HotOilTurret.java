/*
 * Runs a hot-oil tower with two modes. In normal mode it lobs HotOilBullet projectiles at a
 * predicted target point. In special mode it aims a particle spray from the muzzle and, on every
 * tick it stays aimed, hurts and oils each ground enemy near the target. The spray's particle
 * definition is loaded once and shared by all instances. Each instance configures its own particle
 * system, and setLevel() registers that system and clear() removes it. Instances built with
 * dumpOne skip the particle setup and the setLevel(0) call.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.HotOilBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.IOException;
import java.util.ArrayList;

public class T09_HotOilTurret extends BaseTurret {
	
	/**
	 * Predicted target position written by getAngle(). The special-mode spray aims at it.
	 */
	private float[] tempLoc = new float[2];
	/**
	 * Extra slow effect of 0.0125 per stored level. Example: level 8 adds 0.1.
	 */
	private float effectAdd;
	private CatParticleSystem snow0;
	/**
	 * Loaded from POil.par on first use. A read failure only prints the trace, and the definition
	 * object stays assigned.
	 */
	private static ParticleSystemDef def0;
	private VelocityInitializer speed0;

	public T09_HotOilTurret(int towerId, LSDefenseMap map, boolean dumpOne) {
		super(towerId, map, true);
		setRadarReflect(false);
		initAttr(towerId);
		if(dumpOne)
			return;
		if (def0 == null) {
			def0 = new ParticleSystemDef();
			try {
				def0.read(Tool.getDataInputStream(Sys.particleRoot + "POil.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		snow0 = def0.createParticleSystem(false);
		// Parks the spray off-screen until special mode moves it onto the muzzle.
		snow0.setPosition(-1000, -1000);
		ArrayList<IParticleInitializer> inits = snow0.getParticleInitializers();
		for (int i = 0; i < inits.size(); i++) {
			IParticleInitializer init = inits.get(i);
			// Only the first velocity initializer is kept and zeroed. move() later sets its
			// velocity each aimed tick.
			if (init instanceof VelocityInitializer) {
				speed0 = (VelocityInitializer) init;
				speed0.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		
		setLevel(0);
	}
	
	public void initAttr(int towerId){
		int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float powerBase = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[level];
		powerAdd = (int) powerBase;
		
		float powerAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent();
		// Uses super.getMaxAtt(0), so the normal-mode ×45 is left out of these bonuses.
		powerAdd = (int) (powerBase + super.getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f + super.getMaxAtt(0) * powerAddPercent);
		
		effectAdd = 0.0125f * level;
		
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * level;
		float rangeAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		rangeAdd += getMaxSight(0) * rangeAddPercent;
		
		float attsPerSecond = 30f / getDelay(0);
		float speedAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		attsPerSecond *= (1 + speedAddPercent);
		delaySub = (int) (getDelay(0) - 30f / attsPerSecond);

	}
	public void changeAttMode(){
		super.changeAttMode();
		if (isNormalMode()) {
			// A life cycle of 0 turns the spray off.
			snow0.setLifeCycle(0);
		}
		
	}
	
	public int getMaxAtt(int level){
		if (isNormalMode()) {
			// Normal-mode shells hit 45 times the base value. Example: base 4 → 180. Special mode
			// applies the base value each tick instead.
			return super.getMaxAtt(level) * 45;
		}else {
			return super.getMaxAtt(level);
		}
	}
	
	public float getSlowEff(int level){
		return super.getSlowEff(level) + effectAdd;
	}
	
	public int getMaxSight(int level) {
		// Overload doubles range. Example: rangeAdd 20 and maxsight 100 give 120, or 240 when
		// overloaded.
		return ((isOverload() ? 2 : 1) * (rangeAdd + (bean.maxsight[level])));
	}
	
	public void setLevel(int level){
		super.setLevel(level);
		LSDefenseMapManager.addParticle(snow0);
		float attsPerSecond = 30f / getDelay(level);
		float speedAddPercent = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent();
		attsPerSecond *= (1 + speedAddPercent);
		delaySub = (int) (getDelay(level) - 30f / attsPerSecond);
	}


	public void move(PMap map) {
		super.move(map);
		if (cleared) {
			return;
		}
		
		if (attMode == ATT_MODE_NORMAL) {
			if (canAtt() && inSight() && rotate()) {
				att();
				fireMissile();
			}
		}else if (attMode == ATT_MODE_SPECIAL) {
			// The spray originates at collision area 0 of the current frame.
			float xx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float yy = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			snow0.setPosition(xx, yy);
			if (inSight()) {
				if (rotate()) {
					
					// The offset to the predicted point, scaled by 1.3, becomes the particle
					// velocity. The x component is passed negated.
					float rX = (tempLoc[0] - xx) * 1.3f;
					float rY = (tempLoc[1] - yy) * 1.3f;
					snow0.setLifeCycle(Integer.MAX_VALUE);
					speed0.setVelocity(-rX, -rX, rY, rY);

					for (int i = 0; i < LSDefenseMapManager.instance.enemies.size(); i++) {
						BaseEnemy enemy = LSDefenseMapManager.instance.enemies.get(i);
						// Each living non-plane enemy within hurt range of the target takes damage
						// and 50 of oil. The target then takes one further hit below.
						if (enemy.hp > 0 && !enemy.isPlane() && enemy.getDistance(target) < getHurtRange(level)) {
							float att = getMaxAtt(level);
							enemy.setAttackFrom(this);
							enemy.hurt(att, false, this);
							enemy.setOnOil(50);
						}
					}
					if (target != null) {
						int att = getMaxAtt(level);
						((BaseEnemy) target).hurt(att, false, this);
					}
				}
			}else {
				// With nothing in sight the spray is switched off.
				snow0.setLifeCycle(0);
			}
		}
	}
	
	public void getAngle() {
		// Leads the target by 50/speed steps, capped at 40. Example: speed 2 leads by 25 steps,
		// and speed 1 gives 50, which is capped to 40. A speed of 0 gives an infinite quotient
		// that casts to Integer.MAX_VALUE and is also capped to 40.
		int step = (int) (50 / target.getSpeed());
		step = step > 40 ? 40 : step;
		float[] tXy = target.getLocationNextStep(step);
		tempLoc[0] = tXy[0];
		tempLoc[1] = tXy[1];
		degree = Tool.getAngleI(x, y, tXy[0], tXy[1], 180);
	}
	
	private void fireMissile() {
		float xx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float yy = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		
		Tool.getRandom(30);
		Tool.getRandom(30);
		int att = getMaxAtt(level);
		float missileSpeed = 5f;
		
		// The bullet type is level + 17, and the slow factor passed is 1 − slow effect. Example: a
		// slow effect of 0.3 gives 0.7.
		HotOilBullet bullet = HotOilBullet.newObject(map, level + 17, bean.hurtRange[level], xx, yy, missileSpeed, att, 1 - getSlowEff(level), (BaseEnemy)target);
		bullet.setFrom(this);
		LSDefenseMapManager.addBullet(bullet);
		SoundPlayer.play(Sys.soundRoot + "t09_oil");
	}
	

	public void clear() {
		super.clear();
		// Unregisters the spray from the map manager's particle list.
		LSDefenseMapManager.removeParticle(snow0);
	}
	
}
