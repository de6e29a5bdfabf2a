/*
 * Emits every particle from one spot, the current center, which setCenter can move between spawns;
 * like the other shapes, it writes absolute coordinates into the array.
 */
package com.brivavan.particle.emitter;

public class PointParticleEmitter extends BaseParticleEmitter {
	// ===========================================================
	// Constructors
	// ===========================================================

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		super(pCenterX, pCenterY);
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// Every particle starts at the center.
		pOffset[0] = this.mCenterX;
		pOffset[1] = this.mCenterY;
	}
}
