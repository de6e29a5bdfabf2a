/*
 * PMap reads a tile map from a binary stream, keeps its state in memory, and paints it each frame.
 * That state covers tile layers, a passability grid, static blocks on three draw levels, roles and
 * events. loadMap drives loading in a fixed order: release the old state, read the base map, read
 * or skip NPCs and events, read the background and foreground layers, then place the hero and the
 * viewport. paint draws, in order, the fill color, the background layers, the tiles, the bottom
 * blocks, the roles merged by bottom Y with the normal blocks, the top blocks, and finally the
 * foreground layers. clear frees images and sets cleared, and reload later rebuilds the tile
 * images from the stored image names. The static tileWH is shared by every instance, and each load
 * overwrites it.
 */
package com.brivavan.engine.map.perspective;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.engine.map.sprite.StillBlock;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.util.ResManager;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Extends ResManager; clearHash reaches its clear(), and reload uses the inherited getImage to
 * restore still-block images.
 */
public class PMap extends ResManager {
	
	/**
	 * Owning manager; it supplies the hero, the game, and the entity passed to each new Role.
	 */
	public MapManager mm;
	
	public int no;
	public String mapName;
	/**
	 * Pixel size of the whole map: tileWH times the tile counts, set in loadBaseMap.
	 */
	public int mapRealWidth,mapRealHeight;
	public int tileXSum,tileYSum,tileLayer;
	/**
	 * viewX/viewY give the top-left pixel of the visible area in map space; loadBaseMap sets the
	 * width and height to the screen size.
	 */
	public int viewX,viewY,viewWidth,viewHeight;
	/**
	 * First and last tile indices touched by the view, both inclusive. Example with tileWH 16:
	 * viewX 40 and viewWidth 240 give a start of 2 and a sum of 280/16 = 17.
	 */
	public int viewTileXStart,viewTileYStart,viewTileXSum,viewTileYSum;
	/**
	 * Number of entries written into sortedSprite by the last merge pass of drawSprites.
	 */
	public int spriteSum;
	
	/**
	 * Static, so every PMap shares it; loadBaseMap overwrites it with the tile height of the
	 * latest map.
	 */
	public static int tileWH = 16;
	
	//分层地图瓦片数组
	public MapTile[][][] mapArray;
	
	//静态素材数组
	public Block[] mapSprite_bottom;
	/**
	 * mapSprite is the level merged with roles by depth; sortedSprite caches that merged order and
	 * is sized to roleList.size + mapSprite.length.
	 */
	public Block[] mapSprite;
	public Block[] mapSprite_top;
	public Block[] sortedSprite;
	
	//背景 前景层
	public MapLayer[] layer;
	
	//NPC列表 静态资源采用数组，动态资源采用列表
	public RoleList roleList;
	
	//活动事件列表
	public Vector<Event> evtList = new Vector<Event>(10,10);
	/**
	 * Set by clear and reset by loadMap and reload; reload returns at once unless this is true.
	 */
	public boolean cleared;

	/**
	 * Fill color painted under everything; it is the last value read by loadBgAndFg.
	 */
	public int bgColor;
	
	
	/**
	 * Bytes per NPC record that skipNpc jumps over: three ints (12) plus two bytes, matching what
	 * loadNpc reads.
	 */
	public static final int npcDataLen = 14;
	/**
	 * While true, the next drawSprites call with a role list rebuilds sortedSprite instead of
	 * replaying it.
	 */
	public boolean needSortSpr=true;
	public String mapPlace;
	public boolean forceRect;
	public String[] imgName;
	public Image[] mapImg;
	/**
	 * setFocusByRole recenters the view only while this is true; setMapOffset and setFocusByRole
	 * both clear it.
	 */
	public boolean needResetOffset=true;
	
	/**
	 * needSortTopSpr and needSortBottomSpr are consumed by paint, which re-sorts the matching
	 * array once and resets the flag.
	 */
	public boolean needResetBuff,needSortTopSpr,needSortBottomSpr;

	/**
	 * Level codes used by insertSprite, insertSprites, removeSprite and removeSprites to choose
	 * which block array to change; any other value leaves no array selected.
	 */
	public static final int LEVEL_BOTTOM=0,LEVEL_NORMAL=1,LEVEL_TOP=2;
	
	/**
	 * Binds the role list to this map but loads nothing; the arrays used for drawing and pass
	 * queries are created only in loadMap.
	 */
	public PMap(MapManager _mm){
		roleList = new RoleList(this);
		mm = _mm;
	}
	
	/**
	 * Builds the map and loads mapFile straight away, with the same arguments as loadMap.
	 */
	public PMap(MapManager _mm,String mapFile,int defaultRoleX,int defaultRoleY,boolean skipEvent,boolean isPush,int reserved){
		this(_mm);
		loadMap(mapFile, defaultRoleX, defaultRoleY, skipEvent, isPush);
	}
	
	public void addRole(Role r) {
		roleList.add(r);
	}
	
	/**
	 * Clamps the view to the map, then derives the tile range. The zero clamp runs first, so a map
	 * narrower than the view ends with a negative viewX. Example: map width 320, view 240, viewX
	 * 100 gives 80, a tile start of 5 and a sum of 320/16 = 20, which equals tileXSum; the drawing
	 * loops therefore also bound j by tileXSum.
	 */
	public final void adjustViewPort() {
		if (viewX < 0) viewX = 0;
		if (viewY < 0) viewY = 0;
		if (viewX > (mapRealWidth - viewWidth)) viewX = mapRealWidth - viewWidth;
		if (viewY > (mapRealHeight - viewHeight)) viewY = mapRealHeight - viewHeight;
		viewTileXStart = viewX / tileWH;
		viewTileYStart = viewY / tileWH;
		viewTileXSum = (viewX + viewWidth) / tileWH;
		viewTileYSum = (viewY + viewHeight) / tileWH;
	}
	
