package com.brivavan.particle.modifier;

import com.brivavan.particle.Particle;

/**
 * Like RotationModifier, but changes the particle's rotation about the Z angle (setRotationZ)
 * instead of its sprite rotation.
 */
public class DRotationZModifier extends BaseSingleValueSpanModifier {

	public DRotationZModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
		super(pFromRotation, pToRotation, pFromTime, pToTime);
	}

	@Override
	protected void onSetInitialValue(final Particle pParticle, final float pRotation) {
		// Spawn and update both write setRotationZ, so this modifier never touches the sprite
		// rotation.
		pParticle.setRotationZ(pRotation);
	}

	@Override
	protected void onSetValue(final Particle pParticle, final float pRotation) {
		pParticle.setRotationZ(pRotation);
	}
}
