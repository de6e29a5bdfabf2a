package com.brivavan.littlecommander2.def;

import com.brivavan.engine.map.perspective.PMap;

/**
 * The enemy paths of every level, as tile x,y pairs from the spawn to the goal: the first pair is
 * the spawn, the last one the goal, and every pair in between is a corner, so each leg runs along
 * one row or one column. The pixel getters follow the tile centres at the map's current tile size.
 */
public class Paths {

	/** Levels 0..59 are the campaign, 60..119 the maps of the ladder and battle modes. */
	public static final int LEVEL_SUM = 120;

	/**
	 * Indexed [level][path]. Each path is a flat array x0,y0,x1,y1,... of tile coordinates, so its
	 * length is always even.
	 */
	public static int[][][] paths;
	/**
	 * The number of paths of each level. getStepPaths sizes its result by this count, not by
	 * paths[level].length.
	 */
	public static int[] pathsSum;

	static {
		// All levels share one 20 x 12 tile map: the road enters at the left edge on row 4, turns
		// down column 10 and leaves at the right edge on row 8.
		paths = new int[LEVEL_SUM][][];
		pathsSum = new int[LEVEL_SUM];
		for (int i = 0; i < LEVEL_SUM; i++) {
			paths[i] = new int[][] { { 0, 4, 10, 4, 10, 8, 19, 8 } };
			pathsSum[i] = paths[i].length;
		}
	}

	private static float center(int tile) {
		// Pixel centre of a tile. With a tileWH of 32, tile 4 gives 4*32 + 16 = 144.
		return tile * PMap.tileWH + PMap.tileWH / 2;
	}

	/**
	 * The points walked by firm-path enemies: the tile centres of the path joined by points a
	 * quarter of a tile apart, so an enemy must move less than that per tick.
	 */
	public static float[][] getExactPaths(int level, int path) {
		int[] p = paths[level][path];
		int n = 1;
		for (int i = 2; i < p.length; i += 2) {
			// Four points per tile of each leg. A leg runs along one axis, so one of the two
			// differences is zero. For the default path the legs are 10, 4 and 9 tiles long, which
			// gives 1 + 23*4 = 93 points.
			n += (Math.abs(p[i] - p[i - 2]) + Math.abs(p[i + 1] - p[i - 1])) * 4;
		}
		float[][] r = new float[n][];
		r[0] = new float[] { center(p[0]), center(p[1]) };
		int k = 1;
		for (int i = 2; i < p.length; i += 2) {
			float ax = center(p[i - 2]), ay = center(p[i - 1]);
			float bx = center(p[i]), by = center(p[i + 1]);
			int m = (Math.abs(p[i] - p[i - 2]) + Math.abs(p[i + 1] - p[i - 1])) * 4;
			for (int j = 1; j <= m; j++, k++) {
				// j runs from 1 to m, so each leg ends exactly on its corner and the next leg
				// starts past it, with no repeated point.
				r[k] = new float[] { ax + (bx - ax) * j / m, ay + (by - ay) * j / m };
			}
		}
		return r;
	}

	/**
	 * The spawn, corners and goal of a path in pixels, one PathArrow per leg between them.
	 */
	public static float[][] getExactPaths2(int level, int path) {
		int[] p = paths[level][path];
		// One point per x,y pair. The default path gives 4 points, which makes 3 legs.
		float[][] r = new float[p.length / 2][];
		for (int i = 0; i < r.length; i++) {
			r[i] = new float[] { center(p[i * 2]), center(p[i * 2 + 1]) };
		}
		return r;
	}

	/**
	 * For each path of the level, the centre of every tile it crosses from the spawn to the goal,
	 * as flat pixel x,y pairs.
	 */
	public static int[][] getStepPaths(int level) {
		int[][] r = new int[pathsSum[level]][];
		for (int l = 0; l < r.length; l++) {
			int[] p = paths[level][l];
			int n = 1;
			for (int i = 2; i < p.length; i += 2) {
				// The spawn tile plus one entry per tile stepped. For the default path that is 1 +
				// 23 = 24 tiles, or 48 ints.
				n += Math.abs(p[i] - p[i - 2]) + Math.abs(p[i + 1] - p[i - 1]);
			}
			int[] s = new int[n * 2];
			int x = p[0], y = p[1], k = 0;
			s[k++] = x * PMap.tileWH + PMap.tileWH / 2;
			s[k++] = y * PMap.tileWH + PMap.tileWH / 2;
			for (int i = 2; i < p.length; i += 2) {
				while (x != p[i] || y != p[i + 1]) {
					// Moves one tile toward the corner. On a leg along one axis only one
					// coordinate changes.
					x += Integer.signum(p[i] - x);
					y += Integer.signum(p[i + 1] - y);
					s[k++] = x * PMap.tileWH + PMap.tileWH / 2;
					s[k++] = y * PMap.tileWH + PMap.tileWH / 2;
				}
			}
			r[l] = s;
		}
		return r;
	}
}
