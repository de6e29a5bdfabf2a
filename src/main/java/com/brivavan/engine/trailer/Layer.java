/*
 * A sprite block that moves along keyframed positions and plays animation actions during a frame
 * span of its movie. setLoc gives the position by linear interpolation, getActionNo picks the
 * action, and getFrameDuration gives the elapsed time within that action; paint and inScreen
 * combine the three at movie.currFrame. read loads the span, keyframes and animation name and
 * builds the player; reload rebuilds the player after clear drops it.
 */
package com.brivavan.engine.trailer;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class Layer extends Block {

	public int layer;

	public int start;
	public int end;

	public int id;

	public KeyFrame[] keyframes;

	public boolean selected;

	private Playerr animPlayer;
	private String animName;

	private Movie movie;

	public Layer(int id, Movie movie) {
		this.movie = movie;
		this.id = id;
	}

	/**
	 * Returns the action of the keyframe just before the first one whose frameId exceeds framNo,
	 * else 0. Keys 0(action 2) and 10(action 3): frame 5 gives 2; frame 12 finds no later key and
	 * gives 0.
	 */
	private int getActionNo(int framNo) {
		int action = 0;
		for (int i = 1; i < keyframes.length; i++) {
			KeyFrame key = keyframes[i];
			if (key.frameId > framNo) {
				action = keyframes[i - 1].actionId;
				break;
			}
		}
		return action;
	}

	/**
	 * Time since the start of the run of consecutive keyframes sharing the current key's action.
	 * Keys 0(a1), 10(a2), 20(a2), 30(a3) at frame 25: the start key is 20 and duration is 5;
	 * walking back, key 10 shares a2 and key 0 does not, so the run starts at 10 and the result is
	 * 5 + 10 = 15.
	 */
	private int getFrameDuration(int currFreme) {
		int duration = 0;
		KeyFrame endKey = null;
		KeyFrame startKey = null;
		int startIndex = -1;
		for (int i = 0; i < keyframes.length; i++) {
			KeyFrame current = keyframes[i];
			if (current.frameId > currFreme) {
				// If the first keyframe is already after the frame, there is no start key and -1 is
				// returned.
				if (i == 0)
					break;
				startIndex = i - 1;
				startKey = keyframes[startIndex];
				duration = currFreme - startKey.frameId;
				break;
			} else if (current.frameId == currFreme) {
				startIndex = i;
				startKey = current;
				break;
			}
		}

		// No start key is found when the frame precedes the first keyframe or lies past the last
		// one, since no key is equal to it or after it.
		if (startKey == null)
			return -1;
		for (int i = startIndex - 1; i > -1; i--) {
			KeyFrame current = keyframes[i];
			if (current.actionId != startKey.actionId) {
				endKey = keyframes[i + 1];
				break;
			}
		}
		// When every earlier key shares the action, the run begins at the first keyframe.
		if (endKey == null)
			endKey = keyframes[0];
		return duration + (startKey.frameId - endKey.frameId);
	}

	@Override
	public void clear() {
		if (animPlayer != null)
			animPlayer.clear();
		animPlayer = null;
	}

	public int getEndFrame() {
		return end;
	}

	public int getStartFrame() {
		return start;
	}
	
	public int getTotalLastFrame(){
		return end-start;
	}

	/**
	 * Start is inclusive and end exclusive, so getTotalLastFrame equals the number of frames
	 * shown.
	 */
	public boolean inFrame(int currFrame) {
		return (currFrame >= start) && (currFrame < end);
	}

	public boolean inScreen(int sx, int sy, int sw, int sh) {
		// Outside the keyframe range getFrameDuration has no start key, so the test stops here.
		if (movie.currFrame < keyframes[0].frameId || movie.currFrame > keyframes[keyframes.length - 1].frameId) {
			return false;
		}
		setLoc(movie.currFrame);
		int actionId = getActionNo(movie.currFrame);
		Rectangle rect = animPlayer.getAction(actionId).getFrameByTime(getFrameDuration(movie.currFrame))
				.getRectangle();
		// Compares the current animation frame's rectangle, offset by the layer position, with the
		// given area; edges that only touch still count as inside.
		if (((x + rect.x + rect.width < sx) || (x + rect.x > sx + sw) || (y + rect.y + rect.height < sy) || (y + rect.y > sy + sh))) {
			return false;
		}
		return true;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (!inFrame(movie.currFrame)) return;
		Point loc = setLoc(movie.currFrame);
		int actionId = getActionNo(movie.currFrame);
		animPlayer.getAction(actionId).getFrameByTime(getFrameDuration(movie.currFrame)).paintFrame(g, loc.x + offx, loc.y + offy, false);
	}

	public void read(DataInputStream in) throws IOException {
		layer = in.readByte();
		start = in.readShort();
		end = in.readShort();

		int count = in.readShort();
		keyframes = new KeyFrame[count];
		for (int i = 0; i < count; i++) {
			KeyFrame key = new KeyFrame();
			key.read(in);
			keyframes[i] = key;
		}
		animName = in.readUTF();
		animPlayer = new Playerr(Sys.spriteRoot + animName);
	}

	@Override
	public void reload() {
		animPlayer = new Playerr(Sys.spriteRoot + animName);
	}

	/**
	 * Uses the first keyframe at or after currFreme and interpolates from its predecessor with
	 * integer division, then stores the result in x and y. Prev (0,0) at 10 and next (100,50) at
	 * 20, frame 15: currTar 5 over dFrame 10 gives (50,25). Frames before the first key
	 * extrapolate backward along the first segment.
	 */
	public Point setLoc(int currFreme) {
		Point result = null;
		for (int i = 1; i < keyframes.length; i++) {
			KeyFrame end = keyframes[i];
			KeyFrame prev = keyframes[i - 1];
			if (end.frameId >= currFreme) {
				int dx = end.paths.x - prev.paths.x;
				int dy = end.paths.y - prev.paths.y;
				int dFrame = end.frameId - prev.frameId;
				int currTar = currFreme - prev.frameId;
				result = new Point(prev.paths.x + dx * currTar / dFrame, prev.paths.y + dy * currTar / dFrame);
				break;
			}
		}
		// Frames past the last keyframe, or layers with fewer than two keyframes, get the fixed
		// point (-10000,-10000).
		if (result == null) {
			result = new Point(-10000, -10000);
		}
		x = result.x;
		y = result.y;
		return result;
	}
}
