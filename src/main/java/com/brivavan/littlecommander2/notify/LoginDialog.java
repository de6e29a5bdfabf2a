/*
 * Shows a modal login panel on the cover screen with account and password fields, back and login
 * buttons, a server-selection area and a flag for the current server's location. Touches are
 * resolved on release against collision areas of frame 37 of the ladder sprite. A tap on a field
 * opens an input prompt whose result is kept only if the client's user object accepts it. Each
 * paint call advances the slide animation and draws; when the slide-out ends, the dialog frees its
 * sprite and clears the cover's dialog reference. Login is handed to the inherited callback with
 * the value 1.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LoginDialog extends Dialog {
    /**
     * These hold the last accepted input; both start empty and are drawn as they are.
     */
    public String account = "";
    public String password = "";

    public int width = 450;
    public int height = 270;
    private boolean backPressed, loginPressed;

    private boolean menuIn;
    private int menuOffsetIndex;
    /**
     * Paint steps by two, so only even indices are read; the panel drops from -600, overshoots to
     * 40 and settles at 0 at index 22.
     */
    private int[] menuOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0};

    public Playerr ladder;
    public CollisionArea[] regArea;

    public LoginDialog() {
        super(1000000);

        menuIn = true;
        menuOffsetIndex = 0;

        ladder = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
        // Areas: 0 title, 1 and 2 field labels, 3 account field, 4 password field, 5 back, 6
        // login, 7 server selection.
        regArea = ladder.getFrame(37).getReformedCollisionAreas();
    }

    public boolean HUDPointerDragged(float x, float y, int pointer) {
        return true;
    }

    public boolean HUDPointerPressed(float x, float y, int pointer) {
        // Back is tested first and returns early, so a point inside both 5 and 6 only marks back
        // as pressed.
        if (regArea[5].contains(x, y)) {
            backPressed = true;
            return true;
        }
        if (regArea[6].contains(x, y)) {
            loginPressed = true;
        }
        return true;
    }

    public boolean HUDPointerReleased(float x, float y, int pointer) {
        // The pressed flags clear on any release; after that, only the first matching area acts,
        // in the order 5, 7, 6, 3, 4.
        backPressed = false;
        loginPressed = false;
        if (regArea[5].contains(x, y)) {
            menuIn = false;
        } else if (regArea[7].contains(x, y)) {
            // The server dialog is created in mode 1 and added to the cover's notification list;
            // this dialog stays open.
            LSDefenseCover.notifications.add(new SelectServerDialog().setMode(1));
        } else if (regArea[6].contains(x, y)) {
            // Login goes through the callback set on the dialog, with argument 1.
            callback.callback(1);
        } else if (regArea[3].contains(x, y)) {
            // The prompt is titled with the account label; an input rejected by accLegal keeps the
            // old account and shows a toast.
            LSDefenseCover.instance.input(Lan.register[1], "", new Callback() {
                public void callback(Object obj) {
                    if (LSDefenseCover.instance.client.user.accLegal(obj.toString())) {
                        account = obj.toString();
                    } else {
                        LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
                    }
                }
            });
        } else if (regArea[4].contains(x, y)) {
            // The password follows the same flow, checked by pwdLegal.
            LSDefenseCover.instance.input(Lan.register[2], "", new Callback() {
                public void callback(Object obj) {
                    if (LSDefenseCover.instance.client.user.pwdLegal(obj.toString())) {
                        password = obj.toString();
                    } else {
                        LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
                    }
                }
            });
        }
        return true;
    }

    public void clear() {
        if (ladder != null) {
            ladder.clear();
            ladder = null;
        }
    }

    /**
     * Starts the same slide-out as the back area, so other code can close the dialog.
     */
    public void doClose() {
        menuIn = false;
    }

    /**
     * No per-frame logic here; the animation advances in paint.
     */
    public void logic() {
        if (finished) {
            return;
        }
    }

    public void paint(Graphics g, float scrx, float scry) {
        if (finished) {
            return;
        }
        // The dim overlay uses the index from before this frame's step, up to 0.5 * 22 / 23 ≈
        // 0.48.
        g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
        g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
        g.setColor(1f, 1f, 1f, 1f);
        if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
            menuOffsetIndex++;
            menuOffsetIndex++;
        } else if (!menuIn && menuOffsetIndex > 0) {
            menuOffsetIndex--;
            menuOffsetIndex--;
        }
        // After the slide-out, the cover's dialog reference is dropped too, and paint returns
        // before using the cleared sprite.
        if (!menuIn && menuOffsetIndex == 0) {
            finished = true;
            clear();
            LSDefenseCover.instance.dialog = null;
            return;
        }
        // Frame 15 is stretched as a nine-patch behind the panel; frame 23 and the title bar frame
        // 24 are drawn on top.
        ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex],
                424, 260, 60, 80);
        ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
        ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);
        // Japanese title text is smaller: 18 against 22.
        if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(18);
        } else {
            LSDefenseGame.instance.font.setSize(22);
        }

        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.loginTitle, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex],
                Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xFFFFFF);
        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY() + menuOffset[menuOffsetIndex],
                Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
        LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY() + menuOffset[menuOffsetIndex],
                Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
        ladder.getFrame(25).paintFrame(g, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex]);
        ladder.getFrame(25).paintFrame(g, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex]);

        // Field values are drawn centred over their frame-25 boxes.
        LSDefenseGame.instance.font.drawString(g, account, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex],
                Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);
        LSDefenseGame.instance.font.drawString(g, password, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex],
                Graphics.HCENTER | Graphics.VCENTER, 0xFFFFFF);

        ladder.getFrame(6).paintFrame(g, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex]);
        ladder.getFrame(6).paintFrame(g, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex]);
        LSDefenseGame.instance.font.setSize(16);
        // Button labels are drawn at 0.9 scale while their area is held.
        LSDefenseGame.instance.font.setScale(backPressed ? 0.9f : 1f);
        LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex],
                Graphics.HCENTER | Graphics.VCENTER, 0xFFFF00);
        LSDefenseGame.instance.font.setScale(loginPressed ? 0.9f : 1f);
        LSDefenseGame.instance.font.drawString(g, Lan.login, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex],
                Graphics.HCENTER | Graphics.VCENTER, 0xFFFF00);

        LSClient client = LSDefenseCover.instance.client;
        LSDefenseCover cover = LSDefenseCover.instance;
        // The current server's location sets the flag, drawn 163 px right of and 87 px above
        // screen centre: USA frame 10, AISA or CN frame 11, JP frame 12, KO frame 13. No server,
        // or any other location, draws no flag.
        if (client.currServer != null) {
            if (client.currServer.server_location.equals("USA")) {
                cover.selectServer.getFrame(10).paintFrame(g, Global.halfScrW + 163, (Global.halfScrH - 87) + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("AISA") || client.currServer.server_location.equals("CN")) {
                cover.selectServer.getFrame(11).paintFrame(g, Global.halfScrW + 163, (Global.halfScrH - 87) + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("JP")) {
                cover.selectServer.getFrame(12).paintFrame(g, Global.halfScrW + 163, (Global.halfScrH - 87) + menuOffset[menuOffsetIndex]);
            } else if (client.currServer.server_location.equals("KO")) {
                cover.selectServer.getFrame(13).paintFrame(g, Global.halfScrW + 163, (Global.halfScrH - 87) + menuOffset[menuOffsetIndex]);
            }
        }
    }
}
