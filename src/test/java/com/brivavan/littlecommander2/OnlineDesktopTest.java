package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.brivavan.littlecommander2.net.OnlineJobsTest;
import com.brivavan.littlecommander2.notify.CountryRewardNotification;
import com.brivavan.littlecommander2.notify.ProWorldWarDialog;

/**
 * The desktop program against the server stand-in: the country card at start, registering a new
 * commander on the registration screen, a redeem code on the main menu, the leaderboard, and the
 * battle map with an attack on a tile, its battle level and the result at the server.
 */
public class OnlineDesktopTest {
	/**
	 * The texts are taken in order, one for each text dialog the game opens.
	 */
	private static final LinkedBlockingQueue<String> typed = new LinkedBlockingQueue<String>();

	/**
	 * The LWJGL3 backend has no text dialog (its getTextInput cancels at once); this input stands
	 * for the player typing into one, with the texts queued in typed.
	 */
	private static void typeInto() throws Exception {
		GameDriver.gl(() -> {
			Lwjgl3Window w = ((Lwjgl3Graphics) Gdx.graphics).getWindow();
			DefaultLwjgl3Input in = new DefaultLwjgl3Input(w) {
				@Override
				public void getTextInput(Input.TextInputListener l, String title, String text, String hint, Input.OnscreenKeyboardType type) {
					// An empty queue acts as a cancelled dialog.
					String s = typed.poll();
					if (s != null)
						l.input(s);
					else
						l.canceled();
				}
			};
			// The game's own input processor is kept, so taps still reach it.
			in.setInputProcessor(Gdx.input.getInputProcessor());
			// The window holds its own input and feeds it events. Both this field and Gdx.input
			// must point to the replacement.
			Field f = Lwjgl3Window.class.getDeclaredField("input");
			f.setAccessible(true);
			f.set(w, in);
			Gdx.input = in;
			return null;
		});
	}

