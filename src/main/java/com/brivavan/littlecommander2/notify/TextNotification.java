/*
 * Shows a modal information card whose title and body are picked by id from Lan.textTitle and
 * Lan.textInfo. It slides in and out with the same offset table and dimmed background as
 * SelectServerDialog. Constructing it pauses LSDefenseMapManager, and only the end of the
 * slide-out in paint unpauses it. The map therefore stays paused until a release on the close
 * button has let the panel slide fully away.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.lan.Lan;

public class TextNotification extends Notification {
	private int[] menuOffset = {
	        -600, -550, -500, -450, -400, -350, -300, -250, -200,
	        -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0
	};

	public Playerr anim;
	private boolean menuIn;
	private int menuOffsetIndex;
	private boolean closePressed;
	public CollisionArea[] area;
	private int id;

	public TextNotification(int id) {
		super(1000000);
		this.id = id;
		menuIn = true;
		menuOffsetIndex = 0;
		// Sys.lan 1 or 2 loads the _CN card sprite; every other value loads the base sprite.
		String postfix = Sys.lan == 0 ? "" : (Sys.lan == 1 || Sys.lan == 2) ? "_CN" : ""; 
		anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Text" + postfix,
		        true, true);
		// Area 0 holds the header, area 1 the title and body text, area 2 the close button.
		area = anim.getFrame(0).getReformedCollisionAreas();
		LSDefenseMapManager.instance.isPaused = true;
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointerId) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointerId) {
		// A press only shrinks the close button; closing waits for the release.
		if (area[2].contains(x, y)) {
			closePressed = true;
		}

		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointerId) {
		// Closing needs the release itself inside area 2, so pressing there and releasing
		// elsewhere leaves the card open.
		if (area[2].contains(x, y)) {
			// close

			menuIn = false;
		}

		closePressed = false;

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
		if (finished)
			return;
	}

	@Override
	public void paint(Graphics g, float mx, float my) {
		if (finished)
			return;
		g.setColor(0, 0, 0, menuOffsetIndex * .5f / (menuOffset.length - 0));
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);

		if (menuIn) {// 弹出
			// Same two-step walk as SelectServerDialog: 11 paints to reach index 22, 11 more back
			// to 0.
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
				menuOffsetIndex++;
			}
		} else {// 消失
			if (menuOffsetIndex > 0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}

		if (menuOffsetIndex == 0 && !menuIn) {
			finished = true;
			// The map is unpaused here, the single point that undoes the pause set in the
			// constructor.
			LSDefenseMapManager.instance.isPaused = false;
			clear();
			return;
		}

		anim.getFrame(0).paintFrame(g, Global.halfScrW,
		        Global.halfScrH + menuOffset[menuOffsetIndex]);
		// The close button is scaled to 0.9 while pressed.
		anim.getFrame(1).paintFrame(
		        g,
		        area[2].centerX(),
		        area[2].centerY() + menuOffset[menuOffsetIndex],
		        0,
		        false,
		        closePressed ? 0.9f : 1f,
		        closePressed ? 0.9f : 1f);

		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(
		        g,
		        Lan.information,
		        area[0].centerX(),
		        area[0].centerY() + menuOffset[menuOffsetIndex],
		        3,
		        0x3d1700);

		LSDefenseGame.instance.font.drawString(
		        g,
		        Lan.textTitle[id],
		        area[1].centerX(),
		        area[1].y + menuOffset[menuOffsetIndex] + 20,
		        3,
		        0x3d1700);

		// Body layout depends on language: Chinese uses size 18 at y + 110 with a final argument
		// of 40, Japanese size 18 at y + 115 with 37, English size 16 token-wrapped at y + 115
		// with 38; any other Lan.TYPE draws no body.
		if (Lan.TYPE == Lan.TYPE_CN_ZH	|| Lan.TYPE == Lan.TYPE_CN_TW) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.textInfo[id], area[1].centerX(),
					area[1].y + menuOffset[menuOffsetIndex] + 110, 3, area[1].width, 40);
		} else {
			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.textInfo[id], area[1].centerX(),
						area[1].y + menuOffset[menuOffsetIndex] + 75 + 40, 3,
				        area[1].width, 37);
			} else if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawTokenMultiWithColor(g,
				        Lan.textInfo[id],
				        area[1].centerX(),
				        area[1].y + menuOffset[menuOffsetIndex] + 75 + 40,
				        3,
				        area[1].width,
				        38);
			}
		}

	}

}
