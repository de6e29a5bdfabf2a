package com.brivavan.littlecommander2;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.brivavan.GdxTest;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Notification;

/**
 * Test helper: runs the desktop program (LSDefenseMain with the desktop handler) in an LWJGL3 window
 * under Xvfb, with user.home in a fresh temporary folder, and drives it as a player would: taps at
 * HUD coordinates, waits for states, all on the GL thread.
 */
public final class GameDriver {

	/** Starts the game with an empty home folder and waits for the main menu; returns the cover. */
	public static LSDefenseCover start() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("lc2home").toString());
		GdxTest.start(new LSDefenseMain(new ILSDefenseHandlerAdapter()));
		return waitFor(() -> {
			LSDefenseCover c = LSDefenseCover.instance;
			return c != null && c.state == LSDefenseCover.MAIN_MENU && c.coverArea != null
					&& LSDefenseMain.instance.soundInited ? c : null;
		});
	}

	/** From the main menu of a fresh start: start, pick a force and close the first cards (daily reward). */
	public static LSDefenseCover newProfile() throws Exception {
		final LSDefenseCover c = start();
		tap(c.coverArea[0]);
		waitFor(() -> c.state == LSDefenseCover.SELECT_FORCE && c.forceArea != null ? true : null);
		tap(c.forceArea[1]);
		tap(c.forceArea[8]);
		waitFor(() -> c.client.user != null && c.state == LSDefenseCover.MAIN_MENU ? true : null);
		closeNotifications();
		return c;
	}

	/** Closes the cards the cover shows (the daily reward takes its reward). */
	public static void closeNotifications() throws Exception {
		for (int k = 0; k < 20; k++) {
			Notification n = gl(() -> LSDefenseCover.notifications.isEmpty() ? null : LSDefenseCover.notifications.lastElement());
			if (n == null) {
				return;
			}
			if (n instanceof DailyRewardNotification) {
				tap(((DailyRewardNotification) n).area[3]);
			}
			Thread.sleep(500);
		}
	}

	public static void tap(CollisionArea a) throws Exception {
		tap(a.centerX(), a.centerY());
	}

	/** A press and a release at a screen point (800 x 480, y down). */
	public static void tap(final float x, final float y) throws Exception {
		gl(() -> Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, Input.Buttons.LEFT));
		gl(() -> Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, Input.Buttons.LEFT));
	}

	public static <T> T gl(Callable<T> c) {
		return GdxTest.gl(c);
	}

	/** Polls the condition on the GL thread until it gives a non-null value (one minute at most). */
	public static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		T t;
		while ((t = gl(condition)) == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		return t;
	}
}
