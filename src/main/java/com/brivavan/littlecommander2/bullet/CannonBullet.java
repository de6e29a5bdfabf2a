/*
 * Pools cannon shells that fly in a straight line to a target point and explode there. newObject
 * reuses an idle slot via set or grows the array. logic steps the shell toward the target at
 * lineSpeed and, once within one step, snaps onto it and calls execute. execute damages enemies
 * and visible crackable blocks inside radius r, then spawns an explosion effect and plays a sound.
 * paint draws a dark shadow below the shell, offset by a height chosen from the animation number.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class CannonBullet extends BaseBullet {
	public static CannonBullet[] nodes = new CannonBullet[8];

	private static int currIndex;

	/**
	 * The map argument is stored only by the constructor, so a reused shell keeps the map it was
	 * first built with.
	 */
	public static CannonBullet newObject(PMap map, int aniNo, int r, float x, float y, float speed, float attack,
			float tox, float toy, int angle) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new CannonBullet(map, aniNo, r, x, y, speed, attack, tox, toy, angle);
				return nodes[i];
			} else {
				if (!nodes[i].isInUse())
					return nodes[i].set(aniNo, r, x, y, speed, attack, tox, toy, angle);
			}
		}
		CannonBullet[] temp = new CannonBullet[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(map, aniNo, r, x, y, speed, attack, tox, toy, angle);
	}

	public int r2;
	public CannonBullet(PMap map, int aniNo, int r, float x, float y, float speed, float attack, float tox, float toy, int angle) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(aniNo, r, x, y, speed, attack, tox, toy, angle);
	}

	public int cannonHeight = 30;

	@Override
	public void clear() {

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

	@Override
	public void execute() {
		dead = true;
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			// Squared distances are compared with r2, which avoids a square root; r = 50 gives r2
			// = 2500, so an enemy 40 units away (1600) is hit.
			if ((tox - e.x) * (tox - e.x) + (toy - e.y) * (toy - e.y) < r2) {
				if (e.fit(walkType))
					e.hurt(power, false, from);
			}
		}
		// Walking backwards keeps the loop valid if hurt removes the current block from the list.
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock c = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (c.isVisible()) {
				if ((tox - c.getCenterX()) * (tox - c.getCenterX()) + (toy - c.getCenterY()) * (toy - c.getCenterY()) < r2) {
					c.hurt(power, false, from);
				}
			}
		}
		// x and y equal the target here because logic snapped them onto it before calling execute.
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_cannon", 0, x, y));
		SoundPlayer.play(Sys.soundRoot + "explo_cannon0");
	}

	@Override
	public void logic() {
		if (dead)
			return;
		// From (0,0) to (30,40) at speed 10 the distance is 50, so the shell keeps stepping until
		// fewer than 10 units remain, then lands exactly on the target.
		if (Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy))) < lineSpeed) {
			x = tox;
			y = toy;
			execute();
		} else {
			float[] xy = calcSpeed(x, y, tox, toy, lineSpeed);
			x += xy[0];
			y += xy[1];
			ani.playAction();
		}
	}

	@Override
	public void paint(Graphics g, float tx, float ty) {
		// shadow
		g.setColor(0, 0, 0, 0.8f);
		ani.paint(g, tx + x, ty + y + cannonHeight);
		g.setColor(1, 1, 1, 1f);
		ani.paint(g, tx + x, ty + y);
	}

	public Playerr ani;

	public CannonBullet set(int aniNo, int r, float x, float y, float speed, float attack, float tox, float toy,
			int angle) {
		setInUse(true);
		dead = false;
		this.aniNo = aniNo;
		this.r2 = r * r;
		this.x = x;
		this.y = y;
		this.power = attack;
		this.lineSpeed = speed;
		this.tox = tox;
		this.toy = toy;
		this.angle = angle;
		// Any other aniNo keeps the previous cannonHeight, which on a reused shell is whatever its
		// last use set.
		if (aniNo == 0) {
			cannonHeight = 30;
		} else
		if (aniNo == 1) {
			cannonHeight = 40;
		} else
		if (aniNo == 2) {
			cannonHeight = 50;
		}
		ani.setAction(aniNo, -1);
		ani.setRotate(-angle);
		return this;
	}

	public int aniNo;
}
