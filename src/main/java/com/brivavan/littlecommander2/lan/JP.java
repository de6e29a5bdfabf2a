/*
 * Holds the Japanese interface text as public static strings and string arrays, and publishes it
 * through init. init stores TYPE_JP in Lan.TYPE and points each matching Lan field at the string
 * or array declared here. The static initializers build every table when the class is first
 * initialized, which the first call to init triggers, so all tables exist before its body runs.
 * Arrays pass by reference, so after init Lan and this class share the same array objects. Several
 * arrays line up index by index with others, and many texts carry '*', '#' or '%' markers and
 * '#'-plus-six-hex-digit tags that nothing in this class replaces.
 */
package com.brivavan.littlecommander2.lan;

/**
 * Japanese text table with the same fields as EN.
 */
public class JP {
    /**
     * Language codes by value are TYPE_EN 0, TYPE_CN_TW 1, TYPE_KR 2, TYPE_CN_ZH 3 and TYPE_JP 4,
     * so declaration order does not follow the numbers. Within this class only TYPE_JP is read, by
     * init. None of the five is final, so assigning TYPE_JP before init runs would change the code
     * that init stores in Lan.TYPE.
     */
    public static int TYPE_EN = 0;
    public static int TYPE_KR = 2;
    public static int TYPE_CN_TW = 1;
    public static int TYPE_CN_ZH = 3;
    public static int TYPE_JP = 4;

    /**
     * The '*' following 'V' is kept literally in the string; this class performs no substitution
     * on it or on any other marker in these tables.
     */
    public static String versionExpired = "『リトルコマンダー2』のこのバージョンは期限切れです。最新バージョンV*にアップデートしてください。";
    /**
     * Ends with a space, so anything appended to it starts one space after the 'V'.
     */
    public static String version = "V ";

    public static String youneedmoreactive = "行動ポイントがなくなりました。しばらく待つか、直接購入してください！";
    /**
     * The 1000 cost in this prompt and the next two is part of the literal, unlike
     * wanttochangeforce and wanttoresetstar, which leave the amount as '*'. A different price here
     * means editing the text itself, and noactivept further down repeats the same fixed 1000
     * figure.
     */
    public static String wantobuylocallife = "1000クレジットを使って行動ポイントを全回復しますか？";
    public static String wantobuyladderlife = "1000クリスタルを使って行動ポイントを全回復しますか？";
    public static String wantobuybattlelife = "1000クリスタルを使って行動ポイントを全回復しますか？";
    public static String wanttochangeforce = "*クリスタルを使って勢力を変更しますか？";
    public static String wanttoresetstar = "*クリスタルを使って使用済みの栄光の星をリセットしますか？";

    public static String pleasefilltheaccount = "ネット対戦に参加するにはアカウント情報がすべて必要です。アカウント情報を入力してください。";
    public static String pleaseinputnick = "ワールドコンテストで使うニックネームを入力してください。";
    public static String loginTitle = "アカウントログイン";

    public static String cantconnect2Server = "サーバーに接続できません！それでも終了しますか？（データが失われる可能性があります）";
    public static String dontModifyArchive = "ローカルのセーブデータが破損しています。";
    public static String areyousureyouwantologout = "ログアウトしますか？注意：アカウントがない場合、ログアウトするとすべての記録が消去されます！";
    public static String areyousureyouwantoreset = "ゲームをリセットしますか？";

    /**
     * The first pair states a shortfall. The two '...buy' strings hold the same text as
     * needMoreCredits and needMoreCrystals further down, but as separate literals, so a wording
     * change has to be made in both places.
     */
    public static String youdonthavepoints = "クレジットが足りません。";
    public static String youdonthavecrystals = "クリスタルが足りません。";
    public static String youdonthavepointsbuy = "クレジットがもっと必要です！";
    public static String youdonthavecrystalsbuy = "クリスタルがもっと必要です！";

    public static String illegalInput = "形式が正しくないか長すぎます。もう一度入力してください。";
    public static String noactivept = "行動ポイントが足りません。1000クレジットを使って行動ポイントを全回復しますか？";

    /**
     * Two entries: index 0 is the empty string and index 1 begins with a space before the word.
     * Appending index 0 to another label leaves it unchanged, and appending index 1 adds a spaced
     * suffix.
     */
    public static String buyPtsFree[] = {
            "", " 無料"
    };

    public static String login = "ログイン";
    public static String level = "レベル ";
    public static String towerLevel = "レベル ";
    public static String buyCrystalsTitle = "クリスタル購入";
    public static String buyUpgradePts = "クレジット購入";

    /**
     * Most labels in this run end in a full-width colon plus two spaces, while slowEffect, thread
     * and headshot end at the colon with no padding. The spaces belong to the strings, so trimming
     * them shifts any value appended after a label.
     */
    public static String damage = "ダメージ：  ";
    public static String attRadius = "攻撃半径：  ";
    public static String lastTime = "持続時間：  ";
    public static String tech = "テック：  ";
    public static String support = "支援：  ";
    public static String burnDamage = "炎上ダメージ：  ";
    public static String toxicDamage = "毒ダメージ：  ";
    public static String effect = "効果：  ";
    public static String slowEffect = "減速効果：";
    public static String damageTime = "ダメージ時間：  ";
    public static String mineSum = "地雷数：  ";
    public static String missileSum = "ミサイル数：  ";
    /**
     * Holds the same word as tech but without the two trailing spaces; effectSum further down uses
     * that word again with an ASCII colon.
     */
    public static String thread = "テック：";
    public static String headshot = "ヘッドショット：";

    /**
     * Uses two different markers. By the wording, '*' is the number of stars already earned and
     * '#' the number needed for the next stage, so with 12 and 20 put in, the sentence says 12
     * stars are held and 20 are required. The bare '#' here differs from the '#'-plus-hex tags
     * used in other tables.
     */
    public static String needStars = "星を*個獲得しています。次のステージを解放するには星が#個必要です。（高い難易度に挑戦すると多くの星を獲得できます）";

    public static String commander = "司令官";
    public static String hp = "HP：";
    public static String exp = "EXP：";
    public static String name = "名前：   ";
    public static String lord = "領主：";
    public static String currPeople = "人口：";

    public static String effectSum = "テック:";

    public static String sameForce = "同じ勢力";
    /**
     * range, power and speed end in an ASCII colon, while powerValue, with the same word as power,
     * ends in a full-width colon. Choosing power or powerValue therefore changes only the colon.
     */
    public static String range = "射程:";
    public static String power = "威力:";
    public static String powerValue = "威力：";
    public static String speed = "速度:";
    public static String addAttr = "追加属性：";
    public static String mainAttr = "主属性：";

    /**
     * Three entries, one per mission kind in the same order as missionNames: rounds defended,
     * holding out, enemies destroyed. Each count marker '*' directly follows a tag, as in
     * '#ff0000*'. defenseWaves below lists the same three kinds first and adds a fourth, time.
     */
    public static String wave[] = {
            "#ffffff #ff0000* #ffffffラウンド防衛", "#ff0000* #ffffff耐える", "#ff0000* #ffffff体撃破"
    };

    /**
     * Difficulty labels indexed 0 casual, 1 normal and 2 hell. tip[0] ties them to one-, two- and
     * three-star ratings in that same order.
     */
    public static String[] diff = {
            "カジュアル", "ノーマル", "ヘル"
    };

    /**
     * singleLife and normal each split a mode title into two entries: the mode's own word first,
     * then the word for mode.
     */
    public static String[] singleLife = {
            "ラック", "モード"
    };

    public static String[] normal = {
            "ノーマル", "モード"
    };

    /**
     * Entries 0 to 3 are attribute labels that end in a space. Entries 4 and 5 are the two halves
     * of one sentence about raising the maximum tech value with expansion modules.
     */
    public static String[] labAttr = {
            "威力 ", "射程 ", "速度 ", "テック ", "拡張モジュールで", "最大テック値が上がります。"
    };

