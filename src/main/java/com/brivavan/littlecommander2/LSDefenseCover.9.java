package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.net.LSClient;

public class LSDefenseCover extends BaseSystem {

	public boolean menuIn;

	private boolean loginSelected;

	private boolean backSelected;

	public CollisionArea[] forceArea;

	public CollisionArea[] regArea;

	public boolean regSelectPressed;

	public boolean regSubmitPressed;

	public boolean regBackPressed;

	public boolean changeServerPressed;

	public int selectedForce;

	public Playerr ladder;

	public Playerr cover;

	public Playerr selectServer;

	// slide-in offsets for the popup menus, indexed by menuOffsetIndex
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0 };

	/**
	 * Even index into menuOffset. It steps by two from 0 up to 22, the last slot of the 23-entry
	 * table, and back. An even table length would let the step run past the end.
	 */
	public int menuOffsetIndex;

	public int pendingState;

	public ILSDefenseHandler handler;

	public LSClient client;

	public Image avatar;

	/**
	 * Draws the registration panel over the cover while animating it in or out. Every element
	 * shares menuOffset[menuOffsetIndex] as its vertical shift, so the whole panel moves as one.
	 * Uses regArea entries 0 to 13 and 16 to 18.
	 */
	private void drawRegister(Graphics g) {
		drawCover(g);
		// Dim the cover as the panel slides. The darkness follows the index, peaking at 0.5 * 22 /
		// 23, about 0.48, when fully open.
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);

		// Advance before drawing, so the first frame after opening already paints at index 2
		// (-500). The odd table length keeps 22 as the stopping point.
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		// Once closing reaches index 0, switch to the pending state and skip the rest of the
		// frame, so the panel is not painted again at its off-screen start.
		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		// The offsets run from -600 up past 0 to 50 and back to 0, so the panel drops in,
		// overshoots and settles.
		ladder.getFrame(15).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 424, 378, 60, 80);
		ladder.getFrame(23).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);

		ladder.getFrame(24).paintFrame(g, regArea[0].centerX(), regArea[0].centerY() + menuOffset[menuOffsetIndex]);

		for (int i = 7; i < 11; i++) {
			ladder.getFrame(25).paintFrame(g, regArea[i].centerX(), regArea[i].centerY() + menuOffset[menuOffsetIndex]);
		}

		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.register[0], regArea[0].centerX(),
				regArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0x44000000,
				0xffffffff);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, Lan.register[1], regArea[1].centerX(),
				regArea[1].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[2], regArea[2].centerX(),
				regArea[2].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[3], regArea[3].centerX(),
				regArea[3].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[4], regArea[4].centerX(),
				regArea[4].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[5], regArea[5].centerX(),
				regArea[5].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.drawString(g, Lan.register[6], regArea[6].centerX(),
				regArea[6].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xdddddd);

		LSDefenseGame.instance.font.setSize(16);
		LSDefenseGame.instance.font.drawString(g, client.user.user_account, regArea[7].centerX(),
				regArea[7].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);

		LSDefenseGame.instance.font.drawString(g, client.user.user_password, regArea[8].centerX(),
				regArea[8].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);

		LSDefenseGame.instance.font.drawString(g, client.user.user_email, regArea[9].centerX(),
				regArea[9].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);
		LSDefenseGame.instance.font.drawString(g, client.user.user_nick, regArea[10].centerX(),
				regArea[10].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffffff);

		// user_force picks one of consecutive frames starting at 17.
		ladder.getFrame(17 + client.user.user_force).paintFrame(g, regArea[11].centerX(),
				regArea[11].centerY() + menuOffset[menuOffsetIndex]);

		if (avatar != null)
			g.drawImage(avatar, regArea[11].centerX(), regArea[11].centerY() + menuOffset[menuOffsetIndex],
					Graphics.HCENTER | Graphics.VCENTER);

		if (client.currServer != null) {
			// Locations not listed keep frame 10, the same as "USA". "AISA" and "CN" share frame
			// 11.
			int index = 10;
			if (client.currServer.server_location.equals("USA")) {
				index = 10;
			} else if (client.currServer.server_location.equals("AISA") || client.currServer.server_location.equals("CN")) {
				index = 11;
			} else if (client.currServer.server_location.equals("JP")) {
				index = 12;
			} else if (client.currServer.server_location.equals("KO")) {
				index = 13;
			}

			selectServer.getFrame(index).paintFrame(g, regArea[13].centerX(),
					regArea[13].centerY() + menuOffset[menuOffsetIndex]);
		}

		// A pressed button is drawn at 0.9 scale, and its label below uses the same flag so both
		// shrink together.
		ladder.getFrame(6).paintFrame(g, regArea[12].centerX(), regArea[12].centerY() + menuOffset[menuOffsetIndex],
				regSelectPressed ? 0.9f : 1);

		ladder.getFrame(6).paintFrame(g, regArea[16].centerX(), regArea[16].centerY() + menuOffset[menuOffsetIndex],
				regBackPressed ? 0.9f : 1);

		ladder.getFrame(6).paintFrame(g, regArea[17].centerX(), regArea[17].centerY() + menuOffset[menuOffsetIndex],
				regSubmitPressed ? 0.9f : 1);

		ladder.getFrame(6).paintFrame(g, regArea[18].centerX(), regArea[18].centerY() + menuOffset[menuOffsetIndex],
				changeServerPressed ? 0.9f : 1);

		LSDefenseGame.instance.font.setSize(18);
		// The font is shared through LSDefenseGame.instance, so scale and size carry over between
		// calls. Each label sets its own scale before drawing.
		LSDefenseGame.instance.font.setScale(regSelectPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[7], regArea[12].centerX(),
				regArea[12].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(regBackPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.back, regArea[16].centerX(),
				regArea[16].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[8], regArea[17].centerX(),
				regArea[17].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(changeServerPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.register[13], regArea[18].centerX(),
				regArea[18].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
	}

	/**
	 * Draws the force selection panel with the same slide and dim animation as drawRegister.
	 * selectedForce must be 0, 1 or 2, since it indexes forceArea[1 + selectedForce] and the
	 * per-force text arrays.
	 */
	private void drawSelectForce(Graphics g) {
		drawCover(g);
		g.setColor(0f, 0f, 0f, 0.5f * menuOffsetIndex / menuOffset.length);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1f, 1f, 1f, 1);

		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
			menuOffsetIndex--;
		}

		if (!menuIn && menuOffsetIndex == 0) {
			setState(pendingState, false);
			return;
		}

		cover.getFrame(16).paintNinePatch(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex], 714, 396, 60, 80);

		cover.getFrame(17).paintNinePatch(g, forceArea[4].centerX(), forceArea[4].centerY()
				+ menuOffset[menuOffsetIndex], 435, 132, 12, 12);
		cover.getFrame(18).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		ladder.getFrame(33).paintFrame(g, forceArea[11].centerX(), forceArea[11].centerY() + menuOffset[menuOffsetIndex]);

		LSDefenseGame.instance.font.setSize(24);
		LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.selectForce, forceArea[0].centerX(),
				forceArea[0].centerY() + menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0x44000000,
				0xffffffff);

		LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.forceNameWithColor[selectedForce],
				5 + forceArea[4].centerX(), menuOffset[menuOffsetIndex] + forceArea[4].y, Graphics.HCENTER | Graphics.TOP, forceArea[4].width);

		if (Lan.TYPE == Lan.TYPE_EN) {
			LSDefenseGame.instance.font.setSize(12);
		} else if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(12);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}
		// Description text starts 35 pixels below the panel top, under the force name, and is
		// inset 5 on each side of the panel width.
		LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.forceDescription[selectedForce], 5 + forceArea[4].x,
				35 + forceArea[4].y + menuOffset[menuOffsetIndex], Graphics.LEFT | Graphics.TOP, forceArea[4].width
						- 10);

		LSDefenseGame.instance.font.setSize(16);
		// Player counts, one per force, in the same order as forceArea[1] to forceArea[3].
		int[] people = new int[] { client.info.people0, client.info.people1, client.info.people2 };
		for (int i = 0; i < 3; i++) {
			cover.getFrame(20 + i).paintFrame(g, forceArea[i + 1].centerX(),
					forceArea[i + 1].centerY() + menuOffset[menuOffsetIndex]);

			LSDefenseGame.instance.font.drawBorderedStringRGBA(g, Lan.currPeople + people[i],
					forceArea[i + 1].centerX(), 40 + forceArea[i + 1].centerY() + menuOffset[menuOffsetIndex],
					Graphics.HCENTER | Graphics.VCENTER, 0x44000000, 0xffffff);
		}
		// Highlight frame drawn over the chosen force's icon.
		cover.getFrame(23).paintFrame(g, forceArea[1 + selectedForce].centerX(),
				forceArea[1 + selectedForce].centerY() + menuOffset[menuOffsetIndex]);

		for (int i = 0; i < 3; i++) {
			// Each force owns three consecutive frames starting at 24. For example, selectedForce
			// 2 uses frames 30, 31 and 32.
			cover.getFrame(24 + selectedForce * 3 + i).paintFrame(g, forceArea[5 + i].centerX(),
					forceArea[5 + i].centerY() + menuOffset[menuOffsetIndex]);
		}

		cover.getFrame(19).paintNinePatch(g, forceArea[8].centerX(), forceArea[8].centerY()
				+ menuOffset[menuOffsetIndex], 160, 38, backSelected ? 0.9f : 1f, 20, 10);

		// Channel 13 shows neither the login nor the register button, only the new-user one.
		if (handler.getChannel() != 13) {
			cover.getFrame(19).paintNinePatch(g, forceArea[9].centerX(), forceArea[9].centerY()
					+ menuOffset[menuOffsetIndex], 160, 38, loginSelected ? 0.9f : 1f, 20, 10);
		}

		// Channel 7 keeps login but has no register button.
		if (handler.getChannel() != 7 && handler.getChannel() != 13) {
			cover.getFrame(19).paintNinePatch(g, forceArea[10].centerX(), forceArea[10].centerY()
					+ menuOffset[menuOffsetIndex], 160, 38, regSubmitPressed ? 0.9f : 1f, 20, 10);
		}

		if (Lan.TYPE == Lan.TYPE_JP) {
			LSDefenseGame.instance.font.setSize(14);
		} else {
			LSDefenseGame.instance.font.setSize(16);
		}

		LSDefenseGame.instance.font.setScale(backSelected ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.newUser, forceArea[8].centerX(), forceArea[8].centerY()
				+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);

		LSDefenseGame.instance.font.setScale(loginSelected ? 0.9f : 1.0f);
		// Channel 7 labels the login button with a fixed string instead of Lan.oldUser.
		if (handler.getChannel() == 7) {
			// 360平台
			LSDefenseGame.instance.font.drawString(g, "360账号登录", forceArea[9].centerX(), forceArea[9].centerY()
					+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		} else if (handler.getChannel() != 13) {
			LSDefenseGame.instance.font.drawString(g, Lan.oldUser, forceArea[9].centerX(), forceArea[9].centerY()
					+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		}

		if (handler.getChannel() != 7 && handler.getChannel() != 13) {
			LSDefenseGame.instance.font.setScale(regSubmitPressed ? 0.9f : 1.0f);
			LSDefenseGame.instance.font.drawString(g, Lan.register[0], forceArea[10].centerX(), forceArea[10].centerY()
					+ menuOffset[menuOffsetIndex], Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		}
	}

}
