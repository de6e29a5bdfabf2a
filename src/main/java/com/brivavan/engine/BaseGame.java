/*
 * Records pointer input into shared static fields of Global for two coordinate spaces, the screen
 * and the HUD, and routes paint to the abstract render.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

public abstract class BaseGame implements Engine {
	public abstract void render(Graphics g);

	public void HUDPointerDragged(float x, float y, int i) {
		// Current is shifted into last before being overwritten, so last and curr hold the two
		// latest points and their difference is the latest drag step.
		Global.HUDlastX = Global.HUDcurrX;
		Global.HUDlastY = Global.HUDcurrY;
		Global.HUDcurrX = x;
		Global.HUDcurrY = y;
	}

	public void HUDPointerPressed(float x, float y, int i) {
		Global.HUDpressX = x;
		Global.HUDpressY = y;
		Global.HUDcurrX = x;
		Global.HUDcurrY = y;
	}

	public void HUDPointerReleased(float x, float y, int i) {
		Global.HUDReleasedX = x;
		Global.HUDReleasedY = y;
		Global.HUDcurrX = -1;
		Global.HUDcurrY = -1;
	}

	@Override
	public void paint(Graphics g) {
		render(g);
	}

	@Override
	public void pointerDragged(float x, float y, int i) {
		Global.lastX = Global.currX;
		Global.lastY = Global.currY;
		Global.currX = x;
		Global.currY = y;
		Global.pointerDragged = true;
	}

	@Override
	public void pointerPressed(float x, float y, int i) {
		Global.pressX = x;
		Global.pressY = y;
		Global.currX = x;
		Global.currY = y;
		Global.pointerDragged = false;
		Global.pointerPressed = true;
	}

	@Override
	public void pointerReleased(float x, float y, int i) {
		Global.releaseX = x;
		Global.releaseY = y;
		// Coordinates drop to -1 as the no-pointer marker; pointerDragged keeps its value until
		// the next press resets it.
		Global.currX = -1;
		Global.currY = -1;
		Global.pointerPressed = false;
	}

}
