package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A key of a layer: at frame frameId the layer stands at paths and plays action actionId; Layer
 * interpolates the position between keys.
 */
public class KeyFrame {

	public int frameId;
	public int actionId;
	public Point paths;

	/**
	 * Field order in the scene file: frame, action, x, y, each a short.
	 */
	public void read(DataInputStream in) throws IOException {
		frameId = in.readShort();
		actionId = in.readShort();
		// x is read before y, because Java evaluates constructor arguments left to right.
		paths = new Point(in.readShort(), in.readShort());
	}
}
