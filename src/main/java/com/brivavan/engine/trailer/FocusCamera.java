package com.brivavan.engine.trailer;

import com.brivavan.engine.util.Point;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Keeps one layer of the movie in the centre of the view over the camera's frame span.
 */
public class FocusCamera extends Camera {

	public int layerId;

	private Movie movie;

	/**
	 * The layer's position at the frame; a new point, since callers translate it.
	 */
	public Point getLoc(int targetTime) {
		// Each call asks the layer again for the point at that frame.
		Point pt = movie.layers[layerId].setLoc(targetTime);
		return new Point(pt.x, pt.y);
	}

	/**
	 * The followed layer's index follows the base fields in the file, as a short.
	 */
	public void read(DataInputStream in, Movie movie) throws IOException {
		super.read(in, movie);
		// Kept for getLoc, which looks up the layer on every call.
		this.movie = movie;
		// The index is checked against movie.layers only when getLoc uses it.
		layerId = in.readShort();
	}
}
