/*
 * Loads, draws, frees and reloads a level map built on BlankMap, with turrets, enemies and path
 * arrows drawn over it. loadBaseMap reads a binary stream into tile images, rotations, a
 * walkability grid, enemies and three layers of CrackableBlock sprites. paint then draws the
 * background, tiles, a pulsing placement highlight, turrets, sprites and roles in a fixed
 * back-to-front order each frame. clear releases images but keeps each MapTile with its tile
 * number, so reload can cut the tile images again from the sheets and reset the cleared flag.
 * Turret and enemy lists come from the static LSDefenseMapManager.instance, while level, pause and
 * selection state come from the manager passed in.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.MapTile;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.def.Paths;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.enemy.PathArrow;
import com.brivavan.littlecommander2.tower.BaseTurret;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class LSDefenseMap extends BlankMap {

	/**
	 * Optional layer drawn first in drawLayer0, under the highlight; when null nothing extra is
	 * drawn.
	 */
	private MapLayer layer0;

	public void setLayer0(MapLayer layer0) {
		this.layer0 = layer0;
	}

	/**
	 * Hook for extra drawing at the start of drawLayer0; it receives the same x and y that paint
	 * gets, without the view offset subtracted.
	 */
	interface MapLayer {
		void draw(Graphics g, float x, float y);
	}

	/**
	 * Highlight shape set by setLightLine: 1 draws one cell, 2 draws a highlight centred on the
	 * corner shared by cells (llX, llY) and (llX+1, llY+1), and 0, the default, draws nothing.
	 */
	private int area;
	/**
	 * Compared against two exact constants in drawLayer0; any other value draws no highlight.
	 */
	private int color;
	/**
	 * Cell coordinates of the highlight, -1 until setLightLine is called.
	 */
	private int llX = -1, llY = -1;
	private CycleNumF tileAlpha = new CycleNumF(true, true, 0, 0, 1, 0.03f);

	/**
	 * Tiled over the whole map by drawNormalTile; loaded in initStaticSprites from bgIndex and
	 * recycled in clearStaticSprites.
	 */
	private Image bg;
	/**
	 * Set from the sheet names in loadBaseMap: a name containing 0 gives 0, else one containing 1
	 * gives 1, else one containing 2 gives 2, checked in that order.
	 */
	private int bgIndex;

	/**
	 * Tile sheets, one per image name, in file order; global tile numbers count through the sheets
	 * in this order.
	 */
	public Image[] mapImg;

	private Playerr misc;
	/**
	 * Frames 5 to 8 of action 19 of the Effects sprite: tile0 and tile1 draw the grid in
	 * drawTiles, tile2 and tile3 the highlight in drawLayer0.
	 */
	private Frame tile0, tile1, tile2, tile3;
	/**
	 * One row per path of the level and one arrow per path segment; built lazily in drawArrows and
	 * dropped in clear.
	 */
	private PathArrow[][] arrows;
	/**
	 * Blocks from all three sprite layers whose crackProp is not zero; their after-body parts are
	 * drawn each frame by paint.
	 */
	public Vector<CrackableBlock> crackSprList = new Vector<CrackableBlock>();
	private LSDefenseMapManager lsmm;

	/**
	 * Both constructors keep the manager under its own type in lsmm, so level, pause and selection
	 * state can be read without a cast.
	 */
	public LSDefenseMap(LSDefenseMapManager mm, String tmxPath, int vWidth, int vHeight, boolean vCustomViewWH, boolean vBorderSpr, int vBorderWidth) {
		super(mm, tmxPath, vWidth, vHeight, vCustomViewWH, vBorderSpr, vBorderWidth);
		lsmm = mm;
	}

	public LSDefenseMap(LSDefenseMapManager mm) {
		super(mm);
		lsmm = mm;
	}

	/**
	 * The four frames are cleared only under the misc check because they all come from misc; bg is
	 * checked on its own.
	 */
	private void clearStaticSprites() {
		if (misc != null) {
			misc.clear();
			misc = null;
			tile0 = null;
			tile1 = null;
			tile2 = null;
			tile3 = null;
		}
		if (bg != null) {
			bg.recycle();
			bg = null;
		}
	}

	/**
	 * Builds the arrows on first use: a path of n points gives n - 1 arrows, each bound to the
	 * path and to the segment starting at its index, so a 5-point path gets arrows for segments 0
	 * to 3. Each call then paints every arrow and advances it, so they only animate while paint
	 * calls this, that is while paused. x and y arrive with the view offset already subtracted.
	 */
	private void drawArrows(Graphics g, float x, float y) {
		if (arrows == null) {
			PathArrow[][] arrs = new PathArrow[Paths.pathsSum[lsmm.level]][];
			for (int i = 0; i < Paths.pathsSum[lsmm.level]; i++) {
				float[][] rpath = Paths.getExactPaths2(lsmm.level, i);
				arrs[i] = new PathArrow[rpath.length - 1];
				for (int j = 0; j < arrs[i].length; j++) {
					arrs[i][j] = new PathArrow();
					arrs[i][j].pathId = i;
					arrs[i][j].setPath(rpath);
					arrs[i][j].setPathIndex(j);
				}
			}

			setArrows(arrs);
		}

		g.setColor(1, 1, 1, 1);
		for (int i = 0; i < arrows.length; i++) {
			for (int j = 0; j < arrows[i].length; j++) {
				if (arrows[i][j] != null) {
					arrows[i][j].paint(g, x, y);
					arrows[i][j].move(this);
				}
			}
		}
	}

	private void drawCrackableBlockAfterBody(Graphics g, float x, float y) {
		for (CrackableBlock cb : crackSprList) {
			cb.drawAfterBody(g, x - viewX, y - viewY);
		}
	}

	/**
	 * Marks every cell whose pass value is 0 with a translucent square at the cell centre; x and y
	 * are not used. The two outer rings use tile1 at alpha 0.25 or 0.4 and inner cells use tile0
	 * at 0.1 or 0.2, alternating by (i + j) parity. Example: on a 10 by 8 map, cell (2, 2) is
	 * inner with even parity and gets 0.1, while cell (1, 3) is on a ring and gets 0.25.
	 */
	private void drawTiles(Graphics g, float x, float y) {
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				if (pass[j][i] == 0) {
					if (i > 1 && i < tileXSum - 2 && j > 1 && j < tileYSum - 2) {
						if ((i + j) % 2 == 0) {
							g.setColor(1, 1, 1, 0.1f);
						} else {
							g.setColor(1, 1, 1, 0.2f);
						}
						tile0.paintFrame(g, PMap.tileWH * i + PMap.tileWH * 0.5f, PMap.tileWH * j + PMap.tileWH * 0.5f);
					} else {
						if ((i + j) % 2 == 0) {
							g.setColor(1, 1, 1, 0.25f);
						} else {
							g.setColor(1, 1, 1, 0.4f);
						}
						tile1.paintFrame(g, PMap.tileWH * i + PMap.tileWH * 0.5f, PMap.tileWH * j + PMap.tileWH * 0.5f);
					}
				}
			}
		}
		// Restores full opacity for the drawing that follows.
		g.setColor(1, 1, 1, 1);
	}

	/**
	 * The first after-body pass runs over every turret before the second, so all of one pass lies
	 * beneath all of the other.
	 */
	private void drawTowerAfterBody(Graphics g, float x, float y) {
		LSDefenseMapManager lmm = LSDefenseMapManager.instance;
		for (BaseTurret t : lmm.turrets) {
			t.drawAfterBody(g, x - viewX, y - viewY);
		}
		for (BaseTurret t : lmm.turrets) {
			t.drawAfterBody1(g, x - viewX, y - viewY);
		}
	}

	/**
	 * Two full passes, so every turret's first before-body drawing lies under every turret's
	 * second.
	 */
	private void drawTowerBeforeBody(Graphics g, float x, float y) {
		LSDefenseMapManager lmm = LSDefenseMapManager.instance;
		for (BaseTurret t : lmm.turrets) {
			t.drawBeforeBody0(g, x - viewX, y - viewY);
		}
		for (BaseTurret t : lmm.turrets) {
			t.drawBeforeBody1(g, x - viewX, y - viewY);
		}
	}

	/**
	 * Must run after bgIndex is set, since the background file name is built from it.
	 */
	private void initStaticSprites() {
		misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
		tile0 = misc.getAction(19).getFrame(5);
		tile1 = misc.getAction(19).getFrame(6);
		tile2 = misc.getAction(19).getFrame(7);
		tile3 = misc.getAction(19).getFrame(8);

		bg = Tool.getImage(Sys.addPngRoot + "bg" + bgIndex + ".png");
	}

	/**
	 * Frees images but keeps the map structure: tile images are recycled while each MapTile and
	 * its number stay, which reload needs to restore them. Sprite layers and roles are cleared
	 * only when mapSprite_bottom exists, which loadBaseMap sets together with the other two
	 * layers. The cleared flag lets reload run once per clear.
	 */
	@Override
	public void clear() {
		Gdx.app.debug("lc2", "=========================================TDMap.clear()");

		if (mapImg != null) {
			for (int i = 0; i < mapImg.length; i++) {
				mapImg[i].recycle();
				mapImg[i] = null;
			}
			mapImg = null;
		}

		if (arrows != null) {
			for (int i = 0; i < arrows.length; i++) {
				for (int j = 0; j < arrows[i].length; j++) {
					arrows[i][j].clear();
					arrows[i][j] = null;
				}
				arrows[i] = null;
			}
			arrows = null;
		}

		if (mapArray != null) {
			for (int k = 0; k < mapArray.length; k++) {
				for (int i = 0; i < mapArray[k].length; i++) {
					for (int j = 0; j < mapArray[k][i].length; j++) {
						if (mapArray[k][i][j] != null && mapArray[k][i][j].img != null) {
							mapArray[k][i][j].img.recycle();
							mapArray[k][i][j].img = null;
						}
					}
				}
			}
		}

		if (mapSprite_bottom != null) {
			for (int i = 0; i < mapSprite_bottom.length; i++) {
				mapSprite_bottom[i].clear();
			}

			for (int i = 0; i < mapSprite.length; i++) {
				mapSprite[i].clear();
			}

			for (int i = 0; i < mapSprite_top.length; i++) {
				mapSprite_top[i].clear();
			}

			for (int i = 0; i < layer.length; i++) {
				layer[i].clear();
			}

			Role r = roleList.start;
			while (r != null) {
				r.clear();
				r = r.next;
			}
		}

		clearHash();
		clearStaticSprites();

		cleared = true;
	}

	/**
	 * Steps the pulse once per call, draws the optional layer, then the highlight. With area 1 the
	 * frame is centred in the cell: for tileWH 32 and cell (3, 2) it lands at (112, 80). With area
	 * 2 it is centred on the cell's bottom-right corner, at (128, 96) for the same cell, and drawn
	 * with the extra arguments 0, false, 2, 2.
	 */
	public void drawLayer0(Graphics g, float x, float y) {
		tileAlpha.step();
		if (layer0 != null) {
			layer0.draw(g, x, y);
		}
		// tileAlpha is stepped once per frame and cycles between 0 and 1 in steps of 0.03, which
		// gives the highlight its pulse. Alpha is reset to 1 afterwards so later layers stay
		// opaque.
		g.setAlpha(tileAlpha.value);
		if (area == 1) {
			if (color == 0x8867CD00) {
				tile2.paintFrame(g, llX * PMap.tileWH + PMap.tileWH * 0.5f, llY * PMap.tileWH + PMap.tileWH * 0.5f);
			} else if (color == 0x88FF0000) {
				tile3.paintFrame(g, llX * PMap.tileWH + PMap.tileWH * 0.5f, llY * PMap.tileWH + PMap.tileWH * 0.5f);
			}
		} else if (area == 2) {
			if (color == 0x8867CD00) {
				tile2.paintFrame(g, llX * PMap.tileWH + PMap.tileWH, llY * PMap.tileWH + PMap.tileWH, 0, false, 2, 2);
			} else if (color == 0x88FF0000) {
				tile3.paintFrame(g, llX * PMap.tileWH + PMap.tileWH, llY * PMap.tileWH + PMap.tileWH, 0, false, 2, 2);
			}
		}
		g.setAlpha(1);
	}

	/**
	 * Empty hook that paint calls between drawLayer0 and the turret passes.
	 */
	public void drawLayer1(Graphics g, float x, float y) {
	}

	/**
	 * Copies bg over the whole map from the origin, stepping by the image size so the last copies
	 * may run past the edge and ignoring x and y. Then it draws each layer's cells in layer order,
	 * at column and row times tileWH plus x and y.
	 */
	@Override
	public void drawNormalTile(Graphics g, float x, float y) {
		for (int i = 0; i < mapRealWidth; i += bg.getWidth()) {
			for (int j = 0; j < mapRealHeight; j += bg.getHeight()) {
				g.drawImage(bg, i, j, Graphics.LEFT | Graphics.TOP);
			}
		}
		for (int i = 0; i < tileLayer; i++) {
			for (int j = 0; j < tileYSum; j++) {
				for (int k = 0; k < tileXSum; k++) {
					if (mapArray[i][j][k] != null) {
						mapArray[i][j][k].drawCell(g, PMap.tileWH * k + x, PMap.tileWH * j + y);
					}
				}
			}
		}
	}

	/**
	 * Draws only enemies whose isPlane is true, shifted by the view offset; paint does not call
	 * it.
	 */
	public void drawPlane(Graphics g, float x, float y) {
		LSDefenseMapManager lmm = LSDefenseMapManager.instance;
		for (BaseEnemy e : lmm.enemies) {
			if (e.isPlane()) {
				e.drawPlane(g, x - viewX, y - viewY);
			}
		}
	}

	/**
	 * Reads, in order: the image name count as a signed byte, the names, a place name, cell width
	 * and height, columns, rows and layer count, one int tile number per cell per layer, one
	 * rotation byte per cell per layer, one pass byte per cell, an enemy flag with optional enemy
	 * records, and three block lists for bottom, middle and top. Cell data is stored with x outer
	 * and y inner, but mapArray and pass are indexed [row][column].
	 */
	@Override
	public void loadBaseMap(DataInputStream dat) throws IOException {
		byte res_size = dat.readByte();
		imgName = new String[res_size];
		int allSum = 0;
		for (int i = 0; i < res_size; i++) {
			imgName[i] = dat.readUTF();
		}
		mapPlace = dat.readUTF();

		int cellWidth = dat.readInt();
		int cellHeight = dat.readInt();
		PMap.tileWH = cellWidth;
		PMap.tileWH = cellHeight;

		mapImg = new Image[imgName.length];
		int[] ssum = new int[imgName.length];
		for (int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
			// initStaticSprites runs only while tile0 is null, normally just in the first pass, so
			// bg follows the first sheet's name.
			if (imgName[i].contains("0")) {
				bgIndex = 0;
			} else if (imgName[i].contains("1")) {
				bgIndex = 1;
			} else if (imgName[i].contains("2")) {
				bgIndex = 2;
			}
			if (tile0 == null) {
				initStaticSprites();
			}
			// ssum holds running totals of whole cells per sheet, which map a global tile number
			// to its sheet. Example: with 32-pixel cells, sheets of 128x64 and 64x64 give 8 and 4
			// cells, so ssum is {8, 12} and allSum 12; partial cells at the right or bottom edge
			// are dropped by the integer division.
			allSum += (mapImg[i].getWidth() / cellWidth) * (mapImg[i].getHeight() / cellHeight);
			ssum[i] = allSum;
		}

		String wavePrx = "" + ((LSDefenseMapManager) mm).level;
		if (((LSDefenseMapManager) mm).level < 10) {
			wavePrx = "0" + wavePrx;
		}

		tileXSum = dat.readInt();
		tileYSum = dat.readInt();
		tileLayer = dat.readByte();

		mapRealWidth = PMap.tileWH * tileXSum;
		mapRealHeight = PMap.tileWH * tileYSum;

		Gdx.app.debug("lc2", "mapRealWidth=" + mapRealWidth);

		// The view covers the full screen here, whatever view size the constructor received.
		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;

		mapArray = new MapTile[tileLayer][tileYSum][tileXSum];

		Image[] ssimg = new Image[allSum];

		// Cuts each sheet into tileWH squares row by row. Continuing the example, number 9 lies in
		// sheet 1 at k 1; with m 2 that is column 1, row 0, so pixels (32, 0).
		for (int i = 0; i < ssum.length; i++) {
			int m = mapImg[i].getWidth() / PMap.tileWH;
			int star = i == 0 ? 0 : ssum[i - 1];
			for (int j = star; j < ssum[i]; j++) {
				int k = j - star;
				int kx = k % m;
				int ky = k / m;
				int px = kx * PMap.tileWH;
				int py = ky * PMap.tileWH;
				ssimg[j] = Image.createImage(mapImg[i], px, py, PMap.tileWH, PMap.tileWH, 0);
			}
		}

		for (int k = 0; k < tileLayer; k++)
			for (int i = 0; i < tileXSum; i++)
				for (int j = 0; j < tileYSum; j++) {
					// A negative number leaves the cell null, which drawing, clearing and reload
					// skip.
					int no = dat.readInt();
					if (no < 0)
						continue;
					mapArray[k][j][i] = new MapTile(ssimg[no], no);
				}

		// Only the array slots are dropped; each MapTile keeps its image.
		for (int i = 0; i < allSum; i++) {
			ssimg[i] = null;
		}

		for (int k = 0; k < tileLayer; k++)
			for (int i = 0; i < tileXSum; i++)
				for (int j = 0; j < tileYSum; j++) {
					// A rotation byte is read for every cell, empty or not, to keep the stream
					// aligned.
					byte r = dat.readByte();
					if (mapArray[k][j][i] != null)
						mapArray[k][j][i].setRotate(r);
				}

		pass = new byte[tileYSum][tileXSum];
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				pass[j][i] = dat.readByte();
			}
		}

		boolean enemySpr = dat.readBoolean();
		if (enemySpr) {
			int sdxSum = dat.readInt();// 怪物数目
			for (int i = 0; i < sdxSum; i++) {
				int sid = dat.readInt();
				int sx = dat.readInt();
				int sy = dat.readInt();
				ScFuncLib.loadEnemy(mm, sid, 0, sx, sy);
			}
		}

		// Emptied first so a second load on this map does not keep blocks from the previous one.
		crackSprList.clear();

		// Each block record holds an int kt, an animation path, then x, y, width, height, column
		// and row counts, crackProp and crackValue as ints, and hurtValue and depth as shorts. id
		// is the index within its own list, so ids repeat across the three lists.
		int ssl = dat.readInt();
		mapSprite_bottom = new Block[ssl];
		for (int i = 0; i < ssl; i++) {
			int kt = dat.readInt();
			String path = dat.readUTF();
			CrackableBlock b = new CrackableBlock(this);
			b.setAni(path, kt);
			b.id = i;
			b.x = dat.readInt();
			b.y = dat.readInt();
			b.width = dat.readInt();
			b.height = dat.readInt();
			b.tileXSum = dat.readInt();
			b.tileYSum = dat.readInt();
			b.crackProp = dat.readInt();
			b.crackValue = dat.readInt();
			b.hurtValue = dat.readShort();
			b.depth = dat.readShort();
			b.initProperties();
			mapSprite_bottom[i] = b;
			if (b.crackProp != 0) {
				crackSprList.add(b);
			}
		}

		ssl = dat.readInt();
		mapSprite = new Block[ssl];
		for (int i = 0; i < ssl; i++) {
			int kt = dat.readInt();
			String path = dat.readUTF();
			CrackableBlock b = new CrackableBlock(this);
			b.setAni(path, kt);
			b.id = i;
			b.x = dat.readInt();
			b.y = dat.readInt();
			b.width = dat.readInt();
			b.height = dat.readInt();
			b.tileXSum = dat.readInt();
			b.tileYSum = dat.readInt();
			b.crackProp = dat.readInt();
			b.crackValue = dat.readInt();
			b.hurtValue = dat.readShort();
			b.depth = dat.readShort();
			b.initProperties();
			mapSprite[i] = b;
			if (b.crackProp != 0) {
				crackSprList.add(b);
			}
		}

		ssl = dat.readInt();
		mapSprite_top = new Block[ssl];
		for (int i = 0; i < ssl; i++) {
			int kt = dat.readInt();
			String path = dat.readUTF();
			CrackableBlock b = new CrackableBlock(this);
			b.setAni(path, kt);
			b.id = i;
			b.x = dat.readInt();
			b.y = dat.readInt();
			b.width = dat.readInt();
			b.height = dat.readInt();
			b.tileXSum = dat.readInt();
			b.tileYSum = dat.readInt();
			b.crackProp = dat.readInt();
			b.crackValue = dat.readInt();
			b.hurtValue = dat.readShort();
			b.depth = dat.readShort();
			b.initProperties();
			mapSprite_top[i] = b;
			if (b.crackProp != 0) {
				crackSprList.add(b);
			}
		}
	}

	/**
	 * Draws back to front: screen fill, back part of drawBg, tiles, highlight, the turrets'
	 * before-body passes, bottom blocks, arrows while paused, the grid when shown, roles with
	 * middle blocks, the after-body passes, top blocks, and the front part of drawBg. Bottom and
	 * top lists are sorted only when flagged, while needSortSpr is raised every frame before the
	 * middle list is drawn.
	 */
	@Override
	public void paint(Graphics g, float x, float y, boolean paintSprite) {
		g.setRenderColor(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setRenderColor(-1);
		drawBg(g, true);
		drawNormalTile(g, x, y);
		drawLayer0(g, x, y);
		drawLayer1(g, x, y);
		drawTowerBeforeBody(g, x, y);
		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}
		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}
		drawSprites(mapSprite_bottom, g, x - viewX, y - viewY, false);
		if (lsmm.isPaused) {
			drawArrows(g, x - viewX, y - viewY);
		}
		if (Statics.showTile || lsmm.isPaused || lsmm.selectedTowerIndex != -1 || lsmm.state == 6) {
			drawTiles(g, x - viewX, y - viewY);
		}
		needSortSpr = true;
		drawSprites(roleList, mapSprite, g, x - viewX, y - viewY, paintSprite);
		// Raw x and y are passed to these two helpers because they subtract the view offset
		// themselves; passing offset values would shift them twice.
		drawTowerAfterBody(g, x, y);
		drawCrackableBlockAfterBody(g, x, y);
		drawSprites(mapSprite_top, g, x - viewX, y - viewY, true);
		drawBg(g, false);
	}

	/**
	 * Delegates straight to the block's own paint at the given position.
	 */
	@Override
	public void paintBlock(Block role, Graphics g, float x, float y) {
		Role r = roleList.start;
		role.paint(g, x, y);
	}

	/**
	 * Rebuilds what clear freed and returns at once unless clear ran first. Sheets are loaded and
	 * cut as in loadBaseMap, with cell counts from getCellWidth and getCellHeight, and each kept
	 * MapTile gets back the image for its stored number. The casts to CrackableBlock hold because
	 * loadBaseMap creates only those. The view port is adjusted last, then cleared is reset.
	 */
	@Override
	public void reload() {
		if (!cleared) {
			return;
		}
		Gdx.app.debug("lc2", "=================map reload=================");
		Image[] imgs = new Image[imgName.length];

		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
		}
		mapImg = imgs;
		if (tile0 == null) {
			initStaticSprites();
		}

		int[] ssum = new int[imgName.length];

		int allSum = 0;

		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = Tool.getImage(Sys.imgRoot + imgName[i]);
			int n = (imgs[i].getWidth() / getCellWidth()) * (imgs[i].getHeight() / getCellHeight());
			// Running totals as in loadBaseMap: counts 8 and 4 give {8, 12}.
			ssum[i] = i == 0 ? n : ssum[i - 1] + n;
			allSum += n;
		}

		Image[] ssimg = new Image[allSum];
		for (int i = 0; i < ssum.length; i++) {
			int m = imgs[i].getWidth() / PMap.tileWH;
			int star = 0;
			if (i == 0) {
				star = 0;
			} else {
				star = ssum[i - 1];
			}
			for (int j = star; j < ssum[i]; j++) {
				int k = j - star;
				int kx = k % m;
				int ky = k / m;
				int px = kx * PMap.tileWH;
				int py = ky * PMap.tileWH;
				ssimg[j] = Image.createImage(imgs[i], px, py, PMap.tileWH, PMap.tileWH, 0);
			}
		}

		for (int k = 0; k < mapArray.length; k++) {
			for (int i = 0; i < mapArray[k].length; i++) {
				for (int j = 0; j < mapArray[k][i].length; j++) {
					if (mapArray[k][i][j] != null && mapArray[k][i][j].no >= 0) {
						mapArray[k][i][j].img = ssimg[mapArray[k][i][j].no];
					}
				}
			}
		}

		for (int i = 0; i < allSum; i++) {
			ssimg[i] = null;
		}
		String wavePrx = "" + ((LSDefenseMapManager) mm).level;
		if (((LSDefenseMapManager) mm).level < 10) {
			wavePrx = "0" + wavePrx;
		}
		for (int i = 0; i < mapSprite_bottom.length; i++) {
			CrackableBlock cb = (CrackableBlock) mapSprite_bottom[i];
			cb.reload();
		}
		for (int i = 0; i < mapSprite.length; i++) {
			CrackableBlock cb = (CrackableBlock) mapSprite[i];
			cb.reload();
		}
		for (int i = 0; i < mapSprite_top.length; i++) {
			CrackableBlock cb = (CrackableBlock) mapSprite_top[i];
			cb.reload();
		}

		Role r = roleList.start;
		while (r != null) {
			r.reload();
			r = r.next;
		}

		adjustViewPort();

		cleared = false;
	}

	/**
	 * Passing null makes drawArrows build the arrows again from the level's paths on the next
	 * paused frame.
	 */
	public void setArrows(PathArrow[][] arrows) {
		this.arrows = arrows;
	}

	/**
	 * Takes effect on the next drawLayer0; area 0, or a colour other than the two checked
	 * constants, hides the highlight.
	 */
	public void setLightLine(int llX, int llY, int area, int color) {
		this.llX = llX;
		this.llY = llY;
		this.area = area;
		this.color = color;
	}

}
