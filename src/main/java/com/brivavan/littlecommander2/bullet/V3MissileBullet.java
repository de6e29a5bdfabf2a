/*
 * A pooled missile that climbs straight up from its launch point, then jumps over its target and
 * drops onto it, dealing area damage on landing. newObject hands out pooled instances and set
 * re-arms one. logic runs each tick through the UP and DOWN states and calls execute on impact.
 * paint draws the missile, a pulsing aim marker and a growing shadow. Two smoke particle systems
 * follow the missile, and the slot is freed by clear or by the first smoke system's die handler.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class V3MissileBullet extends BaseBullet {
	
	/**
	 * Pool shared by all instances; it starts with 8 slots and newObject doubles it when every
	 * slot is busy.
	 */
	public static V3MissileBullet[] nodes = new V3MissileBullet[8];
	public int level;
	public int r;
	public int r2;
	private boolean isNormalMode;
	private BaseEnemy enemy;

	public float timePassed;
	public float time = 1;
	
	private boolean targetPosType;
	private float missileTargetX, missileTargetY;
	public static final int UP = 0;
	public static final int DOWN = 1;
	
	/**
	 * Aim marker base width and height, indexed by level, so level must be 0, 1 or 2.
	 */
	private float[] sizeX = { 60, 90, 120 };
	private float[] sizeY = { 30, 45, 60 };
	/**
	 * 27 factors that rise from 0.8 to 1.15 and back, so the aim marker pulses with a 27-tick
	 * cycle.
	 */
	private float[] scale = { 0.8f, 0.825f, 0.85f, 0.875f, 0.9f, 0.925f, 0.95f, 0.975f, 1f, 1.025f, 1.05f, 1.075f, 1.1f, 1.125f, 1.15f, 1.125f, 1.1f, 1.075f, 1.05f, 1.025f, 1f, 0.975f, 0.95f, 0.925f, 0.9f, 0.875f, 0.85f };
	public float targetY;
	public float vy = 1;
	public int state = 0;
	
	public Playerr ani;
	private Playerr misc;
	public Frame laserAim;
	
	/**
	 * Smoke definitions are static and read from file only on the first construction; each
	 * instance builds its own systems from them.
	 */
	public static ParticleSystemDef def,def2;
	public CatParticleSystem particle,particle2;
	
	private boolean inUse;
	private static int currIndex;
	
	public V3MissileBullet(PMap map, int level, boolean isNormalMode, int atk, int r, float x, float y, float speed, float power, BaseEnemy enemy) {
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
		this.misc = new Playerr(Sys.spriteRoot + "Effects", true, true);
		this.laserAim = misc.getAction(19).getFrame(0);
		
		if(def==null){
			def = new ParticleSystemDef();
			try {
				def.read(Tool.getDataInputStream(Sys.particleRoot+"PSmoke1.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
		if (def2 == null) {
			def2 = new ParticleSystemDef();
			try {
				def2.read(Tool.getDataInputStream(Sys.particleRoot + "PSmoke2.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		
		this.particle = def.createParticleSystem(false);
		this.particle.setDefaultSecondsElapsed(0.05f);
		this.particle2 = def2.createParticleSystem(true);
		this.particle2.setDefaultSecondsElapsed(0.05f);

		
		set(level, isNormalMode, atk, r, x, y, speed, power, enemy);
	}

	/**
	 * Slots are scanned from index 0 on each call: an empty slot gets a new instance, and a free
	 * one is re-armed with set.
	 */
	public static V3MissileBullet newObject(PMap map, int level, boolean isNormalMode, int atk, int r, float x, float y, float speed, float power, BaseEnemy enemy) {
		int i = 0;
		while (i < nodes.length) {
			if (nodes[i] == null) {
				nodes[i] = new V3MissileBullet(map, level, isNormalMode, atk, r, x, y, speed, power, enemy);
				return nodes[i];
			} else {
				if (!nodes[i].isInUse())
					return nodes[i].set(level, isNormalMode, atk, r, x, y, speed, power, enemy);
			}
			i++;

		}

		// pool is full: double its size and retry
		int l = nodes.length;
		// Copies the old slots into an array twice as long, for example 8 to 16, then retries; the
		// retry lands on the first new empty slot.
		BaseBullet[] tmp = new V3MissileBullet[l * 2];
		int a = 0;
		while (a < nodes.length) {
			tmp[a] = nodes[a];
			a++;
		}
		nodes = (V3MissileBullet[]) tmp;
		return newObject(map, level, isNormalMode, atk, r, x, y, speed, power, enemy);
	}

	/**
	 * Drops this instance's animations, so it can no longer be painted or re-armed; releasePool
	 * also empties its slot for that reason.
	 */
	private void release(){
		ani.clear();
		ani = null;
		
		misc.clear();
		misc = null;
		
		laserAim = null;
		
	}
	
	public static void releasePool(){
		currIndex = 0;
		for(int i = 0;i < nodes.length;i++){
			if(nodes[i] != null){
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

	/**
	 * Only marks the slot free for newObject; particles and flight state are reset later, by set.
	 */
	@Override
	public void clear() {
		inUse = false;
	}
	
	/**
	 * Resets flight to UP at the given point, forgets any fixed target and re-registers both smoke
	 * systems with the map manager. Call setTargetPos after this, because this clears the fixed
	 * target.
	 */
	public V3MissileBullet set(int level, boolean isNormalMode, int atk, int r, float x, float y, float lineSpeed, float power, BaseEnemy enemy) {
		setInUse(true);

		this.targetPosType = false;

		this.dead = false;
		this.state = 0;
		
		this.level = level;

		this.isNormalMode = isNormalMode;
		
		this.r = r;
		this.r2 = r * r;

		this.x = x;
		this.y = y;

		this.power = power;
		this.lineSpeed = lineSpeed;
		
		this.enemy = enemy;
		
		this.ani.setAction(atk, -1);
		
		// An unbounded life keeps the smoke running until execute sets it to 0.
		this.particle.setLifeCycle(Integer.MAX_VALUE);
		this.particle.setPosition(x, y);
		this.particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(this.particle);
		// This handler, not the second system's, is the one that returns the slot to the pool.
		this.particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
				setInUse(false);
			}
		});
		
		this.particle2.setLifeCycle(Integer.MAX_VALUE);
		this.particle2.setPosition(x, y);
		this.particle2.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(this.particle2);
		this.particle2.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {

			public void handle() {
				LSDefenseMapManager.removeParticle(particle2);
			}
		});

		
		return this;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}
	
	public boolean isInUse() {
		return inUse;
	}

	/**
	 * Sets a fixed ground point that replaces the enemy as the target when the missile turns over.
	 */
	public void setTargetPos(float x,float y){
		this.targetPosType = true;
		this.missileTargetX = x;
		this.missileTargetY = y;
	}
	
	@Override
	public void logic() {
		if(this.dead)return;
		this.timePassed++;
		switch(this.state){
		case UP:
			this.ani.setRotate(0);
			this.ani.playAction();
			this.y -= 8;
			
			// Once above y = -300, the missile is moved over its target and switched to DOWN with
			// the next animation action.
			if(y < -300){
				// Wraps the tick count into 1 to 27, so the shadow ratio starts small; for
				// example, 60 becomes 33 and then 6.
				while(this.timePassed > scale.length){
					this.timePassed -= scale.length;
				}
				
				this.vy = 12;
				float dy;
				if(this.targetPosType){
					this.x = missileTargetX;
					this.targetY = missileTargetY;
					dy = (targetY-y);
					// Descent takes dy / vy ticks; for example, falling from y = -304 to a target
					// at 200 takes 504 / 12 = 42 ticks.
					time = dy/vy;
					this.state = DOWN;
					ani.setAction(ani.currActionId+1,-1);
				}else if(enemy.hp <= 0){
					this.x = enemy.getCenterX();
					this.targetY = enemy.getCenterY();
					dy = (targetY-y);
					time = dy/vy;
					this.state = DOWN;
					ani.setAction(ani.currActionId+1,-1);
				}else{
					enemy.getCenterY();
					// For a living enemy, its position 80 steps ahead gives an estimated fall
					// time, and its position that many steps ahead becomes the impact point.
					dy = (enemy.getLocationNextStep(80)[1]-y);
					time = dy/vy;
					float[] p = enemy.getLocationNextStep((int)time);
					this.x = p[0];
					this.targetY = p[1];
					this.state = DOWN;
					ani.setAction(ani.currActionId+1,-1);
				}
				
			}
			
			this.particle.setPosition(x, y);
			this.particle2.setPosition(x, y);
			
			break;
		case DOWN:
			this.ani.playAction();
			// Falls 12 per tick and clamps to targetY on overshoot, so the blast lands exactly on
			// the aim point.
			this.y += vy;
			if(y>targetY){
				this.y = targetY;
				this.execute();
			}
			this.particle.setPosition(x, y-80);
			this.particle2.setPosition(x, y-80);
			break;

		}
		
	}

	/**
	 * Kills the missile and ends both smoke systems. It then damages every living enemy and
	 * visible crackable block within r, spawns an explosion scaled by level and, outside normal
	 * mode, a poison area.
	 */
	public void execute() {
		this.dead = true;
		
		this.particle.setLifeCycle(0);
		this.particle2.setLifeCycle(0);

		
		for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
			if (enemy.hp <= 0) {
				continue;
			}
			float nx = enemy.x;
			float ny = enemy.y;

			// Comparing squared distance with r2 avoids a square root. For example, r = 100 gives
			// r2 = 10000, and an enemy 60 right and 70 down gives 8500, which is a hit. Outside
			// normal mode the damage is halved.
			float sr = ((nx - x) * (nx - x) + (ny - y) * (ny - y));
			if (sr < r2) {
				if(isNormalMode){
					enemy.hurt(power, false, from);
				}else{
					enemy.hurt(power*0.5f, false, from);
				}
			}
		}
		
		CrackableBlock crackableBlock;
		// Blocks are measured from their centre, while enemies are measured from x and y.
		for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
			crackableBlock = LSDefenseMapManager.instance.map.crackSprList.get(i);
			if (!crackableBlock.isVisible()) {
				continue;
			}
			float dr = ((x - crackableBlock.getCenterX()) * (x - crackableBlock.getCenterX()) + (y - crackableBlock
					.getCenterY()) * (y - crackableBlock.getCenterY()));
			if (dr < r2) {
				if(isNormalMode){
					crackableBlock.hurt(power, false, from);
				}else{
					crackableBlock.hurt(power*0.5f, false, from);
				}
			}
		}
		
		Explo explo = Explo.newObject(Sys.spriteRoot + "Explo_v3", 1, x, y, false);
		// By level, the explosion scale and poison radius are 1 and 60, 1.25 and 80, or 1.5 and
		// 100; any other level skips setScale and keeps 60.
		int radius = 60;
		
		if(level == 0){
			explo.ani.setScale(1);
			radius = 60;
		}else if(level == 1){
			explo.ani.setScale(1.25f);
			radius = 80;
		}else if(level == 2){
			explo.ani.setScale(1.5f);
			radius = 100;
		}
		
		LSDefenseMapManager.addExplo(explo);
		SoundPlayer.play(Sys.soundRoot + "explo_building0");
		
		if(!isNormalMode){
			// A fixed-target strike passes 600 instead of 300; the last argument is power / 600
			// truncated, so power 1200 gives 2.
			Poison poison = Poison.newObject(map, targetPosType?600:300, radius, x, y, (int)(0.5f*power/300));
			LSDefenseMapManager.addExplo(poison);
		}
	}

	@Override
	public void paint(Graphics g,float offsetX, float offsetY) {
		this.ani.paint(g, x + offsetX, y + offsetY);
		
		// The aim marker shows during descent, or for the whole flight when a fixed target is set.
		if(state == DOWN || targetPosType){
			float targetX,targetY;
			if(targetPosType){
				targetX = missileTargetX;
				targetY = missileTargetY;
			}else{
				targetX = x;
				targetY = this.targetY;
			}

			g.setFilter(true);
			g.setColor(1f, 1f, 0f, 1f);
			// The pulse factor is doubled: at tick 14 on level 1 it is 1.15 * 2 = 2.3, drawing a
			// marker 207 by 103.5.
			float sc = scale[(int)timePassed%scale.length]*2;
			g.drawImage(this.laserAim.modules[0].textureRegion, targetX + offsetX, targetY + offsetY, sc*sizeX[level], sc*sizeY[level], 3);
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(false);
			
			if(state == DOWN){
				g.setColor(0f, 0f, 0f, 0.8f);
				// Shadow at the impact point, scaled by timePassed / time so that it grows as the
				// missile nears.
				this.ani.getAction(35).getFrame(0).paintFrame(g, targetX + offsetX, targetY + offsetY, 0, false, timePassed/time, timePassed/time);
				g.setColor(1f, 1f, 1f, 1f);
			}
		}
	}
}
