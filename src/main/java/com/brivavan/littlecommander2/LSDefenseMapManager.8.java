package com.brivavan.littlecommander2;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.notify.DestroyNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;
import java.util.ArrayList;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
    public static Vector<Notification> notifications = new Vector<Notification>();
    public LSDefenseMap map;
    public EnemyHandler handler;
    public int state = 0;
    public SpecialWeapon selectedWeapon;
    public BaseTurret selectedTurret;
    public AntiCrackNumF money = new AntiCrackNumF();
    public MissionChecker checker;
    public boolean win;
    public int[] towerIds = new int[6];
    public CollisionArea[] towerArea;
    public CollisionArea[] menuArea;
    public CollisionArea[] towerDescriptArea;
    public CollisionArea[] winArea, loseArea;
    public CollisionArea[] controlArea, settingArea;
    public CollisionArea[] buyArea;
    public Dialog dialog;
    private int selectedWeaponIndex = -1;
    public float moneyGiveBackPercent = 0.0f;
    private boolean loadFinish;
    private boolean blockMapHandle;
    public Playerr[] arrows;
    public BaseTurret[] towers;
    public ArrayList<BaseTurret> turrets = new ArrayList<BaseTurret>();
    public int selectedTowerIndex = -1;
    private int selectedMenu = -1;
    private int prepareStep, prepareState, prepareLimit = 10, prepareStayLimit = 3 * 20;
    private boolean showControls = true;
    public Playerr control;
    private boolean couldReleaseWeapon = false;
    private long lastReleaseTime;
    public LSDefenseCover cover;
    private boolean musicPressed, soundPressed;
    private boolean backSelected;
    public boolean showBuyCrystals;
    public int buySelected;
    public boolean buyCrystalPressed;
    public int gameType;
    public Tutorials tutorials;
    private float HUDPressX, HUDPressY;
    public boolean v3Preparation, v3AlphaAdd, v3PanelPressed;
    public boolean v3PanelIn;
    private int[] showArrows;
    public boolean showSelectedTowerInfo;
    private boolean finishNextPressed;
    private boolean finishAgainPressed;
    private boolean finishContinuePressed;
    private boolean finishBackPressed;
    public int level;
    public boolean showMission;
    private boolean missionPressed;
    private boolean controlStateBeforeV3;
    public boolean weaponIn;
    private int weaponTileX, weaponTileY;
    private float weaponX, weaponY;
    public int gameStepTic;
    private boolean cancelTower;
    public int gameStepMM;
    private int[] mapEntranceArrow;

    private void stepNormal() {

        // No game logic advances before loading is finished.
        if (!loadFinish) {
            return;
        }

        // The counter cycles 0, 1, 2, so gameStepMM grows by 100 once every three ticks; after 30
        // ticks it has grown by 1000.
        gameStepTic = (gameStepTic + 1) % 3;
        if (gameStepTic == 0) {
            gameStepMM += 100;
        }

        if (gameType == 0) {
            checker.logic();
        }
        handler.logic();

        // Each positive entry counts down once per tick, and the entrance arrow animation is
        // replayed while it stays above zero.
        for (int i = 0; i < showArrows.length; i++) {
            if (showArrows[i] > 0) {
                showArrows[i]--;
                arrows[i].playAction(mapEntranceArrow[i], -1);
            }
        }

        stepBullets();
        map.logic();
        roleMove();
    }

    private void stepPrepareInfo() {
        if (prepareState == 1) {
            if (prepareStep < prepareLimit) {
                prepareStep++;
                // On the call that reaches prepareLimit the step resets to 0, so state 2's stay
                // count starts from zero.
                if (prepareStep >= prepareLimit) {
                    prepareStep = 0;
                    prepareState = 2;

                    // This scripted change runs only on the move from state 1 to state 2, and only
                    // on level 10 when the handler is at wave 19.
                    if (level == 10 && handler.wave == 19) {
                        for (int i = 0; i < map.crackSprList.size(); i++) {
                            CrackableBlock s = map.crackSprList.get(i);
                            if (s.id == 41) {
                                s.setVisible(false);
                                // The loop breaks right after removing from the list it walks, so
                                // iteration never goes on over the changed list.
                                map.crackSprList.remove(s);
                                break;
                            }
                        }

                        BaseTurret t = null;
                        for (BaseTurret turret : turrets) {
                            if (turret.xTile == 6 && turret.yTile == 7) {
                                t = turret;
                                break;
                            }
                        }
                        if (t != null) {
                            // The turret at tile 6,7 is refunded at its sell value before removal.
                            // Nothing is refunded if no turret stands there.
                            money.addValue(getSellMoney(t));
                            turrets.remove(t);
                            // The turret leaves both turrets and map.roleList, so a new turret can
                            // be placed on the same tile 6,7 below.
                            map.roleList.remove(t);
                        }

                        T04_RadarTurret lr = (T04_RadarTurret) getTower(4, false);
                        lr.changeAttMode();
                        lr.setLevel(2);
                        addTower(lr, 6, 7, false, false);

                        DestroyNotification c = new DestroyNotification(5, 0);
                        notifications.add(c);

                        LSDefenseCover.instance.client.user.tutorialNotificationTime[13]--;
                    }
                }
            }
        } else if (prepareState == 2) {
            // State 2 counts prepareStayLimit (3 * 20 = 60) steps and moves to state 3 on the next
            // call, so it lasts 61 calls. State 1 lasts 10 calls, because it moves on in the same
            // call that reaches the limit.
            if (prepareStep < prepareStayLimit) {
                prepareStep++;
            } else {
                prepareStep = 0;
                prepareState = 3;
            }
        } else if (prepareState == 3) {
            // State 3 moves on only on the call after reaching the limit, so it lasts prepareLimit
            // + 1 = 11 calls before returning to idle state 0.
            if (prepareStep < prepareLimit) {
                prepareStep++;
            } else {
                prepareStep = 0;
                prepareState = 0;
            }
        }
    }

    @Override
    public void HUDPointerDragged(float x, float y, int pointer) {

        if (!loadFinish) {
            return;
        }

        // An open dialog takes all drags first, then pending notifications. Neither lets the drag
        // reach the settings sliders.
        if (dialog != null) {
            dialog.HUDPointerDragged(x, y, pointer);
            return;
        }
        if (notifications.size() > 0) {
            notificationDragged(x, y, pointer);
            return;
        }

        // Any drag that gets this far clears cancelTower.
        cancelTower = false;
        if (state == 10) {
            // While soundPressed is set the slider keeps following the finger even after it leaves
            // the slider area.
            if (settingArea[5].contains(x, y) || soundPressed) {
                // The x position maps onto 0..1 across the slider: 1 at the right edge, 0 at the
                // left. For width 200 and x 50 left of the right edge, v = 1 - 50/200 = 0.75.
                // Points outside the slider are clamped.
                float v = 1 - (settingArea[5].right() - x)
                        / settingArea[5].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                // A level below 0.01 counts as muted.
                SoundPlayer.enableSound = v > 0.01f ? true : false;
                SoundPlayer.setVolume(v);
            } else if (settingArea[6].contains(x, y) || musicPressed) {
                boolean flag = MusicPlayer.enableMusic;
                float v = 1 - (settingArea[6].right() - x)
                        / settingArea[6].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                MusicPlayer.enableMusic = v > 0.01f ? true : false;
                MusicPlayer.setVolume(v);
                // The background music is restarted only when music goes from off to on, not on
                // every drag.
                if (!flag && MusicPlayer.enableMusic) {
                    playBGM();
                }

            }
        }
    }

    @Override
    public void HUDPointerPressed(float x, float y, int pointer) {
        if (!loadFinish) {
            return;
        }
        // Tutorials see every press, even one that a dialog or notification then takes.
        if (tutorials != null) {
            tutorials.HUDPointerPressed(x, y, pointer);
        }
        if (dialog != null) {
            dialog.HUDPointerPressed(x, y, pointer);
            return;
        }
        if (notifications.size() > 0) {
            notificationPressed(x, y, pointer);
            return;
        }
        // The crystal purchase panel is modal. Presses on it never reach the map or controls, even
        // when they miss every button.
        if (showBuyCrystals) {
            for (int i = 0; i < 6; i++) {
                if (buyArea[i].contains(x, y)) {
                    buySelected = i;
                    playBtn();
                    break;
                }
            }
            if (buyArea[6].contains(x, y)) {
                buyCrystalPressed = true;
                playBtn();
            }
            return;
        }

        // The press position is kept in HUD coordinates.
        HUDPressX = x;
        HUDPressY = y;

        selectedMenu = -1;
        if (state == 0) {

            if (tutorials != null) {
                if (weaponIn && showControls && tutorials.weaponAvailable()) {
                    if (controlArea[10].contains(x, y)) {
                        Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                        weaponX = vv.x;
                        weaponY = vv.y;
                        // The cast binds before the division, so the point coordinate is truncated
                        // and then divided by the tile size to give a tile index.
                        weaponTileX = (int) vv.x / PMap.tileWH;
                        weaponTileY = (int) vv.y / PMap.tileWH;
                        // During tutorials only the first weapon slot can be picked, and pinch
                        // zoom stays enabled.
                        selectedWeapon = cover.client.user.weaponConfigs[0];
                        setDecalStage(control.getFrame(selectedWeapon.id + 53));
                        selectedWeaponIndex = 0;
                        lastReleaseTime = 0;
                        couldReleaseWeapon = true;
                    }
                }
            } else {
                if (weaponIn && showControls) {
                    // Unlike the tutorial path, any of the three weapon slots can be picked here,
                    // and pinch zoom is switched off while aiming.
                    for (int i = 0; i < 3; i++) {
                        if (controlArea[10 + i].contains(x, y)) {
                            Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                            weaponX = vv.x;
                            weaponY = vv.y;
                            weaponTileX = (int) vv.x / PMap.tileWH;
                            weaponTileY = (int) vv.y / PMap.tileWH;
                            selectedWeapon = cover.client.user.weaponConfigs[i];
                            setDecalStage(control.getFrame(selectedWeapon.id + 53));
                            selectedWeaponIndex = i;
                            lastReleaseTime = 0;
                            couldReleaseWeapon = true;
                            StageApplicationAdapter.instance.setEnablePinchZoom(false);
                        }
                    }
                }
                if (weaponIn) {
                    if (controlArea[18].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    }
                }
                if (v3PanelIn) {
                    if (controlArea[17].contains(x, y)) {
                        v3PanelPressed = true;
                        Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                        weaponX = vv.x;
                        weaponY = vv.y;
                        weaponTileX = (int) vv.x / PMap.tileWH;
                        weaponTileY = (int) vv.y / PMap.tileWH;
                        v3Preparation = true;
                        v3AlphaAdd = true;
                        v3PanelIn = false;
                        setDecalStage(control.getFrame(58));
                        lastReleaseTime = 0;
                        blockMapHandle = true;
                        // The current control visibility is stored here, before the V3 preparation
                        // changes it.
                        controlStateBeforeV3 = showControls;
                    }
                }
            }
            if (selectedTowerIndex == -1) {
                if (showControls) {
                    boolean flag = false;
                    for (int i = 0; i < towerArea.length; i++) {
                        // Slots whose id is -1 are empty and are ignored for hit testing.
                        if (towerIds[i] == -1) {
                            continue;
                        }
                        if (towerArea[i].contains(x, y)) {
                            flag = true;
                            blockMapHandle = true;
                        }
                    }
                    // During tutorials a press is dropped if its target kind (tower slot or
                    // control) is not yet unlocked.
                    if (flag) {
                        if (tutorials == null || tutorials.towerAvailable()) {
                        } else {
                            return;
                        }
                    } else {
                        if (tutorials == null || tutorials.controlAvailable()) {
                        } else {
                            return;
                        }
                    }

                    if (controlArea[4].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[3].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[5].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[15].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (!weaponIn && controlArea[8].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[9].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (gameType == 0 && controlArea[13].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[10].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[11].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (weaponIn && controlArea[12].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    } else if (controlArea[16].contains(x, y)) {
                        blockMapHandle = true;
                        playBtn();
                    }
                }

            }
            // The mission button toggles the panel, and a press anywhere else hides it. The click
            // sound plays only when the panel opens.
            if (gameType == 0 && showControls && controlArea[13].contains(x, y)) {
                if (!showMission) {
                    playBtn();
                    showMission = true;
                } else {
                    showMission = false;
                }
            } else {
                showMission = false;
            }
            if (selectedTowerIndex == -1) {
                if (showControls) {

                    for (int i = 0; i < towerArea.length; i++) {
                        if (towerIds[i] == -1) {
                            continue;
                        }
                        if (towerArea[i].contains(x, y)) {

                            // The build cost is cut by moneyGiveBackPercent and rounded. With
                            // buildMoney 150 and a percent of 0.2 it costs 120. A tower is picked
                            // up only if the current money covers this cost.
                            int cost = Math.round(TowerDef.datas[towerIds[i]].buildMoney * (1 - moneyGiveBackPercent));

                            if (money.getValue() >= cost) {
                                selectedTowerIndex = i;
                                StageApplicationAdapter.instance.setEnablePinchZoom(false);
                                lastReleaseTime = 0;
                                if (towers[selectedTowerIndex].bean.area == 1) {
                                    Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                                    // The initial tile for the preview is placed two rows above
                                    // the touched tile.
                                    setTile((int) vv.x / PMap.tileWH, (int) vv.y / PMap.tileWH - 2,
                                            towers[selectedTowerIndex].bean.area, false);
                                } else if (towers[selectedTowerIndex].bean.area == 2) {
                                    Vector2 vv = StageApplicationAdapter.instance.convertHUD2Pt(x, y);
                                    // For area 2 half a tile is subtracted from both coordinates
                                    // before converting, then the same two-row offset applies.
                                    setTile((int) (vv.x - PMap.tileWH / 2) / PMap.tileWH, (int) (vv.y - PMap.tileWH / 2)
                                            / PMap.tileWH - 2, towers[selectedTowerIndex].bean.area, false);
                                }
                                SoundPlayer.play(Sys.soundRoot + "ui_press");
                                return;
                            }
                        }

                    }
                    if (gameType == 0 && controlArea[13].contains(x, y)) {
                        missionPressed = true;
                    }
                }
                // In state 0 with no tower selected, the press always ends here, whether or not
                // anything was hit.
                return;
            }
        } else if (state == 10) {
            // Settings area 1 flips the tile display. Areas 5 and 6 set the sound and music level
            // from the press position, the same way as a drag.
            if (settingArea[1].contains(x, y)) {
                Statics.showTile = !Statics.showTile;
                playBtn();
            } else if (settingArea[5].contains(x, y)) {
                soundPressed = true;
                float v = 1 - (settingArea[5].right() - x) / settingArea[5].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                SoundPlayer.enableSound = v > 0.01f ? true : false;
                SoundPlayer.setVolume(v);
            } else if (settingArea[6].contains(x, y)) {
                musicPressed = true;
                float v = 1 - (settingArea[6].right() - x) / settingArea[6].width;
                if (v > 1) {
                    v = 1;
                }
                if (v < 0) {
                    v = 0;
                }
                MusicPlayer.enableMusic = v > 0.01f ? true : false;
                MusicPlayer.setVolume(v);
            } else if (settingArea[8].contains(x, y)) {
                backSelected = true;
                playBtn();
            }
        } else if (state == 2) {
            // Area 0 is skipped, so menu entries are numbered from 0 starting at area 1.
            for (int i = 1; i < menuArea.length; i++) {
                if (menuArea[i].contains(x, y)) {
                    selectedMenu = i - 1;
                    playBtn();
                    break;
                }
            }
        } else if (state == 6) {

            // In state 6 tutorials can block every press until controls are unlocked.
            if (tutorials == null || tutorials.controlAvailable()) {
            } else {
                return;
            }
            if (showSelectedTowerInfo && selectedTurret != null) {
                if (towerDescriptArea[4].contains(x, y)) {
                    // Description areas 4 to 7 set aiType 0 to 3, and area 8 switches the attack
                    // mode.
                    selectedTurret.aiType = 0;
                    playBtn();
                } else if (towerDescriptArea[5].contains(x, y)) {
                    selectedTurret.aiType = 1;
                    playBtn();
                } else if (towerDescriptArea[6].contains(x, y)) {
                    selectedTurret.aiType = 2;
                    playBtn();
                } else if (towerDescriptArea[7].contains(x, y)) {
                    selectedTurret.aiType = 3;
                    playBtn();
                } else if (towerDescriptArea[8].contains(x, y)) {
                    selectedTurret.changeAttMode();
                    playBtn();
                } else if (towerDescriptArea[9].contains(x, y)) {
                }
            }

        } else if (state == 5) {
            // Game type 0 offers back, continue and next on a win, and back and again on a loss.
            // Other types offer only back, found at loseArea 9 rather than 7 after a loss.
            if (gameType == 0) {
                if (win) {
                    if (winArea[8].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    } else if (winArea[7].contains(x, y)) {
                        finishContinuePressed = true;
                        playBtn();
                    } else if (winArea[9].contains(x, y)) {
                        finishNextPressed = true;
                        playBtn();
                    }
                } else {
                    if (loseArea[7].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    } else if (loseArea[8].contains(x, y)) {
                        finishAgainPressed = true;
                        playBtn();
                    }
                }
            } else {
                if (win) {
                    if (winArea[8].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    }
                } else {
                    if (loseArea[9].contains(x, y)) {
                        finishBackPressed = true;
                        playBtn();
                    }
                }
            }
        }
    }

}
