package com.brivavan.littlecommander2;

import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import java.util.Vector;

/**
 * Each draw method also advances its own animation counters, so animation speed is tied to how
 * often these methods are called.
 */
public class LSDefenseCover extends BaseSystem {
    private boolean animZoomOut;
    private float animZoomOutAlphaScale;
    private boolean backSelected;
    public LSClient client;
    private boolean coinsSelected;
    private boolean commanderStarOut;
    private int commanderStarOutIndex;
    private int contentOffset;
    public Playerr cover;
    private boolean crystalsSelected;
    private CycleNumF flashCycle = new CycleNumF(true, true, 0.0F, 0.0F, 1.0F, 0.02F);
    private int flashRotate;
    private int giftAnimId;
    private int giftType;
    public Playerr ladder;
    public int lastState;
    public CycleNumF labBtnFlashCycle = new CycleNumF(true, true, 0.0F, 0.0F, 1.0F, 0.02F);
    public CollisionArea[] levelControlArea;
    public CollisionArea[] localMapControlArea;
    private boolean logoutPressed;
    public CollisionArea[] mapControlArea;
    public boolean menuIn;
    public int menuOffsetIndex;
    private boolean nextSelected;
    public int pendingState;
    private boolean resetDataSelected;
    public Playerr selectLv;
    public Playerr selectMap;
    public Playerr selectTower;
    public Playerr setting;
    public CollisionArea[] settingArea;
    public CollisionArea[] towerControlArea;
    private LC2List towerList;
    public Vector<BaseBullet> uiItems = new Vector<>();
    public static LSDefenseCover instance;
    public static Vector<Notification> notifications = new Vector<>();
    private boolean contentPushIn = true;
    public ILSDefenseHandler handler = null;
    private float coverAlpha = 1.0F;
    public boolean coverAlphaAdd = true;
    /**
     * Vertical offset of the settings panel per animation index. Index 0 is 600 px above its rest
     * position. The panel overshoots to +50 and settles back to 0 at the last index (22).
     * drawSettings moves the index by 2 per frame, so it must stay even: from 0 it reaches exactly
     * 22 in 11 frames, but an odd value would step past the end of the array.
     */
    private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
            40, 50, 40, 30, 20, 10, 0};

    // Map selection screen: back button, gift flash, channel badge and the fading mode selection.
    private void drawSelectMap(Graphics g) {
        Frame backBtn = this.cover.getFrame(this.backSelected ? 35 : 34);
        backBtn.paintFrame(g, this.localMapControlArea[6]);
        if (this.client.user != null && this.giftType != 0) {
            // Drawing the same frame three times at one alpha stacks the blending, so the glow is
            // stronger than a single draw. A rotating copy is then drawn at full alpha.
            this.flashCycle.step();
            g.setAlpha(this.flashCycle.value);
            this.cover.getFrame(71).paintFrame(g, this.localMapControlArea[8].centerX(), this.localMapControlArea[8].centerY(), 0.0f, false, 1.0f, 1.0f);
            this.cover.getFrame(71).paintFrame(g, this.localMapControlArea[8].centerX(), this.localMapControlArea[8].centerY(), 0.0f, false, 1.0f, 1.0f);
            this.cover.getFrame(71).paintFrame(g, this.localMapControlArea[8].centerX(), this.localMapControlArea[8].centerY(), 0.0f, false, 1.0f, 1.0f);
            g.setAlpha(1.0f);
            this.flashRotate++;
            this.cover.getFrame(71).paintFrame(g, this.localMapControlArea[8].centerX(), this.localMapControlArea[8].centerY(), this.flashRotate, false, 1.0f, 1.0f);
            this.cover.getFrame(this.giftAnimId).paintFrame(g, this.localMapControlArea[8].centerX(), this.localMapControlArea[8].centerY());
        }

        if (this.handler.getChannel() == 5) {
            this.cover.getFrame(89).paintFrame(g, this.localMapControlArea[9].centerX(), this.localMapControlArea[9].centerY(), 0.0f, false, 1.0f, 1.0f);
        }

        if (this.coverAlphaAdd) {
            if (this.coverAlpha < 1.0f) {
                // The cover fades in fast (+0.5, two frames from 0) and out slowly (-0.05, twenty
                // frames). Both directions are clamped to [0, 1].
                this.coverAlpha += 0.5f;
                if (this.coverAlpha > 1.0f) {
                    this.coverAlpha = 1.0f;
                }
            }
        } else if (this.coverAlpha > 0.0f) {
            this.coverAlpha -= 0.05f;
            if (this.coverAlpha < 0.0f) {
                this.coverAlpha = 0.0f;
            }
        }

        // drawModeSelect inherits this alpha through the color. Color and filter are restored
        // afterwards so later draws are not faded.
        g.setColor(1.0f, 1.0f, 1.0f, this.coverAlpha);
        this.drawModeSelect(g);
        g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        g.setFilter(false);
        g.setColor(16777215);
    }

    // Tower selection screen, including the zoom animation to and from the level selection.
    private void drawSelectTower(Graphics g) {
        CollisionArea[] ctrls = this.selectTower.getCurrFrame().collides;
        // The previous screen is redrawn underneath only during the zoom back. During the zoom
        // out, the growing level-select frames cover it.
        if (!this.animZoomOut) {
            // redraw the screen the tower selection was opened from
            if (this.lastState == 6) {
                this.drawLadder(g);
            } else if (this.lastState == 21) {
                this.drawBattleNet(g);
            }
        }

        // The tower UI below is reached only while animZoomOut is set and the level-select frames
        // have shrunk to scale 1. Every other path returns early. When not zooming out, the scale
        // grows back toward 2, and then the pending state is entered.
        if (this.animZoomOut) {
            // Shrinks from 2 toward 1 by 0.1 per frame (about 10 frames), while alpha = 2 - scale
            // fades the frames in. The <= 1 test, not == 1, ends the zoom despite float rounding.
            if (this.animZoomOutAlphaScale > 1.0f) {
                this.animZoomOutAlphaScale -= 0.1f;
                g.setColor(1.0f, 1.0f, 1.0f, 2.0f - this.animZoomOutAlphaScale);
                this.selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0.0f, true, this.animZoomOutAlphaScale, this.animZoomOutAlphaScale);
                this.selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0.0f, true, this.animZoomOutAlphaScale, this.animZoomOutAlphaScale);
                g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                if (this.animZoomOutAlphaScale <= 1.0f) {
                    this.selectTower.setAction(0, 1);
                    this.contentPushIn = true;
                    this.contentOffset = 240;
                }
                return;
            }
        } else if (this.animZoomOutAlphaScale < 2.0f) {
            this.animZoomOutAlphaScale += 0.1f;
            g.setColor(1.0f, 1.0f, 1.0f, 2.0f - this.animZoomOutAlphaScale);
            this.selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0.0f, true, this.animZoomOutAlphaScale, this.animZoomOutAlphaScale);
            this.selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0.0f, true, this.animZoomOutAlphaScale, this.animZoomOutAlphaScale);
            g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            return;
        } else {
            this.setState(this.pendingState, false);
            return;
        }

        if (!this.selectTower.isEnd()) {
            this.selectTower.paint(g);
            this.selectLv.getFrame(2).paint(g);
            // Playing the action twice per frame runs it at double speed. When intro action 0
            // ends, action 1 takes over.
            this.selectTower.playAction();
            this.selectTower.playAction();
            if (this.selectTower.isEnd()) {
                if (this.selectTower.currActionId == 0) {
                    this.selectTower.setAction(1, -1);
                }
            }
        }

        if (this.selectTower.currActionId == 0 || this.selectTower.currActionId == 1 || this.selectTower.currActionId == 2) {
            if (this.contentPushIn) {
                // The content slides by 30 px per frame between 0 and 240 (8 frames). The == 240
                // test below only fires because 240 is a multiple of 30 and the offset starts on
                // one.
                if (this.contentOffset > 0) {
                    this.contentOffset -= 30;
                }
            } else if (this.contentOffset < 240) {
                this.contentOffset += 30;
                if (this.contentOffset == 240) {
                    this.contentPushIn = true;
                    this.contentOffset = 240;
                    // Leaving for state 4 waits until the list has fully slid out, then restarts
                    // the level-select action.
                    if (this.pendingState == 4) {
                        this.setState(this.pendingState, false);
                        this.selectLv.setAction(0, 1);
                    }
                }
            }

            this.selectTower.getFrame(2).paint(g);
            // The translation must be undone after the list paints. Otherwise every later draw in
            // this frame would be shifted by contentOffset.
            g.translate(0, this.contentOffset);
            if (this.towerList == null) {
                this.initTowerList();
            }

            this.towerList.paint(g, 0f, 0f);
            g.translate(0, -this.contentOffset);
        }

        this.selectTower.getFrame(0).paint(g);
        this.selectTower.paint(g);
        // Japanese text uses a smaller title size than other languages.
        if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(32);
        } else {
            LSDefenseGame.instance.font.setSize(38);
        }

        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectTower, this.towerControlArea[0].centerX(), this.towerControlArea[0].centerY(), 3, 1140850688, -1);
        this.cover.getFrame(56).paintFrame(g, this.mapControlArea[3], this.coinsSelected ? 0.9F : 1.0F);
        this.cover.getFrame(57).paintFrame(g, this.mapControlArea[4], this.crystalsSelected ? 0.9F : 1.0F);
        // client.user is dereferenced without a check here, so this screen requires a logged-in
        // user object.
        LSDefenseGame.instance.font.drawString(g, "" + this.client.user.credits.getIntValue(), this.towerControlArea[1].centerX(), this.towerControlArea[1].centerY() + 1.0F, 3, 65280, 16);
        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.drawBorderedString(g, "" + this.client.user.crystals.getIntValue(), this.towerControlArea[2].centerX(), this.towerControlArea[2].centerY() + 2.0F, 3, 16711680, 16776960);
        this.selectMap.getFrame(6).paintFrame(g, ctrls[0], Global.halfScrW, Global.halfScrH, this.backSelected ? 0.9F : 1.0F);
        this.selectMap.getFrame(6).paintFrame(g, ctrls[1], Global.halfScrW, Global.halfScrH, this.nextSelected ? 0.9F : 1.0F);
        LSDefenseGame.instance.font.setSize(32);
        LSDefenseGame.instance.font.setScale(this.backSelected ? 0.9F : 1.0F);
        LSDefenseGame.instance.font.drawString(g, Lan.back, ctrls[0].centerX() + Global.halfScrW, ctrls[0].centerY() + Global.halfScrH, 3, 16776960);
        if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(28);
        } else {
            LSDefenseGame.instance.font.setSize(32);
        }

        LSDefenseGame.instance.font.setScale(this.nextSelected ? 0.9F : 1.0F);
        LSDefenseGame.instance.font.drawString(g, Lan.start, ctrls[1].centerX() + Global.halfScrW, ctrls[1].centerY() + Global.halfScrH, 3, 16776960);

        for (int i = 2; i < 8; ++i) {
            this.selectTower.getFrame(12).paintFrame(g, ctrls[i].centerX() + Global.halfScrW, ctrls[i].centerY() + Global.halfScrH - 5.0F, 0.0F, false, 0.95F, 0.95F);
        }

        // Slot i is drawn in ctrls[i + 2], and only six slot controls (2..7) exist. selectedTowers
        // must therefore have at most 6 entries, and -1 marks an empty slot.
        for (int i = 0; i < this.client.user.selectedTowers.length; ++i) {
            if (this.client.user.selectedTowers[i] != -1) {
                this.selectTower.getAction(24).getFrame(this.client.user.selectedTowers[i]).paintFrame(g, ctrls[i + 2].centerX() + Global.halfScrW, ctrls[i + 2].centerY() + Global.halfScrH - 5.0F, 0.0F, false, 0.95F, 0.95F);
                LSDefenseGame.instance.font.setSize(16);
                float dis = instance.client.user.commanderUsedStars[2].getValue() * 0.01f;
                // Build cost after the commander discount, where commanderUsedStars[2] is a
                // percentage. For example, buildMoney 200 at 15 gives round(200 * 0.85) = 170.
                int actVal = Math.round(TowerDef.datas[this.client.user.selectedTowers[i]].buildMoney * (1.0f - dis));
                LSDefenseGame.instance.font.drawString(g, "" + actVal, ctrls[i + 2].centerX() + 22.0F + Global.halfScrW, ctrls[i + 2].centerY() + 26.0F + Global.halfScrH - 5.0F, 3, 16776960);
            }
        }

        // Dead items are collected and removed after the loop. Removing from uiItems inside the
        // for-each would throw ConcurrentModificationException.
        Vector<BaseBullet> deadList = new Vector<>();
        for (BaseBullet t : this.uiItems) {
            t.paint(g, 0.0F, 0.0F);
            t.logic();
            if (t.dead) {
                deadList.add(t);
            }
        }

        this.uiItems.removeAll(deadList);
        int laser = this.getAvailableModule();
        if (laser > 0) {
            // Three steps per frame make this flash three times faster than a single-step cycle.
            this.labBtnFlashCycle.step();
            this.labBtnFlashCycle.step();
            this.labBtnFlashCycle.step();
            if (this.commanderStarOut) {
                if (this.commanderStarOutIndex > 0 && this.selectTower.currActionId == 1) {
                    // The badge slides between 0 and 100 in steps of 20. Sliding in happens only
                    // while action 1 plays. Reaching exactly 0 queues the scale notification once,
                    // since the index then stops changing.
                    this.commanderStarOutIndex -= 20;
                    if (this.commanderStarOutIndex == 0) {
                        AnimScaleNotification n = new AnimScaleNotification(this.cover, 85, 0.1F, 10, this.levelControlArea[9].centerX(), this.levelControlArea[9].centerY() - 5.0F, false);
                        notifications.add(n);
                    }
                }
            } else if (this.commanderStarOutIndex < 100) {
                this.commanderStarOutIndex += 20;
            }

            this.ladder.getFrame(34).paintNinePatch(g, this.levelControlArea[9].centerX(), this.levelControlArea[9].centerY() + (float) this.commanderStarOutIndex, 160.0F, 100.0F, 50, 20);
            this.cover.getFrame(85).paintFrame(g, this.levelControlArea[9].centerX(), this.levelControlArea[9].centerY() - 5.0F + (float) this.commanderStarOutIndex, false, 1.0F);
            LSDefenseGame.instance.font.setSize(15);
            LSDefenseGame.instance.font.drawString(g, "" + laser, this.levelControlArea[9].centerX() + 22.0F, this.levelControlArea[9].centerY() - 10.0F + (float) this.commanderStarOutIndex, 3, 16711680);
        }
    }

    // Settings panel that slides in over the cover and slides out before switching to the pending state.
    private void drawSettings(Graphics g) {
        this.drawCover(g);
        // The dimming overlay follows the slide. At index 22 the alpha is 22 * 0.5 / 23 ≈ 0.48,
        // and at index 0 it is fully transparent.
        g.setColor(0.0F, 0.0F, 0.0F, this.menuOffsetIndex * 0.5F / this.menuOffset.length);
        g.fillRect(0.0F, 0.0F, Global.scrWidth, Global.scrHeight);
        g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Steps of 2 are safe only because the index starts at 0 and 22 is even. The bound check
        // against length - 1 then stops it exactly at 22.
        if (this.menuIn && this.menuOffsetIndex < this.menuOffset.length - 1) {
            ++this.menuOffsetIndex;
            ++this.menuOffsetIndex;
        } else if (!this.menuIn && this.menuOffsetIndex > 0) {
            --this.menuOffsetIndex;
            --this.menuOffsetIndex;
        }

        // Once fully slid out, the panel is not drawn and the pending state takes over.
        if (!this.menuIn && this.menuOffsetIndex == 0) {
            this.setState(this.pendingState, false);
        } else {
            this.setting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + (float) this.menuOffset[this.menuOffsetIndex]);
            this.setting.getFrame(Statics.showTile ? 1 : 2).paintFrame(g, this.settingArea[1].centerX(), this.settingArea[1].centerY() + (float) this.menuOffset[this.menuOffsetIndex]);
            // The clip width scales with volume, so only that fraction of the bar shows. The knob
            // is drawn at the same x. For example, width 200 and volume 0.5 give a 100 px fill
            // with the knob at x + 100.
            g.setClipF(this.settingArea[5].x, this.settingArea[5].y + (float) this.menuOffset[this.menuOffsetIndex], this.settingArea[5].width * SoundPlayer.volume, this.settingArea[5].height);
            this.setting.getFrame(3).paintFrame(g, this.settingArea[5].centerX(), this.settingArea[5].centerY() + (float) this.menuOffset[this.menuOffsetIndex]);
            g.resetClip();
            this.setting.getFrame(4).paintFrame(g, this.settingArea[5].x + this.settingArea[5].width * SoundPlayer.volume, this.settingArea[5].centerY() + (float) this.menuOffset[this.menuOffsetIndex]);
            g.setClipF(this.settingArea[6].x, this.settingArea[6].y + (float) this.menuOffset[this.menuOffsetIndex], this.settingArea[6].width * MusicPlayer.volume, this.settingArea[6].height);
            this.setting.getFrame(3).paintFrame(g, this.settingArea[6].centerX(), this.settingArea[6].centerY() + (float) this.menuOffset[this.menuOffsetIndex]);
            g.resetClip();
            this.setting.getFrame(4).paintFrame(g, this.settingArea[6].x + this.settingArea[6].width * MusicPlayer.volume, this.settingArea[6].centerY() + (float) this.menuOffset[this.menuOffsetIndex]);
            this.setting.getFrame(6).paintFrame(g, this.settingArea[8].centerX(), this.settingArea[8].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 0.0F, false, this.backSelected ? 0.9F : 1.0F, this.backSelected ? 0.9F : 1.0F);
            LSDefenseGame.instance.font.setSize(32);
            LSDefenseGame.instance.font.drawString(g, Lan.option, this.settingArea[0].centerX(), this.settingArea[0].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 3, 16776960);
            LSDefenseGame.instance.font.setSize(20);
            LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[0], this.settingArea[2].centerX(), this.settingArea[2].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 3, 16777215);
            LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[1], this.settingArea[3].centerX(), this.settingArea[3].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 3, 16777215);
            LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[2], this.settingArea[4].centerX(), this.settingArea[4].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 3, 16777215);
            LSDefenseGame.instance.font.setSize(20);
            // With a non-empty account, reset and logout buttons use areas 7 and 9. Otherwise only
            // reset is shown, in area 10.
            if (this.client.user != null && !this.client.user.user_account.equals("")) {
                this.setting.getFrame(5).paintNinePatch(g, this.settingArea[7].centerX(), this.settingArea[7].centerY() + (float) this.menuOffset[this.menuOffsetIndex], this.resetDataSelected ? 0.9F : 1.0F);
                this.setting.getFrame(5).paintNinePatch(g, this.settingArea[9].centerX(), this.settingArea[9].centerY() + (float) this.menuOffset[this.menuOffsetIndex], this.logoutPressed ? 0.9F : 1.0F);
                LSDefenseGame.instance.font.setScale(this.resetDataSelected ? 0.9F : 1.0F);
                LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[3], this.settingArea[7].centerX(), this.settingArea[7].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 3, 16777215);
                LSDefenseGame.instance.font.setScale(this.logoutPressed ? 0.9F : 1.0F);
                LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[5], this.settingArea[9].centerX(), this.settingArea[9].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 3, 16777215);
            } else {
                this.setting.getFrame(5).paintNinePatch(g, this.settingArea[10].centerX(), this.settingArea[10].centerY() + (float) this.menuOffset[this.menuOffsetIndex], this.resetDataSelected ? 0.9F : 1.0F);
                LSDefenseGame.instance.font.setScale(this.resetDataSelected ? 0.9F : 1.0F);
                LSDefenseGame.instance.font.drawString(g, Lan.optionStrs[3], this.settingArea[10].centerX(), this.settingArea[10].centerY() + (float) this.menuOffset[this.menuOffsetIndex], 3, 16777215);
            }
        }

    }

}
