package com.brivavan.littlecommander2;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.freetype.FairyFont;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.TowerModule;
import com.brivavan.littlecommander2.bean.User;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem {

	public CollisionArea[] regArea;
	public boolean regSelectPressed;
	public boolean regBackPressed;
	public boolean regSubmitPressed;
	public Playerr ladder;
	/**
	 * One flag per tower index, rebuilt by getAvailableModule; towerConfigs must not hold more
	 * than 32 towers.
	 */
	public boolean[] flashTowers = new boolean[32];

	/**
	 * Slide-in offsets added to every y coordinate of the panel: it drops from 600 px above,
	 * overshoots 50 px down, then settles at 0. The index moves by 2, so it must stay even to land
	 * exactly on 22 and 0; an odd value would step past the last entry.
	 */
	private int[] menuOffset = new int[] { -600, -550, -500, -450, -400, -350, -300, -250,
			-200, -150, -100, -50, 0, 10, 20, 30, 40, 50, 40, 30, 20, 10, 0 };
	public int menuOffsetIndex;
	public boolean menuIn;
	private boolean treasonPressed;

	private void drawUser(Graphics g) {

		drawCover(g);

		// Dimming grows with the slide, e.g. index 22 gives alpha 22 * 0.5 / 23, about 0.48.
		g.setColor(0, 0, 0, menuOffsetIndex * 0.5f / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1, 1, 1);

		if (menuIn) {
			if (menuOffsetIndex < menuOffset.length - 1) {
				menuOffsetIndex += 2;
			}
		} else {
			if (menuOffsetIndex > 0) {
				menuOffsetIndex -= 2;
			}
		}

		// Once the panel has slid fully out, switch to pendingState and skip drawing this frame.
		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 424, 378, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);
		for (int i = 7; i < 10 + 1; i++) {
		}

		LSDefenseGame.instance.font.setSize(24);

		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.userInfo, regArea[0].centerX(),
				regArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0x44000000, 0xffffffff);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(), regArea[1].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(), regArea[2].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(), regArea[3].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(), regArea[4].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(), regArea[5].centerY() + menuOffset[menuOffsetIndex],
				Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);
		LSDefenseGame.instance.font.drawString(g, Lan.register[14], regArea[6].centerX(),
				regArea[6].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xdddddd);

		LSDefenseGame.instance.font.setSize(16);

		// Auto-created accounts show a fixed label instead of the raw account name.
		if (client.user.user_account.contains("#auto") || client.user.user_account.contains("#360")) {
			LSDefenseGame.instance.font.drawString(g, Lan.TYPE == Lan.TYPE_CN_ZH ? "\u81ea\u52a8\u8d26\u53f7" : "Auto Account",
					regArea[7].centerX(), regArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER
							| Graphics.VCENTER, 0xffffff);
		} else {
			LSDefenseGame.instance.font.drawString(g, client.user.user_account.replace("#auto", "").replace("#360", ""), regArea[7].centerX(),
					regArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
					0xffffff);
		}

		// One asterisk per password character, so only the length is shown.
		StringBuffer pass = new StringBuffer();
		for (int i = 0; i < client.user.user_password.length(); i++) {
			pass.append('*');
		}
		LSDefenseGame.instance.font.drawString(g, pass.toString(), regArea[8].centerX(),
				regArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffffff);
		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(),
				regArea[9].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffffff);
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(),
				regArea[10].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffffff);

		// Frames are picked by force: force + 17 behind the avatar, force + 10 for the badge.
		ladder.getFrame(client.user.user_force + 17).paintFrame(g, regArea[11].centerX(),
				regArea[11].centerY() + menuOffset[menuOffsetIndex]);
		if (avatar != null) {
			g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER);
		}
		ladder.getFrame(client.user.user_force + 10).paintFrame(g, regArea[13].centerX(),
				regArea[13].centerY() + menuOffset[menuOffsetIndex]);

		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY() + menuOffset[menuOffsetIndex],
				regSelectPressed ? 0.9f : 1f);
		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY() + menuOffset[menuOffsetIndex],
				regBackPressed ? 0.9f : 1f);
		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY() + menuOffset[menuOffsetIndex],
				regSubmitPressed ? 0.9f : 1f);
		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY() + menuOffset[menuOffsetIndex],
				treasonPressed ? 0.9f : 1.0f);

		LSDefenseGame.instance.font.setSize(18);
		LSDefenseGame.instance.font.setScale(regSelectPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(),
				regArea[12].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);
		LSDefenseGame.instance.font.setScale(regBackPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(),
				regArea[16].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);
		LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(),
				regArea[17].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);
		LSDefenseGame.instance.font.setScale(treasonPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(),
				regArea[18].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER,
				0xffff00);

	}

	/**
	 * State entered when the closing slide reaches index 0.
	 */
	public int pendingState;

	private int getAvailableModule() {
		// This flag turns the hint off entirely.
		if (client.user.availableDiff[20][0]) {
			return 0;
		}

		User user = client.user;

		// Per slot position, the highest module level an empty slot can take, as tower level / 2 +
		// 1 (level 5 gives 3). Only positions 0 to 5 are filled.
		int[] maxModuleLevels = new int[8];
		int[] tmpMax = new int[] { 20, 20, 20, 20, 20, 20, 20, 20 };
		int count = 0;

		for (int i = 0; i < user.towerConfigs.length; i++) {
			// 检查塔是否可用
			if (!user.towerConfigs[i].available) {
				continue;
			}
			int[] tmpModules = user.towerConfigs[i].modules;
			for (int j = 0; j < 6; j++) {
				if (tmpModules[j] == -1) {
					count++;
					maxModuleLevels[j] = Math.max(maxModuleLevels[j], (user.towerConfigs[i].level / 2 + 1));
				}
			}
		}

		if (count == 0) {// 没有空的模块槽，则不提示
			return 0;
		}

		int need = 0;
		for (int i = 0; i < user.modules.length; i++) {
			// Modules are stored 20 levels per position, so index 47 is position 2, level 7;
			// modules must have at most 160 entries to stay within the 8 positions.
			int posId = i / 20;
			if (user.modules[i].sum.getValue() > 0) {
				int mLvl = i % 20;
				if (mLvl < maxModuleLevels[posId]) {
					need += user.modules[i].sum.getValue();
				}
				// Lowest owned level per position; 20 means nothing owned there.
				tmpMax[posId] = Math.min(tmpMax[posId], mLvl);
			}
		}

		// 开始粗略判断是否有模块可用
		for (int i = 0; i < flashTowers.length; i++) {
			flashTowers[i] = false;
		}

		for (int i = 0; i < user.towerConfigs.length; i++) {
			// 检查塔是否可用
			if (!user.towerConfigs[i].available) {
				continue;
			}

			int[] tmpModules = user.towerConfigs[i].modules;
			for (int j = 0; j < 6; j++) {
				int maxLevel = user.towerConfigs[i].level / 2 + 1;
				// A tower flashes if any usable empty slot could take the lowest owned module of
				// that position.
				if (TowerModule.posAvailable[i][j] && tmpModules[j] == -1 && maxLevel >= tmpMax[j]) {
					flashTowers[i] = true;
					break;
				}
			}
		}

		count = 0;
		for (int i = 0; i < flashTowers.length; i++) {
			if (flashTowers[i]) {
				count++;
			}
		}

		if (count == 0) {// 没有需要闪烁的塔，则不提示
			return 0;
		}

		// 返回等级可装配的模块数量
		return need;
	}

	private int getAvailableTowerSum() {
		int availableTower = 0;

		for (int i = 0; i < client.user.towerConfigs.length; i++) {
			// 检查塔是否可用
			if (client.user.towerConfigs[i].available) {
				availableTower++;
			}
		}
		return availableTower;
	}

	/**
	 * Milliseconds to mm:ss, e.g. 125000 gives "02:05". Minutes are not wrapped, so 3600000 gives
	 * "60:00".
	 */
	private String getTime(int time) {

		long minute = time / 60000;
		long second = (time / 1000) % 60;

		StringBuffer sb = new StringBuffer();

		if (minute < 10) {
			sb.append("0" + minute);
		} else {
			sb.append(minute);
		}
		if (second < 10) {
			sb.append(":0" + second);
		} else {
			sb.append(":" + second);
		}
		return sb.toString();
	}

	public LSClient client;

	public Image avatar;
}
