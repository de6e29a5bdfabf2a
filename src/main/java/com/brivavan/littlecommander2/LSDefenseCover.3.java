package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

/**
 * Cover-screen system. The code shown draws the credit and crystal purchase dialogs and the
 * commander settings page, including their enter and exit animations.
 */
public class LSDefenseCover extends BaseSystem {
	public Playerr ladder;
	public Playerr selectMap;
	public Playerr selectLv;
	public Playerr commanderSetting;

	public LSClient client;
	public CollisionArea[] mapControlArea;
	/**
	 * 指挥官设置时的图标区域
	 */
	public CollisionArea[] commanderIconArea;
	/**
	 * 购买框的区域: 0-5 购买选项, 6 确认按钮, 7 提示文字区
	 */
	public CollisionArea[] buyArea;
	/**
	 * 购买点数时的文字区域
	 */
	public CollisionArea[] buyBtnArea;
	/**
	 * 1-星星数量文字 3-星星图标
	 */
	public CollisionArea[] commanderStarArea;
	/**
	 * 购买提示框弹出进入动画需要用到这个数组
	 */
	private int[] dialogOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	/**
	 * Index into dialogOffset. It moves two steps per frame, so it has to stay even, from 0 to 22.
	 * An odd value would step past either end of the 23-entry array.
	 */
	public int dialogOffsetIndex;
	/**
	 * 点数购买框进入状态为true
	 */
	public boolean dialogIn;
	public boolean showBuyCredits;
	public boolean showBuyCrystals;
	public int state = 0;

	private int selectedCommanderIcon = -1;
	private boolean resetPressed = false;
	private boolean backSelected = false;
	private boolean nextSelected = false;
	private boolean buyPointButtonPressed = false;
	private int buySelected = -1;
	private boolean contentPushIn = true;
	private int contentOffset;
	private int settingPage = 0;

	public int pendingState;

	/**
	 * Scale of the zoom animation. It runs between 1 and 2, and alpha is drawn as 2 minus the
	 * scale, so scale 2 is fully transparent.
	 */
	private float animZoomOutAlphaScale;
	private boolean animZoomOut;
	private boolean commanderStarOut;
	private int commanderStarOutIndex;

	public LSDefenseGame game;

	private void drawBuyCreditsDialog(Graphics g) {

		// 背景变暗处理
		g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
		// Dim the screen in step with the dialog. At the last index, 22, alpha is 0.5 * 22 / 23,
		// about 0.48.
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		// Entering walks the index 0, 2, …, 22. The offset slides from -500 past +50 and settles
		// back at 0, so the dialog overshoots and bounces.
		if (dialogIn && dialogOffsetIndex < dialogOffset.length - 1) {
			dialogOffsetIndex++;
			dialogOffsetIndex++;
		} else if (!dialogIn) {
			if (dialogOffsetIndex > 0) {
				dialogOffsetIndex--;
				dialogOffsetIndex--;
			}
		}
		// Once closing reaches index 0, the dialog stops showing and nothing is drawn this frame.
		if (!dialogIn && dialogOffsetIndex == 0) {
			showBuyCredits = false;
			return;
		}

		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + dialogOffset[dialogOffsetIndex], 600f, 400f, 60, 80);

