/*
 * Writes the start color at spawn, then on each update in the span computes one percentage of the
 * span and applies it to red, green and blue together.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Fades red, green and blue (each 0 to 1) from their from to their to values while the life time
 * is strictly between fromTime and toTime. Alpha is kept.
 */
public class ColorModifier implements IParticleModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mFromRed, mToRed;
	private final float mFromGreen, mToGreen;
	private final float mFromBlue, mToBlue;
	private final float mFromTime;
	private final float mToTime;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// Because no update writes the color before the span starts, the particle shows the from
		// color until then.
		pParticle.setColor(this.mFromRed, this.mFromGreen, this.mFromBlue, pParticle.getColor().a);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		// The bounds are strict: at exactly fromTime or toTime nothing is written, so the last
		// color may stay just short of the to color after the span ends. When the two times are
		// equal the test is always false, so the division below never divides by zero.
		if (lifeTime > this.mFromTime && lifeTime < this.mToTime) {
			// Example: a span from 1 to 3 and a life time of 2 give a percent of 0.5, so red going
			// from 0 to 1 becomes 0.5.
			final float percent = (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime);
			pParticle.setColor(this.mFromRed + (this.mToRed - this.mFromRed) * percent, this.mFromGreen + (this.mToGreen - this.mFromGreen) * percent,
					this.mFromBlue + (this.mToBlue - this.mFromBlue) * percent, pParticle.getColor().a);
		}
	}
}
