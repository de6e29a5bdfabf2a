/*
 * Holds the Traditional Chinese interface text as public static strings and string arrays, and
 * init() points each matching Lan field at them. The arrays rely on index order: tower, enemy,
 * force, weapon, map, medal and module lists are read by position, and several arrays run in
 * parallel with others of the same length. Two kinds of marker appear in the text. A six-hex-digit
 * token such as #ffffff has the form of an RGB colour, while a lone *, # or % marks where a value
 * belongs in the sentence. Nothing is copied: after init() runs, Lan and this class share the same
 * array objects.
 */
package com.brivavan.littlecommander2.lan;

/**
 * Traditional Chinese text table with the same fields as EN.
 */
public class CN_TW {
    /**
     * Language codes. They are not numbered in declaration order: traditional Chinese is 1 and
     * Korean is 2. The fields are not final, so code that assigns them would change the value
     * init() writes into Lan.TYPE.
     */
    public static int TYPE_EN = 0;
    public static int TYPE_KR = 2;
    public static int TYPE_CN_TW = 1;
    public static int TYPE_CN_ZH = 3;
    public static int TYPE_JP = 4;

    /**
     * The * directly after V marks where the version text goes, so a translation must keep that
     * marker.
     */
    public static String versionExpired = "《小小指揮官2》的當前版本已過期，請升級到最新版本V*。";
    public static String version = "V ";

    /**
     * The three purchase prompts state their cost of 1000 inside the text itself, so a change in
     * price means editing these strings too. wanttochangeforce and wanttoresetstar leave the
     * amount as a * marker instead.
     */
    public static String youneedmoreactive = "行動點已用完，請稍等片刻或直接購買！";
    public static String wantobuylocallife = "是否花費1000點數完全恢復行動點？";
    public static String wantobuyladderlife = "是否花費1000水晶完全恢復行動點？";
    public static String wantobuybattlelife = "是否花費1000水晶完全恢復行動點？";
    public static String wanttochangeforce = "是否花費*水晶更換勢力？";
    public static String wanttoresetstar = "是否花費*水晶重置已使用的榮譽之星？";

    public static String pleasefilltheaccount = "參加網路爭霸需要完整的帳號資訊，請完善您的帳號資訊。";
    public static String pleaseinputnick = "請輸入您的暱稱，它將在世界爭霸中使用。";
    public static String loginTitle = "帳號登入";

    public static String cantconnect2Server = "無法連線伺服器！仍然要退出嗎？（可能導致資料丟失）";
    public static String dontModifyArchive = "本地存檔已損壞。";
    public static String areyousureyouwantologout = "確定要登出嗎？注意：如果您沒有帳號，登出將清除您的所有記錄！";
    public static String areyousureyouwantoreset = "確定要重置遊戲嗎？";

    public static String youdonthavepoints = "您的點數不足。";
    public static String youdonthavecrystals = "您的水晶不足。";
    public static String youdonthavepointsbuy = "您需要更多點數！";
    public static String youdonthavecrystalsbuy = "您需要更多水晶！";

    public static String illegalInput = "格式錯誤或過長，請重新輸入。";
    public static String noactivept = "您的行動點不足。是否花費1000點數完全恢復行動點？";

    /**
     * Two entries chosen by index. Index 1 carries the word for free.
     */
    public static String buyPtsFree[] = {
            "", "免費"
    };

    public static String login = "登入";
    public static String level = "等級 ";
    public static String towerLevel = "等級 ";
    public static String buyCrystalsTitle = "購買水晶";
    public static String buyUpgradePts = "購買點數";

    /**
     * Most of these labels end in a full-width colon followed by two spaces. That trailing padding
     * is part of the value, so dropping it changes the width of the text that follows.
     */
    public static String damage = "傷害：  ";
    public static String attRadius = "攻擊半徑：  ";
    public static String lastTime = "持續時間：  ";
    public static String tech = "科技：  ";
    public static String support = "支援：  ";
    public static String burnDamage = "燃燒傷害：  ";
    public static String toxicDamage = "毒性傷害：  ";
    public static String effect = "效果：  ";
    public static String slowEffect = "減速效果：";
    public static String damageTime = "傷害時間：  ";
    public static String mineSum = "地雷數量：  ";
    public static String missileSum = "導彈數量：  ";
    public static String thread = "科技：";
    public static String headshot = "爆頭：";

    /**
     * Two markers share this sentence. * sits where the stars already earned go, and # where the
     * stars needed go. For example, with 12 earned and 20 needed, the sentence reads as having 12
     * and needing 20.
     */
    public static String needStars = "您已獲得*顆星，需要#顆星才能解鎖後續關卡。（挑戰更高難度可獲得更多星）";

    public static String commander = "指揮官";
    public static String hp = "生命：";
    public static String exp = "經驗：";
    public static String name = "名稱：   ";
    public static String lord = "領主：";
    public static String currPeople = "人口：";

    public static String effectSum = "科技:";

    public static String sameForce = "同一勢力";
    /**
     * range, power and speed use an ASCII colon, while powerValue and the labels above use a
     * full-width one. range and speed are separate fields from the similar labels elsewhere, so
     * each place picks its own.
     */
    public static String range = "射程:";
    public static String power = "威力:";
    public static String powerValue = "威力：";
    public static String speed = "速度:";
    public static String addAttr = "附加屬性：";
    public static String mainAttr = "主屬性：";

    /**
     * Three objective formats with * for the count. Only the first entry opens with a colour
     * token. The other two inherit whatever colour came before until their own #ffffff.
     */
    public static String wave[] = {
            "#ffffff堅守 #ff0000* #ffffff回合", "堅守 #ff0000* #ffffff", "消滅 #ff0000* #ffffff"
    };

    /**
     * Three difficulty names in rising order. The tip text ties them to 1, 2 and 3 stars, so index
     * 0 is the easiest.
     */
    public static String[] diff = {
            "休閒", "中等", "地獄"
    };

    public static String[] singleLife = {
            "幸運", "模式"
    };

    public static String[] normal = {
            "普通", "模式"
    };

    public static String[] labAttr = {
            "威力 ", "射程 ", "速度 ", "科技 ", "擴充模組可以提升", "最大科技值。"
    };

    /**
     * Four wave-panel labels. Each ends in " - " so that a number can be appended directly.
     */
    public static String[] defenseWaves = {
            "回合 - ", "勝利時間 - ", "消滅 - ", "時間 - "
    };

    /**
     * Column headings for the information card. They pair with informationTitle0,
     * informationTitle1 and informationTitle2, which give the name, the use and the rarity for
     * each item by index.
     */
    public static String[] informationName = {
            "名稱：", "用途：", "稀有度："
    };

    public static String information = "情報";

    public static String[] informationTitle0 = {
            "榮譽之星", "榮譽之星", "點數", "水晶", "榮譽之星", "水晶", "模組", "防禦塔", "榮譽之星"
    };
    public static String[] informationTitle1 = {
            "多種", "多種", "升級防禦塔", "多種", "多種", "多種", "升級防禦塔", "防禦", "多種"
    };
    public static String[] informationTitle2 = {
            "極少", "極少", "普通", "普通", "普通", "普通", "普通", "普通", "極少", ""
    };

