/*
 * Picks the camera whose frame span covers the current frame and uses it to place and clip the
 * movie's picture. Cameras are checked in array order, so when spans overlap the earliest camera
 * in the array wins. getCorner and paint shift the camera's location left and up by half the
 * scaled view size, so that location acts as the view's centre. read must run first because it
 * sets the cameras, movie and map; release nulls the array.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.Global;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Point;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class CameraList {

	public Camera[] cameras;

	private Movie movie;
	private PMap map;

	public Point getCorner(int currFrame) {
		Point pt = null;
		Camera camera = getCurrCamera(currFrame);
		if (camera != null) {
			pt = camera.getLoc(currFrame);
			// Example: width 50 on a 240-pixel screen gives 120, and -(120) >> 1 moves x by -60.
			pt.translate(-(camera.width * Global.scrWidth / 100) >> 1, -(camera.height * Global.scrHeight / 100) >> 1);
		}
		return pt;
	}

	public Camera getCurrCamera(int currFrame) {
		for (int i = 0; i < cameras.length; i++) {
			Camera currCamera = cameras[i];
			if (currCamera.inFrame(currFrame)) {
				return currCamera;
			}
		}
		return null;
	}

	public Point getLoc(int currFrame) {
		Camera camera = getCurrCamera(currFrame);
		if (camera == null) {
			return null;
		}
		return camera.getLoc(currFrame);
	}

	public void paint(Graphics g, int currFrame) {
		Camera camera = getCurrCamera(currFrame);
		if (camera == null) {
			return;
		}
		// The interpolated fps of the active camera drives the global frame rate for this frame.
		Global.setFps(camera.getFps(currFrame));

		int w = camera.width * Global.scrWidth / 100;
		int h = camera.height * Global.scrHeight / 100;
		Point pt = camera.getLoc(currFrame);

		if (pt == null) {
			return;
		}
		pt.translate(-w >> 1, -h >> 1);
		// Centres a w by h clip on the screen; with a 240-pixel screen and w of 120 the clip
		// starts at x 60.
		g.setClip((Global.scrWidth - w) >> 1, (Global.scrHeight - h) >> 1, w, h);
		if (movie.mode == Movie.WITH_MAP) {
			map.sortAllSpr();
			map.needSortBottomSpr = map.needSortTopSpr = true;
			map.setMapOffset(pt.x, pt.y);
			map.paint(g, 0, 0, false);
		} else
			movie.drawLayer(g, pt.x, pt.y);

	}

	public void read(DataInputStream in, Movie movie) throws IOException {
		this.movie = movie;
		this.map = movie.map;
		// The count is a signed byte, so a stored value above 127 reads as negative and the array
		// creation throws.
		byte count = in.readByte();
		cameras = new Camera[count];
		for (int i = 0; i < count; i++) {
			Camera camera = null;
			byte type = in.readByte();
			// Only type 1 (TRAILER) builds a TrailerCamera; every other value gets a FocusCamera.
			// Each camera consumes its own record from the shared stream in order.
			if (type == 1) {
				camera = new TrailerCamera();
				camera.read(in, movie);
			} else {
				camera = new FocusCamera();
				camera.read(in, movie);
			}
			cameras[i] = camera;
		}

	}

	public void release() {
		for (int i = 0; i < cameras.length; i++) {
			cameras[i] = null;
		}
		cameras = null;
	}
}
