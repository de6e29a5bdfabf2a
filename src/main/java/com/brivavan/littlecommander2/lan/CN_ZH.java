/*
 * Holds the Simplified Chinese text for the game as public static strings and string arrays, and
 * publishes them to the shared Lan holder when init runs. Nothing here computes a value. The
 * arrays are positional, and many strings read as templates with * , # or % marking where a number
 * or name goes. Several arrays run in parallel and must keep the same length and order: towerName
 * with towerDesc2, towerMode and towerDesc; medalName with medalDescript; weaponName with
 * weaponDesc; and each buy list with its price list. Text read through Lan before init runs does
 * not come from this class.
 */
package com.brivavan.littlecommander2.lan;

/**
 * Simplified Chinese text table with the same fields as EN. LSDefenseCover also reads towerName,
 * rankName and forceNameFS from here directly, so analytics get Chinese names whatever the UI
 * language.
 */
public class CN_ZH {
    /**
     * Numeric language ids, distinct values 0 to 4 but declared out of numeric order (CN_TW is 1,
     * KR is 2). Of the five, only TYPE_CN_ZH is used in this class: init writes it to Lan.TYPE.
     */
    public static int TYPE_EN = 0;
    public static int TYPE_KR = 2;
    public static int TYPE_CN_TW = 1;
    public static int TYPE_CN_ZH = 3;
    public static int TYPE_JP = 4;

    /**
     * Reads as a template: the * after V stands where a version value goes. The next field,
     * version, ends in a space, so a value appended to it stays separated from the V.
     */
    public static String versionExpired = "《小小指挥官2》的当前版本已过期，请升级到最新版本V*。";
    public static String version = "V ";

    /**
     * The out-of-action-points message; the offers to refill them follow, each with its cost
     * written into the text.
     */
    public static String youneedmoreactive = "行动点已用完，请稍等片刻或直接购买！";
    /**
     * The 1000 cost is fixed text in this prompt, the next two and noactivept, and nothing in this
     * class reads a price value. A cost change therefore means editing each string. The ladder and
     * battle prompts are identical text but separate fields, and each gets its own Lan field.
     */
    public static String wantobuylocallife = "是否花费1000点数完全恢复行动点？";
    public static String wantobuyladderlife = "是否花费1000水晶完全恢复行动点？";
    public static String wantobuybattlelife = "是否花费1000水晶完全恢复行动点？";
    /**
     * In both prompts * stands for the crystal amount to be spent.
     */
    public static String wanttochangeforce = "是否花费*水晶更换势力？";
    public static String wanttoresetstar = "是否花费*水晶重置已使用的荣誉之星？";

    /**
     * Account and login prompts; loginTitle has the same meaning as the register array's title but
     * is a separate field.
     */
    public static String pleasefilltheaccount = "参加网络争霸需要完整的账号信息，请完善您的账号信息。";
    public static String pleaseinputnick = "请输入您的昵称，它将在世界争霸中使用。";
    public static String loginTitle = "账号登录";

    /**
     * Confirmation and error texts for leaving, logging out and resetting; the logout text warns
     * that records are cleared without an account.
     */
    public static String cantconnect2Server = "无法连接服务器！仍然要退出吗？（可能导致数据丢失）";
    public static String dontModifyArchive = "本地存档已损坏。";
    public static String areyousureyouwantologout = "确定要注销吗？注意：如果您没有账号，注销将清除您的所有记录！";
    public static String areyousureyouwantoreset = "确定要重置游戏吗？";

    /**
     * Plain shortage messages; the two "buy" variants below say the same thing as a call to
     * purchase and are kept as separate Lan fields.
     */
    public static String youdonthavepoints = "您的点数不足。";
    public static String youdonthavecrystals = "您的水晶不足。";
    public static String youdonthavepointsbuy = "您需要更多点数！";
    public static String youdonthavecrystalsbuy = "您需要更多水晶！";

    public static String illegalInput = "格式错误或过长，请重新输入。";
    /**
     * Repeats the 1000-point refill cost from wantobuylocallife, so both texts must change
     * together.
     */
    public static String noactivept = "您的行动点不足。是否花费1000点数完全恢复行动点？";

    /**
     * Positional pair: index 0 is empty and index 1 is the word for free, so a 0/1 selector shows
     * either nothing or the free label.
     */
    public static String buyPtsFree[] = {
            "", "免费"
    };

    public static String login = "登录";
    /**
     * level and towerLevel hold the same text with a trailing space, so a number appended straight
     * after stays separated. They are still two fields because init copies each into its own Lan
     * field.
     */
    public static String level = "等级 ";
    public static String towerLevel = "等级 ";
    public static String buyCrystalsTitle = "购买水晶";
    public static String buyUpgradePts = "购买点数";

    /**
     * Stat labels here end in a full-width colon plus two spaces, except slowEffect, thread and
     * headshot, which have no trailing space. The spacing is part of each string, so changing it
     * moves anything appended to the label.
     */
    public static String damage = "伤害：  ";
    public static String attRadius = "攻击半径：  ";
    public static String lastTime = "持续时间：  ";
    public static String tech = "科技：  ";
    public static String support = "支援：  ";
    public static String burnDamage = "燃烧伤害：  ";
    public static String toxicDamage = "毒性伤害：  ";
    public static String effect = "效果：  ";
    public static String slowEffect = "减速效果：";
    public static String damageTime = "伤害时间：  ";
    public static String mineSum = "地雷数量：  ";
    public static String missileSum = "导弹数量：  ";
    public static String thread = "科技：";
    public static String headshot = "爆头：";

    /**
     * Two slots in one sentence: * for the stars already earned and # for the stars needed, in
     * that order. The closing note in brackets points at higher difficulties for more stars.
     */
    public static String needStars = "您已获得*颗星，需要#颗星才能解锁后续关卡。（挑战更高难度可获得更多星）";

    /**
     * Commander profile labels; name ends in three spaces, the others in a full-width colon.
     */
    public static String commander = "指挥官";
    public static String hp = "生命：";
    public static String exp = "经验：";
    public static String name = "名称：   ";
    public static String lord = "领主：";
    public static String currPeople = "人口：";

    public static String effectSum = "科技:";

    public static String sameForce = "同一势力";
    /**
     * range, power and speed end in an ASCII colon, while powerValue, the same word, ends in a
     * full-width one; they are distinct strings, not interchangeable.
     */
    public static String range = "射程:";
    public static String power = "威力:";
    public static String powerValue = "威力：";
    public static String speed = "速度:";
    public static String addAttr = "附加属性：";
    public static String mainAttr = "主属性：";

    /**
     * Three objective templates, each with a * slot, in the same order as missionNames: hold a
     * number of waves, hold until a time, destroy a count. Entry 0 differs from entry 1 by a
     * leading # tag and the word for rounds.
     */
    public static String wave[] = {
            "#ffffff坚守 #ff0000* #ffffff回合", "坚守 #ff0000* #ffffff", "消灭 #ff0000* #ffffff"
    };

    /**
     * Difficulty names at 0, 1 and 2. The tip and medal texts tie them to 1, 2 and 3 stars, so
     * index + 1 is the star count: index 2, the hardest, gives 3 stars.
     */
    public static String[] diff = {
            "休闲", "中等", "地狱"
    };

    /**
     * Two-part names: [0] is the mode's own word and [1] the word for mode, as in normal below, so
     * [0] + [1] gives the full name.
     */
    public static String[] singleLife = {
            "幸运", "模式"
    };

    public static String[] normal = {
            "普通", "模式"
    };

