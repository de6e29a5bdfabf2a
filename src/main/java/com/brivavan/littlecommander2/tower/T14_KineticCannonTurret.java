/*
 * Defines a cannon tower whose per-tick move drives its animation, aiming, firing, overload
 * damage, death cleanup and anger regeneration. When the tower can attack, has a target in sight
 * and has finished rotating, att switches to the firing action and fireMissile spawns a
 * BigCannonBullet in the same tick. The attack mode picks the animation pair (actions 0 and 1 in
 * normal mode, 2 and 3 otherwise) and halves the attack value outside normal mode. initAttr and
 * setLevel both compute delaySub from the user's tower config held by LSDefenseCover.instance.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.BigCannonBullet;
import com.brivavan.littlecommander2.bullet.Explo;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T14_KineticCannonTurret extends BaseTurret {
	private static final String CannonBllet1 = null;

	private int cannonBulletSpeed = 60;

	/**
	 * Must stay declared before laserAim, because field initializers run in textual order and the
	 * laserAim initializer reads misc.
	 */
	private Playerr misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
	
	public Frame laserAim = misc.getAction(19).getFrame(0);

	public T14_KineticCannonTurret(int towerID, LSDefenseMap map) {
		super(towerID, map, false);

		// setLevel(0) recomputes delaySub after initAttr has set it, so the value from setLevel is
		// the one kept.
		initAttr(towerID);

		setLevel(0);
	}

	private void fireMissile() {
		// The bullet starts at the tower position offset by the centre of the current frame's
		// first collision area.
		float bx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float by = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		
		int bulletDuration = bean.hurtRange[level];

		BigCannonBullet bullet = BigCannonBullet.newObject(
				map,
				isNormalMode(),
				level,
				isNormalMode() ? (35 + level * 2)
				: (41 + level * 2),
				bulletDuration, bx, by, 10.0f, getMaxAtt(level),
				(BaseEnemy) target);
		bullet.setFrom(this);

		LSDefenseMapManager.addBullet(bullet);
		SoundPlayer.play(Sys.soundRoot + "t14_cannon");
	}

	@Override
	public void att() {
		canAtt = false;
		attking = true;
		// A loop count of 1 plays the attack action once, and move detects its end with isEnd to
		// return to the idle action.
		anim.setAction(isNormalMode() ? 1 : 3, 1);
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		anim.setAction(isNormalMode() ? 0 : 2, -1);
	}

	@Override
	public int getMaxAtt(int level) {
		if(attMode == ATT_MODE_NORMAL) {
			return super.getMaxAtt(level);
		} else {
			// Integer division, so an odd value rounds down; 75 becomes 37.
			return super.getMaxAtt(level)/2;
		}
	}

	@Override
	public void initAttr(int towerID) {
		int userLv = LSDefenseCover.instance.client.user.towerConfigs[towerID].level;

		float powerBeforeUserSland = (LSDefenseCover.TOWER_POWER_ADD[towerID] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[userLv]);
		powerAdd = (int) powerBeforeUserSland;
		// Sums the level-scaled base bonus, 2% of level-0 attack for each point of commander star
		// value, and the config's power percent of level-0 attack, truncating once at the end;
		// getMaxAtt here follows the current attack mode.
		powerAdd = (int)((powerBeforeUserSland + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f) + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerID].getPowerAddPercent());
		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerID] * (userLv);
		rangeAdd = (int) (rangeAdd + getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerID].getRangeAddPercent());
		// shorten the attack delay by the configured speed bonus
		float fl =  (30f/(float)getDelay(0)) * (1f + LSDefenseCover.instance.client.user.towerConfigs[towerID].getSpeedAddPercent());
		// This equals d - d/(1+s); with a level-0 delay of 30 and a speed bonus of 0.5, fl is 1.5,
		// 30/fl is 20 and delaySub is 10.
		delaySub = (int)(getDelay(0) - (30f/fl));
	}

	@Override
	public void move(PMap map) {
		if (cleared) {
			return;
		}

		// A dying tower only counts dieStep up here; at dieLimit it frees the 2x2 pass block
		// starting at xTile,yTile and leaves the role list.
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

		// Pulls the ids back into range with a single subtraction; frame 7 of a 6-frame action
		// becomes frame 1.
		if(anim.currActionId >= aniSum) {
			anim.currActionId -= aniSum;
		}
		if(anim.currentFrameID >= anim.getCurrActionFrameSum()) {
			anim.currentFrameID -= anim.getCurrActionFrameSum();
		}
		
		if (anim.isEnd()) {
			attking = false;
			anim.setAction(isNormalMode() ? 0 : 2, -1);
			anim.playAction();
		}

		// The shot is fired in the same tick as att, but only once rotate reports success.
		if (canAtt() && inSight()) {
			if (rotate()) {
				att();
				fireMissile();
			}
		}

		if(isOverload()) {
			// Damage per tick is maxHp/2000 in integer division, which is 2 for maxHp 4000 and 0
			// below 2000; an explosion effect is added only when hp lands exactly on a quarter
			// mark.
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

		// Here the freed tiles come from the pixel position divided by tileWH: one tile for area 1
		// and a 2x2 block for area 2.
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

		// While angerTime counts down, hp regains 1 per tick up to maxHp and the health bar alpha
		// is reset to full.
		if (angerTime > 0) {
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
		
		// Because of the null check, a second clear skips releasing misc.
		if (misc != null) {
			misc.clear();
			misc = null;
			laserAim = null;
		}
	}
	
	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		
		// Applies the same delaySub formula as initAttr, but to the delay of the new level.
		float fl =  (30f/(float)super.getDelay(level)) * (1f + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int)(super.getDelay(level) - (30f/fl));
	}
}
