/*
 * Lobs a mine from a landmine turret along an arc that set precomputes over a fixed number of
 * frames. A straight-line shadow is drawn under the mine toward the target. Once the final step is
 * reached, execute marks the mine dead and creates a PoisonGasMineOnLand at (tox, toy). It
 * registers the new mine both with the map manager and with the launching turret's mines list, so
 * from must be a T10_LandmineTurret. The pool works like the other bullets but checks the inUse
 * field directly.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;

public class PoisonGasMine extends BaseBullet {

	/**
	 * Sets both the number of flight steps and the pool's starting size. The path arrays hold
	 * frames + 1 entries, indexed 0 to frames.
	 */
	public static int frames = 16;
	private static int currIndex = 0;

	public static PoisonGasMine[] nodes = new PoisonGasMine[frames];

	public Playerr ani;

	private int aniNo;

	public float r, r2;

	private int step;

	public float[] xLoc = new float[frames + 1];
	public float[] yLoc = new float[frames + 1];
	public float[] yShadowLoc = new float[frames + 1];

	public PoisonGasMine(int level, PMap map, float x, float y, float tox,
			float toy, int r, float power, int angle) {
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);

		this.set(level, x, y, tox, toy, r, power, angle);
	}

	public static PoisonGasMine newObject(PMap map, int level, float x, float y,
			float tox, float toy, int r, float power, int angle) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PoisonGasMine(level, map, x, y, tox, toy, r,
						power, angle);
				return nodes[i];
			} else if (!nodes[i].inUse) {
				return nodes[i].set(level, x, y, tox, toy, r, power, angle);
			}
		}
		PoisonGasMine[] ns = new PoisonGasMine[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			ns[i] = nodes[i];
		}
		nodes = ns;
		return newObject(map, level, x, y, tox, toy, r, power, angle);
	}

	private void release() {
		this.ani.clear();
		this.ani = null;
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
		this.inUse = false;
	}

	public void execute() {
		// Marked dead before the landed mine is created, because logic returns early once dead is
		// set and so no second mine is spawned.
		dead = true;

		PoisonGasMineOnLand m = PoisonGasMineOnLand.newObject(map, aniNo, tox,
				toy, r, power);
		m.from = from;
		LSDefenseMapManager.addMine(m);
		((T10_LandmineTurret) from).mines.add(m);
	}

	public void logic() {
		if (dead) return;
		// step climbs from 0 to frames. With 16 frames, execute runs on the 17th logic call.
		if (step < frames) {
			step++;
		} else this.execute();
		ani.playAction();
	}

	public void paint(Graphics g, float dx, float dy) {
		// The dark translucent copy is the shadow on the ground path; the opaque copy follows the
		// raised arc.
		g.setColor(0f, 0f, 0f, 0.8f);
		this.ani.paint(g, x + xLoc[step] + dx, y + yShadowLoc[step] + dy);

		g.setColor(1f, 1f, 1f, 1f);
		this.ani.paint(g, x + xLoc[step] + dx, y + yLoc[step] + dy);
	}

	public PoisonGasMine set(int level, float x, float y, float tox, float toy,
			int r, float power, int angle) {
		inUse = true;
		dead = false;
		step = 0;

		this.ani.setAction(level, 1);
		this.aniNo = level;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		r2 = r * r;

		this.power = power;
		this.angle = angle;

		// The x offset grows linearly. For example, tox - x = 160 gives k = 10 and xLoc[16] = 160.
		float k = (tox - x) / frames;
		for (int i = 0; i < xLoc.length; i++) {
			xLoc[i] = k * i;
		}
		// parabolic arc, tilted by the launch angle (degrees to radians)
		for (int i = 0; i < yLoc.length; i++) {
			// The height term uses integer arithmetic, -64i + 4i². At i = 8 it is -256, the peak;
			// at i = 16 it is 0 again. With angle 0, the tan term adds nothing.
			yLoc[i] = -64 * i + i * i * 8 / 2
					- (float) Math.tan(angle * 0.017453292f) * xLoc[i];
		}
		// The shadow moves linearly in y from 0 to toy - y.
		k = (toy - y) / frames;
		for (int i = 0; i < yShadowLoc.length; i++) {
			yShadowLoc[i] = i * k;
		}

		return this;
	}
}
