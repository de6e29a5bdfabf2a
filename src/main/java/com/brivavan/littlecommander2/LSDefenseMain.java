/*
 * Configures and drives the game on a libGDX-based stage framework. The constructor stores the
 * platform handler, runs its init and publishes itself in a static field, and create() then builds
 * the LSDefenseGame. initGameSettings picks the language first and then sets resolutions, frame
 * timing, input capture, the log level and resource packages; initSound separately registers music
 * and sound clips and sets their limits. Each frame, render() advances game logic and then draws
 * the world, renderHUD() draws the overlay, and every key and touch callback is forwarded to the
 * game.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Logger;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.CN_TW;
import com.brivavan.littlecommander2.lan.CN_ZH;
import com.brivavan.littlecommander2.lan.EN;
import com.brivavan.littlecommander2.lan.JP;

public class LSDefenseMain extends StageApplicationAdapter {
	public static final String REC_PATH = "brivavan/littlecommander2/";
	/**
	 * Set in the constructor, so the most recently constructed instance is the one exposed.
	 */
	public static LSDefenseMain instance;

	protected int lastTouchX, lastTouchY;

	public ILSDefenseHandler handler;

	public LSDefenseGame game;

	public boolean soundInited;

	public LSDefenseMain(ILSDefenseHandler handler) {
		this.handler = handler;
		// The handler is initialised before anything else asks it for the system language or
		// channel.
		handler.init();
		instance = this;
	}

	@Override
	public void create() {
		super.create();
		// The game stays null until this runs, and render and every input forwarder call it
		// directly.
		game = new LSDefenseGame();
	}

	@Override
	public void initGameSettings() {
		initLanguages();
		Frame.debugRenderCalls = false;
		// Catching the menu and back keys keeps the platform from handling them, so they reach
		// pKeyDown/pKeyUp instead.
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setCatchBackKey(true);
		// World and HUD use the same 800x480 logical resolution; the real window size is recorded
		// separately at the end of this method.
		Global.setScreenResolution(800, 480);
		Global.setHUDResolution(800, 480);
		Global.needItalicFont = true;
		Global.needBoldFont = true;
		// The render rate and the engine frame duration are set independently.
		setFps(30);
		Global.setFrameDuration(50);
		setEnablePinchZoom(true);

		// Debug logging only on desktop; every other platform gets Logger.NONE.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			Gdx.app.setLogLevel(Logger.DEBUG);
		} else {
			Gdx.app.setLogLevel(Logger.NONE);
		}

		{ // texture pack
			// Three image packages and one binary package are registered, each path prefixed by
			// Sys.rootSuffix.
			TextureManager.setUseImagePackage(Sys.rootSuffix + "Little_Commander_2_0.jpg");
			TextureManager.setUseImagePackage(Sys.rootSuffix + "Little_Commander_2_1.jpg");
			TextureManager.setUseImagePackage(Sys.rootSuffix + "Little_Commander_2_2.jpg");
			CatFileReader.setUseBinPackage(Sys.rootSuffix + "Little_Commander_2.bin");//bin加入CatFileReader
		}
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public void initLanguages() {
		// Languages 0 to 3 match the init branches below: 0 EN, 1 CN_ZH, 2 CN_TW, 3 JP.
		Sys.setSupportedLanguage(0, 1, 2, 3); // 设置游戏支持的语种
		int lan = handler.getSystemLanguage();
		// Any channel that isChinaChannel accepts forces language 1, overriding the system
		// language.
		if (isChinaChannel()) {
			lan = 1;
		}
		// An unsupported value falls back to Sys.getDefaultLanguage().
		if (Sys.isSupported(lan)) {
			Sys.setLanguage(lan);
		} else {
			Sys.setLanguage(Sys.getDefaultLanguage());
		}
		// texture
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			Global.setRootSuffix("assets/ls/rpg/");
		} else {
			Global.setRootSuffix("ls/rpg/");
		}

		if (Sys.lan == 0) {// English
			EN.init();
		} else if (Sys.lan == 1) {
			CN_ZH.init();
		} else if (Sys.lan == 2) {// 台湾繁体
			CN_TW.init();
		} else if (Sys.lan == 3) {
			JP.init();
		} else {
			EN.init();
		}
	}

	public void initSound() {
		// Clips use .ogg except on iOS, which uses .mp3.
		String suffix = ".ogg";

		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			suffix = ".mp3";
		}
		SoundPlayer.setSuffix(suffix);
		MusicPlayer.setSuffix(suffix);

		// The flag array is matched to the names by position, nine entries each; for example,
		// sw_nuclear, ui_win and ui_lost get false.
		MusicPlayer.init(new String[] { Sys.soundRoot + "force0", Sys.soundRoot + "force1", Sys.soundRoot + "force2", Sys.soundRoot + "fire",
				Sys.soundRoot + "sw_nuclear", Sys.soundRoot + "ui_win", Sys.soundRoot + "ui_lost", Sys.soundRoot + "theme_danger",
				Sys.soundRoot + "theme0", }, new boolean[] { true, true, true, true, false, false, false, true, true });

		// Clip indices follow this order (0 is die_fly, 71 is t16_laser0), and the loops and
		// length table below rely on that order.
		SoundPlayer.init(new String[] { Sys.soundRoot + "die_fly", Sys.soundRoot + "die_heli", Sys.soundRoot + "die_plane", Sys.soundRoot + "die_soldier0",
				Sys.soundRoot + "die_soldier1", Sys.soundRoot + "die_soldier2", Sys.soundRoot + "die_soldier3", Sys.soundRoot + "enter_fly",
				Sys.soundRoot + "enter_heli", Sys.soundRoot + "enter_kirlo", Sys.soundRoot + "enter_plane", Sys.soundRoot + "enter_robo",
				Sys.soundRoot + "enter_soldier", Sys.soundRoot + "enter_tank0", Sys.soundRoot + "enter_tank2", Sys.soundRoot + "enter_truck",
				Sys.soundRoot + "explo_building0", Sys.soundRoot + "explo_building1", Sys.soundRoot + "explo_building2",
				Sys.soundRoot + "explo_cannon0", Sys.soundRoot + "explo_cannon1", Sys.soundRoot + "explo_common", Sys.soundRoot + "levelup",
				Sys.soundRoot + "place_tower0", Sys.soundRoot + "place_tower1", Sys.soundRoot + "sw_bio_explo", Sys.soundRoot + "sw_electric_fire",
				Sys.soundRoot + "sw_emp", Sys.soundRoot + "sw_fire_bomb", Sys.soundRoot + "sw_fire_bomber", Sys.soundRoot + "sw_laser0",
				Sys.soundRoot + "sw_laser1", Sys.soundRoot + "sw_nuclear_explo", Sys.soundRoot + "t00_gatling0", Sys.soundRoot + "t02_missile",
				Sys.soundRoot + "t04_radar", Sys.soundRoot + "t05_antiair", Sys.soundRoot + "t06_cannon", Sys.soundRoot + "t07_prism0",
				Sys.soundRoot + "t07_prism1", Sys.soundRoot + "t08_mgun0", Sys.soundRoot + "t08_mgun4", Sys.soundRoot + "t09_oil",
				Sys.soundRoot + "t10_mine", Sys.soundRoot + "t11_poison0", Sys.soundRoot + "t11_poison1", Sys.soundRoot + "t12_energy",
				Sys.soundRoot + "t13_laser0", Sys.soundRoot + "t13_laser1", Sys.soundRoot + "t14_cannon", Sys.soundRoot + "t15_v3",
				Sys.soundRoot + "tower_place0", Sys.soundRoot + "tower_place1", Sys.soundRoot + "tower_upgrade",
				Sys.soundRoot + "ui_achievement", Sys.soundRoot + "ui_btn", Sys.soundRoot + "ui_error", Sys.soundRoot + "ui_get_credits",
				Sys.soundRoot + "ui_get_module", Sys.soundRoot + "ui_pass", Sys.soundRoot + "ui_select", Sys.soundRoot + "ui_start",
				Sys.soundRoot + "ui_unselect", Sys.soundRoot + "ui_select_tower", Sys.soundRoot + "ui_deselect_tower", Sys.soundRoot + "ui_sell_tower",
				Sys.soundRoot + "ui_press", Sys.soundRoot + "ui_switch", Sys.soundRoot + "t17_tesla", Sys.soundRoot + "t18_cow",
				Sys.soundRoot + "t18_fire", Sys.soundRoot + "t16_laser0"
		});
		// Lengths are parallel to the 72 sound names above, so die_fly gets 1149 and die_heli gets
		// 2089; adding or removing a sound requires a matching edit here.
		SoundPlayer.setSndLength(new long[] { 1149, 2089, 1906, 940, 992, 757, 1018, 8777, 3709, 4179, 5564, 1306, 3552, 3892, 4728, 3813, 2351, 2272, 2324,
				4231, 2246, 2638, 1097, 1828, 1358, 3030, 1044, 3030, 2455, 4832, 4911, 4571, 6373, 757, 1724, 2089, 1462, 1436, 1227, 2403, 1044, 1384, 1018,
				888, 992, 1828, 3422, 2403, 992, 2246, 2220, 1227, 1619, 1358, 6373, 1044, 548, 1253, 1332, 1462, 626, 5224, 600, 1000, 1000, 1000, 1000, 1000,
				1000, 1000, 1000, 1000, });

		SoundPlayer.setMaxSndSum(8);
		// 声音最小间隔配置
		for (int i = 2; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.minDivide[i] = 350;
		}
		// 声音同时最大配置
		for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
			// Unlike the loop above, this one covers every index including 0 and 1, giving each
			// sound a per-sound limit of 2 under the overall cap of 8 set earlier.
			SoundPlayer.setMultiSum(i, 2);
		}

		// Set only after all players are configured; nothing in this class reads it.
		soundInited = true;

	}

	public boolean isChinaChannel() {
		// Returns true for channels 1, 2, 4, 7, 8, 9, 10, 12 and 13; handler.getChannel() is
		// queried afresh for each test.
		if (handler.getChannel() == 7) {
			return true;
		}

		if (handler.getChannel() == 9) {
			return true;
		}

		if (handler.getChannel() == 1) {
			return true;
		}
		if (handler.getChannel() == 8) {
			return true;
		}

		if (handler.getChannel() == 2) {
			return true;
		}

		if (handler.getChannel() == 4) {
			return true;
		}

		if (handler.getChannel() == 10) {
			return true;
		}

		if (handler.getChannel() == 13) {
			return true;
		}

		if (handler.getChannel() == 12) {
			return true;
		}

		return false;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void render(Graphics g) {
		//添加logic渲染
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();

	}

	@Override
	public void renderHUD(Graphics g) {
		// The HUD gets its own begin/end pair with blending enabled, drawn separately from the
		// world pass.
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();

	}

	@Override
	public void pKeyDown(int keyCode) {
		game.keyDown(keyCode);
	}

	@Override
	public void pKeyUp(int keyCode) {
		game.keyUp(keyCode);
	}

	@Override
	public void pKeyTyped(char character) {
		game.keyTyped(character);
		// This is the only forwarder that also passes the event on to the superclass after the
		// game.
		super.pKeyTyped(character);
	}

	@Override
	public boolean pTouchDown(float x, float y, int pointer) {
		game.pointerPressed(x, y, pointer);
		// World touch forwarders return false no matter what the game did with the touch.
		return false;
	}

	@Override
	public boolean pTouchDragged(float x, float y, int pointer) {
		game.pointerDragged(x, y, pointer);
		return false;
	}

	@Override
	public boolean pTouchUp(float x, float y, int pointer) {
		game.pointerReleased(x, y, pointer);
		return false;
	}

	@Override
	public void pHUDToucDown(float x, float y, int pointer) {
		// The HUD touch variants return nothing and go to the game's separate HUD pointer
		// handlers.
		game.HUDPointerPressed(x, y, pointer);
	}

	@Override
	public void pHUDTouchDragged(float x, float y, int pointer) {
		game.HUDPointerDragged(x, y, pointer);
	}

	@Override
	public void pHUDTouchUp(float x, float y, int pointer) {
		game.HUDPointerReleased(x, y, pointer);
	}

}
