/*
 * Extends the single random draw to two independent values per particle: the final one-value hook
 * draws value B and forwards both values to the two-value hook that subclasses implement, such as
 * VelocityInitializer and AccelerationInitializer for x and y.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

/**
 * Draws a second random value in [minB, maxB) beside the one of BaseSingleValueInitializer and
 * passes both to the subclass.
 */
public abstract class BaseDoubleValueInitializer extends BaseSingleValueInitializer {

	// ===========================================================
	// Fields
	// ===========================================================

	protected float mMinValueB;
	protected float mMaxValueB;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseDoubleValueInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB, final float pMaxValueB) {
		super(pMinValueA, pMaxValueA);
		this.mMinValueB = pMinValueB;
		this.mMaxValueB = pMaxValueB;
	}

	private final float getRandomValueB() {
		// Equal bounds return the bound itself, so a fixed value comes out exact instead of going
		// through the random scaling.
		if (mMinValueB == mMaxValueB) {
			return mMaxValueB;
		} else {
			// Scales a value in [0, 1) to the range; e.g. min 2, max 6 and random 0.5 give 4. With
			// max below min the result lies in (max, min].
			return MathUtils.random() * (this.mMaxValueB - this.mMinValueB) + this.mMinValueB;
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected final void onInitializeParticle(final Particle pParticle, final float pValueA) {
		// Being final, this hook always draws B; subclasses implement only the overload that takes
		// both values.
		this.onInitializeParticle(pParticle, pValueA, this.getRandomValueB());
	}

	protected abstract void onInitializeParticle(final Particle pParticle, final float pValueA, final float pValueB);
}
