/*
 * Shows a gift offer panel that slides down over a darkening backdrop, with two currency rewards,
 * seven pairs of module icons, an OK button and a back button. Every position comes from the
 * collision areas of frame 72 of the cover sprite sheet, and the pointer handlers and paint read
 * those boxes by index. A press only flags a button so it draws shrunk, and a release inside a
 * button starts the slide-out; OK also calls buy(12) on the cover's handler. paint both moves and
 * draws the panel, and when the slide-out reaches the top it marks the notification finished and
 * frees both sprite players.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class Gifts1_Novice extends Notification {

    /**
     * These amounts are only drawn in this class, as the text after " x " on the two reward
     * panels.
     */
    public static final int creditsSum = 10000;
    public static final int crystalsSum = 1000;

    public Playerr anim;
    public Playerr modules;
    /**
     * Layout boxes from frame 72, by use: 0 header and title, 1 OK button, 3 description, 4 and 5
     * reward panels, 6 to 12 module slots, 13 back button.
     */
    public CollisionArea[] giftArea;

    /**
     * While a pointer is down on a button, its art and label scale to 0.9; any release clears
     * this.
     */
    private boolean okPressed;
    /**
     * True while sliding in or resting. Once false, paint walks the index back down and finishes
     * at zero.
     */
    private boolean menuIn = true;
    /**
     * Vertical offset for each animation step, 23 entries. Only even indices are visited, so the
     * panel starts 500 px above, passes 0 at index 12, dips to 40 at 16 and 18, and rests at 0 at
     * index 22.
     */
    private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};

    private boolean backBtnPressed;

    /**
     * Index into menuOffset. It only moves by 2 from 0, so it stays even and lands exactly on 0
     * and 22.
     */
    private int menuOffsetIndex = 0;

    public Gifts1_Novice() {
        super(1000000);

        // Chinese text types load their own cover sheet, so every frame number used below must
        // mean the same in both sheets.
        if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW)
            anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
        else
            anim = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
        // Frame 72's collision areas are shared by the input handlers and paint, which read up to
        // index 13.
        giftArea = anim.getFrame(72).getReformedCollisionAreas();
        modules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
    }

    public boolean HUDPointerDragged(float x, float y, int id) {
        return true;
    }

    /**
     * Returns true in every case, including presses outside both buttons.
     */
    public boolean HUDPointerPressed(float x, float y, int id) {
        // OK is tested first, so where the two boxes overlap only OK is flagged.
        if (giftArea[1].contains(x, y)) {
            okPressed = true;
            return true;
        }
        if (giftArea[13].contains(x, y)) {
            backBtnPressed = true;
        }
        return true;
    }

    public boolean HUDPointerReleased(float x, float y, int id) {
        // Both flags clear on every release, so dragging off a button before letting go restores
        // its full size.
        okPressed = false;
        backBtnPressed = false;

        // Only the release position decides which button acts; the press flags are not consulted.
        if (giftArea[1].contains(x, y)) {
            menuIn = false;
            // The slide-out is started before the purchase call, which goes through the cover
            // screen's handler with 12.
            LSDefenseCover.instance.handler.buy(12);
            return true;
        }
        if (giftArea[13].contains(x, y)) {
            menuIn = false;
            return true;
        }
        // A release outside both buttons leaves the panel open.
        return true;
    }

    /**
     * Releases both sprite players. The null checks make a second call do nothing; paint calls
     * this once the slide-out ends.
     */
    public void clear() {
        if (anim != null) {
            anim.clear();
            anim = null;
        }
        if (modules != null) {
            modules.clear();
            modules = null;
        }
    }

    /**
     * Starts the same slide-out as the back button but without buy. If the index is still 0, the
     * next paint finishes at once.
     */
    public void doClose() {
        menuIn = false;
    }

    public void logic() {
        if (finished) return;
    }

    /**
     * The slide animation advances here, one step per call, so the panel moves only as often as
     * paint runs; x and y are not used.
     */
    public void paint(Graphics g, float x, float y) {
        if (finished) return;
        // The backdrop alpha is index*0.5/23, taken before this frame's step. It peaks at 11/23,
        // about 0.48, at index 22.
        g.setColor(0f, 0f, 0f, (float) menuOffsetIndex * 0.5f / (float) menuOffset.length);
        g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
        g.setColor(1f, 1f, 1f, 1f);

        // slide in/out two steps per frame
        if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
            // Two steps per call, so sliding in from 0 takes 11 paints to reach index 22.
            menuOffsetIndex++;
            menuOffsetIndex++;
        } else if (!menuIn && menuOffsetIndex > 0) {
            menuOffsetIndex--;
            menuOffsetIndex--;
        }
        // This runs after the step, so the exit frame at index 0 (-600) is never drawn. Setting
        // finished makes later paint and logic calls return early.
        if (!menuIn && menuOffsetIndex == 0) {
            finished = true;
            clear();
            return;
        }

        // Every element adds the current offset to its y, so the whole panel moves as one.
        anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 60, 80);
        anim.getFrame(73).paintFrame(g, giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex]);

        LSDefenseGame.instance.font.setSize(16);
        // Japanese text gets 180 by 38 nine-patch buttons moved 30 px apart from the box centres,
        // and each label is drawn at the same moved point.
        if (Lan.TYPE == Lan.TYPE_JP) {
            anim.getFrame(19).paintNinePatch(g, giftArea[1].centerX() - 30, giftArea[1].centerY() + menuOffset[menuOffsetIndex], 180f, 38f, okPressed ? 0.9f : 1f, 15, 15);
            anim.getFrame(19).paintNinePatch(g, giftArea[13].centerX() + 30, giftArea[13].centerY() + menuOffset[menuOffsetIndex], 180f, 38f, backBtnPressed ? 0.9f : 1f, 15, 15);

            LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
            LSDefenseGame.instance.font.drawString(g, Lan.sales[2], giftArea[1].centerX() - 30, giftArea[1].centerY() + menuOffset[menuOffsetIndex], 3, 0xFFFF00);

            LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
            LSDefenseGame.instance.font.drawString(g, Lan.sales[3], giftArea[13].centerX() + 30, giftArea[13].centerY() + menuOffset[menuOffsetIndex], 3, 0xFFFF00);
        } else {
            anim.getFrame(19).paintFrame(g, giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex], okPressed ? 0.9f : 1f);
            anim.getFrame(19).paintFrame(g, giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], backBtnPressed ? 0.9f : 1f);

            LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1f);
            LSDefenseGame.instance.font.drawString(g, Lan.sales[2], giftArea[1].centerX(), giftArea[1].centerY() + menuOffset[menuOffsetIndex], 3, 0xFFFF00);

            LSDefenseGame.instance.font.setScale(backBtnPressed ? 0.9f : 1f);
            LSDefenseGame.instance.font.drawString(g, Lan.sales[3], giftArea[13].centerX(), giftArea[13].centerY() + menuOffset[menuOffsetIndex], 3, 0xFFFF00);
        }

        LSDefenseGame.instance.font.setSize(22);
        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.sales[0], giftArea[0].centerX(), giftArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0x00FFFFFF);

        LSDefenseGame.instance.font.setSize(16);
        // The description wraps to area 3's width, and Japanese text starts 16 px higher.
        if (Lan.TYPE == Lan.TYPE_JP)
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.sales[1], giftArea[3].centerX(), giftArea[3].y - 16 + menuOffset[menuOffsetIndex], 3, giftArea[3].width);
        else
            LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.sales[1], giftArea[3].centerX(), giftArea[3].y + menuOffset[menuOffsetIndex], 3, giftArea[3].width);

        anim.getFrame(40).paintNinePatch(g, giftArea[4].centerX(), giftArea[4].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50f, 10, 10);
        // Both panels use area 4's width, so they match even if area 5 is a different width.
        anim.getFrame(40).paintNinePatch(g, giftArea[5].centerX(), giftArea[5].centerY() + menuOffset[menuOffsetIndex], giftArea[4].width, 50f, 10, 10);

        // Icons sit 50 px right of each panel's left edge. The amounts below are drawn 30 px right
        // of the centre and 5 px lower.
        anim.getFrame(53).paintFrame(g, giftArea[4].x + 50, giftArea[4].centerY() + menuOffset[menuOffsetIndex]);
        anim.getFrame(54).paintFrame(g, giftArea[5].x + 50, giftArea[5].centerY() + menuOffset[menuOffsetIndex]);

        LSDefenseGame.instance.font.setSize(22);
        LSDefenseGame.instance.font.drawBorderedString(g, " x " + creditsSum, giftArea[4].centerX() + 30, giftArea[4].centerY() + 5 + menuOffset[menuOffsetIndex], 3, 0x000000, 0x00FF00);
        LSDefenseGame.instance.font.drawBorderedString(g, " x " + crystalsSum, giftArea[5].centerX() + 30, giftArea[5].centerY() + 5 + menuOffset[menuOffsetIndex], 3, 0xBB0000, 0xFFFF00);

        // Seven slots, areas 6 to 12. Slot k = i-6 draws module frames 20k and 20k+1; for example,
        // i = 8 draws 40 and 41, 15 px above and 30 px below the slot centre, at half scale.
        for (int i = 6; i < 13; i++) {
            modules.getFrame((i - 6) * 20).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() - 15 + menuOffset[menuOffsetIndex], 0.5f);
            // Frame 74 is painted over each module icon at the same point and scale.
            anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() - 15 + menuOffset[menuOffsetIndex], 0.5f);

            modules.getFrame((i - 6) * 20 + 1).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 30 + menuOffset[menuOffsetIndex], 0.5f);
            anim.getFrame(74).paintFrame(g, giftArea[i].centerX(), giftArea[i].centerY() + 30 + menuOffset[menuOffsetIndex], 0.5f);
        }
    }
}
