package com.brivavan.littlecommander2;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: runs the game with the desktop handler in an 800x480 LWJGL3 window. Run it from
 * the repository root, the working directory that holds assets/ (the desktop root suffix is
 * assets/ls/rpg/).
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Little Commander 2");
		config.setWindowedMode(800, 480);
		config.setForegroundFPS(30);
		new Lwjgl3Application(new LSDefenseMain(new ILSDefenseHandlerAdapter()), config);
	}
}
