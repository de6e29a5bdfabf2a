/*
 * Pulls particles toward a fixed point while they are both inside a circle of radius r and inside
 * a life-time window. Each instance takes its own id from a static counter. It passes that id to
 * addAttraction on every update that meets both conditions and to deleteAttraction on every other
 * update, so several attractors can act on one particle independently.
 */
package com.brivavan.particle.modifier;

import com.brivavan.engine.Global;
import com.brivavan.particle.Particle;

public class DAttractorModifier implements IParticleModifier {

    // ===========================================================
    // Fields
    // ===========================================================

    private float x;
    /**
     * Stored already flipped against Global.scrHeight, so it is compared directly with particle y.
     */
    private float y;
    private float r;
    /**
     * Holds the given acceleration times r; the later division by r*r makes the pull
     * acceleration*offset/r.
     */
    private float acceleration;
    private float mFromTime;
    private float mToTime;

    public int id;

    /**
     * Read and incremented by each constructor, so ids start at 0 and follow creation order.
     */
    public static int ATTRACTOR_ID = 0;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Pulls particles that are within radius pR of (pX, pY) towards that point.
     * pY is flipped against the screen height.
     */
    public DAttractorModifier(final float pX, final float pY, final float pR, final float acceleration, final float pFromTime, final float pToTime) {
        this.x = pX;
        this.y = Global.scrHeight - pY;
        this.r = pR;
        this.acceleration = acceleration * pR;
        this.mFromTime = pFromTime;
        this.mToTime = pToTime;
        id = ATTRACTOR_ID++;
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

        // Both bounds are strict: at exactly mFromTime or mToTime the attraction is removed.
        if (particleLifeTime > this.mFromTime && particleLifeTime < this.mToTime) {
            // Comparing the squared distance with r*r avoids a square root; a particle exactly on
            // the rim counts as outside.
            if ((x - pParticle.getX()) * (x - pParticle.getX()) + (y - pParticle.getY()) * (y - pParticle.getY()) < r
                    * r) {
                // Example: acceleration 2 and r 10 give a stored 20; a particle 5 units left of
                // the point gets an x pull of 20*5/100 = 1.0, which grows linearly to 2 at the
                // rim.
                pParticle.addAttraction(
                        id,
                        this.acceleration * (this.x - pParticle.getX()) / (r * r),
                        this.acceleration * (this.y - pParticle.getY()) / (r * r));
            } else {
                pParticle.deleteAttraction(id);
            }
        } else {
            pParticle.deleteAttraction(id);
        }
    }

}
