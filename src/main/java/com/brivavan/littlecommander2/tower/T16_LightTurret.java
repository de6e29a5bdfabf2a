/*
 * Runs a laser tower that charges a glow each frame and then burns enemies in sight: in normal
 * mode it hits its single target, otherwise it spreads reduced damage over up to five enemies in
 * range. move() advances the body animation, grows laserScale, turns angle, applies damage and
 * handles death and healing. drawAfterBody() reads the same laserScale, angle, laserOffset and
 * aimedEnemy state to paint the glow and the beams. In normal mode damage starts only once
 * laserScale reaches 1, so the charge-up gates the first hit. initAttr and setLevel fold the
 * user's tower-config bonuses into powerAdd, rangeAdd and delaySub.
 */
package com.brivavan.littlecommander2.tower;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

import java.util.ArrayList;

public class T16_LightTurret extends BaseTurret {
    /**
     * Scroll position of the beam texture: drawAfterBody adds 15 per draw and wraps it modulo 512,
     * so 510 becomes 525 and then 13.
     */
    private int laserOffset;
    public Frame laserStick;
    public Frame laserAtt;

    private Playerr laser;
    public Frame laserOut;

    /**
     * Plays the start-up sound on the first live move only.
     */
    private boolean upSound = true;
    /**
     * Plays the hit sound on the first normal-mode hit, and is set back to true when that target
     * dies so the next target plays it again.
     */
    private boolean downSound = true;

    private float laserX;
    private float laserY = -100;
    private float angle;

    /**
     * Charge level of the glow and beam: it grows by 0.02 per move from 0.05 until it reaches at
     * least 1, which takes about 48 moves.
     */
    private float laserScale = 0.05f;
    private boolean show = false;
    private float laserTime;
    private int cannonBulletSpeed = 60;

    private BaseEnemy en;

    /**
     * Width of the glow module, used as both width and height of the glow, with half of it as the
     * rotation origin.
     */
    private int lightLen;
    /**
     * Enemies burned in spread mode; move() keeps it to at most five live enemies in range.
     */
    private ArrayList<BaseEnemy> aimedEnemy = new ArrayList<BaseEnemy>();

    public T16_LightTurret(int towerId, LSDefenseMap map) {
        super(towerId, map, false);
        laser = new Playerr(Sys.spriteRoot + "Effects", true, true);
        // Frame 0 of effect action 20 is the glow; frames 1 and 2 of the same action are drawn as
        // the beam and the impact in drawAfterBody.
        laserOut = laser.getAction(20).getFrame(0);
        lightLen = laserOut.modules[0].width;

        initAttr(towerId);
        setLevel(0);
    }

    @Override
    public void initAttr(int towerId) {
        // powerAdd is a level-scaled base bonus plus 2% of level-0 attack per commander star value
        // plus the config's power percent of level-0 attack.
        int towerlv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
        float powerAdd = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[towerlv];
        this.powerAdd = (int) powerAdd;
        this.powerAdd = (int) (powerAdd
                + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
                + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());

        float rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId];

        this.rangeAdd = (int) (rangeAdd * towerlv);
        this.rangeAdd = (int) (this.rangeAdd + getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent());

