package com.brivavan.android;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * Offers each input event to the registered processors in the order they were registered, until
 * one of them returns true.
 */
public class MultiInputProcessor extends InputMultiplexer {

	/**
	 * A processor added later sees an event only when every earlier one returned false.
	 */
	public void registerInputProcessor(InputProcessor ip) {
		addProcessor(ip);
	}

	public void unregisterInputProcessor(InputProcessor ip) {
		removeProcessor(ip);
	}
}
