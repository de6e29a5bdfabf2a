/*
 * A landed mine shows a countdown. Once armed, it explodes on the first tick any ground-fitting
 * enemy is within its radius, damages every such enemy, then plays an explosion and a sound. It is
 * pooled like the shells and stays in its turret's mines list from placement until clear removes
 * it.
 */
package com.brivavan.littlecommander2.bullet;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.enemy.BaseEnemy;
import com.brivavan.littlecommander2.tower.T10_LandmineTurret;

public class MineOnLand extends BaseBullet
{
	private static int currIndex;

	public Playerr ani;

	public float r;
	public float r2;

	private int activeDelay;

	public MineOnLand(int aniNo, PMap map, float x, float y, float r,float power)
	{
		ani = new Playerr(Sys.spriteRoot+"Bullet00", true, true);
		this.map = map;
		set(aniNo, x, y, r, power);
	}

	private void release()
	{
		ani.clear();
		ani = null;
	}

	static public MineOnLand[] nodes = new MineOnLand[16];

	static public MineOnLand newObject(PMap map, int aniNo, float x, float y,  float r,float power)
	{
		for (int i = 0; i < nodes.length; i++)
		{
			if (nodes[i] == null)
			{
				nodes[i] = new MineOnLand(aniNo, map, x, y, r, power);
				return nodes[i];
			}
			else
			{
				if (nodes[i].inUse)continue;
				return nodes[i].set(aniNo, x, y, r, power);
			}
		}

		MineOnLand[] i = new MineOnLand[nodes.length * 2];
		for (int j = 0; j < nodes.length; j++)
		{
			i[j] = nodes[j];
		}
		nodes = i;
		return newObject(map, aniNo, x, y, r, power);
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
		// Removal from the turret's list pairs with the add in Mine.execute; from must be a
		// T10_LandmineTurret.
		inUse = false;
		((T10_LandmineTurret)from).mines.remove(this);
	}

	@Override
	public void execute()
	{
		for(BaseEnemy e:LSDefenseMapManager.instance.enemies)
		{
			// Squared-distance test against r2; every enemy in range is hurt in the same tick, not
			// only the first.
			if ((x - e.x)*(x - e.x) + (y - e.y)*(y - e.y) < r2&&e.fit(0))
			{
				e.hurt(power, false, from);
				dead = true;
			}
		}
		// Explosion and sound play once, since logic stops calling execute after dead is set.
		if (dead)
		{
			LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot + "Explo_cannon", 0,x,y));
			SoundPlayer.play(Sys.soundRoot+"explo_building0");
		}
	}
	
	@Override
	public void logic()
	{
		if (dead) return;
		// Armed once activeDelay drops below 0, then checked every tick.
		activeDelay--;
		if(activeDelay<0)
		{
			execute();
		}
		ani.playAction();
		// When the current action ends, replay using the action six ids later.
		if (ani.isEnd())
		{
			ani.playAction(ani.currActionId+6, -1);
		}
	}

	@Override
	public void paint(Graphics g, float mx, float my)
	{
		ani.paint(g, x+ mx, y+ my);
		// Integer division: at 30 fps the label reads 3 at 90 ticks, then 2 and 1. It keeps
		// showing 0 until activeDelay reaches -30, since -29 / 30 is 0 in Java.
		if (activeDelay/StageApplicationAdapter.instance.getFps() > -1)
		{
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawBorderedString(g, activeDelay/ StageApplicationAdapter.instance.getFps() + "", x + mx, y + my
					- 3, 3, 0,
					0xffffff);
		}
	}

	public MineOnLand set(int aniNo, float x, float y,  float r,float power)
	{
		inUse = true;
		dead=false;
		ani.setAction(aniNo, 1);
		ani.currentFrameID=0;
		ani.currLast=750;
		this.x = x;
		this.y = y;
		this.r = r;
		this.r2 = r * r;
		this.power = power;
		// Three seconds of ticks at the current frame rate, e.g. 90 at 30 fps.
		activeDelay=StageApplicationAdapter.instance.getFps()*3;
		return this;
	}

}
