package com.brivavan.littlecommander2.def;

/**
 * The tables EnemyHandler builds each level's waves from, and the per-level and per-difficulty
 * rates. Levels 0..59 are the campaign; 60..119, the maps of the ladder and battle modes, repeat
 * the campaign's growth. Difficulty is 0..2, enemy ids 0..12.
 */
public class LevelData {

	/** Global hp multiplier of the ladder and battle modes, set from the remote vars. */
	public static double baseDiffOrg = 1;
	/** Global hp multiplier of the game being played. */
	public static double baseDiff = 1;

	/**
	 * Group size per enemy id, stepping once every five waves: [enemyId][(wave / 5) % length].
	 * Flyers (9..12) stay within 1..10.
	 */
	public static int[][] sumDefine = {
			// 0, 1, 2 soldiers
			{ 4, 5, 6, 7, 8, 9, 10 }, { 4, 5, 6, 7, 8 }, { 3, 4, 5, 6 },
			// 3, 4, 5 small vehicles
			{ 2, 3, 4, 5 }, { 2, 3, 4 }, { 3, 4, 5, 6 },
			// 6 robot
			{ 2, 3, 4 },
			// 7, 8 heavy vehicles
			{ 1, 1, 2, 2, 3 }, { 1, 1, 2 },
			// 9..12 flyers
			{ 2, 3, 4, 5 }, { 1, 2, 3, 4 }, { 1, 2, 3 }, { 1, 1, 2 } };

	/*
	 * Enemy orders, [level][k]: the id is order[level][(wave + 1) % length], -1 spawns nothing.
	 * Column j of EnemyHandler.waveDefine picks the table: normal every wave, hard every 3rd,
	 * speed every 8th, boss every 9th, planes every 10th, plane bosses every 20th wave.
	 */
	public static int[][] normalEnemyOrders;
	public static int[][] hardEnemyOrder;
	public static int[][] speedEnemyOrder;
	public static int[][] bossOrders;
	public static int[][] planeOrders;
	public static int[][] planeBossOrders;

	/** Wave hp points for waves 0..99; later waves add levelPointAdd per wave. */
	public static int[] levelDiffPoints;
	/**
	 * Close to the table's own last step: wave 98 to 99 adds 40 + 2 * 197 = 434.
	 */
	public static int levelPointAdd = 440;

	/** Hp percent per level and difficulty. */
	public static int[][] diffHpPercent;
	/** Multiplies a flyer's score, which divides its share of the wave hp. */
	public static float[] diffFlyHpPercent = { 1.5f, 1.25f, 1f };
	/** Multiplies the hp of a super enemy. */
	public static float[] superEnemyHpPercent = { 2f, 2.5f, 3f };
	/** Per-mille chance, per level and enemy id, that a wave holds one super enemy. */
	public static int[][] superEnemyPercent1000;

	/** Percent rates of credits, crystals and score per level and difficulty. */
	public static int[][] moneyRate;
	public static int[][] crystalRate;
	public static int[][] scoreRate;

	/** True: ground enemies walk Paths.getExactPaths; false: they find their way with walkTo. */
	public static boolean[] firmPath;
	/** Flight direction per level and path: 0 left to right, 1 right to left, 2 down, 3 up. */
	public static int[][] horizontal;

	static {
		// Every table gets one row per level; c = l % 60 below gives levels 60..119 the same rows
		// as 0..59.
		int sum = Paths.LEVEL_SUM;
		normalEnemyOrders = new int[sum][];
		hardEnemyOrder = new int[sum][];
		speedEnemyOrder = new int[sum][];
		bossOrders = new int[sum][];
		planeOrders = new int[sum][];
		planeBossOrders = new int[sum][];
		diffHpPercent = new int[sum][];
		superEnemyPercent1000 = new int[sum][13];
		moneyRate = new int[sum][];
		crystalRate = new int[sum][];
		scoreRate = new int[sum][];
		firmPath = new boolean[sum];
		horizontal = new int[sum][];

		for (int l = 0; l < sum; l++) {
			// the step of the campaign: new enemy kinds join as it goes on
			int c = l % 60;
			// Example: level 12 (and 72) uses {0, 1, 2, 1}; with the (wave + 1) % length index,
			// wave 0 spawns id 1.
			if (c < 5) {
				normalEnemyOrders[l] = new int[] { 0 };
			} else if (c < 10) {
				normalEnemyOrders[l] = new int[] { 0, 1, 0 };
			} else if (c < 20) {
				normalEnemyOrders[l] = new int[] { 0, 1, 2, 1 };
			} else {
				normalEnemyOrders[l] = new int[] { 0, 1, 2, 6, 1, 2 };
			}
			if (c < 2) {
				// A single -1 spawns nothing, so levels 0 and 1 have no hard waves.
				hardEnemyOrder[l] = new int[] { -1 };
			} else if (c < 10) {
				hardEnemyOrder[l] = new int[] { 3 };
			} else if (c < 20) {
				hardEnemyOrder[l] = new int[] { 3, 4 };
			} else {
				hardEnemyOrder[l] = new int[] { 3, 4, 6 };
			}
			// Each table's thresholds only add kinds as c grows, so a later level never loses a
			// kind an earlier level had.
			speedEnemyOrder[l] = c < 4 ? new int[] { -1 } : c < 15 ? new int[] { 5 } : new int[] { 5, 3 };
			bossOrders[l] = c < 8 ? new int[] { -1 } : c < 25 ? new int[] { 7 } : new int[] { 7, 8 };
			if (c < 6) {
				planeOrders[l] = new int[] { -1 };
			} else if (c < 15) {
				planeOrders[l] = new int[] { 9 };
			} else if (c < 30) {
				planeOrders[l] = new int[] { 9, 10 };
			} else {
				planeOrders[l] = new int[] { 9, 10, 11 };
			}
			planeBossOrders[l] = c < 20 ? new int[] { -1 } : new int[] { 12 };

			// Example: c = 10 gives hp 120, so 120, 180 and 240 percent by difficulty; c = 59
			// gives 316, 474 and 632.
			int hp = 80 + 4 * c;
			diffHpPercent[l] = new int[] { hp, hp * 3 / 2, hp * 2 };
			for (int id = 0; id < 13; id++) {
				// 20 per mille, or 2%, from campaign level 5 on, the same for every enemy id.
				superEnemyPercent1000[l][id] = c < 5 ? 0 : 20;
			}
			moneyRate[l] = new int[] { 100, 125, 150 };
			crystalRate[l] = new int[] { 100, 125, 150 };
			scoreRate[l] = new int[] { 100, 150, 200 };
			firmPath[l] = true;
			// One entry, so each level has a single flight path, flown left to right.
			horizontal[l] = new int[] { 0 };
		}

		levelDiffPoints = new int[100];
		for (int w = 0; w < levelDiffPoints.length; w++) {
			// Quadratic growth: wave 0 gives 100, wave 10 gives 700, wave 99 gives 23662.
			levelDiffPoints[w] = 100 + 40 * w + 2 * w * w;
		}
	}
}
