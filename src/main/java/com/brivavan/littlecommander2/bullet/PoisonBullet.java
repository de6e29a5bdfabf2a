/*
 * Fires a projectile that travels in straight steps toward (tox, toy), poisoning enemies and
 * chipping visible crackable blocks within its range on every step. A particle trail follows it.
 * The trail's definition is static and is read only once, by the first constructor call. Instances
 * are pooled like the other bullets. A slot returns to the pool only when the trail's particles
 * have died: on arrival, logic sets the particle life cycle to 0, and the die handler registered
 * in set removes the particle system and clears the in-use flag.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class PoisonBullet extends BaseBullet {

	private static int currIndex = 0;

	public static PoisonBullet[] nodes = new PoisonBullet[8];

	/**
	 * If reading the file fails, the error is only printed, and def stays non-null for every later
	 * bullet.
	 */
	public static ParticleSystemDef def;
	public CatParticleSystem particle;

	public Playerr ani;

	public int r, r2, level;

	public PoisonBullet(PMap map, int level, int r, float x, float y,
			float lineSpeed, float power, float tox, float toy) {
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);

		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool
						.getDataInputStream(Sys.particleRoot + "PPoison.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		this.set(level, r, x, y, lineSpeed, power, tox, toy);
	}

	public static PoisonBullet newObject(PMap map, int level, int r, float x,
			float y, float lineSpeed, float power, float tox, float toy) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PoisonBullet(map, level, r, x, y, lineSpeed,
						power, tox, toy);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(level, r, x, y, lineSpeed, power, tox, toy);
			}
		}
		// The array doubles when full, and the recursive call takes the first newly added empty
		// slot.
		PoisonBullet[] ns = new PoisonBullet[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			ns[i] = nodes[i];
		}
		nodes = ns;
		return newObject(map, level, r, x, y, lineSpeed, power, tox, toy);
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
	}

	public void execute() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			if (e.onPoison <= 0
					&& (x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2
					&& e.fit(walkType)) {
				// The poison strength is the enemy's existing poisonHurt plus power spread over
				// 150. For example, power 300 adds 2.
				e.setOnPoison(150, e.poisonHurt + power / 150f, from);
				e.setHurtColor(0xff00ff00, 150, true);
				LSDefenseMapManager.addExplo(Animation.newObject(
						Sys.spriteRoot + "Effects", 7, true, x, y));
			}
		}
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock b = LSDefenseMapManager.instance.map.crackSprList
					.get(i);
			// Only visible blocks inside the same squared range are hit. Each loses 1% of its
			// maxHp per tick, so maxHp 500 loses 5.
			if (b.isVisible()
					&& (x - b.getCenterX()) * (x - b.getCenterX())
							+ (y - b.getCenterY()) * (y - b.getCenterY()) < r2) {
				b.hurt(b.maxHp * 0.01f, false, from);
			}
		}
	}

	public void logic() {
		if (dead) return;
		this.particle.setPosition(x, y);

		// The squared distance is truncated to an int before Tool.sqrt. For example, offsets of 3
		// and 4 give 25, whose root is 5; with a lineSpeed of 6, the bullet snaps to the target
		// and stops.
		if (Tool.sqrt((int) ((x - tox) * (x - tox) + (y - toy) * (y - toy))) < lineSpeed) {
			x = tox;
			y = toy;
			dead = true;
			// A zero life cycle lets the particles run out, which fires the die handler that frees
			// the pool slot.
			this.particle.setLifeCycle(0);
		} else {

			// calcSpeed supplies the x and y step for this tick toward the target.
			float[] a = calcSpeed(x, y, tox, toy, lineSpeed);
			x += a[0];
			y += a[1];
			this.ani.playAction();
			this.execute();
		}
	}

	public void paint(Graphics g, float dx, float dy) {
		this.ani.paint(g, x + dx, y + dy);
	}

	public PoisonBullet set(int level, int r, float x, float y, float lineSpeed,
			float power, float tox, float toy) {
		setInUse(true);
		dead = false;

		this.level = level;
		this.r = r;
		// This is the square of 2r, so the hit range is twice r. For example, r = 20 gives 1600, a
		// range of 40.
		this.r2 = 4 * r * r;
		this.x = x;
		this.y = y;
		this.power = power;
		this.lineSpeed = lineSpeed;
		this.tox = tox;
		this.toy = toy;
		this.ani.setAction(level, -1);

		// Each set builds and registers a new particle system. The bullet stays in use until that
		// system's particles die.
		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		particle
				.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
					public void handle() {
						LSDefenseMapManager.removeParticle(PoisonBullet.this.particle);
						PoisonBullet.this.setInUse(false);
					}
				});

		return this;
	}
}