    public static String[] defenseWaves = {
            "ラウンド - ", "勝利まで - ", "撃破 - ", "時間 - "
    };

    public static String[] informationName = {
            "名前：", "用途：", "レア度："
    };

    public static String information = "情報";

    /**
     * informationTitle0, 1 and 2 give item kind, use and rarity for the same index, matching the
     * three labels in informationName; index 2, for example, reads credits, tower upgrade and
     * common. informationTitle2 holds a tenth entry, an empty string, past the nine in the other
     * two.
     */
    public static String[] informationTitle0 = {
            "栄光の星", "栄光の星", "クレジット", "クリスタル", "栄光の星", "クリスタル", "モジュール", "タワー", "栄光の星"
    };
    public static String[] informationTitle1 = {
            "多用途", "多用途", "タワー強化", "多用途", "多用途", "多用途", "タワー強化", "防衛", "多用途"
    };
    public static String[] informationTitle2 = {
            "極めて稀", "極めて稀", "普通", "普通", "普通", "普通", "普通", "普通", "極めて稀", ""
    };

    /**
     * Seventeen entries, and each non-empty one opens with the tag '#3d1700' and a space. Indices
     * 5, 6, 7, 15 and 16 are empty strings, so a lookup there returns text of length zero rather
     * than throwing.
     */
    public static String[] knowledge = {
            "#3d1700 栄光の星を獲得しました！階級が上がるたびに栄光の星がもらえます。指揮能力を高め、より強力なスーパーウェポンの獲得に役立ちます！",
            "#3d1700 栄光の星を獲得しました！勲章を獲得するたびに栄光の星がもらえます。指揮能力を高め、より強力なスーパーウェポンの獲得に役立ちます！",
            "#3d1700 クレジットを獲得しました！戦闘で敵ユニットを倒すたびに、一定の確率でクレジットを獲得できます！ゲームストアで購入することもできます。",
            "#3d1700 クリスタルを獲得しました！戦闘で敵ユニットを倒すたびに、一定の確率でクリスタルを獲得できます！ラダーへの挑戦やゲームストアでの購入でも手に入ります。",
            "#3d1700 階級が上がるたび、また新しい勲章を獲得するたびに栄光の星がもらえます。指揮能力を高め、より強力なスーパーウェポンの獲得に役立ちます！",
            "",
            "",
            "",
            "#3d1700 コインを獲得しました！戦闘で建物を破壊するたびにコインがもらえます！コインはタワーの建設や強化に使い、敵の攻撃を防ぎます。",
            "#3d1700 クレジットを獲得しました！戦闘で建物を破壊するたびに、一定の確率でクレジットを獲得できます！ゲームストアで購入することもできます。",
            "#3d1700 クリスタルを獲得しました！戦闘で建物を破壊するたびに、一定の確率でクリスタルを獲得できます！ラダーへの挑戦やゲームストアでの購入でも手に入ります。",
            "#3d1700 モジュールを獲得しました！戦闘で建物を破壊するたびに、一定の確率で新しいタワーモジュールを獲得できます！研究所で防衛タワーに取り付けられます！",
            "#3d1700 防衛タワーを獲得しました！戦闘で建物を破壊するたびに、一定の確率で新しいタワーを獲得できます！ただし、現在の戦闘でしか使えません。",
            "#3d1700 注意！戦闘機はステルスユニットです。ステルスユニットはすべて、ステルス探知モードのレーダーで位置を特定しないと攻撃できません。",
            "#3d1700 レベルアップ！タワーは敵を倒し続けることで経験値が貯まり、より高いレベルに上がります。各タワーは3回までレベルアップできます。",
            "",
            ""
    };

    /**
     * textTitle and textInfo both hold ten entries. Every textInfo entry opens with the '#3d1700'
     * tag followed by a run of spaces, and entries 0 and 7 embed '\n' line breaks in the text.
     */
    public static String[] textTitle = {
            "補給の入手方法",
            "国の選び方",
            "栄光の星の使い方",
            "勲章について",
            "ワールドコンテスト",
            "ラダーチャレンジ",
            "装備強化",
            "戦術強化",
            "資源強化",
            "ラックモード"
    };

    /**
     * Entry 0 states a reward formula in prose: country score times honor times rank value times
     * the total population of the three countries, divided by the player's own country population.
     * Taken as written, score 10, honor 2, rank value 3, total population 300 and own population
     * 100 give 10*2*3*300/100 = 180.
     */
    public static String[] textInfo = {
            "#3d1700         ワールドコンテストでは毎日午前0時に3か国の前日のスコアを集計し、各プレイヤーの報酬を計算します。報酬の計算式は：\n 報酬 = 国のスコア * 名誉値 * 階級値 * 3か国の総人口 / 自国の人口。",
            "#3d1700         国を選ぶ前によく考えてください。人口が最も多い国が最強の勢力とは限りません。人口が多いと一人当たりの報酬が少なくなり、領土の奪取も難しくなります。一度選んだ国は変更できません。",
            "#3d1700         栄光の星の数には限りがあります。各分類で最大20個の星を使えます（現在、最大40個の星を獲得できます）。強化の方向は今後の防衛に大きく影響するので、よく考えてください。",
            "#3d1700         勲章は戦闘で獲得できます（一部の勲章は戦闘ごとに何度でも獲得できます）。勲章は司令官の指揮能力を示し、勲章集めもこのゲームの大きな楽しみです。獲得した勲章はすべてラダーに表示されます。",
            "#3d1700         祖国の栄光のために！他国を攻撃して勝利すると、その地域での自国の勝利ポイントが増えます。名誉値に応じて異なる報酬がもらえます。最初に100勝利ポイントを獲得した国がその地域を占領し、同時にすべての勝利ポイントがリセットされます。",
            "#3d1700         ラダーはプレイヤーの戦闘能力を示します。ラダーで他国のプレイヤーに挑戦すると、より多くの名誉値を獲得できます。挑戦を続けて、ラダーの頂点を目指しましょう！",
            "#3d1700         装備強化でタワー全体の防衛能力とテック値を高められます。後半の戦闘で大きな優位を得られます。",
            "#3d1700         戦術強化で各スーパーウェポンの威力を選んで高められます。防御の堅い敵を攻めるときに大きな優位を得られます。\n 栄光の星2個ごとにスーパーウェポンの威力が1ポイント上がります。",
            "#3d1700         資源強化で序盤により多くのコインを獲得でき、発展の遅れによる停滞を避けられます。後半も防衛タワーの価格が安くなるため、大きな資源の優位を得られます。",
            "#3d1700         ラックモードではガトリングタワーしか使えませんが、建物を2つ破壊するごとにランダムなタワーを1つ獲得できます。"
    };

    /**
     * Six parts of the daily reward panel. Entry 1 is the empty string, and entry 4, 'Lv ', ends
     * with a space.
     */
    public static String dailyReward[] = {
            "デイリー報酬", "", "日目", "報酬を受け取る", "Lv ", " モジュール"
    };

    /**
     * Nineteen tower names. towerDesc2, towerMode and towerDesc each hold nineteen entries in the
     * same tower order, so adding or removing a tower means editing all four at the same index.
     * Rows 1 and 4 of extraMissionsType repeat the first sixteen names as their own literals and
     * need the same edit.
     */
    public static String[] towerName = {
            "ガトリングタワー", "フリーズタワー", "ミサイルタワー", "火炎タワー", "レーダー", "対空タワー", "キャノンタワー", "プリズムタワー", "重機関銃タワー", "アスファルトタワー", "地雷タワー", "放射能タワー", "強化タワー", "レーザータワー", "レールガンタワー", "ICBMタワー", "宇宙レーザー",
            "スーパーテスラコイル", "牛投射タワー"
    };

