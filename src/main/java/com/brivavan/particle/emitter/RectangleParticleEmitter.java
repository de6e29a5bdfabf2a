/*
 * Places each new particle uniformly inside a width by height rectangle centered on the emitter,
 * writing absolute x and y into the caller's array.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mWidth;
	protected float mHeight;
	/**
	 * The half sizes are kept so that each call can shift from the center to the minimum corner
	 * before adding a random part of the full size.
	 */
	protected float mWidthHalf;
	protected float mHeightHalf;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mWidthHalf = pWidth * 0.5f;
		this.mHeightHalf = pHeight * 0.5f;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// A uniform point inside the rectangle around the center.
		pOffset[0] = this.mCenterX - this.mWidthHalf + MathUtils.random() * this.mWidth;
		pOffset[1] = this.mCenterY - this.mHeightHalf + MathUtils.random() * this.mHeight;
	}
}
