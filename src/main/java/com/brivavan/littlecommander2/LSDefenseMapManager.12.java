package com.brivavan.littlecommander2;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.AntiCrackNumF;
import com.brivavan.engine.util.CallBackLater;
import com.brivavan.engine.util.CycleNum;
import com.brivavan.engine.util.CycleNumF;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.littlecommander2.bean.SpecialWeapon;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.lan.Lan;
import com.brivavan.littlecommander2.notify.Dialog;
import com.brivavan.littlecommander2.tower.BaseTurret;
import java.util.Vector;

public class LSDefenseMapManager extends MapManager {

	public static LSDefenseMapManager instance;
	public int gameType;
	public int diff;
	public int level;

	public LSDefenseGame game;
	public LSDefenseCover cover;
	public EnemyHandler handler;

	public LSDefenseMap map;
	public boolean isSpeedUp;

	public Playerr explo_building;
	public Playerr explo_v3;
	public Image smoke0;
	public Image fire0;
	public Image fire1;
	public Image smoke1;
	public Image poison;
	public Image oil0;
	public Image s2;
	public Image s3;
	public Image cloud1;

	public Playerr bullet;

	public Playerr control;
	public Playerr aim;
	public Playerr specialWeapon;
	public Playerr setting;

	public CollisionArea[] controlArea;

	public CollisionArea[] towerArea;
	public CollisionArea[] menuArea;
	public CollisionArea[] towerDescriptArea;
	public CollisionArea[] weaponArea;
	public CollisionArea[] missionArea;
	public CollisionArea[] winArea;
	public CollisionArea[] loseArea;
	public CollisionArea[] settingArea;
	public CollisionArea[] buyBtnArea;

	public Playerr finish;

	public Playerr icon;
	public CollisionArea[] iconArea;

	public Playerr smoke;
	public Playerr flame;
	public Playerr hpAni;
	public Playerr[] enemiesAni;

	public Playerr[] arrows;

	public Playerr dialogAni;

	public Playerr explo_vehicle;
	public Playerr explo_cannon;
	public Playerr explo_cannon1;
	public Playerr explo_bullet;
	public Playerr explo_blood;
	public Playerr explo_emp;
	public Playerr explo_ion;

	public int state = 0;

	public AntiCrackNumF money = new AntiCrackNumF();

	public int[] towerIds = new int[6];
	public BaseTurret[] towers;

	public CollisionArea[] buyArea;

	public boolean showBuyCrystals;

	public float moneyGiveBackPercent = 0f;

	private int[] speedUpRate = { 4, 6 };

	public int speedUpLv = 0;

	public Vector<CallBackLater> laters = new Vector<CallBackLater>();

	public Dialog dialog;

	private int aimTimeLimit = 60;

	public BaseTurret selectedTurret;

	public int selectedUpgradeMenu;

	public SpecialWeapon selectedWeapon;

	public boolean showSelectedTowerInfo;

	public boolean v3Preparation;

	public CycleNumF upgradeHUDAlpha = new CycleNumF(true, false, 0.0F, 0.0F, 1.0F, 0.1F);

	private CycleNum cycleNum = new CycleNum(true, 0, 0, 20, 1);

	public int selectedTowerIndex = -1;

	private boolean showControls = true;

