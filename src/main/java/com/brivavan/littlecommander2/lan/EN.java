/*
 * Holds the game's English interface text as public static fields: single labels, message
 * templates, and arrays whose positions line up with one another. init() publishes the set by
 * assigning each field to the same-named field of Lan, with Lan.sales taking sales_v2, and by
 * setting Lan.TYPE to TYPE_EN. After init runs, each Lan field it assigns refers to the very same
 * String or array object as the field here. Many strings carry inline markers: '#' plus six hex
 * digits, written like RGB colour codes, placed before runs of text. Inside templates, '*', '#' or
 * '%' stand as slots for values.
 */
package com.brivavan.littlecommander2.lan;

/**
 * No instance is ever needed, because every member here is static. Lan is the only class the shown
 * code writes to, and nothing here reads Lan back.
 */
public class EN {
    /**
     * Language codes run from 0 to 4 but are declared out of numeric order: TYPE_KR is 2 and
     * TYPE_CN_TW is 1. The fields are static but not final. init therefore copies whatever TYPE_EN
     * holds at the moment it runs, and a later reassignment of TYPE_EN would not reach Lan.TYPE.
     */
    public static int TYPE_EN = 0;
    public static int TYPE_KR = 2;
    public static int TYPE_CN_TW = 1;
    public static int TYPE_CN_ZH = 3;
    public static int TYPE_JP = 4;

    /**
     * The '*' right after 'V' is a slot in the template, not part of the text. version holds only
     * 'V' and a trailing space, so a number appended directly after it reads with a gap, as in 'V
     * ' followed by a number.
     */
    public static String versionExpired = "This version of 'Little Commander 2' is EXPIRED, please upgrade to latest version V*.";
    public static String version = "V ";

    /**
     * The three restore offers share one price, 1000, but differ in currency. wantobuylocallife
     * charges credits, while wantobuyladderlife and wantobuybattlelife charge crystals and carry
     * identical text. noactivept below restates the credits offer after a lead-in sentence, so a
     * new price has to be written into both noactivept and wantobuylocallife to keep the two in
     * step.
     */
    public static String youneedmoreactive = "Action points run out. Please wait for a while or buy directly!";
    public static String wantobuylocallife = "Do you want to spend 1000 credits to fully restore your action points?";
    public static String wantobuyladderlife = "Do you want to spend 1000 crystals to fully restore your action points?";
    public static String wantobuybattlelife = "Do you want to spend 1000 crystals to fully restore your action points?";
    /**
     * Each template carries a single '*' where the crystal cost goes. Unlike the fixed 1000 in the
     * restore offers above, this number is not part of the text. With a cost of 50,
     * wanttochangeforce reads 'Do you want to spend 50 crystals to change your force?'.
     */
    public static String wanttochangeforce = "Do you want to spend * crystals to change your force?";
    public static String wanttoresetstar = "Do you want to spend * crystals to reset used glory stars?";

    /* 登录相关的一些提示信息 */
    public static String pleasefilltheaccount = "You need full account information to participate in the network contest. Please complete your account information.";
    public static String pleaseinputnick = "Please enter your nick name which will be used in the world contest.";
    public static String loginTitle = "Account Login";

    /**
     * cantconnect2Server and the two areyousure... strings are questions that can be answered with
     * the yes and no labels further down. dontModifyArchive is a plain statement.
     */
    public static String cantconnect2Server = "Failed to connect to the server! Do you still want to quit? (It may result in data missing)";
    public static String dontModifyArchive = "The local archive is damaged.";
    /**
     * The apostrophe in 'don’t', here and in many strings below, is the typographic ’ rather than
     * the ASCII quote. javac decodes string literals using the source encoding, so the file must
     * be compiled with the encoding it is stored in, such as UTF-8. Otherwise these characters,
     * the curly double quotes and the full-width colons come out garbled.
     */
    public static String areyousureyouwantologout = "Are you sure to logout? Note: if you don’t have an account, logoff will erase all your records!";
    public static String areyousureyouwantoreset = "Are you sure to reset the game?";

    /**
     * The plain statements tell the player they lack a currency; the ...buy variants shorten this
     * to a prompt. needMoreCredits and needMoreCrystals further down hold exactly the same text as
     * youdonthavepointsbuy and youdonthavecrystalsbuy. A rewording therefore has to be made in
     * both places if they are to match.
     */
    public static String youdonthavepoints = "You don’t have enough credits.";
    public static String youdonthavecrystals = "You don’t have enough crystals.";
    public static String youdonthavepointsbuy = "You need more credits!";
    public static String youdonthavecrystalsbuy = "You need more crystals!";

    public static String illegalInput = "Format error or too long, please input again.";
    public static String noactivept = "You don’t have enough action points. Do you want to spend 1000 credits to fully restore your action points?";

    /**
     * Entry 1 starts with a space, so it can be appended right after other text without a
     * separator of its own. Entry 0 appends nothing.
     */
    public static String buyPtsFree[] = {
            "", " Free"
    };

    /**
     * login and oldUser hold the same text, and so do level and towerLevel. Because they are
     * separate fields, any one of them can be reworded without changing the other.
     */
    public static String login = "Login";
    public static String level = "Level ";
    public static String towerLevel = "Level ";
    public static String buyCrystalsTitle = "Purchase Crystals";
    public static String buyUpgradePts = "Purchase Credits";

    /**
     * Each label ends in a colon followed by padding: two spaces for most, and one for slowEffect,
     * thread and headshot. The padding is all that separates a label from a value placed after it,
     * so trimming it would run the two together.
     */
    public static String damage = "Damage:  ";
    public static String attRadius = "Attack Radius:  ";
    public static String lastTime = "Last Time:  ";
    public static String tech = "Tech:  ";
    public static String support = "Support:  ";
    public static String burnDamage = "Burn Damage:  ";
    public static String toxicDamage = "Toxic Damage:  ";
    public static String effect = "Effect:  ";
    public static String slowEffect = "Slow Effect: ";
    public static String damageTime = "Damage Time:  ";
    public static String mineSum = "Mines Sum:  ";
    public static String missileSum = "Missiles Sum:  ";
    public static String thread = "Thread: ";
    public static String headshot = "Head Shot: ";

    /**
     * '*' and '#' are two separate slots. '*' sits where the stars already earned go and '#' where
     * the stars required go. With 12 earned and 20 required, the sentence reads 'You have got 12
     * stars, need 20 stars to unlock…'. The two markers must stay distinct characters when the
     * text is reworded.
     */
    public static String needStars = "You have got * stars, need # stars to unlock the following levels.(Challenge higher difficulty level will get more stars)";

    /**
     * name pads its colon with three spaces; hp, exp, lord and currPeople each use one.
     */
    public static String commander = "Commander";
    public static String hp = "HP: ";
    public static String exp = "EXP: ";
    public static String name = "Name:   ";
    public static String lord = "Lord: ";
    public static String currPeople = "Population: ";

    /**
     * effectSum holds the same word as thread but has no trailing space, so any value shown after
     * it needs its own separator.
     */
    public static String effectSum = "Thread:";

    public static String sameForce = "Same Force";
    public static String range = "Range:";
    /**
     * powerValue differs from power only in its colon, which is the full-width '：' (U+FF1A);
     * enhance[0] below ends with the same character. Like the curly quotes, it depends on the
     * source encoding being right.
     */
    public static String power = "Power:";
    public static String powerValue = "Power：";
    public static String speed = "Speed:";
    public static String addAttr = "Additional Attribute: ";
    public static String mainAttr = "Main Attribute: ";

    /**
     * Each entry mixes hex markers with one '*' slot. In entry 0, #ff0000 comes just before the
     * slot and #ffffff resumes after it; with 5 in the slot and markers set aside, it reads 'Hold
     * 5 Round'. Entries 1 and 2 end on a marker followed by nothing. The three entries cover the
     * same three mission kinds, in the same order, as missionNames.
     */
    public static String wave[] = {
            "#ffffffHold #ff0000* #ffffffRound", "Hold for #ff0000* #ffffff", "Eliminate #ff0000* #ffffff"
    };

    /**
     * The three difficulty names run easiest first. The first entry of tip ties Casual, Medium and
     * Hell to 1, 2 and 3 stars, so index plus one gives the star count that tip describes: Hell,
     * at index 2, gives 3.
     */
    public static String[] diff = {
            "Casual", "Medium", "Hell"
    };

    /**
     * singleLife and normal each split a mode name into two separate entries, the second being
     * 'Mode' in both. Joining the two needs a space supplied from outside the strings.
     */
    public static String[] singleLife = {
            "Luck", "Mode"
    };

    public static String[] normal = {
            "Normal", "Mode"
    };

    /**
     * The first four entries are attribute names, each with a trailing space. Entries 4 and 5 form
     * one sentence split in two, 'Expand Module will increase' and 'max tech values.', which reads
     * correctly only when shown in that order.
     */
    public static String[] labAttr = {
            "Power ", "Range ", "Speed ", "Tech ", "Expand Module will increase", "max tech values."
    };

    /**
     * Each label ends in ' - ' so a value can follow. 'Round' and 'Eliminate' match two of the
     * mission kinds in missionNames, while 'Victory Time' and 'Time' are two different time
     * labels.
     */
    public static String[] defenseWaves = {
            "Round - ", "Victory Time - ", "Eliminate - ", "Time - "
    };