    /**
     * Entries 0 to 3 are attribute labels, each ending in a space. Entries 4 and 5 are the two
     * halves of one sentence saying expansion modules raise the maximum tech value, so they must
     * stay together and in this order.
     */
    public static String[] labAttr = {
            "威力 ", "射程 ", "速度 ", "科技 ", "扩展模块可以提升", "最大科技值。"
    };

    /**
     * Four labels, each ending in a dash and a space so a value can follow directly.
     */
    public static String[] defenseWaves = {
            "回合 - ", "胜利时间 - ", "消灭 - ", "时间 - "
    };

    /**
     * Three column labels (name, use, rarity) in the order of the three informationTitle arrays
     * below.
     */
    public static String[] informationName = {
            "名称：", "用途：", "稀有度："
    };

    public static String information = "情报";

    /**
     * Nine item columns. Index i of informationTitle0, 1 and 2 describes the same item: index 2
     * reads points, upgrade towers, common. informationTitle2 has a tenth, empty entry that the
     * other two lack.
     */
    public static String[] informationTitle0 = {
            "荣誉之星", "荣誉之星", "点数", "水晶", "荣誉之星", "水晶", "模块", "防御塔", "荣誉之星"
    };
    public static String[] informationTitle1 = {
            "多种", "多种", "升级防御塔", "多种", "多种", "多种", "升级防御塔", "防御", "多种"
    };
    public static String[] informationTitle2 = {
            "极少", "极少", "普通", "普通", "普通", "普通", "普通", "普通", "极少", ""
    };

    /**
     * Seventeen item messages. Entries 5, 6, 7, 15 and 16 are empty, so those indices yield empty
     * text. Entries 0 to 4 match informationTitle0 at the same index (star, star, points,
     * crystals, star). Every non-empty entry starts with the same # tag and a space.
     */
    public static String[] knowledge = {
            "#3d1700 您获得了一颗荣誉之星！每次军衔晋升都会奖励一颗荣誉之星，它可以提升您的指挥能力，帮助您获得更强大的超级武器！",
            "#3d1700 您获得了一颗荣誉之星！每获得一枚勋章都会奖励一颗荣誉之星，它可以提升您的指挥能力，帮助您获得更强大的超级武器！",
            "#3d1700 您获得了一些点数！在战斗中每消灭一个敌方单位，都有一定几率获得点数！您也可以在游戏商店购买点数。",
            "#3d1700 您获得了一些水晶！在战斗中每消灭一个敌方单位，都有一定几率获得水晶！您也可以通过挑战天梯或在游戏商店直接购买获得水晶。",
            "#3d1700 每次军衔晋升或获得新勋章，都会奖励一颗荣誉之星，它可以提升您的指挥能力，帮助您获得更强大的超级武器！",
            "",
            "",
            "",
            "#3d1700 您获得了一些金币！在战斗中每摧毁一座建筑都会获得金币！金币可以用来建造和升级防御塔，抵御敌人的进攻。",
            "#3d1700 您获得了一些点数！在战斗中每摧毁一座建筑，都有一定几率获得点数！您也可以在游戏商店购买点数。",
            "#3d1700 您获得了一些水晶！在战斗中每摧毁一座建筑，都有一定几率获得水晶！您也可以通过挑战天梯或在游戏商店直接购买获得水晶。",
            "#3d1700 您获得了一个模块！在战斗中每摧毁一座建筑，都有一定几率获得新的防御塔模块！您可以在实验室中把它安装到防御塔上！",
            "#3d1700 您获得了一座防御塔！在战斗中每摧毁一座建筑，都有一定几率获得新的防御塔！记住，它只能在本场战斗中使用。",
            "#3d1700 小心！战斗机是隐形单位。所有隐形单位都必须由处于反隐形模式的雷达系统定位，否则无法攻击它们。",
            "#3d1700 升级！防御塔可以通过不断消灭敌人积累经验，从而升到更高等级。每座防御塔最多可升级3次。",
            "",
            ""
    };

    /**
     * Ten help titles; textInfo at the same index is the body. For example, textTitle[9], lucky
     * mode, pairs with textInfo[9], the gatling-only rule.
     */
    public static String[] textTitle = {
            "如何获得补给",
            "如何选择国家",
            "荣誉之星的用途",
            "关于勋章",
            "世界争霸模式",
            "天梯挑战",
            "装备升级",
            "战术升级",
            "资源升级",
            "幸运模式"
    };

    /**
     * Each body starts with a # tag and a run of spaces that leads the first line, and uses \n for
     * hard breaks. Entry 0 states the reward formula as text only; nothing here computes it.
     */
    public static String[] textInfo = {
            "#3d1700         世界争霸系统每天午夜12点会统计三个国家前一天的得分，然后计算每位玩家的奖励。奖励计算公式为：\n 奖励 = 国家得分 * 荣誉值 * 军衔值 * 三国总人口 / 本国人口。",
            "#3d1700         选择国家前请慎重考虑。人口最多的国家不一定是最强大的势力，因为人口多意味着每位玩家分到的奖励更少，也更难抢占领土。国家一旦选定便无法更改。",
            "#3d1700         荣誉之星的数量有限。每个分类最多可以使用20颗星（目前最多可获得40颗星）。升级方向的选择将对您今后的防御产生重大影响，请慎重考虑。",
            "#3d1700         勋章可以在战斗中获得（部分勋章每场战斗都可重复获得）。勋章体现了指挥官的指挥能力，收集勋章也是本游戏的一大乐趣。所有获得的勋章都会在天梯上展示。",
            "#3d1700         为了祖国的荣耀！进攻其他国家并取得胜利会增加您的国家在该地区的胜利点数。根据荣誉值将获得不同的奖励。最先获得100胜利点数的国家将占领该地区，同时所有胜利点数清零。",
            "#3d1700         天梯体现了玩家的战斗能力。在天梯上挑战其他国家的玩家可以获得更多荣誉值。不断挑战，向天梯顶端进发吧！",
            "#3d1700         装备升级可以提升防御塔的整体防御能力和科技值，让您在后期战斗中占据更大优势。",
            "#3d1700         战术升级可以有选择地提升每种超级武器的威力，让您在进攻防御强大的敌人时占据更大优势。\n 每2颗荣誉之星可以使超级武器威力提升1点。",
            "#3d1700         资源升级可以让您在前期获得更多金币，避免因发展缓慢而陷入瓶颈期。到了后期，由于防御塔价格更低，您也将拥有巨大的资源优势。",
            "#3d1700         幸运模式下只能使用加特林塔，但每摧毁2座建筑就能获得1座随机防御塔。"
    };

    /**
     * Pieces, not sentences: [1] and [2] go either side of a day number, [3] is the claim button,
     * and [4] and [5] go before and after a level to label a module. Each piece carries its own
     * spacing.
     */
    public static String dailyReward[] = {
            "每日奖励", "第", "天", "领取奖励", "等级 ", " 模块"
    };

    /**
     * Nineteen tower names. towerDesc2, towerMode and towerDesc also hold nineteen entries in this
     * order, so one index reaches a tower's name, long text, mode pair and slogan. Index 4 is the
     * radar, whose mode 1 is the detection mode the tips mention.
     */
    public static String[] towerName = {
            "加特林塔", "冰冻塔", "导弹塔", "火焰塔", "雷达", "防空塔", "加农炮塔", "光棱塔", "重机枪塔", "沥青塔", "地雷塔", "辐射塔", "增强塔", "激光塔", "电磁炮塔", "洲际导弹塔", "天基激光",
            "超级磁暴线圈", "奶牛投射塔"
    };