    /**
     * One long description per tower, in towerName order; index 4, the radar, is the only entry
     * that mentions detecting stealth units, which matches its detection mode in towerMode[4].
     */
    public static String[] towerDesc2 = {
            "ガトリングタワーは定番の兵器で、攻撃速度が非常に速く、建設費が非常に安い。序盤から中盤に欠かせない兵器で、特に歩兵ユニットに効果的です。",
            "フリーズタワーは超低温の窒素と水蒸気の混合物を噴射し、敵を瞬時に凍らせて移動速度を下げます。同時にダメージも与えます。",
            "ミサイルタワーは優れた対戦車兵器で、多連装ランチャーから小型ミサイルを発射します。小範囲の敵をまとめて倒す能力があり、フリーズタワーと組み合わせると特に効果的です。",
            "火炎タワーは高温の炎を噴射し、一定範囲内の敵にダメージを与えます。アスファルトタワーでアスファルトを浴びた敵は発火します。",
            "レーダーは複数のタワーを同時に接続し、より広い視野を与えます。もう一つのモードではステルスユニット（テラードローンとステルス戦闘機）を探知できます。",
            "対空タワーは超高速の攻撃と驚異的な殺傷力を持ち、敵の航空ユニットを完璧に制圧します。",
            "キャノンタワーは中程度の殺傷範囲と強力な威力を持ち、後半の防衛に最適です。",
            "プリズムタワーは特殊な反射鏡で強力なレーザーを放ちます。複数のプリズムタワーを連携させると拡散効果が生まれ、攻撃力が大きく上がります。",
            "重機関銃タワーはガトリングタワーの改良型で、2つのモードがあります。機関銃モード：威力を最大化。狙撃モード：一定の確率で敵ユニットを即死させます。",
            "アスファルトタワーは巨大な土台に大量の熱いアスファルトを蓄えています。2つのモードがあります。アスファルト弾：敵を地面に貼り付けます。アスファルト噴射：近くの敵に熱いアスファルトを浴びせます。",
            "地雷タワーは10秒ごとに様々な地雷を生産します。高性能地雷：非常に強力な威力。生物地雷：毒の効果で敵に継続ダメージを与えます。",
            "放射能タワーは大量の放射性廃棄物を蓄えています。2つのモードがあります。放射能雲：一直線上のすべての敵に放射能ダメージを与えます。デッドゾーン：近くの敵に強化された放射能ダメージを与えます。",
            "強化タワーは先進技術で開発された防衛タワーです。2つのモードがあります。威力強化：近くの防衛タワーの攻撃力を強化します。資源採掘：追加の資源を継続的に獲得します。",
            "レーザータワーは大型のレーザーエネルギー兵器です。2つのモードがあります。集束モード：威力は高いが、発射前にチャージが必要です。バーストモード：威力は低いが、イオンビームを直接発射できます。",
            "レールガンタワーは長い砲身で弾を最高速度まで加速し、大気圏外から発射します。高性能爆弾と生物化学爆弾のどちらも装填できます。",
            "ICBMタワーは本体が地下に埋められた小型戦術ミサイルの発射システムです。小型の戦術核ミサイルを発射し、大量の敵を倒せます。",
            "宇宙レーザーは宇宙から直接放たれる超レーザービームと交信し、敵の戦力を破壊します。",
            "スーパーテスラコイルは強力な電磁エネルギーを集め、頂部から巨大なアークとして放出し、敵の装甲を直接貫きます。",
            "牛投射タワーは戦場の様々な残骸を投げつけ、戦場の条件を活かして優位を最大限に引き出します。"
    };

    /**
     * One row of two mode labels per tower, in towerName order; row 8, for example, pairs machine
     * gun with sniper. The trailing comma after the last row adds no element, so there are
     * nineteen rows.
     */
    public static String[][] towerMode = {
            {"通常モード", "オーバーロード"},
            {"通常モード", "オーバーロード"},
            {"通常モード", "オーバーロード"},
            {"通常モード", "オーバーロード"},
            {"通常モード", "探知モード"},
            {"通常モード", "オーバーロード"},
            {"通常モード", "オーバーロード"},
            {"通常モード", "オーバーロード"},
            {"機関銃", "狙撃銃"},
            {"アスファルト弾", "アスファルト噴射"},
            {"高性能地雷", "生物地雷"},
            {"放射能雲", "デッドゾーン"},
            {"威力強化", "採掘"},
            {"集束", "バースト"},
            {"高性能爆弾", "生物爆弾"},
            {"自動モード", "手動モード"},
            {"集中モード", "拡散モード"},
            {"チャージモード", "連続モード"},
            {"戦車弾", "牛弾"},
    };

    /**
     * Short taglines, one per tower in towerName order; index 8, the heavy machine-gun tower,
     * speaks of headshots, in line with its sniper mode in towerMode[8].
     */
    public static String[] towerDesc = {
            "一円たりとも無駄にしない！", "走るのをやめて、氷でもどうぞ！", "発射管の数を数えてみな。", "炎ですべてを浄化せよ！", "もっと遠くまで、はっきり見える。", "鳥どもに教えてやろう。", "地上部隊は完璧に制圧できる。", "みんなで一緒に建ててくれ。", "ヘッドショットの感覚がたまらない！", "まずアスファルトを撒いて、それから火をつける。", "地雷は決して尽きない。", "体の中は核廃棄物でいっぱいだ。", "建設費は回収できないかも。", "チャージして、貫け。", "衛星だって撃ち落とせる。", "一発で全滅。", "平和な時はテレビの電波を受信していた。", "ソ連から持ってきたわけじゃない。", "動物愛護団体がいつも邪魔をする。"
    };

    /**
     * Three game modes in order: local, contest and ladder.
     */
    public static String[] gameMode = {
            "ローカル", "コンテスト", "ラダー"
    };

    /**
     * Thirteen enemy types; extraMissionsType[0] repeats these names in the same order as separate
     * literals.
     */
    public static String[] enemyName = {
            "徴集兵", "対空歩兵", "輸送車", "ガトリング戦車", "ハンマー戦車", "対空戦車", "テラードローン", "アポカリプス戦車", "V3ロケットランチャー", "ジェット歩兵", "ナイトホーク", "ステルス戦闘機", "キーロフ飛行船"
    };

    /**
     * Sixty named maps sit at indices 0 to 59, as the trailing group counts show (seven groups of
     * eight plus four). Sixty numbered areas follow at 60 to 119. Index 60 is area 001 and index
     * 119 is area 060, so area n sits at index 59 + n.
     */
    public static String[] mapName = {
            "出撃準備", "栄光の出発", "完璧な防衛", "農場防衛", "紆余曲折", "難しい選択", "迷いの密林", "森の出口",//8
            "ラダー", "渡河", "砂漠の外れ", "川沿いの進軍", "拠点強襲", "奇襲", "部隊突破", "森の果て",//8
            "遺跡横断", "急行軍", "戦術的迂回", "多重防衛", "神殿探索", "砂漠の縁", "環状防衛", "国境越え",//8
            "異国情緒", "巨石", "崩れたピラミッド", "遺跡の市場", "戦略転換", "新たな旅路", "部隊集結", "石の崖",//8
            "見慣れた景色", "分かれ道", "町へ", "さびれた市場", "交錯", "町の防衛", "段階的勝利", "分岐",//8
            "もう一つの入口", "崖の小屋", "潜入", "極秘任務", "兵士の像", "対称の出口", "選択恐怖症", "同じ目標",//8
            "季節の移ろい", "北方へ", "凍てつく町", "待ち伏せ作戦", "崖の影", "縦横交差", "各個撃破", "幻の道",//8
            "ツインタワー", "輪廻", "勝利は目前", "新たな征途",//4
            "エリア 001", "エリア 002", "エリア 003", "エリア 004", "エリア 005", "エリア 006", "エリア 007", "エリア 008", "エリア 009", "エリア 010",
            "エリア 011", "エリア 012", "エリア 013", "エリア 014", "エリア 015", "エリア 016", "エリア 017", "エリア 018", "エリア 019", "エリア 020",
            "エリア 021", "エリア 022", "エリア 023", "エリア 024", "エリア 025", "エリア 026", "エリア 027", "エリア 028", "エリア 029", "エリア 030",
            "エリア 031", "エリア 032", "エリア 033", "エリア 034", "エリア 035", "エリア 036", "エリア 037", "エリア 038", "エリア 039", "エリア 040",
            "エリア 041", "エリア 042", "エリア 043", "エリア 044", "エリア 045", "エリア 046", "エリア 047", "エリア 048", "エリア 049", "エリア 050",
            "エリア 051", "エリア 052", "エリア 053", "エリア 054", "エリア 055", "エリア 056", "エリア 057", "エリア 058", "エリア 059", "エリア 060"
    };

