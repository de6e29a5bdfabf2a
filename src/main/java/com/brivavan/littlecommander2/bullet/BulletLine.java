/*
 * Pools short-lived laser beams that run from a start point to a target point. newObject hands out
 * a free slot from the static nodes array. It either builds a new instance or re-arms an idle one
 * through set, and doubles the array when every slot is busy. set caches the beam's step, length
 * and angle. logic plays the animation and frees the slot when it ends, and paint stretches the
 * current frame along the beam, shifted by a random step each frame.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

import java.util.Vector;

public class BulletLine extends BaseBullet {
	public static BulletLine[] nodes = new BulletLine[32];

	private static int currIndex;

	/**
	 * Takes the first null slot or the first idle one. With 32 busy slots the array grows to 64,
	 * and the recursive call lands on index 32, the first null.
	 */
	public static BulletLine newObject(PMap mapp, float xx, float yy, float tox, float toy, int reflectime, int attack,
			BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new BulletLine(mapp, xx, yy, tox, toy, reflectime, attack, target);
				return nodes[i];
			} else {
				if (!nodes[i].isInUse())
					return nodes[i].set(mapp, xx, yy, tox, toy, reflectime, attack, target);
			}
		}
		BulletLine[] temp = new BulletLine[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(mapp, xx, yy, tox, toy, reflectime, attack, target);
	}

	private Playerr ani;
	private BaseEnemy target;

	public BulletLine(PMap map, float x, float y, float tox, float toy, int reflectTime, int attack, BaseEnemy target) {
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		set(map, x, y, tox, toy, reflectTime, attack, target);
	}

	@Override
	public void clear() {
		inUse = false;
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Empties the pool for good: any instance a caller still holds has a null animation afterwards
	 * and must not be run or painted.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

	private BulletLine set(PMap map, float x, float y, float tox, float toy, int reflectTime, int attack,
			BaseEnemy target) {
		dead = false;
		setInUse(true);
		// The action must be set before the frame is read, because the beam thickness is taken
		// from its first module's texture.
		ani.setAction(6, 1);
		laserSize = ani.getCurrFrame().modules[0].textureRegion.getRegionHeight() / 2;
		laserHeight = ani.getCurrFrame().modules[0].textureRegion.getRegionWidth() / 2;
		this.map = map;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.reflectTime = reflectTime;
		this.power = attack;
		this.target = target;
		targeted.clear();
		targeted.add(target);
		// One tenth of the start-to-target vector; paint multiplies it by ran to slide the beam
		// along its own path, e.g. (0,0) to (100,0) gives dx = 10.
		dx = (tox - x) / 10;
		dy = (toy - y) / 10;
		// For (0,0) to (100,0) the distance is 100 and atan2(0, -100) gives 180 degrees, which
		// paint turns into a rotation of 0.
		distance = (float) Math.sqrt((x - tox) * (x - tox) + (y - toy) * (y - toy));
		// radians to degrees
		angle = MathUtils.atan2(y - toy, x - tox) * 57.295776f;
		return this;
	}

	private float dx;
	private float dy;

	@Override
	public void execute() {

	}

	@Override
	public void logic() {
		if (dead)
			return;
		ran = Tool.getRandom(10);
		ani.playAction();
		// Clearing inUse here is what lets newObject hand this instance out again.
		if (ani.isEnd()) {
			dead = true;
			setInUse(false);
		}
	}

	private Vector<BaseEnemy> targeted = new Vector<BaseEnemy>();
	private float angle;
	private float distance;
	private float laserSize;
	private float laserHeight;

	private int reflectRange = 120;

	@Override
	public void paint(Graphics g, float tx, float ty) {
		// Additive blending brightens what lies beneath the beam; the normal blend is restored
		// right after the draw.
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		TextureRegion t_0 = ani.getCurrFrame().modules[0].textureRegion;
		g.draw(t_0, x + tx + dx * ran, y - laserSize + dy * ran + ty, 0, laserSize / 2, distance / 2, laserSize, 0.5f,
				0.5f, 180 - angle);
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	private int reflectTime;
	public float tox, toy;

	private int ran;
}
