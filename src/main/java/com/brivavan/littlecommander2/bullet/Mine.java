/*
 * Pooled lobbed mine shell that flies from its launch point to a landing point over frames ticks.
 * It draws a shadow on the straight ground path and the shell on a raised arc, then turns into a
 * MineOnLand there. set precomputes the offsets for every step, so logic only advances step and
 * paint only looks them up. It uses the same grow-by-doubling pool as the other pooled bullets.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;

public class Mine extends BaseBullet
{
	private static int currIndex;

	public int aniNo;

	public Playerr ani;

	public static int frames = 16;

	/**
	 * Per-step offsets from the launch point, frames + 1 entries so step can reach frames.
	 */
	public float[] xLoc = new float[frames + 1];
	public float[] yLoc = new float[frames + 1];

	public float[] yShadowLoc = new float[frames + 1];

	private int step;
	public float r;
	public float r2;

	public Mine(int aniNo, PMap map, float x, float y, float tox, float toy,
			float r, float hurt, int angle)
	{
		ani = new Playerr(Sys.spriteRoot+"Bullet00", true, true);
		this.map = map;
		set(aniNo, x, y, tox, toy, r, hurt, angle);
	}

	private void release()
	{
		ani.clear();
		ani = null;
	}

	static public Mine[] nodes = new Mine[16];

	static public Mine newObject(PMap map, int aniNo, float x, float y, float tox,
			float toy, float r, float hurt, int angle)
	{
		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i] == null)
			{
				nodes[i] = new Mine(aniNo, map, x, y, tox, toy, r, hurt, angle);
				return nodes[i];
			}
			else
			{
				// Busy slots are skipped; the first idle one is re-armed.
				if (nodes[i].inUse)continue;
				return nodes[i].set(aniNo, x, y, tox, toy, r, hurt, angle);
			}
		}

		Mine[] i = new Mine[nodes.length * 2];
		for (int j = 0; j < nodes.length; j++)
		{
			i[j] = nodes[j];
		}
		nodes = i;
		return newObject(map, aniNo, x, y, tox, toy, r, hurt, angle);
	}

	static public void releasePool()
	{
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i] != null)
			{
				nodes[i].release();
				nodes[i] = null;
			}
		}

	}

	@Override
	public void clear()
	{
		inUse = false;
	}

	@Override
	public void execute()
	{
		dead = true;
		
		// Leaves a landed mine at the landing point with the same radius and damage, registered
		// with the manager and the firing turret, which must be a T10_LandmineTurret or the cast
		// fails.
		MineOnLand mineOnLand=MineOnLand.newObject(map, aniNo, tox, toy, r, power);
		mineOnLand.from=from;
		LSDefenseMapManager.addMine(mineOnLand);
		((T10_LandmineTurret)from).mines.add(mineOnLand);
	}

	@Override
	public void logic()
	{
		if (dead) return;
		// Step advances from 0 to 16 over 16 ticks; the next tick lands the shell.
		if (step < frames)
		{
			++step;
		}
		else
		{
			execute();
		}
		ani.playAction();

	}

	@Override
	public void paint(Graphics g, float mx, float my)
	{
		// Shadow first, tinted dark, so the shell drawn after it sits on top.
		g.setColor(0, 0, 0, 0.8f);
		ani.paint(g, x + xLoc[step] + mx, y + yShadowLoc[step] + my);
		g.setColor(1, 1, 1, 1);
		ani.paint(g, x + xLoc[step] + mx, y + yLoc[step] + my);
	}

	public Mine set(int aniNo, float x, float y, float tox, float toy, float r,
			float hurt, int angle)
	{
		inUse = true;
		dead=false;
		step=0;
		ani.setAction(aniNo, -1);
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.r = r;
		this.r2 = r * r;
		this.power = hurt;
		this.angle = angle;

		float speedX = (tox - x) / frames;
		for (int i = 0; i < xLoc.length; i++)
		{
			xLoc[i] = i * speedX;
		}
		// parabolic arc plus the slope given by the launch angle
		for (int i = 0; i < yLoc.length; i++)
		{
			// The arc rises 64 per step, slowed by 4i², which cancels at i = 16 (-1024 + 1024) and
			// peaks at i = 8 with -256. A slope term, the tangent of the launch angle in degrees
			// times the horizontal offset, is added on top.
			yLoc[i] = i * -64.0f + i * i * 8.0f / 2.0f - (float) Math.tan(0.017453292f
					* this.angle)
					* xLoc[i];
		}
		// The shadow moves straight toward the landing point in y.
		float speedY = (toy - y) / frames;
		for (int i = 0; i < yShadowLoc.length; i++)
		{
			yShadowLoc[i] = i * speedY;
		}
		return this;
	}

}
