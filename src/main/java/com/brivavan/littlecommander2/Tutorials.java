/*
 * Runs a scripted tutorial on top of an LSDefenseMapManager as a state machine over step, with the
 * order PREPARE, BUILD, EMPTY, UPGRADE, DETAIL, OVERLOAD, EMPTY, WEAPON, DESTROY, MISSION. logic()
 * advances mainTick while the map is unpaused, starts steps at fixed tick values and checks each
 * step's goal, setting stepEnding when it is met. paintHUD() grows or shrinks the dialog through
 * dialogScale, and once a closing dialog reaches 0.1 it commits the next step. The manager can
 * query the *Available methods and isLegal to gate player input per step, while the HUD pointer
 * handlers drive the skip and OK buttons. init() must run before any paint or pointer call because
 * it loads tt and ttArea.
 */
package com.brivavan.littlecommander2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.enemy.CrackableBlock;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.PopupNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;

/**
 * Walks the player through a tutorial by pausing, speeding up and driving the map manager's menus.
 */
public class Tutorials extends BaseSystem {
	public Playerr tt;
	/**
	 * Layout rectangles from frame 0: index 0 is the skip button, 5 the OK button, and 1, 2, 3, 4
	 * and 6 are dialog boxes used by different steps.
	 */
	public CollisionArea[] ttArea;
	/**
	 * EMPTY is the free-play gap between guided steps; every *Available method returns false for
	 * it.
	 */
	public static final int EMPTY = -2;
	public static final int PREPARE = -1;
	public static final int BUILD = 0;
	public static final int UPGRADE = 1;
	public static final int DETAIL = 2;
	public static final int OVERLOAD = 3;
	public static final int WEAPON = 4;
	public static final int DESTROY = 5;
	public static final int MISSION = 6;
	public int step;
	private boolean jumpPressed;
	private boolean okPressed;
	private BaseTurret tower;
	public LSDefenseMapManager mm;
	private boolean startWeapon;
	/**
	 * Stepped once per paint; its value sets how many translucent copies of a highlight are
	 * stacked, so the highlight's brightness follows it.
	 */
	private CycleNum control = new CycleNum(true, 0, 0, 20, 1);
	/**
	 * Set when the current step's goal is met; paintHUD then shrinks the dialog and switches step.
	 */
	public boolean stepEnding = false;
	/**
	 * Dialog size factor, kept between 0.1 and 1; the dialog text is drawn only at full size.
	 */
	public float dialogScale;
	public boolean finished;
	/**
	 * Counts logic frames while the map is unpaused, and is also bumped by hand on some step
	 * changes.
	 */
	private int mainTick;

	public Tutorials(LSDefenseMapManager inMM) {
		mm = inMM;
		// Finds the first crackable block with id 14 and gives it maxHp 1 and hp 100; stepEnding
		// is still false here, so only the id matters.
		for (int i = 0; i < mm.map.crackSprList.size(); i++) {
			CrackableBlock fblock = mm.map.crackSprList.get(i);
			if (!stepEnding && fblock.id == 14) {
				fblock.maxHp = 1;
				fblock.hp = 100;
				break;
			}
		}
		mm.aimedBlock = null;
	}

	@Override
	public void HUDPointerPressed(float x, float y, int index) {
		// Press only records which button was hit; the action waits for a release inside the same
		// area.
		if (ttArea[0].contains(x, y)) {
			jumpPressed = true;
		} else if (ttArea[5].contains(x, y)) {
			okPressed = true;
		}
	}

	@Override
	public void HUDPointerReleased(float x, float y, int index) {
		// Skip drops the tutorial by clearing the manager's reference and restores normal speed
		// and unpaused play.
		if (jumpPressed && ttArea[0].contains(x, y)) {
			mm.isPaused = false;
			mm.isSpeedUp = false;
			mm.tutorials = null;
		} else if (okPressed && ttArea[5].contains(x, y)) {
			// OK does anything only in PREPARE, where it moves to BUILD with speed-up level 0 and
			// unpauses.
			if (step == PREPARE) {
				step = BUILD;
				mm.isSpeedUp = true;
				mm.speedUpLv = 0;
				mm.isPaused = false;
			}
		}
		// Cleared on every release, so a press that ends outside its button does nothing.
		jumpPressed = false;
		okPressed = false;
	}

