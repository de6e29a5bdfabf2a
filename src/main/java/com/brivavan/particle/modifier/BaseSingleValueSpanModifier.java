package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Sets fromValue when a particle is spawned, then, while its life time is strictly between
 * fromTime and toTime, the value interpolated linearly from fromValue to toValue. Outside the span
 * the last value set is kept.
 */
public abstract class BaseSingleValueSpanModifier implements IParticleModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	protected final float mFromValue;
	protected final float mToValue;
	protected final float mFromTime;
	protected final float mToTime;
	protected final float mDuration;

	// ===========================================================
	// Constructors
	// ===========================================================

	public BaseSingleValueSpanModifier(final float pFromValue, final float pToValue, final float pFromTime, final float pToTime) {
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		// The duration is computed once. All fields are final, so the span is fixed after
		// construction.
		this.mDuration = pToTime - pFromTime;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	protected abstract void onSetInitialValue(final Particle pParticle, final float pValue);

	protected abstract void onSetValue(final Particle pParticle, final float pValue);

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		this.onSetInitialValue(pParticle, this.mFromValue);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		// The strict bounds mean no division runs when fromTime equals toTime, since no life time
		// passes both tests.
		if (lifeTime > this.mFromTime && lifeTime < this.mToTime) {
			// For example, with span 1 to 3 s and life time 1.5 s, percent is 0.25. From 0 to 1,
			// that sets 0.25.
			final float percent = (lifeTime - this.mFromTime) / this.mDuration;
			this.onSetValue(pParticle, this.mFromValue + (this.mToValue - this.mFromValue) * percent);
		}
	}
}