    /**
     * Read as columns, the three labels line up with the three arrays that follow: names in
     * informationTitle0, purposes in informationTitle1 and rarities in informationTitle2. For
     * example, entry 2 of each gives 'Credits', 'Upgrade Towers' and 'Ordinary'.
     */
    public static String[] informationName = {
            "Name: ", "Purpose: ", "Rarity: "
    };

    public static String information = "Information";

    /**
     * The first five names repeat, in order, the items that the first five knowledge texts
     * announce: a Glory Star twice, credits, crystals, then a Glory Star again.
     */
    public static String[] informationTitle0 = {
            "Glory Star", "Glory Star", "Credits", "Crystals", "Glory Star", "Crystals", "Module", "Tower", "Glory Star"
    };
    public static String[] informationTitle1 = {
            "Multiple", "Multiple", "Upgrade Towers", "Multiple", "Multiple", "Multiple", "Upgrade Towers", "Defense", "Multiple"
    };
    public static String[] informationTitle2 = {
            "Minimal", "Minimal", "Ordinary", "Ordinary", "Ordinary", "Ordinary", "Ordinary", "Ordinary", "Minimal", ""
    };

    /**
     * Every non-empty entry begins with the marker '#3d1700' and a space. Entries 5, 6, 7, 15 and
     * 16 are empty strings that hold their positions. The coins text sits at index 8 and the
     * stealth warning at 13, and removing any empty entry would shift every later text to a lower
     * index.
     */
    public static String[] knowledge = {
            "#3d1700 You obtained a Glory Star! For every rank promotion, you will get a Glory Star as a reward, which can enhance your commanding ability, and help you obtain more powerful super weapons!",
            "#3d1700 You obtained a Glory Star! For every medal you won, you will get a Glory Star as a reward, which can enhance your commanding ability, and help you obtain more powerful super weapons!",
            "#3d1700 You obtained some credits! For every enemy unit you destroyed in the battle, you will have certain chance to win credits! You may also buy credits from the game store.",
            "#3d1700 You obtained some crystals! For every enemy unit you destroyed in the battle, you will have certain chance to win crystals! You may also get crystals by challenging the Ladder, or buying directly from the game store.",
            "#3d1700 For every rank promotion or for every new medal you obtained, you will get a Glory Star as a reward, which can enhance your commanding ability, and help you obtain more powerful super weapons!",
            "",
            "",
            "",
            "#3d1700 You obtained some coins! For every building you destroyed in the battle, you will get some coins! Coins can be used to build and upgrade towers in order to defend enemy’s attack.",
            "#3d1700 You obtained some credits! For every building you destroyed in the battle, you will have certain chance to win credits! You may also buy credits from the game store.",
            "#3d1700 You obtained some crystals! For every building you destroyed in the battle, you will have certain chance to win crystals! You may also get crystals by challenging the Ladder, or buying directly from the game store.",
            "#3d1700 You obtained a module! For every building you destroyed in the battle, you will have certain chance to win new tower modules! You can install it onto your defense tower in the laboratory!",
            "#3d1700 You obtained a defense tower! For every building you destroyed in the battle, you will have certain chance to win new towers! Remember, it can only be used in the current battle.",
            "#3d1700 Be careful! Fighter planes are stealth units. All stealth units must be positioned by using the radar system in anti-stealth mode, otherwise you cannot attack them.",
            "#3d1700 Upgrade! Towers can accumulate experience points by killing enemies continuously, so that they can be upgraded to a higher level. Each tower can be upgraded for 3 times.",
            "",
            ""
    };

    /**
     * textTitle and textInfo both have ten entries, and they match topic by topic in order. Title
     * 1, on choosing a country, pairs with the body about country choice, and title 9, 'Luck
     * Mode', pairs with the gatling-only luck-mode text.
     */
    public static String[] textTitle = {
            "How to get Provisions",
            "How to Choose a Country",
            "The use of Glory Star",
            "About the Medal",
            "World Contest Mode",
            "Ladder Challenge",
            "Equipment Upgrading",
            "Strategy Upgrading",
            "Resource Upgrading",
            "Luck Mode"
    };

    /**
     * Each body opens with '#3d1700' and a run of spaces used as an indent, and '\n' inside
     * entries 0 and 7 starts a new line. Entry 0 states its reward as a product followed by a
     * division. For example, country score 10, honor 2, rank 3, total population 900 and own
     * population 300 give 10*2*3*900/300 = 180.
     */
    public static String[] textInfo = {
            "#3d1700         The World Contest system will calculate the scores of the three countries in the previous day at 12 o’clock midnight every day, and then the reward for each player will be computed. The reward computation formula is: \n Reward = Country score * Honor value * Rank value * Total population of the three countries / Population of your country.",
            "#3d1700         Think about it carefully before you choose a country. The country with the largest population is not necessarily the most powerful force, because a large population will lead to a less individual reward for every player, and thus, it is more difficult to grab territory. Once the country is chosen, you cannot change it.",
            "#3d1700         The number of Glory Star is limited. You can use at most 20 stars for each classification (at present, you can get a maximum of 40 stars). Choice of upgrading direction will affect your future defense significantly, so think about it carefully.",
            "#3d1700         Medals can be obtained in the battle (some medals can be obtained repeatedly in each battle). Medals can reflect the commanding ability of a commander, and collection of medals is also a major fun of this game. All the obtained medals are displayed on the Ladder.",
            "#3d1700         For the glory of your country! Attacking other countries and achieving victory will increase the victory points of your country in this area. Different rewards will be awarded according to the honor value. The country which obtained 100 victory points first will occupy this area, and meanwhile, all victory points will be cleared.",
            "#3d1700         Ladder reflects the fighting ability of a player. You will get more honor values by challenging players of other countries on the Ladder. Keep challenging and aim at the top of the ladder!",
            "#3d1700         Upgrading with equipments can enhance the overall defense ability and the complexity of your tower. It will offer you a greater advantage in the latter battles.",
            "#3d1700         Upgrading with strategies can enhance the power of each super weapon selectively. It will offer you a greater advantage when attacking enemies with a strong defense power. \n Every 2 Glory Stars can increase the power of the super weapon by 1 point.",
            "#3d1700         Upgrading with resources can help you get more coins during the earlier stage and avoid the bottleneck period due to slow development. For the latter stage, you will also have a huge resource advantage due to the low price of defense towers.",
            "#3d1700         You can only use gatling towers on luck mode, but you will get 1 random tower by destroy every 2 buildings."
    };

    /**
     * The trailing and leading spaces let numbers be joined without extra separators: 'Lv '
     * followed by 5 and then ' Module' reads 'Lv 5 Module'. Entry 2 is empty but still occupies
     * index 2, which keeps 'Get Rewards' at index 3.
     */
    public static String dailyReward[] = {
            "Daily Rewards", "Day ", "", "Get Rewards", "Lv ", " Module"
    };

    /**
     * These are nineteen names. towerDesc2, towerMode and towerDesc also have nineteen entries
     * each in this same order, so index 4 is Radar in all four. The two tower lists inside
     * extraMissionsType copy only the first sixteen names, ending at 'ICBM Tower', so renaming a
     * tower here has to be repeated there.
     */
    public static String[] towerName = {
            "Gatling Tower", "Frozen Tower", "Missile Tower", "Flame Tower", "Radar", "Anti-air Tower", "Cannon Tower", "Prism Tower", "HMG Tower", "Asphalt Tower", "Mine Tower", "Radiation Tower", "Enhance Tower", "Laser Tower", "Railgun Tower", "ICBM Tower", "Space-based Laser",
            "Super Tesla Coil", "Cow Projector"
    };

