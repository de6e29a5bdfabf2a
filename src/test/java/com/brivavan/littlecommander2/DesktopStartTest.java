package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.GdxTest;
import com.brivavan.engine.animation.normal.CollisionArea;

/**
 * The desktop program from its start: the logo, the loading of assets/ls/rpg/, the main menu
 * with the cover drawn, and a press and release on the start button.
 */
public class DesktopStartTest {

	/** A pixel of the next frame drawn, read back at HUD coordinates (y down). */
	private static volatile int[] probe;
	/**
	 * volatile: set on the test thread and read on the GL thread in render.
	 */
	private static volatile CompletableFuture<Integer> probed;

	@Test
	public void reachesMainMenuAndStartLeadsOn() throws Exception {
		// a fresh profile: the saves go under user.home, which LWJGL3 reads when it starts
		final LSDefenseCover c = GameDriver.start(() -> new LSDefenseMain(new ILSDefenseHandlerAdapter()) {
			@Override
			public void render() {
				// Read after the frame is drawn, so its pixels are in the buffer.
				super.render();
				int[] p = probe;
				if (p != null) {
					// Cleared before reading, so one request gets exactly one read.
					probe = null;
					ByteBuffer b = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
					// GL rows count from the bottom while the probe's y counts down: row = height
					// - 1 - y.
					Gdx.gl.glReadPixels(p[0], Gdx.graphics.getHeight() - 1 - p[1], 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, b);
					// Bytes come as R, G, B, A; packed as 0xRRGGBB with alpha dropped.
					probed.complete(((b.get(0) & 0xff) << 16) | ((b.get(1) & 0xff) << 8) | (b.get(2) & 0xff));
				}
			}
		});
		final CollisionArea start = GdxTest.gl(new Callable<CollisionArea>() {
			public CollisionArea call() {
				return c.coverArea[0];
			}
		});

		// once the menu has slid in, the start button (UI_Cover frame 1, dark green) is drawn on
		// its area, left of its label
		long end = System.currentTimeMillis() + 10000;
		int rgb;
		do {
			probed = new CompletableFuture<Integer>();
			// 10 pixels in from the button's left edge at its vertical centre, clear of the label.
			probe = new int[] { (int) start.x + 10, (int) start.centerY() };
			// At most 30 seconds per frame, so a stalled render loop fails instead of hanging.
			rgb = probed.get(30, TimeUnit.SECONDS);
		} while (!green(rgb) && System.currentTimeMillis() < end);
		assertTrue(Integer.toHexString(rgb), green(rgb));

		// press and release on the button; with no profile yet the game asks for a force
		GameDriver.tap(start);
		GameDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// null while still on the main menu keeps waitFor polling.
				return LSDefenseCover.instance.state != LSDefenseCover.MAIN_MENU ? true : null;
			}
		});
		assertEquals(LSDefenseCover.SELECT_FORCE, (int) GdxTest.gl(new Callable<Integer>() {
			public Integer call() {
				return LSDefenseCover.instance.state;
			}
		}));
	}

	private static boolean green(int rgb) {
		int r = rgb >> 16, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
		// Green means G exceeds both R and B by more than 40.
		return g > r + 40 && g > b + 40;
	}
}
