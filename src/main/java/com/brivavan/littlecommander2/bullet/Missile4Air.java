/*
 * A pooled missile that strikes a single target, using the same pooling, acceleration, smoke and
 * release cycle as Missile. set fixes a random aim offset around the target's position and records
 * the launch distance; logic measures the remaining distance each tick, and paint uses the two to
 * place and shrink a shadow. On arrival, execute hurts only the target, with power scaled randomly
 * between 50% and 100%, and spawns an explosion and a sound.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class Missile4Air extends BaseBullet {

	public static Missile4Air[] nodes = new Missile4Air[16];
	private static int currIndex;

	public Playerr ani;

	public static ParticleSystemDef def;
	public CatParticleSystem particle;
	private int hurtId;

	public float targetOffx, targetOffy;

	public BaseEnemy target;

	public int r;

	/**
	 * distance is fixed at launch in set; currDistance is refreshed by each logic call.
	 */
	public float currDistance,distance;

	public Missile4Air(PMap from, int a, int r, float x, float y, float ls, float pr, BaseEnemy target) {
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
	public static Missile4Air newObject(PMap from, int a, int r, float x, float y, float ls, float pr, BaseEnemy target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Missile4Air(from, a, r, x, y, ls, pr, target);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(a, r, x, y, ls, pr, target);
			}
		}
		Missile4Air[] tmp = new Missile4Air[nodes.length * 2];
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
		particle.setLifeCycle(0);
		// getRandomIn(50,100) times 0.01 scales the power, e.g. power 40 and a roll of 75 deal 30.
		target.hurt(power*Tool.getRandomIn(50,100)*0.01f,  false, this.from);
		
		LSDefenseMapManager.addExplo(Explo.newObject(Sys.spriteRoot + "Explo_vehicle", 0, x, y, true));
		SoundPlayer.play(Sys.soundRoot + "explo_common");
	}

	@Override
	public void logic() {
		if(dead){
			return;
		}
		lineSpeed *= 1.1f;
		if (lineSpeed > 16) {
			lineSpeed = 16;
		}
		// Aims at target.x and target.y plus the offset, not at the centre used by Missile.
		currDistance=Tool.getDistanceF(x, y, target.x + targetOffx, target.y + targetOffy);
		if (currDistance < lineSpeed) {
			execute();
		} else {
			float[] f = calcSpeed(x, y, target.x + targetOffx, target.y + targetOffy, lineSpeed);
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
		float h=80;
		float d=distance;
		// ll is the fraction of the trip already covered: a distance of 200 with currDistance 50
		// gives 0.75, which puts the shadow 60 below the missile and narrows it to 0.625 of its
		// width.
		float dd=d-currDistance;
		float ll=dd/d;
		g.setColor(0, 0, 0, 0.8f);
		// The shadow starts at full width under the missile and narrows toward half width while
		// dropping toward 80 units below it.
		ani.setScale(0.5f+(1-ll)*0.5f, 1);
		ani.paint(g, x + mx, y + h*ll + my);
		// Resets the scale so the missile itself is drawn at full size.
		ani.setScale(1, 1);
		g.setColor(1,1, 1, 1);
		ani.paint(g, x + mx, y + my);
	}

	public Missile4Air set(int a, int r, float x, float y, float ls, float pr, BaseEnemy target) {
		this.setInUse(true);
		this.dead = false;
		this.r = r;
		this.x = x;
		this.y = y;
		this.power = pr;
		this.lineSpeed = ls;
		this.target = target;
		hurtId = Tool.getRandom(10);
		// Scatters the aim point in a square of about 30 units each way around target.x and
		// target.y.
		targetOffx = Tool.getRandom(60) - 30;
		targetOffy = Tool.getRandom(60) - 30;
		tox = target.x + targetOffx;
		toy = target.y + targetOffy;
		// Launch distance, used as the denominator of the progress fraction in paint.
		distance=Tool.getDistanceF(x, y,target.x + targetOffx, target.y + targetOffy);
		ani.setAction(a, -1);
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			
			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
				Missile4Air.this.setInUse(false);
			}
		});
		return this;
	}
}
