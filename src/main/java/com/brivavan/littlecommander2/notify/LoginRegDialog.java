/*
 * Shows a modal login panel that slides in from above, takes an account and password through the
 * cover screen's text input, and reports the chosen action through the inherited callback. A
 * pointer press sets a highlight flag, a release acts on whichever area was hit, and paint both
 * advances the slide animation and draws every element shifted by the current offset. Closing
 * takes two steps: a handler clears menuIn, then later paint calls step the offset back to zero.
 * At that point the dialog marks itself finished, frees its sprite and detaches itself from the
 * cover screen.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Callback;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LoginRegDialog extends Dialog {

	/**
	 * Set on a press over the back, login or register button and cleared on any release; paint
	 * draws the pressed label at 0.9 scale.
	 */
	private boolean loginPressed, regPressed, backPressed;
	/**
	 * Vertical slide offsets. Paint steps the index by two, so only the even entries are used:
	 * -600, -500 … 0, 20, 40, 40, 20, 0, which is a drop with a small overshoot and settle.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	public int width, height;

	/**
	 * Changed only by the input callbacks below, after the legality checks pass, and drawn inside
	 * the two input boxes.
	 */
	public String account = "", password = "";

	public LoginRegDialog() {
		super(1000000);
		width = 450;
		height = 270;
		menuIn = true;
		menuOffsetIndex = 0;
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		if (regArea[5].contains(x, y)) {
			backPressed = true;
		} else if (regArea[6].contains(x, y)) {
			loginPressed = true;
		} else if (regArea[7].contains(x, y)) {
			regPressed = true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		backPressed = false;
		loginPressed = false;
		regPressed = false;
		// Areas are tested in this order, so where two overlap the earlier one wins; back only
		// starts the slide-out, and the dialog actually closes on a later paint.
		if (regArea[5].contains(x, y)) {
			menuIn = false;
			return true;
		} else if (regArea[6].contains(x, y)) {
			// 1 = login
			callback.callback(1);
			return true;
		} else if (regArea[8].contains(x, y)) {
			// Opens the server picker on top of this dialog; there is no early return, but the
			// method still ends by returning true.
			LSDefenseCover.notifications.add(new SelectServerDialog().setMode(1));
		} else if (regArea[7].contains(x, y)) {
			// Register starts the slide-out before handing code 2 to the callback.
			this.menuIn = false;
			// 2 = register
			callback.callback(2);
			return true;
		} else if (regArea[3].contains(x, y)) {
			// Text entry is asynchronous, so the field changes only when this callback runs and
			// accLegal accepts the value; an illegal value keeps the old account and shows a
			// toast.
			LSDefenseCover.instance.input(Lan.register[1], "", new Callback() {
				@Override
				public void callback(Object value) {
					if (LSDefenseCover.instance.client.user.accLegal(value.toString())) {
						account = value.toString();
					}else{
						LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
					}
				}
			});
		} else if (regArea[4].contains(x, y)) {
			LSDefenseCover.instance.input(Lan.register[2], "", new Callback() {
				@Override
				public void callback(Object value) {
					if (LSDefenseCover.instance.client.user.pwdLegal(value.toString())) {
						password = value.toString();
					}else{
						LSDefenseCover.instance.handler.showToast(Lan.illegalInput);
					}
				}
			});
		}
		return true;
	}

	public Playerr ladder = new Playerr(Sys.spriteRoot + "UI_Ladder", true, true);
	/**
	 * Field initializers run in textual order before the constructor body, so ladder must stay
	 * declared above this line; the handlers and paint use indices 0 to 8 of this array.
	 */
	public CollisionArea[] regArea = ladder.getFrame(31).getReformedCollisionAreas();

	@Override
	public void clear() {
		// The null check makes a second clear do nothing.
		if (ladder != null) {
			ladder.clear();
			ladder = null;
		}

	}

	public void doClose() {
		menuIn = false;
	}

	@Override
	public void logic() {
		if (finished) {
			return;
		}
	}

	private boolean menuIn;
	private int menuOffsetIndex;

	@Override
	public void paint(Graphics g, float alpha, float scale) {
		if (finished) {
			return;
		}
		// The overlay darkens as the panel arrives: at the resting index 22 the alpha is 0.5 * 22
		// / 23, about 0.48.
		g.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);

		if (menuIn) {
			// Starting from 0, the index runs 0, 2, … 22 and then stops because 22 is not below
			// 22; stepping by two keeps it even, so it never passes either end.
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
				menuOffsetIndex++;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}
		// This is checked after stepping, so the frame where the index reaches 0 draws nothing;
		// the dialog then removes itself from the cover screen.
		if (!menuIn && menuOffsetIndex == 0) {
			this.finished = true;
			clear();
			LSDefenseCover.instance.dialog = null;
			return;
		}
		// Every element below adds the same offset, so the whole panel moves as one.
		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 524, 260, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		
		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);
		// The Japanese title uses size 18 instead of 22.
		if(Lan.TYPE == Lan.TYPE_JP){
			LSDefenseGame.instance.font.setSize(18);
		}else{
			LSDefenseGame.instance.font.setSize(22);
		}
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.loginTitle, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffff);
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);

		ladder.getFrame(25).paintFrame(g, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex]);
		ladder.getFrame(25).paintFrame(g, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.drawString(g, account, regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, password, regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex], 3, 0xffffff);

		ladder.getFrame(6).paintFrame(g, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex]);
		ladder.getFrame(6).paintFrame(g, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex]);
		ladder.getFrame(6).paintFrame(g, regArea[7].centerX(), regArea[7].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.setScale(backPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex], 3, 0xffff00);
		LSDefenseGame.instance.font.setScale(loginPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.login, regArea[6].centerX(), regArea[6].centerY() + menuOffset[menuOffsetIndex], 3, 0xffff00);
		LSDefenseGame.instance.font.setScale(regPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(g, Lan.register[0], regArea[7].centerX(), regArea[7].centerY() + menuOffset[menuOffsetIndex], 3, 0xffff00);
	
		LSClient client = LSDefenseCover.instance.client;
		LSDefenseCover x = LSDefenseCover.instance;
		// Draws a server badge beside the panel, using frames 10 to 13 chosen by the location
		// string; with no current server, or a location other than those checked, no badge is
		// drawn.
		if (client.currServer != null) {
			if (client.currServer.server_location.equals("USA")) {
				x.selectServer.getFrame(10).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
			} else if (client.currServer.server_location.equals("AISA") || client.currServer.server_location.equals("CN")) {
				x.selectServer.getFrame(11).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
			} else if (client.currServer.server_location.equals("JP")) {
				x.selectServer.getFrame(12).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
			} else if (client.currServer.server_location.equals("KO")) {
				x.selectServer.getFrame(13).paintFrame(g, Global.halfScrW + 213, Global.halfScrH - 87 + menuOffset[menuOffsetIndex]);
			}
		}
	}
}
