package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.def.TowerDef;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.ui.LC2List;

/**
 * Owns the tower lab overlay. It is reached through the static instance, and it reads all lab data
 * from client.user.
 */
public class LSDefenseCover extends BaseSystem {
	
	public static LSDefenseCover instance = null;
	public int assemblyTower=0;
	public Playerr selectMap;
	
	public LSClient client;
	public int pendingState;
	public Playerr lab;
	public float addPower=0;
	public float addRange=0;
	public float addSpeed=0;
	public CollisionArea[] labModuleArea;
	public Playerr towerModules;
	
	public int selectedModulePos;
	
	/**
	 * Per-tower tables indexed by assemblyTower. They hold 19 entries, for tower ids 0..18.
	 */
	public static final int[] TOWER_RANGE_ADD = {
		0,0,0,0,0,
		0,0,0,0,0,
		0,0,0,0,0,
		0,0,0,0
	};
	
	public static final float[] TOWER_POWER_ADD = {
		4,0.3f,25,2,0.334f,
		400 ,400,320,20,1.2f,
		400,48,2,1000,3200,
		8000,240,1600,4800
	};
	
	/**
	 * Indexed by the tower config level. Level 0 already multiplies by 1.
	 */
	public static final float[] TOWER_LEVEL_ADD_PERCENT = {
		1,2,3,4,5,
		6,7,8,9,10,
		11,12,13,14,15,
		16,17,18,19,20
	};
	public boolean labResetPressed;
	
	
	public LC2List labList;
	public CollisionArea[] labControlArea ;
	
	private boolean coinsSelected;
	private boolean crystalsSelected;
	private boolean labBackSelected;
	
	public Playerr cover;
	
	/**
	 * Draws the tower lab screen: the assembly slots, the installed modules,
	 * the resource counters and the derived tower statistics.
	 */
private void drawLab(Graphics g) {
		
		drawSelectTower(g);
		
		g.setColor(0,0,0,0.75f);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		lab.paint(g);
		
		// The lab animation is advanced twice per draw. When action 4 ends it switches to the
		// looping action 5. When action 6 ends the screen moves to pendingState and returns before
		// anything else is drawn.
		for(int i=0; i<2; i++){
			lab.playAction();
			if(lab.currActionId==4&&lab.isEnd()){
				lab.setAction(5, -1);
			}else if(lab.currActionId==6&&lab.isEnd()){
				this.setState(this.pendingState, false);
				// After the switch pendingState falls back to 4, so the next close with no new
				// target goes to state 4.
				this.pendingState = 4;
				return;
			}
		}

		// Screen anchors come from the last lab frame: 0 title, 1 credits, 2 crystals, 3 list, 4
		// back button, 6 and 7 resource icons.
		CollisionArea[] area = lab.getLastFrame().collides;
		if(Lan.TYPE == Lan.TYPE_JP){
			LSDefenseGame.instance.font.setSize(32);	
		}else{
			LSDefenseGame.instance.font.setSize(38);	
		}
		// Japanese text uses a smaller title size than other languages.
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.towerLab, Global.halfScrW+area[0].centerX(), Global.halfScrH+area[0].centerY(), 3, 0x44000000, 0xffffffff);
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawBorderedString(g, ""+this.client.user.credits.getIntValue(), Global.halfScrW+area[1].centerX(), Global.halfScrH+area[1].centerY(), 3, 0x00000000, 0x0000ff00);
		LSDefenseGame.instance.font.drawBorderedString(g, ""+this.client.user.crystals.getIntValue(), Global.halfScrW+area[2].centerX(), Global.halfScrH+area[2].centerY(), 3, 0x00ff0000, 0x00ffff00);
		this.cover.getFrame(56).paintFrame(g, Global.halfScrW+area[6].centerX(), Global.halfScrH+area[6].centerY(), this.coinsSelected?0.7f:0.8f);
		this.cover.getFrame(57).paintFrame(g, Global.halfScrW+area[7].centerX(), Global.halfScrH+area[7].centerY(), this.crystalsSelected?0.7f:0.8f);
		
