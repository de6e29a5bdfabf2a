package com.brivavan.particle.modifier;

/**
 * The acceleration one attractor (by id) currently adds to a particle.
 */
public class Attraction {
	public int id;
	public float accx;
	public float accy;

	/**
	 * Values are stored as given, with no checks.
	 */
	public Attraction(int id, float accx, float accy) {
		this.id = id;
		this.accx = accx;
		this.accy = accy;
	}
}
