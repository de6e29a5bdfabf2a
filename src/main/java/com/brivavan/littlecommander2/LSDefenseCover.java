package com.brivavan.littlecommander2;
import com.badlogic.gdx.Gdx;
import com.brivavan.coupon.CouponClient;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.entity.UserInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.ui.LC2List;
import com.brivavan.particle.CatParticleSystem;
import java.util.Stack;
import java.util.Vector;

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
     */
    public static final float[] TOWER_PRICE = {0, 0, 0, 300, 600, 1000, 3000, 5000, 500, 750, 1000, 1250, 1500, 2000,
            2500, 5000, 1.99f, 1.99f, 1.99f};
    public static final int[] LEVEL_UP_PRICE =  {200, 200, 300, 300, 500, 600, 700, 800, 100, 150, 200, 250, 300, 350,
            400, 500, 250, 250, 250};
    public static final int MAX_LEVEL = 20;
    /**
     * Holds exactly MAX_LEVEL (20) entries, one per level, from 1 at the first entry to 20 at the
     * last. Raising MAX_LEVEL needs more entries here.
     */
    public static final float[] TOWER_LEVEL_ADD_PERCENT = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 19, 20};
    public static final float[] TOWER_POWER_ADD = {4, 0.3f, 25, 2, 0.334f, 400, 400, 320, 20, 1.2f, 400, 48, 2, 1000,
            3200, 8000, 240, 1600, 4800};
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
    public int pendingState;
    public int lastState;
    private String versionName = "1.0.0";

    public LSClient client;
    public AniFont aniFont;
    public Vector<BaseBullet> uiItems = new Vector<BaseBullet>();
    public Playerr logo, setting, towerModules, medals, selectLv, selectTower, commanderSetting, selectMap, titles,
            lab, selectServer, battleMap, localMap, ladder, battle;
    public Playerr[] localMapAnim;

    public Playerr cover, cover2;

    public int gameType;

    public int mode;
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
    public boolean dialogIn;
    public int dialogOffsetIndex;
    public boolean coverOut;
    public UserInfo selectedLadderBean;
    public int selectedForce;
    private int selectedWeapon;
    public int selectedNetMap;
    public int selectedLevel;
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
    public boolean showInfo;
    private boolean infoBackPressed;

    public boolean changeServerPressed;

    public AntiCrackNumF ladderCreditReward = new AntiCrackNumF();
    public AntiCrackNumF ladderCrystalReward = new AntiCrackNumF();
    public AntiCrackNumF ladderHonorReward = new AntiCrackNumF();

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
    public CatParticleSystem[] particle = new CatParticleSystem[5];
    private Callback callback = new Callback();

    private boolean battleOffsetIn;
    private int battleOffsetIndex;
    /**
     * Slide-in distances shrink by smaller steps each frame (90, 80, 70 ... 5), so motion eases
     * out from 670 to rest at 0 over 15 steps.
     */
    private int[] battleOffset = new int[]{670, 580, 500, 430, 365, 305, 250, 200, 155, 115, 80, 50, 25, 5, 0};
    private float[] battleOffsetScale = new float[]{1.0f, 0.215f, 0.25f};

    private boolean animZoomOut;
    private float animZoomOutAlphaScale;

    private boolean soundPressed;
    private boolean musicPressed;
    private boolean logoutPressed;
    private boolean weaponUpgradePressed;
    private boolean showMainmenu;
    public boolean menuIn;
    public int menuOffsetIndex;
    public boolean registerSuccess;
    private boolean challengeSelected;
    private boolean challengePressed;
    private boolean couldChallenge;
    private boolean treasonPressed;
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
    private int buySelected = -1;
    public boolean regSelectPressed, regSubmitPressed, regBackPressed;

    private int contentOffset;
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
     */
    private int[] dialogOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10,
            20, 30, 40, 50, 40, 30, 20, 10, 0};
    private int[] menuOffset = new int[]{-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10,
            20, 30, 40, 50, 40, 30, 20, 10, 0};
    private float coverAlpha = 1.0f;
    public boolean coverAlphaAdd = true;

    public int diff = 0;
    public float addPower = 0.0f;
    public float addRange = 0.0f;
    public float addSpeed = 0.0f;

    private int settingPage;

    private float selectAlpha;
    private boolean selectAlphaAdd;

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
     */
    public int[] pendingSelectedTowers = new int[]{-1, -1, -1, -1, -1, -1};
    public boolean[] towerPosLocked = new boolean[6];

    public CouponClient coupon;

    private int resPercent = 0;
    private int resPercentMax;

    public int today;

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

}
