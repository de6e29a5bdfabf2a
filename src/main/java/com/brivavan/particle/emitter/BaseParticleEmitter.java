/*
 * Holds the center shared by every emitter shape; subclasses read mCenterX and mCenterY on each
 * call to getPositionOffset and write absolute positions rather than offsets. A move made with
 * setCenter therefore applies only to positions drawn after it.
 */
package com.brivavan.particle.emitter;

public abstract class BaseParticleEmitter implements IParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mCenterX;
	protected float mCenterY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
