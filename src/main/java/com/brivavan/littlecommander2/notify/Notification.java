/*
 * A timed notice. startTime is taken at construction, and logic sets finished and calls clear
 * once, after more than onShowTime milliseconds. The pointer handlers return false, so input is
 * not consumed by default.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.j2me.lcdui.Graphics;

public class Notification {

	public long onShowTime;
	public long startTime;
	public boolean finished;

	public Notification(int onShowTime) {
		this.onShowTime = onShowTime;
		startTime = System.currentTimeMillis();
	}

	public void clear() {

	}

	public void logic() {
		if (finished) {
			return;
		}
		// Strict comparison: with onShowTime 3000 it finishes on the first tick after 3000 ms.
		if ((System.currentTimeMillis() - startTime) > (onShowTime)) {
			finished = true;
			clear();
		}
	}

	public void paint(Graphics g, float x, float y) {
		if (finished) {
			return;
		}

	}

	public boolean HUDPointerPressed(float x, float y, int pointerId) {
		return false;
	}

	public boolean HUDPointerDragged(float x, float y, int pointerId) {
		return false;
	}

	public boolean HUDPointerReleased(float x, float y, int pointerId) {
		return false;
	}

}