    public static String[] towerDesc2 = {
            "加特林塔是经典武器，攻击速度极快，建造价格极低，是前中期必备的武器，对步兵单位尤其有效。",
            "冰冻塔可以喷射极低温的氮气与水蒸气混合物，瞬间冻住敌人以降低其移动速度，同时还能造成伤害。",
            "导弹塔是优秀的反坦克武器，可以通过多管发射器发射小型导弹，具备小范围群杀能力，与冰冻塔配合尤其有效。",
            "火焰塔可以喷射灼热的火焰，伤害一定范围内的敌人。如果敌人被沥青塔喷上沥青，就会被点燃。",
            "雷达可以同时连接多座防御塔，使它们获得更大的视野。雷达的另一种模式可以帮助您侦测隐形单位（恐怖机器人和隐形战斗机）。",
            "防空塔拥有超高的攻击速度和惊人的杀伤力，可以完美压制敌方空中单位。",
            "加农炮塔杀伤范围适中、威力强大，是后期防御的好选择。",
            "光棱塔可以通过异形反射镜发射强大的激光，多座光棱塔协同工作可以产生溅射效果，大大增强攻击力。",
            "重机枪塔是加特林塔的改进型，有两种工作模式。机枪模式：发挥最大威力；狙击模式：有一定几率瞬间击杀敌方单位。",
            "沥青塔有巨大的塔基，储存着大量滚烫的沥青。它有两种工作模式。沥青弹：把敌人粘在地面上；沥青喷射：向附近的敌人喷射滚烫的沥青。",
            "地雷塔每隔10秒可以生产不同类型的地雷。高爆地雷：威力极强；生化地雷：产生毒性效果持续伤害敌人。",
            "辐射塔储存着大量放射性废料。它有两种工作模式。辐射云：对同一直线上的所有敌人造成辐射伤害；死亡地带：对附近的敌人造成强化辐射伤害。",
            "增强塔是采用先进技术研制的防御塔。它有两种工作模式。威力强化：强化附近防御塔的攻击力；资源采集：持续获得额外资源。",
            "激光塔是大型激光能量武器。它有两种工作模式。聚能模式：威力更强，但发射前需要充能一段时间；爆发模式：威力较弱，可以直接发射离子束。",
            "电磁炮塔可以通过长长的炮管把弹药加速到极限速度，弹药将从大气层外发射下来。它既可以装填高爆炸弹，也可以装填生化炸弹。",
            "洲际导弹塔是小型战术导弹发射系统，主体埋在地下。它可以发射小型战术核导弹，消灭成群的敌人。",
            "天基激光可以与太空中发射的超级激光束直接通讯，摧毁敌人的有生力量。",
            "超级磁暴线圈可以聚集强大的电磁能量，能量从顶端以巨大电弧的形式爆发，可以直接击穿敌人的装甲。",
            "奶牛投射塔可以投射各种战场残骸，利用现有的战场条件，把优势发挥到最大。"
    };

    /**
     * One two-name row per tower: column 0 is the default mode and column 1 the alternate. The
     * first eight rows share the normal/overload pair, except row 4, the radar. The comma after
     * the last row is allowed in a Java array initializer and adds no element.
     */
    public static String[][] towerMode = {
            {"普通模式", "超载模式"},
            {"普通模式", "超载模式"},
            {"普通模式", "超载模式"},
            {"普通模式", "超载模式"},
            {"普通模式", "侦测模式"},
            {"普通模式", "超载模式"},
            {"普通模式", "超载模式"},
            {"普通模式", "超载模式"},
            {"机枪", "狙击枪"},
            {"沥青弹", "沥青喷射"},
            {"高爆地雷", "生化地雷"},
            {"辐射云", "死亡地带"},
            {"威力增强", "采矿"},
            {"聚能", "爆发"},
            {"高爆炸弹", "生化炸弹"},
            {"自动模式", "手动模式"},
            {"聚焦模式", "散射模式"},
            {"充能模式", "连续模式"},
            {"坦克弹", "奶牛弹"},
    };

    /**
     * One-line slogans, one per tower in towerName order; index 0 pairs with the gatling tower.
     */
    public static String[] towerDesc = {
            "每一分钱都要花在刀刃上！", "别跑了，来吃点冰吧！", "数数我有几根发射管。", "让火焰净化一切！", "我看得更远、更清楚。", "让我给这些鸟儿上一课。", "我可以完美压制地面部队。", "把我们建在一起吧。", "我喜欢爆头的感觉！", "先喷沥青，再点燃它们。", "我的地雷永远用不完。", "我的身体里装满了核废料。", "可能赚不回建造成本。", "充能，然后贯穿。", "我能打下卫星。", "一发入魂，全部消灭。", "和平时期我是用来接收电视信号的。", "这可不是从苏联拿来的。", "动物保护组织总给我找麻烦。"
    };

    /**
     * Three top-level modes: local game, world conquest and ladder.
     */
    public static String[] gameMode = {
            "本地游戏", "争霸", "天梯"
    };

    /**
     * Thirteen enemy names; extraMissionsType[0] repeats this list in the same order.
     */
    public static String[] enemyName = {
            "动员兵", "防空步兵", "运输车", "加特林坦克", "铁锤坦克", "防空坦克", "恐怖机器人", "天启坦克", "V3火箭发射车", "喷气步兵", "夜鹰直升机", "隐形战斗机", "基洛夫飞艇"
    };

    /**
     * 120 names: sixty named maps (the //8 and //4 notes count the entries on each line, 7 × 8 + 4
     * = 60), then sixty numbered areas 001 to 060 at indices 60 to 119. Index 8 is the ladder
     * word. Inserting or removing a name shifts every later index by one.
     */
    public static String[] mapName = {
            "整装待发", "光荣出征", "完美防御", "农场保卫战", "曲折蜿蜒", "艰难抉择", "迷之丛林", "森林出口",//8
            "天梯", "渡河", "沙漠边缘", "沿河推进", "强攻据点", "偷袭", "突破重围", "森林尽头",//8
            "穿越遗迹", "急行军", "战术迂回", "多重防御", "神庙探索", "沙漠之缘", "环形防御", "越过边境",//8
            "异域风情", "巨石", "残破金字塔", "遗迹集市", "战略转移", "又一段旅程", "集结部队", "石崖",//8
            "似曾相识", "岔路口", "进入小镇", "荒废集市", "迂回穿插", "小镇保卫战", "阶段胜利", "分支",//8
            "另一个入口", "悬崖小屋", "潜行", "秘密任务", "士兵雕像", "对称出口", "选择困难", "殊途同归",//8
            "季节交替", "进入北境", "冰封小镇", "伏击战术", "悬崖阴影", "纵横交错", "分割歼灭", "幻境之路",//8
            "双子塔", "轮回", "胜利在望", "新的征程",//4
            "区域 001", "区域 002", "区域 003", "区域 004", "区域 005", "区域 006", "区域 007", "区域 008", "区域 009", "区域 010",
            "区域 011", "区域 012", "区域 013", "区域 014", "区域 015", "区域 016", "区域 017", "区域 018", "区域 019", "区域 020",
            "区域 021", "区域 022", "区域 023", "区域 024", "区域 025", "区域 026", "区域 027", "区域 028", "区域 029", "区域 030",
            "区域 031", "区域 032", "区域 033", "区域 034", "区域 035", "区域 036", "区域 037", "区域 038", "区域 039", "区域 040",
            "区域 041", "区域 042", "区域 043", "区域 044", "区域 045", "区域 046", "区域 047", "区域 048", "区域 049", "区域 050",
            "区域 051", "区域 052", "区域 053", "区域 054", "区域 055", "区域 056", "区域 057", "区域 058", "区域 059", "区域 060"
    };

