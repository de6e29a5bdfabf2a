package com.brivavan.particle.initializer;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.particle.Particle;

/**
 * Gives each run of particleSum new particles one random color, then draws the next color, so
 * particles spawned together (e.g. one ring of DCircleInitializer) share a color. The count is
 * shared state across calls. Alpha is kept.
 */
public class DRandomColorInitializer implements IParticleInitializer {

	private int particleSum, count;
	private float r, g, b;

	public DRandomColorInitializer(int particleSum) {
		this.particleSum = particleSum;
	}

	public void onInitializeParticle(Particle pParticle) {
		// A new color is drawn only at the start of each run.
		if (count == 0) {
			r = MathUtils.random();
			g = MathUtils.random();
			b = MathUtils.random();
		}
		// For example, with particleSum 3, particles one to three share a color and the fourth
		// draws a new one. With particleSum zero or below, every particle gets its own color.
		if (++count >= particleSum) count = 0;
		pParticle.setColor(r, g, b, pParticle.getColor().a);
	}

}