    /**
     * Seventeen pop-up texts chosen by index. Indices 5, 6, 7, 15 and 16 are empty strings, so
     * those slots show no message text. Each filled entry opens with the colour token #3d1700.
     */
    public static String[] knowledge = {
            "#3d1700 您獲得了一顆榮譽之星！每次軍銜晉升都會獎勵一顆榮譽之星，它可以提升您的指揮能力，幫助您獲得更強大的超級武器！",
            "#3d1700 您獲得了一顆榮譽之星！每獲得一枚勳章都會獎勵一顆榮譽之星，它可以提升您的指揮能力，幫助您獲得更強大的超級武器！",
            "#3d1700 您獲得了一些點數！在戰鬥中每消滅一個敵方單位，都有一定機率獲得點數！您也可以在遊戲商店購買點數。",
            "#3d1700 您獲得了一些水晶！在戰鬥中每消滅一個敵方單位，都有一定機率獲得水晶！您也可以透過挑戰天梯或在遊戲商店直接購買獲得水晶。",
            "#3d1700 每次軍銜晉升或獲得新勳章，都會獎勵一顆榮譽之星，它可以提升您的指揮能力，幫助您獲得更強大的超級武器！",
            "",
            "",
            "",
            "#3d1700 您獲得了一些金幣！在戰鬥中每摧毀一座建築都會獲得金幣！金幣可以用來建造和升級防禦塔，抵禦敵人的進攻。",
            "#3d1700 您獲得了一些點數！在戰鬥中每摧毀一座建築，都有一定機率獲得點數！您也可以在遊戲商店購買點數。",
            "#3d1700 您獲得了一些水晶！在戰鬥中每摧毀一座建築，都有一定機率獲得水晶！您也可以透過挑戰天梯或在遊戲商店直接購買獲得水晶。",
            "#3d1700 您獲得了一個模組！在戰鬥中每摧毀一座建築，都有一定機率獲得新的防禦塔模組！您可以在實驗室中把它安裝到防禦塔上！",
            "#3d1700 您獲得了一座防禦塔！在戰鬥中每摧毀一座建築，都有一定機率獲得新的防禦塔！記住，它只能在本場戰鬥中使用。",
            "#3d1700 小心！戰鬥機是隱形單位。所有隱形單位都必須由處於反隱形模式的雷達系統定位，否則無法攻擊它們。",
            "#3d1700 升級！防禦塔可以透過不斷消滅敵人積累經驗，從而升到更高等級。每座防禦塔最多可升級3次。",
            "",
            ""
    };

    /**
     * Ten help topic titles, one per entry of textInfo at the same index.
     */
    public static String[] textTitle = {
            "如何獲得補給",
            "如何選擇國家",
            "榮譽之星的用途",
            "關於勳章",
            "世界爭霸模式",
            "天梯挑戰",
            "裝備升級",
            "戰術升級",
            "資源升級",
            "幸運模式"
    };

    /**
     * Help bodies matching textTitle index for index. Embedded \n characters force line breaks,
     * and the long run of spaces after the colour token indents the first line.
     */
    public static String[] textInfo = {
            "#3d1700         世界爭霸系統每天午夜12點會統計三個國家前一天的得分，然後計算每位玩家的獎勵。獎勵計算公式為：\n 獎勵 = 國家得分 * 榮譽值 * 軍銜值 * 三國總人口 / 本國人口。",
            "#3d1700         選擇國家前請慎重考慮。人口最多的國家不一定是最強大的勢力，因為人口多意味著每位玩家分到的獎勵更少，也更難搶佔領土。國家一旦選定便無法更改。",
            "#3d1700         榮譽之星的數量有限。每個分類最多可以使用20顆星（目前最多可獲得40顆星）。升級方向的選擇將對您今後的防禦產生重大影響，請慎重考慮。",
            "#3d1700         勳章可以在戰鬥中獲得（部分勳章每場戰鬥都可重複獲得）。勳章體現了指揮官的指揮能力，收集勳章也是本遊戲的一大樂趣。所有獲得的勳章都會在天梯上展示。",
            "#3d1700         為了祖國的榮耀！進攻其他國家並取得勝利會增加您的國家在該地區的勝利點數。根據榮譽值將獲得不同的獎勵。最先獲得100勝利點數的國家將佔領該地區，同時所有勝利點數清零。",
            "#3d1700         天梯體現了玩家的戰鬥能力。在天梯上挑戰其他國家的玩家可以獲得更多榮譽值。不斷挑戰，向天梯頂端進發吧！",
            "#3d1700         裝備升級可以提升防禦塔的整體防禦能力和科技值，讓您在後期戰鬥中佔據更大優勢。",
            "#3d1700         戰術升級可以有選擇地提升每種超級武器的威力，讓您在進攻防禦強大的敵人時佔據更大優勢。\n 每2顆榮譽之星可以使超級武器威力提升1點。",
            "#3d1700         資源升級可以讓您在前期獲得更多金幣，避免因發展緩慢而陷入瓶頸期。到了後期，由於防禦塔價格更低，您也將擁有巨大的資源優勢。",
            "#3d1700         幸運模式下只能使用加特林塔，但每摧毀2座建築就能獲得1座隨機防禦塔。"
    };

    /**
     * Daily reward labels. The day number is meant to sit between the second and third pieces,
     * which are the characters for "day" and its ordinal prefix.
     */
    public static String dailyReward[] = {
            "每日獎勵", "第", "天", "領取獎勵", "等級 ", " 模組"
    };

    /**
     * Nineteen tower names. Index i names the same tower as towerDesc2[i], towerMode[i] and
     * towerDesc[i], so all four arrays must be reordered together. Index 0 is the Gatling tower
     * that luck mode is limited to.
     */
    public static String[] towerName = {
            "加特林塔", "冰凍塔", "導彈塔", "火焰塔", "雷達", "防空塔", "加農炮塔", "光稜塔", "重機槍塔", "瀝青塔", "地雷塔", "輻射塔", "增強塔", "雷射塔", "電磁炮塔", "洲際導彈塔", "天基雷射",
            "超級磁暴線圈", "奶牛投射塔"
    };

