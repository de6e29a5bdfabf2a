package com.brivavan.littlecommander2;

import static com.brivavan.littlecommander2.GameDriver.gl;
import static com.brivavan.littlecommander2.GameDriver.tap;
import static com.brivavan.littlecommander2.GameDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ScreenUtils;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.MedalNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;

/**
 * The play menus on the desktop program, one started game for the class, each step a tap where a
 * player taps: tower select (a tower bought, one upgraded, both seen in a level, one sold through
 * the handler), the lab (a module bought, upgraded and the tower reset), and a won level whose
 * medals show on MEDALS and whose finished mission pays its crystals.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenusPlayTest {

	/**
	 * One started game serves every test. The tests run in name order, and each one starts from
	 * the screen the one before it left.
	 */
	static LSDefenseCover c;
	static User u;

	@BeforeClass
	public static void newProfile() throws Exception {
		c = GameDriver.newProfile();
		u = c.client.user;
		// as if the first level had been won, and the second at the easier difficulties: level 2
		// opens on LEVEL_SELECT with its three difficulties
		gl(() -> {
			// These values open level 2 on LEVEL_SELECT with all three of its difficulties.
			u.availableDiff[0] = new boolean[] { true, true, true };
			u.availableDiff[1] = new boolean[] { true, true, true };
			return null;
		});
	}

	@Test
	public void a_towerBoughtAndUpgradedTakesPriceAndChangesStatsInLevel() throws Exception {
		toTowerSelect(1);
		// Buttons sit a fixed distance left of this list's right edge: buy/upgrade at 60 px, lab
		// at 140 px.
		final CollisionArea list = c.towerControlArea[13];
		int credits = credits();
		// the upgrade button of the first row (tower 0, level 0 -> 1)
		tap(list.right() - 60, rowY(0));
		assertEquals(credits - LSDefenseCover.LEVEL_UP_PRICE[0], credits());
		assertEquals(1, (int) gl(() -> u.towerConfigs[0].level));
		shot("tower-upgraded");

		// scroll the list up two rows, then buy tower 3 and take it into the level
		drag(200, 280, 200, 120);
		// The list may still glide after the release. This waits until row 3 is at least 20 px
		// above the list's bottom.
		waitFor(() -> rowYNow(3) < list.bottom() - 20 ? true : null);
		credits = credits();
		tap(list.right() - 60, rowY(3));
		assertEquals(credits - (int) LSDefenseCover.TOWER_PRICE[3], credits());
		assertTrue(gl(() -> u.towerConfigs[3].available));
		// A tap in the row's body, not on its button, takes the tower into the level's bar.
		tap(list.x + 150, rowY(3));
		waitFor(() -> u.selectedTowers[3] == 3 ? true : null);
		shot("tower-bought");

		// tower 16 is sold for money: its button hands the purchase to the handler (the desktop
		// one grants it at once), no credits are taken
		for (int k = 0; k < 12 && rowY(16) > list.bottom() - 30; k++) {
			drag(200, 290, 200, 80);
		}
		credits = credits();
		tap(list.right() - 60, rowY(16));
		assertTrue(gl(() -> u.towerConfigs[16].available));
		assertEquals(credits, credits());

		// start: the level gets tower 3 in its bar, and tower 0 at level 1 strikes harder
		final LSDefenseMapManager mm = startLevel(c.mapControlArea[6]);
		// Finds the bar slot holding tower 0, or -1 if none does.
		int slot = gl(() -> {
			for (int i = 0; i < mm.towerIds.length; i++) {
				if (mm.towerIds[i] == 0) return i;
			}
			return -1;
		});
		assertTrue(gl(() -> java.util.Arrays.toString(mm.towerIds)).contains("3"));
		BaseTurret t = build(mm, slot);
		// Level 1 power is the base times the level-1 percent, truncated to int.
		assertEquals((int) (LSDefenseCover.TOWER_POWER_ADD[0] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[1]), t.powerAdd);
		assertTrue(t.powerAdd > (int) (LSDefenseCover.TOWER_POWER_ADD[0] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[0]));
		quitLevel(mm);
	}

	@Test
	public void b_labModuleUpgradedTakesPriceAndResetReturnsIt() throws Exception {
		// credits to spend; a tower at level 1 takes the modules of the list's first two rows
		gl(() -> {
			u.credits.setValue(5000);
			// Math.max keeps a higher level that an earlier test may have set.
			u.towerConfigs[0].level = Math.max(1, u.towerConfigs[0].level);
			return null;
		});
		toTowerSelect(1);
		// the lab button of the first row (tower 0)
		tapUntil(c.towerControlArea[13].right() - 140, rowY(0), () -> c.state == 16 && c.lab.currActionId == 5 ? true : null);
		shot("lab");
		final int pos = gl(() -> c.selectedModulePos);
		CollisionArea list = c.labControlArea[3];
		// row 0 and row 1 of the list: the two lowest modules of the slot's kind
		final int first = labModule(0), second = labModule(1);
		int credits = credits();
		// Lab rows are 90 px tall. list.y + 45 is row 0's centre, and list.y + 135 is row 1's
		// centre.
		tap(list.right() - 60, list.y + 45);
		assertEquals(credits - ModuleBeans.datas[first].price.getValue(), credits());
		assertEquals(first, (int) gl(() -> u.towerConfigs[0].modules[pos]));
		float power = gl(() -> u.towerConfigs[0].getPowerAddPercent() + u.towerConfigs[0].getRangeAddPercent()
				+ u.towerConfigs[0].getSpeedAddPercent());
		assertTrue(power > 0);

		// the better module takes the slot: its price is paid, the first goes back to stock
		credits = credits();
		tap(list.right() - 60, list.y + 90 + 45);
		assertEquals(credits - ModuleBeans.datas[second].price.getValue(), credits());
		// bought, it waits in stock: its tech is no higher than the fitted one's; a second tap fits it
		assertEquals(1, (int) gl(() -> u.modules[second].sum.getValue()));
		assertEquals(first, (int) gl(() -> u.towerConfigs[0].modules[pos]));
		credits = credits();
		// A second tap on a module in stock fits it without charge.
		tap(list.right() - 60, list.y + 90 + 45);
		assertEquals(credits, credits());
		assertEquals(second, (int) gl(() -> u.towerConfigs[0].modules[pos]));
		assertEquals(0, (int) gl(() -> u.modules[second].sum.getValue()));
		assertEquals(1, (int) gl(() -> u.modules[first].sum.getValue()));
		assertTrue(gl(() -> u.towerConfigs[0].getPowerAddPercent() + u.towerConfigs[0].getRangeAddPercent()
				+ u.towerConfigs[0].getSpeedAddPercent()) > power);
		shot("lab-upgraded");

		// reset: every fitted module goes back to stock, no credits move, the tower has no bonus
		credits = credits();
		tap(c.labModuleArea[8]);
		// -1 marks an empty module slot.
		assertEquals(-1, (int) gl(() -> u.towerConfigs[0].modules[pos]));
		assertEquals(1, (int) gl(() -> u.modules[second].sum.getValue()));
		assertEquals(credits, credits());
		assertEquals(0f, gl(() -> u.towerConfigs[0].getPowerAddPercent() + u.towerConfigs[0].getRangeAddPercent()
				+ u.towerConfigs[0].getSpeedAddPercent()), 0f);
		// Leaves for tower select (state 5), where the next test expects the cover to stand.
		tapUntil(c.labControlArea[4], () -> c.state == 5 ? true : null);
	}

	@Test
	public void c_medalEarnedInLevelShowsOnMedals() throws Exception {
		winLevel();
		// Finds the first earned medal, or -1 if none is earned.
		final int medal = gl(() -> {
			for (int i = 0; i < c.medalsArea.length; i++) {
				if (u.MedalUnlock[i].finished) return i;
			}
			return -1;
		});
		assertTrue(medal >= 0);
		// back to the main menu, then MEDALS
		tapUntil(c.mapControlArea[5], () -> c.state == 11 ? true : null);
		shot("map-stars");
		tapUntil(c.localMapControlArea[6], () -> c.state == LSDefenseCover.MAIN_MENU ? true : null);
		tapUntil(c.coverArea[3], () -> c.state == 8 && c.selectMap.currActionId == 1 ? true : null);
		shot("medals");
		// the earned medal is drawn in its colours, an unearned one as a black shape
		int earned = pixel(c.medalsArea[medal].centerX(), c.medalsArea[medal].centerY());
		// Medal 23 is taken to be one the win does not earn.
		int unearned = pixel(c.medalsArea[23].centerX(), c.medalsArea[23].centerY());
		// pixel returns 0xRRGGBB, so 0 is black.
		assertEquals(0, unearned & 0xffffff);
		assertTrue(Integer.toHexString(earned), (earned & 0xffffff) != 0);
		// its card opens on a tap
		tap(c.medalsArea[medal]);
		MedalNotification n = waitFor(() -> LSDefenseCover.notifications.isEmpty() ? null
				: (MedalNotification) LSDefenseCover.notifications.lastElement());
		// field() reads a declared field whatever its access.
		assertEquals(medal, (int) (Integer) field(n, "id"));
		shot("medal-card");
	}

	@Test
	public void d_missionCompletedPaysReward() throws Exception {
		winLevel();
		// level 2's missions (def/MIssions.bin): top-level towers, not done; money held, done
		assertEquals(MissionChecker.NOT_FINISHED, checker.mission0State);
		assertEquals(MissionChecker.FINISHED, checker.mission1State);
		assertTrue(checker.rewarded1 && !checker.rewarded0);
		assertTrue(checker.reward1 > 0);
		// its crystals, besides the 100 of a first win at the hardest difficulty
		assertEquals(checker.reward1 + 100, crystalsAfterWin - crystalsBeforeWin);
	}

	// ------------------------------------------------------------------------------------------

	static int crystalsBeforeWin, crystalsAfterWin;
	static MissionChecker checker;

	/** Level 2 at the hardest difficulty, from LEVEL_SELECT, won with the desktop program's own test key (N). */
	static void winLevel() throws Exception {
		// Runs once for both tests; a set checker means the win already happened.
		if (checker != null) return;
		// Makes up to 20 taps until the main menu or LEVEL_SELECT (state 4) shows.
		for (int k = 0; k < 20 && gl(() -> c.state) != LSDefenseCover.MAIN_MENU && gl(() -> c.state) != 4; k++) {
			// leave the medal screen or whatever screen a failed test left
			tap(c.mapControlArea[5]);
			Thread.sleep(500);
		}
		toLevelSelect(1);
		tapUntil(c.levelArea[4], () -> c.diff == 2 ? true : null);
		toTowerSelectFromLevel();
		final LSDefenseMapManager mm = startLevel(c.mapControlArea[6]);
		crystalsBeforeWin = gl(() -> u.crystals.getIntValue());
		// Only keyUp is sent, on the GL thread.
		gl(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.N));
		// the medals earned on the way pause the level until their cards are closed
		for (int k = 0; k < 300 && !gl(() -> mm.finished); k++) {
			closeCard();
			Thread.sleep(300);
		}
		assertTrue(gl(() -> mm.finished && mm.win));
		crystalsAfterWin = gl(() -> u.crystals.getIntValue());
		// Kept for the mission test.
		checker = mm.checker;
		shot("won");
		// close the medal cards, then back to LEVEL_SELECT
		for (int k = 0; k < 30 && gl(() -> LSDefenseMapManager.notifications.size()) > 0; k++) {
			closeCard();
			Thread.sleep(300);
		}
		tapUntil(mm.winArea[8], () -> LSDefenseGame.instance.currSubSys == c && c.state == 4 ? true : null);
	}

	/** Closes the level's dialog and top card (a medal, or the tip that comes with the first medal). */
	static void closeCard() throws Exception {
		final com.brivavan.littlecommander2.notify.Dialog d = gl(() -> LSDefenseMapManager.instance.dialog);
		if (d != null) {
			// the OK circle of a one-button dialog, 43 px above its bottom edge
			float h = ((Number) field(d, "height")).floatValue();
			// The screen is 800 x 480 and the dialog is centred, so its bottom edge is at 240 + h
			// / 2.
			tap(400, 240 + h / 2 - 43);
		}
		com.brivavan.littlecommander2.notify.Notification n = gl(() -> LSDefenseMapManager.notifications.isEmpty() ? null
				: LSDefenseMapManager.notifications.lastElement());
		if (n instanceof MedalNotification) tap(((MedalNotification) n).area[4]);
		if (n instanceof KnowledgeNotification) tap(((KnowledgeNotification) n).area[4]);
		// the super weapon lesson leaves the level paused: the play button goes on
		final LSDefenseMapManager mm = LSDefenseMapManager.instance;
		// The check runs only with nothing open and the level not finished, or the tap would pause
		// a running game again.
		if (d == null && n == null && gl(() -> (Boolean) field(mm, "isPaused") && !mm.finished)) {
			tap(mm.controlArea[3]);
		}
	}

	static void toLevelSelect(final int level) throws Exception {
		if (gl(() -> c.state) == 4) return;
		// State 23 comes first, then the box on the left leads to the campaign map (state 11).
		tapUntil(c.coverArea[0], () -> c.state == 23 ? true : null);
		CollisionArea left = new CollisionArea();
		left.set(50, 200, 100, 80);
		tapUntil(left, () -> c.state == 11 ? true : null);
		shot("map");
		final CollisionArea m = c.localLevelArea[level];
		for (int k = 0; k < 20 && gl(() -> c.state) == 11; k++) {
			// Level markers are in world coordinates. They are projected again on each try, as the
			// camera may move.
			float[] s = worldToScreen(m.centerX(), m.centerY());
			tap(s[0], s[1]);
			Thread.sleep(500);
		}
		// A contentOffset of 0 means the screen's slide has ended.
		waitFor(() -> c.state == 4 && c.selectLv.currActionId == 1 && (Integer) field(c, "contentOffset") == 0 ? true : null);
		assertEquals(level, (int) gl(() -> c.selectedLevel));
		shot("level-select");
	}

	static void toTowerSelect(int level) throws Exception {
		if (gl(() -> c.state) != 5) {
			toLevelSelect(level);
			toTowerSelectFromLevel();
		}
	}

	static void toTowerSelectFromLevel() throws Exception {
		tapUntil(c.levelControlArea[6], () -> c.state == 5 ? true : null);
		waitFor(() -> field(c, "towerList") != null && c.selectTower.currActionId == 1 && (Integer) field(c, "contentOffset") == 0 ? true : null);
		Thread.sleep(300);
		shot("tower-select");
	}

	static LSDefenseMapManager startLevel(CollisionArea start) throws Exception {
		// Presses start on each poll until the sub-system switches, because a press during the
		// slide is ignored.
		final LSDefenseMapManager mm = waitFor(() -> {
			if (LSDefenseGame.instance.currSubSys instanceof LSDefenseMapManager) return (LSDefenseMapManager) LSDefenseGame.instance.currSubSys;
			Gdx.input.getInputProcessor().touchDown((int) start.centerX(), (int) start.centerY(), 0, Input.Buttons.LEFT);
			Gdx.input.getInputProcessor().touchUp((int) start.centerX(), (int) start.centerY(), 0, Input.Buttons.LEFT);
			return null;
		});
		waitFor(() -> {
			// loadFinish is read through reflection, like field().
			java.lang.reflect.Field f = LSDefenseMapManager.class.getDeclaredField("loadFinish");
			f.setAccessible(true);
			return f.getBoolean(mm) && mm.towerArea != null ? true : null;
		});
		Thread.sleep(1000);
		shot("level");
		return mm;
	}

	/**
	 * Builds the tower of the bar slot on a free tile: a press on the slot, a drag onto the map, a
	 * release (tried again while the camera still glides in at the level's start).
	 */
	static BaseTurret build(final LSDefenseMapManager mm, int slot) throws Exception {
		final CollisionArea a = mm.towerArea[slot];
		final Callable<BaseTurret> built = () -> {
			// Success means a turret with towerId 0 is on the map, so the slot must hold tower 0.
			for (Role r = mm.map.roleList.start; r != null; r = r.next) {
				if (r instanceof BaseTurret && ((BaseTurret) r).towerId == 0) return (BaseTurret) r;
			}
			return null;
		};
		for (int attempt = 0; attempt < 5 && gl(built) == null; attempt++) {
			final float[] s = gl(() -> {
				// Takes the first free tile with a 3-tile margin whose drop point lies 60 px
				// inside the 800 x 480 screen.
				for (int ty = 3; ty < mm.map.tileYSum - 3; ty++) {
					for (int tx = 3; tx < mm.map.tileXSum - 3; tx++) {
						if (mm.map.isPassType(tx, ty, 0)) {
							// the dragged tower sits two tiles above the finger
							float[] p = worldToScreenNow(tx * PMap.tileWH + PMap.tileWH / 2, (ty + 2) * PMap.tileWH + PMap.tileWH / 2);
							if (p[0] > 60 && p[0] < 740 && p[1] > 60 && p[1] < 380) return p;
						}
					}
				}
				return null;
			});
			gl(() -> Gdx.input.getInputProcessor().touchDown((int) a.centerX(), (int) a.centerY(), 0, Input.Buttons.LEFT));
			for (int k = 1; k <= 10; k++) {
				// The finger moves in 10 equal steps from the slot to the drop point.
				final float x = a.centerX() + (s[0] - a.centerX()) * k / 10, y = a.centerY() + (s[1] - a.centerY()) * k / 10;
				gl(() -> Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0));
				Thread.sleep(30);
			}
			gl(() -> Gdx.input.getInputProcessor().touchUp((int) s[0], (int) s[1], 0, Input.Buttons.LEFT));
			Thread.sleep(1000);
		}
		return waitFor(built);
	}

	static void quitLevel(final LSDefenseMapManager mm) throws Exception {
		// The level's menu (state 2) must be open before its back button works.
		tapUntil(mm.controlArea[5], () -> mm.state == 2 ? true : null);
		Thread.sleep(500);
		tapUntil(mm.menuArea[4], () -> LSDefenseGame.instance.currSubSys == c && c.state == 4 ? true : null);
		waitFor(() -> c.selectLv.currActionId == 1 && (Integer) field(c, "contentOffset") == 0 ? true : null);
	}

	/** The module of list row i (LC2List rows of the lab, 90 px). */
	static int labModule(final int i) {
		return gl(() -> ((LSDefenseCover.LabItem) c.labList.getListItems()[i]).module.id);
	}

	static float rowY(int id) {
		return gl(() -> rowYNow(id));
	}

	/** The centre y of the tower list row (LC2List rows of 80 px); on the GL thread. */
	static float rowYNow(int id) throws Exception {
		// The list top, plus the scroll position, plus 80 px per row, plus half a row. For
		// example, id 3 with listPosY -160 gives y + 120.
		return c.towerControlArea[13].y + ((com.brivavan.littlecommander2.ui.LC2List) field(c, "towerList")).listPosY + 80 * id + 40;
	}

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static int credits() {
		return gl(() -> u.credits.getIntValue());
	}

	static void drag(float x0, float y0, float x1, float y1) throws Exception {
		gl(() -> Gdx.input.getInputProcessor().touchDown((int) x0, (int) y0, 0, Input.Buttons.LEFT));
		for (int k = 1; k <= 20; k++) {
			final float x = x0 + (x1 - x0) * k / 20, y = y0 + (y1 - y0) * k / 20;
			gl(() -> Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0));
			Thread.sleep(40);
		}
		Thread.sleep(300);
		gl(() -> Gdx.input.getInputProcessor().touchUp((int) x1, (int) y1, 0, Input.Buttons.LEFT));
		Thread.sleep(500);
	}

	static void tapUntil(CollisionArea a, Callable<Boolean> cond) throws Exception {
		tapUntil(a.centerX(), a.centerY(), cond);
	}

	/** Taps every half second until the condition holds (screens ignore taps while they slide). */
	static void tapUntil(float x, float y, Callable<Boolean> cond) throws Exception {
		// Makes up to 40 taps (about 20 s), then waitFor takes over.
		for (int k = 0; k < 40 && gl(cond) == null; k++) {
			tap(x, y);
			Thread.sleep(500);
		}
		waitFor(cond);
	}

	static float[] worldToScreen(float wx, float wy) {
		return gl(() -> worldToScreenNow(wx, wy));
	}

	static float[] worldToScreenNow(float wx, float wy) {
		// World y runs down and the camera's runs up on a 480 px screen. For example, wy 100
		// becomes 380.
		Vector3 v = new Vector3(wx, 480 - wy, 0);
		// Updating first makes the projection use the camera's current position.
		StageApplicationAdapter.instance.camera.update();
		StageApplicationAdapter.instance.camera.project(v);
		return new float[] { v.x, 480 - v.y };
	}

	/** The colour of the next frame drawn at a screen point (y down). */
	static int pixel(float x, float y) throws Exception {
		Thread.sleep(200);
		return gl(() -> {
			// Framebuffer rows count from the bottom. getPixel gives RGBA8888, and >>> 8 drops the
			// alpha to leave 0xRRGGBB.
			Pixmap p = ScreenUtils.getFrameBufferPixmap((int) x, Gdx.graphics.getBackBufferHeight() - 1 - (int) y, 1, 1);
			int rgba = p.getPixel(0, 0);
			p.dispose();
			return rgba >>> 8;
		});
	}

	static void shot(final String name) throws Exception {
		// Runs only with -Dshots set; the PNGs go to that directory.
		if (System.getProperty("shots") == null) return;
		// The pause lets the new screen reach the frame.
		Thread.sleep(800);
		gl(() -> {
			Pixmap p = ScreenUtils.getFrameBufferPixmap(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
			PixmapIO.writePNG(Gdx.files.absolute(System.getProperty("shots") + "/" + name + ".png"), p, 0, true);
			p.dispose();
			return null;
		});
	}
}
