/*
 * Base for initializers that set one random float per particle: onInitializeParticle draws a value
 * and hands it to the subclass's two-argument hook.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

public abstract class BaseSingleValueInitializer implements
		IParticleInitializer {

	// ===========================================================
	// Fields
	// ===========================================================

	protected float mMinValue;
	protected float mMaxValue;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseSingleValueInitializer(final float pMinValue,
			final float pMaxValue) {
		this.mMinValue = pMinValue;
		this.mMaxValue = pMaxValue;
	}

	private final float getRandomValue() {
		// Equal bounds return the value exactly; otherwise min 2, max 6 and a random 0.25 give 3.
		// Swapped bounds still work, yielding values between them.
		if (mMinValue == mMaxValue) {
			return mMaxValue;
		} else {
			return MathUtils.random() * (this.mMaxValue - this.mMinValue)
					+ this.mMinValue;
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public final void onInitializeParticle(final Particle pParticle) {
		// The entry point is final, so subclasses can only customise the value-based overload.
		this.onInitializeParticle(pParticle, this.getRandomValue());
	}

	protected abstract void onInitializeParticle(final Particle pParticle,
			final float pValue);
}
