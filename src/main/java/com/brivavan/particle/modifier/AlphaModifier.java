/*
 * Fades alpha from one value to another over a span of each particle's life;
 * BaseSingleValueSpanModifier handles the timing and interpolation, and only the alpha channel
 * changes.
 */
package com.brivavan.particle.modifier;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.particle.Particle;

public class AlphaModifier extends BaseSingleValueSpanModifier {
	// ===========================================================
	// Constructors
	// ===========================================================

	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		super(pFromAlpha, pToAlpha, pFromTime, pToTime);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pAlpha) {
		// The spawn value goes through the same setter as the updates, so it likewise keeps the
		// particle's color.
		onSetValue(pParticle, pAlpha);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pAlpha) {
		// Only alpha changes; the particle's current color is kept.
		final Color c = pParticle.getColor();
		// Example: alpha from 1 to 0 over life times 0 to 2 gives a percent of 0.25 at life time
		// 0.5, so alpha becomes 0.75.
		pParticle.setColor(c.r, c.g, c.b, pAlpha);
	}
}
