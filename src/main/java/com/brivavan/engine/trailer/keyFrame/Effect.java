package com.brivavan.engine.trailer.keyFrame;

import com.brivavan.engine.script.ScFuncLib;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Starts a screen effect when the movie reaches its frame: a shock of a ScFuncLib shock type, or
 * a splash between two colors.
 */
public class Effect extends SpecialFrame {

	public static final byte SHOCK = 0, SPLASH = 1;

	public byte effect;
	public int time;
	public int shockType;
	public int color, color2;

	public void execute() {
		// Any other effect value does nothing.
		if (effect == SHOCK) {
			ScFuncLib.shock(time, shockType);
		} else if (effect == SPLASH) {
			ScFuncLib.splash(time, color, color2);
		}
	}

	/**
	 * After the frame: the effect (byte) and its time (short), then a shock type (byte) or the two
	 * splash colors (ints).
	 */
	public void read(DataInputStream in) throws IOException {
		super.read(in);
		// For an unknown effect no further fields are read, so the next record starts right after
		// the time.
		effect = in.readByte();
		time = in.readShort();
		if (effect == SHOCK) {
			shockType = in.readByte();
		} else if (effect == SPLASH) {
			color = in.readInt();
			color2 = in.readInt();
		}
	}
}
