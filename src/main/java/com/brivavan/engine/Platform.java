package com.brivavan.engine;

/**
 * The host a game runs in: it repaints the screen on request and ends the program.
 */
public interface Platform {
	void repaint();

	void exit();
}