    /**
     * The entries are indexed like towerName. Several of them mention other towers by name, such
     * as Gatling, Frozen and Asphalt. A rename in towerName leaves these texts using the old name
     * unless they are edited as well.
     */
    public static String[] towerDesc2 = {
            "Gatling Tower is a classic weapon, which has a very fast attack speed and a very low construction price. It is the essential weapon for the early and middle stage. It works particularly effective against infantry units.",
            "Frozen Tower can emit extremely-low temperature mixture of nitrogen and water vapor to freeze enemies instantly and thus reduce their moving speed. Meanwhile, it can also cause injury.",
            "Missile Tower is a good anti-tank weapon, which can launch small missiles through the multi-missile launcher. It possesses small-scale group killing ability, working particularly effective with Frozen Tower.",
            "Flame Tower can spray hot flames to injure enemies within a certain range. If the enemies are sprayed with asphalt (from Asphalt Tower), they can be ignited.",
            "Radar can connect several towers together simultaneously, so they will obtain a larger field of view. Another mode of radar can help you detect stealth units (Terror Drone and Stealth Fighter).",
            "Anti-air Tower has a super-high speed and incredible killing power, which can suppress enemy’s air units perfectly.",
            "Cannon Tower has a medium range of killing ability and a strong power, which is a good choice for the latter stage of defense.",
            "Prism Tower can emit powerful laser through shaped reflector, and several Prism Tower can work together to produce sputtering effect and reinforce the attacking power greatly.",
            "HMG Tower is an improved model of Gatling Tower, which has two working modes. Machine Gun mode: to maximize the power; Sniper Gun mode: to kill an enemy unit instantly at a certain chance.",
            "Asphalt Tower has a huge tower base to store a large volume of hot asphalt. It has two working modes. Asphalt bomb: to glue enemies onto the ground; asphalt spraying: to spray hot asphalt to nearby enemies.",
            "Mine Tower can produce different types of mines at the interval of 10s. H-E Mines: possessing a very strong power; Bio Mines: producing toxic effects to injure enemies continuously.",
            "Radiation Tower stores a large volume of radioactive waste. It has two working modes. Radiation cloud: to cause radiation injury to all enemies in the same line; dead zone: to cause intensified radiation injury to nearby enemies.",
            "Enhance Tower is a type of defense tower developed with advanced technology. It has two working modes. Power reinforcement: to reinforce the attacking power of nearby defense towers; resource acquisition: to obtain additional resources sustainably.",
            "Laser Tower is a large-scale laser energy weapon. It has two working modes. Condenser Mode: more powerful, but it takes some time to charge before launch; Burst Mode: less powerful, it can emit ion beam directly.",
            "Railgun Tower can accelerate ammunition to the maximum speed through its long tube, and then ammunition will be launched from the outer atmosphere. It can be loaded with both high-explosive bombs and biochemical bombs.",
            "ICBM Tower is a launching system for small tactical missiles, the main part of which is buried underground. It can launch small tactical nuclear missiles to kill tons of enemies.",
            "Space-based laser can communicate with the super laser beam emitted particles produced directly from outer space to destroy the enemy's effective strength.",
            "Super Tesla coil can gather powerful electromagnetic energy, and energy burst out from the top of a huge arc, you can directly breakdown enemy armor.",
            "Cow projectile towers could projectile various battlefield debris, utilize existing battlefield conditions, to maximize the advantages."
    };

    /**
     * Each tower has one row of two mode names. Seven of the first eight rows read
     * Normal/Overload; row 4, Radar, is the only one with 'Detect Mode'. Rows 8 to 18 name
     * tower-specific pairs; row 13, Laser Tower, is Condenser/Burst, the two modes its towerDesc2
     * entry describes. The comma after the last row is legal Java and adds no row.
     */
    public static String[][] towerMode = {
            {"Normal Mode", "Overload Mode"},
            {"Normal Mode", "Overload Mode"},
            {"Normal Mode", "Overload Mode"},
            {"Normal Mode", "Overload Mode"},
            {"Normal Mode", "Detect Mode"},
            {"Normal Mode", "Overload Mode"},
            {"Normal Mode", "Overload Mode"},
            {"Normal Mode", "Overload Mode"},
            {"Machine Gun", "Sniper Gun"},
            {"Asphalt Bomb", "Asphalt Ejection"},
            {"H-E Mines", "Bio Mines"},
            {"Radiation Cloud", "Dead Zone"},
            {"Power Enhance", "Mining"},
            {"Condenser", "Burst"},
            {"H-E Bombs", "Bio Bombs"},
            {"Auto Mode", "Manual Mode"},
            {"Focus Mode", "Scatter Mode"},
            {"Charge Mode", "Continuous Mode"},
            {"Tank Bomb", "Cow Bomb"},
    };

    /**
     * These short one-line descriptions, nineteen of them, are indexed like towerName. Entry 0
     * belongs to the Gatling Tower and entry 18 to the Cow Projector.
     */
    public static String[] towerDesc = {
            "Use every penny smartly!", "Stop running and enjoy some ice!", "Just count my launching tubes.", "Let the flame purify everything!", "I can see farther and clearer.", "Let me give a lesson to the birds.", "I can suppress the ground force perfectly.", "Build us together.", "I like the feeling of headshots!", "Spray asphalt first, then ignite them.", "My mines never run out.", "My body is filled with the nuclear waste.", "May not earn back the construction cost.", "Charging and Penetrate.", "I can shoot the satellite.", "One shot, all kill.", "I was used to receive TV signals in peacetime.", "This is not taken from Soviet Union.", "THe APA always make trouble for me."
    };

    /**
     * The three labels are Local Game, Contest and Ladder, in that order.
     */
    public static String[] gameMode = {
            "Local Game", "Contest", "Ladder"
    };

    /**
     * These thirteen enemy names reappear, in the same order, as row 0 of extraMissionsType, so
     * edits here must be mirrored there. Entries 6 and 11, Terror Drone and Stealth Fighter, are
     * the units that the tips and the Radar description call stealth.
     */
    public static String[] enemyName = {
            "Conscript", "Flak Trooper", "Transport", "Gatling Tank", "Hammer Tank", "Anti-air Tank", "Terror Drone", "Apocalypse Tank", "V3-R Launcher", "Jet Infantry", "Nighthawks", "Stealth Fighter", "Kirov Airship"
    };

    /**
     * Each commented row of the first block holds the number of names its trailing comment shows:
     * seven rows of 8 and one of 4, giving 56 + 4 = 60 named maps at indices 0 to 59. Then come 60
     * numbered areas, so 'Area n' sits at index 59 + n; 'Area 001' is at 60 and 'Area 060' at 119,
     * which makes 120 entries in total.
     */
    public static String[] mapName = {
            "Ready to Start", "Glorious Departure", "Perfect Defense", "Farm Defense", "Twists and Turns", "Difficult Choice", "Puzzling Jungle", "Forest Exit",//8
            "Ladder", "Cross the River", "Edge of the Desert", "Move along River", "Stronghold Assault", "Sneak Attack", "Troop Break", "End of the Forest",//8
            "Cross the Relic", "Rapid March", "Tactical Outflank", "Multi Defense", "Temple Exploration", "Edge of Desert", "Loop Defense", "Cross the Border",//8
            "Exotic Style", "Giant Stone", "Broken Pyramid", "Market in Relic", "Strategic Shift", "Another Journey", "Rally the Troop", "Stone Cliff",//8
            "Familiar View", "Fork in Road", "Enter the Town", "Deserted Market", "Weave", "Town Defense", "Stage Victory", "Branch",//8
            "Another Entrance", "Hut on the Cliff", "Sneak", "Secret Mission", "Soldier’s Statue", "Symmetrical Exit", "Choice Phobia", "Same Goal",//8
            "Season Alternation", "Enter the Boreal", "Frozen Town", "Ambush Strategy", "Cliff Shadow", "Crisscross ", "Separate Wipe-out", "Illusion Road",//8
            "Twin Towers", "Rotational Cycle", "Victory in Sight", "New Journey",//4
            "Area 001", "Area 002", "Area 003", "Area 004", "Area 005", "Area 006", "Area 007", "Area 008", "Area 009", "Area 010",
            "Area 011", "Area 012", "Area 013", "Area 014", "Area 015", "Area 016", "Area 017", "Area 018", "Area 019", "Area 020",
            "Area 021", "Area 022", "Area 023", "Area 024", "Area 025", "Area 026", "Area 027", "Area 028", "Area 029", "Area 030",
            "Area 031", "Area 032", "Area 033", "Area 034", "Area 035", "Area 036", "Area 037", "Area 038", "Area 039", "Area 040",
            "Area 041", "Area 042", "Area 043", "Area 044", "Area 045", "Area 046", "Area 047", "Area 048", "Area 049", "Area 050",
            "Area 051", "Area 052", "Area 053", "Area 054", "Area 055", "Area 056", "Area 057", "Area 058", "Area 059", "Area 060"
    };

