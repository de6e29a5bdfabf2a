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
import com.brivavan.littlecommander2.notify.TextNotification;

/**
 * Test helper: runs the desktop program (LSDefenseMain with the desktop handler) in an LWJGL3 window
 * under Xvfb, with user.home in a fresh temporary folder, and drives it as a player would: taps at
 * HUD coordinates, waits for states, all on the GL thread.
 */
public final class GameDriver {

	/** Starts the game with an empty home folder and waits for the main menu; returns the cover. */
	public static LSDefenseCover start() throws Exception {
		return start(() -> new LSDefenseMain(new ILSDefenseHandlerAdapter()));
	}

	/** The same with the program that main makes (made once user.home is set). */
	public static LSDefenseCover start(Callable<LSDefenseMain> main) throws Exception {
		// user.home must be set before the program is built, which is why main is a Callable.
		System.setProperty("user.home", Files.createTempDirectory("lc2home").toString());
		GdxTest.start(main.call());
		return waitFor(() -> {
			LSDefenseCover c = LSDefenseCover.instance;
			// Waits also for the areas and the sound, so taps have targets and nothing is still
			// loading.
			return c != null && c.state == LSDefenseCover.MAIN_MENU && c.coverArea != null
					&& LSDefenseMain.instance.soundInited ? c : null;
		});
	}

	/** From the main menu of a fresh start: start, pick a force and close the first cards (daily reward). */
	public static LSDefenseCover newProfile() throws Exception {
		final LSDefenseCover c = start();
		tap(c.coverArea[0]);
		// forceArea stays null until the force screen is built.
		waitFor(() -> c.state == LSDefenseCover.SELECT_FORCE && c.forceArea != null ? true : null);
		tap(c.forceArea[1]);
		tap(c.forceArea[8]);
		// The profile exists once the client has a user and the cover is back at the main menu.
		waitFor(() -> c.client.user != null && c.state == LSDefenseCover.MAIN_MENU ? true : null);
		closeNotifications();
		return c;
	}

	/** Closes the cards the cover shows (the daily reward takes its reward). */
	public static void closeNotifications() throws Exception {
		closeNotifications(false);
	}

	/**
	 * Closes the cards the cover shows (the daily reward takes its reward); with inLevel also the
	 * level's cards, first, and every card by its button (a text card's third area, any other's
	 * fifth). Without inLevel only the daily reward is tapped and other cards are waited on.
	 */
	public static void closeNotifications(final boolean inLevel) throws Exception {
		// At most 20 cards, so a card that never closes cannot loop forever.
		for (int k = 0; k < 20; k++) {
			Notification n = gl(() -> {
				// The level's cards are checked first; the last element is the top card.
				if (inLevel && !LSDefenseMapManager.notifications.isEmpty()) return LSDefenseMapManager.notifications.lastElement();
				return LSDefenseCover.notifications.isEmpty() ? null : LSDefenseCover.notifications.lastElement();
			});
			if (n == null) {
				return;
			}
			if (n instanceof DailyRewardNotification) {
				tap(((DailyRewardNotification) n).area[3]);
			} else if (inLevel && n instanceof TextNotification) {
				tap(((TextNotification) n).area[2]);
			} else if (inLevel) {
				// Other card types are read by reflection: their public area field is not on
				// Notification.
				tap(((CollisionArea[]) n.getClass().getField("area").get(n))[4]);
			}
			// Gives the card time to close before the next look; cards left untapped are waited on
			// here.
			Thread.sleep(500);
		}
	}

	/** Taps the area every half second until the condition holds (screens ignore taps while they slide in). */
	public static void tapUntil(CollisionArea a, Callable<Boolean> condition) throws Exception {
		// At most 60 taps, about 30 seconds; waitFor then asserts the condition within a minute.
		for (int k = 0; k < 60 && gl(condition) == null; k++) {
			tap(a);
			Thread.sleep(500);
		}
		waitFor(condition);
	}

	public static void tapUntil(float x, float y, Callable<Boolean> condition) throws Exception {
		CollisionArea a = new CollisionArea();
		// A 2x2 area centred on the point, so the tap lands at exactly (x, y).
		a.set(x - 1, y - 1, 2, 2);
		tapUntil(a, condition);
	}

	public static void tap(CollisionArea a) throws Exception {
		tap(a.centerX(), a.centerY());
	}

	/** A press and a release at a screen point (800 x 480, y down). */
	public static void tap(final float x, final float y) throws Exception {
		// Down and up are separate GL-thread calls, so they arrive as two events.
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
		// null means not yet and anything else ends the wait, so a condition must return null, not
		// false, to keep waiting.
		while ((t = gl(condition)) == null) {
			// Fails the test after a minute.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		return t;
	}
}
