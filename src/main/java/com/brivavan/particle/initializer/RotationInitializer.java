/*
 * Gives each spawned particle a random starting rotation through setInitRotation, using the single
 * value that BaseSingleValueInitializer draws between the two bounds.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

/**
 * Starts each particle at a random rotation in degrees.
 */
public class RotationInitializer extends BaseSingleValueInitializer {
	// ===========================================================
	// Constructors
	// ===========================================================

	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
		super(pMinRotation, pMaxRotation);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pRotation) {
		pParticle.setInitRotation(pRotation);
	}
}
