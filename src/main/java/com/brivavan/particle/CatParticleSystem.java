/*
 * Pooled 2D particle system: an emitter supplies spawn positions, initializers set up each new
 * particle once, and modifiers both initialize it and adjust it on every update. onUpdate first
 * spawns particles at a random rate between the minimum and maximum per second. It then runs the
 * modifiers and each particle's own update, moving dead particles behind the live ones so the live
 * set sits in the first mParticlesAlive slots of the pool. paint draws only that live range,
 * optionally with additive blending. When no particle is alive after an update, the die handler is
 * called.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.emitter.BaseParticleEmitter;
import com.brivavan.particle.emitter.IParticleEmitter;
import com.brivavan.particle.emitter.RectangleParticleEmitter;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.modifier.IParticleModifier;
import com.brivavan.particle.modifier.ScaleModifier;

import java.util.ArrayList;
import java.util.Random;

public class CatParticleSystem {
	private static final int BLENDFUNCTION_DESTINATION_DEFAULT = GL20.GL_ONE_MINUS_SRC_ALPHA;
	private static final int BLENDFUNCTION_SOURCE_DEFAULT = GL20.GL_ONE;
	private float centerFixX, centerFixY;

	/**
	 * Scratch buffer the emitter fills with an x, y spawn offset; reused for every spawn instead
	 * of allocating.
	 */
	private final float[] POSITION_OFFSET = new float[2];
	private int mSourceBlendFunction = 1;
	private int mDestinationBlendFunction = 771;

	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private int mParticleInitializerCount;

	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private int mParticleModifierCount;

	private BaseParticleEmitter mParticleEmitter;
	private final TextureRegion[] mTextureRegion;

	/**
	 * Fixed-size pool: slots below mParticlesAlive hold live particles, later slots hold dead ones
	 * kept for reuse, or null if never created.
	 */
	private Particle[] mParticles;
	private float mMinRate;
	private float mMaxRate;
	private int mMaxParticles;

	private boolean mParticlesSpawnEnabled = true;

	private int mParticlesAlive;
	/**
	 * Fractional backlog of particles owed by rate times elapsed time; only whole particles are
	 * spawned and the remainder carries over to the next update.
	 */
	private float mParticlesDueToSpawn;

	private boolean additive = true;

	/**
	 * Frame time in seconds used by the no-argument onUpdate.
	 */
	private float defaultSecondsElapsed = 0.04f;

	private Random r = new Random();

	/**
	 * Pushed to each created particle by setLifeCycle.
	 */
	private int mLifeCycle = Integer.MAX_VALUE;

	/**
	 * No-op default so onUpdate can call handle without a null check; replaced through
	 * setOnParticlesDie.
	 */
	private ParticleSystemDieHandler handler = new ParticleSystemDieHandler() {

		@Override
		public void handle() {
		}
	};

	private boolean visible = true;

	private float rotateAngleX;
	private float rotateAngleY;
	private float rotateAngleZ;
	/**
	 * Starting rotation given to every spawned particle before the initializers run.
	 */
	private float preRotate;

	@Deprecated
	public CatParticleSystem(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion[] texs) {
		// Builds a rectangle emitter whose center is the given x, y shifted by half the width and
		// height, then delegates to the array constructor.
		this(new RectangleParticleEmitter(pCenterX + 0.5f * pWidth, pCenterY + 0.5f * pHeight, pWidth, pHeight), pRateMinimum, pRateMaximum, pParticlesMaximum, texs);
	}

	/**
	 * Single-region variant; the pool is allocated before setCenterFix, which walks mParticles and
	 * would fail on a null array. The center fix is half the region's size.
	 */
	public CatParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion p) {
		mParticleEmitter = pParticleEmitter;

		mParticles = new Particle[pParticlesMaximum];

		mMinRate = pRateMinimum;
		mMaxRate = pRateMaximum;
		mMaxParticles = pParticlesMaximum;

		mTextureRegion = new TextureRegion[] { p };
		setCenterFix(p.getRegionWidth() * 0.5f, p.getRegionHeight() * 0.5f);
	}

	public CatParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final TextureRegion[] pTextureRegions) {
		mParticleEmitter = pParticleEmitter;
		// Must run before setCenterFix for the same reason: it allocates the pool that
		// setCenterFix walks.
		setParticleSum(pRateMinimum, pRateMaximum, pParticlesMaximum);
		mTextureRegion = pTextureRegions;
		// center on the largest region
		int maxTexWidth = 0;
		int maxTexHeight = 0;
		// Width and height maxima are taken independently and may come from different regions:
		// regions of 32x64 and 48x16 give a center fix of 24, 32.
		for (int i = 0; i < pTextureRegions.length; i++) {
			if (maxTexWidth <= mTextureRegion[i].getRegionWidth())
				maxTexWidth = mTextureRegion[i].getRegionWidth();
			if (maxTexHeight <= mTextureRegion[i].getRegionHeight())
				maxTexHeight = mTextureRegion[i].getRegionHeight();

		}

		setCenterFix(maxTexWidth * 0.5f, maxTexHeight * 0.5f);
	}

	/**
	 * Returns a uniform rate in [min, max) per second from MathUtils.random, or the fixed value
	 * when both bounds are equal.
	 */
	private float determineCurrentRate() {
		if (mMinRate == mMaxRate) {
			return mMinRate;
		} else {
			return MathUtils.random() * (mMaxRate - mMinRate) + mMinRate;
		}
	}

	/**
	 * True when no particle is alive, whatever the name suggests; onUpdate uses it to decide when
	 * to fire the die handler.
	 */
	private boolean isParticlesAlive() {
		return (this.mParticlesAlive <= 0);
	}

	private void spawnParticle() {
		final Particle[] particles = this.mParticles;
		final int particlesAlive = this.mParticlesAlive;

		// Uses the slot just past the live range; a full pool makes this a no-op.
		if (particlesAlive < this.mMaxParticles) {
			Particle particle = particles[particlesAlive];

			this.mParticleEmitter.getPositionOffset(this.POSITION_OFFSET);

			final float particleOffsetX = this.POSITION_OFFSET[0];
			final float particleOffsetY = this.POSITION_OFFSET[1];

			// A reused particle keeps the texture region it was created with; only newly created
			// ones pick a region at random.
			if (particle != null) {
				particle.reset();
				particle.setPosition(particleOffsetX, particleOffsetY);
			} else {
				int k = r.nextInt(mTextureRegion.length);
				particle = particles[particlesAlive] = new Particle(this, particleOffsetX, particleOffsetY, mTextureRegion[k]);
			}
			// Rotation is set before the initializers so they may override it. Initializers run
			// first, then the modifiers' own initialization, each list in reverse order of
			// addition.
			particle.setRotation(preRotate);
			final ArrayList<IParticleInitializer> particleInitializers = this.mParticleInitializers;
			for (int i = this.mParticleInitializerCount - 1; i >= 0; i--) {
				particleInitializers.get(i).onInitializeParticle(particle);
			}

			final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
			for (int i = this.mParticleModifierCount - 1; i >= 0; i--) {
				particleModifiers.get(i).onInitializeParticle(particle);
			}

			this.mParticlesAlive++;
		}
	}

	private void spawnParticles(final float pSecondsElapsed) {
		final float rate = determineCurrentRate();

		// Example: at 10 particles per second and 0.04 s steps, the backlog goes 0.4, 0.8, 1.2, so
		// the third update spawns one particle and keeps 0.2.
		this.mParticlesDueToSpawn += rate * pSecondsElapsed;

		// Spawning is capped by free slots, and only spawned particles are subtracted. While the
		// pool is full the backlog keeps growing, then comes out as a burst once slots free up.
		final int particlesToSpawnByRate = Math.min(this.mMaxParticles - this.mParticlesAlive, MathUtils.floor(this.mParticlesDueToSpawn));

		this.mParticlesDueToSpawn -= particlesToSpawnByRate;

		for (int i = 0; i < particlesToSpawnByRate; i++) {
			spawnParticle();
		}
	}

	/**
	 * The count is kept beside the list and used as the loop bound when spawning and updating;
	 * editing the list returned by getParticleInitializers or getParticleModifiers directly leaves
	 * the count out of step.
	 */
	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
		this.mParticleInitializerCount++;

	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
		this.mParticleModifierCount++;
	}

	/**
	 * Disposes the Texture behind every region, then drops all initializers and modifiers. The
	 * regions cannot be drawn afterwards, including by any other holder of the same Texture;
	 * particles are left as they are.
	 */
	public void clear() {
		for (int i = 0; i < mTextureRegion.length; i++) {
			mTextureRegion[i].getTexture().dispose();
		}
		clearParticleInitializers();
		clearParticleModifiers();
	}

	/**
	 * true disposes textures as clear() does; false only empties the initializer and modifier
	 * lists.
	 */
	public void clear(boolean disPose) {
		if (disPose) {
			clear();
		} else {
			clearParticleInitializers();
			clearParticleModifiers();
		}
	}

	public void clearParticleInitializers() {
		this.mParticleInitializerCount = 0;
		this.mParticleInitializers.clear();
	}

	public void clearParticleModifiers() {
		this.mParticleModifierCount = 0;
		this.mParticleModifiers.clear();
	}

	public int getAliveParticleSum() {
		return mParticlesAlive;
	}

	public float getCenterFixX() {
		return centerFixX;
	}

	public float getCenterFixY() {
		return centerFixY;
	}

	public int getLifeCycle() {
		return this.mLifeCycle;
	}

	public int getMaxParticles() {
		return this.mMaxParticles;
	}

	public IParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public ArrayList<IParticleInitializer> getParticleInitializers() {
		return this.mParticleInitializers;
	}

	public ArrayList<IParticleModifier> getParticleModifiers() {
		return this.mParticleModifiers;
	}

	/**
	 * Returns the pool itself; only the first getAliveParticleSum() entries are live.
	 */
	public Particle[] getParticles() {
		return mParticles;
	}

	public float getRotateAngleY() {
		return rotateAngleY;
	}

	public float getRotateAngleZ() {
		return rotateAngleZ;
	}

	/**
	 * 得到粒子发射器缩放修改器
	 */
	public ScaleModifier getSCaleParticleModifiers() {
		// Returns the first ScaleModifier in order of addition, or null when none was added.
		for (int i = 0; i < this.mParticleModifiers.size(); i++) {
			if (mParticleModifiers.get(i) instanceof ScaleModifier) {
				return (ScaleModifier) mParticleModifiers.get(i);
			}
		}
		return null;

	}

	public float getRotationX() {
		return rotateAngleX;
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public void onUpdate() {
		onUpdate(defaultSecondsElapsed);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mParticlesSpawnEnabled) {
			spawnParticles(pSecondsElapsed);
		}

		final Particle[] particles = this.mParticles;

		final ArrayList<IParticleModifier> particleModifiers = this.mParticleModifiers;
		// Runs backwards so a dead particle can be swapped with the last live one: that one has a
		// higher index and was already updated, so each live particle is updated once per call.
		// Modifiers are applied before the particle's own update.
		for (int i = this.mParticlesAlive - 1; i >= 0; --i) {
			final Particle particle = particles[i];

			for (int j = this.mParticleModifierCount - 1; j >= 0; j--) {
				particleModifiers.get(j).onUpdateParticle(particle);
			}

			particle.onUpdate(pSecondsElapsed);

			if (particle.isDead()) {
				// swap the dead particle behind the alive ones
				this.mParticlesAlive--;
				particles[i] = particles[this.mParticlesAlive];
				particles[this.mParticlesAlive] = particle;
			}
		}
		// Fires on every update that ends with nothing alive, including while spawning is disabled
		// and while the backlog has not yet produced a particle.
		if (isParticlesAlive()) {
			handler.handle();
		}
	}

	public void paint(Graphics p) {
		// Additive mode draws with SRC_ALPHA, ONE and afterwards sets SRC_ALPHA,
		// ONE_MINUS_SRC_ALPHA, not whatever blend was active before the call.
		if (additive) p.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		final Particle[] particles = this.mParticles;
		for (int i = this.mParticlesAlive - 1; i >= 0; i--) {
			particles[i].draw(p);
		}
		if (additive) p.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

	}

	public void paint(Graphics p, float x, float y) {
		if (additive) p.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		final Particle[] particles = this.mParticles;
		for (int i = this.mParticlesAlive - 1; i >= 0; i--) {
			// y is negated before it is passed to each particle's draw; x is passed unchanged.
			particles[i].draw(p, x, -y);
		}
		if (additive) p.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

	}

	/**
	 * Moves every created particle, live or dead, to the emitter's current center.
	 */
	public void reformParticlePositions() {
		if (this.mParticles == null) return;

		for (int i = 0; i < this.mParticles.length; i++) {
			if (this.mParticles[i] != null) {
				this.mParticles[i].setPosition(this.mParticleEmitter.getCenterX(), this.mParticleEmitter.getCenterY());
			}
		}
	}

	public void removeParticleInitializer(final IParticleInitializer pParticleInitializer) {
		this.mParticleInitializerCount--;
		// Removes only the first entry equal to the argument.
		for (int i = 0; i < this.mParticleInitializers.size(); i++) {
			if (this.mParticleInitializers.get(i).equals(pParticleInitializer)) {
				this.mParticleInitializers.remove(i);
				break;
			}
		}
	}

	public void removeParticleModifier(final IParticleModifier pParticleModifier) {
		this.mParticleModifierCount--;
		this.mParticleModifiers.remove(pParticleModifier);
	}

	/**
	 * Marks every created particle dead and empties the live range. The spawn backlog is kept, so
	 * the next update may spawn at once.
	 */
	public void reset() {
		for (int i = 0; i < this.mParticles.length; i++) {
			if (this.mParticles[i] != null) {
				this.mParticles[i].mDead = true;
				this.mParticlesAlive = 0;

			}
		}
	}

	public void setAdditive(boolean additive) {
		this.additive = additive;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/**
	 * Applies the new values to particles already in the pool as well as storing them.
	 */
	public void setCenterFix(float x, float y) {
		centerFixX = x;
		centerFixY = y;
		for (int i = 0; i < this.mParticles.length; i++) {
			if (this.mParticles[i] != null) {
				this.mParticles[i].setCenterFix(x, y);
			}
		}
	}

	public void setDefaultSecondsElapsed(float secondsElapsed) {
		this.defaultSecondsElapsed = secondsElapsed;
	}

	public void setLifeCycle(int lifeCycle) {
		this.mLifeCycle = lifeCycle;
		for (int i = 0; i < this.mParticles.length; i++) {
			if (this.mParticles[i] != null) {
				this.mParticles[i].setLifeCycle(lifeCycle);
			}
		}
	}

	public void setOnParticlesDie(ParticleSystemDieHandler handle) {
		handler = handle;
	}

	public void setParticleEmitter(final BaseParticleEmitter pParticleEmitter) {
		this.mParticleEmitter = pParticleEmitter;
	}

	/**
	 * Replaces the pool with a new empty array of size sum, dropping every existing particle; min
	 * and max are particles per second.
	 */
	public void setParticleSum(float min, float max, int sum) {
		mMinRate = min;
		mMaxRate = max;
		mMaxParticles = sum;
		mParticles = new Particle[sum];
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	/**
	 * y is taken in top-down screen coordinates and flipped with Global.scrHeight: with scrHeight
	 * 800, y 100 sets the emitter center y to 700.
	 */
	public void setPosition(float x, float y) {
		mParticleEmitter.setCenter(x, Global.scrHeight - y);
	}

	/**
	 * Stored as a float and applied to each particle when it spawns, not to particles already
	 * alive.
	 */
	public void setPreRotete(int angle) {
		this.preRotate = angle;
	}

	public void setRotateAngleX(float rotateAngleX) {
		this.rotateAngleX = rotateAngleX;
	}

	public void setRotateAngleY(float rotateAngleY) {
		this.rotateAngleY = rotateAngleY;
	}

	public void setRotateAngleZ(float rotateAngleZ) {
		this.rotateAngleZ = rotateAngleZ;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Called from onUpdate whenever no particle is alive after the update.
	 */
	public static interface ParticleSystemDieHandler {
		public void handle();

	}

}
