package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem {
	public LSClient client;
	private boolean confirmPressed;
	public Playerr cover;
	public int currForce;
	public CollisionArea[] forceArea;
	public Playerr ladder;
	public boolean menuIn;
	public int menuOffsetIndex;
	public int pendingState;
	// vertical slide offsets of the menu, ending in a small bounce
	private int[] menuOffset = {-600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0};

	private void drawSelectForce2(Graphics graphics) {
		drawCover(graphics);
		
		// Dim overlay fades with the slide; 0.5f makes the division floating point, so index 22
		// gives 0.5 * 22 / 23 ≈ 0.48 alpha.
		graphics.setColor(0, 0, 0, 0.5f * menuOffsetIndex / menuOffset.length);
		graphics.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		graphics.setColor(1, 1, 1, 1);
		
		// Index moves in steps of 2, so starting from 0 it only visits even indices and lands
		// exactly on 22, the last entry (offset 0), and back on 0 without leaving the array.
		if(menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if(!menuIn) {
			if(menuOffsetIndex > 0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}
		// Once the menu has fully slid out, switch to the pending state and draw nothing more this
		// frame.
		if(!menuIn && menuOffsetIndex == 0) {
			setState(pendingState,false);
			return;
		}
		
		Frame f = null;
		//panel
		f = cover.getFrame(16);
		f.paintNinePatch(graphics, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);
		f = cover.getFrame(17);
		f.paintNinePatch(graphics, forceArea[4].centerX(), forceArea[4].centerY() + menuOffset[menuOffsetIndex], 435, 132, 12, 12);
		
		f = cover.getFrame(18);
		f.paintFrame(graphics, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		
		f = ladder.getFrame(33);
		f.paintFrame(graphics, forceArea[11].centerX(), forceArea[11].centerY() + menuOffset[menuOffsetIndex]);
		
		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(graphics, Lan.selectForce, forceArea[0].centerX(), forceArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xFFFFFFFF);
		
		LSDefenseGame.instance.font.drawStringMultiWithColor(graphics, Lan.forceNameWithColor[currForce], forceArea[4].centerX() + 5, forceArea[4].y + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.TOP, forceArea[4].width);
		if(Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(12);
		} else if(Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(12);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}
		
		LSDefenseGame.instance.font.drawStringMultiWithColor(graphics, Lan.forceDescription[currForce], forceArea[4].x + 5, forceArea[4].y + menuOffset[menuOffsetIndex] +35, Graphics.LEFT | Graphics.TOP, forceArea[4].width - 10);
		
		// The font is shared, so its size is set again before each block of text.
		LSDefenseGame.instance.font.setSize(16);
		// People count per force, drawn 40 px below each force icon.
		int[] people = { client.info.people0, client.info.people1, client.info.people2 };
		
		for (int i = 0; i < 3; i++) {
			f = cover.getFrame(20 + i);
			f.paintFrame(graphics, forceArea[1 + i].centerX(), forceArea[1 + i].centerY() + menuOffset[menuOffsetIndex]);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(graphics, Lan.currPeople + people[i], forceArea[1 + i].centerX(), forceArea[1 + i].centerY() + 40 + menuOffset[menuOffsetIndex], Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0x00FFFFFF);
		}
		
		if(currForce != -1) {
			// Force n highlights button forceArea[n + 1], so forces 0..2 map to areas 1..3.
			cover.getFrame(23).paintFrame(graphics, forceArea[currForce + 1].centerX(), forceArea[currForce + 1].centerY() + menuOffset[menuOffsetIndex]);
		}
		
		for (int i = 0; i < 3; i++) {
			// Each force has three consecutive frames; force 1 uses frames 27, 28 and 29.
			cover.getFrame(24 + (currForce*3) + i).paintFrame(graphics, forceArea[5+i].centerX(), forceArea[5+i].centerY() + menuOffset[menuOffsetIndex]);
		}
		
		f = cover.getFrame(19);
		// Panel and label shrink to 0.9 while the confirm button is pressed.
		f.paintNinePatch(graphics, forceArea[8].centerX(), forceArea[8].centerY() + menuOffset[menuOffsetIndex], 160, 38, confirmPressed ? 0.9f : 1, 20, 10);
		
		if(Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(14);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}
		LSDefenseGame.instance.font.setScale(confirmPressed ? 0.9f : 1);
		LSDefenseGame.instance.font.drawString(graphics, Lan.ok, forceArea[8].centerX(), forceArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.VCENTER | Graphics.HCENTER, 0x00FFFF00);
	}
}
