/*
 * Shows a modal card for one knowledge entry chosen by id: a picture, three label and value rows,
 * and a body text, all read from Lan tables indexed by id. Construction loads the card sprite and
 * pauses the map. Each paint call both advances a slide-in or slide-out animation and draws the
 * card at the current offset, so the animation speed follows the paint rate. A release on area 4
 * starts the slide-out. When the slide-out ends, the notification marks itself finished, unpauses
 * the map if the notification list holds a single entry, and frees its sprite.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.lan.Lan;

public class KnowledgeNotification extends Notification {
    private boolean closePressed;
    /**
     * Paint steps the index by two, so only even indices are read: -600, -500, ... -100, 0, then
     * 20, 40, 40, 20 and back to 0. The card drops in from above, overshoots by 40 and settles at
     * 0 after 11 frames.
     */
    private int[] menuOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};
    /**
     * id picks the picture frame (3 + id) and the row read from every Lan information and
     * knowledge table.
     */
    private int id, rankLevel;

    /**
     * menuIn sets the direction of the animation; reaching index 0 while it is false ends the
     * notification.
     */
    private boolean menuIn;
    private int menuOffsetIndex;
    public Playerr anim;
    public CollisionArea[] area;

    public KnowledgeNotification(int id, int rankLevel) {
        super(1000000);
        this.id = id;
        this.rankLevel = rankLevel;
        this.menuIn = true;
        this.menuOffsetIndex = 0;
        // Sys.lan 1 or 2 loads the sprite with the _CN suffix; every other value loads the base
        // sprite name.
        String pedigree = (Sys.lan == 0 ? "" : (Sys.lan == 1 || Sys.lan == 2 ? "_CN" : ""));
        this.anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Knowledge" + pedigree, true, true);
        // Collision areas of frame 0 lay out the card: 0 title, 1 picture, 2 label rows, 3 body
        // text, 4 the area whose release closes the card.
        this.area = this.anim.getFrame(0).getReformedCollisionAreas();
        // The map stays paused until the slide-out ends in paint.
        LSDefenseMapManager.instance.isPaused = true;
    }

    /**
     * Returns true for every drag, whatever its position.
     */
    public boolean HUDPointerDragged(float x, float y, int pointer) {
        return true;
    }

    public boolean HUDPointerPressed(float x, float y, int pointer) {
        // Only a press inside area 4 sets the pressed look; the method returns true either way.
        if (this.area[4].contains(x, y)) {
            this.closePressed = true;
        }
        return true;
    }

    public boolean HUDPointerReleased(float x, float y, int pointer) {
        // A release inside area 4 starts the slide-out even if the press began elsewhere; the
        // pressed flag is cleared on any release.
        if (this.area[4].contains(x, y)) {
            this.menuIn = false;
        }
        this.closePressed = false;
        return true;
    }

    public void clear() {
        // The null check lets clear run more than once; paint calls it when the slide-out ends.
        if (this.anim != null) {
            this.anim.clear();
            this.anim = null;
        }
    }

    /**
     * No per-frame logic here; all animation advances in paint.
     */
    public void logic() {
        if (this.finished) {
            return;
        }
    }

    public void paint(Graphics g, float scrx, float scry) {
        if (this.finished) {
            return;
        }
        // Overlay alpha uses the index from before this frame's step: 0 on the first frame, at
        // most 0.5 * 22 / 23 ≈ 0.48 once fully in.
        g.setColor(0f, 0f, 0f, 0.5f * this.menuOffsetIndex / this.menuOffset.length);
        g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
        g.setColor(1f, 1f, 1f, 1f);
        // Two steps per frame keep the index even, so it stops exactly at 22, the last index, and
        // returns exactly to 0.
        if (this.menuIn && this.menuOffsetIndex < this.menuOffset.length - 1) {
            this.menuOffsetIndex++;
            this.menuOffsetIndex++;
        } else if (!this.menuIn && this.menuOffsetIndex > 0) {
            this.menuOffsetIndex--;
            this.menuOffsetIndex--;
        }
        // Once the card is fully out, paint returns before drawing, because anim is null after
        // clear.
        if (!this.menuIn && this.menuOffsetIndex == 0) {
            this.finished = true;
            if (LSDefenseMapManager.notifications.size() == 1) {
                LSDefenseMapManager.instance.isPaused = false;
            }
            this.clear();
            return;
        }
        // Every element adds the same offset, so the whole card slides together.
        this.anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + this.menuOffset[this.menuOffsetIndex]);
        this.anim.getFrame(2).paintFrame(g, this.area[4].centerX(), this.area[4].centerY() + this.menuOffset[this.menuOffsetIndex], 0, false,
                closePressed ? 0.9f : 1, !closePressed ? 1 : 0.9f);
        // The picture frame is 3 + id, so id 0 draws frame 3.
        this.anim.getFrame(3 + this.id).paintFrame(g, this.area[1].centerX(), this.area[1].centerY() + this.menuOffset[this.menuOffsetIndex]);

        LSDefenseGame.instance.font.setSize(20);
        // Labels sit at the x of area 2 and values 100 px to the right, in rows 30, 60 and 90 px
        // below its top.
        LSDefenseGame.instance.font.drawString(g, Lan.informationName[0], this.area[2].x, this.area[2].y + 30 + this.menuOffset[this.menuOffsetIndex], 6, 0x3D1700);
        LSDefenseGame.instance.font.drawString(g, Lan.informationName[1], this.area[2].x, this.area[2].y + 60 + this.menuOffset[this.menuOffsetIndex], 6, 0x3D1700);
        LSDefenseGame.instance.font.drawString(g, Lan.informationName[2], this.area[2].x, this.area[2].y + 90 + this.menuOffset[this.menuOffsetIndex], 6, 0x3D1700);
        LSDefenseGame.instance.font.drawString(g, Lan.informationTitle0[this.id], this.area[2].x + 100, this.area[2].y + 30 + this.menuOffset[this.menuOffsetIndex], 6, 0x3D1700);
        LSDefenseGame.instance.font.drawString(g, Lan.informationTitle1[this.id], this.area[2].x + 100, this.area[2].y + 60 + this.menuOffset[this.menuOffsetIndex], 6, 0x3D1700);
        LSDefenseGame.instance.font.drawString(g, Lan.informationTitle2[this.id], this.area[2].x + 100, this.area[2].y + 90 + this.menuOffset[this.menuOffsetIndex], 6, 0x3D1700);
        LSDefenseGame.instance.font.setSize(20);
        LSDefenseGame.instance.font.drawString(g, Lan.information, this.area[0].centerX(), this.area[0].centerY() + this.menuOffset[this.menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0x3D1700);
        // Body layout depends on Lan.TYPE: the Chinese types are shifted 10 px down at size 18,
        // Japanese uses size 18 with no shift, and English uses size 16 with token wrapping; any
        // other type draws no body text.
        if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
            LSDefenseGame.instance.font.setSize(18);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[this.id], this.area[3].centerX(), 10 + (this.area[3].y + this.menuOffset[this.menuOffsetIndex]), Graphics.HCENTER
                    | Graphics.TOP, this.area[3].width, 39);
        } else if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(18);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[this.id], this.area[3].centerX(), this.area[3].y + this.menuOffset[this.menuOffsetIndex], Graphics.HCENTER
                    | Graphics.TOP, this.area[3].width, 39);
        } else if (Lan.TYPE == Lan.TYPE_EN) {
            LSDefenseGame.instance.font.setSize(16);
            LSDefenseGame.instance.font.drawTokenMultiWithColor(g, Lan.knowledge[this.id], this.area[3].centerX(), this.area[3].y + this.menuOffset[this.menuOffsetIndex], Graphics.HCENTER
                    | Graphics.TOP, this.area[3].width, 39);
        }
    }
}