		// Horizontal offset of the sliding panel from its resting position at labControlArea[8].x.
		// Every module slot and stat label below adds it, so they move with the panel.
		float dis = Global.halfScrW+area[8].x-this.labControlArea[8].x;
		lab.getFrame(13).paintFrame(g, dis+Global.halfScrW, Global.halfScrH);
		int used=0;
		// The tech cap grows by 2 for each star in commanderUsedStars[0]. Modules of type 6 or 7
		// lower the cap instead of counting as used tech.
		int max = Statics.DEF_MAX_TECH+this.client.user.commanderUsedStars[0].getValue()*2;
		// These totals are accumulated from scratch on every frame, so they must be cleared first.
		this.addPower=0;
		this.addRange=0;
		this.addSpeed=0;
		for(int i=0; i<this.client.user.towerConfigs[assemblyTower].modules.length; i++){
			int moduleIndex = this.client.user.towerConfigs[assemblyTower].modules[i];
			// A slot holding -1 is empty. It adds no tech and no stats.
			if(moduleIndex!=-1){
				this.towerModules.getFrame(moduleIndex).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
				// Modules whose index modulo 20 is 10 or more get a second, yellow-tinted filtered
				// pass over the same frame.
				if(moduleIndex%20>=10){
					g.setColor(1, 1, 0, 0.75f);
					g.setFilter(true);
					this.towerModules.getFrame(moduleIndex).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
					g.setFilter(false);
					g.setColor(1, 1, 1, 1);
				}
				if(this.client.user.modules[moduleIndex].moduleBean.type==6||this.client.user.modules[moduleIndex].moduleBean.type==7){
					max-=this.client.user.modules[moduleIndex].moduleBean.tech;
				}else{
					used+=this.client.user.modules[moduleIndex].moduleBean.tech;
				}

				
				this.addPower+=this.client.user.modules[moduleIndex].moduleBean.att;
				this.addRange+=this.client.user.modules[moduleIndex].moduleBean.range;
				this.addSpeed+=this.client.user.modules[moduleIndex].moduleBean.speed;
			}
		}
		this.lab.getFrame(39).paintFrame(g, dis+this.labModuleArea[8].centerX(), this.labModuleArea[8].centerY(), this.labResetPressed?0.9f:1f);
		for(int i=0; i<this.client.user.towerConfigs[assemblyTower].modules.length; i++){
			int moduleIndex = this.client.user.towerConfigs[assemblyTower].modules[i];
			// Slots not available for this tower are drawn with a red tint.
			if(TowerModule.posAvailable[assemblyTower][i]){
				this.lab.getFrame(6).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
			}else{
				g.setColor(1,0,0,1);
				this.lab.getFrame(6).paintFrame(g,dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
				g.setColor(1,1,1,1);
			}
			if(this.selectedModulePos==i){
				this.lab.getFrame(36).paintFrame(g, dis+this.labModuleArea[i].centerX(), this.labModuleArea[i].centerY(), 0, false, 0.7f, 0.7f);
			}
		}
		
		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.towerName[assemblyTower], this.labModuleArea[9].x+dis, this.labModuleArea[9].centerY(), 6, 0xdddddd);
		
		LSDefenseGame.instance.font.setSize(14);
		
