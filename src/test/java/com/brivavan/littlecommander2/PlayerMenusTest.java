package com.brivavan.littlecommander2;

import static com.brivavan.littlecommander2.GameDriver.gl;
import static com.brivavan.littlecommander2.GameDriver.tap;
import static com.brivavan.littlecommander2.GameDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Gifts1_Novice;
import com.brivavan.littlecommander2.notify.Gifts5_DoublePackage_Credits;
import com.brivavan.littlecommander2.notify.Notification;

/**
 * The player's menu screens on the desktop program (one game for the class): the force of a new
 * profile, the daily reward, the settings kept in the profile, the novice gift and the shop. A
 * "restart" re-reads the saved profile through the game's own load path (LSClient.loadUserData,
 * which also runs the daily check-in), after putting the sound switches back to their start
 * values.
 */
public class PlayerMenusTest {

	/**
	 * Shared by all tests: one game and one profile for the whole class. Each test starts and ends
	 * on the idle main menu so that any order works.
	 */
	static LSDefenseCover c;
	static float creditsBeforeCard, creditsAfterCard;
	static int cardDay;

	/** A fresh start, then a new profile with the second force and the first day's card taken. */
	@BeforeClass
	public static void newProfile() throws Exception {
		c = GameDriver.start();
		tap(c.coverArea[0]);
		// forceArea is waited for too, as it can still be null after the state has changed.
		waitFor(() -> c.state == LSDefenseCover.SELECT_FORCE && c.forceArea != null ? true : null);
		tap(c.forceArea[2]);
		tap(c.forceArea[8]);
		// The card is looked for only once the new profile exists.
		DailyRewardNotification card = waitFor(() -> c.client.user != null ? card() : null);
		cardDay = day(card);
		// Credits are read on the GL thread just before and after the tap, so the difference is
		// the first day's pay alone.
		creditsBeforeCard = gl(() -> c.client.user.credits.getValue());
		tap(card.area[3]);
		creditsAfterCard = gl(() -> c.client.user.credits.getValue());
		idle();
	}

	static DailyRewardNotification card() {
		// A card that is sliding out stays in the list with finished set, so only an unfinished
		// one counts as open.
		for (Notification n : LSDefenseCover.notifications) {
			if (n instanceof DailyRewardNotification && !n.finished) return (DailyRewardNotification) n;
		}
		return null;
	}

	static int day(DailyRewardNotification n) throws Exception {
		// The field is private, so it is read through reflection.
		java.lang.reflect.Field f = DailyRewardNotification.class.getDeclaredField("day");
		f.setAccessible(true);
		return f.getInt(n);
	}

	/** Waits for the main menu with no card left open. */
	static void idle() throws Exception {
		waitFor(() -> c.state == LSDefenseCover.MAIN_MENU && LSDefenseCover.notifications.isEmpty() ? true : null);
		Thread.sleep(300);
	}

	/** Reads the saved profile again as a new start of the program does; returns the new user. */
	static User restart() throws Exception {
		gl(() -> {
			// Both switches go back on before the load, so any "off" seen afterwards can only come
			// from the saved profile.
			SoundPlayer.enableSound = true;
			MusicPlayer.enableMusic = true;
			c.loadUserRMS();
			return true;
		});
		// The load runs on the GL thread; the pause lets the check-in add its card before the user
		// is read.
		Thread.sleep(500);
		return gl(() -> c.client.user);
	}

	@Test
	public void newProfileTakesTheForceChosenOnSelectForce() throws Exception {
		assertEquals(1, (int) gl(() -> c.client.user.user_force));
		idle();
		// The force is still 1 after reading the profile again, so it was saved.
		assertEquals(1, restart().user_force);
		idle();
	}