    public static String[] towerDesc2 = {
            "加特林塔是經典武器，攻擊速度極快，建造價格極低，是前中期必備的武器，對步兵單位尤其有效。",
            "冰凍塔可以噴射極低溫的氮氣與水蒸氣混合物，瞬間凍住敵人以降低其移動速度，同時還能造成傷害。",
            "導彈塔是優秀的反坦克武器，可以透過多管發射器發射小型導彈，具備小範圍群殺能力，與冰凍塔配合尤其有效。",
            "火焰塔可以噴射灼熱的火焰，傷害一定範圍內的敵人。如果敵人被瀝青塔噴上瀝青，就會被點燃。",
            "雷達可以同時連線多座防禦塔，使它們獲得更大的視野。雷達的另一種模式可以幫助您偵測隱形單位（恐怖機器人和隱形戰鬥機）。",
            "防空塔擁有超高的攻擊速度和驚人的殺傷力，可以完美壓制敵方空中單位。",
            "加農炮塔殺傷範圍適中、威力強大，是後期防禦的好選擇。",
            "光稜塔可以透過異形反射鏡發射強大的雷射，多座光稜塔協同工作可以產生濺射效果，大大增強攻擊力。",
            "重機槍塔是加特林塔的改進型，有兩種工作模式。機槍模式：發揮最大威力；狙擊模式：有一定機率瞬間擊殺敵方單位。",
            "瀝青塔有巨大的塔基，儲存著大量滾燙的瀝青。它有兩種工作模式。瀝青彈：把敵人粘在地面上；瀝青噴射：向附近的敵人噴射滾燙的瀝青。",
            "地雷塔每隔10秒可以生產不同類型的地雷。高爆地雷：威力極強；生化地雷：產生毒性效果持續傷害敵人。",
            "輻射塔儲存著大量放射性廢料。它有兩種工作模式。輻射雲：對同一直線上的所有敵人造成輻射傷害；死亡地帶：對附近的敵人造成強化輻射傷害。",
            "增強塔是採用先進技術研製的防禦塔。它有兩種工作模式。威力強化：強化附近防禦塔的攻擊力；資源採集：持續獲得額外資源。",
            "雷射塔是大型雷射能量武器。它有兩種工作模式。聚能模式：威力更強，但發射前需要充能一段時間；爆發模式：威力較弱，可以直接發射離子束。",
            "電磁炮塔可以透過長長的炮管把彈藥加速到極限速度，彈藥將從大氣層外發射下來。它既可以裝填高爆炸彈，也可以裝填生化炸彈。",
            "洲際導彈塔是小型戰術導彈發射系統，主體埋在地下。它可以發射小型戰術核導彈，消滅成群的敵人。",
            "天基雷射可以與太空中發射的超級雷射束直接通訊，摧毀敵人的有生力量。",
            "超級磁暴線圈可以聚集強大的電磁能量，能量從頂端以巨大電弧的形式爆發，可以直接擊穿敵人的裝甲。",
            "奶牛投射塔可以投射各種戰場殘骸，利用現有的戰場條件，把優勢發揮到最大。"
    };

    /**
     * Two mode labels per tower, in the same tower order as towerName. Index 0 is the normal mode
     * and index 1 the alternate one. For most towers the alternate mode is overload, and for the
     * radar at index 4 it is detection.
     */
    public static String[][] towerMode = {
            {"普通模式", "超載模式"},
            {"普通模式", "超載模式"},
            {"普通模式", "超載模式"},
            {"普通模式", "超載模式"},
            {"普通模式", "偵測模式"},
            {"普通模式", "超載模式"},
            {"普通模式", "超載模式"},
            {"普通模式", "超載模式"},
            {"機槍", "狙擊槍"},
            {"瀝青彈", "瀝青噴射"},
            {"高爆地雷", "生化地雷"},
            {"輻射雲", "死亡地帶"},
            {"威力增強", "採礦"},
            {"聚能", "爆發"},
            {"高爆炸彈", "生化炸彈"},
            {"自動模式", "手動模式"},
            {"聚焦模式", "散射模式"},
            {"充能模式", "連續模式"},
            {"坦克彈", "奶牛彈"},
    };

    /**
     * One short flavour line per tower, 19 in all, read by the same index as towerName.
     */
    public static String[] towerDesc = {
            "每一分錢都要花在刀刃上！", "別跑了，來吃點冰吧！", "數數我有幾根發射管。", "讓火焰淨化一切！", "我看得更遠、更清楚。", "讓我給這些鳥兒上一課。", "我可以完美壓制地面部隊。", "把我們建在一起吧。", "我喜歡爆頭的感覺！", "先噴瀝青，再點燃它們。", "我的地雷永遠用不完。", "我的身體裡裝滿了核廢料。", "可能賺不回建造成本。", "充能，然後貫穿。", "我能打下衛星。", "一發入魂，全部消滅。", "和平時期我是用來接收電視訊號的。", "這可不是從蘇聯拿來的。", "動物保護組織總給我找麻煩。"
    };

    /**
     * Three game-mode names: local game, world conquest and ladder.
     */
    public static String[] gameMode = {
            "本地遊戲", "爭霸", "天梯"
    };

    /**
     * Thirteen enemy names read by enemy index. The same list, in the same order, is repeated as
     * row 0 of extraMissionsType.
     */
    public static String[] enemyName = {
            "動員兵", "防空步兵", "運輸車", "加特林坦克", "鐵錘坦克", "防空坦克", "恐怖機器人", "天啟坦克", "V3火箭發射車", "噴氣步兵", "夜鷹直升機", "隱形戰鬥機", "基洛夫飛艇"
    };

    /**
     * One name per level index, 120 in all, which matches Paths.LEVEL_SUM. The first 60 are the
     * named campaign levels: seven rows of 8 plus a row of 4. Indices 60 to 119 are numbered
     * zones, so level 60 shows as zone 001.
     */
    public static String[] mapName = {
            "整裝待發", "光榮出征", "完美防禦", "農場保衛戰", "曲折蜿蜒", "艱難抉擇", "迷之叢林", "森林出口",//8
            "天梯", "渡河", "沙漠邊緣", "沿河推進", "強攻據點", "偷襲", "突破重圍", "森林盡頭",//8
            "穿越遺蹟", "急行軍", "戰術迂迴", "多重防禦", "神廟探索", "沙漠之緣", "環形防禦", "越過邊境",//8
            "異域風情", "巨石", "殘破金字塔", "遺蹟集市", "戰略轉移", "又一段旅程", "集結部隊", "石崖",//8
            "似曾相識", "岔路口", "進入小鎮", "荒廢集市", "迂迴穿插", "小鎮保衛戰", "階段勝利", "分支",//8
            "另一個入口", "懸崖小屋", "潛行", "秘密任務", "士兵雕像", "對稱出口", "選擇困難", "殊途同歸",//8
            "季節交替", "進入北境", "冰封小鎮", "伏擊戰術", "懸崖陰影", "縱橫交錯", "分割殲滅", "幻境之路",//8
            "雙子塔", "輪迴", "勝利在望", "新的征程",//4
            "區域 001", "區域 002", "區域 003", "區域 004", "區域 005", "區域 006", "區域 007", "區域 008", "區域 009", "區域 010",
            "區域 011", "區域 012", "區域 013", "區域 014", "區域 015", "區域 016", "區域 017", "區域 018", "區域 019", "區域 020",
            "區域 021", "區域 022", "區域 023", "區域 024", "區域 025", "區域 026", "區域 027", "區域 028", "區域 029", "區域 030",
            "區域 031", "區域 032", "區域 033", "區域 034", "區域 035", "區域 036", "區域 037", "區域 038", "區域 039", "區域 040",
            "區域 041", "區域 042", "區域 043", "區域 044", "區域 045", "區域 046", "區域 047", "區域 048", "區域 049", "區域 050",
            "區域 051", "區域 052", "區域 053", "區域 054", "區域 055", "區域 056", "區域 057", "區域 058", "區域 059", "區域 060"
    };

