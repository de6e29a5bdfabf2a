package com.brivavan.littlecommander2.lan;

/**
 * The texts the game draws, in the current language. EN, CN_ZH, CN_TW or JP fills them through
 * init() (LSDefenseMain.initLanguages); TYPE then holds that language's id.
 */
public class Lan {
    /** Language ids, the same numbers as EN's. */
    public static final int TYPE_EN = 0;
    /**
     * The ids do not follow the order of the lines, so compare TYPE with these constants rather
     * than relying on declaration order.
     */
    public static final int TYPE_CN_TW = 1;
    public static final int TYPE_KR = 2;
    public static final int TYPE_CN_ZH = 3;
    public static final int TYPE_JP = 4;

    /**
     * Until a language's init() assigns it, TYPE is 0 by Java default, which is TYPE_EN.
     */
    public static int TYPE;

    /**
     * These stay null until a language's init() assigns them, so they should not be read before
     * LSDefenseMain.initLanguages runs.
     */
    public static String addAttr, always, areyousureyouwantologout, areyousureyouwantoreset, attRadius, back,
            burnDamage, buyCrystalsTitle, buyUpgradePts, cantStopOverLoad, cantUseThisModule,
            cantattackcapitalcity, cantattackself, cantattthistile, cantconnect2Server, challenge, commander,
            confirm, credits4Power0, currPeople, damage, damageTime, dontModifyArchive, doubleMoney, effect,
            effectSum, exp, finishPreviousDiff, finishPreviousLevel, fly, getModule, headshot, hp,
            illegalInput, inUse, information, initializing, lastTime, level, login, loginTitle, lord,
            luckMode, lv, mainAttr, max, maxWave, medals, menuTitle, mineSum, missileSum, missionReward,
            missionnotavailable, moduleTut, mustSelectOneTower, mustfinish30level, musthave6towers, name,
            needLevel, needMoreCredits, needMoreCrystals, needStars, newUser, next, no, noEnoughPower,
            noactivept, ok, oldUser, option, pleasefilltheaccount, pleaseinputnick, power, powerValue,
            profile, purchaseremoveAds, radarsupport, range, reachMaxLevel, sameForce, selectForce,
            selectLevel, selectServer, selectTower, slowEffect, speed, speed200, start, support, tapskip,
            tech, thread, towerLab, towerLevel, toxicDamage, tutSuperWeapon, userInfo, version,
            versionExpired, wantobuybattlelife, wantobuyladderlife, wantobuylocallife, wanttochangeforce,
            wanttoresetstar, wholeMap, willLostActivePts, winTips, yes, youdonthavecrystals,
            youdonthavecrystalsbuy, youdonthavepoints, youdonthavepointsbuy, yougetstarforpassblock,
            youneedmoreactive;

    /**
     * These are also null until init() runs. Each language must fill them with the same length and
     * index meaning.
     */
    public static String[] accErrInfo, attrDesc, battleInfo, battleRate, buyCrystals, buyCrystalsPrice,
            buyInfos, buyPoints, buyPointsPrice, buyPtsFree, changeInfo, commanderTitle, countryInfo,
            dailyReward, defenseWaves, description, dialogTitle, diff, enemyName, enhance, extraMissions0,
            extraMissions1, forceDescription, forceInfo, forceName, forceNameFS, forceNameWithColor,
            gameMenu, gameMode, getReward, informationName, informationTitle0, informationTitle1,
            informationTitle2, knowledge, labAttr, labInfo, ladder, ladderInfo, lc1Package, loadingInfo,
            loginInfo, mainMenuStrs, mapName, medalDescript, medalInfo, medalName, missionNames,
            missionTitle, modeTips, moduleName, moduleTips, normal, optionStrs, pwdErrInfo, rankName,
            register, registerInfo, rewards, sales, scoreListName, serverInfo, serverStatus, singleLife,
            textInfo, textTitle, tip, tipShort, towerAI, towerDesc, towerDesc2, towerInfo, towerName, tut,
            wave, weaponDesc, weaponName;

    public static String[][] extraMissionsBuildingName, extraMissionsType, packages, towerMode;

    /**
     * Bonus added to each of the six credits and crystals offers (0 for none), and the base
     * amount shown; base plus bonus is what ILSDefenseHandler.buy grants.
     */
    public static int[] buyPointsBase = { 10000, 18000, 40000, 80000, 200000, 400000 };
    /**
     * Indexes pair with buyPointsBase, so both arrays must stay six long. For example, offer 1
     * grants 18000 + 2000 = 20000, and offer 5 grants 400000 + 200000 = 600000.
     */
    public static int[] buyPointsAdd = { 0, 2000, 5000, 20000, 70000, 200000 };
    public static int[] buyCrystalsBase = { 1000, 1800, 4000, 8000, 20000, 40000 };
    /**
     * At every index, the crystal amounts are one tenth of the credit amounts. For example, offer
     * 5 grants 40000 + 20000 = 60000.
     */
    public static int[] buyCrystalsAdd = { 0, 200, 500, 2000, 7000, 20000 };

    /**
     * Redeem code texts: input title, credits got ('*' amount), crystals got ('*' amount), no
     * connection (CouponClient.get_coupon_fail_cant_connect), invalid code. The other languages'
     * init() replace them.
     */
    public static String[] redeem = {
            "Enter Redeem Code", "You got * credits!", "You got * crystals!", "Failed to connect to the server! Please check the network.", "Invalid or used redeem code."
    };
}
