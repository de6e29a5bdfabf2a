/*
 * Shows a one-shot notice that a module was obtained. A control animation plays once, and each
 * frame its collision areas place the module icon and a caption relative to the screen center. The
 * owner calls logic to advance playback and watch dead, and paint to draw. clear must come last
 * because it nulls both players.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.lan.Lan;

public class ModuleOnShow extends BaseBullet {

	public Playerr ani, module;
	private int moduleId, sum;

	/**
	 * Delegates with sum 0, so the caption gets no count suffix.
	 */
	public ModuleOnShow(int moduleId) {
		this(moduleId, 0);
	}

	public ModuleOnShow(int moduleId, int sum) {
		ani = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
		ani.setAction(0, 1);
		module = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
		this.moduleId = moduleId;
		this.sum = sum;
		dead = false;
		inUse = true;
	}

	public void clear() {
		inUse = false;
		ani.clear();
		ani = null;
		module.clear();
		module = null;
	}

	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		// Once the action ends the notice marks itself dead, and later logic calls return before
		// advancing playback.
		if (ani.isEnd()) {
			dead = true;
		}
	}

	public void paint(Graphics g, float x, float y) {
		ani.paint(g);
		// Area 0 of the current frame anchors the icon and area 1 the caption, both as offsets
		// from the screen center, so the layout follows the animation frame by frame.
		CollisionArea[] ca = ani.getCurrFrame().collides;
		module.getFrame(moduleId).paintFrame(g, Global.halfScrW + ca[0].centerX(), Global.halfScrH + ca[0].centerY(), 0, false, .7f, .7f);
		if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(16);
		} else {
			LSDefenseGame.instance.font.setSize(20);
		}
		// The count suffix appears only for a positive sum, e.g. sum 3 adds " x 3". Text is
		// left-aligned from area 1's left edge.
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.getModule + Lan.moduleName[moduleId] + (sum > 0 ? " x " + sum : ""), Global.halfScrW
				+ ca[1].x, Global.halfScrH + ca[1].centerY(), Graphics.LEFT | Graphics.VCENTER, 0, 0xffff00);
	}
}
