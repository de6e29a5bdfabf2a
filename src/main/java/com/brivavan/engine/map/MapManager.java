/*
 * Runs a map system: it owns the PMap, an Entity and the hero Role. Each frame it runs map logic,
 * moves every role in the map's linked role list, and checks events and the hero only while no
 * script is active. Painting draws the map and then an optional full-screen weather overlay.
 * Weather is rain, snow or fog, chosen by setEffect, which frees the old effect's arrays before
 * sizing new ones from level and wind. The render methods both draw and advance particle state, so
 * painting is what animates the weather.
 */
package com.brivavan.engine.map;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class MapManager extends BaseSystem {

	public PMap map;
	public Entity entity;
	public Role hero;

	public static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

	public int weatherType;

	public static final int RAIN = 1;
	public static final int SNOW = 2;
	public static final int FOG = 3;

	public int wLevel;
	public int wWind;

	public int blur = -1, blurIndex;

	public int[] amount = { 100, 103, 106, 109, 112, 114, 116 };

	/**
	 * Particle count of the active effect, set by its init method: 2 per level for fog, 10 for
	 * rain, 64 for snow.
	 */
	int sum;
	int min;
	int slope;
	/**
	 * Random spread added to min for a rain streak's length; with wind 2 it is 30 - 2 * 5 = 20.
	 */
	int ranLen;
	/**
	 * Per-drop splash position and countdown for rain.
	 */
	int[] dotx, doty, dotr;
	int speed[];
	int speedy[];
	boolean left[];
	int snowx[], snowy[];
	private Image imgFog, imgFog1, imgFog2;
	private int fogx[], fogy[], fogSpeed;
	private boolean fogType[];
	int size[];
	int cycle;
	/**
	 * Frames left in the current snow gust; direct holds its direction, 0 to 3, in the same order
	 * as UP, DOWN, LEFT and RIGHT.
	 */
	private int randomWind;
	private int direct;

	public SimpleGame game;

	/**
	 * The map must exist before the hero, because the hero is built with it.
	 */
	public MapManager(SimpleGame game) {
		this.game = game;
		entity = new Entity(this);
		initMap();
		hero = new Role(-1, null, entity, map);
	}

	private void initFog() {
		imgFog = Tool.getImage(Sys.addPngRoot + "fog.png");
		imgFog1 = Tool.getImage(Sys.addPngRoot + "fog01.png");
		imgFog2 = Tool.getImage(Sys.addPngRoot + "fog02.png");
		// Each patch starts at a random screen position with a random choice of the two overlay
		// images; the sign of fogSpeed sets which way patches drift.
		sum = wLevel * 2;
		fogSpeed = wWind;
		fogx = new int[sum];
		fogy = new int[sum];
		fogType = new boolean[sum];
		for (int i = 0; i < sum; i++) {
			fogx[i] = Tool.getRandom(Global.scrWidth);
			fogy[i] = Tool.getRandom(Global.scrHeight);
			fogType[i] = Tool.getRandomBoolean();
		}
	}

	private void initRain() {
		sum = wLevel * 10;
		min = 10;
		ranLen = 30 - Math.abs(wWind) * 5;
		slope = wWind;
		dotx = new int[sum];
		doty = new int[sum];
		dotr = new int[sum];
		for (int i = 0; i < sum; i++) {
			// Staggered starting countdowns keep the drops from all splashing on the same frame.
			dotr[i] = Tool.getRandom() % 3;
		}
	}

	private void initSnow() {
		sum = wLevel * 64;
		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];
		for (int i = 0;; i++) {
			if (i >= snowx.length)
				break;
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt() % 2 == 0 ? true : false;
			// Horizontal speed is the wind plus a random 0 or 1 step.
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = Tool.getRandom() % 2 + 1;
			size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0;
		}
	}

	/**
	 * Dispatches on the current weatherType field, so setEffect calls it before overwriting that
	 * field.
	 */
	private void releaseEffect(int type) {
		switch (weatherType) {
		case RAIN:
			releaseRain();
			break;
		case SNOW:
			releaseSnow();
			break;
		case FOG:
			releaseFog();
			break;
		}
	}

	private void releaseFog() {
		fogx = null;
		fogy = null;
		fogType = null;
		imgFog = null;
		imgFog1 = null;
		imgFog2 = null;
	}

	private void releaseRain() {
		dotx = null;
		doty = null;
		dotr = null;
	}

	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;
	}

	private void renderFog(Graphics g) {
		// One extra tile per axis covers the partial tile at the edge: a 480-wide screen with
		// 128-wide tiles gets 3 + 1 = 4 columns.
		for (int x = 0; x < Global.scrWidth / imgFog.getWidth() + 1; x++) {
			for (int y = 0; y < Global.scrHeight / imgFog.getHeight() + 1; y++) {
				g.drawImage(imgFog, x * imgFog.getWidth(), y * imgFog.getHeight(), Graphics.LEFT_TOP);
			}
		}

		for (int i = 0; i < sum; i++) {
			g.drawImage(fogType[i] ? imgFog1 : imgFog2, fogx[i], fogy[i], Graphics.LEFT_TOP);
			fogx[i] += fogSpeed;
			// A patch leaving on one side re-enters on the other at a new random height; the
			// second branch handles negative speed.
			if (fogx[i] > Global.scrWidth) {
				fogx[i] = -(fogType[i] ? imgFog1 : imgFog2).getWidth();
				fogy[i] = Tool.getRandom(Global.scrHeight);
			} else if (fogx[i] + (fogType[i] ? imgFog1 : imgFog2).getWidth() < 0) {
				fogx[i] = Global.scrWidth;
				fogy[i] = Tool.getRandom(Global.scrHeight);
			}
		}
	}

	private void renderRain(Graphics g) {
		g.setRenderColor(0xffffffff);
		for (int i = 0; i < sum; i++) {
			// Streaks keep no state between frames; each frame draws new ones at random positions.
			int x = Tool.getRandom() % Global.scrWidth;
			int y = Tool.getRandom() % Global.scrHeight;
			int len = Tool.getRandom() % ranLen + min;
			// Wind tilts the streak: with slope 2 and len 20 the top end sits 2 * 20 / 10 = 4
			// pixels left.
			int x2 = x - slope * len / 10;
			int y2 = y + len;
			g.drawLine(x2, y, x, y2);
			// When a drop's countdown reaches 0, its streak bottom becomes a new splash and the
			// countdown restarts at 3.
			if (dotr[i] == 0) {
				dotx[i] = x;
				doty[i] = y2;
				dotr[i] = 3;
			} else {
				dotr[i] = dotr[i] - 1;
			}

		}
		for (int i = 0; i < sum; i++) {

			if (dotr[i] > 1) {
				g.drawLine(dotx[i] - 3 - dotr[i], doty[i] - 3, dotx[i] - 3 - dotr[i],
						doty[i] - 3);
				g.drawLine(dotx[i] + 3 + dotr[i], doty[i] - 3, dotx[i] + 3 + dotr[i],
						doty[i] - 3);
			}

			// The splash ellipse shrinks as dotr counts down: at 3 it is 10 by 6 pixels at y + 3,
			// and at 0 it is 1 by 0 at y + 6.
			g.drawArc(dotx[i] - dotr[i], doty[i] + (6 - dotr[i]), 10 - (3 - dotr[i]) * 3,
					6 - (3 - dotr[i]) * 2, 0, 360);
		}
	}

	private void renderSnow(Graphics g) {
		// During a gust every flake shifts one pixel per frame in the gust direction.
		if (randomWind > 0) {
			randomWind--;
			if (direct == 0) {
				for (int i = 0;; i++) {
					if (i >= snowy.length) {
						break;
					}
					snowy[i]--;
				}
			}
			if (direct == 1) {
				for (int i = 0;; i++) {
					if (i >= snowy.length) {
						break;
					}
					snowy[i]++;
				}
			}
			if (direct == 2) {
				for (int i = 0;; i++) {
					if (i >= snowx.length) {
						break;
					}
					snowx[i]--;
				}
			}
			if (direct == 3) {
				for (int i = 0;; i++) {
					if (i >= snowx.length) {
						break;
					}
					snowx[i]++;
				}
			}
		} else {
			// When Tool.getProb(1, 100) holds, a 120-frame gust starts in a random direction.
			randomWind = Tool.getProb(1, 100) ? (100 + 20) : 0;
			if (randomWind > 0) {
				direct = Tool.getRandom() % 4;
			}
		}
		g.setRenderColor(0xffffffff);
		for (int i = 0;; i++) {
			if (i >= snowx.length)
				break;
			g.drawRect(snowx[i], snowy[i], size[i], size[i]);
		}
		// Since 20 mod 19 is 1, this adds one modulo 19, so a reshuffle happens every 19th frame.
		cycle = (cycle + 20) % 19;
		if (cycle == 0) {
			// re-randomize a sparse subset of flakes
			int num = Tool.getRandom() % 10;
			// Changes direction and speeds of every k-th flake, starting at num.
			for (int i = num, k = Tool.getRandom() % 10 + 1;; i += k) {

				if (i >= snowx.length) {
					break;
				}
				left[i] = Tool.getRandom() % 2 == 0;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
			}
		}
		for (int i = 0;; i++) {
			if (i >= snowx.length)
				break;
			snowy[i] += speedy[i];
			snowx[i] = left[i] ? (snowx[i] - speed[i]) : (snowx[i] + speed[i]);
			snowx[i] %= Global.scrWidth;
			// A flake falling past the bottom respawns at the top with a new x, speeds and size.
			if (snowy[i] >= Global.scrHeight) {
				snowy[i] = 0;
				snowx[i] = Tool.getRandom() % Global.scrWidth;
				left[i] = (Tool.getRandom() % 2 == 0);
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
				size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0;
			}
		}
	}

	@Override
	public void clear() {
		map.clear();
		// Dropping the list head leaves roleMove with no roles to move.
		map.roleList.start = null;
	}

	public void drawWeatherEffect(Graphics g) {
		switch (weatherType) {
		case RAIN:
			renderRain(g);
			break;
		case SNOW:
			renderSnow(g);
			break;
		case FOG:
			renderFog(g);
			break;
		}
	}

	public Role getHero() {
		return hero;
	}

	@Override
	public void init() {
		map.reload();
	}

	public void initDefaultStart() {
		Gdx.app.debug("cat-engine", "MapManager.initDefaultStart()");
		resetSettings();
		ScInterPreter.regScript(ScInterPreter.LoadScript(Sys.scriptRoot + "init.sc", hero, true));
	}

	protected void initMap() {
		map = new PMap(this);
	}

	public void loadDefaultMap() {
	}

	@Override
	public void logic() {
		map.logic();
		// The view follows the role only while no manual focus movement is set.
		if (Global.focusMoveX != 0 || Global.focusMoveY != 0) {
		} else {
			map.setFocusByRole();
		}
		roleMove();
		if (Global.noneActiveScript) {
			// Events are checked in order, and checking stops at the first one whose checkEvent
			// returns true.
			for (int j = 0; j < map.evtList.size() && !map.evtList.elementAt(j).checkEvent(this); j++) {
			}
			if (hero != null) {
				hero.logic();
			}
		}

	}

	@Override
	public void paint(Graphics g, float px, float py) {
		map.paint(g, px, py, true);
		// A weatherType of 0 means no weather overlay.
		if (weatherType > 0) {
			drawWeatherEffect(g);
		}

		if (Sys.RENDER_DEBUG) {
			for (int i = 0; i < map.evtList.size(); i++) {
				map.evtList.elementAt(i).paint(g, map.viewX, map.viewY);
			}

		}

	}

	@Override
	public void paintHUD(Graphics g) {
	}

	public void resetSettings() {
		// Clears the script constants and then reloads the parser's default variables;
		// initDefaultStart calls this before loading init.sc.
		Global.sconst.clear();
		game.parser.loadDefaultVars();
	}

	public void roleMove() {
		Role r = map.roleList.start;
		while (r != null) {
			r.move(map);
			r = r.next;
		}

	}

	public void serHero(Role r) {
		hero = r;
	}

	/**
	 * Example: setEffect(SNOW, 2, 1) frees the previous effect and creates 128 flakes.
	 */
	public void setEffect(int type, int lev, int win) {
		releaseEffect(weatherType);
		weatherType = type;
		wLevel = lev;
		wWind = win;

		switch (weatherType) {
		case RAIN:
			initRain();
			break;
		case SNOW:
			initSnow();
			break;
		case FOG:
			initFog();
			break;
		}
	}
}
