package com.brivavan.engine.util;

import java.util.Random;

/**
 * The long form of AntiCrackNum: the value is kept XOR-masked with a per-instance key.
 */
public class AntiCrackNumL {
	private static Random keys = new Random();

	private long key = keys.nextLong();
	/**
	 * Left at 0 here; the only constructor sets it through setValue.
	 */
	private long masked;

	public AntiCrackNumL(long v) {
		setValue(v);
	}

	public long getValue() {
		return masked ^ key;
	}

	public void setValue(long v) {
		masked = v ^ key;
	}

	public void addValue(long v) {
		// Overflow wraps, as with plain long addition.
		setValue(getValue() + v);
	}
}
