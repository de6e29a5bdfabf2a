package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem {

	private int selectedMode = -1;
	private float selectAlpha;
	private boolean selectAlphaAdd;

	public LSDefenseGame game;
	public LSClient client;
	public Playerr cover;

	public int pendingState;
	public boolean modeIn;

	// -------------select level
	public Playerr selectLv;
	public Playerr selectMap;

	// ------------medals
	public Playerr medals;
	public CollisionArea medalsArea[];

	// -------------modeselect
	public Playerr titles;
	public CollisionArea modeSelectArea[];
	public CollisionArea medalControlArea[];
	private float modeSelectTitleOffsetY[] = { 0, 0, 0 };
	private int modeInOffset;
	private boolean coinsSelected;
	private boolean crystalsSelected;

	private boolean backSelected;
	private boolean nextSelected;

	private boolean animZoomOut;
	private float animZoomOutAlphaScale;

	private void drawModeSelect(Graphics g) {
		// The background is skipped only when the slide-in has fully finished, when the panels
		// cover it.
		if (modeInOffset != modeInOffsetY.length - 1)
			drawCover(g);
		if (modeIn) {
			if (modeInOffset < modeInOffsetY.length - 1)
				modeInOffset++;
		} else {
			if (modeInOffset > 0)
				modeInOffset--;
		}

		if (selectedMode == 0)
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
		else {
			// An unselected panel is painted twice, the second time tinted black at 0.4 alpha to
			// dim it. The caller's alpha is saved first and restored afterwards.
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4F);
			cover.getFrame(47).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset]);
			g.setColor(1, 1, 1, a);
		}
		if (selectedMode == 1)
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
		else {
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4F);
			cover.getFrame(48).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
			g.setColor(1, 1, 1, a);
		}
		// Lock overlay for mode 1 while availableDiff[9][0] is false; mode 2 is locked below 6
		// available towers.
		if (!client.user.availableDiff[9][0])
			cover.getFrame(68).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
		if (selectedMode == 2)
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);
		else {
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);
			float a = g.a;
			g.setColor(0, 0, 0, 0.4F);
			cover.getFrame(49).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);
			g.setColor(1, 1, 1, a);
		}
		if (getAvailableTowerSum() < 6)
			cover.getFrame(69).paintFrame(g, Global.halfScrW, Global.halfScrH + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);

		for (int i = 0; i < modeSelectTitleOffsetY.length; i++) {
			// The selected title slides up 30 per frame until it reaches -300 (10 frames); the
			// others slide back to 0.
			if (selectedMode == i) {
				if (modeSelectTitleOffsetY[i] > -300)
					modeSelectTitleOffsetY[i] -= 30;
			} else {
				if (modeSelectTitleOffsetY[i] < 0)
					modeSelectTitleOffsetY[i] += 30;
			}
		}
		titles.getFrame(0).paintFrame(g, modeSelectArea[0].centerX(),
				modeSelectArea[0].centerY() + modeSelectTitleOffsetY[0] + modeInOffsetY[modeInOffset]);
		titles.getFrame(1).paintFrame(g, modeSelectArea[1].centerX(),
				modeSelectArea[1].centerY() + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0]);
		titles.getFrame(2).paintFrame(g, modeSelectArea[2].centerX(),
				modeSelectArea[2].centerY() + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0]);

		if (!client.user.availableDiff[9][0]) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[0], modeSelectArea[1].centerX(),
					modeSelectArea[1].centerY() + 50 + modeSelectTitleOffsetY[1] + modeInOffsetY[modeInOffset > 5 ? modeInOffset - 5 : 0],
					Graphics.VCENTER | Graphics.HCENTER);
		}

		if (getAvailableTowerSum() < 6) {
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawString(g, Lan.modeTips[1], modeSelectArea[2].centerX(),
					modeSelectArea[2].centerY() + 50 + modeSelectTitleOffsetY[2] + modeInOffsetY[modeInOffset > 10 ? modeInOffset - 10 : 0],
					Graphics.VCENTER | Graphics.HCENTER);
		}

		// The pulse and the start label appear only once fully slid in. The -1 check is also
		// required because selectedMode indexes modeSelectArea.
		if (selectedMode != -1 && modeIn && modeInOffset >= modeInOffsetY.length - 1) {
			// selectAlpha bounces between 0 and 1 at 0.025 per frame, 40 frames each way.
			if (selectAlphaAdd) {
				if (selectAlpha <= 1) {
					selectAlpha += 0.025F;
					if (selectAlpha > 1) {
						selectAlpha = 1;
						selectAlphaAdd = false;
					}
				}
			} else {
				if (selectAlpha >= 0) {
					selectAlpha -= 0.025F;
					if (selectAlpha < 0) {
						selectAlpha = 0;
						selectAlphaAdd = true;
					}
				}
			}
			g.setAlpha(selectAlpha);
			// The x-coordinate is the centre of one of three equal screen columns; on a 960-wide
			// screen modes 0, 1 and 2 give 160, 480 and 800.
			cover.getFrame(51).paintNinePatch(g, Global.scrWidth / 6 + selectedMode * Global.scrWidth / 3, Global.halfScrH - 2, 2);
			g.setAlpha(1);
			cover.getFrame(52).paintFrame(g, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY());
			LSDefenseGame.instance.font.setSize(36);
			LSDefenseGame.instance.font.drawString(g, Lan.start, modeSelectArea[selectedMode].centerX(), modeSelectArea[selectedMode].centerY(),
					Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
		}
	}

	private void drawMedals(Graphics g) {
		drawCover(g);
		CollisionArea collides[] = selectMap.getCurrFrame().collides;
		// Zoom-in: the scale falls from 2 toward 1 by 0.1 per frame while the alpha (2 - scale)
		// rises from 0 to 1. Nothing else is drawn until it ends.
		if (animZoomOut) {
			if (animZoomOutAlphaScale > 1.0f) {
				animZoomOutAlphaScale -= 0.1f;
				g.setColor(1, 1, 1, 2.0f - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
				return;
			} else {
				medals.getFrame(0).paint(g);
				if (selectMap.currActionId == 2) {
					// During action 2 the medal frame fades, from full alpha at frame 0 to none at
					// frame 5.
					g.setColor(1, 1, 1, (5 - selectMap.currentFrameID) * 0.2f);
					medals.getFrame(2).paint(g);
					g.setColor(1, 1, 1, 1);
					selectLv.getFrame(2).paint(g);
				} else {
					medals.getFrame(2).paint(g);
				}
				if (!selectMap.isEnd()) {
					selectMap.paint(g);
					selectMap.playAction();
					// When action 0 ends, action 1 loops; when action 2 ends, the screen moves to
					// pendingState.
					if (selectMap.isEnd()) {
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1,-1);
						} else if (selectMap.currActionId == 2) {
							setState(pendingState);
						}
					}
				}
				for (int i = 0; i < medalsArea.length; i++) {
					if (client.user.MedalUnlock[i].finished) {
						medals.getFrame(i + 3).paintFrame(g, medalsArea[i], 0.35f);
					} else {
						g.setColor(0, 0, 0, 1);
						medals.getFrame(i + 3).paintFrame(g, medalsArea[i], 0.35f);
						g.setColor(1, 1, 1, 1);
					}

				}

				// The Japanese text gets a smaller heading size.
				if (Lan.TYPE == Lan.TYPE_JP)
					LSDefenseGame.instance.font.setSize(32);
				else
					LSDefenseGame.instance.font.setSize(38);
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.medals, medalControlArea[0].centerX(), medalControlArea[0].centerY(),
						Graphics.VCENTER | Graphics.HCENTER, 0x44000000, 0xffffffff);
				cover.getFrame(56).paintFrame(g, medalControlArea[3], coinsSelected ? 0.9f : 1);
				cover.getFrame(57).paintFrame(g, medalControlArea[4], crystalsSelected ? 0.9f : 1);
				LSDefenseGame.instance.font.drawString(g, "" + client.user.credits.getIntValue(), medalControlArea[1].centerX(),
						medalControlArea[1].centerY() + 1, Graphics.VCENTER | Graphics.HCENTER, 0x00ff00, 16);
				LSDefenseGame.instance.font.setSize(16);
				LSDefenseGame.instance.font.drawBorderedString(g, "" + client.user.crystals.getIntValue(), medalControlArea[2].centerX(),
						medalControlArea[2].centerY() + 2, Graphics.VCENTER | Graphics.HCENTER, 0xff0000, 0xffff00);

				selectMap.getFrame(6).paintFrame(g, collides[4], Global.halfScrW, Global.halfScrH, backSelected ? 0.9f : 1f);
				selectMap.getFrame(6).paintFrame(g, collides[5], Global.halfScrW, Global.halfScrH, nextSelected ? 0.9f : 1f);

				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.back, Global.halfScrW + collides[4].centerX(), Global.halfScrH + collides[4].centerY(),
						Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
				LSDefenseGame.instance.font.setSize(32);
				LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1f);
				LSDefenseGame.instance.font.drawString(g, Lan.next, Global.halfScrW + collides[5].centerX(), Global.halfScrH + collides[5].centerY(),
						Graphics.VCENTER | Graphics.HCENTER, 0xffff00);
				int rank = getRankLevel();
				// Every five rank levels pick the next badge frame, and the remainder gives 1 to 5
				// stars; rank 7 gives frame 12, three stars and "lv3".
				selectMap.getFrame(11 + rank / 5).paintFrame(g, collides[0], Global.halfScrW, Global.halfScrH);
				CollisionArea starCollides[] = selectMap.getFrame(9).collides;
				selectMap.getFrame(9).paintFrame(g, collides[0], Global.halfScrW, Global.halfScrH);
				for (int i = 0; i < rank % 5 + 1; i++) {
					selectMap.getFrame(10).paintFrame(g, collides[0], Global.halfScrW + starCollides[i].centerX(), Global.halfScrH + starCollides[i].centerY());
				}
				// progress towards the next rank, in percent
				float l = 100;
				// Picks the first threshold above the score and interpolates from the previous
				// one; rankScore[0] must not exceed the score, or i - 1 is -1. Thresholds 100 and
				// 300 with a score of 200 give 50. At or past the last threshold l stays 100.
				for (int i = 0; i < rankScore.length; i++) {
					if (rankScore[i] > client.user.allScore.getValue()) {
						l = (int) ((client.user.allScore.getValue() - game.cover.rankScore[i - 1]) * 100 / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
						break;
					}
				}
				// The clip width cuts the bar to l percent of its full width.
				g.setClipF(collides[3].x + Global.halfScrW, collides[3].y + Global.halfScrH, collides[3].width * l / 100, collides[3].height);
				selectMap.getFrame(8).paintFrame(g, collides[3], Global.halfScrW, Global.halfScrH);
				g.resetClip();
				LSDefenseGame.instance.font.setSize(20);
				LSDefenseGame.instance.font.drawString(g, Lan.rankName[rank / 5] + " - lv" + (rank % 5 + 1), Global.halfScrW + collides[1].x,
						Global.halfScrH + collides[1].centerY(), Graphics.VCENTER | Graphics.LEFT, 0xffffff);
				LSDefenseGame.instance.font.drawString(g, Lan.exp + Tool.scaleNum(2, l) + "%", Global.halfScrW + collides[2].x, Global.halfScrH + collides[2].centerY(),
						Graphics.VCENTER | Graphics.LEFT, 0x11ff11);
			}
		} else {
			// Zoom-out mirrors the zoom-in, with the scale rising to 2 as the panel fades, then
			// the screen switches to pendingState.
			if (animZoomOutAlphaScale < 2.0f) {
				animZoomOutAlphaScale += 0.1f;
				g.setColor(1, 1, 1, 2.0f - animZoomOutAlphaScale);
				medals.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				medals.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH, 0, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				g.setColor(1, 1, 1, 1);
			} else {
				setState(pendingState, false);
			}
		}
	}
}