    public static String[] moduleName = {
            "工业电池 I", "工业电池 II", "沼气电池 I", "沼气电池 II", "太阳能电池 I", "太阳能电池 II", "锂电池 I", "锂电池 II", "核电池 I", "核电池 II", "工业电池 III", "工业电池 IV", "沼气电池 III", "沼气电池 IV", "太阳能电池 III", "太阳能电池 IV", "锂电池 III", "锂电池 IV", "核电池 III", "核电池 IV",
            "山猫装填系统", "雪貂装填系统", "赤狐装填系统", "鬣狗装填系统", "郊狼装填系统", "黑豹装填系统", "猎豹装填系统", "美洲豹装填系统", "雄狮装填系统", "剑齿虎装填系统", "山猫装填系统 II", "雪貂装填系统 II", "赤狐装填系统 II", "鬣狗装填系统 II", "郊狼装填系统 II", "黑豹装填系统 II", "猎豹装填系统 II", "美洲豹装填系统 II", "雄狮装填系统 II", "剑齿虎装填系统 II",
            "蜂鸟发射系统", "云雀发射系统", "雨燕发射系统", "喜鹊发射系统", "鱼鹰发射系统", "大雁发射系统", "红隼发射系统", "秃鹫发射系统", "猎鹰发射系统", "雄鹰发射系统", "蜂鸟发射系统 II", "云雀发射系统 II", "雨燕发射系统 II", "喜鹊发射系统 II", "鱼鹰发射系统 II", "大雁发射系统 II", "红隼发射系统 II", "秃鹫发射系统 II", "猎鹰发射系统 II", "雄鹰发射系统 II",
            "瓦利弹药系统", "布拉基弹药系统", "霍德尔弹药系统", "巴德尔弹药系统", "海姆达尔弹药系统", "提尔弹药系统", "洛基弹药系统", "弗雷弹药系统", "索尔弹药系统", "奥丁弹药系统", "瓦利弹药系统 II", "布拉基弹药系统 II", "霍德尔弹药系统 II", "巴德尔弹药系统 II", "海姆达尔弹药系统 II", "提尔弹药系统 II", "洛基弹药系统 II", "弗雷弹药系统 II", "索尔弹药系统 II", "奥丁弹药系统 II",
            "光学传感器", "红外传感器", "热感传感器", "次声波传感器", "微波传感器", "电磁场传感器", "量子传感器", "引力传感器", "中微子传感器", "暗物质传感器", "光学传感器 II", "红外传感器 II", "热感传感器 II", "次声波传感器 II", "微波传感器 II", "电磁场传感器 II", "量子传感器 II", "引力传感器 II", "中微子传感器 II", "暗物质传感器 II",
            "彗星 CPU", "行星 CPU", "恒星 CPU", "白矮星 CPU", "中子星 CPU", "黑洞 CPU", "星云 CPU", "星系 CPU", "宇宙 CPU", "奇点 CPU", "彗星 CPU II", "行星 CPU II", "恒星 CPU II", "白矮星 CPU II", "中子星 CPU II", "黑洞 CPU II", "星云 CPU II", "星系 CPU II", "宇宙 CPU II", "奇点 CPU II",
            "扩展模块 I", "扩展模块 II", "扩展模块 III", "扩展模块 IV", "扩展模块 V", "扩展模块 VI", "扩展模块 VII", "扩展模块 VIII", "扩展模块 IX", "扩展模块 X", "扩展模块 XI", "扩展模块 XII", "扩展模块 XIII", "扩展模块 XIV", "扩展模块 XV", "扩展模块 XVI", "扩展模块 XVII", "扩展模块 XVIII", "扩展模块 XIX", "扩展模块 XX",
            "水晶"
    };

    /**
     * Entry 0 has three slots: * for points, # for crystals and % for a module level. Entry 1 uses
     * * alone, and entry 2 uses * and #.
     */
    public static String[] rewards = {
            "奖励：*点数，#水晶，%级模块。", "荣誉奖励：*", "小小指挥官1用户奖励：*点数，#水晶。"
    };

    public static String[] description = {
            "军衔：", "消灭：", "荣誉：", "勋章：", "威力："
    };

    /**
     * The same three objectives as wave, without tags; entry 0 begins with a space.
     */
    public static String[] missionNames = {
            " 抵御*回合进攻！", "坚持住，我们将在*分钟后支援你！", "消灭*个敌人完成任务！"
    };

    /**
     * Five extra-mission templates, with # for a count and % for a target name. The five rows of
     * extraMissionsType line up with them by meaning: enemy, tower, building, none, tower. Entry
     * 3, the cash goal, has no %.
     */
    public static String[] extraMissions0 = {
            "摧毁#个%", "建造#座满级%", "拆除#个%", "累计#现金", "使用%消灭#个敌人"
    };
    /**
     * The same five templates with a time limit in front: * is minutes, so entry i here is entry i
     * of extraMissions0 prefixed with "within * minutes".
     */
    public static String[] extraMissions1 = {
            "*分钟内摧毁#个%", "*分钟内建造#座满级%", "*分钟内拆除#个%", "*分钟内累计#现金", "*分钟内使用%消灭#个敌人"
    };

    /**
     * Entry 0 is success and entries 1 to 3 are failure reasons; only their position tells them
     * apart, so keep the order when editing.
     */
    public static String[] loginInfo = {
            "登录成功！", "登录失败，用户名或密码错误。", "登录失败，未知错误。", "登录失败，用户名不存在。"
    };

    /**
     * oldUser has the same text as login; newUser is the quick-start label.
     */
    public static String newUser = "快速开始";
    public static String oldUser = "登录";

    /**
     * Same layout as loginInfo: success at 0, failures after. Entry 1 is an existing account and
     * entry 3 an existing nickname.
     */
    public static String[] registerInfo = {
            "注册成功！", "注册失败，账号已存在", "注册失败，未知错误。", "注册失败，昵称已存在"
    };

    /**
     * Success at 0. Entry 1 covers a missing or banned account, and entry 3 reuses the
     * taken-nickname wording from registerInfo.
     */
    public static String[] changeInfo = {
            "信息修改成功！", "修改失败，账号不存在或已被封禁。", "修改失败，未知错误", "修改失败，昵称已存在"
    };

    /**
     * The 16-character limit exists here only as text; pwdErrInfo states the same limit for
     * passwords.
     */
    public static String[] accErrInfo = {
            "用户名过长（超过16个字符）"
    };
    public static String[] pwdErrInfo = {
            "密码过长（超过16个字符）"
    };

    /**
     * Single-entry arrays for network failures, one for the ladder and one for country data.
     */
    public static String[] ladderInfo = {
            "获取天梯信息失败！请重试或检查网络。"
    };

    public static String[] forceInfo = {
            "获取国家信息失败！请重试或检查网络。"
    };

    /**
     * Entry 0 shows while loading and entry 1 tells the player to tap to go back.
     */
    public static String[] loadingInfo = {
            "加载中...", "点击屏幕返回"
    };

    /**
     * Entry 0 warns that removing the module disables the tower; entry 1 points to expansion
     * modules when the tech value is too low to fit a module.
     */
    public static String[] moduleTips = {
            "移除此模块将导致防御塔失效！", "此模块过于复杂，无法安装！请使用扩展模块提升科技值。"
    };

    public static String[] buyInfos = {
            "购买成功！", "您没有水晶！"
    };

    /**
     * The level-10 requirement is fixed in the text.
     */
    public static String[] labInfo = {
            "防御塔达到10级后才能在实验室中安装模块！"
    };

    /**
     * Entry 0 is the no-supplies choice, 1 the prompt and 2 the start button.
     */
    public static String battleRate[] = {
            "无补给", "请选择军需补给", "开始"
    };

