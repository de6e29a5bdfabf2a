package com.brivavan.littlecommander2;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.coupon.CouponCallback;
import com.brivavan.coupon.CouponClient;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CatMD5;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.UIItemAccelerate;
import com.brivavan.littlecommander2.bullet.UIItemMove;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.entity.TileForces;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.About;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.FetchingDataNotification;
import com.brivavan.littlecommander2.notify.Gifts1_Novice;
import com.brivavan.littlecommander2.notify.Gifts2_Commander1;
import com.brivavan.littlecommander2.notify.Gifts3_TowerPackage1;
import com.brivavan.littlecommander2.notify.Gifts4_TowerPackage2;
import com.brivavan.littlecommander2.notify.Gifts5_DoublePackage_Credits;
import com.brivavan.littlecommander2.notify.Gifts6_DoublePackage_Crystals;
import com.brivavan.littlecommander2.notify.Gifts7_Senior;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.LoginDialog;
import com.brivavan.littlecommander2.notify.LoginRegDialog;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.ProWorldWarDialog;
import com.brivavan.littlecommander2.notify.SelectServerDialog;
import com.brivavan.littlecommander2.notify.TextNotification;
import com.brivavan.littlecommander2.notify.TowerHelpNotification;
import com.brivavan.littlecommander2.notify.UnlockContestNotification;
import com.brivavan.littlecommander2.ui.LC2Item;
import com.brivavan.littlecommander2.ui.LC2List;
import com.brivavan.particle.CatParticleSystem;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

/**
 * Cover and menu screens. The int field state selects which screen handles input; pendingState and
 * stateStack hold where a back or close action leads.
 * <p>
 * Draws the network battle map screen. Its map, info panel and bottom bar slide in or out by
 * stepping through battleOffset.
 * <p>
 * Cover-screen system. The code shown draws the credit and crystal purchase dialogs and the
 * commander settings page, including their enter and exit animations.
 * <p>
 * Cover screen holding the commander settings panel, which slides vertically over a fixed
 * background.
 * <p>
 * Owns the tower lab overlay. It is reached through the static instance, and it reads all lab data
 * from client.user.
 * <p>
 * Cover screen for the ladder menu and the start-up logo sequence; the drawing methods also move
 * state, so each call is one frame.
 * <p>
 * Each draw method also advances its own animation counters, so animation speed is tied to how
 * often these methods are called.
 * <p>
 * Menu and cover screens: owns the UI sprites and the touch areas read from their frames, loaded a
 * stage at a time by initResources.
 * <p>
 * Input side of the cover and menu screens. state picks which screen's areas are hit-tested.
 * Presses only record the control that was hit, in the flags below, and play the button sound.
 * <p>
 * Static queues shared by every instance; drawNotifications and drawToasts paint them in insertion
 * order each frame.
 * <p>
 * Lab module assembly screen: a module is bought or attached to a tower and the
 * tech budget is checked.
 */
public class LSDefenseCover extends BaseSystem {
    public static ParticleSystemDef def;
    /**
     * The screen-state ids are sparse (0, 1, 4, 5, 6, 8, 10, 11, 12, 14-19, 21, 23-26) but all
     * distinct. A new state must take an unused number, or two screens would be indistinguishable
     * in state, pendingState, lastState and stateStack.
     */
    public static final int LOGO = 0;
    public static final int MAIN_MENU = 1;
    public static final int LEVEL_SELECT = 4;
    public static final int TOWER_SELECT = 5;
    public static final int LADDER = 6;
    public static final int MEDALS = 8;
    public static final int COMMANDER_SETTINGS = 12;

