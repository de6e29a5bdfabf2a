/*
 * Aims each new particle's velocity at heading plus a random spread, both in radians, with a
 * random speed.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class DInjectionInitializer implements IParticleInitializer {
	
	private float pHeading, pVelocityMin, pVelocityMax, pRange;

	public DInjectionInitializer(float heading, float velocityMin, float velocityMax, float range) {
		this.pHeading = heading;
		this.pVelocityMin = velocityMin;
		this.pVelocityMax = velocityMax;
		this.pRange = range;
	}

	public void onInitializeParticle(Particle pParticle) {
		float spread = (float)(pRange * Math.random());
		// Speed is velocityMin plus a random fraction of velocityMax; a direction of 0 yields
		// velocity along y only, since sin feeds x.
		float V = pVelocityMin + (float)((pVelocityMax) * Math.random());
		float vX = (float)(V * Math.sin((pHeading + spread)));
		float vY = (float)(V * Math.cos((pHeading + spread)));
		pParticle.setVelocity(vX,vY);
	}

}