        // Attack delay is reduced by raising the rate 30/delay: with delay 30 and a speed bonus of
        // 0.5 the rate goes 1 to 1.5, the new delay is 20, and delaySub becomes 10.
        float speed = (30f / this.getDelay(0));
        speed = speed * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
        int ad = (int) (this.getDelay(0) - (30f / speed));
        this.delaySub = ad;
    }

    @Override
    public void setLevel(int level) {
        super.setLevel(level);
        // Recomputes delaySub for the new level, because the base delay depends on the level.
        float speed = (30f / this.getDelay(level));
        speed = speed * (LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1);
        int ad = (int) (this.getDelay(level) - (30f / speed));
        this.delaySub = ad;
    }

    @Override
    public void att() {
        canAtt = false;
        attking = true;
        // Attack action 3 in spread mode, 1 in normal mode, played once; move() returns to the
        // idle loop when it ends.
        int act = 3;
        if (isNormalMode())
            act = 1;// 普通攻击
        anim.setAction(act, 1);
    }

    @Override
    public int getMaxAtt(int level) {
        if (isNormalMode()) {
            return super.getMaxAtt(level);
        } else {
            // Spread mode hits up to five enemies, so each gets a quarter by integer division, for
            // example 100 becomes 25.
            return super.getMaxAtt(level) / 4;
        }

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
        // When the one-shot attack action ends, loop idle action 0, or action 2 in spread mode.
        if (anim.isEnd()) {
            attking = false;
            int act = 0;
            if (!isNormalMode())
                act = 2;
            // 动画播完回到待机状态
            anim.setAction(act, -1);
            anim.playAction();
        }

        // One degree per move, which turns the rotating copy of the glow.
        angle += 1;
        if (this.upSound) {
            SoundPlayer.play(Sys.soundRoot + "sw_laser0");
            upSound = false;
        }
        if (laserScale < 1) {
            laserScale += 0.02f;
        }
        if (canAtt() && inSight()) {
            if (!isNormalMode()) {
                // Drops dead or out-of-range enemies first; i-- offsets the shift after a removal
                // so no entry is skipped.
                for (int i = 0; i < aimedEnemy.size(); i++) {
                    BaseEnemy e = aimedEnemy.get(i);
                    if (e.hp <= 0 || e.getDistance(this) > getMaxSight(level)) {
                        aimedEnemy.remove(e);
                        i--;
                    }
                }
                // Refills the list in enemy-list order, skipping duplicates and stopping at five.
                for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
                    if (e.hp > 0 && e.getDistance(this) < getMaxSight(level)) {
                        if (!aimedEnemy.contains(e) && aimedEnemy.size() < 5)
                            aimedEnemy.add(e);
                        if (aimedEnemy.size() >= 5) {
                            break;
                        }
                    }
                }
                // Each listed enemy takes damage every move the tower can attack; a kill on an
                // enemy whose dieStep is still 0 spawns one explosion and removes it from the
                // list.
                for (int i = 0; i < aimedEnemy.size(); i++) {
                    BaseEnemy e = aimedEnemy.get(i);
                    e.hurt(getMaxAtt(level), false, this);
                    if (e.hp <= 0 && e.dieStep == 0) {
                        LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects", 22, true, e.getCenterX(), e.getCenterY(), true));
                        aimedEnemy.remove(e);
                        i--;
                    }
                }
            } else {
                // Normal mode waits for a full charge, then hurts target, which is cast to
                // BaseEnemy.
                if (laserScale >= 1) {
                    this.en = (BaseEnemy) target;
                    en.hurt(getMaxAtt(level), false, this);
                    if (this.downSound) {
                        SoundPlayer.play(Sys.soundRoot + "t16_laser0");
                        downSound = false;
                    }
                    if (en.hp <= 0 && en.dieStep == 0) {
                        LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects", 22, true, en.getCenterX(), en.getCenterY(), true));
                        this.downSound = true;
                    }
                }
            }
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

    @Override
    public void drawAfterBody(Graphics g, float x, float y) {
        if (cleared)
            return;

        // The glow is centred on the first collision area of the current body frame.
        CollisionArea ca = anim.getCurrFrame().getCollisionArea(0);
        float cx = ca.centerX();
        float cy = ca.centerY();
        g.setFilter(true);
        g.setAlpha(0.5f);
        TextureRegion tr = laserOut.modules[0].textureRegion;

        // Two half-transparent copies at 0.6 of laserScale, one turning by angle and one fixed at
        // 0.
        g.draw(tr, this.x + cx - this.lightLen / 2, this.y + cy - this.lightLen / 2, this.lightLen / 2, this.lightLen / 2, this.lightLen, this.lightLen, this.laserScale * 0.6f, this.laserScale * 0.6f, this.angle);
        g.draw(tr, this.x + cx - this.lightLen / 2, this.y + cy - this.lightLen / 2, this.lightLen / 2, this.lightLen / 2, this.lightLen, this.lightLen, this.laserScale * 0.6f, this.laserScale * 0.6f, 0);

        g.setAlpha(1);

        laserOffset += 15;
        laserOffset = laserOffset % 512;

        // The clip cuts off everything below the tower centre, so the scrolling beam shows only
        // above the tower.
        g.setClipF(0, 0, 3000, this.y + cy);
        laser.getAction(20).getFrame(1).paintFrame(g, this.x + cx - 3, this.y - laserOffset, 0, false, laserScale, 1);
        g.resetClip();
        g.setFilter(false);
        // Impact beams are drawn only under the same conditions that deal damage, plus a full
        // charge.
        if (this.canAtt() && this.inSight() && this.laserScale >= 1) {
            g.setFilter(true);
            if (isNormalMode()) {
                // 普通光塔直射
                laser.getAction(20).getFrame(2).paintFrame(g, target.getCenterX(), target.getCenterY(), 0, false, 0.6f, 0.6f);
                // Clipping at the target's centre makes the beam end at the target, with its
                // texture scrolled by laserOffset.
                g.setClipF(0, 0, 3000, target.getCenterY());
                laser.getAction(20).getFrame(1).paintFrame(g, target.getCenterX(), target.getCenterY() + laserOffset - 512, 0, false, 1, 1);
                g.resetClip();
            } else {
                for (int i = 0; i < aimedEnemy.size(); i++) {
                    BaseEnemy e = aimedEnemy.get(i);
                    // Only enemies still in range, passing fit(0) and not dying are drawn; these
                    // beams use e.x and e.y, not the centre.
                    if (e.getDistance(this) < getMaxSight(level) && e.fit(0) && e.dieStep == 0) {
                        laser.getAction(20).getFrame(2).paintFrame(g, e.x, e.y, 0, false, 0.6f, 0.6f);
                        g.setClipF(0, 0, 3000, e.y);
                        laser.getAction(20).getFrame(1).paintFrame(g, e.x, e.y + laserOffset - 512, 0, false, 1, 1);
                        g.resetClip();
                    }
                }
            }
            g.setFilter(false);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // The null check makes a second clear() a no-op, since laser and laserOut are dropped
        // here.
        if (laser != null) {
            laser.clear();
            laser = null;
            laserOut = null;
        }
    }
}
