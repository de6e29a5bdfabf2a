/*
 * A PMap read from a .map file under Sys.mapRoot and drawn as a background colour, background
 * layers, tiles and three sprite groups. loadMap first clears the scripts, roles and events. It
 * then reads the file sections in a fixed order: base map, NPCs, events, then background and
 * foreground. With skipObjects the NPC and event sections are skipped over, which keeps the stream
 * aligned for the background read. The loading constructor then sets the view to the whole map
 * size.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class BlankMap extends PMap {

	public BlankMap(MapManager mapManager) {
		super(mapManager);
	}

	public BlankMap(MapManager mapManager, String mapName,
			int tox, int toy, boolean skipObjects, boolean runAuto,
			int mapType) {
		this(mapManager);
		loadMap(mapName, toy, toy, skipObjects, runAuto);
		viewWidth = mapRealWidth;
		viewHeight = mapRealHeight;
	}

	public void loadMap(String fileName, int tox, int toy,
			boolean skipObjects, boolean runAuto) {

		SimpleGame.setLoadingProgress(0);
		mm.game.repaint();
		ScInterPreter.clearScript();
		ScInterPreter.clearBufScript();
		release();
		roleList.removeAll();
		evtList.removeAllElements();
		roleList.removeAll();
		cleared = false;
		if (!fileName.endsWith(".map")) {
			fileName = fileName + ".map";
		}
		mapName = fileName;
		DataInputStream dis = Tool.getDataInputStream(Sys.mapRoot + mapName);

		try {
			loadBaseMap(dis);

			adjustViewPort();

			if (skipObjects) {
				skipNpc(dis);

				skipEvent(dis);
			} else {
				loadNpc(dis);

				loadEvent(dis, runAuto);
			}

			loadBgAndFg(dis);

			// The sort buffer has to hold every role plus every map sprite, so it is sized only
			// after all sections have been read.
			sortedSprite = new Block[roleList.size + mapSprite.length];

			needSortSpr = true;

			if (!skipObjects) {
				needResetOffset = true;
				setFocusByRole();

			}

			if (!skipObjects) {
				// If this map manager is already the game's current subsystem, it is set current
				// with both flags false; otherwise both flags are true.
				if (mm.equals(mm.game.currSubSys)) {
					mm.game.setCurrSys(mm, false, false);
				} else {
					mm.game.setCurrSys(mm, true, true);
				}
			}

			if (runAuto) {
				runAutoEvent();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The draw order sets the layering: bottom sprites first, then roles merged with map sprites,
	 * then top sprites, and foreground layers last. Each sprite list is re-sorted only when its
	 * flag is set.
	 */
	public void paint(Graphics g, float mapX, float mapY, boolean drawRole) {
		g.setRenderColor(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		drawBg(g, true);
		drawNormalTile(g, mapX, mapY);

		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}

		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}
		
		drawSprites(mapSprite_bottom, g, mapX - viewX, mapY - viewY, false);
		

		drawSprites(roleList, mapSprite, g, mapX - viewX, mapY - viewY, drawRole);
		
		drawSprites(mapSprite_top, g, mapX - viewX, mapY - viewY, true);
		
		drawBg(g, false);
	}

}