    public static String[] moduleName = {
            "工業電池 I", "工業電池 II", "沼氣電池 I", "沼氣電池 II", "太陽能電池 I", "太陽能電池 II", "鋰電池 I", "鋰電池 II", "核電池 I", "核電池 II", "工業電池 III", "工業電池 IV", "沼氣電池 III", "沼氣電池 IV", "太陽能電池 III", "太陽能電池 IV", "鋰電池 III", "鋰電池 IV", "核電池 III", "核電池 IV",
            "山貓裝填系統", "雪貂裝填系統", "赤狐裝填系統", "鬣狗裝填系統", "郊狼裝填系統", "黑豹裝填系統", "獵豹裝填系統", "美洲豹裝填系統", "雄獅裝填系統", "劍齒虎裝填系統", "山貓裝填系統 II", "雪貂裝填系統 II", "赤狐裝填系統 II", "鬣狗裝填系統 II", "郊狼裝填系統 II", "黑豹裝填系統 II", "獵豹裝填系統 II", "美洲豹裝填系統 II", "雄獅裝填系統 II", "劍齒虎裝填系統 II",
            "蜂鳥發射系統", "雲雀發射系統", "雨燕發射系統", "喜鵲發射系統", "魚鷹發射系統", "大雁發射系統", "紅隼發射系統", "禿鷲發射系統", "獵鷹發射系統", "雄鷹發射系統", "蜂鳥發射系統 II", "雲雀發射系統 II", "雨燕發射系統 II", "喜鵲發射系統 II", "魚鷹發射系統 II", "大雁發射系統 II", "紅隼發射系統 II", "禿鷲發射系統 II", "獵鷹發射系統 II", "雄鷹發射系統 II",
            "瓦利彈藥系統", "布拉基彈藥系統", "霍德爾彈藥系統", "巴德爾彈藥系統", "海姆達爾彈藥系統", "提爾彈藥系統", "洛基彈藥系統", "弗雷彈藥系統", "索爾彈藥系統", "奧丁彈藥系統", "瓦利彈藥系統 II", "布拉基彈藥系統 II", "霍德爾彈藥系統 II", "巴德爾彈藥系統 II", "海姆達爾彈藥系統 II", "提爾彈藥系統 II", "洛基彈藥系統 II", "弗雷彈藥系統 II", "索爾彈藥系統 II", "奧丁彈藥系統 II",
            "光學感測器", "紅外線感測器", "熱感感測器", "次聲波感測器", "微波感測器", "電磁場感測器", "量子感測器", "重力感測器", "微中子感測器", "暗物質感測器", "光學感測器 II", "紅外線感測器 II", "熱感感測器 II", "次聲波感測器 II", "微波感測器 II", "電磁場感測器 II", "量子感測器 II", "重力感測器 II", "微中子感測器 II", "暗物質感測器 II",
            "彗星 CPU", "行星 CPU", "恆星 CPU", "白矮星 CPU", "中子星 CPU", "黑洞 CPU", "星雲 CPU", "星系 CPU", "宇宙 CPU", "奇點 CPU", "彗星 CPU II", "行星 CPU II", "恆星 CPU II", "白矮星 CPU II", "中子星 CPU II", "黑洞 CPU II", "星雲 CPU II", "星系 CPU II", "宇宙 CPU II", "奇點 CPU II",
            "擴充模組 I", "擴充模組 II", "擴充模組 III", "擴充模組 IV", "擴充模組 V", "擴充模組 VI", "擴充模組 VII", "擴充模組 VIII", "擴充模組 IX", "擴充模組 X", "擴充模組 XI", "擴充模組 XII", "擴充模組 XIII", "擴充模組 XIV", "擴充模組 XV", "擴充模組 XVI", "擴充模組 XVII", "擴充模組 XVIII", "擴充模組 XIX", "擴充模組 XX",
            "水晶"
    };

    /**
     * Reward lines. In the first entry, * is points, # is crystals and % is the module level.
     */
    public static String[] rewards = {
            "獎勵：*點數，#水晶，%級模組。", "榮譽獎勵：*", "小小指揮官1使用者獎勵：*點數，#水晶。"
    };

    /**
     * Stat labels for the profile: rank, kills, honour, medals and power.
     */
    public static String[] description = {
            "軍銜：", "消滅：", "榮譽：", "勳章：", "威力："
    };

    /**
     * Main mission templates, each with a single * for the count or the minutes.
     */
    public static String[] missionNames = {
            " 抵禦*回合進攻！", "堅持住，我們將在*分鐘後支援你！", "消滅*個敵人完成任務！"
    };

    /**
     * Extra mission templates in which # is the amount and % is a name. extraMissions1 holds the
     * same five in the same order with a leading * for a time limit in minutes, so index i must
     * mean the same task in both arrays.
     */
    public static String[] extraMissions0 = {
            "摧毀#個%", "建造#座滿級%", "拆除#個%", "累計#現金", "使用%消滅#個敵人"
    };
    public static String[] extraMissions1 = {
            "*分鐘內摧毀#個%", "*分鐘內建造#座滿級%", "*分鐘內拆除#個%", "*分鐘內累計#現金", "*分鐘內使用%消滅#個敵人"
    };

    /**
     * Login results. Index 0 is success and indices 1 to 3 are distinct failures. registerInfo and
     * changeInfo below follow the same pattern, with index 0 as success.
     */
    public static String[] loginInfo = {
            "登入成功！", "登入失敗，使用者名稱或密碼錯誤。", "登入失敗，未知錯誤。", "登入失敗，使用者名稱不存在。"
    };

    public static String newUser = "快速開始";
    public static String oldUser = "登入";

    public static String[] registerInfo = {
            "註冊成功！", "註冊失敗，帳號已存在", "註冊失敗，未知錯誤。", "註冊失敗，暱稱已存在"
    };

    public static String[] changeInfo = {
            "資訊修改成功！", "修改失敗，帳號不存在或已被封禁。", "修改失敗，未知錯誤", "修改失敗，暱稱已存在"
    };

    /**
     * The 16-character limit appears only in this text. accErrInfo and pwdErrInfo are one-element
     * arrays, so index 0 is the only valid index.
     */
    public static String[] accErrInfo = {
            "使用者名稱過長（超過16個字元）"
    };
    public static String[] pwdErrInfo = {
            "密碼過長（超過16個字元）"
    };

    public static String[] ladderInfo = {
            "獲取天梯資訊失敗！請重試或檢查網路。"
    };

    public static String[] forceInfo = {
            "獲取國家資訊失敗！請重試或檢查網路。"
    };

    public static String[] loadingInfo = {
            "載入中...", "點選螢幕返回"
    };

    public static String[] moduleTips = {
            "移除此模組將導致防禦塔失效！", "此模組過於複雜，無法安裝！請使用擴充模組提升科技值。"
    };

    public static String[] buyInfos = {
            "購買成功！", "您沒有水晶！"
    };

    public static String[] labInfo = {
            "防禦塔達到10級後才能在實驗室中安裝模組！"
    };

    /**
     * Supply selection labels: no supply, the prompt, and the start button.
     */
    public static String battleRate[] = {
            "無補給", "請選擇軍需補給", "開始"
    };