    public static String[] moduleName = {
            "工業用バッテリー I", "工業用バッテリー II", "バイオガスバッテリー I", "バイオガスバッテリー II", "ソーラーバッテリー I", "ソーラーバッテリー II", "リチウムバッテリー I", "リチウムバッテリー II", "原子力バッテリー I", "原子力バッテリー II", "工業用バッテリー III", "工業用バッテリー IV", "バイオガスバッテリー III", "バイオガスバッテリー IV", "ソーラーバッテリー III", "ソーラーバッテリー IV", "リチウムバッテリー III", "リチウムバッテリー IV", "原子力バッテリー III", "原子力バッテリー IV",
            "ボブキャット装填システム", "フェレット装填システム", "アカギツネ装填システム", "ハイエナ装填システム", "コヨーテ装填システム", "パンサー装填システム", "チーター装填システム", "ジャガー装填システム", "ライオン装填システム", "スミロドン装填システム", "ボブキャット装填システム II", "フェレット装填システム II", "アカギツネ装填システム II", "ハイエナ装填システム II", "コヨーテ装填システム II", "パンサー装填システム II", "チーター装填システム II", "ジャガー装填システム II", "ライオン装填システム II", "スミロドン装填システム II",
            "ハチドリ発射システム", "ヒバリ発射システム", "アマツバメ発射システム", "カササギ発射システム", "ミサゴ発射システム", "ガチョウ発射システム", "チョウゲンボウ発射システム", "ハゲワシ発射システム", "ハヤブサ発射システム", "イーグル発射システム", "ハチドリ発射システム II", "ヒバリ発射システム II", "アマツバメ発射システム II", "カササギ発射システム II", "ミサゴ発射システム II", "ガチョウ発射システム II", "チョウゲンボウ発射システム II", "ハゲワシ発射システム II", "ハヤブサ発射システム II", "イーグル発射システム II",
            "ヴァーリ弾薬システム", "ブラギ弾薬システム", "ヘズ弾薬システム", "バルドル弾薬システム", "ヘイムダル弾薬システム", "テュール弾薬システム", "ロキ弾薬システム", "フレイ弾薬システム", "トール弾薬システム", "オーディン弾薬システム", "ヴァーリ弾薬システム II", "ブラギ弾薬システム II", "ヘズ弾薬システム II", "バルドル弾薬システム II", "ヘイムダル弾薬システム II", "テュール弾薬システム II", "ロキ弾薬システム II", "フレイ弾薬システム II", "トール弾薬システム II", "オーディン弾薬システム II",
            "光学センサー", "赤外線センサー", "熱センサー", "超低周波センサー", "マイクロ波センサー", "電磁場センサー", "量子センサー", "重力センサー", "ニュートリノセンサー", "ダークマターセンサー", "光学センサー II", "赤外線センサー II", "熱センサー II", "超低周波センサー II", "マイクロ波センサー II", "電磁場センサー II", "量子センサー II", "重力センサー II", "ニュートリノセンサー II", "ダークマターセンサー II",
            "コメット CPU", "プラネット CPU", "ステラ CPU", "白色矮星 CPU", "中性子星 CPU", "ブラックホール CPU", "ネビュラ CPU", "ギャラクシー CPU", "ユニバース CPU", "シンギュラリティ CPU", "コメット CPU II", "プラネット CPU II", "ステラ CPU II", "白色矮星 CPU II", "中性子星 CPU II", "ブラックホール CPU II", "ネビュラ CPU II", "ギャラクシー CPU II", "ユニバース CPU II", "シンギュラリティ CPU II",
            "拡張モジュール I", "拡張モジュール II", "拡張モジュール III", "拡張モジュール IV", "拡張モジュール V", "拡張モジュール VI", "拡張モジュール VII", "拡張モジュール VIII", "拡張モジュール IX", "拡張モジュール X", "拡張モジュール XI", "拡張モジュール XII", "拡張モジュール XIII", "拡張モジュール XIV", "拡張モジュール XV", "拡張モジュール XVI", "拡張モジュール XVII", "拡張モジュール XVIII", "拡張モジュール XIX", "拡張モジュール XX",
            "クリスタル"
    };

    /**
     * By its wording, entry 0 uses three markers: '*' for credits, '#' for crystals and '%' for
     * the module level. Entry 2 uses '*' and '#' in the same roles.
     */
    public static String[] rewards = {
            "報酬：*クレジット、#クリスタル、レベル%モジュール。", "名誉報酬：*", "リトルコマンダー1ユーザーへの報酬：*クレジット、#クリスタル。"
    };

    public static String[] description = {
            "階級：", "撃破：", "名誉：", "勲章：", "威力："
    };

    /**
     * Each '*' marks a count: rounds to repel, minutes until reinforcements, or enemies to defeat.
     */
    public static String[] missionNames = {
            " *ラウンドの攻撃を防げ！", "持ちこたえろ、*分後に援軍が到着する！", "敵を*体倒して任務を達成せよ！"
    };

    /**
     * Five objective templates in which '%' marks a type name and '#' a count. extraMissions1 is
     * the timed form of the same five and adds '*' for minutes in front of each. Both arrays have
     * five entries, the same number as the rows of extraMissionsType.
     */
    public static String[] extraMissions0 = {
            "%を#個破壊", "最高レベルの%を#基建設", "%を#個撤去", "現金を#貯める", "%で敵を#体倒す"
    };
    public static String[] extraMissions1 = {
            "*分以内に%を#個破壊", "*分以内に最高レベルの%を#基建設", "*分以内に%を#個撤去", "*分以内に現金を#貯める", "*分以内に%で敵を#体倒す"
    };

    /**
     * Result messages indexed by outcome. In loginInfo, registerInfo and changeInfo, index 0 is
     * the success message, and each array has four entries.
     */
    public static String[] loginInfo = {
            "ログインしました！", "ログインに失敗しました。ユーザー名またはパスワードが正しくありません。", "ログインに失敗しました。不明なエラーです。", "ログインに失敗しました。ユーザー名が存在しません。"
    };

    public static String newUser = "クイックスタート";
    public static String oldUser = "ログイン";

    public static String[] registerInfo = {
            "登録しました！", "登録に失敗しました。アカウントは既に存在します", "登録に失敗しました。不明なエラーです。", "登録に失敗しました。ニックネームは既に使われています"
    };

    public static String[] changeInfo = {
            "情報を変更しました！", "変更に失敗しました。アカウントが存在しないか停止されています。", "変更に失敗しました。不明なエラーです", "変更に失敗しました。ニックネームは既に使われています"
    };

    /**
     * Single-entry arrays. The sixteen-character limit appears only in the wording; nothing in
     * this class checks a length.
     */
    public static String[] accErrInfo = {
            "ユーザー名が長すぎます（16文字を超えています）"
    };
    public static String[] pwdErrInfo = {
            "パスワードが長すぎます（16文字を超えています）"
    };

