/*
 * An EMP shot whose two phases switch on whether ani has finished. While ani plays, the projectile
 * moves by speedX/speedY until it reaches the target height toy, and a shadow marks the target.
 * Once ani ends, the blast sprite grows at the target and then holds while fading. After that,
 * execute applies the effect to every enemy and ends the shot. paint follows the same split.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.Pixmap;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class SW_Electric extends BaseBullet {
    public Playerr ani;
    public Playerr bomb;
    public Playerr shadow;
    public float speedX;
    public float speedY;
    public SpecialWeapon sw;
    private float scale;
    /**
     * Calls the full-size blast stays on screen; also the alpha numerator in paint.
     */
    private int remain;

    public SW_Electric(PMap map, float startX, float startY, float toX, float toY, float sX, float sY, SpecialWeapon sw) {
        this.ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
        this.bomb = new Playerr(Sys.spriteRoot + "Explo_emp", true, true);
        this.shadow = new Playerr(Sys.spriteRoot + "E_Shadow", true, true, false, Pixmap.Format.RGBA4444);
        this.ani.setAction(0, 1);
        bomb.setLinear();
        bomb.setAction(0, -1);
        bomb.setScale(0.1f);

        shadow.setAction(0, -1);

        this.remain = 30;

        this.map = map;
        this.x = startX;
        this.y = startY;
        this.tox = toX;
        this.toy = toY;
        this.speedX = sX;
        this.speedY = sY;
        this.sw = sw;
    }

    public void clear() {
        this.ani.clear();
        ani = null;

        this.bomb.clear();
        bomb = null;

        this.shadow.clear();
        shadow = null;
    }

    public void execute() {
        this.dead = true;
        // Clears the map manager's selected weapon when the blast lands.
        LSDefenseMapManager.instance.selectedWeapon = null;

        for (BaseEnemy curEnemy : LSDefenseMapManager.instance.enemies) {
            // Electric planes take a fixed 110 percent hit. On difficulty 2 that happens only when
            // getRandomBoolean returns true; otherwise they take the weapon's damage percent.
            if (curEnemy.isElectricPlane()) {
                if (LSDefenseMapManager.instance.diff == 2) {
                    if (Tool.getRandomBoolean()) {
                        curEnemy.hurtByPercent(110, from);
                    } else {
                        curEnemy.hurtByPercent(sw.getDamage() / 100f, from);
                    }
                } else {
                    curEnemy.hurtByPercent(110, from);
                }

            } else if (!curEnemy.isPeople()) {
                // Other enemies take the weapon damage percent unless they are people, who take no
                // direct damage.
                curEnemy.hurtByPercent(sw.getDamage() / 100f, from);
            }
            // Machines and enemy id 12 get a 0.00001 speed buff and a dark tint for the DOT time,
            // whichever damage branch they took.
            if (curEnemy.isMachine() || curEnemy.enemyId == 12) {
                int time = sw.getDOTTime();
                curEnemy.addBuffSpeed(0.00001f, time);
                curEnemy.setHurtColor(0x88000000, time, false);
            }
        }
    }

    public void logic() {
        if (this.dead) return;

        if (ani.isEnd()) {
            bomb.playAction();
            // The blast scale starts at 0 and grows 0.2 per call, reaching 8 after about 40 calls.
            // Then remain counts 30 calls down before execute runs.
            if (scale < 8) {
                scale += 0.2f;
            } else if (remain > 0) {
                remain--;
            } else {
                execute();
            }
            bomb.setScale(scale);
        } else {
            // The shot moves only while above the target height, and y is clamped so it never
            // passes toy.
            if (y < toy) {
                x += speedX;
                y += speedY;
                if (y > toy) {
                    y = toy;
                }
            }
            ani.playAction();
            // ani is checked again right after playAction, so the sound plays once, on the call
            // the flight animation ends; the next call takes the blast branch.
            if (this.ani.isEnd()) {
                SoundPlayer.play(Sys.soundRoot + "sw_emp");
            }
        }
    }

    public void paint(Graphics g, float ox, float oy) {
        if (ani.isEnd()) {
            // Fades from opaque to clear as remain goes from 30 to 0. The blast is drawn at the
            // target, not at the projectile position.
            g.setAlpha(remain / 30f);
            bomb.paint(g, tox + ox, toy + oy);
            g.setAlpha(1);
        } else {
            shadow.paint(g, tox + ox, toy + oy);
            this.ani.paint(g, x + ox, y + oy);
        }
    }

}
