/*
 * Shows an unlock banner made of a cover frame drawn twice at double size, once still and once
 * spinning, under a title frame that grows from 0.2 to 1.0 scale over the first eight painted
 * frames. It starts fully in place and darkened. Any pointer release starts a slide-up through the
 * offset table, and reaching index 0 marks it finished.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;

public class UnlockContestNotification extends Notification {

    /**
     * The index starts at 22 and falls by two, so only even entries are visited.
     */
    private int[] menuOffset =
            new int[]{-600, -550, -500, -450, -400,
                    -350, -300, -250, -200, -150,
                    -100, -50, 0, 10, 20,
                    30, 40, 50, 40, 30,
                    20, 10, 0,};
    private float x;
    private float y;
    private float rotate;
    private boolean menuIn;

    public int step;
    private float scale;
    private float scaleAdd;
    private int menuOffsetIndex;

    public UnlockContestNotification() {
        super(1000000);
        x = Global.scrWidth / 2;
        y = Global.scrHeight / 2;
        // Eight paints adding scaleAdd 0.1 take scale from 0.2 to 1.0.
        step = 8;
        scaleAdd = 0.1f;
        scale = 0.2f;
        menuIn = true;
        menuOffsetIndex = menuOffset.length - 1;
    }

    public boolean HUDPointerDragged(float x, float y, int id) {
        return false;
    }

    public boolean HUDPointerPressed(float x, float y, int id) {
        return false;
    }

    /**
     * Any release, wherever it lands, starts the exit. All three handlers return false.
     */
    public boolean HUDPointerReleased(float x, float y, int id) {
        menuIn = false;
        return false;
    }

    public void clear() {

    }

    public void logic() {
        // Rotation advances by 1 per tick before the finished check, so it keeps counting after
        // finishing.
        rotate++;
        if (finished) {
            return;
        }
    }

    public void paint(Graphics g, float x, float y) {
        if (finished) {
            return;
        }
        if (step > 0) {
            step--;
            scale += scaleAdd;
        }
        g.setColor(0f, 0f, 0f, (float) menuOffsetIndex * 0.5f / (float) (menuOffset.length));
        g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
        g.setColor(1f, 1f, 1f, 1f);

        if (menuIn) {
            if (menuOffsetIndex < menuOffset.length - 1) {
                menuOffsetIndex++;
                menuOffsetIndex++;
            }
        } else {
            if (menuOffsetIndex > 0) {
                menuOffsetIndex--;
                menuOffsetIndex--;
                // Finishing happens inside the decrement, so the last frame is still drawn at
                // index 0, which is 600 above centre.
                if (menuOffsetIndex <= 0) {
                    finished = true;
                    clear();
                }
            }
        }
        LSDefenseCover.instance.cover.getFrame(71).paintFrame(g, this.x, this.y + menuOffset[menuOffsetIndex], 0, false, 2, 2);
        LSDefenseCover.instance.cover.getFrame(71).paintFrame(g, this.x, this.y + menuOffset[menuOffsetIndex], rotate, false, 2, 2);
        LSDefenseCover.instance.titles.getFrame(3).paintFrame(g, this.x, this.y + menuOffset[menuOffsetIndex], 0, false, scale, scale);

    }

}
