/*
 * A scrolling image layer drawn relative to the map's view. Each paint counts frames per axis.
 * When the count reaches the absolute delay, the offset moves one pixel in the direction of the
 * delay's sign, so a delay of -3 moves the layer left one pixel every third frame. A delay of zero
 * freezes that axis. An offset that leaves the map wraps to the opposite edge.
 */
package com.brivavan.engine.map.perspective;

import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;

public class MapLayer {
	public String layerName;
	public Image layerImg;
	public int xDef, yDef;
	public int xDur, yDur;

	public int xDelay, yDelay;
	public boolean isBg;

	public PMap map;

	public MapLayer(PMap map) {
		this.map = map;
	}

	public void clear() {
		if (layerImg != null) {
			layerImg.recycle();
			layerImg = null;
		}
	}

	public void paint(Graphics g) {
		int dx = xDef - map.viewX;
		int dy = yDef - map.viewY;
		g.drawImage(layerImg, dx, dy, 0x14);
		xDur++;
		yDur++;

		if (xDelay != 0) {
			if (xDur == Math.abs(xDelay)) {
				xDur = 0;
				if (xDelay > 0) {
					xDef++;
				} else {
					xDef--;
				}
			}
		}

		if (yDelay != 0) {
			if (yDur == Math.abs(yDelay)) {
				yDur = 0;
				if (yDelay > 0) {
					yDef++;
				} else {
					yDef--;
				}
			}
		}
		if (xDef + layerImg.getWidth() < 0) {
			xDef = map.mapRealWidth;
		} else if (xDef > map.mapRealWidth) {
			xDef = 0;
		}

		if (yDef + layerImg.getHeight() < 0) {
			yDef = map.mapRealHeight;
		} else if (yDef > map.mapRealHeight) {
			yDef = 0;
		}

	}

	/**
	 * Fields are read in stream order: image name, then the x and y offsets as shorts, then the x
	 * and y delays as signed bytes, then the background flag.
	 */
	public void read(DataInputStream dis) throws IOException {
		layerName = dis.readUTF();
		layerImg = Tool.getImage(Sys.imgRoot + layerName);
		xDef = dis.readShort();
		yDef = dis.readShort();
		xDelay = dis.readByte();
		yDelay = dis.readByte();
		isBg = dis.readBoolean();
	}
}
