package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

/**
 * Cover screen holding the commander settings panel, which slides vertically over a fixed
 * background.
 */
public class LSDefenseCover extends BaseSystem {
    public LSClient client;
    public Playerr selectMap;
    public CollisionArea[] mapControlArea, commanderArea, commanderArea2, commanderStarArea;
    /**
     * State applied by setState once the content has finished sliding out.
     */
    public int pendingState;
    public LSDefenseGame game;
    public Playerr commanderSetting;
    /**
     * Vertical slide of the settings content, from 0 (fully in) to 240 (fully out), moving in
     * steps of 30.
     */
    private int contentOffset;
    private boolean backSelected;
    private boolean nextSelected;

    private boolean weaponUpgradePressed;

    /**
     * Page index 0 to 2. It selects the background frame 4 + settingPage, the title, the star
     * counter and the star limit.
     */
    private int settingPage;
    /**
     * Index into client.user.weaponConfigs for the weapon whose details are shown on page 1.
     */
    private int selectedWeapon;
    /**
     * True while the content slides in; false while it slides out toward a pending state change.
     */
    private boolean contentPushIn = true;

    /**
     * Draws the commander settings panel with the weapon and attribute details
     * of the current page, and the rank progress bar.
     */
    private void drawCommanderSettings2(Graphics g) {
        commanderSetting.getFrame(0).paint(g);
        commanderSetting.getFrame(1).paint(g);
        if (!selectMap.isEnd()) {
            selectMap.paint(g);
            selectMap.playAction();

            // Once the opening action 0 has played to its end, action 1 takes over, so the content
            // below starts drawing.
            if (selectMap.isEnd()) {
                if (selectMap.currActionId == 0) {
                    selectMap.setAction(1, -1);
                }
            }
        }
        // Read after the possible switch to action 1, so the areas match the frame being shown
        // now.
        CollisionArea[] cs = selectMap.getCurrFrame().collides;
        // The settings content is drawn only during actions 1 and 2, not during the opening action
        // 0.
        if (selectMap.currActionId == 1 || selectMap.currActionId == 2) {

            if (contentPushIn) {
                // Slides in by 30 per frame, so a full slide from 240 takes 8 frames.
                if (contentOffset > 0) {
                    contentOffset -= 30;
                }
            }
            if (!contentPushIn) {
                if (contentOffset < 240) {
                    contentOffset += 30;
                    // The state switch fires only when the offset lands exactly on 240. Offsets
                    // must stay multiples of 30, or this check is stepped over.
                    if (contentOffset == 240) {
                        // Once the slide-out is complete, the pending state is applied and the
                        // opening action is replayed. contentPushIn is reset so the next content
                        // slides in.
                        setState(pendingState, false);
                        selectMap.setAction(0, 1);
                        contentPushIn = true;
                        contentOffset = 240;
                    }
                }

            }
            commanderSetting.getFrame(1).paint(g);
            // Everything down to the matching translate back is shifted by the slide offset. The
            // two translates must stay paired, or the frame, buttons and rank bar drawn afterwards
            // would be offset too.
            g.translate(0, contentOffset);
            commanderSetting.getFrame(4 + settingPage).paintFrame(g, commanderArea[0]);
            commanderSetting.getFrame(7).paintFrame(g, commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, 0.7f);
            LSDefenseGame.instance.font.setSize(24);
            LSDefenseGame.instance.font.setSize(20);
            // A leading space pads single-digit star counts so they line up with two-digit ones,
            // e.g. " 7/" against "12/".
            LSDefenseGame.instance.font.drawBorderedStringRGBA(g, (client.user.commanderUsedStars[settingPage].getValue() < 10 ? " " : "") + client.user.commanderUsedStars[settingPage] + "/" + Statics.COMMANDER_STAR_LIMIT[settingPage], commanderArea[0].centerX() - 15, commanderArea[0].centerY() + 55, 6, 0x88004d2e, 0xff97);
            switch (settingPage) {
                case 0:
                    commanderSetting.getFrame(3).paintFrame(g);
                    LSDefenseGame.instance.font.setSize(18);
                    LSDefenseGame.instance.font.drawString(g, Lan.mainAttr, commanderArea2[1].x, commanderArea2[1].centerY(), 6, 0xffff00);
                    LSDefenseGame.instance.font.drawString(g, Lan.addAttr, commanderArea2[2].x, commanderArea2[2].centerY(), 6, 0xffff00);
                    LSDefenseGame.instance.font.setSize(16);
                    // Page 0 bonuses are 2 per used star, shown once as a percent and once as a
                    // flat value. For example, 5 stars shows +10% and +10.
                    LSDefenseGame.instance.font.drawStringMultiWithColor(g, "#ffffff" + Lan.attrDesc[0] + "#11ff11（+" + (client.user.commanderUsedStars[0].getValue() * 2) + "%）", commanderArea2[3].x, commanderArea2[3].centerY(), 36, commanderArea2[3].width);
                    LSDefenseGame.instance.font.drawStringMultiWithColor(g, "#ffffff" + Lan.attrDesc[1] + "#11ff11（+" + (client.user.commanderUsedStars[0].getValue() * 2) + "）", commanderArea2[4].x, commanderArea2[4].centerY(), 36, commanderArea2[4].width);
                    commanderSetting.getFrame(9).paintFrame(g, commanderArea2[5], weaponUpgradePressed ? 0.9f : 1);
                    break;
                case 1:
                    commanderSetting.getFrame(2).paintFrame(g);
                    commanderSetting.getFrame(9).paintFrame(g, commanderArea[15], weaponUpgradePressed ? 0.9f : 1);
                    LSDefenseGame.instance.font.setSize(18);
                    LSDefenseGame.instance.font.drawString(g, Lan.weaponName[client.user.weaponConfigs[selectedWeapon].id], commanderArea[1].x, commanderArea[1].centerY(), 6, 0xffff00);

                    // All 8 level slots (areas 6 to 13) are first drawn in black. Then the first
                    // level + 1 slots are redrawn untinted. For example, level 2 lights slots 6 to
                    // 8. The level must not exceed 7, or area 14 and beyond would be used.
                    for (int i = 0; i < 8; i++) {
                        g.setColor(0f, 0f, 0f, 1f);
                        commanderSetting.getFrame(8).paintFrame(g, commanderArea[i + 6]);
                        g.setColor(1f, 1f, 1f, 1f);
                    }
                    for (int i = 0; i < client.user.weaponConfigs[selectedWeapon].level + 1; i++) {
                        commanderSetting.getFrame(8).paintFrame(g, commanderArea[i + 6]);
                    }
                    // Icons for the first three weapon configs go in areas 3 to 5, using frame 10
                    // + weapon id.
                    for (int i = 3; i < 6; i++) {
                        commanderSetting.getFrame(10 + client.user.weaponConfigs[i - 3].id).paintFrame(g, commanderArea[i]);
                    }

                    LSDefenseGame.instance.font.setSize(16);
                    LSDefenseGame.instance.font.drawStringMulti(g, Lan.weaponDesc[client.user.weaponConfigs[selectedWeapon].id], commanderArea[2].x, commanderArea[2].centerY(), 6, 0xffffff, commanderArea[2].width);
                    LSDefenseGame.instance.font.setSize(14);
                    float width;
                    // Each value is drawn just right of its label, offset by the label's measured
                    // width. getDOTTime is divided by 30 to show seconds, e.g. 90 shows as 3.0
                    // Sec. Per-tick damage is multiplied by 30 to show a per-second rate.
                    switch (client.user.weaponConfigs[selectedWeapon].id) {
                        case 0:
                            LSDefenseGame.instance.font.drawString(g, Lan.damage, commanderArea[14].x, commanderArea[14].centerY() + 5, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damage);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(2, client.user.weaponConfigs[selectedWeapon].getDamage()) + "% HP", commanderArea[14].x + width, commanderArea[14].centerY() + 5, 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.missileSum, commanderArea[14].x, commanderArea[14].centerY() + 25, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.missileSum);
                            // The missile count shown for weapon id 0 is a fixed 8, not a value
                            // read from the config.
                            LSDefenseGame.instance.font.drawString(g, 8 + "", commanderArea[14].x + width, commanderArea[14].centerY() + 25, 6, 0x11ff11);
                            break;
                        case 1:
                            LSDefenseGame.instance.font.drawString(g, Lan.support, commanderArea[14].x, commanderArea[14].centerY() + 15, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.support);
                            LSDefenseGame.instance.font.drawString(g, "$" + (int) (client.user.weaponConfigs[selectedWeapon].getDamage()), commanderArea[14].x + width, commanderArea[14].centerY() + 15, 6, 0x11ff11);
                            break;
                        case 2:
                            LSDefenseGame.instance.font.drawString(g, Lan.damage, commanderArea[14].x, commanderArea[14].centerY() + 5, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damage);
                            LSDefenseGame.instance.font.drawString(g, client.user.weaponConfigs[selectedWeapon].getDamage() * 30f + "% HP/s", commanderArea[14].x + width, commanderArea[14].centerY() + 5, 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY() + 25, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1, client.user.weaponConfigs[selectedWeapon].getDOTTime() / 30f) + " Sec", commanderArea[14].x + width, commanderArea[14].centerY() + 25, 6, 0x11ff11);
                            break;
                        case 3:
                            LSDefenseGame.instance.font.drawString(g, Lan.damage, commanderArea[14].x, commanderArea[14].centerY(), 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damage);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(2, client.user.weaponConfigs[selectedWeapon].getDamage()) + "% HP", commanderArea[14].x + width, commanderArea[14].centerY(), 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.burnDamage, commanderArea[14].x, commanderArea[14].centerY() + 14, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.burnDamage);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(2, client.user.weaponConfigs[selectedWeapon].getDOTDamage() * 30f) + "% HP/s", commanderArea[14].x + width, commanderArea[14].centerY() + 14, 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.damageTime, commanderArea[14].x, commanderArea[14].centerY() + 28, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damageTime);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1, client.user.weaponConfigs[selectedWeapon].getDOTTime() / 30f) + " Sec", commanderArea[14].x + width, commanderArea[14].centerY() + 28, 6, 0x11ff11);
                            break;
                        case 4:
                            LSDefenseGame.instance.font.drawString(g, Lan.effect, commanderArea[14].x, commanderArea[14].centerY() + 5, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.effect);
                            LSDefenseGame.instance.font.drawString(g, Lan.speed200, commanderArea[14].x + width, commanderArea[14].centerY() + 5, 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY() + 25, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1, client.user.weaponConfigs[selectedWeapon].getDOTTime() / 30f) + " Sec", commanderArea[14].x + width, commanderArea[14].centerY() + 25, 6, 0x11ff11);
                            break;
                        case 5:
                            LSDefenseGame.instance.font.drawString(g, Lan.damage, commanderArea[14].x, commanderArea[14].centerY() + 5, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damage);
                            LSDefenseGame.instance.font.drawString(g, client.user.weaponConfigs[selectedWeapon].getDamage() + "% HP", commanderArea[14].x + width, commanderArea[14].centerY() + 5, 6, 0x11ff11);

                            LSDefenseGame.instance.font.drawString(g, Lan.attRadius, commanderArea[14].x, commanderArea[14].centerY() + 25, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.attRadius);
                            LSDefenseGame.instance.font.drawString(g, Lan.wholeMap, commanderArea[14].x + width, commanderArea[14].centerY() + 25, 6, 0x11ff11);
                            break;

                        case 6:
                            LSDefenseGame.instance.font.drawString(g, Lan.damage, commanderArea[14].x, commanderArea[14].centerY() + 5, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damage);
                            LSDefenseGame.instance.font.drawString(g, client.user.weaponConfigs[selectedWeapon].getDamage() + "% HP", commanderArea[14].x + width, commanderArea[14].centerY() + 5, 6, 0x11ff11);

                            LSDefenseGame.instance.font.drawString(g, Lan.mineSum, commanderArea[14].x, commanderArea[14].centerY() + 25, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.mineSum);
                            // For this weapon the getDOTTime value is shown as a mine count, not
                            // as a duration.
                            LSDefenseGame.instance.font.drawString(g, client.user.weaponConfigs[selectedWeapon].getDOTTime() + "", commanderArea[14].x + width, commanderArea[14].centerY() + 25, 6, 0x11ff11);
                            break;
                        case 7:
                            LSDefenseGame.instance.font.drawString(g, Lan.effect, commanderArea[14].x, commanderArea[14].centerY() + 5, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.effect);
                            LSDefenseGame.instance.font.drawString(g, Lan.doubleMoney, commanderArea[14].x + width, commanderArea[14].centerY() + 5, 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.lastTime, commanderArea[14].x, commanderArea[14].centerY() + 25, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.lastTime);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1, client.user.weaponConfigs[selectedWeapon].getDOTTime() / 30f) + " Sec", commanderArea[14].x + width, commanderArea[14].centerY() + 25, 6, 0x11ff11);
                            break;
                        case 8:
                            LSDefenseGame.instance.font.drawString(g, Lan.damage, commanderArea[14].x, commanderArea[14].centerY(), 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damage);
                            LSDefenseGame.instance.font.drawString(g, client.user.weaponConfigs[selectedWeapon].getDamage() + "% HP (x8)", commanderArea[14].x + width, commanderArea[14].centerY(), 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.toxicDamage, commanderArea[14].x, commanderArea[14].centerY() + 14, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.toxicDamage);
                            LSDefenseGame.instance.font.drawString(g, client.user.weaponConfigs[selectedWeapon].getDOTDamage() * 30f + "% HP/s", commanderArea[14].x + width, commanderArea[14].centerY() + 14, 6, 0x11ff11);
                            LSDefenseGame.instance.font.drawString(g, Lan.damageTime, commanderArea[14].x, commanderArea[14].centerY() + 28, 6, 0xffff00);
                            width = LSDefenseGame.instance.font.getWidth(Lan.damageTime);
                            LSDefenseGame.instance.font.drawString(g, Tool.scaleNum(1, client.user.weaponConfigs[selectedWeapon].getDOTTime() / 30f) + " Sec", commanderArea[14].x + width, commanderArea[14].centerY() + 28, 6, 0x11ff11);
                            break;
                    }
                    break;
                case 2:
                    commanderSetting.getFrame(3).paintFrame(g);
                    LSDefenseGame.instance.font.setSize(18);
                    LSDefenseGame.instance.font.drawString(g, Lan.mainAttr, commanderArea2[1].x, commanderArea2[1].centerY(), 6, 0xffff00);
                    LSDefenseGame.instance.font.drawString(g, Lan.addAttr, commanderArea2[2].x, commanderArea2[2].centerY(), 6, 0xffff00);
                    LSDefenseGame.instance.font.setSize(16);
                    // Page 2 bonuses are 100 per used star, and 1 percent per star. For example, 3
                    // stars shows +300 and +3%.
                    LSDefenseGame.instance.font.drawStringMultiWithColor(g, "#ffffff" + Lan.attrDesc[2] + "#11ff11（+" + (client.user.commanderUsedStars[2].getValue() * 100) + "）", commanderArea2[3].x, commanderArea2[3].centerY(), 36, commanderArea2[3].width);
                    LSDefenseGame.instance.font.drawStringMultiWithColor(g, "#ffffff" + Lan.attrDesc[3] + "#11ff11（+" + client.user.commanderUsedStars[2] + "%）", commanderArea2[4].x, commanderArea2[4].centerY(), 36, commanderArea2[4].width);
                    commanderSetting.getFrame(9).paintFrame(g, commanderArea2[5], weaponUpgradePressed ? 0.9f : 1);
                    break;
            }
            g.translate(0, -contentOffset);
        }
        // Frame 0 and selectMap are painted again after the slid content so that they sit on top
        // of it.
        commanderSetting.getFrame(0).paint(g);
        selectMap.paint(g);

        // The Japanese title uses a smaller size (32 instead of 38).
        if (Lan.TYPE == Lan.TYPE_JP) {
            LSDefenseGame.instance.font.setSize(32);
        } else {
            LSDefenseGame.instance.font.setSize(38);
        }
        LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.commanderTitle[settingPage], mapControlArea[0].centerX(), mapControlArea[0].centerY(), 3, 0x44000000, 0xffffffff);
        commanderSetting.getFrame(7).paintFrame(g, commanderStarArea[3]);
        LSDefenseGame.instance.font.setSize(16);
        LSDefenseGame.instance.font.drawString(g, client.user.commanderStar.getValue() + "", commanderStarArea[1].centerX(), commanderStarArea[1].centerY(), 3, 0xff00, 16);

        // The cs areas are relative to the screen centre, hence the halfScrW and halfScrH offsets.
        // A pressed button is drawn at 0.9 scale.
        selectMap.getFrame(6).paintFrame(g, cs[4], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1);
        selectMap.getFrame(6).paintFrame(g, cs[5], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1);

        LSDefenseGame.instance.font.setSize(32);
        LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1);
        LSDefenseGame.instance.font.drawString(g, Lan.back, cs[4].centerX() + Global.halfScrW, cs[4].centerY() + Global.halfScrH, 3, 0xffff00);

        LSDefenseGame.instance.font.setSize(32);
        LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1);
        LSDefenseGame.instance.font.drawString(g, Lan.next, cs[5].centerX() + Global.halfScrW, cs[5].centerY() + Global.halfScrH, 3, 0xffff00);

        int currRankLv = getRankLevel();
        // Every 5 rank levels share one emblem frame (11 + level / 5), and the remainder sets the
        // pip count. For example, level 7 gives frame 12 with 3 pips.
        selectMap.getFrame(currRankLv / 5 + 11).paintFrame(g, cs[0], Global.halfScrW, Global.halfScrH);
        CollisionArea[] cas = selectMap.getFrame(9).collides;
        selectMap.getFrame(9).paintFrame(g, cs[0], Global.halfScrW, Global.halfScrH);
        for (int i = 0; i < currRankLv % 5 + 1; i++) {
            selectMap.getFrame(10).paintFrame(g, cs[0], Global.halfScrW + cas[i].centerX(), Global.halfScrH + cas[i].centerY());
        }
        // progress toward the next rank, in percent
        float scale = 100;
        for (int i = 0; i < rankScore.length; i++) {
            if (rankScore[i] <= client.user.allScore.getValue()) {
                continue;
            } else {
                // Progress between the previous threshold and the first one above the score,
                // truncated to a whole percent. For example, thresholds 1000 and 2000 with a score
                // of 1500 give 50. rankScore[0] must not exceed the score, since i - 1 would then
                // be -1.
                scale = (int) ((client.user.allScore.getValue() - game.cover.rankScore[i - 1]) * 100 / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
                break;
            }
        }

        // The clip reveals the fill frame across only scale percent of the bar's width. It is
        // reset right after the fill frame is drawn.
        g.setClipF(cs[3].x + Global.halfScrW, cs[3].y + Global.halfScrH, cs[3].width * scale / 100f, cs[3].height);
        selectMap.getFrame(8).paintFrame(g, cs[3], Global.halfScrW, Global.halfScrH);
        g.resetClip();
        LSDefenseGame.instance.font.setSize(20);
        LSDefenseGame.instance.font.drawString(g, Lan.rankName[currRankLv / 5] + " - " + Lan.lv + (currRankLv % 5 + 1), cs[1].x + Global.halfScrW, cs[1].centerY() + Global.halfScrH, 6, 0xffffff);
        LSDefenseGame.instance.font.drawString(g, Lan.exp + "" + Tool.scaleNum(2, scale) + "%", cs[2].x + Global.halfScrW, cs[2].centerY() + Global.halfScrH, 6, 0x11ff11);
    }
}
