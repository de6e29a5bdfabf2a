package com.brivavan.particle.emitter;

/**
 * Every emitter shown adds its center, so the values written are absolute positions.
 */
public interface IParticleEmitter {
	/**
	 * Writes the position of a new particle to pOffset[0] (x) and pOffset[1] (y).
	 */
	public void getPositionOffset(float[] pOffset);
}
