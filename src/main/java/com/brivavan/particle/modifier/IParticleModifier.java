package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Sets a particle's start value when it is spawned and changes it on every update of its life.
 */
public interface IParticleModifier {
	public void onInitializeParticle(final Particle pParticle);

	/**
	 * The span modifiers shown act only while the particle's life time lies inside their span.
	 */
	public void onUpdateParticle(final Particle pParticle);
}