	// Loads one resource group per call, only on every fifth step.
	@Override
	public void loadResource(int state) {
		// Once every group is loaded, further calls do nothing, so the final branch below runs
		// only once.
		if (loadFinish) {
			return;
		}
		// Work is spread across calls: only every fifth step does anything, and each step loads at
		// most one group and returns, so each later group waits for a later call.
		if (state % 5 != 0) {
			return;
		}
		// The tutorial starts only on the first level at the lowest difficulty, and only while
		// difficulty 1 of the first entry in availableDiff is still locked; tutorialsBak keeps a
		// second reference to it.
		if (tutorials == null && level == 0 && diff == 0) {
			if (!game.cover.client.user.availableDiff[1][0]) {
				tutorials = new Tutorials(this);
				tutorialsBak = this.tutorials;
				tutorials.init();
			}
		}

		// Each null check doubles as a progress marker: a group is loaded only if its marker field
		// is still null. Setting one of these fields elsewhere skips its whole group, and the
		// groups that use other loaded groups must stay after them.
		if (fire0 == null) {
			fire0 = Tool.getImage(Sys.spriteRoot + "fx_flame1");
			fire1 = Tool.getImage(Sys.spriteRoot + "flame");
			smoke0 = Tool.getImage(Sys.spriteRoot + "smoke");
			smoke1 = Tool.getImage(Sys.spriteRoot + "smoke1");
			poison = Tool.getImage(Sys.spriteRoot + "poison");
			oil0 = Tool.getImage(Sys.spriteRoot + "oil0");
			s2 = Tool.getImage(Sys.spriteRoot + "s2");
			s3 = Tool.getImage(Sys.spriteRoot + "s3");
			cloud1 = Tool.getImage(Sys.spriteRoot + "cloud1");
			return;
		}

		if (aim == null) {
			aim = new Playerr(Sys.spriteRoot + "Aim");
			specialWeapon = new Playerr(Sys.spriteRoot + "SpecialWeapon", true, true);
			moduleAnim = new Playerr(Sys.spriteRoot + "UI_Module", true, true);
			return;
		}

		if (setting == null) {
			setting = new Playerr(Sys.spriteRoot + "UI_Setting", true, true);
			setting.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// The areas are laid out relative to the screen centre, so they are fixed for the
			// current screen size at load time.
			settingArea = setting.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			return;
		}

		if (control == null) {
			control = new Playerr(Sys.spriteRoot + "UI_Control", true, true);
			control.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			controlArea = control.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerArea = control.getFrame(8).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			menuArea = control.getFrame(11).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			towerDescriptArea = control.getFrame(14).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			weaponArea = control.getFrame(9).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			missionArea = control.getFrame(72).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			buyArea = control.getFrame(111).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			// Unlike the other areas, these keep the frame's own coordinates and are not laid out
			// around the screen centre.
			buyBtnArea = control.getFrame(112).getCollisionAreas();
			return;
		}

		if (icon == null) {
			icon = new Playerr(Sys.spriteRoot + "UI_Icon");
			iconArea = icon.getFrame(0).getCollisionAreas();
			return;
		}

		if (explo_cannon == null) {
			explo_ion = new Playerr(Sys.spriteRoot + "Explo_Ion", true, true);
			explo_blood = new Playerr(Sys.spriteRoot + "Explo_blood");
			explo_building = new Playerr(Sys.spriteRoot + "Explo_building", true, true);
			explo_bullet = new Playerr(Sys.spriteRoot + "Explo_bullet");
			explo_cannon = new Playerr(Sys.spriteRoot + "Explo_cannon");
			explo_cannon1 = new Playerr(Sys.spriteRoot + "Explo_cannon1");
			explo_emp = new Playerr(Sys.spriteRoot + "Explo_emp");
			explo_v3 = new Playerr(Sys.spriteRoot + "Explo_v3", true, true);
			explo_vehicle = new Playerr(Sys.spriteRoot + "Explo_vehicle");
			return;
		}

		if (finish == null) {
			if (Lan.TYPE == Lan.TYPE_CN_ZH || Lan.TYPE == Lan.TYPE_CN_TW) {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish_CN", true, true);
			} else {
				finish = new Playerr(Sys.spriteRoot + "UI_Finish", true, true);
			}
			finish.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Each game type reads its win and lose areas from a different pair of frames. Any
			// other value leaves winArea and loseArea null.
			if (gameType == 0) {
				winArea = finish.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				loseArea = finish.getFrame(1).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (gameType == 1) {
				winArea = finish.getFrame(39).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				loseArea = finish.getFrame(40).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (gameType == 2) {
				winArea = finish.getFrame(34).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				loseArea = finish.getFrame(35).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			}
			return;
		}

		if (this.arrows == null) {
			this.arrows = new Playerr[4];
			for (int i = 0; i < arrows.length; i++) {
				this.arrows[i] = new Playerr(Sys.spriteRoot + "Arrow", true, true);
				this.arrows[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
			return;
		}

		// This needs towerIds filled beforehand; with the default array it builds six turrets from
		// id 0.
		if (towers == null) {
			towers = new BaseTurret[towerIds.length];
			for (int i = 0; i < towerIds.length; i++) {
				towers[i] = getTower(towerIds[i], true);
			}
			return;
		}

		if (this.enemiesAni == null) {
			this.enemiesAni = new Playerr[Enemys.datas.length];
			for (int i = 0; i < this.enemiesAni.length; i++) {
				// The ids are padded to two digits, so enemy 3 loads "E03" and enemy 12 loads
				// "E12". There is one animation per entry in Enemys.datas.
				this.enemiesAni[i] = new Playerr(Sys.spriteRoot + "E" + (i < 10 ? "0" : "") + i);
				enemiesAni[i].playAction(3, -1);
			}
			return;
		}

		if (hpAni == null) {
			dialogAni = new Playerr(Sys.spriteRoot + "UI_Dialog", true, true);

			hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false, Pixmap.Format.RGBA4444);
			smoke = new Playerr(Sys.spriteRoot + "Smoke");
			flame = new Playerr(Sys.spriteRoot + "Flame");

			bullet = new Playerr(Sys.spriteRoot + "Bullet00", true, true);
			effects = new Playerr(Sys.spriteRoot + "Effects", true, true);
			// This must come after effects is created in the line above.
			laserAim = effects.getAction(19).getFrame(0);

			this.map.setLayer0(new LSDefenseMap.MapLayer() {
				@Override
				public void draw(Graphics g, float x, float y) {
					// Mines are drawn first, so bullets in animBottom are painted over them.
					for (int i = 0; i < mines.size(); i++) {
						mines.elementAt(i).paint(g, x, y);
					}
					for (int i = 0; i < animBottom.size(); i++) {
						BaseBullet b = animBottom.elementAt(i);
						// Dead bullets are cleared and removed while the list is walked, and the
						// index steps back so the next element is not skipped. The removed bullet
						// is still painted once in this pass.
						if (b.dead) {
							b.clear();
							animBottom.removeElement(b);
							i--;
						} else {
							b.logic();
						}
						b.paint(g, x, y);
					}
				}
			});
		} else {
			// This branch is reached only on the step after the last group loaded, because hpAni
			// is the final marker.
			loadFinish = true;
			LSDefenseMain.instance.handler.setEnableAdRequest(false, 0);
			System.gc();
		}
	}

	private boolean loadFinish;

	private int flashRemain;

	private int flashType;

	public boolean v3PanelIn;

	public float v3Alpha;

	public boolean weaponIn;

	private int aimTime;

	public Tutorials tutorials;

	public Tutorials tutorialsBak;

	public static Vector<BaseBullet> animBottom = new Vector<BaseBullet>();

	public static Vector<BaseBullet> mines = new Vector<BaseBullet>();

	public Frame laserAim;

	public Playerr effects;

	private float laserTargetX;

	private float laserTargetY;

	public Playerr moduleAnim;

	@Override
	public void logic() {
		if (tutorials != null) {
			if (isSpeedUp) {
				// While sped up, the tutorial steps 4 or 6 times per frame, according to
				// speedUpLv. speedUpLv must stay 0 or 1 to index speedUpRate.
				for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
					tutorials.logic();
				}
			} else {
				tutorials.logic();
			}
		}

		// An open dialog pauses all game logic and the deferred callbacks, but the tutorial above
		// still runs.
		if (dialog != null) {
			return;
		}
		switch (state) {
		case 0:
			logicNormal();
			break;
		case 6:
			logicNormal();
			break;
		case 11:
			logicNormal();
			logicLaser();
			break;
		}

		stepNotifications();

		stepToasts();

		// Callbacks queued during this frame run once each, and then the whole queue is emptied.
		for (int i = 0; i < laters.size(); i++) {
			laters.get(i).callback(0);
		}
		laters.clear();
	}

	@Override
	public void paint(Graphics g, float rectX, float rectY) {
		switch (state) {
		default:
			drawNormal(g, rectX, rectY);
			break;
		case 6:
			drawNormal(g, rectX, rectY);
			drawUpgrade(g, true);
			break;
		case 2:
		case 0:
			drawNormal(g, rectX, rectY);
			drawUpgrade(g, false);
			break;
		case 11:
			drawNormal(g, rectX, rectY);
			drawLaser(g, rectX, rectY);
			break;
		}
		if (tutorials != null) {
			tutorials.paint(g, rectX, rectY);
		}
	}

	/**
	 * It only draws while flashRemain is above zero and counts down one per call, so the flash
	 * lasts that many HUD frames.
	 */
	public void paintFlashHUD(Graphics g) {
		if (flashRemain > 0) {
			flashRemain -= 1;
			cycleNum.step();
			if (flashType == 0) {
				// The overlay is drawn cycleNum.value times at 10% alpha each, so a count of 5
				// stacks to a stronger flash. The count cycles from 0 to 20.
				for (int i = 0; i < cycleNum.value; i++) {
					g.setAlpha(0.1f);
					g.setFilter(true);
					control.getFrame(Lan.TYPE == Lan.TYPE_CN_ZH ? 107 : 73).paintFrame(g, controlArea[13]);
					g.setFilter(false);
					g.setAlpha(1f);
				}
			}
		}
	}

	@Override
	public void paintHUD(Graphics g) {
		switch (state) {
		case 0:
		case 2:
			drawNormalHUD(g);
			drawMenuHUD(g);
			if (this.selectedTurret != null) {
				drawTowerDetails(g);
			}
			drawPickableHUD(g);
			break;
		default:
			drawNormalHUD(g);
			drawMenuHUD(g);
			break;
		case 6:
			drawNormalHUD(g);
			drawUpgradeHUD(g);
			drawMenuHUD(g);
			drawPickableHUD(g);
			break;
		case 10:
			drawSettings(g);
			break;
		case 5:
			drawFinishGameHUD(g);
			drawPickableHUD(g);
			break;
		}
		paintFlashHUD(g);
		drawNotifications(g);
		drawToasts(g);
		if (dialog != null) {
			dialog.paint(g, 0, 0);
		}
		if (tutorials != null) {
			tutorials.paintHUD(g);
		}
		if (showBuyCrystals) {
			drawBuyCrystalDialog(g);
		}
	}

	public void playBGM() {
		MusicPlayer.play(Sys.soundRoot + "theme0");
	}

	public void playBGMThemeDanger() {
		MusicPlayer.stop(Sys.soundRoot + "theme0");
		MusicPlayer.play(Sys.soundRoot + "theme_danger");
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
		// Touch is ignored until loading has finished, because the areas and towers used below are
		// still null before then.
		if (!loadFinish) {
			return;
		}
		if (dialog != null) {
			return;
		}

		// A second finger on the screen leaves the upgrade state so the pinch zoom can take over.
		if (StageApplicationAdapter.instance.currPoints > 1) {
			if (this.state == 6) {
				this.state = 0;
				this.upgradeHUDAlpha.startSub();
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}
		}

		switch (state) {
		case 0:
			if (this.selectedTowerIndex != -1) {
				// The preview tile is set two rows above the finger, so the finger does not cover
				// the placement. A two-tile tower is shifted by half a tile so the touch point
				// sits near the centre of its footprint.
				if (towers[this.selectedTowerIndex].bean.area == 1) {
					setTile((int) x / PMap.tileWH, (int) y / PMap.tileWH - 2,
							towers[this.selectedTowerIndex].bean.area, false);
				} else if (towers[this.selectedTowerIndex].bean.area == 2) {
					setTile((int) (x - PMap.tileWH / 2) / PMap.tileWH,
							(int) (y - PMap.tileWH / 2) / PMap.tileWH - 2,
							towers[this.selectedTowerIndex].bean.area, false);
				}
				this.showControls = false;
				this.v3PanelIn = false;
				if (this.weaponIn) {
					this.weaponIn = false;
				}
			} else {
				checkPickable(x, y);
			}
			// The tile under the finger is recomputed on every drag event while a weapon is being
			// aimed.
			if (this.v3Preparation) {
				this.weaponX = x;
				this.weaponY = y;
				this.weaponTileX = (int) weaponX / PMap.tileWH;
				this.weaponTileY = (int) weaponY / PMap.tileWH;
				v3Alpha = 1;
				this.showControls = false;
				this.v3PanelIn = false;
				if (this.weaponIn) {
					this.weaponIn = false;
				}
			} else {
				if (this.selectedWeapon != null) {

					this.weaponX = x;
					this.weaponY = y;
					this.weaponTileX = (int) weaponX / PMap.tileWH;
					this.weaponTileY = (int) weaponY / PMap.tileWH;

					this.showControls = false;
					this.v3PanelIn = false;

					if (this.weaponIn) {
						this.weaponIn = false;
					}

					if (selectedWeapon.id == 6) {
						if (onPath(weaponTileX, weaponTileY)) {
							// Weapon 6 shows a colour-coded preview line for whether the tile is
							// on the path or off it.
							map.setLightLine(weaponTileX, weaponTileY, 1, 0x8867CD00);
						} else {
							map.setLightLine(weaponTileX, weaponTileY, 1, 0x88FF0000);
						}
					}
				}
			}

			break;
		case 6:
			if (!this.showSelectedTowerInfo) {
				if (this.selectedTurret == null) {
					setState(0);
					return;
				}

				float currX = this.selectedTurret.x;
				float currY = this.selectedTurret.y;
				// Dividing by the zoom keeps the upgrade buttons at the same size on screen: at
				// zoom 2 the offset is 40 map units.
				float offset = 80 / StageApplicationAdapter.instance.targetPinchZoom;
				// Button offsets around the turret, shifted inward near the map edges
				float tx = -offset, ty = 0, rx = offset, ry = 0, dx = 0, dy = offset;
				int tileX = (int) this.selectedTurret.x / PMap.tileWH;
				int tileY = (int) this.selectedTurret.y / PMap.tileWH;
				// Within two tiles of an edge the three buttons are rearranged so that none falls
				// outside the map.
				if (tileX <= 1) {
					if (tileY <= 1) {
						tx = offset;
						ty = offset;
						rx = offset * 1.2f;
						ry = 0;
						dx = 0;
						dy = offset * 1.2f;
					} else if (tileY >= this.map.tileYSum - 2) {
						tx = 0;
						ty = -offset * 1.2f;
						rx = offset * 1.2f;
						ry = 0;
						dx = offset;
						dy = -offset;
					} else {
						tx = -offset;
						ty = 0;
						rx = offset;
						ry = 0;
						dx = 0;
						dy = -offset;
					}
				} else if (tileX >= this.map.tileXSum - 2) {
					if (tileY <= 1) {
						tx = -offset * 1.2f;
						ty = 0;
						rx = -offset;
						ry = offset;
						dx = 0;
						dy = offset * 1.2f;
					} else if (tileY >= this.map.tileYSum - 2) {
						tx = -offset * 1.2f;
						ty = 0;
						rx = 0;
						ry = -offset * 1.2f;
						dx = -offset;
						dy = -offset;
					} else {
						tx = -offset;
						ty = 0;
						rx = offset;
						ry = 0;
						dx = 0;
						dy = -offset;
					}
				} else if (tileY <= 1) {
					tx = -offset;
					ty = 0;
					rx = offset;
					ry = 0;
					dx = 0;
					dy = offset;
				} else {
					tx = -offset;
					ty = 0;
					rx = offset;
					ry = 0;
					dx = 0;
					dy = -offset;
				}

				// Each button is a square of side offset centred on the turret position plus its
				// button offset.
				if (Tool.inside(x, y, currX + tx - offset / 2, currY + ty - offset / 2, offset, offset)) {
					// The upgrade cost is reduced by moneyGiveBackPercent: a cost of 100 at 0.2
					// becomes 80. The level must be in range for bean.money.
					int money = Math.round(this.selectedTurret.bean.money[this.selectedTurret.level]
							* (1 - this.moneyGiveBackPercent));
					// Option 0 is only selected below level 3 and when the player can afford it;
					// otherwise the previous selection stays.
					if (this.selectedTurret.level < 3) {
						if (this.money.getValue() >= money) {
							this.selectedUpgradeMenu = 0;
						}
					}
				} else if (Tool.inside(x, y, currX + rx - offset / 2, currY + ry - offset / 2, offset, offset)) {
					this.selectedUpgradeMenu = 1;
				} else if (Tool.inside(x, y, currX + dx - offset / 2, currY + dy - offset / 2, offset, offset)) {
					this.selectedUpgradeMenu = 2;
				} else {
					this.selectedUpgradeMenu = -1;
				}
			}
			break;
		case 11:
			// The laser target follows the pointer only after aimTime passes aimTimeLimit, which
			// is 60.
			if (aimTime > aimTimeLimit) {
				laserTargetX = Global.currX;
				laserTargetY = Global.currY;
			}
			break;
		}
	}

	private float weaponX;

	private float weaponY;

	private int weaponTileX;

	private int weaponTileY;

}