    /**
     * Entries 0 and 1 are the skip and start buttons, 2 to 10 are tutorial steps, and 11 explains
     * overload mode. Entry 3 has a * slot for a tower name and entry 7 one for a weapon name.
     * Entry 2 quotes the skip label, which must keep matching entry 0.
     */
    public static String[] tut = {
            "跳过", "开始",
            "#ffffff 尊敬的指挥官，欢迎来到指挥官的世界。俗话说，好的教程等于胜利的四分之三，接下来我将为您介绍本游戏的基本操作。如果您不需要教程，请点击“#00ff00 跳过 #ffffff”。",
            "#ffffff 敌人兵临城下！请把闪烁的防御塔图标拖到这个位置，建造一座#00ff00*#ffffff，抵御他们的进攻。",
            "#ffffff 很好！敌人被轻松消灭了，我们还获得了一些现金。点击刚建好的防御塔，选择#00ff00“升级”#ffffff选项，用现金升级这座防御塔。#00ff00防御塔最多可升到3级#ffffff。",
            "#ffffff 每座防御塔都有一组属性；\n 点击#00ff00“设置”#ffffff选项可以设置防御塔的AI类型并切换攻击模式。",
            "#ffffff 右侧界面可以显示防御塔的详细信息，设置优先目标（离塔最近、离塔最远、生命最高、生命最低），以及切换防御塔的攻击模式。点击左侧空白处可以收起此界面。\n 现在试着把防御塔切换到#00ff00超载模式#ffffff。",
            "#ffffff 如果有漏网的敌人，我们可以用超级武器消灭他们。当能量积累分别达到#ffff00 1、2、3颗星 #ffffff时，就可以发动相应的超级武器。\n 现在选择#00ff00*#ffffff消灭这些敌人。",
            "#ffffff 地图上的建筑可以被拆除。点击建筑，防御塔就会开火拆除它，为您腾出建造新防御塔的空间。拆除建筑后会随机获得一些资源。",
            "#ffffff 点击M图标可以查看当前关卡的任务。地狱难度下有一个主要任务和两个额外任务。",
            "#ffffff 教程到此结束，祝您玩得愉快！",
            "#ffffff 超载模式下的防御塔会在一段时间内拥有超强的攻击力，代价是防御塔会受到无法恢复的损伤。"
    };

    public static String tutSuperWeapon = "敌人逃跑了！立即发动超级武器阻止他们！";
    /**
     * The text counts four tips, so it must match however many are shown with it.
     */
    public static String winTips = "以上是给您的四条提示，指挥官！";

    /**
     * Five rows matching extraMissions0 by index. Row 0 copies enemyName. Rows 1 and 4 are the
     * first sixteen towerName entries in the same order, without the space laser, coil and cow
     * tower. Rows 2 and 3 hold one empty string, so index 0 there gives empty text and any higher
     * index is out of bounds.
     */
    public static String[][] extraMissionsType = {
            {
                    "动员兵", "防空步兵", "运输车", "加特林坦克", "铁锤坦克", "防空坦克", "恐怖机器人", "天启坦克", "V3火箭发射车", "喷气步兵", "夜鹰直升机", "隐形战斗机", "基洛夫飞艇"
            },
            {
                    "加特林塔", "冰冻塔", "导弹塔", "火焰塔", "雷达", "防空塔", "加农炮塔", "光棱塔", "重机枪塔", "沥青塔", "地雷塔", "辐射塔", "增强塔", "激光塔", "电磁炮塔", "洲际导弹塔"
            },
            {
                    ""
            },
            {
                    ""
            },
            {
                    "加特林塔", "冰冻塔", "导弹塔", "火焰塔", "雷达", "防空塔", "加农炮塔", "光棱塔", "重机枪塔", "沥青塔", "地雷塔", "辐射塔", "增强塔", "激光塔", "电磁炮塔", "洲际导弹塔"
            },
    };

    /**
     * Four rows of thirty slots each. Most slots are empty strings and only a few hold a building
     * name, so a lookup at an empty slot gives empty text. Positions matter: row 0 has names only
     * at slots 0, 3, 11, 16, 22 and 27.
     */
    public static String[][] extraMissionsBuildingName = {
            {
                    "装备箱", "", "", "油桶", "", "", "", "", "", "", "", "矮灌木", "", "", "", "", "树桩", "", "", "", "", "", "蓝色谷仓", "", "", "", "", "绿色营帐", "", ""
            },
            {
                    "", "", "", "", "大椰子树", "", "", "", "方形图腾", "", "", "", "", "方形小屋", "", "", "", "", "", "三柱遗迹", "大型遗迹", "", "", "", "", "", "", "", "", ""
            },
            {
                    "", "", "路灯", "", "", "", "", "", "", "遮阳伞", "", "", "", "红顶房屋", "", "", "", "", "红色水果摊", "", "", "", "", "红顶大房子", "", "", "", "", "矮灌木", ""
            },
            {
                    "", "", "", "", "", "", "", "西瓜摊", "", "松树", "", "", "鲸鱼喷泉", "", "彩色水果摊", "", "", "", "", "", "", "", "", "路灯", "", "", "", "", "", ""
            },
    };

    /**
     * Entry 0 has a * slot for the level number; 1 and 2 head the main and extra mission lists.
     */
    public static String[] missionTitle = {
            "第*关任务", "主要任务", "额外任务"
    };

    public static String missionnotavailable = "此难度下不可用。";

    /**
     * Map tile labels: own territory, own capital, then difficulty and reward labels that end in a
     * colon.
     */
    public static String[] battleInfo = {
            "我方领土", "我方首都", "难度：", "奖励："
    };

    /**
     * Refusals for attacking a capital, one's own tile or a tile behind enemy lines, then the
     * reward text for taking a stronghold.
     */
    public static String cantattackcapitalcity = "抱歉，您不能进攻一个国家的首都。";
    public static String cantattackself = "抱歉，您不能进攻自己的领土。";
    public static String cantattthistile = "抱歉，您不能进攻位于敌后的领土。";
    public static String yougetstarforpassblock = "恭喜！您攻破了敌人的据点，获得1颗“荣誉之星”。";

    /**
     * Entries 0 to 2 are column labels and 3 and 6 are sign-up texts. Entries 4 and 5 use * for
     * points and % for crystals, each slot inside its own # tags.
     */
    public static String[] countryInfo = {
            "领土", "人口", "薪水", "报名参军！为国效力！领取薪水！", "#ffffff昨日薪水：#00ff00*#ffff00 点数，#00ff00%#ffff00 水晶", "#ffffff 占领了大部分领土，共发放#00ff00*#ffff00 点数，#00ff00%#ffff00 水晶！", "报名！"
    };

    /**
     * Four labels (power, range, speed, price), each ending in a full-width colon.
     */
    public static String[] towerInfo = {
            "威力：", "射程：", "速度：", "价格："
    };

    /**
     * Three dialog titles: warning, notice, confirm; confirm holds the same text as index 2.
     */
    public static String dialogTitle[] = {
            "警告", "提示", "确认"
    };

    /**
     * Entry 0 ends in a full-width colon and entries 1 and 2 in ASCII colons.
     */
    public static String enhance[] = {
            "增强效果：", "采矿速度:", "总资源:"
    };

    /**
     * Short button and answer words; ok and confirm are different words and different fields.
     */
    public static String ok = "确定";
    public static String confirm = "确认";
    public static String yes = "是";
    public static String no = "否";
    public static String next = "下一步";
    public static String start = "开始";
    public static String option = "选项";
    public static String always = "总是";

