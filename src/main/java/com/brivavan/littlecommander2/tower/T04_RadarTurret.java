/*
 * Radar tower that attacks nothing and shares what it sees instead. Each move it links up to
 * getEffectTurretSum turrets whose reflectRadar flag is set and which lie within its sight. In
 * normal mode it then gathers enemies and visible crackable blocks in range and passes that list
 * to the linked turrets through setExtraInSight; in the other mode it marks E06 and E11 enemies in
 * range as found. Outside normal mode its sight is 1.5 times larger. When it is the selected
 * turret and the manager state is 6, drawArea animates a rotating sweep and pulsing rings over the
 * linked turrets.
 */
package com.brivavan.littlecommander2.tower;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.enemy.E06;
import com.brivavan.littlecommander2.enemy.E11;

import java.util.Vector;

public class T04_RadarTurret extends BaseTurret {

    private Playerr radarLine;// 范围
    /**
     * Bonus on top of the per-level linked-turret cap, set in initAttr.
     */
    private int addEffectTurretSum = 0;
    /**
     * Animation counters for drawArea: percent is the sweep angle in 0..359, and percent2 is the
     * ring pulse in 0..199.
     */
    private int percent, percent2;
    private int[] splush = {0,0,30,};
    private int [] splushLimit = {10,60,60,};
    private boolean[] splushAdd = new boolean[3];

    /**
     * Both lists are rebuilt from empty each move, and the same mons instance is passed to every
     * linked turret each time.
     */
    private Vector<BaseTurret> link = new Vector<BaseTurret>();
    private Vector<BaseEnemy> mons = new Vector<BaseEnemy>();

    public T04_RadarTurret(int towerId, LSDefenseMap mm) {
        super(towerId, mm, false);
        setRadarReflect(false);
        radarLine = new Playerr(Sys.spriteRoot + "Effects", true, true);
        initAttr(towerId);
        setLevel(0);
    }

    @Override
    public void initAttr(int towerId) {
        int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;

        // The link cap bonus is the per-level power bonus plus modules[5] mod 20 plus 1; e.g. a
        // product of 1 with modules[5] at 23 gives 1 + 4 = 5.
        addEffectTurretSum = (int) (LSDefenseCover.TOWER_POWER_ADD[towerId] * level)+(LSDefenseCover.instance.client.user.towerConfigs[towerId].modules[5]%20+1);
        // getMaxSight is overridden below, so this percentage term uses a sight that already
        // includes the current rangeAdd, the rank factor and the mode factor.
        rangeAdd = (int) (LSDefenseCover.TOWER_RANGE_ADD[towerId] * level
                + getMaxSight(0)*LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent());
    }


    private void updateSight() {
        // Clearing first keeps links and targets from the previous move from carrying over.
        link.clear();
        mons.clear();
        for (BaseTurret mod : LSDefenseMapManager.instance.turrets) {
            if (mod.reflectRadar) {// 可以反侦炮测
                // Turrets are linked in list order, not nearest first, with a margin of 1 beyond
                // sight; the loop stops once the cap is reached.
                if (mod.getDistance(this) <= getMaxSight(level) + 1) {// 可视范围多增加1
                    link.addElement(mod);
                    if (link.size() >= getEffectTurretSum())
                        break;
                }
            }
        }
        if (isNormalMode()) {
            checkSight();
        } else {
            // In this mode mons is filled but not passed to the linked turrets.
            checkInvisible();
        }
    }

    public void checkInvisible() {
        // Only E06 and E11 enemies count here. Each one within sight is added to mons, and the
        // first time one is seen it is marked found, gives 3 experience and spawns effect 18,
        // drawn 80 lower for E11.
        for (BaseEnemy mod : mm.enemies) {
            BaseEnemy e = mod;
            if (e instanceof E06) {
                if (e.getDistance(this) < getMaxSight(level)) {// 在视野内
                    mons.addElement(e);
                    if (!e.founded) {
                        e.setFounded(true);
                        addExp(3);
                        LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects", 18, true, e.x, e.y));
                    }
                }
            } else if (e instanceof E11) {
                if (e.getDistance(this) < getMaxSight(level)) {
                    mons.addElement(e);
                    if (!e.founded) {
                        e.setFounded(true);
                        addExp(3);
                        LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects", 18, true, e.x, e.y + 80));
                    }
                }
            }

        }
    }

    public void checkSight() {
        for (BaseEnemy cm : mm.enemies) {// 视觉
            if (cm.getDistance(this) < getMaxSight(level)) {
                mons.addElement(cm);
            }
        }
        // Crackable blocks count as targets only while visible, and they go into the same list as
        // enemies.
        for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
            CrackableBlock cb = LSDefenseMapManager.instance.map.crackSprList.get(i);
            if (cb.isVisible()) {
                if (cb.getDistance(this) < getMaxSight(level)) {
                    mons.addElement(cb);
                }
            }
        }

