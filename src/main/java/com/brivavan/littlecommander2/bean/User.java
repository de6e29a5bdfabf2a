/*
 * Holds one player's saved profile and moves it to and from storage. The profile covers account
 * strings, currencies, weapons, towers, modules, medals, per-level stars and difficulty flags, the
 * ladder record and three regenerating life counters. write appends every field to a DataBase in a
 * fixed order, and read consumes a DataInputStream in that same order, so the two must always
 * change together. After reading, read catches the life counters up for the time since leaveTime,
 * starts a thread that keeps ticking them, and then loads extraDatas, which carries the current
 * server entry. Both methods also read or set static state in SoundPlayer, MusicPlayer and
 * Statics.
 */
package com.brivavan.littlecommander2.bean;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.AntiCrackNumL;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMain;
import com.brivavan.littlecommander2.Statics;
import com.brivavan.littlecommander2.WordFilter;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.entity.StaticKeyValues;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class User {

	public static final int		US				= 0;
	public static final int		CN				= 1;
	public static final int		GA				= 2;

	public static final int		GIFT_NOVICE		= 0x01;
	public static final int		GIFT_TOWER_PKG_1= 0x02;
	public static final int		GIFT_SENIOR_PKG	= 0x03;
	public static final int		GIFT_TOWER_PKG_2= 0x04;

	public static final int		GIFT_CREDITS	= 0x05;
	public static final int		GIFT_CRYSTALS	= 0x06;

	/**
	 * The K_, D_ and T constants sit in separate ranges (0x00-0x06, 0x08-0x0e, 0x10-0x22), so a
	 * code from one group never equals a code from another.
	 */
	public static final int		K_STAR_RANK		= 0x00, K_STAR_MEDAL = 0x01, K_UPRADEPOINTS_ENEMY = 0x02,
								K_CRYSTAL_ENEMY = 0x03, K_UI_STAR = 0x04, K_UI_LAB = 0x05, K_LUCK_MODE = 0x06;

	public static final int		D_MONEY			= 0x08, D_UPRADEPOINTS = 0x09, D_CRYSTAL = 0x0a, D_MODULE = 0x0b,
								D_TOWER = 0x0c, D_RADAR = 0x0d, D_TOWER_RANK = 0x0e;

	public static final int		T0				= 0x10, T1 = 0x11, T2 = 0x12, T3 = 0x13, T4 = 0x14, T5 = 0x15, T6 = 0x16,
								T7 = 0x17, T8 = 0x18, T9 = 0x19, T10 = 0x1a, T11 = 0x1b, T12 = 0x1c, T13 = 0x1d,
								T14 = 0x1e, T15 = 0x1f, T_RELEASE_WEAPON_1TIME = 0x20, T_RELEASE_WEAPON_2TIME = 0x21, T_RELEASE_WEAPON_3TIME = 0x22;

	/**
	 * write increments this before storing it, so the saved value counts completed saves; read
	 * restores it.
	 */
	public int					archive_no		= 0;
	/** 玩家数据 */
	public int					user_id;
	public String				user_account	= "";
	public String				user_password	= "";
	public String				user_nick		= "";
	public String				user_email		= "";
	public int					user_sex;
	public int					user_force		= 0;
	/** 段位排名 */
	public int					user_rank;
	public int					user_honor_rank;
	public int					user_m_rank;
	public AntiCrackNum			user_honor		= new AntiCrackNum();

	public int					allKilled;
	public AntiCrackNumL		allScore		= new AntiCrackNumL(1000000);
	/** 游戏内货币 */
	public SpecialWeapon		weaponConfigs[]	= new SpecialWeapon[3];
	/**
	 * Stored through an int cast in write, so any fractional part is dropped on save.
	 */
	public AntiCrackNumF		credits			= new AntiCrackNumF(0);
	public AntiCrackNumF		crystals		= new AntiCrackNumF(0);
	public int					currReward;
	public int					lastCheckinTime;

	public int					moduleSum;

	public Medal[]				MedalUnlock		= new Medal[32];

	public int[]				stars			= new int[60];
	/**
	 * Holds 140 entries, each loaded from ModuleBeans.datas at the same index, so that table needs
	 * at least 140 rows.
	 */
	public TowerModule[]		modules			= new TowerModule[60 + 80];// 模块
	public TowerConfig[]		towerConfigs	= new TowerConfig[32];// 角色

	public AntiCrackNum			commanderStar	= new AntiCrackNum(0);
	/**
	 * 角色星星
	 */
	public AntiCrackNum			commanderUsedStars[] = new AntiCrackNum[3];
	/**
	 * moduleProb记录每次物品掉落的概率
	 */
	public static int[]			moduleProb		= new int[]{ 100, 90, 80, 70, 60, 50, 40, 30, 20, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * read and write loop over availableDiff.length and use the same index for endlessSum and
	 * levelMedal, so all of these per-level arrays must keep the same first dimension of 60.
	 */
	public LevelMedal			levelMedal[][]	= new LevelMedal[60][7];
	public boolean				availableDiff[][]= new boolean[60][3];

	public AntiCrackNum			endlessSum[]	= new AntiCrackNum[60];
	/**
	 * Six tower slots; unfilled slots hold -1.
	 */
	public int					selectedTowers[]= new int[]{ 0, 1, 2, -1, -1, -1 };
	public boolean				extraMissionFinished[] = new boolean[60];

	/**
	 * The account alphabet is the password alphabet plus '@' and '#'.
	 */
	public static final String	accStr			= "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ._-@#";
	public static final String	pwdStr			= "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ._-";

	/**
	 * Minutes per life for each mode; the activeTime fields hold the matching milliseconds, for
	 * example 10 * 60 * 1000 = 600000.
	 */
	public int					local_life_add	= 10;
	public int					ladder_life_add	= 20;
	public int					battle_life_add	= 30;

	public int					activeTimeLocal	= local_life_add * 60 * 1000;
	public int					activeTimeLadder= ladder_life_add * 60 * 1000;
	public int					activeTimeBattle= battle_life_add * 60 * 1000;

	/**
	 * Life counts; the clock and the offline catch-up stop adding once a count reaches 5.
	 */
	public byte					activeSumLocal;
	public byte					activeSumLadder;
	public byte					activeSumBattle;

	public int					ladderWin;
	public int					ladderLose;

	public boolean				awakeLadder;
	public boolean				awakeBattle;
	public boolean				awakeLocal;

	/**
	 * Refreshed on every clock tick and saved, so the next read can measure how long the game was
	 * closed.
	 */
	public long					leaveTime;
	private boolean				clockStarted;

	public byte					tutorialNotificationTime[] = new byte[64];

	public int					tileforce_reward_day;

	public String				user_imei;

	public boolean				gift0Getted;
	public boolean				gift1Getted;
	public boolean				giftsGetted[] = new boolean[128];

	public boolean				alwaysReleaseWeapon;

	/**
	 * initDefault calls LSDefenseMain.instance.handler.getIMEI(), so LSDefenseMain.instance must
	 * exist before any User is constructed.
	 */
	public User() {
		initDefault();
	}

	/**
	 * Replaces each weapon with a fresh object, so any state it held is lost. changeWeapon only
	 * rewrites the ids.
	 */
	public void initForce() {
		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i] = new SpecialWeapon();
			weaponConfigs[i].id = user_force * 3 + i;
		}
	}

	/**
	 * Builds fresh objects for every weapon, tower, module, medal and counter slot. It unlocks
	 * towers 0 to 2 and difficulty 0 of level 0, and sets each life counter to 4 with a full
	 * timer. Credits, crystals, stars and the ladder score totals are not touched here.
	 */
	public void initDefault() {
		archive_no = 0;
		user_account = "";
		user_password = "";
		user_nick = "";
		user_email = "";
		user_imei = LSDefenseMain.instance.handler.getIMEI();
		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i] = new SpecialWeapon();
			weaponConfigs[i].id = i;
		}
		for (int i = 0; i < towerConfigs.length; i++) {
			towerConfigs[i] = new TowerConfig();
		}
		commanderStar.setValue(0);

		for (int i = 0; i < modules.length; i++) {
			modules[i] = new TowerModule();
			modules[i].id = i;
			modules[i].sum.setValue(0);
			// Each module takes its static data from the ModuleBeans row at its own index.
			modules[i].load(ModuleBeans.datas[i]);
		}

		for (int i = 0; i < commanderUsedStars.length; i++) {
			commanderUsedStars[i] = new AntiCrackNum();
		}

		for (int i = 0; i < endlessSum.length; i++) {
			endlessSum[i] = new AntiCrackNum();
		}

		for (int i = 0; i < MedalUnlock.length; i++) {
			MedalUnlock[i] = new Medal();
		}

		for (int i = 0; i < levelMedal.length; i++) {
			for (int j = 0; j < levelMedal[i].length; j++) {
				levelMedal[i][j] = new LevelMedal();
				levelMedal[i][j].medalId = -1;
			}
		}

		// Each tower has six module slots, and all of them start at -1.
		for (int i = 0; i < towerConfigs.length; i++) {
			for (int j = 0; j < 6; j++) {
				towerConfigs[i].modules[j] = -1;
			}
		}

		selectedTowers = new int[] { 0, 1, 2, -1, -1, -1 };
		availableDiff[0][0] = true;
		towerConfigs[0].available = true;
		towerConfigs[1].available = true;
		towerConfigs[2].available = true;

		activeTimeLocal = local_life_add * 60 * 1000;
		activeSumLocal = 4;
		activeTimeLadder = ladder_life_add * 60 * 1000;
		activeSumLadder = 4;
		activeTimeBattle = battle_life_add * 60 * 1000;
		activeSumBattle = 4;
		awakeLadder = false;
		awakeBattle = false;
		awakeLocal = false;
		ladderWin = 0;
		ladderLose = 0;

		for (int i = 0; i < tutorialNotificationTime.length; i++) {
			tutorialNotificationTime[i] = 1;
		}
	}

	public void changeWeapon() {
		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i].id = user_force * 3 + i;
		}
	}

	/**
	 * Scans rankScore from its second-to-last entry downward and keeps the highest index whose
	 * threshold allScore meets; if none match, the index is 0. That index is stored in
	 * user_m_rank, which getCost, getPowerValue and the reward methods read, so this must run
	 * before them. The return value is the index divided by 5 and capped at 18; for example, index
	 * 47 returns 9.
	 */
	public int getMRankId() {
		int id = 0;
		int i;
		for (i = LSDefenseCover.instance.rankScore.length - 2; i > -1; i--) {
			if (allScore.getValue() >= LSDefenseCover.instance.rankScore[i]) {
				id = i;
				break;
			}
		}
		user_m_rank = id;
		id = id / 5;
		if (id < 0) id = 0;
		else if (id >= 18) id = 18;

		return id;
	}

	/**
	 * Uses the same downward scan as getMRankId but returns the raw index and leaves user_m_rank
	 * unchanged.
	 */
	public int getRankLevel() {
		int i;
		for (i = LSDefenseCover.instance.rankScore.length - 2; i > -1; i--) {
			if (allScore.getValue() >= LSDefenseCover.instance.rankScore[i]) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * For example, m_rank 10 costs 50 + 30 = 80.
	 */
	public int getCost() {
		return 50 + user_m_rank * 3;
	}

	/**
	 * Floored at 1000. For example, rank 5 with 3 wins and 10 losses gives 1000 + 500 + 24 - 40 =
	 * 1484, while rank 0 with 5 losses gives 980, which is raised to 1000.
	 */
	public int getPowerValue() {
		return 1000 + (user_m_rank) * 100 + ladderWin * 8 + ladderLose * (-4) < 1000 ? 1000
				: 1000 + (user_m_rank) * 100 + ladderWin * 8 + ladderLose * (-4);
	}

	/**
	 * An opponent of the same force gives -10. Otherwise the honor gap divided by 10 is clamped to
	 * the range 1 to 20; a gap of 250 gives 25, which is clamped to 20, and a lower or equal honor
	 * gives 1.
	 */
	public int getHonorReward(User p) {
		if (user_force == p.user_force) {
			return -10;
		}
		int c = (user_honor.getValue() - p.user_honor.getValue()) / 10;
		if (c < 1) {
			c = 1;
		}
		if (c > 20) {
			c = 20;
		}
		return c;
	}

	public int getCrystalsReward() {
		return 100 + 3 * user_m_rank;
	}

	/**
	 * Because getPowerValue is at least 1000, this is at least 200.
	 */
	public int getPointsReward() {
		return +getPowerValue() / 5;
	}

	/**
	 * Depends only on this player's user_m_rank; for example, rank 25 gives 2.
	 */
	public int getModulesLevelReward(User p) {
		return user_m_rank / 10;
	}

	/**
	 * Integer division rounds the star count down to an even number first; for example, 7 stars
	 * become 6, giving 300 + 300 = 600.
	 */
	public int getMaxWeaponPts() {
		return 300 + commanderUsedStars[1].getValue() / 2 * 2 * 50;
	}

	public int getWeaponID(int type) {
		return user_force * 3 + type;
	}

	/**
	 * Returns at once if clockStarted is already true; the flag is set when the new thread begins
	 * running. The thread loops forever, once every 500 ms. For each counter below 5, it clamps
	 * the timer to the full length for that mode and subtracts 500; once the timer is at or below
	 * 0, it adds a life and refills the timer. A 600000 ms timer takes 1200 ticks, about ten
	 * minutes per life.
	 */
	public void clockStart() {
		if (clockStarted) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				clockStarted = true;
				while (true) {
					leaveTime = System.currentTimeMillis();
					if (activeSumLocal < 5) {
						if (activeTimeLocal > 0) {
							if (activeTimeLocal > local_life_add * 60 * 1000) {
								activeTimeLocal = local_life_add * 60 * 1000;
							}
							activeTimeLocal -= 500;
						} else {
							activeSumLocal++;
							activeTimeLocal = local_life_add * 60 * 1000;
						}
					}
					if (activeSumBattle < 5) {
						if (activeTimeBattle > 0) {
							if (activeTimeBattle > battle_life_add * 60 * 1000) {
								activeTimeBattle = battle_life_add * 60 * 1000;
							}
							activeTimeBattle -= 500;
						} else {
							activeSumBattle++;
							activeTimeBattle = battle_life_add * 60 * 1000;
						}
					}
					if (activeSumLadder < 5) {
						if (activeTimeLadder > 0) {
							if (activeTimeLadder > ladder_life_add * 60 * 1000) {
								activeTimeLadder = ladder_life_add * 60 * 1000;
							}
							activeTimeLadder -= 500;
						} else {
							activeSumLadder++;
							activeTimeLadder = ladder_life_add * 60 * 1000;
						}
					}

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Over 16 characters shows a toast and fails. Any character outside pwdStr fails without a
	 * toast. An empty string passes.
	 */
	public boolean pwdLegal(String pwd) {
		if (pwd.length() > 16) {
			LSDefenseMain.instance.handler.showToast(Lan.pwdErrInfo[0]);
			return false;
		}
		for (int i = 0; i < pwd.length(); i++) {
			String s = "";
			s += pwd.charAt(i);
			if (!pwdStr.contains(s)) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Same rules as pwdLegal, but the WordFilter check runs before the character check, and that
	 * filter failure shows no toast.
	 */
	public boolean accLegal(String acc) {
		if (acc.length() > 16) {
			LSDefenseMain.instance.handler.showToast(Lan.accErrInfo[0]);
			return false;
		}
		if (WordFilter.contains(acc)) {
			return false;
		}
		for (int i = 0; i < acc.length(); i++) {
			String s = "";
			s += acc.charAt(i);
			if (!accStr.contains(s)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows no toasts. It rejects filtered words, the characters '#', '%' and '*', and lengths
	 * over 16. An empty nick passes.
	 */
	public boolean nickLegal(String nick) {
		if (WordFilter.contains(nick)) {
			return false;
		}
		if (nick.contains("#")) {
			return false;
		}
		if (nick.contains("%")) {
			return false;
		}
		if (nick.contains("*")) {
			return false;
		}
		if (nick.length() > 16) {
			return false;
		}
		return true;
	}

	public boolean isEmail(String email) {
		if (email == null || "".equals(email)) {
			return false;
		}
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	public int allStars() {
		int s = 0;
		for (int i = 0; i < stars.length; i++) {
			s += stars[i];
		}
		return s;
	}

	/**
	 * The reads must mirror write field for field. If any read throws, the remaining fields keep
	 * their current values, and the offline catch-up, clock start and extraDatas load still run.
	 */
	public void read(DataInputStream input, boolean readShortPack) throws IOException {

		try {
			archive_no = input.readInt();

			currReward = input.readInt();
			lastCheckinTime = input.readInt();
			user_id = input.readInt();
			user_account = input.readUTF();
			user_password = input.readUTF();
			user_nick = input.readUTF();
			user_email = input.readUTF();
			user_force = input.readInt();
			user_m_rank = input.readInt();
			user_honor.setValue(input.readInt());
			// The ids are set from the user_force value just read, before each weapon reads its
			// own data.
			for (int i = 0; i < weaponConfigs.length; i++) {
				weaponConfigs[i] = new SpecialWeapon();
				weaponConfigs[i].id = user_force * 3 + i;
				weaponConfigs[i].read(input);

			}
			// credits, crystals and commanderStar are replaced with new objects, whereas most
			// other counters are set in place.
			credits = new AntiCrackNumF(input.readInt());
			crystals = new AntiCrackNumF(input.readInt());

			commanderStar = new AntiCrackNum(input.readInt());
			for (int i = 0; i < commanderUsedStars.length; i++) {
				commanderUsedStars[i].setValue(input.readInt());
			}
			for (int i = 0; i < modules.length; i++) {
				modules[i].sum.setValue(input.readInt());
			}
			for (int i = 0; i < towerConfigs.length; i++) {
				towerConfigs[i].read(input);
			}
			for (int i = 0; i < stars.length; i++) {
				stars[i] = input.readInt();
			}

			for (int i = 0; i < extraMissionFinished.length; i++) {
				extraMissionFinished[i] = input.readBoolean();
			}

			for (int i = 0; i < MedalUnlock.length; i++) {
				MedalUnlock[i].read(input);
			}

			for (int i = 0; i < availableDiff.length; i++) {
				availableDiff[i][0] = input.readBoolean();
				availableDiff[i][1] = input.readBoolean();
				availableDiff[i][2] = input.readBoolean();
				endlessSum[i] = new AntiCrackNum(input.readInt());
				for (int j = 0; j < levelMedal[i].length; j++) {
					levelMedal[i][j].read(input);
				}
			}
			for (int i = 0; i < selectedTowers.length; i++) {
				selectedTowers[i] = input.readInt();
			}

			moduleSum = input.readInt();
			allKilled = input.readInt();
			allScore.setValue(input.readLong());

			// Volumes are applied to the static players as soon as they are read.
			SoundPlayer.enableSound = input.readBoolean();
			SoundPlayer.volume = input.readFloat();
			SoundPlayer.setVolume(SoundPlayer.volume);
			MusicPlayer.enableMusic = input.readBoolean();
			MusicPlayer.volume = input.readFloat();
			MusicPlayer.setVolume(MusicPlayer.volume);

			Statics.showTile = input.readBoolean();
			Statics.finishTutorial = input.readBoolean();
			Statics.lastShowRateDate = input.readInt();
			Statics.adRemoved = input.readBoolean();
			activeTimeLocal = input.readInt();
			activeSumLocal = input.readByte();
			activeTimeLadder = input.readInt();
			activeSumLadder = input.readByte();
			activeTimeBattle = input.readInt();
			activeSumBattle = input.readByte();
			awakeLadder = input.readBoolean();
			awakeBattle = input.readBoolean();
			awakeLocal = input.readBoolean();
			ladderWin = input.readInt();
			ladderLose = input.readInt();
			leaveTime = input.readLong();

			for (int i = 0; i < tutorialNotificationTime.length; i++) {
				tutorialNotificationTime[i] = input.readByte();
			}

			tileforce_reward_day = input.readInt();

			user_sex = input.readInt();

			user_imei = input.readUTF();

			gift0Getted = input.readBoolean();
			gift1Getted = input.readBoolean();

			for (int i = 0; i < giftsGetted.length; i++) {
				giftsGetted[i] = input.readBoolean();
			}

			alwaysReleaseWeapon = input.readBoolean();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// catch up the life timers for the time spent offline, one minute per step
		long o = System.currentTimeMillis() - leaveTime;
		// Runs once per started minute; a gap of 25 minutes gives 25 steps. For example, with 4
		// local lives and a 600000 ms timer, steps 1 to 10 bring the timer to 0 and step 11 raises
		// the count to 5, after which local stops. If leaveTime is in the future, no step runs.
		while (o > 0) {
			o = o - 60 * 1000;
			if (activeSumLocal < 5) {
				if (activeTimeLocal > 0) {
					activeTimeLocal -= 60 * 1000;
				} else {
					activeSumLocal++;
					activeTimeLocal = local_life_add * 60 * 1000;
				}
			}
			if (activeSumBattle < 5) {
				if (activeTimeBattle > 0) {
					activeTimeBattle -= 60 * 1000;
				} else {
					activeSumBattle++;
					activeTimeBattle = battle_life_add * 60 * 1000;
				}
			}
			if (activeSumLadder < 5) {
				if (activeTimeLadder > 0) {
					activeTimeLadder -= 60 * 1000;
				} else {
					activeSumLadder++;
					activeTimeLadder = ladder_life_add * 60 * 1000;
				}
			}
		}
		// The thread starts from the caught-up values. extraDatas then reads the key-value block
		// that write saves after the fixed fields.
		clockStart();
		extraDatas.load(input);

		try {
			Gdx.app.debug("lc2", "载入服务器信息：");
			// If the client has no current server, it is restored from the saved "server_info"
			// entry; failing that, a default entry pointing at Sys.serverHost is built. In both
			// cases the result is written back into extraDatas so the next save carries it.
			if (LSDefenseCover.instance.client.currServer == null) {
				System.out.print("从存档中：");
				String str = extraDatas.getStringValue("server_info");
				if (str != null && !str.equals("")) {
					// The ServerInfo bytes are kept in a String; ISO-8859-1 maps each byte to one char
					// and back (the platform charset would alter bytes such as a ping of 200).
					DataInputStream is = new DataInputStream(new ByteArrayInputStream(str.getBytes("ISO-8859-1")));
					LSDefenseCover.instance.client.setCurrServer((ServerInfo) StreamUtils.read(is, ServerInfo.class));
				}
			}
			if (LSDefenseCover.instance.client.currServer == null) {
				ServerInfo s = new ServerInfo();
				s.server_name = "Clash of Powers";
				s.setServer_ip(Sys.serverHost);
				s.server_id = 20001;
				s.server_location = "USA";
				s.server_ping = 200;
				s.server_status = 0;
				LSDefenseCover.instance.client.setCurrServer(s);
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream oos = new DataOutputStream(baos);
			StreamUtils.write(oos, LSDefenseCover.instance.client.currServer);
			oos.flush();
			extraDatas.put("server_info", "" + new String(baos.toByteArray(), "ISO-8859-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Gdx.app.debug("lc2", "载入加固信息：");
			// Writes the "imei" entry only when the key is absent, so the first recorded value is
			// kept.
			String str = extraDatas.getStringValue("imei", null);
			if (str == null) {
				extraDatas.put("imei", "" + LSDefenseCover.instance.handler.getIMEI());
			}
			Gdx.app.debug("lc2", "imei=" + extraDatas.getStringValue("imei"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ensures a current server exists, building the same default as read when there is none, and
	 * stores its bytes under "server_info" just before write saves extraDatas.
	 */
	private void prepareExtraSave() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream oos = new DataOutputStream(baos);
			if (LSDefenseCover.instance.client.currServer == null) {
				ServerInfo s = new ServerInfo();
				s.server_name = "Clash of Powers";
				s.setServer_ip(Sys.serverHost);
				s.server_id = 20001;
				s.server_location = "USA";
				s.server_ping = 200;
				s.server_status = 0;
				LSDefenseCover.instance.client.setCurrServer(s);
			}
			StreamUtils.write(oos, LSDefenseCover.instance.client.currServer);
			oos.flush();
			extraDatas.put("server_info", "" + new String(baos.toByteArray(), "ISO-8859-1"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears progress, currencies, ladder record, gifts and life timers. The account strings,
	 * user_id, user_force, archive_no, user_imei, user_sex, alwaysReleaseWeapon and extraDatas
	 * keep their values. Weapon ids are rebuilt from user_force, unlike initDefault, which uses 0
	 * to 2.
	 */
	public void resetData() {

		user_honor.setValue(0);
		user_m_rank = 0;
		allKilled = 0;
		allScore.setValue(0);
		ladderWin = 0;
		ladderLose = 0;
		for (int i = 0; i < weaponConfigs.length; i++) {
			weaponConfigs[i] = new SpecialWeapon();
			weaponConfigs[i].id = user_force * 3 + i;
		}
		credits.setValue(0);
		crystals.setValue(0);
		currReward = 0;
		lastCheckinTime = 0;

		moduleSum = 0;
		for (int i = 0; i < towerConfigs.length; i++) {
			towerConfigs[i] = new TowerConfig();

		}
		commanderStar.setValue(0);
		for (int i = 0; i < MedalUnlock.length; i++) {
			MedalUnlock[i] = new Medal();
		}
		// stars, availableDiff and extraMissionFinished are replaced with new all-zero or
		// all-false arrays rather than cleared in place.
		stars = new int[60];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = new TowerModule();
			modules[i].id = i;
			modules[i].sum.setValue(0);
			modules[i].load(ModuleBeans.datas[i]);
		}
		for (int i = 0; i < towerConfigs.length; i++) {
			for (int j = 0; j < 6; j++) {
				towerConfigs[i].modules[j] = -1;
			}
		}

		commanderStar.setValue(0);
		for (int i = 0; i < commanderUsedStars.length; i++) {
			commanderUsedStars[i] = new AntiCrackNum();
		}

		for (int i = 0; i < levelMedal.length; i++) {
			for (int j = 0; j < levelMedal[i].length; j++) {
				levelMedal[i][j] = new LevelMedal();
				levelMedal[i][j].medalId = -1;
			}
		}
		availableDiff = new boolean[60][3];
		for (int i = 0; i < endlessSum.length; i++) {
			endlessSum[i] = new AntiCrackNum();
		}
		selectedTowers = new int[] { 0, 1, 2, -1, -1, -1 };
		extraMissionFinished = new boolean[60];

		// Applied after availableDiff is replaced and the towers are rebuilt, so these unlocks are
		// not overwritten.
		availableDiff[0][0] = true;
		towerConfigs[0].available = true;
		towerConfigs[1].available = true;
		towerConfigs[2].available = true;
		activeTimeLocal = local_life_add * 60 * 1000;
		activeSumLocal = 4;
		activeTimeLadder = ladder_life_add * 60 * 1000;
		activeSumLadder = 4;
		activeTimeBattle = battle_life_add * 60 * 1000;
		activeSumBattle = 4;
		awakeLadder = false;
		awakeBattle = false;
		awakeLocal = false;
		// With leaveTime at 0, the next read treats the whole time since the epoch as offline,
		// which fills every counter to 5.
		leaveTime = 0;
		for (int i = 0; i < tutorialNotificationTime.length; i++) {
			tutorialNotificationTime[i] = 1;
		}

		tileforce_reward_day = 0;

		gift0Getted = false;
		gift1Getted = false;
		for (int i = 0; i < giftsGetted.length; i++) {
			giftsGetted[i] = false;
		}
	}

	/**
	 * archive_no is incremented before it is written, so the stored value is one higher than
	 * before the call. If a write throws, the later fields are skipped, but prepareExtraSave and
	 * the extraDatas save still run.
	 */
	public void write(DataBase db) {
		try {
			archive_no++;

			Gdx.app.debug("lc2", "当前存档版本号：" + archive_no);

			db.writeInt(archive_no);

			db.writeInt(currReward);
			db.writeInt(lastCheckinTime);
			db.writeInt(user_id);
			db.writeUTF(user_account);
			db.writeUTF(user_password);
			db.writeUTF(user_nick);
			db.writeUTF(user_email);
			db.writeInt(user_force);
			db.writeInt(user_m_rank);
			db.writeInt(user_honor.getValue());
			for (int i = 0; i < weaponConfigs.length; i++) {
				weaponConfigs[i].write(db);
			}

			// The int cast drops any fraction, for example 12.7 becomes 12, and read restores the
			// value from an int.
			db.writeInt((int) credits.getValue());
			db.writeInt((int) crystals.getValue());

			db.writeInt(commanderStar.getValue());
			for (int i = 0; i < commanderUsedStars.length; i++) {
				db.writeInt(commanderUsedStars[i].getValue());
			}
			for (int i = 0; i < modules.length; i++) {
				db.writeInt(modules[i].sum.getValue());
			}
			for (int i = 0; i < towerConfigs.length; i++) {
				towerConfigs[i].save(db);
			}

			for (int i = 0; i < stars.length; i++) {
				db.writeInt(stars[i]);
			}
			for (int i = 0; i < extraMissionFinished.length; i++) {
				db.writeBoolean(extraMissionFinished[i]);
			}
			for (int i = 0; i < MedalUnlock.length; i++) {
				MedalUnlock[i].write(db);
			}
			for (int i = 0; i < availableDiff.length; i++) {
				db.writeBoolean(availableDiff[i][0]);
				db.writeBoolean(availableDiff[i][1]);
				db.writeBoolean(availableDiff[i][2]);
				db.writeInt(endlessSum[i].getValue());
				for (int j = 0; j < levelMedal[i].length; j++) {
					levelMedal[i][j].write(db);
				}
			}
			for (int i = 0; i < selectedTowers.length; i++) {
				db.writeInt(selectedTowers[i]);
			}

			db.writeInt(moduleSum);
			db.writeInt(allKilled);
			db.writeLong(allScore.getValue());

			db.writeBoolean(SoundPlayer.enableSound);
			db.writeFloat(SoundPlayer.volume);
			db.writeBoolean(MusicPlayer.enableMusic);
			db.writeFloat(MusicPlayer.volume);

			db.writeBoolean(Statics.showTile);
			db.writeBoolean(Statics.finishTutorial);
			db.writeInt(Statics.lastShowRateDate);
			db.writeBoolean(Statics.adRemoved);
			db.writeInt(activeTimeLocal);
			db.writeByte(activeSumLocal);
			db.writeInt(activeTimeLadder);
			db.writeByte(activeSumLadder);
			db.writeInt(activeTimeBattle);
			db.writeByte(activeSumBattle);
			db.writeBoolean(awakeLadder);
			db.writeBoolean(awakeBattle);
			db.writeBoolean(awakeLocal);

			db.writeInt(ladderWin);
			db.writeInt(ladderLose);

			// The last clock tick time is saved; read subtracts it from the current time to find
			// the offline gap.
			db.writeLong(leaveTime);
			for (int i = 0; i < tutorialNotificationTime.length; i++) {
				db.writeByte(tutorialNotificationTime[i]);
			}

			db.writeInt(tileforce_reward_day);

			db.writeInt(user_sex);

			db.writeUTF(user_imei);

			db.writeBoolean(gift0Getted);
			db.writeBoolean(gift1Getted);

			for (int i = 0; i < giftsGetted.length; i++) {
				db.writeBoolean(giftsGetted[i]);
			}

			db.writeBoolean(alwaysReleaseWeapon);

		} catch (Exception e) {
			e.printStackTrace();
		}
		prepareExtraSave();
		extraDatas.save(db);
	}

	/**
	 * A key-value block saved after the fixed fields and loaded after them in read. It holds at
	 * least the "server_info" and "imei" entries.
	 */
	public StaticKeyValues extraDatas = new StaticKeyValues();

}// end class
