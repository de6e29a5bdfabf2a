/*
 * Runs a nuclear special weapon. A bomb falls toward a target point trailing two smoke particle
 * systems; on reaching the target y it damages all enemies, destroys nearby crackable blocks,
 * shakes the screen and plays an explosion. It then leaves a green cloud that reapplies poison to
 * enemies inside the radius each tick while a counter runs down from DOTTime, after which the bomb
 * is marked dead. logic() moves through these phases in order, and paint() chooses what to draw by
 * comparing y against toy and by reading the counter.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.particle.CatParticleSystem;

import java.io.IOException;

public class SW_NuclearBomb extends BaseBullet {
	public Playerr ani = new Playerr(Sys.spriteRoot + "SpecialWeapon", true,
			true);
	public Playerr green = new Playerr(Sys.spriteRoot + "Effects", true, true);
	public float tailOffX, tailOffY;

	private float scale;// 缩放率
	private float r;// 爆破半径
	private float r2;// 爆破半径的平方

	private int remain = 30;// 绿色烟气剩余时长

	public float speedX, speedY;// x，y方向的运动速度

	public SpecialWeapon sw;
	private int greenAlpha;
	private int greenAlphaMax;

	public SW_NuclearBomb(PMap map, float x, float y, float tox, float toy,
			float speedX, float speedY, SpecialWeapon sw) {
		ani.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		green.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		ani.setAction(5, -1);
		green.setAction(11, -1);
		// The centre of the first collision box on the flight animation's first frame gives the
		// tail offset where the smoke trail is placed.
		tailOffX = ani.getCurrAction().getFrame(0).collides[0].centerX();
		tailOffY = ani.getCurrAction().getFrame(0).collides[0].centerY();

		// Blast radius grows with weapon level: level 1 gives 240, so r2 is 57600 and the cloud
		// below is scaled by 3.
		r = 200 + 40 * sw.level;

		r2 = r * r;

		green.setScale(r / 80f);

		remain = 30;

		this.map = map;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.speedX = speedX;
		this.speedY = speedY;
		this.sw = sw;

		greenAlpha = sw.getDOTTime();
		greenAlphaMax = sw.getDOTTime();

		// Particle definitions are static, read once and shared by every later bomb; a failed read
		// is only printed.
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

		// Each system emits until logic sets its life cycle to 0 on impact, and the die handler
		// then removes it from the manager.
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
		// Hits every enemy on the map regardless of distance. Each takes a share of damage/100 of
		// its health, or all of it for people and planes, and is then poisoned over DOTTime ticks.
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			float per = sw.getDamage() / 100;
			if (e.isPeople() || e.isPlane()) {
				per = 1;
			}
			e.hurtByPercent(per, this.from);

			// Example: maxHp 1000, DOTDamage 30 and DOTTime 300 give 1000 * 30 / 300 * 10 = 1000,
			// or 5000 for people.
			float dmg = e.maxHp * (sw.getDOTDamage()) / (sw.getDOTTime())
					* (10);
			if (e.isPeople()) {
				dmg *= 5;
			}
			e.setOnPoison(sw.getDOTTime(), dmg, this.from);
			e.setHurtColor(0xff00ff00, sw.getDOTTime(), true);
		}

		CrackableBlock b;
		// Only blocks that are visible and strictly inside the radius are hit, each for its full
		// maxHp.
		for (int k = LSDefenseMapManager.instance.map.crackSprList.size() - 1; k > -1; k--) {
			b = LSDefenseMapManager.instance.map.crackSprList.get(k);
			if (b.isVisible() && (x - b.getCenterX())
					* (x - b.getCenterX()) + (y - b.getCenterY())
					* (y - b.getCenterY())
					< r2) {
				b.hurt(b.maxHp, false, null);
			}
		}
	}

	private void checkDOTDamage() {
		for (BaseEnemy e : LSDefenseMapManager.instance.enemies) {
			if ((x - e.x) * (x - e.x) + (y - e.y) * (y - e.y) < r2
					&& e.fit(0)) {
				float dmg = e.maxHp * (sw.getDOTDamage())
						/ (sw.getDOTTime());
				if (e.isPeople()) {
					dmg *= 5;
				}
				e.setOnPoison(sw.getDOTTime(), dmg, this.from);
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
			// Impact step. The DOT countdown starts on the next call, because the else branch is
			// not taken in this one.
			if (y >= toy) {
				particle.setLifeCycle(0);
				particle2.setLifeCycle(0);
				checkBombDamage();
				LSDefenseMapManager.instance.selectedWeapon = null;
				ScFuncLib.shock(12, 3);
				{
					// The explosion is centred on the target point, while the cloud is drawn at
					// the bomb's own final position.
					Animation animation = Animation.newObject(Sys.spriteRoot
							+ "Explo_v3", 0, true, tox, toy);
					animation.ani.setScale(3);
					LSDefenseMapManager.addExplo(animation);
				}
				greenAlpha = sw.getDOTTime();

				SoundPlayer.play(Sys.soundRoot + "sw_nuclear_explo");
			}
		} else {
			if (greenAlpha > 0) {
				greenAlpha--;
				this.checkDOTDamage();
			} else {
				execute();
			}
		}

	}

	public void paint(Graphics g, float offsetX, float offsetY) {
		if (y >= toy) {
			// Cloud opacity falls linearly from 1 to 0 as greenAlpha counts down.
			g.setAlpha(greenAlpha / (greenAlphaMax + 0.f));
			green.paint(g, x + offsetX, y + offsetY);
			g.setAlpha(1);

			// For the first 100 ticks after impact a flash shrinks from scale 15 toward 0 and
			// fades from alpha 1 toward 0.5. For example, greenAlphaMax 300 and greenAlpha 250
			// give 50/100, so scale 7.5 and alpha 0.75. This also switches ani to action 11,
			// changing the animation's state inside paint.
			if (greenAlphaMax - greenAlpha < 100) {
				ani.setScale(15 * (greenAlpha - ((greenAlphaMax - 100))) / 100f);
				ani.playAction(11, -1);
				g.setAlpha(((greenAlpha - ((greenAlphaMax - 100))) / 100f) * 0.5f
						+ 0.5f);
				ani.paint(g, x + offsetX, y + offsetY);
				g.setAlpha(1);
			}

		} else {
			ani.paint(g, x + offsetX, y + offsetY);
		}
	}
}
