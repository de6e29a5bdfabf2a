/*
 * A pooled homing missile that deals area damage. newObject hands out a free pooled instance or
 * builds a new one, and set resets its state, picks an aim point on the target and registers a
 * smoke particle system with the map manager. Each logic call speeds the missile toward that
 * point; once it is within one step, execute hurts enemies and visible crackable blocks inside the
 * blast radius and stops the smoke. The slot stays in use until the smoke has fully died, when the
 * particle handler frees it.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class Missile extends BaseBullet {

	/**
	 * Shared pool; it starts with 16 slots, and newObject doubles it whenever every slot is taken
	 * and in use.
	 */
	public static Missile[] nodes = new Missile[16];
	private static int currIndex;

	public Playerr ani;

	public static ParticleSystemDef def;
	public CatParticleSystem particle;

	public float targetOffx, targetOffy;

	public BaseEnemy target;

	/**
	 * Blast radius squared, so the range checks in execute need no square root.
	 */
	public int r2;

	public int missileHeight = 20;
	public Missile(PMap from, int a, int r, float x, float y, float ls, float pr, BaseEnemy target) {
		this.map = from;
		ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		if (def == null) {
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);
		set(a, r, x, y, ls, pr, target);
	}
	public static Missile newObject(PMap from, int a, int r, float x, float y, float ls, float pr, BaseEnemy target) {
		// The first null slot gets a new missile; otherwise the first slot not in use is reset
		// through set and reused.
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Missile(from, a, r, x, y, ls, pr, target);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(a, r, x, y, ls, pr, target);
			}
		}
		// Every slot is busy: copy into an array twice the size and retry, which then finds a null
		// slot at the old length.
		Missile[] tmp = new Missile[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			tmp[i] = nodes[i];
		}
		nodes = tmp;
		return newObject(from, a, r, x, y, ls, pr, target);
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
	public void clear() {

	}

	@Override
	public void execute() {
		dead = true;
		// Life cycle 0 stops new smoke; once the remaining puffs fade, the die handler registered
		// in set frees this slot.
		particle.setLifeCycle(0);
		for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
			// The comparison is strict: with r 50, r2 is 2500, so an enemy 30 across and 40 down
			// (2500) is not hit. Only enemies whose fit accepts walkType take damage.
			if ((x - enemy.x) * (x - enemy.x) + (y - enemy.y) * (y - enemy.y) < r2) {
				if (enemy.fit(walkType))
					enemy.hurt(power, false, this.from);
			}
		}
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			CrackableBlock block = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if(block.isVisible()){
				
				if ((x - block.getCenterX()) * (x - block.getCenterX()) + (y - block.getCenterY()) * (y - block.getCenterY()) < r2) {
					block.hurt(power, false, this.from);
				}
			}
		}
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
		SoundPlayer.play(Sys.soundRoot + "explo_common");
	}

	@Override
	public void logic() {
		if(dead){
			return;
		}
		// Speeds up 10% per tick, capped at 16; from a start of 4 it reaches the cap after 15
		// ticks.
		lineSpeed *= 1.1f;
		if (lineSpeed > 16) {
			lineSpeed = 16;
		}
		// Squared distance to the aim point, recomputed every tick so the missile follows a moving
		// target.
		int dd = (int) (((x - (target.getCenterX() + targetOffx)) * (x - (target.getCenterX() + targetOffx)) + (y - (target.getCenterY() + targetOffy)) * (y - (target.getCenterY() + targetOffy))));
		// Explodes once the remaining distance is less than one step, so it never overshoots.
		if (Tool.sqrt(dd) < lineSpeed) {
			execute();
		} else {
			float[] f = calcSpeed(x, y, target.getCenterX() + targetOffx, target.getCenterY() + targetOffy, lineSpeed);
			x += f[0];
			y += f[1];
			getAngle();
			ani.setRotate(-angle);
			ani.playAction();
		}
		particle.setPosition(x, y);
	}

	@Override
	public void paint(Graphics g, float mx, float my) {
		// Draws a translucent dark copy missileHeight lower as a ground shadow, then the missile
		// in full colour on top.
		g.setColor(0, 0, 0, 0.8f);
		ani.paint(g, x + mx, y + missileHeight + my);
		g.setColor(1,1, 1, 1);
		ani.paint(g, x + mx, y + my);
	}

	public Missile set(int a, int r, float x, float y, float ls, float pr, BaseEnemy target) {
		this.setInUse(true);
		this.dead = false;
		this.r2 = r * r;
		this.x = x;
		this.y = y;
		this.power = pr;
		this.lineSpeed = ls;
		this.target = target;
		// Blocks, and targets without an animation, are aimed at their exact centre.
		if (target instanceof CrackableBlock || target.anim == null) {
			targetOffx = 0;
			targetOffy = 0;
		} else {

			Rectangle rect = target.anim.getCurrFrame().getRectangle();
			// The offset is random up to half the current frame size, shifted back by a quarter,
			// so hits scatter around the centre; for a 40-wide frame that is getRandom(20) minus
			// 10.
			targetOffx = Tool.getRandom((int) (rect.width / 2f)) - rect.width / 4f;
			targetOffy = Tool.getRandom((int) (rect.height / 2f)) - rect.height / 4f;
			if (target.isPlane()) {
				targetOffy -= 80;
			}
		}
		tox = target.getCenterX() + targetOffx;
		toy = target.getCenterY() + targetOffy;

		ani.setAction(a, -1);
		// Emits smoke without end until execute sets the life cycle to 0.
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		// Runs once every particle has died: it unregisters the system and returns this missile to
		// the pool.
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			
			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
				Missile.this.setInUse(false);
			}
		});
		return this;
	}
}
