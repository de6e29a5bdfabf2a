/*
 * Emits from a uniformly random point inside a rectangle turned by rotateAngle radians about its
 * center; the dimensions and center come from RectangleParticleEmitter.
 */
package com.brivavan.particle.emitter;

import com.badlogic.gdx.math.MathUtils;

public class RotateRectangleParticleEmitter extends RectangleParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	private float rotateAngle;

	// ===========================================================
	// Constructors
	// ===========================================================

	public RotateRectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY, pWidth, pHeight);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	@Override
	public void getPositionOffset(float[] pOffset) {
		// MathUtils.random() lies in [0, 1), so x runs from -mWidthHalf up to, but not including,
		// -mWidthHalf + mWidth.
		float x=-this.mWidthHalf + MathUtils.random() * this.mWidth;
		float y=-this.mHeightHalf + MathUtils.random() * this.mHeight;
		// Rotating by PI/2 maps the local point (x, y) to (-y, x) before the center is added.
		pOffset[0]=mCenterX+ (float)(x * Math.cos(rotateAngle)-y * Math.sin(rotateAngle));
		pOffset[1]=mCenterY+ (float)(x * Math.sin(rotateAngle)+y * Math.cos(rotateAngle));
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public void setRotateAngle(float pRotateAngle) {
		this.rotateAngle = pRotateAngle;
	}
}
