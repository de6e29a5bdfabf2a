/*
 * Runs a thrower tower that launches a Tank projectile at its target's centre. When it can attack
 * and sees a target, it plays the fire sound and starts an attack, and fire() runs when attack
 * action 1 or 2 reaches frame 4 on a set tick. The mode that is not normal uses bullet type 66,
 * five times the damage, three times the delay and idle action 4. initAttr and setLevel use
 * super.getDelay, so the speed bonus in delaySub ignores the mode's tripled delay.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Tank;

public class T18_ThrowTurret extends BaseTurret {
    public T18_ThrowTurret(int towerId, LSDefenseMap map) {
        // The body does not rotate toward targets and does not reflect radar.
        super(towerId, map, true);
        setNeedRotate(false);
        setRadarReflect(false);

        initAttr(towerId);
        setLevel(0);
    }

    @Override
    public void initAttr(int towerId) {
        int towerlv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
        float powerAdd = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[towerlv];
        this.powerAdd = (int) powerAdd;
        this.powerAdd = (int) (powerAdd
                + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
                + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());

        float rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId];

        this.rangeAdd = (int) (rangeAdd * towerlv);
        this.rangeAdd = (int) (this.rangeAdd + getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent());

        // Uses super.getDelay to skip this class's tripling: a base delay of 30 with a 0.5 speed
        // bonus gives delaySub 10 in both modes.
        float speed = (30f / super.getDelay(0));
        speed = speed * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
        int ad = (int) (super.getDelay(0) - (30f / speed));
        this.delaySub = ad;
    }

    @Override
    public void move(PMap map) {
        if (cleared)
            return;

        // A dying tower only counts dieStep; at dieLimit it leaves the map and frees its 2x2 block
        // in the pass grid.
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

        this.newBuildTower = false;

        anim.playAction();
        if (canAtt() && inSight()) {
            SoundPlayer.play(Sys.soundRoot + "t18_fire");
            att();
        }
        // The launch also needs currLast to equal Global.FRAME_PER_MM, so it is tied to that tick
        // of frame 4 in attack action 1 or 2.
        if (anim.currActionId == 2 || anim.currActionId == 1) {
            if (anim.currentFrameID == 4 && anim.currLast == Global.FRAME_PER_MM) {
                fire();
            }
        }

        // When the attack action ends, loop idle action 0, or action 4 in the other mode.
        if (anim.isEnd()) {
            attking = false;
            int act = 0;
            int tempAct = 4;
            if (!isNormalMode())
                act = tempAct;
            // 动画播完回到待机状态
            anim.setAction(act, -1);
            anim.playAction();
        }

        if (hp <= 0)
            die();

        // This death path picks the tiles from the pixel position and bean.area: one tile for area
        // 1, a 2x2 block for area 2.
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
                if (this.equals(LSDefenseMapManager.instance.selectedTurret))
                    LSDefenseMapManager.instance.selectedTurret = null;
            }
        }

        // While angerTime runs, the tower heals 1 hp per move up to maxHp and shows its hp bar.
        if (this.angerTime > 0) {
            angerTime--;
            if (hp < maxHp) {
                hp++;
                hpAlpha = 1;
            }
        }

    }

    private void fire() {
        // The projectile starts at the centre of body frame 3's first collision area.
        float ox = x + anim.getFrame(3).getCollisionArea(0).centerX();
        float oy = y + anim.getFrame(3).getCollisionArea(0).centerY();
        int power = getMaxAtt(level);
        Tool.getRandom(30);
        Tool.getRandom(30);
        // The angle uses oy - ty because screen y grows downward: a target straight to the right
        // gives 0, and one straight above gives 90.
        float tx = target.getCenterX();
        float ty = target.getCenterY();
        // 弧度转角度
        int angle = (int) (Math.atan2(oy - ty, tx - ox) * 57.2957763671875);


        int bullet_type = 65;
        if (!isNormalMode()) {
            bullet_type = 66;
        }

        // bean.hurtRange is indexed by the current level; power comes from the mode-dependent
        // getMaxAtt.
        Tank bullet = Tank.newObject(bullet_type, level, isNormalMode(), ox, oy, tx, ty, bean.hurtRange[level], power, angle);
        bullet.setFrom(this);
        LSDefenseMapManager.addBullet(bullet);
        if (!isNormalMode())
            SoundPlayer.play(Sys.soundRoot + "t18_cow");


    }

    @Override
    public void changeAttMode() {
        super.changeAttMode();
        // Switching mode replaces the idle loop at once, without waiting for an attack to end.
        if (isNormalMode()) {
            anim.setAction(0, -1);
        } else {
            anim.setAction(4, -1);
        }
    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);
        // Sets level here as well as in super.setLevel, before the delay bonus is recomputed for
        // it.
        this.level = level;
        float speed = (30f / super.getDelay(level));
        speed = speed * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
        int ad = (int) (super.getDelay(level) - (30f / speed));
        this.delaySub = ad;
    }

    @Override
    public int getMaxAtt(int level) {
        if (this.attMode == ATT_MODE_NORMAL) {
            return super.getMaxAtt(level);
        }
        // In the other mode damage is multiplied by five, for example 40 becomes 200.
        return super.getMaxAtt(level) * 5;
    }

    @Override
    public int getDelay(int level) {
        if (isNormalMode()) {
            return super.getDelay(level);
        }
        // In the other mode the delay triples, for example 20 becomes 60.
        return super.getDelay(level) * 3;
    }

}
