/*
 * An icon that flies at a fixed 48 units per tick from its start point to tox, toy, then credits
 * goldSum through the map manager and marks itself dead.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;

public class PickableHUD extends BaseBullet {

	public float x, y;
	public int aniNo;
	public Playerr ani;
	public int goldSum;

	public PickableHUD(String path, int aniNo, float x, float y, float tox, float toy, int goldSum) {
		ani = new Playerr(path);
		set(aniNo, x, y, tox, toy, goldSum);
	}

	@Override
	public void clear() {

	}

	@Override
	public void execute() {
		// Stores the amount and a limit of 30 on the manager before calling addMoney.
		LSDefenseMapManager.instance.addMoney = this.goldSum;
		LSDefenseMapManager.instance.addMoneyLimit = 30;
		LSDefenseMapManager.instance.addMoney(goldSum);
		dead = true;
	}

	@Override
	public void logic() {
		ani.playAction();
		int d = (int) ((x - tox) * (x - tox) + (y - toy) * (y - toy));
		// Snaps to the target once less than one step remains: from 100 away it moves to 52, then
		// to 4, and arrives on the third tick.
		if (Tool.sqrt(d) < lineSpeed) {
			x = tox;
			y = toy;
			execute();
		} else {
			float[] f = calcSpeed(x, y, tox, toy, lineSpeed);
			x += f[0];
			y += f[1];
		}
	}

	@Override
	public void paint(Graphics g, float mx, float my) {
		ani.paint(g, x + mx, y + my);
	}

	public PickableHUD set(int aniNo, float x, float y, float tox, float toy, int goldSum) {
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox=tox;
		this.toy=toy;
		this.goldSum = goldSum;
		lineSpeed=48f;
		ani.setAction(aniNo, -1);
		return this;
	}
}
