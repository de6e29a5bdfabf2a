package com.brivavan.littlecommander2;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.GdxTest;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TextNotification;

/**
 * Test helper: runs the desktop program with a new profile (saved under a temporary user.home),
 * walks from the cover to the first campaign level with taps, and drives the level through its
 * input handlers and its own logic step.
 */
final class LevelDriver {

	static LSDefenseCover cover;

	static void start() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("lc2home").toString());
		GdxTest.start(new LSDefenseMain(new ILSDefenseHandlerAdapter()));
	}

	/**
	 * Main menu, the force of a new profile, the daily reward card, the local mode, then the first
	 * level's marker on the campaign map; returns the level once it has loaded.
	 */
	static LSDefenseMapManager enterFirstLevel() throws Exception {
		final LSDefenseCover c = cover = waitFor(new Callable<LSDefenseCover>() {
			public LSDefenseCover call() {
				LSDefenseCover c = LSDefenseCover.instance;
				return c != null && c.state == LSDefenseCover.MAIN_MENU && c.coverArea != null ? c : null;
			}
		});
		tapUntil(c.coverArea[0], new Callable<Boolean>() {
			public Boolean call() {
				return c.state == LSDefenseCover.SELECT_FORCE && c.forceArea != null ? true : null;
			}
		});
		tap(c.forceArea[1]);
		tapUntil(c.forceArea[8], new Callable<Boolean>() {
			public Boolean call() {
				return c.client.user != null ? true : null;
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return c.state == LSDefenseCover.MAIN_MENU ? true : null;
			}
		});
		closeNotifications();
		tapUntil(c.coverArea[0], new Callable<Boolean>() {
			public Boolean call() {
				return c.state == 23 ? true : null;
			}
		});
		CollisionArea left = new CollisionArea();
		left.set(50, 200, 100, 80);
		tapUntil(left, new Callable<Boolean>() {
			public Boolean call() {
				return c.state == 11 ? true : null;
			}
		});
		// the marker is tapped where the camera shows it (the map is picked in world coordinates)
		final CollisionArea marker = c.localLevelArea[0];
		for (int k = 0; k < 60 && GdxTest.gl(new Callable<Boolean>() {
			public Boolean call() {
				return LSDefenseGame.instance.currSubSys == c;
			}
		}); k++) {
			Vector2 p = GdxTest.gl(new Callable<Vector2>() {
				public Vector2 call() {
					return StageApplicationAdapter.instance.convertPt2HUD(marker.centerX(), marker.centerY()).cpy();
				}
			});
			tap(p.x, p.y);
			Thread.sleep(500);
		}
		final LSDefenseMapManager mm = LSDefenseGame.instance.mm;
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Field f = LSDefenseMapManager.class.getDeclaredField("loadFinish");
				f.setAccessible(true);
				return f.getBoolean(mm) && LSDefenseGame.instance.currSubSys == mm ? true : null;
			}
		});
		return mm;
	}

	/** Runs the level's logic step n times (one game tick each at normal speed). */
	static void ticks(final LSDefenseMapManager mm, final int n) {
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				for (int i = 0; i < n; i++) mm.logic();
				return null;
			}
		});
	}

	/** Closes the info cards and the one-button dialogs that a first level shows. */
	static void closeCards(final LSDefenseMapManager mm) throws Exception {
		closeNotifications();
		if (GdxTest.gl(new Callable<Boolean>() {
			public Boolean call() {
				return mm.dialog != null;
			}
		})) {
			// Dialog: a one-button dialog is 250 high, its button centred 43 above the bottom
			tap(400, 240 + 125 - 43);
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return mm.dialog == null ? true : null;
				}
			});
		}
	}

	static void closeNotifications() throws Exception {
		for (int k = 0; k < 20; k++) {
			Notification n = GdxTest.gl(new Callable<Notification>() {
				public Notification call() {
					if (!LSDefenseMapManager.notifications.isEmpty()) return LSDefenseMapManager.notifications.lastElement();
					return LSDefenseCover.notifications.isEmpty() ? null : LSDefenseCover.notifications.lastElement();
				}
			});
			if (n == null) return;
			if (n instanceof DailyRewardNotification) tap(((DailyRewardNotification) n).area[3]);
			else if (n instanceof TextNotification) tap(((TextNotification) n).area[2]);
			else tap(((CollisionArea[]) n.getClass().getField("area").get(n))[4]);
			Thread.sleep(500);
		}
	}

	/** Presses a tower slot and drags the build preview (two rows above the finger) onto a tile. */
	static void build(LSDefenseMapManager mm, int slot, int tileX, int tileY) throws Exception {
		CollisionArea a = mm.towerArea[slot];
		drag(a.centerX(), a.centerY(), tileX * 40 + 20, (tileY + 2) * 40 + 20);
	}

	/** Taps the area every half second until the condition holds (screens ignore taps while they slide in). */
	static void tapUntil(CollisionArea a, Callable<Boolean> condition) throws Exception {
		for (int k = 0; k < 60 && GdxTest.gl(condition) == null; k++) {
			tap(a);
			Thread.sleep(500);
		}
		waitFor(condition);
	}

	static void tapUntil(float x, float y, Callable<Boolean> condition) throws Exception {
		CollisionArea a = new CollisionArea();
		a.set(x - 1, y - 1, 2, 2);
		tapUntil(a, condition);
	}

	static void tap(CollisionArea a) throws Exception {
		tap(a.centerX(), a.centerY());
	}

	static void tap(float x, float y) throws Exception {
		drag(x, y, x, y);
	}

	/** Touch down, move and up through the program's input processor (HUD and world both see it). */
	static void drag(final float fromX, final float fromY, final float x, final float y) throws Exception {
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchDown((int) fromX, (int) fromY, 0, Input.Buttons.LEFT);
				return null;
			}
		});
		if (fromX != x || fromY != y) {
			GdxTest.gl(new Callable<Void>() {
				public Void call() {
					Gdx.input.getInputProcessor().touchDragged((int) x, (int) y + 20, 0);
					Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0);
					return null;
				}
			});
		}
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, Input.Buttons.LEFT);
				return null;
			}
		});
	}

	static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		T t;
		while ((t = GdxTest.gl(condition)) == null) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		return t;
	}
}
