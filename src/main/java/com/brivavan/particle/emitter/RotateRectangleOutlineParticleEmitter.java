/*
 * Picks one of the four corners of the rectangle held by RectangleOutlineParticleEmitter at random
 * and rotates it about the origin by rotateAngle before adding the center.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

public class RotateRectangleOutlineParticleEmitter extends
		RectangleOutlineParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	private float rotateAngle;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RotateRectangleOutlineParticleEmitter(float centerX, float centerY,
			float width, float height) {
		super(centerX, centerY, width, height);
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		// Each axis chooses its sign independently, so each corner has equal odds.
		float x = MathUtils.randomBoolean() ? this.mWidthHalf : -this.mWidthHalf;
		float y = MathUtils.randomBoolean() ? this.mHeightHalf: -this.mHeightHalf;
		
		// Standard 2D rotation in radians: with half sizes 2 and 1 and an angle of PI/2, corner
		// (2, 1) becomes (-1, 2) before the center is added.
		pOffset[0] = mCenterX
				+ (float) ((x * Math.cos(this.rotateAngle)) - (y * Math
						.sin(this.rotateAngle)));
		pOffset[1] = mCenterY
				+ (float) ((x * Math.sin(this.rotateAngle)) + (y * Math
						.cos(this.rotateAngle)));
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public float getRotateAngle() {
		return this.rotateAngle;
	}

	public void setRotateAngle(final float pRotateAngle) {
		this.rotateAngle = pRotateAngle;
	}
}
