package com.brivavan.engine.util;

/**
 * A callback queued to run later, carrying the object it was made for in userData.
 */
public abstract class CallBackLater {
	public Object userData;

	public CallBackLater(Object userData) {
		this.userData = userData;
	}

	public abstract void callback(int index);
}