    /**
     * The per-tower tables TOWER_PRICE, LEVEL_UP_PRICE, TOWER_POWER_ADD and TOWER_RANGE_ADD each
     * hold 19 entries, indexed by the same tower id. Adding a tower means extending all four
     * together.
     * <p>
     * Price per tower id, read by buyDollarTower; ids 16 to 18 have fractional prices that become
     * 1 there after the int cast.
     * <p>
     * Indexed by tower id, so ids must stay below 19. Ids 0-2 cost nothing; ids 16 and up are
     * drawn with a "$" prefix rather than as an in-game amount.
     * <p>
     * Towers 0 to 2 cost nothing. The 1.99 entries are never deducted here.
     */
    public static final float[] TOWER_PRICE = {0, 0, 0, 300, 600, 1000, 3000, 5000, 500, 750, 1000, 1250, 1500, 2000,
            2500, 5000, 1.99f, 1.99f, 1.99f};
    /**
     * The shown upgrade cost is (level + 1) times this entry. For example, id 3 at stored level 4
     * costs 5 * 300 = 1500.
     */
    public static final int[] LEVEL_UP_PRICE =  {200, 200, 300, 300, 500, 600, 700, 800, 100, 150, 200, 250, 300, 350,
            400, 500, 250, 250, 250};
    public static final int MAX_LEVEL = 20;
    /**
     * Holds exactly MAX_LEVEL (20) entries, one per level, from 1 at the first entry to 20 at the
     * last. Raising MAX_LEVEL needs more entries here.
     * <p>
     * Indexed by the tower config level. Level 0 already multiplies by 1.
     */
    public static final float[] TOWER_LEVEL_ADD_PERCENT = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 19, 20};
    public static final float[] TOWER_POWER_ADD = {4, 0.3f, 25, 2, 0.334f, 400, 400, 320, 20, 1.2f, 400, 48, 2, 1000,
            3200, 8000, 240, 1600, 4800};
    /**
     * Per-tower tables indexed by assemblyTower. They hold 19 entries, for tower ids 0..18.
     */
    public static final int[] TOWER_RANGE_ADD =  {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final int WEAPON_LEVEL_LIMIT = 8;

    public static LSDefenseCover instance;
    public static final int RANK_POWER = 15;
    public static final int REGISTER = 18;
    public static final int USER = 17;
    public static final int LAB = 16;
    public static final int SELECT_FORCE = 19;

    public static final int BATTLE_NET = 21;

    public static final int SELECT_FORCE2 = 24;
    public static final int COMMANDER_SETTINGS2 = 14;

    public static final int MODE_SELECT = 23;
    public static final int RANK_HONOR = 25;
    public static final int ABOUT = 26;
    public static final int SETTING = 10;
    public static final int MAP_SELECT = 11;

    public LSDefenseGame game;
    public ILSDefenseHandler handler;

    public static Image loadingImg;
    /**
     * These static lists are shared by every instance rather than owned by one cover.
     * <p>
     * Shared by all instances, because it is static.
     * <p>
     * Shared by every instance. The last element is the topmost notification and the only one that
     * gets pointer events.
     * <p>
     * This is static, so pending notifications from any instance capture all input until the list
     * is empty.
     * <p>
     * These queues are static, so every instance shares them.
     */
    public static Vector<Notification> notifications = new Vector<Notification>();
    public static Vector<Animation> anims = new Vector<Animation>();
    public static Vector<Notification> toasts = new Vector<Notification>();

    // Neighbouring map tiles for each tile index
    public static final int[][] attackRule = {{53, 54, 55}, {50, 45, 47}, {17, 26, 27}, {52, 49, 6, 14, 25, 35},
            {5, 10, 11, 12, 57, 56, 58}, {7, 9, 10, 4, 58}, {3, 49, 48, 7, 58, 14}, {6, 8, 5, 9, 18, 48, 58},
            {7, 9, 21, 20, 19, 18}, {5, 7, 8, 10, 16, 21, 22}, {4, 5, 9, 11, 15, 16}, {4, 10, 12, 13, 15},
            {4, 11, 13, 31, 32, 57}, {11, 12, 15, 27, 28, 32}, {3, 6, 25, 56, 58}, {10, 11, 13, 17, 27, 16},
            {9, 10, 15, 17, 22, 23, 24}, {2, 15, 16, 23, 24, 26, 27}, {19, 8, 7, 48}, {18, 8, 20}, {8, 19, 21},
            {8, 20, 9, 22}, {9, 16, 21, 23}, {16, 22, 24}, {16, 23, 17, 26}, {3, 14, 56, 59, 46, 35}, {2, 24, 17},
            {2, 13, 15, 17}, {13, 27, 32}, {46, 59, 30, 39, 38}, {29, 59, 57, 31, 33, 39}, {30, 33, 34, 32, 12, 57},
            {34, 31, 12, 13, 28}, {30, 31, 34, 39, 40}, {31, 32, 33, 40}, {3, 52, 53, 25, 36, 46}, {53, 35, 46, 37, 54},
            {54, 36, 46, 38, 44}, {37, 46, 29, 39, 41, 44}, {29, 30, 33, 40, 41, 42, 38}, {33, 34, 39, 42, 43},
            {44, 38, 39, 42, 45, 50, 51}, {39, 40, 41, 43, 45, 47}, {40, 42, 47}, {51, 54, 55, 37, 38, 41},
            {1, 50, 41, 42, 43, 47}, {25, 35, 36, 37, 38, 29, 59}, {1, 42, 43, 45}, {6, 7, 18, 49}, {3, 6, 48, 52},
            {1, 41, 45, 51}, {41, 44, 50, 55}, {3, 35, 49, 53}, {0, 35, 36, 52, 54}, {0, 36, 37, 44, 53, 55},
            {0, 44, 51, 54}, {4, 14, 25, 57, 58, 59}, {4, 12, 30, 31, 56, 59}, {4, 5, 6, 7, 14, 56},
            {25, 29, 30, 46, 56, 57}};

    public int state = LOGO;
    /**
     * State applied by setState once the content has finished sliding out.
     * <p>
     * State entered when the closing slide reaches index 0.
     */
    public int pendingState;
    public int lastState;
    private String versionName = "1.0.0";

    public LSClient client; // 网络客户端
    public AniFont aniFont;
    public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();
    // battle: 对战背景
    public Playerr logo, setting, towerModules, medals, selectLv, selectTower, commanderSetting, selectMap, titles,
            lab, selectServer, battleMap, localMap, ladder, battle;
    public Playerr[] localMapAnim;

    public Playerr cover, cover2;

    public int gameType;

    public int mode;
    // commanderIconArea: 指挥官设置时的图标区域
    // buyArea: 购买框的区域: 0-5 购买选项, 6 确认按钮, 7 提示文字区
    // battleArea: 对战背景区域
    // localLevelArea: touch area
    // buyBtnArea: 购买点数时的文字区域
    // commanderStarArea: 1-星星数量文字 3-星星图标
    public CollisionArea[] commanderArea, levelArea, towerArea, modeSelectArea, labModuleArea, forceArea, coverArea,
            commanderArea2, localMapArea, ladderArea, ladderInfoArea, medalsArea, towerArea2, localMapControlArea,
            mapControlArea, levelControlArea, labControlArea, selectServerArea, towerControlArea, medalControlArea, commanderIconArea,
            buyArea, settingArea, battleMapArea, battleArea, localLevelArea, buyBtnArea, commanderStarArea, labListArea;

    public CollisionArea regArea[];
    public int currForce;
    private int force;
    private boolean dragged;
    private long lastReleaseTime;

    public int ladderModuleId, ladderType;
    public LC2List ladderList, labList;

    private int flashRotate;
    private boolean firstEnter = true;
    private boolean cleared = false;
    private boolean blackOut = false;
    private float blackAlpha = 0.0f;

    public Dialog dialog;
    public Playerr dialogAni;
    /**
     * 点数购买框进入状态为true
     */
    public boolean dialogIn;
    /**
     * Index into dialogOffset. It moves two steps per frame, so it has to stay even, from 0 to 22.
     * An odd value would step past either end of the 23-entry array.
     */
    public int dialogOffsetIndex;
    public boolean coverOut;
    public UserInfo selectedLadderBean; // 选中的个人信息
    public int selectedForce;
    /**
     * Index into client.user.weaponConfigs for the weapon whose details are shown on page 1.
     */
    private int selectedWeapon;
    public int selectedNetMap;
    public int selectedLevel; // 从0开始
    public int assemblyTower;
    public boolean showBuyCredits;
    public boolean showBuyCrystals;
    public boolean buyCrystalPressed;
    private boolean buyPointButtonPressed;

    public int selectedModuleType;
    public int selectedModulePos;

    /**
     * Values come in equal pairs rising by 100, from 200 to 1500, so this array holds 28 entries.
     */
    public int[] reward0 = {200, 200, 300, 300, 400, 400, 500, 500, 600, 600, 700, 700, 800, 800, 900, 900, 1000, 1000,
            1100, 1100, 1200, 1200, 1300, 1300, 1400, 1400, 1500, 1500};
    /**
     * Only every fifth entry is non-zero (indices 4, 9, 14 ...), growing by 100 each time.
     */
    public int[] reward1 = {0, 0, 0, 0, 100, 0, 0, 0, 0, 200, 0, 0, 0, 0, 300, 0, 0, 0, 0, 400, 0, 0, 0, 0, 500, 0, 0,
            0, 0, 600};
    /**
     * Non-zero only at odd indices, with the value stepping up every three such entries.
     */
    public int[] reward2 = {0, 1, 0, 2, 0, 2, 0, 2, 0, 3, 0, 3, 0, 3, 0, 4, 0, 4, 0, 4, 0, 5, 0, 5, 0, 5, 0, 5, 0, 6};
    /**
     * Long is required: later thresholds such as 2905560000 exceed the int maximum of 2147483647.
     * Entries ascend from 0 at index 0, and new thresholds must keep that order.
     */
    public long[] rankScore = {0L, 1000000L, 1150000L, 1300000L, 1450000L, 1600000L, 1750000L, 2010000L, 2270000L,
            2530000L, 2800000L, 3060000L, 3520000L, 3980000L, 4440000L, 4900000L, 5350000L, 6160000L, 6960000L,
            7770000L, 8570000L, 9370000L, 10780000L, 12190000L, 13590000L, 15000000L, 16410000L, 18870000L, 21330000L,
            23790000L, 26260000L, 28720000L, 33030000L, 37330000L, 41640000L, 45950000L, 50260000L, 57800000L,
            65340000L, 72880000L, 80420000L, 87960000L, 101150000L, 114350000L, 127540000L, 140740000L, 153930000L,
            177020000L, 200110000L, 223200000L, 246290000L, 269380000L, 309790000L, 350200000L, 390610000L, 431020000L,
            471430000L, 542140000L, 612860000L, 683570000L, 754290000L, 825000000L, 948750000L, 1072500000L,
            1196250000L, 1320000000L, 1443750000L, 1660320000L, 1876880000L, 2093450000L, 2310010000L, 2526570000L,
            2905560000L, 3284550000L, 3663530000L, 4042520000L, 4421510000L, 5084730000L, 5747960000L, 6411190000L,
            7074410000L, 7737640000L, 8898290000L, 10058930000L, 11219580000L, 12380230000L, 13540870000L, 15572010000L,
            17603140000L, 19634270000L, 21665400000L, 23696530000L, 27251010000L, 30805490000L, 34359970000L,
            37914450000L};

    public AntiCrackNumF battleCreditReward = new AntiCrackNumF();
    public AntiCrackNumF battleCrystalReward = new AntiCrackNumF();
    public int battleHonorReward = 20;
    public AntiCrackNumF battlePowerReward = new AntiCrackNumF();

    private boolean tileCanAtt = false;

    public Image mapThumb;

    public boolean canStartGame;
    public boolean showInfo; // 显示个人信息面板
    private boolean infoBackPressed;

    public boolean changeServerPressed;

    public AntiCrackNumF ladderCreditReward = new AntiCrackNumF(); // 天梯模式积分奖励
    public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF(); // 天梯模式水晶奖励
    public AntiCrackNumF ladderHonorReward = new AntiCrackNumF(); // 天梯模式荣誉奖励

    public boolean labResetPressed;
    public CycleNumF labBtnFlashCycle = new CycleNumF(true, true, 0, 0, 1, 0.02f);
    public boolean flashLabBtn;

    public boolean showUnlock = false;
    public Image avatar;

    public boolean modeIn;
    private int modeInOffset;
    /**
     * Drops 60 per step from -480 to 0 over 9 steps, then bounces up to -40 and settles back at 0.
     * The trailing zeros hold it still for the remaining steps.
     */
    private float[] modeInOffsetY = new float[]{-480, -420, -360, -300, -240, -180, -120, -60, 0, -20, -40, -30, -20,
            -10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Starts at -1, which lies outside every array index.
     */
    private int selectedMode = -1;
    private float[] modeSelectTitleOffsetY = new float[]{0, 0, 0};
    private boolean mode0Pressed, mode1Pressed;
    /**
     * Five systems built from def with a 0.05 s default step.
     */
    public CatParticleSystem[] particle = new CatParticleSystem[5];
    private Callback callback = new Callback();

    private boolean battleOffsetIn;
    private int battleOffsetIndex;
    /**
     * Slide-in distances shrink by smaller steps each frame (90, 80, 70 ... 5), so motion eases
     * out from 670 to rest at 0 over 15 steps.
     * <p>
     * Slide distances for the panels, stepped one entry per frame. Index 0 (670) is fully out; the
     * last entry (0) is fully in place. All 15 entries are visited in each direction.
     */
    private int[] battleOffset = new int[]{670, 580, 500, 430, 365, 305, 250, 200, 155, 115, 80, 50, 25, 5, 0};
    /**
     * Entry 1 scales the sideways shift of the info panel (670 * 0.215 is about 144 px). Entry 2
     * scales the downward shift of the bottom bar (670 * 0.25 = 167.5 px).
     */
    private float[] battleOffsetScale = new float[]{1.0f, 0.215f, 0.25f};

    /**
     * True while the screen is shown or zooming in. False makes it zoom out and then switch to
     * pendingState.
     */
    private boolean animZoomOut;
    /**
     * Scale of the zoom animation. It runs between 1 and 2, and alpha is drawn as 2 minus the
     * scale, so scale 2 is fully transparent.
     */
    private float animZoomOutAlphaScale;

    private boolean soundPressed;
    private boolean musicPressed;
    private boolean logoutPressed;
    private boolean weaponUpgradePressed;
    private boolean showMainmenu;
    public boolean menuIn;
    /**
     * Even index into menuOffset. It steps by two from 0 up to 22, the last slot of the 23-entry
     * table, and back. An even table length would let the step run past the end.
     */
    public int menuOffsetIndex;
    public boolean registerSuccess;
    private boolean challengeSelected;
    private boolean challengePressed;
    private boolean couldChallenge;
    private boolean treasonPressed;
    /**
     * -1 means no icon is selected.
     */
    private int selectedCommanderIcon = -1;
    private boolean commanderStarOut;
    private int commanderStarOutIndex;
    private boolean blockHandle;
    private boolean diff0Pressed, diff1Pressed, diff2Pressed, ladder0Pressed, ladder1Pressed;
    private boolean crystalsSelected, coinsSelected, loginSelected, rankSelected, resetDataSelected;
    private boolean addLifeSelected;
    private boolean backSelected;
    private boolean nextSelected;
    private boolean leftArrowPressed, rightArrowPressed;
    private boolean startGamePressed;
    public boolean fromBattleOrLadder;
    private boolean towerListPressed;
    public boolean labListPressed, ladderListPressed;
    private LC2List towerList;
    /**
     * -1 means no purchase option is selected.
     */
    private int buySelected = -1;
    public boolean regSelectPressed, regSubmitPressed, regBackPressed;

    /**
     * Vertical slide of the settings content, from 0 (fully in) to 240 (fully out), moving in
     * steps of 30.
     */
    private int contentOffset;
    /**
     * True while the content slides in; false while it slides out toward a pending state change.
     */
    private boolean contentPushIn = true;
    private int selectedMenu;
    private boolean labBackSelected;
    private boolean resetPressed;
    private boolean initResourcesFinished;

    private int tipsId;
    private int giftAnimId;

    private boolean couldEditAccount;

    public boolean tutShowLabButton;

    private boolean confirmPressed;

    private int giftType;

    public String[] menuFunction = new String[]{"", "", "", "coins", "share", "more"};
    /**
     * Rises 50 per step from -600 to 0, overshoots to 50 and returns to 0, for 23 steps in all.
     * menuOffset below repeats the same curve.
     * <p>
     * 购买提示框弹出进入动画需要用到这个数组
     */
    private int[] dialogOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10,
            20, 30, 40, 50, 40, 30, 20, 10, 0};
    /**
     * Slide-in curve for the ladder menu: it starts 600 px above, overshoots 50 px and settles at
     * 0. There are 23 entries and the index moves two at a time, so it only ever lands on even
     * values from 0 to 22, ending exactly on the last entry and on the first.
     * <p>
     * slide-in offsets for the popup menus, indexed by menuOffsetIndex
     * <p>
     * vertical slide offsets of the menu, ending in a small bounce
     * <p>
     * Vertical offset of the settings panel per animation index. Index 0 is 600 px above its rest
     * position. The panel overshoots to +50 and settles back to 0 at the last index (22).
     * drawSettings moves the index by 2 per frame, so it must stay even: from 0 it reaches exactly
     * 22 in 11 frames, but an odd value would step past the end of the array.
     * <p>
     * Slide-in offsets added to every y coordinate of the panel: it drops from 600 px above,
     * overshoots 50 px down, then settles at 0. The index moves by 2, so it must stay even to land
     * exactly on 22 and 0; an odd value would step past the last entry.
     * <p>
     * Slide-in offsets with a small overshoot. Since the index moves two steps per frame, only
     * even entries are used: -600, -500, ..., 0, 20, 40, 40, 20, 0.
     */
    private int[] menuOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10,
            20, 30, 40, 50, 40, 30, 20, 10, 0};
    private float coverAlpha = 1.0f;
    public boolean coverAlphaAdd = true;

    public int diff = 0;
    public float addPower = 0.0f;
    public float addRange = 0.0f;
    public float addSpeed = 0.0f;

    /**
     * Page index 0 to 2. It selects the background frame 4 + settingPage, the title, the star
     * counter and the star limit.
     */
    private int settingPage;

    private float selectAlpha;
    private boolean selectAlphaAdd;

    /**
     * One flag per tower index, rebuilt by getAvailableModule; towerConfigs must not hold more
     * than 32 towers.
     */
    public boolean flashTowers[] = new boolean[32];

    private int showMedalId = -1;
    private boolean medalInfoPressed;

    private SeaWave waves[];

    public boolean versionWarnShowed;

    private int[] coverOutStep = new int[]{0, 20, 40, 60, 80, 100, 120};
    /**
     * Starts at coverOutStep.length (7), one past the last valid index, rather than at the first
     * step.
     */
    private int coverOutIndex = coverOutStep.length;

    private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1, 0.02f);

    private boolean notificationOnShow;

    private int logoStep = 0;
    private Stack<Integer> stateStack = new Stack<Integer>();
    /**
     * Six tower slots, with -1 in each slot on creation. towerPosLocked and towerPressed use the
     * same six slot positions.
     * <p>
     * Six tower slots, where -1 means the slot is empty.
     */
    public int[] pendingSelectedTowers = new int[]{-1, -1, -1, -1, -1, -1};
    public boolean[] towerPosLocked = new boolean[6];

    public CouponClient coupon;

    private int resPercent = 0;
    private int resPercentMax;

    public int today;

    /**
     * One flag per tower slot, matching the six selectedTowers entries tested on press.
     */
    private boolean[] towerPressed = new boolean[6];
    private boolean upgradePressed;

    private int counter;

    public LSDefenseCover(LSDefenseGame game) {
        this.game = game;
        // The static reference is overwritten on every construction, so it points at the most
        // recently created cover.
        instance = this;
        // LSDefenseMain.instance and its handler must already exist, because the next line calls
        // getVersionName on the handler.
        this.handler = LSDefenseMain.instance.handler;
        // Replaces the "1.0.0" default, so that initial value is never what an instance ends up
        // holding.
        versionName = Lan.version + handler.getVersionName();
        // days since the epoch
        today = (int) (System.currentTimeMillis() / 86400000L);
        Gdx.app.debug("lc2", "today = " + today);

        coupon = new CouponClient(23);
    }

	/**
	 * 绘制网络对战地图界面
	 * 
	 * @param g
	 *            画布
	 */
	private void drawBattleNet(Graphics g) {
		drawCover(g);

		// The dimming grows with the slide. At the last index it is 14 * 0.9 / 15 = 0.84, so it
		// never quite reaches 0.9.
		g.setColor(0, 0, 0, (battleOffsetIndex + 0f) * 0.9f / battleOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1, 1, 1, 1f);
		// The index moves before anything is drawn, so this frame already uses the new offset.
		// Once sliding out reaches index 0, the screen switches to state 1.
		if (battleOffsetIn) {
			if (battleOffsetIndex < battleOffset.length - 1) {
				battleOffsetIndex++;
			}
		} else {
			if (battleOffsetIndex > 0) {
				battleOffsetIndex--;
			} else {
				setState(1);
			}
		}

		battle.getFrame(5).paintFrame(g, Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);

		battle.getFrame(0).paintNinePatch(g,
				battleArea[16].centerX() - battleOffset[battleOffsetIndex],
				battleArea[16].centerY(), battleArea[16].width, battleArea[16].height, 30, 30);

		// Tiles with no data or an unknown force are drawn untinted. Forces 0, 1 and 2 are drawn
		// again under a blue, red or green tint, and the selected tile a third time with the
		// filter on. The colour is reset to white afterwards so the next tile starts untinted.
		for (int i = 0; i < client.tilesForce.length; i++) {
			if (client.tilesForce[i] == null) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
			} else if (client.tilesForce[i].force == 0) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				g.setColor(0, 0.4f, 1, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				if (selectedNetMap == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(g, i,
							Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH,
							0.0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1, 1, 1, 1);
			} else if (client.tilesForce[i].force == 1) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				g.setColor(1, 0, 0, 0.5f);
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				if (selectedNetMap == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(g, i,
							Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH,
							0.0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1, 1, 1, 1);
			} else if (client.tilesForce[i].force == 2) {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				g.setColor(0, 1, 0, 0.4f);
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
				if (selectedNetMap == i) {
					g.setFilter(true);
					battleMap.getFrame(0).paintModuleInFrame(g, i,
							Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH,
							0.0f, false, 1f, 1f);
					g.setFilter(false);
				}
				g.setColor(1, 1, 1, 1);
			} else {
				battleMap.getFrame(0).paintModuleInFrame(g, i,
						Global.halfScrW - battleOffset[battleOffsetIndex], Global.halfScrH, 0.0f,
						false, 1f, 1f);
			}
		}
		for (int i = 0; i < client.tilesForce.length; i++) {
			if (client.tilesForce[i] != null) {
				// Names appear only on tiles whose id is above 2. Size 9 is used when the name is
				// wider than 90 px at size 12.
				if (client.tilesForce[i].id > 2) {
					LSDefenseGame.instance.font.setSize(12);
					if (LSDefenseGame.instance.font.getWidth(
							client.tilesForce[i].user_nick) > 90) {
						LSDefenseGame.instance.font.setSize(9);
					}
					LSDefenseGame.instance.font.drawString(g,
							client.tilesForce[i].user_nick,
							battleMapArea[i].centerX() - battleOffset[battleOffsetIndex],
							battleMapArea[i].centerY(), 3, 0xffff00);
				}
			}
		}

		battleMap.getFrame(1).paintFrame(g, Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);
		battleMap.getFrame(2).paintFrame(g, Global.halfScrW - battleOffset[battleOffsetIndex],
				Global.halfScrH);

		// -1 means nothing is selected. A selected tile with no data falls through to the plain
		// panel.
		if (selectedNetMap != -1 && client.tilesForce[selectedNetMap] != null) {
			// Reset every frame, so attackability always reflects the current selection and tile
			// owners.
			tileCanAtt = false;
			int myForce = client.user.user_force;
			int targetForce = client.tilesForce[selectedNetMap].force; //所选方格的势力
			int[] attackID = attackRule[selectedNetMap]; //与所选方格相连的方格

			for (int i = 0; i < (attackID.length); i++) {
				int toID = attackID[i];
				float angle = 270 + Tool.getAngle(battleMapArea[selectedNetMap].centerX(),
						battleMapArea[selectedNetMap].centerY(), battleMapArea[toID].centerX(),
						battleMapArea[toID].centerY());
				if (client.tilesForce[toID] != null) { //有单位
					// On my own tile, an arrow points at every neighbour held by another force.
					// tileCanAtt stays false in this case.
					if (targetForce == myForce) { //如果自己占点
						if (client.tilesForce[toID].force != myForce) { //攻击方块不为自己
							battle.getFrame(21).paintFrame(g,
									(battleMapArea[selectedNetMap].centerX()
											+ battleMapArea[toID].centerX()) / 2
											- battleOffset[battleOffsetIndex],
									(battleMapArea[selectedNetMap].centerY()
											+ battleMapArea[toID].centerY()) / 2,
									angle, false, 1, 1);
						}
					} else { //自己未占点
						// The arrow starts from the midpoint and moves a fifth of the gap toward
						// the neighbour. Example: x 100 to 200 gives 150 + 20 = 170. Only an
						// adjacent tile of my own force makes an enemy tile attackable.
						if (client.tilesForce[toID].force == myForce) { //如果你所点选的方格紧邻你的方格
							battle.getFrame(21).paintFrame(g,
									(battleMapArea[selectedNetMap].centerX()
											+ battleMapArea[toID].centerX()) / 2
											- (battleMapArea[selectedNetMap].centerX()
													- battleMapArea[toID].centerX()) / 5
											- battleOffset[battleOffsetIndex],
									(battleMapArea[selectedNetMap].centerY()
											+ battleMapArea[toID].centerY()) / 2
											- (battleMapArea[selectedNetMap].centerY()
													- battleMapArea[toID].centerY()) / 5,
									angle, false, 1, 0.8f);
							tileCanAtt = true;
						}
					}
				}
			}

			if (tileCanAtt) {
				if (targetForce != myForce) {
					battleMap.getFrame(3).paintFrame(g,
							battleMapArea[selectedNetMap].centerX()
									- battleOffset[battleOffsetIndex],
							battleMapArea[selectedNetMap].centerY(), 0, false, 0.6f, 0.6f);
				}
			} else {
				if (targetForce != myForce) {
					battle.getFrame(23).paintFrame(g,
							battleMapArea[selectedNetMap].centerX()
									- battleOffset[battleOffsetIndex],
							battleMapArea[selectedNetMap].centerY(), 0, false, 0.6f, 0.6f);
				}
			}

			// 血条背景板
			g.translate((int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]), 0);
			battle.getFrame(6).paintFrame(g, Global.halfScrW, Global.halfScrH);
			// 血条0背景板
			battle.getFrame(0).paintNinePatch(g, battleArea[17].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[17].centerY(), battleArea[17].width, battleArea[17].height, 30,
					30);
			// 血条1背景板
			battle.getFrame(2).paintNinePatch(g, battleArea[15].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[15].centerY(), battleArea[15].width, battleArea[15].height, 10,
					10);
			// 占点信息
			battle.getFrame(18).paintFrame(g, Global.halfScrW
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1], Global.halfScrH);

			TileForces cell = client.tilesForce[selectedNetMap];
			// The frame index depends on the tile's force, so force values need matching frames
			// from 20 up.
			ladder.getFrame(cell.force + 20).paintFrame(g, battleArea[14].centerX(),
					battleArea[14].centerY(), 0, false, 0.6f, 0.6f);
			if (client.tilesForce[selectedNetMap] != null) {
				if (client.tilesForce[selectedNetMap].id > 2) {
					if (client.tilesForce[selectedNetMap].avatar != null) {
						// Any failure while drawing the avatar is dropped, so the rest of the
						// panel still draws.
						try {
							g.drawImage(client.tilesForce[selectedNetMap].avatar,
									battleArea[14].centerX(), battleArea[14].centerY(),
									100f, battleArea[14].height, 3);
						} catch (Exception e) {
						}
					}
					LSDefenseGame.instance.font.setSize(12);
					LSDefenseGame.instance.font.drawBorderedString(g,
							Lan.lord + client.tilesForce[selectedNetMap].user_nick,
							battleArea[14].x + 13, battleArea[14].bottom() - 3, 36, 0, 0xffff00);
				}
			}
			LSDefenseGame.instance.font.setSize(14);

			// 血条
			int force = cell.force;
			// Each power is raised by 1 and the total by 3, so a tile with no power anywhere shows
			// thirds instead of dividing by zero, and the three ratios always sum to 1. Example:
			// powers 9, 0, 0 give 10/12, 1/12, 1/12.
			float[] ratios = new float[] {
					(cell.power0 + 1) / ((cell.power0 + cell.power1 + cell.power2) + 3f),
					(cell.power1 + 1) / ((cell.power0 + cell.power1 + cell.power2) + 3f),
					(cell.power2 + 1) / ((cell.power0 + cell.power1 + cell.power2) + 3f) };
			float[] scrnum = new float[] { cell.power0, cell.power1, cell.power2 };
			int[] color1 = new int[] { 0x005bc1, 0xf20000, 0x045c00 };
			int[] color2 = new int[] { 0x3996ff, 0xff6e6e, 0x38ca31 };

			for (int i = 0; i < ratios.length; i++) {
				LSDefenseGame.instance.font.drawString(g, Lan.forceNameFS[i],
						battleArea[i + 21].x + 30, battleArea[i + 21].y - 5, 36, 0xdddddd);

				g.setColor(color1[i]);
				g.fillRect(battleArea[i + 21].x, battleArea[i + 21].y, battleArea[i + 21].width * ratios[i],
						battleArea[i + 21].height);
				g.setColor(color2[i]);
				g.drawRect(battleArea[i + 21].x, battleArea[i + 21].y, battleArea[i + 21].width * ratios[i],
						battleArea[i + 21].height);
				
				LSDefenseGame.instance.font.drawString(g, "" + Tool.scaleNum(1, scrnum[i]),
						battleArea[i + 21].x, battleArea[i + 21].y + 5, 20, 0xffffff);
			}

			if (client.user.user_force == force) {
				// The first three tile indices show a different message to their owner than every
				// other tile does.
				if (selectedNetMap < 3) {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[1],
							battleArea[25].x, battleArea[25].centerY(),
							6, 0xffffff);
				} else {
					LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[0],
							battleArea[25].x, battleArea[25].centerY(),
							6, 0xffffff);
				}
			} else {
				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[2],
						battleArea[24].x, battleArea[24].centerY(),
						6, 0xdddddd);
				// Indexing by user_force requires it to be 0, 1 or 2. The ratio is clamped to
				// 0.35..0.7, so the shown power is battle_base_value * (rank + 30) * ratio.
				// Example: rank 10 with ratio 0.2 shows base * 40 * 0.35 = 14 * base.
				float ratio = ratios[client.user.user_force];
				if (ratio < 0.35f) {
					ratio = 0.35f;
				} else if (ratio > 0.7f) {
					ratio = 0.7f;
				}
				// 你的部队战力
				LSDefenseGame.instance.font.drawString(g, "" + Tool.scaleNum(1,
						(float) (client.values.getDoubleValue("battle_base_value")
								* (client.user.user_m_rank + 30) * ratio)),
						battleArea[24].right(), battleArea[24].centerY() + 20,
						10, 0xffffff);
				// 胜利奖励
				LSDefenseGame.instance.font.drawString(g, Lan.battleInfo[3],
						battleArea[25].x, battleArea[25].centerY(),
						6, 0xdddddd);
				for (int i = 0; i < 3; i++) {
					battle.getFrame(i + 14).paintFrame(g, battleArea[i + 26].x + 10,
							battleArea[i + 26].centerY());
				}
				battle.getFrame(client.user.user_force + 7).paintFrame(g,
						battleArea[29].x + 10, battleArea[29].centerY(), 0, false, 0.5f, 0.5f);
				// Rewards are recomputed on every frame from the current honor and server values.
				// A negative result, from honor below -1000 with a positive factor, is floored at
				// 0.
				battleCreditReward.setValue((float) ((client.user.user_honor.getValue()
						+ 1000) * client.values.getDoubleValue("honor_credits_value")));
				if (battleCreditReward.getValue() < 0) {
					battleCreditReward.setValue(0);
				}
				battleCrystalReward.setValue((float) ((client.user.user_honor.getValue()
						+ 1000) * client.values.getDoubleValue("honor_crsytal_value")));
				if (battleCrystalReward.getValue() < 0) {
					battleCrystalReward.setValue(0);
				}
				// Reset each frame, so the honor reward always shows 20.
				battleHonorReward = 20;
				// Example: rank 20 with force_add_base missing (default 1) gives 30 * 0.1 = 3.0.
				battlePowerReward.setValue((client.user.user_m_rank + 10) * 0.1f
						* client.values.getFloatValue("force_add_base", 1f));
				LSDefenseGame.instance.font.drawString(g, "+" + Tool.scaleNum(1,
						battleCreditReward.getValue()), battleArea[26].x + 30,
						battleArea[26].centerY(), 6, 0x00ff00);
				LSDefenseGame.instance.font.drawString(g, "+" + Tool.scaleNum(1,
						battleCrystalReward.getValue()), battleArea[27].x + 30,
						battleArea[27].centerY(), 6, 0x00ff00);
				LSDefenseGame.instance.font.drawString(g, "+" + battleHonorReward,
						battleArea[28].x + 30, battleArea[28].centerY(),
						6, 0x00ff00);
				LSDefenseGame.instance.font.drawString(g, "+" + Tool.scaleNum(1,
						battlePowerReward.getValue()), battleArea[29].x + 30,
						battleArea[29].centerY(), 6, 0x00ff00);
			}
			g.setColor(0xffffff);
		} else {
			g.translate((int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]), 0);
			// 血条背景板
			battle.getFrame(6).paintFrame(g, Global.halfScrW, Global.halfScrH);
			// 血条0背景板
			battle.getFrame(0).paintNinePatch(g, battleArea[17].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[17].centerY(), battleArea[17].width, battleArea[17].height, 30,
					30);
			// 血条1背景板
			battle.getFrame(2).paintNinePatch(g, battleArea[15].centerX()
					+ battleOffset[battleOffsetIndex] * battleOffsetScale[1],
					battleArea[15].centerY(), battleArea[15].width, battleArea[15].height, 10,
					10);

		}
		// Both branches above translate by the same amount exactly once, so this single undo
		// restores the origin. Any new branch must also translate once, or later drawing shifts.
		g.translate(-(int) (battleOffset[battleOffsetIndex] * battleOffsetScale[1]), 0);

		// The bottom bar and everything drawn after this slides vertically, while the map slides
		// horizontally.
		battle.getFrame(1).paintNinePatch(g, battleArea[18].centerX(),
				battleArea[18].centerY()
						+ battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				battleArea[18].width, battleArea[18].height, 50, 30);
		battle.getFrame(2).paintNinePatch(g, battleArea[19].centerX(),
				battleArea[19].centerY()
						+ battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				battleArea[19].width, battleArea[19].height, 10, 10);

		battle.getFrame(19).paintFrame(g, battleArea[30].centerX() - 5,
				battleArea[30].centerY() + 3 + (battleOffset[battleOffsetIndex] * battleOffsetScale[2]));

		ladder.getFrame(6).paintNinePatch(g, battleArea[31].centerX(),
				battleArea[31].centerY()
						+ battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				battleArea[31].width, battleArea[31].height - 6, ladder0Pressed == true ? 0.9f : 1.0f, 10,
				10);
		LSDefenseGame.instance.font.setSize(16);
		// The scale is set on the shared font, so it carries over to every later string until it
		// is changed again.
		LSDefenseGame.instance.font.setScale(ladder0Pressed == true ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[9], battleArea[31].centerX(),
				battleArea[31].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2], 3, 0xffff00);

		// Five slots: the first activeSumBattle are drawn filled and the rest empty. Values above
		// 5 still show only five.
		for (int i = 0; i < 5; i++) {
			if (i < client.user.activeSumBattle) {
				battle.getFrame(10).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
			} else {
				battle.getFrame(11).paintFrame(g, battleArea[i + 2].centerX(),
						battleArea[i + 2].centerY()
								+ battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
			}
		}

		battle.getFrame(12).paintFrame(g, battleArea[7].centerX(),
				battleArea[7].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2]);

		for (int i = 0; i < 3; i++) {
			battle.getFrame(i + 7).paintFrame(g, battleArea[i + 8].centerX(),
					battleArea[i + 8].centerY()
							+ battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
		}
		battle.getFrame(13).paintFrame(g, battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2]);
		LSDefenseGame.instance.font.setSize(14);
		LSDefenseGame.instance.font.drawBorderedString(g,
				getTime(client.user.activeTimeBattle), battleArea[20].centerX(),
				battleArea[20].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2], 3, 0, 0xffffff);

		battle.getFrame(3).paintFrame(g, battleArea[0].centerX(),
				battleArea[0].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				0, false, backSelected ? 0.9f : 1f, backSelected ? 0.9f : 1f);
		battle.getFrame(4).paintFrame(g, battleArea[1].centerX(),
				battleArea[1].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2],
				0, false, challengeSelected ? 0.9f : 1f, challengeSelected ? 0.9f : 1f);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.setScale(challengeSelected == true ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.challenge, battleArea[1].centerX(),
				battleArea[1].centerY() + battleOffset[battleOffsetIndex] * battleOffsetScale[2], 3, 0xffff00);

	}

	private void drawBuyCreditsDialog(Graphics g) {

		// 背景变暗处理
		g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
		// Dim the screen in step with the dialog. At the last index, 22, alpha is 0.5 * 22 / 23,
		// about 0.48.
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		// Entering walks the index 0, 2, …, 22. The offset slides from -500 past +50 and settles
		// back at 0, so the dialog overshoots and bounces.
		if (dialogIn && dialogOffsetIndex < dialogOffset.length - 1) {
			dialogOffsetIndex++;
			dialogOffsetIndex++;
		} else if (!dialogIn) {
			if (dialogOffsetIndex > 0) {
				dialogOffsetIndex--;
				dialogOffsetIndex--;
			}
		}
		// Once closing reaches index 0, the dialog stops showing and nothing is drawn this frame.
		if (!dialogIn && dialogOffsetIndex == 0) {
			showBuyCredits = false;
			return;
		}

		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + dialogOffset[dialogOffsetIndex], 600f, 400f, 60, 80);

		for (int i = 0; i < 6; i++) {
			// Options with bonus points use a different frame from those without.
			Frame frame = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 45 : 47);
			frame.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY()
					+ (float) dialogOffset[dialogOffsetIndex], 0f, true,
					buySelected == i ? 0.9f : 1f, buySelected == i ? 0.9f : 1f);

			// 绘制点数信息

			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, ""
					+ Lan.buyPointsBase[i],
					25 + buyArea[i].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() - 13), 3, 0x44000000,
					0xFFFFFF);

			// 绘制价格信息
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			// buyBtnArea[1] is an offset from each option's centre, so the price sits at the same
			// spot inside every option.
			LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i],
					buyArea[i].centerX() + buyBtnArea[1].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() + buyBtnArea[1].centerY()),
					3, 0xFF00);
			// 免费增送的点数信息
			if (Lan.buyPointsAdd[i] > 0) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.buyPtsFree[0] + Lan.buyPointsAdd[i]
								+ Lan.buyPtsFree[1],
						buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(),
						(float) dialogOffset[dialogOffsetIndex]
								+ (buyArea[i].centerY() + buyBtnArea[1]
										.centerY()), 3, 0x44000000, 0xFFFFFF);
			}
		}

		Frame frame = ladder.getFrame(6);
		frame.paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY()
				+ (float) dialogOffset[dialogOffsetIndex], 0f, false,
				buyPointButtonPressed ? 0.9f : 1f, buyPointButtonPressed ? 0.9f
						: 1f);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(),
				(float) dialogOffset[dialogOffsetIndex] + buyArea[6].centerY(),
				3, 0xFFFF00);

		// 提示文字
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawString(g, Lan.buyUpgradePts,
				buyArea[7].centerX(), buyArea[7].centerY()
						+ dialogOffset[dialogOffsetIndex], 3, 0xFFFF00);
	}

	private void drawBuyCrystalDialog(Graphics g) {

		// 背景变暗处理
		g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		if (dialogIn && dialogOffsetIndex < dialogOffset.length - 1) {
			dialogOffsetIndex++;
			dialogOffsetIndex++;
		} else if (!dialogIn) {
			if (dialogOffsetIndex > 0) {
				dialogOffsetIndex--;
				dialogOffsetIndex--;
			}
		}
		if (!dialogIn && dialogOffsetIndex == 0) {
			showBuyCrystals = false;
			return;
		}

		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + dialogOffset[dialogOffsetIndex], 600f, 400f, 60, 80);

		for (int i = 0; i < 6; i++) {
			Frame frame = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 46 : 48);
			frame.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY()
					+ (float) dialogOffset[dialogOffsetIndex], 0f, true,
					buySelected == i ? 0.9f : 1f, buySelected == i ? 0.9f : 1f);

			// 绘制水晶信息

			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, ""
					+ Lan.buyCrystalsBase[i],
					25 + buyArea[i].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() - 13), 3, 0x44000000,
					0xFFFFFF);

			// 绘制价格信息
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsPrice[i],
					buyArea[i].centerX() + buyBtnArea[1].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() + buyBtnArea[1].centerY()),
					3, 0xFF00);
			// 免费增送的点数信息
			if (Lan.buyPointsAdd[i] > 0) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.buyPtsFree[0] + Lan.buyCrystalsAdd[i]
								+ Lan.buyPtsFree[1],
						buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(),
						(float) dialogOffset[dialogOffsetIndex]
								+ (buyArea[i].centerY() + buyBtnArea[1]
										.centerY()), 3, 0x44000000, 0xFFFFFF);
			}
		}

		Frame frame = ladder.getFrame(6);
		frame.paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY()
				+ (float) dialogOffset[dialogOffsetIndex], 0f, false,
				buyPointButtonPressed ? 0.9f : 1f, buyPointButtonPressed ? 0.9f
						: 1f);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(),
				(float) dialogOffset[dialogOffsetIndex] + buyArea[6].centerY(),
				3, 0xFFFF00);

		// 提示文字
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsTitle,
				buyArea[7].centerX(), buyArea[7].centerY()
						+ dialogOffset[dialogOffsetIndex], 3, 0xFFFF00);
	}

	private void drawCommanderSettings(Graphics g) {
		drawCover(g);
		CollisionArea[] ca = selectMap.getCurrFrame().collides;
		if (animZoomOut) {
			// Zoom in: the scale drops by 0.1 per frame toward 1 while alpha rises, over roughly
			// ten frames.
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= 0.1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH,
						0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH,
						0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH,
						0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);

				// setColor tints every later draw, so it is reset to opaque white.
				g.setColor(1f, 1f, 1f, 1f);
				return;
			} else {
				commanderSetting.getFrame(0).paint(g);
				commanderSetting.getFrame(1).paint(g);
				if (!selectMap.isEnd()) {

					selectMap.paint(g);
					selectMap.playAction();
					if (selectMap.isEnd()) {
						// Action 0 is the entry animation. When it ends, action 1 takes over.
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1, -1);

						} else if (selectMap.currActionId == 2) {
							// Action 2 has ended; pendingState decides how the page leaves. State
							// 1 starts the zoom out, 14 slides the content away, and 4 switches
							// state right away.
							if (pendingState == 1) {
								animZoomOut = false;
								animZoomOutAlphaScale = 1f;
							} else if (pendingState == 14) {
								contentPushIn = false;
								contentOffset = 0;
							} else if (pendingState == 4) {
								state = 4;
								commanderStarOutIndex = 100;
								commanderStarOut = true;
								selectLv.setAction(0, 1);
								contentPushIn = true;
								contentOffset = 240;
								// The state has already changed, so the rest of this page is not
								// drawn.
								return;
							}
						}
					}
				}
			}

			if (selectMap.currActionId == 1 || selectMap.currActionId == 2) {
				if (contentPushIn) {
					if (contentOffset > 0) {
						contentOffset -= 30;
					}
				} else {
					// Content moves 30 per frame, taking 8 frames between 0 and 240. The switch
					// below fires only on exactly 240, so contentOffset must stay a multiple of
					// 30.
					if (contentOffset < 240) {
						contentOffset += 30;
						if (contentOffset == 240) {
							if (pendingState == 14) {
								setState(pendingState, true);
								selectMap.setAction(0, 1);
								contentPushIn = true;
								contentOffset = 240;
							}
						}
					}
				}

				commanderSetting.getFrame(1).paint(g);
				// Shifts the icons down by contentOffset. It must be undone by the matching
				// translate after the loop.
				g.translate(0, contentOffset);

				for (int i = 0; i < 3; i++) {
					commanderSetting.getFrame(4 + i)
							.paintFrame(g, commanderIconArea[i],
									selectedCommanderIcon == i ? 0.9f : 1f);
					commanderSetting.getFrame(7)
							.paintFrame(
									g,
									commanderIconArea[i].centerX() - 30,
									commanderIconArea[i].centerY() + 55,
									0.7f
							);
					LSDefenseGame.instance.font.setSize(24);
					LSDefenseGame.instance.font.drawBorderedString(g,
							Lan.commanderTitle[i], commanderIconArea[i].centerX(),
							commanderIconArea[i].centerY(), 3, 0xFFFFFFFF,
							0xFF0000);

					LSDefenseGame.instance.font.setSize(20);
					// Single-digit star counts get a leading space so that "used/limit" lines up
					// across icons.
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, ""
									+ (client.user.commanderUsedStars[i].getValue() < 10 ? " "
									: "") + client.user.commanderUsedStars[i]
									+ "/"
									+ Statics.COMMANDER_STAR_LIMIT[settingPage],
							commanderIconArea[i].centerX() - 15,
							commanderIconArea[i].centerY() + 55, 0x6,
							0x88004D2E, 0xFF97);
				}

				g.translate(0, -contentOffset);
			}
			commanderSetting.getFrame(0).paint(g);
			selectMap.paint(g);
			commanderSetting
					.getFrame(resetPressed ? 25 : 24).paint(g);
			// Japanese text uses a smaller title size.
			if (Lan.TYPE == Lan.TYPE_JP)
				LSDefenseGame.instance.font.setSize(32);
			else
				LSDefenseGame.instance.font.setSize(38);

			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.commander,
					mapControlArea[0].centerX(), mapControlArea[0].centerY(),
					3, 0x44000000, 0xFFFFFFFF);
			commanderSetting.getFrame(7)
					.paintFrame(g, commanderStarArea[3]);
			LSDefenseGame.instance.font.setSize(16);

			LSDefenseGame.instance.font
					.drawString(g, "" + client.user.commanderStar.getValue(),
							commanderStarArea[1].centerX(),
							commanderStarArea[1].centerY(), 3,
							0xFF00, 16);
			// Areas in ca are relative to the screen centre, hence the halfScrW/halfScrH offsets.
			selectMap.getFrame(6).paintFrame(g, ca[4], Global.halfScrW, Global.halfScrH,
					backSelected ? 0.9f : 1f);
			selectMap.getFrame(6).paintFrame(g, ca[5], Global.halfScrW, Global.halfScrH,
					nextSelected ? 0.9f : 1f);

			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.back,
					ca[4].centerX() + Global.halfScrW, ca[4].centerY() + Global.halfScrH,
					3, 0xFFFF00);
			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.next,
					ca[5].centerX() + Global.halfScrW, ca[5].centerY() + Global.halfScrH,
					3, 0xFFFF00);

			// Each rank has 5 levels. For example, rankDetail 7 gives badge frame 12, 3 pips and
			// "rankName[1] - Lv3".
			int rankDetail = getRankLevel();
			selectMap.getFrame(11 + rankDetail / 5).paintFrame(g, ca[0], Global.halfScrW,
					Global.halfScrH);
			CollisionArea[] levelIndicators = selectMap.getFrame(9).collides;
			selectMap.getFrame(9).paintFrame(g, ca[0], Global.halfScrW, Global.halfScrH);
			for (int i = 0; i < rankDetail % 5 + 1; i++) {
				selectMap
						.getFrame(10)
						.paintFrame(
								g,
								ca[0],
								Global.halfScrW + levelIndicators[i].centerX(),
								Global.halfScrH + levelIndicators[i].centerY()
						);
			}
			// 当前军衔等级内的经验进度百分比
			float percentage = 100;
			// Finds the first threshold above the total score and measures progress from the
			// previous one. For example, thresholds 100 and 300 with a score of 250 give 100 * 150
			// / 200 = 75. If no threshold is higher, the value stays 100.
			for (int ii = 0; ii < rankScore.length; ii++) {
				if (rankScore[ii] > client.user.allScore.getValue()) {
					percentage = (int) (100
							* (client.user.allScore.getValue() - game.cover.rankScore[ii - 1]) /
							(game.cover.rankScore[ii] - game.cover.rankScore[ii - 1]));
					break;
				}
			}

			// Clips the bar frame to the progress fraction. The clip must be reset before anything
			// else is drawn.
			g.setClipF(ca[3].x + Global.halfScrW, ca[3].y + Global.halfScrH,
					ca[3].width * percentage / 100, ca[3].height);
			selectMap.getFrame(8).paintFrame(g, ca[3], Global.halfScrW, Global.halfScrH);
			g.resetClip();
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawString(g, Lan.rankName[rankDetail / 5]
					+ " - " + Lan.lv + (rankDetail % 5 + 1), ca[1].x + Global.halfScrW,
					ca[1].centerY() + Global.halfScrH, 6, 0xffffff);
			LSDefenseGame.instance.font.drawString(g,
					Lan.exp + Tool.scaleNum(2, percentage) + "%", ca[2].x + Global.halfScrW,
					ca[2].centerY() + Global.halfScrH, 6, 0x11FF11);
			return;
		}
		// Zoom out: the scale grows toward 2 as the page fades, then control passes to
		// pendingState.
		if (animZoomOutAlphaScale < 2) {
			animZoomOutAlphaScale += 0.1f;
			g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
			commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH,
					0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
			commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH,
					0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
			commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH,
					0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);

			g.setColor(1f, 1f, 1f, 1f);
			return;
		}
		setState(pendingState, false);
	}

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

	/**
	 * Each frame moves coverOutIndex one step toward the end of coverOutStep (coverOut true) or
	 * toward 0, so the offset changes by 20 per frame, from 0 to 120 over six frames.
	 */
	private void drawCover(Graphics g) {
		// slide the cover elements out or back in one step per frame
		if(coverOut){
			if(coverOutIndex<coverOutStep.length-1)
			coverOutIndex++;
		}else{
			if(coverOutIndex>0)
			coverOutIndex--;
		}
		cover.getFrame(0).paintFrame(g);
		// Elements apply the offset differently: some use it doubled (up to 240), some subtract it
		// to slide up, some add it to slide down or sideways.
		cover.getFrame(50).paintFrame(g, Global.halfScrW, Global.halfScrH+coverOutStep[coverOutIndex]);
		
		if(selectedMenu==0)
			cover.getFrame(1).paintFrame(g, coverArea[0].centerX(), coverArea[0].centerY()+coverOutStep[coverOutIndex]*2, 0, false, 0.9f, 0.9f);
		else
		cover.getFrame(1).paintFrame(g, coverArea[0].centerX(), coverArea[0].centerY()+coverOutStep[coverOutIndex]*2);
		LSDefenseGame.instance.font.setSize(36);
		
		LSDefenseGame.instance.font.setScale(selectedMenu==0?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.mainMenuStrs[0], coverArea[0].centerX(), coverArea[0].centerY()+coverOutStep[coverOutIndex]*2, Graphics.VCENTER|Graphics.HCENTER, 0xffff00);
		
		// i picks the area in coverArea (2..7) while j picks the matching menuFunction entry
		// (0..5); the frame index defaults to i+1.
		for(int i=2,j=0;i<8;i++,j++){
			int index = i+1;
			// When the user has commander stars, slot 2 uses frame 38 instead of 3.
			if(i == 2 && null != client.user && client.user.commanderStar.getValue()>0){
				index = 38;
			}
			// An empty name keeps the default frame i+1; a name with no match below also keeps
			// i+1.
			if(menuFunction[j].equals("")){
				if(selectedMenu==i)
				cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
				else
				cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
			}else{
				if(menuFunction[j].equals("feedback")){
					index = 86;
				}else if(menuFunction[j].equals("coins")){
					index = 6;
				}else if(menuFunction[j].equals("share")){
					index = 7;
				}else if(menuFunction[j].equals("more")){
					index = 8;
				}else if(menuFunction[j].equals("about")){
					index = 87;
				}else if(menuFunction[j].equals("rate")){
					index = 82;
				}else if(menuFunction[j].equals("null")){
					continue;
				}
				if(index == 6){
					if(LSDefenseMain.instance.handler.isRewardedAdLoaded()){
						if(selectedMenu==i)
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
						else
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
					}else{
						// The coins button is painted with the grey colour set while no rewarded
						// ad is loaded; white is restored after so later draws are not affected.
						g.setColor(0xff888888);
						if(selectedMenu==i)
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
						else
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
						g.setColor(0xffffffff);
					}
				}else{
					if(selectedMenu==i)
					cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
					else
					cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
				}
			}
		}
		if(null != client.user && client.user.commanderStar.getValue()>0){
			LSDefenseGame.instance.font.setSize(15);
			// The star count is scaled by selectedMenu 20, not by the slot index.
			LSDefenseGame.instance.font.setScale((selectedMenu==20?0.9f:1));
			LSDefenseGame.instance.font.drawString(g, ""+client.user.commanderStar.getValue(), coverArea[13].centerX(), coverArea[13].centerY()+coverOutStep[coverOutIndex]*2, Graphics.VCENTER|Graphics.HCENTER, 0xff0000);
		}
		
		// The config value picks the redeem button slot, defaulting to 16 on the China channel and
		// 15 otherwise; 15 slides left, 16 slides down, and any other value draws nothing.
		int gameButt = LSDefenseGame.values.getIntValue(LSDefenseMain.instance.isChinaChannel()?"menu_redeem_cn":"menu_redeem", LSDefenseMain.instance.isChinaChannel()?16:15);
		if(gameButt==15){
			cover.getFrame(88).paintFrame(g, coverArea[gameButt].centerX()-coverOutStep[coverOutIndex], coverArea[gameButt].centerY(),0,false,0.9f,0.9f);
		}else if(gameButt==16){
			cover.getFrame(88).paintFrame(g, coverArea[gameButt].centerX(), coverArea[gameButt].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
		}
		if(null != client.user && !client.user.gift0Getted && Statics.show_gift_novice){
			// The cycle advances only while the gift is shown, so the pulse pauses when it is
			// hidden.
			flashCycle.step();
			// Three stacked paints at the pulsing alpha; alpha is reset to 1 before the rotating
			// layer.
			g.setAlpha(flashCycle.value);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),0,false,1.0f,1.0f);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),0,false,1.0f,1.0f);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),0,false,1.0f,1.0f);
			g.setAlpha(1.0f);
			// Rotation grows by 1 per drawn frame.
			flashRotate++;
			
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),flashRotate,false,1.0f,1.0f);
			
			cover.getFrame(9).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY());
		}
		
		for(int i=8;i<10;i++){
			if(selectedMenu==i)
				cover.getFrame(i+1).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()-coverOutStep[coverOutIndex],0,false,0.9f,0.9f);
			else
				cover.getFrame(i+1).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()-coverOutStep[coverOutIndex]);
		}
		if(avatar!=null){
			g.drawImage(avatar, coverArea[10].centerX(), coverArea[10].centerY()-coverOutStep[coverOutIndex], Graphics.VCENTER|Graphics.HCENTER);
		}
		if(null != client.user){
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, client.user.user_nick, coverArea[11].x, coverArea[11].y+5-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.LEFT, 0xffffff);
			int userLevel = getRankLevel();
			// Integer division: level 12 gives frame 11+2 = 13.
			selectMap.getFrame(11+userLevel/5).paintFrame(g, coverArea[10].right()-15, coverArea[10].bottom()-10-coverOutStep[coverOutIndex],0,false,0.4f,0.4f);
		}
		// Chinese languages take the title from cover2.
		if(Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW)
			cover2.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH-coverOutStep[coverOutIndex]*2);
		else
			cover.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH-coverOutStep[coverOutIndex]*2);
		
		LSDefenseGame.instance.font.setSize(12);
		LSDefenseGame.instance.font.drawBorderedString(g, versionName, Global.scrWidth, 0-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.RIGHT, 0x666666, 0xffffff);
		// Any exception in the server panel is swallowed, leaving the panel partly drawn for this
		// frame.
		try{
			// The current server is shown only for a logged-in user with a non-empty account;
			// otherwise the first entry of serverList.
			if(null != client.currServer && null != client.user && !client.user.user_account.equals("")){
				LSDefenseGame.instance.font.drawString(g, client.currServer.server_name, coverArea[1].x+15, coverArea[1].y+15-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.LEFT, 0xffff00);
				if(client.currServer.server_location.equals("USA")){
					selectServer.getFrame(10).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}else if(client.currServer.server_location.equals("AISA")||client.currServer.server_location.equals("CN")){
					selectServer.getFrame(11).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(client.currServer.server_location.equals("JP")){
					selectServer.getFrame(12).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(client.currServer.server_location.equals("KO")){
					selectServer.getFrame(13).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				// An out-of-range status is overwritten with 2 on the server object itself before
				// indexing Lan.serverStatus.
				if(client.currServer.server_status<0 || client.currServer.server_status>Lan.serverStatus.length-1){
					client.currServer.server_status = 2;
				}
				// The colour argument evaluates to 1000.0f.
				LSDefenseGame.instance.font.drawStringWithColor(g, Lan.serverStatus[client.currServer.server_status], coverArea[1].x+15, coverArea[1].bottom()-10-coverOutStep[coverOutIndex], Graphics.LEFT|Graphics.BOTTOM, 0.2f*5000);
			}else if(null != client.serverList && client.serverList.length>0){
				ServerInfo serv = client.serverList[0];
				LSDefenseGame.instance.font.drawString(g, serv.server_name, coverArea[1].x+15, coverArea[1].y+15-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.LEFT, 0xffff00);
				if(serv.server_location.equals("USA")){
					selectServer.getFrame(10).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}else if(serv.server_location.equals("AISA")||serv.server_location.equals("CN")){
					selectServer.getFrame(11).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(serv.server_location.equals("JP")){
					selectServer.getFrame(12).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(serv.server_location.equals("KO")){
					selectServer.getFrame(13).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				if(serv.server_status<0 || serv.server_status>Lan.serverStatus.length-1){
					serv.server_status = 2;
				}
				// This branch shows Lan.countryInfo[6] rather than the server status.
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.countryInfo[6], coverArea[1].x+15, coverArea[1].bottom()-10-coverOutStep[coverOutIndex], Graphics.LEFT|Graphics.BOTTOM, 0xffffff,0xff0000);
			}
		}catch(Exception e){
		}
	}

	/**
	 * Draws the tower lab screen: the assembly slots, the installed modules,
	 * the resource counters and the derived tower statistics.
	 */
private void drawLab(Graphics g) {
		
		drawSelectTower(g);
		
		g.setColor(0,0,0,0.75f);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		lab.paint(g);
		
		// The lab animation is advanced twice per draw. When action 4 ends it switches to the
		// looping action 5. When action 6 ends the screen moves to pendingState and returns before
		// anything else is drawn.
		for(int i=0; i<2; i++){
			lab.playAction();
			if(lab.currActionId==4&&lab.isEnd()){
				lab.setAction(5, -1);
			}else if(lab.currActionId==6&&lab.isEnd()){
				this.setState(this.pendingState, false);
				// After the switch pendingState falls back to 4, so the next close with no new
				// target goes to state 4.
				this.pendingState = 4;
				return;
			}
		}

		// Screen anchors come from the last lab frame: 0 title, 1 credits, 2 crystals, 3 list, 4
		// back button, 6 and 7 resource icons.
		CollisionArea[] area = lab.getLastFrame().collides;
		if(Lan.TYPE == Lan.TYPE_JP){
			LSDefenseGame.instance.font.setSize(32);	
		}else{
			LSDefenseGame.instance.font.setSize(38);	
		}
		// Japanese text uses a smaller title size than other languages.
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerLab, Global.halfScrW+area[0].centerX(), Global.halfScrH+area[0].centerY(), 3, 0x44000000, 0xffffffff);
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawBorderedString(g, ""+this.client.user.credits.getIntValue(), Global.halfScrW+area[1].centerX(), Global.halfScrH+area[1].centerY(), 3, 0x00000000, 0x0000ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, ""+this.client.user.crystals.getIntValue(), Global.halfScrW+area[2].centerX(), Global.halfScrH+area[2].centerY(), 3, 0x00ff0000, 0x00ffff00);
		this.cover.getFrame(56).paintFrame(g, Global.halfScrW+area[6].centerX(), Global.halfScrH+area[6].centerY(), this.coinsSelected?0.7f:0.8f);
		this.cover.getFrame(57).paintFrame(g, Global.halfScrW+area[7].centerX(), Global.halfScrH+area[7].centerY(), this.crystalsSelected?0.7f:0.8f);
		
		// Horizontal offset of the sliding panel from its resting position at labControlArea[8].x.
		// Every module slot and stat label below adds it, so they move with the panel.
		float dis = Global.halfScrW+area[8].x-this.labControlArea[8].x;
		lab.getFrame(13).paintFrame(g, dis+Global.halfScrW, Global.halfScrH);
		int used=0;
		// The tech cap grows by 2 for each star in commanderUsedStars[0]. Modules of type 6 or 7
		// lower the cap instead of counting as used tech.
		int max = Statics.DEF_MAX_TECH+this.client.user.commanderUsedStars[0].getValue()*2;
		// These totals are accumulated from scratch on every frame, so they must be cleared first.
		this.addPower=0;
		this.addRange=0;
		this.addSpeed=0;
		for(int i=0; i<this.client.user.towerConfigs[assemblyTower].modules.length; i++){
			int moduleIndex = this.client.user.towerConfigs[assemblyTower].modules[i];
			// A slot holding -1 is empty. It adds no tech and no stats.
			if(moduleIndex!=-1){
				this.towerModules.getFrame(moduleIndex).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
				// Modules whose index modulo 20 is 10 or more get a second, yellow-tinted filtered
				// pass over the same frame.
				if(moduleIndex%20>=10){
					g.setColor(1, 1, 0, 0.75f);
					g.setFilter(true);
					this.towerModules.getFrame(moduleIndex).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
					g.setFilter(false);
					g.setColor(1, 1, 1, 1);
				}
				if(this.client.user.modules[moduleIndex].moduleBean.type==6||this.client.user.modules[moduleIndex].moduleBean.type==7){
					max-=this.client.user.modules[moduleIndex].moduleBean.tech;
				}else{
					used+=this.client.user.modules[moduleIndex].moduleBean.tech;
				}

				
				this.addPower+=this.client.user.modules[moduleIndex].moduleBean.att;
				this.addRange+=this.client.user.modules[moduleIndex].moduleBean.range;
				this.addSpeed+=this.client.user.modules[moduleIndex].moduleBean.speed;
			}
		}
		this.lab.getFrame(39).paintFrame(g, dis+this.labModuleArea[8].centerX(), this.labModuleArea[8].centerY(), this.labResetPressed?0.9f:1f);
		for(int i=0; i<this.client.user.towerConfigs[assemblyTower].modules.length; i++){
			int moduleIndex = this.client.user.towerConfigs[assemblyTower].modules[i];
			// Slots not available for this tower are drawn with a red tint.
			if(TowerModule.posAvailable[assemblyTower][i]){
				this.lab.getFrame(6).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
			}else{
				g.setColor(1,0,0,1);
				this.lab.getFrame(6).paintFrame(g,dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
				g.setColor(1,1,1,1);
			}
			if(this.selectedModulePos==i){
				this.lab.getFrame(36).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
			}
		}
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.towerName[assemblyTower], this.labModuleArea[9].x+dis, this.labModuleArea[9].centerY(), 6, 0xdddddd);
		
		LSDefenseGame.instance.font.setSize(14);
		
		if(assemblyTower==4){
			
			LSDefenseGame.instance.font.drawString(g, Lan.thread, this.labModuleArea[10].x+dis, this.labModuleArea[10].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range, this.labModuleArea[11].x+dis, this.labModuleArea[11].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, this.labModuleArea[13].x+dis, this.labModuleArea[13].centerY(), 6, 0xdddddd);
			
			int r = TowerDef.datas[assemblyTower].maxsight[0];
			// For example, modules[5] = 23 gives 23 % 20 + 1 = 4 threads. An empty slot (-1) gives
			// -1 % 20 + 1 = 0.
			int threads = instance.client.user.towerConfigs[assemblyTower].modules[5]%20+1;
			int addR = (int)(r*this.addRange/100);
			LSDefenseGame.instance.font.drawString(g, 3+"", this.labModuleArea[10].x+dis+60, this.labModuleArea[10].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ""+r, this.labModuleArea[11].x+dis+60, this.labModuleArea[11].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, used+"/"+max, this.labModuleArea[13].x+dis+60, this.labModuleArea[13].centerY(), 6, 0x00ffffff);
			
			LSDefenseGame.instance.font.drawString(g, "+"+threads, this.labModuleArea[10].x+dis+60+70, this.labModuleArea[10].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, "+"+addR, this.labModuleArea[11].x+dis+60+70, this.labModuleArea[11].centerY(), 6, 0x0000ff00);
			
		}else if(assemblyTower==12){
			
			LSDefenseGame.instance.font.drawString(g, Lan.power, this.labModuleArea[10].x+dis, this.labModuleArea[10].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range, this.labModuleArea[11].x+dis, this.labModuleArea[11].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, this.labModuleArea[13].x+dis, this.labModuleArea[13].centerY(), 6, 0xdddddd);
			
			int a = TowerDef.datas[assemblyTower].maxatt[0];
			int r = TowerDef.datas[assemblyTower].maxsight[0];
			int power = 0;
			int powerperlv = 3;
			// Three percent per step. For example, modules[5] = 7 gives 3 * 8 = 24%, and an empty
			// slot (-1) gives 0%.
			power = instance.client.user.towerConfigs[assemblyTower].modules[5]%20+1;
			power = powerperlv*power;
			int addR = (int)(r*this.addRange/100);
			LSDefenseGame.instance.font.drawString(g, "+"+a+"%", this.labModuleArea[10].x+dis+60, this.labModuleArea[10].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ""+r, this.labModuleArea[11].x+dis+60, this.labModuleArea[11].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, used+"/"+max, this.labModuleArea[13].x+dis+60, this.labModuleArea[13].centerY(), 6, 0x00ffffff);
			
			LSDefenseGame.instance.font.drawString(g, "+"+power+"%", this.labModuleArea[10].x+dis+60+70, this.labModuleArea[10].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, "+"+addR, this.labModuleArea[11].x+dis+60+70, this.labModuleArea[11].centerY(), 6, 0x0000ff00);
			
		}else{
			
			LSDefenseGame.instance.font.drawString(g, Lan.power, this.labModuleArea[10].x+dis, this.labModuleArea[10].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range, this.labModuleArea[11].x+dis, this.labModuleArea[11].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.speed, this.labModuleArea[12].x+dis, this.labModuleArea[12].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, this.labModuleArea[13].x+dis, this.labModuleArea[13].centerY(), 6, 0xdddddd);
			
			int level = instance.client.user.towerConfigs[assemblyTower].level;
			// Level bonus is the per-tower base times the level factor. For example, tower 0 at
			// level 2 gives 4 * 3 = 12. The level must be in 0..19 and the tower id in 0..18 to
			// stay inside both tables.
			int addA = (int)(TOWER_POWER_ADD[assemblyTower]*TOWER_LEVEL_ADD_PERCENT[level]);
			// TOWER_RANGE_ADD is all zeros, so this is always 0.
			int addR = (int)(TOWER_RANGE_ADD[assemblyTower]*TOWER_LEVEL_ADD_PERCENT[level]);
			int a = TowerDef.datas[assemblyTower].maxatt[0]+addA;
			int r = TowerDef.datas[assemblyTower].maxsight[0]+addR;
			// shots per second; 0 when the tower has no delay
			float s = (TowerDef.datas[assemblyTower].delay[0]==0?0:(Tool.scaleNum(1,30f/TowerDef.datas[assemblyTower].delay[0])));
			// A non-positive rate is shown as the infinity sign, and the bonus column repeats that
			// sign instead of a rate.
			String ss = s<=0?"\u221E":(s+"/s");
			// Module bonuses are percentages of the level-adjusted stat, truncated toward zero.
			// For example, a = 200 with addPower = 15 gives +30.
			int addA1 = (int)(a*this.addPower/100);
			int addR1 = (int)(r*this.addRange/100);
			float addS1 = Tool.scaleNum(1,addSpeed*s/100);
			LSDefenseGame.instance.font.drawString(g, ""+a, this.labModuleArea[10].x+dis+60, this.labModuleArea[10].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ""+r, this.labModuleArea[11].x+dis+60, this.labModuleArea[11].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ss, this.labModuleArea[12].x+dis+60, this.labModuleArea[12].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, used+"/"+max, this.labModuleArea[13].x+dis+60, this.labModuleArea[13].centerY(), 6, 0x00ffffff);
				
			LSDefenseGame.instance.font.drawString(g, "+"+addA1, this.labModuleArea[10].x+dis+60+70, this.labModuleArea[10].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, "+"+addR1, this.labModuleArea[11].x+dis+60+70, this.labModuleArea[11].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, ""+(s<=0?ss:("+"+addS1+"/s")), this.labModuleArea[12].x+dis+60+70, this.labModuleArea[12].centerY(), 6, 0x0000ff00);
		
		}

		selectMap.getFrame(6).paintFrame(g, area[4], Global.halfScrW+12, Global.halfScrH, this.labBackSelected?0.9f:1.0f);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(this.labBackSelected?0.9f:1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, area[4].centerX()+Global.halfScrW+12, area[4].centerY()+ Global.halfScrH, 3,16776960);
		
		this.labList.paint(g, area[3].x, 0);
	}

	private void drawLadder(Graphics g) {
		drawModeSelect(g);
		// 背景加深
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1, 1, 1, 1);

		// Two steps per frame, so sliding in or out takes 11 frames.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}
		// Once fully slid out, hand over to the state queued in pendingState and skip painting
		// this frame.
		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		ladder.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(26);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.ladder[0], ladderArea[0].centerX(),
				ladderArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffffff);

		// 水晶数与剩余时间
		LSDefenseGame.instance.font.setSize(14);
		LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue() + "",
				ladderArea[4].centerX(), ladderArea[4].centerY() + menuOffset[menuOffsetIndex], 3,
				0xff0000, 0xffff00);
		LSDefenseGame.instance.font.drawString(g, getTime(client.user.activeTimeLadder), ladderArea[5].centerX(),
				ladderArea[5].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);

		// At most 5 markers are shown, in areas 6 to 10, however large activeSumLadder is.
		for (int i = 0; i < 5 && i < client.user.activeSumLadder; i++) {
			ladder.getFrame(13).paintFrame(g, ladderArea[i + 6].centerX(),
					ladderArea[i + 6].centerY() + menuOffset[menuOffsetIndex], 0, false, 1, 1);
		}

		// 加命
		ladder.getFrame(4).paintFrame(g, ladderArea[11].centerX(),
				ladderArea[11].centerY() + menuOffset[menuOffsetIndex], 0, false, addLifeSelected ? 0.9f : 1,
				addLifeSelected ? 0.9f : 1);
		// 返回
		ladder.getFrame(5).paintFrame(g, ladderArea[12].centerX(),
				ladderArea[12].centerY() + menuOffset[menuOffsetIndex], 0, false, backSelected ? 0.9f : 1,
				backSelected ? 0.9f : 1);
		// 购买水晶
		ladder.getFrame(36).paintFrame(g, ladderArea[23].centerX(),
				ladderArea[23].centerY() + menuOffset[menuOffsetIndex], 0, false, buyCrystalPressed ? 0.9f : 1,
				buyCrystalPressed ? 0.9f : 1);
		// 排名
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[0], ladderArea[14].centerX(),
				ladderArea[14].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 等级
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[1], ladderArea[15].centerX(),
				ladderArea[15].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 用户
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[2], ladderArea[16].centerX(),
				ladderArea[16].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 地图
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[3], ladderArea[17].centerX(),
				ladderArea[17].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 总战力
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[8], ladderArea[18].centerX(),
				ladderArea[18].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);
		// 功勋
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[5], ladderArea[19].centerX(),
				ladderArea[19].centerY() + menuOffset[menuOffsetIndex], 3, 0xdddddd);

		ladderList.paint(g, 0, menuOffset[menuOffsetIndex]);

		float offsetX = Global.halfScrW;
		float offsetY = ladderArea[13].y - 5;

		// Below, the power badge uses frame 40 for rank 1 to 10, 39 for 11 to 50 and 38 beyond.
		// The honor badge uses frames 7, 8 and 9 with the same cut-offs on the honor rank.
		LSDefenseGame.instance.font.setSize(16);
		// 排名
		LSDefenseGame.instance.font.drawString(g, client.user.user_rank + "", offsetX + ladderArea[14].centerX()
				- Global.halfScrW - 2, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH
				+ menuOffset[menuOffsetIndex], 3, 0xffffff);
		// 等级
		ladder.getFrame(client.user.user_force + 10).paintFrame(g,
				offsetX + ladderArea[15].centerX() - Global.halfScrW - 2,
				offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex]);
		// 用户
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick + "", offsetX + ladderArea[16].centerX()
				- Global.halfScrW, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex],
				3, 0xffffff);
		// 关卡
		selectMap.getFrame(11 + client.user.getMRankId()).paintFrame(g, offsetX + ladderArea[17].centerX() - Global.halfScrW
				- 4, offsetY + ladderArea[2].centerY() + 38 - Global.halfScrH + menuOffset[menuOffsetIndex], 0, false, 0.5f,
				0.5f);
		// 总战力
		ladder.getFrame(
				client.user.user_rank <= 10 ? 40 : client.user.user_rank <= 50 ? 39 : 38).paintFrame(
				g,
				offsetX + ladderArea[18].centerX() - Global.halfScrW - 22,
				offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex], 0, false, 1, 1);
		LSDefenseGame.instance.font.drawString(g, client.user.getPowerValue() + "", offsetX
				+ ladderArea[18].centerX() - Global.halfScrW, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH
				+ menuOffset[menuOffsetIndex], 6, 0xffffff);

		// 功勋
		ladder.getFrame(
				client.user.user_honor_rank <= 10 ? 7 : client.user.user_honor_rank <= 50 ? 8 : 9).paintFrame(g,
				offsetX + ladderArea[19].centerX() - Global.halfScrW - 22,
				offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH + menuOffset[menuOffsetIndex], 0, false, 1, 1);
		LSDefenseGame.instance.font.drawString(g, client.user.user_honor + "", offsetX + ladderArea[19].centerX()
				- Global.halfScrW + 20, offsetY + ladderArea[2].centerY() + 35 - Global.halfScrH
				+ menuOffset[menuOffsetIndex], 3, 0xffffff);
		ladder.getFrame(3).paintNinePatch(g, Global.halfScrW, ladderArea[2].centerY() + menuOffset[menuOffsetIndex],
				ladderArea[2].width, ladderArea[2].height, 20, 15);
		// The bottom panel moves the other way at a tenth of the slide. At index 0 the offset of
		// -600 puts it 60 px lower.
		ladder.getFrame(34).paintNinePatch(g, ladderArea[20].centerX(),
				ladderArea[20].centerY() - menuOffset[menuOffsetIndex] * 0.1f, ladderArea[20].width,
				ladderArea[20].height, 50, 30);
		battle.getFrame(2).paintNinePatch(g, ladderArea[20].centerX(),
				ladderArea[20].centerY() - menuOffset[menuOffsetIndex] * 0.1f + 7, ladderArea[20].width - 30,
				ladderArea[20].height - 10, 10, 10);
		// 进攻模式
		ladder.getFrame(ladderType == 0 ? 35 : 6).paintNinePatch(g, ladderArea[21].centerX(),
				ladderArea[21].centerY() - menuOffset[menuOffsetIndex] * 0.1f, ladderArea[21].width,
				ladderArea[21].height, ladder0Pressed ? 0.9f : 1, 20, 10);
		// 防守模式
		ladder.getFrame(ladderType == 1 ? 35 : 6).paintNinePatch(g, ladderArea[22].centerX(),
				ladderArea[22].centerY() - menuOffset[menuOffsetIndex] * 0.1f, ladderArea[22].width,
				ladderArea[22].height, ladder1Pressed ? 0.9f : 1, 20, 10);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(ladder0Pressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[6], ladderArea[21].centerX(),
				ladderArea[21].centerY() - menuOffset[menuOffsetIndex] * 0.1f, 3, 0xffff00);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(ladder1Pressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.ladder[7], ladderArea[22].centerX(),
				ladderArea[22].centerY() - menuOffset[menuOffsetIndex] * 0.1f, 3, 0xffff00);

		// draw userInfo
		if (showInfo) {
			g.setColor(0, 0, 0, 0.5f);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(1, 1, 1, 1);
			ladder.getFrame(16).paintFrame(g);
			if (couldChallenge) {
				ladder.getFrame(6).paintFrame(g, ladderInfoArea[7].centerX(), ladderInfoArea[7].centerY(),
						challengePressed ? 0.9f : 1);
				LSDefenseGame.instance.font.setSize(18);
				// For the player's own entry the button frame is still painted, but the challenge
				// label is left off.
				if (!selectedLadderBean.equals(client.user)) {
					LSDefenseGame.instance.font.setScale(challengePressed ? 0.9f : 1);
					LSDefenseGame.instance.font.drawString(g, Lan.challenge, ladderInfoArea[7].centerX(),
							ladderInfoArea[7].centerY(), 3, 0xffff00);
				}
			}
			// Rewards are recomputed every frame while the panel is open. This keeps them in step
			// with the selected entry.
			ladderCreditReward.setValue(selectedLadderBean.getPointsReward());
			ladderCrystalReward.setValue(selectedLadderBean.getCrystalsReward());
			ladderHonorReward.setValue(selectedLadderBean.getHonorReward(client.user));
			ladderModuleId = selectedLadderBean.getModuleReward();
			LSDefenseGame.instance.font.setSize(28);// 个人资料
			LSDefenseGame.instance.font.drawString(g, Lan.profile, ladderInfoArea[0].x,
					ladderInfoArea[0].centerY(), 6, 0x222222);
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, Lan.name + selectedLadderBean.user_nick,
					ladderInfoArea[1].x, ladderInfoArea[1].centerY(), 6, 0x222222);
			g.setColor(0x222222);
			if (couldChallenge) {
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.rewards[0].replace("*", selectedLadderBean.getPointsReward() + "")
								.replace("#", selectedLadderBean.getCrystalsReward() + "")
								.replace("%", "1-" + (selectedLadderBean.getModulesLevelReward() + 1)),
						ladderInfoArea[1].x, ladderInfoArea[1].centerY() + 20, 6, 370);
				LSDefenseGame.instance.font.drawString(g, Lan.rewards[1].replace("*",
						" " + selectedLadderBean.getHonorReward(client.user))
						+ " " + (selectedLadderBean.user_force == client.user.user_force ? Lan.sameForce : ""),
						ladderInfoArea[2].x, ladderInfoArea[2].centerY() + 25, 6, 0x222222);
			}
			LSDefenseGame.instance.font.drawString(g, Lan.powerValue + selectedLadderBean.getPowerValue(),
					ladderInfoArea[2].x + 330, ladderInfoArea[2].centerY() + 25, 10,
					0x222222);
			ladder.getFrame(selectedLadderBean.user_force + 17).paintFrame(g, ladderInfoArea[3]);

			LSDefenseGame.instance.font.drawStringMulti(g,
					Lan.description[0] + Lan.rankName[selectedLadderBean.getMRankId()], ladderInfoArea[5].x,
					ladderInfoArea[5].centerY(), 6, 0x222222, ladderInfoArea[5].width);
			LSDefenseGame.instance.font.drawStringMulti(g,
					Lan.description[1] + selectedLadderBean.kill_total, ladderInfoArea[5].x + 200,
					ladderInfoArea[5].centerY(), 6, 0x222222, ladderInfoArea[5].width);
			LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[2] + selectedLadderBean.user_honor,
					ladderInfoArea[5].right() - 13, ladderInfoArea[5].centerY(), 10,
					0x222222, ladderInfoArea[5].width);
			LSDefenseGame.instance.font.drawStringMulti(g, Lan.description[3], ladderInfoArea[5].x,
					ladderInfoArea[5].centerY() + 25, 6, 0x222222, ladderInfoArea[5].width);
			// 可显示的勋章
			boolean[] flag = { true, true, true, true, false, false, true, false, false,

			true, true, false, false, true, true, true, false, false,

			true, true, false, false, true, true };

			// flag has 24 entries, so this relies on medalsArea having no more than 24. j counts
			// only medals that are shown and unlocked, 9 per row at 40 by 30 px; e.g. j = 10 goes
			// in column 1 of row 1.
			for (int i = 0, j = 0; i < 32 && i < medalsArea.length; i++) {
				if (!flag[i])
					continue;
				if (selectedLadderBean.isMedalUnlock(i)) {
					medals.getFrame(i + 27).paintFrame(g,
							ladderInfoArea[5].x + 70 + (j % 9) * 40,
							ladderInfoArea[5].y + 40 + (j / 9) * 30, 1);
					j++;
				}
			}
			ladder.getFrame(5).paintFrame(g, ladderInfoArea[9].centerX(), ladderInfoArea[9].centerY(),
					infoBackPressed ? 0.9f : 1);
		} else {
			// -1 marks that no entry is open, so no module reward applies.
			ladderModuleId = -1;
		}
	}

	private void drawLogo(Graphics g) {
		// A step of 0 only happens on the first call. Afterwards it is at least 150, so the
		// one-time setup and client creation run once.
		if (logoStep == 0) {
			handler.hideSplash();
			handler.laterInit();
			client = new LSClient(this);
			// 部分渠道略过部分标志画面
			if (handler.getChannel() == 1) {
				// 150 + 50 + 50 + 40 = 290 leaves only the last 5 frames before 300. For this
				// channel nothing is painted at all, because of the check below.
				logoStep = 150 + 50 + 50 + 40;
			} else if (handler.getChannel() == 2) {
				// Same 290 start; this channel only sees the tail of the fade to black.
				logoStep = 150 + 50 + 50 + 40;
			} else if (handler.getChannel() == 9) {
				// Starting at 200 skips the first logo and the fade-in of the second.
				logoStep = 150 + 50;
			} else {
				// Starting at 150 skips frame 1's section (0 to 150) and begins with frame 0
				// fading in.
				logoStep = 150;
			}
		}
		g.setRenderColor(0xffffffff);
		g.fillRect(-160, 0, 1280, 1440);

		if (handler.getChannel() != 1) {
			if (logoStep < 50) {// 渐变
				g.setColor(1, 1, 1, 1f * logoStep / 50);
				logo.getFrame(1).paintFrame(g);
				g.setColor(1, 1, 1, 1);
			} else if (logoStep < 100) {
				logo.getFrame(1).paintFrame(g);
			} else if (logoStep < 150) {// 渐变
				g.setColor(1, 1, 1, 1f - 1f * (logoStep - 100) / 50);
				logo.getFrame(1).paintFrame(g);
				g.setColor(1, 1, 1, 1);
			} else if (logoStep < 200) {
				g.setColor(1, 1, 1, 1f * (logoStep - 150) / 50);
				logo.getFrame(0).paintFrame(g);
				g.setColor(1, 1, 1, 1);
			} else if (logoStep < 250) {
				logo.getFrame(0).paintFrame(g);
			} else if (logoStep < 300) {
				logo.getFrame(0).paintFrame(g);
				g.setRenderColor(0);
				// Black overlay alpha rises from 0 at step 250 to 1 at 300; e.g. step 275 gives
				// 0.5.
				g.setColor(0, 0, 0, 1f - 1f * (300 - logoStep) / 50);
				g.fillRect(-160, -160, 1440, 1440);
			}
		}

		g.setColor(1, 1, 1, 1);
		if (logoStep < 300) {
			// Two steps per frame, so the default 150 to 300 run lasts 75 frames.
			logoStep++;
			logoStep++;
		} else {
			// The logo is released before leaving the state, so this method must not be called
			// again after setState(1).
			logo.clear();
			logo = null;
			setState(1);
			handler.queryBrokenPurchase();
		}
	}

	private void drawModeSelect(Graphics g) {
		// The background is skipped only when the slide-in has fully finished, when the panels
		// cover it.
		if (modeInOffset != modeInOffsetY.length - 1)
			drawCover(g);
		if (modeIn) {
			if (modeInOffset < modeInOffsetY.length - 1)
				modeInOffset++;
		} else {
			if (modeInOffset > 0)
				modeInOffset--;
		}

		if (selectedMode == 0)
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
		else {
			// An unselected panel is painted twice, the second time tinted black at 0.4 alpha to
			// dim it. The caller's alpha is saved first and restored afterwards.
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4F);
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			g.setColor(1, 1, 1, a);
		}
		if (selectedMode == 1)
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
		else {
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4F);
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
			g.setColor(1, 1, 1, a);
		}
		// Lock overlay for mode 1 while availableDiff[9][0] is false; mode 2 is locked below 6
		// available towers.
		if (!client.user.availableDiff[9][0])
			cover.getFrame(68).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
		if (selectedMode == 2)
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);
		else {
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4F);
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);
			g.setColor(1, 1, 1, a);
		}
		if (getAvailableTowerSum() < 6)
			cover.getFrame(69).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);

		for (int i = 0; i < modeSelectTitleOffsetY.length; i++) {
			// The selected title slides up 30 per frame until it reaches -300 (10 frames); the
			// others slide back to 0.
			if (selectedMode == i) {
				if (modeSelectTitleOffsetY[i] > -300)
					modeSelectTitleOffsetY[i] -= 30;
			} else {
				if (modeSelectTitleOffsetY[i] < 0)
					modeSelectTitleOffsetY[i] += 30;
			}
		}
		titles.getFrame(0).paintFrame(g, modeSelectArea[0].centerX(),
				modeSelectArea[0].centerY() + modeSelectTitleOffsetY[0] + modeInOffsetY[modeInOffset]);
		titles.getFrame(1).paintFrame(g, modeSelectArea[1].centerX(),
				modeSelectArea[1].centerY() + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
		titles.getFrame(2).paintFrame(g, modeSelectArea[2].centerX(),
				modeSelectArea[2].centerY() + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);

		if (!client.user.availableDiff[9][0]) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[0], modeSelectArea[1].centerX(),
					modeSelectArea[1].centerY() + 50 + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0],
					Graphics.VCENTER | Graphics.HCENTER);
		}

		if (getAvailableTowerSum() < 6) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[1], modeSelectArea[2].centerX(),
					modeSelectArea[2].centerY() + 50 + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0],
					Graphics.VCENTER | Graphics.HCENTER);
		}

		// The pulse and the start label appear only once fully slid in. The -1 check is also
		// required because selectedMode indexes modeSelectArea.
		if (selectedMode != -1 && modeIn && modeInOffset >= modeInOffsetY.length - 1) {
			// selectAlpha bounces between 0 and 1 at 0.025 per frame, 40 frames each way.
			if (selectAlphaAdd) {
				if (selectAlpha <= 1) {
					selectAlpha += 0.025F;
					if (selectAlpha > 1) {
						selectAlpha = 1;
						selectAlphaAdd = false;
					}
				}
			} else {
				if (selectAlpha >= 0) {
					selectAlpha -= 0.025F;
					if (selectAlpha < 0) {
						selectAlpha = 0;
						selectAlphaAdd = true;
					}
				}
			}
			g.setAlpha(selectAlpha);
			// The x-coordinate is the centre of one of three equal screen columns; on a 960-wide
			// screen modes 0, 1 and 2 give 160, 480 and 800.
			cover.getFrame(51).paintNinePatch(g, Global.scrWidth / 6 + selectedMode * Global.scrWidth / 3, Global.halfScrH - 2, 2);
			g.setAlpha(1);
			cover.getFrame(52).paintFrame(g, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY());
			LSDefenseGame.instance.font.setSize(36);
			LSDefenseGame.instance.font.drawString(g, Lan.start, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY(),
					Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
		}
	}

	private void drawMedals(Graphics g) {
		drawCover(g);
		CollisionArea collides[] = selectMap.getCurrFrame().collides;
		// Zoom-in: the scale falls from 2 toward 1 by 0.1 per frame while the alpha (2 - scale)
		// rises from 0 to 1. Nothing else is drawn until it ends.
		if (animZoomOut) {
			if (animZoomOutAlphaScale > 1.0f) {
				animZoomOutAlphaScale -= 0.1f;
				g.setColor(1, 1, 1, 2.0f - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
				return;
			} else {
				medals.getFrame(0).paint(g);
				if (selectMap.currActionId == 2) {
					// During action 2 the medal frame fades, from full alpha at frame 0 to none at
					// frame 5.
					g.setColor(1, 1, 1, (5 - selectMap.currentFrameID) * 0.2f);
					medals.getFrame(2).paint(g);
					g.setColor(1, 1, 1, 1);
					selectLv.getFrame(2).paint(g);
				} else {
					medals.getFrame(2).paint(g);
				}
				if (!selectMap.isEnd()) {
					selectMap.paint(g);
					selectMap.playAction();
					// When action 0 ends, action 1 loops; when action 2 ends, the screen moves to
					// pendingState.
					if (selectMap.isEnd()) {
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1,-1);
						} else if (selectMap.currActionId == 2) {
							setState(pendingState);
						}
					}
				}
				for (int i = 0; i < medalsArea.length; i++) {
					if (client.user.MedalUnlock[i].finished) {
						medals.getFrame(i + 3).paintFrame(g, medalsArea[i], 0.35f);
					} else {
						g.setColor(0, 0, 0, 1);
						medals.getFrame(i + 3).paintFrame(g, medalsArea[i], 0.35f);
						g.setColor(1, 1, 1, 1);
					}

				}

				// The Japanese text gets a smaller heading size.
				if (Lan.TYPE == Lan.TYPE_JP)
					LSDefenseGame.instance.font.setSize(32);
				else
					LSDefenseGame.instance.font.setSize(38);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.medals, medalControlArea[0].centerX(), medalControlArea[0].centerY(),
						Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xffffffff);
				cover.getFrame(56).paintFrame(g, medalControlArea[3], coinsSelected ? 0.9f : 1);
				cover.getFrame(57).paintFrame(g, medalControlArea[4], crystalsSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.drawString(g, "" + client.user.credits.getIntValue(), medalControlArea[1].centerX(),
						medalControlArea[1].centerY() + 1, Graphics.VCENTER | Graphics.HCENTER, 0x00ff00, 16);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.crystals.getIntValue(), medalControlArea[2].centerX(),
						medalControlArea[2].centerY() + 2, Graphics.VCENTER | Graphics.HCENTER, 0xff0000, 0xffff00);

				selectMap.getFrame(6).paintFrame(g, collides[4], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1f);
				selectMap.getFrame(6).paintFrame(g, collides[5], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1f);

				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.back, Global.halfScrW + collides[4].centerX(), Global.halfScrH + collides[4].centerY(),
						Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.next, Global.halfScrW + collides[5].centerX(), Global.halfScrH + collides[5].centerY(),
						Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
				int rank = getRankLevel();
				// Every five rank levels pick the next badge frame, and the remainder gives 1 to 5
				// stars; rank 7 gives frame 12, three stars and "lv3".
				selectMap.getFrame(11 + rank / 5).paintFrame(g, collides[0], Global.halfScrW, Global.halfScrH);
				CollisionArea starCollides[] = selectMap.getFrame(9).collides;
				selectMap.getFrame(9).paintFrame(g, collides[0], Global.halfScrW, Global.halfScrH);
				for (int i = 0; i < rank % 5 + 1; i++) {
					selectMap.getFrame(10).paintFrame(g, collides[0], Global.halfScrW + starCollides[i].centerX(), Global.halfScrH + starCollides[i].centerY());
				}
				// progress towards the next rank, in percent
				float l = 100;
				// Picks the first threshold above the score and interpolates from the previous
				// one; rankScore[0] must not exceed the score, or i - 1 is -1. Thresholds 100 and
				// 300 with a score of 200 give 50. At or past the last threshold l stays 100.
				for (int i = 0; i < rankScore.length; i++) {
					if (rankScore[i] > client.user.allScore.getValue()) {
						l = (int) ((client.user.allScore.getValue() - game.cover.rankScore[i - 1]) * 100 / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
						break;
					}
				}
				// The clip width cuts the bar to l percent of its full width.
				g.setClipF(collides[3].x + Global.halfScrW, collides[3].y + Global.halfScrH, collides[3].width * l / 100, collides[3].height);
				selectMap.getFrame(8).paintFrame(g, collides[3], Global.halfScrW, Global.halfScrH);
				g.resetClip();
				LSDefenseGame.instance.font.setSize(20);
				LSDefenseGame.instance.font.drawString(g, Lan.rankName[rank / 5] + " - lv" + (rank % 5 + 1), Global.halfScrW + collides[1].x,
						Global.halfScrH + collides[1].centerY(), Graphics.VCENTER | Graphics.LEFT, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.exp + Tool.scaleNum(2, l) + "%", Global.halfScrW + collides[2].x, Global.halfScrH + collides[2].centerY(),
						Graphics.VCENTER | Graphics.LEFT, 0x11ff11);
			}
		} else {
			// Zoom-out mirrors the zoom-in, with the scale rising to 2 as the panel fades, then
			// the screen switches to pendingState.
			if (animZoomOutAlphaScale < 2.0f) {
				animZoomOutAlphaScale += 0.1f;
				g.setColor(1, 1, 1, 2.0f - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				setState(pendingState, false);
			}
		}
	}

	/**
	 * Draws the registration panel over the cover while animating it in or out. Every element
	 * shares menuOffset[menuOffsetIndex] as its vertical shift, so the whole panel moves as one.
	 * Uses regArea entries 0 to 13 and 16 to 18.
	 */
	private void drawRegister(Graphics g) {
		drawCover(g);
		// Dim the cover as the panel slides. The darkness follows the index, peaking at 0.5 * 22 /
		// 23, about 0.48, when fully open.
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);

		// Advance before drawing, so the first frame after opening already paints at index 2
		// (-500). The odd table length keeps 22 as the stopping point.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		// Once closing reaches index 0, switch to the pending state and skip the rest of the
		// frame, so the panel is not painted again at its off-screen start.
		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		// The offsets run from -600 up past 0 to 50 and back to 0, so the panel drops in,
		// overshoots and settles.
		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 424, 378, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);

		for (int i = 7; i < 11; i++) {
			ladder.getFrame(25).paintFrame(g, regArea[i].centerX(), regArea[i].centerY() + menuOffset[menuOffsetIndex]);
		}

		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.register[0], regArea[0].centerX(),
				regArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0x44000000,
				0xffffffff);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(),
				regArea[1].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(),
				regArea[2].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(),
				regArea[3].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(),
				regArea[4].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(),
				regArea[5].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[6], regArea[6].centerX(),
				regArea[6].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, client.user.user_account, regArea[7].centerX(),
				regArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);

		LSDefenseGame.instance.font.drawString(g, client.user.user_password, regArea[8].centerX(),
				regArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);

		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(),
				regArea[9].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(),
				regArea[10].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);

		// user_force picks one of consecutive frames starting at 17.
		ladder.getFrame(17 + client.user.user_force).paintFrame(g, regArea[11].centerX(),
				regArea[11].centerY() + menuOffset[menuOffsetIndex]);

		if (avatar != null)
			g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY() + menuOffset[menuOffsetIndex],
					Graphics.HCENTER | Graphics.VCENTER);

		if (client.currServer != null) {
			// Locations not listed keep frame 10, the same as "USA". "AISA" and "CN" share frame
			// 11.
			int index = 10;
			if (client.currServer.server_location.equals("USA")) {
				index = 10;
			} else if (client.currServer.server_location.equals("AISA") || client.currServer.server_location.equals("CN")) {
				index = 11;
			} else if (client.currServer.server_location.equals("JP")) {
				index = 12;
			} else if (client.currServer.server_location.equals("KO")) {
				index = 13;
			}

			selectServer.getFrame(index).paintFrame(g, regArea[13].centerX(),
					regArea[13].centerY() + menuOffset[menuOffsetIndex]);
		}

		// A pressed button is drawn at 0.9 scale, and its label below uses the same flag so both
		// shrink together.
		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY() + menuOffset[menuOffsetIndex],
				regSelectPressed ? 0.9f : 1);

		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY() + menuOffset[menuOffsetIndex],
				regBackPressed ? 0.9f : 1);

		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY() + menuOffset[menuOffsetIndex],
				regSubmitPressed ? 0.9f : 1);

		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY() + menuOffset[menuOffsetIndex],
				changeServerPressed ? 0.9f : 1);

		LSDefenseGame.instance.font.setSize(18);
		// The font is shared through LSDefenseGame.instance, so scale and size carry over between
		// calls. Each label sets its own scale before drawing.
		LSDefenseGame.instance.font.setScale(regSelectPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(),
				regArea[12].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(regBackPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(),
				regArea[16].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(),
				regArea[17].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(changeServerPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(),
				regArea[18].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
	}

	/**
	 * Draws the force selection panel with the same slide and dim animation as drawRegister.
	 * selectedForce must be 0, 1 or 2, since it indexes forceArea[1 + selectedForce] and the
	 * per-force text arrays.
	 */
	private void drawSelectForce(Graphics g) {
		drawCover(g);
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);

		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		cover.getFrame(16).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);

		cover.getFrame(17).paintNinePatch(g, forceArea[4].centerX(), forceArea[4].centerY()
				+ menuOffset[menuOffsetIndex], 435, 132, 12, 12);
		cover.getFrame(18).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		ladder.getFrame(33).paintFrame(g, forceArea[11].centerX(), forceArea[11].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectForce, forceArea[0].centerX(),
				forceArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0x44000000,
				0xffffffff);

		LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.forceNameWithColor[selectedForce],
				5 + forceArea[4].centerX(), menuOffset[menuOffsetIndex] + forceArea[4].y, Graphics.HCENTER | Graphics.TOP, forceArea[4].width);

		if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(12);
		} else if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(12);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}
		// Description text starts 35 pixels below the panel top, under the force name, and is
		// inset 5 on each side of the panel width.
		LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.forceDescription[selectedForce], 5 + forceArea[4].x,
				35 + forceArea[4].y + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, forceArea[4].width
						- 10);

		LSDefenseGame.instance.font.setSize(16);
		// Player counts, one per force, in the same order as forceArea[1] to forceArea[3].
		int[] people = new int[] { client.info.people0, client.info.people1, client.info.people2 };
		for (int i = 0; i < 3; i++) {
			cover.getFrame(20 + i).paintFrame(g, forceArea[i + 1].centerX(),
					forceArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.currPeople + people[i],
					forceArea[i + 1].centerX(), 40 + forceArea[i + 1].centerY() + menuOffset[menuOffsetIndex],
					Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
		}
		// Highlight frame drawn over the chosen force's icon.
		cover.getFrame(23).paintFrame(g, forceArea[1 + selectedForce].centerX(),
				forceArea[1 + selectedForce].centerY() + menuOffset[menuOffsetIndex]);

		for (int i = 0; i < 3; i++) {
			// Each force owns three consecutive frames starting at 24. For example, selectedForce
			// 2 uses frames 30, 31 and 32.
			cover.getFrame(24 + selectedForce * 3 + i).paintFrame(g, forceArea[5 + i].centerX(),
					forceArea[5 + i].centerY() + menuOffset[menuOffsetIndex]);
		}

		cover.getFrame(19).paintNinePatch(g, forceArea[8].centerX(), forceArea[8].centerY()
				+ menuOffset[menuOffsetIndex], 160, 38, backSelected ? 0.9f : 1f, 20, 10);

		// Channel 13 shows neither the login nor the register button, only the new-user one.
		if (handler.getChannel() != 13) {
			cover.getFrame(19).paintNinePatch(g, forceArea[9].centerX(), forceArea[9].centerY()
					+ menuOffset[menuOffsetIndex], 160, 38, loginSelected ? 0.9f : 1f, 20, 10);
		}

		// Channel 7 keeps login but has no register button.
		if (handler.getChannel() != 7 && handler.getChannel() != 13) {
			cover.getFrame(19).paintNinePatch(g, forceArea[10].centerX(), forceArea[10].centerY()
					+ menuOffset[menuOffsetIndex], 160, 38, regSubmitPressed ? 0.9f : 1f, 20, 10);
		}

		if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(14);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}

		LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.newUser, forceArea[8].centerX(), forceArea[8].centerY()
				+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(loginSelected ? 0.9f : 1.0f);
		// Channel 7 labels the login button with a fixed string instead of Lan.oldUser.
		if (handler.getChannel() == 7) {
			// 360平台
			LSDefenseGame.instance.font.drawString(g, "360账号登录", forceArea[9].centerX(), forceArea[9].centerY()
					+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		} else if (handler.getChannel() != 13) {
			LSDefenseGame.instance.font.drawString(g, Lan.oldUser, forceArea[9].centerX(), forceArea[9].centerY()
					+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		}

		if (handler.getChannel() != 7 && handler.getChannel() != 13) {
			LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f : 1.0f);
			LSDefenseGame.instance.font.drawString(g, Lan.register[0], forceArea[10].centerX(), forceArea[10].centerY()
					+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		}
	}

	private void drawSelectForce2(Graphics graphics) {
		drawCover(graphics);
		
		// Dim overlay fades with the slide; 0.5f makes the division floating point, so index 22
		// gives 0.5 * 22 / 23 ≈ 0.48 alpha.
		graphics.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		graphics.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		graphics.setColor(1, 1, 1, 1);
		
		// Index moves in steps of 2, so starting from 0 it only visits even indices and lands
		// exactly on 22, the last entry (offset 0), and back on 0 without leaving the array.
		if(menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if(!menuIn) {
			if(menuOffsetIndex > 0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}
		// Once the menu has fully slid out, switch to the pending state and draw nothing more this
		// frame.
		if(!menuIn && menuOffsetIndex == 0) {
			setState(pendingState,false);
			return;
		}
		
		Frame f = null;
		//panel
		f = cover.getFrame(16);
		f.paintNinePatch(graphics, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);
		f = cover.getFrame(17);
		f.paintNinePatch(graphics, forceArea[4].centerX(), forceArea[4].centerY() + menuOffset[menuOffsetIndex], 435, 132, 12, 12);
		
		f = cover.getFrame(18);
		f.paintFrame(graphics, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		
		f = ladder.getFrame(33);
		f.paintFrame(graphics, forceArea[11].centerX(), forceArea[11].centerY() + menuOffset[menuOffsetIndex]);
		
		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(graphics, Lan.selectForce, forceArea[0].centerX(), forceArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xFFFFFFFF);
		
		LSDefenseGame.instance.font.drawStringMultiWithColor(graphics, Lan.forceNameWithColor[currForce], forceArea[4].centerX() + 5, forceArea[4].y + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.TOP, forceArea[4].width);
		if(Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(12);
		} else if(Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(12);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}
		
		LSDefenseGame.instance.font.drawStringMultiWithColor(graphics, Lan.forceDescription[currForce], forceArea[4].x + 5, forceArea[4].y + menuOffset[menuOffsetIndex] +35, Graphics.LEFT | Graphics.TOP, forceArea[4].width - 10);
		
		// The font is shared, so its size is set again before each block of text.
		LSDefenseGame.instance.font.setSize(16);
		// People count per force, drawn 40 px below each force icon.
		int[] people = { client.info.people0, client.info.people1, client.info.people2 };
		
		for (int i = 0; i < 3; i++) {
			f = cover.getFrame(20 + i);
			f.paintFrame(graphics, forceArea[1 + i].centerX(), forceArea[1 + i].centerY() + menuOffset[menuOffsetIndex]);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(graphics, Lan.currPeople + people[i], forceArea[1 + i].centerX(), forceArea[1 + i].centerY() + 40 + menuOffset[menuOffsetIndex], Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0x00FFFFFF);
		}
		
		if(currForce != -1) {
			// Force n highlights button forceArea[n + 1], so forces 0..2 map to areas 1..3.
			cover.getFrame(23).paintFrame(graphics, forceArea[currForce + 1].centerX(), forceArea[currForce + 1].centerY() + menuOffset[menuOffsetIndex]);
		}
		
		for (int i = 0; i < 3; i++) {
			// Each force has three consecutive frames; force 1 uses frames 27, 28 and 29.
			cover.getFrame(24 + (currForce*3) + i).paintFrame(graphics, forceArea[5+i].centerX(), forceArea[5+i].centerY() + menuOffset[menuOffsetIndex]);
		}
		
		f = cover.getFrame(19);
		// Panel and label shrink to 0.9 while the confirm button is pressed.
		f.paintNinePatch(graphics, forceArea[8].centerX(), forceArea[8].centerY() + menuOffset[menuOffsetIndex], 160, 38, confirmPressed ? 0.9f : 1, 20, 10);
		
		if(Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(14);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}
		LSDefenseGame.instance.font.setScale(confirmPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(graphics, Lan.ok, forceArea[8].centerX(), forceArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.VCENTER | Graphics.HCENTER, 0x00FFFF00);
	}

	private void drawSelectLevel(Graphics g) {
		CollisionArea[] area = selectLv.getCurrFrame().collides;

		if (animZoomOut) {
			// Zoom-in phase: the scale drops by 0.1 per frame toward 1, and alpha is 2 - scale.
			// For example, scale 1.5 paints at alpha 0.5. It returns early, so nothing else is
			// drawn until the scale reaches 1.
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= .1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
				return;
			} else {
				if (!selectLv.isEnd()) {
					selectLv.paint(g);
					selectLv.getFrame(2).paint(g);//大背景中的锁+小地图的线框 9号
					selectLv.playAction();
					// Once action 0 finishes, action 1 takes over.
					if (selectLv.isEnd()) {
						if (selectLv.currActionId == 0) {
							selectLv.setAction(1, -1);
						}
					}
				}

				// Content is drawn only during actions 0 to 2.
				if (selectLv.currActionId == 0 || selectLv.currActionId == 1 || selectLv.currActionId == 2) {
					if (contentPushIn) {
						// The offset moves in steps of 30 between 0 and 240, taking 8 frames each
						// way. It must stay a multiple of 30, or the exact check against 240 below
						// never matches.
						if (contentOffset > 0) {
							contentOffset -= 30;
						}
					} else {
						if (contentOffset < 240) {
							contentOffset += 30;
							// Fires once per push-out, because the offset stops growing at 240.
							// States 5 and 12 reset contentPushIn and keep the offset at 240, so
							// the content slides in from below next time. State 11 leaves
							// contentPushIn false.
							if (contentOffset == 240) {
								if (pendingState == 5) {
									setState(pendingState, true);
									selectTower.setAction(0, 1);
									contentPushIn = true;
									contentOffset = 240;
								} else if (pendingState == 11) {
									setState(pendingState, false);
									selectMap.setAction(0, 1);
								} else if (pendingState == 12) {
									setState(pendingState, true);
									selectMap.setAction(0, 1);
									contentPushIn = true;
									contentOffset = 240;
								} else {
									// An unknown pendingState is only logged. The offset stays at
									// 240, so the content stays pushed out.
									Gdx.app.debug("lc2", "出错了，pendingState="+pendingState+"，没有这个状态");
								}
							}
						}
					}
					selectLv.getFrame(2).paint(g);

					// Everything up to the matching translate below is shifted down by
					// contentOffset. The two translates must stay paired, or the header and
					// buttons drawn afterwards move too.
					g.translate(0, contentOffset);

					// The thumbnail is loaded only while null, so it must be reset to null
					// whenever selectedLevel changes. The number is zero-padded to two digits:
					// level 7 gives "Map07", level 12 gives "Map12".
					if (mapThumb == null) {
						String levelStr = (selectedLevel < 10 ? "0" : "") + selectedLevel;
						mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + levelStr + ".map.jpg");
						mapThumb.setLinear();
					}
					g.drawImage(mapThumb, area[7].centerX() + Global.halfScrW, area[7].centerY() + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][0] ? 3 : 4).paint(g);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][0] ? 3 : 4).paint(g);
					
					selectLv.getFrame(leftArrowPressed ? 11 : 10).paintFrame(g, levelArea[8]);
					selectLv.getFrame(rightArrowPressed ? 13 : 12).paintFrame(g, levelArea[9]);
					// The star frame is the star count plus 14. For example, 2 stars gives frame
					// 16.
					selectLv.getFrame(client.user.stars[selectedLevel] + 14).paintFrame(g);

					//关卡
					LSDefenseGame.instance.font.drawString(g, Lan.level+(selectedLevel + 1), levelArea[5].centerX(), levelArea[5].centerY(), Graphics.HCENTER
							| Graphics.VCENTER, 0xffffff, 20);
					LSDefenseGame.instance.font.drawString(g, Lan.mapName[selectedLevel], levelArea[6].centerX(), levelArea[6].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xffffff, 24);
					// Without the second difficulty the mode is forced back to 0 every frame, even
					// if mode 1 was chosen.
					if (!client.user.availableDiff[selectedLevel][1]) {// 只支持普通
						mode = 0;
						selectLv.getFrame(5).paintFrame(g, levelArea[0], mode0Pressed?.9f:1);
						selectLv.getFrame(18).paintFrame(g, levelArea[1]);
					} else {// 支持简单和特殊
						if (mode == 0) {// 当前是简单
							selectLv.getFrame(5).paintFrame(g, levelArea[0], mode0Pressed?.9f:1);
							selectLv.getFrame(4).paintFrame(g, levelArea[1], mode1Pressed?.9f:1);
						} else if (mode == 1) {// 当前是特殊
							selectLv.getFrame(4).paintFrame(g, levelArea[0], mode0Pressed?.9f:1);
							selectLv.getFrame(5).paintFrame(g, levelArea[1], mode1Pressed?.9f:1);
						}
					}
					// English and Japanese labels take two lines each, at -8 and +8 around the
					// centre. Other languages use only the first line.
					if (Lan.TYPE == Lan.TYPE_EN) {
						LSDefenseGame.instance.font.setSize(16);
						LSDefenseGame.instance.font.setScale(mode0Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], levelArea[0].centerX(), levelArea[0].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], levelArea[0].centerX(), levelArea[0].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.setScale(mode1Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], levelArea[1].centerX(), levelArea[1].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], levelArea[1].centerX(), levelArea[1].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					} else if (Lan.TYPE == Lan.TYPE_JP) {
						LSDefenseGame.instance.font.setSize(14);
						LSDefenseGame.instance.font.setScale(mode0Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], levelArea[0].centerX(), levelArea[0].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], levelArea[0].centerX(), levelArea[0].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.setScale(mode1Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], levelArea[1].centerX(), levelArea[1].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], levelArea[1].centerX(), levelArea[1].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					} else {
						LSDefenseGame.instance.font.setSize(14);
						LSDefenseGame.instance.font.setScale(mode0Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], levelArea[0].centerX(), levelArea[0].centerY(),
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.setScale(mode1Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], levelArea[1].centerX(), levelArea[1].centerY(),
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					}
					// Frame 6 marks the chosen difficulty, 7 an available one and 8 a locked one.
					// Locked ones also get the frame 9 overlay below.
					selectLv.getFrame(client.user.availableDiff[selectedLevel][0] ? (diff == 0 ? 6 : 7) : 8).paintFrame(g, levelArea[2], diff0Pressed?.9f:1);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][1] ? (diff == 1 ? 6 : 7) : 8).paintFrame(g, levelArea[3], diff1Pressed?.9f:1);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][2] ? (diff == 2 ? 6 : 7) : 8).paintFrame(g, levelArea[4], diff2Pressed?.9f:1);
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.setScale(diff0Pressed?.9f:1);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[0], levelArea[2].centerX(), levelArea[2].centerY(),
							Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.setScale(diff1Pressed?.9f:1);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[1], levelArea[3].centerX(), levelArea[3].centerY(),
							Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.setScale(diff2Pressed?.9f:1);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[2], levelArea[4].centerX(), levelArea[4].centerY(),
							Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					if (!client.user.availableDiff[selectedLevel][0]) {
						selectLv.getFrame(9).paintFrame(g, levelArea[2], diff0Pressed?.9f:1);
					}

					if (!client.user.availableDiff[selectedLevel][1]) {
						selectLv.getFrame(9).paintFrame(g, levelArea[3], diff1Pressed?.9f:1);
					}

					if (!client.user.availableDiff[selectedLevel][2]) {
						selectLv.getFrame(9).paintFrame(g, levelArea[4], diff2Pressed?.9f:1);
					}

					g.translate(0, -contentOffset);
				}
			}

			// Painted after the shifted content so the frame and header cover it while it slides.
			selectLv.getFrame(0).paint(g);
			selectLv.paint(g);
			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(32);
			} else {
				LSDefenseGame.instance.font.setSize(38);
			}
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectLevel, mapControlArea[0].centerX(), mapControlArea[0].centerY(),
					Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xFFFFFFFF);
			cover.getFrame(56).paintFrame(g, mapControlArea[3], coinsSelected?.9f:1);// 金币
			cover.getFrame(57).paintFrame(g, mapControlArea[4], crystalsSelected?.9f:1);// 水晶

			LSDefenseGame.instance.font.drawString(g, client.user.credits.getIntValue() + "", mapControlArea[1].centerX(), mapControlArea[1].centerY() + 1,
					Graphics.HCENTER | Graphics.VCENTER, 0x00ff00, 16);//金币
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue() + "", mapControlArea[2].centerX(),
					mapControlArea[2].centerY() + 2, Graphics.HCENTER | Graphics.VCENTER, 0xff0000, 0xffff00);

			// These collision areas are offset from the screen centre, so halfScrW and halfScrH
			// are added to every position taken from them.
			selectMap.getFrame(6).paintFrame(g, area[0], Global.halfScrW, Global.halfScrH, backSelected?.9f:1);
			selectMap.getFrame(6).paintFrame(g, area[1], Global.halfScrW, Global.halfScrH, nextSelected?.9f:1);
			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(backSelected?.9f:1);
			LSDefenseGame.instance.font.drawString(g, Lan.back, area[0].centerX() + Global.halfScrW, area[0].centerY() + Global.halfScrH, Graphics.HCENTER
					| Graphics.VCENTER, 0xffff00);
			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(nextSelected?.9f:1);
			LSDefenseGame.instance.font.drawString(g, Lan.next, area[1].centerX() + Global.halfScrW, area[1].centerY() + Global.halfScrH, Graphics.HCENTER
					| Graphics.VCENTER, 0xffff00);

			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(18);
			} else {
				LSDefenseGame.instance.font.setSize(20);
			}
			LSDefenseGame.instance.font.drawString(g, Lan.maxWave, area[3].centerX() + Global.halfScrW, area[3].y + 25 + Global.halfScrH,
					Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(18);
			} else if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(15);
			} else {
				LSDefenseGame.instance.font.setSize(20);
			}
			// mission type 1 shows its record as a time
			if (Statics.mainMission[selectedLevel] == 1) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"" + Lan.wave[Statics.mainMission[selectedLevel]].replace("*", Tool.mmToTimeHHMMSS(client.user.endlessSum[selectedLevel].getValue())),
						area[3].centerX() + Global.halfScrW, area[3].y + 60 + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 1000);
			} else {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"" + Lan.wave[Statics.mainMission[selectedLevel]].replace("*", client.user.endlessSum[selectedLevel] + ""),
						area[3].centerX() + Global.halfScrW, area[3].y + 60 + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 1000);
			}
			// Six medal slots, 50 pixels apart. An unfinished slot draws its default medal tinted
			// black, and the colour is restored right after.
			for (int i = 0; i < 6; i++) {
				if (client.user.levelMedal[selectedLevel][i].finished) {
					medals.getFrame(client.user.levelMedal[selectedLevel][i].medalId + 3).paintFrame(g, area[2].x + 50 + i * 50 + Global.halfScrW,
							area[2].centerY() + Global.halfScrH, 0, false, 0.27f, 0.27f);
				} else {
					g.setColor(0, 0, 0, 1);
					int id = LevelMedal.defaultId[i];
					medals.getFrame(id + 3).paintFrame(g, area[2].x + 50 + i * 50 + Global.halfScrW, area[2].centerY() + Global.halfScrH, 0, false, 0.27f, 0.27f);
					g.setColor(1, 1, 1, 1);
				}
			}
			
			//绘制阶级
			if (client.user != null) {
				if(client.user.commanderStar.getValue() > 0) {
					if(commanderStarOut) {
						//接爪子
						if(commanderStarOutIndex > 0 && selectLv.currActionId == 1){
							commanderStarOutIndex -= 20;
							if(commanderStarOutIndex == 0) {
								AnimScaleNotification notification = 
									new AnimScaleNotification(cover, 38, 0.1f, 10, levelControlArea[9].centerX(), levelControlArea[9].centerY()-5, false);
								notifications.add(notification);
							}
						}
					} else {
						//抓爪子
						if(commanderStarOutIndex < 100){
							commanderStarOutIndex += 20;
						}
					}
					//阶级背景
					ladder.getFrame(34).paintNinePatch(g, levelControlArea[9].centerX(), levelControlArea[9].centerY()+commanderStarOutIndex, 160, 100, 50, 20);
					//阶级图标
					cover.getFrame(38).paintFrame(g, levelControlArea[9].centerX(), levelControlArea[9].centerY()-5+commanderStarOutIndex);
					//阶级数值
					LSDefenseGame.instance.font.setSize(15);
					LSDefenseGame.instance.font.drawString(g, client.user.commanderStar.getValue()+"", 
							levelControlArea[9].centerX() + 22, levelControlArea[9].centerY() - 20+commanderStarOutIndex, Graphics.HCENTER | Graphics.VCENTER, 0xFF0000);
				}
			}
		} else {
			// Reverse of the zoom-in. The scale grows by 0.1 per frame toward 2 while alpha fades
			// toward 0. Only after that does setState(pendingState, false) run.
			if (animZoomOutAlphaScale < 2) {
				animZoomOutAlphaScale += .1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				setState(pendingState, false);
			}
		}
	}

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

	private void drawUser(Graphics g) {

		drawCover(g);

		// Dimming grows with the slide, e.g. index 22 gives alpha 22 * 0.5 / 23, about 0.48.
		g.setColor(0, 0, 0, menuOffsetIndex * 0.5f / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);

		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex += 2;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex -= 2;
			}
		}

		// Once the panel has slid fully out, switch to pendingState and skip drawing this frame.
		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 424, 378, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);
		for (int i = 7; i < 10 + 1; i++) {
		}

		LSDefenseGame.instance.font.setSize(24);

		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.userInfo, regArea[0].centerX(),
				regArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0x44000000, 0xffffffff);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[14], regArea[6].centerX(),
				regArea[6].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xdddddd);

		LSDefenseGame.instance.font.setSize(16);

		// Auto-created accounts show a fixed label instead of the raw account name.
		if (client.user.user_account.contains("#auto") || client.user.user_account.contains("#360")) {
			LSDefenseGame.instance.font.drawString(g, Lan.TYPE == Lan.TYPE_CN_ZH ? "\u81ea\u52a8\u8d26\u53f7" : "Auto Account",
					regArea[7].centerX(), regArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER
							| Graphics.VCENTER, 0xffffff);
		} else {
			LSDefenseGame.instance.font.drawString(g, client.user.user_account.replace("#auto", "").replace("#360", ""), regArea[7].centerX(),
					regArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
					0xffffff);
		}

		// One asterisk per password character, so only the length is shown.
		StringBuffer pass = new StringBuffer();
		for (int i = 0; i < client.user.user_password.length(); i++) {
			pass.append('*');
		}
		LSDefenseGame.instance.font.drawString(g, pass.toString(), regArea[8].centerX(),
				regArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffffff);
		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(),
				regArea[9].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffffff);
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(),
				regArea[10].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffffff);

		// Frames are picked by force: force + 17 behind the avatar, force + 10 for the badge.
		ladder.getFrame(client.user.user_force + 17).paintFrame(g, regArea[11].centerX(),
				regArea[11].centerY() + menuOffset[menuOffsetIndex]);
		if (avatar != null) {
			g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER);
		}
		ladder.getFrame(client.user.user_force + 10).paintFrame(g, regArea[13].centerX(),
				regArea[13].centerY() + menuOffset[menuOffsetIndex]);

		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY() + menuOffset[menuOffsetIndex],
				regSelectPressed ? 0.9f : 1f);
		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY() + menuOffset[menuOffsetIndex],
				regBackPressed ? 0.9f : 1f);
		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY() + menuOffset[menuOffsetIndex],
				regSubmitPressed ? 0.9f : 1f);
		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY() + menuOffset[menuOffsetIndex],
				treasonPressed ? 0.9f : 1.0f);

		LSDefenseGame.instance.font.setSize(18);
		LSDefenseGame.instance.font.setScale(regSelectPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(),
				regArea[12].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);
		LSDefenseGame.instance.font.setScale(regBackPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(),
				regArea[16].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);
		LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(),
				regArea[17].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);
		LSDefenseGame.instance.font.setScale(treasonPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(),
				regArea[18].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);

	}

	private int getAvailableModule() {
		// This flag turns the hint off entirely.
		if (client.user.availableDiff[20][0]) {
			return 0;
		}

		User user = client.user;

		// Per slot position, the highest module level an empty slot can take, as tower level / 2 +
		// 1 (level 5 gives 3). Only positions 0 to 5 are filled.
		int[] maxModuleLevels = new int[8];
		int[] tmpMax = new int[] { 20, 20, 20, 20, 20, 20, 20, 20 };
		int count = 0;

		for (int i = 0; i < user.towerConfigs.length; i++) {
			// 检查塔是否可用
			if (!user.towerConfigs[i].available) {
				continue;
			}
			int[] tmpModules = user.towerConfigs[i].modules;
			for (int j = 0; j < 6; j++) {
				if (tmpModules[j] == -1) {
					count++;
					maxModuleLevels[j] = Math.max(maxModuleLevels[j], (user.towerConfigs[i].level / 2 + 1));
				}
			}
		}

		if (count == 0) {// 没有空的模块槽，则不提示
			return 0;
		}

		int need = 0;
		for (int i = 0; i < user.modules.length; i++) {
			// Modules are stored 20 levels per position, so index 47 is position 2, level 7;
			// modules must have at most 160 entries to stay within the 8 positions.
			int posId = i / 20;
			if (user.modules[i].sum.getValue() > 0) {
				int mLvl = i % 20;
				if (mLvl < maxModuleLevels[posId]) {
					need += user.modules[i].sum.getValue();
				}
				// Lowest owned level per position; 20 means nothing owned there.
				tmpMax[posId] = Math.min(tmpMax[posId], mLvl);
			}
		}

		// 开始粗略判断是否有模块可用
		for (int i = 0; i < flashTowers.length; i++) {
			flashTowers[i] = false;
		}

		for (int i = 0; i < user.towerConfigs.length; i++) {
			// 检查塔是否可用
			if (!user.towerConfigs[i].available) {
				continue;
			}

			int[] tmpModules = user.towerConfigs[i].modules;
			for (int j = 0; j < 6; j++) {
				int maxLevel = user.towerConfigs[i].level / 2 + 1;
				// A tower flashes if any usable empty slot could take the lowest owned module of
				// that position.
				if (TowerModule.posAvailable[i][j] && tmpModules[j] == -1 && maxLevel >= tmpMax[j]) {
					flashTowers[i] = true;
					break;
				}
			}
		}

		count = 0;
		for (int i = 0; i < flashTowers.length; i++) {
			if (flashTowers[i]) {
				count++;
			}
		}

		if (count == 0) {// 没有需要闪烁的塔，则不提示
			return 0;
		}

		// 返回等级可装配的模块数量
		return need;
	}

	private int getAvailableTowerSum() {
		int availableTower = 0;

		for (int i = 0; i < client.user.towerConfigs.length; i++) {
			// 检查塔是否可用
			if (client.user.towerConfigs[i].available) {
				availableTower++;
			}
		}
		return availableTower;
	}

	/**
	 * Milliseconds to mm:ss, e.g. 125000 gives "02:05". Minutes are not wrapped, so 3600000 gives
	 * "60:00".
	 */
	private String getTime(int time) {

		long minute = time / 60000;
		long second = (time / 1000) % 60;

		StringBuffer sb = new StringBuffer();

		if (minute < 10) {
			sb.append("0" + minute);
		} else {
			sb.append(minute);
		}
		if (second < 10) {
			sb.append(":0" + second);
		} else {
			sb.append(":" + second);
		}
		return sb.toString();
	}

	// Loads one resource group per call; returns true once everything is loaded.
	private boolean initResources() {
		// Stays false on every call that returns early; only the final stage sets it true.
		initResourcesFinished = false;

		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke3_0.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// particle is a field initializer of length 5, so it exists before the first call; its
			// entries stay null until this loop runs.
			for (int i = 0; i < particle.length; i++) {
				particle[i] = def.createParticleSystem(false);
				particle[i].setDefaultSecondsElapsed(0.05f);
			}
			try {
				// Any failure reading the avatar is swallowed and avatar keeps its previous value;
				// loading goes on regardless.
				avatar = Image.createImage(new Texture(Gdx.files.external("brivavan/littlecommander2/avatar.jpg")));
			} catch (Exception ex) {
			}

			// resPercentMax rises from 10 to 100 across the stages, one step per call, for the
			// loading progress.
			resPercentMax = 10;
			return false;
		}

		// Each stage also runs again when its Playerr reports cleared(), so after a release the
		// same repeated calls rebuild only the missing groups, in this order.
		if (battleMap == null || battleMap.cleared()) {
			battleMap = new Playerr(Sys.spriteRoot + "UI_Map", true, true);
			battleMap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			battleMapArea = battleMap.getFrame(0).getReformedCollisionAreas();
			resPercentMax = 20;
			return false;
		}

		if (titles == null || titles.cleared()) {
			titles = new Playerr(Sys.spriteRoot + "UI_Lan" + Sys.lanFileSuffix[Sys.lan], true, true);
			titles.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			resPercentMax = 25;
			return false;
		}

		// localMap
		if (localMap == null || localMap.cleared()) {
			localMap = new Playerr(Sys.spriteRoot + "UI_LocalMap", true, true);
			localMapAnim = new Playerr[6];
			for (short i = 0; i < localMapAnim.length; i++) {
				localMapAnim[i] = new Playerr(Sys.spriteRoot + "UI_LocalMap", true, true);
			}
			localMapArea = localMap.getFrame(0).getReformedCollisionAreas();
			localMap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			resPercentMax = 30;
			return false;
		}

		if (medals == null || medals.cleared()) {
			medals = new Playerr(Sys.spriteRoot + "UI_Medals", true, true);
			medals.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			medalControlArea = medals.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			medalsArea = medals.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 40;
			return false;
		}

		if (battle == null || battle.cleared()) {
			battle = new Playerr(Sys.spriteRoot + "UI_Battle", true, true);
			battle.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			battleArea = battle.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 45;
			return false;
		}

		if (cover == null || cover.cleared()) {
			if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
				// Chinese builds use UI_Cover_CN for cover and the digit font and also load
				// cover2; other languages leave cover2 unset.
				aniFont = new AniFont(new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true), 58, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }, 16, 24);
				cover = new Playerr(Sys.spriteRoot + "UI_Cover_CN", true, true);
				cover2 = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
			} else {
				aniFont = new AniFont(new Playerr(Sys.spriteRoot + "UI_Cover", true, true), 58, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' }, 16, 24);
				cover = new Playerr(Sys.spriteRoot + "UI_Cover", true, true);
			}
			cover.playAction(0, -1);
			cover.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// These areas pass the half-screen size, while battleMap, localMap and selectServer
			// use the no-argument form.
			coverArea = cover.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			forceArea = cover.getFrame(18).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			localLevelArea = cover.getFrame(12).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			localMapControlArea = cover.getFrame(33).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			modeSelectArea = cover.getFrame(47).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 50;
			return false;
		}

		if (ladder == null || ladder.cleared()) {
			ladder = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
			ladder.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			ladderArea = ladder.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			ladderInfoArea = ladder.getFrame(16).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			regArea = ladder.getFrame(23).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			buyArea = ladder.getFrame(29).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			// buyBtnArea alone uses the plain collision areas, not the reformed ones.
			buyBtnArea = ladder.getFrame(30).getCollisionAreas();
			resPercentMax = 55;
			return false;
		}

		if (selectServer == null || selectServer.cleared()) {
			selectServer = new Playerr(Sys.spriteRoot + "UI_SelectServer", true, true);
			selectServerArea = selectServer.getFrame(0).getReformedCollisionAreas();
			resPercentMax = 60;
			return false;
		}

		if (selectMap == null || selectMap.cleared()) {
			selectMap = new Playerr(Sys.spriteRoot + "UI_SelectMap", true, true);
			selectMap.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			mapControlArea = selectMap.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 65;
			return false;
		}

		if (selectLv == null || selectLv.cleared()) {
			selectLv = new Playerr(Sys.spriteRoot + "UI_SelectLevel", true, true);
			selectLv.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			levelControlArea = selectLv.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			levelArea = selectLv.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 70;
			return false;
		}

		if (towerModules == null || towerModules.cleared()) {
			towerModules = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
			towerModules.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			resPercentMax = 75;
			return false;
		}

		if (lab == null || lab.cleared()) {
			// lab and selectTower load the same sprite file into two separate Playerr instances.
			lab = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
			lab.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			labControlArea = lab.getFrame(14).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			labListArea = lab.getFrame(7).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			labModuleArea = lab.getFrame(13).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 80;
			return false;
		}

		if (selectTower == null || selectTower.cleared()) {
			selectTower = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
			selectTower.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			towerArea = selectTower.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerArea2 = selectTower.getFrame(38).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerControlArea = selectTower.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 85;
			return false;
		}

		if (setting == null || setting.cleared()) {
			setting = new Playerr(Sys.spriteRoot + "UI_Setting", true, true);
			setting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 90;
			return false;
		}

		if (commanderSetting == null || commanderSetting.cleared()) {
			commanderSetting = new Playerr(Sys.spriteRoot + "UI_Commander", true, true);
			commanderSetting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			commanderStarArea = commanderSetting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderIconArea = commanderSetting.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderArea = commanderSetting.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			commanderArea2 = commanderSetting.getFrame(3).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			resPercentMax = 95;
			return false;
		}

		// Unlike the stages above, dialogAni is rebuilt only when null, and loading does not stop
		// here.
		if (dialogAni == null) {
			dialogAni = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);
		}

		// Sound and the saved user data load once, before callback(0), so the callback can rely on
		// loaded user data.
		if (!LSDefenseMain.instance.soundInited) {
			LSDefenseMain.instance.initSound();
			loadUserRMS();
		}
		selectedMenu = -1;
		System.gc();

		initResourcesFinished = true;
		resPercentMax = 100;
		callback.callback(0);

		// Runs only after loading completes and uses whatever state is current at that moment.
		setAds();

		if (showUnlock) {
			showUnlockNotify();
		}

		return true;

	}

	private void initTowerList() {
		// Depends on the selectTower stage having filled towerControlArea with at least 14
		// entries.
		towerList = new LC2List(towerControlArea[13]);
		towerList.setClipRect(false);
		TowerItem[] towerItems = new TowerItem[Statics.TOWER_SUM];
		// One item per tower, with ids 0 to TOWER_SUM - 1 matching array positions.
		for (int i = 0; i < towerItems.length; i++) {
			towerItems[i] = new TowerItem();
			towerItems[i].id = i;
		}
		towerList.setListItems(towerItems, 80, true);
	}

	private void notificationDragged(float x, float y, int id) {
		try {
			// An empty list gives -1 and the event is dropped. Exceptions from the notification
			// are printed so input handling keeps going.
			int i = notifications.size() - 1;
			if (i > -1) {
				notifications.elementAt(i).HUDPointerDragged(x, y, id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void notificationPressed(float x, float y, int id) {
		try {
			int i = notifications.size() - 1;
			if (i > -1) {
				notifications.elementAt(i).HUDPointerPressed(x, y, id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void notificationReleased(float x, float y, int id) {
		try {
			int i = notifications.size() - 1;
			if (i > -1) {
				notifications.elementAt(i).HUDPointerReleased(x, y, id);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void playBtn() {
		SoundPlayer.play(Sys.soundRoot + "ui_btn");
	}

	public static void playError() {
		SoundPlayer.play(Sys.soundRoot + "ui_error");
	}

	private void showLoginReg() {
		// Type 1 goes through the handler's own login; a result of 100 marks the user as logged
		// in.
		if (handler.SNSLoginType() == 1) {

			handler.init360AfterLoadUserData(new Callback() {

				@Override
				public void callback(int result) {
					if (result == 100) {
						client.userLogined = true;
					}
				}

			});

		} else {

			dialog = new LoginRegDialog();

			// The dialog is prefilled with the stored account and password when a user record
			// exists.
			if (client.user != null) {
				((LoginRegDialog) dialog).account = client.user.user_account;
				((LoginRegDialog) dialog).password = client.user.user_password;
			}

			dialog.setCallback(new Dialog.DialogCallBack() {

				@Override
				public void callback(int result) {
					if (result == 1) {
						// log in with the entered account
						FetchingDataNotification n = new FetchingDataNotification();
						notifications.add(n);
						// The login sends the MD5 of the current avatar bytes together with the
						// credentials.
						String avatarMD5 = CatMD5.getMD5ofStr(LSDefenseCover.instance.getAvatarByte());
						client.login(((LoginRegDialog) dialog).account, ((LoginRegDialog) dialog).password, 0, avatarMD5, true, new Callback() {
							@Override
							public void callback(int result) {
								// Only the first result is handled; once the notification is
								// marked finished, later or repeated callbacks are ignored.
								if (n.finished) {
									return;
								}
								n.finished = true;
								if (result == 100) {
									((LoginRegDialog) dialog).doClose();
									client.userLogined = true;
								}
							}
						});
					} else if (result == 2) {
						menuIn = true;
						setState(18);
						coverAlphaAdd = true;
						coverOut = false;
					}

				}

			});
		}
	}

	private void refreshBattleTile() {
		FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getTilesForce_V2(new Callback() {
			@Override
			public void callback(int result) {
				// Same guard as login: the first result wins and later callbacks return at once.
				if (n.finished) {
					return;
				}
				n.finished = true;
				// 500 clears the selected net map; 501 shows the first force info text as a toast.
				if (result == 500) {
					selectedNetMap = -1;
				} else if (result == 501) {
					handler.showToast(Lan.forceInfo[0]);
				}
			}
		}, true, 3);

	}

	private void setAds() {
		// States 10, 17 and 18 enable ad requests with 1; states 8, 12 and 14 disable them with 4;
		// every other state disables them with 1.
		switch (state) {
		case 10:
		case 18:
		case 17:
			handler.setEnableAdRequest(true, 1);
			break;

		case 12:
		case 14:
		case 8:
			handler.setEnableAdRequest(false, 4);
			break;

		default:
			handler.setEnableAdRequest(false, 1);
			break;
		}
	}

	private void setMapView() {
		if (firstEnter) {
			firstEnter = false;
			StageApplicationAdapter.instance.setLimitRect(0, 0, 2048, 1229);
			// The minimum zoom fits the 2048-wide map to the screen width, e.g. a 1024-pixel
			// screen gives 0.5.
			StageApplicationAdapter.instance.setPinchZoomSettings(Global.scrWidth / 2048.0f, 1.0f, 0.05f);
			// focus the camera on the first level that is not yet cleared
			int f = 59;
			for (int i = 0; i < localLevelArea.length; i++) {
				// A level is chosen when it has no stars and is either the last level or has its
				// first difficulty not yet available; for the last index the short-circuit never
				// reads availableDiff. This needs client.user to be set and stars and
				// availableDiff to be at least as long as localLevelArea.
				if (client.user.stars[i] == 0 && (i >= localLevelArea.length - 1 || !client.user.availableDiff[i][0])) {
					f = i;
					break;
				}
			}
			StageApplicationAdapter.instance.targetPinchZoom = 1.0f;
			StageApplicationAdapter.instance.moveCamera(localLevelArea[f].x, localLevelArea[f].y, 50.0f);
		} else {
			StageApplicationAdapter.instance.setLimitRect(0, 0, 2048, 1229);
			StageApplicationAdapter.instance.setPinchZoomSettings(Global.scrWidth / 2048.0f, 1.0f, 0.05f);
		}
	}

	private void showDailyReward(int days, int login) {
		// days cycles weekly, e.g. 9 gives reward slot 2. A negative value shows nothing, but user
		// data is still saved.
		if (days >= 0) {
			Notification n = new DailyRewardNotification(days % 7, login);
			notifications.add(n);
		}
		saveUserRMS();
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if (!initResourcesFinished) return;
		// The logo screen takes no drags. Presses on it are handled in HUDPointerPressed.
		if (state==0) return;
		if (notifications.size()>0) {
			notificationDragged(x, y, pointer);
			return;
		}
		if (dialog!=null) {
			dialog.HUDPointerDragged(x, y, pointer);
			return;
		}
		
		if (state==5) {
			if (towerListPressed) {
				if (towerList!=null) towerList.pointerDragged(x, y);
			}
		} else if (state==16) {
			if (labListPressed) {
				if (labList!=null) labList.pointerDragged(x, y);
			}
		} else if (state==6) {
			if (showInfo) {
			} else {
				if (ladderListPressed) {
					if (ladderList!=null) ladderList.pointerDragged(x, y);
				}
			}
		} else if (state==25) {
			if (showInfo) {
			} else {
				if (ladderListPressed) {
					if (ladderList!=null) ladderList.pointerDragged(x, y);
				}
			}
		} else if (state==10) {
			// The pressed flag keeps the slider following a drag that has moved off the bar.
			if (settingArea[5].contains(x, y)||soundPressed) {
				// Position along the bar from its left edge, as 0..1. With right=400, width=200
				// and x=350, val = 1 - 50/200 = 0.75. It is clamped because a held slider keeps
				// updating after the pointer leaves the bar.
				float val=1f-(settingArea[5].right()-x)/settingArea[5].width;
				if (val>1) val=1;
				if (val<0) val=0;
				// A volume at or below 0.01 also switches sound off.
				SoundPlayer.enableSound=val>0.01f;
				SoundPlayer.setVolume(val);
			}else if (settingArea[6].contains(x, y)||musicPressed) {
				float val=1f-(settingArea[6].right()-x)/settingArea[6].width;
				if (val>1) val=1;
				if (val<0) val=0;
				MusicPlayer.enableMusic=val>0.01f;
				MusicPlayer.setVolume(val);
			}
		}
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		if (state==0) {
			// Taps on the logo skip ahead. Up to step 5 they are ignored, then they jump to 150,
			// then to 300, and later taps do nothing. This runs before the resource check, so
			// skipping works while loading.
			if (this.logoStep>5) {
				if (this.logoStep<150) this.logoStep=150;
				else if (this.logoStep<300) this.logoStep=300; 
			}
			return;
		}
		if (!initResourcesFinished) return;
		// Input goes to the first layer that is showing: notifications, then the dialog, then the
		// buy overlays, then the current state's screen. Each one returns, so nothing below it
		// sees the tap.
		if (notifications.size()>0) {
			notificationPressed(x, y, pointer);
			return;
		}
		if (dialog!=null) {
			dialog.HUDPointerPressed(x, y, pointer);
			return;
		}
		if (showBuyCredits) {
			for (int i=0;i<6;i++) {
				// Areas 0..5 are the purchase options and area 6 is the buy button. A tap that
				// misses all of them keeps the earlier choice in buySelected.
				if (buyArea[i].contains(x, y)) {
					buySelected=i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed=true;
				playBtn();
			}
			return;
		}
		if (showBuyCrystals) {
			for (int i=0;i<6;i++) {
				if (buyArea[i].contains(x, y)) {
					buySelected=i;
					playBtn();
					break;
				}
			}
			if (buyArea[6].contains(x, y)) {
				buyPointButtonPressed=true;
				playBtn();
			}
			return;
		}
		if (state==21) {
			if (battleArea[0].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (battleArea[1].contains(x, y)) {
				challengeSelected=true;
				playBtn();
			} else if (battleArea[7].contains(x, y)) {
				addLifeSelected=true;
				playBtn();
			} else if(battleArea[31].contains(x, y)){
				ladder0Pressed=true;
				playBtn();
			}
		} else if (state==23) {
			// Any tap here only plays the button sound.
			playBtn();
		} else if (state==8) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			}
		} else if (state==19) {
			if (forceArea[1].contains(x, y)) {
				playBtn();
				// Music restarts only when the chosen force actually changes.
				int oldForce=selectedForce;
				selectedForce=0;
				if (selectedForce!=oldForce) {
					stopBGM();
					playBGM(selectedForce);
				}
			} else if (forceArea[2].contains(x, y)) {
				playBtn();
				int oldForce=selectedForce;
				selectedForce=1;
				if (selectedForce!=oldForce) {
					stopBGM();
					playBGM(selectedForce);
				}
			} else if (forceArea[3].contains(x, y)) {
				playBtn();
				int oldForce=selectedForce;
				selectedForce=2;
				if (selectedForce!=oldForce) {
					stopBGM();
					playBGM(selectedForce);
				}
			} else if (forceArea[8].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (forceArea[9].contains(x, y)) {
				loginSelected=true;
				playBtn();
			} else if (forceArea[10].contains(x, y)) {
				regSubmitPressed=true;
				playBtn();
			} 
		}else if (state==24) {
			Gdx.app.debug("lc2", client.user.user_force+"");
			// The user's current force cannot be picked. Choosing another one switches the music
			// to it.
			if (forceArea[1].contains(x, y)&&client.user.user_force!=0) {
				playBtn();
				currForce=0;
				if (currForce!=client.user.user_force) {
					stopBGM();
					playBGM(currForce);
				}
			} else if (forceArea[2].contains(x, y)&&client.user.user_force!=1) {
				playBtn();
				currForce=1;
				if (currForce!=client.user.user_force) {
					stopBGM();
					playBGM(currForce);
				}
			} else if (forceArea[3].contains(x, y)&&client.user.user_force!=2) {
				playBtn();
				currForce=2;
				if (currForce!=client.user.user_force) {
					stopBGM();
					playBGM(currForce);
				}
			} else if (forceArea[8].contains(x, y)) {
				confirmPressed=true;
				playBtn();
			} 
		} else if (state==6) {
			if (showInfo) {
				if (ladderInfoArea[7].contains(x, y)) {
					challengePressed=true;
					playBtn();
				} else if (ladderInfoArea[9].contains(x, y)) {
					infoBackPressed=true;
					playBtn();
				}
			} else {
				// Every press here is also fed to the list, including taps on the buttons below.
				ladderListPressed=true;
				ladderList.pointerPressed(x, y);
				if (ladderArea[11].contains(x, y)) {
					addLifeSelected=true;
					playBtn();
				} else if (ladderArea[12].contains(x, y)) {
					backSelected=true;
					playBtn();
				} else if(ladderArea[21].contains(x, y)){
					ladder0Pressed=true;
					playBtn();
				} else if (ladderArea[22].contains(x, y)) {
					ladder1Pressed=true;
					playBtn();
				} else if (ladderArea[23].contains(x, y)) {
					buyCrystalPressed=true;
					playBtn();
				}
			}
		} else if (state==25) {
			ladderListPressed=true;
			ladderList.pointerPressed(x, y);
			if (ladderArea[12].contains(x, y)) {
				backSelected=true;
				playBtn();
			}
		} else if (state==1) {
			// The first of the ten cover buttons that holds the point wins.
			for (int i=0;i<10;i++) {
				if (this.coverArea[i].inside(x, y)) {
					selectedMenu=i;
					playBtn();
					break;
				}
			}
		} else if (state==12) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected=true;
				playBtn();
			} else if (commanderStarArea[6].contains(x, y)) {
				resetPressed=true;
				playBtn();
			}
			// There is no break, and this runs even after a button was hit, so with overlapping
			// icons the last matching index wins.
			for (int i=0;i<commanderIconArea.length;i++) {
				if (commanderIconArea[i].contains(x, y)) {
					selectedCommanderIcon=i;
					playBtn();
				}
			}
		} else if (state==14) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected=true;
				playBtn();
			}
			// commanderArea 3..5 are the weapon slots, giving selectedWeapon 0..2.
			for (int i=3;i<6;i++) {
				if (commanderArea[i].contains(x, y)) {
					selectedWeapon=i-3;
					playBtn();
				}
			}
			if (commanderArea[0].contains(x, y)) {
				upgradePressed=true;
				playBtn();
			} else if (settingPage==1&&commanderArea[15].contains(x, y)) {
				weaponUpgradePressed=true;
				playBtn();
			} else if (settingPage==0&&commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed=true;
				playBtn();
			} else if (settingPage==2&&commanderArea2[5].contains(x, y)) {
				weaponUpgradePressed=true;
				playBtn();
			}
		} else if (state==11) {
			if (localMapControlArea[6].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if(localMapControlArea[7].contains(x, y)){
				addLifeSelected=true;
				playBtn();
			}
		} else if (state==4) {
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
			} else if (levelArea[8].contains(x, y)) {
				leftArrowPressed=true;
				playBtn();
			} else if (levelArea[9].contains(x, y)) {
				rightArrowPressed=true;
				playBtn();
			}
			// This is separate from the chain above, so the mode and difficulty buttons are tested
			// on every tap in this state.
			if (levelArea[0].contains(x, y)) {
				mode0Pressed=true;
				mode=0;
				playBtn();
			} else if (levelArea[1].contains(x, y)) {
				// The press is recorded even when the mode falls back to 0.
				mode1Pressed=true;
				// the second mode needs the level's second difficulty to be unlocked
				if (client.user.availableDiff[selectedLevel][1]) {
					mode=1;
				} else {
					mode=0;
					handler.showToast(Lan.luckMode);
				}
				playBtn();
			} else if (levelArea[2].contains(x, y)) {
				// availableDiff is indexed [level][difficulty]. A locked difficulty plays the
				// error sound and leaves diff unchanged.
				if (client.user.availableDiff[selectedLevel][0]) {
					diff0Pressed=true;
					diff=0;
					playBtn();
				} else {
					playError();
				}
			} else if (levelArea[3].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][1]) {
					diff1Pressed=true;
					diff=1;
					playBtn();
				} else {
					playError();
				}
			} else if (levelArea[4].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][2]) {
					diff2Pressed=true;
					diff=2;
					playBtn();
				} else {
					playError();
				}
			}
		} else if (state==5) {
			// A tap reaches the tower list only if it hit no navigation button and no filled tower
			// slot.
			boolean gameModeSelect=true;
			if (mapControlArea[3].contains(x, y)) {
				coinsSelected=true;
				playBtn();
				gameModeSelect=false;
			} else if (mapControlArea[4].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
				gameModeSelect=false;
			} else if (mapControlArea[5].contains(x, y)) {
				backSelected=true;
				playBtn();
				gameModeSelect=false;
			} else if (mapControlArea[6].contains(x, y)) {
				nextSelected=true;
				playBtn();
				gameModeSelect=false;
			}
			for (int i=0;i<6;i++) {
				// towerControlArea 7..12 are the slots for selectedTowers 0..5. A slot holding -1
				// is empty and ignores taps.
				if (towerControlArea[i+7].contains(x, y)) {
					if (client.user.selectedTowers[i]==-1) continue;
					towerPressed[i]=true;
					playBtn();
					gameModeSelect=false;
				}
			}
			if(gameModeSelect){
				if (towerList!=null) {
					towerListPressed=true;
					towerList.pointerPressed(x, y);
				}
			}
		} else if (state==16) {
			labListPressed=true;
			labList.pointerPressed(x, y);
			
			if (labControlArea[4].contains(x, y)) {
				labBackSelected=true;
				playBtn();
			} else if (labControlArea[6].contains(x, y)) {
				coinsSelected=true;
				playBtn();
			} else if (labControlArea[7].contains(x, y)) {
				crystalsSelected=true;
				playBtn();
			} else if (labModuleArea[8].contains(x, y)) {
				labResetPressed=true;
				playBtn();
			}
		} else if (state==10) {
			if (settingArea[1].contains(x, y)) {
				Statics.showTile=!Statics.showTile;
				playBtn();
			}else if (settingArea[5].contains(x, y)) {
				soundPressed=true;
				float val=1f-(settingArea[5].right()-x)/settingArea[5].width;
				if (val>1) val=1;
				if (val<0) val=0;
				SoundPlayer.enableSound=val>0.01f;
				SoundPlayer.setVolume(val);
			}else if (settingArea[6].contains(x, y)) {
				musicPressed=true;
				float val=1f-(settingArea[6].right()-x)/settingArea[6].width;
				if (val>1) val=1;
				if (val<0) val=0;
				MusicPlayer.enableMusic=val>0.01f;
				MusicPlayer.setVolume(val);
			}else if ((settingArea[7].contains(x, y)&&!client.user.user_account.equals(""))||(settingArea[10].contains(x, y)&&client.user.user_account.equals(""))) {
				resetDataSelected=true;
				playBtn();
			}else if (settingArea[8].contains(x, y)) {
				backSelected=true;
				playBtn();
			}else if (settingArea[9].contains(x,y)&&!client.user.user_account.equals("")) {
				logoutPressed=true;
				playBtn();
			}
		} else if (state==18) {
			// States 18 and 17 share this layout. Only area 18 differs.
			if (regArea[12].inside(x, y)) {
				regSelectPressed=true;
				playBtn();
			} else if (regArea[16].inside(x, y)) {
				regBackPressed=true;
				playBtn();
			} else if (regArea[17].inside(x, y)) {
				regSubmitPressed=true;
				playBtn();
			} else if (regArea[18].inside(x, y)) {
				changeServerPressed=true;
				playBtn();
			}
		} else if (state==17) {
			if (regArea[12].inside(x, y)) {
				regSelectPressed=true;
				playBtn();
			} else if (regArea[16].inside(x, y)) {
				regBackPressed=true;
				playBtn();
			} else if (regArea[17].inside(x, y)) {
				regSubmitPressed=true;
				playBtn();
			} else if (regArea[18].inside(x, y)) {
				// In this state, area 18 sets treasonPressed instead of changeServerPressed.
				treasonPressed=true;
				playBtn();
			}
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y, int id) {
		if (!initResourcesFinished)
			return;// 资源未加载完毕
		if (state == 0) {
			return;
		}
		if (notifications.size() > 0) {
			notificationReleased(x, y, id);
			return;
		}

		if (dialog != null) {
			dialog.HUDPointerReleased(x, y, id);
			return;
		}

		// Without a user, every screen except the force selection (19) is redirected there. The
		// default force comes from the "default_force" server value, with 2 as the fallback.
		if (client.user == null && state != 19) {
			menuIn = true;
			menuOffsetIndex = 0;
			setState(19);
			selectedForce = client.values.getIntValue("default_force", 2);
			return;
		}

		// A release within 50 px of where the press started counts as a tap, anything farther as a
		// drag.
		if (Tool.getDistanceF(Global.HUDpressX, Global.HUDpressY, x, y) < 50)
			dragged = false;
		else
			dragged = true;

		// The buy panels take all input while open. Slot 6 closes the panel only if the press also
		// began on it. Slots 0..5 are bought directly, credits as ids 0..5 and crystals as ids
		// 6..11.
		if (showBuyCredits) {
			if (buyPointButtonPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(x, y)) {
						handler.buy(i);
						break;
					}
				}
			}
			buySelected = -1;
			buyPointButtonPressed = false;
			return;
		} else if (showBuyCrystals) {
			if (buyPointButtonPressed && buyArea[6].contains(x, y)) {
				dialogIn = false;
			} else {
				for (int i = 0; i < 6; i++) {
					if (buyArea[i].contains(x, y)) {
						handler.buy(i + 6);
						break;
					}
				}
			}
			buySelected = -1;
			buyPointButtonPressed = false;
			return;
		}

		switch (state) {
		case 21:
			if (backSelected && battleArea[0].contains(x, y)) {
				battleOffsetIn = false;
				coverOut = false;
			} else if (challengeSelected && battleArea[1].contains(x, y) && selectedNetMap != -1) {
				// The checks run in order: a failed tile request is retried first, then come the
				// tile rules, the remaining lives and the tile's own attack flag. Map tiles 0, 1
				// and 2 can never be attacked.
				if (!client.lastTileRequestSuccess) {
					refreshBattleTile();
				} else if (selectedNetMap == 0 || selectedNetMap == 1 || selectedNetMap == 2) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.cantattackcapitalcity,
							Lan.ok);
					playError();
				} else if (client.tilesForce[selectedNetMap].force == client.user.user_force) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.cantattackself, Lan.ok);
					playError();
				} else if (client.user.activeSumBattle < 1) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
					playError();
				} else if (!tileCanAtt) {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.cantattthistile, Lan.ok);
					playError();
				} else {
					ProWorldWarDialog dlg = new ProWorldWarDialog();
					notifications.add(dlg);
				}
			} else if (addLifeSelected && battleArea[7].contains(x, y) && client.user.activeSumBattle < 5) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							if (client.user.crystals.getValue() >= 1000f) {
								client.user.crystals.subValue(1000f);
								client.user.activeSumBattle = 5;
								System.out.println(client.user.battle_life_add);
								client.user.activeTimeBattle = client.user.battle_life_add * 60 * 1000;
								saveUserRMS();
							} else {
								handler.showToast(Lan.youdonthavepoints);
								playError();
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
							}
						}
					}
				}, Lan.confirm, Lan.wantobuybattlelife, Lan.yes, Lan.no);
			}

			if (battleArea[16].contains(x, y)) {
				if (client.lastTileRequestSuccess) {
					int sel = -1;
					// The nearest tile center within 100 px wins, and on equal distance the lower
					// index keeps it. If no center is that close, the previous selection stays.
					float dist = 1000 * 1000;
					for (int i = 0; i < battleMapArea.length; i++) {
						float temp = Tool.getDistanceF(battleMapArea[i].x, battleMapArea[i].y, x, y);
						if (temp < 100 && temp < dist) {
							dist = temp;
							sel = i;
						}
					}
					if (sel != -1)
						selectedNetMap = sel;
				} else {
					refreshBattleTile();
				}
			} else if (battleArea[30].contains(x, y)) {
				TextNotification note = new TextNotification(4);
				notifications.add(note);
			} else if (battleArea[31].contains(x, y)) {
				enterHonorRank();
			}
			break;
		case 8:
			if (mapControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (mapControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (animZoomOut && (mapControlArea[5].contains(x, y) || mapControlArea[6].contains(x, y))) {
				// stateStack.pop() expects the caller of this screen to have pushed its own state;
				// an empty stack throws.
				animZoomOut = false;
				animZoomOutAlphaScale = 1;
				this.pendingState = stateStack.pop();
			} else if (medalControlArea[5].contains(x, y)) {
				TextNotification note = new TextNotification(3);
				notifications.add(note);
			}

			// There is no break, so every medal area under the pointer adds its own notification.
			for (int i = 0; i < medalsArea.length; i++) {
				if (medalsArea[i].contains(x, y)) {
					int mapId = client.user.MedalUnlock[i].map;
					long time = client.user.MedalUnlock[i].time;
					int rank = client.user.MedalUnlock[i].rank;
					boolean reached = client.user.MedalUnlock[i].finished;

					MedalNotification note = new MedalNotification(i, mapId, time, rank, reached);
					notifications.add(note);
				}
			}
			break;
		case 19:
			// Plays as a local user with the chosen force. With AUTO_REGISTER, the check-in reward
			// is replaced by an automatic login.
			if (forceArea[8].contains(x, y)) {
				client.user = new User();
				client.user.clockStart();
				client.user.user_force = selectedForce;
				selectedMenu = -1;
				if (!Statics.AUTO_REGISTER)
					checkCheckInReward();
				playBGM();
				if (Statics.AUTO_REGISTER)
					client.execAutoLogin();
				client.user.initForce();
				saveUserRMS();

				this.pendingState = 1;
				this.menuIn = false;

				playBGM();
				if (client.user != null) {
					FileHandle fileHandle = Gdx.files.external("brivavan/littlecommander2/lc1_user_gift2");
					if (fileHandle.exists() && !fileHandle.isDirectory()) {
						if (!client.user.gift1Getted) {
							// The gift is offered only on channel 0, and only if the marker file
							// exists and the gift was not yet taken.
							if (LSDefenseCover.instance.handler.getChannel() == 0) {
								Gifts2_Commander1 gifts = new Gifts2_Commander1();
								notifications.add(gifts);
							}
						}
					}
				}
			} else if (forceArea[9].contains(x, y) && handler.getChannel() != 13) {

				Gdx.app.debug("lc2", "" + client.currServer);
				client.user = new User();
				// Without a chosen server the server dialog opens first, and login follows only
				// when it returns 0.
				if (client.currServer == null) {
					Callback callBack = new Callback() {
						public void callback(int result) {
							if (result == 0) {
								showLogin();
							}
						};
					};
					SelectServerDialog select = new SelectServerDialog(callBack).setMode(1);
					notifications.add(select);
				} else {
					showLogin();
				}
			} else if (forceArea[10].contains(x, y) && handler.getChannel() != 7 && handler.getChannel() != 13) {
				client.user = new User();
				client.user.clockStart();
				client.user.user_force = selectedForce;
				client.user.initForce();
				setState(18);
			} else if (forceArea[11].contains(x, y)) {
				TextNotification note = new TextNotification(1);
				notifications.add(note);
			}
			break;

		case 24:
			if (forceArea[8].contains(x, y)) {
				int orgForce = client.user.user_force;
				// Nothing happens unless a force is picked and it differs from the current one. A
				// real change also changes the weapon and marks the data for upload.
				if (currForce != -1 && currForce != orgForce) {
					client.user.user_force = currForce;
					client.user.changeWeapon();
					saveUserRMS();
					client.setKeyDataArrival(true);

					this.pendingState = 1;
					this.menuIn = false;
				}
			} else if (forceArea[10].contains(x, y)) {
				TextNotification note = new TextNotification(1);
				notifications.add(note);
			}
			break;
		case 6:
			if (showInfo) {
				// A ladder challenge needs at least one ladder life and enough crystals for the
				// opponent's cost. Difficulty is ladder_base_value times the opponent's power
				// value, applied on top of baseDiffOrg.
				if (challengePressed && ladderType == 0 && ladderInfoArea[7].contains(x, y)) {
					if (client.user.activeSumLadder < 1) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.youneedmoreactive, Lan.ok);
						playError();
					} else if (client.user.crystals.getValue() < selectedLadderBean.getCost()) {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.needMoreCrystals, Lan.ok);
						playError();
					} else {
						showInfo = false;
						double baseValue = client.values.getDoubleValue("ladder_base_value");
						double ladderDiff = baseValue * selectedLadderBean.getPowerValue();
						Gdx.app.debug("lc2", "ladder challenge, diff = " + ladderDiff);
						LevelData.baseDiff = LevelData.baseDiffOrg * ladderDiff;
						gameType = LSDefenseMapManager.GTYPE_LADDER;
						if (towerList != null)
							towerList.toBegin();
						client.user.crystals.subValue(selectedLadderBean.getCost());
						client.saveUserData(false);
						fromBattleOrLadder = true;
						setState(5);
						// 天梯随机选一张地图
						selectedLevel = Tool.getRandomIn(60, 119);
						animZoomOut = true;
						animZoomOutAlphaScale = 2;
						selectLv.setAction(2, 1);
						contentPushIn = false;
						contentOffset = 0;
						if (getAvailableModule() > 0) {
							commanderStarOut = true;
							commanderStarOutIndex = 100;
						}
					}
				} else if (!ladderInfoArea[8].contains(x, y)) {
					showInfo = false;
				} else if (ladderInfoArea[9].contains(x, y)) {
					showInfo = false;
				}
			} else {
				if (ladderListPressed) {
					ladderList.pointerReleased(x, y);
				}
				if (ladderArea[11].contains(x, y)) {
					if (client.user.activeSumLadder < 5) {
						dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
							@Override
							public void callback(int result) {
								if (result == 0) {
									if (client.user.crystals.getValue() >= 1000f) {
										client.user.crystals.subValue(1000f);
										client.user.activeSumLadder = 5;
										client.user.activeTimeLadder = client.user.ladder_life_add * 60 * 1000;
										saveUserRMS();
									} else {
										handler.showToast(Lan.youdonthavepoints);
										playError();
										showBuyCredits = true;
										dialogIn = true;
										dialogOffsetIndex = 0;
									}
								}
							}
						}, Lan.confirm, Lan.wantobuyladderlife, Lan.yes, Lan.no);
					}
				} else if (backSelected && ladderArea[12].contains(x, y)) {
					this.pendingState = 1;
					this.menuIn = false;
					battleOffsetIn = false;
					coverOut = false;
				} else if (ladderArea[1].contains(x, y)) {
					TextNotification note = new TextNotification(5);
					notifications.add(note);
				} else if (ladder0Pressed && ladderArea[21].contains(x, y)) {
					ladderType = 0;
					enterLadder();
				} else if (ladder1Pressed && ladderArea[22].contains(x, y)) {
					ladderType = 1;
					enterLeaderboards();
				} else if (buyCrystalPressed && ladderArea[23].contains(x, y)) {
					showBuyCrystals = true;
					dialogIn = true;
					dialogOffsetIndex = 0;
				}
			}
			break;
		case 25:
			// Any tap closes the info panel here.
			if (showInfo) {
				showInfo = false;
			} else {
				if (ladderListPressed) {
					ladderList.pointerReleased(x, y);
				}
				if (backSelected && ladderArea[12].contains(x, y)) {
					this.pendingState = 21;
					this.menuIn = false;
				}
			}
			break;
		case 23:
			// The screen is split into thirds, one per mode. The first tap on a mode selects it
			// and a second tap enters it.
			if (x < Global.scrWidth / 3) {
				if (selectedMode != 0) {
					selectedMode = 0;
				} else {
					modeIn = false;
					setState(11);
					CollisionArea locArea = localLevelArea[getLastLevel()];
					StageApplicationAdapter.instance.setCameraPos(locArea.centerX(), locArea.centerY());
					initGiftType();
				}
			} else if (x < Global.scrWidth * 2 / 3) {
				// The battle mode stays locked until difficulty 0 of level index 9 is unlocked.
				if (client.user.availableDiff[9][0]) {
					if (selectedMode != 1) {
						selectedMode = 1;
					} else {
						if (client.userLogined) {
							// An empty account means the player has not registered. Channel 7 uses
							// its own account flow, and all other channels use the registration
							// form (18).
							if (client.user.user_account.equals("")) {
								handler.showToast(Lan.pleasefilltheaccount);
								playError();
								if (handler.getChannel() == 7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(18);
								}
								this.coverAlphaAdd = true;
								this.coverOut = false;
							} else {
								enterBattle(true);
							}
						} else {
							showLoginReg();
						}
					}
				} else {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.mustfinish30level, Lan.ok);
					playError();
				}
			} else {
				// The ladder requires more than 5 available towers, i.e. at least 6.
				if (getAvailableTowerSum() > 5) {
					if (selectedMode != 2) {
						selectedMode = 2;
					} else {
						if (client.userLogined) {
							if (client.user.user_account.equals("")) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.pleasefilltheaccount,
										Lan.ok);
								playError();
								if (handler.getChannel() == 7) {
									handler.init360AfterLoadUserData(new Callback());
								} else {
									setState(18);
								}
								this.coverAlphaAdd = true;
								this.coverOut = false;
							} else {
								enterLadder();
							}
						} else {
							showLoginReg();
						}
					}
				} else {
					dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.musthave6towers, Lan.ok);
					playError();
				}
			}
			break;
		case 1: {
			// 菜单项需要先选中再点击一次才会执行
			for (int i = 0; i < 10; i++) {
				if (coverArea[i].inside(x, y) && selectedMenu == i) {
					switch (selectedMenu) {
					case 0:
						coverOut = true;
						coverOutIndex = 0;
						modeIn = true;
						modeInOffset = 0;
						selectedMode = -1;
						setState(23);
						break;
					case 1:
						if (client.user.user_account.equals("")) {
							menuIn = true;
							menuOffsetIndex = 0;
							if (handler.getChannel() == 7) {
								handler.init360AfterLoadUserData(new Callback());
							} else {
								setState(18);
							}
						} else {
							if (client.serverList != null) {
								SelectServerDialog dialog = new SelectServerDialog();
								notifications.add(dialog);
							}
						}
						break;
					case 2:
						contentPushIn = true;
						contentOffset = 240;
						setState(12);
						break;
					case 3:
						showMedalId = -1;
						setState(8);
						break;
					case 4:
						menuIn = true;
						menuOffsetIndex = 0;
						setState(10);
						break;
					case 5:
					case 6:
					case 7: {
						// Menu entries 5..7 map to menuFunction[3..5]. The empty entries 0..2
						// match no branch, and entry 8 does nothing.
						int index = selectedMenu - 2;
						if (menuFunction[index].equals("feedback")) {
							handler.feedback();
							handler.notifyEvents("feedback", "channel=" + handler.getChannel());

						} else if (menuFunction[index].equals("coins")) {
							handler.enterTapJoyOffers();

							handler.notifyEvents("click_tapjoy", "channel=" + handler.getChannel());

						} else if (menuFunction[index].equals("share")) {
							handler.shareGame();
							handler.notifyEvents("share", "channel=" + handler.getChannel());
						} else if (menuFunction[index].equals("rate")) {
							handler.showDetails(handler.getPackageName());
						} else if (menuFunction[index].equals("more")) {
							handler.showDetails("http://games.example/list_android.htm");
							handler.notifyEvents("promote_dialog", "More Games");
						} else if (menuFunction[index].equals("about")) {
							About note = new About();
							notifications.add(note);
						}
						break;
					}
					case 9:
						menuIn = true;
						menuOffsetIndex = 0;

						if (client.user.user_account.equals("")) {
							if (handler.getChannel() == 7) {
								handler.init360AfterLoadUserData(new Callback());
							} else {
								setState(18);
							}
						} else {
							setState(17);

							// This branch is only reached with a non-empty account, so
							// couldEditAccount always ends up false here.
							couldEditAccount = client.user.user_account.equals("");
						}
						break;
					default:
						break;
					}
					break;
				}
			}
			// The redeem button's area index comes from server values, with 16 as the default on
			// China channels and 15 elsewhere.
			int redeemIndex = LSDefenseGame.values.getIntValue(LSDefenseMain.instance.isChinaChannel() ? "menu_redeem_cn"
					: "menu_redeem", LSDefenseMain.instance.isChinaChannel() ? 16 : 15);
			if (coverArea[14].contains(x, y)) {
				if (client.user != null) {
					if (!client.user.gift0Getted && Statics.show_gift_novice) {
						Gifts1_Novice gifts = new Gifts1_Novice();
						notifications.add(gifts);
					}

				}
			} else if (coverArea[redeemIndex].contains(x, y)) {
				final FetchingDataNotification fetching = new FetchingDataNotification();
				notifications.add(fetching);
				// The coupon results are posted to the render thread before they touch dialog or
				// user data.
				input(Lan.redeem[0], "", new Callback() {
					@Override
					public void callback(Object o) {
						fetching.finished = true;
						String inputed = o.toString();
						coupon.checkCode(inputed, new CouponCallback() {				
							
							@Override
							public void onFail(final int id) {
								Gdx.app.postRunnable(new Runnable() {	
									@Override
									public void run() {
										// Failure id 102 has its own message, and every other
										// failure id shares one.
										if(id==102){
											dialog = Dialog.createDialog(null, null, Lan.confirm, Lan.redeem[3],Lan.ok);
										}else{
											dialog = Dialog.createDialog(null, null, Lan.confirm, Lan.redeem[4],Lan.ok);
										}
									}
								});									
							}
							
							@Override
							public void onSuccess(final int[] id, final int[] sum) {
								Gdx.app.postRunnable(new Runnable() {	
									@Override
									public void run() {
										//使用成功！
										System.out.print("使用成功！增加");
										for(int i=0;i<id.length;i++){
											// Reward id 1 adds credits and id 0 adds crystals.
											// Other ids are skipped. The "*" in the toast text is
											// replaced by the amount.
											if(id[i]==1){
												client.user.credits.addValue(sum[i]);
												handler.showToast(Lan.redeem[1].replace("*", sum[i]+""));
											}else if(id[i]==0){
												client.user.crystals.addValue(sum[i]);
												handler.showToast(Lan.redeem[2].replace("*", sum[i]+""));

											}
											System.out.print("【游戏币"+id[i]+"数量"+sum[i]+"】");
										}			
										System.out.println();
										saveUserRMS(true);
										
									}
								});																		
							}
						});
					}
				});
			}
			// The selection is cleared on every release, so the next action needs the entry
			// selected again.
			selectedMenu = -1;
		}
			break;
		case 12: {
			if (commanderStarArea[3].contains(x, y)) {
				KnowledgeNotification note = new KnowledgeNotification(4, 0);
				notifications.add(note);
			} else if (animZoomOut && (mapControlArea[5].contains(x, y) || mapControlArea[6].contains(x, y))) {
				// Returning to level select (4) plays its slide-out and leaves the zoom state as
				// it is; any other target ends the zoom-out at once.
				this.pendingState = stateStack.pop();

				if (pendingState == 4) {
					selectMap.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;
				} else {
					animZoomOut = false;
					animZoomOutAlphaScale = 1;
				}
			} else if (commanderStarArea[5].contains(x, y)) {
				TextNotification note = new TextNotification(2);
				notifications.add(note);
			} else if (commanderStarArea[6].contains(x, y)) {
				resetPressed = false;
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							// A star reset costs 10000 crystals. All used stars go back to the
							// free pool and every weapon level returns to 0.
							if (client.user.crystals.getValue() >= 10000f) {
								client.user.crystals.subValue(10000f);
								int sum = client.user.commanderUsedStars[0].getValue()
										+ client.user.commanderUsedStars[1].getValue()
										+ client.user.commanderUsedStars[2].getValue();
								client.user.commanderUsedStars[0].setValue(0);
								client.user.commanderUsedStars[1].setValue(0);
								client.user.commanderUsedStars[2].setValue(0);
								client.user.commanderStar.addValue(sum);

								// 重置武器等级
								for (int i = 0; i < client.user.weaponConfigs.length; i++) {
									client.user.weaponConfigs[i].level = 0;
								}

								// 如果科技值超出了，则删除所有模块
								for (int i = 0; i < client.user.towerConfigs.length; i++) {
									// With the used stars now 0, the capacity is DEF_MAX_TECH.
									// Type 6 and 7 modules take their tech off the capacity
									// instead of adding to the total. E.g. a capacity of 10 with
									// one type-6 module of tech 2 leaves 8, so other modules
									// totalling 9 overflow.
									int max = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
									int total = 0;
									for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
										int type = client.user.towerConfigs[i].modules[j];
										if (type == -1)
											continue;
										if (client.user.modules[type].moduleBean.type == 6
												|| client.user.modules[type].moduleBean.type == 7) {
											max -= client.user.modules[type].moduleBean.tech;
										} else
											total += client.user.modules[type].moduleBean.tech;
									}
									// On overflow, every module of that tower goes back to stock,
									// not only the excess.
									if (total > max) {
										for (int j = 0; j < client.user.towerConfigs[i].modules.length; j++) {
											if (client.user.towerConfigs[i].modules[j] == -1)
												continue;
											client.user.modules[client.user.towerConfigs[i].modules[j]].sum.addValue(1);
											client.user.towerConfigs[i].modules[j] = -1;
										}
									}
								}
								saveUserRMS(true);
							} else {
								handler.showToast(Lan.youdonthavecrystals);
								playError();
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
							}
						}
					}
				}, Lan.confirm, Lan.wanttoresetstar.replace("*", "10000"), Lan.yes, Lan.no);
			}
			// A page opens only if the release lands on the same icon that the press selected.
			for (int i = 0; i < commanderIconArea.length; i++) {
				if (selectedCommanderIcon == i) {
					if (commanderIconArea[i].contains(x, y)) {
						settingPage = i;
						setPendingState(14);
						selectMap.setAction(2, 1);
						contentPushIn = false;
						contentOffset = 0;
					}
				}
			}
		}
			break;
		case 14:
			if (mapControlArea[4].contains(x, y)) {
				KnowledgeNotification note = new KnowledgeNotification(4, 0);
				notifications.add(note);
			} else if (contentPushIn && mapControlArea[5].contains(x, y)) {
				this.pendingState = stateStack.pop();
				selectMap.setAction(2, 1);
				contentPushIn = false;
				contentOffset = 0;
			} else if (contentPushIn && mapControlArea[6].contains(x, y)) {
				// 连退两层
				this.state = stateStack.pop();
				this.pendingState = stateStack.pop();
				selectMap.setAction(2, 1);
				contentPushIn = false;
				contentOffset = 0;
			} else if (mapControlArea[7].contains(x, y)) {
				rankSelected = true;
			} else if (commanderStarArea[5].contains(x, y)) {
				if (settingPage == 0) {
					TextNotification note = new TextNotification(6);
					notifications.add(note);
				} else if (settingPage == 1) {
					TextNotification note = new TextNotification(7);
					notifications.add(note);
				} else if (settingPage == 2) {
					TextNotification note = new TextNotification(8);
					notifications.add(note);
				}
			}
			// Each tap spends one star, up to COMMANDER_STAR_LIMIT for the page. On page 1 the
			// selected weapon also gains a level, capped at 7.
			if (!commanderArea[0].contains(x, y)) {
				if (settingPage == 1 && commanderArea[15].contains(x, y)) {
					if (client.user.commanderStar.getValue() > 0
							&& client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]
							&& client.user.weaponConfigs[selectedWeapon].level < 7) {
						client.user.commanderStar.subValue(1);
						client.user.commanderUsedStars[settingPage].addValue(1);
						client.user.weaponConfigs[selectedWeapon].level++;
						client.saveUserData(false);
						AnimScaleNotification note = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10,
								commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
						notifications.add(note);
					}
				} else if (settingPage == 0 && commanderArea2[5].contains(x, y)) {
					if (client.user.commanderStar.getValue() > 0
							&& client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]) {
						client.user.commanderStar.subValue(1);
						client.user.commanderUsedStars[settingPage].addValue(1);
						client.saveUserData(false);
						AnimScaleNotification note = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10,
								commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
						notifications.add(note);
					}
				} else if (settingPage == 2 && commanderArea2[5].contains(x, y)
						&& client.user.commanderStar.getValue() > 0
						&& client.user.commanderUsedStars[settingPage].getValue() < Statics.COMMANDER_STAR_LIMIT[settingPage]) {
					client.user.commanderStar.subValue(1);
					client.user.commanderUsedStars[settingPage].addValue(1);
					client.saveUserData(false);
					AnimScaleNotification note = new AnimScaleNotification(commanderSetting, 7, 0.1f, 10,
							commanderArea[0].centerX() - 30, commanderArea[0].centerY() + 55, false);
					notifications.add(note);
				}
			}
			break;
		case 11:
			if (localMapControlArea[6].contains(x, y) && backSelected) {
				this.pendingState = 1;
				// The return to the menu happens after a black fade instead of at once.
				blackOut = true;
				blackAlpha = 0;
			} else if (localMapControlArea[9].contains(x, y)) {
				if (handler.getChannel() == 5) {
					((IAmazonGameCircleHandler) handler).enterHiScoreScreen();
				}
			} else if (localMapControlArea[8].contains(x, y)) {
				// Each gift type opens once: giftType goes back to 0 and blockHandle is raised.
				if (giftType == 1) {
					Gifts1_Novice gifts = new Gifts1_Novice();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 2) {
					Gifts3_TowerPackage1 gifts = new Gifts3_TowerPackage1();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 3) {
					Gifts7_Senior gifts = new Gifts7_Senior();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 4) {
					Gifts4_TowerPackage2 gifts = new Gifts4_TowerPackage2();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 5) {
					Gifts5_DoublePackage_Credits gifts = new Gifts5_DoublePackage_Credits();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				} else if (giftType == 6) {
					Gifts6_DoublePackage_Crystals gifts = new Gifts6_DoublePackage_Crystals();
					notifications.add(gifts);
					giftType = 0;
					blockHandle = true;
				}
			}
			break;
		case 4:
			if (levelControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (levelControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (animZoomOut && levelControlArea[5].contains(x, y)) {
				animZoomOut = false;
				animZoomOutAlphaScale = 1;
				this.pendingState = stateStack.pop();
			} else if (levelControlArea[6].contains(x, y)) {
				if (towerList != null)
					towerList.toBegin();
				// Level 0 always uses base difficulty 1, ignoring baseDiffOrg.
				if (selectedLevel == 0) {
					LevelData.baseDiff = 1;
				} else {
					LevelData.baseDiff = LevelData.baseDiffOrg;
				}
				fromBattleOrLadder = false;
				// Mode 0 passes through tower selection. Other modes start right away with tower 0
				// in slot 0 and the rest empty.
				if (mode == 0) {
					setPendingState(5);
					selectLv.setAction(2, 1);
					contentPushIn = false;
					contentOffset = 0;

					commanderStarOut = false;

					if (getAvailableModule() > 0) {
						commanderStarOut = true;
						commanderStarOutIndex = 100;
					}
				} else {
					setState(5);
					startGame(gameType, new int[] { 0, -1, -1, -1, -1, -1 });
				}
			} else if (leftArrowPressed && levelArea[8].contains(x, y)) {
				// 试图前翻回一关
				if (selectedLevel <= 0)
					;
				else if (client.user.availableDiff[selectedLevel - 1][0]) {
					selectedLevel--;
					// The old thumbnail is recycled before the new one is loaded. The number is
					// padded to two digits, e.g. level 7 loads "Map07.map.jpg".
					mapThumb.recycle();
					mapThumb = null;
					String num = (selectedLevel < 10 ? "0" : "") + selectedLevel;
					mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + num + ".map.jpg");
					mapThumb.setLinear();

					// 重置完成难度，直达没有完成的最高难度
					diff = 0;
					// The loop stops at diff 1, so difficulty 2 is never picked here even when it
					// is unlocked.
					while (diff < 1) {
						if (client.user.availableDiff[selectedLevel][diff + 1])
							diff++;
						else
							break;
					}
				} else {
					// 看看前面一关有没有完成，没有就完不了这一关
					handler.showToast(Lan.finishPreviousLevel);
				}

			} else if (rightArrowPressed && levelArea[9].contains(x, y)) {
				// 试图后翻一关
				if (selectedLevel >= 59)
					;
				else if (client.user.availableDiff[selectedLevel + 1][0]) {
					selectedLevel += 1;
					mapThumb.recycle();
					mapThumb = null;
					String num = (selectedLevel < 10 ? "0" : "") + selectedLevel;
					mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + num + ".map.jpg");
					mapThumb.setLinear();

					// 重置完成难度，直达没有完成的最高难度
					diff = 0;
					while (diff < 1) {
						if (client.user.availableDiff[selectedLevel][diff + 1])
							diff++;
						else
							break;
					}
				} else {
					// 看看前面一关有没有完成，没有就完不了这一关
					handler.showToast(Lan.finishPreviousLevel);
				}
			}

			if (client.user.commanderStar.getValue() > 0) {
				// The commander button reacts only while selectLv is on action 1.
				if (selectLv.currActionId == 1) {
					if (levelControlArea[9].contains(x, y)) {
						setPendingState(12);
						selectLv.setAction(2, 1);
						contentPushIn = false;
						contentOffset = 0;
						commanderStarOut = false;
					}
				}
			} else {
				if (giftType <= 0) {
					if (levelControlArea[7].contains(x, y)) {
						for (int i = 0; i < 6; i++) {
							// The medal row has six 50 px slots starting 10 px right of
							// mapControlArea[7].x. E.g. at x = 100, slot 0 spans 110..160 and slot
							// 1 spans 160..210.
							if (x > mapControlArea[7].x + 60 + (i - 1) * 50
									&& x < mapControlArea[7].x + 60 + i * 50) {

								int mapId = client.user.levelMedal[selectedLevel][i].medalId;
								boolean active = true;
								// A medal id of -1 means not yet earned, so the slot's default
								// medal is shown as inactive.
								if (mapId == -1) {
									active = false;
									mapId = LevelMedal.defaultId[i];
								}

								int map = client.user.levelMedal[selectedLevel][i].map;
								long time = client.user.levelMedal[selectedLevel][i].time;
								int rank = client.user.levelMedal[selectedLevel][i].rank;

								MedalNotification note = new MedalNotification(mapId, map, time, rank, active);
								notifications.add(note);
								break;
							}
						}

					}
				}

			}

			// Taps on areas 0 and 1 are swallowed so they never reach the difficulty buttons.
			if (levelArea[0].contains(x, y) || levelArea[1].contains(x, y)) {

			} else if (levelArea[2].contains(x, y)) {
				diff = 0;
			} else if (levelArea[3].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][1]) {
					diff = 1;
				} else {
					// 检查下一关难度是否已开启
					handler.showToast(Lan.finishPreviousDiff);
					playError();
				}
			} else if (levelArea[4].contains(x, y)) {
				if (client.user.availableDiff[selectedLevel][2]) {
					diff = 2;
				} else {
					// 检查下一关难度是否已开启
					handler.showToast(Lan.finishPreviousDiff);
					playError();
				}
			}
			break;
		case 5: {
			if (towerListPressed) {
				if (towerList != null)
					towerList.pointerReleased(x, y);
			}
			if (coinsSelected && mapControlArea[3].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (crystalsSelected && mapControlArea[4].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (backSelected && mapControlArea[5].contains(x, y)) {
				// Back from a battle or ladder start ends the zoom-out. Back from level select (4)
				// or the lab (16) either ends a pending zoom-out or slides the tower panel out.
				if (this.fromBattleOrLadder) {
					if (animZoomOut) {
						animZoomOut = false;
						animZoomOutAlphaScale = 1;
						this.pendingState = stateStack.pop();
						commanderStarOut = false;
					}
				} else if (lastState == 4 || lastState == 16) {
					if (animZoomOut && (pendingState == 6 || pendingState == 21)) {
						this.pendingState = stateStack.pop();
						animZoomOut = false;
						animZoomOutAlphaScale = 1;
						commanderStarOut = false;
					} else if (contentPushIn) {
						this.pendingState = stateStack.pop();
						contentPushIn = false;
						contentOffset = 0;
						selectTower.setAction(2, 1);
						commanderStarOut = false;
					}
				}
			} else if (nextSelected && mapControlArea[6].contains(x, y)) {
				startGame(gameType, client.user.selectedTowers);
			}
			// 点中实验室按钮时不再处理下面的塔位
			boolean checkTowers = true;
			if (selectTower.currActionId == 1) {
				// A tap on the lab button while the star hint is showing is consumed and does not
				// reach the tower slots.
				if (getAvailableModule() > 0 && commanderStarOut) {
					if (levelControlArea[9].contains(x, y)) {
						flashLabBtn = true;
						checkTowers = false;
					}
					commanderStarOut = false;
				}
			}

			if (checkTowers) {
				for (int i = 0; i < 6; i++) {
					if (towerPressed[i]) {
						if (towerControlArea[7 + i].contains(x, y) && client.user.selectedTowers[i] != -1) {
							int towerID = client.user.selectedTowers[i];
							// Maps a tower id (0..18) to the type of the UI item that flies out
							// when the tower is removed.
							int towerTypes[] = { 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 26, 27,
									28 };
							UIItemAccelerate item = new UIItemAccelerate(towerTypes[towerID],
									towerControlArea[7 + i].centerX(), towerControlArea[7 + i].centerY(), 6f, -20f, 0f,
									4f, 30, -3f);
							uiItems.add(item);
							// Later towers shift left so the selected ones stay packed, e.g.
							// removing slot 1 of [3,5,7,-1,-1,-1] gives [3,7,-1,-1,-1,-1].
							for (int j = i; j < 5; j++) {
								client.user.selectedTowers[j] = client.user.selectedTowers[j + 1];
								pendingSelectedTowers[j] = pendingSelectedTowers[j + 1];
							}
							client.user.selectedTowers[5] = -1;
							pendingSelectedTowers[5] = -1;
							SoundPlayer.play(Sys.soundRoot + "ui_unselect");
						}
					}
				}
			}
		}
			break;
		case 16:
			if (labListPressed) {
				labList.pointerReleased(x, y);
			}
			// Action 6 is the closing animation, so back is ignored while it is already playing.
			if (lab.currActionId != 6 && labBackSelected && labControlArea[4].contains(x, y)) {
				pendingState = stateStack.pop();
				lab.setAction(6, 1);
			} else if (coinsSelected && labControlArea[6].contains(x, y)) {
				showBuyCredits = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (crystalsSelected && labControlArea[7].contains(x, y)) {
				showBuyCrystals = true;
				dialogIn = true;
				dialogOffsetIndex = 0;
			} else if (labResetPressed && labModuleArea[8].contains(x, y)) {
				// Reset returns every fitted module of the assembled tower to stock and empties
				// its slots.
				for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
					if (client.user.towerConfigs[assemblyTower].modules[i] == -1)
						continue;
					client.user.modules[client.user.towerConfigs[assemblyTower].modules[i]].sum.addValue(1);
					client.user.towerConfigs[assemblyTower].modules[i] = -1;
				}
				saveUserRMS();
			}
			for (int i = 0; i < 8; i++) {
				if (labModuleArea[i].contains(x, y)) {
					// Slot 7 opens the type-6 module list while keeping 7 as the position.
					if (TowerModule.posAvailable[assemblyTower][i]) {
						selectedModuleType = i;
						selectedModulePos = i;
						labList.toBegin();
						if (i == 7) {
							selectedModuleType = 6;
						}
						setListType(selectedModuleType);
					} else {
						handler.showToast(Lan.cantUseThisModule);

						playError();
					}
					playBtn();
					break;
				}
			}

			break;
		case 10:
			if (settingArea[1].contains(x, y)) {

			} else if (settingArea[5].contains(x, y) || soundPressed) {
				// The volume is the pointer's share of the bar width, e.g. 50 px from the left
				// edge of a 200 px bar gives 0.25. It also follows a drag that started on the bar
				// and leaves it. Values at or below 0.01 turn the sound off.
				float val = 1 - (settingArea[5].right() - x) / settingArea[5].width;
				if (val > 1)
					val = 1;
				if (val < 0)
					val = 0;
				SoundPlayer.enableSound = val > 0.01f;
				SoundPlayer.setVolume(val);
				playBtn();
			} else if (settingArea[6].contains(x, y) || musicPressed) {
				float val = 1 - (settingArea[6].right() - x) / settingArea[6].width;
				if (val > 1)
					val = 1;
				if (val < 0)
					val = 0;
				MusicPlayer.enableMusic = val > 0.01f;
				MusicPlayer.setVolume(val);
				playBtn();
			} else if (settingArea[7].contains(x, y) && !client.user.user_account.equals("")
					|| settingArea[10].contains(x, y) && client.user.user_account.equals("")) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo).delete();
							// A guest loses the user altogether, which sends the next release to
							// force selection (19). A registered user is reset and the data is
							// marked for upload.
							if (client.user.user_account.equals(""))
								client.user = null;
							else {
								client.user.resetData();
								saveUserRMS();
								client.setKeyDataArrival(true);
							}

							pendingState = 1;
							menuIn = false;
						}
					}
				}, Lan.confirm, Lan.areyousureyouwantoreset, Lan.yes, Lan.no);
			}

			else if (settingArea[8].contains(x, y)) {
				saveUserRMS();
				this.pendingState = 1;
				this.menuIn = false;
			} else if (settingArea[9].contains(x, y) && !client.user.user_account.equals("")) {
				dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
					@Override
					public void callback(int result) {
						if (result == 0) {
							final FetchingDataNotification fetching = new FetchingDataNotification();
							notifications.add(fetching);
							client.uploadArchiveImmediately(new Callback() {
								public void callback(int result) {
									// Once the fetching notification is finished, a late or
									// repeated callback is ignored.
									if (fetching.finished)
										return;
									fetching.finished = true;
									client.currServer = null;
									// Only results 300 and 303 count as a successful upload before
									// the local archive is deleted. Otherwise the player can still
									// delete it without the upload.
									if (result == 300 || result == 303) {
										new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo).delete();
										client.user = null;
										client.userLogined = false;
										Statics.adRemoved = false;

										pendingState = 1;
										menuIn = false;
									} else {
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
													@Override
													public void callback(int result) {
														if (result == 0) {
															deleteArchive();
														}
													}
												}, Lan.confirm, Lan.cantconnect2Server, Lan.yes, Lan.no);
											}
										});

									}
								}
							});
						}
					}
				}, Lan.confirm, Lan.areyousureyouwantologout, Lan.yes, Lan.no);
			}
			break;
		case 18:
			if (regArea[7].inside(x, y)) {
				input(Lan.register[1], "", new Callback() {
					public void callback(Object o) {
						// Each field is validated before it is stored. Invalid input keeps the old
						// value.
						if (client.user.accLegal(o.toString()))
							client.user.user_account = o.toString();
						else {
							handler.showToast(Lan.illegalInput);
							playError();
						}

					};
				});
			} else if (regArea[8].inside(x, y)) {
				input(Lan.register[2], "", new Callback() {
					public void callback(Object o) {
						if (client.user.pwdLegal(o.toString()))
							client.user.user_password = o.toString();
						else {
							handler.showToast(Lan.illegalInput);
							playError();
						}

					};
				});
			} else if (regArea[9].inside(x, y)) {
				input(Lan.register[3], "", new Callback() {
					public void callback(Object o) {
						if (client.user.isEmail(o.toString()))
							client.user.user_email = o.toString();
						else

						{
							handler.showToast(Lan.illegalInput);
							playError();
						}
					};
				});
			} else if (regArea[10].inside(x, y)) {
				input(Lan.register[4], "", new Callback() {
					public void callback(Object o) {

						if (client.user.nickLegal(o.toString()))

							client.user.user_nick = o.toString();

						else {
							handler.showToast(Lan.illegalInput);
							playError();
						}
					};
				});
			}
			if (regSelectPressed && regArea[12].inside(x, y)) {
				handler.selectAvatar(null);
			} else if (regBackPressed && regArea[16].inside(x, y)) {
				this.pendingState = 1;
				this.menuIn = false;
				// Leaving without a successful registration clears the account again, so the user
				// stays a guest.
				if (!registerSuccess)
					client.user.user_account = "";
			} else if (regSubmitPressed && regArea[17].inside(x, y)) {
				// The email is always set to a fixed address, so only the account, password and
				// nickname can fail this check.
				client.user.user_email = "auto@games.example";
				if (!client.user.user_account.equals("") && !client.user.user_password.equals("")
						&& !client.user.user_email.equals("") && !client.user.user_nick.equals("")) {
					final FetchingDataNotification fetching = new FetchingDataNotification();
					notifications.add(fetching);
					client.register(getAvatarByte(), new Callback() {
						public void callback(int result) {
							if (fetching.finished)
								return;
							fetching.finished = true;
							// Only result 200 counts as a successful registration.
							if (result == 200) {
								pendingState = 1;
								menuIn = false;
								registerSuccess = true;
								client.saveUserData(false);// 注册成功，标记数据发生了变化
							} else {
								registerSuccess = false;
							}
						};
					}, false, false);
				} else {
					handler.showToast(Lan.illegalInput);
					playError();
				}
			} else if (changeServerPressed && regArea[18].inside(x, y)) {
				SelectServerDialog select = new SelectServerDialog().setMode(1);
				notifications.add(select);
			}
			break;
		case 17:
			if (!regArea[7].inside(x, y)) {
				if (!regArea[8].inside(x, y)) {// 密码
					if (!regArea[9].inside(x, y)) {// 邮箱地址
						regArea[10].inside(x, y);
					}
				}
			}
			if (regSelectPressed && regArea[12].inside(x, y)) {
				handler.selectAvatar(null);
			} else if (regBackPressed && regArea[16].inside(x, y)) {
				this.pendingState = 1;
				this.menuIn = false;
			} else if (regSubmitPressed && regArea[17].inside(x, y)) {

				if (!client.user.user_account.equals("") && !client.user.user_password.equals("")
						&& !client.user.user_email.equals("") && !client.user.user_nick.equals("")) {

					final FetchingDataNotification fetching = new FetchingDataNotification();
					notifications.add(fetching);
					client.updateUserInfo(client.user.user_id, client.user.user_password, client.user.user_email,
							client.user.user_nick, getAvatarByte(), new Callback() {
								@Override
								public void callback(int result) {
									if (fetching.finished)
										return;
									fetching.finished = true;

									// Only result 300 counts as a successful update.
									if (result == 300) {
										pendingState = 1;
										menuIn = false;
										// 修个人信息
										handler.showToast(Lan.changeInfo[0]);
										client.saveUserData(false);
									}

								}

							});
				} else {
					handler.showToast(Lan.illegalInput);
					playError();
				}
			} else if (regArea[18].inside(x, y)) {
				// Changing force is free at user_m_rank 0. Otherwise user_m_rank * 500 crystals
				// are charged, e.g. 1000 at rank 2. currForce starts at the current force, so the
				// change only takes effect after a different force is picked.
				if (client.user.user_m_rank == 0) {
					setState(24);
				} else {
					dialog = Dialog.createDialog(null, new Dialog.DialogCallBack() {
						@Override
						public void callback(int result) {
							if (result == 0) {
								if (client.user.crystals.getValue() >= client.user.user_m_rank * 500) {
									client.user.crystals.subValue(client.user.user_m_rank * 500);
									currForce = client.user.user_force;
									setState(24);
								} else {
									handler.showToast(Lan.youdonthavecrystals);
									playError();
									showBuyCrystals = true;
									dialogIn = true;
									dialogOffsetIndex = 0;
								}
							}
						}
					}, Lan.confirm, Lan.wanttochangeforce.replace("*", (500 + client.user.user_m_rank * 500) + ""),
							Lan.yes, Lan.no);
				}
			}
			break;
		}
		// Every press flag is cleared after a handled release, so a button fires only on the
		// release that follows its own press.
		buySelected = -1;
		leftArrowPressed = false;
		rightArrowPressed = false;
		medalInfoPressed = false;
		canStartGame = false;
		canStartGame = false;
		buyPointButtonPressed = false;
		resetDataSelected = false;
		backSelected = false;
		nextSelected = false;
		rankSelected = false;
		crystalsSelected = false;
		coinsSelected = false;
		towerListPressed = false;
		labBackSelected = false;
		mode0Pressed = false;
		mode1Pressed = false;
		diff0Pressed = false;
		diff1Pressed = false;
		diff2Pressed = false;
		soundPressed = false;
		musicPressed = false;
		upgradePressed = false;
		weaponUpgradePressed = false;
		selectedCommanderIcon = -1;
		addLifeSelected = false;
		regSelectPressed = false;
		regBackPressed = false;
		regSubmitPressed = false;
		challengePressed = false;
		infoBackPressed = false;
		challengeSelected = false;
		loginSelected = false;
		logoutPressed = false;
		ladder0Pressed = false;
		ladder1Pressed = false;
		labResetPressed = false;
		buyCrystalPressed = false;
		confirmPressed = false;
		for (int i = 0; i < 6; i++)
			towerPressed[i] = false;
	}

	/**
	 * Leaves notificationOnShow true only if at least one notification was painted this frame.
	 */
	public void drawNotifications(Graphics g) {
		notificationOnShow = false;
		for (int i = 0; i < notifications.size(); i++) {
			notifications.elementAt(i).paint(g, 0, 0);
			notificationOnShow = true;
		}
		for (int i = 0; i < anims.size(); i++) {
			anims.elementAt(i).paint(g, 0, 0);
		}
	}

	public void drawToasts(Graphics g) {
		for (int i = 0; i < toasts.size(); i++) {
			toasts.elementAt(i).paint(g, 0, 0);
		}
	}

	/**
	 * Deletes the stored archive, then resets the session; with menuIn false, drawRankHonor slides
	 * the panel out and switches to pendingState 1.
	 */
	public void deleteArchive() {
		new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo)
				.delete();
		client.user = null;
		client.userLogined = false;
		Statics.adRemoved = false;
		pendingState = 1;
		menuIn = false;
		client.currServer = null;
	}

	/**
	 * Draws the ladder or honor panel, slid vertically by menuOffset. Once it has fully slid out,
	 * it applies pendingState instead.
	 */
	public void drawRankHonor(Graphics g) {
		// The dim overlay grows with the slide; at index 22 the alpha is .5 * 22 / 23, about 0.48.
		g.setColor(0, 0, 0, .5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		// slide the panel in or out two steps per frame
		if (menuIn) {
			// Stepping by two reaches exactly 22 and 0 only if menuOffsetIndex stays even. An odd
			// value would step past either end of menuOffset.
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
		// Index 0 with menuIn false means the slide-out is finished, so the state change runs. It
		// repeats on every frame until the state changes.
		if (menuIn || menuOffsetIndex != 0) {
			ladder.getFrame(41).paintFrame(g, Global.halfScrW, Global.halfScrH
					+ menuOffset[menuOffsetIndex]);
			LSDefenseGame.instance.font.setSize(26);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
					Lan.ladder[0], ladderArea[0].centerX(), menuOffset[menuOffsetIndex] + ladderArea[0].centerY(), FairyFont.HVCENTER, 0x44000000, 0xffffffff);

			ladder.getFrame(5).paintFrame(g,
					ladderArea[12].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[12].centerY(), 0, false,
					backSelected ? .9f : 1.0f,
					backSelected ? .9f : 1.0f);
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[0],
					ladderArea[14].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[14].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[1],
					ladderArea[15].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[15].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[2],
					ladderArea[16].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[16].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[3],
					ladderArea[17].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[17].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[4],
					ladderArea[18].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[18].centerY(),
					FairyFont.HVCENTER, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.ladder[5],
					ladderArea[19].centerX(),
					menuOffset[menuOffsetIndex] + ladderArea[19].centerY(),
					FairyFont.HVCENTER, 0xdddddd);

			ladderList.paint(g, 0, menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.setSize(16);
			// qx cancels the halfScrW term, so each cell lines up with its column header's center,
			// shifted by a few pixels.
			float qx = Global.halfScrW;
			float qy = ladderArea[13].y - 5;
			// user_honor_rank is the honour place counted from 1, as in the list above and the frame thresholds below.
			LSDefenseGame.instance.font
					.drawString(
							g,
							client.user.user_honor_rank + "",
							qx + ladderArea[14].centerX() - Global.halfScrW - 2,
							qy + ladderArea[2].centerY() + 35 - Global.halfScrH
									+ menuOffset[menuOffsetIndex],
							FairyFont.HVCENTER, 0xffffff);
			ladder.getFrame(client.user.user_force + 10).paintFrame(g,
					qx + ladderArea[15].centerX() - Global.halfScrW - 2,
					qy + ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex]);
			LSDefenseGame.instance.font.drawString(g, client.user.user_nick + "",
					qx + ladderArea[16].centerX() - Global.halfScrW, qy
							+ ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex], FairyFont.HVCENTER,
					0xffffff);

			Frame rankIconFrame = selectMap.getFrame(11 + client.user.getMRankId());
			rankIconFrame.paintFrame(g, qx + ladderArea[17].centerX() - Global.halfScrW - 4, qy
							+ ladderArea[2].centerY() + 38 - Global.halfScrH
							+ menuOffset[menuOffsetIndex], 0, false, 0.5f, 0.5f);

			// Honor badge tier: rank up to 100 uses frame 7, up to 1000 frame 8, otherwise frame
			// 9.
			Frame honorRank = ladder.getFrame((client.user.user_honor_rank <= 100) ? 7
					: ((client.user.user_honor_rank <= 1000) ? 8 : 9));

			honorRank.paintFrame(
					g,
					qx + ladderArea[18].centerX() - Global.halfScrW - 22,
					qy + ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex],
					0, false, 1, 1);
			LSDefenseGame.instance.font.drawString(g, client.user.user_honor
					+ "", qx + ladderArea[18].centerX() - Global.halfScrW, qy
					+ ladderArea[2].centerY() + 35 - Global.halfScrH
					+ menuOffset[menuOffsetIndex], FairyFont.LVCENTER, 0xffffff);

			// Power badge tier: user_rank up to 10 uses frame 40, up to 50 frame 39, otherwise
			// frame 38.
			Frame powerRank = ladder.getFrame((client.user.user_rank <= 10) ? 40
					: ((client.user.user_rank <= 50) ? 39 : 38));

			powerRank.paintFrame(
					g,
					qx + ladderArea[19].centerX() - Global.halfScrW - 22,
					qy + ladderArea[2].centerY() + 35 - Global.halfScrH
							+ menuOffset[menuOffsetIndex],
					0, false, 1, 1);

			LSDefenseGame.instance.font
					.drawString(
							g,
							client.user.getPowerValue() + "",
							qx + ladderArea[19].centerX() - Global.halfScrW,
							qy + ladderArea[2].centerY() + 35 - Global.halfScrH
									+ menuOffset[menuOffsetIndex],
							FairyFont.LVCENTER, 0xffffff);

			ladder.getFrame(3).paintNinePatch(g, Global.halfScrW,
					ladderArea[2].centerY() + menuOffset[menuOffsetIndex],
					ladderArea[2].width, ladderArea[2].height, 20, 15);

			if (showInfo) {
				g.setColor(0, 0, 0, 0.5f);
				g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
				g.setColor(1, 1, 1, 1);
				ladder.getFrame(16).paintFrame(g);

				// The rewards are recomputed from selectedLadderBean on every frame while the info
				// box is open, so selectedLadderBean must be non-null whenever showInfo is set.
				ladderCreditReward.setValue(selectedLadderBean
						.getPointsReward());
				ladderCrystalReward.setValue(selectedLadderBean
						.getCrystalsReward());
				ladderHonorReward.setValue(selectedLadderBean
						.getHonorReward(client.user));
				ladderModuleId = selectedLadderBean.getModuleReward();
				LSDefenseGame.instance.font.setSize(28);
				LSDefenseGame.instance.font.drawString(g, Lan.profile,
						ladderInfoArea[0].x, ladderInfoArea[0].centerY(),
						FairyFont.LVCENTER, 0x222222);
				LSDefenseGame.instance.font.setSize(12);

				LSDefenseGame.instance.font.drawString(g, Lan.name
						+ selectedLadderBean.user_nick, ladderInfoArea[1].x,
						ladderInfoArea[1].centerY(), FairyFont.LVCENTER,
						0x222222);
				g.setColor(0x222222);
				LSDefenseGame.instance.font.drawString(g, Lan.powerValue
						+ selectedLadderBean.getPowerValue(),
						330 + ladderInfoArea[2].x,
						25 + ladderInfoArea[2].centerY(),
						FairyFont.RVCENTER, 0x222222);

				ladder.getFrame(17 + selectedLadderBean.user_force)
						.paintFrame(g, ladderInfoArea[3]);

				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[0]
								+ Lan.rankName[selectedLadderBean.getMRankId()],
						ladderInfoArea[5].x, ladderInfoArea[5].centerY(),
						FairyFont.LVCENTER, 0x222222, ladderInfoArea[5].width);
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[1] + selectedLadderBean.kill_total,
						200 + ladderInfoArea[5].x, ladderInfoArea[5].centerY(),
						FairyFont.LVCENTER, 0x222222, ladderInfoArea[5].width);
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[2] + selectedLadderBean.user_honor,
						ladderInfoArea[5].right() - 13,
						ladderInfoArea[5].centerY(), FairyFont.RVCENTER,
						0x222222, ladderInfoArea[5].width);
				LSDefenseGame.instance.font.drawStringMulti(g,
						Lan.description[3], ladderInfoArea[5].x,
						25 + ladderInfoArea[5].centerY(), FairyFont.LVCENTER,
						0x222222, ladderInfoArea[5].width);
				int medalCount = 0;
				// Only medals flagged true here and unlocked by the selected user are listed.
				boolean[] toDraw = { true, true, true, true, false, false,
						true, false, false, true, true, false, false, true,
						true, true, false, false, true, true, false, false,
						true, true, };
				for (int i = 0; i < 32 && i < medalsArea.length; i++) {
					if (toDraw[i]) {
						if (selectedLadderBean.isMedalUnlock(i)) {
							// Unlocked medals are packed nine per row, 40 px apart across and 30
							// px down; the tenth (medalCount 9) starts row two at x + 70, y + 70.
							medals.getFrame(27 + i).paintFrame(g,
									(ladderInfoArea[5].x + 70) + (medalCount % 9) * 40,
									(ladderInfoArea[5].y + 40) + (medalCount / 9) * 30,
									1);
							medalCount++;
						}
					}
				}
				ladder.getFrame(5).paintFrame(g,
						ladderInfoArea[9].centerX(),
						ladderInfoArea[9].centerY(), infoBackPressed ? .9f
								: 1.f);
			} else {
				// -1 marks that no module reward is on show.
				ladderModuleId = -1;
			}
		} else {
			setState(pendingState, false);
		}

	}

	/**
	 * Requests ladder data; only the first callback acts, and only code 800 opens state 6 with the
	 * panel sliding in from index 0.
	 */
	public void enterLadder() {
		ladderType = 0;
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		couldChallenge = true;
		client.getLadderData(client.user.user_id, client.user.getPowerValue(),
				new Callback() {
					@Override
					public void callback(int respcd) {
						// A finished notification means a response was already handled, so any
						// later callback is ignored.
						if (n.finished)
							return;
						Gdx.app.debug("lc2", "getLadderDataFrom("
								+ (client.user.getPowerValue()) + ") = "
								+ respcd);
						n.finished = true;
						if (respcd == 800) {
							modeIn = false;
							menuIn = true;
							menuOffsetIndex = 0;
							setState(6);
							initLadderList(client.ladderBean);
							// Scrolls the ladder list to its end; the honor list in enterHonorRank
							// is left where it starts.
							ladderList.toEnd();
						}
					}
				});

	}

	/**
	 * Same flow as enterLadder but for honor data; code 800 opens state 25.
	 */
	public void enterHonorRank() {
		ladderType = 2;
		couldChallenge = true;
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getRankHonorData(new Callback() {
			@Override
			public void callback(int respcd) {
				if (n.finished)
					return;
				Gdx.app.debug("lc2", "getHonorLadderDataFrom("
						+ (client.user.user_honor.getValue()) + ") = "
						+ respcd);
				n.finished = true;
				if (respcd == 800) {
					modeIn = false;
					menuIn = true;
					menuOffsetIndex = 0;
					setState(25);
					initLadderList(client.honorBean);
				}
			}
		});
	}

	public void enterCoin() {
		showBuyCredits = true;
		dialogIn = true;
		dialogOffsetIndex = 0;
	}

	/**
	 * Code 500 opens state 21 with no net map selected. 501 shows a toast. Any other code only
	 * finishes the notification.
	 */
	public void enterBattle(boolean reload) {
		final FetchingDataNotification n = new FetchingDataNotification();
		notifications.add(n);
		client.getTilesForce_V2(new Callback() {
			@Override
			public void callback(int respcd) {
				if (n.finished)
					return;
				n.finished = true;
				if (respcd == 500) {
					modeIn = false;
					setState(21);
					selectedNetMap = -1;
				} else if (respcd == 501) {
					handler.showToast(Lan.forceInfo[0]);
				}
			}
		}, reload, 3);
	}

	/**
	 * towerId must be a valid index into both towerConfigs and TOWER_PRICE. Achievement 18 fires
	 * once every tower is available.
	 */
	public void buyDollarTower(int towerId) {
		client.user.towerConfigs[towerId].available = true;
		boolean allAvailable = true;
		for (int i = 0; i < client.user.towerConfigs.length; i++) {
			if (!client.user.towerConfigs[i].available) {
				allAvailable = false;
				break;
			}
		}
		if (allAvailable) {
			getAchieve(18);
		}
		((UMGameHandler) handler).use("40", (int) TOWER_PRICE[towerId], 0.0);
		saveUserRMS();
	}

	public boolean canStartGame(int selectedLv) {
		boolean pass = client.user.availableDiff[selectedLv][diff];
		if (!pass)
			return false;
		return true;
	}

	/**
	 * Runs on the render thread through postRunnable. A next-day check-in advances the streak. A
	 * gap of two or more days resets it to 0. The same day, or a today earlier than the stored
	 * day, changes nothing.
	 */
	public void checkCheckInReward() {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (client.user != null
						&& today - client.user.lastCheckinTime != 0) {
					if (today - client.user.lastCheckinTime == 1) {
						client.user.lastCheckinTime = today;
						client.user.currReward++;
						// The streak wraps at 30. Medal 1 and its commander star are granted only
						// the first time.
						if (client.user.currReward >= 30) {
							client.user.currReward = 0;
							if (!client.user.MedalUnlock[1].finished) {
								client.user.commanderStar.addValue(1);
								client.user.MedalUnlock[1].finished = true;
								client.user.MedalUnlock[1].map = -1;
								client.user.MedalUnlock[1].time = System
										.currentTimeMillis();
								// Integer division, so a rank level of 12 stores 2.
								client.user.MedalUnlock[1].rank = getRankLevel() / 5;
								MedalNotification notification = new MedalNotification(
										1,
										client.user.MedalUnlock[1].map,
										client.user.MedalUnlock[1].time,
										client.user.MedalUnlock[1].rank,
										client.user.MedalUnlock[1].finished);
								notifications.add(notification);
							}
						}
						showDailyReward(client.user.currReward, 1);
					} else if (today - client.user.lastCheckinTime >= 0) {
						client.user.lastCheckinTime = today;
						client.user.currReward = 0;
						showDailyReward(client.user.currReward, 1);
					}
				}
			}
		});
	}

	/**
	 * Guarded by cleared, so a second call releases nothing again.
	 */
	@Override
	public void clear() {
		if (cleared)
			return;
		cleared = true;
		battleMap.clear();
		titles.clear();
		localMap.clear();
		for (int i = 0; i < localMapAnim.length; i++) {
			localMapAnim[i].clear();
		}

		medals.clear();
		battle.clear();
		cover.clear();
		aniFont.clear();
		ladder.clear();

		selectServer.clear();
		selectMap.clear();
		selectLv.clear();
		towerModules.clear();
		lab.clear();
		selectTower.clear();
		setting.clear();
		commanderSetting.clear();
		dialogAni.clear();

		// The pools are released after the animation players, and the music is stopped last.
		UIItemMove.releasePool();
		UIItemAccelerate.releasePool();
		stopBGM();
	}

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

	@Override
	public void paintHUD(Graphics g) {
		// 未读取完该界面时绘制进度
		if (!initResourcesFinished && state != 0) {
			handler.setEnableAdRequest(true, 4);
			// Loading advances up to three steps per frame. initResources runs once resPercent
			// reaches resPercentMax.
			for (int i = 0; i < 3; i++) {
				if (resPercent >= resPercentMax) {
					initResources();
					break;
				}
				resPercent++;
			}

			g.drawImage(loadingImg, 0f, 0f, Graphics.LEFT_TOP);

			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.tipShort[tipsId], 125f, 26f, 6, 0x44000000,
					0xffffff, 525f);

			LSDefenseGame.instance.font.setSize(24);

			float w = LSDefenseGame.instance.font.getWidth(Lan.loadingInfo[0]);

			// 0 to 2 trailing dots, cycling as loading advances
			int dotCount = (resPercent / 10) % 3;

			String text = Lan.loadingInfo[0];

			for (int i = 0; i < dotCount; i++) {
				text += ".";
			}
			if (Statics.adRemoved) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, text, Global.halfScrW - w / 2, 440f, 6, 0x44000000,
						0xffffff);
			} else {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, text, Global.halfScrW - w / 2, 370f, 6, 0x44000000,
						0xffffff);
			}
		} else {
			// 初始化完成后正常绘制
			g.setColor(1f, 1f, 1f, 1f);
			switch (state) {
			case 1: {
				drawCover(g);
				break;
			}
			case 5: {
				drawSelectTower(g);
				break;
			}
			case 11: {
				drawSelectMap(g);
				break;
			}
			case 4: {
				drawSelectLevel(g);
				break;
			}
			case 0: {
				drawLogo(g);
				break;
			}
			case 10: {
				drawSettings(g);
				break;
			}
			case 23: {
				drawModeSelect(g);
				break;
			}
			case 21: {
				drawBattleNet(g);
				break;
			}
			case 16: {
				drawLab(g);
				break;
			}
			case 17: {
				drawUser(g);
				break;
			}
			case 19: {
				drawSelectForce(g);
				break;
			}
			case 24: {
				drawSelectForce2(g);
				break;
			}
			case 18: {
				drawRegister(g);
				break;
			}
			case 12: {
				drawCommanderSettings(g);
				break;
			}
			case 14: {
				drawCommanderSettings2(g);
				break;
			}
			case 8: {
				drawMedals(g);
				break;
			}
			case 6: {
				drawLadder(g);
				break;
			}
			case 25: {
				drawBattleNet(g);
				drawRankHonor(g);
				break;
			}
			default:
				break;
			}
			drawToasts(g);
			if(showBuyCredits){
				drawBuyCreditsDialog(g);
			}
			if(showBuyCrystals){
				drawBuyCrystalDialog(g);
			}
			if (dialog != null) {
				dialog.paint(g, 0f, 0f);
			}
			
			drawNotifications(g);

			// The black overlay changes by 0.2 per frame, so a full fade takes five frames. The
			// state switch happens while the screen is fully black, then the overlay fades back
			// out.
			if (blackOut && blackAlpha < 1) {
				blackAlpha += 0.2f;
				if (blackAlpha >= 1) {
					blackAlpha = 1;
					blackOut = false;
					setState(pendingState);
				}
				g.setColor(0f, 0f, 0f, blackAlpha);
				g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
				g.setColor(1f, 1f, 1f, 1f);
			} else if (!blackOut && blackAlpha > 0) {
				blackAlpha -= 0.2f;
				if (blackAlpha < 0) {
					blackAlpha = 0;
				}
				g.setColor(0f, 0f, 0f, blackAlpha);
				g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
				g.setColor(1f, 1f, 1f, 1f);
			}
		}
	}

	@Override
	public void pause() {

	}

	public void playBGM() {
		if (client.user != null) {
			MusicPlayer.play("force" + client.user.user_force);
		}
	}

	public void playBGM(int bgm) {
		MusicPlayer.play("force" + bgm);
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}
		if (state == 0) {
			return;
		}
		if (blockHandle) {

			return;
		}
	}

	@Override
	public void pointerPressed(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}
		if (state == 0) {
			return;
		}
		if (blockHandle) {

			return;
		}
	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {
		if (!initResourcesFinished) {
			return;
		}

		if (state == 0) {
			return;
		}

		if (dialog != null) {
			return;
		}
		// A blocked release is swallowed once, and the flag is cleared so the next release is
		// handled.
		if (blockHandle) {
			blockHandle = false;
			return;
		}
		if (notifications.size() > 0) {
			return;
		}
		if (state == 11) {
			// Releases during multi-touch gestures are ignored so a pinch does not select a level.
			if (StageApplicationAdapter.instance.currPoints >= 2) {
				return;
			}
			lastReleaseTime = System.currentTimeMillis();
			if (dragged || blackOut) {
				return;
			}
			// Nearest touch area wins, but only within 80 px. With no areas, minDist stays at
			// 10000 and nothing is selected.
			float minDist = 10000;
			int minIndex = 0;
			for (int i = 0; i < localLevelArea.length; i++) {
				float dist = Tool.getDistanceF(x, y, localLevelArea[i].centerX(), localLevelArea[i].centerY());
				if (dist < minDist) {
					minIndex = i;
					minDist = dist;
					continue;
				}
			}
			if (minDist < 80) {
				// Column 0 of availableDiff marks whether the level itself is unlocked.
				if (client.user.availableDiff[minIndex][0]) {
					selectedLevel = minIndex;
					if (client.user.allStars() >= Statics.levelStar[selectedLevel]) {
						
						if (mapThumb != null) {
							mapThumb.recycle();
							mapThumb = null;
						}

						// Thumbnail names use two digits, so level 7 loads Map07.map.jpg.
						String mapId = selectedLevel < 10 ? ("0" + selectedLevel) : ("" + selectedLevel);
						mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + mapId + ".map.jpg");
						mapThumb.setLinear();

						gameType = LSDefenseMapManager.GTYPE_LOCAL;

						{
							diff = 0;
							// Counts consecutive unlocked higher difficulties. [T,T,F] gives 1,
							// while [T,F,T] gives 0 because the gap stops the count.
							for (int i = 0; i < 2; i++) {
								if (client.user.availableDiff[selectedLevel][i + 1]) {
									diff++;
									continue;
								}
								break;
							}
						}

						// While level 1 is still locked, choosing level 0 starts the game directly
						// without showing level selection.
						if ((minIndex == 0) && game.cover.client.user.availableDiff[1][0] == false) {
							this.startGame(gameType, client.user.selectedTowers);
						} else {
							setState(4);
							boolean needGift = client.values.getBoolean("show_gift_level", false);
							if (needGift) {
								initGiftType();
							}
							contentPushIn = true;
							contentOffset = 0 + 240;
						}

					} else {
						dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],
								Lan.needStars.replace("*", "" + client.user.allStars()).replace("#", "" + Statics.levelStar[selectedLevel]), Lan.ok);
					}

				} else {
					handler.showToast(Lan.finishPreviousLevel);
					playError();
				}
				playBtn();
			}
		}
	}

	public void popState(boolean force){
		// An empty stack counts as 1, the main menu. Only a popped 1 is routed through
		// pendingState; any other popped value sets state to 1 directly, bypassing setState.
		int pop = stateStack.empty()?1:stateStack.pop();
		if(pop==1){
			pendingState = pop;
		}else{
			state = 1;
		}
		if (state == 16) {
			lab.setAction(6, 1);
		}
		setAds();
		
	}

	public void resetInit(Callback callback) {
		initResourcesFinished = false;
		tipsId = Tool.getRandom(Lan.tip.length);
		resPercent = 0;
		resPercentMax = 0;
		this.callback = callback;
		handler.setEnableAdRequest(true, 4);
	}

	@Override
	public void resume() {

	}

	public void returnToMainMenu() {
		// Only the pending state is set; the switch happens when the fade-out in paintHUD reaches
		// full black.
		pendingState = 1;
		menuIn = false;
	}

	public void saveUserRMS() {
		client.saveUserData(false);
	}

	public void saveUserRMS(boolean instantly) {
		client.saveUserData(instantly);
	}

	public void setListType(int type) {
		Vector<TowerModule> temp = new Vector<TowerModule>();
		int number = 0;
		for (int i = 0; i < client.user.modules.length; i++) {
			// A type of -1 lists every available module.
			if (client.user.modules[i].isAvailable() && (client.user.modules[i].moduleBean.type == type || type == -1)) {
				number++;
				temp.add(client.user.modules[i]);
			}
		}
		LabItem[] ls = new LabItem[number];
		for (int i = 0; i < ls.length; i++) {
			ls[i] = new LabItem();
			// Ids are positions in the filtered list, not indices into user.modules.
			ls[i].id = i;
			ls[i].module = temp.get(i);
		}
		labList.setListItems(ls, 90, true);
	}

	public void setPendingState(int state) {
		this.pendingState = state;
	}

	public void setShowBuyCredits(boolean showBuyCredits){
		this.showBuyCredits=showBuyCredits;
		// Ad slot 1 is enabled only for channel 0 without ad removal, but it is disabled whenever
		// the dialog closes.
		if(this.showBuyCredits&&!Statics.adRemoved&&handler.getChannel()==0){
			if(LSClient.instance.values.getBoolean("open_banner", false)){
				handler.showToast(Lan.purchaseremoveAds);
			}
			handler.setEnableAdRequest(true, 1);
		}
		if(!this.showBuyCredits){
			handler.setEnableAdRequest(false, 1);
		}
	}

	public void setShowBuyCrystals(boolean showBuyCrystals){
		this.showBuyCrystals=showBuyCrystals;
		if(this.showBuyCrystals&&!Statics.adRemoved&&handler.getChannel()==0){
			if(LSClient.instance.values.getBoolean("open_banner", false)){
				handler.showToast(Lan.purchaseremoveAds);
			}
			handler.setEnableAdRequest(true, 1);
		}
		if(!this.showBuyCrystals){
			handler.setEnableAdRequest(false, 1);
		}
	}

	public void setState(int state) {
		setState(state,true);
	}

	public void setState(int state, boolean appendToPrevious){
		// Re-entering the current state does nothing, so a state is never pushed twice in a row.
		if (this.state == state) {
			return;
		}
		
		// Pass false to change state without recording a way back to the current one.
		if(appendToPrevious){
			stateStack.push(this.state);
		}
		lastState = this.state;
		this.state = state;

		if (state == 1) {
			// Entering the menu from any state other than 0, 6, 18 or 10 drops the back stack and
			// restarts the cover animation.
			if (lastState != 0 &&
					lastState != 6 &&
					lastState != 18 &&
					lastState != 10) {
				StageApplicationAdapter.instance.HUDCamera.zoom = 1;

				stateStack.clear();
				coverAlpha = 0;
				coverAlphaAdd = true;
				coverOut = false;
				coverAlpha = 1;
				coverOutIndex = 0;
				diff = 0;
			}
		}

		if (state != 1) {
			if (state == 21 && (lastState != 5 && lastState != 25)) {
				battleOffsetIn = true;
				battleOffsetIndex = 0;

				coverOut = true;
				coverOutIndex = 0;
				
			} else if ((state != 8 && state != 12) || lastState != 1) {
				if (state == 11) {
					setMapView();
					if (lastState == 23) {
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectMap.setAction(0, 1);
						coverAlphaAdd = false;
						coverAlpha = 1;
						coverOut = true;
						coverOutIndex = 0;
						dragged = true;
					}
				} else if (state == 4) {
					giftType = 0;
					commanderStarOutIndex = 100;
					commanderStarOut = true;
					if (lastState == 5) {
						selectLv.setAction(0, 1);
						contentPushIn = true;
						contentOffset = 0 + 240;
					}else{
						animZoomOut = true;
						animZoomOutAlphaScale = 2f;
						selectLv.setAction(0, 1);
					}
				} else if (state == 16) {
					flashLabBtn=false;
					lab.setAction(4, 1);
				} else if (state == 18) {
					registerSuccess = false;
					if (client.serverList != null) {
						// Picks the server with the lowest ping. A non-null list is assumed to
						// have at least one entry.
						ServerInfo fastest = client.serverList[0];
						for (int i = 1; i < client.serverList.length; i++) {
							if (client.serverList[i].server_ping < fastest.server_ping) {
								fastest = client.serverList[i];
							}
						}
						client.setCurrServer(fastest);
					}
				} else if(state == 19){
					stopBGM();
				}
			} else {
				animZoomOut = true;
				animZoomOutAlphaScale = 2f;
				selectMap.setAction(0, 1);
			}
		}
		if (state == 5) {
			if (client.user.tutorialNotificationTime[5] > 0) {
				for (int i = 0; i < client.user.modules.length; i++) {
					if (client.user.modules[i].sum.getValue() > 0) {
						tutShowLabButton = true;
						break;
					}
				}
			}
		}
		setAds();
	}

	/**
	 * The last argument ends up on top, so it is the first one popped.
	 */
	public void setStateStack(int... state) {
		stateStack.clear();
		for(int i=0;i<state.length;i++){
			stateStack.push(state[i]);
		}
	}

	public void showLogin() {
		if (handler.SNSLoginType() == 1) {
			client.user.initForce();
			saveUserRMS();
			handler.init360AfterLoadUserData(new Callback() {
				@Override
				public void callback(int progress) {
					// Only a progress of 100 completes login; other values leave the state
					// unchanged.
					if (progress == 100) {
						client.userLogined = true;
						pendingState = 1;
						menuIn = false;
						stopBGM();
						playBGM();
					}
				}
			});
		} else {
			dialog = new LoginDialog();
			if(client.user != null){
				((LoginDialog)dialog).account = client.user.user_account;
				((LoginDialog)dialog).password = client.user.user_password;
			}
			dialog.setCallback(new Dialog.DialogCallBack() {
				@Override
				public void callback(int index) {
					if (index == 1) {
						final FetchingDataNotification n = new FetchingDataNotification();
						notifications.add(n);
						String md5 = CatMD5.getMD5ofStr(LSDefenseCover.instance.getAvatarByte());
						client.login(((LoginDialog) dialog).account, ((LoginDialog) dialog).password, 0, md5, true, new Callback() {
							@Override
							public void callback(int progress) {
								// The flag makes the login result apply only once, even if the
								// callback fires again.
								if (n.finished) {
									return;
								}
								n.finished = true;
								if (progress == 100) {
									((LoginDialog) dialog).doClose();
									client.userLogined = true;
									pendingState = 1;
									menuIn = false;
									stopBGM();
									playBGM();
								}
							}
						});

					}
				}
			});

		}
	}

	public void showUnlockNotify() {
		showUnlock = false;
		UnlockContestNotification changeSelectedTower = new UnlockContestNotification();
		notifications.add(changeSelectedTower);
	}

	public void startBattle(int reward) {
		battleOffsetIn = true;
		battleOffsetIndex = 0;
		TileForces info = client.tilesForce[selectedNetMap];
		// Each force's share uses add-one smoothing, so the three shares always sum to 1 and none
		// is zero. For example, powers 2, 0 and 1 give 3/6, 1/6 and 2/6.
		float[] powers = { (info.power0 + 1f) / (info.power0 + info.power1 + info.power2 + 3f),
				(info.power1 + 1f) / (info.power0 + info.power1 + info.power2 + 3f),
				(info.power2 + 1f) / (info.power0 + info.power1 + info.power2 + 3f) };
		float power = powers[client.user.user_force];
		// The share is clamped to 0.35..0.7. With battle_base_value 1 and rank 10, the lowest
		// result is 1 * 40 * 0.35 = 14.
		if (power < 0.35f) {
			power = 0.35f;
		} else if (power > 0.7f) {
			power = 0.7f;
		}

		double challengeDiff = client.values.getDoubleValue("battle_base_value") * (client.user.user_m_rank + 30) * power;
		Gdx.app.debug("lc2","battle challenge, diff = "+challengeDiff);
		LevelData.baseDiff = LevelData.baseDiffOrg * challengeDiff;

		gameType = LSDefenseMapManager.GTYPE_BATTLE;


		if (towerList != null) {
			towerList.toBegin();
		}

		fromBattleOrLadder = true;
		this.setState(5);
		// Net maps use level indices offset by 60, so net map 3 is level 63.
		selectedLevel = selectedNetMap + 60;
		animZoomOut = true;
		animZoomOutAlphaScale = 2f;
		selectLv.setAction(2, 1);
		contentPushIn = false;
		contentOffset = 0;
		int availableModule = getAvailableModule();
		if (availableModule > 0) {
			commanderStarOut = true;
			commanderStarOutIndex = 100;
		}
		// Rewards 1, 2 and 3 add 1x, 2x and 4x the current value, giving 2x, 3x and 5x the
		// original.
		switch (reward) {
			case 0:
				break;
			case 1:
				battlePowerReward.addValue(battlePowerReward.getValue());
				break;
			case 2:
				battlePowerReward.addValue(battlePowerReward.getValue() * 2);
				break;
			case 3:
				battlePowerReward.addValue(battlePowerReward.getValue() * 4);
				break;
		}
	}

	public void startGame(int gameType, int[] selectedModules) {
		if (gameType == LSDefenseMapManager.GTYPE_LOCAL) {
			if (client.user.allStars() < Statics.levelStar[selectedLevel]) {
				dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1],
						Lan.needStars.replace("*", "" + client.user.allStars()).replace("#", "" + Statics.levelStar[selectedLevel]), Lan.ok);
				return;
			}
		} else if (gameType == LSDefenseMapManager.GTYPE_BATTLE) {
			if (client.user.activeSumBattle > 0) {
				client.user.activeSumBattle--;
			}
		} else if (gameType == LSDefenseMapManager.GTYPE_LADDER) {
			if (client.user.activeSumLadder > 0) {
				client.user.activeSumLadder--;
			}
		}

		// Battle and ladder counters are decremented and saved before the tower check below, so
		// they are spent even when that check returns.
		saveUserRMS();
		((UMGameHandler) handler).startLevel("" + selectedLevel);
		int number = 0;
		for (int i = 0; i < selectedModules.length; i++) {
			if (selectedModules[i] != -1) {
				number++;
			}
		}
		if (number == 0) {
			handler.showToast(Lan.mustSelectOneTower);
			LSDefenseCover.playError();
			return;
		}
		// Chosen modules are right-aligned into six slots. With two chosen, the result is
		// [-1,-1,-1,-1,m0,m1]. The first `number` entries are copied, so chosen modules are
		// expected at the front, and there can be at most six.
		int[] ss = new int[6];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = -1;
		}
		for (int i = 0; i < number; i++) {
			ss[ss.length - number + i] = selectedModules[i];
		}
		clear();
		game.mm.gameType = gameType;
		int level = diff;
		// Battle and ladder always run at difficulty 2; only campaign games use the selected diff.
		if(gameType==LSDefenseMapManager.GTYPE_BATTLE||gameType==LSDefenseMapManager.GTYPE_LADDER){
			level = 2;
		}
		
		game.mm.setLevel(selectedLevel, mode, level, ss);

		game.mm.map.loadMap(Level.datas[selectedLevel].mapName, -1, -1, false, true);
		game.mm.gamePreInit();

		this.startLoading();
	}

	public void startLoading(){
		// Loading runs from 0 to 100, and ad slot 1 is enabled while it is shown.
		SimpleGame.showLoading = true;
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 100;
		handler.setEnableAdRequest(true, 1);
	}

	public void stepNotifications() {


		// Removing shifts later elements down, so i is stepped back to avoid skipping the next
		// one. Finished entries are dropped before logic() runs, so one that finishes during
		// logic() is removed on the following step.
		for (int i = 0; i < notifications.size(); i++) {
			Notification noti = notifications.elementAt(i);

			if (noti.finished) {
				notifications.removeElement(noti);
				i--;
				continue;
			}

			noti.logic();
		}

		for (int i = 0; i < anims.size(); i++) {
			Animation anim = anims.elementAt(i);

			if (anim.dead) {
				anims.removeElement(anim);
				i--;
				continue;
			}

			anim.logic();
		}
	}

	public void stepToasts() {


		for (int i = 0; i < toasts.size(); i++) {
			Notification noti = toasts.elementAt(i);

			if (noti.finished) {
				toasts.removeElement(noti);
				i--;
				continue;
			}

			noti.logic();
		}
	}

	/**
	 * All three tracks are stopped, whichever one is playing.
	 */
	public void stopBGM() {
		MusicPlayer.stop("force0");
		MusicPlayer.stop("force1");
		MusicPlayer.stop("force2");

	}

	public void subCredits(int value) {
		client.user.credits.subValue(value);
	}

	public void subCrystals(int value) {
		client.user.crystals.subValue(value);
	}

	class LadderItem extends LC2Item {
		public UserInfo bean;

		private boolean btnSelected;

		@Override
		public void drawItem(Graphics g, float fX, float fY) {
			// Even and odd ids alternate between frames 1 and 2.
			Frame f = LSDefenseCover.this.ladder.getFrame(id % 2 == 0 ? 1 : 2);

			f.paintFrame(g, fX, fY + 25);

			if (btnSelected) {
				g.setFilter(true);
				LSDefenseCover.this.ladder.getFrame(id % 2 == 0 ? 1 : 2).paintFrame(g, fX, fY + 25);
				g.setFilter(false);
			}

			LSDefenseGame.instance.font.setSize(16);

			// ladderArea is laid out in screen-centred coordinates. Subtracting the half screen
			// size turns it into an offset from the item origin.
			LSDefenseGame.instance.font.drawString(g, bean.user_global_rank + "", fX + LSDefenseCover.this.ladderArea[14].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);

			LSDefenseCover.this.ladder.getFrame(10 + bean.user_force).paintFrame(g, fX + LSDefenseCover.this.ladderArea[15].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 37 - Global.halfScrH);

			LSDefenseGame.instance.font.drawString(g, bean.user_nick + "", fX + LSDefenseCover.this.ladderArea[16].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);

			LSDefenseCover.this.selectMap.getFrame(11 + bean.getMRankId()).paintFrame(g, fX + LSDefenseCover.this.ladderArea[17].centerX() - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 40 - Global.halfScrH, 0, false, 0.5f, 0.5f);

			if (LSDefenseCover.this.ladderType == 0 || LSDefenseCover.this.ladderType == 1) {
				// Rank 1-10 uses frame 40, 11-50 frame 39, and anything lower frame 38. Ladder
				// type 2 uses frames 7/8/9 and shows honor instead of power.
				LSDefenseCover.this.ladder.getFrame(bean.user_global_rank <= 10 ? 40 : (bean.user_global_rank <= 50 ? 39 : 38)).paintFrame(g, fX + LSDefenseCover.this.ladderArea[18].centerX() - 20 - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 38 - Global.halfScrH, 0, false, 1.0f, 1.0f);
				LSDefenseGame.instance.font.drawString(g, bean.getPowerValue() + "", fX + LSDefenseCover.this.ladderArea[18].centerX() - Global.halfScrW + 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);
			} else if (LSDefenseCover.this.ladderType == 2) {
				LSDefenseCover.this.ladder.getFrame(bean.user_global_rank <= 10 ? 7 : (bean.user_global_rank <= 50 ? 8 : 9)).paintFrame(g, fX + LSDefenseCover.this.ladderArea[18].centerX() - 20 - Global.halfScrW, fY + LSDefenseCover.this.ladderArea[2].centerY() + 38 - Global.halfScrH, 0, false, 1.0f, 1.0f);
				LSDefenseGame.instance.font.drawString(g, bean.user_honor + "", fX + LSDefenseCover.this.ladderArea[18].centerX() - Global.halfScrW + 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);
			}

			// ladder cost
			LSDefenseGame.instance.font.drawString(g, bean.getCost() + "", fX + LSDefenseCover.this.ladderArea[19].centerX() - Global.halfScrW + 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 35 - Global.halfScrH, 3, 0xffffff);

			LSDefenseCover.this.ladder.getFrame(14).paintFrame(g, fX + LSDefenseCover.this.ladderArea[19].centerX() - Global.halfScrW - 20, fY + LSDefenseCover.this.ladderArea[2].centerY() + 40 - Global.halfScrH);
		}

		@Override
		public void pointerPressed(float fX, float fY) {
			// Presses only count in states 6, 15 and 25.
			if (LSDefenseCover.this.state == 6 || LSDefenseCover.this.state == 15 || LSDefenseCover.this.state == 25) {
				btnSelected = true;
				LSDefenseCover.playBtn();
			}
		}

		@Override
		public void pointerReleased(float fX, float fY, boolean isInClient) {
			if (LSDefenseCover.this.state == 6 || LSDefenseCover.this.state == 15 || LSDefenseCover.this.state == 25) {
				// Info opens only when the press and the release both land on this item.
				if (btnSelected && isInClient) {
					LSDefenseCover.this.selectedLadderBean = bean;
					LSDefenseCover.this.showInfo = true;
				}

				btnSelected = false;
			}
		}
	}

	/**
	 * 炮塔信息
	 */
	class TowerItem extends LC2Item {
		// 升级/解锁按钮
		private boolean btnSelected;
		// 实验室按钮
		private boolean btn2Selected;
		// 帮助按钮
		private boolean btn3Selected;

		private boolean towerSelected;

		public int towerLevelFlash = 0;

		@Override
		public void drawItem(Graphics g, float fX, float fY) {
			// 0.85 is the normal button scale. A pressed button shrinks to 0.79, and its price
			// text shrinks and lifts by 2 to match.
			float x = 0.85f, x2 = 0.85f;

			if (btnSelected) {
				x = 0.79f;
			}

			if (btn2Selected) {
				x2 = 0.79f;
			}

			CollisionArea[] cas = null;
			// The choice between towerArea and towerArea2 made here also positions the name and
			// description drawn after both branches.
			if (LSDefenseCover.this.client.user.towerConfigs[id].available) {
				cas = instance.towerArea;

				Frame f = LSDefenseCover.this.selectTower.getFrame(3);

				f.paintFrame(g, fX, fY + 45, 0, false, 1.0f, 0.9f);

				LSDefenseCover.this.selectTower.getAction(24).getFrame(id).paintFrame(g, LSDefenseCover.this.towerControlArea[13].x + 42, fY + 45, 0, false, 0.9f, 0.9f);

				if (id < 8) {
					LSDefenseCover.this.selectTower.getFrame(4).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
				} else {
					// Ids 8 and up get a green tint, and the colour is reset to white so later
					// draws are unaffected.
					g.setColor(0, 1, 0, 1);
					LSDefenseCover.this.selectTower.getFrame(4).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
					g.setColor(1, 1, 1, 1);
				}

				LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

				LSDefenseGame.instance.font.setSize(16);

				// each used commander star of type 2 lowers the build cost by one percent
				float reduce = instance.client.user.commanderUsedStars[2].getValue() * 0.01f;

				// For example, 5 stars give reduce 0.05, and a build cost of 200 becomes
				// round(0.95 * 200) = 190.
				int initPrice = Math.round((1 - reduce) * TowerDef.datas[id].buildMoney);
				
				LSDefenseGame.instance.font.drawString(g, initPrice + "", fX - 248, fY + 69, 3, 0xffff00);

			} else {
				cas = instance.towerArea2;

				Frame f = LSDefenseCover.this.selectTower.getFrame(38);

				f.paintFrame(g, fX, fY + 45, 0, false, 1.0f, 0.9f);

				LSDefenseCover.this.selectTower.getFrame(15).paintFrame(g, LSDefenseCover.this.towerControlArea[13].x + 42, fY + 45, 0, false, 0.9f, 0.9f);

				if (id < 8) {
					LSDefenseCover.this.selectTower.getFrame(41).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
				} else {
					// Locked ids 8-15 use lab frame 35, and ids 16 and up use lab frame 5.
					if (id < 16) {
						LSDefenseCover.this.lab.getFrame(35).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
					} else {
						LSDefenseCover.this.lab.getFrame(5).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 45, 0, false, x, x);
					}
				}
			}

			// 名字
			LSDefenseGame.instance.font.setSize(17);

			// Measured at size 17, before the font size changes below, so the level text placed
			// after the name lines up with the name exactly as it was drawn.
			float sw = LSDefenseGame.instance.font.getWidth(Lan.towerName[id]);

			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerName[id], fX + cas[2].x - Global.halfScrW, fY + 45 + cas[2].centerY() - Global.halfScrH, 6, 0xffffff, 0xff0000);

			// 描述
			LSDefenseGame.instance.font.setSize(15);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerDesc[id], fX + cas[3].x - Global.halfScrW, fY + 45 + cas[3].centerY() - Global.halfScrH, 6, 0x33000000, 0xffffff);

			// 等级
			if (!LSDefenseCover.this.client.user.towerConfigs[id].available) {
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.setScale(x);

				if (id < 8) {
					LSDefenseGame.instance.font.drawString(g, TOWER_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x00ff00);
				} else {
					if (id < 16) {
						LSDefenseGame.instance.font.drawBorderedString(g, TOWER_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0xff0000, 0xffff00);
					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, "$" + TOWER_PRICE[id], LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0xff0000, 0xffff00);
					}
				}
			} else {
				// The stored level is zero-based, so it is shown as level + 1 out of 20. The
				// #rrggbb markers switch colour inside the string.
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, " #ffffff(" + Lan.towerLevel + "#00ff00" + (LSDefenseCover.this.client.user.towerConfigs[id].level + 1) + "/20#ffffff" + ")", fX + cas[2].x + sw - Global.halfScrW, fY + 45 + cas[2].centerY() - Global.halfScrH, 6, 1000);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.setScale(x);

				int base = LSDefenseCover.this.client.user.towerConfigs[id].level;

				if (id < 8) {
					// Stored level 19 is the top level, so "max" is shown instead of a cost.
					if (LSDefenseCover.this.client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawString(g, (base + 1) * LEVEL_UP_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x00ff00);
					} else {
						LSDefenseGame.instance.font.drawString(g, Lan.max, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x00ff00);
					}
				} else {
					if (LSDefenseCover.this.client.user.towerConfigs[id].level + 1 < 20) {
						LSDefenseGame.instance.font.drawBorderedString(g, (base + 1) * LEVEL_UP_PRICE[id] + "", LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0x0ff00000, 0xffff00);
					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, Lan.max, LSDefenseCover.this.towerControlArea[13].right() - 52, fY + 60 + (btnSelected ? -2 : 0), 3, 0xff0000, 0xffff00);
					}
				}

			}

			// The tutorial dims row 0 with a mostly opaque black copy of its background, then
			// flashes the lab button above it.
			if (id == 0 && tutShowLabButton) {
				g.setColor(0xEE << 24 | 0x000000);
				LSDefenseCover.this.selectTower.getFrame(3).paintFrame(g, fX, fY + 45, 0, false, 1.0f, 0.9f);

				g.setColor(0xffffff);

				g.setFilter(true);

				// Three steps per draw make this flash three times faster than one step would.
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();
				labBtnFlashCycle.step();

				g.setAlpha(labBtnFlashCycle.getValue());
				LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

				g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
				LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

				g.setFilter(false);

				g.setColor(0xffffff);

				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawBorderedStringMulti(g, Lan.moduleTut, 100 + LSDefenseCover.this.towerControlArea[13].x, fY + 30 + (btnSelected ? -2 : 0), 20, 0x0ff00000, 0xffff00, LSDefenseCover.this.towerControlArea[13].width - 300);
			} else {
				// All three conditions must hold: the tower is flagged, it is unlocked, and lab
				// flashing is on.
				if (flashTowers[id] && LSDefenseCover.this.client.user.towerConfigs[id].available && flashLabBtn) {
					g.setFilter(true);

					g.setAlpha(labBtnFlashCycle.getValue());
					LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

					LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

					g.setAlpha(labBtnFlashCycle.getValue() * 0.5f);
					LSDefenseCover.this.selectTower.getFrame(37).paintFrame(g, LSDefenseCover.this.towerControlArea[13].right() - 134, fY + 45, 0, false, x2, x2);

					g.setFilter(false);

					g.setColor(0xffffff);
				}
			}
		}

		@Override
		public void pointerPressed(float fX, float fY) {
			if (LSDefenseCover.this.state == 5) {
				// The tests go from the right edge leftward with only lower bounds, so their order
				// decides which button a press hits. Presses between x + 380 and right - 264
				// select nothing.
				if (fX > LSDefenseCover.this.towerControlArea[13].right() - 100) {
					btnSelected = true;
					LSDefenseCover.playBtn();
				} else if (fX > LSDefenseCover.this.towerControlArea[13].right() - 182) {
					btn2Selected = true;
					LSDefenseCover.playBtn();
				} else if (fX > LSDefenseCover.this.towerControlArea[13].right() - 264) {
					btn3Selected = true;
					LSDefenseCover.playBtn();
				} else if (fX < LSDefenseCover.this.towerControlArea[13].x + 380) {
					towerSelected = true;
					LSDefenseCover.playBtn();
				}
			}
		}

		@Override
		public void pointerReleased(float x, float y, boolean right) {
			if (state == 5) {
				// Each button is hit only if it was pressed and the release lands right of its
				// edge. The edges lie 100, 182 and 264 px in from the row's right side, and the
				// checks run in that order.
				if (btnSelected && x > towerControlArea[13].right() - 100 && right) {
					if (client.user.towerConfigs[id].available) {
						Gdx.app.debug("lc2", "直接升级");
						int lvl = client.user.towerConfigs[id].level;
						// Level 19 is the cap, so an upgrade is refused once a tower has reached
						// it.
						if (lvl >= 19) {
							handler.showToast(Lan.reachMaxLevel);
							playError();
						} else if (id < 8) {
							float credits = client.user.credits.getValue();
							// An upgrade costs the per-level base times the next level. For
							// example, tower 0 at level 3 costs 200 * 4 = 800 credits.
							if (credits >= LEVEL_UP_PRICE[id] * (lvl + 1)) {
								client.user.credits.subValue(LEVEL_UP_PRICE[id] * (lvl + 1));
								client.user.towerConfigs[id].level++;

								// The list rows are 80 px apart per id, offset by the list scroll.
								Animation ani = Animation.newObject(Sys.spriteRoot + "UI_SelectTower", 25, true, towerControlArea[13].x + 45,
										towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
								ani.ani.setScale(0.8f);
								anims.add(ani);
								SoundPlayer.play(Sys.soundRoot + "tower_upgrade");

								saveUserRMS();
								((UMGameHandler) handler).buy(CN_ZH.towerName[id], 1, LEVEL_UP_PRICE[id] * (lvl + 1));
								((UMGameHandler) handler).use("39", LEVEL_UP_PRICE[id] * (lvl + 1), 0.0);

								saveUserRMS();
							} else {
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavepointsbuy);
								playError();
							}
						} else {

							float crystal = client.user.crystals.getValue();
							if (crystal >= LEVEL_UP_PRICE[id] * (lvl + 1)) {
								client.user.crystals.subValue(LEVEL_UP_PRICE[id] * (lvl + 1));
								client.user.towerConfigs[id].level++;
								towerLevelFlash = 40;

								Animation ani = Animation.newObject(Sys.spriteRoot + "UI_SelectTower", 25, true, towerControlArea[13].x + 45,
										towerList.listPosY + towerControlArea[13].y + 45 + id * 80);
								ani.ani.setScale(0.8f);
								anims.add(ani);
								SoundPlayer.play(Sys.soundRoot + "tower_upgrade");

								saveUserRMS();

								((UMGameHandler) handler).use("40", LEVEL_UP_PRICE[id] * (lvl + 1), 0.0);

								saveUserRMS();
							} else {
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavecrystalsbuy);
								playError();
							}

						}
					} else {
						Gdx.app.debug("lc2", "解锁炮塔");
						if (id < 8) {
							float credits = client.user.credits.getValue();
							if (credits >= TOWER_PRICE[id]) {
								client.user.credits.subValue(TOWER_PRICE[id]);
								client.user.towerConfigs[id].available = true;
								boolean isUnlockedAllTower = true;
								for (int i = 0; i < client.user.towerConfigs.length; i++) {
									if (client.user.towerConfigs[i].available == false) {
										isUnlockedAllTower = false;
										break;
									}
								}
								if (isUnlockedAllTower) {
									getAchieve(18);
								}
								((UMGameHandler) handler).use("39", (int) TOWER_PRICE[id], 0.0);
								saveUserRMS();
							} else {
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavepointsbuy);
								playError();
							}
						} else if (id < 16) {
							float crystals = client.user.crystals.getValue();
							if (crystals >= TOWER_PRICE[id]) {
								client.user.crystals.subValue(TOWER_PRICE[id]);
								client.user.towerConfigs[id].available = true;
								boolean isUnlockedAllTower = true;
								for (int i = 0; i < client.user.towerConfigs.length; i++) {
									if (client.user.towerConfigs[i].available == false) {
										isUnlockedAllTower = false;
										break;
									}
								}
								if (isUnlockedAllTower) {
									getAchieve(18);
								}
								((UMGameHandler) handler).use("40", (int) TOWER_PRICE[id], 0.0);
								saveUserRMS();
							} else {
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavecrystalsbuy);
								playError();
							}
						} else if (id == 16) {
							// Towers 16 to 18 are not unlocked with game currency here. The
							// purchase is handed to the handler instead.
							handler.buy(16);
						} else if (id == 17) {
							handler.buy(17);
						} else if (id == 18) {
							handler.buy(18);
						}
					}
				} else if (btn2Selected && x > towerControlArea[13].right() - 182 && right) {
					if (client.user.towerConfigs[id].available) {

						// The type is clamped to 6, but the position keeps the unclamped default.
						selectedModuleType = TowerModule.defaultModulePos[id];
						if (selectedModuleType > 6) {
							selectedModuleType = 6;
						}
						selectedModulePos = TowerModule.defaultModulePos[id];

						tutShowLabButton = false;
						// The tutorial counter is decremented but never goes below 0.
						if (client.user.tutorialNotificationTime[5] > 0) {
							--client.user.tutorialNotificationTime[5];
						}

						if (selectedModulePos == 0) {// 查找拥有且可装配的模块
							// Modules come in blocks of 20 per type: i / 20 is the type and i % 20
							// is the tier. A tier is offered only when level / 2 reaches it, so
							// level 7 allows tiers 0 to 3. The module must also rank above the one
							// already fitted, and the user must own at least one.
							exitModule: for (int i = 0; i < client.user.modules.length; ++i) {
								if (client.user.towerConfigs[id].modules[selectedModuleType] < i) {
									if (client.user.towerConfigs[id].level / 2 >= i % 20) {
										if (client.user.modules[i].sum.getValue() > 0) {
											selectedModulePos = selectedModuleType = i / 20;
											if (selectedModuleType > 6) {
												selectedModuleType = 6;
											}
											break exitModule;
										}
									}
								}
							}
						}

						// The lab list is built on first entry and reused afterwards.
						if (labList == null) {
							initLabList(-1);
						}

						labList.toBegin();
						setListType(selectedModuleType);

						Gdx.app.debug("lc2", "进入实验室");
						assemblyTower = id;
						setState(16);
					}
				} else if (btn3Selected && x > towerControlArea[13].right() - 264 && right) {
					if (client.user.towerConfigs[id].available) {
						Gdx.app.debug("lc2", "弹出帮助");
						TowerHelpNotification notify = new TowerHelpNotification(id);
						notifications.add(notify);
					}
				} else if (towerSelected && x < towerControlArea[13].x + 380 && right) {
					if (client.user.towerConfigs[id].available) {
						Gdx.app.debug("lc2", "选炮塔");
						boolean select = false;
						boolean towerNotSelect = true;
						int emptySlot = -1;
						// This stops as soon as the tower is found in a slot. emptySlot holds the
						// first free, unlocked slot seen before that point.
						for (int i = 0; i < client.user.selectedTowers.length; i++) {
							if (client.user.selectedTowers[i] == id) {
								select = true;
								break;
							}
							if (client.user.selectedTowers[i] == -1 && emptySlot == -1) {
								if (towerPosLocked[i] == false) {
									emptySlot = i;
								}
							}
						}

						// A tower whose icon is still flying to a slot is rejected.
						for (int i = 0; i < pendingSelectedTowers.length; i++) {
							if (pendingSelectedTowers[i] == id) {
								towerNotSelect = false;
								playError();
								break;
							}
						}

						if (select == false && towerNotSelect && emptySlot != -1) {
							SoundPlayer.play(Sys.soundRoot + "ui_select");
							final int fslot = emptySlot;
							// The slot stays locked until the icon lands, so a second tap cannot
							// claim it. execute() commits the choice and releases the lock.
							towerPosLocked[fslot] = true;
							pendingSelectedTowers[fslot] = id;
							final int finalI = id;
							// Maps a tower id to its sprite frame. Ids 16 to 18 skip to frames 26
							// to 28.
							final int fid = new int[] {// 转换sprite 帧
							8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 26, 27, 28 }[id];

							// Areas 7 to 12 are the six slot targets. Area 13 anchors the tower
							// list rows.
							UIItemMove move = new UIItemMove(fid, id, towerControlArea[13].x + 42, y, towerControlArea[7 + emptySlot].centerX(),
									towerControlArea[7 + emptySlot].centerY(), 40, 0, 0) {
								@Override
								public void execute() {
									super.execute();
									client.user.selectedTowers[fslot] = finalI;
									towerPosLocked[fslot] = false;
								}
							};
							uiItems.add(move);
						}

					}
				}

				btnSelected = false;
				btn2Selected = false;
				towerSelected = false;
			}
			boolean towerNotAvailable = false;
			// This runs on every release, in any state, and counts only towers 0 to 15.
			for (int i = 0; i < 16; i++) {
				if (client.user.towerConfigs[i].available == false) {
					towerNotAvailable = true;
					break;
				}
			}
			if (towerNotAvailable == false) {
				getAchieve(18);
			}
		}

	}

	/**
	 * One row of the lab list for a TowerModule. It draws the icon, the buy or owned button, the
	 * name and count, one bar per non-zero stat, and the tech pips.
	 */
	class LabItem extends LC2Item {
		public TowerModule module;
		private boolean btnSelected;
		private boolean itemSelected;

		@Override
		public void drawItem(Graphics g, final float x, final float y) {
			// While the button is held it is drawn at 0.92 scale, its price font at 0.9, and the
			// price text 2 px higher.
			float spr = btnSelected ? 0.92f : 1;

			int uType = module.id;
			// This is -1 when no module type is selected. Otherwise it is the module id fitted in
			// that slot of the tower being assembled. It is the baseline for every "+/-"
			// difference below.
			int inUseId = selectedModuleType == -1 ? -1 : client.user.towerConfigs[assemblyTower].modules[selectedModuleType];
			ModuleBeans.ModuleBean bean = module.moduleBean;
			lab.getFrame(7).paintFrame(g, x + 45, y + 45);

			CollisionArea[] arr = labListArea;
			float moduleImgX = arr[0].centerX();
			// Ids whose value mod 20 is 10 to 19 get a second, yellow-tinted pass over the icon.
			// For example, 13 is tinted and 25 is not. The colour and filter are reset afterwards
			// so later frames draw untinted.
			if (uType % 20 < 10) {
				towerModules.getFrame(uType).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
			} else {
				towerModules.getFrame(uType).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
				g.setColor(1, 1, 0, 0.75f);
				g.setFilter(true);
				towerModules.getFrame(uType).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}

			lab.getFrame(6).paintFrame(g, moduleImgX + (x + 45) - Global.halfScrW, y + 45);
			if (client.user.towerConfigs[assemblyTower].level < id) {
				lab.getFrame(40).paintFrame(g, arr[1].centerX() + (x + 45) - Global.halfScrW, y + 45, 0, false, 1, 1);
			} else {
				// Frame 34 is used when at least one is owned. Otherwise it is 41 for coinType 0
				// and 35 for other coin types, and the price is printed only in that unowned case.
				lab.getFrame(module.sum.getValue() <= 0 ? (module.moduleBean.coinType == 0 ? 41 : 35) : 34)
						.paintFrame(g, x + 45 + arr[1].centerX() - Global.halfScrW, y + 45, 0, false, spr, spr);
				if (module.sum.getValue() <= 0) {
					LSDefenseGame.instance.font.setSize(14);
					LSDefenseGame.instance.font.setScale(btnSelected ? 0.9f : 1.0f);
					if (module.moduleBean.coinType == 0) {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + bean.price.getValue(), x + 45 + arr[1].centerX() - Global.halfScrW, (btnSelected ? -2 : 0) + (y + 63), 3, 0, 0x00ff00);
					} else {
						LSDefenseGame.instance.font.drawBorderedString(g, "" + bean.price.getValue(), x + 45 + arr[1].centerX() - Global.halfScrW, (btnSelected ? -2 : 0) + (y + 63), 3, 0xff0000, 0xffff00);
					}
				}
			}
			LSDefenseGame.instance.font.setSize(15);
			// The name turns green and gets the in-use suffix when this module is the one fitted
			// in the selected slot.
			LSDefenseGame.instance.font.drawString(g, Lan.moduleName[bean.id] + (inUseId == uType ? Lan.inUse : ""), x + 45 + arr[2].x - Global.halfScrW, y + 45 + arr[2].centerY() - Global.halfScrH, 6, inUseId == uType ? 0x00ff00 : 0xffff00);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "x " + module.sum, x + 20 + arr[5].x - Global.halfScrW, y + 45 + arr[5].centerY() - Global.halfScrH, 10, 0x44000000, 0xffffff);
			LSDefenseGame.instance.font.setSize(12);
			int bar_w = lab.getFrame(8).modules[0].width;
			// Stat rows start at labListArea[3]. Each shown stat pushes the next one down a row.
			int baseRow = 3;
			if (bean.att != 0) {// 攻击
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[0], x + 45 + arr[3].x - Global.halfScrW, y + 45 + arr[3].centerY()
						- Global.halfScrH, 6, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) bean.att + "%", x + 50 + bar_w + 45 + arr[3].x - Global.halfScrW, y + 45
						+ arr[3].centerY() - Global.halfScrH, 6, 0xffffff);
				// With no slot selected the baseline is 0, so the difference equals the stat
				// itself.
				float baseAtt = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].att;
				float upAtt = bean.att;
				if (upAtt != baseAtt) {
					LSDefenseGame.instance.font.drawString(g, (upAtt > baseAtt ? "+" : "") + (int) (upAtt - baseAtt) + "%", x + 50 + bar_w + 85
							+ arr[3].x - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH, 6, upAtt
							> baseAtt ? 0x11ff11 : 0xff1111);
				}
				// A 40% stat fills the whole bar (2.5 * 0.4 = 1.0), and 20% fills half. Positive
				// values are clamped to at least 0.05 so a tiny bonus still shows a sliver.
				float dest_w = 2.5f * (upAtt / 100f);
				if (dest_w > 0) {
					lab.getFrame(9).paintFrame(g, x + 45 + arr[3].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH);

					g.clipRectF(x + 45 + arr[3].x + 50 - Global.halfScrW, y + 45 + arr[3].y - Global.halfScrH, (dest_w < 0.05f ? 0.05f : dest_w) * bar_w,
							arr[3].height);
					lab.getFrame(8).paintFrame(g, x + 45 + arr[3].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH);
					// This puts the clip back to the list area, so later drawing is not confined
					// to this bar.
					g.setClipF(labControlArea[3]);
				} else {
					// Negative stats shrink frame 9 instead. For example, -20% gives -0.5 + 1 =
					// 0.5 width. -40% or lower is held at 0.1. Results between 0.9 and 1 (about
					// -2%) are capped at 0.9 so the loss stays visible.
					if (dest_w + 1 < 0.1f) {
						dest_w = 0.1f;
					} else {
						dest_w = dest_w + 1;
					}
					if (dest_w < 1 && dest_w > 0.9f) {
						dest_w = 0.9f;
					}
					g.clipRectF(x + 45 + arr[3].x + 50 - Global.halfScrW, y + 45 + arr[3].y - Global.halfScrH, dest_w * bar_w, arr[3].height);
					lab.getFrame(9).paintFrame(g, x + 45 + arr[3].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[3].centerY() - Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				baseRow++;
			}
			if (bean.range != 0) {// 距离
				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[1], x + 45 + arr[baseRow].x - Global.halfScrW, y + 45
						+ arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) bean.range + "%", x + 50 + bar_w + 45 + arr[baseRow].x - Global.halfScrW, y
						+ 45 + arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				float baseRange = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].range;
				float upRange = bean.range;
				if (upRange != baseRange) {
					LSDefenseGame.instance.font.drawString(g, (upRange > baseRange ? "+" : "") + (int) (upRange - baseRange) + "%", x + 50
							+ bar_w + 85 + arr[baseRow].x - Global.halfScrW, y + 45 + arr[baseRow].centerY() - Global.halfScrH, 6, upRange
							> baseRange ? 0x11ff11 : 0xff1111);
				}
				float dest_w = 2.5f * (upRange / 100f);
				if (dest_w > 0) {
					lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);

					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH,
							(dest_w < 0.05f ? 0.05f : dest_w) * bar_w, arr[baseRow].height);
					lab.getFrame(8).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					if (dest_w + 1 < 0.1f) {
						dest_w = 0.1f;
					} else {
						dest_w = dest_w + 1;
					}
					if (dest_w < 1 && dest_w > 0.9f) {
						dest_w = 0.9f;
					}
					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH, dest_w * bar_w,
							arr[baseRow].height);
					lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
				baseRow++;
			}
			// The speed row is never shown for tower configs 4 and 12. It does not advance
			// baseRow.
			if (bean.speed != 0 && assemblyTower != 4 && assemblyTower != 12) {// 速度

				LSDefenseGame.instance.font.drawString(g, Lan.labAttr[2], x + 45 + arr[baseRow].x - Global.halfScrW, y + 45
						+ arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, (int) bean.speed + "%", x + 50 + bar_w + 45 + arr[baseRow].x - Global.halfScrW, y
						+ 45 + arr[baseRow].centerY() - Global.halfScrH, 6, 0xffffff);
				float baseSpeed = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].speed;
				float upSpeed = bean.speed;
				if (upSpeed != baseSpeed) {
					LSDefenseGame.instance.font.drawString(g, (upSpeed > baseSpeed ? "+" : "") + (int) (upSpeed - baseSpeed) + "%", x
							+ 50 + bar_w + 85 + arr[baseRow].x - Global.halfScrW, y + 45 + arr[baseRow].centerY() - Global.halfScrH, 6,
							upSpeed > baseSpeed ? 0x11ff11 : 0xff1111);
				}
				lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
						- Global.halfScrH);
				float dest_w = 2.5f * (upSpeed / 100f);
				if (dest_w > 0) {
					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH,
							(dest_w < 0.05f ? 0.05f : dest_w) * bar_w, arr[baseRow].height);
					lab.getFrame(8).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				} else {
					if (dest_w + 1 < 0.1f) {
						dest_w = 0.1f;
					} else {
						dest_w = dest_w + 1;
					}
					if (dest_w < 1 && dest_w > 0.9f) {
						dest_w = 0.9f;
					}
					g.clipRectF(x + 45 + arr[baseRow].x + 50 - Global.halfScrW, y + 45 + arr[baseRow].y - Global.halfScrH, dest_w * bar_w,
							arr[baseRow].height);
					lab.getFrame(9).paintFrame(g, x + 45 + arr[baseRow].x + 50 + bar_w / 2 - Global.halfScrW, y + 45 + arr[baseRow].centerY()
							- Global.halfScrH);
					g.setClipF(labControlArea[3]);
				}
			}
			LSDefenseGame.instance.font.setSize(12);

			int inUseTech = inUseId == -1 ? 0 : ModuleBeans.datas[inUseId].tech;

			// The tech cost shows as 1 to 10 pips of nowTech / 2. For example, tech 7 gives 3
			// pips, 0 or 1 gives 1 pip, and 25 gives 10.
			int nowTech = Math.abs(bean.tech);
			LSDefenseGame.instance.font.drawString(g, Lan.labAttr[3], x + 45 + arr[5].x - Global.halfScrW, y + 45 + arr[5].centerY()
					- Global.halfScrH, 6, 0xffffff);
			for (int i = 0; i < 10; i++) {
				lab.getFrame(10).paintFrame(g, x + 45 + arr[5].x + 50 + 4 + 8 * i - Global.halfScrW, y + 45 + arr[5].centerY() - Global.halfScrH);
				int terms = nowTech / 2;
				if (terms < 1) {
					terms = 1;
				} else if (terms > 10) {
					terms = 10;
				}
				if (i < terms) {
					lab.getFrame(11).paintFrame(g, x + 45 + arr[5].x + 50 + 4 + 8 * i - Global.halfScrW, y + 45 + arr[5].centerY() - Global.halfScrH);
				}
			}

			// The budget is DEF_MAX_TECH plus 2 per used commander star. Fitted modules of type 6
			// or 7 lower the budget by their tech instead of adding to the used total. Empty slots
			// (-1) are skipped.
			int allowTech = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
			int allTechs = 0;
			for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
				int toolsId = client.user.towerConfigs[assemblyTower].modules[i];
				if (toolsId != -1) {
					if (client.user.modules[toolsId].moduleBean.type != 6 && client.user.modules[toolsId].moduleBean.type != 7) {
						allTechs += client.user.modules[toolsId].moduleBean.tech;
					} else {
						allowTech -= client.user.modules[toolsId].moduleBean.tech;
					}
				}
			}
			// The cost is green if swapping the fitted module for this one stays within budget, or
			// always when slot type 6 is selected. For example, 10 used - 3 fitted + 5 new = 12,
			// which is green at a budget of 12.
			if (selectedModuleType == 6 || allTechs - inUseTech + nowTech <= allowTech) {
				LSDefenseGame.instance.font.drawString(g, "" + nowTech, x + 50 + bar_w + 45 + arr[5].x - Global.halfScrW, y + 45
					+ arr[5].centerY() - Global.halfScrH, 6, 0x00ff00);
			} else {
				LSDefenseGame.instance.font.drawString(g, "" + nowTech, x + 50 + bar_w + 45 + arr[5].x - Global.halfScrW, y + 45
					+ arr[5].centerY() - Global.halfScrH, 6, 0xff0000);
			}

		}

		@Override
		public void pointerPressed(float x, float y) {
			// Presses count only in state 16. The rightmost 100 px of the list area press the
			// button, and the leftmost 100 px select the item.
			if (state == 16) {
				if (x > LSDefenseCover.this.labControlArea[3].right() - 100) {
					btnSelected = true;
					LSDefenseCover.playBtn();
				} else if (x < 100) {
					itemSelected = true;
					LSDefenseCover.playBtn();
				}
			}
		}

		@Override
		public void pointerReleased(float xx, float yy, boolean occurInRect) {
			// 16 is the lab state
			if (state == 16) {
				// Only the rightmost 100 px of the control area act as the button.
				if (btnSelected && xx > (labControlArea[3].right() - 100) && occurInRect) {
					Gdx.app.debug("lc2", "click button actionPerformed " + selectedModulePos);
					TowerModule temp = null;
					// -1 marks an empty slot.
					if (client.user.towerConfigs[assemblyTower].modules[selectedModulePos] == -1) {
						temp = null;
					} else {
						temp = client.user.modules[client.user.towerConfigs[assemblyTower].modules[selectedModulePos]];

					}

					// The tech of the module being replaced; 0 for an empty slot.
					int usedTech_0 = temp == null ? 0 : temp.moduleBean.tech;
					// The toast shows id * 2 + 1, so id 2 asks for 5.
					if (client.user.towerConfigs[assemblyTower].level < id) {
						handler.showToast(Lan.needLevel.replace("*", "" + (id * 2 + 1)));
						playError();
						btnSelected = false;
						itemSelected = false;
						return;
					}
					// The budget grows by 2 per star in commanderUsedStars[0]; 3 stars add 6 to
					// DEF_MAX_TECH.
					int tech = Statics.DEF_MAX_TECH + client.user.commanderUsedStars[0].getValue() * 2;
					int usedTech = 0;
					boolean allow = true;

					for (int i = 0; i < client.user.towerConfigs[assemblyTower].modules.length; i++) {
						int idx = client.user.towerConfigs[assemblyTower].modules[i];
						if (idx != -1) {
							// Type 6 and 7 modules shrink the budget itself instead of counting as
							// used tech.
							if (client.user.modules[idx].moduleBean.type == 6
									|| client.user.modules[idx].moduleBean.type == 7) {
								tech -= client.user.modules[idx].moduleBean.tech;
							} else {
								usedTech += client.user.modules[idx].moduleBean.tech;
							}
						}
					}

					// A positive sum means an owned copy can be attached without buying.
					if (module.sum.getValue() > 0) {
						// switch
						if (module.moduleBean.type == 6 || module.moduleBean.type == 7) {

							if (tech - usedTech < -usedTech_0 + module.moduleBean.tech) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.moduleTips[0],
										Lan.ok);
								allow = false;
								playError();
							}

						} else {
							// The slot's old tech is refunded first: with usedTech 8, swapping
							// tech 3 for tech 5 under budget 10 gives 10, which is allowed.
							if (usedTech - usedTech_0 + module.moduleBean.tech > tech) {
								dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.moduleTips[1],
										Lan.ok);

								allow = false;
								playError();
							}
						}
					} else {
						if ((module.moduleBean.coinType == 0 && client.user.credits.getValue() >= module.moduleBean.price
								.getValue())
								|| (module.moduleBean.coinType == 1
										&& client.user.crystals.getValue() >= module.moduleBean.price.getValue())) {
							// The purchase is committed and saved below even when the attach is
							// then refused, so a bought module always stays in stock.
							module.sum.addValue(1);

							if (module.moduleBean.coinType == 0) {
								client.user.credits.subValue(module.moduleBean.price.getValue());
							} else if (module.moduleBean.coinType == 1) {
								client.user.crystals.subValue(module.moduleBean.price.getValue());
							}

							if (module.moduleBean.type == 6 || module.moduleBean.type == 7) {

								if (usedTech_0 > module.moduleBean.tech) {
									if (tech - usedTech < -usedTech_0 + module.moduleBean.tech) {
										dialog = Dialog.createDialog(null, null, Lan.dialogTitle[0], Lan.moduleTips[0],
												Lan.ok);

										allow = false;
										playError();
									}
								} else {
									allow = false;
								}
							} else {
								// After buying, the module is attached only if its tech exceeds
								// the slot's current one; otherwise it stays in stock with no
								// dialog.
								if (usedTech_0 >= module.moduleBean.tech) {
									allow = false;
								} else if (usedTech - usedTech_0 + module.moduleBean.tech > tech) {
									dialog = Dialog.createDialog(null, null, Lan.dialogTitle[1], Lan.moduleTips[1],
											Lan.ok);

									allow = false;
									playError();
								}
							}
							saveUserRMS();
							handler.showToast(Lan.buyInfos[0]);
						} else {
							if (module.moduleBean.coinType == 0) {
								showBuyCredits = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavepointsbuy);
							} else if (module.moduleBean.coinType == 1) {
								showBuyCrystals = true;
								dialogIn = true;
								dialogOffsetIndex = 0;
								handler.showToast(Lan.youdonthavecrystalsbuy);
							}

							allow = false;
							playError();
						}
					}

					// A swap keeps counts: one copy leaves stock and the replaced module returns
					// to it.
					if (allow) {
						module.sum.subValue(1);
						if (temp != null) {
							temp.sum.addValue(1);
						}
						client.user.towerConfigs[assemblyTower].modules[selectedModulePos] = module.id;

						saveUserRMS();
					}

				} else if (itemSelected) {
					int side = xx < 100 ? -1 : (xx == 100 ? 0 : 1);
				}
				btnSelected = false;
				itemSelected = false;
			}

		}

	}
}