    /**
     * There are seven rows of twenty names: batteries, filling systems, launch systems, ammo
     * systems, sensors, CPUs and expansion modules. They are followed by 'Crystals' at index 140,
     * so entry i falls in row i / 20 at position i % 20. For example, 47 / 20 = 2 and 47 % 20 = 7,
     * which gives 'Vulture Launch System'.
     */
    public static String[] moduleName = {
            "Industrial Battery I", "Industrial Battery II", "Biogas Battery I", "Biogas Battery II", "Solar Battery I", "Solar Battery II", "Lithium Battery I", "Lithium Battery II", "Nuclear Battery I", "Nuclear Battery II", "Industrial Battery III", "Industrial Battery IV", "Biogas Battery III", "Biogas Battery IV", "Solar Battery III", "Solar Battery IV", "Lithium Battery III", "Lithium Battery IV", "Nuclear Battery III", "Nuclear Battery IV",
            "Bobcat Filling System", "Ferrets Filling System", "Red-Fox Filling System", "Hyena Filling System", "Coyotes Filling System", "Panther Filling System", "Cheetah Filling System", "Jaguars Filling System", "Lion Filling System", "Smilodon Filling System", "Bobcat Filling System II", "Ferrets Filling System II", "Red-Fox Filling System II", "Hyena Filling System II", "Coyotes Filling System II", "Panther Filling System II", "Cheetah Filling System II", "Jaguars Filling System II", "Lion Filling System II", "Smilodon Filling System II",
            "Hummer Launch System", "Lark Launch System", "Swift Launch System", "Magpie Launch System", "Osprey Launch System", "Goose Launch System", "Kestrel Launch System", "Vulture Launch System", "Falcon Launch System", "Eagle Launch System", "Hummer Launch System II", "Lark Launch System II", "Swift Launch System II", "Magpie Launch System II", "Osprey Launch System II", "Goose Launch System II", "Kestrel Launch System II", "Vulture Launch System II", "Falcon Launch System II", "Eagle Launch System II",
            "Vale Ammo System", "Bragi Ammo System", "Hoder Ammo System", "Baldur Ammo System", "Heimdall Ammo System", "Tyr Ammo System", "Loki Ammo System", "Freyr Ammo System", "Thor Ammo System", "Odin Ammo System", "Vale Ammo System II", "Bragi Ammo System II", "Hoder Ammo System II", "Baldur Ammo System II", "Heimdall Ammo System II", "Tyr Ammo System II", "Loki Ammo System II", "Freyr Ammo System II", "Thor Ammo System II", "Odin Ammo System II",
            "Optics Sensor", "Infrared Sensor", "Heat Sensor", "Infrasound Sensor", "Microwave Sensor", "EMF Sensor", "Quantum Sensor", "Gravity Sensor", "Neutrinos Sensor", "Dark-Matter Sensor", "Optics Sensor II", "Infrared Sensor II", "Heat Sensor II", "Infrasound Sensor II", "Microwave Sensor II", "EMF Sensor II", "Quantum Sensor II", "Gravity Sensor II", "Neutrinos Sensor II", "Dark-Matter Sensor II",
            "Comet CPU", "Planet CPU", "Stellar CPU", "White Dwarf CPU", "Neutron Star CPU", "Black Hole CPU", "Nebula CPU", "Galaxy CPU", "Universe CPU", "Singularity CPU", "Comet CPU II", "Planet CPU II", "Stellar CPU II", "White Dwarf CPU II", "Neutron Star CPU II", "Black Hole CPU II", "Nebula CPU II", "Galaxy CPU II", "Universe CPU II", "Singularity CPU II",
            "Expansion Module I", "Expansion Module II", "Expansion Module III", "Expansion Module IV", "Expansion Module V", "Expansion Module VI", "Expansion Module VII", "Expansion Module VIII", "Expansion Module IX", "Expansion Module X", "Expansion Module XI", "Expansion Module XII", "Expansion Module XIII", "Expansion Module XIV", "Expansion Module XV", "Expansion Module XVI", "Expansion Module XVII", "Expansion Module XVIII", "Expansion Module XIX", "Expansion Module XX",
            "Crystals"
    };

    /**
     * Entry 0 uses three distinct slots: '*' for credits, '#' for crystals and '%' for the module
     * level. With 500, 20 and 3, it reads 'Reward: 500 Credits, 20 Crystals, Level 3 Module.'.
     * Entries 1 and 2 use '*' alone, or '*' with '#'.
     */
    public static String[] rewards = {
            "Reward: * Credits, # Crystals, Level % Module.", "Honor Reward: *", "Reward to Little Commander 1 users: * Credits, # Crystals."
    };

    /**
     * These five profile labels each end in a colon and a space, ready for a value to follow.
     */
    public static String[] description = {
            "M-Rank: ", "Eliminate: ", "Honor: ", "Medals: ", "Power: "
    };

    /**
     * Each template has one '*' slot for a count of rounds, minutes or enemies. Entry 0 starts
     * with a space and entries 1 and 2 start in lower case, so none of them is capitalised like
     * the other messages in this class.
     */
    public static String[] missionNames = {
            " Defend * rounds of attack!", "hold on, we will support you in * minutes!", "destroy * enemies to complete the mission!"
    };

    /**
     * extraMissions1 repeats each template of extraMissions0 at the same index with ' in *
     * minutes' appended, which adds a third slot. '#' takes a count, '%' a name and '*' the
     * minutes. Entry 0 with 20, 'Gatling Tank' and 3 reads 'Destroy 20 Gatling Tank in 3 minutes'.
     */
    public static String[] extraMissions0 = {
            "Destroy # %", "Build # top-level %", "Demolish # %", "Accumulate # cash", "Use % to destroy # enemies"
    };
    public static String[] extraMissions1 = {
            "Destroy # % in * minutes", "Build # top-level % in * minutes", "Demolish # % in * minutes", "Accumulate # cash in * minutes", "Use % to destroy # enemies in * minutes"
    };

    /**
     * In loginInfo, registerInfo and changeInfo, index 0 is the success message and index 2 the
     * unknown-error failure in all three. Index 3 is a nickname clash in the last two but a
     * missing user name in loginInfo.
     */
    public static String[] loginInfo = {
            "Login successful!", "Login failed, invalid user name or password.", "Login failed, unknown error.", "Login failed, the user name does not exist."
    };

    public static String newUser = "Quick Start";
    public static String oldUser = "Login";

    public static String[] registerInfo = {
            "Registration successful!", "Failed to register, the account already exists", "Failed to register, unknown error.", "Failed to register, the nick name already exists"
    };

    public static String[] changeInfo = {
            "Information changed successfully!", "Failed to change, the account does not exist or is blocked.", " Failed to change, unknown error", "Failed to change, the nick name already exists"
    };

    /**
     * accErrInfo and pwdErrInfo are single-entry arrays, so index 0 is their only valid index.
     * Both messages state the same 16-character limit, as literal text.
     */
    public static String[] accErrInfo = {
            "The user name is too long (more than 16 characters)"
    };
    public static String[] pwdErrInfo = {
            "The password is too long (more than 16 characters)"
    };

    public static String[] ladderInfo = {
            "Failed to obtain the Ladder information! Please retry or check the network."
    };

    public static String[] forceInfo = {
            "Failed to obtain the country information! Please retry or check the network."
    };

    /**
     * Entry 1 starts in lower case, unlike entry 0.
     */
    public static String[] loadingInfo = {
            "Loading...", "click on the screen to return"
    };

    /**
     * Entry 0 warns about removing a module. Entry 1 refuses an install and points to the
     * expansion modules that the last row of moduleName lists.
     */
    public static String[] moduleTips = {
            "Removing this module will cause defense tower failure!", "This module is too complex, it cannot be installed! Please use the expand modules to improve tech value."
    };

    public static String[] buyInfos = {
            "Successfully bought!", "You don’t have crystals!"
    };

    public static String[] labInfo = {
            "The defense tower can be installed in the laboratory only after reaching Level 10!"
    };

    /**
     * These are three labels for the supply choice before a battle: the no-supply option, a prompt
     * and the start button.
     */
    public static String battleRate[] = {
            "No supply", "Please choose the military supplies", "Start"
    };

    /**
     * Entries 0 and 1 are button labels, and entries 2 to 11 are ten tutorial pages. Pages 3 and 7
     * each hold one '*' slot wrapped in #00ff00 and #ffffff markers. '\n' in pages 5, 6 and 7
     * starts a new line. Page 6 lists target priorities in the same order as towerAI.
     */
    public static String[] tut = {
            "Skip", "Start",
            "#ffffff Respected commander, welcome to the commander’s world. As the saying says, a good tutorial equals to three quarters of the victory, so next, I will introduce you the basic operations of this game. If you don't need our tutorial, please click “#00ff00 skip #ffffff”.",
            "#ffffff Enemy at the gate! Please drag the blinking tower icon onto this location to build a #00ff00*#ffffff, in order to defend their attack.",
            "#ffffff Very good! Enemies were easily destroyed, and we have also obtained some cash. Click the tower just built and select #00ff00 “upgrade” #ffffff option to upgrade this tower using cash. #00ff00The defense tower can be upgraded to level 3 #ffffff.",
            "#ffffff Every tower has a set of attributes; \n click #00ff00 “setting” #ffffff option to set the tower’s AI type and to switch the attack mode.",
            "#ffffff The interface on the right side can display the tower’s detailed information, set the priority target (nearest from the tower, farthest from the tower, highest HP, lowest HP), and switch the tower’s attack mode. Clicking the empty space on the left side can withdraw this interface. \n Now try to switch the tower to #00ff00 overload mode #ffffff.",
            "#ffffff If there are escaped enemies, we can use the super weapon to destroy them. When the energy accumulation reaches #ffff00 1, 2, 3 stars #ffffff respectively, the corresponding super weapon can be launched. \n Now we can select #00ff00*#ffffff to destroy these enemies.",
            "#ffffff The buildings on the map can be demolished. By clicking on the building, towers will start firing and demolish this building in order to give you space to build new towers. You will obtain some resources randomly after demolishing a building. ",
            "#ffffff Clicking on the M icon will display the missions of the current level. There is one major mission and two additional missions under the hell level.",
            "#ffffff The tutorial will end here. Wish you a happy time!",
            "#ffffff Towers at the overload model will possess extraordinary attack power for a certain period of time. The price is that towers will suffer unrecoverable damage."
    };

    public static String tutSuperWeapon = "The enemy is run away! Release the super weapon to stop them immediately!";
    /**
     * winTips speaks of four tips as literal text; nothing here ties that number to a count.
     */
    public static String winTips = "Above are four tips for you, commander!";

