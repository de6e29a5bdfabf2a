/*
 * Places each new particle on the rim of a circle of mRadius around the center, picking a uniform
 * random angle and writing x and y into the caller's two-element array.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

public class CircleOutlineParticleEmitter extends BaseParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mRadius;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		super(pCenterX, pCenterY);
		this.mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// A random point on the circle itself.
		final float angle = MathUtils.random() * MathUtils.PI2;
		// For example, center (100, 50), radius 10 and an angle of PI/2 give about (100, 60); a
		// radius of zero puts every particle on the center.
		pOffset[0] = this.mCenterX + (float) Math.cos(angle) * this.mRadius;
		pOffset[1] = this.mCenterY + (float) Math.sin(angle) * this.mRadius;
	}
}
