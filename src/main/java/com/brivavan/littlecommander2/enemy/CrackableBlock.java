/*
 * Makes a destructible map obstacle that acts as an enemy. setAni loads its sprite and sets its
 * size. initProperties then snaps it to a tile-aligned footprint, marks those tiles blocked in
 * map.pass (except for CANT_CRACK) and scales hp by level data and tile area. hurt takes damage,
 * and at zero hp it frees the tiles, removes the block from crackSprList, picks and grants a
 * reward, and queues help notifications. drawBody fades the block out while it dies, and
 * drawAfterBody draws an hp bar that fades after each hit.
 */
package com.brivavan.littlecommander2.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Animation;
import com.brivavan.littlecommander2.bullet.Coins;
import com.brivavan.littlecommander2.def.Enemys;
import com.brivavan.littlecommander2.def.LevelData;
import com.brivavan.littlecommander2.notify.DestroyNotification;
import com.brivavan.littlecommander2.notify.ModuleOnShow;
import com.brivavan.littlecommander2.notify.TowerHelpNotification;
import com.brivavan.littlecommander2.tower.BaseTurret;
import com.brivavan.littlecommander2.tower.T04_RadarTurret;

import java.io.DataInputStream;
import java.io.IOException;

public class CrackableBlock extends BaseEnemy {
	
	/**
	 * When true, points and crystal rewards are cut to two-thirds with integer math, e.g. 30
	 * becomes 20.
	 */
	public static boolean TEST_MODE = false;
	//crack properties
	public static final int CRACK_NOTHING = -1;
	/**
	 * Values for crackProp. initProperties leaves tiles passable only for CANT_CRACK, and in hurt
	 * CRACK_MONEY may be rerolled into another kind.
	 */
	public static final int CANT_CRACK = 0;
	public static final int CRACK_MONEY = 1;
	public static final int CRACK_POINTS = 2;
	public static final int CRACK_CRYSTAL = 3;
	public static final int CRACK_TOWER = 4;
	public static final int CRACK_MODULE = 5;
	/**
	 * One label for each property value 0 to 5, in the same order as the constants above;
	 * CRACK_NOTHING has no entry.
	 */
	public static final String[] propName = {"普通布景","可破坏-掉落金币","可破坏-掉落点券","可破坏-掉落晶体","可破坏-掉落炮塔","可破坏-掉落道具"};
	//used for customize simple crackable blocks
	public int tileXSum = 1;
	public int tileYSum = 1;
	/**
	 * Opacity of the hp bar: each hit in hurt sets it to 1, and each drawAfterBody call lowers it
	 * by 0.02, so the bar is gone after about 50 draws.
	 */
	public float hpAlpha;
	private int hpHeight;
	/**
	 * Amount of the last reward granted, recomputed for each reward kind in hurt.
	 */
	public int crackValue;
	private int count = -1;
	public int crackProp;//可以破坏
	public String path;
	
	/**
	 * Shared by all blocks and never reset here; it counts every CRACK_TOWER outcome, including
	 * ones that are withheld.
	 */
	public static int totalDropTower;
	
	//renderings
	public int aniNo;
	
	/**
	 * Pixel origin and size of the tile-aligned footprint set by initProperties; centre, distance
	 * and inside all use these rather than the sprite bounds.
	 */
	int rectX,rectY;
	int rectW,rectH;
	/**
	 * Top-left tile of the footprint; the block covers tileXSum by tileYSum tiles from here.
	 */
	int startTileX,startTileY;
	
	/**
	 * When true, money blocks skip the module, points and crystal rolls in hurt.
	 */
	public boolean noCredits;
	
	/**
	 * Set through setAimed; drawBody then adds a highlight pass and the aim marker.
	 */
	private boolean aimed;
	
	public LSDefenseMapManager wmm = LSDefenseMapManager.instance;
	
