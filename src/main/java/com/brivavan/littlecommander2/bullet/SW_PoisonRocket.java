/*
 * Runs a poison rocket special weapon as a chain of rockets. Each rocket falls toward a point near
 * a base position with a smoke trail; on impact it hurts enemies and crackable blocks inside a
 * fixed radius and poisons those enemies. Each impact also launches the next rocket until index
 * reaches 7, and only the last rocket clears the selected weapon. After impact a green cloud stays
 * at the rocket's position, reapplying poison to enemies in range each tick while greenAlpha
 * counts down from DOTTime; the rocket is then marked dead.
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
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class SW_PoisonRocket extends BaseBullet {
	
	public Playerr ani = new Playerr(Sys.spriteRoot+"SpecialWeapon", true, true);
	public Playerr green = new Playerr(Sys.spriteRoot+"Effects", true, true);
	public float tailOffX, tailOffY;

	private float scale;// 缩放率
	private float r;// 爆破半径
	private float r2;// 爆破半径的平方
	
	private int remain = 30;// 绿色烟气剩余时长
	
	public float baseX, baseY;
	public float speedX, speedY;// x，y方向的运动速度
	
	public SpecialWeapon sw;
	private int index;
	private int greenAlpha;

	public SW_PoisonRocket(PMap map, float baseX, float baseY, float x, float y, float tox,
			float toy, float speedX, float speedY, SpecialWeapon sw, int index) {
		ani.setAction(8, -1);
		green.setAction(11, -1);
		tailOffX = ani.getCurrAction().getFrame(0).collides[0].centerX();
		tailOffY = ani.getCurrAction().getFrame(0).collides[0].centerY();
		
		// Fixed radius 320, so r2 is 102400 and the cloud below is scaled by 4.
		r = 320;
		
		r2 = r*r;
		
		green.setScale(r/80f);
		
		remain = 30;
		
		this.map = map;
		this.baseX = baseX;
		this.baseY = baseY;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.speedX = speedX;
		this.speedY = speedY;
		this.sw = sw;
		
		this.index = index;
		
		this.greenAlpha = sw.getDOTTime();
		
		// Reads the same particle files as the nuclear bomb, but these static definitions belong
		// to this class and are read once, by the first rocket.
		if (def == null) {
			def = new ParticleSystemDef();
			try {
					def.read(Tool.getDataInputStream(Sys.particleRoot
						+ "PSmoke1.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (def2 == null) {
			def2 = new ParticleSystemDef();
			try {
				def2.read(Tool.getDataInputStream(Sys.particleRoot
						+ "PSmoke2.par"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		particle = def.createParticleSystem(false);
		particle.setDefaultSecondsElapsed(0.05f);
		
		particle2 = def2.createParticleSystem(true);
		particle2.setDefaultSecondsElapsed(0.05f);
		
		// The trail emits until impact sets the life cycle to 0, and the die handler then removes
		// it from the manager.
		particle.setLifeCycle(Integer.MAX_VALUE);
		particle.setPosition(x, y);
		particle.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle);
		particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			
			@Override
			public void handle() {
				LSDefenseMapManager.removeParticle(particle);
			}
		});
		
		particle2.setLifeCycle(Integer.MAX_VALUE);
		particle2.setPosition(x, y);
		particle2.onUpdate(0.1f);
		LSDefenseMapManager.addParticle(particle2);
		particle2.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
			public void handle() {
				LSDefenseMapManager.removeParticle(particle2);
			}
		});
	}
	
	public static ParticleSystemDef def;
	public static ParticleSystemDef def2;
	public CatParticleSystem particle;
	public CatParticleSystem particle2;
	
	private void checkBombDamage() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			// Only enemies strictly inside r2 are hit. People lose all their health and others
			// lose damage/100 of it; all are then poisoned at ten times the lingering rate, with a
			// further factor of five for people.
			if ((x-e.x)*(x-e.x) + (y-e.y)*(y-e.y) < r2) {
				float per = sw.getDamage()/100;
				if (e.isPeople()) {
					per = 1;
				}
				e.hurtByPercent(per, this.from);
				
				float dmg = e.maxHp*(sw.getDOTDamage())/(sw.getDOTTime())*(10);
				if(e.isPeople()){
					dmg*=5;
				}
				e.setOnPoison(sw.getDOTTime(),dmg, this.from);
				e.setHurtColor(0xff00ff00, sw.getDOTTime(), true);
			}
		}
		
		CrackableBlock b;
		for (int k = LSDefenseMapManager.instance.map.crackSprList.size() - 1; k > -1; k--) {
			b = LSDefenseMapManager.instance.map.crackSprList.get(k);
			if(b.isVisible() && (x - b.getCenterX())
					* (x - b.getCenterX()) + (y - b.getCenterY())
					* (y - b.getCenterY())<r2){
				// Blocks in range take damage/100 of maxHp, so a damage of 50 on a 400 hp block
				// deals 200.
				b.hurt(sw.getDamage() / 100 * b.maxHp, false, null);
			}
		}
	}
	
	private void checkDOTDamage() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			if ((x-e.x)*(x-e.x) + (y-e.y)*(y-e.y) < r2
					&& e.fit(0)) {
				// Lingering rate: maxHp 1000, DOTDamage 30 and DOTTime 300 give 100, or 500 for
				// people, set afresh each tick while the enemy stays in range.
				float dmg = e.maxHp*(sw.getDOTDamage())/(sw.getDOTTime());
				if(e.isPeople()){
					dmg*=5;
				}
				e.setOnPoison(sw.getDOTTime(),dmg, this.from);
				e.setHurtColor(0xff00ff00, sw.getDOTTime(), true);
			}
		}
	}

	public void clear() {
		ani.clear();
		ani = null;
		
		green.clear();
		green = null;
	}

	public void execute() {
		dead = true;
	}

	public void logic() {
		if (dead)
			return;
		ani.playAction();
		if (y < toy) {
			particle.setPosition(x + tailOffX, y + tailOffY);
			particle2.setPosition(x + tailOffX, y + tailOffY);
			x += speedX;
			y += speedY;
			if (y >= toy) {
				particle.setLifeCycle(0);
				particle2.setLifeCycle(0);
				checkBombDamage();
				{
					LSDefenseMapManager.addExplo(Animation.newObject(
							Sys.spriteRoot + "Effects", 16, true, tox, toy));
				}
				greenAlpha = sw.getDOTTime();
				
				// 继续发射炸弹
				if(index < 7){
					// The chain ends after the rocket with index 7, so a chain started at index 0
					// gives eight rockets.
					index++;
					// The next target is the base plus an offset from getRandomIn(-200, 200) on
					// each axis. These locals hide the fields tox and toy, and the local r below
					// hides the radius field.
					float tox = baseX + Tool.getRandomIn(-200, 200);
					float toy = baseY + Tool.getRandomIn(-200, 200);
					// Starting 100 left and 1000 above its target at speed (1, 10), the new rocket
					// reaches toy after 100 ticks, having moved 100 to the right, so it lands
					// exactly on tox.
					SW_PoisonRocket r = new SW_PoisonRocket(map, baseX,
							baseY, tox-100, toy-1000, tox,
							toy, 1, 10, sw, index);
					LSDefenseMapManager.addBullet(r);
				}else{
					// Only the last rocket of the chain clears the selected weapon.
					LSDefenseMapManager.instance.selectedWeapon = null;
				}
				
				SoundPlayer.play(Sys.soundRoot+"sw_bio_explo");
			}
		}
		// This runs only after impact, counting greenAlpha down from DOTTime.
		if (y < toy) {
			return;
		}
		// Unlike in the nuclear bomb, the countdown begins in the same call as the impact.
		if (greenAlpha > 0) {
			greenAlpha--;
			this.checkDOTDamage();
		} else {
			execute();
		}
		
	}

	public void paint(Graphics g, float offsetX, float offsetY) {
		if (y >= toy) {
			// The cloud fades linearly from full opacity at impact to 0 as greenAlpha reaches 0.
			g.setAlpha(greenAlpha/(sw.getDOTTime()+0f));
			green.paint(g, x + offsetX, y + offsetY);
			g.setAlpha(1);
		} else {
			ani.paint(g, x + offsetX, y + offsetY);
		}
	}
}
