/*
 * Shows a medal detail card that slides in, pausing the map manager while it is up and resuming it
 * once the card has slid back out. The card holds the medal sprite, its name and a localized
 * description. For an unlocked medal it lists the unlock date, the map name, and the rank with the
 * user's nickname. For a locked one it shows empty labels and, for counting medals, progress
 * against the target in medalSum. Only the close area ends the card: a release there clears
 * menuIn, and later paint calls step the offset to zero, then finish and free both sprites.
 */
package com.brivavan.littlecommander2.notify;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseGame;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bean.LevelMedal;
import com.brivavan.littlecommander2.lan.Lan;

import java.util.Date;

public class MedalNotification extends Notification {

	/**
	 * One entry per level, 24 in all, read through getMedalLocation.
	 */
	public static int[] LEVEL_MEDAL_LOC = new int[] { 0, -1, 1, -1, -1, -1, 2,// level0-6
			2, 2, 3, -1, -1, -1, -1, -1, 4, 4, 4, -1, -1, -1, -1, 5, -1 };
	/**
	 * Indexed by MEDAL id, one entry for each id from 0 to 23, and shown as the target after the
	 * slash. For example, DAY30_LOGIN (id 1) shows the current reward count over 30, and COLLECT_1
	 * (id 19) shows the module sum over 10.
	 */
	public static int[] medalSum = new int[] { 0, 30, 0, 10000, 100000, 1000000, 1000, 5 * 1000, 10 * 1000, 0, 0, 0, 0, 0, 0, 100, 200, 300, 0, 10, 50, 100, 0, 0, };

	public static int getMedalLocation(int level) {
		// Returns the stored entry as is, including -1, with no range check, so a level outside 0
		// to 23 throws ArrayIndexOutOfBoundsException.
		return LEVEL_MEDAL_LOC[level];
	}

	/**
	 * Stepping by two uses only the even entries, from -600 through 0 to an overshoot of 40 and
	 * back to 0.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350,
			-300, -250, -200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30,
			20, 10, 0 };
	
	private boolean closePressed;
	private int id, level, rank;
	private long time;
	private boolean medalUnlocked;

	/**
	 * When the unlocked details are drawn, level indexes Lan.mapName and rankType indexes
	 * Lan.rankName; time is a millisecond timestamp passed to format.
	 */
	public MedalNotification(int id, int level, long time, int rankType, boolean medalUnlocked) {
		super(1000000);
		this.id = id;
		this.level = level;
		this.time = time;
		this.rank = rankType;
		this.medalUnlocked = medalUnlocked;
		menuIn = true;
		menuOffsetIndex = 0;
		String lan = "";
		// Language 0, and any value other than 1 or 2, loads the card sprite with no suffix; 1 and
		// 2 load the _CN variant.
		if (Sys.lan == 0) {
			lan = "";
		} else if (Sys.lan == 1 || Sys.lan == 2) {
			lan = "_CN";
		}
		anim = new Playerr(Sys.spriteRoot + "UI_InfoCard_Knowledge" + lan, true, true);
		// The areas of frame 1 place the name (0), the medal (1), the info lines (2), the
		// description (3) and the close button (4).
		area = anim.getFrame(1).getReformedCollisionAreas();
		
		
		medal = new Playerr(Sys.spriteRoot + "Medal_" + id, true, true);
		
		// Pauses the map for as long as the card is up; the finished branch of paint resumes it.
		LSDefenseMapManager.instance.isPaused = true;
	}

	@Override
	public boolean HUDPointerDragged(float x, float y, int pointer) {
		return true;
	}

	@Override
	public boolean HUDPointerPressed(float x, float y, int pointer) {
		if (area[4].contains(x, y)) {
			closePressed = true;
		}
		return true;
	}

	@Override
	public boolean HUDPointerReleased(float x, float y, int pointer) {
		closePressed = false;
		// A release anywhere else only clears the pressed highlight.
		if (area[4].contains(x, y)) {
			menuIn = false;
		}
		return true;
	}

	public Playerr anim;
	public CollisionArea[] area;

	public Playerr medal;

	@Override
	public void clear() {
		// The null checks make repeated clears do nothing, and paint returns early once finished,
		// so the nulled sprites are not drawn.
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (medal != null) {
			medal.clear();
			medal = null;
		}

	}

	/**
	 * Uses the deprecated Date getters in the default time zone: getYear counts from 1900 and
	 * getMonth from 0, so both are corrected. The result is month/day/year with no zero padding.
	 */
	public String format(long time) {
		Date d = new Date(time);
		int year = 1900 + d.getYear();
		String s = "";
		s += (d.getMonth() + 1) + "/";
		s += d.getDate() + "/";
		s += year;
		return s;
	}

	@Override
	public void logic() {
		if (finished) {
			return;
		}
	}

	private boolean menuIn;
	private int menuOffsetIndex;