	public Playerr hpAni;
	/**
	 * Uses the first enemy definition as its bean and loads the HP bar sprite; anim stays unset
	 * until setAni is called, and drawBody needs it.
	 */
	public CrackableBlock(LSDefenseMap map) {
		super(map);
		
		bean = Enemys.datas[0];
		
		hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false,
				Pixmap.Format.RGBA4444);
		
	}
	/**
	 * Tower type to spawn, set from the tutorial table or from a random roll in hurt; it is -1
	 * when the table has no entry.
	 */
	private int crackTowerId = 0;
	private int[] maxTowerId = { 3, 4, 5, 6, 7, 8, 9, 10, 12, 12, 13, 14, 14, 15 };
	
	// On tutorial levels, specific tiles always drop a fixed tower
	private boolean specialTileTowerTutorial() {
		// Reset first so a tile with no entry reports false; e.g. level 4 with id 32 gives tower
		// 7.
		crackTowerId = -1;
		if (wmm.level == 0 && id == 39) {
			crackTowerId = 3;
		} else if (wmm.level == 1 && id == 21) {
			crackTowerId = 4;
		} else if (wmm.level == 2 && id == 35) {
			crackTowerId = 5;
		} else if (wmm.level == 3 && id == 30) {
			crackTowerId = 6;
		} else if (wmm.level == 4 && (id == 24 || id == 32)) {
			crackTowerId = 7;
		} else if (wmm.level == 5 && (id == 21 || id == 31 || id == 50)) {
			crackTowerId = 8;
		} else if (wmm.level == 6 && id == 51) {
			crackTowerId = 9;
		} else if (wmm.level == 6 && id == 53) {
			crackTowerId = 3;
		} else if (wmm.level == 7 && id == 45) {
			crackTowerId = 10;
		}else if (wmm.level == 8 && (id == 17 || id == 36)) {
			crackTowerId = 12;
		}else if (wmm.level == 9 && id == 23) {
			crackTowerId = 11;
		}else if (wmm.level == 10 && (id == 14 || id == 45)) {
			crackTowerId = 13;
		}else if (wmm.level == 11 && id == 37) {
			crackTowerId = 14;
		}else if (wmm.level == 13 && id == 52) {
			crackTowerId = 15;
		}
		// Outside tutorials, queues the help notification for this tower type while its counter at
		// 16 + tower id is positive, e.g. slot 23 for tower 7, and uses up one count.
		if (wmm.tutorials == null && crackTowerId != -1) {
			if (LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId] > 0) {
				TowerHelpNotification notification = new TowerHelpNotification(
						crackTowerId);
				LSDefenseMapManager.notifications.add(notification);
				LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId]--;
			}
		}
		// A match forces a tower reward, whatever crackProp was configured.
		if (crackTowerId != -1) {
			crackProp = CRACK_TOWER;
			return true;
		} else
			return false;
	}

	/**
	 * Releases and nulls the animation, the HP sprite and the smoke players; reload relies on this
	 * before rebuilding them.
	 */
	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}
		if (smoke != null) {
			for (int i = 0; i < smoke.length; i++) {
				if (smoke[i] != null) {
					smoke[i].clear();
					smoke[i] = null;
				}
			}
			smoke = null;
		}
		smokePt = null;
	}

	@Override
	public boolean couldBeHeadShot() {
		return false;
	}

	/**
	 * The fill frame is scaled horizontally by hp / maxHp and shifted left by (1 - hpScale) *
	 * 12.5, e.g. 6.25 at half health. The outline frame is then drawn over it at the centre.
	 */
	public void drawAfterBody(Graphics g, float cx, float cy) {

		if (!isVisible())
			return;
		if (hp > 0 && hpAlpha > 0) {
			g.setColor(1, 1, 1, hpAlpha);
			hpAlpha -= 0.02f;
			float hpScale = hp / maxHp;
			hpAni.getFrame(1).paintFrame(g, getCenterX() + cx-(1 - hpScale) * 12.5f,
					y + cy, 0, true, hpScale,1);
			hpAni.getFrame(0).paintFrame(g, getCenterX() + cx, y + cy);
			g.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void drawBody(Graphics g, float cx, float cy) {
		if (!isVisible())
			return;
		// While dying, dieStep grows by 5 per draw and alpha falls linearly; with a dieLimit of
		// 100, alpha is 0.5 after 10 draws and the block is hidden after 21.
		if (die) {
			dieStep += 5;

			if (dieStep > dieLimit) {
				setVisible(false);
				return;
			}

			int step = dieLimit - dieStep;

			float alpha = (float) step / dieLimit;
			g.setColor(1, 1, 1, alpha);
		}
		anim.playAction(aniNo, count);
		anim.paint(g, getPaintX() + cx, y + height + cy);
		g.setColor(1, 1, 1, 1);
		// A second filtered pass at half alpha brightens the sprite while it is aimed at, but not
		// once it is dying.
		if (aimed && !die) {
			g.setColor(1, 1, 1, 0.5f);
			g.setFilter(true);
			anim.paint(g, getPaintX() + cx, y + height + cy);
			g.setFilter(false);
			g.setColor(1, 1, 1, 1);
		}
		if (aimed) {
			wmm.aim.playAction(0, -1);
			// Centres the marker over the footprint by adding half the width of each tile beyond
			// the first.
			wmm.aim.paint(g, getPaintX()+ (tileXSum -1) * PMap.tileWH / 2+ cx, y + cy);
		}
		g.setColor(1, 1, 1, 1);
	}

	@Override
	public float getBottomY() {
		return y + height + depth;
	}

	@Override
	public float getCenterX() {
		// Integer division of rectW, so the centre is in whole pixels of the tile rectangle.
		return rectX + rectW / 2;
	}

	@Override
	public float getCenterY() {
		return rectY + rectH / 2;
	}

	/**
	 * Samples interior points every 40 px, starting 40 px in from the footprint origin, and keeps
	 * the smallest distance. When the footprint is 40 px or less on either side, no point is
	 * sampled and 1e6 is returned.
	 */
	@Override
	public float getDistance(float targetx, float targety) {
		float dis = 1e6f;
		float tmp;
		for (int ax = rectX+40; ax < rectX + rectW; ax += 40) {
			for (int ay = rectY+40; ay < rectY + rectH; ay += 40) {
				tmp = Tool.getDistanceF(ax, ay, targetx, targety);
				if (tmp < dis) {
					dis = tmp;
				}
			}
		}
		return dis;
	}

	@Override
	public float getDistance(Role o2) {
		return getDistance(o2.getCenterX(), o2.getCenterY());
	}

	@Override
	public float[] getLocationNextStep(int step) {
		// The block never moves, so the predicted position is always its centre.
		return new float[] { getCenterX(), getCenterY() };
	}

	@Override
	public float getPaintX() {
		// The animation is anchored at the sprite's horizontal middle and at its bottom edge.
		return x + (width >> 1);
	}

	@Override
	public float getPaintY() {
		return y + height;
	}

	@Override
	public void hurt(float harm, boolean headShot, BaseTurret turret) {
		// Hits on a block that is already destroyed or hidden, or that has no manager, are
		// ignored.
		if (hp <= 0)
			return;
		if (!isVisible())
			return;
		if(wmm==null)
			return;
		hpAlpha = 1;
		hp -= harm;

		if (hp <= 0) {
			// On difficulty 2, each destroyed block is counted by animation action; any exception
			// here is swallowed so the destruction still goes ahead.
			try {
				if (wmm.diff == 2) {
					wmm.tearDowns[anim.currActionId]++;
				}
			} catch (Exception e) {

			}

			die = true;
			dieStep = 0;
			
			// Makes the footprint passable again, clipped to the map bounds.
			for (int i = startTileX; i < startTileX + tileXSum && i < map.tileXSum; i++) {
				for (int j = startTileY; j < startTileY + tileYSum && j < map.tileYSum; j++) {
					if(i>=0 && j>=0){
						map.pass[j][i] = 0;
					}
				}
			}
			LSDefenseMapManager.addExplo(Animation.newObject(
					Sys.spriteRoot + "Explo_building", 0, true, getCenterX(),
					getCenterY(), false));
			SoundPlayer.play(Sys.soundRoot + "explo_building"
					+ Tool.getRandom(3));
			
			//系统可破坏对象从列表中删除
			
			map.crackSprList.remove(this);
			
			// The achievement fires when the last crackable block on the map is removed.
			if(map.crackSprList.size() == 0){//向着零进发  达成成就
				wmm.getAchieve(22);
			}
			
			// whether the block is far enough from the map edge to hold a dropped tower
			boolean flag = false;
			// The spawn tile (the centre tile, minus one on each axis for 2x2 or larger blocks)
			// must lie strictly between 1 and the map size minus 2; e.g. on a 20-wide map, x must
			// be 2 to 17.
			if (tileXSum >= 2 && tileYSum >= 2) {
				if (((int) getCenterX()) / PMap.tileWH - 1 > 1
						&& ((int) getCenterX()) / PMap.tileWH - 1 < map.tileXSum - 2) {
					if (((int) getCenterY()) / PMap.tileWH - 1 > 1
							&& ((int) getCenterY()) / PMap.tileWH - 1 < map.tileYSum - 2) {
						flag = true;
					}
				}
			} else {
				if (((int) getCenterX()) / PMap.tileWH > 1
						&& ((int) getCenterX()) / PMap.tileWH < map.tileXSum - 2) {
					if (((int) getCenterY()) / PMap.tileWH > 1
							&& ((int) getCenterY()) / PMap.tileWH < map.tileYSum - 2) {
						flag = true;
					}
				}
			}

			boolean tutorialTower = false;
			// The tutorial table wins first. Otherwise a money block becomes a tower if flag holds
			// and either a Tool.getProb(1, prob) roll passes or onlyGatling with a turret hit wins
			// a coin flip. Failing that it tries a module (200, 150 or 100 by difficulty), then
			// points (10), then crystals (50).
			if (specialTileTowerTutorial()) {
				tutorialTower = true;
			} else if (crackProp == CRACK_MONEY) {
				int prob = (tileXSum >= 2 && tileYSum >= 2) ? 5 : 10;
				if ((wmm.onlyGatling && turret!=null && Tool.getRandomBoolean() || Tool.getProb(1, prob)) && flag) {
					crackProp = CRACK_TOWER;
					if (tileXSum >= 2 && tileYSum >= 2) {
						crackTowerId = Tool.getRandomIn(14, 15);
					} else {
						crackTowerId = Tool.getRandomIn(2, 13);
					}
				} else if (!noCredits && (Tool.getProb(1, 200) && wmm.diff == 0
						|| Tool.getProb(1, 150) && wmm.diff == 1
						|| Tool.getProb(1, 100) && wmm.diff == 2)) {
					crackProp = CRACK_MODULE;
				} else if (!noCredits && Tool.getProb(1, 10)) {
					crackProp = CRACK_POINTS;
				} else if (!noCredits && Tool.getProb(1, 50)) {
					crackProp = CRACK_CRYSTAL;
				} else if (wmm.tutorials == null) {
					// Otherwise coins are paid at 20 per tile, e.g. 80 for a 2x2 block; no coins
					// are paid during tutorials.
					crackValue = (tileXSum * tileYSum * 20);
					LSDefenseMapManager.instance.money
							.addValue(crackValue);
					LSDefenseMapManager.addExplo(Coins
							.newObject(Sys.spriteRoot
									+ "Bullet00",
									crackProp, getCenterX(),
									getCenterY(), false,
									crackValue));
				}
			}
			boolean dropPoints = false;
			boolean dropCrystals = false;
			boolean dropModule = false;
			boolean dropTower = false;
			// Module counts of 10, 50 and 100 grant achievements. The module type comes from
			// Tool.getRandom(7), and its grade comes from rateDist.
			if (crackProp == CRACK_MODULE) {
				LSDefenseCover.instance.client.user.moduleSum++;

				if (LSDefenseCover.instance.client.user.moduleSum == 10) {
					wmm.getAchieve(19);
				} else if (LSDefenseCover.instance.client.user.moduleSum == 50) {
					wmm.getAchieve(20);
				} else if (LSDefenseCover.instance.client.user.moduleSum == 100) {
					wmm.getAchieve(21);
				}

				int roundType = Tool.getRandom(7);

				int[] rateDist = null;
				int index = 0;
				// The grade weights come from the level below 60, and from the player's
				// user_m_rank at level 60 or above.
				int max = LSDefenseMapManager.instance.level;
				if (max < 10) {
					rateDist = new int[] { 100, 0, 0, 0, 0, 0, 0 };
				} else if (max < 20) {
					rateDist = new int[] { 100, 30, 0, 0, 0, 0, 0 };
				} else if (max < 30) {
					rateDist = new int[] { 100, 30, 20, 10, 0, 0, 0 };
				} else if (max < 40) {
					rateDist = new int[] { 100, 50, 30, 20, 10, 0, 0 };
				} else if (max < 50) {
					rateDist = new int[] { 0, 100, 50, 20, 10, 5, 0 };
				} else if (max < 60) {
					rateDist = new int[] { 0, 0, 100, 50, 20, 10, 5 };
				} else {
					max = LSDefenseCover.instance.client.user.user_m_rank;
					if (max < 10) {
						rateDist = new int[] { 100, 0, 0, 0, 0, 0, 0 };
					} else if (max < 20) {
						rateDist = new int[] { 100, 30, 0, 0, 0, 0, 0 };
					} else if (max < 30) {
						rateDist = new int[] { 0, 100, 20, 10, 0, 0, 0 };
					} else if (max < 40) {
						rateDist = new int[] { 0, 100, 30, 20, 10, 0, 0 };
					} else if (max < 50) {
						rateDist = new int[] { 0, 0, 100, 20, 10, 5, 0 };
					} else {
						rateDist = new int[] { 0, 0, 100, 30, 20, 10, 5 };
					}
				}

				// try the rarest grade first, fall back to grade 0
				for (int i = rateDist.length - 1; i > -1; i--) {
					// The loop stops at the first grade whose roll passes; if none passes, index
					// stays 0 even when weight 0 is zero.
					if (rateDist[i] > 0
							&& Tool.getRandomIn(0, 100) < rateDist[i]) {
						index = i;
						break;
					}
				}
				// Module slot is type * 20 + grade, e.g. type 3 grade 2 gives slot 62.
				int moduleIndex = roundType * 20 + index;
				LSDefenseMapManager.animHUD.add(new ModuleOnShow(moduleIndex));
				LSDefenseCover.instance.client.user.modules[moduleIndex].sum.addValue(1);
				SoundPlayer.play(Sys.soundRoot + "ui_get_module");
				dropModule = true;
			}else  if (crackProp == CRACK_POINTS) {
				// For example, a moneyRate of 150 gives 30 points, or 20 in TEST_MODE.
				crackValue = 20 * LevelData.moneyRate[wmm.level][wmm.diff]
						/ 100;
				if (CrackableBlock.TEST_MODE) {
					crackValue = crackValue * 2 / 3;
				}
				LSDefenseCover.instance.client.user.credits.addValue(crackValue);
				LSDefenseMapManager.addExplo(Coins.newObject(
						Sys.spriteRoot + "Bullet00", crackProp,
						getCenterX(), getCenterY(), false, crackValue));
				dropPoints = true;
			} else if (crackProp == CRACK_CRYSTAL) {
				// For example, a crystalRate of 200 gives 20 crystals.
				crackValue = (10 * LevelData.crystalRate[wmm.level][wmm.diff] / 100);
				if (CrackableBlock.TEST_MODE) {
					crackValue = crackValue * 2 / 3;
				}
				LSDefenseMapManager.animHUD.add(new ModuleOnShow(140,crackValue));
				LSDefenseCover.instance.client.user.crystals.addValue(crackValue);
				LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot
						+ "Bullet00", crackProp, getCenterX(), getCenterY(),
						false, crackValue));
				SoundPlayer.play(Sys.soundRoot + "ui_get_credits");
				dropCrystals = true;
			} else if (crackProp == CRACK_TOWER) {
				totalDropTower++;
				// After the first two tower drops, a tower whose help counter is still positive is
				// not spawned, and dropTower stays false.
				if (totalDropTower > 2
						&& crackTowerId != -1
						&& LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId] > 0) {

				} else {
					BaseTurret t = null;
					// Large blocks place the tower one tile up and left of the centre tile; small
					// blocks place it on the centre tile.
					if (tileXSum >= 2 && tileYSum >= 2) {
						// 大型布景
						t = wmm.addTower(crackTowerId,
								((int) getCenterX()) / PMap.tileWH - 1,
								((int) getCenterY()) / PMap.tileWH - 1,
								false, false);
					} else {
						// 小型布景
						if (!wmm.freeRadarGiven) {
							// The first small-block tower drop for this manager is replaced by
							// tower 4, and the flag latches.
							wmm.freeRadarGiven = true;
							crackTowerId = 4;
						}
						t = wmm.addTower(crackTowerId,
								((int) getCenterX()) / PMap.tileWH,
								((int) getCenterY()) / PMap.tileWH, false,
								false);
					}
					// A tutorial-forced T04_RadarTurret starts at level 2.
					if (tutorialTower && t instanceof T04_RadarTurret) {
						t.setLevel(2);
					}
					dropTower = true;
				}
			}

			// Destroy notifications appear only outside tutorials and after level 0; each kind
			// uses its own counter (9, 10, 11), which drops by one per showing.
			if (wmm.tutorials == null) {
				if (wmm.level > 0) {
					if (dropPoints) {
						if (LSDefenseCover.instance.client.user.tutorialNotificationTime[9] > 0) {
							DestroyNotification notification = new DestroyNotification(
									1, 0);
							LSDefenseMapManager.notifications.add(notification);
							LSDefenseCover.instance.client.user.tutorialNotificationTime[9]--;
						}
					}
					if (dropCrystals) {
						if (LSDefenseCover.instance.client.user.tutorialNotificationTime[10] > 0) {
							DestroyNotification notification = new DestroyNotification(
									2, 0);
							LSDefenseMapManager.notifications.add(notification);
							LSDefenseCover.instance.client.user.tutorialNotificationTime[10]--;
						}
					}
					if (dropModule) {
						if (LSDefenseCover.instance.client.user.tutorialNotificationTime[11] > 0) {
							DestroyNotification notification = new DestroyNotification(
									3, 0);
							LSDefenseMapManager.notifications.add(notification);
							LSDefenseCover.instance.client.user.tutorialNotificationTime[11]--;
						}
					}
				}
			}

			if (dropTower && crackTowerId != -1
					&& LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId] > 0) {
				TowerHelpNotification notification = new TowerHelpNotification(
						crackTowerId);
				LSDefenseMapManager.notifications.add(notification);
				LSDefenseCover.instance.client.user.tutorialNotificationTime[16 + crackTowerId]--;
			}

		}
	}

	@Override
	public void init() {
		
	}

	/**
	 * startTileY puts the sprite's bottom edge in the last footprint row; e.g. with 50 px tiles, a
	 * bottom at y 250 and tileYSum 2, startTileY is 4. setAni must run first so that width and
	 * height are set.
	 */
	public void initProperties() {
		startTileX = ((int) (x + width / 2)) / PMap.tileWH;
		startTileY = ((int) (y + height)) / PMap.tileWH - (tileYSum) + 1;

		rectX = startTileX * PMap.tileWH;
		rectY = startTileY * PMap.tileWH;
		rectW = PMap.tileWH * tileXSum;
		rectH = PMap.tileWH * tileYSum;

		rect = new Rectangle(rectX, rectY, rectW, rectH);

		xTile = ((int) getCenterX()) / PMap.tileWH;
		yTile = ((int) getCenterY()) / PMap.tileWH;
		if (crackProp != CANT_CRACK) {
			PMap pm = LSDefenseMapManager.instance.map;
			for (int i = startTileX; i < startTileX + tileXSum
					&& i < pm.tileXSum; i++) {
				for (int j = startTileY; j < startTileY + tileYSum
						&& j < pm.tileYSum; j++) {
					if (i >= 0 && j >= 0) {
						pm.pass[j][i] = 1;
					}
				}
			}
		}

		// hp = diffHpPercent * baseDiff / 100 * (diff + 1), tripled outside GTYPE_LOCAL, then
		// times 500 per tile; e.g. 100, 1 and diff 1 on a local 2x2 block give 4000.
		double hp = LevelData.diffHpPercent[LSDefenseMapManager.instance.level][LSDefenseMapManager.instance.diff];

		hp = hp * LevelData.baseDiff / 100
				* (LSDefenseMapManager.instance.diff + 1);

		if (wmm.gameType != LSDefenseMapManager.GTYPE_LOCAL) {
			hp *= 3;
		}
		
		hp*=(500*tileXSum*tileYSum);

		initHp(hp);
	}

	public boolean inside(float tx, float ty) {
		if (Tool.inside(tx, ty, rectX, rectY, rectW, rectH))
			return true;
		return false;
	}

	@Override
	public boolean isBuilding() {
		return true;
	}

	@Override
	public boolean isPeople() {
		return false;
	}

	@Override
	public boolean isPlane() {
		return false;
	}

	@Override
	public void load(DataInputStream dis) throws IOException {

	}

	/**
	 * Logs the footprint with its start tile shown 1-based.
	 */
	public void print() {
		Gdx.app.debug("lc2", rectX + " " + rectY + " " + rectW + " " + rectH
				+ "  tile(" + (startTileX + 1) + "," + (startTileY + 1) + ")");
	}

	/**
	 * Rebuilds the animation from path, so setAni must have run first; the smoke players are not
	 * recreated.
	 */
	@Override
	public void reload() {
		clear();
		anim = new Playerr(path, true, true);
		hpAni = new Playerr(Sys.spriteRoot + "HP", false, false, false,
				Pixmap.Format.RGBA4444);
	}

	@Override
	public void save(DataBase db) {

	}

	@Override
	public void setAimed(boolean b) {
		this.aimed = b;
	}

	/**
	 * Reuses a loaded animation and records its path for reload; unlike the String overload, it
	 * neither starts the action nor sets hpHeight.
	 */
	public void setAni(Playerr anim, int frameId) {
		this.anim = anim;
		this.path = anim.ag.path;
		aniNo = frameId;
		Rectangle bound = anim.getAction(frameId).getFrame(0).getRectangle();
		width = (int) bound.width;
		height = (int) bound.height;

	}

	public void setAni(String name, int frameId) {
		this.path = Sys.spriteRoot + name;
		aniNo = frameId;
		anim = new Playerr(Sys.spriteRoot + name, true, true);
		anim.playAction(frameId, count);
		Rectangle bound = anim.getAction(frameId).getFrame(0).getRectangle();
		width = (int) bound.width;
		height = (int) bound.height;
		hpHeight = -(int) bound.y + 16;
	}

	/**
	 * An hp of 0 or less hides the block at once, with no fade, explosion or reward, and frees its
	 * tiles; a positive hp does not block the tiles again.
	 */
	public void setHp(float hp) {
		this.hp = hp;

		if (hp <= 0) {
			setVisible(false);
			die = true;
			dieStep = dieLimit;

			PMap pm = LSDefenseMapManager.instance.map;
			for (int i = startTileX; i < startTileX + tileXSum
					&& i < pm.tileXSum; i++) {
				for (int j = startTileY; j < startTileY + tileYSum
						&& j < pm.tileYSum; j++) {
					if(i>=0 && j>=0){
						pm.pass[j][i] = 0;
					}
				}
			}
		}

	}
}
