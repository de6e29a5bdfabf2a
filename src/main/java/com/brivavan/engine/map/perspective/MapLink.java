/*
 * Reads one map link: the target map name, then width, x, height and y as shorts, with a zero
 * width or height replaced by 16, then the destination point as ints.
 */
package com.brivavan.engine.map.perspective;

import java.io.DataInputStream;
import java.io.IOException;

public class MapLink {
	public String mapName;
	public int width, height;
	public int x, y;

	public int toX, toY;

	public void read(DataInputStream is) throws IOException {
		mapName = is.readUTF();
		width = is.readShort();
		width = width == 0 ? 16 : width;
		x = is.readShort();
		height = is.readShort();
		height = height == 0 ? 16 : height;
		y = is.readShort();
		toX = is.readInt();
		toY = is.readInt();
	}
}