    /**
     * The five rows match the five templates of extraMissions0 in position and content. Row 0
     * holds the enemy names for 'Destroy', and rows 1 and 4 hold sixteen tower names for 'Build'
     * and 'Use'. Rows 2 and 3 each hold only an empty string, lining up with 'Demolish' and
     * 'Accumulate # cash'.
     */
    public static String[][] extraMissionsType = {
            {
                    "Conscript", "Flak Trooper", "Transport", "Gatling Tank", "Hammer Tank", "Anti-air Tank", "Terror Drone", "Apocalypse Tank", "V3-R Launcher", "Jet Infantry", "Nighthawks", "Stealth Fighter", "Kirov Airship"
            },
            {
                    "Gatling Tower", "Frozen Tower", "Missile Tower", "Flame Tower", "Radar", "Anti-air Tower", "Cannon Tower", "Prism Tower", "HMG Tower", "Asphalt Tower", "Mine Tower", "Radiation Tower", "Enhance Tower", "Laser Tower", "Railgun Tower", "ICBM Tower"
            },
            {
                    ""
            },
            {
                    ""
            },
            {
                    "Gatling Tower", "Frozen Tower", "Missile Tower", "Flame Tower", "Radar", "Anti-air Tower", "Cannon Tower", "Prism Tower", "HMG Tower", "Asphalt Tower", "Mine Tower", "Radiation Tower", "Enhance Tower", "Laser Tower", "Railgun Tower", "ICBM Tower"
            },
    };

    /**
     * There are four rows of thirty slots each, and most slots are empty strings. Only a few
     * positions hold a building name: row 0 names slots 0, 3, 11, 16, 22 and 27. The empty slots
     * keep each name at its fixed index.
     */
    public static String[][] extraMissionsBuildingName = {
            {
                    "Equipment Boxes", "", "", "Oil Drums", "", "", "", "", "", "", "", "Low Shrubs", "", "", "", "", "Stumps", "", "", "", "", "", "Blue Barns", "", "", "", "", "Green Camps", "", ""
            },
            {
                    "", "", "", "", "Big Coconut Trees", "", "", "", "Square Totem", "", "", "", "", "Square Hut", "", "", "", "", "", "Ruins with Three Pillars", "Large Ruins", "", "", "", "", "", "", "", "", ""
            },
            {
                    "", "", "Streetlights", "", "", "", "", "", "", "Parasols", "", "", "", "Houses with Red Roof", "", "", "", "", "Red Fruit Stalls", "", "", "", "", "Big House with Red Roof", "", "", "", "", "Low Shrubs", ""
            },
            {
                    "", "", "", "", "", "", "", "Watermelon Stalls", "", "Pines", "", "", "Whale Fountain", "", "Colorful Fruit Stalls", "", "", "", "", "", "", "", "", "Streetlights", "", "", "", "", "", ""
            },
    };

    /**
     * Entry 0 carries a '*' slot, as in 'Level * Mission', while the other two are fixed headings.
     */
    public static String[] missionTitle = {
            "Level * Mission", "Main Mission", "Extra Missions"
    };

    /**
     * This single notice holds no slot.
     */
    public static String missionnotavailable = "Not available in this difficulty level.";

    public static String[] battleInfo = {
            "Our Land", "Our Capital", "Difficulty: ", "Reward: "
    };

    /**
     * These three refusals are fixed sentences. yougetstarforpassblock states a reward of exactly
     * one Glory Star as literal text.
     */
    public static String cantattackcapitalcity = "Sorry, you cannot attack the capital of a country.";
    public static String cantattackself = "Sorry, you cannot attack your own territory.";
    public static String cantattthistile = "Sorry, you cannot attack the territory which behind the enemy lines.";
    public static String yougetstarforpassblock = "Congratulations! You obtained 1 “Glory Star” for crush the enemy's' stronghold.";

    /**
     * Entries 0 to 2 are short column labels. Entries 4 and 5 use '*' and '%' as slots amid hex
     * markers; within this class, '#' serves as a slot only in strings that carry no hex markers.
     * Entry 5 begins with a verb after its marker, so it reads as a sentence only once subject
     * text is placed in front of it.
     */
    public static String[] countryInfo = {
            "Ter.", "Pop.", "Salaries", "Sign up! Serve the country! And get paid!", "#ffffffSalaries for yesterday: #00ff00*#ffff00 Credits, #00ff00%#ffff00 Crystals", "#ffffff occupied most of the territories, and pay out #00ff00*#ffff00 Credits, #00ff00%#ffff00 Crystals in total!", "Sign up!"
    };

    /**
     * These four tower-stat labels each end in a colon and a space.
     */
    public static String[] towerInfo = {
            "Power: ", "Range: ", "Speed: ", "Price: "
    };

    /**
     * The three dialog headings are Warning, Information and Confirm, in that order.
     */
    public static String dialogTitle[] = {
            "Warning", "Information", "Confirm"
    };

    /**
     * Entry 0 ends in the full-width '：', while entries 1 and 2 use the ASCII ':'.
     */
    public static String enhance[] = {
            "Enhance Effect：", "Mining Speed:", "Total Res:"
    };

    /**
     * These are button and option words. always and option are single words with no padding.
     */
    public static String ok = "OK";
    public static String confirm = "Confirm";
    public static String yes = "Yes";
    public static String no = "No";
    public static String next = "Next";
    public static String start = "Start";
    public static String option = "Option";
    public static String always = "Always";

    /**
     * tapskip and initializing are complete phrases. getModule ends in a space so an item name can
     * follow it, and needLevel carries one '*' slot for the required level.
     */
    public static String fly = "FLY";
    public static String tapskip = "Tap to skip.";
    public static String back = "Back";
    public static String getModule = "Get ";
    public static String cantUseThisModule = "This module can't be used on this tower.";
    public static String cantStopOverLoad = "Can't stop overload mode.";
    public static String needLevel = "Need to upgrade the turret to level * to unlock this module.";
    public static String inUse = "(in use)";
    public static String initializing = "Initializing...";

    public static String reachMaxLevel = "This turret has reached the max level!";
    public static String wholeMap = "Whole Map";
    public static String max = "MAX";
    public static String moduleTut = "Click this button to enter workshop, where you could modify your towers!";
    public static String willLostActivePts = "Restart again will lose another action points, would you like to continue?";

    /**
     * credits4Power0 carries one '*' slot for the crystal cost. radarsupport starts with a #ffffff
     * marker, unlike its neighbours.
     */
    public static String noEnoughPower = "No Enough Energy";
    public static String credits4Power0 = "You currently do not have enough energy to launch this weapon, but you can do so by using crystals. Do you want to spend * crystals to launch this weapon?";
    public static String radarsupport = "#ffffff We have allocated a radar station to support your military mission!";
    /**
     * doubleMoney and speed200 are short labels. speed200 states its +200% figure as literal text.
     */
    public static String doubleMoney = "Get double money";
    public static String speed200 = "+200% Speed";

    /* Main Menu */
    public static String menuTitle = "Menu";
    public static String profile = "Profile";
    public static String towerLab = "Workshop";
    public static String medals = "Medals";
    public static String selectForce = "Select Force";
    public static String selectLevel = "Select Level";
    public static String selectTower = "Towers";

    /**
     * challenge is a single-word label.
     */
    public static String challenge = "Challenge";

    public static String finishPreviousDiff = "Please finish previous difficulty level first.";
    public static String finishPreviousLevel = "Please finish previous levels first!";

    /**
     * The level and tower counts in these two messages, and in modeTips below, are literal text.
     * Changing a requirement they describe means editing these strings by hand.
     */
    public static String mustfinish30level = "You need to unlock 15 levels to participate in the network contest!";

    public static String musthave6towers = "You need to own at least 6 towers to participate in the network contest!";

    public static String userInfo = "User Profile";

    /**
     * The '*' slot is followed by a space and then a #ffffff marker. With 300 in the slot and the
     * marker set aside, it reads '(Reward 300 Credits)'.
     */
    public static String missionReward = "(Reward * #ffffff Credits)";

    public static String needMoreCredits = "You need more credits!";
    public static String needMoreCrystals = "You need more crystals!";

    public static String luckMode = "Finish normal mode to unlock luck mode.";

    public static String mustSelectOneTower = "You must select at least one tower!";

    public static String selectServer = "Select Server";

    public static String maxWave = "Highest Record";

    /**
     * The two short notes are in lower case and carry their numbers as literal text.
     */
    public static String[] modeTips = {
            "need to unlock 10 levels", "need to unlock 6 towers"
    };

    /**
     * Entry 0 ends in a space so a value can follow, and entry 1 is empty.
     */
    public static String[] serverInfo = {
            "Connection: ", ""
    };

    /**
     * The five entries share the prefix '#ffff00Status:' and five spaces, followed by one marker
     * and one word. Entries 0, 1 and 4 use the same #ff0000 marker.
     */
    public static String[] serverStatus = {
            "#ffff00Status:     #ff0000NEW",
            "#ffff00Status:     #ff0000HOT",
            "#ffff00Status:     #00ff00Smooth",
            "#ffff00Status:     #ff8800Busy",
            "#ffff00Status:     #ff0000Crowd"
    };

