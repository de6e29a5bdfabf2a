/*
 * Draws a full-screen loading overlay with a rotating sprite and a status line, and blocks all
 * pointer input while it is shown. Nothing is drawn for the first 500 ms, so short fetches never
 * flash it. logic advances a tick counter; after 151 ticks the text switches to the second loading
 * message, and a pointer release then marks the notification finished.
 */
package com.brivavan.littlecommander2.notify;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class FetchingDataNotification extends Notification {
	public Playerr anim = new Playerr(Sys.spriteRoot + "UI_FetchingInfo", true, true);
	public long startTime;
	
	/**
	 * step counts logic ticks and selects the message; angle is passed to paintFrame as the
	 * sprite's rotating parameter.
	 */
	private int step, angle;

	public FetchingDataNotification() {
		super(1000000);
		anim.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		startTime = System.currentTimeMillis();
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		// Dismissal by tap is allowed only after the 151-tick wait.
		if (step > 151) {
			finished = true;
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
	public void logic() {
		step++;
		angle++;
	}

	@Override
	public void paint(Graphics g, float cx, float cy) {
		if ((System.currentTimeMillis() - startTime) < 500) {
			return;
		}
		// Draws a black rectangle at 75% opacity over the whole screen, dimming everything behind
		// the overlay.
		g.setRenderColor(0, 0, 0, .75f);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		anim.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, angle, false, 1, 1);
		LSDefenseGame.instance.font.setSize(20);
		if (step > 151) {
			LSDefenseGame.instance.font.drawString(g, Lan.loadingInfo[1], Global.halfHUDW, Global.halfScrH + 100,
					3, 0xffffff);
		} else {
			LSDefenseGame.instance.font.drawString(g, Lan.loadingInfo[0], Global.halfHUDW, Global.halfScrH + 100,
					3, 0xffffff);
		}
	}
}
