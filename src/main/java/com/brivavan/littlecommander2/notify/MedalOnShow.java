/*
 * Plays a one-shot medal announcement through the bullet system: a control sprite animation with
 * the medal icon and a caption (Lan.getModule followed by the medal name), both placed by the
 * current frame's collision areas.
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

public class MedalOnShow extends BaseBullet {

	/**
	 * ani is a field initializer, so it already exists when setAction runs here.
	 */
	public MedalOnShow(int medalId) {
		ani.setAction(0, 1);
		medal = new Playerr(Sys.spriteRoot + "Medal_" + medalId, true, true);
		this.medalId = medalId;
		dead = false;
		inUse = true;
	}

	public Playerr ani = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
	public Playerr medal;

	private int medalId;

	@Override
	public void clear() {
		this.inUse = false;
		ani.clear();
		ani = null;
		medal.clear();
		medal = null;
	}

	@Override
	public void logic() {
		if (dead) {
			return;
		}
		ani.playAction();
		// Marks the effect dead once the action ends; after that, logic does nothing.
		if (ani.isEnd()) {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float alpha, float scale) {
		ani.paint(g);
		// Area 0 places the medal icon and area 1 the caption, both measured from the screen
		// centre.
		CollisionArea[] area = ani.getCurrFrame().collides;
		medal.getFrame(0).paintFrame(g, Global.halfScrW + area[0].centerX(), Global.halfScrH + area[0].centerY(), 0.2f);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.getModule + Lan.medalName[medalId], Global.halfScrW + area[1].centerX(), Global.halfScrH + area[1].centerY(), 3, 0x000000, 0xFFFF00);
	}

}