	@Override
	public void clear() {
		if (tt != null) {
			tt.clear();
			tt = null;
		}
	}

	/**
	 * True only in DETAIL, OVERLOAD and MISSION.
	 */
	public boolean controlAvailable() {
		if (step == EMPTY)
			return false;
		if (step == PREPARE)
			return false;
		if (step == BUILD)
			return false;
		if (step == UPGRADE)
			return false;

		return !(step == WEAPON || step == DESTROY);
	}

	@Override
	public void init() {
		// Loads the tutorial sprite, takes the layout from frame 0 and starts at PREPARE.
		tt = new Playerr(Sys.spriteRoot + "UI_TT", true, true);
		ttArea = tt.getFrame(0).getReformedCollisionAreas();
		step = PREPARE;
		finished = false;
	}

	/**
	 * Reports whether the player's current action matches the step's goal, and for BUILD and
	 * DETAIL also marks the step as ending.
	 */
	public boolean isLegal() {
		if (step == BUILD) {
			// Uses the first non-null tower slot, or slot 0 when none is non-null.
			int index = 0;
			for (; index < mm.towers.length; index++) {
				if (mm.towers[index] != null)
					break;
			}
			if (index >= mm.towers.length) {
				index = 0;
			}
			// Needs mainTick of at least 360, the value logic freezes at, and the tower on tile
			// (8,3), the tile highlighted in paint.
			if (mainTick >= 320 + 40 && mm.towers[index].xTile == 8 && mm.towers[index].yTile == 3) {
				stepEnding = true;
				return true;
			} else {
				return false;
			}
		} else if (step == UPGRADE) {
			// Does not set stepEnding; logic ends UPGRADE when the tower reaches level 2.
			if (mm.selectedUpgradeMenu == LSDefenseMapManager.MENU_UPGRADE) {
				return true;
			}
		} else if (step == DETAIL) {
			if (mm.selectedUpgradeMenu == LSDefenseMapManager.MENU_DETAILS) {
				stepEnding = true;
				return true;
			}
		} else if (step == WEAPON) {
			// Ids 0, 3 and 6 equal user_force * 3 for forces 0 to 2, the index paintHUD uses to
			// name the weapon.
			if (mm.selectedWeapon != null
					&& (mm.selectedWeapon.id == 0 || mm.selectedWeapon.id == 3 || mm.selectedWeapon.id == 6)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void logic() {
		// Pauses on the call after the counter reaches 319 in PREPARE; the counter then holds
		// until OK moves to BUILD and unpauses.
		if (step == PREPARE && mainTick == 319) {
			mm.isPaused = true;
		}
		// Freezes the counter at 360 during BUILD and skips the rest of the logic until the tower
		// is placed and paintHUD moves on to EMPTY.
		if (mainTick == 320 + 40 && step == BUILD) {
			mm.isPaused = true;
			return;
		}
		if (!mm.isPaused) {
			mainTick++;
			if (mainTick == 320 && step == PREPARE) {
				mm.isPaused = true;
				step = BUILD;
			}
		}

		// The 1790 test comes first; reaching 630 opens UPGRADE and moves the counter to 631 so
		// the same tick cannot trigger it again.
		if (step == EMPTY) {
			if (mainTick > 1790) {
				step = WEAPON;
				mm.weaponIn = true;
				mm.weaponOffsetIndex = 0;
				mm.setState(0);
				mm.isPaused = false;
				mm.upgradeHUDAlpha.startSub();
			} else if (mainTick == 630) {
				step = UPGRADE;
				mm.isPaused = true;
				mainTick++;
			}
			if (tower != null) {
				if (tower.hp < 500) {
					// Keeps the guided tower's attack mode at ATT_MODE_NORMAL while its hp is below 500.
					tower.attMode = BaseTurret.ATT_MODE_NORMAL;
				}
			}
		} else if (step == UPGRADE) {

			// Keeps the guided tower selected with state 6 open until it reaches level 2.
			mm.selectedTurret = tower;
			if (tower != null && tower.level == 2) {
				stepEnding = true;
			} else {
				mm.setState(6);
			}
		} else if (step == DETAIL) {
			mm.selectedTurret = tower;
			mm.setState(6);
		} else if (step == DESTROY) {
			// Aiming at block 14 ends the step and unpauses the map.
			if (mm.aimedBlock != null && mm.aimedBlock.id == 14) {
				stepEnding = true;
				mm.isPaused = false;
			}
		} else if (step == OVERLOAD) {
			// Relies on setCurrTower having set tower; the tower info panel stays shown until the
			// tower is overloaded.
			if (tower.isOverload()) {
				mm.showSelectedTowerInfo = false;
				stepEnding = true;
			} else {
				mm.showSelectedTowerInfo = true;
			}
		} else if (step == MISSION) {
			if (mm.showMission) {
				stepEnding = true;
			}
		} else if (step == WEAPON) {
			// Until a weapon is picked, the game runs sped up, and after tick 1900 it pauses to
			// wait for the pick.
			if (!startWeapon) {
				if (mm.selectedWeapon != null) {
					// Replace the chosen weapon with a fully upgraded copy for the tutorial
					SpecialWeapon wea = new SpecialWeapon();
					wea.id = mm.selectedWeapon.id;
					wea.level = 5;
					mm.selectedWeapon = wea;
					startWeapon = true;
				} else {

					if (mainTick > 1900) {
						mm.isPaused = true;
					} else {
						mm.isSpeedUp = true;
						mm.isPaused = false;
					}
				}
			}
			// The step ends once the manager clears the boosted weapon's selection.
			if (startWeapon && mm.selectedWeapon == null) {
				stepEnding = true;
				mm.isSpeedUp = false;

			}

		}
	}

	/**
	 * False in EMPTY, PREPARE and BUILD.
	 */
	public boolean mapAvailable() {
		if (step == EMPTY)
			return false;
		if (step == PREPARE)
			return false;
		return !(step == BUILD);
	}

	/**
	 * False in EMPTY, PREPARE and BUILD, the same as mapAvailable.
	 */
	public boolean menuAvailable() {
		if (step == EMPTY)
			return false;
		if (step == PREPARE)
			return false;
		return !(step == BUILD);
	}

	/**
	 * Draws world-space highlights: the build tile after tick 320 in BUILD, and block 14 in
	 * DESTROY.
	 */
	@Override
	public void paint(Graphics g, float xOffset, float yOffset) {
		control.step();
		if (step == BUILD) {
			if (mainTick > 320) {
				for (int i = 0; i < control.value; i++) {
					g.setAlpha(0.25f);
					g.setFilter(true);
					// Centre of tile (8,3): with a tileWH of 64 this is (544, 224).
					tt.getFrame(1).paintFrame(g, PMap.tileWH * 8 + PMap.tileWH * 0.5f, PMap.tileWH * 3 + PMap.tileWH * 0.5f);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		} else if (step == DESTROY) {
			for (int i = 0; i < control.value; i++) {
				g.setAlpha(0.1f);
				g.setFilter(true);
				for (int index = 0; index < mm.map.crackSprList.size(); index++) {
					CrackableBlock fblock = mm.map.crackSprList.get(index);
					// Highlights only the first block 14 that still has hp, and stops once
					// stepEnding is set.
					if (!stepEnding && fblock.id == 14 && fblock.hp > 0) {
						fblock.anim.paint(g, xOffset + fblock.getPaintX(), yOffset + fblock.y + fblock.height);
						break;
					}

				}
				g.setFilter(false);
				g.setAlpha(1f);
			}
		}
	}

	@Override
	public void paintHUD(Graphics g) {
		// Dims the whole screen behind the first dialog.
		if (step == PREPARE) {

			g.setColor(0x88000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor(0xffffff);
		}
		LSDefenseGame.instance.font.setSize(16);
		if (step == PREPARE) {// first

			// Each frame the dialog grows by 0.1 up to 1; the clamp makes the >= 1 text test
			// reachable.
			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
					if (dialogScale <= 0.1f) {
						stepEnding = false;
						step = PREPARE;
					}
				}
			} else {
				if (dialogScale < 1f) {
					dialogScale += 0.1f;
					if (dialogScale > 1.0f)
						dialogScale = 1.0f;
				}
			}

			Frame f = tt.getFrame(0);
			f.paintNinePatch(g, ttArea[2].centerX(), ttArea[2].centerY(), ttArea[2].width * dialogScale, ttArea[2].height * dialogScale, 10);
			if (dialogScale >= 1f) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[2], ttArea[2].x + 20, ttArea[2].y + 20, 20, ttArea[2].width - 40);
			}
		} else if (step == BUILD) {// second

			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
					if (dialogScale <= 0.1f) {
						stepEnding = false;
						step = EMPTY;
						mm.isPaused = false;
					}
				}
			} else {
				// Scale follows the counter: tick 330 gives 0.5, tick 340 or more gives 1, and
				// values below 0.1 are raised to 0.1.
				dialogScale = 0.05f * (mainTick - 320);
				if (dialogScale > 1f) {
					dialogScale = 1f;
				} else {
					if (dialogScale < 0.1f)
						dialogScale = 0.1f;
				}
			}

			if (mainTick > 320) {

				tt.getFrame(4).paintFrame(g);
				tt.getFrame(4).paintFrame(g);
				Frame f = tt.getFrame(0);

				f.paintNinePatch(g, ttArea[1].centerX(), ttArea[1].centerY(), ttArea[1].width * dialogScale, ttArea[1].height * dialogScale, 10);
				// The same first-tower search as isLegal picks the tower named in the text and its
				// control frame 22 + towerIds[index].
				int index = 0;
				for (; index < mm.towers.length; index++) {
					if (mm.towers[index] != null)
						break;
				}
				if (index >= mm.towers.length) {
					index = 0;
				}
				if (dialogScale == 1f) {
					LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[3].replace("*", Lan.towerName[mm.towers[index].towerId]), ttArea[1].x + 20, ttArea[1].y + 20,
							20, ttArea[1].width - 40);
				}
				for (int i = 0; i < control.value; i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					mm.control.getFrame(22 + mm.towerIds[index]).paintFrame(g, mm.towerArea[index], 0, mm.showControlsOffset[mm.showControlsStep]);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		} else if (step == UPGRADE) {
			// Keeps the upgrade HUD fully visible while the upgrade and detail steps point at it.
			mm.upgradeHUDAlpha.value = 1;
			tt.getFrame(10).paintFrame(g);
			tt.getFrame(10).paintFrame(g);

			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
					if (dialogScale <= 0.1f) {
						stepEnding = false;
						step = DETAIL;
						mainTick++;
					}
				}
			} else {
				if (dialogScale < 1f) {
					dialogScale += 0.1f;
					if (dialogScale > 1.0f)
						dialogScale = 1.0f;
				}
			}
			Frame f = tt.getFrame(0);
			f.paintNinePatch(g, ttArea[4].centerX(), ttArea[4].centerY(), ttArea[4].width * dialogScale, ttArea[4].height * dialogScale, 10);
			if (dialogScale >= 1f) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[4], ttArea[4].x + 20, ttArea[4].y + 20, 20, ttArea[4].width - 40);
				// With no tower set, the pointer falls back to the world origin.
				float x = tower == null ? 0 : tower.x;
				float y = tower == null ? 0 : tower.y;
				// Offset the pointer left of the tower, scaled by the current zoom, then map to HUD space
				float zoom = 1f / StageApplicationAdapter.instance.targetPinchZoom;
				Vector2 pos = StageApplicationAdapter.instance.convertPt2HUD(x + -80 * zoom, y + zoom * 0f);

