/*
 * Pooled homing shell that speeds up toward an enemy each tick. On arrival it damages every
 * fitting enemy and visible crackable block within a radius of the aim point, then spawns an
 * effect animation. newObject hands out a shell from the static nodes array and set re-arms it.
 * logic steers the shell and calls execute once it is within one step of the target, and
 * releasePool frees every pooled animation.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class HotOilBullet extends BaseBullet {
    public BaseEnemy target;
    public float targetOffx;
    public float targetOffy;
    /**
     * Square of the blast radius, compared against squared distances so no square root is needed;
     * r = 40 gives 1600, so an enemy 30 across and 30 down (1800) is outside.
     */
    public int r2;
    private float speedBuff;

    public Playerr ani;// 子弹的动画处理类

    public int missileHeight = 20;
    private static int currIndex;

    public HotOilBullet(PMap map, int aniNo, int r, float x, float y, float lineSpeed, float power, float speedBuff,
                               BaseEnemy target) {
        this.map = map;
        // The animation must exist before set runs, since set calls ani.setAction.
        ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
        set(aniNo, r, x, y, lineSpeed, power, speedBuff, target);
    }

    private void release() {
        ani.clear();
        ani = null;
    }

    /**
     * Shared pool; it starts with 16 slots and only grows.
     */
    static public HotOilBullet[] nodes = new HotOilBullet[16];

    static public HotOilBullet newObject(PMap map, int aniNo, int r, float x, float y, float lineSpeed, float power,
                                                float speedBuff, BaseEnemy target) {
        // Takes the first empty slot (building a shell) or the first idle one (re-arming it with
        // set).
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new HotOilBullet(map, aniNo, r, x, y, lineSpeed, power, speedBuff, target);
                return nodes[i];
            } else if (!nodes[i].isInUse()) {
                return nodes[i].set(aniNo, r, x, y, lineSpeed, power, speedBuff, target);
            }
        }

        // Every slot is busy: double the array, copy the shells over and retry, which lands in the
        // first new empty slot, e.g. index 16 of 32.
        HotOilBullet[] i = new HotOilBullet[nodes.length * 2];
        for (int j = 0; j < nodes.length; j++) {
            i[j] = nodes[j];
        }
        nodes = i;
        return newObject(map, aniNo, r, x, y, lineSpeed, power, speedBuff, target);
    }

    static public void releasePool() {
        // Frees each animation and empties the slots, so shells still held elsewhere must not be
        // drawn afterwards.
        currIndex = 0;
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] != null) {
                nodes[i].release();
                nodes[i] = null;
            }
        }

    }

    @Override
    public void clear() {

    }

    @Override
    public void execute() {
        // Marked finished and idle before dealing damage, so newObject can hand the slot out
        // again.
        dead = true;
        setInUse(false);

        boolean on = true;
        for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
            if ((tox - e.x) * (tox - e.x) + (toy - e.y) * (toy - e.y) < r2 && e.fit(walkType)) {
                e.hurt(power, false, from);
                e.setOnOil(150);
                // Only the first enemy in range that wins the coin toss gets the speed buff; on
                // then stays false for the rest of the loop.
                if (on
                        && Tool.getRandomBoolean()) {
                    e.addBuffSpeed(1e-05F, 30);
                    on = false;
                }
            }
        }
        for (int i = LSDefenseMapManager.instance.map.crackSprList
                .size() - 1; i > -1; i--) {
            CrackableBlock b = LSDefenseMapManager.instance.map.crackSprList
                    .get(i);
            // Hidden blocks take no damage.
            if (!b.isVisible()) {
                continue;
            }
            if ((tox - b.getCenterX()) * (tox - b.getCenterX())
                    + (toy - b.getCenterY()) * (toy - b.getCenterY()) < r2) {
                b.hurt(power, false, from);
            }
        }
        // The effect is placed at the shell's current x, y, which logic leaves within one step of
        // the aim point.
        LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot
                + "Effects", 10, true, x, y));
    }

    @Override
    public void logic() {
        if (dead) {
            return;
        }

        // Speed grows 10% per tick up to 16; starting at 4 it would pass 16 on the 15th tick and
        // is clamped there.
        lineSpeed *= 1.1f;
        if (lineSpeed > 16) {
            lineSpeed = 16;
        }

        float len = Tool.sqrt((int) ((x - (this.target.getCenterX() - targetOffx))
                * (x - (this.target.getCenterX() + targetOffx)) + (y - (this.target
                .getCenterY() + targetOffy))
                * (y - (this.target.getCenterY() + targetOffy))));

        // Closer than one step: snap the impact point to the target and explode this tick instead
        // of overshooting.
        if (len < lineSpeed) {
            tox = this.target.getCenterX() + targetOffx;
            toy = this.target.getCenterY() + targetOffy;
            execute();

        } else {
            // Otherwise move one step toward the target, then turn the sprite to face the new
            // heading.
            float[] speed = this.calcSpeed(x, y, this.target.getCenterX()
                    + targetOffx, this.target.getCenterY() + targetOffy,
                    lineSpeed);
            x += speed[0];
            y += speed[1];
            getAngle();

            ani.setRotate(-this.angle);
            ani.playAction();
        }

    }

    @Override
    public void paint(Graphics g, float mvx, float mvy) {
        ani.paint(g, x + mvx, y + mvy);
    }

    /**
     * Re-arms a pooled shell; targetOffx and targetOffy start from zero on each use, so the plane
     * correction is applied once per shot.
     */
    public HotOilBullet set(int aniNo, int r, float x, float y, float lineSpeed,
                                   float power, float speedBuff, BaseEnemy target) {
        setInUse(true);
        dead = false;
        this.r2 = r * r;
        this.x = x;
        this.y = y;
        this.power = power;
        this.lineSpeed = lineSpeed;
        this.target = target;
        this.speedBuff = speedBuff;
        // Any exception while reading the target or setting the action leaves the shell idle,
        // though the caller still gets it back.
        try {
            target.anim.getCurrFrame().getRectangle();
            targetOffx = 0;
            targetOffy = 0;
            if (target.isPlane()) {
                targetOffy -= 80;// 对飞机要修正坐标
            }
            tox = this.target.getCenterX() + targetOffx;
            toy = this.target.getCenterY() + targetOffy;
            ani.setAction(aniNo, -1);
        } catch (Exception e) {
            this.setInUse(false);
        }
        return this;
    }

}