    public static String[] ladderInfo = {
            "ラダー情報を取得できませんでした！再試行するか、ネットワークを確認してください。"
    };

    public static String[] forceInfo = {
            "国の情報を取得できませんでした！再試行するか、ネットワークを確認してください。"
    };

    public static String[] loadingInfo = {
            "読み込み中...", "画面をタップして戻る"
    };

    public static String[] moduleTips = {
            "このモジュールを外すと防衛タワーが機能しなくなります！", "このモジュールは複雑すぎて取り付けられません！拡張モジュールでテック値を上げてください。"
    };

    public static String[] buyInfos = {
            "購入しました！", "クリスタルがありません！"
    };

    public static String[] labInfo = {
            "防衛タワーはレベル10に達すると研究所で取り付けられます！"
    };

    public static String battleRate[] = {
            "補給なし", "軍需物資を選んでください", "開始"
    };

    /**
     * Twelve entries: 0 and 1 are button labels, and 2 to 11 are tutorial texts. Entries 3 and 7
     * contain a '*' between tags. Entry 6 lists the four targeting choices in the same order as
     * towerAI.
     */
    public static String[] tut = {
            "スキップ", "開始",
            "#ffffff 司令官殿、司令官の世界へようこそ。「良いチュートリアルは勝利の4分の3」と言います。これからこのゲームの基本操作を説明します。チュートリアルが不要なら「#00ff00 スキップ #ffffff」をタップしてください。",
            "#ffffff 敵が迫っています！点滅しているタワーのアイコンをこの場所にドラッグして#00ff00*#ffffffを建設し、攻撃を防ぎましょう。",
            "#ffffff お見事！敵を簡単に倒し、現金も手に入りました。建てたばかりのタワーをタップして#00ff00「強化」#ffffffを選ぶと、現金でこのタワーを強化できます。#00ff00防衛タワーはレベル3まで強化できます#ffffff。",
            "#ffffff タワーにはそれぞれ属性があります。\n #00ff00「設定」#ffffffをタップすると、タワーのAIタイプを設定し、攻撃モードを切り替えられます。",
            "#ffffff 右側の画面ではタワーの詳細情報の表示、優先目標の設定（タワーから最も近い、最も遠い、HPが最も高い、HPが最も低い）、攻撃モードの切り替えができます。左側の空いている所をタップすると閉じます。\n では、タワーを#00ff00オーバーロード#ffffffに切り替えてみましょう。",
            "#ffffff 逃げた敵がいたら、スーパーウェポンで倒せます。エネルギーが#ffff00 星1、2、3 #ffffffに達すると、それぞれのスーパーウェポンを発動できます。\n では#00ff00*#ffffffを選んで敵を倒しましょう。",
            "#ffffff マップ上の建物は撤去できます。建物をタップするとタワーが砲撃して撤去し、新しいタワーを建てる場所ができます。建物を撤去するとランダムで資源が手に入ります。",
            "#ffffff Mアイコンをタップすると、現在のステージの任務が表示されます。ヘル難易度ではメイン任務1つと追加任務2つがあります。",
            "#ffffff チュートリアルはこれで終わりです。楽しんでください！",
            "#ffffff オーバーロード中のタワーは一定時間すさまじい攻撃力を発揮しますが、代わりに回復できないダメージを受けます。"
    };

    public static String tutSuperWeapon = "敵が逃げています！すぐにスーパーウェポンを発動して止めましょう！";
    public static String winTips = "以上が4つのヒントです、司令官！";

    /**
     * Five rows, the same count as extraMissions0. Rows 0, 1 and 4 list names. Rows 2 and 3 hold a
     * single empty string, so index 0 is their only valid index and any higher index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[][] extraMissionsType = {
            {
                    "徴集兵", "対空歩兵", "輸送車", "ガトリング戦車", "ハンマー戦車", "対空戦車", "テラードローン", "アポカリプス戦車", "V3ロケットランチャー", "ジェット歩兵", "ナイトホーク", "ステルス戦闘機", "キーロフ飛行船"
            },
            {
                    "ガトリングタワー", "フリーズタワー", "ミサイルタワー", "火炎タワー", "レーダー", "対空タワー", "キャノンタワー", "プリズムタワー", "重機関銃タワー", "アスファルトタワー", "地雷タワー", "放射能タワー", "強化タワー", "レーザータワー", "レールガンタワー", "ICBMタワー"
            },
            {
                    ""
            },
            {
                    ""
            },
            {
                    "ガトリングタワー", "フリーズタワー", "ミサイルタワー", "火炎タワー", "レーダー", "対空タワー", "キャノンタワー", "プリズムタワー", "重機関銃タワー", "アスファルトタワー", "地雷タワー", "放射能タワー", "強化タワー", "レーザータワー", "レールガンタワー", "ICBMタワー"
            },
    };

    /**
     * Four rows of thirty slots each. Most slots are empty, and the named ones sit at different
     * positions in each row; row 0, for example, names slots 0, 3, 11, 16, 22 and 27. The trailing
     * comma after the last row adds no row.
     */
    public static String[][] extraMissionsBuildingName = {
            {
                    "装備箱", "", "", "ドラム缶", "", "", "", "", "", "", "", "低木", "", "", "", "", "切り株", "", "", "", "", "", "青い納屋", "", "", "", "", "緑のテント", "", ""
            },
            {
                    "", "", "", "", "大きなヤシの木", "", "", "", "四角いトーテム", "", "", "", "", "四角い小屋", "", "", "", "", "", "三本柱の遺跡", "大きな遺跡", "", "", "", "", "", "", "", "", ""
            },
            {
                    "", "", "街灯", "", "", "", "", "", "", "パラソル", "", "", "", "赤い屋根の家", "", "", "", "", "赤い果物屋台", "", "", "", "", "赤い屋根の大きな家", "", "", "", "", "低木", ""
            },
            {
                    "", "", "", "", "", "", "", "スイカ屋台", "", "松の木", "", "", "クジラの噴水", "", "カラフルな果物屋台", "", "", "", "", "", "", "", "", "街灯", "", "", "", "", "", ""
            },
    };

    public static String[] missionTitle = {
            "ステージ*の任務", "メイン任務", "追加任務"
    };

    public static String missionnotavailable = "この難易度では利用できません。";

    public static String[] battleInfo = {
            "自国の領土", "自国の首都", "難易度：", "報酬："
    };

    public static String cantattackcapitalcity = "申し訳ありません、国の首都は攻撃できません。";
    public static String cantattackself = "申し訳ありません、自国の領土は攻撃できません。";
    public static String cantattthistile = "申し訳ありません、敵陣の奥にある領土は攻撃できません。";
    public static String yougetstarforpassblock = "おめでとうございます！敵の拠点を攻略して「栄光の星」を1個獲得しました。";

    /**
     * Seven entries. By their wording, entries 4 and 5 both use '*' for credits and '%' for
     * crystals, each next to its own tags.
     */
    public static String[] countryInfo = {
            "領土", "人口", "給料", "入隊しよう！国に尽くして給料をもらおう！", "#ffffff昨日の給料：#00ff00*#ffff00 クレジット、#00ff00%#ffff00 クリスタル", "#ffffff が領土の大半を占領し、合計#00ff00*#ffff00 クレジット、#00ff00%#ffff00 クリスタルを支給しました！", "入隊！"
    };

    public static String[] towerInfo = {
            "威力：", "射程：", "速度：", "価格："
    };

    public static String dialogTitle[] = {
            "警告", "情報", "確認"
    };

    public static String enhance[] = {
            "強化効果：", "採掘速度:", "総資源:"
    };

    public static String ok = "OK";
    public static String confirm = "確認";
    public static String yes = "はい";
    public static String no = "いいえ";
    public static String next = "次へ";
    public static String start = "開始";
    public static String option = "オプション";
    public static String always = "常に";

