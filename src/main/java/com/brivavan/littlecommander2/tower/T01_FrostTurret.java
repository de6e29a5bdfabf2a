/*
 * Frost tower that sprays snow particles from one or two nozzles and damages and slows ground
 * enemies around its target. getAngle aims at where the target will be and stores that point in
 * tempLoc, which move uses to point the particle velocities. While the target is in sight, each
 * move tick in which rotate returns true deals damage, with no canAtt check; out of sight the
 * emitters are stopped. Two particle definitions are loaded once and shared by all instances; each
 * instance builds four systems from them, registers them in setLevel and removes them in clear.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.IOException;
import java.util.ArrayList;

public class T01_FrostTurret extends BaseTurret{
	/**
	 * Loaded on first use; if reading fails the trace is printed and the definition is still kept,
	 * so it is not read again.
	 */
	private static ParticleSystemDef def0;
	private static ParticleSystemDef def1;
	
	/**
	 * Extra slow from the user's tower level, 0.0075 per level, added in getSlowEff.
	 */
	private float effectAdd;
	/**
	 * Predicted target point written by getAngle and read by move.
	 */
	private float[] tempLoc = new float[2];
	
	/**
	 * snow0 and snow1 spray from the first nozzle, snow2 and snow3 from the second, used only at
	 * level 2; each speed field is the first VelocityInitializer of its system, or null if there
	 * is none.
	 */
	private CatParticleSystem snow0;
	private VelocityInitializer speed0;
	private CatParticleSystem snow1;
	private VelocityInitializer speed1;
	
	private CatParticleSystem snow2;
	private VelocityInitializer speed2;
	private CatParticleSystem snow3;
	private VelocityInitializer speed3;
	
	public T01_FrostTurret(int id, LSDefenseMap map, boolean bool) {
		super(id, map, true);
		
		setRadarReflect(false);
		initAttr(id);
		
		// With bool true the turret gets no particle systems and setLevel(0) is not called.
		if(bool) return;
		
		if(def0==null){
			def0 = new ParticleSystemDef();
			try {
				def0.read(Tool.getDataInputStream(Sys.particleRoot+"PSnow1.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// snow0 and snow2 come from def0, snow1 and snow3 from def1; each starts at -1000,-1000
		// with zero velocity until move places and aims it.
		snow0 = def0.createParticleSystem(true);
		snow0.setPosition(-1000, -1000);
		
		ArrayList<IParticleInitializer> list = snow0.getParticleInitializers();
		for(int i=0;i<list.size();i++){
			IParticleInitializer p = list.get(i);
			if(p instanceof VelocityInitializer){
				speed0 = (VelocityInitializer) p;
				speed0.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		
		if(def1==null){
			def1 = new ParticleSystemDef();
			try {
				def1.read(Tool.getDataInputStream(Sys.particleRoot+"PSnow0.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		snow1 = def1.createParticleSystem(true);
		snow1.setPosition(-1000, -1000);
		
		list = snow1.getParticleInitializers();
		for(int i=0;i<list.size();i++){
			IParticleInitializer p = list.get(i);
			if(p instanceof VelocityInitializer){
				speed1 = (VelocityInitializer) p;
				speed1.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		
		snow2 = def0.createParticleSystem(true);
		snow2.setPosition(-1000, -1000);
		
		list = snow2.getParticleInitializers();
		for(int i=0;i<list.size();i++){
			IParticleInitializer p = list.get(i);
			if(p instanceof VelocityInitializer){
				speed2 = (VelocityInitializer) p;
				speed2.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		
		snow3 = def1.createParticleSystem(true);
		snow3.setPosition(-1000, -1000);
		
		list = snow3.getParticleInitializers();
		for(int i=0;i<list.size();i++){
			IParticleInitializer p = list.get(i);
			if(p instanceof VelocityInitializer){
				speed3 = (VelocityInitializer) p;
				speed3.setVelocity(0, 0, 0, 0);
				break;
			}
		}
		
		setLevel(0);
	}
	
	@Override
	public void clear() {
		super.clear();
		// All four are removed even when only snow0 and snow1 were added below level 2.
		LSDefenseMapManager.removeParticle(snow0);
		LSDefenseMapManager.removeParticle(snow1);
		LSDefenseMapManager.removeParticle(snow2);
		LSDefenseMapManager.removeParticle(snow3);
	}
	
	@Override
	public void getAngle() {
		// aim at where the target will be, looking at most 40 steps ahead
		int next = (int) (20/target.getSpeed());
		// Example: speed 0.8 gives 25 steps; speed 0.4 gives 50, capped to 40.
		if(next>40) next = 40;
		float[] loc = target.getLocationNextStep(next);
		tempLoc[0] = loc[0];
		tempLoc[1] = loc[1];
		degree = Tool.getAngleI(this.x, this.y, loc[0], loc[1], 180);
	}
	
	@Override
	public int getMaxSight(int lvl) {
		// Overload doubles sight: rangeAdd 10 and base 100 give 220.
		return (isOverload()?2:1)*(this.rangeAdd+bean.maxsight[lvl]);
	}
	
	@Override
	public float getSlowEff(int lvl) {
		return super.getSlowEff(lvl)+effectAdd;
	}
	
	@Override
	public void initAttr(int id) {
		int lvl = LSDefenseCover.instance.client.user.towerConfigs[id].level;
		
		float power = LSDefenseCover.TOWER_POWER_ADD[id]*LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lvl];
		this.powerAdd = (int) power;
		this.powerAdd = (int) (power
				+ this.getMaxAtt(0)*LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()*0.02f
				+ this.getMaxAtt(0)*LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent());
		
		this.rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[id]*lvl;
		// getMaxSight(0) here already includes the level bonus set on the line above, so the
		// percentage applies to base plus that bonus.
		this.rangeAdd += this.getMaxSight(0)*LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent();
		
		float frameRate = (30f/(float)this.getDelay(0))*(1+LSDefenseCover.instance.client.user.towerConfigs[id].getSpeedAddPercent());
		
		this.delaySub = (int) ((this.getDelay(0)-(30f/frameRate)));
		
		effectAdd = lvl*0.0075f;
	}
	
	@Override
	public void move(PMap map) {
		super.move(map);
		
		if(cleared) return;
		
		float sx0 = x+anim.getCurrFrame().getCollisionArea(0).centerX();
		float sy0 = y+anim.getCurrFrame().getCollisionArea(0).centerY();
		// The second nozzle defaults to the first; only level 2 reads collision area 1.
		float sx1 = x+anim.getCurrFrame().getCollisionArea(0).centerX();
		float sy1 = y+anim.getCurrFrame().getCollisionArea(0).centerY();
		
		if(level==2){
			sx1 = x+anim.getCurrFrame().getCollisionArea(1).centerX();
			sy1 = y+anim.getCurrFrame().getCollisionArea(1).centerY();
		}
		
		snow0.setPosition(sx0, sy0);
		snow1.setPosition(sx0, sy0);
		if(level==2){
			snow2.setPosition(sx1, sy1);
			snow3.setPosition(sx1, sy1);
		}
		
		if(inSight()){
			if(rotate()){
				// Each vector is 1.3 times the offset from the nozzle to the predicted point; x is
				// passed negated and y as is.
				float vec0x = (tempLoc[0]-sx0)*1.3f;
				float vec0y = (tempLoc[1]-sy0)*1.3f;
				float vec1x = (tempLoc[0]-sx1)*1.3f;
				float vec1y = (tempLoc[1]-sy1)*1.3f;
				
				// An unbounded life cycle keeps emitting until the out-of-sight branch sets it to
				// 0.
				snow0.setLifeCycle(Integer.MAX_VALUE);
				speed0.setVelocity(-vec0x, -vec0x, vec0y, vec0y);
				
				snow1.setLifeCycle(Integer.MAX_VALUE);
				speed1.setVelocity(-vec0x, -vec0x, vec0y, vec0y);
				
				if(level==2){
					snow2.setLifeCycle(Integer.MAX_VALUE);
					speed2.setVelocity(-vec1x, -vec1x, vec1y, vec1y);
					
					snow3.setLifeCycle(Integer.MAX_VALUE);
					speed3.setVelocity(-vec1x, -vec1x, vec1y, vec1y);
				}
				
				int att = getMaxAtt(level);
				
				for(BaseEnemy enemy : LSDefenseMapManager.instance.enemies){
					if(enemy.hp>0){
						if(!enemy.isPlane()){
							// Range is measured from the target, not the tower, so this is splash
							// around it; planes are skipped.
							if (enemy.getDistance(target) < this.getHurtRange(level)) {
								enemy.setAttackFrom(this);
								enemy.hurt(att, false, this);
								
								// The speed factor is 1 minus the slow effect, for example slow
								// 0.3 gives 0.7, passed with 10.
								enemy.addBuffSpeed(1-getSlowEff(level),10);
								enemy.setHurtColor(0x880000FF, 10, true);
							}
						}
					}
				}
				
				// The target gets this hit and slow even if it is a plane, and a ground target
				// that passed the loop's range check is hit twice in the same tick.
				if(target!=null){
					((BaseEnemy)target).setAttackFrom(this);
					((BaseEnemy)target).hurt(att, false, this);
					((BaseEnemy)target).addBuffSpeed(1-getSlowEff(level),10);
					((BaseEnemy)target).setHurtColor(0x880000FF, 10, true);
				}
			}
		}else{
			snow0.setLifeCycle(0);
			snow1.setLifeCycle(0);
			
			snow2.setLifeCycle(0);
			snow3.setLifeCycle(0);
		}
	}
	
	@Override
	public void setLevel(int newLv) {
		super.setLevel(newLv);
		
		// Each call passes the first pair to addParticle, the second pair only at level 2.
		LSDefenseMapManager.addParticle(snow0);
		LSDefenseMapManager.addParticle(snow1);
		
		if(newLv==2){
			LSDefenseMapManager.addParticle(snow2);
			LSDefenseMapManager.addParticle(snow3);
		}
		
		float frameRate = (30f/(float)this.getDelay(newLv))*(1+LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		
		delaySub = (int) ((this.getDelay(newLv)-(30f/frameRate)));
	}
}
