package com.brivavan.littlecommander2;

import static com.brivavan.littlecommander2.GameDriver.tap;
import static com.brivavan.littlecommander2.GameDriver.tapUntil;
import static com.brivavan.littlecommander2.GameDriver.waitFor;
import static com.brivavan.littlecommander2.LevelDriver.build;
import static com.brivavan.littlecommander2.LevelDriver.closeCards;
import static com.brivavan.littlecommander2.LevelDriver.drag;
import static com.brivavan.littlecommander2.LevelDriver.ticks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.brivavan.GdxTest;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.tower.BaseTurret;

/**
 * The first campaign level on the desktop program, started from the cover with a new profile: the
 * tutorial runs to its first tower and is skipped, towers are built beside the road (not on it),
 * upgraded, given a target in their details and sold, a special weapon is used, speed and pause
 * are switched, and the waves run (the game's own logic step, many ticks a frame) until the level
 * is won; the result screen leads back to the cover and the profile on disk holds the level's
 * star, medal and the next level unlocked.
 */
public class LevelWinTest {

	/** Free tiles beside the road's corners, in the order the kills pay for more Gatling towers. */
	static final int[][] SPOTS = { { 9, 5 }, { 11, 7 }, { 11, 5 }, { 9, 7 }, { 11, 3 }, { 9, 9 }, { 12, 9 }, { 7, 5 }, { 7, 3 },
			{ 13, 7 }, { 5, 5 }, { 5, 3 }, { 15, 7 }, { 15, 9 } };

	/**
	 * Whether a point of the tower details' background (UI_Control frame 14) shows its colour,
	 * read until it matches what is expected (the panel slides) or for three seconds at most.
	 */
	static boolean detailsDrawn(boolean expected) throws Exception {
		boolean drawn = MenusPlayTest.pixel(770, 140) == 0x2b4560;
		for (int k = 0; k < 15 && drawn != expected; k++) {
			drawn = MenusPlayTest.pixel(770, 140) == 0x2b4560;
		}
		return drawn;
	}

