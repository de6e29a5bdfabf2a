package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

/**
 * Sets values on a particle once, when it is spawned.
 */
public interface IParticleInitializer {
	/**
	 * Called once per particle at spawn. Unlike IParticleModifier, it has no update hook.
	 */
	public void onInitializeParticle(final Particle pParticle);
}
