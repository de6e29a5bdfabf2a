/*
 * A libGDX Sprite that moves itself: onUpdate integrates acceleration into velocity, velocity into
 * position and angular velocity into rotation, and marks the particle dead once its accumulated
 * lifetime passes a set death time. Named attractions, added or replaced through addAttraction,
 * fold their values into the same acceleration fields. The owning CatParticleSystem supplies the
 * life-cycle count and a center fix at construction. draw shifts the sprite by that fix, and for a
 * Graphics batch also by its transx/transy, only for the duration of the draw call.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.modifier.Attraction;

import java.util.ArrayList;

public class Particle extends Sprite {
	// ===========================================================
	// Fields
	// ===========================================================

	protected float mVelocityX;
	/**
	 * Velocity per unit of dt; onUpdate subtracts velocity*dt from the position, so a positive
	 * value moves the sprite toward smaller coordinates.
	 */
	protected float mVelocityY;

	/**
	 * Added to velocity as acceleration*dt on each update; accelerate() and addAttraction() change
	 * it by subtraction.
	 */
	protected float mAccelerationX = 0;
	protected float mAccelerationY = 0;

	protected float mAngularVelocity = 0;

	private float mLifeTime;
	/**
	 * -1 means no death time: onUpdate only kills the particle when the value differs from -1.
	 */
	private float mDeathTime = -1f;

	/**
	 * Remaining lives: setDead lowers it by one on every call, and reset restores state only while
	 * it is above zero.
	 */
	private int mLifeCycle;
	boolean mDead = false;

	private float fixX;
	private float fixY;

	public float initRotation;
	private float rotateAngleZ;
	
	/**
	 * One entry per attraction id, holding the values last folded into the acceleration.
	 */
	private ArrayList<Attraction> atts=new ArrayList<Attraction>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public Particle(final CatParticleSystem cps,final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pTextureRegion);
		this.setPosition(pX, pY);
		this.mLifeTime = 0;
		this.init(cps);
	}

	private void init(CatParticleSystem cps) {
		this.mCatParticleSystem = cps;
		this.setLifeCycle(cps.getLifeCycle());
		this.setCenterFix(this.mCatParticleSystem.getCenterFixX(), this.mCatParticleSystem.getCenterFixY());
	}

	private CatParticleSystem mCatParticleSystem;

	public void accelerate(final float pX, final float pY) {
		this.mAccelerationX -= pX;
		this.mAccelerationY -= pY;
	}
	
	/**
	 * Replacing an existing id applies only the difference, e.g. stored accx 3 and new accx 5 call
	 * accelerate(2, ...), so the total is not counted twice.
	 */
	public void addAttraction(int id,float accx,float accy){
		for (int i = 0; i < atts.size(); i++) {
			Attraction att=atts.get(i);
			if(att.id==id){
				accelerate(accx-att.accx,accy-att.accy);
				att.accx=accx;
				att.accy=accy;
				return;
			}
		}
		atts.add(new Attraction(id,accx,accy));
		accelerate(accx, accy);
	}
	
	public void deleteAttraction(int id){
		for (int i = 0; i < atts.size(); i++) {
			Attraction att=atts.get(i);
			if(att.id==id){
				atts.remove(att);
				break;
			}
		}
	}

	@Override
	public void draw(Batch batch) {
		if(batch instanceof Graphics){
			Graphics g=(Graphics)batch;
			// The opposite translate afterwards restores the stored position, so the offsets never
			// accumulate across frames.
			this.translate(g.transx - this.fixX, g.transy - this.fixY);
			super.draw(g);
			this.translate(-g.transx + this.fixX, -g.transy + this.fixY);
		}else{
			this.translate(-this.fixX, -this.fixY);
			super.draw(batch);
			this.translate(this.fixX, this.fixY);
		}
	}
	
	public void draw(SpriteBatch batch,float x,float y) {
		if(batch instanceof Graphics){
			Graphics g=(Graphics)batch;
			this.translate(g.transx - this.fixX+x, g.transy - this.fixY+y);
			super.draw(g);
			this.translate(-g.transx + this.fixX-x, -g.transy + this.fixY-y);
		}else{
			this.translate(-this.fixX+x, -this.fixY+y);
			super.draw(batch);
			this.translate(this.fixX-x, this.fixY-y);
		}
	}

	public float getAccelerationX() {
		return this.mAccelerationX;
	}

	public float getAccelerationY() {
		return this.mAccelerationY;
	}

	public float getAngularVelocity() {
		return this.mAngularVelocity;
	}

	public float getDeathTime() {
		return this.mDeathTime;
	}

	public int getLifeCycle() {
		return this.mLifeCycle;
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	public float getRotateAngleZ() {
		return this.rotateAngleZ;
	}

	public float getVelocityX() {
		return this.mVelocityX;
	}

	public float getVelocityY() {
		return this.mVelocityY;
	}

	public boolean isDead() {
		return mDead;
	}

	public void onUpdate(float dt) {
		if(mDead) return;

		this.mLifeTime += dt;

		// Velocity is updated before position, so acceleration takes effect in the same step:
		// velocity 0, acceleration -4 and dt 0.5 give velocity -2, and x grows by 1.
		final float accelerationX = this.mAccelerationX;
		final float accelerationY = this.mAccelerationY;
		if (accelerationX != 0 || accelerationY != 0) {
			this.mVelocityX += accelerationX * dt;
			this.mVelocityY += accelerationY * dt;
		}

		final float angularVelocity = this.mAngularVelocity;
		if (angularVelocity != 0) {
			this.setRotation(this.getRotation() + angularVelocity
					* dt);
		}

		final float velocityX = this.mVelocityX;
		final float velocityY = this.mVelocityY;
		if (velocityX != 0 || velocityY != 0) {
			this.setPosition(this.getX() - velocityX * dt,
					this.getY() - velocityY * dt);
		}

		final float deathTime = this.mDeathTime;
		// The comparison is strict, so a lifetime exactly equal to the death time survives one
		// more update.
		if (deathTime != -1 && this.mLifeTime > deathTime) {
			this.setDead(true);
		}
	}

	public void reset() {
		// With a life cycle of 2, the first death leaves 1 and reset revives the particle; after
		// the second death it is 0 and reset leaves it dead.
		if(mLifeCycle>0){
			//恢复初始值
			this.mAccelerationX = 0;
			this.mAccelerationY = 0;
			this.mVelocityX = 0;
			this.mVelocityY = 0;
			this.mAngularVelocity = 0;
			this.mDead = false;
			this.mDeathTime = -1;
			this.mLifeTime = 0;
		}
	}

	public void setAcceleration(final float acceleration) {
		this.mAccelerationX = acceleration;
		this.mAccelerationY = acceleration;
	}

	public void setAcceleration(final float accelerationX,
			final float accelerationY) {
		this.mAccelerationX = accelerationX;
		this.mAccelerationY = accelerationY;
	}

	public void setAccelerationX(final float accelerationX) {
		this.mAccelerationX = accelerationX;
	}

	public void setAccelerationY(final float pAccelerationY) {
		this.mAccelerationY = pAccelerationY;
	}

	public void setAngularVelocity(final float pAngularVelocity) {
		this.mAngularVelocity = pAngularVelocity;
	}

	public void setCenterFix(final float pX, final float pY) {
		this.fixX = pX;
		this.fixY = pY;
	}

	public void setDead(final boolean dead) {
		this.mDead = dead;
		this.mLifeCycle--;
	}

	public void setDeathTime(final float pDeathTime) {
		this.mDeathTime = pDeathTime;
	}

	public void setInitRotation(final float pInitRotation) {
		this.initRotation = pInitRotation;
		this.setRotation(pInitRotation);
	}

	public void setLifeCycle(final int lifeCycle) {
		this.mLifeCycle = lifeCycle;
	}


	public void setRotationZ(final float pRotateAngleZ) {
		this.rotateAngleZ = pRotateAngleZ;
	}

	public void setVelocity(final float velocity) {
		this.mVelocityX = velocity;
		this.mVelocityY = velocity;
	}

	public void setVelocity(final float velocityX, final float velocityY) {
		this.mVelocityX = velocityX;
		this.mVelocityY = velocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mVelocityX = pVelocityX;
	}

	public void setVelocityY(final float velocityY) {
		this.mVelocityY = velocityY;
	}

}
