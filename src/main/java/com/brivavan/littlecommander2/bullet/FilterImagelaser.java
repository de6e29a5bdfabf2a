/*
 * Draws one laser beam from a start point to a target with a supplied texture, fading it out by
 * narrowing it. logic shrinks the beam thickness linearly from the attack value to zero over
 * stepLimit frames, then marks the beam dead. paint stretches the texture over the full distance,
 * rotated toward the target, with additive blending.
 */
package com.brivavan.littlecommander2.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.enemy.BaseEnemy;

public class FilterImagelaser extends BaseBullet {
	public FilterImagelaser(float x, float y, float tox, float toy, int attack, TextureRegion laser, BaseEnemy target) {
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.laserPower = originalLaserPower = attack;
		this.laser = laser;
		this.target = target;
		distance = (float) Math.sqrt((x - tox) * (x - tox) + (y - toy) * (y - toy));
		// radians to degrees
		angle = MathUtils.atan2(y - toy, x - tox) * 57.295776f;
	}

	@Override
	public void clear() {
		inUse = false;
	}

	@Override
	public void execute() {

	}

	@Override
	public void logic() {
		if (dead)
			return;
		// the beam narrows linearly over stepLimit frames
		laserPower = originalLaserPower * (stepLimit - step) / stepLimit;
		// With attack 10 at step 5 the thickness is 10 * 15 / 20 = 7.5; at step 20 it is 0, and
		// the beam dies on that same call.
		if (step < stepLimit) {
			step += 1;
		} else {
			dead = true;
		}
	}

	@Override
	public void paint(Graphics g, float tx, float ty) {
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		// Drawn at y - laserPower with a height of 2 * laserPower, so the beam's thickness is
		// spread evenly about the start point's y.
		g.draw(laser, x + tx, y - laserPower + ty, 0, laserPower, distance, laserPower * 2, 1f, 1f, 180 - angle);
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public float tox, toy;
	private int step = 0;
	private int stepLimit = 20;
	private TextureRegion laser;
	private float laserPower;
	private float originalLaserPower;
	private float angle;
	private float distance;
	private BaseEnemy target;
}