	@Test
	public void dailyRewardOnceADay() throws Exception {
		// the first day of a new profile pays 500 credits
		assertEquals(0, cardDay);
		assertEquals(500f, creditsAfterCard - creditsBeforeCard, 0.01f);
		idle();

		// the same day again: no card, nothing paid
		float credits = restart().credits.getValue();
		// Gives a card time to appear if the check-in were going to pay again.
		Thread.sleep(500);
		assertEquals(null, gl(() -> card()));
		assertEquals(credits, gl(() -> c.client.user.credits.getValue()), 0.01f);

		// the next day: the second day's card, 2000 credits
		gl(() -> c.today++);
		restart();
		DailyRewardNotification next = waitFor(() -> card());
		assertEquals(1, day(next));
		tap(next.area[3]);
		// a second tap while the card slides out pays nothing more
		tap(next.area[3]);
		// Exactly 2000 more proves the second tap paid nothing.
		assertEquals(credits + 2000, gl(() -> c.client.user.credits.getValue()), 0.01f);
		idle();

		// a day missed: the streak starts again at the first day
		gl(() -> c.today += 2);
		restart();
		assertEquals(0, day(waitFor(() -> card())));
		// The card is taken so that later tests find no open card.
		tap(card().area[3]);
		idle();
	}

	@Test
	public void soundAndMusicSwitchedOffStayOffAfterRestart() throws Exception {
		idle();
		tap(c.coverArea[4]);
		waitFor(() -> c.state == LSDefenseCover.SETTING ? true : null);
		Thread.sleep(500);
		// the left end of each bar is "off"
		tap(c.settingArea[5].x + 1, c.settingArea[5].centerY());
		tap(c.settingArea[6].x + 1, c.settingArea[6].centerY());
		assertFalse(gl(() -> SoundPlayer.enableSound));
		assertFalse(gl(() -> MusicPlayer.enableMusic));
		tap(c.settingArea[8]);
		idle();

		// The switches are set back to on first, so false here is read from the profile.
		restart();
		assertFalse(gl(() -> SoundPlayer.enableSound));
		assertFalse(gl(() -> MusicPlayer.enableMusic));
		idle();
	}

	@Test
	public void noviceGiftAddsItsContentsToTheProfile() throws Exception {
		idle();
		User u = gl(() -> c.client.user);
		float credits = u.credits.getValue(), crystals = u.crystals.getValue();
		int module = u.modules[20].sum.getValue();
		tap(c.coverArea[14]);
		// The cast holds only if the novice gift is the last notification added.
		Gifts1_Novice gift = waitFor(() -> LSDefenseCover.notifications.isEmpty() ? null
				: (Gifts1_Novice) LSDefenseCover.notifications.lastElement());
		tap(gift.giftArea[1]);
		idle();

		// Checked after a restart, so the gift's contents were saved, not just shown.
		u = restart();
		assertTrue(u.gift0Getted);
		assertEquals(credits + 10000, u.credits.getValue(), 0.01f);
		assertEquals(crystals + 1000, u.crystals.getValue(), 0.01f);
		assertEquals(module + 1, u.modules[20].sum.getValue());
		idle();
	}

	@Test
	public void shopBuysCreditsThroughTheHandlerAndTheOfferDoublesOnce() throws Exception {
		idle();
		tap(c.coverArea[3]);
		waitFor(() -> c.state == LSDefenseCover.MEDALS ? true : null);
		Thread.sleep(800);
		tap(c.mapControlArea[3]);
		waitFor(() -> c.showBuyCredits ? true : null);
		float credits = gl(() -> c.client.user.credits.getValue());
		tap(c.buyArea[1]);
		assertEquals(credits + 20000, gl(() -> c.client.user.credits.getValue()), 0.01f);
		tap(c.buyArea[6]);
		waitFor(() -> !c.showBuyCredits ? true : null);
		tap(c.mapControlArea[5]);
		idle();

		// the two-for-one offer: a pack bought from it gives twice its credits, once
		Gifts5_DoublePackage_Credits offer = gl(() -> {
			Gifts5_DoublePackage_Credits g = new Gifts5_DoublePackage_Credits();
			LSDefenseCover.notifications.add(g);
			return g;
		});
		credits = gl(() -> c.client.user.credits.getValue());
		tap(offer.giftArea[4]);
		assertEquals(credits + 20000, gl(() -> c.client.user.credits.getValue()), 0.01f);
		// The flag is cleared after one purchase, so the offer doubles once only.
		assertFalse(Statics.TWO_FOR_ONE);
		idle();
		// The doubled credits survive the restart, so they were saved.
		assertEquals(credits + 20000, restart().credits.getValue(), 0.01f);
		idle();
	}
}