	@Override
	public void paint(Graphics g, float alpha, float scale) {
		if (finished) {
			return;
		}
		// The overlay is darker than the login dialog's: at the resting index 22 the alpha is 0.75
		// * 22 / 23, about 0.72.
		g.setColor(0, 0, 0, 0.75f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);
		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex++;
				menuOffsetIndex++;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex--;
				menuOffsetIndex--;
			}
		}
		// This is checked after stepping, so the last frame is not drawn; the map resumes here
		// before the sprites are freed.
		if (!menuIn && menuOffsetIndex == 0) {
			this.finished = true;
			LSDefenseMapManager.instance.isPaused = false;
			clear();
			return;
		}
		anim.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		anim.getFrame(2).paintFrame(g, area[4].centerX(), area[4].centerY() + menuOffset[menuOffsetIndex], 0, false, closePressed ? 0.9f : 1, closePressed ? 0.9f : 1);
		int x = 0;
		for(;x < LevelMedal.defaultId.length;x++){
			if(LevelMedal.defaultId[x] == id){
				break;
			}
		}
		// For a locked medal the colour is black only for the medal frame and is reset to white
		// right after.
		if (!medalUnlocked) {
			g.setColor(0, 0, 0, 1);
		}
		medal.getFrame(0).paintFrame(g, area[1].centerX(), area[1].centerY() + menuOffset[menuOffsetIndex], 0, false, 1, 1);
		g.setColor(1, 1, 1, 1);
		LSDefenseGame.instance.font.setSize(20);
		LSDefenseGame.instance.font.drawString(g, Lan.medalName[id], area[0].centerX(), area[0].centerY() + menuOffset[menuOffsetIndex], 3, 0x3d1700);
		g.setColor(0x3d1700);
		LSDefenseGame.instance.font.setSize(18);
		// Chinese and English descriptions start 20 pixels below the top of area 3, Japanese ones
		// at its top; any other Lan.TYPE draws no description.
		if(Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW){
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.medalDescript[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex] + 20, 17, area[3].width, 39);
		}else if(Lan.TYPE == Lan.TYPE_JP){
			LSDefenseGame.instance.font.setSize(18);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.medalDescript[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex], 17, area[3].width, 39);
		}else if(Lan.TYPE == Lan.TYPE_EN){
			LSDefenseGame.instance.font.setSize(16);
			LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.medalDescript[id], area[3].centerX(), area[3].y + menuOffset[menuOffsetIndex] + 20, 3, area[3].width, 39);
		}
		g.setColor(1, 1, 1, 1);
		if(medalUnlocked){
			// These lines index mapName and rankName and read the user's nickname. Any exception
			// is printed and the rest of this block is skipped, so painting goes on.
			try {
				LSDefenseGame.instance.font.setSize(14);
				LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[0] + format(time), area[2].x, area[2].y + 30 + menuOffset[menuOffsetIndex], 20, 0x3d1700);
				LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[1] + Lan.mapName[level], area[2].x, area[2].y + 60 + menuOffset[menuOffsetIndex], 20, 0x3d1700);
				LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[2] + Lan.rankName[rank] + " " + LSDefenseCover.instance.client.user.user_nick, area[2].x, area[2].y + 90 + menuOffset[menuOffsetIndex], 20, 0x3d1700);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Locked medals show the three labels with no values after them.
			LSDefenseGame.instance.font.setSize(14);
			LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[0], area[2].x, area[2].y + 30 + menuOffset[menuOffsetIndex], 20, 0x3d1700);
			LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[1], area[2].x, area[2].y + 60 + menuOffset[menuOffsetIndex], 20, 0x3d1700);
			LSDefenseGame.instance.font.drawString(g, Lan.medalInfo[2], area[2].x, area[2].y + 90 + menuOffset[menuOffsetIndex], 20, 0x3d1700);
			LSDefenseGame.instance.font.setSize(18);
			// Only the kill, 30-day login and collect medals show progress, drawn in green near
			// the bottom of the medal area; the other ids show no counter.
			switch (id) {
			case MEDAL.KILL_1000:
			case MEDAL.KILL_10000:
			case MEDAL.KILL_100000:
				LSDefenseGame.instance.font.drawString(g, LSDefenseCover.instance.client.user.allKilled+"/"+medalSum[id], area[1].centerX(), area[1].bottom() - 20 + menuOffset[menuOffsetIndex], 33, 0x00ff00);
				break;
			case MEDAL.DAY30_LOGIN:
				LSDefenseGame.instance.font.drawString(g, LSDefenseCover.instance.client.user.currReward+"/"+medalSum[id], area[1].centerX(), area[1].bottom() - 20 + menuOffset[menuOffsetIndex], 33, 0x00ff00);
				break;
			case MEDAL.COLLECT_1:
			case MEDAL.COLLECT_2:
			case MEDAL.COLLECT_3:
				LSDefenseGame.instance.font.drawString(g, LSDefenseCover.instance.client.user.moduleSum+"/"+medalSum[id], area[1].centerX(), area[1].bottom() - 20 + menuOffset[menuOffsetIndex], 33, 0x00ff00);
				break;
			}
		}
	}

	/**
	 * Medal ids; each one indexes medalSum, Lan.medalName and Lan.medalDescript, and names the
	 * Medal_<id> sprite.
	 */
	public class MEDAL {
		public static final int GATLING = 0;
		public static final int DAY30_LOGIN = 1;
		public static final int PERFECT_DEFENSE = 2;
		public static final int KILL_1000 = 3;
		public static final int KILL_10000 = 4;
		public static final int KILL_100000 = 5;
		public static final int MONEY_1000 = 6;
		public static final int MONEY_5000 = 7;
		public static final int MONEY_10000 = 8;
		public static final int SINGLE_LIFE = 9;
		public static final int LIFETIME_1 = 10;
		public static final int LIFETIME_2 = 11;
		public static final int LIFETIME_3 = 12;
		public static final int CCOLONEL = 13;
		public static final int GENERAL = 14;
		public static final int DEFENSE_100 = 15;
		public static final int DEFENSE_200 = 16;
		public static final int DEFENSE_300 = 17;
		public static final int UNLOCK_TOWERS = 18;
		public static final int COLLECT_1 = 19;
		public static final int COLLECT_2 = 20;
		public static final int COLLECT_3 = 21;
		public static final int DESTROY = 22;
		public static final int WARLOARD = 23;
	}

}