    /**
     * fly labels air units; tapskip ends in a full stop.
     */
    public static String fly = "空中";
    public static String tapskip = "点击跳过。";
    public static String back = "返回";
    public static String getModule = "获得 ";
    public static String cantUseThisModule = "此模块不能用于这座防御塔。";
    public static String cantStopOverLoad = "无法停止超载模式。";
    /**
     * * is the tower level required to unlock the module.
     */
    public static String needLevel = "需要把防御塔升到*级才能解锁此模块。";
    public static String inUse = "（使用中）";
    public static String initializing = "初始化中...";

    public static String reachMaxLevel = "这座防御塔已达到最高等级！";
    public static String wholeMap = "全地图";
    /**
     * Shown next to a value that is already at its highest.
     */
    public static String max = "最大";
    public static String moduleTut = "点击此按钮进入工坊，您可以在这里改造防御塔！";
    /**
     * Warns that a restart costs action points again.
     */
    public static String willLostActivePts = "重新开始将再消耗行动点，是否继续？";

    public static String noEnoughPower = "能量不足";
    /**
     * * is the crystal cost of firing a weapon without enough power.
     */
    public static String credits4Power0 = "您当前的能量不足以发动此武器，但可以使用水晶发动。是否花费*水晶发动此武器？";
    /**
     * Starts with a # tag and a space, like the tutorial lines.
     */
    public static String radarsupport = "#ffffff 我们已调派一座雷达站支援您的军事任务！";
    public static String doubleMoney = "获得双倍金钱";
    public static String speed200 = "+200% 速度";

    /**
     * Menu and screen titles; selectTower is just the word for tower.
     */
    public static String menuTitle = "菜单";
    public static String profile = "档案";
    public static String towerLab = "工坊";
    public static String medals = "勋章";
    public static String selectForce = "选择势力";
    public static String selectLevel = "选择关卡";
    public static String selectTower = "防御塔";

    public static String challenge = "挑战";

    /**
     * Order-gate messages: finish the previous difficulty, or the previous levels, first.
     */
    public static String finishPreviousDiff = "请先完成上一个难度。";
    public static String finishPreviousLevel = "请先完成之前的关卡！";

    /**
     * The required level count exists only in the text.
     */
    public static String mustfinish30level = "您需要解锁15个关卡才能参加网络争霸！";

    public static String musthave6towers = "您需要拥有至少6座防御塔才能参加网络争霸！";

    public static String userInfo = "用户档案";

    /**
     * * is the point reward; a # tag follows the slot, so the word after it uses that tag.
     */
    public static String missionReward = "（奖励* #ffffff点数）";

    public static String needMoreCredits = "您需要更多点数！";
    public static String needMoreCrystals = "您需要更多水晶！";

    /**
     * Unlock condition for the lucky mode named in singleLife.
     */
    public static String luckMode = "完成普通模式后解锁幸运模式。";

    public static String mustSelectOneTower = "您必须至少选择一座防御塔！";

    public static String selectServer = "选择服务器";

    public static String maxWave = "最高纪录";

    /**
     * The 10-level and 6-tower requirements are fixed in the text; musthave6towers repeats the
     * tower count.
     */
    public static String[] modeTips = {
            "需要解锁10个关卡", "需要解锁6座防御塔"
    };

    /**
     * Entry 0 is the connection label; entry 1 is empty.
     */
    public static String[] serverInfo = {
            "连接：", ""
    };

    /**
     * Five status lines with the same label; each starts with a # tag and switches tag before the
     * status word.
     */
    public static String[] serverStatus = {
            "#ffff00状态：     #ff0000新服",
            "#ffff00状态：     #ff0000火爆",
            "#ffff00状态：     #00ff00流畅",
            "#ffff00状态：     #ff8800繁忙",
            "#ffff00状态：     #ff0000拥挤"
    };

    /**
     * Five offers. Each row holds a title, a buy button, a decline button and a body; rows 0 and 1
     * add a fifth, don't-show-again label. Rows 2 to 4 have four entries, so index 4 is out of
     * bounds there. Rows 3 and 4 put a dash where the buy label goes. Prices and contents are
     * fixed text.
     */
    public static String[][] packages = {
            {
                    "防御塔特惠", "立即购买", "下次再说",
                    " 亲爱的指挥官！您是否经常在战斗中感到疲惫？是否总是被成群的敌人包围？别担心！我们现在推出了超级防御塔礼包LV1。立即购买即可获得#00ff00 10级 #ffffff #ffff00 防空塔、加农炮塔和光棱塔 #ffffff，它们都已装配#ffff00 全套高级模块 #ffffff！原价超过#00ff00$40#ffffff，现在仅需#00ff00$4.99，",
                    "不再显示"
            },
            {
                    "防御塔特惠", "立即购买", "下次再说",
                    " 亲爱的指挥官！您是否经常在战斗中感到疲惫？是否总是被成群的敌人包围？别担心！我们现在推出了超级防御塔礼包LV2。立即购买即可获得#00ff00 5级 #ffffff #ffff00 增强塔、激光塔、电磁炮塔和洲际导弹塔 #ffffff，它们都已装配#ffff00 全套高级模块 #ffffff！原价超过#00ff00$60#ffffff，现在仅需#00ff00$9.99，",
                    "不再显示"
            },
            {
                    "高级礼包", "立即购买", "下次再说",
                    "恭喜您攻破了第一个据点！为了让您成为更出色的防御者，我们现在推出了#ffff00 高级礼包 #ffffff！仅需#00ff00$19.99#ffffff（原价超过#00ff00$80#ffffff）即可获得#ffff00100000 点数、10000 水晶以及#ffff00全部5级、6级和7级模块 #ffffff！高级礼包将帮助您解锁并升级多座防御塔，让您的攻击力量更加强大！"
            },
            {
                    "买一送一", "-", "下次再说",
                    "超级特惠！现在购买任意数量的#ffff00 点数 #ffffff，即可额外获得等量的#ffff00 免费点数#ffffff！#ffff00 仅限一次 #ffffff，限时优惠！"
            },
            {
                    "买一送一", "-", "下次再说",
                    "超级特惠！现在购买任意数量的#ffff00 水晶 #ffffff，即可额外获得等量的#ffff00 免费水晶#ffffff #ffffff！#ffff00 仅限一次 #ffffff，限时优惠！"
            }
    };

    /**
     * Four entries: title, body, accept, decline. The body is one string built from literals
     * joined with +, and begins with an empty literal and a run of spaces.
     */
    public static String[] lc1Package = {
            "免费礼物", ""
                    + "          感谢您长期以来的支持，我们为#00ff00《小小指挥官 - 二战塔防》#ffffff的用户准备了特别礼物！"
                    + "#ffff003000#ffffff 点数、#ffff00300#ffffff 水晶免费送！#ffff00全部1级模块（价值超过#00ff00$5#ffffff）#ffffff免费送！", "太棒了", "以后再说"
    };

    /**
     * Four entries: title, body, accept, decline. In the body, * after the $ is the price slot,
     * and the \n breaks sit at fixed places in the text.
     */
    public static String[] sales_v2 = {
            "大促销",
            "          我们正在#ff2222促销#ffffff！“#00ff00新手礼包#ffffff”包含#ffff0010,000#ffffff\n 点数、#ffff001,000 #ffffff水晶、#ffff00全部1级和2级模块#ffffff（价值超过\n #00ff00$20#ffffff）。现在仅售#00ff00$*#ffffff！仅限一次！", "买了！", "算了"
    };

    /**
     * Entry 1 is a dash placeholder label.
     */
    public static String[] mainMenuStrs = {
            "开始", "----"
    };

