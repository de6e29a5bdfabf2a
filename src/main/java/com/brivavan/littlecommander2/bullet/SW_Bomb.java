/*
 * A pooled falling bomb: newObject hands out a reused or new instance, set resets its flight
 * state, and logic drops it under gravity until it reaches the ground line startY + height. On the
 * call after it lands it spawns a spread of explosion and mine effects. It damages and ignites
 * enemies within its radius and chips crackable blocks. paint draws a translucent shadow on the
 * ground line under the falling sprite. clear returns an instance to the pool, and releasePool
 * frees every animation and empties the array.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class SW_Bomb extends BaseBullet {
    /**
     * Shared pool: newObject can hand out a null slot or a slot whose inUsing is false.
     */
    public static SW_Bomb[] nodes = new SW_Bomb[32];
    private static int currIndex;
    public Playerr ani;
    public float a;
    public float x;
    public float y;
    public float vy;
    private int angleSet;
    public float height;
    public float startY;
    /**
     * Squared blast radius, compared against squared distances so no square root is needed.
     */
    public float r2;
    private boolean inUsing;

    /**
     * Shared by all bombs, so the blast sound plays at most once per 3000 ms however many bombs
     * land together.
     */
    private static long lastBombPlay;
    public SpecialWeapon sw;

    public SW_Bomb(PMap map, float x, float y, float height, float lineSpeed, float r, SpecialWeapon sw) {
        this.ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
        this.a = 0.3f;
        this.set(map, x, y, height, lineSpeed, r, sw);
    }

    public static SW_Bomb newObject(PMap map, float x, float y, float height, float lineSpeed, float r, SpecialWeapon sw) {
        // The first null slot gets a new instance and the first idle slot is reset in place; slots
        // in use are skipped.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] == null) {
                nodes[i] = new SW_Bomb(map, x, y, height, lineSpeed, r, sw);
                return nodes[i];
            }
            if (!nodes[i].inUsing) {
                nodes[i].set(map, x, y, height, lineSpeed, r, sw);
                return nodes[i];
            }
        }
        // pool is full: double its size and retry
        SW_Bomb[] arr = new SW_Bomb[nodes.length * 2];
        for (int i = 0; i < nodes.length; i++) {
            arr[i] = nodes[i];
        }
        nodes = arr;
        // The retry finds the first null slot at the old length, e.g. index 32 after growing from
        // 32 to 64, so it recurses only once.
        return newObject(map, x, y, height, lineSpeed, r, sw);
    }

    /**
     * After this the instance can't be reused, since set calls ani.setAction.
     */
    private void release() {
        this.ani.clear();
        this.ani = null;
    }

    public static void releasePool() {
        currIndex = 0;
        for (int j = 0; j < nodes.length; j++) {
            if (nodes[j] != null) {
                nodes[j].release();
                nodes[j] = null;
            }
        }
    }

    public void clear() {
        inUsing = false;
    }

    public void logic() {
        if (dead) return;
        // Detonation is checked before moving, so it fires on the call after the clamp below puts
        // y exactly on the ground line. With a = 0.3 and height 150, the drop after n calls is
        // 0.3·n(n+1)/2, which first reaches 150 at n = 32 (158.4), so the blast comes on the 33rd
        // call.
        if (y == startY + height) {
            dead = true;
            if (System.currentTimeMillis() - lastBombPlay > 3000) {
                lastBombPlay = System.currentTimeMillis();
                SoundPlayer.play(Sys.soundRoot + "sw_fire_bomb");
            }
            // Three pairs of effects 66 units apart horizontally: effect 15 at scale 1 on the
            // ground point and effect 14 at scale 2, 50 units above it.
            Animation ff = Animation.newObject(Sys.spriteRoot + "Effects", 15, true, x, y);
            ff.ani.setScale(1.0f);
            LSDefenseMapManager.addExplo(ff);
            ff = Animation.newObject(Sys.spriteRoot + "Effects", 14, true, x, y - 50f);
            ff.ani.setScale(2.0f);
            LSDefenseMapManager.addExplo(ff);
            ff = Animation.newObject(Sys.spriteRoot + "Effects", 15, true, x - 66, y);
            ff.ani.setScale(1.0f);
            LSDefenseMapManager.addExplo(ff);
            ff = Animation.newObject(Sys.spriteRoot + "Effects", 14, true, x - 66, y - 50f);
            ff.ani.setScale(2.0f);
            LSDefenseMapManager.addExplo(ff);
            ff = Animation.newObject(Sys.spriteRoot + "Effects", 15, true, x + 66, y);
            ff.ani.setScale(1.0f);
            LSDefenseMapManager.addExplo(ff);
            ff = Animation.newObject(Sys.spriteRoot + "Effects", 14, true, x + 66, y - 50f);
            ff.ani.setScale(2.0f);
            LSDefenseMapManager.addExplo(ff);
            // Effect 17 is registered as a mine, not an explosion.
            ff = Animation.newObject(Sys.spriteRoot + "Effects", 17, true, x, y);
            LSDefenseMapManager.addMine(ff);
            // Enemies strictly inside the radius that pass fit(0) take sw.getDamage()/100 as a
            // percent hit, doubled for people. For example, damage 40 gives 0.4, or 0.8 for
            // people.
            for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
                if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2) {
                    if (e.fit(0)) {
                        float percent = 1;
                        if (e.isPeople()) {
                            percent = 2;
                        }
                        e.hurtByPercent(sw.getDamage() / 100f * percent, from);
                        // Burn per DOT step is maxHp · DOT damage / DOT time, e.g. 1000 · 0.6 / 30
                        // = 20, which is also doubled for people.
                        float temp = (e.maxHp * sw.getDOTDamage() / sw.getDOTTime());
                        e.setOnFire(sw.getDOTTime(), temp * percent, from);
                        e.setHurtColor(0x88FF0000, sw.getDOTTime(), false);
                    }
                }
            }
            // Walks the list backwards and skips invisible blocks; each block in range loses a
            // fifth of its max HP.
            for (int j = LSDefenseMapManager.instance.map.crackSprList.size() - 1; j > -1; j--) {
                CrackableBlock c = LSDefenseMapManager.instance.map.crackSprList.get(j);
                if (!c.isVisible()) continue;
                if ((x - c.getCenterX()) * (x - c.getCenterX()) + (y - c.getCenterY()) * (y - c.getCenterY()) < r2) {
                    // noCredits is raised only around the hurt call, so this damage runs with the
                    // flag set and the flag is restored afterwards.
                    c.noCredits = true;
                    c.hurt(c.maxHp / 5f, false, null);
                    c.noCredits = false;
                }
            }
        }
        // On the detonating call, movement still runs; the dead check at the top stops later
        // calls.
        vy += a;
        y += vy;
        x += lineSpeed;

        // Rotation grows by one each call and is applied negated.
        angleSet += 1;
        ani.setRotate(-angleSet);

        if (y > startY + height) {
            y = startY + height;
        }

        this.ani.playAction();
    }

    public void paint(Graphics g, float ox, float oy) {
        if (dead) return;
        g.setColor(0, 0, 0, 0.5f);
        // The shadow is the same sprite in half-transparent black, pinned to the ground line while
        // the bomb falls onto it.
        this.ani.paint(g, x + ox, startY + height + oy);

        g.setColor(1, 1, 1, 1);
        this.ani.paint(g, x + ox, y + oy);
    }

    /**
     * Resets every per-flight field so a reused instance carries nothing over. startY records the
     * release height, and r is squared once here.
     */
    public SW_Bomb set(PMap map, float x, float y, float height, float lineSpeed, float r, SpecialWeapon sw) {
        this.map = map;
        this.x = x;
        this.y = y;
        this.startY = y;
        this.height = height;
        this.lineSpeed = lineSpeed;
        this.r2 = r * r;
        this.sw = sw;
        this.vy = 0;
        this.a = 0.3f;
        this.angleSet = 0;

        this.dead = false;
        this.inUsing = true;

        this.ani.setAction(3, 1);
        return this;
    }

}
