package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.Notification;
import java.util.Vector;

public class LSDefenseCover extends BaseSystem {

	/**
	 * Shared by all instances, because it is static.
	 */
	public static Vector<Notification> notifications = new Vector<Notification>();
	
	public Playerr cover;

	public LSClient client; 

	public int pendingState;
	/**
	 * True while the screen is shown or zooming in. False makes it zoom out and then switch to
	 * pendingState.
	 */
	private boolean animZoomOut;
	private float animZoomOutAlphaScale;

	public Playerr selectTower;
    public Playerr selectLv;
    public Playerr selectMap;
    public Image mapThumb;
    public Playerr medals;
    public Playerr ladder;
    
    public int diff = 0;
    
    public int mode;
    
    private boolean contentPushIn = true;
    private int contentOffset;
    public int selectedLevel;// 从0开始
    
	public CollisionArea[] mapControlArea;
    public CollisionArea[] levelControlArea;
    public CollisionArea[] levelArea;
    
    private boolean coinsSelected, crystalsSelected;
    private boolean leftArrowPressed, rightArrowPressed;
    
    private boolean mode0Pressed, mode1Pressed, diff0Pressed, diff1Pressed, diff2Pressed;
    private boolean backSelected, nextSelected;
    
	private boolean commanderStarOut;
    private int commanderStarOutIndex;
	
