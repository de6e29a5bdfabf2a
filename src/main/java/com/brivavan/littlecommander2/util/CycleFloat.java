/*
 * Ping-pongs value between min and max by step, one move per step() call.
 */
package com.brivavan.littlecommander2.util;

import com.brivavan.engine.util.Tool;

public class CycleFloat {
	private float max;
	private float min;
	public float value;
	private float step;
	
	private boolean valueAdd;
	
	public CycleFloat(float max,float min,float step){
		this.max = max;
		this.min = min;
		value = min;
		this.step = step;
		valueAdd = true;
	}
	
	public CycleFloat(float max,float min,float step,boolean startRandom,boolean valueAdd){
		this.max = max;
		this.min = min;
		value = min;
		this.step = step;
		this.valueAdd = valueAdd;
		if(startRandom)
			value = Tool.getRandomIn(min, max);
	}

	
	/**
	 * Bounds are checked before moving, so value may overshoot an end by up to one step, and the
	 * turning call only flips direction.
	 */
	public void step(){
		if(valueAdd){
			if(value < max)
				value += step;
			else
				valueAdd = false;
		}else{
			if(value > min){
				value -= step;
			}else
				valueAdd = true;
		}
	}
}
