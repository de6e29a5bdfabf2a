/*
 * Pooled tower icon that flies toward (tox, toy) with growing speed and a spin, showing the
 * tower's build cost beside it. logic speeds up and snaps to the target once the remaining
 * distance is shorter than one step, then frees its pool slot through execute. Otherwise it
 * advances by the step calcSpeed returns. newObject reuses idle slots and doubles the pool when
 * full.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.def.TowerDef;

public class UIItemMove extends BaseBullet {

	public static UIItemMove[] nodes = new UIItemMove[8];
	private static int currIndex = 0; // 当前可用的一项
	public Playerr ani;
	public int towerId;
	public int actionNo;
	public float a, rotateSpeed;

	public UIItemMove(int actionNo, int towerId, float x, float y, float tox, float toy, float lineSpeed, float acceleration, float rotateSpeed) {
		ani = new Playerr(Sys.spriteRoot + "UI_SelectTower", true, true);
		set(actionNo, towerId, x, y, tox, toy, lineSpeed, acceleration, rotateSpeed);
	}

	public static UIItemMove newObject(int actionNo, int towerId, float x, float y, float tox, float toy, float lineSpeed, float acceleration, float rotateSpeed) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new UIItemMove(actionNo, towerId, x, y, tox, toy, lineSpeed, acceleration, rotateSpeed);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {// i下标处的值已过期，可用
				return nodes[i].set(actionNo, towerId, x, y, tox, toy, lineSpeed, acceleration, rotateSpeed);
			}
		}

		// 如果下标越界，则将数组扩至原来的两倍！
		UIItemMove[] temp = new UIItemMove[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}

		nodes = temp;

		return newObject(actionNo, towerId, x, y, tox, toy, lineSpeed, acceleration, rotateSpeed);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

	public void clear() {
	}

	public void execute() {
		dead = true;
		setInUse(false);
	}

	public void logic() {
		if (dead)
			return;
		angle += rotateSpeed;
		// Speed grows before the check, so the first call already uses lineSpeed + a for both the
		// arrival test and the step.
		lineSpeed += a;
		// The squared distance is cast to int before the root; with offsets 3 and 4 the distance
		// is 5, so a speed of 6 snaps to the target while a speed of 5 takes another step.
		if (Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy))) < lineSpeed) {
			x = tox;
			y = toy;
			execute();
			return;
		} else {
			float[] xy = calcSpeed(x, y, tox, toy, lineSpeed);
			x += xy[0];
			y += xy[1];
			ani.setRotate(angle);
			ani.playAction();
			return;
		}
	}

	public void paint(Graphics g, float dx, float dy) {
		ani.paint(g, x + dx, y + dy);
		LSDefenseGame.instance.font.setSize(16);
		// Cost text is drawn at size 16, 22 right and 21 down from the icon; towerId must be a
		// valid index into TowerDef.datas.
		LSDefenseGame.instance.font.drawString(g, "" + TowerDef.datas[towerId].buildMoney, x + dx + 22, y + dy + 26 - 5, 3,
				0xffff00);
	}

	public UIItemMove set(int actionNo, int towerId, float x, float y, float tox, float toy, float lineSpeed, float acceleration, float rotateSpeed) {
		setInUse(true);
		dead = false;

		this.actionNo = actionNo;
		this.towerId = towerId;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.lineSpeed = lineSpeed;
		this.a = acceleration;
		this.rotateSpeed = rotateSpeed;
		// angle is not reset here, so a reused icon continues its previous rotation.
		ani.setAction(actionNo, -1);
		return this;
	}
}
