/*
 * Hides a non-plane enemy until it is found. Unfound, it paints at 25% alpha, cannot be aimed at,
 * and gives 100000 as its distance to every role except radar turrets. init sets the founded flag
 * from seeInvisible. drawBody, setAimed and getDistance all read that flag, so it must be set
 * before targeting or drawing.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.EnemyHandler;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;

public class E06 extends BaseEnemy {

	/**
	 * Alpha while unfound; foundAlpha applies once founded and as the base of the death fade.
	 */
	private float baseAlpha = 0.25f;
	private float foundAlpha = 1.0f;

	public E06(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E06(LSDefenseMap map) {
		super(map);
	}

	@Override
	public void drawBody(Graphics g, float ox, float oy) {
		if (anim == null) return;
		float alpha;

		// Planes draw nothing here, so this body drawing only covers non-plane units.
		if (isPlane()) return;

		if (die) {
			// Fade-out on death: dieLimit 20 and dieStep 5 give 1.0 * 15 / 20 = 0.75 alpha.
			alpha = foundAlpha * (dieLimit - dieStep) / dieLimit;
			if (isPeople()) g.setColor(1, 1, 1, alpha);
			else
				g.setColor(0.1f, 0.1f, 0.1f, alpha);
			anim.paint(g, x + ox, y + oy);
			if (smoke != null) {
				g.setColor(1, 1, 1, alpha);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + ox, y + smokePt[i].y + oy);
				}
			}
			g.setColor(1, 1, 1, 1);
		} else {
			g.setColor(1, 1, 1, founded ? foundAlpha : baseAlpha);
			shadow.getFrame(enemyId).paintFrame(g, x + ox, y + oy);
			anim.paint(g, x + ox, y + oy);
			if (aimed) {
				g.setColor(1, 1, 1, 0.5f * (founded ? foundAlpha : baseAlpha));
				g.setFilter(true);
				anim.paint(g, x + ox, y + oy);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);

				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x + ox, y - height + oy);
			}
			if (EnemyHandler.plunderTime > 0) {
				plunderCycle.step();
				g.setColor(1, 1, 0, plunderCycle.value);
				g.setFilter(true);
				anim.paint(g, x + ox, y + oy);
				g.setFilter(false);
				g.setColor(1, 1, 1, 1);
			}
			// 绘制强化版图标
			g.setColor(1, 1, 1, 1);
			if (superEnemy) {
				rank.getFrame(2).paintFrame(g, x + ox + 15, y + oy + 15);
			}

		}

		if (hurtColor != 0) {
			if (hp > 0) {
				hurtColorDelay--;
				// hurtColor is packed ARGB; an alpha byte of 0x80 while unfound gives 128/255 *
				// 0.25, about 0.13.
				alpha = ((hurtColor >>> 24) & 0xFF) / 255f * (founded ? foundAlpha : baseAlpha);
				g.setColor(((hurtColor >>> 16) & 0xFF) / 255f, ((hurtColor >>> 8) & 0xFF) / 255f, (hurtColor & 0xFF) / 255f, alpha);
				// 叠加混合显示受伤颜色
				if (hurtFilterColor) g.setBlendFunction(770, 1);
				anim.paint(g, x + ox, y + oy);
				if (hurtFilterColor) g.setBlendFunction(770, 771);
				g.setColor(1, 1, 1, 1);
				// hurtColorDelay drops by one per draw call, so the tint lasts that many frames.
				if (hurtColorDelay <= 0) hurtColor = 0;
			}
		}
		if (hp > 0) {
			g.setColor(1, 1, 1, founded ? foundAlpha : baseAlpha);
			float scale = hp / maxHp;
			// 显示状态条
			// 血量条按剩余血量比例缩放
			hpAni.getFrame(1).paintFrame(g, x + ox - 12.5f * (1 - scale), y + oy - hpHeight, 0, true, scale, 1);
			hpAni.getFrame(0).paintFrame(g, x + ox, y + oy - hpHeight);

			g.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void init() {
		super.init();
		setFounded(false);
		if (seeInvisible) {
			setFounded(true);
		}
	}

	@Override
	public void setAimed(boolean aimed) {
		// An unfound enemy never keeps the aim flag, whatever the caller passes.
		if (founded) {
			this.aimed = aimed;
		} else {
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
		// While unfound, every role but a radar turret gets this fixed 100000.
		return 100000;
	}

}
