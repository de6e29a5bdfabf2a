/*
 * Shows a tower information card that slides in from above the screen over a darkening backdrop,
 * pauses the map while it is up, and slides back out when the close button is tapped. The pointer
 * handlers only set flags, and paint does all the work each frame. It advances the slide index,
 * then draws the card sprite frames, the tower's name, a four-row stat table built from
 * TowerDef.datas[id] and a localized description. When the slide-out reaches index 0, paint
 * releases the sprite, marks the notification finished and unpauses the map, and from then on
 * paint and logic return at once.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;

public class TowerHelpNotification extends Notification {

    /**
     * Collision areas of sprite frame 0, used as layout anchors: 0 the name, 1 the tower picture,
     * 2 the top-left of the stat table, 3 the description box and 4 the close button. Area 4 is
     * the only one tested for hits.
     */
    public CollisionArea area[];
    /**
     * Card sprite: frame 0 is the card, frame 1 the close button and frame id + 2 the picture for
     * tower id. It is nulled by clear.
     */
    public Playerr anim;

    /**
     * Vertical offset added to every drawn element. paint steps the index by two, so only even
     * entries are used: -600, -500, ... -100, 0, 20, 40, 40, 20, 0. This drops the card from 600
     * above centre, overshoots 40 below and settles at 0 after 11 frames.
     */
    private int[] menuOffset = new int[]{-600, -550, -500, -450, -400,
            -350, -300, -250, -200, -150,
            -100, -50, 0, 10, 20,
            30, 40, 50, 40, 30,
            20, 10, 0,};
    /**
     * Current position in menuOffset. It starts at 0, stays even and moves between 0 and 22, the
     * last index of the 23 entries, so it never indexes out of range.
     */
    private int menuOffsetIndex;
    /**
     * True while sliding in or resting. Releasing on the close button sets it false, after which
     * paint runs the offsets backwards.
     */
    private boolean menuIn;

    /**
     * Set while a press that began on the close button is held, so the button is drawn at 0.9
     * scale. Any release clears it.
     */
    private boolean closePressed;
    /**
     * Tower index into TowerDef.datas, Lan.towerName, Lan.towerDesc2 and the sprite's picture
     * frames.
     */
    private int id;

    public TowerHelpNotification(int id) {
        super(1000000);

        this.id = id;
        menuIn = true;
        menuOffsetIndex = 0;

        // The "_CN" sprite variant is loaded when Sys.lan is 1 or 2; otherwise the base name is
        // used.
        String lan = "";
        if (Sys.lan == 1 || Sys.lan == 2) {
            lan = "_CN";
        }
        anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Tower" + lan, true, true);
        area = anim.getFrame(0).getReformedCollisionAreas();

        // The map stays paused until paint finishes the slide-out.
        LSDefenseMapManager.instance.isPaused = true;
    }

    /**
     * Consumes drags so nothing beneath the card reacts while it is shown.
     */
    public boolean HUDPointerDragged(float x, float y, int id) {
        return true;
    }

    /**
     * Only area[4] matters here; presses elsewhere are still consumed.
     */
    public boolean HUDPointerPressed(float x, float y, int id) {
        if (area[4].contains(x, y)) {
            closePressed = true;
        }
        return true;
    }

    /**
     * The flag is cleared first, so the button returns to full size even if the finger is released
     * off it. A release on the button starts the slide-out.
     */
    public boolean HUDPointerReleased(float x, float y, int id) {
        closePressed = false;
        if (area[4].contains(x, y)) {
            menuIn = false;
        }
        return true;
    }

    /**
     * Frees the sprite once; a second call sees null and does nothing. paint calls it just before
     * returning, so anim is never used after this.
     */
    public void clear() {
        if (anim != null) {
            anim.clear();
            anim = null;
        }
    }

    /**
     * Does no per-tick work. All animation advances in paint, so its speed follows the paint rate.
     */
    public void logic() {
        if (finished) {
            return;
        }
    }

    public void paint(Graphics g, float x, float y) {
        if (finished) {
            return;
        }

        // Backdrop alpha grows with the slide index. Index 22 gives 22 * 0.5 / 23, about 0.48, and
        // index 0 gives a fully clear backdrop.
        g.setColor(0f, 0f, 0f, (float) menuOffsetIndex * 0.5f / (float) (menuOffset.length));
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(1f, 1f, 1f, 1f);

        // The index moves by two per frame. Sliding in from 0 it passes 20 < 22 and lands on 22;
        // sliding out from 22 it lands on 0.
        if (menuIn) {
            if (menuOffsetIndex < menuOffset.length - 1) {
                menuOffsetIndex++;
                menuOffsetIndex++;
            }
        } else {
            if (menuOffsetIndex > 0) {
                menuOffsetIndex--;
                menuOffsetIndex--;
            }
        }

        // Checked before any drawing, so the frame that reaches 0 draws nothing and the map
        // resumes.
        if (menuIn == false && menuOffsetIndex == 0) {
            finished = true;
            clear();
            LSDefenseMapManager.instance.isPaused = false;
            return;
        }

        anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

        // The close button is drawn from its own frame so it can shrink to 0.9 while pressed.
        anim.getFrame(1).paintFrame(g, area[4].centerX(), area[4].centerY() + menuOffset[menuOffsetIndex], 0, false,
                closePressed ? 0.9f : 1f, closePressed ? 0.9f : 1f);

        anim.getFrame(id + 2).paintFrame(g, area[1].centerX(), area[1].centerY() + menuOffset[menuOffsetIndex]);

        // The font is shared, so its size is set before each group of text: 20 for the name and 13
        // for the stats.
        LSDefenseGame.instance.font.setSize(20);
        LSDefenseGame.instance.font.drawString(g, Lan.towerName[id], area[0].centerX(), area[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0x3d1700);

        LSDefenseGame.instance.font.setSize(13);

        // Towers 1 and 9 show a slow percentage in place of the first stat row. Each value is the
        // fraction times 100, truncated, so 0.25 shows as 25%.
        if (id == 1
                || id == 9) {
            LSDefenseGame.instance.font.drawString(g, Lan.slowEffect, area[2].x, area[2].y + 30 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[1], area[2].x, area[2].y + 50 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[2], area[2].x, area[2].y + 70 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[3], area[2].x, area[2].y + 90 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);

            // Each row shows three values, one per level, joined by slashes. Labels sit at
            // area[2].x and values 70 pixels to the right, in rows 20 pixels apart starting 30
            // below area[2].y.
            LSDefenseGame.instance.font.drawString(g,
                    ((int) (TowerDef.datas[id].slowEff[0] * 100)) + "%/" + ((int) (TowerDef.datas[id].slowEff[1] * 100)) + "%/" + ((int) (TowerDef.datas[id].slowEff[2] * 100)) + "%",
                    area[2].x + 70, area[2].y + 30 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xbe0000);
            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].maxsight[0] + "/" + TowerDef.datas[id].maxsight[1] + "/" + TowerDef.datas[id].maxsight[2],
                    area[2].x + 70, area[2].y + 50 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xea5f00);
            // Each level's rate is 30 divided by its delay, so a delay of 15 shows 2 per second
            // before formatting by Tool.scaleNum with argument 2.
            LSDefenseGame.instance.font.drawString(g,
                    Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[0]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[1]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[2]) + "/s",
                    area[2].x + 70, area[2].y + 70 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x007817);
            // Costs are cumulative: the build price, then plus the first upgrade, then plus the
            // second. buildMoney 100 with money 50 and 80 shows 100/150/230.
            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].buildMoney + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0]) + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
                    area[2].x + 70, area[2].y + 90 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x424242);

        } else if (id == 4) {
            // Tower 4 labels its first row with Lan.effectSum but still shows its maxatt values
            // there, with the other rows as usual.
            LSDefenseGame.instance.font.drawString(g, Lan.effectSum, area[2].x, area[2].y + 30 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[1], area[2].x, area[2].y + 50 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[2], area[2].x, area[2].y + 70 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[3], area[2].x, area[2].y + 90 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);

            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].maxatt[0] + "/" + TowerDef.datas[id].maxatt[1] + "/" + TowerDef.datas[id].maxatt[2],
                    area[2].x + 70, area[2].y + 30 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xbe0000);
            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].maxsight[0] + "/" + TowerDef.datas[id].maxsight[1] + "/" + TowerDef.datas[id].maxsight[2],
                    area[2].x + 70, area[2].y + 50 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xea5f00);
            LSDefenseGame.instance.font.drawString(g,
                    Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[0]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[1]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[2]) + "/s",
                    area[2].x + 70, area[2].y + 70 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x007817);
            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].buildMoney + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0]) + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
                    area[2].x + 70, area[2].y + 90 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x424242);

        } else if (id == 12) {
            // Tower 12 shows a fixed 3/4/5 on the first row and its maxatt values as percentages
            // on the second row under Lan.effect. It has no maxsight row.
            LSDefenseGame.instance.font.drawString(g, Lan.effectSum, area[2].x, area[2].y + 30 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, "3/4/5", area[2].x + 70, area[2].y + 30 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xbe0000);

            LSDefenseGame.instance.font.drawString(g, Lan.effect, area[2].x, area[2].y + 50 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[2], area[2].x, area[2].y + 70 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[3], area[2].x, area[2].y + 90 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);

            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].maxatt[0] + "%/" + TowerDef.datas[id].maxatt[1] + "%/" + TowerDef.datas[id].maxatt[2] + "%",
                    area[2].x + 70, area[2].y + 50 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xea5f00);
            LSDefenseGame.instance.font.drawString(g,
                    Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[0]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[1]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[2]) + "/s",
                    area[2].x + 70, area[2].y + 70 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x007817);
            LSDefenseGame.instance.font.drawString(g,

                    TowerDef.datas[id].buildMoney + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0]) + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
                    area[2].x + 70, area[2].y + 90 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x424242);
        } else {
            // Every other tower uses the labels Lan.towerInfo[0..3] next to maxatt, maxsight, the
            // delay-based rate and the cumulative cost.
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[0], area[2].x, area[2].y + 30 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[1], area[2].x, area[2].y + 50 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[2], area[2].x, area[2].y + 70 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);
            LSDefenseGame.instance.font.drawString(g, Lan.towerInfo[3], area[2].x, area[2].y + 90 + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, 0x3d1700);

            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].maxatt[0] + "/" + TowerDef.datas[id].maxatt[1] + "/" + TowerDef.datas[id].maxatt[2],
                    area[2].x + 70, area[2].y + 30 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xbe0000);
            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].maxsight[0] + "/" + TowerDef.datas[id].maxsight[1] + "/" + TowerDef.datas[id].maxsight[2],
                    area[2].x + 70, area[2].y + 50 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0xea5f00);
            LSDefenseGame.instance.font.drawString(g,
                    Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[0]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[1]) + "/s  " + Tool.scaleNum(2, 30f / TowerDef.datas[id].delay[2]) + "/s",
                    area[2].x + 70, area[2].y + 70 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x007817);
            LSDefenseGame.instance.font.drawString(g,
                    TowerDef.datas[id].buildMoney + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0]) + "/" + (TowerDef.datas[id].buildMoney + TowerDef.datas[id].money[0] + TowerDef.datas[id].money[1]),
                    area[2].x + 70, area[2].y + 90 + menuOffset[menuOffsetIndex],
                    Graphics.LEFT | Graphics.TOP, 0x424242);
        }

        // The description is drawn only for TYPE_CN_ZH, TYPE_CN_TW, TYPE_JP and TYPE_EN; any other
        // type leaves the box empty. The text starts with the same 3d1700 value as the labels,
        // followed by six full-width spaces. The last argument is the font size plus 22, or plus
        // 20 for Japanese.
        if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
            LSDefenseGame.instance.font.setSize(18);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g,
                    "#3d1700　　　　　　" + Lan.towerDesc2[id], area[3].centerX(), area[3].y + 7 + menuOffset[menuOffsetIndex],
                    Graphics.HCENTER | Graphics.TOP, area[3].width, 18 + 22);
        } else if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(18);
            LSDefenseGame.instance.font.drawStringMultiWithColor(g,
                    "#3d1700　　　　　　" + Lan.towerDesc2[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex],
                    Graphics.HCENTER | Graphics.TOP, area[3].width, 18 + 20);
        } else if (Lan.TYPE == Lan.TYPE_EN) {
            // English uses drawTokenMultiWithColor at size 16 instead of drawStringMultiWithColor
            // at 18.
            LSDefenseGame.instance.font.setSize(16);
            LSDefenseGame.instance.font.drawTokenMultiWithColor(g,
                    "#3d1700　　　　　　" + Lan.towerDesc2[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex],
                    Graphics.HCENTER | Graphics.TOP, area[3].width, 16 + 22);
        }

    }

}
