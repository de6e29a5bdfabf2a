/*
 * A bomber that flies right at lineSpeed per call and releases SW_Bomb instances from a drop point
 * on its sprite. sw.level sets how many bombs drop and their radius. Each bomb falls 150 units,
 * which matches the 150 offset of the shadow drawn by paint. It marks itself dead once it is 200
 * units past the map's right edge.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;

public class SW_Bomber extends BaseBullet {
    /**
     * Vertical offset of the ground shadow below the plane; the bombs released in execute also
     * fall 150.
     */
    public static final int bomberHeight = 150;
    public Playerr ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
    public SpecialWeapon sw;
    public int aniNo;
    public int exploRadius;
    public CollisionArea dropArea;
    private int index = 0;

    public SW_Bomber(PMap map, float startX, float startY, float toX, float toY, int lineSpeed, SpecialWeapon sw) {
        this.ani.setAction(10, -1);
        this.map = map;
        this.x = startX;
        this.y = startY;
        this.tox = toX;
        this.toy = toY;
        this.lineSpeed = lineSpeed;
        this.sw = sw;
        // power holds the weapon damage truncated to an int.
        this.power = (int) (sw.getDamage());
    }

    public void clear() {
        ani.clear();
        ani = null;
    }

    public void execute(int index) {
        // The drop point is the given collision area of frame 0 of the current action, offset by
        // the plane's position.
        dropArea = ani.getCurrAction().getFrame(0).getCollisionArea(index);
        // Below level 3, one bomb of radius 240 drops. Levels 3 to 6 drop three bombs of radius
        // 120 spaced 80 apart vertically. Level 7 and up drop five, at offsets −160, −80, 0, 80,
        // 160. Each bomb falls 150 and drifts 10 per call.
        if (sw.level < 3) {
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY(), 150, 10, 240, sw));
        } else if (sw.level < 7) {
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY(), 150, 10, 240 / 2, sw));
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() - 80f, 150, 10, 240 / 2, sw));
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() + 80f, 150, 10, 240 / 2, sw));
        } else {
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY(), 150, 10, 240 / 2, sw));
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() - 80f, 150, 10, 240 / 2, sw));
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() - 80f * 2, 150, 10, 240 / 2, sw));
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() + 80f, 150, 10, 240 / 2, sw));
            LSDefenseMapManager.addExplo(SW_Bomb.newObject(map, x + dropArea.centerX(), y + dropArea.centerY() + 80f * 2, 150, 10, 240 / 2, sw));
        }
    }

    public void logic() {
        if (dead) return;
        x += lineSpeed;
        ani.playAction();
        // A salvo drops whenever x is a multiple of 20. Starting at 0 with lineSpeed 10, that is
        // every second call: at 20, 40, 60.
        if (x % 20 == 0) {
            execute(index);
        }
        if (x > map.mapRealWidth + 200) {
            dead = true;
        }
    }

    public void paint(Graphics g, float ox, float oy) {
        g.setColor(0, 0, 0, 0.5f);
        // The shadow is drawn first in half-transparent black, then the plane in full colour on
        // top.
        this.ani.paint(g, x + ox, y + bomberHeight + oy);
        g.setColor(1, 1, 1, 1);
        this.ani.paint(g, x + ox, y + oy);
    }

}