    /**
     * Every row opens with a title, an accept label, a decline label and a body text. Only rows 0
     * and 1 have a fifth entry, 'Never Show This Again', so index 4 exists in those two rows
     * alone, and reading it from rows 2 to 4 throws ArrayIndexOutOfBoundsException. Rows 3 and 4
     * use '-' as their accept label.
     */
    public static String[][] packages = {
            {
                    "Towers for Sale", "Buy Now", "Next time",
                    " Dear commander! Do you often feel fatigued in the battle? Do you always besieged by swarms of enemies? Don't worry! We have now launched the super tower package LV1. Buy now and you will get #00ff00Level 10 #ffffff #ffff00 Anti-air Tower, Cannon Tower and Prism Tower #ffffff, which have been equipped with #ffff00 the full set of superior modules #ffffff! Original price is over #00ff00$40#ffffff, you can get it now at only #00ff00$4.99,",
                    "Never Show This Again"
            },
            {
                    "Towers for Sale", "Buy Now", "Next time",
                    " Dear commander! Do you often feel fatigued in the battle? Do you always besieged by swarms of enemies? Don't worry! We have now launched the super tower package LV2. Buy now and you will get #00ff00Level 5 #ffffff #ffff00 Enhance Tower, Laser Tower,Railgun Tower and ICBM Tower #ffffff, which have been equipped with #ffff00 the full set of superior modules #ffffff! Original price is over #00ff00$60#ffffff, you can get it now at only #00ff00$9.99,",
                    "Never Show This Again"
            },
            {
                    "Senior Package", "Buy Now", "Next time",
                    "Congratulations, you have passed the first stronghold! In order to make you a better defender, we have now launched the #ffff00 Senior Package #ffffff! You will get #ffff00100000 Credits, 10000 Crystals and #ffff00ALL level 5, level 6 and level 7 modules #ffffff at only #00ff00$19.99#ffffff (original price is over #00ff00$80#ffffff). The senior package will help you unlock and upgrade a number of towers, making your attacking force more powerful! "
            },
            {
                    "Two for One", "-", "Next time",
                    "Super SALES! Buy any amount of #ffff00 Credits #ffffff now, and you will enjoy #ffff00 FREE Credits#ffffff for the same amount ! #ffff00 One time only #ffffff for a limited period! "
            },
            {
                    "Two for One", "-", "Next time",
                    "Super SALES! Buy any amount of #ffff00 Crystals #ffffff now, and you will enjoy #ffff00 FREE Crystals#ffffff for the same amount #ffffff! #ffff00 One time only #ffffff for a limited period! "
            }
    };

    /**
     * Entry 1 is built with + from three literals, which javac folds into one constant string; the
     * leading "" adds nothing. The array has four entries: title, body, accept label and decline
     * label.
     */
    public static String[] lc1Package = {
            "Free Gifts", ""
                    + "          Thank you for your long-term support, we have some special gifts for #00ff00“Little Commander - WWII TD”#ffffff users!"
                    + "#ffff003000#ffffff Credits, #ffff00300#ffffff Crystals for FREE! #ffff00All the level 1 modules(worth more than #00ff00$5#ffffff)#ffffff for FREE!", "Awesome", "Not Now"
    };

    /**
     * init publishes this array as Lan.sales. The body carries one '*' slot for the price, breaks
     * lines with '\n', and escapes its inner quotes as \".
     */
    public static String[] sales_v2 = {
            "Big Sales",
            "          We are #ff2222ON SALE#ffffff! The \"#00ff00Novice Package#ffffff\" which contains #ffff0010,000#ffffff\n credits, #ffff001,000 #ffffffcrystals, #ffff00ALL level 1 and level 2 modules#ffffff(worth more than\n #00ff00$20#ffffff). Now on sale for #00ff00$*#ffffff! Only one time available!", "Why Not!", "So What?"
    };

    public static String[] mainMenuStrs = {
            "Start", "----"
    };

    /**
     * 'Sound: ' and 'BGM: ' end in a space so a value can follow. The other four entries are plain
     * labels.
     */
    public static String[] optionStrs = {
            "Always Show Tiles", "Sound: ", "BGM: ", "Reset Archive", "Back", "Logout"
    };

    public static String[] gameMenu = {
            "Resume", "Restart", "Options", "Exit"
    };

    /**
     * buyPoints and buyPointsPrice pair by index, six entries each, and buyCrystals with
     * buyCrystalsPrice below follows the same pattern. Index 2 gives '45000 Credits' at '$9.99',
     * and the same index in the crystal pair gives '4500 Crystals'.
     */
    public static String[] buyPoints = {
            "10000 Credits", "20000 Credits", "45000 Credits", "100000 Credits", "270000 Credits", "600000 Credits"
    };

    public static String[] buyPointsPrice = {
            "$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
    };

    public static String[] buyCrystals = {
            "1000 Crystals", "2000 Crystals", "4500 Crystals", "10000 Crystals", "27000 Crystals", "60000 Crystals"
    };

    public static String[] buyCrystalsPrice = {
            "$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
    };

    /**
     * These are eighteen tips; entry 0 is two literals joined by +, which javac folds into one
     * string. tipShort below also has eighteen entries in the same order, several of them
     * shortened, so a new tip needs a matching entry at the same index there.
     */
    public static String[] tip = {
            "Tip: you can obtain 1-star, 2-star, and 3-star evaluation for completing the casual level, medium level and hell level respectively; "
            + "you need to unlock more stars to challenge a higher level.",
            "Tip: you will get experience value for every battle, either win or lose. The experience value can promote a commander to a higher rank.",
            "Tip: you will obtain medals for meeting certain conditions. There’re a total of over 20 medals, and some of them can be obtained repeatedly.",
            "Tip: the entertainment level is quite easy for beginners, but a great commander will pursue a higher challenge!",
            "Tip: it is an effective strategy to gather enemies together first by using Frozen Tower and then attack them by using heavy weapons like Cannon Tower.",
            "Tip: Terror Drone and Stealth Fighter are invisible in normal state. You can only detect them by activating the stealth detection mode of the radar system.",
            "Tip: multiple Prism Tower can be used cooperatively, which can greatly enhance their attacking power and generate sputtering effect. ",
            "Tip: Asphalt Tower and Flame Tower can be used together. The burning flame can ignite asphalts in order to attack enemy’s units with fire.",
            "Tip: The sniper mode of HMG Tower can kill enemy’s Infantry, Terror Drone and Jet Infantry units instantly at a certain probability.",
            "Tip: Enhance Tower can be switched to the resource acquisition mode. If it is not in use temporarily, you can use it to earn some money.",
            "Tip: you can install modules acquired from the map in the laboratory, which will further enhance the power of your defense tower.",
            "Tip: you may obtain extra cash, credits, crystals, modules, new towers and other items by demolishing buildings in the map.",
            "Tip: you can obtain credits and crystals by destroying enemies. Upgrading your towers using credits or crystals will make it easier to clear a level.",
            "Tip: destroying enemies can accumulate energy. You may release a super weapon for every star you have accumulated. Please use your super weapon cautiously, as it will play a greater role at the critical moment.",
            "Tip: the “Glory Star” you obtained can be used in commander setting on the home page. The choice of upgrading direction will affect your future defense significantly, so think about it carefully.",
            "Tip: “Press and Slide” - Press on the tower and slide to left or right to upgrade or sell the tower.",
            "Tip: you can obtain honor value by challenging players of other countries on the Ladder. The honor value represents your contributions to your country, which may affect the quantity of your rewards. ",
            "Tip: you can obtain honor value by grabbing other countries’ territory in the World Contest mode. The honor value represents your contributions to your country, which may affect the quantity of your rewards."
    };
    public static String[] tipShort = {
            "Tip: you can obtain 1-star, 2-star, and 3-star evaluation for completing the casual level, medium level and hell level respectively;",
            "Tip: you will get experience value for every battle, either win or lose. The experience value can promote a commander to a higher rank.",
            "Tip: you will obtain medals for meeting certain conditions. There’re a total of over 20 medals, and some of them can be obtained repeatedly.",
            "Tip: the entertainment level is quite easy for beginners, but a great commander will pursue a higher challenge!",
            "Tip: it is an effective strategy to gather enemies together first by using Frozen Tower and then attack.",
            "Tip: Terror Drone and Stealth Fighter are invisible in normal state. You can only detect them by radars on detection mode.",
            "Tip: multiple Prism Tower can be used cooperatively, which can greatly enhance their attacking power and generate sputtering effect. ",
            "Tip: Asphalt Tower and Flame Tower can be used together. The burning flame can ignite asphalts in order to attack enemy’s units with fire.",
            "Tip: The sniper mode of HMG Tower can kill enemy’s Infantry, Terror Drone and Jet Infantry units instantly at a certain probability.",
            "Tip: Enhance Tower can be switched to the resource acquisition mode. If it is not in use temporarily, you can use it to earn some money.",
            "Tip: you can install modules acquired from the map in the laboratory, which will further enhance the power of your defense tower.",
            "Tip: you may obtain extra cash, credits, crystals, modules, new towers and other items by demolishing buildings in the map.",
            "Tip: you can obtain credits and crystals by destroying enemies, which could be used to upgrading your towers and buy modules.",
            "Tip: destroying enemies can accumulate energy. You may release a super weapon for every star you have accumulated.",
            "Tip: the “Glory Star” you obtained can be used in commander setting on the home page.",
            "Tip: “Press and Slide” - Press on the tower and slide to left or right to upgrade or sell the tower.",
            "Tip: you can obtain honor value by challenging players of other countries on the Ladder.",
            "Tip: you can obtain honor value by grabbing other countries’ territory in the World Contest mode."
    };