		if(assemblyTower==4){
			
			LSDefenseGame.instance.font.drawString(g, Lan.thread, this.labModuleArea[10].x+dis, this.labModuleArea[10].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range, this.labModuleArea[11].x+dis, this.labModuleArea[11].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, this.labModuleArea[13].x+dis, this.labModuleArea[13].centerY(), 6, 0xdddddd);
			
			int r = TowerDef.datas[assemblyTower].maxsight[0];
			// For example, modules[5] = 23 gives 23 % 20 + 1 = 4 threads. An empty slot (-1) gives
			// -1 % 20 + 1 = 0.
			int threads = instance.client.user.towerConfigs[assemblyTower].modules[5]%20+1;
			int addR = (int)(r*this.addRange/100);
			LSDefenseGame.instance.font.drawString(g, 3+"", this.labModuleArea[10].x+dis+60, this.labModuleArea[10].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ""+r, this.labModuleArea[11].x+dis+60, this.labModuleArea[11].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, used+"/"+max, this.labModuleArea[13].x+dis+60, this.labModuleArea[13].centerY(), 6, 0x00ffffff);
			
			LSDefenseGame.instance.font.drawString(g, "+"+threads, this.labModuleArea[10].x+dis+60+70, this.labModuleArea[10].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, "+"+addR, this.labModuleArea[11].x+dis+60+70, this.labModuleArea[11].centerY(), 6, 0x0000ff00);
			
		}else if(assemblyTower==12){
			
			LSDefenseGame.instance.font.drawString(g, Lan.power, this.labModuleArea[10].x+dis, this.labModuleArea[10].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range, this.labModuleArea[11].x+dis, this.labModuleArea[11].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, this.labModuleArea[13].x+dis, this.labModuleArea[13].centerY(), 6, 0xdddddd);
			
			int a = TowerDef.datas[assemblyTower].maxatt[0];
			int r = TowerDef.datas[assemblyTower].maxsight[0];
			int power = 0;
			int powerperlv = 3;
			// Three percent per step. For example, modules[5] = 7 gives 3 * 8 = 24%, and an empty
			// slot (-1) gives 0%.
			power = instance.client.user.towerConfigs[assemblyTower].modules[5]%20+1;
			power = powerperlv*power;
			int addR = (int)(r*this.addRange/100);
			LSDefenseGame.instance.font.drawString(g, "+"+a+"%", this.labModuleArea[10].x+dis+60, this.labModuleArea[10].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ""+r, this.labModuleArea[11].x+dis+60, this.labModuleArea[11].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, used+"/"+max, this.labModuleArea[13].x+dis+60, this.labModuleArea[13].centerY(), 6, 0x00ffffff);
			
			LSDefenseGame.instance.font.drawString(g, "+"+power+"%", this.labModuleArea[10].x+dis+60+70, this.labModuleArea[10].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, "+"+addR, this.labModuleArea[11].x+dis+60+70, this.labModuleArea[11].centerY(), 6, 0x0000ff00);
			
		}else{
			
			LSDefenseGame.instance.font.drawString(g, Lan.power, this.labModuleArea[10].x+dis, this.labModuleArea[10].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.range, this.labModuleArea[11].x+dis, this.labModuleArea[11].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.speed, this.labModuleArea[12].x+dis, this.labModuleArea[12].centerY(), 6, 0xdddddd);
			LSDefenseGame.instance.font.drawString(g, Lan.tech, this.labModuleArea[13].x+dis, this.labModuleArea[13].centerY(), 6, 0xdddddd);
			
			int level = instance.client.user.towerConfigs[assemblyTower].level;
			// Level bonus is the per-tower base times the level factor. For example, tower 0 at
			// level 2 gives 4 * 3 = 12. The level must be in 0..19 and the tower id in 0..18 to
			// stay inside both tables.
			int addA = (int)(TOWER_POWER_ADD[assemblyTower]*TOWER_LEVEL_ADD_PERCENT[level]);
			// TOWER_RANGE_ADD is all zeros, so this is always 0.
			int addR = (int)(TOWER_RANGE_ADD[assemblyTower]*TOWER_LEVEL_ADD_PERCENT[level]);
			int a = TowerDef.datas[assemblyTower].maxatt[0]+addA;
			int r = TowerDef.datas[assemblyTower].maxsight[0]+addR;
			// shots per second; 0 when the tower has no delay
			float s = (TowerDef.datas[assemblyTower].delay[0]==0?0:(Tool.scaleNum(1,30f/TowerDef.datas[assemblyTower].delay[0])));
			// A non-positive rate is shown as the infinity sign, and the bonus column repeats that
			// sign instead of a rate.
			String ss = s<=0?"\u221E":(s+"/s");
			// Module bonuses are percentages of the level-adjusted stat, truncated toward zero.
			// For example, a = 200 with addPower = 15 gives +30.
			int addA1 = (int)(a*this.addPower/100);
			int addR1 = (int)(r*this.addRange/100);
			float addS1 = Tool.scaleNum(1,addSpeed*s/100);
			LSDefenseGame.instance.font.drawString(g, ""+a, this.labModuleArea[10].x+dis+60, this.labModuleArea[10].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ""+r, this.labModuleArea[11].x+dis+60, this.labModuleArea[11].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, ss, this.labModuleArea[12].x+dis+60, this.labModuleArea[12].centerY(), 6, 0x00ffffff);
			LSDefenseGame.instance.font.drawString(g, used+"/"+max, this.labModuleArea[13].x+dis+60, this.labModuleArea[13].centerY(), 6, 0x00ffffff);
				
			LSDefenseGame.instance.font.drawString(g, "+"+addA1, this.labModuleArea[10].x+dis+60+70, this.labModuleArea[10].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, "+"+addR1, this.labModuleArea[11].x+dis+60+70, this.labModuleArea[11].centerY(), 6, 0x0000ff00);
			LSDefenseGame.instance.font.drawString(g, ""+(s<=0?ss:("+"+addS1+"/s")), this.labModuleArea[12].x+dis+60+70, this.labModuleArea[12].centerY(), 6, 0x0000ff00);
		
		}

		selectMap.getFrame(6).paintFrame(g, area[4], Global.halfScrW+12, Global.halfScrH, this.labBackSelected?0.9f:1.0f);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.setScale(this.labBackSelected?0.9f:1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, area[4].centerX()+Global.halfScrW+12, area[4].centerY()+ Global.halfScrH, 3,16776960);
		
		this.labList.paint(g, area[3].x, 0);
	}
	
}