	/**
	 * This returns true when the target is the role's own tile. Otherwise, if the role is
	 * collidable, any other collidable role standing on the target tile blocks it.
	 * Only after that is the pass type compared with type. Tiles outside the grid are never
	 * passable.
	 */
	public boolean canPass(Role other, int x, int y,int type) {
		// pass is indexed [row][column], so x is checked against the row length and y against the
		// row count.
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length) return false;
		if (other!=null && other.xTile == x && other.yTile == y) {
			return true;
		}
		// Only a collidable mover is blocked by others, and only by roles that are themselves
		// collidable; the mover's own entry is skipped with equals.
		if (other != null && other.collidable()) {
			Role r = roleList.start;
			for (; r != null; r = r.next) {
				if(!r.equals(other) && r.collidable() && r.xTile == x && r.yTile == y) return false;
			}
		}
		return pass[y][x] == type;
	}
	
	/**
	 * Same as the typed overload with type 0, the code this class treats as open ground.
	 */
	public boolean canPass(Role other, int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length) return false;
		if (other!=null && other.xTile == x && other.yTile == y) {
			return true;
		}
		if (other != null && other.collidable()) {
			Role r = roleList.start;
			for (; r != null; r = r.next) {
				if(!r.equals(other) && r.collidable() && r.xTile == x && r.yTile == y) return false;
			}
		}
		return pass[y][x] == 0;
	}
	
	/**
	 * Frees tile images and tells every block, layer and role to clear, but keeps the arrays so
	 * that reload can rebuild the images later.
	 */
	public void clear(){
		Gdx.app.debug("cat-engine", "=========================================PMap.clear()");
		// Only mapArray is tested; the block and layer arrays are assumed to have been filled by
		// the same load.
		if(mapArray!=null){
			for(int k = 0; k < mapArray.length; k++)
				for(int i=0;i<mapArray[k].length;i++)
					for(int j=0;j<mapArray[k][i].length;j++) {
						if(mapArray[k][i][j]!=null && mapArray[k][i][j].img!=null){
							mapArray[k][i][j].img.recycle();
							mapArray[k][i][j].img=null;
						}
					}
			for(int i=0;i<mapSprite_bottom.length;i++)
				mapSprite_bottom[i].clear();
			for(int i=0;i<mapSprite.length;i++)
				mapSprite[i].clear();
			for(int i=0;i<mapSprite_top.length;i++)
				mapSprite_top[i].clear();
			for(int i=0;i<layer.length;i++){
				layer[i].clear();
			}
			Role r = roleList.start;
			for(;r!=null;r=r.next){
				r.clear();
			}
		}
		// The resource cache is emptied and cleared is set even when no map was loaded.
		clearHash();
		cleared=true;
	}
	
	public void clearHash(){
		super.clear();
	}
	public void drawBg(Graphics g,boolean isBg) {
		drawBg(g,isBg,0,0);
	}
	/**
	 * Paints each layer whose isBg flag matches: paint passes true before the tiles and false
	 * after the sprites, for the foreground.
	 */
	public void drawBg(Graphics g,boolean isBg,float sx,float sy) {
		for (int i = 0; i < layer.length; i++) {
			if(layer[i].isBg==isBg){
				layer[i].paint(g);
			}
		}
	}
	
	/**
	 * Repeats the clamping of adjustViewPort so that a scroll set directly by scrollTo or
	 * setViewport is corrected before drawing.
	 */
	public void drawNormalTile(Graphics g,float sx,float sy) {
		if (viewX < 0) viewX = 0;
		if (viewY < 0) viewY = 0;
		if (viewX > (mapRealWidth - viewWidth)) viewX = mapRealWidth - viewWidth;
		if (viewY > (mapRealHeight - viewHeight)) viewY = mapRealHeight - viewHeight;
		this.viewTileXStart = this.viewX / tileWH;
		this.viewTileYStart = this.viewY / tileWH;
		this.viewTileXSum = (this.viewX + this.viewWidth) / tileWH;
		this.viewTileYSum = (this.viewY + this.viewHeight) / tileWH;
		// Sub-tile scroll offset: viewX 40 with tileWH 16 gives 8, so tile column 2 is drawn at
		// sx-8 and the view starts mid-tile.
		int startXOff = this.viewX % tileWH;
		int startYOff = this.viewY % tileWH;
		// Layers go from index 0 upward, so higher layers cover lower ones; the inclusive bound on
		// the sums draws one partly visible extra row and column.
		for (int k = 0; k < tileLayer; k++) {
			for (int i = this.viewTileYStart; (i <= this.viewTileYSum) &&( i < this.tileYSum); i++) {
				for (int j = this.viewTileXStart; (j <= this.viewTileXSum)&&( j < tileXSum); j++) {
					if(i<0 || i>=tileYSum || j<0 || j>=tileXSum || mapArray[k][i][j]==null)
						continue;
					float x = sx-startXOff + (j - viewTileXStart) * tileWH;
					float y = sy-startYOff + (i - viewTileYStart) * tileWH;
					mapArray[k][i][j].drawCell(g, sx-startXOff + (j - this.viewTileXStart) * tileWH, sy-startYOff + (i - this.viewTileYStart) * tileWH);
					// Debug overlay per drawn cell: a translucent red cell for any nonzero pass
					// code, green for 0.
					if(Sys.RENDER_DEBUG){
						if(pass[i][j] !=0){
							g.setRenderColor(0x88ff0000);
							g.fillRect(x, y, tileWH, tileWH);
						}else{
							g.setRenderColor(0x8800ff00);
							g.fillRect(x, y, tileWH, tileWH);
						}
					}
				}
			}
		}
		
		// In debug mode each event rectangle is also filled in translucent blue, using the rect's
		// own coordinates.
		if(Sys.RENDER_DEBUG){
			for(int i=0;i<evtList.size();i++){
				Event evt = evtList.elementAt(i);
				g.setRenderColor(0x880000ff);
				g.fillRect(evt.rect.x,evt.rect.y,evt.rect.width,evt.rect.height);
			}
		}
	}
	
	/**
	 * Painter's algorithm: roleList is sorted, and list is expected to be already ascending by
	 * getBottomY (insert, remove and sortSprite keep it so). Objects are merged by bottom Y,
	 * painted as they are emitted, and recorded in sortedSprite so later frames can replay the
	 * order. With depth false only blocks are recorded and roles are not painted here at all.
	 */
	public void drawSprites(RoleList roleList,Block[] list,Graphics g,float sx,float sy,boolean depth) {
		// 使用画家算法
		int i;
		if (needSortSpr) {
			// Sized to hold every role of this.roleList plus every block, the most a merge pass
			// can record.
			if(sortedSprite.length!= this.roleList.size+list.length)
				sortedSprite = new Block[this.roleList.size+list.length];
			
			roleList.sort();
			needSortSpr = false;
			spriteSum = 0;
			Role spr = roleList.start;
			// With no blocks, roles are drawn only when depth is true; otherwise nothing is
			// recorded and spriteSum stays 0.
			if(list==null||list.length==0){
				if(depth){
					for(; spr!=null; spr=spr.next){
						sortedSprite[spriteSum++] = spr;
						if (spr.inScreen(viewX , viewY, viewWidth, viewHeight)) {
							spr.paint(g,sx,sy);
						}
					}
				}
			}else{
				for (i = 0;i < list.length; i++) {
					Block s = list[i];
					if(depth){
						if (spr != null) {
							// A role whose bottom Y is strictly smaller goes first, and i--
							// revisits the same block against the next role. Example: a block at
							// 100 and roles at 80 then 120 are emitted as role(80), block,
							// role(120). On a tie the block is drawn first.
							if (s.getBottomY() > spr.getBottomY()) {
								sortedSprite[spriteSum++] = spr;
								if (spr.inScreen(viewX , viewY, viewWidth, viewHeight)) {
									spr.paint(g,sx,sy);
								}
								spr = spr.next;
								i--;
							} else {
								sortedSprite[spriteSum++] = s;
								if (s.inScreen(viewX , viewY, viewWidth, viewHeight)) {
									paintBlock(s,g,sx,sy);
								}
							}
						} else {
							sortedSprite[spriteSum++] = s;
							if (s.inScreen(viewX , viewY, viewWidth, viewHeight)) {
								paintBlock(s,g,sx,sy);
							}
						}
					}else{
						sortedSprite[spriteSum++] = s;
						if (s.inScreen(viewX , viewY, viewWidth, viewHeight)) {
							paintBlock(s,g,sx,sy);
						}
					}
				}

				// Once every block is placed, any remaining roles lie below all blocks and are
				// appended in list order.
				if(depth){
					if (spr != null) {
						sortedSprite[spriteSum++] = spr;
						if (spr.inScreen(viewX , viewY, viewWidth, viewHeight)) {
							spr.paint(g,sx,sy);
						}
						while (spr.next != null){
							spr = spr.next;
							sortedSprite[spriteSum++] = spr;
							if (spr.inScreen(viewX , viewY, viewWidth, viewHeight)) {
								spr.paint(g,sx,sy);
							}
						}
					}
				}
			}
		} else {
			// Cached path: the last merged order is replayed, so roles that moved stay in their
			// old depth until sortAllSpr or sortSpr sets needSortSpr.
			for (i = 0; i < spriteSum; i++) {
				Block s = sortedSprite[i];
				if (s.inScreen(viewX , viewY, viewWidth, viewHeight))
					paintBlock(s,g,sx,sy);
			}
		}
		
	}
	/**
	 * 绘制组件
	 */
	
	public void drawSprites(Block[] list,Graphics g,float sx,float sy,boolean fix) {
		// Paints each on-screen block in array order; paintBlock only forwards to paint, so fix
		// changes nothing unless a subclass overrides paintBlock.
		for (int i = 0; i < list.length; i++) {
			Block s = list[i];
			if (s.inScreen(viewX , viewY, viewWidth, viewHeight)){
				if(fix)
					paintBlock(s,g,sx,sy);
				else
					s.paint(g, sx, sy);
			}
		}
	}
	/**
	 * Picks random tiles until one has pass code 0; with a null role no role blocks a tile. It
	 * needs at least one open tile, because the loop retries until one is found.
	 */
	public int[] getAvailablePt() {
		int x = Tool.getRandomIn(0, getColumns());
		int y = Tool.getRandomIn(0, getRows());
		while (!canPass(null, x, y)) {
			x = Tool.getRandomIn(0, getColumns());
			y = Tool.getRandomIn(0, getRows());
		}
		int[] pt = new int[2];
		pt[0] = x;
		pt[1] = y;
		return pt;
	}
	
	/**
	 * Width and height both return tileWH, so every cell is treated as square.
	 */
	public final int getCellHeight() {
		return tileWH;
	}

	public final int getCellWidth() {
		return tileWH;
	}
	
	public final int getColumns() {
		return tileXSum;
	}

	/**
	 * 判断map像素坐标处的阻挡类型 如果 x y 相交为它像素坐标，则 判断 pass[y][x]，对应阻挡类型 x , y获取位置如下 x = e.x /
	 * camera.getCellWidth(); // e.x 为 Entity x 像素坐标，将e.x//e.y两个值带入得到坐标值 y = e.y /
	 * camera.getCellHeight();
	 */
	public int getPassType(int x,int y) {
			// Returns -1 outside the grid, so callers can tell an off-map tile from a stored pass
			// code.
			if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
				return -1;
			return pass[y][x];
	}
	/**
	 * Same test as canPass with a null role: in range and pass code 0.
	 */
	public boolean getPassable(int x, int y) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
			return false;
		return pass[y][x] == 0;
	}

	/**
	 * Returns the first role in list order whose tile matches, or null.
	 */
	public Role getRole(int _x, int _y) {
		Role r = roleList.start;
		for(;r!=null;r=r.next){
			if(r.xTile==_x && r.yTile==_y)
				return r;
		}
		return null;
	}
	
	public final int getRows() {
		return tileYSum;
	}
	
	/**
	 * Grows the chosen level by copying it into a new array one longer. For the normal level it
	 * also resizes sortedSprite and forces a re-merge. The new array is then sorted by bottom Y,
	 * so the merge in drawSprites stays valid.
	 */
	public void insertSprite(Block sp,int layer){
		Block[] temp=null;
		switch (layer) {
		case LEVEL_BOTTOM:
			temp = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			temp = mapSprite;
			break;
		case LEVEL_TOP:
			temp = mapSprite_top;
			break;
		}
		Vector<Block> v = new Vector<Block>(temp.length+1);
		for(int j=0;j<temp.length;j++)
			v.addElement(temp[j]);
		v.addElement(sp);
		temp = new Block[v.size()];
		v.copyInto(temp);
		
		switch (layer) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = temp;
			break;
		case LEVEL_NORMAL:
			mapSprite = temp;
			sortedSprite = new Block[roleList.size+mapSprite.length];
			needSortSpr=true;
			break;
		case LEVEL_TOP:
			mapSprite_top = temp;
			break;
		}
		// Ascending bottom-Y order is what the merge in drawSprites needs.
		sortSprite(temp);
	}
	
	/**
	 * Batch form of insertSprite: appends every block of sp, then applies the same resize, flag
	 * and sort steps once.
	 */
	public void insertSprites(Block[] sp,int layer){
		Block[] temp=null;
		switch (layer) {
		case LEVEL_BOTTOM:
			temp = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			temp = mapSprite;
			Gdx.app.debug("cat-engine", "before insert "+mapSprite.length);
			break;
		case LEVEL_TOP:
			temp = mapSprite_top;
			break;
		}
		Vector<Block> v = new Vector<Block>(temp.length+sp.length);
		for(int j=0;j<temp.length;j++)
			v.addElement(temp[j]);
		for(int j=0;j<sp.length;j++)
			v.addElement(sp[j]);
		temp = new Block[v.size()];
		v.copyInto(temp);
		
		switch (layer) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = temp;
			break;
		case LEVEL_NORMAL:
			mapSprite = temp;
			Gdx.app.debug("cat-engine", "after insert "+mapSprite.length);
			sortedSprite = new Block[roleList.size+mapSprite.length];
			needSortSpr=true;
			break;
		case LEVEL_TOP:
			mapSprite_top = temp;
			break;
		}
		sortSprite(temp);
	}
	
	/**
	 * Generalizes getPassable to any pass code; off-grid tiles never match.
	 */
	public boolean isPassType(int x,int y, int type) {
		if (x < 0 || y < 0 || x >= pass[0].length || y >= pass.length)
			return false;
		return pass[y][x] == type;
	}
	
	/**
	 * Pass codes stored row-major as [y][x]; 0 means open ground, and other codes are compared by
	 * canPass and isPassType.
	 */
	public byte[][] pass;
	
	/**
	 * Reads the base section of a .map stream. The reads run in this order: sheet names, place
	 * name, tile size, tile counts, layer count, tile indices, flips, pass grid, optional enemies,
	 * then three block lists.
	 */
	public void loadBaseMap(DataInputStream dis) throws IOException {
		//[图片名]
		imgName = new String[dis.readByte()];
		for(int i=0;i<imgName.length;i++)
			imgName[i]=dis.readUTF();
		mapPlace=dis.readUTF();
		
		//[瓦片宽]
		int tileW = dis.readInt();
		//[瓦片高]
		int tileH = dis.readInt();
		// tileWH is set to the width and at once overwritten with the height, so it ends up as the
		// tile height; sheets are counted with tileW by tileH but cut and drawn at tileWH square.
		tileWH = tileW;
		tileWH = tileH;
		
		mapImg=new Image[imgName.length];
		// imgCount holds running tile totals: sheets of 64 and 32 tiles give {64, 96}, so global
		// tile index 70 is tile 6 of sheet 1.
		int[] imgCount = new int[imgName.length];
		int tileNum=0;
		for(int i=0;i<mapImg.length;i++){
			mapImg[i] = Tool.getImage(Sys.imgRoot+imgName[i]);
			int n=(mapImg[i].getWidth()/tileW)*(mapImg[i].getHeight()/tileH);
			tileNum+=n;
			imgCount[i]=tileNum;
		}
		//[瓦片 X 格数]
		tileXSum = dis.readInt();
		//[瓦片 Y 格数]
		tileYSum = dis.readInt();

		//[Map 瓦片层数]
		tileLayer = dis.readByte();
		
		mapRealWidth = tileWH * tileXSum;
		mapRealHeight = tileWH * tileYSum;
		
		// The view size comes from the screen, so adjustViewPort can clamp right after this method
		// returns.
		viewWidth=Global.scrWidth;
		viewHeight=Global.scrHeight;
		
		mapArray = new MapTile[tileLayer][tileYSum][tileXSum];
		
		Image[] tImg = new Image[tileNum];
		
		//[Map 瓦片索引]
		for (int i = 0; i < imgCount.length; i++) {
			// Tiles are cut row by row. For j 70, start 64 and 8 columns: x = 6*16 = 96, y = 0.
			int cols = mapImg[i].getWidth()/tileWH;
			int start = i==0?0:imgCount[i-1];
			for(int j=start;j<imgCount[i];j++){
				int x = ((j-start)%cols)*tileWH;
				int y = ((j-start)/cols)*tileWH;
				tImg[j]=Image.createImage(mapImg[i],x,y,tileWH,tileWH,0);
			}
		}
		
		// The file stores cells column-major (x outer, y inner), while mapArray is indexed
		// [layer][y][x].
		for (int k = 0; k < tileLayer; k++) {
			for (int i = 0; i < tileXSum; i++) {
				for (int j = 0; j < tileYSum; j++) {
					int index=dis.readInt();
					// A negative index marks an empty cell, which stays null and is skipped when
					// drawing.
					if(index>=0){
						mapArray[k][j][i] = new MapTile(tImg[index],index);
					}
				}
			}
		}
		// Drops the shared cut-image table; each MapTile keeps a reference to its own image.
		for(int j=0;j<tileNum;j++)
			tImg[j]=null;
		
		// [Map 瓦片翻转方式]
		for (int k = 0; k < tileLayer; k++) {
			for (int i = 0; i < tileXSum; i++) {
				for (int j = 0; j < tileYSum; j++) {
					byte f=dis.readByte();
					if(mapArray[k][j][i]!=null)
						mapArray[k][j][i].setRotate(f);
				}
			}
		}
		
		// [单格障碍属性定义]
		pass = new byte[tileYSum][tileXSum];
		for (int i = 0; i < tileXSum; i++) {
			for (int j = 0; j < tileYSum; j++) {
				pass[j][i] = dis.readByte();
			}
		}
		
		//[怪物数据]
		boolean hasUID = dis.readBoolean();
		if(hasUID){
			int len =dis.readInt();
			for(int i=0;i<len;i++){
				int mobID = dis.readInt();
				int x = dis.readInt();
				int y = dis.readInt();
				ScFuncLib.loadEnemy(mm, mobID, 0, x, y);
			}
		}
		
		//[静态素材数据]
		mapSprite_bottom = new Block[dis.readInt()];
		for(int i=0;i<mapSprite_bottom.length;i++){
			int id = dis.readInt();
			String ss = dis.readUTF();
			AnimatedBlock s = new AnimatedBlock();
			s.setAni(ss,id);
			s.id=i;
			s.x = dis.readInt();
			s.y = dis.readInt();
			s.width = dis.readInt();
			s.height = dis.readInt();
			s.tileX = dis.readInt();
			s.tileY = dis.readInt();
			s.crackProp = dis.readInt();
			s.crackValue = dis.readInt();
			s.hurtValue = dis.readShort();
			s.depth = dis.readShort();
			mapSprite_bottom[i]=s;
		}
		// Same record layout as the bottom level, stored into the level that is merged with roles.
		mapSprite = new Block[dis.readInt()];
		for(int i=0;i<mapSprite.length;i++){
			int id = dis.readInt();
			String ss = dis.readUTF();
			AnimatedBlock s = new AnimatedBlock();
			s.setAni(ss,id);
			s.id=i;
			s.x = dis.readInt();
			s.y = dis.readInt();
			s.width = dis.readInt();
			s.height = dis.readInt();
			s.tileX = dis.readInt();
			s.tileY = dis.readInt();
			s.crackProp = dis.readInt();
			s.crackValue = dis.readInt();
			s.hurtValue = dis.readShort();
			s.depth = dis.readShort();
			mapSprite[i]=s;
		}
		// Same record layout again, for the level drawn over the roles.
		mapSprite_top = new Block[dis.readInt()];
		for(int i=0;i<mapSprite_top.length;i++){
			int id = dis.readInt();
			String ss = dis.readUTF();
			AnimatedBlock s = new AnimatedBlock();
			s.setAni(ss,id);
			s.id=i;
			s.x = dis.readInt();
			s.y = dis.readInt();
			s.width = dis.readInt();
			s.height = dis.readInt();
			s.tileX = dis.readInt();
			s.tileY = dis.readInt();
			s.crackProp = dis.readInt();
			s.crackValue = dis.readInt();
			s.hurtValue = dis.readShort();
			s.depth = dis.readShort();
			mapSprite_top[i]=s;
		}
	}
	/**
	 * Last section of the stream: the layer count (one byte), each layer's own data, then the fill
	 * color.
	 */
	public void loadBgAndFg(DataInputStream dis) throws IOException {
		//[背景数据]
		int bgSum=dis.readByte();
		layer = new MapLayer[bgSum];
		for(int i=0;i<layer.length;i++){
			layer[i] = new MapLayer(this);
			layer[i].read(dis);
		}
		bgColor=dis.readInt();
	}
	/**
	 * [事件数据]
	 */
	public void loadEvent(DataInputStream dis,boolean isAuto) throws IOException{
		int evtSum=dis.readInt();
		for(int h=0;h<evtSum;h++){
			//[事件范围]
			short evtX=dis.readShort(),evtY=dis.readShort(),evtWidth=dis.readShort(),evtHeight=dis.readShort();
			
			//[激活类型]
			byte jh_type=dis.readByte();
			
			//[自动消失]
			boolean isAutoDestroy=dis.readBoolean();
			
			//[脚本文件]
			String scriptFile=Sys.scriptRoot+dis.readUTF();
			
			short tag=dis.readShort();
			boolean limitCount = dis.readBoolean();
			
			if(isAuto || jh_type!=1) {
				ScFuncLib.loadEvent(this, evtX, evtY, evtWidth, evtHeight, jh_type, isAutoDestroy, scriptFile, tag,limitCount);
			}
		}
	}
	/**
	 * The read order must match the file: base map, NPCs, events, then layers; any change to one
	 * reader shifts every later field.
	 */
	public void loadMap(String mapFile,int defaultRoleX,int defaultRoleY,boolean skipEvent,boolean isPush){
		SimpleGame.setLoadingProgress(0);
		this.mm.game.repaint();
		ScInterPreter.clearScript();
		ScInterPreter.clearBufScript();
		// release runs clear first, so the old images are freed before the new sheets load.
		release();
		roleList.removeAll();
		evtList.removeAllElements();
		roleList.removeAll();
		cleared=false;
		// A name without ".map" gets the extension added; mapName keeps the full name.
		if(!mapFile.endsWith(".map"))
			mapFile+=".map";
		mapName = mapFile;
		DataInputStream dis=Tool.getDataInputStream(Sys.mapRoot+mapFile);
		try {
			loadBaseMap(dis);
			// The viewport can be clamped only here, because the map size and the view size are
			// now known.
			adjustViewPort();
			// When skipEvent is true, NPC and event records are consumed without creating
			// anything, so the stream is still at the layer section.
			if(skipEvent){
				skipNpc(dis);
				skipEvent(dis);
			}else{
				loadNpc(dis);
				loadEvent(dis,isPush);
			}
			loadBgAndFg(dis);

			// The hero goes to the tile's center: tile (3, 5) with tileWH 16 gives (56, 88).
			if(mm.hero!=null)
				mm.hero.setLocation(defaultRoleX * tileWH + tileWH / 2, defaultRoleY * tileWH + tileWH / 2);
			
			// Sized after the NPCs are added so a first merge pass cannot overflow.
			sortedSprite = new Block[roleList.size+mapSprite.length];
			needSortSpr=true;
			if(!skipEvent){
				needResetOffset=true;
				setFocusByRole();
			}
			// setCurrSys gets false, false when mm is already the current subsystem and true, true
			// otherwise.
			if(!skipEvent)
				if(mm.equals(this.mm.game.currSubSys))
					this.mm.game.setCurrSys(this.mm, false, false);
				else
					this.mm.game.setCurrSys(this.mm, true, true);
			
			// Auto events run only on a push load, after the view is placed.
			if(isPush)
				runAutoEvent();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each NPC record holds an x and y, a template id, a move-style byte and one padding byte; it
	 * is 14 bytes, matching npcDataLen.
	 */
	public void loadNpc(DataInputStream dis) throws IOException {
		//[npc数据]
		int len = dis.readInt();
		for(int i=0;i<len;i++){
			//[npc 坐标]
			int nx=dis.readInt();
			int ny=dis.readInt();
			//[模版 ID]
			int moduleId=dis.readInt();
			//[移动方式]
			byte dir=dis.readByte();
			// 跳过未使用的字节
			dis.readByte();
			// The role is added before its position and move style are set.
			Role r = new Role(moduleId,null,mm.entity,this);
			addRole(r);
			r.setLocation(nx, ny);
			r.setMoveStyle(dir);
		}
	}
	public void logic() {
	}
	
	/**
	 * Layers are painted back to front, as the inline markers show.
	 */
	public void paint(Graphics g,float sx,float sy,boolean depth){
		/*
		 * 刷底色
		 */
		g.setRenderColor(bgColor);
		g.fillRect(0.0f,0.0f,Global.scrWidth,Global.scrHeight);
		/*
		 * 刷背景
		 */
		drawBg(g, true,sx,sy);
		/*
		 * 刷地图
		 */
		drawNormalTile(g,sx,sy);

		/*
		 * 刷底部绘制精灵
		 */
		if(needSortBottomSpr){
			// Pending re-sorts run before drawing, so blocks moved since the last frame are
			// painted in the right order.
			sort(mapSprite_bottom);
			needSortBottomSpr=false;
		}
		if(needSortTopSpr){
			sort(mapSprite_top);
			needSortTopSpr=false;
		}
		// Subtracting viewX and viewY turns map pixel positions into screen positions for all
		// three block levels.
		drawSprites(this.mapSprite_bottom,g,sx-viewX,sy-viewY,false);
		/*
		 * 刷单位
		 */
		drawSprites(roleList,mapSprite, g,sx-viewX,sy-viewY,depth);
		drawSprites(this.mapSprite_top, g,sx-viewX,sy-viewY,true);

		/*
		 *　刷前景
		 */
		drawBg(g, false,sx,sy);
	}

	/**
	 * Single point through which blocks are painted in drawSprites.
	 */
	public void paintBlock(Block s,Graphics g,float sx,float sy) {
		s.paint(g,sx,sy);
	}

	/**
	 * Frees images through clear, then drops the grids and block arrays. cleared stays true, but
	 * reload cannot run after this because mapArray is gone; loadMap is expected to follow.
	 */
	public void release() {
		clear();
		if(mapArray!=null){
			for(int i=0;i<mapArray.length;i++)
				mapArray[i]=null;
			mapArray = null;
			for(int i=0;i<pass.length;i++)
				pass[i]=null;
			pass = null;
			mapSprite_bottom = null;
			mapSprite = null;
			mapSprite_top = null;
			layer = null;
		}
	}
	
	/**
	 * Rebuilds the images freed by clear from imgName and the current tileWH, then recalculates
	 * the view. It does nothing unless clear has run.
	 */
	public void reload(){
		if(!cleared) return;
		Gdx.app.debug("cat-engine","=================map reload=================");
		Image[] imgs = new Image[imgName.length];
		int[] imgCount = new int[imgName.length];
		int tileNum=0;
		for(int i=0;i<imgs.length;i++){
			imgs[i]=Tool.getImage(Sys.imgRoot+imgName[i]);
			int n=(imgs[i].getWidth()/getCellWidth())*(imgs[i].getHeight()/getCellHeight());
			// The same running totals as in loadBaseMap, so each MapTile.no indexes the same cut
			// tile as before.
			imgCount[i]=(i==0?n:imgCount[i-1]+n);
			tileNum+=n;
		}
		Image[] tImg = new Image[tileNum];
		
		//[Map 瓦片索引]
		for (int i = 0; i < imgCount.length; i++) {
			int cols = imgs[i].getWidth()/tileWH;
			int start = i==0?0:imgCount[i-1];
			for(int j=start;j<imgCount[i];j++){
				int x = ((j-start)%cols)*tileWH;
				int y = ((j-start)/cols)*tileWH;
				tImg[j]=Image.createImage(imgs[i],x,y,tileWH,tileWH,0);
			}
		}
		for(int k=0;k<mapArray.length;k++)
			for(int i=0;i<mapArray[k].length;i++)
				for(int j=0;j<mapArray[k][i].length;j++){
					if(mapArray[k][i][j]==null) continue;
					// Only tiles with a valid stored index get an image again; the cut table is
					// then dropped.
					if(mapArray[k][i][j].no>=0){
						mapArray[k][i][j].img = tImg[mapArray[k][i][j].no];
					}
				}
		for(int j=0;j<tImg.length;j++)
			tImg[j] = null;
		// Still blocks get their image back by name from the cache; every other block is cast to
		// AnimatedBlock and reloads itself.
		for(int i=0;i<mapSprite_bottom.length;i++){
			if(mapSprite_bottom[i] instanceof StillBlock){
				StillBlock sp = ((StillBlock)mapSprite_bottom[i]);
				sp.img = getImage(sp.name);
			}else
				((AnimatedBlock)mapSprite_bottom[i]).reload();
		}
		for(int i=0;i<mapSprite.length;i++){
			if(mapSprite[i] instanceof StillBlock){
				StillBlock sp = ((StillBlock)mapSprite[i]);
				sp.img = getImage(sp.name);
			}else
				((AnimatedBlock)mapSprite[i]).reload();
		}
		for(int i=0;i<mapSprite_top.length;i++){
			if(mapSprite_top[i] instanceof StillBlock){
				StillBlock sp = ((StillBlock)mapSprite_top[i]);
				sp.img = getImage(sp.name);
			}else
				((AnimatedBlock)mapSprite_top[i]).reload();
		}
		// Roles restore their own resources; the view is then clamped again.
		Role r = roleList.start;
		for(;r!=null;r=r.next){
			r.reload();
		}
		adjustViewPort();
		cleared=false;
	}
	/**
	 * Rebuilds the level without every entry equal to sp. sp.clear() runs even if it was not
	 * found, and the level is then re-sorted.
	 */
	public void removeSprite(Block sp,int layer){
		Block[] temp=null;
		switch (layer) {
		case LEVEL_BOTTOM:
			temp = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			temp = mapSprite;
			break;
		case LEVEL_TOP:
			temp = mapSprite_top;
			break;
		}
		// An empty level is left unchanged and sp is not cleared.
		if(temp.length<=0) return;
		Vector<Block> v = new Vector<Block>(temp.length-1);
		for(int j=0;j<temp.length;j++){
			Block s = temp[j];
			if(!s.equals(sp))
				v.addElement(s);
		}
		sp.clear();
		temp = new Block[v.size()];
		v.copyInto(temp);
		switch (layer) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = temp;
			break;
		case LEVEL_NORMAL:
			mapSprite = temp;
			sortedSprite = new Block[roleList.size+mapSprite.length];
			needSortSpr=true;
			break;
		case LEVEL_TOP:
			mapSprite_top = temp;
			break;
		}
		sortSprite(temp);
	}
	/**
	 * Each block of the level is compared with every entry of spts; matched blocks are cleared and
	 * dropped, the rest keep their order before the final sort.
	 */
	public void removeSprites(Block[] spts,int layer){
		Block[] temp=null;
		switch (layer) {
		case LEVEL_BOTTOM:
			temp = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			temp = mapSprite;
			break;
		case LEVEL_TOP:
			temp = mapSprite_top;
			break;
		}
		Vector<Block> v = new Vector<Block>(temp.length-1);
		for(int j=0;j<temp.length;j++){
			Block s = temp[j];
			int i=0;
			boolean found=false;
			for(;i<spts.length;i++)
				if(s.equals(spts[i])){
					found=true;
					break;
				}
			if(found)
				s.clear();
			else
				v.addElement(s);
		}
		temp = new Block[v.size()];
		v.copyInto(temp);
		switch (layer) {
		case LEVEL_BOTTOM:
			mapSprite_bottom = temp;
			break;
		case LEVEL_NORMAL:
			mapSprite = temp;
			sortedSprite = new Block[roleList.size+mapSprite.length];
			needSortSpr=true;
			break;
		case LEVEL_TOP:
			mapSprite_top = temp;
			break;
		}
		sortSprite(temp);
	}
	
	/**
	 * 运行自动事件
	 */
	public void runAutoEvent() {
		int i;
		for(i=0;i<evtList.size();i++){
			Event e = evtList.elementAt(i);
			if(e.type==1){
				e.checkEvent(mm);
			}
		}
	}
	
	/**
	 * Stores the scroll position without clamping; adjustViewPort and drawNormalTile correct it
	 * later.
	 */
	public void scrollTo(int sx,int sy) {
		this.viewX = sx;
		this.viewY = sy;
	}
	
	/**
	 * A focusNpc of -1 turns following off. If the focused role is not on this map, the hero takes
	 * over and Global.focusNpc is updated to the hero's id.
	 */
	public void setFocusByRole(){
		if(Global.focusNpc==-1) return;
		
		if(needResetOffset){
			Role role = roleList.getRole(Global.focusNpc);
			if(role==null){
				role=mm.getHero();
				Global.focusNpc=role.id;
			}
			// Centers on the role. Example: role.x 300 and viewWidth 240 give 180, then it is
			// clamped against the map's right edge.
			int offX = (int)(role.x-(viewWidth>>1)>0?role.x-(viewWidth>>1):0);
			int offY = (int)(role.y-(viewHeight>>1)>0?role.y-(viewHeight>>1):0);
			offX = offX>=mapRealWidth - viewWidth ? mapRealWidth - viewWidth : offX;
			offY = offY>=mapRealHeight - viewHeight ? mapRealHeight - viewHeight : offY;
			// The zero clamp comes last, so on a map smaller than the view the offset ends at 0
			// rather than negative.
			offX = offX <= 0 ? 0 : offX;
			offY = offY <= 0 ? 0 : offY;
			scrollTo(offX,offY);
			needResetOffset=false;
		}
	}

	/**
	 * When b is true, fits the largest rectangle of the screen's aspect ratio inside the view,
	 * centered. Example: a 480x320 view on a 240x240 screen gives 320x320 at (80, 0). Otherwise
	 * the whole view is used.
	 */
	public void setForceMinRect(boolean b) {
		forceRect = b;
		if(forceRect){
			int w = viewWidth;
			int h = viewHeight;
			if((float)viewWidth/Global.scrWidth > (float)viewHeight/Global.scrHeight)
				w = (int)((float)viewHeight/Global.scrHeight*Global.scrWidth);
			else if((float)viewWidth/Global.scrWidth < (float)viewHeight/Global.scrHeight)
				h = (int)((float)viewWidth/Global.scrWidth*Global.scrHeight);
			
			StageApplicationAdapter.instance.setLimitRect((this.viewWidth-w)/2, (this.viewHeight-h)/2, w, h);
		}else
			StageApplicationAdapter.instance.setLimitRect(0, 0, this.viewWidth, this.viewHeight);
	}

	/**
	 * Same clamping as setFocusByRole; clearing needResetOffset stops a later setFocusByRole from
	 * overriding this offset.
	 */
	public void setMapOffset(int offX,int offY) {
		offX = offX <= 0 ? 0 : offX;
		offY = offY <= 0 ? 0 : offY;
		offX = offX >= mapRealWidth - viewWidth ? mapRealWidth - viewWidth : offX;
		offY = offY >= mapRealHeight - viewHeight ? mapRealHeight - viewHeight : offY;
		offX = offX <= 0 ? 0 : offX;
		offY = offY <= 0 ? 0 : offY;
		scrollTo(offX,offY);
		needResetOffset=false;
	}
	
	/**
	 * Sets the view unclamped and resets the stage limit to the full view.
	 */
	public void setViewport(int x,int y,int w,int h){
		viewX = x;
		viewY = y;
		viewWidth = w;
		viewHeight = h;
		StageApplicationAdapter.instance.setLimitRect(0, 0, this.viewWidth, this.viewHeight);
	}
	
	/**
	 * Consumes exactly the bytes loadEvent reads per record: four shorts (8), a byte, a boolean, a
	 * UTF string, a short and a boolean.
	 */
	public void skipEvent(DataInputStream dis) throws IOException {
		int len=dis.readInt();
		for(int i=0;i<len;i++){
			//[事件范围]
			dis.skip(2*4);
			//[激活类型]
			dis.readByte();
			
			//[自动消失]
			dis.readBoolean();
			
			//[脚本文件]
			dis.readUTF();
			dis.skip(2);
			dis.readBoolean();
		}
	}
	/**
	 * NPC records have a fixed size, so the whole block is skipped in one call.
	 */
	public void skipNpc(DataInputStream dis) throws IOException {
		int len =dis.readInt();
		dis.skip(len*npcDataLen);
	}
	
	/**
	 * 组件排序
	 */
	public void sort(Block[] s) {
		for (int i = 0; i < s.length; i++) {
			for (int j = i + 1; j < s.length; j++) {
				if (s[i].getBottomY() > s[j].getBottomY()) {
					Block c = s[i];
					s[i] = s[j];
					s[j] = c;
				}
			}
		}
	}
	/**
	 * Only flags the merge; the rebuild happens during the next drawSprites call.
	 */
	public void sortAllSpr() {
		this.needSortSpr = true;
	}
	/**
	 * Ignores which role is passed and flags the whole merged order for rebuild.
	 */
	public void sortSpr(Role s, boolean b) {
		this.needSortSpr = true;
	}
	/**
	 * Same in-place ascending sort as sort; the insert and remove methods use it to keep each
	 * level ready for merging.
	 */
	public void sortSprite(Block[] s) {
		for (int i = 0; i < s.length; i++) {
			for (int j = i + 1; j < s.length; j++) {
				if (s[i].getBottomY() > s[j].getBottomY()) {
					Block c = s[i];
					s[i] = s[j];
					s[j] = c;
				}
			}
		}
	}
}