	@Test
	public void registerRedeemAndOnlineScreens() throws Exception {
		// Only the temp path is kept, so the server starts with no saved state. The file is read
		// back at the end.
		File state = File.createTempFile("standin", ".properties");
		state.delete();
		Process server = OnlineJobsTest.startStandIn(state, OnlineJobsTest.usePort());
		try {
			final LSDefenseCover c = GameDriver.start();
			typeInto();

			// A guest gets the country card from the server's figures (the three capitals held).
			CountryRewardNotification card = GameDriver.waitFor(() -> {
				for (Object n : LSDefenseCover.notifications)
					if (n instanceof CountryRewardNotification)
						return (CountryRewardNotification) n;
				return null;
			});
			assertEquals(1, c.client.info.tile_sum1);
			GameDriver.tap(card.area[5]);
			GameDriver.waitFor(() -> LSDefenseCover.notifications.isEmpty() ? true : null);

			// Registration screen: account, password and nickname typed, then submit.
			GameDriver.tap(c.coverArea[0]);
			GameDriver.waitFor(() -> c.state == LSDefenseCover.SELECT_FORCE && c.forceArea != null ? true : null);
			GameDriver.tap(c.forceArea[1]);
			GameDriver.tap(c.forceArea[10]);
			GameDriver.waitFor(() -> c.state == 18 && c.regArea != null ? true : null);
			// Each text is queued just before the tap that opens its dialog.
			typed.add("desk01");
			GameDriver.tap(c.regArea[7]);
			typed.add("secret1");
			GameDriver.tap(c.regArea[8]);
			typed.add("Desk Top");
			GameDriver.tap(c.regArea[10]);
			GameDriver.tap(c.regArea[17]);
			GameDriver.waitFor(() -> c.client.userLogined && c.state == LSDefenseCover.MAIN_MENU ? true : null);
			assertEquals("desk01", c.client.user.user_account);
			assertTrue(c.client.user.user_id > 0);
			GameDriver.closeNotifications();

			// The redeem button: CAT gives 500 credits and 50 crystals.
			final int credits = GameDriver.gl(() -> c.client.user.credits.getIntValue());
			final int crystals = GameDriver.gl(() -> c.client.user.crystals.getIntValue());
			typed.add("CAT");
			GameDriver.tap(c.coverArea[15]);
			GameDriver.waitFor(() -> c.client.user.credits.getIntValue() == credits + 500 ? true : null);
			assertEquals(crystals + 50, (int) GameDriver.gl(() -> c.client.user.crystals.getIntValue()));

			// The leaderboard lists the new commander; the battle map shows the 60 tiles.
			GameDriver.gl(() -> {
				c.enterLeaderboards();
				return null;
			});
			GameDriver.waitFor(() -> c.state == LSDefenseCover.LADDER ? true : null);
			assertEquals("Desk Top", c.client.leaderboardBean.get(0).user_nick);
			// after a tap on the list's empty part, a tap on its only row opens the commander's info
			GameDriver.tap(c.ladderArea[2].centerX(), c.ladderArea[2].bottom() - 5);
			GameDriver.tap(c.ladderArea[2].centerX(), c.ladderArea[2].y + c.ladderList.itemHeight / 2);
			assertTrue(GameDriver.gl(() -> c.showInfo));
			GameDriver.gl(() -> {
				c.enterBattle(true);
				return null;
			});
			GameDriver.waitFor(() -> c.state == LSDefenseCover.BATTLE_NET ? true : null);
			assertEquals(2, c.client.tilesForce[2].force);
			assertEquals(-1, c.client.tilesForce[59].force);

			// An attack on a tile next to the own capital, at the free rate of the battle-rate
			// dialog: the battle level of that tile starts, and the won battle gives its honour and
			// raises the own force's power on the tile at the server (ForcePowerUp).
			final int force = c.client.user.user_force;
			// Picks the first tile from 3 on whose attackRule row holds the own force.
			int t = 3;
			while (Arrays.stream(LSDefenseCover.attackRule[t]).noneMatch(n -> n == force))
				t++;
			final int tile = t;
			final int honor = GameDriver.gl(() -> c.client.user.user_honor.getValue());
			// Taps 2 px inside the tile's top-left corner.
			GameDriver.tap(c.battleMapArea[tile].x + 2, c.battleMapArea[tile].y + 2);
			GameDriver.waitFor(() -> c.selectedNetMap == tile ? true : null);
			// the map's next frame marks the tile as one that can be attacked
			final long frame = GameDriver.gl(() -> Gdx.graphics.getFrameId());
			GameDriver.waitFor(() -> Gdx.graphics.getFrameId() > frame + 1 ? true : null);
			GameDriver.tap(c.battleArea[1]);
			ProWorldWarDialog war = GameDriver.waitFor(() -> {
				for (Object n : LSDefenseCover.notifications)
					if (n instanceof ProWorldWarDialog)
						return (ProWorldWarDialog) n;
				return null;
			});
			GameDriver.tap(war.warArea[0]);
			GameDriver.tap(war.warArea[6]);
			GameDriver.waitFor(() -> c.state == LSDefenseCover.TOWER_SELECT ? true : null);
			final LSDefenseGame game = LSDefenseGame.instance;
			// Makes up to 20 taps, half a second apart, until the level replaces the cover.
			for (int k = 0; k < 20 && GameDriver.gl(() -> game.currSubSys == c); k++) {
				GameDriver.tap(c.mapControlArea[6]);
				Thread.sleep(500);
			}
			final LSDefenseMapManager mm = GameDriver.waitFor(() -> game.currSubSys == game.mm && game.mm.winArea != null ? game.mm
					: null);
			// Battle levels are numbered 60 + tile.
			assertEquals(60 + tile, mm.level);
			assertEquals(2, mm.gameType);
			GameDriver.gl(() -> {
				// Ends the battle as won without playing it.
				mm.finishGame(true, true);
				return null;
			});
			// A won battle gives 20 honour.
			assertEquals(honor + 20, (int) GameDriver.gl(() -> c.client.user.user_honor.getValue()));
			GameDriver.waitFor(() -> {
				Properties p = new Properties();
				try (FileInputStream in = new FileInputStream(state)) {
					p.load(in);
				}
				// The state file holds "tile.<n>" as comma-separated values, with the force's
				// power at 1 + force. For example, force 2 reads v[3].
				String[] v = p.getProperty("tile." + tile).split(",");
				return Float.parseFloat(v[1 + force]) > 0 ? v : null;
			});
		} finally {
			// The server process is stopped even when a check fails.
			server.destroy();
		}
	}
}
