package com.brivavan.littlecommander2;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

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
		new Lwjgl3Application(new LSDefenseMain(new ILSDefenseHandlerAdapter()), config) {
			// LWJGL3 cancels every text input request; the names, accounts and codes the game asks for are typed here
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public void getTextInput(final Input.TextInputListener listener, final String title, final String text, String hint,
					        Input.OnscreenKeyboardType type) {
						// The dialog blocks, so it runs on the Swing thread instead of the render
						// thread.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// Null when the dialog is closed or cancelled; text is the initial
								// value, and the hint and keyboard type go unused.
								final String s = JOptionPane.showInputDialog(null, title, text);
								// The listener is called back on the render thread, where the game
								// code runs.
								Gdx.app.postRunnable(new Runnable() {
									public void run() {
										if (s != null) {
											listener.input(s);
										} else {
											listener.canceled();
										}
									}
								});
							}
						});
					}
				};
			}
		};
	}
}
