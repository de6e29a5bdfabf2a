package com.brivavan.littlecommander2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.LevelWaveBean;
import com.brivavan.littlecommander2.lan.Lan;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public Playerr				icon;
	public Playerr				setting;
	public Playerr				control;
	public Playerr				specialWeapon;

	public LSDefenseMap			map;

	public CollisionArea[]			iconArea;
	public CollisionArea[]			menuArea;
	public CollisionArea[]			settingArea;

	public Frame				laserAim;

	public Vector<LevelWaveBean>	nextEnemiesId;

	public int	state			= 0;

	private int	aimTime;
	private int	pendingState;

	private boolean	menuIn;

	private boolean backSelected;
	private float laserX;
	private float laserY = -100;
	private float laserTransparency = 0f;
	private float laserScale;
	private float laseralpha = 0;
	private int laserOffset;
	private int aimTimeLimit = 60;
	/**
	 * Slide-in curve for menu panels: from 600 px above down to 0, overshoots to +50, then settles
	 * back at 0 on the last index.
	 */
	private int menuOffset[] = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	private int menuOffsetIndex;
	private int selectedMenu = -1;

	private int	prepareState;
	private int	prepareStep;
	private int	prepareLimit	= 10;
	private int	prepareStepPixel= 25;

	public boolean	isPaused;

	private void drawLaser(Graphics g, float x, float y) {
		if (aimTime < aimTimeLimit) {
			// 激光充能中…
			float scale = (aimTime + 0f) / aimTimeLimit;
			g.setFilter(true);
			g.setColor(0.2f, 1f, 0f, 1f);
			// The same ring is drawn three times at full alpha to stack its brightness; removing
			// copies makes the charging ring fainter.
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * scale, 120 * scale, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * scale, 120 * scale, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(laserAim.modules[0].textureRegion, laserX, laserY, 240 * scale, 120 * scale, Graphics.HCENTER | Graphics.VCENTER);
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(false);

		} else {
			//渲染激光

			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX,laserY,0,false,laserScale,laserScale);
			
			g.setColor(0x000000);
			// Darkens the whole map by laserTransparency while the beam fires, so the beam stands
			// out; the beam frames after it are drawn over this shade.
			g.setAlpha(laserTransparency);
			g.fillRect(0, 0,map.mapRealWidth, map.mapRealHeight);
			
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(true);
			
			laserOffset += 15;
			// Wraps the scroll offset into 0..306 so the beam texture scrolls forever without
			// growing; at +15 per frame it cycles about every 20 frames.
			laserOffset = laserOffset % 307;
			// Clips to the region above laserY so the scrolled beam frame only shows between the
			// screen top and the impact point.
			g.setClipF(0,0,map.mapRealWidth,laserY);
			specialWeapon.getAction(2).getFrame(1).paintFrame(g,laserX,laserY+laserOffset,0,false,laserScale,1);
			g.resetClip();
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX,laserY,0,false,laserScale,laserScale);
			// The last impact frame is drawn again at laseralpha as a glow over the opaque copy;
			// alpha is not reset here, so callers get whatever laseralpha left.
			g.setAlpha(laseralpha);
			specialWeapon.getAction(2).getFrame(0).paintFrame(g, laserX,laserY,0,false,laserScale,laserScale);
			g.setColor(1f, 1f, 1f, 1f);
			g.setFilter(false);
		}
	}

	/**
	 * Advances the slide one step per frame toward the end of menuOffset when opening, or toward
	 * index 0 when closing; nothing is drawn once fully closed.
	 */
	private void drawMenuHUD(Graphics g) {
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex = menuOffsetIndex + 1;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex = menuOffsetIndex - 1;
			}
		}
		if (!menuIn && menuOffsetIndex == 0) {
			return;
		}
		// Backdrop darkens with the slide, up to just under 0.5 alpha at the last index (22 * 0.5
		// / 23).
		g.setColor(0, 0, 0, (menuOffsetIndex * 0.5f) / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		control.getFrame(11).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		LSDefenseGame.instance.font.setSize(28);
		LSDefenseGame.instance.font.drawString(g, Lan.menuTitle, menuArea[0].centerX(), menuArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER|Graphics.VCENTER, 0xffffff);
		// menuArea[0] holds the title; entries 1..4 are the four buttons, matching
		// Lan.gameMenu[0..3].
		for (int i = 0; i < 4; i++) {
			float x = menuArea[i + 1].centerX();
			float y = menuArea[i + 1].centerY() + menuOffset[menuOffsetIndex];
			if (selectedMenu == i) {
				control.getFrame(13).paintFrame(g, x, y);
			} else {
				control.getFrame(12).paintFrame(g, x, y);
			}
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawString(g, Lan.gameMenu[i], x, y, Graphics.HCENTER|Graphics.VCENTER, 0xffff00);
		}
	}

	private void drawNormalHUD(Graphics g) {
		// 控制台，如技能门和升级门及暂停按钮
		drawControls(g);
		// 敌人报告
		if (!isPaused) {
			drawReport(g);
		}
		// 升级菜单
		drawUpgradeMenu(g);
		// 弹药图标
		drawWeapon(g);
	}

	/**
	 * px is the horizontal slide of the enemy report: 0 to 250 px in 25 px steps while sliding in,
	 * reversed while sliding out, and fixed at 250 while shown.
	 */
	private void drawReport(Graphics g) {
		// prepareState: 1 = sliding in, 2 = shown, 3 = sliding out
		int px;
		if (prepareState == 1) {
			px = prepareStep * prepareStepPixel;
		} else if (prepareState == 3) {
			px = (prepareLimit - prepareStep) * prepareStepPixel;
		} else if (prepareState == 2) {
			px = (10) * prepareStepPixel;
		} else {
			px = 0;
		}
		if (prepareState == 1 || prepareState == 2 || prepareState == 3) {
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean l = nextEnemiesId.get(i);
				// Each wave entry takes an 80 px row starting at y 100; the icon frame index is
				// the enemy id.
				icon.getFrame(l.enemyId).paintFrame(g, px, 100 + i * 80);
			}
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean l = nextEnemiesId.get(i);
				String st = "#000000" + Lan.enemyName[l.enemyId] + "  #ff0000" + "x" + l.sum;
				String st2 = "#000000" + Lan.hp + "#ff0000" + (int) (l.hp);
				if (Lan.TYPE == Lan.TYPE_EN) {
					LSDefenseGame.instance.font.setSize(14);
				} else {
					LSDefenseGame.instance.font.setSize(16);
				}
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, st, px + iconArea[0].x + 5, 100 + i * 80 + iconArea[0].y , Graphics.TOP|Graphics.LEFT, 1000);
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, st2, px + iconArea[0].x + 5, 100 + i * 80 + iconArea[0].y + 22, Graphics.TOP|Graphics.LEFT, 1000);
				if (prepareState == 2) {
					// In the shown state prepareStep drives a blink: the flying tag is visible for
					// 10 of every 20 steps.
					if (Enemys.datas[l.enemyId].walkType == 1 && prepareStep % 20 < 10) {
						LSDefenseGame.instance.font.drawString(g, Lan.fly, px + iconArea[0].right()-5,  100 + i * 80 + iconArea[0].y+12+15, Graphics.TOP|Graphics.RIGHT,
								0xff0000);
					}
				}
			}
		}
	}

	/**
	 * Unlike the menu, the backdrop is drawn before the offset steps, and when the close slide
	 * ends the state switches to pendingState instead of drawing.
	 */
	private void drawSettings(Graphics g) {
		g.setColor(0, 0, 0, (menuOffsetIndex * 0.5f) / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex = menuOffsetIndex + 1;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex = menuOffsetIndex - 1;
			}
		}
		if (!menuIn && menuOffsetIndex == 0) {
			state = pendingState;
			return;
		}
		setting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		setting.getFrame(Statics.showTile ? 1 : 2).paintFrame(g, this.settingArea[1].centerX(), this.settingArea[1].centerY() + menuOffset[menuOffsetIndex]);
		
		
		
		// The volume bar fill is clipped to width times SoundPlayer.volume, so a volume of 0.5
		// shows half the bar; the knob sits at that same edge.
		g.setClipF(this.settingArea[5].x,this.settingArea[5].y + menuOffset[menuOffsetIndex],this.settingArea[5].width * SoundPlayer.volume,this.settingArea[5].height);
		setting.getFrame(3).paintFrame(g, this.settingArea[5].centerX(), this.settingArea[5].centerY() + menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g, this.settingArea[5].x + this.settingArea[5].width * SoundPlayer.volume, this.settingArea[5].centerY()+ menuOffset[menuOffsetIndex]);
		
		
		// Music bar uses the same clip scheme as the sound bar, driven by MusicPlayer.volume.
		g.setClipF(this.settingArea[6].x,this.settingArea[6].y + menuOffset[menuOffsetIndex],this.settingArea[6].width * MusicPlayer.volume,this.settingArea[6].height);
		setting.getFrame(3).paintFrame(g, this.settingArea[6].centerX(), this.settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
		g.resetClip();
		setting.getFrame(4).paintFrame(g, this.settingArea[6].x + this.settingArea[6].width * MusicPlayer.volume,this.settingArea[6].centerY() + menuOffset[menuOffsetIndex]);
		
		// The back button is drawn at 90% scale while selected as press feedback.
		setting.getFrame(6).paintFrame(g, this.settingArea[8].centerX(), this.settingArea[8].centerY() + menuOffset[menuOffsetIndex], 0, false, backSelected ? 0.9f : 1.0f,
				backSelected ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.option, this.settingArea[0].centerX(), this.settingArea[0].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffff00);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[0], this.settingArea[2].centerX(), this.settingArea[2].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffffff);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[1], this.settingArea[3].centerX(), this.settingArea[3].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffffff);
		LSDefenseGame.instance.font.drawBorderedString(g, Lan.optionStrs[2], this.settingArea[4].centerX(), this.settingArea[4].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER|Graphics.VCENTER, 0xAA000000, 0xffffff);
	}

}