    public static String fly = "空中";
    public static String tapskip = "タップでスキップ。";
    public static String back = "戻る";
    public static String getModule = "獲得 ";
    public static String cantUseThisModule = "このモジュールはこのタワーには使えません。";
    public static String cantStopOverLoad = "オーバーロードは止められません。";
    /**
     * '*' marks the tower level needed before the module unlocks.
     */
    public static String needLevel = "このモジュールを解放するには、タワーをレベル*まで強化する必要があります。";
    public static String inUse = "（使用中）";
    public static String initializing = "初期化中...";

    public static String reachMaxLevel = "このタワーは最高レベルに達しています！";
    public static String wholeMap = "マップ全体";
    public static String max = "MAX";
    public static String moduleTut = "このボタンをタップすると工房に入り、タワーを改造できます！";
    public static String willLostActivePts = "やり直すと行動ポイントをさらに消費します。続けますか？";

    public static String noEnoughPower = "エネルギー不足";
    /**
     * '*' marks the crystal cost; the rest of the sentence is fixed.
     */
    public static String credits4Power0 = "この兵器を発動するエネルギーが足りませんが、クリスタルを使えば発動できます。*クリスタルを使ってこの兵器を発動しますか？";
    public static String radarsupport = "#ffffff 軍事任務の支援としてレーダー基地を配備しました！";
    public static String doubleMoney = "お金が2倍";
    public static String speed200 = "+200% 速度";

    public static String menuTitle = "メニュー";
    public static String profile = "プロフィール";
    public static String towerLab = "工房";
    public static String medals = "勲章";
    public static String selectForce = "勢力選択";
    public static String selectLevel = "ステージ選択";
    public static String selectTower = "タワー";

    public static String challenge = "挑戦";

    public static String finishPreviousDiff = "先に前の難易度をクリアしてください。";
    public static String finishPreviousLevel = "先に前のステージをクリアしてください！";

    /**
     * The text requires fifteen unlocked stages, and init publishes it under this field name.
     */
    public static String mustfinish30level = "ネット対戦に参加するには15ステージを解放する必要があります！";

    public static String musthave6towers = "ネット対戦に参加するには6種類以上のタワーが必要です！";

    public static String userInfo = "ユーザープロフィール";

    public static String missionReward = "（報酬* #ffffffクレジット）";

    public static String needMoreCredits = "クレジットがもっと必要です！";
    public static String needMoreCrystals = "クリスタルがもっと必要です！";

    public static String luckMode = "ノーマルモードをクリアするとラックモードが解放されます。";

    public static String mustSelectOneTower = "タワーを1つ以上選んでください！";

    public static String selectServer = "サーバー選択";

    public static String maxWave = "最高記録";

    /**
     * Two requirement notes in the order stages, then tower kinds; the counts, 10 and 6, are part
     * of the text.
     */
    public static String[] modeTips = {
            "10ステージの解放が必要", "6種類のタワーの解放が必要"
    };

    public static String[] serverInfo = {
            "接続：", ""
    };

    /**
     * Five status lines, each made of the same tagged label followed by a status word under its
     * own tag. Index 0 is new and index 4 is full.
     */
    public static String[] serverStatus = {
            "#ffff00状態：     #ff0000新規",
            "#ffff00状態：     #ff0000人気",
            "#ffff00状態：     #00ff00快適",
            "#ffff00状態：     #ff8800混雑",
            "#ffff00状態：     #ff0000満員"
    };

    /**
     * Five offers. Rows 0 and 1 have five entries, the fifth being a do-not-show-again label,
     * while rows 2 to 4 have four. Index 4 therefore exists only in the first two rows, and
     * reading it in the others throws ArrayIndexOutOfBoundsException. Rows 3 and 4 use '-' as
     * their second entry.
     */
    public static String[][] packages = {
            {
                    "タワーセール", "今すぐ購入", "また今度",
                    " 司令官殿！戦闘で疲れていませんか？いつも敵の大群に囲まれていませんか？ご安心ください！スーパータワーパックLV1を発売しました。今すぐ購入すると、#ffff00 全高級モジュール #ffffffを装備した#00ff00レベル10 #ffffff #ffff00 対空タワー、キャノンタワー、プリズムタワー #ffffffが手に入ります！通常価格#00ff00$40#ffffff以上のところ、今ならわずか#00ff00$4.99、",
                    "今後表示しない"
            },
            {
                    "タワーセール", "今すぐ購入", "また今度",
                    " 司令官殿！戦闘で疲れていませんか？いつも敵の大群に囲まれていませんか？ご安心ください！スーパータワーパックLV2を発売しました。今すぐ購入すると、#ffff00 全高級モジュール #ffffffを装備した#00ff00レベル5 #ffffff #ffff00 強化タワー、レーザータワー、レールガンタワー、ICBMタワー #ffffffが手に入ります！通常価格#00ff00$60#ffffff以上のところ、今ならわずか#00ff00$9.99、",
                    "今後表示しない"
            },
            {
                    "シニアパック", "今すぐ購入", "また今度",
                    "最初の拠点突破おめでとうございます！より優れた防衛者になっていただくため、#ffff00 シニアパック #ffffffを発売しました！#ffff00100000 クレジット、10000 クリスタルと#ffff00レベル5、6、7の全モジュール #ffffffがわずか#00ff00$19.99#ffffff（通常価格#00ff00$80#ffffff以上）で手に入ります。シニアパックで多くのタワーを解放・強化して、攻撃力をさらに高めましょう！"
            },
            {
                    "2倍セール", "-", "また今度",
                    "スーパーセール！今#ffff00 クレジット #ffffffをいくら購入しても、同じ量の#ffff00 無料クレジット#ffffffがもらえます！#ffff00 1回限り #ffffffの期間限定です！"
            },
            {
                    "2倍セール", "-", "また今度",
                    "スーパーセール！今#ffff00 クリスタル #ffffffをいくら購入しても、同じ量の#ffff00 無料クリスタル#ffffff #ffffffがもらえます！#ffff00 1回限り #ffffffの期間限定です！"
            }
    };

    /**
     * Four entries. The second is an empty literal joined with two more by '+', and Java folds
     * these into one constant string, so the array has four elements, not six.
     */
    public static String[] lc1Package = {
            "無料ギフト", ""
                    + "          いつもご支援ありがとうございます。#00ff00『リトルコマンダー - WWII TD』#ffffffのユーザーの皆様に特別なギフトをご用意しました！"
                    + "#ffff003000#ffffff クレジット、#ffff00300#ffffff クリスタルが無料！#ffff00レベル1の全モジュール（#00ff00$5#ffffff以上相当）#ffffffも無料！", "最高！", "今はいい"
    };

    /**
     * Published as Lan.sales rather than under its own name. The second entry holds '\n' breaks
     * and a '$*' price marker, while the amounts, 10,000 credits and 1,000 crystals, are fixed in
     * the text.
     */
    public static String[] sales_v2 = {
            "大セール",
            "          ただいま#ff2222セール中#ffffff！#ffff0010,000#ffffff\n クレジット、#ffff001,000 #ffffffクリスタル、#ffff00レベル1と2の全モジュール#ffffff（\n #00ff00$20#ffffff以上相当）が入った「#00ff00ビギナーパック#ffffff」が今なら#00ff00$*#ffffff！1回限りです！", "買う！", "いらない"
    };

    public static String[] mainMenuStrs = {
            "開始", "----"
    };

    public static String[] optionStrs = {
            "タイルを常に表示", "効果音：", "BGM：", "セーブデータをリセット", "戻る", "ログアウト"
    };

    public static String[] gameMenu = {
            "再開", "やり直す", "オプション", "終了"
    };

