/*
 * One map cell drawn as a square PMap.tileWH pixels wide. When an image is set, the cell is the
 * image's top-left region drawn with the tile's rotation; otherwise it is filled with the colour
 * given to setColor2D.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.util.Painter;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class MapTile {
	private int color;
	public int no = -1;
	public Image img;
	public byte rotate;

	public MapTile() {

	}

	public MapTile(Image img, int no) {
		this.img = img;
		this.no = no;
	}

	public void drawCell(Graphics g, float x, float y) {
		if (img != null) {
			Painter.drawRegion(g, img, x, y, 0, 0, PMap.tileWH, PMap.tileWH, rotate);
		} else {
			g.setRenderColor(color);
			g.fillRect(x, y, PMap.tileWH, PMap.tileWH);
		}
	}

	public void setColor2D(int color) {
		this.color = color;
	}

	public void setRotate(byte no) {
		rotate = no;
	}
}
