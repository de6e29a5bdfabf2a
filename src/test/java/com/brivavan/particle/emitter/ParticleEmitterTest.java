/*
 * Samples four emitter shapes 500 times each through getPositionOffset, which writes x and y into
 * the passed array. The two rectangles, centred at (100, 200) with width 40 and height 20, must
 * give x in 80..120 and y in 190..210.
 */
package com.brivavan.particle.emitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParticleEmitterTest {

	@Test
	public void emittersPlaceParticlesInTheirShapes() {
		float[] o = new float[2];
		PointParticleEmitter point = new PointParticleEmitter(5, 6);
		CircleOutlineParticleEmitter ring = new CircleOutlineParticleEmitter(50, 60, 20);
		RectangleParticleEmitter rect = new RectangleParticleEmitter(100, 200, 40, 20);
		RectangleOutlineParticleEmitter frame = new RectangleOutlineParticleEmitter(100, 200, 40, 20);
		boolean side = false, top = false;
		for (int i = 0; i < 500; i++) {
			point.getPositionOffset(o);
			assertEquals(5f, o[0], 0f);
			assertEquals(6f, o[1], 0f);

			ring.getPositionOffset(o);
			assertEquals(20f, (float) Math.hypot(o[0] - 50, o[1] - 60), 0.001f);

			rect.getPositionOffset(o);
			assertTrue(o[0] >= 80 && o[0] <= 120 && o[1] >= 190 && o[1] <= 210);

			frame.getPositionOffset(o);
			assertTrue(o[0] >= 80 && o[0] <= 120 && o[1] >= 190 && o[1] <= 210);
			// Edges are compared with ==, so a point counts only if the emitter returns the edge
			// value exactly; side and top require both kinds of edge to be hit away from the
			// corners.
			boolean onSide = o[0] == 80 || o[0] == 120, onTop = o[1] == 190 || o[1] == 210;
			assertTrue("on an edge", onSide || onTop);
			side |= onSide && !onTop;
			top |= onTop && !onSide;
		}
		assertTrue(side && top);
	}
}