    public static String purchaseremoveAds = "Any purchase will remove Ads.";

    /**
     * The tiered medals write their tier after ' # ', with Bronze, Silver and Gold taking
     * consecutive indices. The twenty-four names pair by index with the twenty-four texts in
     * medalDescript.
     */
    public static String[] medalName = {
            "Shooter Medal",
            "Protracted War Medal",
            "Perfect Defense Medal",
            "Great Defender Medal # Bronze",
            "Great Defender Medal # Silver",
            "Great Defender Medal # Gold",
            "Economy Medal # Bronze",
            "Economy Medal # Silver",
            "Economy Medal # Gold",
            "Hanging life Medal",
            "Lifetime Achievement Medal # Bronze",
            "Lifetime Achievement Medal # Silver",
            "Lifetime Achievement Medal # Gold",
            "Colonel Medal",
            "General Medal",
            "Endless War Medal # Bronze",
            "Endless War Medal # Silver",
            "Endless War Medal # Gold",
            "Tower Collection Medal",
            "Lord of War Medal # Bronze",
            "Lord of War Medal # Silver",
            "Lord of War Medal # Gold",
            "Demolition Medal",
            "Supreme Commander Medal"
    };

    /**
     * These descriptions give each tier's threshold as literal text. Great Defender at indices 3,
     * 4 and 5 needs 10,000, 100,000 and 1,000,000 kills, each ten times the one before. Endless
     * War at 15 to 17 steps by 100 rounds.
     */
    public static String[] medalDescript = {
            "Awarded to commander who cleared a level by building only Gatling Tower.",
            "Awarded to commander who fought for consecutive 30 days!",
            "Awarded to commander who stops all enemies perfectly in a battle.",
            "Awarded to commander who killed at least 10,000 enemies in battles.",
            "Awarded to commander who killed at least 100,000 enemies in battles.",
            "Awarded to commander who killed at least 1,000,000 enemies in battles.",
            "Awarded to commander who earned more than 10,000 cash in a battle.",
            "Awarded to commander who earned more than 50,000 cash in a battle.",
            "Awarded to commander who earned more than 100,000 cash in a battle.",
            "Awarded to commander who cleared a level with only a little blood remained.",
            "Awarded to commander who completed all battles and obtains at least 1 star.",
            "Awarded to commander who completed all battles and obtains at least 2 stars.",
            "Awarded to commander who completed all battles and obtains at least 3 stars.",
            "Awarded to commander who is promoted to colonel.",
            "Awarded to commander who is promoted to five-star general.",
            "Awarded to commander who defended at least 100 round in the endless mode.",
            "Awarded to commander who defended at least 200 round in the endless mode.",
            "Awarded to commander who defended at least 300 round in the endless mode.",
            "Awarded to commander who unlocked all towers successfully.",
            "Awarded to commander who collected at least 10 modules in the battles.",
            "Awarded to commander who collected at least 50 modules in the battles.",
            "Awarded to commander who collected at least 100 modules in the battles.",
            "Awarded to commander who demolished all buildings in the map.",
            "Awarded to commander who is awarded a title of 'Supreme Commander'."
    };

    /**
     * The three labels each end in a colon.
     */
    public static String[] medalInfo = {
            "Date of grant:", "From battle:", "Awarded to:"
    };

    public static String[] commanderTitle = {
            "Equipments", "Tactical", "Supplies"
    };

    /**
     * These nine descriptions are indexed like weaponName.
     */
    public static String[] weaponDesc = {
            "Launch an electromagnetic bomb to destroy enemy’s electronic equipments.",
            "Call headquarters for emergent supplies to reinforce the front.",
            "Emit lasers from the space to conduct accurate attack against the enemy.",
            "Transform the battlefield into a sea of flames!",
            "Fearless of bloodshed, fight against all the authoritarian!",
            "The ultimate weapon, which can destroy all enemy forces.",
            "Looking ordinary, but these mines possess an incredible power.",
            "You can obtain additional resource reward by killing enemies within the time limit.",
            "Launch 8 missiles to produce destructive biochemical pollution to a vast of battlefield."
    };

    /**
     * There are twenty ranks, lowest first; indices 17, 18 and 19 all hold 'GENERAL'.
     */
    public static String rankName[] = {
            "TRAINEE", "PRIVATE", "PFC", "CORPORAL", "SERGEANT", "STAFF SERGEANT", "SFC", "MASTER SERGEANT", "SECOND LIEUTENANT", "FIRST LIEUTENANT", "CAPTAIN", "MAJOR", "LIEUTENANT COLONEL", "COLONEL", "BRIGADIER GENERAL", "LIEUTENANT GENERAL", "MAJOR GENERAL", "GENERAL", "GENERAL", "GENERAL"
    };

    /**
     * The four priorities appear in the same order that tutorial page 6 lists them: nearest,
     * farthest, highest HP and lowest HP.
     */
    public static String[] towerAI = {
            "Nearest", "Farest", "Strongest", "Weakest"
    };

    /**
     * Each entry equals the forceName entry at the same index with a hex marker and a space placed
     * in front. forceNameFS below keeps the same order as two-letter initials.
     */
    public static String[] forceNameWithColor = {
            "#00c8ff Eagle Federal",
            "#ff0000 Dragon Empire",
            "#00ff00 Viper Legion"
    };

    public static String[] forceName = {
            "Eagle Federal",
            "Dragon Empire",
            "Viper Legion"
    };

    public static String[] forceNameFS = {
            "EF", "DE", "VL"
    };

    /**
     * Each description names three weapons. These match weaponName in runs of three, following the
     * order of forceName: Eagle Federal takes entries 0 to 2, Dragon Empire 3 to 5 and Viper
     * Legion 6 to 8.
     */
    public static String[] forceDescription = {
            "#00c8ff Eagle Federal #ffffff possesses the world’s leading technologies and military force. If you choose #00c8ff Eagle Federal #ffffff, you will be able to use #ffff00 EMP bomb #ffffff to destroy enemy’s vehicles and planes, call headquarters for #ffff00 Resource support #ffffff, and use the super weapon #ffff00 Space-based laser weapon #ffffff to attack enemy’s units accurately.",
            "#ff0000 Dragon Empire #ffffff is the most unified people, possessing a strong will to achieve their goals. If you choose #ff0000 Dragon Empire #ffffff, you will be able to use #ffff00 incendiaries #ffffff to attack enemies, carry out #ffff00 Willpower strengthen #ffffff to enhance the power of tower, and use the super weapon #ffff00 Nuclear bomb #ffffff to execute devastating attack to enemy.",
            "#00ff00 Viper Legion #ffffff is formed by people all over the world, who dream to unite all people under one God. If you choose #00ff00 Viper Legion #ffffff, you will be able to place #ffff00 H-E mines #ffffff on the enemy’s route, #ffff00 plunder #ffffff enemy’s resources, and use the super weapon #ffff00 Biochemical cluster missiles #ffffff to collapse your enemy."
    };

    /**
     * There are nine names, grouped three per force in forceName order. Index 5, Nuclear Bomb, is
     * the third weapon of Dragon Empire.
     */
    public static String[] weaponName = {
            "Electromagnetic Bomb", "Resource Support", "Space-based Laser Weapon", "Incendiaries", "Willpower Strengthen", "Nuclear Bomb", "H-E Mines", "Plunder", "Biochemical Cluster Missiles"
    };

    /**
     * These are six labels; the last one, 'Total Score:', heads the sum of the lines above it.
     */
    public static String[] scoreListName = {
            "Killing Score:", "Demolishment Score:", "Selling Deduction:", "Cash Score:", "Health Score:", "Total Score:"
    };

    /**
     * Entries 0, 1, 3 and 4 each carry one '#' slot for an amount. Entries 2 and 5 are fixed, and
     * entry 5 states '+1' as literal text.
     */
    public static String[] getReward = {
            "Get # credits", "Get # crystals", "Get 'Star of Glory'", "Honor + #", "Power of this land + #", "Star of Glory +1"
    };

    /**
     * The four non-empty lines state per-star effects, and entries 4 to 6 are empty. Read
     * literally, 5 stars give 5 × 2% = 10% attack power, 5 × 2 = 10 complexity points, 5 × 100 =
     * 500 initial coins, or a 5 × 1% = 5% lower cost.
     */
    public static String[] attrDesc = {
            "Every star will increase the attack power of the tower by 2%",
            "Every star will increase the complexity by 2 points",
            "Every star will increase the initial coins by 100",
            "Every star will reduce the coins needed for building and upgrading towers by 1%",
            "",
            "",
            ""
    };
    /**
     * These eleven column and button labels are for the ladder screens.
     */
    public static String[] ladder = {
            "Ladder", "Force", "ID", "Rank", "Honor", "Cost", "Challenge", "Power Ranking", "Power", "Honor Ranking", "Ranking"
    };

    /**
     * There are fifteen labels. Entries 1 to 6 and 14 end in a colon as field captions, and
     * entries 9 to 12 are fixed sample texts for the fields.
     */
    public static String[] register = {
            "Register", "Account:", "Password:", "E-mail:", "Nickname:", "Avatar:", "Server:", "Select", "Submit", "account", "password", "email@email.com", "Anymous", "Change", "Force:"
    };

