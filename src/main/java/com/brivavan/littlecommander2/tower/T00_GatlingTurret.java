/*
 * Gatling tower that damages its target at once and shows the shot as effects. On each move tick
 * where the base class allows an attack, the target is in sight and rotation has finished, it
 * steps to the next muzzle, calls att to start the flash counter, hurts the enemy, and spawns a
 * tracer plus a blood or spark effect. drawBody reads and lowers that counter. setLevel sets how
 * many muzzles are used and, like initAttr, turns the user's speed bonus into delaySub.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.BulletLine;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T00_GatlingTurret extends BaseTurret {

	/**
	 * Set to 8 by att and lowered once per drawBody call, so the flash shows at 8, 6, 4 and 2:
	 * four frames out of eight.
	 */
	private int flashLeft;
	
	/**
	 * Muzzle collision areas in use, 1 or 2, chosen by setLevel; read by both move and drawBody.
	 */
	private int machinegunPositionSum=1;
	/**
	 * Last firing muzzle; with one muzzle it stays 0, with two it runs 1, 0, 1 and so on.
	 */
	private int machinegunId;
	
	public T00_GatlingTurret(int id, LSDefenseMap map) {
		super(id, map, true);
		initAttr(id);
		setLevel(0);
	}
	
	@Override
	public void att() {
		super.att();
		flashLeft = 8;
	}

	@Override
	public void drawBody(Graphics g, float ox, float oy) {
		super.drawBody(g, ox, oy);
		if(flashLeft>0){
			// muzzle flash blinks on every other frame
			if(flashLeft%2==0){
				g.setFilter(true);
				
				CollisionArea a = anim.getCurrFrame().collides[0];
				anim.getFrame(3).paintFrame(g, this.x+ox+a.centerX(), this.y+oy+a.centerY(), -(anim.currActionId*this.angleStep), true, 1f, 1.0f);
				
				if(machinegunPositionSum==2){
					a = anim.getCurrFrame().collides[1];
					anim.getFrame(3).paintFrame(g, this.x+ox+a.centerX(), this.y+oy+a.centerY(), -(anim.currActionId*this.angleStep), true, 1f, 1.0f);
				}
				
				g.setFilter(false);
			}
			flashLeft--;
		}
	}
	
	@Override
	public void initAttr(int id) {
		int lvl = LSDefenseCover.instance.client.user.towerConfigs[id].level;
		
		float power = LSDefenseCover.TOWER_POWER_ADD[id]*LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lvl];
		this.powerAdd = (int) power;
		// The star and percentage terms use getMaxAtt(0) as it stands once powerAdd holds only the
		// level part.
		this.powerAdd = (int) (power
				+ this.getMaxAtt(0)*LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue()*0.02f
				+ this.getMaxAtt(0)*LSDefenseCover.instance.client.user.towerConfigs[id].getPowerAddPercent());
		
		this.rangeAdd = (int) (LSDefenseCover.TOWER_RANGE_ADD[id]*lvl
				+ this.getMaxSight(0)*LSDefenseCover.instance.client.user.towerConfigs[id].getRangeAddPercent());
		
		// delaySub works out to d - d/(1+p) for delay d and speed bonus p: d=10, p=0.25 gives
		// frameRate 3.75, 30/3.75 = 8, so delaySub is 2.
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
					machinegunId = (machinegunId+1)%machinegunPositionSum;
					att();
					
					// Damage lands here at once; the BulletLine below is only the tracer from the
					// firing muzzle to the target centre.
					int att = getMaxAtt(level);
					((BaseEnemy)target).hurt(att, false, this);
					
					LSDefenseMapManager.addExplo(BulletLine.newObject(map, x+anim.getCurrFrame().getCollisionArea(machinegunId).centerX(), y+anim.getCurrFrame().getCollisionArea(machinegunId).centerY(), target.getCenterX(), target.getCenterY(), level, 0, ((BaseEnemy)target)));
					
					if(((BaseEnemy)target).isPeople()){
						// The shift applies after the addition, so each offset is (random + rect
						// value) halved.
						int rx = Tool.getRandom(((BaseEnemy)target).width)+((int)((BaseEnemy)target).rect.x)>>1;
						int ry = Tool.getRandom(((BaseEnemy)target).height)+((int)((BaseEnemy)target).rect.y)>>1;
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_blood", 0, ((BaseEnemy)target).x + rx, ((BaseEnemy)target).y + ry));
					}else if(!((BaseEnemy)target).isBuilding()){
						// pick the hit spark direction from the dominant axis towards the target
						float xDis = Math.abs(this.target.x-this.x);
						float yDis = Math.abs(this.target.y-this.y);
						// Ties go to the horizontal case. Example: target 10 to the left with y 30
						// larger gives 0; 10 to the left with y 5 smaller gives 2. Buildings get
						// no spark.
						int dir = 1;
						if(this.target.x<this.x){
							if(this.target.y<this.y){
								dir = (xDis<yDis)?1:2;
							}else{
								dir = (xDis<yDis)?0:2;
							}
						}else{
							if(this.target.y<this.y){
								dir = (xDis<yDis)?1:3;
							}else{
								dir = (xDis<yDis)?0:3;
							}
						}
						LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot+"Explo_bullet", dir, this.target.x, this.target.y));
					}
					
					SoundPlayer.play(Sys.soundRoot+"t00_gatling0");
				}
			}
		}
	}
	
	@Override
	public void setLevel(int newLv) {
		super.setLevel(newLv);
		if(newLv==0){
			machinegunPositionSum=1;
		}else if(newLv==1){
			machinegunPositionSum=1;
		}else if(newLv==2){
			machinegunPositionSum=2;
		}
		
		// Same formula as initAttr, using the new level's delay and towerId.
		float frameRate = (30f/(float)this.getDelay(newLv))*(1+LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		
		this.delaySub = (int) ((this.getDelay(newLv)-(30f/frameRate)));
	}

}
