/*
 * Runs a tesla tower whose effect animation (action 21) acts as its firing clock: whenever the
 * effect sits on frame 5 and a target exists, fireLightning queues a TeslaArc and hurts the target
 * at once. In normal mode, att() restarts the one-shot effect each time the tower can attack, and
 * the effect stops once it ends. In the other mode, move() forces the effect to frame 5 on each
 * live move, so it fires every move while it has a target, at a fifteenth of the damage. Death
 * handling and anger healing follow the same pattern as the other towers.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.TeslaArc;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class T17_TeslaTurret extends BaseTurret {
    private static final String CannonBllet1 = null;
    private int step = 0;

    /**
     * 适合被打击的位置点的准心
     */
    public Frame laserAim;
    /**
     * Effect player drawn over the body; its frame is also what times each shot.
     */
    private Playerr effect;

    public T17_TeslaTurret(int towerId, LSDefenseMap map) {
        super(towerId, map, false);
        effect = new Playerr(Sys.spriteRoot + "Effects", true, true);
        // Starts the effect as a one-shot, so it ends after one pass until att() restarts it.
        effect.setAction(21, 1);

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

        float speed = (30f / this.getDelay(0));
        speed = speed * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
        int ad = (int) (this.getDelay(0) - (30f / speed));
        this.delaySub = ad;
    }

    @Override
    public void move(PMap map) {
        if (cleared)
            return;

        // In normal mode the effect advances only until it ends; in the other mode it is stepped
        // and then pinned to frame 5.
        if (attMode == ATT_MODE_NORMAL) {// 普通攻击
            if (!effect.isEnd())
                effect.playAction();
        } else {
            effect.playAction();
            effect.currentFrameID = 5;
        }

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
        step++;

        if (canAtt() && inSight()) {
            this.att();
        }
        // The shot is tied to the effect frame and not to canAtt, which is why pinning frame 5
        // makes the other mode fire continuously.
        if (effect.currentFrameID == 5) {
            if (target != null) {
                fireLightning();
                if (isNormalMode()) {
                    SoundPlayer.play(Sys.soundRoot + "t17_tesla");
                }

            }
        }

        this.newBuildTower = false;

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

    /**
     * The arc starts at the centre of body frame 3's first collision area; the target takes the
     * damage as soon as the arc is queued, not when it arrives.
     */
    private void fireLightning() {
        float ox = x + anim.getFrame(3).getCollisionArea(0).centerX();
        float oy = y + anim.getFrame(3).getCollisionArea(0).centerY();
        int power = getMaxAtt(level);
        TeslaArc bullet = TeslaArc.newObject(map, ox, oy, target.x, target.y, 0 * 2 + level, level, power, (BaseEnemy) target);
        bullet.setFrom(this);
        LSDefenseMapManager.addBullet(bullet);
        ((BaseEnemy) target).hurt(getMaxAtt(level), false, this);
    }

    @Override
    public int getDelay(int level) {
        // Normal mode keeps a floor of 20, so a base delay of 12 becomes 20; the other mode uses
        // 5. initAttr calls this method, so delaySub depends on the mode at that time.
        if (this.attMode == ATT_MODE_NORMAL) {
            int d = super.getDelay(level);
            if (d < 20)
                d = 20;
            return d;
        } else {
            return 5;
        }
    }

    @Override
    public void changeAttMode() {
        super.changeAttMode();
        // Switching back to normal rewinds the effect so it plays from its first frame.
        if (attMode == ATT_MODE_NORMAL) {
            effect.setAction(21, 1);
        }
    }

    @Override
    public int getMaxAtt(int level) {
        if (attMode == ATT_MODE_NORMAL) {
            return super.getMaxAtt(level);
        } else {
            // The other mode fires every move, so damage is cut to a fifteenth by integer
            // division, for example 150 becomes 10.
            return super.getMaxAtt(level) / 15;
        }

    }

    @Override
    public void att() {
        canAtt = false;
        attking = true;
        // Only normal mode restarts the effect; in the other mode the pinned frame already
        // triggers shots.
        if (attMode == ATT_MODE_NORMAL) {
            effect.setAction(21, 1);
        }
    }

    @Override
    public void drawAfterBody(Graphics g, float x, float y) {
        if (cleared)
            return;

        g.setFilter(true);
        CollisionArea ca = anim.getFrame(3).getCollisionArea(0);
        // The effect is drawn at frame 3's collision centre, offset by both the tower position and
        // the passed x and y, and rotated by the negated current action id times angleStep.
        effect.getCurrFrame().paintFrame(g, this.x + x + ca.centerX(), this.y + y + ca.centerY(), -anim.currActionId * angleStep, true, 1, 1);
        g.setFilter(false);
    }

}
