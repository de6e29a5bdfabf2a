/*
 * Draws a beam from a firing point to an impact point after an optional delay in ticks. The beam
 * hits its target once, then fades over stepLimit ticks, thinning the beam and shrinking the
 * impact sprite. One constructor aims at a fixed point with no target; the other aims at a
 * target's current centre and damages it. Length and angle are fixed at construction, so the beam
 * does not follow a target that moves.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class ImageLaser0 extends BaseBullet {

    public int step = 0; //用于表示该等级激光存在的刻
    public int stepLimit = 20; //激光存在的总刻
    public float tox;   //落点
    public float toy;

    private float laserPower;
    private float originalLaserPower;
    private TextureRegion laser;
    private TextureRegion laserBall;
    private int delayDisplay;
    private BaseEnemy target;
    private float hurt;

    private float distance;
    private float angle;

    public ImageLaser0(float x, float y, float tox, float toy, int power, TextureRegion laser, TextureRegion hit, int delayDisplay, float hurt) {
        this.x = x;
        this.y = y;
        this.tox = tox;
        this.toy = toy;
        this.laserPower = power;
        this.originalLaserPower = this.laserPower;
        this.laser = laser;
        this.laserBall = hit;
        this.delayDisplay = delayDisplay;

        target = null;
        this.hurt = hurt;
        // Beam length, used as the drawn width of the laser region.
        distance = (float)Math.sqrt((tox-x)*(tox-x)+(y-toy)*(y-toy));
        // Angle in degrees of the vector from the impact point back to the origin; paint rotates
        // by 180 - angle, so a target at (100, 0) from an origin at (0, 0) gives angle 180 and
        // rotation 0.
        angle = MathUtils.atan2(y-toy, x-tox)*MathUtils.radiansToDegrees;
    }

    public ImageLaser0(float x, float y, int power, TextureRegion laser, TextureRegion hit, int delayDisplay, BaseEnemy target, float hurt) {
        this.x = x;
        this.y = y;
        this.tox = target.getCenterX();
        this.toy = target.getCenterY();
        this.laserPower = power;
        this.originalLaserPower = this.laserPower;
        this.laser = laser;
        this.laserBall = hit;
        this.delayDisplay = delayDisplay;
        this.target = target;
        this.hurt = hurt;

        distance = (float)Math.sqrt((tox-x)*(tox-x)+(y-toy)*(y-toy));
        angle = MathUtils.atan2(y-toy, x-tox)*MathUtils.radiansToDegrees;
    }

    @Override
    public void clear() {
        inUse = false;
    }

    @Override
    public void execute() {
        if(target != null){

            // Damage is scaled in place by difficulty: people take double at levels 0 to 2, and
            // vehicles take 0.8, 0.6 or 0.4 of it; e.g. 10 against a vehicle at level 1 becomes 6.
            // Other difficulty values leave it unchanged.
            if (LSDefenseMapManager.instance.diff == 0) {
                if (target.isPeople()) {
                    hurt = hurt * 2f;
                } else if (target.isVehicle()) {
                    hurt = hurt * 0.8f;
                }
            } else if (LSDefenseMapManager.instance.diff == 1) {
                if (target.isPeople()) {
                    hurt = hurt * 2f;
                } else if (target.isVehicle()) {
                    hurt = hurt * 0.6f;
                }
            } else if (LSDefenseMapManager.instance.diff == 2) {
                if (target.isPeople()) {
                    hurt = hurt * 2f;
                } else if (target.isVehicle()) {
                    hurt = hurt * 0.4f;
                }
            }

            target.hurt(hurt, false, from);
            target.setHurtColor(0xff0088ff, 30, true);
        }
    }

    /**
     * 需要保证一点，那就是为了算法简单
     * 淡出时，粗细也要跟着变细
     */
    @Override
    public void logic() {
        // Wait out the delay; when it reaches 0 it drops to -1, so execute runs exactly once.
        if (delayDisplay > 0){
            delayDisplay--;
            return;
        } else if (delayDisplay == 0){
            --delayDisplay;
            execute();
        }

        if (dead) {
            return;
        }

        // Linear fade: an original 8 at step 5 of 20 gives 6, reaching 0 at step 20, the tick on
        // which the laser is marked dead.
        laserPower = originalLaserPower * (stepLimit - step) / stepLimit;

        if(step < stepLimit){
            ++step;
        } else {
            dead = true;
        }
    }

    @Override
    public void paint(Graphics g, float mx, float my) {
        if (delayDisplay > 0) return;
        // Additive blending for the glow; normal alpha blending is restored at the end.
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // Runs from 0.5 down to 0 and is passed in the scale slots, so the impact sprite shrinks
        // around the impact point from half its width.
        float alpha = (stepLimit - step + 0.0f) * 0.5f / stepLimit;
        float w = laserBall.getRegionWidth();
        float l = laserBall.getRegionWidth() * 0.5f;
        // Height is twice laserPower with the origin at its middle, so the beam stays centred on
        // the firing line as it thins.
        g.draw(laser, x + mx, y - laserPower + my, 0, laserPower, distance, laserPower*2, 1, 1, 180-angle);
        g.draw(laserBall, tox + mx - l, toy + my - l, l, l, w, w, alpha, alpha, 0);
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

}
