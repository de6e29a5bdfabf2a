package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * The calls a platform makes on a game: its life cycle, one logic and one paint per frame, and the
 * pointer events.
 */
public interface Engine {
	void init();

	void clear();

	void logic();

	void paint(Graphics g);

	void repaint();

	void pause();

	void resume();

	boolean isPaused();

	void stop();

	void setPlatform(Platform p);

	/**
	 * i is the pointer index, as SubSys passes it on.
	 */
	void pointerPressed(float x, float y, int i);

	void pointerDragged(float x, float y, int i);

	void pointerReleased(float x, float y, int i);
}
