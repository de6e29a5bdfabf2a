package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * One state of the game (cover, map, movie ...). SimpleGame hands the frame and every event to the
 * current one.
 */
public interface SubSys {
	void init();

	void clear();

	void logic();

	void loadResource(int progress);

	void paint(Graphics g, float dx, float dy);

	void paintHUD(Graphics g);

	void pause();

	void resume();

	void pointerPressed(float x, float y, int pointer);

	void pointerDragged(float x, float y, int pointer);

	void pointerReleased(float x, float y, int pointer);

	/**
	 * pointer tells apart simultaneous touches. The HUD variants carry the events meant for the
	 * HUD layer.
	 */
	void HUDPointerPressed(float x, float y, int pointer);

	void HUDPointerDragged(float x, float y, int pointer);

	void HUDPointerReleased(float x, float y, int pointer);

	void keyDown(int keyCode);

	void keyUp(int keyCode);

	void keyTyped(char c);
}