    /**
     * Tutorial text. Entries 0 and 1 are the skip and start buttons. Entries 2 to 10 are the step
     * messages in order, and entry 11 explains overload mode. The * in step 3 is where the tower
     * name goes, and the * in step 7 is where the super-weapon name goes.
     */
    public static String[] tut = {
            "跳過", "開始",
            "#ffffff 尊敬的指揮官，歡迎來到指揮官的世界。俗話說，好的教程等於勝利的四分之三，接下來我將為您介紹本遊戲的基本操作。如果您不需要教程，請點選“#00ff00 跳過 #ffffff”。",
            "#ffffff 敵人兵臨城下！請把閃爍的防禦塔圖示拖到這個位置，建造一座#00ff00*#ffffff，抵禦他們的進攻。",
            "#ffffff 很好！敵人被輕鬆消滅了，我們還獲得了一些現金。點選剛建好的防禦塔，選擇#00ff00“升級”#ffffff選項，用現金升級這座防禦塔。#00ff00防禦塔最多可升到3級#ffffff。",
            "#ffffff 每座防禦塔都有一組屬性；\n 點選#00ff00“設定”#ffffff選項可以設定防禦塔的AI類型並切換攻擊模式。",
            "#ffffff 右側介面可以顯示防禦塔的詳細資訊，設定優先目標（離塔最近、離塔最遠、生命最高、生命最低），以及切換防禦塔的攻擊模式。點選左側空白處可以收起此介面。\n 現在試著把防禦塔切換到#00ff00超載模式#ffffff。",
            "#ffffff 如果有漏網的敵人，我們可以用超級武器消滅他們。當能量積累分別達到#ffff00 1、2、3顆星 #ffffff時，就可以發動相應的超級武器。\n 現在選擇#00ff00*#ffffff消滅這些敵人。",
            "#ffffff 地圖上的建築可以被拆除。點選建築，防禦塔就會開火拆除它，為您騰出建造新防禦塔的空間。拆除建築後會隨機獲得一些資源。",
            "#ffffff 點選M圖示可以檢視當前關卡的任務。地獄難度下有一個主要任務和兩個額外任務。",
            "#ffffff 教程到此結束，祝您玩得愉快！",
            "#ffffff 超載模式下的防禦塔會在一段時間內擁有超強的攻擊力，代價是防禦塔會受到無法恢復的損傷。"
    };

    public static String tutSuperWeapon = "敵人逃跑了！立即發動超級武器阻止他們！";
    public static String winTips = "以上是給您的四條提示，指揮官！";

    /**
     * Five rows of names for the % in the extra mission templates. Row 0 repeats enemyName. Rows 1
     * and 4 list the first 16 entries of towerName, leaving out the last three towers. Rows 2 and
     * 3 hold only an empty string, matching the demolish and cash templates, whose % takes no name
     * from here.
     */
    public static String[][] extraMissionsType = {
            {
                    "動員兵", "防空步兵", "運輸車", "加特林坦克", "鐵錘坦克", "防空坦克", "恐怖機器人", "天啟坦克", "V3火箭發射車", "噴氣步兵", "夜鷹直升機", "隱形戰鬥機", "基洛夫飛艇"
            },
            {
                    "加特林塔", "冰凍塔", "導彈塔", "火焰塔", "雷達", "防空塔", "加農炮塔", "光稜塔", "重機槍塔", "瀝青塔", "地雷塔", "輻射塔", "增強塔", "雷射塔", "電磁炮塔", "洲際導彈塔"
            },
            {
                    ""
            },
            {
                    ""
            },
            {
                    "加特林塔", "冰凍塔", "導彈塔", "火焰塔", "雷達", "防空塔", "加農炮塔", "光稜塔", "重機槍塔", "瀝青塔", "地雷塔", "輻射塔", "增強塔", "雷射塔", "電磁炮塔", "洲際導彈塔"
            },
    };

    /**
     * Four rows of 30 slots, most of them empty. A slot carries a building name only where it has
     * text, so code reading a slot can get an empty string. The same name can appear in two rows,
     * as with the shrub and the street lamp.
     */
    public static String[][] extraMissionsBuildingName = {
            {
                    "裝備箱", "", "", "油桶", "", "", "", "", "", "", "", "矮灌木", "", "", "", "", "樹樁", "", "", "", "", "", "藍色穀倉", "", "", "", "", "綠色營帳", "", ""
            },
            {
                    "", "", "", "", "大椰子樹", "", "", "", "方形圖騰", "", "", "", "", "方形小屋", "", "", "", "", "", "三柱遺蹟", "大型遺蹟", "", "", "", "", "", "", "", "", ""
            },
            {
                    "", "", "路燈", "", "", "", "", "", "", "遮陽傘", "", "", "", "紅頂房屋", "", "", "", "", "紅色水果攤", "", "", "", "", "紅頂大房子", "", "", "", "", "矮灌木", ""
            },
            {
                    "", "", "", "", "", "", "", "西瓜攤", "", "松樹", "", "", "鯨魚噴泉", "", "彩色水果攤", "", "", "", "", "", "", "", "", "路燈", "", "", "", "", "", ""
            },
    };

    public static String[] missionTitle = {
            "第*關任務", "主要任務", "額外任務"
    };

    public static String missionnotavailable = "此難度下不可用。";

    public static String[] battleInfo = {
            "我方領土", "我方首都", "難度：", "獎勵："
    };

    public static String cantattackcapitalcity = "抱歉，您不能進攻一個國家的首都。";
    public static String cantattackself = "抱歉，您不能進攻自己的領土。";
    public static String cantattthistile = "抱歉，您不能進攻位於敵後的領土。";
    public static String yougetstarforpassblock = "恭喜！您攻破了敵人的據點，獲得1顆“榮譽之星”。";

    /**
     * Country panel labels. In entries 4 and 5, * marks the points and % the crystals. Entry 5 has
     * no force name in it and begins with a space, so a force name can be placed directly in front
     * of it.
     */
    public static String[] countryInfo = {
            "領土", "人口", "薪水", "報名參軍！為國效力！領取薪水！", "#ffffff昨日薪水：#00ff00*#ffff00 點數，#00ff00%#ffff00 水晶", "#ffffff 佔領了大部分領土，共發放#00ff00*#ffff00 點數，#00ff00%#ffff00 水晶！", "報名！"
    };

    /**
     * Tower card labels: power, range, speed and price.
     */
    public static String[] towerInfo = {
            "威力：", "射程：", "速度：", "價格："
    };

    /**
     * Dialog titles: warning, hint and confirm.
     */
    public static String dialogTitle[] = {
            "警告", "提示", "確認"
    };

    /**
     * Labels for the enhancement tower: boost effect, mining speed and total resources. The last
     * two use an ASCII colon.
     */
    public static String enhance[] = {
            "增強效果：", "採礦速度:", "總資源:"
    };

    public static String ok = "確定";
    public static String confirm = "確認";
    public static String yes = "是";
    public static String no = "否";
    public static String next = "下一步";
    public static String start = "開始";
    public static String option = "選項";
    public static String always = "總是";

    public static String fly = "空中";
    public static String tapskip = "點選跳過。";
    public static String back = "返回";
    public static String getModule = "獲得 ";
    public static String cantUseThisModule = "此模組不能用於這座防禦塔。";
    public static String cantStopOverLoad = "無法停止超載模式。";
    /**
     * The * marks the tower level needed before the module unlocks.
     */
    public static String needLevel = "需要把防禦塔升到*級才能解鎖此模組。";
    public static String inUse = "（使用中）";
    public static String initializing = "初始化中...";

