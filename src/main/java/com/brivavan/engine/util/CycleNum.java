/*
 * Integer that moves between min and max by step on each step() call, reversing direction at
 * either bound.
 */
package com.brivavan.engine.util;

public class CycleNum {
	private int min, max, step;
	public boolean add;
	public int value;

	public CycleNum(boolean add, int v, int min, int max, int step) {
		this.add = add;
		this.value = v;
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public int getValue() {
		return value;
	}

	public void step() {
		if (add) {
			if (value < max) {
				// There is no clamping: with min 0, max 10 and step 4, value runs 0, 4, 8, 12,
				// then reverses.
				value += step;
				if (value >= max) {
					add = false;
				}
			}
		} else {
			if (value > min) {
				value -= step;
				if (value <= min) {
					add = true;
				}
			}
		}
	}
}
