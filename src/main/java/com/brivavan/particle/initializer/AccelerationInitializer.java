/*
 * Gives each spawned particle an acceleration, with x drawn from the first range and y from the
 * second by BaseDoubleValueInitializer, which calls the two-value hook below with both values.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class AccelerationInitializer extends BaseDoubleValueInitializer {
	// ===========================================================
	// Constructors
	// ===========================================================

	public AccelerationInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		super(pMinAccelerationX, pMaxAccelerationX, pMinAccelerationY, pMaxAccelerationY);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pAccelerationX, final float pAccelerationY) {
		// Because the y bounds are equal, getRandomValueB returns that exact value, which is what
		// GravityInitializer relies on.
		pParticle.setAcceleration(pAccelerationX, pAccelerationY);
	}
}