    public static String reachMaxLevel = "這座防禦塔已達到最高等級！";
    public static String wholeMap = "全地圖";
    public static String max = "最大";
    public static String moduleTut = "點選此按鈕進入工坊，您可以在這裡改造防禦塔！";
    public static String willLostActivePts = "重新開始將再消耗行動點，是否繼續？";

    public static String noEnoughPower = "能量不足";
    /**
     * The * marks the crystal cost of firing the weapon without enough power.
     */
    public static String credits4Power0 = "您當前的能量不足以發動此武器，但可以使用水晶發動。是否花費*水晶發動此武器？";
    public static String radarsupport = "#ffffff 我們已調派一座雷達站支援您的軍事任務！";
    public static String doubleMoney = "獲得雙倍金錢";
    public static String speed200 = "+200% 速度";

    public static String menuTitle = "選單";
    public static String profile = "檔案";
    public static String towerLab = "工坊";
    public static String medals = "勳章";
    public static String selectForce = "選擇勢力";
    public static String selectLevel = "選擇關卡";
    public static String selectTower = "防禦塔";

    public static String challenge = "挑戰";

    public static String finishPreviousDiff = "請先完成上一個難度。";
    public static String finishPreviousLevel = "請先完成之前的關卡！";

    /**
     * The text asks for 15 unlocked levels. The field name says otherwise, but only this text is
     * shown to players.
     */
    public static String mustfinish30level = "您需要解鎖15個關卡才能參加網路爭霸！";

    public static String musthave6towers = "您需要擁有至少6座防禦塔才能參加網路爭霸！";

    public static String userInfo = "使用者檔案";

    public static String missionReward = "（獎勵* #ffffff點數）";

    public static String needMoreCredits = "您需要更多點數！";
    public static String needMoreCrystals = "您需要更多水晶！";

    public static String luckMode = "完成普通模式後解鎖幸運模式。";

    public static String mustSelectOneTower = "您必須至少選擇一座防禦塔！";

    public static String selectServer = "選擇伺服器";

    public static String maxWave = "最高紀錄";

    /**
     * Mode unlock hints: 10 unlocked levels and 6 unlocked towers.
     */
    public static String[] modeTips = {
            "需要解鎖10個關卡", "需要解鎖6座防禦塔"
    };

    public static String[] serverInfo = {
            "連線：", ""
    };

    /**
     * Five status lines indexed by ServerInfo.server_status, so valid values run from 0 to 4. The
     * label colour is the same in every line, while the colour of the status word varies.
     */
    public static String[] serverStatus = {
            "#ffff00狀態：     #ff0000新服",
            "#ffff00狀態：     #ff0000火爆",
            "#ffff00狀態：     #00ff00流暢",
            "#ffff00狀態：     #ff8800繁忙",
            "#ffff00狀態：     #ff0000擁擠"
    };

    /**
     * Five offer dialogs. Each row starts with title, buy button, later button and body. Only rows
     * 0 and 1 have a fifth entry, so reading index 4 of rows 2 to 4 would go past the end. The "-"
     * in rows 3 and 4 fills the buy-button slot.
     */
    public static String[][] packages = {
            {
                    "防禦塔特惠", "立即購買", "下次再說",
                    " 親愛的指揮官！您是否經常在戰鬥中感到疲憊？是否總是被成群的敵人包圍？別擔心！我們現在推出了超級防禦塔禮包LV1。立即購買即可獲得#00ff00 10級 #ffffff #ffff00 防空塔、加農炮塔和光稜塔 #ffffff，它們都已裝配#ffff00 全套高階模組 #ffffff！原價超過#00ff00$40#ffffff，現在僅需#00ff00$4.99，",
                    "不再顯示"
            },
            {
                    "防禦塔特惠", "立即購買", "下次再說",
                    " 親愛的指揮官！您是否經常在戰鬥中感到疲憊？是否總是被成群的敵人包圍？別擔心！我們現在推出了超級防禦塔禮包LV2。立即購買即可獲得#00ff00 5級 #ffffff #ffff00 增強塔、雷射塔、電磁炮塔和洲際導彈塔 #ffffff，它們都已裝配#ffff00 全套高階模組 #ffffff！原價超過#00ff00$60#ffffff，現在僅需#00ff00$9.99，",
                    "不再顯示"
            },
            {
                    "高階禮包", "立即購買", "下次再說",
                    "恭喜您攻破了第一個據點！為了讓您成為更出色的防禦者，我們現在推出了#ffff00 高階禮包 #ffffff！僅需#00ff00$19.99#ffffff（原價超過#00ff00$80#ffffff）即可獲得#ffff00100000 點數、10000 水晶以及#ffff00全部5級、6級和7級模組 #ffffff！高階禮包將幫助您解鎖並升級多座防禦塔，讓您的攻擊力量更加強大！"
            },
            {
                    "買一送一", "-", "下次再說",
                    "超級特惠！現在購買任意數量的#ffff00 點數 #ffffff，即可額外獲得等量的#ffff00 免費點數#ffffff！#ffff00 僅限一次 #ffffff，限時優惠！"
            },
            {
                    "買一送一", "-", "下次再說",
                    "超級特惠！現在購買任意數量的#ffff00 水晶 #ffffff，即可額外獲得等量的#ffff00 免費水晶#ffffff #ffffff！#ffff00 僅限一次 #ffffff，限時優惠！"
            }
    };

    /**
     * The second entry is one string built from three literals joined with +, so the array has
     * four entries: title, body, accept and decline.
     */
    public static String[] lc1Package = {
            "免費禮物", ""
                    + "          感謝您長期以來的支援，我們為#00ff00《小小指揮官 - 二戰塔防》#ffffff的使用者準備了特別禮物！"
                    + "#ffff003000#ffffff 點數、#ffff00300#ffffff 水晶免費送！#ffff00全部1級模組（價值超過#00ff00$5#ffffff）#ffffff免費送！", "太棒了", "以後再說"
    };

    /**
     * Assigned to Lan.sales by init(). The * in the body is where the price goes.
     */
    public static String[] sales_v2 = {
            "大促銷",
            "          我們正在#ff2222促銷#ffffff！“#00ff00新手禮包#ffffff”包含#ffff0010,000#ffffff\n 點數、#ffff001,000 #ffffff水晶、#ffff00全部1級和2級模組#ffffff（價值超過\n #00ff00$20#ffffff）。現在僅售#00ff00$*#ffffff！僅限一次！", "買了！", "算了"
    };

    public static String[] mainMenuStrs = {
            "開始", "----"
    };

    public static String[] optionStrs = {
            "總是顯示網格", "音效：", "音樂：", "重置存檔", "返回", "登出"
    };

    public static String[] gameMenu = {
            "繼續", "重新開始", "選項", "退出"
    };

