/*
 * Flame turret that sprays fire toward a predicted enemy position and damages ground enemies
 * around its target on each move, once the target is in sight and the barrel is aligned. Four
 * particle systems are built from shared, lazily loaded static definitions: fire and fire2 always,
 * plus fire4 and fire5 as a second nozzle that is registered and driven only from level 2.
 * getAngle stores the predicted point in tempLoc, and move reads it after rotate() to aim the
 * particle velocities. Out of sight, each emitter is stopped by setting its life cycle to 0.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.IOException;
import java.util.ArrayList;

public class T03_FireTurret extends BaseTurret {

    /**
     * Definitions are static, so all fire turrets share one parsed file per definition; each is
     * read on the first construction of a non-store turret.
     */
    private static ParticleSystemDef def;
    private static ParticleSystemDef def2;
    private static ParticleSystemDef def4;
    private static ParticleSystemDef def5;

    /**
     * Predicted target position, written by getAngle and read by move to aim the flame velocity.
     */
    private float[] tempLoc = new float[2];
    private CatParticleSystem fire, fire2, fire4, fire5;
    private VelocityInitializer speed, speed2, speed4, speed5;
    /**
     * Extra hurt radius added in getHurtRange; it starts at 0.
     */
    private int hurtRangeAdd;

    public T03_FireTurret(int towerId, LSDefenseMap mm, boolean isTowerStore) {
        super(towerId, mm, true);
        setRadarReflect(false);
        initAttr(towerId);
        // Store previews stop here: they get attributes only, with no particle systems created and
        // setLevel not called.
        if (isTowerStore) return;

        // Loaded once; on IOException the stack trace is printed and the partly read definition is
        // still used to create the system below.
        if (def == null) {
            def = new ParticleSystemDef();
            try {
                def.read(Tool.getDataInputStream(Sys.particleRoot + "PFire0.par"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fire = def.createParticleSystem(false);
        // Parks the emitter far off the map until move places it at the nozzle.
        fire.setPosition(-1000, -1000);
        ArrayList<IParticleInitializer> initializers = fire.getParticleInitializers();
        IParticleInitializer ii = null;
        // Keeps the first VelocityInitializer so move can retarget the flame each frame; zero
        // velocity holds the particles still until the turret fires. If there is none, speed stays
        // null.
        for (int i = 0; i < initializers.size(); i++) {
            ii = initializers.get(i);
            if (ii instanceof VelocityInitializer) {
                speed = (VelocityInitializer) ii;
                speed.setVelocity(0, 0, 0, 0);
                break;
            }
        }

        if (def2 == null) {
            def2 = new ParticleSystemDef();
            try {
                def2.read(Tool.getDataInputStream(Sys.particleRoot + "PFire1.par"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Second layer, from PFire1, which move places at the same point as fire.
        fire2 = def2.createParticleSystem(true);
        fire2.setPosition(-1000, -1000);
        ArrayList<IParticleInitializer> initializers2 = fire2.getParticleInitializers();
        for (int i = 0; i < initializers2.size(); i++) {
            ii = initializers2.get(i);
            if (ii instanceof VelocityInitializer) {
                speed2 = (VelocityInitializer) ii;
                speed2.setVelocity(0, 0, 0, 0);
                break;
            }
        }

        // fire4 and fire5 repeat the first pair for the level 2 nozzle, each with its own static
        // definition read from the same two files.
        if (def4 == null) {
            def4 = new ParticleSystemDef();
            try {
                def4.read(Tool.getDataInputStream(Sys.particleRoot + "PFire0.par"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fire4 = def4.createParticleSystem(false);
        fire4.setPosition(-1000, -1000);
        ArrayList<IParticleInitializer> initializers4 = fire4.getParticleInitializers();
        for (int i = 0; i < initializers4.size(); i++) {
            ii = initializers4.get(i);
            if (ii instanceof VelocityInitializer) {
                speed4 = (VelocityInitializer) ii;
                speed4.setVelocity(0, 0, 0, 0);
                break;
            }
        }

        if (def5 == null) {
            def5 = new ParticleSystemDef();
            try {
                def5.read(Tool.getDataInputStream(Sys.particleRoot + "PFire1.par"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fire5 = def5.createParticleSystem(true);
        fire5.setPosition(-1000, -1000);
        ArrayList<IParticleInitializer> initializers5 = fire5.getParticleInitializers();
        for (int i = 0; i < initializers5.size(); i++) {
            ii = initializers5.get(i);
            if (ii instanceof VelocityInitializer) {
                speed5 = (VelocityInitializer) ii;
                speed5.setVelocity(0, 0, 0, 0);
                break;
            }
        }
        // Registers fire and fire2 with the map manager and sets the delay reduction; it must run
        // after the particle systems exist.
        setLevel(0);
    }

    @Override
    public void initAttr(int towerId) {
        int level = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
        // Attack bonus is the level-scaled tower bonus, plus 2% of level 0 attack per point of the
        // first commander star value, plus level 0 attack times the tower's power percent; e.g.
        // add 10, getMaxAtt(0) returning 100, star value 5 and percent 0.1 give 10 + 10 + 10 = 30.
        float add = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[level];
        powerAdd = (int) (add);
        powerAdd = (int) (add + getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f + getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());
        // Range bonus is a flat amount per level plus the tower's range percent of level 0 sight.
        rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * level;
        rangeAdd +=  getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		
        // speed is shots per 30 ticks scaled by the speed percent, and delaySub is how much that
        // shortens the delay; e.g. delay 30 and percent 0.2 give speed 1.2 and delaySub (int)(30 -
        // 25) = 5.
        float speed =  ( 30f/ getDelay(0))*(1+LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
        delaySub = (int) ( getDelay(0) - 30f/speed);
    }
    @Override
    public void clear() {
        super.clear();
        // All four emitters are passed to removeParticle, fire4 and fire5 included, whatever the
        // level.
        LSDefenseMapManager.removeParticle(fire);
        LSDefenseMapManager.removeParticle(fire2);
        LSDefenseMapManager.removeParticle(fire4);
        LSDefenseMapManager.removeParticle(fire5);
    }

    @Override
    public void move(PMap map) {
        // The cleared check comes after super.move, so nothing below runs on a turret that is
        // cleared by the time it returns.
        super.move(map);
        if (cleared) return;
        // Nozzle points come from the current frame's collision areas, offset by the turret
        // position: area 0 for the first pair and area 1 for the level 2 pair.
        float fx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
        float fy = y + anim.getCurrFrame().getCollisionArea(0).centerY();

        float fx2 = x + anim.getCurrFrame().getCollisionArea(1).centerX();
        float fy2 = y + anim.getCurrFrame().getCollisionArea(1).centerY();

        fire.setPosition(fx, fy);
        fire2.setPosition(fx, fy);

        if (level >= 2) {
            fire4.setPosition(fx2, fy2);
            fire5.setPosition(fx2, fy2);
        }
        // Emission and damage only happen in a move where the target is in sight and rotate()
        // reports alignment; while in sight but still turning, the emitters keep their last
        // settings.
        if (inSight()){
            if (rotate()) {
                // The animation action is the facing angle divided by angleStep.
                anim.setAction(angle / angleStep, -1);
                // The velocity covers the gap from the area 1 nozzle to the predicted point over
                // 0.4; e.g. a point 80 right and 20 below gives vx 200 and vy 50. The x value is
                // passed negated and each component is passed twice.
                float vx = (tempLoc[0] - fx2) / 0.4f;
                float vy = (tempLoc[1] - fy2) / 0.4f;
                // Integer.MAX_VALUE keeps the emitter running until the out-of-sight branch sets
                // it to 0.
                fire.setLifeCycle(Integer.MAX_VALUE);
                speed.setVelocity(-vx, -vx, vy, vy);
                fire2.setLifeCycle(Integer.MAX_VALUE);
                speed2.setVelocity(-vx, -vx, vy, vy);
                if (level >= 2) {
                    fire4.setLifeCycle(Integer.MAX_VALUE);
                    vx = (tempLoc[0] - fx2) / 0.4f;
                    vy = (tempLoc[1] - fy2) / 0.4f;
                    speed4.setVelocity(-vx, -vx, vy, vy);
                    fire5.setLifeCycle(Integer.MAX_VALUE);
                    vx = (tempLoc[0] - fx2) / 0.4f;
                    vy = (tempLoc[1] - fy2) / 0.4f;
                    speed5.setVelocity(-vx, -vx, vy, vy);
                }
                // Area damage hits every living non-plane enemy closer to the target than this
                // level's hurt range, and people take double. Enemies with onOil > 0 are set on
                // fire for 300 with a red tint of the same length; the others take the hit at once
                // with a tint of 10.
                for (BaseEnemy mod : LSDefenseMapManager.instance.enemies) {
                    if (mod.hp > 0 && !mod.isPlane()
                            && mod.getDistance(target) < getHurtRange(level)) {
                        int att = getMaxAtt(level);
                        if (mod.isPeople())
                            att *= 2;
                        if (mod.onOil > 0) {
                            mod.setOnFire(300, att, this);
                            mod.setHurtColor(0x88ff0000, 300, false);
                        } else {
                            mod.hurt(att, false, this);
                            mod.setHurtColor(0x88ff0000, 10, false);
                        }
                    }
                }
                // The target then takes its own direct hit, doubled for people, in addition to
                // anything it took in the loop above.
                if (target != null) {
                    int att = getMaxAtt(level);
                    BaseEnemy mod = (BaseEnemy) target;
                    if (mod.isPeople())
                        att *= 2;
                    mod.hurt(att, false, this);
                }
            }
        } else {
            // Out of sight, a life cycle of 0 stops emission; fire4 and fire5 are only touched
            // from level 2.
            fire.setLifeCycle(0);
            fire2.setLifeCycle(0);
            if (level >= 2) {
                fire4.setLifeCycle(0);
                fire5.setLifeCycle(0);
            }
        }
    }

    @Override
    public int getHurtRange(int l) {
        // Hurt radius per level from the tower data, plus hurtRangeAdd.
        return bean.hurtRange[l] + hurtRangeAdd;
    }

    @Override
    public void setLevel(int level) {
        // Each call registers fire and fire2 with the manager again; fire4 and fire5 are added
        // only when the level is 2 or more.
        super.setLevel(level);
        LSDefenseMapManager.addParticle(fire);
        LSDefenseMapManager.addParticle(fire2);
        if (level >= 2) {
            LSDefenseMapManager.addParticle(fire4);
            LSDefenseMapManager.addParticle(fire5);
        }
        // The delay reduction is recomputed from this level's delay with the same formula as
        // initAttr.
        float speed =  ( 30f/ getDelay(level))*(1+LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
        delaySub = (int) ( getDelay(level) - 30f/speed);
    }

    @Override
    public void getAngle() {
        // Lead time is 50 divided by the target's speed, capped at 40 steps; e.g. speed 2 gives 25
        // and speed 1 gives 50, capped to 40. Speed 0 gives infinity, which the int cast turns
        // into Integer.MAX_VALUE and the cap turns into 40.
        int t = (int) (50f / target.getSpeed());// 预判50
        int tt = t > 40 ? 40 : t;
        float[] vs = target.getLocationNextStep(tt);
        tempLoc[0] = vs[0];
        tempLoc[1] = vs[1];
        // Facing is measured from the turret position, not from a nozzle, to the predicted point.
        degree = Tool.getAngleI(x, y, vs[0], vs[1], 180);
    }
}