				for (int i = 0; i < control.value; i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					mm.control.getFrame(40).paintFrame(g, pos.x, pos.y);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		} else if (step == DETAIL) {
			mm.upgradeHUDAlpha.value = 1;
			tt.getFrame(5).paintFrame(g);
			tt.getFrame(5).paintFrame(g);

			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
					if (dialogScale <= 0.1f) {
						stepEnding = false;
						step = OVERLOAD;
						mainTick++;
					}
				}
			} else {
				if (dialogScale < 1f) {
					dialogScale += 0.1f;
					if (dialogScale > 1.0f)
						dialogScale = 1.0f;
				}
			}
			Frame f = tt.getFrame(0);
			f.paintNinePatch(g, ttArea[4].centerX(), ttArea[4].centerY(), ttArea[4].width * dialogScale, ttArea[4].height * dialogScale, 10);
			if (dialogScale >= 1f) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[5], ttArea[4].x + 20, ttArea[4].y + 20, 20, ttArea[4].width - 40);
				float x = tower.x;
				float y = tower.y;

				// Offset the pointer above the tower, scaled by the current zoom, then map to HUD space
				float zoom = 1f / StageApplicationAdapter.instance.targetPinchZoom;
				Vector2 pos = StageApplicationAdapter.instance.convertPt2HUD(x + 0f * zoom, y + -80 * zoom);

				for (int i = 0; i < control.value; i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					mm.control.getFrame(42).paintFrame(g, pos.x, pos.y);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		} else if (step == OVERLOAD) {
			tt.getFrame(6).paintFrame(g);
			tt.getFrame(6).paintFrame(g);
			tt.getFrame(6).paintFrame(g);

			// When OVERLOAD closes, play returns to sped-up free play, the upgrade HUD fades out
			// and a toast shows for 120.
			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
					if (dialogScale <= 0.1f) {
						stepEnding = false;
						step = EMPTY;
						mm.isPaused = false;
						mm.isSpeedUp = true;
						mm.setState(0);
						mm.upgradeHUDAlpha.startSub();
						PopupNotification toast = new PopupNotification(Lan.tut[11]);
						toast.setLife(120);
						LSDefenseMapManager.toasts.add(toast);
					}
				}
			} else {
				if (dialogScale < 1f) {
					dialogScale += 0.1f;
					if (dialogScale > 1.0f)
						dialogScale = 1.0f;
				}
			}
			Frame f = tt.getFrame(0);
			f.paintNinePatch(g, ttArea[3].centerX(), ttArea[3].centerY(), ttArea[3].width * dialogScale, ttArea[3].height * dialogScale, 10);
			if (dialogScale >= 1f) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[6], ttArea[3].x + 20, ttArea[3].y + 20, 20, ttArea[3].width - 40);
			}
		} else if (step == WEAPON) {
			// Starts the HUD fade only once, since it is triggered by the HUD's value being
			// exactly 1.
			if (mm.upgradeHUDAlpha.value == 1) {
				mm.upgradeHUDAlpha.startSub();
				mm.setState(0);
			}

			if (mm.weaponIn) {
				tt.getFrame(7).paintFrame(g);
				tt.getFrame(7).paintFrame(g);
			}

			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
					if (dialogScale <= 0.1f) {
						stepEnding = false;
						step = DESTROY;
						mm.setState(0);

					}
				}
			} else {
				if (dialogScale < 1f) {
					dialogScale += 0.1f;
					if (dialogScale > 1.0f)
						dialogScale = 1.0f;
				}
			}

			Frame f = tt.getFrame(0);
			f.paintNinePatch(g, ttArea[1].centerX(), ttArea[1].centerY(), ttArea[1].width * dialogScale, ttArea[1].height * dialogScale, 10);
			if (dialogScale >= 1f) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[7].replace("*", Lan.weaponName[LSDefenseCover.instance.client.user.user_force * 3]),
						ttArea[1].x + 20, ttArea[1].y + 20, 20, ttArea[1].width - 40);
			}

			if (mm.weaponIn) {
				for (int i = 0; i < control.value; i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					// Forces 0, 1 and 2 use pointer frames 44, 47 and 50 over weapon slot 1.
					if (mm.cover.client.user.user_force == 0) {
						mm.control.getFrame(44).paintFrame(g, mm.weaponArea[1].centerX() - 5, mm.weaponArea[1].centerY(), 0, false, 1f, 1f);
					} else if (mm.cover.client.user.user_force == 1) {
						mm.control.getFrame(47).paintFrame(g, mm.weaponArea[1].centerX() - 5, mm.weaponArea[1].centerY(), 0, false, 1f, 1f);
					} else if (mm.cover.client.user.user_force == 2) {
						mm.control.getFrame(50).paintFrame(g, mm.weaponArea[1].centerX() - 5, mm.weaponArea[1].centerY(), 0, false, 1f, 1f);
					}
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		} else if (step == DESTROY) {
			tt.getFrame(8).paintFrame(g);
			tt.getFrame(8).paintFrame(g);
			// The decrement and the test are separate here, so the step moves to MISSION only when
			// the aimed block is gone or destroyed; otherwise stepEnding clears and the dialog
			// grows back.
			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
				}
				if (dialogScale <= 0.1f) {
					stepEnding = false;
					if (mm.aimedBlock == null || mm.aimedBlock.hp <= 0) {
						step = MISSION;
					}
				}
			} else {
				if (dialogScale < 1f) {
					dialogScale += 0.1f;
					if (dialogScale > 1.0f)
						dialogScale = 1.0f;
				}
			}
			Frame f = tt.getFrame(0);
			f.paintNinePatch(g, ttArea[1].centerX(), ttArea[1].centerY(), ttArea[1].width * dialogScale, ttArea[1].height * dialogScale, 10);
			if (dialogScale >= 1f) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[8], ttArea[1].x + 20, ttArea[1].y + 20, 20, ttArea[1].width - 40);
			}
		} else if (step == MISSION) {
			tt.getFrame(9).paintFrame(g);
			tt.getFrame(9).paintFrame(g);

			// Closing MISSION removes the tutorial from the manager; stepEnding is never cleared
			// here, so painting goes on only while the reference remains.
			if (stepEnding) {
				if (dialogScale > 0.1f) {
					dialogScale -= 0.1f;
					if (dialogScale <= 0.1f) {
						mm.isPaused = false;
						PopupNotification toast = new PopupNotification(Lan.tut[10]);
						LSDefenseMapManager.toasts.add(toast);
						mm.isSpeedUp = false;
						mm.tutorials = null;
						mm.showMission = false;
					}
				}
			} else {
				if (dialogScale < 1f) {
					dialogScale += 0.1f;
					if (dialogScale > 1.0f)
						dialogScale = 1.0f;
				}
			}
			Frame f = tt.getFrame(0);

			f.paintNinePatch(g, ttArea[6].centerX(), ttArea[6].centerY(), ttArea[6].width * dialogScale, ttArea[6].height * dialogScale, 10);
			if (dialogScale >= 1f) {
				LSDefenseGame.instance.font.drawStringMultiWithColor(g, Lan.tut[9], ttArea[6].x + 20, ttArea[6].y + 20, 20, ttArea[6].width - 40);
			}
			for (int i = 0; i < control.value; i++) {
				g.setAlpha(0.1f);
				g.setFilter(true);
				// The pointer frame depends on the language type (107 or 73) and is drawn over
				// controlArea[13].
				mm.control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, mm.controlArea[13]);
				g.setFilter(false);
				g.setAlpha(1f);
			}
		}

		// The skip button is drawn in every step and the OK button only in PREPARE; each shrinks
		// to 0.9 while pressed.
		LSDefenseGame.instance.font.setSize(24);

		LSDefenseGame.instance.font.setScale(jumpPressed ? 0.9f : 1.0f);
		tt.getFrame(3).paintFrame(g, ttArea[0].centerX(), ttArea[0].centerY(), 0, false, jumpPressed ? 0.9f : 1.0f, jumpPressed ? 0.9f : 1.0f);
		LSDefenseGame.instance.font.drawString(g, Lan.tut[0], ttArea[0].centerX(), ttArea[0].centerY(), 3, 0xffff00);
		if (step == PREPARE) {
			LSDefenseGame.instance.font.setScale(okPressed ? 0.9f : 1.0f);
			tt.getFrame(3).paintFrame(g, ttArea[5].centerX(), ttArea[5].centerY(), 0, false, okPressed ? 0.9f : 1.0f, okPressed ? 0.9f : 1.0f);
			LSDefenseGame.instance.font.drawString(g, Lan.tut[1], ttArea[5].centerX(), ttArea[5].centerY(), 3, 0xffff00);
		}
	}

	/**
	 * Sets the tower that the UPGRADE, DETAIL and OVERLOAD steps select and point at.
	 */
	public void setCurrTower(BaseTurret aim) {
		tower = aim;
	}

	/**
	 * False in EMPTY, PREPARE, WEAPON and DESTROY.
	 */
	public boolean towerAvailable() {
		if (step == EMPTY)
			return false;
		if (step == PREPARE)
			return false;
		if (step == WEAPON)
			return false;
		return !(step == DESTROY);
	}

	/**
	 * False in EMPTY, PREPARE and BUILD; logs a debug line on every call that passes.
	 */
	public boolean weaponAvailable() {
		if (step == EMPTY)
			return false;
		if (step == PREPARE)
			return false;
		if (step == BUILD)
			return false;
		Gdx.app.debug("lc2", "Tutorials.weaponAvailable()");
		return true;
	}
}
