/*
 * Shows a money special weapon. An icon grows from a point; then a timer panel slides in at a
 * collision area's centre, pays gold in installments while it counts down, slides back out and
 * marks the object dead. logic() advances these phases each tick, and paint() draws whichever
 * phase scale selects; both read scale, countDown and offXIndex.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;

public class SW_Money extends BaseBullet {
	public Playerr ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true,
			true);
	public Playerr ui;
	public int dotTime;

	public float scale;

	public float x, y;
	public int goldSum;// 装袋的金币将分十次掉完

	public CollisionArea area;

	public int startTimeMM;// 起始帧
	public int countDown;

	public SW_Money(float x, float y, SpecialWeapon sw, CollisionArea area,
			int startTimeMM) {
		ani.setAction(1, -1);
		ui = new Playerr(Sys.spriteRoot + "UI_Control", true, true);

		dotTime = sw.getDOTTime();

		scale = 0.5f;
		ani.setScale(scale);

		this.x = x;
		this.y = y;
		goldSum = (int) sw.getDamage();

		this.area = area;
		this.startTimeMM = startTimeMM;

		countDown = dotTime;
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
		// Growth phase: 0.5 multiplied by 1.2 per call passes 10 after 17 calls, and the pause
		// check below does not apply during it.
		if (scale < 10) {
			scale *= 1.2f;
			ani.setScale(scale);
		} else {
			if (LSDefenseMapManager.instance.isPaused)
				return;
			countDown--;

			// Pays goldSum/10 whenever countDown is a multiple of 30. With dotTime 300 that
			// happens at 270, 240 ... 0, which is ten payouts, so a goldSum of 105 pays 10 each
			// and 100 in total.
			if (countDown >= 0 && countDown % 30 == 0) {
				LSDefenseMapManager.instance.money.addValue(goldSum / 10);
				LSDefenseMapManager.addUIObj(Coins.newObject(Sys.spriteRoot
						+ "Bullet00", 1, area.centerX(), area.centerY(),
						false, goldSum / 10));
			}

			// After the countdown the panel slides back out one index per call, and dead is set
			// only once offXIndex reaches 0.
			if (countDown < 0) {
				if (offXIndex > 0) {
					offXIndex--;
				} else {
					execute();
				}
			} else if (offXIndex < offsetX.length - 1) {
				offXIndex++;
			}
		}

	}

	private int offXIndex;
	/**
	 * Slide-in positions: 21 steps from -200 to 0, then an overshoot to 20 and back to 0 at the
	 * last index.
	 */
	private float[] offsetX = { -200, -190, -180, -170, -160, -150, -140, -130,
			-120, -110, -100, -90, -80, -70, -60, -50, -40, -30, -20, -10, 0, 5,
			10, 15, 20, 15, 10, 5, 0 };

	public void paint(Graphics g, float offsetX, float offsetY) {
		if (scale < 10) {
			ani.paint(g, x + offsetX, y + offsetY);
		} else {
			// Inside paint the parameter offsetX hides the field, so this.offsetX is the slide
			// table.
			this.ui.getFrame(74).paintFrame(g,
					area.centerX() + offsetX + this.offsetX[offXIndex],
					area.centerY() + offsetY);

			// Integer division truncates toward zero, so during the slide-out, when countDown is
			// -1 to -29, the panel shows 00:00.
			int sec = countDown / 30;

			LSDefenseGame.instance.font.setSize(11);
			LSDefenseGame.instance.font.drawString(g, "00:" + (sec < 10 ? "0" : "")
					+ sec, offsetX + area.centerX() + this.offsetX[offXIndex],
					area.centerY() + 20 + offsetY, 0xffff00);
		}

	}
}
