package com.brivavan.engine.util;

import java.util.Random;

/**
 * The float form of AntiCrackNum: the raw bits are kept XOR-masked with a per-instance key.
 */
public class AntiCrackNumF {
	private static Random keys = new Random();

	private int key = keys.nextInt();
	/**
	 * Holds the masked bits of 0.0f, so getValue gives 0 before any set.
	 */
	private int masked = Float.floatToRawIntBits(0) ^ key;

	public AntiCrackNumF() {
	}

	public AntiCrackNumF(float v) {
		setValue(v);
	}

	public float getValue() {
		return Float.intBitsToFloat(masked ^ key);
	}

	/**
	 * The value truncated toward zero.
	 */
	public int getIntValue() {
		// For example, -2.7f gives -2, and NaN gives 0.
		return (int) getValue();
	}

	public void setValue(float v) {
		masked = Float.floatToRawIntBits(v) ^ key;
	}

	public void addValue(float v) {
		setValue(getValue() + v);
	}

	public void subValue(float v) {
		setValue(getValue() - v);
	}
}
