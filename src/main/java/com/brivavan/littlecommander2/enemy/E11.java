/*
 * Draws a plane that stays faint until found. Unfound, it paints at 45% alpha, cannot be aimed at,
 * and only radar turrets get its real distance. While flying, drawPlane puts a shadow 80 units
 * below the body. On death, the shrinking body falls onto that shadow over dieLimit steps. init,
 * setAimed and getDistance share the founded flag with drawPlane.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;

public class E11 extends BaseEnemy {

	private float baseAlpha = 0.45f;
	private float foundAlpha = 1.0f;
	private CollisionArea[] somkeArea;

	public E11(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E11(LSDefenseMap map) {
		super(map);
	}

	@Override
	public void die() {
		super.die();
	}

	@Override
	public void drawPlane(Graphics g, float ox, float oy) {
		if (anim == null) return;

		// Stays 1 while alive, so the flying shadow alpha is 0.2 times the visibility alpha.
		float alpha = 1;

		if (die) {
			alpha = foundAlpha * (dieLimit - dieStep) / dieLimit;
		}
		float foundAlpha2;
		if (founded) {
			foundAlpha2 = foundAlpha;
		} else {
			foundAlpha2 = baseAlpha;
		}

		if (die) {
			// 栽倒到下面
			// 绘制阴影
			g.setColor(0, 0, 0, (alpha < 0.5f ? alpha : 0.5f) * 1);
			// Shrinks from 1.0 at dieStep 0 to 0.8 at dieStep == dieLimit; halfway it is 0.9.
			float scale = 0.8f + (dieLimit - dieStep) * 0.2f / dieLimit;
			// When the current frame's rotate[0] is 2, both x scale and tilt are negated, flipping
			// the falling pose.
			if (anim.getCurrFrame().rotate[0] == 2) {
				anim.getCurrFrame().paintFrame(g, x + ox, y + 80 + oy, -15, false, true, -scale, scale);
			} else {
				anim.getCurrFrame().paintFrame(g, x + ox, y + 80 + oy, 15, false, true, scale, scale);
			}
			g.setColor(1, 1, 1, 1);

			if (aimed) {
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x + ox, y - height + oy);
			}

			g.setColor(0.5f, 0.5f, 0.5f, 1f);
			scale = 0.8f + (dieLimit - dieStep) * 0.2f / dieLimit;
			// The body drops dieStep * 80 / dieLimit, reaching the shadow's 80 offset on the last
			// step; halfway it is 40 lower.
			if (anim.getCurrFrame().rotate[0] == 2)
				anim.getCurrFrame().paintFrame(g, x + ox, y + dieStep * 80 / dieLimit + oy, -15, false, true, -scale, scale);
			else
				anim.getCurrFrame().paintFrame(g, x + ox, y + dieStep * 80 / dieLimit + oy, 15, false, true, scale, scale);
			if (smoke != null) {
				g.setColor(1, 1, 1, alpha);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + ox, y + smokePt[i].y + dieStep * 80 / dieLimit + oy);
				}
			}
			g.setColor(1, 1, 1, 1);
			// Forced to 1 so later layers use full alpha whether or not the plane was found.
			foundAlpha2 = 1;
		} else {
			// 显示阴影
			g.setColor(0, 0, 0, (alpha < 0.2f ? alpha : 0.2f) * foundAlpha2);
			anim.paint(g, x + ox, y + 80 + oy);
			g.setColor(1, 1, 1, 1);
			if (aimed) {
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x + ox, y - height + oy);
			}
			g.setColor(1, 1, 1, founded ? foundAlpha : foundAlpha2);
			anim.paint(g, x + ox, y + oy);
			if (EnemyHandler.plunderTime > 0) {
				plunderCycle.step();
				g.setColor(1, 1, 0, plunderCycle.value * (founded ? foundAlpha : foundAlpha2));
				g.setFilter(true);
				anim.paint(g, x + ox, y + oy);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}

			// Paints a filtered half-alpha copy, then an additive pass (770, 1), then restores
			// normal alpha blending (770, 771).
			if (aimed) {
				g.setColor(1, 1, 1, 0.5f * (founded ? foundAlpha : foundAlpha2));
				g.setFilter(true);
				anim.paint(g, x + ox, y + oy);
				g.setFilter(false);
				g.setBlendFunction(770, 1);
				anim.paint(g, x + ox, y + oy);
				g.setBlendFunction(770, 771);
			}

			// 绘制强化版图标
			if (superEnemy) {
				// The rank icon is drawn 80 lower, beside the shadow rather than the body.
				rank.getFrame(2).paintFrame(g, x + ox + 15, y + 80 + oy + 15);
			}
		}

		if (hurtColor != 0) {
			if (hp > 0) {
				hurtColorDelay--;
				alpha = ((hurtColor >>> 24) & 0xFF) / 255f * (founded ? foundAlpha : foundAlpha2);
				g.setColor(((hurtColor >>> 16) & 0xFF) / 255f, ((hurtColor >>> 8) & 0xFF) / 255f, (hurtColor & 0xFF) / 255f, alpha);
				// 叠加混合显示受伤颜色
				if (hurtFilterColor) g.setBlendFunction(770, 1);
				anim.paint(g, x + ox, y + oy);
				if (hurtFilterColor) g.setBlendFunction(770, 771);
				g.setColor(1, 1, 1, 1);
				if (hurtColorDelay <= 0) hurtColor = 0;
			}

		}
		if (hp > 0) {
			g.setColor(1, 1, 1, founded ? foundAlpha : foundAlpha2);
			float scale = hp / maxHp;
			// 显示状态条
			// 血量条按剩余血量比例缩放
			hpAni.getFrame(1).paintFrame(g, x + ox - 12.5f * (1 - scale), y + oy - hpHeight, 0, true, scale, 1);

			hpAni.getFrame(0).paintFrame(g, x + ox, y + oy - hpHeight);
		}
		g.setColor(1, 1, 1, 1);

	}

	@Override
	public void init() {
		super.init();
		setFounded(false);
		if (seeInvisible) {
			// seeInvisible reveals the plane from the start of each init.
			setFounded(true);
		}
	}

	@Override
	public void setAimed(boolean aimed) {
		if (founded) {
			this.aimed = aimed;
		} else {
			// An unfound plane can never show the aim marker.
			this.aimed = false;
		}
	}

	@Override
	public float getDistance(Role r) {
		if (founded) {
			return super.getDistance(r);
		} else {
			// 未被发现时只有雷达塔能测到距离
			if (r instanceof T04_RadarTurret) {
				return (float) Math.sqrt((x - r.x) * (x - r.x) + (y - r.y) * (y - r.y));
			}
		}
		// All non-radar roles get 100000 while the plane is unfound.
		return 100000;
	}

}
