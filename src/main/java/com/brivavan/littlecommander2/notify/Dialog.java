/*
 * Shows a modal dialog: a nine-patch panel with a title, a message and a bottom row of one to
 * three option buttons, fading in and out by changing alpha on each paint. createDialog measures
 * the message once to choose centred or wrapped text and a line count, which paint later uses to
 * grow the panel and shift the text. A button fires only when a press and a release both fall
 * within 60 units of the same button centre. Choosing an option starts the fade-out; when alpha
 * reaches zero, paint marks the dialog finished, frees its sprite and clears the dialog fields of
 * LSDefenseCover and LSDefenseMapManager.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.lan.Lan;

public class Dialog extends Notification {
	public String title;
	public String message;

	public static final int CENTER = 0;
	public static final int MULTI = 1;

	/**
	 * CENTER draws the message as one centred line; MULTI wraps it at 520 units wide.
	 */
	public int textType = MULTI;
	private int width = 600;
	/**
	 * Stays 250 unless lineSum exceeds 4; paint then replaces it, which also moves the button
	 * centres used by the pointer handlers.
	 */
	private int height = 250;
	public int lineSum = 1;
	public String[] options;
	/**
	 * Parallel to options: entry i is true while button i is held down, and the button is drawn at
	 * 0.9 scale.
	 */
	public boolean[] pressed;
	/**
	 * Default is a no-op, so a dialog with no callback still closes when an option is chosen.
	 */
	public DialogCallBack callback = new DialogCallBack() {
		@Override
		public void callback(int btnIndex) {

		}
	};
	/**
	 * Goes up or down by 0.15 per paint, so a full fade-in takes seven frames (0.15 × 7 = 1.05,
	 * clamped to 1).
	 */
	private float alpha = 0;
	private boolean alphaAdd = true;

	/**
	 * Frame 0 is the panel drawn as a nine-patch and frame 1 is the button image.
	 */
	private Playerr anim = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);

	public Object userData;

	public Dialog(Object userData) {
		super(1000000);
		this.userData = userData;
	}

	/**
	 * Sets the shared font to size 18 as a side effect; options must not be null, and only lengths
	 * 1 to 3 are drawn or clickable.
	 */
	public static Dialog createDialog(Object userData, DialogCallBack back, String title, String message,
			String... options) {
		Dialog dialog = new Dialog(userData);
		if (back != null) {
			dialog.callback = back;
		}
		dialog.title = title;
		dialog.message = message;

		LSDefenseGame.instance.font.setSize(18);
		float w = LSDefenseGame.instance.font.getWidth(message);

		if (w > 520) {
			dialog.textType = MULTI;
			// One line per full 520 units plus one: a width of 1300 gives 1300 / 520 = 2, so three
			// lines.
			int n = ((int) w / 520) + 1;
			dialog.lineSum = n;
		} else {
			dialog.textType = CENTER;
			dialog.lineSum = 1;
		}
		dialog.options = options;

		dialog.pressed = new boolean[options.length];
		return dialog;
	}

	public interface DialogCallBack {
		void callback(int btnIndex); // index of the chosen option
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		// All buttons sit at y = halfScrH + height/2 − 43 (82 below centre at the default height);
		// two buttons are at ±width/4 (±150) and three at ±width/3 (±200) plus the centre.
		if (options.length == 1) {
			if (Tool.getDistanceF(Global.halfScrW, Global.halfScrH + (height / 2) - 43,
					x, y) < 60) {
				pressed[0] = true;
				return true;
			}
		} else if (options.length == 2) {
			if (Tool.getDistanceF(Global.halfScrW - width / 4, Global.halfScrH
					+ (height / 2) - 43, x, y) < 60) {
				pressed[0] = true;
				return true;
			}
			if (Tool.getDistanceF(Global.halfScrW + width / 4, Global.halfScrH
					+ (height / 2) - 43, x, y) < 60) {
				pressed[1] = true;
				return true;
			}
		} else if (options.length == 3) {
			if (Tool.getDistanceF(Global.halfScrW - width / 3, Global.halfScrH
					+ (height / 2) - 43, x, y) < 60) {
				pressed[0] = true;
				return true;
			}
			if (Tool.getDistanceF(Global.halfScrW + width / 3, Global.halfScrH
					+ (height / 2) - 43, x, y) < 60) {
				pressed[2] = true;
				return true;
			}
			if (Tool.getDistanceF(Global.halfScrW, Global.halfScrH
					+ (height / 2) - 43, x, y) < 60) {
				pressed[1] = true;
				return true;
			}
		}
		// Returns true even on a miss, so presses outside the buttons are consumed too.
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		if (options.length == 1) {
			if (pressed[0]
					&& Tool.getDistanceF(Global.halfScrW, Global.halfScrH
							+ (height / 2) - 43, x, y) < 60) {
				callback.callback(0);
				pressed[0] = false;
				// Starts the fade-out; paint finishes and tears down the dialog once alpha reaches
				// zero.
				alphaAdd = false;
				return true;
			}
		} else if (options.length == 2) {
			if (pressed[0]
					&& Tool.getDistanceF(Global.halfScrW - width / 4,
							Global.halfScrH + (height / 2) - 43, x, y) < 60) {
				callback.callback(0);
				pressed[0] = false;
				alphaAdd = false;
				return true;
			}
			if (pressed[1]
					&& Tool.getDistanceF(Global.halfScrW + width / 4,
							Global.halfScrH + (height / 2) - 43, x, y) < 60) {
				callback.callback(1);
				pressed[1] = false;
				alphaAdd = false;
				return true;
			}

		} else if (options.length == 3) {
			if (pressed[0]
					&& Tool.getDistanceF(Global.halfScrW - width / 3,
							Global.halfScrH + (height / 2) - 43, x, y) < 60) {
				callback.callback(0);
				pressed[0] = false;
				alphaAdd = false;
				return true;
			}
			if (pressed[2]
					&& Tool.getDistanceF(Global.halfScrW + width / 3,
							Global.halfScrH + (height / 2) - 43, x, y) < 60) {
				callback.callback(2);
				pressed[2] = false;
				alphaAdd = false;
				return true;
			}
			// Unlike the other branches this one does not return early, but it still falls through
			// to the same return true.
			if (pressed[1]
					&& Tool.getDistanceF(Global.halfScrW, Global.halfScrH
							+ (height / 2) - 43, x, y) < 60) {
				callback.callback(1);
				pressed[1] = false;
				alphaAdd = false;
			}
		}
		return true;
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	@Override
	public void paint(Graphics g, float cx, float cy) {
		if (anim == null) {
			return;
		}

		if (alphaAdd) {
			if (alpha < 1.0f) {
				alpha += 0.15f;
				if (alpha > 1.0f) {
					alpha = 1.0f;
				}
			}
		} else {
			if (alpha > 0.0f) {
				alpha -= 0.15f;
				// Alpha can step from a small positive value to below zero, so the test is <=
				// rather than ==.
				if (alpha <= 0.0f) {
					finished = true;
					clear();
					LSDefenseCover.instance.dialog = null;
					LSDefenseMapManager.instance.dialog = null;
					return;
				}
			}
		}

		g.setAlpha(alpha);

		// Grows the panel to 60 units per line for long messages: six lines give a height of 360.
		if (lineSum > 4) {
			height = lineSum * 60;
		}

		anim.getFrame(0).paintNinePatch(g, Global.halfScrW, Global.halfScrH, width, height, 60, 80);

		LSDefenseGame.instance.font.setSize(26);
		// The title baseline is 41 units below the panel's top edge.
		LSDefenseGame.instance.font.drawBorderedString(g, title, Global.halfScrW, Global.halfScrH - (height / 2) + 15
				+ 26, 3, 0x44000000, 0xffffff);

		LSDefenseGame.instance.font.setSize(18);

		if (textType == MULTI) {
			if (Lan.TYPE == Lan.TYPE_EN) {
				float l = 15;
				if (lineSum > 4) {
					// Moves long English text upward by 20 per extra line: a width of 2700 gives
					// (int)(5.19 − 1) = 4, so an offset of 80.
					int n = (int) (LSDefenseGame.instance.font.getWidth(message) / 520 - 1);
					l = n * 20;
				}
				// Text starts 40 units inside the panel's left edge (halfScrW − 260) and wraps at
				// 520; the message is prefixed with "#ffffff", hex white.
				LSDefenseGame.instance.font.drawTokenMultiWithColor(g, "#ffffff" + message, Global.halfScrW - ((width - 80) / 2),
						Global.halfScrH - 15 - l, 20, 520);
			} else {
				// Other languages always use this computed offset, with no 15-unit default.
				int n = (int) (LSDefenseGame.instance.font.getWidth(message) / 520 - 1);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, "#ffffff" + message, Global.halfScrW
						- ((width - 80) / 2), Global.halfScrH - 15 - n * 20, 20, 520);
			}
		} else if (textType == CENTER) {
			LSDefenseGame.instance.font.drawString(g, message, Global.halfScrW, Global.halfScrH, 3,
					0xffffff);
		}

		if (options.length == 1) {
			anim.getFrame(1).paintFrame(g, Global.halfScrW,
					Global.halfScrH + (height / 2) - 43, 0, false,
					pressed[0] ? .9f : 1f, pressed[0] ? .9f : 1f);
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.setScale(pressed[0] ? .9f : 1f);
			LSDefenseGame.instance.font.drawString(g, options[0], Global.halfScrW, Global.halfScrH + (height / 2) - 43,
					3, 0xffff00);
		} else if (options.length == 2) {
			anim.getFrame(1).paintFrame(
					g,
					Global.halfScrW - width / 4,
					Global.halfScrH + (height / 2) - 43,
					0,
					false,
					pressed[0] ? .9f : 1f,
					pressed[0] ? .9f : 1f);
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.setScale(pressed[0] ? .9f : 1f);
			LSDefenseGame.instance.font.drawString(g, options[0], Global.halfScrW - width / 4, Global.halfScrH
					+ (height / 2) - 43, 3, 0xffff00);
			anim.getFrame(1).paintFrame(
					g,
					Global.halfScrW + width / 4,
					Global.halfScrH + (height / 2) - 43,
					0,
					false,
					pressed[1] ? .9f : 1f,
					pressed[1] ? .9f : 1f);
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.setScale(pressed[1] ? .9f : 1f);
			LSDefenseGame.instance.font.drawString(g, options[1], Global.halfScrW + width / 4, Global.halfScrH
					+ (height / 2) - 43, 3, 0xffff00);
		} else if (options.length == 3) {
			anim.getFrame(1).paintFrame(
					g,
					Global.halfScrW - width / 3,
					Global.halfScrH + (height / 2) - 43,
					0,
					false,
					pressed[0] ? .9f : 1f,
					pressed[0] ? .9f : 1f);
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.setScale(pressed[0] ? .9f : 1f);
			LSDefenseGame.instance.font.drawString(g, options[0], Global.halfScrW - width / 3, Global.halfScrH
					+ (height / 2) - 43, 3, 0xffff00);

			anim.getFrame(1).paintFrame(g, Global.halfScrW,
					Global.halfScrH + (height / 2) - 43, 0, false,
					pressed[1] ? .9f : 1f, pressed[1] ? .9f : 1f);
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.setScale(pressed[1] ? .9f : 1f);
			LSDefenseGame.instance.font.drawString(g, options[1], Global.halfScrW, Global.halfScrH + (height / 2) - 43,
					3, 0xffff00);

			anim.getFrame(1).paintFrame(g, Global.halfScrW + width / 3,
					Global.halfScrH + (height / 2) - 43, 0, false,
					pressed[2] ? .9f : 1f, pressed[2] ? .9f : 1f);
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.setScale(pressed[2] ? .9f : 1f);
			LSDefenseGame.instance.font.drawString(g, options[2], Global.halfScrW + width / 3, Global.halfScrH
					+ (height / 2) - 43, 3, 0xffff00);
		}

		// Resets alpha so that later drawing in the same frame is not faded.
		g.setAlpha(1);
	}

	public void setCallback(DialogCallBack callback) {
		this.callback = callback;
	}

}