    /**
     * buyPoints and buyPointsPrice run in parallel, six entries each, so index 2 pairs 45000
     * points with its price. buyCrystals and buyCrystalsPrice follow the same six-step layout.
     */
    public static String[] buyPoints = {
            "10000 點數", "20000 點數", "45000 點數", "100000 點數", "270000 點數", "600000 點數"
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
     * Eighteen loading tips. The first entry is two literals joined with +, so it is still one
     * element.
     */
    public static String[] tip = {
            "提示：完成休閒、中等和地獄難度可以分別獲得1星、2星和3星評價；"
            + "您需要解鎖更多星星才能挑戰更高的關卡。",
            "提示：無論勝負，每場戰鬥都能獲得經驗值。經驗值可以讓指揮官晉升到更高的軍銜。",
            "提示：滿足一定條件可以獲得勳章。勳章共有20多枚，其中部分可以重複獲得。",
            "提示：休閒難度對新手來說相當簡單，但偉大的指揮官會追求更高的挑戰！",
            "提示：先用冰凍塔把敵人聚集在一起，再用加農炮塔等重武器攻擊，是一種有效的戰術。",
            "提示：恐怖機器人和隱形戰鬥機在正常狀態下是隱形的。只有開啟雷達系統的隱形偵測模式才能發現它們。",
            "提示：多座光稜塔可以協同使用，大大增強攻擊力並產生濺射效果。",
            "提示：瀝青塔和火焰塔可以配合使用。燃燒的火焰可以點燃瀝青，用火攻擊敵方單位。",
            "提示：重機槍塔的狙擊模式有一定機率瞬間擊殺敵方步兵、恐怖機器人和噴氣步兵。",
            "提示：增強塔可以切換到資源採集模式。如果暫時用不上，可以用它來賺些錢。",
            "提示：您可以在實驗室中安裝從地圖上獲得的模組，進一步增強防禦塔的威力。",
            "提示：拆除地圖上的建築可能獲得額外的現金、點數、水晶、模組、新防禦塔等物品。",
            "提示：消滅敵人可以獲得點數和水晶。用點數或水晶升級防禦塔，會讓過關更加輕鬆。",
            "提示：消滅敵人可以積累能量。每積累一顆星就可以發動一次超級武器。請謹慎使用超級武器，它會在關鍵時刻發揮更大的作用。",
            "提示：獲得的“榮譽之星”可以在主頁的指揮官設定中使用。升級方向的選擇將對您今後的防禦產生重大影響，請慎重考慮。",
            "提示：“按住滑動”——按住防禦塔並向左或向右滑動，可以升級或出售防禦塔。",
            "提示：在天梯上挑戰其他國家的玩家可以獲得榮譽值。榮譽值代表您對國家的貢獻，會影響您獲得的獎勵數量。",
            "提示：在世界爭霸模式中搶佔其他國家的領土可以獲得榮譽值。榮譽值代表您對國家的貢獻，會影響您獲得的獎勵數量。"
    };
    /**
     * Shorter forms of tip at the same indices, 18 entries each. The texts at a given index must
     * describe the same thing.
     */
    public static String[] tipShort = {
            "提示：完成休閒、中等和地獄難度可以分別獲得1星、2星和3星評價；",
            "提示：無論勝負，每場戰鬥都能獲得經驗值。經驗值可以讓指揮官晉升到更高的軍銜。",
            "提示：滿足一定條件可以獲得勳章。勳章共有20多枚，其中部分可以重複獲得。",
            "提示：休閒難度對新手來說相當簡單，但偉大的指揮官會追求更高的挑戰！",
            "提示：先用冰凍塔把敵人聚集在一起再攻擊，是一種有效的戰術。",
            "提示：恐怖機器人和隱形戰鬥機在正常狀態下是隱形的。只有偵測模式的雷達才能發現它們。",
            "提示：多座光稜塔可以協同使用，大大增強攻擊力並產生濺射效果。",
            "提示：瀝青塔和火焰塔可以配合使用。燃燒的火焰可以點燃瀝青，用火攻擊敵方單位。",
            "提示：重機槍塔的狙擊模式有一定機率瞬間擊殺敵方步兵、恐怖機器人和噴氣步兵。",
            "提示：增強塔可以切換到資源採集模式。如果暫時用不上，可以用它來賺些錢。",
            "提示：您可以在實驗室中安裝從地圖上獲得的模組，進一步增強防禦塔的威力。",
            "提示：拆除地圖上的建築可能獲得額外的現金、點數、水晶、模組、新防禦塔等物品。",
            "提示：消滅敵人可以獲得點數和水晶，可用於升級防禦塔和購買模組。",
            "提示：消滅敵人可以積累能量。每積累一顆星就可以發動一次超級武器。",
            "提示：獲得的“榮譽之星”可以在主頁的指揮官設定中使用。",
            "提示：“按住滑動”——按住防禦塔並向左或向右滑動，可以升級或出售防禦塔。",
            "提示：在天梯上挑戰其他國家的玩家可以獲得榮譽值。",
            "提示：在世界爭霸模式中搶佔其他國家的領土可以獲得榮譽值。"
    };

    public static String purchaseremoveAds = "任意購買即可移除廣告。";

    /**
     * Twenty-four medal names, read in parallel with the 24 entries of medalDescript. Bronze,
     * silver and gold tiers sit next to one another in that order.
     */
    public static String[] medalName = {
            "神射手勳章",
            "持久戰勳章",
            "完美防禦勳章",
            "偉大守衛者勳章 # 銅",
            "偉大守衛者勳章 # 銀",
            "偉大守衛者勳章 # 金",
            "經濟勳章 # 銅",
            "經濟勳章 # 銀",
            "經濟勳章 # 金",
            "命懸一線勳章",
            "終身成就勳章 # 銅",
            "終身成就勳章 # 銀",
            "終身成就勳章 # 金",
            "上校勳章",
            "將軍勳章",
            "無盡戰爭勳章 # 銅",
            "無盡戰爭勳章 # 銀",
            "無盡戰爭勳章 # 金",
            "防禦塔收藏勳章",
            "戰爭之王勳章 # 銅",
            "戰爭之王勳章 # 銀",
            "戰爭之王勳章 # 金",
            "拆遷勳章",
            "最高指揮官勳章"
    };

    public static String[] medalDescript = {
            "授予只建造加特林塔就通過關卡的指揮官。",
            "授予連續作戰30天的指揮官！",
            "授予在一場戰鬥中完美阻擋所有敵人的指揮官。",
            "授予在戰鬥中消滅至少10,000個敵人的指揮官。",
            "授予在戰鬥中消滅至少100,000個敵人的指揮官。",
            "授予在戰鬥中消滅至少1,000,000個敵人的指揮官。",
            "授予在一場戰鬥中賺取超過10,000現金的指揮官。",
            "授予在一場戰鬥中賺取超過50,000現金的指揮官。",
            "授予在一場戰鬥中賺取超過100,000現金的指揮官。",
            "授予只剩一點生命就通過關卡的指揮官。",
            "授予完成所有戰鬥並至少獲得1星的指揮官。",
            "授予完成所有戰鬥並至少獲得2星的指揮官。",
            "授予完成所有戰鬥並至少獲得3星的指揮官。",
            "授予晉升為上校的指揮官。",
            "授予晉升為五星上將的指揮官。",
            "授予在無盡模式中堅守至少100回合的指揮官。",
            "授予在無盡模式中堅守至少200回合的指揮官。",
            "授予在無盡模式中堅守至少300回合的指揮官。",
            "授予成功解鎖所有防禦塔的指揮官。",
            "授予在戰鬥中收集至少10個模組的指揮官。",
            "授予在戰鬥中收集至少50個模組的指揮官。",
            "授予在戰鬥中收集至少100個模組的指揮官。",
            "授予拆除地圖上所有建築的指揮官。",
            "授予獲得“最高指揮官”稱號的指揮官。"
    };

    /**
     * Labels for the medal detail view: award date, source battle and awarded-to.
     */
    public static String[] medalInfo = {
            "授予日期：", "來自戰鬥：", "授予："
    };

    /**
     * The three commander upgrade categories. attrDesc gives the per-star effect text for each
     * category.
     */
    public static String[] commanderTitle = {
            "裝備", "戰術", "補給"
    };

    public static String[] weaponDesc = {
            "發射電磁炸彈，摧毀敵人的電子裝置。",
            "呼叫總部緊急補給，支援前線。",
            "從太空發射雷射，對敵人進行精確打擊。",
            "把戰場變成一片火海！",
            "不懼流血，與一切獨裁者戰鬥！",
            "終極武器，可以摧毀所有敵軍。",
            "看起來平平無奇，但這些地雷擁有驚人的威力。",
            "在限定時間內消滅敵人可以獲得額外的資源獎勵。",
            "發射8枚導彈，對大片戰場造成毀滅性的生化汙染。"
    };

    /**
     * Twenty rank names from lowest to highest. Indices 17, 18 and 19 all carry the same top
     * title, so the three highest ranks read alike.
     */
    public static String rankName[] = {
            "新兵", "列兵", "上等兵", "下士", "中士", "上士", "三級軍士長", "二級軍士長", "少尉", "中尉", "上尉", "少校", "中校", "上校", "准將", "少將", "中將", "上將", "上將", "上將"
    };

    /**
     * Target priority names in the order the tutorial lists them: nearest, farthest, strongest and
     * weakest.
     */
    public static String[] towerAI = {
            "最近", "最遠", "最強", "最弱"
    };

    /**
     * Force names indexed 0, 1 and 2, the same order as the people and tile_sum fields of
     * CountryInfo. forceName, forceNameFS and forceDescription use this index as well.
     */
    public static String[] forceNameWithColor = {
            "#00c8ff 鷹之聯邦",
            "#ff0000 龍之帝國",
            "#00ff00 毒蛇軍團"
    };

    public static String[] forceName = {
            "鷹之聯邦",
            "龍之帝國",
            "毒蛇軍團"
    };

    public static String[] forceNameFS = {
            "鷹", "龍", "蛇"
    };

    public static String[] forceDescription = {
            "#00c8ff 鷹之聯邦 #ffffff 擁有世界領先的科技和軍事力量。如果您選擇#00c8ff 鷹之聯邦 #ffffff，您將可以使用#ffff00 電磁炸彈 #ffffff摧毀敵人的車輛和飛機，呼叫總部#ffff00 資源支援 #ffffff，並使用超級武器#ffff00 天基雷射武器 #ffffff精確打擊敵方單位。",
            "#ff0000 龍之帝國 #ffffff 是最團結的民族，擁有實現目標的堅強意志。如果您選擇#ff0000 龍之帝國 #ffffff，您將可以使用#ffff00 燃燒彈 #ffffff攻擊敵人，發動#ffff00 意志強化 #ffffff增強防禦塔的威力，並使用超級武器#ffff00 核彈 #ffffff對敵人進行毀滅性打擊。",
            "#00ff00 毒蛇軍團 #ffffff 由來自世界各地、夢想在同一個神的名義下團結所有人的人們組成。如果您選擇#00ff00 毒蛇軍團 #ffffff，您將可以在敵人的路線上佈置#ffff00 高爆地雷 #ffffff，#ffff00 掠奪 #ffffff敵人的資源，並使用超級武器#ffff00 生化集束導彈 #ffffff摧垮您的敵人。"
    };

    /**
     * Nine weapons, three per force, in the order forceDescription names them. Force f owns
     * indices 3f to 3f+2, so force 1 owns 3, 4 and 5. weaponDesc follows the same indices.
     */
    public static String[] weaponName = {
            "電磁炸彈", "資源支援", "天基雷射武器", "燃燒彈", "意志強化", "核彈", "高爆地雷", "掠奪", "生化集束導彈"
    };

    /**
     * Score breakdown labels. The last entry is the total.
     */
    public static String[] scoreListName = {
            "擊殺得分：", "拆除得分：", "出售扣分：", "現金得分：", "生命得分：", "總分："
    };

    /**
     * Reward lines in which # is the amount. Entries 2 and 5 carry no amount.
     */
    public static String[] getReward = {
            "獲得#點數", "獲得#水晶", "獲得“榮譽之星”", "榮譽 + #", "該地區勢力 + #", "榮譽之星 +1"
    };

    /**
     * Per-star effect texts. Only the first four carry text. The 2%, 2-point, 100 and 1% figures
     * here are display text only.
     */
    public static String[] attrDesc = {
            "每顆星使防禦塔攻擊力提升2%",
            "每顆星使科技值提升2點",
            "每顆星使初始金幣增加100",
            "每顆星使建造和升級防禦塔所需金幣減少1%",
            "",
            "",
            ""
    };
    /**
     * Ladder screen column and button labels.
     */
    public static String[] ladder = {
            "天梯", "勢力", "ID", "軍銜", "榮譽", "消耗", "挑戰", "勢力排行", "勢力值", "榮譽排行", "排名"
    };

    /**
     * Fifteen registration labels. Indices 9 to 12 are sample input values rather than labels, and
     * index 14 is the force label.
     */
    public static String[] register = {
            "註冊", "帳號：", "密碼：", "電子郵件：", "暱稱：", "頭像：", "伺服器：", "選擇", "提交", "account", "password", "email@email.com", "無名氏", "修改", "勢力："
    };

    public static String lv = "lv";

    /**
     * Redeem-code dialog texts. The * is the amount of points or crystals received.
     */
    public static String[] redeem = {
            "輸入兌換碼", "您獲得了*點數！", "您獲得了*水晶！", "無法連線伺服器！請檢查網路。", "兌換碼無效或已被使用。"
    };

    /**
     * Copies every table into Lan as EN.init does (sales_v2 becomes Lan.sales) and sets Lan.TYPE to
     * TYPE_CN_TW; it also sets Lan.redeem.
     */
    public static void init() {
        // Sets the language code first, then assigns the tables. Each assignment stores a
        // reference, so changing an element through Lan later also changes the array here. Any Lan
        // field not assigned below keeps whatever value it held before the call.
        Lan.TYPE = TYPE_CN_TW;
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
        // The only assignment whose source has a different name from its Lan field. The offer
        // array sales_v2 becomes Lan.sales.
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
        // This assignment of Lan.redeem is the last one in the method. Calling init() again
        // reassigns the same references and leaves Lan unchanged.
        Lan.redeem = redeem;
    }
}
