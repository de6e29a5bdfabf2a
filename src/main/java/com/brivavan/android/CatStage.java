package com.brivavan.android;

import com.brivavan.gdx.scenes.scene2d.Stage;

/**
 * The stages the adapters build for the game world and for the HUD.
 */
public class CatStage extends Stage {

	/**
	 * Passes the size and the aspect flag to Stage unchanged.
	 */
	public CatStage(int width, int height, boolean keepAspectRatio) {
		super(width, height, keepAspectRatio);
	}
}