    /**
     * buyPoints pairs with buyPointsPrice by index, and buyCrystals with buyCrystalsPrice; each
     * has six entries. Index 2 reads 45000 credits at $9.99, and the two price lists hold the same
     * six prices.
     */
    public static String[] buyPoints = {
            "10000 クレジット", "20000 クレジット", "45000 クレジット", "100000 クレジット", "270000 クレジット", "600000 クレジット"
    };

    public static String[] buyPointsPrice = {
            "$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
    };

    public static String[] buyCrystals = {
            "1000 クリスタル", "2000 クリスタル", "4500 クリスタル", "10000 クリスタル", "27000 クリスタル", "60000 クリスタル"
    };

    public static String[] buyCrystalsPrice = {
            "$2.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99"
    };

    /**
     * The first entry is two literals joined by '+' into one element, so tip and tipShort both
     * have eighteen entries and match by topic. tipShort words several of the same tips more
     * briefly.
     */
    public static String[] tip = {
            "ヒント：カジュアル、ノーマル、ヘルの各難易度をクリアすると、それぞれ星1、星2、星3の評価を獲得できます。"
            + "より高いステージに挑戦するには、もっと星を集める必要があります。",
            "ヒント：勝っても負けても、戦闘ごとに経験値がもらえます。経験値で司令官の階級が上がります。",
            "ヒント：一定の条件を満たすと勲章がもらえます。勲章は全部で20種類以上あり、何度でも獲得できるものもあります。",
            "ヒント：カジュアルは初心者にはとても簡単ですが、偉大な司令官はより高い挑戦を目指します！",
            "ヒント：まずフリーズタワーで敵を一か所に集め、キャノンタワーなどの重兵器で攻撃するのが効果的な戦術です。",
            "ヒント：テラードローンとステルス戦闘機は通常は見えません。レーダーのステルス探知モードを起動したときだけ発見できます。",
            "ヒント：複数のプリズムタワーを連携させると、攻撃力が大きく上がり、拡散効果も生まれます。",
            "ヒント：アスファルトタワーと火炎タワーは一緒に使えます。燃える炎がアスファルトに火をつけ、敵ユニットを炎で攻撃します。",
            "ヒント：重機関銃タワーの狙撃モードは、一定の確率で敵の歩兵、テラードローン、ジェット歩兵を即死させます。",
            "ヒント：強化タワーは資源採掘モードに切り替えられます。しばらく使わないときは、お金を稼ぐのに使えます。",
            "ヒント：マップで手に入れたモジュールを研究所で取り付けると、防衛タワーの威力がさらに上がります。",
            "ヒント：マップ上の建物を撤去すると、追加の現金、クレジット、クリスタル、モジュール、新しいタワーなどが手に入ることがあります。",
            "ヒント：敵を倒すとクレジットとクリスタルが手に入ります。クレジットやクリスタルでタワーを強化すると、ステージのクリアが楽になります。",
            "ヒント：敵を倒すとエネルギーが貯まります。星が1つ貯まるごとにスーパーウェポンを1回発動できます。スーパーウェポンは重要な場面で大きな力を発揮するので、慎重に使いましょう。",
            "ヒント：獲得した「栄光の星」はホーム画面の司令官設定で使えます。強化の方向は今後の防衛に大きく影響するので、よく考えてください。",
            "ヒント：「長押しスライド」- タワーを長押しして左右にスライドすると、タワーを強化または売却できます。",
            "ヒント：ラダーで他国のプレイヤーに挑戦すると名誉値がもらえます。名誉値は国への貢献を表し、報酬の量に影響します。",
            "ヒント：ワールドコンテストで他国の領土を奪うと名誉値がもらえます。名誉値は国への貢献を表し、報酬の量に影響します。"
    };
    public static String[] tipShort = {
            "ヒント：カジュアル、ノーマル、ヘルの各難易度をクリアすると、それぞれ星1、星2、星3の評価を獲得できます。",
            "ヒント：勝っても負けても、戦闘ごとに経験値がもらえます。経験値で司令官の階級が上がります。",
            "ヒント：一定の条件を満たすと勲章がもらえます。勲章は全部で20種類以上あり、何度でも獲得できるものもあります。",
            "ヒント：カジュアルは初心者にはとても簡単ですが、偉大な司令官はより高い挑戦を目指します！",
            "ヒント：まずフリーズタワーで敵を一か所に集めてから攻撃するのが効果的な戦術です。",
            "ヒント：テラードローンとステルス戦闘機は通常は見えません。探知モードのレーダーでだけ発見できます。",
            "ヒント：複数のプリズムタワーを連携させると、攻撃力が大きく上がり、拡散効果も生まれます。",
            "ヒント：アスファルトタワーと火炎タワーは一緒に使えます。燃える炎がアスファルトに火をつけ、敵ユニットを炎で攻撃します。",
            "ヒント：重機関銃タワーの狙撃モードは、一定の確率で敵の歩兵、テラードローン、ジェット歩兵を即死させます。",
            "ヒント：強化タワーは資源採掘モードに切り替えられます。しばらく使わないときは、お金を稼ぐのに使えます。",
            "ヒント：マップで手に入れたモジュールを研究所で取り付けると、防衛タワーの威力がさらに上がります。",
            "ヒント：マップ上の建物を撤去すると、追加の現金、クレジット、クリスタル、モジュール、新しいタワーなどが手に入ることがあります。",
            "ヒント：敵を倒すとクレジットとクリスタルが手に入り、タワーの強化やモジュールの購入に使えます。",
            "ヒント：敵を倒すとエネルギーが貯まります。星が1つ貯まるごとにスーパーウェポンを1回発動できます。",
            "ヒント：獲得した「栄光の星」はホーム画面の司令官設定で使えます。",
            "ヒント：「長押しスライド」- タワーを長押しして左右にスライドすると、タワーを強化または売却できます。",
            "ヒント：ラダーで他国のプレイヤーに挑戦すると名誉値がもらえます。",
            "ヒント：ワールドコンテストで他国の領土を奪うと名誉値がもらえます。"
    };

    public static String purchaseremoveAds = "何か購入すると広告が消えます。";

    /**
     * Twenty-four medal names, aligned by index with the twenty-four medalDescript entries. Tiered
     * medals put bronze, silver or gold after ' # ' inside the name, and that '#' is literal text.
     */
    public static String[] medalName = {
            "射手勲章",
            "持久戦勲章",
            "完璧防衛勲章",
            "偉大な守護者勲章 # 銅",
            "偉大な守護者勲章 # 銀",
            "偉大な守護者勲章 # 金",
            "経済勲章 # 銅",
            "経済勲章 # 銀",
            "経済勲章 # 金",
            "九死に一生勲章",
            "生涯功労勲章 # 銅",
            "生涯功労勲章 # 銀",
            "生涯功労勲章 # 金",
            "大佐勲章",
            "将軍勲章",
            "終わりなき戦争勲章 # 銅",
            "終わりなき戦争勲章 # 銀",
            "終わりなき戦争勲章 # 金",
            "タワー収集勲章",
            "戦争王勲章 # 銅",
            "戦争王勲章 # 銀",
            "戦争王勲章 # 金",
            "解体勲章",
            "最高司令官勲章"
    };

