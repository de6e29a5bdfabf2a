/*
 * Plays a scene read from a binary .scene file: total length, optional map, sprite layers, timed
 * special frames, then cameras. Each logic call fires the special frames whose frame equals
 * currFrame and then advances one frame, stopping once time is reached. With a map, layers go into
 * the map's three sprite groups and the map paints them through CameraList; without one, drawLayer
 * paints them directly. start makes this movie the game's current system, and stop either releases
 * or cleans the map and hands control back to the stored system.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.trailer.keyFrame.Dialog;
import com.brivavan.engine.trailer.keyFrame.Effect;
import com.brivavan.engine.trailer.keyFrame.SpecialFrame;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class Movie extends BaseSystem {

	public SimpleGame game;

	/**
	 * The system restored on stop; it starts as game.mm and setReturnSys can replace it.
	 */
	private SubSys sys;

	/**
	 * 地图模式
	 */
	public int mode;
	public static final int NONE_MAP = 0, WITH_MAP = 1;

	/**
	 * Last frame number: nextFrame stops once currFrame equals it, so frames 0 through time are
	 * played.
	 */
	public int time;
	
	public boolean playing;

	public Layer[] layers;
	public Layer[] layers_top;
	public Layer[] layers_bottom;
	public Layer[] layers_normal;

	public SpecialFrame[] keyframes;

	public PMap map;
	/**
	 * True only when read loaded a map other than game.mm.map; stop then releases it instead of
	 * removing the inserted sprites.
	 */
	public boolean newMap;

	public CameraList camera;

	public int currFrame;

	public Movie(SimpleGame game) {
		this.game = game;
		sys = game.mm;
	}

	@Override
	public void clear() {
		if (keyframes != null) {
			for (int i = 0; i < keyframes.length; i++) {
				keyframes[i] = null;
			}
			keyframes = null;
		}

		// Requires a prior read, since camera is set only there and is nulled here.
		camera.release();
		camera = null;
	}

	public void drawLayer(Graphics g, int x, int y) {
		// Groups paint bottom, normal, then top, so later groups draw over earlier ones.
		for (int i = 0; i < layers_bottom.length; i++) {
			layers_bottom[i].paint(g, x, y);
		}

		for (int i = 0; i < layers_normal.length; i++) {
			layers_normal[i].paint(g, x, y);
		}

		for (int i = 0; i < layers_top.length; i++) {
			layers_top[i].paint(g, x, y);
		}
	}
	
	public Point getCameraLoc(){
		return camera.getLoc(currFrame);
	}

	@Override
	public void HUDPointerDragged(float x, float y, int id) {
	}

	@Override
	public void HUDPointerPressed(float x, float y, int id) {
	}

	@Override
	public void HUDPointerReleased(float x, float y, int id) {
	}

	@Override
	public void init() {
	}

	@Override
	public void load(DataInputStream in) throws IOException {
	}

	@Override
	public void logic() {
		// Special frames fire before the frame advances, so one at frame 0 runs on the first logic
		// call after start.
		if (playing) {
			if (keyframes != null) {
				for (int i = 0; i < keyframes.length; i++) {
					SpecialFrame key = keyframes[i];
					if (key.frame == currFrame) {
						keyframes[i].execute();
					}
				}
			}
			nextFrame();
		}
	}

	public void nextFrame() {
		if (currFrame < time) {
			currFrame++;
		} else {
			stop();
		}
	}

	public void paint(Graphics g, float x, float y) {
		// Fills the screen black first, so the area outside the camera's clip stays black.
		g.setRenderColor(0xff000000);
		g.fillRect(0,0, Global.scrWidth, Global.scrHeight);
		if (camera != null) {
			camera.paint(g, currFrame);
		}
	}

	@Override
	public void paintHUD(Graphics g) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void pointerDragged(float x, float y, int id) {
	}

	@Override
	public void pointerPressed(float x, float y, int id) {
	}

	@Override
	public void pointerReleased(float x, float y, int id) {
	}

	public void read(String scene) {
		String name;
		if (!scene.endsWith(".scene")) {
			name = scene + ".scene";
		} else {
			name = scene;
		}
		try {
			DataInputStream in = Tool.getDataInputStream(Sys.sceneRoot + name);
			time = in.readShort();
			String mapName = in.readUTF();

			// An empty map name selects the mode without a map.
			if (mapName.equals("")) {
				mode = NONE_MAP;
				newMap = false;
			} else {
				mode = WITH_MAP;
				if (!mapName.endsWith(".map")) {
					mapName = mapName + ".map";
				}
				// Reuses the game's loaded map when the names match, so stop must only remove this
				// movie's sprites from it.
				if ((game.mm.map != null) && (mapName.equals(game.mm.map.mapName))) {
					this.map = game.mm.map;
					newMap = false;
				} else {
					this.map = new PMap(game.mm);
					map.loadMap(mapName, 0, 0, true, false);
					newMap = true;
				}
			}

			// Signed byte count, as with the camera count.
			byte len = in.readByte();
			Layer[] temp = new Layer[len];

			int bottomCount = 0;
			int normalCount = 0;
			int topCount = 0;

			for (int i = 0; i < len; i++) {
				Layer layer = new Layer(i, this);
				layer.read(in);
				temp[i] = layer;
				// Layer value 0 is bottom, 1 is normal, and any other value is top.
				if (layer.layer == 0) {
					bottomCount++;
				} else if (layer.layer == 1) {
					normalCount++;
				} else {
					topCount++;
				}
			}
			this.layers = temp;

			layers_normal = new Layer[normalCount];
			layers_bottom = new Layer[bottomCount];
			layers_top = new Layer[topCount];

			int index1 = 0;
			int index2 = 0;
			int index3 = 0;

			// The second pass fills each group in file order, using the counts from the first pass
			// as exact sizes.
			for (int i = 0; i < len; i++) {
				if (temp[i].layer == 1) {
					layers_normal[index1] = temp[i];
					index1++;
				} else if (temp[i].layer == 0) {
					layers_bottom[index2] = temp[i];
					index2++;
				} else {
					layers_top[index3] = temp[i];
					index3++;
				}
			}

			// Group indices 0, 1 and 2 match the bottom, normal and top arrays, and stop removes
			// from the same indices.
			if (mode == WITH_MAP) {
				map.insertSprites(layers_bottom, 0);
				map.insertSprites(layers_normal, 1);
				map.insertSprites(layers_top, 2);
			}

			byte keyLen = in.readByte();
			keyframes = new SpecialFrame[keyLen];
			for (int i = 0; i < keyLen; i++) {
				byte type = in.readByte();
				SpecialFrame key = null;
				switch (type) {
				case 0:
					key = new Dialog();
					key.read(in);
					break;
				case 1:
					key = new Effect();
					key.read(in);
					break;
				}

				keyframes[i] = key;
			}

			// Read last, after map is set, because CameraList.read keeps movie.map.
			camera = new CameraList();
			camera.read(in, this);

		} catch (Exception e) {
			// Errors are printed and swallowed; fields already read stay set and camera may be
			// left null.
			e.printStackTrace();
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void save(DataBase db) {
	}

	public void setReturnSys(SubSys sys) {
		this.sys = sys;
	}

	/**
	 * Restarts from frame 0; the first setCurrSys flag follows newMap.
	 */
	public void start() {
		playing = true;
		currFrame = 0;
		if (newMap) {
			game.setCurrSys(game.movie, true, true);
		} else {
			game.setCurrSys(game.movie, false, true);
		}
	}

	public void stop() {
		playing = false;
		if (newMap) {
			map.release();
			map = null;
			game.setCurrSys(sys, true, true);
		} else {
			if (mode == WITH_MAP) {
				// A map reused from the game keeps running, so only this movie's layers are taken
				// out of its three groups.
				map.sortAllSpr();
				map.removeSprites(layers_bottom, 0);
				map.removeSprites(layers_normal, 1);
				map.removeSprites(layers_top, 2);
				map = null;
			}
			game.setCurrSys(sys, false, false);
		}
	}

}
