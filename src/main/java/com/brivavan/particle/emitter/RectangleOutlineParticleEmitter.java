/*
 * Places each new particle on the border of a width by height rectangle around the center, writing
 * absolute x and y into the caller's array.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

public class RectangleOutlineParticleEmitter extends BaseParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mWidthHalf;
	protected float mHeightHalf;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RectangleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidthHalf = pWidth * 0.5f;
		this.mHeightHalf = pHeight * 0.5f;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// A random point on the edges: a side is chosen in proportion to its length, then a
		// uniform point along it.
		final float along = MathUtils.random() * (this.mWidthHalf + this.mHeightHalf);
		if (along < this.mWidthHalf) {
			// along * 2 stretches [0, halfWidth) across the full width; e.g. width 40, along 5
			// gives x = centerX - 20 + 10 = centerX - 10, on the top or bottom edge at random.
			pOffset[0] = this.mCenterX - this.mWidthHalf + along * 2;
			pOffset[1] = this.mCenterY + (MathUtils.randomBoolean() ? this.mHeightHalf : -this.mHeightHalf);
		} else {
			pOffset[0] = this.mCenterX + (MathUtils.randomBoolean() ? this.mWidthHalf : -this.mWidthHalf);
			// along - halfWidth lies in [0, halfHeight) and is doubled to span the full height, on
			// the left or right edge at random.
			pOffset[1] = this.mCenterY - this.mHeightHalf + (along - this.mWidthHalf) * 2;
		}
	}
}
