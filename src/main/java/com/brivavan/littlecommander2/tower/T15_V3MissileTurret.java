/*
 * Defines a missile tower that fires V3MissileBullet either at an enemy target in normal mode or
 * at a stored map position in the other mode. Firing is driven by the animation. att and att(x, y)
 * start action 1, and move calls fireMissile only when that action reaches frame 4, so the missile
 * leaves partway through the animation. In the other mode, move plays a ready action once canAtt
 * holds; att(x, y) then stores the point, jumps the animation to the launch frame and clears
 * weaponsReady. setLevel replaces the base version, adding hp and swapping the level animation
 * itself.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.bullet.V3MissileBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T15_V3MissileTurret extends BaseTurret {
	private static final String CannonBllet1 = null;

	private int cannonBulletSpeed = 60;

	/**
	 * Must stay declared before laserAim, because the laserAim initializer reads misc and field
	 * initializers run in textual order.
	 */
	private Playerr misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
	
	public Frame laserAim = misc.getAction(19).getFrame(0);

	/**
	 * The target point is stored by att(x, y) and read by fireMissile outside normal mode.
	 */
	private float attX;
	private float attY;

	public T15_V3MissileTurret(int towerID, LSDefenseMap map) {
		super(towerID, map, false);

		initAttr(towerID);

		setLevel(0);
		
		setNeedRotate(false);
	}

	private void fireMissile() {
		// Missiles start at the tower position itself, with no frame offset.
		float bx = x;
		float by = y;

		int bulletDuration = bean.hurtRange[level];

		if (!isNormalMode()) {
			// manual mode: fire at the chosen position with double damage
			V3MissileBullet bullet = V3MissileBullet.newObject(map, level, false,
					47 + level * 2
					, bulletDuration, bx, by, 10.0f,
					getMaxAtt(level) * 2, null);
			bullet.setFrom(this);
			bullet.setTargetPos(attX, attY);

			LSDefenseMapManager.addBullet(bullet);
		} else if (target != null) {
			V3MissileBullet bullet = V3MissileBullet.newObject(map, level, false,
					47 + level * 2
					, bulletDuration, bx, by, 10.0f, getMaxAtt(level),
					(BaseEnemy) target);
			bullet.setFrom(this);

			LSDefenseMapManager.addBullet(bullet);
		}

		SoundPlayer.play(Sys.soundRoot + "t15_v3");
	}

	@Override
	public void att() {
		canAtt = false;
		attking = true;
		anim.setAction(1, 1);
	}
	
	@Override
	public void att(float attX, float attY) {
		this.attX = attX;
		this.attY = attY;
		
		canAtt = false;
		attking = true;
		
		anim.setAction(1, 1);
		// Forces the animation straight onto frame 4 with currLast at 0; that is the frame move
		// watches for the launch, so this shot skips the earlier frames.
		anim.currActionId = 1;
		anim.currentFrameID = 4;
		anim.currLast = 0;
	
		// Clearing weaponsReady lets move play the ready action again after the next cooldown.
		weaponsReady = false;
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// Only a switch back to normal mode resets the idle action and weaponsReady; entering the
		// other mode leaves the animation to move.
		if(isNormalMode()) {
			anim.setAction(0, -1);
			weaponsReady = false;
		}
	}
	
	@Override
	public int getDelay(int level) {
		if(isNormalMode()) {
			return super.getDelay(level);
		} else {
			// Shots outside normal mode wait twice the base delay.
			return super.getDelay(level) * 2;
		}
	}
	
	@Override
	public int getMaxAtt(int level) {
		if(attMode == ATT_MODE_NORMAL) {
			return super.getMaxAtt(level);
		} else {
			return super.getMaxAtt(level)/2;
		}
	}

	@Override
	public void initAttr(int towerID) {
		int userLv = LSDefenseCover.instance.client.user.towerConfigs[towerID].level;

		float powerBeforeUserSland = (LSDefenseCover.TOWER_POWER_ADD[towerID] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[userLv]);
		powerAdd = (int) powerBeforeUserSland;
		// Uses the same bonus formula as the cannon tower; because getMaxAtt and getDelay here
		// depend on the attack mode, the results differ between modes.
		powerAdd = (int)((powerBeforeUserSland + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f) + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerID].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerID] * (userLv);
		rangeAdd = (int) (rangeAdd + getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerID].getRangeAddPercent());
		// shorten the attack delay by the configured speed bonus
		float fl =  (30f/(float)getDelay(0)) * (1f + LSDefenseCover.instance.client.user.towerConfigs[towerID].getSpeedAddPercent());
		// This equals d - d/(1+s); a delay of 60 with a speed bonus of 0.2 gives fl 0.6, 30/fl 50
		// and delaySub 10.
		delaySub = (int)(getDelay(0) - (30f/fl));
	}

	@Override
	public void move(PMap map) {
		if (cleared) {
			return;
		}

		if (die) {
			dieStep++;
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				setVisible(false);
				map.roleList.remove(this);
				map.pass[yTile][xTile] = 0;
				map.pass[yTile + 1][xTile] = 0;
				map.pass[yTile][xTile + 1] = 0;
				map.pass[yTile + 1][xTile + 1] = 0;
			}
			return;
		}

		newBuildTower = false;
		
		anim.playAction();
		// Actions 5 and 7 each hand over to a looping follow-up, 6 and 8, once they finish.
		if(anim.currActionId == 5 && anim.isEnd()) {
			anim.playAction(6, -1);
		} else if(anim.currActionId == 7 && anim.isEnd()) {
			anim.playAction(8, -1);
		}
		// the missile leaves the launcher on frame 4 of the attack action
		if(anim.currActionId == 1 || anim.currActionId == 3){
			// Both the frame id and currLast must match on the same tick for the missile to
			// launch, and action 3 is checked as well as action 1.
			if(anim.currentFrameID == 4 
					&& anim.currLast == Global.FRAME_PER_MM) {
				fireMissile();
			}
		}
		
		if (anim.isEnd()) {
			attking = false;
			anim.setAction(0, -1);
			anim.playAction();
		}

		if(isNormalMode()) {
			// Normal mode starts an attack only after rotate returns true; the missile itself is
			// fired later by the frame check above.
			if (canAtt() && inSight()) {
				if (rotate()) {
					att();
				}
			}
		} else {
			// In the other mode no attack starts on its own; once cooled down, action 7 plays
			// once, and weaponsReady keeps it from restarting until att(x, y) clears the flag.
			if(canAtt() && !weaponsReady) {
				anim.setAction(7, 1);
				weaponsReady = true;
			}
		}

		if(isOverload()) {
			// Damage per tick is maxHp/2000 in integer division, and the explosion effect appears
			// only on exact quarter marks of hp.
			hurt(maxHp / 2000);
			if(hp == maxHp/4) { 
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y,true));
			} else if(hp == maxHp/2) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y,true));
			} else if(hp == (maxHp/4) * 3) {
				LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y,true));
			}
		}
		
		if (hp <= 0) {
			die();
		}

		// The freed tiles come from the pixel position divided by tileWH: one for area 1 and a 2x2
		// block for area 2.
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
				if (this.equals(LSDefenseMapManager.instance.selectedTurret)) {
					LSDefenseMapManager.instance.selectedTurret = null;
				}
			}
		}

		if (angerTime > 0) {
			// While angerTime lasts, hp regains 1 per tick up to maxHp.
			angerTime--;

			if (hp < maxHp) {
				hp += 1;
				hpAlpha = 1.0f;
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
		
		// Because of the null check, a repeated clear skips releasing misc.
		if (misc != null) {
			misc.clear();
			misc = null;
			laserAim = null;
		}
	}
	
	@Override
	public void setLevel(int nextLevel) {
		// The old level is kept so that only an increase grants hp.
		int level = this.level;
		
		this.level = nextLevel;
		if(nextLevel > level) {
			// Each level-up adds 500 to hp and maxHp for area 1 and 1000 for area 2, so going from
			// 0 to 1 on an area 2 tower lifts both by 1000; other area values add nothing.
			if(bean.area == 1) {
				hp += 500;
				maxHp += 500;
			} else if(bean.area == 2) {
				hp += 1000;
				maxHp += 1000;
			}
			hpAlpha = 1;
		}
		
		Playerr oldAnim = anim;
		anim = lvAnim[nextLevel];
		// The new level's animation takes over the current action id and is set to loop.
		anim.setAction(oldAnim.currActionId, -1);
		if(nextLevel == 2) {
			// Each call with nextLevel 2 increments the count for this tower id, including
			// repeated calls.
			mm.maxLvTowerBuild[towerId]++;
		}
		
		// Uses super.getDelay, so outside normal mode delaySub is based on the undoubled delay,
		// unlike in initAttr.
		float fl =  (30f/(float)super.getDelay(nextLevel)) * (1f + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int)(super.getDelay(nextLevel) - (30f/fl));
	}
}
