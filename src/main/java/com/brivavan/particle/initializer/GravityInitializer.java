package com.brivavan.particle.initializer;

/**
 * A constant downward acceleration of one earth gravity, in pixels per second squared. A positive
 * Y acceleration moves a particle down the screen (Particle.onUpdate subtracts the velocity).
 */
public class GravityInitializer extends AccelerationInitializer {
	public static final float GRAVITY_EARTH = 9.80665f;

	// ===========================================================
	// Constructors
	// ===========================================================

	public GravityInitializer() {
		// Min equals max on both axes, so every particle gets X 0 and Y GRAVITY_EARTH.
		super(0, 0, GRAVITY_EARTH, GRAVITY_EARTH);
	}
}
