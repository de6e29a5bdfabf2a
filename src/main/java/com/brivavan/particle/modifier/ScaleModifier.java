/*
 * Sets each particle's scale to the from values at spawn, then on each update in the span computes
 * one percentage and applies it to both the x and y scale, so the two axes move in step.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Scales each particle from (fromScaleX, fromScaleY) to (toScaleX, toScaleY) while its life time
 * is strictly between fromTime and toTime.
 */
public class ScaleModifier implements IParticleModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mFromScaleX;
	private final float mToScaleX;
	private final float mFromScaleY;
	private final float mToScaleY;
	private final float mFromTime;
	private final float mToTime;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ScaleModifier(final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final float pFromTime, final float pToTime) {
		this.mFromScaleX = pFromScaleX;
		this.mToScaleX = pToScaleX;
		this.mFromScaleY = pFromScaleY;
		this.mToScaleY = pToScaleY;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setScale(this.mFromScaleX, this.mFromScaleY);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		// At exactly fromTime or toTime, or outside the span, the scale is left alone, so the last
		// value written, short of the to scale, can stay after the span ends. Equal times make the
		// test false, so the division never divides by zero.
		if (lifeTime > this.mFromTime && lifeTime < this.mToTime) {
			// Example: x from 1 to 3 and y from 1 to 1 over life times 0 to 2; at life time 0.5
			// the percent is 0.25, giving a scale of (1.5, 1).
			final float percent = (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime);
			pParticle.setScale(this.mFromScaleX + (this.mToScaleX - this.mFromScaleX) * percent, this.mFromScaleY + (this.mToScaleY - this.mFromScaleY) * percent);
		}
	}
}