		for (int i = 0; i < 6; i++) {
			// Options with bonus points use a different frame from those without.
			Frame frame = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 45 : 47);
			frame.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY()
					+ (float) dialogOffset[dialogOffsetIndex], 0f, true,
					buySelected == i ? 0.9f : 1f, buySelected == i ? 0.9f : 1f);

			// 绘制点数信息

			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, ""
					+ Lan.buyPointsBase[i],
					25 + buyArea[i].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() - 13), 3, 0x44000000,
					0xFFFFFF);

			// 绘制价格信息
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			// buyBtnArea[1] is an offset from each option's centre, so the price sits at the same
			// spot inside every option.
			LSDefenseGame.instance.font.drawString(g, Lan.buyPointsPrice[i],
					buyArea[i].centerX() + buyBtnArea[1].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() + buyBtnArea[1].centerY()),
					3, 0xFF00);
			// 免费增送的点数信息
			if (Lan.buyPointsAdd[i] > 0) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.buyPtsFree[0] + Lan.buyPointsAdd[i]
								+ Lan.buyPtsFree[1],
						buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(),
						(float) dialogOffset[dialogOffsetIndex]
								+ (buyArea[i].centerY() + buyBtnArea[1]
										.centerY()), 3, 0x44000000, 0xFFFFFF);
			}
		}

		Frame frame = ladder.getFrame(6);
		frame.paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY()
				+ (float) dialogOffset[dialogOffsetIndex], 0f, false,
				buyPointButtonPressed ? 0.9f : 1f, buyPointButtonPressed ? 0.9f
						: 1f);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(),
				(float) dialogOffset[dialogOffsetIndex] + buyArea[6].centerY(),
				3, 0xFFFF00);

		// 提示文字
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawString(g, Lan.buyUpgradePts,
				buyArea[7].centerX(), buyArea[7].centerY()
						+ dialogOffset[dialogOffsetIndex], 3, 0xFFFF00);
	}

	private void drawBuyCrystalDialog(Graphics g) {

		// 背景变暗处理
		g.setColor(0, 0, 0, 0.5f * dialogOffsetIndex / dialogOffset.length);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);

		if (dialogIn && dialogOffsetIndex < dialogOffset.length - 1) {
			dialogOffsetIndex++;
			dialogOffsetIndex++;
		} else if (!dialogIn) {
			if (dialogOffsetIndex > 0) {
				dialogOffsetIndex--;
				dialogOffsetIndex--;
			}
		}
		if (!dialogIn && dialogOffsetIndex == 0) {
			showBuyCrystals = false;
			return;
		}

		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW,
				Global.halfScrH + dialogOffset[dialogOffsetIndex], 600f, 400f, 60, 80);

		for (int i = 0; i < 6; i++) {
			Frame frame = ladder.getFrame(Lan.buyPointsAdd[i] > 0 ? 46 : 48);
			frame.paintFrame(g, buyArea[i].centerX(), buyArea[i].centerY()
					+ (float) dialogOffset[dialogOffsetIndex], 0f, true,
					buySelected == i ? 0.9f : 1f, buySelected == i ? 0.9f : 1f);

			// 绘制水晶信息

			LSDefenseGame.instance.font.setSize(22);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, ""
					+ Lan.buyCrystalsBase[i],
					25 + buyArea[i].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() - 13), 3, 0x44000000,
					0xFFFFFF);

			// 绘制价格信息
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.setScale(buySelected == i ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsPrice[i],
					buyArea[i].centerX() + buyBtnArea[1].centerX(),
					(float) dialogOffset[dialogOffsetIndex]
							+ (buyArea[i].centerY() + buyBtnArea[1].centerY()),
					3, 0xFF00);
			// 免费增送的点数信息
			if (Lan.buyPointsAdd[i] > 0) {
				LSDefenseGame.instance.font.drawBorderedStringRGBA(g,
						Lan.buyPtsFree[0] + Lan.buyCrystalsAdd[i]
								+ Lan.buyPtsFree[1],
						buyArea[i].centerX() - 100 + buyBtnArea[1].centerX(),
						(float) dialogOffset[dialogOffsetIndex]
								+ (buyArea[i].centerY() + buyBtnArea[1]
										.centerY()), 3, 0x44000000, 0xFFFFFF);
			}
		}

		Frame frame = ladder.getFrame(6);
		frame.paintFrame(g, buyArea[6].centerX(), buyArea[6].centerY()
				+ (float) dialogOffset[dialogOffsetIndex], 0f, false,
				buyPointButtonPressed ? 0.9f : 1f, buyPointButtonPressed ? 0.9f
						: 1f);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.setScale(buyPointButtonPressed ? 0.9f : 1f);
		LSDefenseGame.instance.font.drawString(g, Lan.ok, buyArea[6].centerX(),
				(float) dialogOffset[dialogOffsetIndex] + buyArea[6].centerY(),
				3, 0xFFFF00);

		// 提示文字
		LSDefenseGame.instance.font.setSize(32);
		LSDefenseGame.instance.font.drawString(g, Lan.buyCrystalsTitle,
				buyArea[7].centerX(), buyArea[7].centerY()
						+ dialogOffset[dialogOffsetIndex], 3, 0xFFFF00);
	}

	private void drawCommanderSettings(Graphics g) {
		drawCover(g);
		CollisionArea[] ca = selectMap.getCurrFrame().collides;
		if (animZoomOut) {
			// Zoom in: the scale drops by 0.1 per frame toward 1 while alpha rises, over roughly
			// ten frames.
			if (animZoomOutAlphaScale > 1) {
				animZoomOutAlphaScale -= 0.1f;
				g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
				commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH,
						0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH,
						0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
				commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH,
						0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);

				// setColor tints every later draw, so it is reset to opaque white.
				g.setColor(1f, 1f, 1f, 1f);
				return;
			} else {
				commanderSetting.getFrame(0).paint(g);
				commanderSetting.getFrame(1).paint(g);
				if (!selectMap.isEnd()) {

					selectMap.paint(g);
					selectMap.playAction();
					if (selectMap.isEnd()) {
						// Action 0 is the entry animation. When it ends, action 1 takes over.
						if (selectMap.currActionId == 0) {
							selectMap.setAction(1, -1);

						} else if (selectMap.currActionId == 2) {
							// Action 2 has ended; pendingState decides how the page leaves. State
							// 1 starts the zoom out, 14 slides the content away, and 4 switches
							// state right away.
							if (pendingState == 1) {
								animZoomOut = false;
								animZoomOutAlphaScale = 1f;
							} else if (pendingState == 14) {
								contentPushIn = false;
								contentOffset = 0;
							} else if (pendingState == 4) {
								state = 4;
								commanderStarOutIndex = 100;
								commanderStarOut = true;
								selectLv.setAction(0, 1);
								contentPushIn = true;
								contentOffset = 240;
								// The state has already changed, so the rest of this page is not
								// drawn.
								return;
							}
						}
					}
				}
			}

			if (selectMap.currActionId == 1 || selectMap.currActionId == 2) {
				if (contentPushIn) {
					if (contentOffset > 0) {
						contentOffset -= 30;
					}
				} else {
					// Content moves 30 per frame, taking 8 frames between 0 and 240. The switch
					// below fires only on exactly 240, so contentOffset must stay a multiple of
					// 30.
					if (contentOffset < 240) {
						contentOffset += 30;
						if (contentOffset == 240) {
							if (pendingState == 14) {
								setState(pendingState, true);
								selectMap.setAction(0, 1);
								contentPushIn = true;
								contentOffset = 240;
							}
						}
					}
				}

				commanderSetting.getFrame(1).paint(g);
				// Shifts the icons down by contentOffset. It must be undone by the matching
				// translate after the loop.
				g.translate(0, contentOffset);

				for (int i = 0; i < 3; i++) {
					commanderSetting.getFrame(4 + i)
							.paintFrame(g, commanderIconArea[i],
									selectedCommanderIcon == i ? 0.9f : 1f);
					commanderSetting.getFrame(7)
							.paintFrame(
									g,
									commanderIconArea[i].centerX() - 30,
									commanderIconArea[i].centerY() + 55,
									0.7f
							);
					LSDefenseGame.instance.font.setSize(24);
					LSDefenseGame.instance.font.drawBorderedString(g,
							Lan.commanderTitle[i], commanderIconArea[i].centerX(),
							commanderIconArea[i].centerY(), 3, 0xFFFFFFFF,
							0xFF0000);

					LSDefenseGame.instance.font.setSize(20);
					// Single-digit star counts get a leading space so that "used/limit" lines up
					// across icons.
					LSDefenseGame.instance.font.drawBorderedStringRGBA(g, ""
									+ (client.user.commanderUsedStars[i].getValue() < 10 ? " "
									: "") + client.user.commanderUsedStars[i]
									+ "/"
									+ Statics.COMMANDER_STAR_LIMIT[settingPage],
							commanderIconArea[i].centerX() - 15,
							commanderIconArea[i].centerY() + 55, 0x6,
							0x88004D2E, 0xFF97);
				}

				g.translate(0, -contentOffset);
			}
			commanderSetting.getFrame(0).paint(g);
			selectMap.paint(g);
			commanderSetting
					.getFrame(resetPressed ? 25 : 24).paint(g);
			// Japanese text uses a smaller title size.
			if (Lan.TYPE == Lan.TYPE_JP)
				LSDefenseGame.instance.font.setSize(32);
			else
				LSDefenseGame.instance.font.setSize(38);

			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.commander,
					mapControlArea[0].centerX(), mapControlArea[0].centerY(),
					3, 0x44000000, 0xFFFFFFFF);
			commanderSetting.getFrame(7)
					.paintFrame(g, commanderStarArea[3]);
			LSDefenseGame.instance.font.setSize(16);

			LSDefenseGame.instance.font
					.drawString(g, "" + client.user.commanderStar.getValue(),
							commanderStarArea[1].centerX(),
							commanderStarArea[1].centerY(), 3,
							0xFF00, 16);
			// Areas in ca are relative to the screen centre, hence the halfScrW/halfScrH offsets.
			selectMap.getFrame(6).paintFrame(g, ca[4], Global.halfScrW, Global.halfScrH,
					backSelected ? 0.9f : 1f);
			selectMap.getFrame(6).paintFrame(g, ca[5], Global.halfScrW, Global.halfScrH,
					nextSelected ? 0.9f : 1f);

			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.back,
					ca[4].centerX() + Global.halfScrW, ca[4].centerY() + Global.halfScrH,
					3, 0xFFFF00);
			LSDefenseGame.instance.font.setSize(32);
			LSDefenseGame.instance.font.setScale(nextSelected ? 0.9f : 1f);
			LSDefenseGame.instance.font.drawString(g, Lan.next,
					ca[5].centerX() + Global.halfScrW, ca[5].centerY() + Global.halfScrH,
					3, 0xFFFF00);

			// Each rank has 5 levels. For example, rankDetail 7 gives badge frame 12, 3 pips and
			// "rankName[1] - Lv3".
			int rankDetail = getRankLevel();
			selectMap.getFrame(11 + rankDetail / 5).paintFrame(g, ca[0], Global.halfScrW,
					Global.halfScrH);
			CollisionArea[] levelIndicators = selectMap.getFrame(9).collides;
			selectMap.getFrame(9).paintFrame(g, ca[0], Global.halfScrW, Global.halfScrH);
			for (int i = 0; i < rankDetail % 5 + 1; i++) {
				selectMap
						.getFrame(10)
						.paintFrame(
								g,
								ca[0],
								Global.halfScrW + levelIndicators[i].centerX(),
								Global.halfScrH + levelIndicators[i].centerY()
						);
			}
			// 当前军衔等级内的经验进度百分比
			float percentage = 100;
			// Finds the first threshold above the total score and measures progress from the
			// previous one. For example, thresholds 100 and 300 with a score of 250 give 100 * 150
			// / 200 = 75. If no threshold is higher, the value stays 100.
			for (int ii = 0; ii < rankScore.length; ii++) {
				if (rankScore[ii] > client.user.allScore.getValue()) {
					percentage = (int) (100
							* (client.user.allScore.getValue() - game.cover.rankScore[ii - 1]) /
							(game.cover.rankScore[ii] - game.cover.rankScore[ii - 1]));
					break;
				}
			}

			// Clips the bar frame to the progress fraction. The clip must be reset before anything
			// else is drawn.
			g.setClipF(ca[3].x + Global.halfScrW, ca[3].y + Global.halfScrH,
					ca[3].width * percentage / 100, ca[3].height);
			selectMap.getFrame(8).paintFrame(g, ca[3], Global.halfScrW, Global.halfScrH);
			g.resetClip();
			LSDefenseGame.instance.font.setSize(20);
			LSDefenseGame.instance.font.drawString(g, Lan.rankName[rankDetail / 5]
					+ " - " + Lan.lv + (rankDetail % 5 + 1), ca[1].x + Global.halfScrW,
					ca[1].centerY() + Global.halfScrH, 6, 0xffffff);
			LSDefenseGame.instance.font.drawString(g,
					Lan.exp + Tool.scaleNum(2, percentage) + "%", ca[2].x + Global.halfScrW,
					ca[2].centerY() + Global.halfScrH, 6, 0x11FF11);
			return;
		}
		// Zoom out: the scale grows toward 2 as the page fades, then control passes to
		// pendingState.
		if (animZoomOutAlphaScale < 2) {
			animZoomOutAlphaScale += 0.1f;
			g.setColor(1, 1, 1, 2 - animZoomOutAlphaScale);
			commanderSetting.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH,
					0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
			commanderSetting.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH,
					0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);
			commanderSetting.getFrame(24).paintFrame(g, Global.halfScrW, Global.halfScrH,
					0f, true, animZoomOutAlphaScale, animZoomOutAlphaScale);

			g.setColor(1f, 1f, 1f, 1f);
			return;
		}
		setState(pendingState, false);
	}

}
