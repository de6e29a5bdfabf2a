/*
 * Anti-air turret that launches AntiAirBullet missiles at its target. On each move, once canAtt
 * allows it, the target is in sight and rotate reports alignment, it calls att and fires one
 * missile from a launch point on the current frame; at level 2 the launch point alternates between
 * two. setLevel sets attSum, singleDelay and the number of launch points, and getAngle aims at a
 * predicted target position.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.AntiAirBullet;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T05_AntiAirTurret extends BaseTurret {
    private int rocketId;
    private int cannonBulletSpeed = 60;
    private float[] tempLoc = new float[2];
    /**
     * Number of launch points in use; rocketId cycles below this count.
     */
    private int rocketPositionSum = 1;// 火箭发射的位置个数

    public T05_AntiAirTurret(int towerId, LSDefenseMap map) {
        super(towerId, map, true);
        singleDelay = 5;
        initAttr(towerId);
        setLevel(0);
    }

    private void fireMissile() {
        // rocketId advances modulo the count, so levels 0 and 1 always use collision area 0, while
        // level 2 alternates 1, 0, 1, 0.
        rocketId = (rocketId + 1) % rocketPositionSum;
        float shootX = x + anim.getCurrFrame().getCollisionArea(rocketId).centerX();
        float shootY = y + anim.getCurrFrame().getCollisionArea(rocketId).centerY();
        Tool.getRandom(30);
        Tool.getRandom(30);
        BaseEnemy mod = (BaseEnemy) target;
        int t = getMaxSight(level) / cannonBulletSpeed;
        int tt = t > 40 ? 40 : t;
        target.getLocationNextStep(tt);
        // The bullet gets this level's hurt range, speed 60, the current attack and the target,
        // and setFrom credits it to this turret.
        AntiAirBullet bullet = AntiAirBullet.newObject(map, level+3, bean.hurtRange[level], shootX, shootY, cannonBulletSpeed, getMaxAtt(level), mod, angle);
        bullet.setFrom(this);
        LSDefenseMapManager.addBullet(bullet);
        SoundPlayer.play(Sys.soundRoot + "t05_antiair");
    }

    @Override
    public void initAttr(int towerId) {
        int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
        float add = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[level];
        powerAdd = (int) (add);
        // Attack bonus is the level-scaled bonus, plus 2% of level 0 attack per first-star point,
        // plus the power percent of level 0 attack.
        powerAdd = (int) (add + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
        rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * level;
        rangeAdd +=  getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		
        // e.g. delay 20 and speed percent 0.25 give speed 1.875 and delaySub (int)(20 - 16) = 4.
        float speed =  ( 30f/ getDelay(0))*(1+LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
        delaySub = (int) ( getDelay(0) - 30f/speed);
    }
    @Override
    public void move(PMap map) {
        super.move(map);
        if (cleared) return;
        // All three checks must pass in the same move, and att() runs just before each missile is
        // launched.
        if (canAtt()) {
            if (inSight()) {
                if (rotate()) {
                    att();
                    fireMissile();
                }
            }
        }
    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);
        // Level 0 leaves attSum and singleDelay unchanged, so on the constructor's call
        // singleDelay keeps 5; levels 1 and 2 set attSum to 2 and 4 and singleDelay to 8.
        if (level == 1) {
            attSum = 2;
            singleDelay = 8;
        } else if (level == 2) {
            attSum = 4;
            singleDelay = 8;
        }
        if (level == 0) {
            rocketPositionSum = 1;
        } else if (level == 1) {
            rocketPositionSum = 1;
        } else if (level == 2) {
            rocketPositionSum = 2;
        }
        float speed =  ( 30f/ getDelay(level))*(1+LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
        delaySub = (int) ( getDelay(level) - 30f/speed);
    }

    private boolean firing;

    @Override
    public void getAngle() {
        // Lead time is 50 divided by the target's speed, capped at 40; e.g. speed 5 gives 10
        // steps. The predicted point is kept in tempLoc, and facing is measured from the turret
        // position.
        int t = (int) (50f / target.getSpeed());// 预判50
        int tt = t > 40 ? 40 : t;
        float[] vs = target.getLocationNextStep(tt);
        tempLoc[0] = vs[0];
        tempLoc[1] = vs[1];
        degree = Tool.getAngleI(x, y, vs[0], vs[1], 180);
    }
}
