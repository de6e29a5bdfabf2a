/*
 * A contact mine that checks every call for enemies within 40 units. Each enemy in range that
 * passes fit(0) takes a percent hit plus 30 ticks of poison. Any such hit sets the mine dead,
 * which awards weapon points and spawns an explosion with sound. The arming animation plays once
 * and then stops advancing while the mine stays live.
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

public class SW_Mine extends BaseBullet {
    public Playerr ani;
    public float r2;
    public float r;
    private SpecialWeapon sw;

    public SW_Mine(PMap map, float x, float y, SpecialWeapon sw) {
        this.ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
        this.ani.setAction(6, 1);

        this.map = map;
        this.dead = false;
        this.ani.currentFrameID = 0;
        this.ani.currLast = 750;

        this.x = x;
        this.y = y;
        this.r = 40;
        this.r2 = r * r;
        this.sw = sw;
    }

    public void clear() {
        ani.clear();
        ani = null;
    }

    public void execute() {
        for (BaseEnemy each : LSDefenseMapManager.instance.enemies) {
            // Compares squared distance against r2 = 1600. The loop doesn't stop at the first hit,
            // so every qualifying enemy in range is damaged on the same call.
            if ((x - each.x) * (x - each.x) + (y - each.y) * (y - each.y) < r2) {
                if (each.fit(0)) {
                    each.hurtByPercent(sw.getDamage() / 100f, from);
                    float temp = (sw.getDOTDamage());
                    int time = 30;
                    // Poison spreads maxHp · DOT damage over 30 ticks; for example, maxHp 300 and
                    // DOT 0.5 give 5 per tick, 150 in total.
                    each.setOnPoison(time, (each.maxHp * temp) / time, from);
                    each.setHurtColor(0xff00ff00, time, true);
                    this.dead = true;
                }
            }
        }
        // Rewards and effects run once: only a hit here sets dead, and logic returns early on
        // later calls.
        if (dead) {
            LSDefenseMapManager.instance.addWeaponPts(2);
            LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_cannon", 0, x, y));
            SoundPlayer.play(Sys.soundRoot + "explo_building0");
        }
    }

    public void logic() {
        if (dead) return;
        // Triggers are checked before the animation advances, so the mine is live from its first
        // call and stays live after the animation ends.
        execute();
        if (ani.isEnd()) return;
        this.ani.playAction();
    }

    public void paint(Graphics g, float ox, float oy) {
        ani.paint(g, x + ox, y + oy);
    }

}
