package com.brivavan.littlecommander2;

/**
 * Game-wide values and switches. All are public static and mutable: the save (User), the remote
 * values (LSDefenseGame, LSClient) and the purchase handlers set them at run time.
 */
public class Statics {
	/** Number of tower kinds, ids 0 to 18 (the length of LSDefenseCover.TOWER_PRICE). */
	public static int TOWER_SUM = 19;

	/** Base tech budget of a tower in the workshop; each used equipment star adds 2. */
	public static int DEF_MAX_TECH = 20;

	/** Stars that may be spent on each commander page: equipments, tactical, supplies. */
	public static int[] COMMANDER_STAR_LIMIT = { 20, 20, 20 };

	/** File name of the user archive under brivavan/littlecommander2/. */
	public static String levelRecUserInfo = "lc2_user";

	/** Set from the remote value auto_register_prob; always true on desktop. */
	public static boolean AUTO_REGISTER = false;
	/** Doubles the next credits or crystals purchase, then cleared. */
	public static boolean TWO_FOR_ONE = false;
	public static boolean BOUGHT_GIFT_THIS_TIME = false;

	/* Stored in the user archive. */
	public static boolean showTile = false;
	public static boolean finishTutorial = false;
	public static int lastShowRateDate = 0;
	public static boolean adRemoved = false;

	/* Remote switches for the gift packages and the price shown in Lan.sales. */
	public static boolean show_gift_novice = true;
	public static boolean show_gift_senior = true;
	public static boolean show_gift_tower1 = true;
	public static boolean show_gift_tower2 = true;
	/**
	 * A string, shown as given rather than parsed.
	 */
	public static String gift_price = "2.99";

	/** Draw text with the system font instead of font.ttf. */
	public static boolean useSysFont = false;

	/**
	 * Stars needed to play each of the 60 campaign levels. The levels come in chapters of eight
	 * (see Lan.mapName); the first chapter is open, each later one needs 12 more stars.
	 */
	public static int[] levelStar = new int[60];

	/**
	 * Main mission of each level, 60 campaign levels then 60 net maps: 0 hold Level.waves rounds,
	 * 1 hold for mainMissionSum minutes, 2 eliminate mainMissionSum enemies.
	 */
	public static int[] mainMission = new int[120];
	public static int[] mainMissionSum = new int[120];

	static {
		for (int i = 0; i < levelStar.length; i++) {
			// Integer division gives one value per chapter: levels 0..7 need 0 stars, 8..15 need
			// 12, and level 59 needs 84.
			levelStar[i] = i / 8 * 12;
		}
		// The last level of each chapter is a time mission and the fourth a kill mission; the net
		// maps hold rounds.
		for (int i = 0; i < 60; i++) {
			// Example: level 7 holds 5 minutes, level 15 holds 6. Other levels, and all net maps
			// 60..119, keep the default 0, a rounds mission with sum 0.
			if (i % 8 == 7) {
				mainMission[i] = 1;
				mainMissionSum[i] = 5 + i / 8;
			} else if (i % 8 == 3) {
				mainMission[i] = 2;
				// Example: level 3 needs 130 kills, level 59 needs 690.
				mainMissionSum[i] = 100 + i * 10;
			}
		}
	}
}
