/*
 * A laser tower that charges a glow and then fires a straight beam from its collision-area center
 * along its facing angle. The beam hits every enemy and visible crackable block within hurtRange
 * of the line. move drives the cycle: once lightStep has fallen to 0 and a target can be hit,
 * lightStep climbs to lightStepLimit, the shot fires, and lightStep falls back to 0.
 * drawAfterBody1 shows the glow, with brightness proportional to lightStep. changeAttMode switches
 * between a slow charge at full damage and a near-instant charge with a fifteenth of the delay and
 * a tenth of the damage.
 */
package com.brivavan.littlecommander2.tower;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.FilterImagelaser;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.enemy.CrackableBlock;

public class T13_CondenserTurret extends BaseTurret {
	private Playerr misc;

	private int lightLen;
	private int lightStepLimit = 15;
	private int lightStep = 0;
	/**
	 * Chosen so the glow peaks just under full opacity: with a limit of 15, (1/15-0.001)*15 =
	 * 0.985.
	 */
	private float lightAlpha = 1.0f / lightStepLimit - 0.001f;
	private boolean lightFallDown = true;
	/**
	 * laserImg, laserLight and lightLen are set in init, so addLaser and the drawing need init to
	 * have run.
	 */
	private Frame laserImg;
	private Frame laserLight;
	private float lightAngle;

	private int lockStepLimit = 20;
	private int lockStep = lockStepLimit + 1;

	private BaseEnemy aimed;

