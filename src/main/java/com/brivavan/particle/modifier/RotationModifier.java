/*
 * Turns each particle's rotation linearly between two angles during a span of its life, with the
 * timing and interpolation taken from BaseSingleValueSpanModifier; both hooks call setRotation, so
 * the spawn and the updates write the same property.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Turns each particle from fromRotation to toRotation degrees over the span.
 */
public class RotationModifier extends BaseSingleValueSpanModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public RotationModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
		super(pFromRotation, pToRotation, pFromTime, pToTime);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pRotation) {
		pParticle.setRotation(pRotation);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRotation) {
		// Example: 0 to 360 degrees over life times 0 to 4 gives 90 degrees at life time 1.
		pParticle.setRotation(pRotation);
	}
}
