/*
 * Runs the game shell: it loads static definitions once, builds the font and remote config, and
 * after loading switches to the cover menu. Each frame, render clears the screen and paints the
 * current subsystem in world space. renderHUD then paints either the loading screen, or the
 * subsystem's HUD, the splash and a desktop ad placeholder. While showLoading is set, input, logic
 * and world drawing are skipped and drawLoading advances resource loading one step per frame.
 * Remote values rewrite menu entries, gift flags and the gift price each time the server config
 * refreshes.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Tool;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.Level;
import com.brivavan.littlecommander2.def.Missions;
import com.brivavan.littlecommander2.def.ModuleBeans;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.remote.servervars.RemoteClient;

public class LSDefenseGame extends SimpleGame {
	public LSDefenseCover cover;
	public LSDefenseMapManager mm;
	public FairyFont font;
	public static LSDefenseGame instance = null;

	public int gameRender;
	public int hudRender;

	public static RemoteClient values;

	private Playerr load;
	private CollisionArea[] rect;
	private float loadingAlpha;
	private int tipNo = Tool.getRandom(Lan.tip.length);

	public static boolean showAds = false;

	static {
		// Runs once when the class is first loaded, so the definition tables exist before any
		// instance builds menus or levels.
		TowerDef.load();
		Enemys.load();
		ModuleBeans.load();
		Missions.load();
		Level.load();
	}

	public LSDefenseGame() {
		instance = this;
		int fontSize;
		// AIYOUXI builds get a 16 px font, all other channels 24.
		if (cover.handler.getChannel() == ILSDefenseHandler.CHANNEL_AIYOUXI) {
			fontSize = 16;
		} else {
			fontSize = 24;
		}
		if (Statics.useSysFont) {
			this.font = new FairyFont(fontSize);
		} else {
			this.font = new FairyFont(Sys.rootSuffix + "font.ttf", fontSize);
		}
		// re-apply remote values whenever the server vars are refreshed
		values = new RemoteClient("lc2.htm", new Callback() {
			public void callback(int id) {
				LSDefenseGame.this.initRemoteVars();
			}
		});
		// Applies values once right away, before any refresh callback fires.
		this.initRemoteVars();
	}

	private void initRemoteVars() {
		// Slots 0 to 2 are cleared on every call; only slots 3 to 5 come from remote keys, each
		// with a fallback.
		cover.menuFunction[0] = "";
		cover.menuFunction[1] = "";
		cover.menuFunction[2] = "";

		if (LSDefenseMain.instance.isChinaChannel()) {
			cover.menuFunction[3] = values.getStringValue("menu_4_cn", "feedback");
			cover.menuFunction[4] = values.getStringValue("menu_5_cn", "about");
			if (cover.handler.getChannel() == ILSDefenseHandler.CHANNEL_BAIDU) {
				cover.menuFunction[5] = values.getStringValue("menu_6_cn_baidu", "null");
			} else {
				cover.menuFunction[5] = values.getStringValue("menu_6_cn", "null");
			}

			Statics.show_gift_novice = values.getBoolean("show_gift_novice_cn", true);
			Statics.show_gift_senior = values.getBoolean("show_gift_senior_cn", true);
			Statics.show_gift_tower1 = values.getBoolean("show_gift_tower1_cn", true);
			Statics.show_gift_tower2 = values.getBoolean("show_gift_tower2_cn", true);
			Statics.gift_price = values.getStringValue("gift_price_cn", "4");
			// On the SP_LIAN_TONG carrier the remote price is replaced with "1".
			if (LSDefenseMain.instance.handler.getSpInChina() == ILSDefenseHandler.SP_LIAN_TONG) {
				Statics.gift_price = "1";
			}
		} else {
			cover.menuFunction[3] = values.getStringValue("menu_4", "coins");
			cover.menuFunction[4] = values.getStringValue("menu_5", "share");
			cover.menuFunction[5] = values.getStringValue("menu_6", "more");

			Statics.show_gift_novice = values.getBoolean("show_gift_novice", true);
			Statics.show_gift_senior = values.getBoolean("show_gift_senior", true);
			Statics.show_gift_tower1 = values.getBoolean("show_gift_tower1", true);
			Statics.show_gift_tower2 = values.getBoolean("show_gift_tower2", true);
			Statics.gift_price = values.getStringValue("gift_price", "2.99");
			Statics.gift_price = "0.99";
		}

		// Only the first call finds the asterisk; once it is replaced, later refreshes leave this
		// text unchanged.
		Lan.sales[1] = Lan.sales[1].replace("*", "" + Statics.gift_price);
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		super.HUDPointerDragged(x, y, pointer);
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		// Presses and releases are dropped during loading; drags still pass through.
		if (showLoading)
			return;
		super.HUDPointerPressed(x, y, pointer);
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (showLoading)
			return;
		super.HUDPointerReleased(x, y, pointer);
	}

	public void drawLoading(Graphics g) {
		if (!showLoading)
			return;
		// Progress climbs by one per frame up to loadingStop, and each frame the subsystem loads
		// the resource step that matches it.
		if (loadingProgress < loadingStop) {
			loadingProgress++;
		}
		// The loading sprite is created on first use and freed when progress reaches 100, so each
		// loading screen builds a fresh one.
		if (load == null) {
			load = new Playerr(Sys.spriteRoot + "UI_Loading", true, true);
			rect = load.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		}

		currSubSys.loadResource(loadingProgress);
		load.getFrame(2).paintFrame(g);

		// The overlay stays fully opaque below 100 and fades by 0.05 per frame from then on.
		if (loadingProgress >= 100) {
			if (loadingAlpha > 0.0F) {
				loadingAlpha -= 0.05F;
			}
		} else {
			loadingAlpha = 1.0F;
		}

		g.setColor(1.0F, 1.0F, 1.0F, loadingAlpha);
		load.getFrame(0).paintFrame(g);

		// Clips the fill frame to the loaded share of the bar: a width of 400 at progress 25 shows
		// 100 px.
		if (loadingProgress < loadingStop) {
			g.setClip((int) rect[0].x, (int) rect[0].y, (int) rect[0].width * loadingProgress / 100,
					(int) rect[0].height);
		}
		load.getFrame(1).paintFrame(g);

		// Clip and color are reset so later drawing is not cut off or faded.
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);

		g.setColor(1.0F, 1.0F, 1.0F, 1.0F);

		if (loadingProgress < 100) {
			g.setFilter(true);
			// The marker sits at the current end of the fill.
			load.getFrame(4).paintFrame(g, rect[0].x + rect[0].width * loadingProgress / 100, rect[0].centerY());
			g.setFilter(false);
		}

		if (Lan.TYPE == Lan.TYPE_EN) {
			instance.font.setSize(32);
		} else if (Lan.TYPE == Lan.TYPE_JP) {
			instance.font.setSize(36);
		} else {
			instance.font.setSize(44);
		}

		if (mm.gameType == LSDefenseMapManager.GTYPE_LOCAL) {
			instance.font.drawBorderedString(g, Lan.mapName[cover.selectedLevel], rect[1].centerX(), rect[1].centerY(),
					Graphics.HCENTER | Graphics.VCENTER, 0xaa000000, 0xffffffff);
		} else {
			String levelStr = null;
			// Online levels are shown zero-padded to three digits: 7 gives "Area 007", 42 gives
			// "Area 042", and 123 stays "Area 123".
			if (cover.selectedLevel < 10) {
				levelStr = "Area 00" + cover.selectedLevel;
			} else {
				if (cover.selectedLevel < 100) {
					levelStr = "Area 0" + cover.selectedLevel;
				} else {
					levelStr = "Area " + cover.selectedLevel;
				}
			}
			instance.font.drawBorderedString(g, levelStr, rect[1].centerX(), rect[1].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xaa000000, 0xffffffff);
		}

		if (mm.gameType == LSDefenseMapManager.GTYPE_LOCAL) {
			// Local maps show a frame chosen by difficulty, starting at frame 5.
			load.getFrame(cover.diff + 5).paint(g);
		} else {
			load.getFrame(7).paint(g);
		}

		instance.font.setSize(20);
		// extra wrapped lines shift the tip upwards
		int lines = (int) (instance.font.getWidth(Lan.tip[tipNo]) / rect[2].width - 1);
		int lineHeight = 20;
		float tipX;
		// The line count is the tip width over the box width minus one, truncated. A 900 px tip in
		// a 400 px box gives 1, raising the tip by 20 px; any tip narrower than the box gives 0.
		float tipY = rect[2].centerY() - lines * lineHeight;

		if (Lan.TYPE == Lan.TYPE_EN) {
			tipX = rect[2].x;
			instance.font.drawStringMulti(g, Lan.tip[tipNo], tipX, tipY, 36, 0xffffff,
					rect[2].width);
		} else {
			tipX = rect[2].x;
			instance.font.drawStringMulti(g, Lan.tip[tipNo], tipX, tipY, 36, 0xffffff,
					rect[2].width);
		}

		// Ending the screen here also picks the next tip and starts the map music; on the next
		// frame drawLoading returns early.
		if (loadingProgress == 100) {
			loadingStop = 0;
			showLoading = false;
			tipNo = Tool.getRandom(Lan.tip.length);

			if (load != null) {
				load.clear();
				load = null;
			}
			mm.playBGM();
		}
	}

	public void logic() {
		if (showLoading)
			return;
		super.logic();
	}

	public void onLoadFinish() {
		super.onLoadFinish();
		// cover and mm must exist before setCurrSys, since the override below compares against
		// them.
		this.cover = new LSDefenseCover(this);
		this.mm = new LSDefenseMapManager(this);
		this.setCurrSys(cover, true, true, new Callback());
	}

	public void render(Graphics g) {
		g.setRenderColor(0xff000000);

		// The black fill runs even while loading, so the loading screen drawn by renderHUD sits on
		// a cleared frame.
		g.fillRect(0.0F, 0.0F, Global.scrWidth, Global.scrHeight);
		if (showLoading)
			return;

		if (this.shockRemain > 0) {
			drawShock(g);

			// shock type 2 swaps the x and y offsets
			if (this.shockType == 2) {
				this.currSubSys.paint(g, this.shockY, this.shockX);
			} else {
				this.currSubSys.paint(g, this.shockX, this.shockY);
			}

			endShock(g);
		} else {
			this.currSubSys.paint(g, 0.0F, 0.0F);
			// gameRender is recorded only on frames without a shake.
			gameRender = StageApplicationAdapter.renderTimes;
		}
	}

	public void renderHUD(Graphics g) {
		if (showLoading) {
			drawLoading(g);
			return;
		}
		this.currSubSys.paintHUD(g);
		hudRender = StageApplicationAdapter.renderTimes;
		if (splashRemain > 0) {
			// The splash is drawn after the HUD so it covers it.
			drawSplash(g);
		}

		// placeholder banner drawn on desktop builds
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			if (ILSDefenseHandlerAdapter.enableAd) {
				g.setColor(0xFF8800);
				// Each position draws a 480 by 75 box with centered text; position 4, for example,
				// starts at halfHUDW - 240 and at HUDHeight - 75.
				if (ILSDefenseHandlerAdapter.adLocation == 0) {
					g.fillRect(0.0F, 0.0F, 480, 75);
					instance.font.drawBorderedString(g, "Banner 320*50", 240, 37, Graphics.HCENTER
							| Graphics.VCENTER, 0, 0xffffff);
				} else if (ILSDefenseHandlerAdapter.adLocation == 1) {
					g.fillRect(Global.halfHUDW - 240, 0.0F, 480, 75);
					instance.font.drawBorderedString(g, "Banner 320*50", Global.halfHUDW - 240 + 240, 37,
							Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff);
				} else if (ILSDefenseHandlerAdapter.adLocation == 2) {
					g.fillRect(Global.HUDWidth - 480, 0.0F, 480, 75);
					instance.font.drawBorderedString(g, "Banner 320*50", Global.HUDWidth - 480 + 240, 37,
							Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff);
				} else if (ILSDefenseHandlerAdapter.adLocation == 3) {
					g.fillRect(0.0F, Global.HUDHeight - 75, 480, 75);
					instance.font.drawBorderedString(g, "Banner 320*50", 240, Global.HUDHeight - 75 + 37,
							Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff);
				} else if (ILSDefenseHandlerAdapter.adLocation == 4) {
					g.fillRect(Global.halfHUDW - 240, Global.HUDHeight - 75, 480, 75);
					instance.font.drawBorderedString(g, "Banner 320*50", Global.halfHUDW - 240 + 240,
							Global.HUDHeight - 75 + 37, Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff);
				} else if (ILSDefenseHandlerAdapter.adLocation == 5) {
					g.fillRect(Global.HUDWidth - 480, Global.HUDHeight - 75, 480, 75);
					instance.font.drawBorderedString(g, "Banner 320*50", Global.HUDWidth - 480 + 240, Global.HUDHeight
							- 75 + 37, Graphics.HCENTER | Graphics.VCENTER, 0, 0xffffff);
				}
			}
		}
	}

	public void setCurrSys(SubSys sub, boolean fadeIn, boolean fadeOut, Callback callback) {
		// Returning from the map manager to the cover calls resetInit with the caller's callback.
		// The base switch always receives a new Callback, so the caller's callback is never passed
		// to it.
		if (this.currSubSys.equals(mm) && sub.equals(cover)) {
			cover.resetInit(callback);
		}
		super.setCurrSys(sub, fadeIn, fadeOut, new Callback());
	}
}
