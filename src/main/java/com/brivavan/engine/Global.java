/*
 * Static shared state for the engine: device class, screen and HUD sizes with their halves,
 * pointer positions, loop counters, the notification queue and assorted flags. The static
 * initializer picks deviceType from the libGDX screen size, and the setters keep derived halves
 * and scale factors in step with the sizes they come from.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.notifier.Notify;
import com.brivavan.engine.rpg.beans.Npc;

import java.util.Hashtable;
import java.util.Vector;

public class Global extends Sys {
	public static Npc[] npcList;
	public static final int ANDROID = 3;
	public static final int IP4S = 0;
	public static final int IP5 = 1;
	public static final int IPAD = 2;
	public static int deviceType;

	static {
		Gdx.app.debug("cat-engine", "==========================screen resolution " + Gdx.graphics.getWidth() + "-" + Gdx.graphics.getHeight());
		if (Gdx.graphics.getWidth() == 1136 || Gdx.graphics.getHeight() == 1136) {
			deviceType = IP5;
		} else if (Gdx.graphics.getWidth() == 960 || Gdx.graphics.getHeight() == 960 || Gdx.graphics.getWidth() == 480 || Gdx.graphics.getHeight() == 480) {
			deviceType = IP4S;
		} else if (Gdx.graphics.getWidth() == 2048 || Gdx.graphics.getHeight() == 2048 || Gdx.graphics.getWidth() == 1024 || Gdx.graphics.getHeight() == 1024) {
			deviceType = IPAD;
		} else {
			deviceType = ANDROID;
		}
	}

	public static int DEV_HEIGHT;
	public static int DEV_WIDTH;
	public static int HUDHeight = 480;
	public static float HUDReleasedX = -1;
	public static float HUDReleasedY = -1;
	public static int HUDWidth = 800;
	public static float HUDcurrX = -1;
	public static float HUDcurrY = -1;
	public static float HUDlastX = -1;
	public static float HUDlastY = -1;
	public static float HUDpressX = -1;
	public static float HUDpressY = -1;

	public static long MAIN_LOOP = 0;
	public static long MAIN_LOOP_N;
	public static long MAIN_LOOP_N2;

	public static float SCALE_HEIGHT;
	public static float SCALE_WIDTH;
	public static int scrHeight = 480;
	public static int scrWidth = 800;

	/**
	 * Computed once from the defaults, 400 and 240 here; assigning scrWidth or scrHeight directly
	 * leaves them stale, so use the resolution setters.
	 */
	public static int halfScrW = scrWidth >> 1;
	public static int halfScrH = scrHeight >> 1;
	public static int halfHUDW = HUDWidth >> 1;
	public static int halfHUDH = HUDHeight >> 1;

	/**
	 * Queue of pending Notify objects, consumed from the front by the game loop.
	 */
	public static Vector notify = new Vector();

	/**
	 * -1 in these position fields means no pointer is down or no event has arrived yet.
	 */
	public static float currX = -1;
	public static float currY = -1;
	public static float lastX = -1;
	public static float lastY = -1;
	public static Notify currNotify;

	public static Hashtable sconst = new Hashtable();

	public static boolean noneActiveScript = false;
	public static boolean notifing = false;
	public static boolean needFont;
	public static boolean needBoldFont;
	public static boolean needItalicFont;
	public static boolean cacheFont;
	public static int focusNpc;
	public static int focusMoveX;
	public static int focusMoveY;

	public static boolean pointerDragged;
	public static boolean pointerPressed;
	public static float pressX = -1;
	public static float pressY = -1;
	public static float releaseX = -1;
	public static float releaseY = -1;

	public static void setDevSize(int w, int h) {
		Global.DEV_WIDTH = w;
		Global.DEV_HEIGHT = h;
		// Uses scrWidth and scrHeight as they are at call time, so set the screen resolution
		// first; a 1600x960 device over 800x480 gives scales 2.0 and 2.0.
		SCALE_WIDTH = DEV_WIDTH / (float) scrWidth;
		SCALE_HEIGHT = DEV_HEIGHT / (float) scrHeight;
	}

	public static void setFps(int i) {
		StageApplicationAdapter.instance.setFps(i);
	}

	public static void setFrameDuration(int fps) {
		Sys.FRAME_PER_MM = fps;
	}

	public static void setHUDResolution(int w, int h) {
		Global.HUDWidth = w;
		Global.HUDHeight = h;
		// A right shift rounds odd sizes down: 801 gives 400.
		Global.halfHUDW = Global.HUDWidth >> 1;
		Global.halfHUDH = Global.HUDHeight >> 1;
	}

	public static void setScreenResolution(int w, int h) {
		Global.scrWidth = w;
		Global.scrHeight = h;
		Global.halfScrW = Global.scrWidth >> 1;
		Global.halfScrH = Global.scrHeight >> 1;
	}
}
