package com.brivavan.engine.animation.avatar;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

/**
 * Frame group class, using at last step to complete timothy animation.<br>
 * A action contains one or more frames, it consist the frames and an array to
 * mark the last time of this frame
 * 
 * 
 */
public class TAction {

	public int id;
	public TFrame frames[];
	public int lastTime[];
	
	public TAction linkedAction[];
	
	public TAction() {
		
	}

	/**
	 * Example: with FRAME_PER_MM 50 and durations {100, 100}, time 3 becomes 150 ticks, which
	 * lands in the second frame. A total of zero makes the modulo throw ArithmeticException.
	 */
	public TFrame getFrame(int time) { // 这里的time是毫秒
		time *= Sys.FRAME_PER_MM;
		int totalTime = 0;
		for (int i = 0; i < frames.length; i++) {
			totalTime += lastTime[i];
		}
		if (time >= totalTime) {
			time = time % totalTime;
		}
		int all = 0;
		for (int i = 0; i < frames.length; i++) {
			all += lastTime[i];
			// Strict comparison, so a tick equal to a frame's end belongs to the next frame.
			if (all > time) {
				return frames[i];
			}
		}
		return null;
	}

	public TFrame getFrameId(int id) {
		if (frames.length > id) {
			return frames[id];
		}
		return null;
	}

	public void paint(Graphics g, float x, float y) {
		frames[0].paintFrame(g, x, y);
	}

	public void read(int id, DataInputStream in, TActionGroup datas) {
		try {
			this.id = id;
			in.readUTF();
			short numFrame = in.readShort();
			frames = new TFrame[numFrame];
			lastTime = new int[numFrame];
			for (int i = 0; i < numFrame; i++) {
				short frameId = in.readShort();
				short frameLast = in.readShort();
				//内部的frames均为引用对象
				frames[i] = datas.frames[frameId];
				lastTime[i] = frameLast;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
