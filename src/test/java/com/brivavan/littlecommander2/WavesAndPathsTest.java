package com.brivavan.littlecommander2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.brivavan.GdxTest;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.TestPathEnemy;

/**
 * The battle rules: Level.load taking each level's spawn and goal from Paths, EnemyHandler
 * building waves from LevelData, and TDRole.walkTo finding and walking a route tile by tile.
 */
public class WavesAndPathsTest {
	/**
	 * The files go under target/, and Sys.defRoot points there, so Level.load and Enemys.load read
	 * them.
	 */
	private static final String DIR = "target/battle-test/def/";
	private static LSDefenseMapManager mm;

	private static void save(String name, ByteArrayOutputStream bytes) {
		Gdx.files.local(DIR + name).writeBytes(bytes.toByteArray(), false);
	}

	/** Level.bin and Enemys.bin for all 120 levels and the 13 enemies, then a map manager. */
	private static LSDefenseMapManager setUp() throws Exception {
		// The files are built once per JVM; every test shares the same tables and manager.
		if (mm != null) {
			return mm;
		}
		Sys.defRoot = DIR;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// Each field is written in the order Level.load reads it. A change on either side shifts
		// every later field.
		o.writeInt(0);
		o.writeInt(120);
		for (int i = 0; i < 120; i++) {
			o.writeUTF("L" + i);
			o.writeUTF("");
			o.writeInt(500); // money
			o.writeInt(20); // waves
			// All 120 levels use Map00, so every level gets the same spawn (0,4) and goal (19,8).
			o.writeUTF("Map00");
			o.writeInt(10); // lives
		}
		save("Level.bin", b);

		b = new ByteArrayOutputStream();
		o = new DataOutputStream(b);
		o.writeInt(0);
		o.writeInt(13);
		for (int i = 0; i < 13; i++) {
			o.writeUTF("E" + i);
			o.writeUTF("");
			o.writeUTF(String.format("E%02d", i));
			o.writeByte(1); // life
			o.writeInt(10); // hp
			o.writeFloat(2); // speed
			o.writeInt(5); // money
			// Enemies 0 to 8 get walkType 0, and 9 to 12 get walkType 1.
			o.writeInt(i < 9 ? 0 : 1); // walkType
			o.writeInt(1); // score
		}
		save("Enemys.bin", b);
		Level.load();
		Enemys.load();

		// The game object itself needs the cover and the network; the manager only reads its
		// cover, so the game is allocated without running its constructor.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		// All of the game's fields stay null or zero; the manager must not read any other field.
		f.setAccessible(true);
		Object unsafe = f.get(null);
		LSDefenseGame game = (LSDefenseGame) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe,
				LSDefenseGame.class);
		mm = new LSDefenseMapManager(game);
		return mm;
	}

	/** The handler setLevel builds, at the given level and difficulty. */
	private static EnemyHandler handler(int level, int diff) throws Exception {
		LSDefenseMapManager m = setUp();
		// The level, difficulty and mission type are set as setLevel sets them, before the handler
		// is built.
		m.level = level;
		m.diff = diff;
		m.missionType = 0;
		m.handler = new EnemyHandler(m, level, 0);
		return m.handler;
	}

	@Test
	public void levelLoadTakesEachLevelsSpawnAndGoalFromPaths() {
		GdxTest.gl(() -> {
			setUp();
			assertEquals(120, Level.datas.length);
			for (int l = 0; l < 120; l++) {
				Level.LevelBean bean = Level.datas[l];
				for (int j = 0; j < 4; j++) {
					assertEquals(0, bean.bornX[j]);
					assertEquals(4, bean.bornY[j]);
					assertEquals(19, bean.targetX[j]);
					assertEquals(8, bean.targetY[j]);
				}
				assertEquals(10, bean.lives);
			}

			// The pixel getters follow the same road: spawn and goal at tile centres, walked
			// points a quarter tile apart, one step path entry per tile.
			PMap.tileWH = 40;
			float[][] exact = Paths.getExactPaths(59, 0);
			assertArrayEquals(new float[] { 20, 180 }, exact[0], 0);
			assertArrayEquals(new float[] { 780, 340 }, exact[exact.length - 1], 0);
			for (int i = 1; i < exact.length; i++) {
				// A quarter of a 40 px tile is 10 px per point.
				assertEquals(10, Math.abs(exact[i][0] - exact[i - 1][0]) + Math.abs(exact[i][1] - exact[i - 1][1]), 0.001f);
			}
			float[][] corners = Paths.getExactPaths2(119, 0);
			assertEquals(4, corners.length);
			// (420,180) is the centre of tile (10,4), the first turn.
			assertArrayEquals(new float[] { 420, 180 }, corners[1], 0);
			int[] steps = Paths.getStepPaths(60)[0];
			// Two ints per tile: the start tile, 10 steps right, 4 down and 9 right make 24 tiles
			// and 48 ints.
			assertEquals(2 * (1 + 10 + 4 + 9), steps.length);
			for (int i = 2; i < steps.length; i += 2) {
				// The length is even, so i + 1 stays in range.
				assertEquals(40, Math.abs(steps[i] - steps[i - 2]) + Math.abs(steps[i + 1] - steps[i - 1]));
			}
			return null;
		});
	}

	@Test
	public void enemyHandlerBuildsWavesFromLevelData() {
		GdxTest.gl(() -> {
			// Level 30, wave index 39 (the 40th wave): normal, speed, plane and plane boss
			// columns fire; hard (every 3rd) and boss (every 9th) do not.
			EnemyHandler h = handler(30, 0);
			h.getSum(30, 39);
			assertArrayEquals(new int[] { 1, 5, 10, 12 }, h.e_ids);
			assertArrayEquals(new int[] { 6, 6, 4, 1 }, h.e_sums);
			assertArrayEquals(new int[] { 0, 0, 0, 0 }, h.e_entrance);
			// the panel gets one entry per enemy kind
			Vector<LevelWaveBean> shown = mm.nextEnemiesId;
			assertEquals(4, shown.size());
			assertEquals(10, shown.get(2).enemyId);
			assertEquals(4, shown.get(2).sum);

			h.request(30, 39);
			// 6 + 6 + 4 + 1 = 17 enemies, laid out kind by kind in e_ids order.
			assertEquals(17, h.alive);
			assertEquals(17, h.ids.length);
			assertEquals(1, h.ids[5]);
			assertEquals(5, h.ids[6]);
			assertEquals(12, h.ids[16]);
			// the soldiers wait for the vehicles behind them on the same entrance
			assertEquals(30 + 210, h.delays[0]);
			assertEquals(30 + 210 + 60, h.delays[1]);
			int soldierHp0 = h.e_hp[0];
			int planeHp0 = h.e_hp[2];
			assertEquals(5870, soldierHp0);
			assertEquals(5870, planeHp0);

			// the hardest difficulty doubles the hp share, and flyers lose their easy bonus
			h = handler(30, 2);
			h.getSum(30, 39);
			assertArrayEquals(new int[] { 1, 5, 10, 12 }, h.e_ids);
			assertEquals(11750, h.e_hp[0]);
			assertEquals(17630, h.e_hp[2]);

			// an early level: the hard column fires on wave 3 but its table holds -1
			h = handler(0, 0);
			h.getSum(0, 2);
			// The -1 entry adds no kind, so only enemy 0 is left.
			assertArrayEquals(new int[] { 0 }, h.e_ids);
			assertArrayEquals(new int[] { 4 }, h.e_sums);
			return null;
		});
	}

	@Test
	public void walkToFollowsARouteTileByTile() {
		GdxTest.gl(() -> {
			EnemyHandler h = handler(0, 0);
			h.request(0, 0);
			LSDefenseMap map = mm.map;
			PMap.tileWH = 40;
			map.tileXSum = 20;
			map.tileYSum = 12;
			// Indexed [y][x]. 1 is blocked and 0 is open; the array starts all open.
			map.pass = new byte[12][20];
			// a wall down column 10 with one gap at the bottom row
			for (int y = 0; y < 11; y++) {
				map.pass[y][10] = 1;
			}

			TestPathEnemy e = new TestPathEnemy();
			// The centre of tile (0,4).
			e.setLocation(0 * 40 + 20, 4 * 40 + 20);
			e.setSpeed(3);
			assertTrue(e.walkTo(19 * 40, 8 * 40));
			assertEquals(19 * 40, e.targetX);
			assertTrue(e.pathInTile(10, 11));
			assertFalse(e.pathInTile(10, 4));

			// Counts the start tile, so the total matches path.length, which has one entry per
			// tile.
			int tiles = 1;
			int lastX = e.xTile, lastY = e.yTile;
			// The 2000-step cap ends the loop if the walker never arrives.
			for (int t = 0; t < 2000 && e.inPath(); t++) {
				e.move(map);
				if (e.xTile != lastX || e.yTile != lastY) {
					assertEquals(1, Math.abs(e.xTile - lastX) + Math.abs(e.yTile - lastY));
					// Each tile entered touches the last one at an edge and is open.
					assertEquals(0, map.pass[e.yTile][e.xTile]);
					lastX = e.xTile;
					lastY = e.yTile;
					tiles++;
				}
			}
			assertFalse(e.inPath());
			assertEquals(19, lastX);
			assertEquals(8, lastY);
			assertEquals(e.path.length, tiles);

			// closing the gap leaves no route: walkTo keeps the old path, and the handler
			// refuses a tower there, as addTower asks it before placing one
			float[][] old = e.path;
			map.pass[11][10] = 1;
			assertFalse(e.walkTo(0, 4 * 40));
			// A failed walkTo leaves the old path in place, not null.
			assertSame(old, e.path);
			assertFalse(h.testPath(10, 11, true));
			// With the gap open again, testPath(5,5) is checked against a passable map.
			map.pass[11][10] = 0;
			assertTrue(h.testPath(5, 5, true));
			return null;
		});
	}
}
