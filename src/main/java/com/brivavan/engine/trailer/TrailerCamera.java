/*
 * A camera that pans in a straight line from startPt to endPt over its frame span, reading the two
 * points after the base camera fields.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

public class TrailerCamera extends Camera {

	public Point startPt, endPt;

	public TrailerCamera() {

	}

	/**
	 * 按指定矩形将要拍的场景摇拍起来
	 * 
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 * @param start2
	 *            起始帧
	 * @param end2
	 *            结束帧
	 * @param width
	 *            最终图像对显示屏的百分比
	 * @param height
	 *            最终图像对显示屏的百分比
	 */
	public TrailerCamera(Point start, Point end, int start2, int end2, int width, int height, byte fps, byte endfps) {
		super(start2, end2, fps, endfps);
		startPt = start;
		endPt = end;

		this.width = width;
		this.height = height;
		type = Camera.TRAILER;
	}

	/**
	 * Divides by span length plus one. With start 0, end 9 and endPt.x 100 from 0, frame 9 gives x
	 * 90, so the last frame stops short of endPt.
	 */
	public Point getLoc(int targetTime) {
		int dx = endPt.x - startPt.x;
		int dy = endPt.y - startPt.y;
		int dFrame = end - start + 1;
		int currTar = targetTime - start;
		return new Point(startPt.x + dx * currTar / dFrame, startPt.y + dy * currTar / dFrame);
	}

	public void read(DataInputStream in, Movie movie) throws IOException {
		super.read(in, movie);
		// Java evaluates arguments left to right, so x is read before y for each point.
		this.startPt = new Point(in.readShort(), in.readShort());
		this.endPt = new Point(in.readShort(), in.readShort());
	}
}
