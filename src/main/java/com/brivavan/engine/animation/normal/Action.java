/*
 * Holds one animation action as an ordered list of frames, each shown for a duration in lastTime.
 * read builds it from a stream, reusing Frame objects already loaded into the owning ActionGroup.
 * getFrameByTime maps elapsed time onto those durations and loops the action.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;

public class Action {

	public Frame[] frames;
	public short[] lastTime;

	public int id;

	public Action() {

	}

	/** 清除数据* */
	public void clear() {
		for (int i = 0; i < frames.length; i++)
			frames[i] = null;
		frames = null;

		lastTime = null;
	}

	/** 获取动作中某一帧, 通过给定帧的id* */
	public Frame getFrame(int id) {
		if (id < frames.length) {

			return frames[id];
		}

		// Ids at or past the frame count print a message and yield null instead of throwing.
		System.out.println("ArrayIndexOutOfBound：" + id + "/" + frames.length);
		return null;
	}

	/** 获取动作中某一帧, 通过给定时间* */
	public Frame getFrameByTime(int time) {

		// 换算帧数
		time *= Sys.FRAME_PER_MM;
		// The time is scaled by Sys.FRAME_PER_MM so it is in the same units as the lastTime
		// entries.
		int totalTime = 0;

		// 获取动作时间（帧数）
		for (int i = 0; i < frames.length; i++) {
			totalTime += lastTime[i];
		}

		// 超出动作时间则取模
		if (time >= totalTime)
			time = time % totalTime;
		totalTime = 0;

		// 返回对应帧
		for (int i = 0; i < frames.length; i++) {
			totalTime += lastTime[i];
			if (totalTime > time) {
				return frames[i];
			}
		}

		// 没有则返回为空null
		return null;
	}

	/** 通过id获取某一帧* */
	public Frame getFrameId(int id) {
		return frames[id];
	}

	/** 获取最后一帧 * */
	public Frame getLastFrame() {
		return frames[frames.length - 1];
	}

	/** 绘制第一帧 * */
	public void paint(Graphics g) {
		frames[0].paintFrame(g);
	}

	/** 对应坐标绘制 * */
	public void paint(Graphics g, float x, float y) {
		frames[0].paintFrame(g, x, y);
	}

	/** 读取act数据 * */
	public void read(int index, DataInputStream dis, ActionGroup group) {
		try {
			this.id = index;
			dis.readByte(); // 动作参数，跳过

			short frameSize = dis.readShort();
			frames = new Frame[frameSize];// 帧数
			lastTime = new short[frameSize];

			short k;
			for (int i = 0; i < frameSize; i++) {
				k = dis.readShort();
				// Frames are shared by index from group.frames, so the group's frames must be read
				// before its actions.
				frames[i] = group.frames[k];
				lastTime[i] = dis.readShort();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
