/*
 * Places a landed mine that arms after a countdown of 3 * fps ticks, during which paint shows the
 * remaining whole seconds. Once armed, each tick tests enemies inside r2 that fit type 0. Every
 * one of them caught in that tick is hurt, tinted and poisoned, and the mine is marked dead. The
 * tick that kills it then plays an explosion and a sound. clear frees the pool slot and removes
 * the mine from the launching turret's mines list, so from must be a T10_LandmineTurret.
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

public class PoisonGasMineOnLand extends BaseBullet {
	
	private static int currIndex = 0;
	
	public static PoisonGasMineOnLand[] nodes = new PoisonGasMineOnLand[16];
	
	public Playerr ani;
	
	public float r,r2;
	
	/**
	 * Counts down in ticks, not seconds.
	 */
	private int activeDelay;
	
	
	public PoisonGasMineOnLand(int level,PMap map,float x,float y,float r,float power){
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot+"Bullet00",true,true);
		
		this.set(level, x, y, r, power);
	}
	
	public static PoisonGasMineOnLand newObject(PMap map,int level,float x,float y,float r,float power){
		for(int i=0;i<nodes.length;i++){
			if(nodes[i]==null){
				nodes[i] = new PoisonGasMineOnLand(level,map,x,y,r,power);
				return nodes[i];
			}else if(!nodes[i].inUse){
				return nodes[i].set(level, x, y, r, power);
			}
		}
		PoisonGasMineOnLand[] ns = new PoisonGasMineOnLand[nodes.length*2];
		for(int i=0;i<nodes.length;i++){
			ns[i] = nodes[i];
		}
		nodes = ns;
		return newObject(map,level,x,y,r,power);
	}
	
	private void release(){
		this.ani.clear();
		this.ani=null;
	}
	
	public static void releasePool(){
		currIndex=0;
		for(int i=0;i<nodes.length;i++){
			if(nodes[i]!=null){
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
	
	public void clear(){
		this.inUse = false;
		((T10_LandmineTurret)from).mines.remove(this);
	}

	public void execute() {
		for(BaseEnemy e:LSDefenseMapManager.instance.enemies){
			// The loop keeps going after dead is set, so every qualifying enemy in range on that
			// tick is hit.
			if((x-e.x)*(x-e.x)+(y-e.y)*(y-e.y)<r2){
				if(e.fit(0)){
					e.hurt(power, false,from);
					e.setHurtColor(0xff00ff00, 150, true);
					// For example, power 300 gives a poison strength of 2.
					e.setOnPoison(150, power/150f,from);
					dead = true;
				}
			}
		}

		// Runs only on the tick the mine fires, because logic returns early once dead is set.
		if(dead){
			LSDefenseMapManager.addExplo(Animation.newObject(Sys.spriteRoot+"Explo_cannon",0, x, y));
			SoundPlayer.play(Sys.soundRoot+"explo_building0");
		}
	}

	public void logic() {
		if(dead)return;
		activeDelay--;
		if(activeDelay<0){
			this.execute();
		}
		
		this.ani.playAction();
		// When the current action ends, playback switches to the action six ids higher, looping.
		if(this.ani.isEnd()){
			ani.playAction(ani.currActionId+6, -1);
		}
	}

	public void paint(Graphics g, float dx, float dy) {
		ani.paint(g, x+dx, y+dy);
		// Integer division truncates toward zero. With fps 30, activeDelay 75 shows 2, and values
		// from -1 to -29 still show 0.
		if(activeDelay/StageApplicationAdapter.instance.getFps()>-1){
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawBorderedString(g, ""+activeDelay/StageApplicationAdapter.instance.getFps(), x+dx, y+dy-3, 3, 0, 0xffffff);
		}
	}
	
	public PoisonGasMineOnLand set(int level,float x,float y,float r,float power){
		this.inUse = true;
		dead = false;
		
		ani.setAction(level,1);
		ani.currentFrameID = 0;
		ani.currLast = 15*50;
		this.x = x;
		this.y = y;
		this.r = r;
		r2 = r*r;
		this.power = power;
		
		// For example, fps 30 gives 90 ticks before the mine arms.
		activeDelay = 3*StageApplicationAdapter.instance.getFps();
		return this;
	}
}
