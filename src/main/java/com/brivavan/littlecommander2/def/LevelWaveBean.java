package com.brivavan.littlecommander2.def;

/**
 * One enemy group of a wave: its enemy, how many, the spacing and delay in ticks, the hp of
 * each, the entrance and the money.
 */
public class LevelWaveBean {
	public int wave;
	public int enemyId;
	public int sum;
	/**
	 * The spacing in ticks between two enemies of this group.
	 */
	public int divide;
	public float hp;
	public int entrance;
	public int delay;
	public int money;
}
