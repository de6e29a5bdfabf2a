/*
 * Sets each spawned particle's alpha to a random value between the two bounds and leaves red,
 * green and blue unchanged.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.particle.Particle;

public class AlphaInitializer extends BaseSingleValueInitializer {
	// ===========================================================
	// Constructors
	// ===========================================================

	public AlphaInitializer(final float pMinAlpha, final float pMaxAlpha) {
		super(pMinAlpha, pMaxAlpha);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pAlpha) {
		// Keeps the particle's current color.
		final Color c = pParticle.getColor();
		// r, g and b are copied from the current color, so a color set before this initializer
		// runs survives it.
		pParticle.setColor(c.r, c.g, c.b, pAlpha);
	}
}
