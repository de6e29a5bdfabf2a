package com.brivavan.littlesoldiers2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stands for the device's GL under Robolectric, which has no EGL: GLES 2.0 is available and the
 * surface is 800x480. No surface is ever created, so the game's create() does not run.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	/**
	 * Reporting GLES 2.0 lets the backend take its GL20 path with no EGL present.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	/**
	 * A fixed 800x480 size, with a back buffer of the same size, so no density scaling applies.
	 */
	@Implementation
	protected int getWidth() {
		return 800;
	}

	@Implementation
	protected int getHeight() {
		return 480;
	}

	@Implementation
	protected int getBackBufferWidth() {
		return 800;
	}

	@Implementation
	protected int getBackBufferHeight() {
		return 480;
	}
}