    /**
     * As an example of the alignment, indices 3 to 5 are the bronze, silver and gold guardian
     * medals, described as 10,000, 100,000 and 1,000,000 kills.
     */
    public static String[] medalDescript = {
            "ガトリングタワーだけでステージをクリアした司令官に授与。",
            "30日連続で戦った司令官に授与！",
            "戦闘ですべての敵を完璧に食い止めた司令官に授与。",
            "戦闘で敵を10,000体以上倒した司令官に授与。",
            "戦闘で敵を100,000体以上倒した司令官に授与。",
            "戦闘で敵を1,000,000体以上倒した司令官に授与。",
            "1回の戦闘で10,000以上の現金を稼いだ司令官に授与。",
            "1回の戦闘で50,000以上の現金を稼いだ司令官に授与。",
            "1回の戦闘で100,000以上の現金を稼いだ司令官に授与。",
            "残りわずかのライフでステージをクリアした司令官に授与。",
            "すべての戦闘をクリアし、星1以上を獲得した司令官に授与。",
            "すべての戦闘をクリアし、星2以上を獲得した司令官に授与。",
            "すべての戦闘をクリアし、星3以上を獲得した司令官に授与。",
            "大佐に昇進した司令官に授与。",
            "五つ星将軍に昇進した司令官に授与。",
            "エンドレスモードで100ラウンド以上防衛した司令官に授与。",
            "エンドレスモードで200ラウンド以上防衛した司令官に授与。",
            "エンドレスモードで300ラウンド以上防衛した司令官に授与。",
            "すべてのタワーを解放した司令官に授与。",
            "戦闘でモジュールを10個以上集めた司令官に授与。",
            "戦闘でモジュールを50個以上集めた司令官に授与。",
            "戦闘でモジュールを100個以上集めた司令官に授与。",
            "マップ上のすべての建物を撤去した司令官に授与。",
            "「最高司令官」の称号を授与された司令官に授与。"
    };

    public static String[] medalInfo = {
            "授与日：", "戦闘：", "授与先："
    };

    public static String[] commanderTitle = {
            "装備", "戦術", "補給"
    };

    public static String[] weaponDesc = {
            "電磁爆弾を投下し、敵の電子機器を破壊する。",
            "本部に緊急補給を要請し、前線を強化する。",
            "宇宙からレーザーを放ち、敵を正確に攻撃する。",
            "戦場を火の海に変えろ！",
            "流血を恐れず、あらゆる独裁に立ち向かえ！",
            "すべての敵軍を破壊できる究極兵器。",
            "見た目は普通だが、この地雷は驚異的な威力を持つ。",
            "制限時間内に敵を倒すと追加の資源報酬がもらえる。",
            "ミサイル8発を発射し、戦場の広範囲に壊滅的な生物化学汚染をもたらす。"
    };

    /**
     * Twenty rank names. Indices 17, 18 and 19 hold the same text, so those three ranks display
     * alike.
     */
    public static String rankName[] = {
            "訓練兵", "二等兵", "一等兵", "伍長", "軍曹", "曹長", "一等曹長", "上級曹長", "少尉", "中尉", "大尉", "少佐", "中佐", "大佐", "准将", "少将", "中将", "大将", "大将", "大将"
    };

    /**
     * Four targeting labels in the order nearest, farthest, strongest and weakest, the same order
     * tut[6] describes.
     */
    public static String[] towerAI = {
            "最も近い", "最も遠い", "最も強い", "最も弱い"
    };

    /**
     * forceNameWithColor, forceName and forceNameFS list the same three forces in the same order.
     * The first adds a leading tag, and the last gives two-letter short forms.
     */
    public static String[] forceNameWithColor = {
            "#00c8ff イーグル連邦",
            "#ff0000 ドラゴン帝国",
            "#00ff00 バイパー軍団"
    };

    public static String[] forceName = {
            "イーグル連邦",
            "ドラゴン帝国",
            "バイパー軍団"
    };

    public static String[] forceNameFS = {
            "EF", "DE", "VL"
    };

    /**
     * Each description names three weapons, and these are weaponName entries 3f to 3f + 2 for
     * force f; force 1 names entries 3 to 5, the incendiary bomb, will boost and nuclear bomb.
     */
    public static String[] forceDescription = {
            "#00c8ff イーグル連邦 #ffffffは世界最先端の技術と軍事力を持っています。#00c8ff イーグル連邦 #ffffffを選ぶと、#ffff00 EMP爆弾 #ffffffで敵の車両や航空機を破壊し、本部に#ffff00 資源支援 #ffffffを要請し、スーパーウェポン#ffff00 宇宙レーザー兵器 #ffffffで敵ユニットを正確に攻撃できます。",
            "#ff0000 ドラゴン帝国 #ffffffは最も団結した民族で、目標を達成する強い意志を持っています。#ff0000 ドラゴン帝国 #ffffffを選ぶと、#ffff00 焼夷弾 #ffffffで敵を攻撃し、#ffff00 意志強化 #ffffffでタワーの威力を高め、スーパーウェポン#ffff00 核爆弾 #ffffffで敵に壊滅的な攻撃を加えられます。",
            "#00ff00 バイパー軍団 #ffffffは、すべての人々を一つの神のもとに統一することを夢見る世界中の人々で結成されています。#00ff00 バイパー軍団 #ffffffを選ぶと、敵の進路に#ffff00 高性能地雷 #ffffffを仕掛け、敵の資源を#ffff00 略奪 #ffffffし、スーパーウェポン#ffff00 生物化学クラスターミサイル #ffffffで敵を崩壊させられます。"
    };

    /**
     * weaponDesc above has nine entries in the same order, three per force.
     */
    public static String[] weaponName = {
            "電磁爆弾", "資源支援", "宇宙レーザー兵器", "焼夷弾", "意志強化", "核爆弾", "高性能地雷", "略奪", "生物化学クラスターミサイル"
    };

    public static String[] scoreListName = {
            "撃破スコア：", "撤去スコア：", "売却減点：", "現金スコア：", "ライフスコア：", "合計スコア："
    };

    /**
     * '#' marks the amount in entries 0, 1, 3 and 4; entries 2 and 5 have no marker.
     */
    public static String[] getReward = {
            "#クレジット獲得", "#クリスタル獲得", "「栄光の星」獲得", "名誉 + #", "この土地の勢力 + #", "栄光の星 +1"
    };

    /**
     * Seven entries, the last three empty, and the first four state per-star bonuses. As worded,
     * ten stars in the first would give 20% more attack, and ten in the third 1,000 more starting
     * coins.
     */
    public static String[] attrDesc = {
            "星1つごとにタワーの攻撃力が2%上がります",
            "星1つごとにテック値が2ポイント上がります",
            "星1つごとに初期コインが100増えます",
            "星1つごとにタワーの建設・強化に必要なコインが1%減ります",
            "",
            "",
            ""
    };
    public static String[] ladder = {
            "ラダー", "勢力", "ID", "階級", "名誉", "コスト", "挑戦", "勢力ランキング", "勢力値", "名誉ランキング", "ランキング"
    };

    /**
     * Fifteen labels for the account form; entries 9 to 11 are in Latin script and entry 14 is the
     * force label.
     */
    public static String[] register = {
            "登録", "アカウント：", "パスワード：", "メール：", "ニックネーム：", "アバター：", "サーバー：", "選択", "送信", "account", "password", "email@email.com", "名無し", "変更", "勢力："
    };

    public static String lv = "lv";

    /**
     * Five entries; entries 1 and 2 use '*' for the amount received.
     */
    public static String[] redeem = {
            "引き換えコードを入力", "*クレジットを獲得しました！", "*クリスタルを獲得しました！", "サーバーに接続できません！ネットワークを確認してください。", "無効か使用済みの引き換えコードです。"
    };

    /**
     * Copies every table into Lan as EN.init does (sales_v2 becomes Lan.sales) and sets Lan.TYPE to
     * TYPE_JP; it also sets Lan.redeem.
     */
    public static void init() {
        // Set first, though no later line reads it. It takes JP's own TYPE_JP, which holds 4
        // unless it was reassigned.
        Lan.TYPE = TYPE_JP;
        // Each line below stores a reference, not a copy. Lan and JP then share the same array
        // objects, so an element changed through either is seen by both, while reassigning a JP
        // field after init leaves Lan holding the old value. Every text field declared in this
        // class is assigned once here; the TYPE_* codes are not copied.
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
        // The one field published under a different name: sales_v2 becomes Lan.sales.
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
        // The last assignment. No assignment depends on another, so their order has no effect and
        // a new field can be added anywhere in the list.
        Lan.redeem = redeem;
    }
}
