package com.brivavan.particle.modifier;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

/**
 * Gives each particle a death time drawn in [minLifeTime, maxLifeTime] seconds; Particle.onUpdate
 * marks it dead once its life time passes it.
 */
public class ExpireModifier implements IParticleModifier {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mMinLifeTime;
	private final float mMaxLifeTime;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ExpireModifier(final float pMinLifeTime, final float pMaxLifeTime) {
		this.mMinLifeTime = pMinLifeTime;
		this.mMaxLifeTime = pMaxLifeTime;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		// Drawn once per particle, so particles from one emitter die at different times.
		pParticle.setDeathTime(MathUtils.random(this.mMinLifeTime, this.mMaxLifeTime));
	}

	/**
	 * Nothing changes per update. The death time is set only at spawn.
	 */
	@Override
	public void onUpdateParticle(final Particle pParticle) {
	}
}
