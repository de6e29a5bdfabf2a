package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

/**
 * Places each new particle inside an ellipse with half-axes mRadiusX and mRadiusY around the
 * center, writing absolute x and y into the caller's array; equal radii give a circle.
 */
public class CircleParticleEmitter extends BaseParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mRadiusX;
	protected float mRadiusY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadiusX, final float pRadiusY) {
		super(pCenterX, pCenterY);
		this.mRadiusX = pRadiusX;
		this.mRadiusY = pRadiusY;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// A random angle and a random fraction of the radius: a point inside the ellipse.
		final float angle = MathUtils.random() * MathUtils.PI2;
		// The fraction is uniform in [0, 1) and is used as is, not as its square root, so points
		// are denser near the center than near the rim.
		final float distance = MathUtils.random();
		// Example: radii 20 and 10, angle 0 and fraction 0.5 give (centerX + 10, centerY).
		pOffset[0] = this.mCenterX + (float) Math.cos(angle) * this.mRadiusX * distance;
		pOffset[1] = this.mCenterY + (float) Math.sin(angle) * this.mRadiusY * distance;
	}
}
