/*
 * Gives successive particles velocities of fixed size lSpeed whose direction turns by rSpeed
 * degrees per particle, ignoring the base-class random values.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class DCircleInitializer extends BaseDoubleValueInitializer {

	private float pVelocityX, pVelocityY, lSpeed;
	private int rSpeed, angle;

	public DCircleInitializer(float lSpeed, int rSpeed) {
		super(0f, 0f, 0f, 0f);

		this.lSpeed = lSpeed;
		this.rSpeed = rSpeed;
	}

	@Override
	public void onInitializeParticle(Particle pParticle,float pValueA, float pValueB){

		// angle persists across calls: with rSpeed 90 the first particle gets 90 degrees, velocity
		// (lSpeed, 0).
		angle = (angle + rSpeed) % 360;
		pVelocityX = (float) (lSpeed * Math.sin(Math.toRadians(angle)));
		pVelocityY = (float) (lSpeed * Math.cos(Math.toRadians(angle)));
		pParticle.setVelocity(pVelocityX, pVelocityY);

	}
}
