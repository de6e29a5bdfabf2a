/*
 * A weapon effect that first zooms its sprite, then enrages every turret and shows a sliding
 * countdown panel until the DOT time runs out. logic and paint both switch on scale reaching 10.
 * Below that, the sprite grows 20% per call. At the crossing, all turrets get setOnAnger and a
 * flash effect. Afterwards the panel slides in along offsetX while time remains. It slides back
 * out once time has elapsed, and execute marks the effect dead when the panel is fully out.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.tower.BaseTurret;

public class SW_Fanaticism extends BaseBullet {
    public Playerr ani;
    public Playerr ui;
    public CollisionArea area;
    public float x;
    public float y;
    /**
     * Game step at creation; elapsed time is gameStepMM minus this.
     */
    public int startTime;
    public int dotTime;
    public float scale;

    private int offXIndex;
    /**
     * Horizontal panel offsets, one step per call: the panel slides in from −200 in steps of 10,
     * overshoots to 20 and settles at 0.
     */
    private float[] offsetX = {-200, -190, -180, -170, -160, -150, -140, -130, -120, -110, -100, -90, -80, -70, -60, -50, -40, -30, -20, -10, 0, 5, 10, 15, 20, 15, 10, 5, 0,};

    public SW_Fanaticism(float x, float y, SpecialWeapon sw, CollisionArea area, int gameStep) {
        this.ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
        ani.setAction(4, -1);
        this.ui = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
        this.dotTime = sw.getDOTTime();

        scale = 0.5f;
        ani.setScale(scale);
        this.x = x;
        this.y = y;
        this.area = area;
        this.startTime = gameStep;
    }

    public void clear() {
        this.ani.clear();
        ani = null;
        this.ui.clear();
        ui = null;
    }

    public void execute() {
        this.dead = true;
    }

    @Override
    public void logic() {
        ani.playAction();
        if (scale < 10) {
            // Starting at 0.5 and multiplying by 1.2 reaches 10 on the 17th call (0.5·1.2^17 ≈
            // 11.1), so the turrets are enraged on that call.
            scale *= 1.2f;
            ani.setScale(scale);
            if (scale >= 10) {
                for (BaseTurret t : LSDefenseMapManager.instance.turrets) {
                    t.setOnAnger(dotTime);
                    LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Effects", 12, true, t.x, t.y));
                }
            }
        } else {
            // Remaining time is dotTime minus elapsed steps / 33. Once that is at or below zero,
            // the panel index walks back to 0, and only then does execute end the effect.
            if (dotTime - (LSDefenseMapManager.instance.gameStepMM - startTime) / 33 <= 0) {
                if (offXIndex > 0) {
                    offXIndex--;
                } else {
                    execute();
                }
            } else {
                // Held at the last index, so the panel rests at offset 0.
                if (offXIndex < offsetX.length - 1) {
                    offXIndex++;
                }
            }
        }
    }

    @Override
    public void paint(Graphics g, float ox, float oy) {
        if (scale < 10) {
            ani.paint(g, x + ox, y + oy);
        } else {
            // Frame 75 of the UI sprite is drawn at the area's centre plus the slide offset; the
            // text sits 20 below it.
            ui.getFrame(75).paintFrame(g, area.centerX() + ox + offsetX[offXIndex], area.centerY() + oy);
            // Seconds left are dotTime / 30 minus elapsed / 1000, split into minutes by repeated
            // subtraction. For example, 75 gives m = 1 and time = 15, shown as 01:15.
            int time = dotTime / 30 - (LSDefenseMapManager.instance.gameStepMM - startTime) / 1000;
            int m = 0;
            while (time >= 60) {
                time -= 60;
                m++;
            }
            LSDefenseGame.instance.font.setSize(12);
            LSDefenseGame.instance.font.drawString(g, "0" + m + ":" + (time < 10 ? "0" : "") + time, ox + area.centerX() + offsetX[offXIndex], area.centerY() + 20 + oy, 0xffff00);
        }
    }

}
