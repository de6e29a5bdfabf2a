package com.brivavan.engine.trailer.keyFrame;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Something a movie does once, when it reaches frame.
 */
public abstract class SpecialFrame {

	public int frame;

	public abstract void execute();

	/**
	 * Each record starts with its frame, as a short.
	 */
	public void read(DataInputStream in) throws IOException {
		// Subclasses call super.read first, so the frame comes before their own fields.
		frame = in.readShort();
	}
}
