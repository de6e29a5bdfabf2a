package com.brivavan.engine.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/**
 * The rules Tool gives the rest of the code: random ranges and odds, hit tests, distances, angles,
 * and the number and time texts.
 */
public class ToolTest {

	@Test
	public void randomRangesLeaveOutTheUpperBound() {
		// A fixed seed makes the draws repeatable; 5000 draws are enough for all ten values to
		// appear.
		Tool.random = new Random(1);
		boolean[] seen = new boolean[10];
		for (int i = 0; i < 5000; i++) {
			int r = Tool.getRandom(10);
			assertTrue(r >= 0 && r < 10);
			seen[r] = true;
			// SimpleGame's shake: getRandomIn(0, 10) - 5 is -5..4
			int s = Tool.getRandomIn(0, 10) - 5;
			assertTrue(s >= -5 && s <= 4);
			// A range across zero keeps the lower bound and leaves out the upper one.
			int t = Tool.getRandomIn(-200, 200);
			assertTrue(t >= -200 && t < 200);
			float f = Tool.getRandomIn(2.5f, 3f);
			assertTrue(f >= 2.5f && f < 3f);
			assertTrue(Tool.getRandom() >= 0);
		}
		for (int i = 0; i < 10; i++) {
			assertTrue("value " + i + " drawn", seen[i]);
		}
		// a one-value range always gives its lower bound (CrackableBlock: getRandomIn(14, 15))
		assertEquals(14, Tool.getRandomIn(14, 15));
	}

	@Test
	public void probabilityIsNumOverDen() {
		Tool.random = new Random(2);
		int hits = 0;
		for (int i = 0; i < 20000; i++) {
			if (Tool.getProb(1, 10)) {
				hits++;
			}
			// 0 out of den never hits, den out of den always hits.
			assertFalse(Tool.getProb(0, 100));
			assertTrue(Tool.getProb(100, 100));
		}
		// One in ten of 20000 draws is 2000; the 200 margin allows random spread.
		assertEquals(2000, hits, 200);
	}

	@Test
	public void insideAndIntersects() {
		// a 10x10 button at (100, 50)
		assertTrue(Tool.inside(100, 50, 100, 50, 10, 10));
		// Right and bottom edges are exclusive: 109.5 is inside, 110 is not.
		assertTrue(Tool.inside(109.5f, 59.5f, 100, 50, 10, 10));
		assertFalse(Tool.inside(110, 55, 100, 50, 10, 10));
		// y 49 lies above the top edge at 50.
		assertFalse(Tool.inside(105, 49, 100, 50, 10, 10));

		assertTrue(Tool.intersects(0, 0, 10, 10, 9, 9, 5, 5));
		assertTrue(Tool.intersects(0, 0, 10, 10, 2, 2, 3, 3));
		assertTrue(Tool.intersects(2, 2, 3, 3, 0, 0, 10, 10));
		// touching edges and boxes apart on one axis only do not overlap
		assertFalse(Tool.intersects(0, 0, 10, 10, 10, 0, 5, 5));
		assertFalse(Tool.intersects(0, 0, 10, 10, 3, 20, 5, 5));
	}

	@Test
	public void distancesAndSteps() {
		// A 3-4-5 triangle: dx 3 and dy 4 give 5, whichever point comes first.
		assertEquals(5f, Tool.getDistanceF(1, 1, 4, 5), 1e-5f);
		assertEquals(5f, Tool.getDistance(4, 5, 1, 1), 1e-5f);
		assertEquals(12f, Tool.sqrt(144), 1e-5f);

		// one step of length speed toward the target
		float[] k = Tool.calcSpeed(0, 0, 30, 40, 5);
		// The target is 50 away, so a step of 5 is a tenth of (30, 40).
		assertArrayEquals(new float[] { 3, 4 }, k, 1e-5f);

		// squared distance to the beam, a segment: beside it, and behind its start
		assertEquals(9f, Tool.pointToLineSq(0, 0, 100, 0, 50, 3), 1e-4f);
		// Behind the start the distance is to the endpoint (0, 0): 3*3 + 4*4 = 25, not the 16 to
		// the unbounded line.
		assertEquals(25f, Tool.pointToLineSq(0, 0, 100, 0, -3, 4), 1e-4f);
	}

	@Test
	public void anglesPointTheWayTheTurretsShoot() {
		// 0 is up (-y), growing clockwise, in 0..359
		assertEquals(0, Tool.getAngleI(0, 0, 0, -10, 180));
		assertEquals(90, Tool.getAngleI(0, 0, 10, 0, 180));
		assertEquals(180, Tool.getAngleI(0, 0, 0, 10, 180));
		assertEquals(270, Tool.getAngleI(0, 0, -10, 0, 180));
		assertEquals(315f, Tool.getAngle(0, 0, -10, -10, 180), 1e-3f);
		assertEquals(135f, Tool.getAngle(0, 0, 10, 10), 1e-3f);
		// T13's beam toward angle a is (cos(90 - a), -sin(90 - a)): it must reach the target
		float a = Tool.getAngle(10, 20, 13, 24, 180);
		float bx = (float) Math.cos(Math.toRadians(90 - a)) * 5;
		float by = (float) -Math.sin(Math.toRadians(90 - a)) * 5;
		assertEquals(3f, bx, 1e-3f);
		assertEquals(4f, by, 1e-3f);
	}

	@Test
	public void numberTimeAndLineTexts() {
		// TowerHelpNotification: a delay of 15 shows 2.0/s
		assertEquals(2f, Tool.scaleNum(2, 30f / 15), 0f);
		// 10/3 is cut to 3.33; with one digit 2.66 gives 2.7, so the last digit is rounded, not
		// dropped.
		assertEquals(3.33f, Tool.scaleNum(2, 10f / 3), 0f);
		assertEquals(2.7f, Tool.scaleNum(1, 2.66f), 0f);

		assertEquals(3f, Tool.getMax(1, 3, 2), 0f);
		assertEquals(2, Tool.getMaxId(1, 2, 3));
		// On a tie the first index wins.
		assertEquals(0, Tool.getMaxId(5, 5, 1));

		// 65000 ms is 1 minute 5 seconds.
		assertEquals("01:05", Tool.mmToTimeMMSS(65000));
		// remaining time past the limit
		assertEquals("-00:05", Tool.mmToTimeMMSS(-5000));
		// 3723000 ms is 3723 s: 1 hour, 2 minutes, 3 seconds.
		assertEquals("01:02:03", Tool.mmToTimeHHMMSS(3723000));

		// fixed-width font: 3 characters a line, no character lost
		assertArrayEquals(new String[] { "abc", "def", "g" }, Tool.cutString(10, "abcdefg", 35));
	}
}
