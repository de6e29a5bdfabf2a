/*
 * Runs a pooled cannon shell that climbs off the top of the map, then drops onto a chosen enemy's
 * current or predicted position and explodes with area damage. newObject reuses or creates entries
 * in a static array that doubles when full, and set resets per-shot state and registers a smoke
 * particle system with the map manager. Each logic tick moves the shell: state 0 rises 16 per tick
 * until y drops below -300 and a target is fixed, then state 1 falls 24 per tick until targetY and
 * calls execute. A slot becomes free again when the smoke's die handler runs or clear is called.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class BigCannonBullet extends BaseBullet {
    public static final int UP = 0;
    public static final int DOWN = 1;
    /**
     * Shared pool; a null slot gets a newly built bullet, a filled slot is reused once isInUse is
     * false.
     */
    public static BigCannonBullet[] nodes;
    public static ParticleSystemDef def;
    private static int currIndex;

    static {
        currIndex = 0;
        nodes = new BigCannonBullet[16];
    }

    public float timePassed;
    public int r;
    /**
     * Square of r, so hit tests compare squared distances and need no square root.
     */
    public int r2;
    /**
     * 0 while rising, 1 while falling toward targetY.
     */
    public int state;
    public Playerr ani;
    public CatParticleSystem particle;
    /**
     * Estimated ticks of the fall; paint divides timePassed by it to grow the shadow toward full
     * size.
     */
    public float time;
    public int level;
    public float targetY;
    public Frame laserAim;
    public float vy;
    private boolean inUse;
    private boolean isNormalMode;
    private Playerr misc;
    private BaseEnemy enemy;
    /**
     * Aim marker width per level and, below, height per level; level must be 0 to 2 to index
     * these.
     */
    private float[] sizeX;
    private float[] sizeY;
    private float[] scale;

    public BigCannonBullet(PMap map, boolean isNormalMode, int level, int dir, int r, float x, float y, float speedFactor, float power, BaseEnemy enemy) {
        this.state = 0;
        this.time = 1.0F;
        this.vy = 1.0F;
        this.sizeX = new float[]{60.0F, 90.0F, 120.0F};
        this.sizeY = new float[]{30.0F, 45.0F, 60.0F};
        // Rises from 0.8 to 1.15 and back over 27 entries so the marker pulses; timePassed 14
        // gives the peak 1.15, timePassed 30 gives index 3, 0.875.
        this.scale = new float[]{0.8F, 0.825F, 0.85F, 0.875F, 0.9F, 0.925F, 0.95F, 0.975F, 1.0F, 1.025F, 1.05F, 1.075F, 1.1F, 1.125F, 1.15F, 1.125F, 1.1F, 1.075F, 1.05F, 1.025F, 1.0F, 0.975F, 0.95F, 0.925F, 0.9F, 0.875F, 0.85F};
        this.map = map;
        this.ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
        this.misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
        this.laserAim = this.misc.getAction(19).getFrame(0);
        // The smoke definition is static and read once for all bullets; a read error is only
        // printed and def stays set.
        if (def == null) {
            def = new ParticleSystemDef();

            try {
                def.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke.par"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.particle = def.createParticleSystem(false);
        this.particle.setDefaultSecondsElapsed(0.05F);
        // The constructor does the one-time loading; set does the per-shot reset that reuse also
        // needs.
        this.set(level, isNormalMode, dir, r, x, y, speedFactor, power, enemy);
    }

    public static BigCannonBullet newObject(PMap map, boolean isNormalMode, int level, int dir, int r, float x, float y, float speedFactor, float power, BaseEnemy enemy) {
        int i;
        // Scan order matters: the first null or idle slot wins.
        for (i = 0; i < nodes.length; ++i) {
            if (nodes[i] == null) {
                nodes[i] = new BigCannonBullet(map, isNormalMode, level, dir, r, x, y, speedFactor, power, enemy);
                return nodes[i];
            }

            if (!nodes[i].isInUse()) {
                return nodes[i].set(level, isNormalMode, dir, r, x, y, speedFactor, power, enemy);
            }
        }

        // Pool is full: double its size and retry
        BigCannonBullet[] grown = new BigCannonBullet[nodes.length * 2];

        for (i = 0; i < nodes.length; ++i) {
            grown[i] = nodes[i];
        }

        nodes = grown;
        // After doubling, the first new slot is null, so the retry builds a bullet there; 16 busy
        // slots become 32 with slot 16 filled.
        return newObject(map, isNormalMode, level, dir, r, x, y, speedFactor, power, enemy);
    }

    /**
     * Drops the animations, leaving the object unusable, which is why releasePool also nulls the
     * slot.
     */
    private void release() {
        this.ani.clear();
        this.ani = null;
        this.misc.clear();
        this.misc = null;
        this.laserAim = null;
    }

    public static void releasePool() {
        currIndex = 0;

        for (int i = 0; i < nodes.length; ++i) {
            if (nodes[i] != null) {
                nodes[i].release();
                nodes[i] = null;
            }
        }

    }

    /**
     * Frees the slot without stopping the smoke particles.
     */
    public void clear() {
        this.inUse = false;
    }

    public void execute() {
        // dead halts logic; life cycle 0 lets the smoke fade so its die handler can free the slot.
        this.dead = true;
        this.particle.setLifeCycle(0);

        for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
            // Strict test: with r 50, r2 is 2500, and an enemy 30 across and 40 down sits at
            // exactly 2500 and is missed.
            if (e.hp > 0.0F && ((e.x - this.x) * (e.x - this.x) + (e.y - this.y) * (e.y - this.y)) < this.r2) {
                if (this.isNormalMode) {
                    e.hurt(this.power, false, this.from);
                } else {
                    // Non-normal mode deals 40% directly and adds poison below.
                    e.hurt(this.power * 0.4F, false, this.from);
                }
            }
        }

        // The index runs from the last block down to the first.
        for (int j = LSDefenseMapManager.instance.map.crackSprList.size() - 1; j > -1; --j) {
            CrackableBlock block = LSDefenseMapManager.instance.map.crackSprList.get(j);
            if (block.isVisible()
                    && ((this.x - block.getCenterX()) * (this.x - block.getCenterX()) + (this.y - block.getCenterY()) * (this.y - block.getCenterY())) < this.r2) {
                if (this.isNormalMode) {
                    block.hurt(this.power, false, this.from);
                } else {
                    block.hurt(this.power * 0.4F, false, this.from);
                }
            }
        }

        // Explosion scale follows level; a level other than 0 to 2 keeps the default scale.
        Animation ani = Animation.newObject(Sys.spriteRoot + "Explo_kc", 0, true, this.x, this.y);
        if (this.level == 0) {
            ani.ani.setScale(2.0F);
        } else if (this.level == 1) {
            ani.ani.setScale(2.5F);
        } else if (this.level == 2) {
            ani.ani.setScale(3.0F);
        }

        LSDefenseMapManager.addExplo(ani);
        SoundPlayer.play(Sys.soundRoot + "explo_cannon1");
        if (!this.isNormalMode) {
            int r;
            // Poison radius by level: 80, 120, or 40 for level 0 and any other value.
            switch (this.level) {
                case 1:
                    r = 80;
                    break;
                case 2:
                    r = 120;
                    break;
                default:
                    r = 40;
            }

            // 1.6 times power split by the same 150 passed to Poison.newObject; power 150 gives
            // 1.6.
            float poisonPower = this.power * 1.6F / 150.0F;
            LSDefenseMapManager.addExplo(Poison.newObject(this.map, 150, r, this.x, this.y, poisonPower));
        }

    }

    public boolean isInUse() {
        return this.inUse;
    }

    public void logic() {
        if (!this.dead) {
            switch (this.state) {
                case 0:
                    this.ani.setRotate(0.0F);
                    this.ani.playAction();
                    this.y -= 16.0F;
                    if (this.y < -300.0F) {
                        this.vy = 24.0F;
                        this.timePassed = 0.0F;
                        // A dead target cannot be led, so the shell aims at its last center and
                        // switches to the next action.
                        if (this.enemy.hp <= 0.0F) {
                            this.x = this.enemy.getCenterX();
                            this.targetY = this.enemy.getCenterY();
                            // With y at -301 and targetY 200, time is 501 / 24, about 20.9 ticks.
                            this.time = (this.targetY - this.y) / 24.0F;
                            this.state = 1;
                            this.ani.setAction(this.ani.currActionId + 1, -1);
                        } else {
                            this.enemy.getCenterY();
                            // Fall time is estimated from where the enemy will be 80 steps ahead,
                            // then the position that many steps ahead becomes the impact point,
                            // leading a moving target.
                            this.time = (this.enemy.getLocationNextStep(80)[1] - this.y) / 24.0F;
                            float[] loc = this.enemy.getLocationNextStep((int) this.time);
                            this.x = loc[0];
                            this.targetY = loc[1];
                            this.state = 1;
                        }
                    }
                    break;
                case 1:
                    if (!this.isNormalMode) {
                        // Non-normal mode flips the sprite to point downward.
                        this.ani.setRotate(180.0F);
                    }

                    this.ani.playAction();
                    ++this.timePassed;
                    // y is advanced before the test, so the shell explodes on the first tick at or
                    // past targetY.
                    if ((this.y += this.vy) >= this.targetY) {
                        this.execute();
                    }
            }

            // Keeps the smoke trail on the shell in both states.
            this.particle.setPosition(this.x, this.y);
        }

    }

    public void paint(Graphics g, float offX, float offY) {
        this.ani.paint(g, this.x + offX, this.y + offY);
        // The pulsing aim marker and shadow show only during the fall.
        if (this.state == 1) {
            g.setFilter(true);
            if (this.level == 0) {
                g.setColor(0.0F, 1.0F, 1.0F, 1.0F);
            } else if (this.level == 1) {
                g.setColor(0.0F, 1.0F, 0.0F, 1.0F);
            } else if (this.level == 2) {
                g.setColor(1.0F, 1.0F, 0.0F, 1.0F);
            }

            float scale = this.scale[(int) this.timePassed % this.scale.length];
            TextureRegion textureRegion = this.laserAim.modules[0].textureRegion;
            g.drawImage(textureRegion, this.x + offX, this.targetY + offY, this.sizeX[this.level] * scale, this.sizeY[this.level] * scale, 3);
            g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            g.setFilter(false);
            g.setColor(0.0F, 0.0F, 0.0F, 0.8F);
            // Shadow drawn at the impact point in translucent black, scaled by timePassed / time
            // from near 0 up to about 1 at impact.
            this.ani.getAction(35).getFrame(0).paintFrame(g, this.x + offX, this.targetY + offY, 0.0F, false, this.timePassed / this.time, this.timePassed / this.time);
            g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    public BigCannonBullet set(int level, boolean isNormalMode, int dir, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {
        this.setInUse(true);
        this.dead = false;
        this.state = 0;
        this.level = level;
        this.isNormalMode = isNormalMode;
        this.r = r;
        this.r2 = r * r;
        this.x = x;
        this.y = y;
        this.power = power;
        this.lineSpeed = lineSpeed;
        this.enemy = enemy;
        this.ani.setAction(dir, -1);
        // Effectively endless emission until execute sets it to 0.
        this.particle.setLifeCycle(Integer.MAX_VALUE);
        this.particle.setPosition(x, y);
        this.particle.onUpdate(0.1F);
        LSDefenseMapManager.addParticle(this.particle);
        // Replaced on every set, so the handler always frees this bullet's current use.
        this.particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
            public void handle() {
                LSDefenseMapManager.removeParticle(BigCannonBullet.this.particle);
                BigCannonBullet.this.setInUse(false);
            }
        });
        return this;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }
}