	private void drawSelectLevel(Graphics g) {
		CollisionArea[] area = selectLv.getCurrFrame().collides;

		if (animZoomOut) {
			// Zoom-in phase: the scale drops by 0.1 per frame toward 1, and alpha is 2 - scale.
			// For example, scale 1.5 paints at alpha 0.5. It returns early, so nothing else is
			// drawn until the scale reaches 1.
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= .1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
				return;
			} else {
				if (!selectLv.isEnd()) {
					selectLv.paint(g);
					selectLv.getFrame(2).paint(g);//大背景中的锁+小地图的线框 9号
					selectLv.playAction();
					// Once action 0 finishes, action 1 takes over.
					if (selectLv.isEnd()) {
						if (selectLv.currActionId == 0) {
							selectLv.setAction(1, -1);
						}
					}
				}

				// Content is drawn only during actions 0 to 2.
				if (selectLv.currActionId == 0 || selectLv.currActionId == 1 || selectLv.currActionId == 2) {
					if (contentPushIn) {
						// The offset moves in steps of 30 between 0 and 240, taking 8 frames each
						// way. It must stay a multiple of 30, or the exact check against 240 below
						// never matches.
						if (contentOffset > 0) {
							contentOffset -= 30;
						}
					} else {
						if (contentOffset < 240) {
							contentOffset += 30;
							// Fires once per push-out, because the offset stops growing at 240.
							// States 5 and 12 reset contentPushIn and keep the offset at 240, so
							// the content slides in from below next time. State 11 leaves
							// contentPushIn false.
							if (contentOffset == 240) {
								if (pendingState == 5) {
									setState(pendingState, true);
									selectTower.setAction(0, 1);
									contentPushIn = true;
									contentOffset = 240;
								} else if (pendingState == 11) {
									setState(pendingState, false);
									selectMap.setAction(0, 1);
								} else if (pendingState == 12) {
									setState(pendingState, true);
									selectMap.setAction(0, 1);
									contentPushIn = true;
									contentOffset = 240;
								} else {
									// An unknown pendingState is only logged. The offset stays at
									// 240, so the content stays pushed out.
									Gdx.app.debug("lc2", "出错了，pendingState="+pendingState+"，没有这个状态");
								}
							}
						}
					}
					selectLv.getFrame(2).paint(g);

					// Everything up to the matching translate below is shifted down by
					// contentOffset. The two translates must stay paired, or the header and
					// buttons drawn afterwards move too.
					g.translate(0, contentOffset);

					// The thumbnail is loaded only while null, so it must be reset to null
					// whenever selectedLevel changes. The number is zero-padded to two digits:
					// level 7 gives "Map07", level 12 gives "Map12".
					if (mapThumb == null) {
						String levelStr = (selectedLevel < 10 ? "0" : "") + selectedLevel;
						mapThumb = Tool.getImage(Sys.rootSuffix + "thumb/Map" + levelStr + ".map.jpg");
						mapThumb.setLinear();
					}
					g.drawImage(mapThumb, area[7].centerX(), area[7].centerY(), Graphics.HCENTER | Graphics.VCENTER);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][0] ? 3 : 4).paint(g);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][0] ? 3 : 4).paint(g);
					
					selectLv.getFrame(leftArrowPressed ? 11 : 10).paintFrame(g, levelArea[8]);
					selectLv.getFrame(rightArrowPressed ? 13 : 12).paintFrame(g, levelArea[9]);
					// The star frame is the star count plus 14. For example, 2 stars gives frame
					// 16.
					selectLv.getFrame(client.user.stars[selectedLevel] + 14).paintFrame(g);

					//关卡
					LSDefenseGame.instance.font.drawString(g, Lan.level+(selectedLevel + 1), levelArea[5].centerX(), levelArea[5].centerY(), Graphics.HCENTER
							| Graphics.VCENTER, 0xffffff, 20);
					LSDefenseGame.instance.font.drawString(g, Lan.mapName[selectedLevel], levelArea[6].centerX(), levelArea[6].centerY(), Graphics.HCENTER | Graphics.VCENTER, 0xffffff, 24);
					// Without the second difficulty the mode is forced back to 0 every frame, even
					// if mode 1 was chosen.
					if (!client.user.availableDiff[selectedLevel][1]) {// 只支持普通
						mode = 0;
						selectLv.getFrame(5).paintFrame(g, levelArea[0], mode0Pressed?.9f:1);
						selectLv.getFrame(18).paintFrame(g, levelArea[1]);
					} else {// 支持简单和特殊
						if (mode == 0) {// 当前是简单
							selectLv.getFrame(5).paintFrame(g, levelArea[0], mode0Pressed?.9f:1);
							selectLv.getFrame(4).paintFrame(g, levelArea[1], mode1Pressed?.9f:1);
						} else if (mode == 1) {// 当前是特殊
							selectLv.getFrame(4).paintFrame(g, levelArea[0], mode0Pressed?.9f:1);
							selectLv.getFrame(5).paintFrame(g, levelArea[1], mode1Pressed?.9f:1);
						}
					}
					// English and Japanese labels take two lines each, at -8 and +8 around the
					// centre. Other languages use only the first line.
					if (Lan.TYPE == Lan.TYPE_EN) {
						LSDefenseGame.instance.font.setSize(16);
						LSDefenseGame.instance.font.setScale(mode0Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], levelArea[0].centerX(), levelArea[0].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], levelArea[0].centerX(), levelArea[0].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.setScale(mode1Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], levelArea[1].centerX(), levelArea[1].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], levelArea[1].centerX(), levelArea[1].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					} else if (Lan.TYPE == Lan.TYPE_JP) {
						LSDefenseGame.instance.font.setSize(14);
						LSDefenseGame.instance.font.setScale(mode0Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], levelArea[0].centerX(), levelArea[0].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[1], levelArea[0].centerX(), levelArea[0].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.setScale(mode1Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], levelArea[1].centerX(), levelArea[1].centerY()-8,
									Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[1], levelArea[1].centerX(), levelArea[1].centerY()+8,
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					} else {
						LSDefenseGame.instance.font.setSize(14);
						LSDefenseGame.instance.font.setScale(mode0Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.normal[0], levelArea[0].centerX(), levelArea[0].centerY(),
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
						LSDefenseGame.instance.font.setScale(mode1Pressed?.9f:1);
						LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.singleLife[0], levelArea[1].centerX(), levelArea[1].centerY(),
								Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					}
					// Frame 6 marks the chosen difficulty, 7 an available one and 8 a locked one.
					// Locked ones also get the frame 9 overlay below.
					selectLv.getFrame(client.user.availableDiff[selectedLevel][0] ? (diff == 0 ? 6 : 7) : 8).paintFrame(g, levelArea[2], diff0Pressed?.9f:1);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][1] ? (diff == 1 ? 6 : 7) : 8).paintFrame(g, levelArea[3], diff1Pressed?.9f:1);
					selectLv.getFrame(client.user.availableDiff[selectedLevel][2] ? (diff == 2 ? 6 : 7) : 8).paintFrame(g, levelArea[4], diff2Pressed?.9f:1);
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.setScale(diff0Pressed?.9f:1);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[0], levelArea[2].centerX(), levelArea[2].centerY(),
							Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.setScale(diff1Pressed?.9f:1);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[1], levelArea[3].centerX(), levelArea[3].centerY(),
							Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					LSDefenseGame.instance.font.setSize(16);
					LSDefenseGame.instance.font.setScale(diff2Pressed?.9f:1);
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.diff[2], levelArea[4].centerX(), levelArea[4].centerY(),
							Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
					if (!client.user.availableDiff[selectedLevel][0]) {
						selectLv.getFrame(9).paintFrame(g, levelArea[2], diff0Pressed?.9f:1);
					}

					if (!client.user.availableDiff[selectedLevel][1]) {
						selectLv.getFrame(9).paintFrame(g, levelArea[3], diff1Pressed?.9f:1);
					}

					if (!client.user.availableDiff[selectedLevel][2]) {
						selectLv.getFrame(9).paintFrame(g, levelArea[4], diff2Pressed?.9f:1);
					}

					g.translate(0, -contentOffset);
				}
			}

			// Painted after the shifted content so the frame and header cover it while it slides.
			selectLv.getFrame(0).paint(g);
			selectLv.paint(g);
			if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(32);
			} else {
				LSDefenseGame.instance.font.setSize(38);
			}
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectLevel, mapControlArea[0].centerX(), mapControlArea[0].centerY(),
					Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xFFFFFFFF);
			cover.getFrame(56).paintFrame(g, mapControlArea[3], coinsSelected?.9f:1);// 金币
			cover.getFrame(57).paintFrame(g, mapControlArea[4], crystalsSelected?.9f:1);// 水晶

			LSDefenseGame.instance.font.drawString(g, client.user.credits.getIntValue() + "", mapControlArea[1].centerX(), mapControlArea[1].centerY() + 1,
					Graphics.HCENTER | Graphics.VCENTER, 0x00ff00, 16);//金币
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawBorderedString(g, client.user.crystals.getIntValue() + "", mapControlArea[2].centerX(),
					mapControlArea[2].centerY() + 2, Graphics.HCENTER | Graphics.VCENTER, 0xff0000, 0xffff00);

			// These collision areas are offset from the screen centre, so halfScrW and halfScrH
			// are added to every position taken from them.
			selectMap.getFrame(6).paintFrame(g, area[0], Global.halfScrW, Global.halfScrH, backSelected?.9f:1);
			selectMap.getFrame(6).paintFrame(g, area[1], Global.halfScrW, Global.halfScrH, nextSelected?.9f:1);
			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(backSelected?.9f:1);
			LSDefenseGame.instance.font.drawString(g, Lan.back, area[0].centerX() + Global.halfScrW, area[0].centerY() + Global.halfScrH, Graphics.HCENTER
					| Graphics.VCENTER, 0xffff00);
			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(nextSelected?.9f:1);
			LSDefenseGame.instance.font.drawString(g, Lan.next, area[1].centerX() + Global.halfScrW, area[1].centerY() + Global.halfScrH, Graphics.HCENTER
					| Graphics.VCENTER, 0xffff00);

			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(18);
			} else {
				LSDefenseGame.instance.font.setSize(20);
			}
			LSDefenseGame.instance.font.drawString(g, Lan.maxWave, area[3].centerX() + Global.halfScrW, area[3].y + 25 + Global.halfScrH,
					Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
			if (Lan.TYPE == Lan.TYPE_EN) {
				LSDefenseGame.instance.font.setSize(18);
			} else if (Lan.TYPE == Lan.TYPE_JP) {
				LSDefenseGame.instance.font.setSize(15);
			} else {
				LSDefenseGame.instance.font.setSize(20);
			}
			// mission type 1 shows its record as a time
			if (Statics.mainMission[selectedLevel] == 1) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"" + Lan.wave[Statics.mainMission[selectedLevel]].replace("*", Tool.mmToTimeHHMMSS(client.user.endlessSum[selectedLevel].getValue())),
						area[3].centerX() + Global.halfScrW, area[3].y + 60 + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 1000);
			} else {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g,
						"" + Lan.wave[Statics.mainMission[selectedLevel]].replace("*", client.user.endlessSum[selectedLevel] + ""),
						area[3].centerX() + Global.halfScrW, area[3].y + 60 + Global.halfScrH, Graphics.HCENTER | Graphics.VCENTER, 1000);
			}
			// Six medal slots, 50 pixels apart. An unfinished slot draws its default medal tinted
			// black, and the colour is restored right after.
			for (int i = 0; i < 6; i++) {
				if (client.user.levelMedal[selectedLevel][i].finished) {
					medals.getFrame(client.user.levelMedal[selectedLevel][i].medalId + 3).paintFrame(g, area[2].x + 50 + i * 50 + Global.halfScrW,
							area[2].centerY() + Global.halfScrH, 0, false, 0.27f, 0.27f);
				} else {
					g.setColor(0, 0, 0, 1);
					int id = LevelMedal.defaultId[i];
					medals.getFrame(id + 3).paintFrame(g, area[2].x + 50 + i * 50 + Global.halfScrW, area[2].centerY() + Global.halfScrH, 0, false, 0.27f, 0.27f);
					g.setColor(1, 1, 1, 1);
				}
			}
			
			//绘制阶级
			if (client.user != null) {
				if(client.user.commanderStar.getValue() > 0) {
					if(commanderStarOut) {
						//接爪子
						if(commanderStarOutIndex > 0 && selectLv.currActionId == 1){
							commanderStarOutIndex -= 20;
							if(commanderStarOutIndex == 0) {
								AnimScaleNotification notification = 
									new AnimScaleNotification(cover, 38, 0.1f, 10, levelControlArea[9].centerX(), levelControlArea[9].centerY()-5, false);
								notifications.add(notification);
							}
						}
					} else {
						//抓爪子
						if(commanderStarOutIndex < 100){
							commanderStarOutIndex += 20;
						}
					}
					//阶级背景
					ladder.getFrame(34).paintNinePatch(g, levelControlArea[9].centerX(), levelControlArea[9].centerY()+commanderStarOutIndex, 160, 100, 50, 20);
					//阶级图标
					cover.getFrame(38).paintFrame(g, levelControlArea[9].centerX(), levelControlArea[9].centerY()-5+commanderStarOutIndex);
					//阶级数值
					LSDefenseGame.instance.font.setSize(15);
					LSDefenseGame.instance.font.drawString(g, client.user.commanderStar.getValue()+"", 
							levelControlArea[9].centerX() + 22, levelControlArea[9].centerY() - 20+commanderStarOutIndex, Graphics.HCENTER | Graphics.VCENTER, 0xFF0000);
				}
			}
		} else {
			// Reverse of the zoom-in. The scale grows by 0.1 per frame toward 2 while alpha fades
			// toward 0. Only after that does setState(pendingState, false) run.
			if (animZoomOutAlphaScale < 2) {
				animZoomOutAlphaScale += .1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				selectLv.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				selectLv.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				setState(pendingState, false);
			}
		}
	}

	
	
}
