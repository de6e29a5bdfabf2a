/*
 * Shows a modal "about" panel that slides in from above, bounces and slides back out once its
 * confirm button is released. The constructor loads a cover sprite chosen by language and uses the
 * collision areas of frame 72 as the layout. In that layout, area 0 holds the title, area 1 the
 * confirm button and area 3 the top-left of the body text. Each paint call steps menuOffsetIndex
 * and draws every element shifted by menuOffset at that index. The pointer handlers only flip
 * menuIn, and paint finishes and clears the dialog once the slide-out is complete.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.ILSDefenseHandler;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.lan.Lan;

public class About extends Notification{

	private boolean okPressed;
	/**
	 * Vertical slide offsets in pixels. Paint moves two entries per frame, so only the even
	 * indices show: -600, -500, -400, -300, -200, -100, 0, 20, 40, 40, 20, 0, which gives the
	 * overshoot bounce.
	 */
	private int menuOffset[]={-600,-550,-500,-450,-400,-350,-300,-250,-200,-150,-100,-50,0,
			10,20,30,40,50,40,30,20,10,0};
	private boolean menuIn=true;;
	private int menuOffsetIndex=0;

	public Playerr anim;
	public CollisionArea[] giftArea;

	public About(){
		super(1000000);
		if (Lan.TYPE==Lan.TYPE_CN_ZH || Lan.TYPE==Lan.TYPE_CN_TW) {
			anim = new Playerr(Sys.spriteRoot + "UI_Cover_CN",true,true);
		}else{
			anim = new Playerr(Sys.spriteRoot + "UI_Cover",true,true);
		}
		giftArea = anim.getFrame(72).getReformedCollisionAreas();
	}

	/**
	 * Chooses how the disclaimer sentence ends from the handler's channel number. Channels 9, 10,
	 * 4 and 11 get a sentence disclaiming liability, and 4 and 11 share the same text. Any other
	 * channel gets a plain full stop.
	 */
	private String getVendor(){
		ILSDefenseHandler h = LSDefenseCover.instance.handler;
		if(h.getChannel()==9){
			return"，中国电信对此不承担任何法律责任。";
		}
		if(h.getChannel()==10){
			return"，中国联通对此不承担任何法律责任。";
		}
		if(h.getChannel()==4){
			return"，中国移动对此不承担任何法律责任。";
		}
		if(h.getChannel()==11){
			return"，中国移动对此不承担任何法律责任。";
		}
		return "。";
	}

	@Override
	public boolean HUDPointerPressed(float mx, float my, int ptId) {
		// Both handlers return true, so the dialog takes all HUD input while it is shown.
		if (this.giftArea[1].contains(mx, my)) {
			okPressed = true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float mx, float my, int ptId) {
		okPressed = false;
		// The dialog closes only if the release lands on the button area. A press that is dragged
		// off the button does not close it.
		if (this.giftArea[1].contains(mx, my)) {
			menuIn = false;
		}
		return true;
	}
	@Override
	public void clear() {
		if (anim != null) anim.clear();
		anim = null;
	}

	@Override
	public void logic() {
		if (finished) return;
	}

	@Override
	public void paint(Graphics g,float FRate,float gFrameLength) {
		if (finished) return;
		// The dim overlay grows with the slide, reaching 22*0.5/23 ≈ 0.48 alpha when fully in.
		g.setColor(0, 0, 0, menuOffsetIndex*0.5f/menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		if(menuIn){
			// The index climbs 0, 2, …, 22 and stops there, because 22 is not below 23-1. This
			// keeps the index inside the 23-entry array.
			if (menuOffsetIndex<menuOffset.length-1) {
				menuOffsetIndex++;
				menuOffsetIndex++;
			}
		}else{
			if (menuOffsetIndex>0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}
		// Clearing here nulls anim, so the early return is needed before the frames below would
		// use it.
		if (!menuIn && menuOffsetIndex==0) {
			finished=true;
			clear();
			return;
		}
		anim.getFrame(72).paintNinePatch(g, Global.halfScrW, Global.halfScrH+menuOffset[menuOffsetIndex], 60, 80);
		anim.getFrame(73).paintFrame(g,giftArea[0].centerX(),giftArea[0].centerY()+menuOffset[menuOffsetIndex]);
		anim.getFrame(19).paintFrame(g,giftArea[1].centerX(),giftArea[1].centerY()+menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(22);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, "关于信息", giftArea[0].centerX(),giftArea[0].centerY()+menuOffset[menuOffsetIndex], 3, 0x44000000, 0xffffff);
		String msgTxt="游戏名称：小小指挥官2 \n游戏类型：塔防策略 \n版本号：V"+LSDefenseCover.instance.handler.getVersionName() +"\n开发商：示例开发工作室\n客服电话:000-00000000\n客服邮箱:support@studio.example\nQQ客服群：100000000\n免责声明：本游戏版权归示例开发工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场"+getVendor()+"\n";
		LSDefenseGame.instance.font.setSize(16);
		g.setColor(0xffffff);
		LSDefenseGame.instance.font.drawStringMulti(g, msgTxt,giftArea[3].x,giftArea[3].y+menuOffset[menuOffsetIndex],20,560);
		 LSDefenseGame.instance.font.drawString(g,"确定", giftArea[1].centerX(),giftArea[1].centerY()+menuOffset[menuOffsetIndex], 3, 0xffff00);
	}
 }
