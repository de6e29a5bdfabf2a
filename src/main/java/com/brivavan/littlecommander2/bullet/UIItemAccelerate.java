/*
 * Pooled spinning sprite from the tower-selection sheet that moves under constant acceleration for
 * a set number of frames, then frees its slot. newObject reuses idle slots and doubles the pool
 * when full. logic integrates the motion on each call, and paint draws the sprite at its position
 * plus the view offset.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

public class UIItemAccelerate extends BaseBullet {

	public static UIItemAccelerate[] nodes = new UIItemAccelerate[8];
	private static int currIndex = 0; // 当前可用的一项
	public Playerr ani;
	public float ax, ay;// 加速度
	public float vx, vy;// 速度
	public float rotateSpeed;
	public int time;

	public UIItemAccelerate(int actionNo, float x, float y, float vx, float vy, float ax, float ay, int time, float rotateSpeed) {
		ani = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
		set(actionNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
	}

	public static UIItemAccelerate newObject(int actionNo, float x, float y, float vx, float vy, float ax, float ay, int time, float rotateSpeed) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new UIItemAccelerate(actionNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {// i下标处的值已过期，可用
				return nodes[i].set(actionNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
			}
		}

		// 如果下标越界，则将数组扩至原来的两倍！
		UIItemAccelerate[] temp = new UIItemAccelerate[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}

		nodes = temp;

		return newObject(actionNo, x, y, vx, vy, ax, ay, time, rotateSpeed);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

	/**
	 * Empty; the pool slot is freed by execute instead.
	 */
	public void clear() {
	}

	public void execute() {
		dead = true;
		setInUse(false);
	}

	public void logic() {
		if (dead)
			return;
		// angle is not reset by set, so a reused item keeps spinning from where its last use
		// stopped.
		angle += rotateSpeed;
		ani.setRotate(angle);
		ani.playAction();
		// Velocity is updated before position: with vx = 2 and ax = 1, the first call moves x by
		// 3.
		vx += ax;
		vy += ay;
		x += vx;
		y += vy;
		time--;
		// The item expires only when time drops below zero, so time = 0 still gives one logic call
		// of movement.
		if (time < 0) {
			execute();
		}
	}

	public void paint(Graphics g, float dx, float dy) {
		ani.paint(g, x + dx, y + dy);
	}

	public UIItemAccelerate set(int actionNo, float x, float y, float vx, float vy, float ax, float ay, int time, float rotateSpeed) {
		setInUse(true);
		dead = false;

		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.ax = ax;
		this.ay = ay;
		this.time = time;
		this.rotateSpeed = rotateSpeed;
		ani.setAction(actionNo, -1);
		return this;
	}
}
