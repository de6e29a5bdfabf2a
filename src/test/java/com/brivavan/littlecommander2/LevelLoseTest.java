package com.brivavan.littlecommander2;

import static com.brivavan.littlecommander2.GameDriver.tap;
import static com.brivavan.littlecommander2.GameDriver.tapUntil;
import static com.brivavan.littlecommander2.LevelDriver.closeCards;
import static com.brivavan.littlecommander2.LevelDriver.ticks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.brivavan.littlecommander2.def.Level;

/**
 * The first campaign level on the desktop program with no tower standing: every enemy that
 * reaches the goal costs one life, the level is lost when none are left, the profile gains
 * nothing, and retry starts the level again.
 */
public class LevelLoseTest {

	/**
	 * Shares GameDriver and LevelDriver with LevelWinTest. No tower is ever built, so every enemy
	 * reaches the goal.
	 */
	@Test
	public void firstLevelIsLostWithNoTower() throws Exception {
		final LSDefenseCover c = GameDriver.start();
		final LSDefenseMapManager mm = LevelDriver.enterFirstLevel(c);
		tapUntil(mm.tutorials.ttArea[0], new Callable<Boolean>() {
			public Boolean call() {
				// Answering null rather than false keeps the taps going; the tutorial's OK is
				// tapped until the tutorial is gone.
				return mm.tutorials == null ? true : null;
			}
		});

		int lives = Level.datas[0].lives;
		// Runs at most 400 rounds of 20 ticks. State 5 is the result screen and ends the loop
		// early.
		for (int k = 0; k < 400 && mm.state != 5; k++) {
			ticks(mm, 20);
			// lives only ever drop one at a time, one per enemy at the goal
			int now = mm.life.getValue();
			// A round that ends the level is exempt, since the finish can fall between two checks.
			assertTrue(now == lives || now == lives - 1 || mm.state == 5);
			lives = now;
			closeCards(mm);
			// the super weapon hint leaves the game paused: resume it
			if (mm.isPaused && mm.state == 0 && mm.dialog == null) {
				tap(mm.controlArea[3]);
			}
		}
		assertEquals(5, mm.state);
		assertFalse(mm.win);
		assertEquals(0, mm.life.getValue());
		assertEquals(0, mm.allKills);
		// A loss gives no star and leaves level 2's first difficulty closed.
		assertEquals(0, c.client.user.stars[0]);
		assertFalse(c.client.user.availableDiff[1][0]);

		// retry: the same level from its start
		tapUntil(mm.loseArea[8], new Callable<Boolean>() {
			public Boolean call() {
				// Retry counts as done only once the level runs again with the full lives of its
				// data.
				return mm.state == 0 && !mm.finished && mm.life.getValue() == Level.datas[0].lives ? true : null;
			}
		});
		assertEquals(0, mm.level);
	}
}
