/*
 * Sets each particle's red, green and blue from ranges kept in the triple-value base class while
 * leaving alpha untouched; ranges can be given as floats or as one packed 0xRRGGBB int, and
 * setColor later pins all three to a single color.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class ColorInitializer extends BaseTripleValueInitializer {
	// ===========================================================
	// Constructors
	// ===========================================================

	public ColorInitializer(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pRed, pGreen, pGreen, pBlue, pBlue);
	}

	public ColorInitializer(final float pMinRed, final float pMaxRed, final float pMinGreen, final float pMaxGreen, final float pMinBlue, final float pMaxBlue) {
		super(pMinRed, pMaxRed, pMinGreen, pMaxGreen, pMinBlue, pMaxBlue);
	}

	public ColorInitializer(final int pColor) {
		// The packed form reads bits 16-23, 8-15 and 0-7 and ignores the top byte: 0xFF8000 gives
		// red 1.0, green 128/255 and blue 0.
		super(((pColor >> 16) & 0xFF) / 255.0f, ((pColor >> 16) & 0xFF) / 255.0f, ((pColor >> 8) & 0xFF) / 255.0f, ((pColor >> 8) & 0xFF) / 255.0f, ((pColor >> 0) & 0xFF) / 255.0f, ((pColor >> 0) & 0xFF) / 255.0f);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onInitializeParticle(final Particle pParticle, final float pR, final float pG, final float pB) {
		pParticle.setColor(pR,pG,pB, pParticle.getColor().a);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setColor(int c) {
		float r=((c >> 16) & 0xFF)/ 255.0f;
		float g=((c >> 8) & 0xFF)/ 255.0f;
		float b=((c >> 0) & 0xFF)/ 255.0f;
		// Min and max are set equal for each channel, so each channel's range collapses to one
		// value.
		mMaxValue=mMinValue=r;
		mMaxValueB=mMinValueB=g;
		mMaxValueC=mMinValueC=b;
	}
}
