/*
 * Drives the game each frame and forwards input to whichever SubSys is current. The constructor
 * publishes itself as instance, creates the map manager, movie and script interpreter, and
 * registers the first two in subSys. logic runs the interpreter and the current subsystem unless
 * paused, loading or held by a blocking notification; render paints the world with optional shake,
 * and renderHUD paints loading text, the HUD, notifications and flashes.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.notifier.Notify;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.engine.util.Callback;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public class SimpleGame extends BaseGame {
	public SubSys lastSubSys;
	public static SimpleGame instance;
	public MapManager mm;
	private boolean paused;
	private Platform platform;

	public Movie movie;
	public ScInterPreter parser;
	/**
	 * Starts as a NullSystem so frame and input calls made before the first setCurrSys have a
	 * target.
	 */
	public SubSys currSubSys = new NullSystem();

	public static int splashColor, splashColor2;

	public static final int shockType_I = 0, shockType_V = 1, shockType_Hor = 2, shockType_Ran = 3;
	public static int shockType;

	public boolean shockUp = true;
	public boolean shockLeft = true;
	public static int shockRemain;
	public static int shockX, shockY;
	/**
	 * Swing limits indexed by the shockType_ constants, so their order must match those values.
	 */
	public static int shockLimit[] = { 10, 2, 10, 2 };

	public static int shock_displace = 2;

	public static int splashRemain;

	public static int loadingProgress = 100;
	public static int loadingStop;
	public static boolean showLoading;

	public static final int loadingMax = 100;

	public Vector subSys = new Vector();

	public SimpleGame() {
		instance = this;

		mm = new MapManager(this);
		movie = new Movie(this);
		parser = new ScInterPreter(this);

		onLoadFinish();
	}

	public void addSubSys(final SubSys sub) {
		subSys.addElement(sub);
	}

	public void checkLogic() {
		if (loadingProgress < 100) return;
		// A blocking notification is closed this frame and the subsystem does not step; currNotify
		// must be non-null whenever notifing is true.
		if (Global.notifing && Global.currNotify.blocking) {
			Global.currNotify.notifyClose();
			return;
		}

		currSubSys.logic();
	}

	@Override
	public void clear() {
	}

	public void drawLoading(Graphics g) {
		if (!showLoading) return;
		// Progress climbs one point per HUD frame toward loadingStop: from 40 with loadingStop 100
		// it takes 60 frames, and only reaching exactly 100 hides the text and resets loadingStop.
		if (loadingProgress < loadingStop) loadingProgress++;
		g.setRenderColor(-1);
		// 17: top edge, horizontally centred
		Painter.drawString(g, "载入中" + loadingProgress + "%", Global.scrWidth >> 1, Global.scrHeight >> 1, 17);
		if (loadingProgress == 100) {
			loadingStop = 0;
			showLoading = false;
		}
	}

	private void drawScript(Graphics g) {
	}

	public void drawShock(Graphics g) {
		int type = shockType;
		shockRemain--;
		if (type == shockType_Ran) {
			shockX = Tool.getRandomIn(0, 10) - 5;
			shockY = Tool.getRandomIn(0, 10) - 5;
		} else {
			if (shockUp) {
				shockY -= shock_displace;
				if (shockY < -shockLimit[type]) {
					shockUp = false;
					shockLeft = !shockLeft;
				}
			} else {
				shockY += shock_displace;
				// The V type turns around at zero instead of the positive limit, so with limit 2
				// it swings between -4 and 0, and each flip at the bottom toggles shockLeft,
				// mirroring shockX.
				if (type == shockType_V) {
					if (shockY >= 0) {
						shockUp = true;
					}
				} else {
					if (shockY > shockLimit[type]) {
						shockUp = true;
					}
				}
			}
			if (shockType == shockType_V) {
				if (shockLeft) {
					shockX = shockUp ? shockY : -shockY;
				} else {
					shockX = shockUp ? -shockY : shockY;
				}
			}
		}
	}

	public void drawSplash(Graphics g) {
		// Colour follows the parity of splashRemain: 4 gives splashColor, splashColor2,
		// splashColor, splashColor2, after which renderHUD stops calling.
		if (splashRemain % 2 == 0) {
			g.setRenderColor(splashColor);
		} else {
			g.setRenderColor(splashColor2);
		}

		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		splashRemain--;
	}

	public void endShock(Graphics g) {
		// Reverses the offsets passed to paint, swapping X and Y for the horizontal type just as
		// render swaps them.
		if (shockType != shockType_Hor) g.translate(-shockX, -shockY);
		else g.translate(-shockY, -shockX);
	}

	@Override
	public void HUDPointerDragged(float x, float y, int i) {
		super.HUDPointerDragged(x, y, i);
		currSubSys.HUDPointerDragged(x, y, i);
	}

	@Override
	public void HUDPointerPressed(float x, float y, int i) {
		super.HUDPointerPressed(x, y, i);
		currSubSys.HUDPointerPressed(x, y, i);
	}

	@Override
	public void HUDPointerReleased(float x, float y, int i) {
		super.HUDPointerReleased(x, y, i);
		currSubSys.HUDPointerReleased(x, y, i);
	}

	@Override
	public void init() {
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	public void keyDown(int keyCode) {
		currSubSys.keyDown(keyCode);
	}

	public void keyTyped(char key) {
		currSubSys.keyTyped(key);
	}

	public void keyUp(int keyCode) {
		currSubSys.keyUp(keyCode);
	}

	@Override
	public void logic() {
		// Counters advance even while paused or loading.
		Global.MAIN_LOOP++;
		Global.MAIN_LOOP_N--;
		Global.MAIN_LOOP_N2 -= 2;
		if (isPaused()) return;

		if (loadingProgress < loadingStop) return;

		logicScriptAgent();
		if (!Global.notifing || !Global.currNotify.blocking) parser.run();

		checkLogic();
	}

	public void logicScriptAgent() {
	}

	public void nextNotify() {
		if (Global.notify.size() != 0) {
			Global.notifing = true;
			// Takes the oldest notification, lets it send itself, then drops it from the queue; an
			// empty queue clears the notifying state.
			Notify n = (Notify) Global.notify.elementAt(0);
			n.sendNotify();
			Global.notify.removeElement(n);
		} else {
			Global.notifing = false;
			Global.currNotify = null;
		}
	}

	public void onLoadFinish() {
		subSys.addElement(mm);
		subSys.addElement(movie);
	}

	@Override
	public void pause() {
		currSubSys.pause();
		paused = true;
	}

	@Override
	public void pointerDragged(float x, float y, int i) {
		super.pointerDragged(x, y, i);
		// Global coordinates are updated before this check, so positions keep tracking while the
		// subsystem gets no input during loading.
		if (loadingProgress < loadingStop) return;
		currSubSys.pointerDragged(x, y, i);
	}

	@Override
	public void pointerPressed(float x, float y, int i) {
		super.pointerPressed(x, y, i);
		if (loadingProgress < loadingStop) return;
		currSubSys.pointerPressed(x, y, i);
	}

	@Override
	public void pointerReleased(float x, float y, int i) {
		super.pointerReleased(x, y, i);
		if (loadingProgress < loadingStop) return;
		currSubSys.pointerReleased(x, y, i);
	}

	@Override
	public void render(Graphics g) {
		g.setRenderColor(-16777216);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (showLoading) return;
		if (shockRemain > 0) {
			drawShock(g);
			if (shockType == shockType_Hor) {
				currSubSys.paint(g, shockY, shockX);
			} else {
				currSubSys.paint(g, shockX, shockY);
			}
			endShock(g);
		} else {
			currSubSys.paint(g, 0, 0);
		}
	}

	public void renderHUD(Graphics g) {
		if (showLoading) {
			drawLoading(g);
			return;
		}

		currSubSys.paintHUD(g);

		drawScript(g);

		if (!Global.notifing) {
			if (Global.notify.size() > 0) {
				nextNotify();
			}
		} else {
			// A timed-out notification is replaced by the next one in the same frame instead of
			// being painted.
			if (Global.currNotify.isTimeout()) {
				nextNotify();
			} else Global.currNotify.paint(g);
		}

		if (splashRemain > 0) drawSplash(g);
	}

	@Override
	public void repaint() {
		if (platform != null) {
			platform.repaint();
		}
	}

	@Override
	public void resume() {
		currSubSys.resume();
		paused = false;
	}

	public void setCurrSys(SubSys sub, boolean clearLast, boolean init) {
		setCurrSys(sub, clearLast, init, new Callback());
	}

	public void setCurrSys(SubSys sub, boolean clearLast, boolean init, Callback back) {

		Gdx.app.debug("cat-engine", "====SimpleGame.setGameState from" + currSubSys + " ");
		// The outgoing subsystem is kept in lastSubSys, so clear acts on the old one and init on
		// the new one.
		lastSubSys = currSubSys;
		currSubSys = sub;
		Gdx.app.debug("cat-engine", "====to " + currSubSys);
		if (clearLast) {
			Gdx.app.debug("cat-engine", "====" + lastSubSys + " clear");
			lastSubSys.clear();
		}
		if (init) {
			Gdx.app.debug("cat-engine", "====" + currSubSys + " init");
			currSubSys.init();
		}
	}

	public static void setLoadingProgress(int percentage) {
		if (loadingProgress < percentage) loadingProgress = percentage;
	}

	@Override
	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	@Override
	public void stop() {
		// Requires setPlatform to have been called; unlike repaint, there is no null check.
		platform.exit();
	}
}