        // 给连接的炮塔视觉赋值
        for (int i = 0; i < link.size(); i++) {
            // The index check repeats the link cap, so no more than getEffectTurretSum turrets
            // receive the list.
            if (i < getEffectTurretSum()) {
                link.elementAt(i).setExtraInSight(mons);
            } else {
                break;
            }
        }
    }

    @Override
    public void move(PMap map) {
        // Replaces the base move completely: dying, regeneration and sight are handled here, and
        // the tower never fires.
        if (cleared) return;
        if (die) {
            // While dying, each move advances dieStep; at dieLimit the tower is deselected,
            // hidden, removed from roleList and its pass cell reset to 0. Nothing else runs during
            // this phase.
            dieStep++;
            if (dieStep >= dieLimit) {
                LSDefenseMapManager.instance.selectedTurret = null;
                setVisible(false);
                map.roleList.remove(this);
                map.pass[yTile][xTile] = 0;
            }
            return;
        }
        // die() is called when hp runs out, but the rest of this move still runs once.
        if (hp <= 0) {
            die();
        }
        // After being hit, hp regenerates by 1 per move while angerTime counts down, and hpAlpha
        // is reset to 1.
        if (angerTime > 0) {// 曾经被攻击过
            angerTime--;
            if (hp < maxHp) {// 自动恢复血量
                hp++;
                hpAlpha = 1f;
            }
        }
        newBuildTower = false;
        updateSight();
    }

    @Override
    public void drawBody(Graphics g, float fx, float fy) {
        if (cleared) return;
        // The animation advances before drawing; drawBodyNoRotate draws without advancing it.
        anim.playAction();
        super.drawBody(g, fx, fy);
    }

    public void drawBodyNoRotate(Graphics g, float fx, float fy) {
        super.drawBody(g, fx, fy);
    }

    @Override
    public void drawArea1(Graphics g, float fx, float fy) {
        super.drawArea(g, fx, fy);
    }

    @Override
    public void drawArea(Graphics g, float fx, float fy) {

        if (cleared) return;
        // The radar overlay is drawn only for the selected turret in manager state 6; otherwise
        // the base range area is drawn through drawArea1.
        if (equals(LSDefenseMapManager.instance.selectedTurret) && LSDefenseMapManager.instance.state == 6) {
            radarLine.playAction();

            percent = (percent + 1) % 360;
            percent2 = (percent2 + 4) % 200;
            // Frame scale is sight divided by 256; e.g. sight 384 gives 1.5.
            float scale = getMaxSight(level) / 256f;
            g.setAlpha(0.5f);
            radarLine.getFrame(4).paintFrame(g, x + fx, y + fy, 0, false, scale, scale);
            g.setAlpha(1);
            g.setFilter(true);
            // The sweep frame is rotated by -percent, one degree per draw.
            radarLine.getFrame(5).paintFrame(g, x + fx, y + fy, -percent, true, scale, scale);
            g.setFilter(false);
            if (isNormalMode()) {
                for (int i = 0; i < link.size(); i++) {
                    BaseTurret mod = link.elementAt(i);
                    MathUtils.atan2(y - mod.getCenterY(), x - mod.getCenterX());
                    // Rings over linked turrets grow from 0 to bean.area in the first half of the
                    // cycle, then stay full size and fade; e.g. percent2 at 150 draws at alpha
                    // 0.5.
                    if (percent2 < 100) {
                        radarLine.getFrame(6).paintFrame(g, mod.getCenterX() + fx, mod.getCenterY() + fy, 0, false, percent2 / 100f * mod.bean.area, percent2 / 100f * mod.bean.area);
                    } else {
                        g.setAlpha((200 - percent2) / 100f);
                        radarLine.getFrame(6).paintFrame(g, mod.getCenterX() + fx, mod.getCenterY() + fy, 0, false, mod.bean.area, mod.bean.area);
                        g.setAlpha(1);
                    }

                }
            }
        } else {
            drawArea1(g, fx, fy);
        }

    }

    public int getEffectTurretSum() {
        // Link cap is the bonus plus 3, 4 or 5 for levels 0 to 2, and any other level gives a flat
        // 3 with no bonus; e.g. a bonus of 5 at level 1 gives 9.
        if (level == 0) {
            return addEffectTurretSum+3;
        } else  if (level == 1) {
            return addEffectTurretSum+4;
        } else  if (level == 2) {
            return addEffectTurretSum+5;
        }
        return 3;
    }

    @Override
    public void clear() {
        super.clear();
        // radarLine is released and set to null; drawArea returns early once the tower is cleared,
        // before it uses radarLine.
        if (radarLine != null) {
            radarLine.clear();
            radarLine = null;
        }
    }
    @Override
    public  int getMaxSight(int l){
        // Sight is base plus rangeAdd, scaled by the rank factor and, outside normal mode, by a
        // further 1.5; e.g. base 200, rangeAdd 40 and factor 1 give 240 or 360.
        if (isNormalMode()) {
            return (int) ((super.getMaxSight(l) + rangeAdd)*RANK_POWER_ADD[mRank]);
        } else {
            return (int) ((super.getMaxSight(l) + rangeAdd) * (1.5f)*RANK_POWER_ADD[mRank]);
        }
    }

}
