/*
 * Moves a particle emitter around a circle rather than changing any particle. The span base class
 * is given start and end values of 0, and neither hook uses the particle or the percentage. Each
 * onSetValue call steps one angle counter held by the instance and places the emitter's center on
 * the circle.
 */
package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;
import com.brivavan.particle.emitter.BaseParticleEmitter;

public class DPosChangeModifier extends BaseSingleValueSpanModifier {
    // ===========================================================
    // Fields
    // ===========================================================

    private BaseParticleEmitter emitter;

    private float centerX;
    private float centerY;
    private float r;

    /**
     * Starts at 0 and is shared by every particle this instance handles; the modulo keeps it in
     * 0..359.
     */
    private int degree;

    // ===========================================================
    // Constructors
    // ===========================================================

    public DPosChangeModifier(BaseParticleEmitter emitter, final float centerX, final float centerY, final float r, final float pFromTime, final float pToTime) {
        // Start and end values are 0 because the hooks here do not use them.
        super(0.0f, 0.0f, pFromTime, pToTime);
        this.emitter = emitter;
        this.centerX = centerX;
        this.centerY = centerY;
        this.r = r;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onSetInitialValue(final Particle pParticle, final float pValue) {

    }

    // Moves the emitter one degree further along a circle around the center
    @Override
    protected void onSetValue(final Particle pParticle, final float pPercentageDone) {
        degree = (degree + 1) % 360;
        // Sine drives x and cosine y, so degree 0 would lie straight along +y from the center and
        // 90 along +x. The first call already yields 1 degree.
        final float newX = centerX + (float) Math.sin(Math.toRadians(degree)) * r;
        final float newY = centerY + (float) Math.cos(Math.toRadians(degree)) * r;
        emitter.setCenter(newX, newY);
    }
}
