/*
 * Emits from a random point on a polyline: setPath stores the vertex arrays by reference and must
 * run before getPositionOffset, which picks a segment and interpolates along it.
 */
package com.brivavan.particle.emitter;

import com.brivavan.engine.util.Tool;

public class PolygonParticleEmitter extends BaseParticleEmitter {
	// ===========================================================
	// Fields
	// ===========================================================

	private float[] ptX;
	private float[] ptY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PolygonParticleEmitter(final float pCenterX, final float pCenterY) {
		super(pCenterX, pCenterY);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	@Override
	public void getPositionOffset(float[] pOffset) {
		// index is read together with index-1, so it must fall in 1..ptX.length-1, and ptY needs
		// at least as many entries.
		int index=Tool.getRandom(ptX.length-1)+1;
		float n=Tool.getRandomFloat();
		float xDistance = ptX[index - 1] - ptX[index];
		float yDistance = ptY[index - 1] - ptY[index];
		// n = 0 yields vertex index-1 and n = 1 yields vertex index.
		pOffset[0] = ptX[index - 1] - xDistance * n;
		pOffset[1] = ptY[index - 1] - yDistance * n;
	}
	public void setPath(float[] pPtX,float[] pPtY){
		this.ptX=pPtX;
		this.ptY=pPtY;
	}
}
