package com.brivavan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.GdxTest;
import com.brivavan.gdx.scenes.scene2d.Actor;

/**
 * A touch goes through MultiInputProcessor to each processor in registration order, and the stage
 * hands it, in the actor's own coordinates, to the top-most actor under it; that actor then gets
 * the drags and the release of the same pointer.
 */
public class StageTouchTest {
	/**
	 * A 50x50 actor that logs each touch in its own coordinates, rounded to whole pixels.
	 */
	static class Box extends Actor {
		final List<String> events = new ArrayList<String>();

		Box(float x, float y) {
			this.x = x;
			this.y = y;
			width = 50;
			height = 50;
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
		}

		@Override
		public boolean touchDown(float x, float y, int pointer) {
			events.add("down " + Math.round(x) + "," + Math.round(y));
			// Returning true claims the pointer, so the drags and the release of that pointer come
			// to this actor.
			return true;
		}

		@Override
		public void touchDragged(float x, float y, int pointer) {
			events.add("drag " + Math.round(x) + "," + Math.round(y));
		}

		@Override
		public void touchUp(float x, float y, int pointer) {
			events.add("up " + Math.round(x) + "," + Math.round(y));
		}
	}

	@Test
	public void touchReachesActorUnderIt() {
		GdxTest.gl(() -> {
			CatStage stage = new CatStage(800, 480, false);
			Box below = new Box(100, 100);
			Box above = new Box(130, 100);
			stage.addActor(below);
			stage.addActor(above);
			final List<String> seen = new ArrayList<String>();
			MultiInputProcessor input = new MultiInputProcessor();
			// Registered first and declines every touch, so the touch goes on to the stage. seen
			// shows that this processor was asked first.
			input.registerInputProcessor(new InputAdapter() {
				@Override
				public boolean touchDown(int x, int y, int pointer, int button) {
					seen.add("first");
					return false;
				}
			});
			input.registerInputProcessor(stage);

			// screen pixels (y down) for a stage point (y up) on the stretched 800x480 world
			float sx = Gdx.graphics.getWidth() / 800f, sy = Gdx.graphics.getHeight() / 480f;
			// Stage point (140,120) lies in both boxes. above, added later at x 130, is on top and
			// wins, giving local (10,20).
			assertTrue(input.touchDown(Math.round(140 * sx), Math.round((480 - 120) * sy), 0, 0));
			assertEquals(1, seen.size());
			// The drag and release go to above by pointer, at local (150-130, 130-100) = (20,30).
			input.touchDragged(Math.round(150 * sx), Math.round((480 - 130) * sy), 0);
			input.touchUp(Math.round(150 * sx), Math.round((480 - 130) * sy), 0, 0);
			assertEquals("[down 10,20, drag 20,30, up 20,30]", above.events.toString());
			assertEquals(0, below.events.size());

			// Pointer 1 at (110,110) is only under below, giving local (10,10).
			assertTrue(input.touchDown(Math.round(110 * sx), Math.round((480 - 110) * sy), 1, 0));
			assertEquals("[down 10,10]", below.events.toString());
			// nothing under the touch: the stage lets it go on
			assertFalse(input.touchDown(Math.round(400 * sx), Math.round((480 - 400) * sy), 2, 0));
			assertFalse(input.touchUp(Math.round(400 * sx), Math.round((480 - 400) * sy), 2, 0));

			input.unregisterInputProcessor(stage);
			// With the stage unregistered nothing claims the touch, and below gets no new event.
			assertFalse(input.touchDown(Math.round(110 * sx), Math.round((480 - 110) * sy), 3, 0));
			assertEquals(1, below.events.size());
			return null;
		});
	}
}