    /**
     * Six option labels; entries 1 and 2 end in a colon, ready for a value.
     */
    public static String[] optionStrs = {
            "总是显示网格", "音效：", "音乐：", "重置存档", "返回", "注销"
    };

    /**
     * In-game pause menu: continue, restart, options, quit.
     */
    public static String[] gameMenu = {
            "继续", "重新开始", "选项", "退出"
    };

    /**
     * Six point packs paired by index with buyPointsPrice. buyCrystals and buyCrystalsPrice follow
     * the same layout with the same six prices, so index 2 is 45000 points or 4500 crystals at the
     * third price.
     */
    public static String[] buyPoints = {
            "10000 点数", "20000 点数", "45000 点数", "100000 点数", "270000 点数", "600000 点数"
    };

    public static String[] buyPointsPrice = {
            "$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
    };

    public static String[] buyCrystals = {
            "1000 水晶", "2000 水晶", "4500 水晶", "10000 水晶", "27000 水晶", "60000 水晶"
    };

    public static String[] buyCrystalsPrice = {
            "$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
    };

    /**
     * Eighteen long tips. tipShort holds eighteen in the same order, cut down where the long text
     * runs on. Entry 0 is two literals joined with +.
     */
    public static String[] tip = {
            "提示：完成休闲、中等和地狱难度可以分别获得1星、2星和3星评价；"
            + "您需要解锁更多星星才能挑战更高的关卡。",
            "提示：无论胜负，每场战斗都能获得经验值。经验值可以让指挥官晋升到更高的军衔。",
            "提示：满足一定条件可以获得勋章。勋章共有20多枚，其中部分可以重复获得。",
            "提示：休闲难度对新手来说相当简单，但伟大的指挥官会追求更高的挑战！",
            "提示：先用冰冻塔把敌人聚集在一起，再用加农炮塔等重武器攻击，是一种有效的战术。",
            "提示：恐怖机器人和隐形战斗机在正常状态下是隐形的。只有开启雷达系统的隐形侦测模式才能发现它们。",
            "提示：多座光棱塔可以协同使用，大大增强攻击力并产生溅射效果。",
            "提示：沥青塔和火焰塔可以配合使用。燃烧的火焰可以点燃沥青，用火攻击敌方单位。",
            "提示：重机枪塔的狙击模式有一定几率瞬间击杀敌方步兵、恐怖机器人和喷气步兵。",
            "提示：增强塔可以切换到资源采集模式。如果暂时用不上，可以用它来赚些钱。",
            "提示：您可以在实验室中安装从地图上获得的模块，进一步增强防御塔的威力。",
            "提示：拆除地图上的建筑可能获得额外的现金、点数、水晶、模块、新防御塔等物品。",
            "提示：消灭敌人可以获得点数和水晶。用点数或水晶升级防御塔，会让过关更加轻松。",
            "提示：消灭敌人可以积累能量。每积累一颗星就可以发动一次超级武器。请谨慎使用超级武器，它会在关键时刻发挥更大的作用。",
            "提示：获得的“荣誉之星”可以在主页的指挥官设置中使用。升级方向的选择将对您今后的防御产生重大影响，请慎重考虑。",
            "提示：“按住滑动”——按住防御塔并向左或向右滑动，可以升级或出售防御塔。",
            "提示：在天梯上挑战其他国家的玩家可以获得荣誉值。荣誉值代表您对国家的贡献，会影响您获得的奖励数量。",
            "提示：在世界争霸模式中抢占其他国家的领土可以获得荣誉值。荣誉值代表您对国家的贡献，会影响您获得的奖励数量。"
    };
    /**
     * Short forms of tip, index for index; entries 4, 5, 12, 13, 14, 16 and 17 are trimmed, and
     * the rest repeat the long text.
     */
    public static String[] tipShort = {
            "提示：完成休闲、中等和地狱难度可以分别获得1星、2星和3星评价；",
            "提示：无论胜负，每场战斗都能获得经验值。经验值可以让指挥官晋升到更高的军衔。",
            "提示：满足一定条件可以获得勋章。勋章共有20多枚，其中部分可以重复获得。",
            "提示：休闲难度对新手来说相当简单，但伟大的指挥官会追求更高的挑战！",
            "提示：先用冰冻塔把敌人聚集在一起再攻击，是一种有效的战术。",
            "提示：恐怖机器人和隐形战斗机在正常状态下是隐形的。只有侦测模式的雷达才能发现它们。",
            "提示：多座光棱塔可以协同使用，大大增强攻击力并产生溅射效果。",
            "提示：沥青塔和火焰塔可以配合使用。燃烧的火焰可以点燃沥青，用火攻击敌方单位。",
            "提示：重机枪塔的狙击模式有一定几率瞬间击杀敌方步兵、恐怖机器人和喷气步兵。",
            "提示：增强塔可以切换到资源采集模式。如果暂时用不上，可以用它来赚些钱。",
            "提示：您可以在实验室中安装从地图上获得的模块，进一步增强防御塔的威力。",
            "提示：拆除地图上的建筑可能获得额外的现金、点数、水晶、模块、新防御塔等物品。",
            "提示：消灭敌人可以获得点数和水晶，可用于升级防御塔和购买模块。",
            "提示：消灭敌人可以积累能量。每积累一颗星就可以发动一次超级武器。",
            "提示：获得的“荣誉之星”可以在主页的指挥官设置中使用。",
            "提示：“按住滑动”——按住防御塔并向左或向右滑动，可以升级或出售防御塔。",
            "提示：在天梯上挑战其他国家的玩家可以获得荣誉值。",
            "提示：在世界争霸模式中抢占其他国家的领土可以获得荣誉值。"
    };

    /**
     * Notes that any purchase removes ads.
     */
    public static String purchaseremoveAds = "任意购买即可移除广告。";

    /**
     * Twenty-four names paired with medalDescript by index. Bronze, silver and gold tiers sit in
     * consecutive triples: 3 to 5 are the kill medals, whose descriptions give 10,000, 100,000 and
     * 1,000,000 kills.
     */
    public static String[] medalName = {
            "神射手勋章",
            "持久战勋章",
            "完美防御勋章",
            "伟大守卫者勋章 # 铜",
            "伟大守卫者勋章 # 银",
            "伟大守卫者勋章 # 金",
            "经济勋章 # 铜",
            "经济勋章 # 银",
            "经济勋章 # 金",
            "命悬一线勋章",
            "终身成就勋章 # 铜",
            "终身成就勋章 # 银",
            "终身成就勋章 # 金",
            "上校勋章",
            "将军勋章",
            "无尽战争勋章 # 铜",
            "无尽战争勋章 # 银",
            "无尽战争勋章 # 金",
            "防御塔收藏勋章",
            "战争之王勋章 # 铜",
            "战争之王勋章 # 银",
            "战争之王勋章 # 金",
            "拆迁勋章",
            "最高指挥官勋章"
    };

    /**
     * Award conditions, one per medal in medalName order; numbers such as 30 days or 100 waves
     * appear only as text.
     */
    public static String[] medalDescript = {
            "授予只建造加特林塔就通过关卡的指挥官。",
            "授予连续作战30天的指挥官！",
            "授予在一场战斗中完美阻挡所有敌人的指挥官。",
            "授予在战斗中消灭至少10,000个敌人的指挥官。",
            "授予在战斗中消灭至少100,000个敌人的指挥官。",
            "授予在战斗中消灭至少1,000,000个敌人的指挥官。",
            "授予在一场战斗中赚取超过10,000现金的指挥官。",
            "授予在一场战斗中赚取超过50,000现金的指挥官。",
            "授予在一场战斗中赚取超过100,000现金的指挥官。",
            "授予只剩一点生命就通过关卡的指挥官。",
            "授予完成所有战斗并至少获得1星的指挥官。",
            "授予完成所有战斗并至少获得2星的指挥官。",
            "授予完成所有战斗并至少获得3星的指挥官。",
            "授予晋升为上校的指挥官。",
            "授予晋升为五星上将的指挥官。",
            "授予在无尽模式中坚守至少100回合的指挥官。",
            "授予在无尽模式中坚守至少200回合的指挥官。",
            "授予在无尽模式中坚守至少300回合的指挥官。",
            "授予成功解锁所有防御塔的指挥官。",
            "授予在战斗中收集至少10个模块的指挥官。",
            "授予在战斗中收集至少50个模块的指挥官。",
            "授予在战斗中收集至少100个模块的指挥官。",
            "授予拆除地图上所有建筑的指挥官。",
            "授予获得“最高指挥官”称号的指挥官。"
    };

