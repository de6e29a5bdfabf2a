/*
 * Float version that clamps value to min or max on reaching a bound. With cycle set it reverses
 * there; otherwise it holds at the bound until add changes. startAdd and startSub restart a sweep
 * from the matching end.
 */
package com.brivavan.engine.util;

public class CycleNumF {
	private float min, max, step;
	public boolean add, cycle;
	public float value;

	public CycleNumF(boolean add, boolean cycle, float v, float min, float max, float step) {
		this.add = add;
		this.cycle = cycle;
		this.value = v;
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public float getValue() {
		return value;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void startAdd() {
		add = true;
		value = min;
	}

	public void startSub() {
		add = false;
		value = max;
	}

	public void step() {
		if (add) {
			if (value < max) {
				value += step;
				if (value >= max) {
					// With max 1 and step 0.3, a value of 0.9 first becomes 1.2 and is then
					// clamped to 1.
					value = max;
					if (cycle) {
						add = false;
					}
				}
			}
		} else {
			if (value > min) {
				value -= step;
				if (value <= min) {
					value = min;
					if (cycle) {
						add = true;
					}
				}
			}
		}
	}
}
