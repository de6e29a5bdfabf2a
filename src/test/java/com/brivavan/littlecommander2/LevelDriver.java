package com.brivavan.littlecommander2;

import static com.brivavan.littlecommander2.GameDriver.closeNotifications;
import static com.brivavan.littlecommander2.GameDriver.tap;
import static com.brivavan.littlecommander2.GameDriver.tapUntil;
import static com.brivavan.littlecommander2.GameDriver.waitFor;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.GdxTest;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.CollisionArea;

/**
 * Test helper: with the desktop program that GameDriver runs, makes a new profile, walks from the
 * cover to the first campaign level with taps, and drives the level through its input handlers
 * and its own logic step.
 */
final class LevelDriver {

	/**
	 * From the main menu of a fresh start (GameDriver.start): the force of a new profile, the daily
	 * reward card, the local mode, then the first level's marker on the campaign map; returns the
	 * level once it has loaded.
	 */
	static LSDefenseMapManager enterFirstLevel(final LSDefenseCover c) throws Exception {
		// The cover ignores taps while it slides in, so start is tapped until the force screen is
		// up.
		tapUntil(c.coverArea[0], new Callable<Boolean>() {
			public Boolean call() {
				return c.state == LSDefenseCover.SELECT_FORCE && c.forceArea != null ? true : null;
			}
		});
		tap(c.forceArea[1]);
		// Tapped until the client has a user, that is, the profile exists.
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
		// Closes every cover card by its button, the daily reward included.
		closeNotifications(true);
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
		// Tapped until the cover is no longer the current subsystem, at most 60 times; the
		// position is converted again each time in case the camera moved.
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
				// loadFinish is private and is read by reflection.
				Field f = LSDefenseMapManager.class.getDeclaredField("loadFinish");
				f.setAccessible(true);
				// Loaded, and the map is the current subsystem.
				return f.getBoolean(mm) && LSDefenseGame.instance.currSubSys == mm ? true : null;
			}
		});
		return mm;
	}

	/** Runs the level's logic step n times (one game tick each at normal speed). */
	static void ticks(final LSDefenseMapManager mm, final int n) {
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				// All steps in one GL call, so no frame runs between them.
				for (int i = 0; i < n; i++) mm.logic();
				return null;
			}
		});
	}

	/** Closes the info cards and the one-button dialogs that a first level shows. */
	static void closeCards(final LSDefenseMapManager mm) throws Exception {
		closeNotifications(true);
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

	/** Presses a tower slot and drags the build preview (two rows above the finger) onto a tile. */
	static void build(LSDefenseMapManager mm, int slot, int tileX, int tileY) throws Exception {
		CollisionArea a = mm.towerArea[slot];
		// Tiles are 40 pixels; +20 is the tile centre, and tileY + 2 lets the preview land on the
		// tile: tile (3, 1) puts the finger at (140, 140).
		drag(a.centerX(), a.centerY(), tileX * 40 + 20, (tileY + 2) * 40 + 20);
	}

	/** Touch down, move and up through the program's input processor (HUD and world both see it). */
	static void drag(final float fromX, final float fromY, final float x, final float y) throws Exception {
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchDown((int) fromX, (int) fromY, 0, Input.Buttons.LEFT);
				return null;
			}
		});
		// Move events only when the finger actually moves.
		if (fromX != x || fromY != y) {
			GdxTest.gl(new Callable<Void>() {
				public Void call() {
					// A first move 20 below the target and then onto it, so the drag ends exactly
					// at the target.
					Gdx.input.getInputProcessor().touchDragged((int) x, (int) y + 20, 0);
					Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0);
					return null;
				}
			});
		}
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				// Released at the target, where the preview lies.
				Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, Input.Buttons.LEFT);
				return null;
			}
		});
	}
}