    /**
     * Labels for a medal's date, source battle and recipient.
     */
    public static String[] medalInfo = {
            "授予日期：", "来自战斗：", "授予："
    };

    /**
     * Three commander upgrade categories: equipment, tactics, supply.
     */
    public static String[] commanderTitle = {
            "装备", "战术", "补给"
    };

    /**
     * Nine descriptions in weaponName order, three per force.
     */
    public static String[] weaponDesc = {
            "发射电磁炸弹，摧毁敌人的电子设备。",
            "呼叫总部紧急补给，支援前线。",
            "从太空发射激光，对敌人进行精确打击。",
            "把战场变成一片火海！",
            "不惧流血，与一切独裁者战斗！",
            "终极武器，可以摧毁所有敌军。",
            "看起来平平无奇，但这些地雷拥有惊人的威力。",
            "在限定时间内消灭敌人可以获得额外的资源奖励。",
            "发射8枚导弹，对大片战场造成毁灭性的生化污染。"
    };

    /**
     * Twenty ranks. The last three hold the same word, so indices 17 to 19 all show it.
     */
    public static String rankName[] = {
            "新兵", "列兵", "上等兵", "下士", "中士", "上士", "三级军士长", "二级军士长", "少尉", "中尉", "上尉", "少校", "中校", "上校", "准将", "少将", "中将", "上将", "上将", "上将"
    };

    /**
     * Target priorities in the order the tutorial lists them: nearest, farthest, strongest,
     * weakest.
     */
    public static String[] towerAI = {
            "最近", "最远", "最强", "最弱"
    };

    /**
     * Three forces in one fixed order, shared by forceName, forceNameFS and forceDescription. This
     * variant starts each name with its own # tag and a space.
     */
    public static String[] forceNameWithColor = {
            "#00c8ff 鹰之联邦",
            "#ff0000 龙之帝国",
            "#00ff00 毒蛇军团"
    };

    public static String[] forceName = {
            "鹰之联邦",
            "龙之帝国",
            "毒蛇军团"
    };

    /**
     * One-character short names, in forceName order.
     */
    public static String[] forceNameFS = {
            "鹰", "龙", "蛇"
    };

    /**
     * One description per force in forceName order. Each names the force's three weapons in
     * weaponName order.
     */
    public static String[] forceDescription = {
            "#00c8ff 鹰之联邦 #ffffff 拥有世界领先的科技和军事力量。如果您选择#00c8ff 鹰之联邦 #ffffff，您将可以使用#ffff00 电磁炸弹 #ffffff摧毁敌人的车辆和飞机，呼叫总部#ffff00 资源支援 #ffffff，并使用超级武器#ffff00 天基激光武器 #ffffff精确打击敌方单位。",
            "#ff0000 龙之帝国 #ffffff 是最团结的民族，拥有实现目标的坚强意志。如果您选择#ff0000 龙之帝国 #ffffff，您将可以使用#ffff00 燃烧弹 #ffffff攻击敌人，发动#ffff00 意志强化 #ffffff增强防御塔的威力，并使用超级武器#ffff00 核弹 #ffffff对敌人进行毁灭性打击。",
            "#00ff00 毒蛇军团 #ffffff 由来自世界各地、梦想在同一个神的名义下团结所有人的人们组成。如果您选择#00ff00 毒蛇军团 #ffffff，您将可以在敌人的路线上布置#ffff00 高爆地雷 #ffffff，#ffff00 掠夺 #ffffff敌人的资源，并使用超级武器#ffff00 生化集束导弹 #ffffff摧垮您的敌人。"
    };

    /**
     * Three weapons per force, in forceName order, so force f's weapon k is at 3 × f + k; the
     * second force's third weapon is 3 × 1 + 2 = 5, the nuke.
     */
    public static String[] weaponName = {
            "电磁炸弹", "资源支援", "天基激光武器", "燃烧弹", "意志强化", "核弹", "高爆地雷", "掠夺", "生化集束导弹"
    };

    /**
     * Six score lines; entry 2 is a deduction for selling and entry 5 the total.
     */
    public static String[] scoreListName = {
            "击杀得分：", "拆除得分：", "出售扣分：", "现金得分：", "生命得分：", "总分："
    };

    /**
     * # is the amount in entries 0, 1, 3 and 4; entries 2 and 5 are fixed texts.
     */
    public static String[] getReward = {
            "获得#点数", "获得#水晶", "获得“荣誉之星”", "荣誉 + #", "该地区势力 + #", "荣誉之星 +1"
    };

    /**
     * Seven entries: 0 to 3 give per-star effects (2% attack, 2 tech, 100 gold, 1% cheaper) and 4
     * to 6 are empty. With textInfo's limit of 20 stars per category, attack would rise by 20 × 2%
     * = 40%.
     */
    public static String[] attrDesc = {
            "每颗星使防御塔攻击力提升2%",
            "每颗星使科技值提升2点",
            "每颗星使初始金币增加100",
            "每颗星使建造和升级防御塔所需金币减少1%",
            "",
            "",
            ""
    };
    /**
     * Eleven ladder labels, including the ID column and the force and honor rankings.
     */
    public static String[] ladder = {
            "天梯", "势力", "ID", "军衔", "荣誉", "消耗", "挑战", "势力排行", "势力值", "荣誉排行", "排名"
    };

    /**
     * Mostly labels. Entries 9 to 12 read as sample input values rather than labels, entry 13 is
     * the modify button and entry 14 the force label.
     */
    public static String[] register = {
            "注册", "账号：", "密码：", "邮箱：", "昵称：", "头像：", "服务器：", "选择", "提交", "account", "password", "email@email.com", "无名氏", "修改", "势力："
    };

    public static String lv = "lv";

    /**
     * Entry 0 is the input prompt. * is the amount in entries 1 and 2, and 3 and 4 are failures.
     */
    public static String[] redeem = {
            "输入兑换码", "您获得了*点数！", "您获得了*水晶！", "无法连接服务器！请检查网络。", "兑换码无效或已被使用。"
    };

    /**
     * Copies every table into Lan as EN.init does (sales_v2 becomes Lan.sales) and sets Lan.TYPE to
     * TYPE_CN_ZH; it also sets Lan.redeem.
     */
    public static void init() {
        // TYPE is set first, then the text fields, all in this one call. Nothing here checks which
        // language was active before.
        Lan.TYPE = TYPE_CN_ZH;
        // Each assignment copies a reference, not contents. Lan and this class then share the same
        // arrays, so writing into an element through either changes both. A field reassigned here
        // after init leaves Lan on the old object until init runs again.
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
        Lan.buyPtsFree = buyPtsFree;
        Lan.winTips = winTips;
        Lan.battleRate = battleRate;
        // A field added to this class reaches Lan only through a matching assignment in this
        // method.
        Lan.redeem = redeem;
    }
}
