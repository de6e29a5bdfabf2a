/*
 * A dropped pickup that carries a gold amount. pick collects it when the given point is within 90
 * units, and autoPick collects it unconditionally; both mark it picked and add a PickableHUD that
 * flies from a given point to a target corner.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;

public class Pickable extends BaseBullet {

	public float x, y;
	public int aniNo;
	public Playerr ani;
	public int pickRemain = 3000;

	public int goldSum;
	public boolean picked;

	public Pickable(String path, int type, float x, float y, int goldSum) {
		ani = new Playerr(path);
		int ani = 0;
		// Type 1 selects action 1; any other type selects action 0.
		if (type == 1)
			ani = 1;
		set(ani, x, y, goldSum);
	}

	public void autoPick(float x, float y) {
		picked = true;
		LSDefenseMapManager.animHUD.add(new PickableHUD(ani.ag.path, aniNo, x, y, 24, 12, goldSum));
	}

	@Override
	public void clear() {

	}

	@Override
	public void logic() {
		ani.playAction();
		if (pickRemain > 0) {
			pickRemain--;
		} else {
			// After 3000 ticks the pickup is marked picked without adding a HUD icon.
			picked = true;
		}

	}

	@Override
	public void paint(Graphics g, float mx, float my) {
		ani.paint(g, x + mx, y + my);
	}

	public void pick(float manX, float manY, float w, float h) {
		if (!picked) {
			if (Tool.getDistance(manX, manY, x, y) < 90) {
				int toX = 0;
				int toY = 0;
				// Action 0 flies to (24, 12), action 1 to (740, 215), and any other value to (0,
				// 0).
				if (aniNo == 0) {
					toX = 24;
					toY = 12;
				} else if (aniNo == 1) {
					toX = 740;
					toY = 215;
				}
				picked = true;
				LSDefenseMapManager.animHUD.add(new PickableHUD(ani.ag.path, aniNo, w, h, toX, toY, goldSum));
			}
		}
	}

	public Pickable set(int aniNo, float x, float y, int goldSum) {
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.goldSum = goldSum;
		ani.setAction(aniNo, -1);
		return this;
	}
}