	public T13_CondenserTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);
		initAttr(towerId);
		setLevel(0);
	}

	private void addLaser(float fromX, float fromY, float toX, float toY, int type, BaseEnemy target) {
		// The beam visual uses laserImg's texture.
		LSDefenseMapManager.addExplo(new FilterImagelaser(fromX, fromY, toX, toY, type, laserImg.modules[0].textureRegion, target));
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// Each mode sets its own step limits; lightStep and lightFallDown reset so a half-built
		// charge does not carry over.
		if (attMode == ATT_MODE_NORMAL) {
			lightStepLimit = 15;
			lightAlpha = 1.0f / lightStepLimit - 0.001f;
			lockStepLimit = 20;
			lockStep = lockStepLimit + 1;
		} else {
			lightStepLimit = 10;
			lightAlpha = 1.0f / lightStepLimit - 0.001f;
			lockStepLimit = 2;
			lockStep = lockStepLimit + 1;
		}
		lightStep = 0;
		lightFallDown = true;
	}

	@Override
	public int getDelay(int level) {
		if (attMode == ATT_MODE_NORMAL)
			return super.getDelay(level);
		// The other mode fires far more often. Example: a delay of 60 becomes 4.
		return super.getDelay(level) / 15;
	}

	@Override
	public int getMaxAtt(int level) {
		if (attMode == ATT_MODE_NORMAL)
			return super.getMaxAtt(level);
		// In the other mode each hit does a tenth. Example: 100 becomes 10.
		return super.getMaxAtt(level) / 10;
	}

	@Override
	public void initAttr(int towerId) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		float attAdd;
		attAdd = LSDefenseCover.TOWER_POWER_ADD[towerId] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		this.powerAdd = (int) attAdd;
		// The attack bonus adds 2% of base attack per star value, plus the configured percentage
		// of base attack.
		this.powerAdd = (int) (attAdd
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getPowerAddPercent());

		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * lv;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
		float turretSpeed = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1;

		// super.getDelay avoids the mode's /15 scaling, so the speed bonus is always worked out
		// from the normal delay.
		turretSpeed = 30.0f / (super.getDelay(0)) * turretSpeed;
		this.delaySub = (int) (super.getDelay(0) - 30.0f / turretSpeed);
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		float turretSpeed = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1;

		turretSpeed = 30.0f / (super.getDelay(level)) * turretSpeed;
		this.delaySub = (int) (super.getDelay(level) - 30.0f / turretSpeed);
	}

	@Override
	public void init() {
		super.init();
		// Action 19 of the effects sprite supplies the beam frame (3) and the glow frame (4).
		misc = new Playerr(Sys.spriteRoot+"Effects", true,true);
		Frame timg = misc.getAction(19).getFrame(3);
		laserImg = timg;
		Frame aimg = misc.getAction(19).getFrame(4);
		laserLight = aimg;
		lightLen = aimg.modules[0].width;
	}

	@Override
	public void move(PMap map) {
		super.move(map);
		if(cleared) return;
		// A new charge starts only when the glow has fully faded and rotate() reports true; the
		// enemy is kept in aimed and the glow gets a random starting spin.
		if (lightFallDown && lightStep == 0) {
			if (canAtt() && inSight()) {
				if (rotate()) {
					att();
					lightFallDown = false;
					lightAngle = Tool.getRandom(360);
					aimed = (BaseEnemy) target;
				}

			}
		}
		if (lightFallDown == true) {
			if (lightStep > 0)
				lightStep--;
		} else {
			if (isNormalMode()) {
				if (lightStep < lightStepLimit)
					lightStep++;
			} else {
				if (lightStep < lightStepLimit) {
					lightStep = lightStepLimit;
				}
			}
		}
		// Fires on the frame the charge peaks; setting lightFallDown makes the glow fade on the
		// following frames.
		if (lightStep == lightStepLimit) {
			if (isNormalMode()) {
				SoundPlayer.play(Sys.soundRoot+"t13_laser0");
			} else {
				SoundPlayer.play(Sys.soundRoot+"t13_laser1");
			}
			lightFallDown = true;
			lockStep = 0;
			float offsetX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float offsetY = anim.getCurrFrame().getCollisionArea(0).centerY();
			// Converts degrees to radians and reaches 2048 units out. Example: angle 0 gives toX=0
			// and toY=-2048.
			float toX = MathUtils.cos((90 - angle) * 0.017453292f) * 2048;
			float toY = MathUtils.sin((90 - angle) * 0.017453292f) * -2048;
			// Squared distances are compared against the squared hurt range, so no square root is
			// needed.
			float ww = bean.hurtRange[level] * bean.hurtRange[level];
			for (BaseEnemy enemy : LSDefenseMapManager.instance.enemies) {
				if (Tool.pointToLineSq(x + offsetX, y + offsetY, x + toX, y + toY, enemy.x, enemy.y) < ww) {
					enemy.hurt(getMaxAtt(level), false, T13_CondenserTurret.this);
					LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot+"Explo_Ion", 0, true, enemy.x, enemy.y, true));
				}
			}

			for (int i = LSDefenseMapManager.instance.map.crackSprList.size() - 1; i > -1; i--) {
				CrackableBlock b = LSDefenseMapManager.instance.map.crackSprList.get(i);
				if (b.isVisible()) {
					if (Tool.pointToLineSq(x + offsetX, y + offsetY, x + toX, y + toY, b.getCenterX(), b.getCenterY()) < ww) {
						b.hurt(getMaxAtt(level), false, this);
						LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot+"Explo_Ion", 0, true, b.getCenterX(), b.getCenterY(), true));
					}
				}
			}

			// aimed and target are cleared after the shot, so the next charge must find a target
			// again.
			addLaser(x + offsetX, y + offsetY, x + toX, y + toY, (attMode == ATT_MODE_NORMAL) ? 32 : 8, null);
			aimed = null;
			target = null;
			lightAngle = 0;
		}
	}

	@Override
	public void clear() {
		super.clear();
		if (misc != null) {
			misc.clear();
			misc = null;
			laserImg = null;
			laserLight = null;
		}
	}

	@Override
	public void drawAfterBody1(Graphics g,float cx,float cy){
		if(cleared) return;
		float size = 1;
		if (!isNormalMode()) {
			size = 0.5f;
		}
		// The glow is drawn twice with additive blending, once spinning by 1 degree a frame and
		// once unrotated, at half size outside normal mode.
		if (lightStep > 0) {
			lightAngle += 1;
			g.setColor(1, 1, 1, lightAlpha * lightStep);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			float offsetX = anim.getCurrFrame().getCollisionArea(0).centerX();
			float offsetY = anim.getCurrFrame().getCollisionArea(0).centerY();
			g.draw(laserLight.modules[0].textureRegion, x + offsetX - lightLen / 2, y + offsetY - lightLen / 2, lightLen/2, lightLen/2, lightLen, lightLen, size, size, lightAngle);
			g.draw(laserLight.modules[0].textureRegion, x + offsetX - lightLen / 2, y + offsetY - lightLen / 2, lightLen/2, lightLen/2, lightLen, lightLen, size, size, 0);
			// Restores normal alpha blending and white tint so later drawing is not affected.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			g.setColor(1, 1, 1, 1);
		}
	}
}