	@Test
	public void firstLevelIsWon() throws Exception {
		final LSDefenseCover c = GameDriver.start();
		final LSDefenseMapManager mm = LevelDriver.enterFirstLevel(c);
		assertEquals(Level.datas[0].money, mm.money.getIntValue());
		assertEquals(Level.datas[0].lives, mm.life.getValue());
		assertNotNull(mm.tutorials);

		// the tutorial of a new profile's first level runs: OK, then at its build prompt the
		// Gatling tower (slot 3: the three towers of a new profile are right-aligned) goes onto
		// the tile it points at; then the rest is skipped
		assertEquals(Tutorials.PREPARE, mm.tutorials.step);
		tapUntil(mm.tutorials.ttArea[5], new Callable<Boolean>() {
			public Boolean call() {
				return mm.tutorials.step == Tutorials.BUILD ? true : null;
			}
		});
		for (int k = 0; k < 100 && !mm.isPaused; k++) {
			ticks(mm, 10);
		}
		assertTrue(mm.isPaused);
		int money = mm.money.getIntValue();
		build(mm, 3, 8, 3);
		// the tutorial goes on by itself once the tower stands
		for (int k = 0; k < 100 && mm.turrets.isEmpty(); k++) {
			ticks(mm, 10);
		}
		assertEquals(1, mm.turrets.size());
		final BaseTurret t = mm.turrets.get(0);
		assertEquals(8 * 40 + 20, (int) t.x);
		assertEquals(3 * 40 + 20, (int) t.y);
		assertEquals(1, mm.map.pass[3][8]);
		assertEquals(money - 100, mm.money.getIntValue());
		tapUntil(mm.tutorials.ttArea[0], new Callable<Boolean>() {
			public Boolean call() {
				return mm.tutorials == null ? true : null;
			}
		});

		// the road is refused
		build(mm, 3, 5, 4);
		ticks(mm, 1);
		assertEquals(1, mm.turrets.size());
		assertEquals(money - 100, mm.money.getIntValue());

		// upgraded: a tap on the tower opens its menu, the upgrade button sits left of it
		tapUntil(t.x, t.y, new Callable<Boolean>() {
			public Boolean call() {
				return mm.state == 6 ? true : null;
			}
		});
		tap(t.x - 80, t.y);
		assertEquals(1, t.level);
		assertEquals(money - 100 - 60, mm.money.getIntValue());

		// its details (the menu's button above it) slide into the right 240 px, which take
		// their taps: an AI button sets the target and the panel stays; a tap left of it hides
		// it, off the screen
		tapUntil(t.x, t.y, new Callable<Boolean>() {
			public Boolean call() {
				return mm.state == 6 ? true : null;
			}
		});
		tap(t.x, t.y - 80);
		assertTrue(mm.showSelectedTowerInfo);
		assertTrue(detailsDrawn(true));
		tap(mm.towerDescriptArea[5]);
		assertEquals(BaseTurret.AI_FAREST, t.aiType);
		tap(mm.towerDescriptArea[4]);
		assertEquals(BaseTurret.AI_NEAREST, t.aiType);
		assertTrue(mm.showSelectedTowerInfo);
		tap(100, 300);
		assertFalse(mm.showSelectedTowerInfo);
		assertFalse(detailsDrawn(false));

		// a second tower is built and sold again (the sell button is right of it)
		build(mm, 3, 8, 6);
		ticks(mm, 1);
		assertEquals(2, mm.turrets.size());
		final BaseTurret s = mm.turrets.get(mm.turrets.get(0) == t ? 1 : 0);
		assertEquals(6 * 40 + 20, (int) s.y);
		int before = mm.money.getIntValue();
		tapUntil(s.x, s.y, new Callable<Boolean>() {
			public Boolean call() {
				return mm.state == 6 ? true : null;
			}
		});
		tap(s.x + 80, s.y);
		ticks(mm, 1);
		assertEquals(t, mm.turrets.get(0));
		assertEquals(0, mm.map.pass[6][8]);
		assertTrue(mm.money.getIntValue() > before);

		// speed: normal, fast, faster, normal; pause stops the game's clock
		tap(mm.controlArea[4]);
		assertTrue(mm.isSpeedUp);
		tap(mm.controlArea[4]);
		assertEquals(1, mm.speedUpLv);
		tap(mm.controlArea[4]);
		assertFalse(mm.isSpeedUp);
		tap(mm.controlArea[3]);
		assertTrue(mm.isPaused);
		int clock = mm.gameStepMM;
		ticks(mm, 30);
		assertEquals(clock, mm.gameStepMM);
		tap(mm.controlArea[3]);
		assertFalse(mm.isPaused);

		int credits = c.client.user.credits.getIntValue();
		// the waves: the tower turns and fires, kills pay, more towers are built as they do
		boolean weaponUsed = false;
		int spot = 0;
		for (int k = 0; k < 400 && mm.state != 5; k++) {
			ticks(mm, 100);
			closeCards(mm);
			if (!weaponUsed && !mm.enemies.isEmpty()) {
				// the first special weapon (EMP for the first force) dragged onto an enemy
				weaponUsed = true;
				if (!mm.weaponIn) tap(mm.controlArea[8]);
				ticks(mm, 1);
				final float ex = mm.enemies.get(0).x, ey = mm.enemies.get(0).y;
				int points = mm.weaponPoint;
				drag(mm.controlArea[10].centerX(), mm.controlArea[10].centerY(), ex, ey);
				assertTrue(mm.weaponPoint < points);
			}
			if (spot < SPOTS.length && mm.money.getIntValue() >= 100 && !mm.isPaused) {
				build(mm, 3, SPOTS[spot][0], SPOTS[spot][1]);
				spot++;
			}
			if (mm.isPaused && mm.state == 0 && mm.dialog == null) {
				tap(mm.controlArea[3]);
			}
		}
		assertTrue(weaponUsed);
		// the kills paid for more towers than the money left after the first ones
		assertTrue(mm.allKills > 0);
		assertTrue(spot > 3);
		assertEquals(5, mm.state);
		assertTrue(mm.win);
		assertTrue(mm.life.getValue() > 0);

		// the profile: the level's star, the first-clear reward, the medal for winning with
		// Gatling towers only, the next level open, saved under user.home
		assertEquals(1, c.client.user.stars[0]);
		assertTrue(c.client.user.credits.getIntValue() >= credits + 300);
		assertTrue(c.client.user.availableDiff[1][0]);
		User saved = GdxTest.gl(new Callable<User>() {
			public User call() throws Exception {
				DataBase db = new DataBase("brivavan/littlecommander2/", Statics.levelRecUserInfo);
				db.setAntiCrack(true);
				User u = new User();
				u.read(new DataInputStream(new ByteArrayInputStream(db.getCrackedRec())), false);
				return u;
			}
		});
		assertEquals(1, saved.stars[0]);
		assertTrue(saved.MedalUnlock[0].finished);
		assertEquals(0, saved.MedalUnlock[0].map);
		assertTrue(saved.availableDiff[1][0]);

		// back to the cover, at the level list of the campaign map
		tapUntil(mm.winArea[8], new Callable<Boolean>() {
			public Boolean call() {
				return LSDefenseGame.instance.currSubSys == c ? true : null;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return c.state == LSDefenseCover.LEVEL_SELECT ? true : null;
			}
		});
	}
}
