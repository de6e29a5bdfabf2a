package com.brivavan.littlecommander2;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.Pickable;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {
public AntiCrackNumF money = new AntiCrackNumF();
public int weaponPoint = 100;
public int weaponOffsetIndex;
public boolean weaponIn = false;
private boolean weaponFlash;
private int selectedWeaponIndex = -1;
public float moneyGiveBackPercent = 0;
public static LSDefenseMapManager instance;
public static Vector<Pickable> pickable = new Vector<Pickable>();
public static Vector<BaseBullet> animHUD = new Vector<BaseBullet>();

public Playerr control;
public Playerr finish;
public Playerr bullet;

public boolean showSelectedTowerInfo;
public BaseTurret selectedTurret;
public int selectedUpgradeMenu;
public CollisionArea[] weaponArea;
public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0, 0, 1, 0.1f);
public LSDefenseMap map;
public boolean isPaused;

private int[] weaponOffset = new int[] { 0, 50, 100, 150, 200, 240, 270, 280,
		285, 280, 275 };
private CycleNumF weaponCycle = new CycleNumF(true, true, 0, 0, 1, 0.025f);
public int[] showControlsOffset = new int[] { 0, 15, 30, 45, 60, 75, 90 };
public int showControlsStep = 0;
public LSDefenseCover cover;

/**
 * Order sets layering: the report first, then turret details, then the upgrade menu on top.
 */
private void drawUpgradeHUD(Graphics g) {
	if (!isPaused)
		drawReport(g);

	if (selectedTurret != null)
		drawTowerDetails(g);

	if (!showSelectedTowerInfo)
		drawUpgradeMenu(g);

}

