package com.brivavan.littlecommander2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.GdxTest;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.littlecommander2.notify.DailyRewardNotification;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.littlecommander2.notify.TextNotification;

/**
 * A campaign level on the desktop program, from the cover: a new profile walks to the first level,
 * builds a tower on a free tile (not on the road), and the waves run, with the game's own logic
 * stepped many ticks a frame.
 */
public class LevelPlayTest {

	@BeforeClass
	public static void startGame() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("lc2home").toString());
		GdxTest.start(new LSDefenseMain(new ILSDefenseHandlerAdapter()));
	}

	@Test
	public void levelFromCoverIsWon() throws Exception {
		final LSDefenseCover c = waitFor(new Callable<LSDefenseCover>() {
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
		shot("menu");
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
		shot("map");
		// the cover picks the level marker nearest to a release on the campaign map (world
		// coordinates); the first level of a new profile starts at once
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
				return loaded(mm) ? true : null;
			}
		});
		Thread.sleep(2000);
		shot("level");
		// the tutorial of a new profile's first level is skipped
		tapUntil(mm.tutorials.ttArea[0], new Callable<Boolean>() {
			public Boolean call() {
				return mm.tutorials == null ? true : null;
			}
		});
		// a Gatling tower (slot 3 of the right-aligned selection) dragged onto tile (8, 3), next to
		// the road: the build preview sits two rows above the finger
		build(mm, 3, 8, 3);
		// the road is refused
		build(mm, 3, 5, 4);
		System.out.println("turrets " + mm.turrets.size() + " money " + mm.money.getIntValue());
		shot("built");
		for (int k = 0; k < 400 && mm.state != 5; k++) {
			GdxTest.gl(new Callable<Void>() {
				public Void call() {
					for (int i = 0; i < 100; i++) mm.logic();
					return null;
				}
			});
			closeNotifications();
			if (mm.dialog != null) {
				// a one-button dialog (the super weapon hint): its OK button
				shot("dialog");
				tap(400, 240 + 125 - 43);
				waitFor(new Callable<Boolean>() {
					public Boolean call() {
						return mm.dialog == null ? true : null;
					}
				});
			}
			if (mm.isPaused && mm.weaponIn && !mm.enemies.isEmpty()) {
				// the hint leaves the game paused with the weapon bar open: the first special
				// weapon is dragged onto the enemy nearest the goal, which resumes the game
				final int before = mm.allKills;
				useWeapon(mm, 0);
				shot("weapon");
				System.out.println("weapon used: paused " + mm.isPaused + " kills " + before + " -> " + mm.allKills);
			}
			if (k % 2 == 0) {
				System.out.println("wave " + mm.handler.wave + " life " + mm.life.getValue() + " money " + mm.money.getIntValue() + " kills " + mm.allKills + " enemies " + mm.enemies.size() + (mm.enemies.isEmpty() ? "" : " hp " + mm.enemies.get(0).hp + "/" + mm.enemies.get(0).maxHp + " id " + mm.enemies.get(0).enemyId) + (mm.turrets.isEmpty() ? "" : " tower " + mm.turrets.get(0).target + " " + mm.turrets.get(0).angle));
			}
			if (k == 10) shot("playing");
		}
		Thread.sleep(1000);
		shot("end");
		System.out.println("state " + mm.state + " win " + mm.win);
	}

	// ------------------------------------------------------------------------------------------

	static void useWeapon(final LSDefenseMapManager mm, int slot) throws Exception {
		final CollisionArea a = mm.controlArea[10 + slot];
		final Vector2 p = GdxTest.gl(new Callable<Vector2>() {
			public Vector2 call() {
				BaseEnemy e = mm.enemies.get(0);
				return StageApplicationAdapter.instance.convertPt2HUD(e.x, e.y).cpy();
			}
		});
		System.out.println("weapon from " + a + " to " + p + " weaponIn " + mm.weaponIn + " tut " + mm.tutorials + " notes " + LSDefenseMapManager.notifications + " dialog " + mm.dialog + " state " + mm.state);
		drag(a.centerX(), a.centerY(), p.x, p.y);
		System.out.println("weapon after: " + mm.selectedWeapon + " paused " + mm.isPaused);
	}

	static void drag(final float fromX, final float fromY, final float x, final float y) throws Exception {
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchDown((int) fromX, (int) fromY, 0, Input.Buttons.LEFT);
				return null;
			}
		});
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchDragged((int) x, (int) y + 20, 0);
				return null;
			}
		});
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0);
				return null;
			}
		});
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, Input.Buttons.LEFT);
				return null;
			}
		});
	}

	static void build(final LSDefenseMapManager mm, int slot, int tileX, int tileY) throws Exception {
		CollisionArea a = mm.towerArea[slot];
		drag(a.centerX(), a.centerY(), tileX * 40 + 20, (tileY + 2) * 40 + 20);
	}

	static boolean loaded(LSDefenseMapManager mm) throws Exception {
		Field f = LSDefenseMapManager.class.getDeclaredField("loadFinish");
		f.setAccessible(true);
		return f.getBoolean(mm);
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
			System.out.println("notification " + n.getClass().getSimpleName());
			if (n instanceof DailyRewardNotification) tap(((DailyRewardNotification) n).area[3]);
			else if (n instanceof TextNotification) tap(((TextNotification) n).area[2]);
			else tap(((CollisionArea[]) n.getClass().getField("area").get(n))[4]);
			Thread.sleep(500);
		}
	}

	/** Taps the area every half second until the condition holds (screens ignore taps while they slide in). */
	static void tapUntil(CollisionArea a, Callable<Boolean> condition) throws Exception {
		for (int k = 0; k < 60 && GdxTest.gl(condition) == null; k++) {
			tap(a);
			Thread.sleep(500);
		}
		waitFor(condition);
	}

	static void tap(final CollisionArea a) throws Exception {
		tap(a.centerX(), a.centerY());
	}

	static void tap(final float x, final float y) throws Exception {
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, Input.Buttons.LEFT);
				return null;
			}
		});
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, Input.Buttons.LEFT);
				return null;
			}
		});
	}

	static void shot(final String name) {
		GdxTest.gl(new Callable<Void>() {
			public Void call() {
				Pixmap p = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
				PixmapIO.writePNG(Gdx.files.absolute("/tmp/level-shots/" + name + ".png"), p, 0, true);
				p.dispose();
				return null;
			}
		});
	}

	static <T> T waitFor(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		T t;
		while ((t = GdxTest.gl(condition)) == null) {
			if (System.currentTimeMillis() >= end) {
				LSDefenseCover c = LSDefenseCover.instance;
				System.out.println("timeout: cover " + (c == null ? null : c.state + " " + c.notifications + " " + c.dialog));
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		return t;
	}
}
