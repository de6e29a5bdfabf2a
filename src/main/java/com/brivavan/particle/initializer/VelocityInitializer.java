/*
 * Gives each spawned particle a velocity with x from the first range and y from the second, and
 * lets setVelocity replace both ranges between spawns.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class VelocityInitializer extends BaseDoubleValueInitializer {
	// ===========================================================
	// Constructors
	// ===========================================================

	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		super(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pVelocityX, final float pVelocityY) {
		pParticle.setVelocity(pVelocityX, pVelocityY);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Applies to particles spawned from now on; live ones keep their velocity.
	 */
	public void setVelocity(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		// Writes the inherited range fields directly, so the next draw uses the new bounds;
		// mMinValue and mMaxValue hold the x range, and the B fields hold the y range.
		this.mMinValue = pMinVelocityX;
		this.mMaxValue = pMaxVelocityX;
		this.mMinValueB = pMinVelocityY;
		this.mMaxValueB = pMaxVelocityY;
	}
}
