/*
 * Fills a bean with edge values, serializes it with getData, reads the bytes into a fresh bean and
 * checks every field, so a field written with too many or too few bytes turns up as a wrong value
 * later.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;

import org.junit.Test;

/**
 * SerializableBean writes AntiCrackNum fields as their plain values and reads them back, the
 * lists being told apart by the element class name.
 */
public class SerializableBeanTest {

	public static class Bean extends SerializableBean {
		private static final long serialVersionUID = 1L;
		public AntiCrackNum life = new AntiCrackNum();
		public AntiCrackNumF money = new AntiCrackNumF();
		public AntiCrackNumL score = new AntiCrackNumL(0);
		public AntiCrackNum[] sums = new AntiCrackNum[0];
		public ArrayList<AntiCrackNumF> rates = new ArrayList<AntiCrackNumF>();
		public ArrayList<AntiCrackNumL> totals = new ArrayList<AntiCrackNumL>();
		public int after;
	}

	@Test
	public void antiCrackFieldsRoundTrip() {
		Bean b = new Bean();
		b.life.setValue(20);
		// 20 minus 27 gives -7, so a negative value must survive the round trip.
		b.life.subValue(27);
		b.money.setValue(0.1f);
		// 0.1f plus 1e-7f is compared by its bits below, so it must come back exactly; its integer
		// part is 0.
		b.money.addValue(1e-7f);
		b.score.setValue(Long.MIN_VALUE + 3);
		// Long.MIN_VALUE + 3 plus 1 gives Long.MIN_VALUE + 4, near the bottom of the long range.
		b.score.addValue(1);
		// Integer.MAX_VALUE tests the top of the int range.
		b.sums = new AntiCrackNum[] { new AntiCrackNum(1), new AntiCrackNum(Integer.MAX_VALUE) };
		b.rates.add(new AntiCrackNumF(-2.5f));
		b.rates.add(new AntiCrackNumF(Float.MIN_VALUE));
		b.totals.add(new AntiCrackNumL(1L << 40));
		b.after = 99;

		Bean r = new Bean();
		r.read(new DataInputStream(new ByteArrayInputStream(b.getData())));

		assertEquals(-7, r.life.getValue());
		assertEquals(Float.floatToIntBits(0.1f + 1e-7f), Float.floatToIntBits(r.money.getValue()));
		assertEquals(0, r.money.getIntValue());
		assertEquals(Long.MIN_VALUE + 4, r.score.getValue());
		assertEquals(2, r.sums.length);
		assertEquals(1, r.sums[0].getValue());
		assertEquals(Integer.MAX_VALUE, r.sums[1].getValue());
		assertEquals(2, r.rates.size());
		assertEquals(-2.5f, r.rates.get(0).getValue(), 0f);
		assertEquals(Float.MIN_VALUE, r.rates.get(1).getValue(), 0f);
		assertEquals(1, r.totals.size());
		assertEquals(1L << 40, r.totals.get(0).getValue());
		// the stream stayed aligned up to the last field
		assertEquals(99, r.after);
	}
}
