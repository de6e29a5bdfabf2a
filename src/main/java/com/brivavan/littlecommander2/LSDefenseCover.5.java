package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.entity.ServerInfo;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem{
	public LSClient client;
	public Playerr cover,cover2;
	public Image avatar;
	public Playerr selectMap;
	public Playerr selectServer;
	public boolean coverOut = false;
	private int[] coverOutStep = new int[]{0,20,40,60,80,100,120};
	private int coverOutIndex = coverOutStep.length;
	
	public String[] menuFunction = new String[]{"","","","coins","share","more"};
	private String versionName = "1.0.0";
	public CollisionArea[] coverArea;
	private int selectedMenu=0;
		
	private int flashRotate;
	private CycleNumF flashCycle = new CycleNumF(true,true,0,0,1,0.02f);
	/**
	 * Each frame moves coverOutIndex one step toward the end of coverOutStep (coverOut true) or
	 * toward 0, so the offset changes by 20 per frame, from 0 to 120 over six frames.
	 */
	private void drawCover(Graphics g) {
		// slide the cover elements out or back in one step per frame
		if(coverOut){
			if(coverOutIndex<coverOutStep.length-1)
			coverOutIndex++;
		}else{
			if(coverOutIndex>0)
			coverOutIndex--;
		}
		cover.getFrame(0).paintFrame(g);
		// Elements apply the offset differently: some use it doubled (up to 240), some subtract it
		// to slide up, some add it to slide down or sideways.
		cover.getFrame(50).paintFrame(g, Global.halfScrW, Global.halfScrH+coverOutStep[coverOutIndex]);
		
		if(selectedMenu==0)
			cover.getFrame(1).paintFrame(g, coverArea[0].centerX(), coverArea[0].centerY()+coverOutStep[coverOutIndex]*2, 0, false, 0.9f, 0.9f);
		else
		cover.getFrame(1).paintFrame(g, coverArea[0].centerX(), coverArea[0].centerY()+coverOutStep[coverOutIndex]*2);
		LSDefenseGame.instance.font.setSize(36);
		
		LSDefenseGame.instance.font.setScale(selectedMenu==0?0.9f:1);
		LSDefenseGame.instance.font.drawString(g, Lan.mainMenuStrs[0], coverArea[0].centerX(), coverArea[0].centerY()+coverOutStep[coverOutIndex]*2, Graphics.VCENTER|Graphics.HCENTER, 0xffff00);
		
		// i picks the area in coverArea (2..7) while j picks the matching menuFunction entry
		// (0..5); the frame index defaults to i+1.
		for(int i=2,j=0;i<8;i++,j++){
			int index = i+1;
			// When the user has commander stars, slot 2 uses frame 38 instead of 3.
			if(i == 2 && null != client.user && client.user.commanderStar.getValue()>0){
				index = 38;
			}
			// An empty name keeps the default frame i+1; a name with no match below also keeps
			// i+1.
			if(menuFunction[j].equals("")){
				if(selectedMenu==i)
				cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
				else
				cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
			}else{
				if(menuFunction[j].equals("feedback")){
					index = 86;
				}else if(menuFunction[j].equals("coins")){
					index = 6;
				}else if(menuFunction[j].equals("share")){
					index = 7;
				}else if(menuFunction[j].equals("more")){
					index = 8;
				}else if(menuFunction[j].equals("about")){
					index = 87;
				}else if(menuFunction[j].equals("rate")){
					index = 82;
				}else if(menuFunction[j].equals("null")){
					continue;
				}
				if(index == 6){
					if(LSDefenseMain.instance.handler.isRewardedAdLoaded()){
						if(selectedMenu==i)
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
						else
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
					}else{
						// The coins button is painted with the grey colour set while no rewarded
						// ad is loaded; white is restored after so later draws are not affected.
						g.setColor(0xff888888);
						if(selectedMenu==i)
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
						else
						cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
						g.setColor(0xffffffff);
					}
				}else{
					if(selectedMenu==i)
					cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
					else
					cover.getFrame(index).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()+coverOutStep[coverOutIndex]);
				}
			}
		}
		if(null != client.user && client.user.commanderStar.getValue()>0){
			LSDefenseGame.instance.font.setSize(15);
			// The star count is scaled by selectedMenu 20, not by the slot index.
			LSDefenseGame.instance.font.setScale((selectedMenu==20?0.9f:1));
			LSDefenseGame.instance.font.drawString(g, ""+client.user.commanderStar.getValue(), coverArea[13].centerX(), coverArea[13].centerY()+coverOutStep[coverOutIndex]*2, Graphics.VCENTER|Graphics.HCENTER, 0xff0000);
		}
		
		// The config value picks the redeem button slot, defaulting to 16 on the China channel and
		// 15 otherwise; 15 slides left, 16 slides down, and any other value draws nothing.
		int gameButt = LSDefenseGame.values.getIntValue(LSDefenseMain.instance.isChinaChannel()?"menu_redeem_cn":"menu_redeem", LSDefenseMain.instance.isChinaChannel()?16:15);
		if(gameButt==15){
			cover.getFrame(88).paintFrame(g, coverArea[gameButt].centerX()-coverOutStep[coverOutIndex], coverArea[gameButt].centerY(),0,false,0.9f,0.9f);
		}else if(gameButt==16){
			cover.getFrame(88).paintFrame(g, coverArea[gameButt].centerX(), coverArea[gameButt].centerY()+coverOutStep[coverOutIndex], 0, false, 0.9f, 0.9f);
		}
		if(null != client.user && !client.user.gift0Getted && Statics.show_gift_novice){
			// The cycle advances only while the gift is shown, so the pulse pauses when it is
			// hidden.
			flashCycle.step();
			// Three stacked paints at the pulsing alpha; alpha is reset to 1 before the rotating
			// layer.
			g.setAlpha(flashCycle.value);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),0,false,1.0f,1.0f);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),0,false,1.0f,1.0f);
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),0,false,1.0f,1.0f);
			g.setAlpha(1.0f);
			// Rotation grows by 1 per drawn frame.
			flashRotate++;
			
			cover.getFrame(71).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY(),flashRotate,false,1.0f,1.0f);
			
			cover.getFrame(9).paintFrame(g, coverArea[14].centerX()+coverOutStep[coverOutIndex], coverArea[14].centerY());
		}
		
		for(int i=8;i<10;i++){
			if(selectedMenu==i)
				cover.getFrame(i+1).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()-coverOutStep[coverOutIndex],0,false,0.9f,0.9f);
			else
				cover.getFrame(i+1).paintFrame(g, coverArea[i].centerX(), coverArea[i].centerY()-coverOutStep[coverOutIndex]);
		}
		if(avatar!=null){
			g.drawImage(avatar, coverArea[10].centerX(), coverArea[10].centerY()-coverOutStep[coverOutIndex], Graphics.VCENTER|Graphics.HCENTER);
		}
		if(null != client.user){
			LSDefenseGame.instance.font.setSize(12);
			LSDefenseGame.instance.font.drawString(g, client.user.user_nick, coverArea[11].x, coverArea[11].y+5-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.LEFT, 0xffffff);
			int userLevel = getRankLevel();
			// Integer division: level 12 gives frame 11+2 = 13.
			selectMap.getFrame(11+userLevel/5).paintFrame(g, coverArea[10].right()-15, coverArea[10].bottom()-10-coverOutStep[coverOutIndex],0,false,0.4f,0.4f);
		}
		// Chinese languages take the title from cover2.
		if(Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW)
			cover2.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH-coverOutStep[coverOutIndex]*2);
		else
			cover.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH-coverOutStep[coverOutIndex]*2);
		
		LSDefenseGame.instance.font.setSize(12);
		LSDefenseGame.instance.font.drawBorderedString(g, versionName, Global.scrWidth, 0-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.RIGHT, 0x666666, 0xffffff);
		// Any exception in the server panel is swallowed, leaving the panel partly drawn for this
		// frame.
		try{
			// The current server is shown only for a logged-in user with a non-empty account;
			// otherwise the first entry of serverList.
			if(null != client.currServer && null != client.user && !client.user.user_account.equals("")){
				LSDefenseGame.instance.font.drawString(g, client.currServer.server_name, coverArea[1].x+15, coverArea[1].y+15-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.LEFT, 0xffff00);
				if(client.currServer.server_location.equals("USA")){
					selectServer.getFrame(10).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}else if(client.currServer.server_location.equals("AISA")||client.currServer.server_location.equals("CN")){
					selectServer.getFrame(11).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(client.currServer.server_location.equals("JP")){
					selectServer.getFrame(12).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(client.currServer.server_location.equals("KO")){
					selectServer.getFrame(13).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				// An out-of-range status is overwritten with 2 on the server object itself before
				// indexing Lan.serverStatus.
				if(client.currServer.server_status<0 || client.currServer.server_status>Lan.serverStatus.length-1){
					client.currServer.server_status = 2;
				}
				// The colour argument evaluates to 1000.0f.
				LSDefenseGame.instance.font.drawStringWithColor(g, Lan.serverStatus[client.currServer.server_status], coverArea[1].x+15, coverArea[1].bottom()-10-coverOutStep[coverOutIndex], Graphics.LEFT|Graphics.BOTTOM, 0.2f*5000);
			}else if(null != client.serverList && client.serverList.length>0){
				ServerInfo serv = client.serverList[0];
				LSDefenseGame.instance.font.drawString(g, serv.server_name, coverArea[1].x+15, coverArea[1].y+15-coverOutStep[coverOutIndex], Graphics.TOP|Graphics.LEFT, 0xffff00);
				if(serv.server_location.equals("USA")){
					selectServer.getFrame(10).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}else if(serv.server_location.equals("AISA")||serv.server_location.equals("CN")){
					selectServer.getFrame(11).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(serv.server_location.equals("JP")){
					selectServer.getFrame(12).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				else if(serv.server_location.equals("KO")){
					selectServer.getFrame(13).paintFrame(g, coverArea[1].centerX()+61, coverArea[1].centerY()+15-coverOutStep[coverOutIndex],0,false,0.8f,0.8f);
				}
				if(serv.server_status<0 || serv.server_status>Lan.serverStatus.length-1){
					serv.server_status = 2;
				}
				// This branch shows Lan.countryInfo[6] rather than the server status.
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.countryInfo[6], coverArea[1].x+15, coverArea[1].bottom()-10-coverOutStep[coverOutIndex], Graphics.LEFT|Graphics.BOTTOM, 0xffffff,0xff0000);
			}
		}catch(Exception e){
		}
	}
	

	
}
