package com.brivavan.engine.util;

/**
 * A mutable point with int coordinates.
 */
public class Point {
	public int x, y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves this point itself; no new point is made.
	 */
	public void translate(int dx, int dy) {
		x += dx;
		y += dy;
	}
}
