package com.brivavan.engine;

/**
 * The subsystem in place before any real one is set: it does nothing.
 */
public class NullSystem extends BaseSystem {

	/**
	 * All three are empty, so switching away from this subsystem needs no clean-up.
	 */
	@Override
	public void init() {
	}

	@Override
	public void clear() {
	}

	@Override
	public void logic() {
	}
}
