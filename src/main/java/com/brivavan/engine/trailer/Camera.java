package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Base for cameras whose active span is the inclusive frame range [start, end]; subclasses supply
 * the position.
 */
public abstract class Camera {

	public static final byte NORMAL = 0, TRAILER = 1;

	public static final byte FOCUS = 0, SLOW = 1, FAST = 2;

	public byte type;

	/**
	 * 摄像机摇动时的帧数
	 */
	public int start;
	public int end;

	/**
	 * 画面对显示屏的百分比
	 */
	public int width = 100, height = 100;

	public byte fps;
	public byte endFps;

	public Camera() {

	}

	public Camera(int start, int end, byte fps, byte endFps) {
		this.start = start;
		this.end = end;
		this.fps = fps;
		this.endFps = endFps;
	}

	/**
	 * Interpolates fps linearly across the span, taking targetTime as an absolute frame measured
	 * from start; divides by zero when end equals start.
	 */
	public int getFps(int targetTime) {
		return fps + ((targetTime - start) * (endFps - fps)) / (end - start);
	}

	public abstract Point getLoc(int targetTime);

	public boolean inFrame(int frame) {
		return ((start <= frame) && (end >= frame));
	}

	/**
	 * Field order must match the scene file: two bytes, then four shorts.
	 */
	public void read(DataInputStream in, Movie movie) throws IOException {
		fps = in.readByte();
		endFps = in.readByte();
		start = in.readShort();
		end = in.readShort();
		width = in.readShort();
		height = in.readShort();
	}

}
