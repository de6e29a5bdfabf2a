package com.brivavan.engine.animation.avatar;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A named look of an avatar: for each module of the group, the index of the look in that module's
 * scheme list, or -1 for none.
 */
public class TScheme {

	public String name;
	public int[] schemes;

	/**
	 * The name, then one int per module.
	 */
	public void read(DataInputStream in, int moduleCount) throws IOException {
		name = in.readUTF();
		// A fresh array of moduleCount entries is made on each read, so schemes always has one
		// entry per module.
		schemes = new int[moduleCount];
		for (int i = 0; i < moduleCount; i++) {
			// Values are kept as read; neither -1 nor any other index is checked here.
			schemes[i] = in.readInt();
		}
	}
}
