/*
 * Shows a plunder special weapon. An icon grows from a point, and on the tick it reaches full size
 * it starts the plunder effect on enemies for dotTime. A timer panel then slides in at a collision
 * area's centre and slides back out once time runs out, after which the object is marked dead.
 * Time is measured from gameStepMM against startTime rather than by a per-tick counter, and no
 * pause check is made here.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;

public class SW_Plunder extends BaseBullet {
	public Playerr ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true,
			true);
	public Playerr ui;
	public int dotTime;

	public float scale;

	public float x, y;
	public int goldSum;

	public CollisionArea area;

	public int startTime;// 起始帧

	public SW_Plunder(float x, float y, SpecialWeapon sw, CollisionArea area,
			int startTime) {
		ani.setAction(7, -1);
		ui = new Playerr(Sys.spriteRoot + "UI_Control", true, true);

		dotTime = sw.getDOTTime();

		scale = 0.5f;
		ani.setScale(scale);

		this.x = x;
		this.y = y;
		goldSum = (int) sw.getDamage();

		this.area = area;
		this.startTime = startTime;
	}

	public void clear() {
		ani.clear();
		ani = null;
		ui.clear();
		ui = null;
	}

	public void execute() {
		dead = true;
	}

	public void logic() {
		ani.playAction();
		if (scale < 10) {
			scale *= 1.2f;
			ani.setScale(scale);
			// True only on the call that crosses 10, so setOnPlunder runs once.
			if (scale >= 10) {
				EnemyHandler.setOnPlunder(dotTime);
			}
		} else if (dotTime - (LSDefenseMapManager.instance.gameStepMM - startTime) / 33 <= 0) {
			// time is up: slide the panel back out, then finish
			if (offXIndex > 0) {
				offXIndex--;
			} else {
				execute();
			}
		} else if (offXIndex < offsetX.length - 1) {
			// While time remains the panel slides in along offsetX and then holds at the last
			// index.
			offXIndex++;
		}

	}

	private int offXIndex;
	private float[] offsetX = { -200, -190, -180, -170, -160, -150, -140, -130,
			-120, -110, -100, -90, -80, -70, -60, -50, -40, -30, -20, -10, 0, 5,
			10, 15, 20, 15, 10, 5, 0 };

	public void paint(Graphics g, float offsetX, float offsetY) {
		if (scale < 10) {
			ani.paint(g, x + offsetX, y + offsetY);
		} else {
			ui.getFrame(76).paintFrame(g,
					area.centerX() + offsetX + this.offsetX[offXIndex],
					area.centerY() + offsetY);
			// Remaining seconds: dotTime 300 with 4000 elapsed gives 10 - 4 = 6, shown as 00:06.
			int sec = dotTime / 30
					- (LSDefenseMapManager.instance.gameStepMM - startTime)
					/ 1000;
			int min = 0;
			// Splits off whole minutes, so 75 seconds becomes 01:15.
			while (sec >= 60) {
				sec -= 60;
				min++;
			}
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, "0" + min + ":"
					+ (sec >= 10 ? "" : "0") + sec, offsetX + area.centerX()
					+ this.offsetX[offXIndex], area.centerY() + 20 + offsetY,
					0xffff00);
		}

	}
}
