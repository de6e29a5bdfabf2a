package com.brivavan.engine.animation.normal;

/**
 * Called when a player's action has played its last loop; set with setFinishCallback.
 */
public interface PlayerCallback {
	/**
	 * Takes no arguments, so the callback keeps its own reference to the player if it needs one.
	 */
	public void callback();
}