private void drawUpgradeMenu(Graphics g) {
	if (selectedTurret == null) {
		return;
	}
	upgradeHUDAlpha.step();
	// When the alpha is zero nothing is drawn, but step() has already run, so the fade keeps
	// advancing every frame.
	if (upgradeHUDAlpha.value <= 0)
		return;
	float _x = 0, _y = 0;
	float __x = 0, __y = 0;
	float ___x = 0, ___y = 0;
	float tx = selectedTurret.x, ty = selectedTurret.y;
	float x = -80;
	float y = 80;
	int tileX = (int) selectedTurret.x / PMap.tileWH;
	int tileY = (int) selectedTurret.y / PMap.tileWH;
	// place the three buttons around the turret, moving them inwards near the map edges
	if (tileX <= 1) {
		if (tileY <= 1) {
			_x = y;
			_y = y;
			__x = y * 1.2f;
			___y = y * 1.2f;
		} else if (tileY >= map.tileYSum - 2) {
			_y = x * 1.2f;
			__x = y * 1.2f;
			___x = y;
			___y = x;
		} else {
			_x = x;
			__x = y;
			___y = x;
		}
	} else if (tileX >= map.tileXSum - 2) {
		if (tileY <= 1) {
			_x = x * 1.2f;
			__x = x;
			__y = y;
			___y = y * 1.2f;
		} else if (tileY >= map.tileYSum - 2) {
			_x = x * 1.2f;
			__y = x * 1.2f;
			___x = x;
			___y = x;
		} else {
			_x = x;
			__x = y;
			___y = x;
		}
	} else {
		if (tileY <= 1) {
			_x = x;
			__x = y;
			___y = y;
		} else {
			_x = x;
			__x = y;
			___y = x;
		}
	}
	g.setAlpha(upgradeHUDAlpha.value);
	// Offsets are scaled by the inverse of the pinch zoom, so the buttons keep a constant distance
	// on screen whatever the zoom.
	float s = 1 / StageApplicationAdapter.instance.targetPinchZoom;
	// Price of the next upgrade, taken from the current level's entry and reduced by the same
	// percent used for selling; e.g. 120 with a percent of 0.25 gives 90.
	int money = Math.round(selectedTurret.bean.money[selectedTurret.level]
			* (1 - moneyGiveBackPercent));
	int imgF;
	// Level 2 takes a separate frame and gets no price label, since frame 39 is excluded from the
	// price text below.
	if (selectedTurret.level == 2) {
		imgF = 39;
	} else if (this.money.getValue() < money) {
		imgF = 40;
	} else {
		imgF = 38;
	}
	Vector2 pt = StageApplicationAdapter.instance.convertPt2HUD(tx + _x * s, ty
			+ _y * s);
	Vector2 pt2 = StageApplicationAdapter.instance.convertPt2HUD(tx + __x * s,
			ty + __y * s);
	Vector2 pt3 = StageApplicationAdapter.instance.convertPt2HUD(tx + ___x
			* s, ty + ___y * s);

	control.getFrame(imgF).paintFrame(g, pt.x, pt.y);
	if (selectedUpgradeMenu == 0) {
		g.setFilter(true);
		g.setColor(1, 1, 1, 0.5f);
		control.getFrame(imgF).paintFrame(g, pt.x, pt.y);
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
	control.getFrame(41).paintFrame(g, pt2.x, pt2.y);
	if (selectedUpgradeMenu == 1) {
		g.setFilter(true);
		g.setColor(1, 1, 1, 0.5f);
		control.getFrame(41).paintFrame(g, pt2.x, pt2.y);
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
	control.getFrame(42).paintFrame(g, pt3.x, pt3.y);
	if (selectedUpgradeMenu == 2) {
		g.setFilter(true);
		g.setColor(1, 1, 1, 0.5f);
		control.getFrame(42).paintFrame(g, pt3.x, pt3.y);
		g.setColor(1, 1, 1, 1);
		g.setFilter(false);
	}
	LSDefenseGame.instance.font.setSize(16);
	if (imgF == 38 || imgF == 40) {
		LSDefenseGame.instance.font.drawString(g, money + "", pt.x, pt.y + 29,
				17, 0xffff00);
	}
	if (selectedTurret.isNewBuildTower()) {
		LSDefenseGame.instance.font.drawString(g, getSellMoney(selectedTurret)
				+ "", pt2.x, pt2.y + 29, 17, 0x00ff00);
	} else {
		LSDefenseGame.instance.font
				.drawString(g, getSellMoney(selectedTurret) + "", pt2.x, pt2.y
						+ 29, 17, 0xffff00);
	}
	g.setAlpha(1);

}

private void drawWeapon(Graphics g) {
	weaponCycle.step();
	// weaponOffsetIndex moves one entry per frame through weaponOffset, sliding the panel in until
	// the last entry and back out to 0; the bound keeps the index inside the array.
	if (weaponIn && weaponOffsetIndex < weaponOffset.length - 1) {
		weaponOffsetIndex++;
	} else if (!weaponIn) {
		if (weaponOffsetIndex > 0)
			weaponOffsetIndex--;
	}
	// Integer division caps the three weapon slots by point level: 99 points gives 0, 100 gives 1,
	// 250 gives 2, 300 gives 3; this value also picks frame 90 + wpt below.
	int wpt = (weaponPoint * 3 / 300);
	int i = -weaponOffset[weaponOffsetIndex];
	// showControlsStep must stay within 0 to 6, the range of showControlsOffset.
	int j = showControlsOffset[showControlsStep];
	control.getFrame(10).paintFrame(g, Global.halfScrW + i + j, Global.halfScrH);
	// Turns weaponPoint into a sweep angle: 25 points gives (100 - 25 + 100) % 100 * 360 / 100 =
	// 270; 100 points gives 0, which is then set to 360.
	int x = (100 - weaponPoint + 100) % 100 * 360 / 100;
	if (x == 0)
		x = 360;
	g.setColor(0x88000000);
	g.fillArc(weaponArea[0].centerX() + i + 275 + j - 5,
			weaponArea[0].centerY(), weaponArea[0].width * 0.5f - 3,
			weaponArea[0].height * 0.5f, 90, x + 90, 16);
	g.setColor(0xffffff);
	// The glow pass is drawn only once weaponPoint reaches the user's maximum, pulsing with
	// weaponCycle between alpha 0.3 and 1.
	if (weaponPoint >= cover.client.user.getMaxWeaponPts()) {
		g.setAlpha(0.3f + weaponCycle.value * 0.7f);
		control.getFrame(10).paintFrame(g, Global.halfScrW + i + j,
				Global.halfScrH);
		g.setAlpha(1);
	}
	control.getFrame(7).paintFrame(g, Global.halfScrW + i + j, Global.halfScrH);
	// Each user_force value 0, 1 or 2 has its own three weapon icons; any other value draws none.
	if(cover.client.user.user_force == 0) {
		control.getFrame(44).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
		control.getFrame(45).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
		control.getFrame(46).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
	} else if(cover.client.user.user_force == 1) {
		control.getFrame(47).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
		control.getFrame(48).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
		control.getFrame(49).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
	} else if(cover.client.user.user_force == 2) {
		control.getFrame(50).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
		control.getFrame(51).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
		control.getFrame(52).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
	}
	LSDefenseGame.instance.font.setSize(16);
	LSDefenseGame.instance.font.drawBorderedString(g,
			cover.client.user.crystals.getIntValue() + "",
			weaponArea[1].x + 385 + i + j, weaponArea[1].bottom()-98,
			3, 0, 0xffff00);
	LSDefenseGame.instance.font.setSize(12);

	// Slots not yet unlocked by points get an overlay and a crystal cost of 50, 100 or 150 drawn
	// on them.
	if(wpt < 1) {
		control.getFrame(108).paintFrame(g,
				weaponArea[1].centerX() + i + 270+j,
				weaponArea[1].centerY() + 17, 0, false,
				selectedWeaponIndex == 0 ? 0.9f : 1,
				selectedWeaponIndex == 0 ? 0.9f : 1);

		finish.getFrame(48).paintFrame(g, weaponArea[1].x + 20 + i + 270+j,
				weaponArea[1].bottom() - 20, 0.7f);
		LSDefenseGame.instance.font.drawBorderedString(g, " X 50",
				weaponArea[1].x + 35 + i + 270+j, weaponArea[1].bottom() - 13,
				6, 0, 0xffff00);
	}
	if(wpt < 2) {
		control.getFrame(108).paintFrame(g,
				weaponArea[2].centerX() + i + 270+j,
				weaponArea[2].centerY() + 17, 0, false,
				selectedWeaponIndex == 1 ? 0.9f : 1,
				selectedWeaponIndex == 1 ? 0.9f : 1);

		finish.getFrame(48).paintFrame(g, weaponArea[2].x + 20 + i + 270+j,
				weaponArea[2].bottom() - 20, 0.7f);
		LSDefenseGame.instance.font.drawBorderedString(g, "X 100",
				weaponArea[2].x + 35 + i + 270+j, weaponArea[2].bottom() - 13,
				6, 0, 0xffff00);
	}
	if(wpt < 3) {
		control.getFrame(108).paintFrame(g,
				weaponArea[3].centerX() + i + 270+j,
				weaponArea[3].centerY() + 17, 0, false,
				selectedWeaponIndex == 2 ? 0.9f : 1,
				selectedWeaponIndex == 2 ? 0.9f : 1);
		finish.getFrame(48).paintFrame(g, weaponArea[3].x + 20 + i + 270+j,
				weaponArea[3].bottom() - 20, 0.7f);
		LSDefenseGame.instance.font.drawBorderedString(g, "X 150",
				weaponArea[3].x + 35 + i + 270+j, weaponArea[3].bottom() - 13,
				6, 0, 0xffff00);
	}

	// Redraws the current icons over themselves with filtering and pulsing alpha for the flash
	// effect, then restores alpha and filter.
	if (weaponFlash) {
		g.setFilter(true);
		g.setAlpha(weaponCycle.value);
		if(cover.client.user.user_force == 0) {
			control.getFrame(44).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
			control.getFrame(45).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
			control.getFrame(46).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
		} else if(cover.client.user.user_force == 1) {
			control.getFrame(47).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
			control.getFrame(48).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
			control.getFrame(49).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
		} else if(cover.client.user.user_force == 2) {
			control.getFrame(50).paintFrame(g, weaponArea[1].centerX() + i + 270 + j, weaponArea[1].centerY(), 0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
			control.getFrame(51).paintFrame(g, weaponArea[2].centerX() + i + 270 + j, weaponArea[2].centerY(), 0, false, selectedWeaponIndex == 1 ? 0.9f : 1,selectedWeaponIndex == 1 ? 0.9f : 1);
			control.getFrame(52).paintFrame(g, weaponArea[3].centerX() + i + 270 + j, weaponArea[3].centerY(), 0, false, selectedWeaponIndex == 2 ? 0.9f : 1,selectedWeaponIndex == 2 ? 0.9f : 1);
		}
		g.setAlpha(1);
		g.setFilter(false);
	}

	g.setColor(1, 1, 1, 1);
	control.getFrame(8).paintFrame(g,
			weaponArea[0].centerX() + i + 275 + j, weaponArea[0].centerY(),
			0, false, selectedWeaponIndex == 0 ? 0.9f : 1,selectedWeaponIndex == 0 ? 0.9f : 1);
	control.getFrame(90 + wpt).paintFrame(g,
			weaponArea[0].centerX() + i + 275 + j, weaponArea[0].centerY(),
			0, false, selectedWeaponIndex == 0 ? 0.9f : 1, selectedWeaponIndex == 0 ? 0.9f : 1);
}

/**
 * Runs every pending pickable and HUD animation once, then empties both shared static lists, so
 * each item is handled only in the frame it was queued.
 */
private void executePickable() {
	for (int i = 0; i < pickable.size(); i++) {
		Pickable p = pickable.elementAt(i);
		Vector2 pt = StageApplicationAdapter.instance
				.convertPt2HUD(p.x, p.y);
		p.autoPick(pt.x, pt.y);
		p.clear();
	}
	pickable.clear();
	for (int k = 0; k < animHUD.size(); k++) {
		BaseBullet b = animHUD.elementAt(k);
		b.execute();
		b.clear();
	}
	animHUD.clear();
}

/**
 * Refund for selling a turret, covering the build cost plus every upgrade level already bought,
 * each reduced by moneyGiveBackPercent. A new-build tower returns the full amount; any other
 * returns half, scaled by remaining hp.
 */
private int getSellMoney(BaseTurret t) {
	int money = Math.round(t.bean.buildMoney
			* (1 - moneyGiveBackPercent));
	int m = 0;
	if (t.isNewBuildTower()) {
		m += money;
		// Levels below the current one are the upgrades already paid for, so a level 2 turret adds
		// money[0] and money[1].
		for (int i = 0; i < t.level; i++) {
			m += Math.round(t.bean.money[i]
					* (1 - moneyGiveBackPercent));
		}
	} else {
		// The compound assignment truncates the float back to int, so a build cost of 75 adds 37,
		// not 38.
		m += money * 0.5f;
		for (int i = 0; i < t.level; i++) {
			m += Math.round(t.bean.money[i]
					* (1 - moneyGiveBackPercent) * 0.5f);
		}
		// The refund drops in step with damage: a 200 refund on a turret at 30 of 60 hp gives 200
		// * 30 / 60 = 100; a negative result is clamped to zero on return.
		m = (int) (m * t.hp / t.maxHp);
	}
	return m < 0 ? 0 : m;
}

}
