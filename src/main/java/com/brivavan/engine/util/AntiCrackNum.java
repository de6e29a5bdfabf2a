package com.brivavan.engine.util;

import java.util.Random;

/**
 * An int kept in memory only XOR-masked with a per-instance key, so that a memory scanner does not
 * find the plain value; getValue gives back exactly the value set. SerializableBean matches this
 * class by its name.
 */
public class AntiCrackNum {
	private static Random keys = new Random();

	private int key = keys.nextInt();
	/**
	 * Starting at key makes a new instance read as 0, since key ^ key is 0.
	 */
	private int masked = key;

	public AntiCrackNum() {
	}

	public AntiCrackNum(int v) {
		setValue(v);
	}

	public int getValue() {
		return masked ^ key;
	}

	public void setValue(int v) {
		masked = v ^ key;
	}

	public void addValue(int v) {
		// Overflow wraps, as with plain int addition.
		setValue(getValue() + v);
	}

	public void subValue(int v) {
		setValue(getValue() - v);
	}

	/** The plain value: the screens print these numbers with "" + num. */
	public String toString() {
		return String.valueOf(getValue());
	}
}
