/*
 * Shows a modal information card chosen by id and pauses the map while it is open. The card slides
 * in from above using the same offset table and per-paint stepping as the daily reward panel. A
 * release on the close button starts the slide-out. When the slide-out reaches index zero, paint
 * unpauses the map and frees the sprite, and for id 5 it also queues a follow-up popup.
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

public class DestroyNotification extends Notification {

	private int id;
	private int rankLevel;

	public Playerr anim;

	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300,
			-250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10,
			0 };

	private int menuOffsetIndex;
	private boolean menuIn;
	private boolean closePressed;

	public CollisionArea[] area;

	public DestroyNotification(int id, int rankLevel) {
		super(1000000);
		this.id = id;
		this.rankLevel = rankLevel;
		menuIn = true;
		menuOffsetIndex = 0;
		// 中文？
		int fix = 0;
		// Language codes 1 and 2 load the _CN variant of the card sprite; any other code loads the
		// plain one.
		if (Sys.lan == 1 || Sys.lan == 2)
			fix = 1;
		else
			fix = 0;
		String ext = "";
		if (fix == 1) {
			ext = "_CN";
		}
		anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Destroy" + ext, true,
				true);
		area = anim.getFrame(0).getReformedCollisionAreas();
		// Unpaused only in paint once the slide-out completes, so the map stays paused until the
		// card has fully closed.
		LSDefenseMapManager.instance.isPaused = true;
	}

	public boolean HUDPointerDragged(float x, float y, int button) {
		return true;
	}

	public boolean HUDPointerPressed(float x, float y, int button) {
		if (area[4].contains(x, y))
			closePressed = true;
		return true;
	}

	public boolean HUDPointerReleased(float x, float y, int button) {
		// Closing needs only a release inside the close area; the press does not have to start
		// there. closePressed is cleared on every release.
		if (area[4].contains(x, y))
			menuIn = false;
		closePressed = false;
		return true;
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	public void logic() {
		if (finished)
			return;
	}

	public void paint(Graphics g, float scrlockedX, float scrLockedY) {
		if (finished)
			return;
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if (menuIn && menuOffsetIndex < menuOffset.length - 1)
			menuOffsetIndex += 2;
		else if (!menuIn && menuOffsetIndex > 0)
			menuOffsetIndex -= 2;
		if (!menuIn && menuOffsetIndex == 0) {
			finished = true;
			LSDefenseMapManager.instance.isPaused = false;
			clear();
			// 返回提示
			if(id==5){
				PopupNotification noti = new PopupNotification(Lan.radarsupport);
				LSDefenseMapManager.toasts.add(noti);
			}
			return;
		}
		anim.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex]);
		anim.getFrame(1).paintFrame(g, area[4].centerX(),
				area[4].centerY() + menuOffset[menuOffsetIndex], 0, false,
				closePressed ? .9f : 1f, closePressed ? .9f : 1f);
		// Frame id + 2 holds the card's picture, placed two frames past the background and
		// close-button frames.
		anim.getFrame(id + 2).paintFrame(g, Global.halfScrW,
				Global.halfScrH + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.information,
				area[0].centerX(),
				area[0].centerY() + menuOffset[menuOffsetIndex],
				3, 0x3D1700);

		// Lan.knowledge[id + 8] is wrapped to the width of area 3. Chinese types start 12 pixels
		// lower, English uses the token-based drawer, and any other language type draws no
		// description.
		if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[id+8],area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex]+12, 17, area[3].width, 39);
		} else if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.knowledge[id+8],area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex], 17, area[3].width, 39);
		} else if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawTokenMultiWithColor(g, Lan.knowledge[id+8],area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex], 17, area[3].width, 39);
		}

	}
}
