/*
 * Missile tower that fires one missile per attack, switching between two launch points. On each
 * move tick where the base class allows an attack, the target is in sight and rotation is done, it
 * calls att then fireMissile, which picks an air or ground missile by target type and hands it to
 * the map manager. Level 2 cuts damage per missile to three quarters and sets attSum and
 * singleDelay.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Missile;
import com.brivavan.littlecommander2.bullet.Missile4Air;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T02_MissileTurret extends BaseTurret {
	
	/**
	 * Launch collision area, toggled 0/1 before each shot, so the first shot uses area 1 and the
	 * current frame needs both areas at every level.
	 */
	private int attPosition;
	
	public T02_MissileTurret(int id, LSDefenseMap map) {
		super(id, map, true);
		initAttr(id);
		setLevel(0);
	}

	private void fireMissile(){
		BaseEnemy enemy = (BaseEnemy) target;
		
		int att = this.getMaxAtt(level);
		// Small vehicles take double: at level 2 a base of 100 becomes 75, then 150.
		if(enemy.isSmallVehicle()){
			att *=2;
		}
		
		// alternate between the two launch positions
		attPosition = (attPosition+1)%2;
		if(level==2){
			float x = this.x+anim.getCurrFrame().getCollisionArea(attPosition).centerX();
			float y = this.y+anim.getCurrFrame().getCollisionArea(attPosition).centerY();
			// Planes get Missile4Air, anything else a Missile; both carry the hurt range and
			// damage and are tagged with this tower via setFrom.
			if(enemy.isPlane()){
				Missile4Air ma = Missile4Air.newObject(map, level, bean.hurtRange[level], x, y, 1, att, enemy);
				ma.setFrom(this);
				LSDefenseMapManager.addBullet(ma);
			}else{
				Missile missile = Missile.newObject(map, level, bean.hurtRange[level], x, y, 5, att, enemy);
				missile.setFrom(this);
				LSDefenseMapManager.addBullet(missile);
			}
		}else{
			float x = this.x+anim.getCurrFrame().getCollisionArea(attPosition).centerX();
			float y = this.y+anim.getCurrFrame().getCollisionArea(attPosition).centerY();
			if(enemy.isPlane()){
				Missile4Air ma = Missile4Air.newObject(map, level, bean.hurtRange[level], x, y, 1, att, enemy);
				ma.setFrom(this);
				LSDefenseMapManager.addBullet(ma);
			}else{
				Missile missile = Missile.newObject(map, level, bean.hurtRange[level], x, y, 5, att, enemy);
				missile.setFrom(this);
				LSDefenseMapManager.addBullet(missile);
			}
		}
		SoundPlayer.play(Sys.soundRoot+"t02_missile");
	}

	@Override
	public void initAttr(int id) {
		int lvl = LSDefenseCover.instance.client.user.towerConfigs[id].level;
		
		float power = LSDefenseCover.TOWER_POWER_ADD[id]*LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lvl];
		this.powerAdd = (int) power;
		// getMaxAtt(0) here takes the unreduced path of the override below.
		this.powerAdd = (int) (power
				+ this.getMaxAtt(0)*LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()*0.02f
				+ this.getMaxAtt(0)*LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent());
		
		this.rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[id]*lvl;
		this.rangeAdd += this.getMaxSight(0)*LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent();
		
		float frameRate = (30f/(float)this.getDelay(0))*(1+LSDefenseCover.instance.client.user.towerConfigs[id].getSpeedAddPercent());
		
		this.delaySub = (int) ((this.getDelay(0)-(30f/frameRate)));
	}

	@Override
	public void move(PMap map) {
		super.move(map);
		if(cleared) return;
		
		if(canAtt()){
			if(inSight()){
				if(rotate()){
					att();
					fireMissile();
				}
			}
		}
	}
	
	@Override
	public int getMaxAtt(int level) {
		if(level==2){
			// Example: 100 becomes 75; the int cast drops fractions, so 101 also gives 75.
			return (int) (super.getMaxAtt(level) * 0.75f);
		}
		return super.getMaxAtt(level);
	}
	
	@Override
	public void setLevel(int newLv) {
		super.setLevel(newLv);
		
		// Only level 2 sets attSum and singleDelay here; other levels leave them unchanged.
		if(newLv==2){
			this.attSum = 2;
			this.singleDelay = 8;
		}
		
		// delaySub = d - d/(1+p) as in initAttr, with the new level's delay.
		float frameRate = (30f/(float)this.getDelay(newLv))*(1+LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		
		delaySub = (int) ((this.getDelay(newLv)-(30f/frameRate)));
	}

}
