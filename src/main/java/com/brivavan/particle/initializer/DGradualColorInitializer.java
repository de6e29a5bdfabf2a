/*
 * Holds a begin and an end packed 0xRRGGBB color; onInitializeParticle leaves the particle
 * unchanged, and onSetValueInternal blends the two by a value and keeps the particle's alpha.
 */
package com.brivavan.particle.initializer;

import com.brivavan.particle.Particle;

public class DGradualColorInitializer extends BaseSingleValueInitializer {

	private int colorBegin;
	private int colorEnd;
	
	public DGradualColorInitializer(int beginColorHex, int endColorHex,
			float minValue, float maxValue) {
		super(minValue, maxValue);
		this.colorBegin = beginColorHex;
		this.colorEnd = endColorHex;
	}
	
	@Override
	protected void onInitializeParticle(Particle pParticle, float pValue) {}
	
	protected void onSetValueInternal(final Particle pParticle, final float pValue){
		int rb = ((this.colorBegin >> 16) & 0xFF);
		int re = ((this.colorEnd >> 16) & 0xFF);
		int gb = ((this.colorBegin >> 8) & 0xFF);
		int ge = ((this.colorEnd >> 8) & 0xFF);
		int bb = ((this.colorBegin >> 0) & 0xFF);
		int be = ((this.colorEnd >> 0) & 0xFF);
		// Each channel starts from the begin color and adds the begin-to-end difference times
		// pValue*256 (truncated), shifted right by 16.
		int value = (int)(pValue*256);
		int rv = rb+((re-rb)*value>>16);
		int gv = gb+((ge-gb)*value>>16);
		int bv = bb+((be-bb)*value>>16);
		pParticle.setColor(rv/255f, gv/255f, bv/255f, pParticle.getColor().a);
	}

}
