package com.brivavan.littlecommander2;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;
import com.brivavan.littlecommander2.notify.AnimScaleNotification;
import com.brivavan.littlecommander2.notify.KnowledgeNotification;
import com.brivavan.littlecommander2.notify.Notification;
import com.brivavan.particle.CatParticleSystem;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
	public static Vector<Notification> notifications=new Vector<Notification>();
	
	private int sellMoney;
	public int destroy;
	public int diff;
	public Playerr finish,control;
	public boolean win;
	public Image s2, s3;

	private int lastRank;


	private boolean finishBackPressed,finishNextPressed,finishAgainPressed,finishContinuePressed;

	public CollisionArea[] winArea;
	public CollisionArea[] loseArea;
	public LSDefenseGame game;
	public LSDefenseCover cover;
	private int flashRotate;

	public AntiCrackNum score = new AntiCrackNum();
	public AntiCrackNum life = new AntiCrackNum();
	public AntiCrackNumF money = new AntiCrackNumF();

	/* finished game */
	
	private int firstDelay;

	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	private int gameFinishStep = 0;
	private float starScale[] = new float[] { 5f, 5f, 5f };
	private float[] starOffset = new float[] { -30, 0, 30 };
	public CatParticleSystem[] particle = new CatParticleSystem[3];
	private long scores[] = new long[] { 0, 0, 0, 0, 0, 0 };
	private long scoresOrg[] = new long[] { 0, 0, 0, 0, 0, 0  };
	private long scoresEndlessOrg[] = new long[] { 0, 0, 0, 0, 0, 0 };
	private int scoreDelay[] = new int[] { 0, 0, 0, 0, 0, 0 };
	private CycleNumF flashCycle = new CycleNumF(true, true, 0, 0, 1.0f, 0.02f);
	public boolean isEndless;
	private boolean notificationOnShow;
	public int gameType;

	// Draws the end-of-game screen: its panels, reward and score lists, stars and rank progress.
	private void drawFinishGameHUD(Graphics g) {
		g.setRenderColor(0x88000000);
		g.fillRect(0f, 0f, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1f);
		// Advances the slide-in animation one step per frame. The totals below are computed once,
		// on the frame the last offset (0) is reached.
		if (gameFinishStep < menuOffset.length - 1) {
			gameFinishStep++;
			if (gameFinishStep == menuOffset.length - 1) {
				scores[0] = score.getValue();
				scores[1] = destroy * 10000L;
				// Money spent on selling subtracts from the score, at 400 per unit.
				scores[2] = -sellMoney * 400L;
				scores[3] = (int) money.getValue() * 200L;
				scores[4] = life.getValue() * 10000L;
				scores[5] = 0;
				// In endless mode only the gain since the last non-endless result is shown.
				// scoresEndlessOrg holds that baseline and is updated only when not endless.
				if (isEndless) {
					for (int i = 0; i < 5; i++) {
						scores[i] -= scoresEndlessOrg[i];
					}
				}
				
				for (int i = 0; i < 5; i++) {
					scores[5] += scores[i];
					scoresOrg[i] = scores[i];
					if (!isEndless) {
						scoresEndlessOrg[i] = scores[i];
					}
				}
				scoresOrg[5] = scores[5];
				// A loss halves every row shown. scores[5] and scoresOrg[5] are summed before
				// this, so the total keeps its unhalved value.
				if (!win) {
					for (int i = 0; i < 5; i++) {
						scores[i] /= 2;
						scoresOrg[i] /= 2;
					}
				}
				scoreDelay = new int[] { 60, 60, 60, 60, 60, 60 };
			}
		}
		if (gameType==0) {
			finish.getFrame(!win ? 1 : 0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
			if (!win) {
				int max = 0;
				int min = 15;
				// max ends as the last available tower index and min as the first unavailable one.
				// Both are capped at 15 so they stay inside the frame range of control's action 2.
				// If every tower is available, min stays at 15.
				for (int i = 0; i < cover.client.user.towerConfigs.length; i++) {
					if (cover.client.user.towerConfigs[i].available) {
						max = i;
					}else{
						if(min==15)
						min = i;
					}
				}
				if(max>15){
					max=15;
				}
				if(min>15){
					min=15;
				}
				// Both tower previews slide in with the panel, like every other element that uses
				// menuOffset.
				control.getAction(2).frames[max].paintFrame(g, loseArea[12].centerX(), loseArea[12].centerY()+ menuOffset[gameFinishStep]);
				control.getAction(2).frames[min].paintFrame(g, loseArea[13].centerX(), loseArea[13].centerY()+menuOffset[gameFinishStep]);

				finish.getFrame(51).paintFrame(g,
						Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
				LSDefenseGame.instance.font.setSize(18);
				LSDefenseGame.instance.font.drawBorderedString(g, Lan.winTips,
						loseArea[16].centerX(), loseArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0x222222, 0xff0000);
			}
		}else if(gameType==1){

			finish.getFrame(!win ? 40 : 39).paintFrame(g, Global.halfScrW,
					Global.halfScrH + menuOffset[gameFinishStep]);
			LSDefenseGame.instance.font.setSize(20);
			if(win){
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.ladderCreditReward.getIntValue(),
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.ladderCrystalReward.getIntValue(),
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.ladderHonorReward,
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						Lan.moduleName[cover.ladderModuleId],
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}else{
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"Not found.",
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}
		}else if(gameType==2){

			finish.getFrame(!win ? 35 : 34).paintFrame(g, Global.halfScrW,
					Global.halfScrH + menuOffset[gameFinishStep]);
			finish.getFrame(36+cover.client.user.user_force).paintFrame(g, winArea[12].centerX(),
					winArea[12].centerY()+menuOffset[gameFinishStep]);
			LSDefenseGame.instance.font.setSize(20);
			if(win){
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battleCreditReward.getIntValue(),
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battleCrystalReward.getIntValue(),
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battleHonorReward,
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x "+cover.battlePowerReward.getIntValue(),
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}else{
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[13].centerX(), winArea[13].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[14].centerX(), winArea[14].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[15].centerX(), winArea[15].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
				LSDefenseGame.instance.font.drawString(
						g,
						"x 0",
						winArea[16].centerX(), winArea[16].centerY()
								+ menuOffset[gameFinishStep], 3,
						0xffffff);
			}
		}

		if (win) {
			if(gameType==0) {
				// 返回
				finish.getFrame(9).paintFrame(g, winArea[8].centerX(),
						winArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
				// 继续
				finish.getFrame(10).paintFrame(g, winArea[7].centerX(),
						winArea[7].centerY() + menuOffset[gameFinishStep], 0, false,
						finishContinuePressed ? 0.9f : 1f,
						finishContinuePressed ? 0.9f : 1f);
				// 下一关
				finish.getFrame(11).paintFrame(g, winArea[9].centerX(),
						winArea[9].centerY() + menuOffset[gameFinishStep], 0, false,
						finishNextPressed ? 0.9f : 1f,
						finishNextPressed ? 0.9f : 1f);
			}else{
				// 返回
				finish.getFrame(9).paintFrame(g, winArea[8].centerX(),
						winArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
			}
			g.setColor(0, 0, 0, 1);
			for (int i = 0; i < 3; i++) {
				finish.getFrame(2).paintFrame(g, winArea[i].centerX(),
						winArea[i].centerY() + menuOffset[gameFinishStep]);
			}
			g.setColor(1, 1, 1, 1);
		} else {
			if(gameType==0) {
				// 返回
				finish.getFrame(9).paintFrame(g, loseArea[7].centerX(),
						loseArea[7].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
				// 再来
				finish.getFrame(11).paintFrame(g, loseArea[8].centerX(),
						loseArea[8].centerY() + menuOffset[gameFinishStep], 0, false,
						finishAgainPressed ? 0.9f : 1f,
						finishAgainPressed ? 0.9f : 1f);
				//第一次通关礼包动画
				LSClient client = LSDefenseCover.instance.client;
				if (!isEndless
						&& (client.user != null && !client.user.gift0Getted)) {
					flashCycle.step();
					g.setAlpha(flashCycle.value);
					// Frame 41 is painted three times at the pulsing alpha, which stacks the glow.
					// The y offset here is subtracted, so this element slides in from the opposite
					// side to the rest.
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0,
							false, 1f, 1f);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0,
							false, 1f, 1f);
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep], 0,
							false, 1f, 1f);
					g.setAlpha(1);
					flashRotate++;
					finish.getFrame(41).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep],
							flashRotate, false, 1f, 1f);
					finish.getFrame(46).paintFrame(g, loseArea[9].centerX(),
							loseArea[9].centerY() - menuOffset[gameFinishStep]);
				}
			}else{
				// 返回
				finish.getFrame(9).paintFrame(g, loseArea[9].centerX(),
						loseArea[9].centerY() + menuOffset[gameFinishStep], 0, false,
						finishBackPressed ? 0.9f : 1f,
						finishBackPressed ? 0.9f : 1f);
			}
		}

		// 难度

		finish.getFrame(diff + 5).paintFrame(g, winArea[6].centerX(),
				winArea[6].centerY() + menuOffset[gameFinishStep]);

		if (gameFinishStep == menuOffset.length - 1) {
			// 星星闯下
			if (win) {
				// Stars are shown for diff + 1 levels, and at most one star animates per frame
				// because of the break. Each star first shrinks from scale 5 to 1 in steps of 0.4,
				// which takes 10 frames; its particle system then runs while a second counter
				// falls from 1 to 0 in steps of 0.1.
				for (int i = 0; i < diff + 1; i++) {
					float s = starScale[i] > 1.0f ? starScale[i] : 1.0f;
					if (starScale[i] <= 1.0f) {
						particle[i].onUpdate();
						particle[i].paint(g, 0f, 0f);
					}
					finish.getFrame(2).paintFrame(g,
							winArea[i].centerX() + starOffset[i] * (s - 1),
							winArea[i].centerY(), 0, false, s, s);
					if (starScale[i] > 1.0f) {
						starScale[i] -= 0.4f;
						break;
					} else if (starScale[i] > 0) {
						starScale[i] -= 0.1f;
						break;
					}
				}
			}

			boolean transFinished = true;
			// Everything below waits until the last star for this difficulty has shrunk to zero,
			// so the score tally starts only after the star animation ends.
			if (starScale[diff] <= 0) {
				if (firstDelay < 60) {
					firstDelay += 3;
				}
				if(win || gameType!=0){
					// 统计分数
					for (int i = 0; i < scores.length - 1; i++) {
						if ((scores[i] > 0 || scoreDelay[i] > 0)) {
							transFinished = false;
							g.setClipF(0, winArea[3].y, Global.scrWidth,
									winArea[3].height);
							LSDefenseGame.instance.font.setSize(20);
							LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i],
									winArea[3].x,
									winArea[3].centerY() + firstDelay
											- scoreDelay[i],
									6,
									0xffffff);
							LSDefenseGame.instance.font.drawString(g, "" + scores[i],
									winArea[4].x + 50,
									winArea[4].centerY() + firstDelay
											- scoreDelay[i],
									6,
									0xffffff);
							if(i<4){
								LSDefenseGame.instance.font.setSize(20);
								LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[i+1],
										winArea[3].x,
										winArea[3].centerY()  - scoreDelay[i],
										6,
										0xffffff);
								LSDefenseGame.instance.font.drawString(g, "" + scores[i+1],
										winArea[4].x + 50,
										winArea[4].centerY()  - scoreDelay[i],
										6,
										0xffffff);
							}
							
							// Fraction of this row already counted, used as the width of the
							// progress bar. If scoresOrg[i] is zero while scoreDelay[i] is still
							// positive, this is 0/0 and gives NaN.
							float w=(scoresOrg[i]-scores[i])*1.0f/(scoresOrg[i]*1.0f);
							
							g.setClipF(winArea[10].x, winArea[10].y, winArea[10].width*w, winArea[10].height);
							
							g.setColor(1f, 1f, 1f, scoreDelay[i] * 1.0f / 60.0f);
							finish.getFrame(3).paintFrame(g, winArea[10]);

							g.setColor(1f, 1f, 1f, 1f);
							g.resetClip();
						}
						if (scores[i] > 0 ) {
							// Counting pauses while a notification is showing, so the transfer
							// into allScore waits for it.
							if(!notificationOnShow){
								// Each frame moves one fiftieth of the row's starting value into
								// the user's total score, so a row drains in about 50 frames; for
								// example, 10000 moves 200 per frame. Integer division makes the
								// step zero when scoresOrg[i] is below 50, and the row then never
								// reaches zero.
								scores[i]-= scoresOrg[i]/ 50;
								game.cover.client.user.allScore.addValue(scoresOrg[i]/ 50);
								// The last step can overshoot because the same step size is
								// repeated, so the row is clamped at zero.
								if(scores[i] < 0){
									scores[i] = 0;
								}
							}
						} else {
							// A row that has finished draining fades out over scoreDelay frames,
							// 60 in steps of 3, which is 20 frames, before the next row starts.
							if (scoreDelay[i] <= 0) {
								continue;
							}
							scoreDelay[i] -= 3;
						}
						// Only the first row still counting or fading is handled each frame, which
						// makes the rows animate one after another.
						break;
					}
					if (transFinished) {
						LSDefenseGame.instance.font.setSize(20);
						LSDefenseGame.instance.font.drawString(g, Lan.scoreListName[5],
								winArea[3].x, winArea[3].centerY(),
								6, 0xffffff);
						LSDefenseGame.instance.font.drawString(g, "" + scores[5],
								winArea[4].x + 50, winArea[4].centerY(),
								6, 0xffffff);
					}

				}
				finish.getFrame(8).paintFrame(g, winArea[6].centerX(),
						winArea[6].centerY() + menuOffset[gameFinishStep]);
				// 当前等级
				int lv = 0;

				// Finds the highest rank whose threshold the total score has reached. Every five
				// ranks form one tier, written as lv / 5, and the position inside a tier is lv %
				// 5.
				for (int i = cover.rankScore.length - 2; i > -1; i--) {
					if (cover.client.user.allScore.getValue() < cover.rankScore[i]) {
						continue;
					}
					lv = i;
					// Crossing into a new tier adds a commander star and, while tutorial uses
					// remain, queues a knowledge notification. A rank change within the same tier
					// only queues a badge animation. lastRank keeps this from firing again on
					// later frames.
					if (lv / 5 - lastRank / 5 != 0) {
						if (cover.client.user.tutorialNotificationTime[0] > 0) {
							KnowledgeNotification notification = new KnowledgeNotification(
									0, lv);
							notifications.add(notification);
							
							cover.client.user.tutorialNotificationTime[0]--;
						}
						cover.client.user.commanderStar.addValue(1);
					} else if (lv - lastRank != 0) {
						AnimScaleNotification notification = new AnimScaleNotification(new Playerr(Sys.spriteRoot+"UI_Finish", true, true), 15+lv/5,0.1f, 10, winArea[6].centerX(),
								winArea[6].centerY(),true);
						notifications.add(notification);
					}
					lastRank = lv;
					break;
				}

				// 风格徽章
				finish.getFrame(15 + lv / 5).paintFrame(g, winArea[6]);
				// 星级
				CollisionArea[] sCollides = finish.getFrame(13).collides;
				finish.getFrame(13).paintFrame(g, winArea[6]);
				int maxStar = lv % 5 + 1;
				for (int i = 0; i < maxStar; i++) {

					finish.getFrame(14).paintFrame(g, winArea[6],
							sCollides[i].centerX(), sCollides[i].centerY());
				}
				// 当前等级经验进度
				float cur = 100;
				// Progress toward the next threshold as a whole percent. For example, with
				// thresholds 1000 and 2000 and a score of 1500 this gives 50. If the score is
				// already at or past the last threshold, the value stays at 100. If the score is
				// below rankScore[0], the index i - 1 is -1 and is out of range.
				for (int i = 0; i < cover.rankScore.length; i++) {
					if (cover.rankScore[i] <= cover.client.user.allScore
							.getValue()) {
						continue;
					}
					cur = ((int) (100 * (game.cover.client.user.allScore
							.getValue() - game.cover.rankScore[i - 1]) / (game.cover.rankScore[i] - game.cover.rankScore[i - 1])));
					break;
				}
				g.setClipF(winArea[11].x, winArea[11].y, winArea[11].width*cur/100, winArea[11].height);
				finish.getFrame(4).paintFrame(g, winArea[11]);
				g.resetClip();
				
				// English uses a smaller font here, so the longer rank line fits.
				if(Lan.TYPE==Lan.TYPE_EN){
					LSDefenseGame.instance.font.setSize(16);
				}else{
					LSDefenseGame.instance.font.setSize(20);
				}
				LSDefenseGame.instance.font.drawString(g,
						Lan.rankName[lv/5] + " - " + Lan.lv
								+ (lv  % 5 + 1) + "   " + Lan.exp
								+ Tool.scaleNum(2,cur) + "%",
								winArea[5].x,
						winArea[5].centerY(), 6,
						0xffffff);
			}
		}

	}
}
