/*
 * Blends a particle's RGB colour linearly between two packed colours across a life-time window,
 * using integer fixed-point arithmetic. Each update recomputes the colour from the elapsed time,
 * so nothing is stored per particle. Outside the window the colour is left as last set, and alpha
 * is carried over unchanged.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Fades the color of each Particle from colorBegin to colorEnd between the two life times.
 */
public class DColorChangeModifier implements IParticleModifier {

    // ===========================================================
    // Fields
    // ===========================================================

    final int colorBegin;
    final int colorEnd;
    final float mFromTime;
    final float mToTime;
    final int mDuration;

    // ===========================================================
    // Constructors
    // ===========================================================

    public DColorChangeModifier(final int pColorBegin, final int pColorEnd, final float pFromTime, final float pToTime) {
        this.colorBegin = pColorBegin;
        this.colorEnd = pColorEnd;
        this.mFromTime = pFromTime;
        this.mToTime = pToTime;
        // Window length in whole milliseconds, truncated; it is the divisor of the fixed-point
        // fraction below.
        this.mDuration = (int) ((this.mToTime - this.mFromTime) * 1000);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onInitializeParticle(final Particle pParticle) {

    }

    @Override
    public void onUpdateParticle(final Particle pParticle) {
        final float particleLifeTime = pParticle.getLifeTime();

        if (particleLifeTime > this.mFromTime && particleLifeTime < this.mToTime) {
            // Unpacks the start colour as 0xRRGGBB; bits above 23 are ignored, so any alpha byte
            // in the int has no effect.
            int rr = (colorBegin >> 16) & 0xFF;
            int rg = (colorBegin >> 8) & 0xFF;
            int rb = (colorBegin) & 0xFF;

            // Shifting the elapsed milliseconds left 16 and dividing by mDuration gives the
            // fraction done in 16.16 fixed point. The channel delta times that fraction, shifted
            // right 16, is added to the start. Example: window 1.0 to 2.0 s, life time 1.5, red 0
            // to 200: (500<<16)/1000 = 32768, and 200*32768>>16 = 100.
            final int r = rr + (((((colorEnd >> 16) & 0xFF) - rr) * (((int) ((particleLifeTime - this.mFromTime) * 1000) << 16) / mDuration)) >> 16);
            final int g = rg + (((((colorEnd >> 8) & 0xFF) - rg) * (((int) ((particleLifeTime - this.mFromTime) * 1000) << 16) / mDuration)) >> 16);
            final int b = rb + (((((colorEnd) & 0xFF) - rb) * (((int) ((particleLifeTime - this.mFromTime) * 1000) << 16) / mDuration)) >> 16);

            // Channels become floats in 0..1, and the particle's current alpha is kept.
            pParticle.setColor(r / 255f, g / 255f, b / 255f, pParticle.getColor().a);
        }
    }

}
