package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.littlecommander2.notify.Gifts5_DoublePackage_Credits;
import com.brivavan.littlecommander2.notify.Gifts6_DoublePackage_Crystals;
import com.brivavan.littlecommander2.notify.Gifts7_Senior;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import com.brivavan.particle.CatParticleSystem;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

    public static Image loadingImg;

    public static Vector<Notification> notifications = new Vector<>();

    public ILSDefenseHandler handler;

    public Playerr cover;

    public Playerr logo;

    public Playerr localMap;

    public CollisionArea[] localLevelArea;

    public Playerr[] localMapAnim;

    public CollisionArea[] localMapArea;

    public Playerr selectMap;

    public int selectedLevel;

    public AniFont aniFont;

    public Playerr selectTower;

    public Playerr lab;

    public LSClient client;

    public CollisionArea[] labControlArea;

    public int lastState;
    public int state = 0;
    public int pendingState;
    public boolean coverOut;
    public boolean menuIn;
    public boolean modeIn;
    public boolean dialogIn;

    public int menuOffsetIndex;
    public CollisionArea[] ladderArea;

    public LC2List labList;

    public LC2List ladderList;
    public int ladderType;

    public boolean showBuyCredits;
    public boolean showBuyCrystals;

    public CatParticleSystem[] particle = new CatParticleSystem[5];

    private boolean animZoomOut;
    private float animZoomOutAlphaScale;
    private boolean battleOffsetIn;
    private boolean commanderStarOut;
    private int commanderStarOutIndex;
    private int contentOffset;
    private boolean couldChallenge;
    private int counter;
    private int giftAnimId;
    private int giftType;
    private boolean initResourcesFinished;
    private Callback callback = new Callback();
    private boolean cleared = false;
    private boolean blackOut = false;
    private float blackAlpha = 0.0F;
    private boolean contentPushIn = true;
    private Stack<Integer> stateStack = new Stack<>();

    public void enterLeaderboards() {
        ladderType = 1;
        couldChallenge = false;
        final FetchingDataNotification fetching = new FetchingDataNotification();
        // Queued before the request so the fetching notice is already present when a fast callback
        // marks it finished.
        notifications.add(fetching);
        final Callback callback1 = new Callback() {
            @Override
            public void callback(int param) {
                // Ignores any repeat callback once a result has been handled, so the ladder list
                // is built at most once per request.
                if (fetching.finished)
                    return;
                Gdx.app.debug("lc2", "getLeaderBoardData = " + param);
                fetching.finished = true;
                // Only 800 switches to the leaderboard state; any other code just marks fetching
                // as finished and leaves the screen unchanged.
                if (param == 800) {
                    modeIn = false;
                    menuIn = true;
                    menuOffsetIndex = 0;
                    setState(6);
                    initLadderList(client.leaderboardBean);
                    ladderList.toBegin();
                }
            }
        };
        client.getRankData(callback1);
    }

    public boolean getAchieve(int index) {
        // A medal pays its commander star only on first unlock; later calls change nothing and
        // return false.
        if (client.user.MedalUnlock[index].finished == false) {
            client.user.commanderStar.addValue(1);
            client.user.MedalUnlock[index].finished = true;
            client.user.MedalUnlock[index].map = -1;
            client.user.MedalUnlock[index].time = System.currentTimeMillis();
            // The medal rank groups rank levels in fives, so rank level 12 gives 2.
            client.user.MedalUnlock[index].rank = getRankLevel() / 5;
            // Progress is saved before the notification is queued, so the unlock persists even if
            // the notification is never shown.
            saveUserRMS();
            MedalNotification n1 = new MedalNotification(index,
                    client.user.MedalUnlock[index].rank,
                    client.user.MedalUnlock[index].time,
                    client.user.MedalUnlock[index].rank, true);
            notifications.add(n1);
            SoundPlayer.play(Sys.soundRoot + "ui_achievement");
            return true;
        } else {
            return false;
        }
    }

    public byte[] getAvatarByte() {
        byte[] bt = null;
        com.badlogic.gdx.files.FileHandle fileHandle = Gdx.files.external("brivavan/littlecommander2/avatar.jpg");
        if (fileHandle.exists() == false) {
            // A missing avatar yields eight zero bytes, not null; a read failure below returns
            // null instead.
            return new byte[8];
        }
        try {
            DataInputStream dis = new DataInputStream(Gdx.files.external("brivavan/littlecommander2/avatar.jpg").read());
            // The buffer size comes from available(), so the whole file is expected to be readable
            // in one pass.
            bt = new byte[dis.available()];
            dis.readFully(bt);
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bt;
    }

    public int getCredits() {
        return (int) client.user.credits.getValue();
    }

    public int getCrystals() {
        return (int) client.user.crystals.getValue();
    }

    public int getLastLevel() {
        int startLevel = 0;
        for (int i = 0; i < localLevelArea.length; i++) {
            // Counts the unbroken run of levels cleared with one to three stars; the first gap
            // ends the scan. For stars {3, 2, 0, 3} the result is 2.
            if (client.user.stars[i] == 3 || client.user.stars[i] == 2 || client.user.stars[i] == 1) {
                startLevel = i + 1;
            } else {
                break;
            }
        }
        // When every level has stars the run reaches the array length, so it is clamped to the
        // last valid index.
        if (startLevel < localLevelArea.length) {

        } else {
            startLevel = localLevelArea.length - 1;
        }
        return startLevel;
    }

    public int getRankLevel() {
        try {
            // Scans thresholds from the second-to-last entry down, so the last entry of rankScore
            // is never returned; any exception, such as a null user, also yields rank 0.
            for (int i = rankScore.length - 2; i > -1; i--) {
                if (client.user.allScore.getValue() >= rankScore[i]) {
                    return i;
                }
            }
            return 0;
        } catch (Exception ee) {
            return 0;
        }
    }

    @Override
    public void init() {
        Global.spriteAntiAlias = true;
        cleared = false;
        if (loadingImg == null) {
            loadingImg = Tool.getImage(Sys.addPngRoot + "loading.jpg");
            loadingImg.setLinear();
        }
        // State 0 means the first start, which only builds the logo; any other state is a return
        // to the cover and needs music, player info and ads again.
        if (state != 0) {
            playBGM();
            if (client.user != null) {
                ((UMGameHandler) handler).setPlayerLevel(CN_ZH.rankName[client.user.getMRankId()]);
                // A null or empty account falls back to the device IMEI as the player id.
                if (client.user.user_account != null && !client.user.user_account.equals("")) {
                    ((UMGameHandler) handler).setPlayerInfo(client.user.user_account, 18, 0, CN_ZH.forceNameFS[client.user.user_force]);
                } else {
                    ((UMGameHandler) handler).setPlayerInfo(handler.getIMEI(), 18, 0, CN_ZH.forceNameFS[client.user.user_force]);
                }
            }
            handler.setEnableAdRequest(true, 1);
        } else {
            selectedLevel = 0;
            logo = new Playerr(Sys.spriteRoot + "UI_Logo", true, true);
            logo.setLinear();
        }
    }

    public void initGiftType() {
        giftType = 0;
        giftAnimId = 80;

        // A gift bought this session suppresses every offer, leaving giftType 0.
        if (Statics.BOUGHT_GIFT_THIS_TIME) {
            return;
        }
        if (client.user != null) {
            // Offers are checked in priority order and only the first eligible one is kept; the
            // tower, senior and second tower offers need difficulty 0 of levels 5, 10 and 15
            // unlocked.
            if (!client.user.gift0Getted && Statics.show_gift_novice) {
                giftType = 1;
                giftAnimId = 80;
            } else if (!client.user.giftsGetted[2]
                    && client.user.availableDiff[4][0] && Statics.show_gift_tower1) {
                giftType = 2;
                giftAnimId = 83;
            } else if (!client.user.giftsGetted[3]
                    && client.user.availableDiff[9][0] && Statics.show_gift_senior) {
                giftType = 3;
                giftAnimId = 81;
            } else if (!client.user.giftsGetted[4]
                    && client.user.availableDiff[14][0] && Statics.show_gift_tower2) {
                giftType = 4;
                giftAnimId = 84;
            }
        }
        // The commander star animation only starts when some gift is on offer.
        if (giftType != 0) {
            commanderStarOutIndex = 100;
            commanderStarOut = true;
        }
    }

    public void initLabList(int t) {
        labList = new LC2List(labControlArea[3]) {

            @Override
            public void paint(Graphics g, boolean focus, float XX, float YY) {
                super.paint(g, focus, XX, YY);
            }
        };
        labList.setClipRect(false, true);
        setListType(t);
    }

    public void initLadderList(ArrayList<UserInfo> ss) {
        ladderList = new LC2List(ladderArea[2]);
        ladderList.setClipRect(true);
        // Each ladder row keeps its position in the fetched list as its id.
        LadderItem ii[] = new LadderItem[ss.size()];
        for (int i = 0; i < ii.length; i++) {
            ii[i] = new LadderItem();
            ii[i].bean = ss.get(i);
            ii[i].id = i;
        }
        ladderList.setListItems(ii, 50, true);
    }

    public void input(String title, String defaultText, final Callback callback) {
        Gdx.app.getInput().getTextInput(new Input.TextInputListener() {

            @Override
            public void input(String text) {
                callback.callback(text);
            }

            @Override
            public void canceled() {

            }
        }, title, "", "");
    }

    @Override
    public void keyUp(int p) {
        // Any key release closes an open credits or crystals purchase dialog.
        if (showBuyCredits) {
            dialogIn = false;
        }
        if (showBuyCrystals) {
            dialogIn = false;
        }
        // back key
        if (p == 4) {
            if (state == 1) {
                handler.showExitDialog();
            } else if (state == 23) {
                // These screens return to the main menu through a fade: blackOut starts from alpha
                // 0 and the switch happens once the fade is done.
                pendingState = 1;
                blackOut = true;
                blackAlpha = 0;
            } else if (state == 19) {
                pendingState = 1;
                blackOut = true;
                blackAlpha = 0;
            } else if (state == 11) {
                pendingState = 1;
                blackOut = true;
                blackAlpha = 0;
            } else if (state == 4) {
                // The pop happens only while the zoom is still out, so a second back press during
                // the zoom-in cannot pop the stack twice; each of these states relies on a
                // matching push, or pop throws EmptyStackException.
                if (animZoomOut) {
                    animZoomOut = false;
                    animZoomOutAlphaScale = 1.0f;
                    pendingState = stateStack.pop();
                }
            } else if (state == 5) {
                // How back leaves the tower screen depends on the state it came from: zoom-out
                // entries undo the zoom, lab and map entries slide the content out.
                if (lastState == 6 || lastState == 21) {
                    if (animZoomOut) {
                        animZoomOut = false;
                        animZoomOutAlphaScale = 1.0f;
                        pendingState = stateStack.pop();
                    }
                } else if (lastState == 4 || lastState == 16) {
                    if (animZoomOut && (pendingState == 6 || pendingState == 21)) {
                        pendingState = stateStack.pop();
                        animZoomOut = false;
                        animZoomOutAlphaScale = 1.0f;
                    } else if (contentPushIn) {
                        pendingState = stateStack.pop();
                        contentPushIn = false;
                        contentOffset = 0;
                        selectTower.setAction(2, 1);
                    }
                }
            } else if (state == 16) {
                // Action 6 is the lab closing animation; while it plays, further back presses are
                // ignored so the stack is popped once.
                if (lab.currActionId != 6) {
                    pendingState = stateStack.pop();
                    lab.setAction(6, 1);
                }
            } else if (state == 12) {
                if (animZoomOut) {
                    animZoomOut = false;
                    animZoomOutAlphaScale = 1.0f;
                    pendingState = stateStack.pop();
                }
            } else if (state == 14) {
                if (contentPushIn) {
                    pendingState = stateStack.pop();
                    selectMap.setAction(2, 1);
                    contentPushIn = false;
                    contentOffset = 0;
                }
            } else if (state == 8) {
                if (animZoomOut) {
                    animZoomOut = false;
                    animZoomOutAlphaScale = 1.0f;
                    pendingState = stateStack.pop();
                }
            } else if (state == 10) {
                // Progress is saved before leaving this screen for the menu.
                saveUserRMS();
                pendingState = 1;
                menuIn = false;
            } else if (state == 21) {
                battleOffsetIn = false;
                coverOut = false;
            } else if (state == 6) {
                pendingState = 1;
                menuIn = false;
                battleOffsetIn = false;
                coverOut = false;
            }
        }

        // desktop-only debug keys
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            return;
        }
        if (p == 51) {
            // W and S step the pinch zoom target by 0.1, clamped to the allowed range.
            StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
            if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
                StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
            }
        } else if (p == 47) {
            StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
            if (StageApplicationAdapter.instance.targetPinchZoom > StageApplicationAdapter.instance.maxPinchZoom) {
                StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.maxPinchZoom;
            }
        } else if (p == 40) {
            client.user.crystals.setValue(24000.0f);
            client.user.archive_no = 10000;
            saveUserRMS(true);
        } else if (p == 37) {
            client.user.archive_no = 30000;
            client.user.allScore.setValue(36359970000L);
            for (int i = 0; i < client.user.stars.length; i++) {
                client.user.availableDiff[i][0] = true;
                client.user.availableDiff[i][1] = true;
                client.user.availableDiff[i][2] = true;
                client.user.stars[i] = 3;
            }

            client.user.user_honor.setValue(0);
            client.user.ladderWin = 0;
            client.user.ladderLose = 0;

            client.user.commanderStar.setValue(45);
            // Marks the first 24 medals done with dates 3 to 10 days in the past (86400000 ms is
            // one day), then leaves medal 23 unfinished.
            for (int i = 0; i < 24; i++) {
                client.user.MedalUnlock[i].finished = true;
                client.user.MedalUnlock[i].map = Tool.getRandomIn(30, 50);
                client.user.MedalUnlock[i].time = System.currentTimeMillis() - (long) Tool.getRandomIn(3, 10) * 86400000;
            }
            client.user.MedalUnlock[23].finished = false;

            client.user.credits.setValue(1000000.0f);
            client.user.crystals.setValue(500000.0f);
            for (int i = 0; i < 16; i++) {
                if (i == 15) {
                    client.user.towerConfigs[i].available = true;
                    client.user.towerConfigs[i].level = 14;
                    for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
                        if (j == 7) {
                            // Module j gets j * 20 + 5, except module 7, which repeats module 6's
                            // value: module 3 gets 65, modules 6 and 7 both get 125.
                            client.user.towerConfigs[i].modules[j] = (j - 1) * 20 + 5;
                        } else {
                            client.user.towerConfigs[i].modules[j] = j * 20 + 5;
                        }
                    }
                } else {
                    client.user.towerConfigs[i].available = true;
                    client.user.towerConfigs[i].level = 19;
                    for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
                        if (j == 7) {
                            client.user.towerConfigs[i].modules[j] = (j - 1) * 20 + 9;
                        } else {
                            client.user.towerConfigs[i].modules[j] = j * 20 + 9;
                        }
                    }
                }
            }
            saveUserRMS(true);
        } else if (p == 46) {
            client.user.currReward++;
            showDailyReward(client.user.currReward, 1);
        } else if (p == 44) {
            StaticKeyValues.print();
        } else if (p == 70) {
            client.user.credits.addValue(100.0f);
        } else if (p == 69) {
            client.user.credits.subValue(100.0f);
        } else if (p == 39) {
            client.setKeyDataArrival(true);
        } else if (p == 52) {
            Gifts3_TowerPackage1 g1 = new Gifts3_TowerPackage1();
            notifications.add(g1);
            Gifts4_TowerPackage2 g2 = new Gifts4_TowerPackage2();
            notifications.add(g2);
            Gifts5_DoublePackage_Credits g3 = new Gifts5_DoublePackage_Credits();
            notifications.add(g3);
            Gifts6_DoublePackage_Crystals g4 = new Gifts6_DoublePackage_Crystals();
            notifications.add(g4);
            Gifts7_Senior g5 = new Gifts7_Senior();
            notifications.add(g5);
        } else if (p == 48) {
            for (int i = 0; i < client.user.towerConfigs.length; i++) {
                client.user.towerConfigs[i].level = 6;
                for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
                    if (j == 7) {
                        client.user.towerConfigs[i].modules[j] = (j - 1) * 20 + 3;
                    } else {
                        client.user.towerConfigs[i].modules[j] = j * 20 + 3;
                    }
                }
            }
            for (int i = 0; i < client.user.availableDiff.length; i++) {
                for (int j = 0; j < client.user.availableDiff[i].length; j++) {
                    client.user.availableDiff[i][j] = true;
                    client.user.stars[i] = 3;
                }
            }
            saveUserRMS();
        } else if (p == 45) {
            // Adds one million, then scales by 1.3 through a float, so 0 becomes 1,300,000 and
            // large scores lose low digits to float rounding.
            client.user.allScore.addValue(1000000L);
            client.user.allScore.setValue((long) (client.user.allScore.getValue() * 1.3f));
        }
    }

    public void loadUserRMS() {
        client.loadUserData();
    }

    /**
     * 逻辑更新
     */
    @Override
    public void logic() {
        // counter grows by one per logic tick and serves as a frame clock.
        counter++;
        stepNotifications();
        stepToasts();
    }

    @Override
    public void paint(Graphics g, float F, float scale) {
        // Nothing is drawn until resources are loaded, since the sprites and areas used below are
        // not built before that.
        if (!initResourcesFinished)
            return;
        g.setColor(-1);
        g.setFilter(false);
        try {
            if (state == 11 || state == 4) {
                localMap.getFrame(0).paintFrame(g);

                // First pass picks one marker per level by star count; three stars shows a
                // separate frame once the extra mission is done.
                for (int i = 0; i < localLevelArea.length; i++) {
                    if (client.user.stars[i] == 3) {
                        if (client.user.extraMissionFinished[i]) {
                            cover.getFrame(15)
                                    .paintFrame(g, localLevelArea[i].centerX(),
                                            localLevelArea[i].centerY());
                        } else {
                            cover.getFrame(14)
                                    .paintFrame(g, localLevelArea[i].centerX(),
                                            localLevelArea[i].centerY());
                        }
                    } else if (client.user.stars[i] == 2) {
                        cover.getFrame(13)
                                .paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
                    } else if (client.user.stars[i] == 1) {
                        cover.getFrame(12)
                                .paintFrame(g, localLevelArea[i].centerX(), localLevelArea[i].centerY());
                    } else {
                        // The last level never gets the open marker and is drawn locked even when
                        // available.
                        if (i < localLevelArea.length - 1 && client.user.availableDiff[i][0]) {
                            // Levels 16, 31, 41 and 51 are skipped here and drawn in the second
                            // pass, so their marker sits above the other levels.
                            if (i == 15 || i == 30 || i == 40 || i == 50) {

                            } else {
                                cover.getFrame(46)
                                        .paintFrame(g, localLevelArea[i].centerX(),
                                                localLevelArea[i].centerY());
                                // The number of an open, unplayed level sits on its marker,
                                // shifted 2 left; cleared levels get it 20 above the centre
                                // instead.
                                aniFont.drawString(g, "" + (i + 1),
                                        localLevelArea[i].centerX() - 2,
                                        localLevelArea[i].centerY(), Graphics.HCENTER
                                                | Graphics.VCENTER);
                            }
                        } else {
                            if (i == 15 || i == 30 || i == 40 || i == 50) {

                            } else {
                                cover.getFrame(11)
                                        .paintFrame(g, localLevelArea[i].centerX(),
                                                localLevelArea[i].centerY());
                            }
                        }
                    }

                    if (client.user.stars[i] > 0) {
                        aniFont.drawString(g, "" + (i + 1), localLevelArea[i].centerX(),
                                localLevelArea[i].centerY() - 20, Graphics.HCENTER
                                        | Graphics.VCENTER);
                    }
                }
                for (int i = 0; i < localLevelArea.length; i++) {
                    if (client.user.stars[i] == 3 || client.user.stars[i] == 2 || client.user.stars[i] == 1) {

                    } else {
                        if (i < localLevelArea.length - 1 && client.user.availableDiff[i][0]) {
                            if (i == 15 || i == 30 || i == 40 || i == 50) {
                                cover.getFrame(70)
                                        .paintFrame(g, localLevelArea[i].centerX(),
                                                localLevelArea[i].centerY());
                            }
                        } else {
                            if (i == 15 || i == 30 || i == 40 || i == 50) {
                                cover.getFrame(70)
                                        .paintFrame(g, localLevelArea[i].centerX(),
                                                localLevelArea[i].centerY());
                            }
                        }
                    }
                }
                // Draw order forms layers: base map frame, level markers, animation 0, the overlay
                // frame 1, then animations 1 to 4 above it.
                localMapAnim[0].playAction(1, -1);
                localMapAnim[0].paint(g, localMapArea[0].centerX(), localMapArea[0].centerY());

                localMap.getFrame(1).paintFrame(g);

                for (int i = 1; i < 4; i++) {
                    localMapAnim[i].playAction(i + 1, -1);
                    localMapAnim[i].paint(g, localMapArea[i].centerX(), localMapArea[i].centerY());
                }

                localMapAnim[4].playAction(5, -1);
                // Animation 4 is placed at map area 18, not area 4.
                localMapAnim[4].paint(g, localMapArea[18].centerX(), localMapArea[18].centerY());

                // Map areas 13 to 17 map onto particle systems 0 to 4, which fills the five-slot
                // array exactly.
                for (int i = 13; i < 18; i++) {
                    particle[i - 13].onUpdate();
                    particle[i - 13].setPosition(localMapArea[i].centerX(),
                            localMapArea[i].centerY());
                    particle[i - 13].paint(g, F, scale);
                }
            }
        } catch (Exception e) {
        }
    }

}
