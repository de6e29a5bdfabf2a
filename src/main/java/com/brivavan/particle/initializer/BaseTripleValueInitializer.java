/*
 * Adds a third independent value, C, to the chain: the final two-value hook draws C and calls the
 * three-value hook, so a subclass receives A, B and C in one call for each spawned particle.
 */
package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

/**
 * Draws a third random value in [minC, maxC) beside the two of BaseDoubleValueInitializer and
 * passes all three to the subclass.
 */
public abstract class BaseTripleValueInitializer extends BaseDoubleValueInitializer {

	// ===========================================================
	// Fields
	// ===========================================================

	protected float mMinValueC;
	protected float mMaxValueC;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseTripleValueInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB, final float pMaxValueB, final float pMinValueC, final float pMaxValueC) {
		super(pMinValueA, pMaxValueA, pMinValueB, pMaxValueB);
		this.mMinValueC = pMinValueC;
		this.mMaxValueC = pMaxValueC;
	}

	private final float getRandomValueC() {
		// Equal bounds give exactly that value; otherwise C is uniform in [min, max), e.g. min 0,
		// max 10 and random 0.3 give 3.
		if (mMinValueC == mMaxValueC) {
			return mMaxValueC;
		} else {
			return MathUtils.random() * (this.mMaxValueC - this.mMinValueC) + this.mMinValueC;
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected final void onInitializeParticle(final Particle pParticle, final float pValueA, final float pValueB) {
		// Being final keeps the draw of C in every call; subclasses implement only the
		// four-argument overload.
		this.onInitializeParticle(pParticle, pValueA, pValueB, this.getRandomValueC());
	}

	protected abstract void onInitializeParticle(final Particle pParticle, final float pValueA, final float pValueB, final float pValueC);
}