    public static String lv = "lv";

    /**
     * Each statement copies one reference and none of them reads Lan, so their order does not
     * matter and calling init again simply repeats the same assignments. A field added to this
     * class reaches Lan only when a matching line is added here.
     */
    public static void init() {
        // Lan.TYPE gets 0, the value of TYPE_EN. None of the other language codes is assigned
        // here.
        Lan.TYPE = TYPE_EN;
        Lan.accErrInfo = accErrInfo;
        Lan.addAttr = addAttr;
        Lan.areyousureyouwantologout = areyousureyouwantologout;
        Lan.areyousureyouwantoreset = areyousureyouwantoreset;
        Lan.attRadius = attRadius;
        Lan.mineSum = mineSum;
        Lan.attrDesc = attrDesc;
        Lan.back = back;
        Lan.battleInfo = battleInfo;
        Lan.burnDamage = burnDamage;
        Lan.buyCrystals = buyCrystals;
        Lan.buyCrystalsPrice = buyCrystalsPrice;
        Lan.buyCrystalsTitle = buyCrystalsTitle;
        Lan.buyInfos = buyInfos;
        Lan.buyPoints = buyPoints;
        Lan.buyPointsPrice = buyPointsPrice;
        Lan.buyUpgradePts = buyUpgradePts;
        Lan.cantattackcapitalcity = cantattackcapitalcity;
        Lan.cantattackself = cantattackself;
        Lan.cantconnect2Server = cantconnect2Server;
        Lan.cantStopOverLoad = cantStopOverLoad;
        Lan.cantUseThisModule = cantUseThisModule;
        Lan.challenge = challenge;
        Lan.changeInfo = changeInfo;
        Lan.commander = commander;
        Lan.commanderTitle = commanderTitle;
        Lan.confirm = confirm;
        Lan.countryInfo = countryInfo;
        Lan.credits4Power0 = credits4Power0;
        Lan.currPeople = currPeople;
        Lan.dailyReward = dailyReward;
        Lan.damage = damage;
        Lan.damageTime = damageTime;
        Lan.defenseWaves = defenseWaves;
        Lan.description = description;
        Lan.dialogTitle = dialogTitle;
        Lan.diff = diff;
        Lan.doubleMoney = doubleMoney;
        Lan.effect = effect;
        Lan.slowEffect = slowEffect;
        Lan.effectSum = effectSum;
        Lan.enemyName = enemyName;
        Lan.exp = exp;
        Lan.extraMissions0 = extraMissions0;
        Lan.extraMissions1 = extraMissions1;
        Lan.extraMissionsBuildingName = extraMissionsBuildingName;
        Lan.extraMissionsType = extraMissionsType;
        Lan.finishPreviousDiff = finishPreviousDiff;
        Lan.finishPreviousLevel = finishPreviousLevel;
        Lan.fly = fly;
        Lan.forceDescription = forceDescription;
        Lan.forceInfo = forceInfo;
        Lan.forceName = forceName;
        Lan.forceNameFS = forceNameFS;
        Lan.forceNameWithColor = forceNameWithColor;
        Lan.gameMenu = gameMenu;
        Lan.gameMode = gameMode;
        Lan.getModule = getModule;
        Lan.getReward = getReward;
        Lan.hp = hp;
        Lan.illegalInput = illegalInput;
        Lan.information = information;
        Lan.informationName = informationName;
        Lan.informationTitle0 = informationTitle0;
        Lan.informationTitle1 = informationTitle1;
        Lan.informationTitle2 = informationTitle2;
        Lan.inUse = inUse;
        Lan.knowledge = knowledge;
        Lan.labAttr = labAttr;
        Lan.labInfo = labInfo;
        Lan.ladder = ladder;
        Lan.ladderInfo = ladderInfo;
        Lan.lastTime = lastTime;
        Lan.level = level;
        Lan.towerLevel = towerLevel;
        Lan.loadingInfo = loadingInfo;
        Lan.login = login;
        Lan.loginInfo = loginInfo;
        Lan.loginTitle = loginTitle;
        Lan.lv = lv;
        Lan.mainAttr = mainAttr;
        Lan.mainMenuStrs = mainMenuStrs;
        Lan.mapName = mapName;
        Lan.max = max;
        Lan.maxWave = maxWave;
        Lan.medalDescript = medalDescript;
        Lan.medalInfo = medalInfo;
        Lan.medalName = medalName;
        Lan.medals = medals;
        Lan.menuTitle = menuTitle;
        Lan.missileSum = missileSum;
        Lan.missionNames = missionNames;
        Lan.missionReward = missionReward;
        Lan.missionTitle = missionTitle;
        Lan.moduleName = moduleName;
        Lan.moduleTips = moduleTips;
        Lan.musthave6towers = musthave6towers;
        Lan.mustfinish30level = mustfinish30level;
        Lan.mustSelectOneTower = mustSelectOneTower;
        Lan.name = name;
        Lan.needMoreCredits = needMoreCredits;
        Lan.needMoreCrystals = needMoreCrystals;
        Lan.needStars = needStars;
        Lan.newUser = newUser;
        Lan.next = next;
        Lan.no = no;
        Lan.noactivept = noactivept;
        Lan.noEnoughPower = noEnoughPower;
        Lan.normal = normal;
        Lan.ok = ok;
        Lan.oldUser = oldUser;
        Lan.option = option;
        Lan.optionStrs = optionStrs;
        Lan.pleasefilltheaccount = pleasefilltheaccount;
        Lan.power = power;
        Lan.powerValue = powerValue;
        Lan.profile = profile;
        Lan.pwdErrInfo = pwdErrInfo;
        Lan.radarsupport = radarsupport;
        Lan.range = range;
        Lan.rankName = rankName;
        Lan.reachMaxLevel = reachMaxLevel;
        Lan.register = register;
        Lan.registerInfo = registerInfo;
        Lan.rewards = rewards;
        Lan.sameForce = sameForce;
        Lan.scoreListName = scoreListName;
        Lan.selectForce = selectForce;
        Lan.selectLevel = selectLevel;
        Lan.selectTower = selectTower;
        Lan.singleLife = singleLife;
        Lan.speed = speed;
        Lan.speed200 = speed200;
        Lan.start = start;
        Lan.support = support;
        Lan.tapskip = tapskip;
        Lan.tech = tech;
        Lan.textInfo = textInfo;
        Lan.textTitle = textTitle;
        Lan.thread = thread;
        Lan.tip = tip;
        Lan.tipShort = tipShort;
        Lan.towerAI = towerAI;
        Lan.towerDesc = towerDesc;
        Lan.towerDesc2 = towerDesc2;
        Lan.towerInfo = towerInfo;
        Lan.towerLab = towerLab;
        Lan.towerMode = towerMode;
        Lan.towerName = towerName;
        Lan.toxicDamage = toxicDamage;
        Lan.tut = tut;
        Lan.userInfo = userInfo;
        Lan.version = version;
        Lan.wantobuybattlelife = wantobuybattlelife;
        Lan.wanttochangeforce = wanttochangeforce;
        Lan.wanttoresetstar = wanttoresetstar;
        Lan.wantobuyladderlife = wantobuyladderlife;
        Lan.wantobuylocallife = wantobuylocallife;
        Lan.wave = wave;
        Lan.weaponDesc = weaponDesc;
        Lan.weaponName = weaponName;
        Lan.wholeMap = wholeMap;
        Lan.yes = yes;
        Lan.youdonthavecrystals = youdonthavecrystals;
        Lan.youdonthavepoints = youdonthavepoints;
        Lan.youneedmoreactive = youneedmoreactive;
        Lan.headshot = headshot;
        Lan.enhance = enhance;
        Lan.willLostActivePts = willLostActivePts;
        Lan.missionnotavailable = missionnotavailable;
        Lan.moduleTut = moduleTut;
        Lan.needLevel = needLevel;
        Lan.luckMode = luckMode;
        Lan.selectServer = selectServer;
        Lan.serverInfo = serverInfo;
        Lan.serverStatus = serverStatus;
        Lan.versionExpired = versionExpired;
        Lan.yougetstarforpassblock = yougetstarforpassblock;
        Lan.dontModifyArchive = dontModifyArchive;
        // This is the only assignment in init whose source field is named differently from its
        // target: Lan.sales takes sales_v2.
        Lan.sales = sales_v2;
        Lan.initializing = initializing;
        Lan.purchaseremoveAds = purchaseremoveAds;
        Lan.lc1Package = lc1Package;
        Lan.youdonthavecrystalsbuy = youdonthavecrystalsbuy;
        Lan.youdonthavepointsbuy = youdonthavepointsbuy;
        Lan.packages = packages;
        Lan.lord = lord;
        Lan.always = always;
        Lan.cantattthistile = cantattthistile;
        Lan.tutSuperWeapon = tutSuperWeapon;
        Lan.pleaseinputnick = pleaseinputnick;
        Lan.modeTips = modeTips;
        // Arrays are shared, not copied. Lan.buyPtsFree and the buyPtsFree here become one array
        // object, so a write to an element through either name shows through both, as it does for
        // every array assigned here.
        Lan.buyPtsFree = buyPtsFree;
        Lan.winTips = winTips;
        Lan.battleRate = battleRate;
    }
}
