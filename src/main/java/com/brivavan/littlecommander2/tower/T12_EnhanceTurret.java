/*
 * A support tower that, in normal mode, boosts the attack of the costliest nearby turrets, and in
 * the other mode drops coins on a timer. move runs the base update and then updatePower each
 * frame. drawBeforeBody1 draws an L-shaped link, with a pulse running along it, to every turret
 * held in link. changeAttMode and clear withdraw boosts this tower granted. The enhancedBy and
 * powerEnhance fields on other turrets are the shared state: a turret is claimed by one enhancer
 * at a time, and this tower only takes turrets that are unclaimed or already its own.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.Coins;

import java.util.Vector;

public class T12_EnhanceTurret extends BaseTurret {
	private int[] splush = { 0, 0, 30 };
	private int[] splushLimit = { 10, 60, 60 };
	private boolean[] splushAdd = new boolean[3];

	/**
	 * Running total of coins this tower has produced in the coin mode.
	 */
	public int allMoney;
	/**
	 * Frames counted since the last coin drop.
	 */
	private int moneyCount;
	/**
	 * Pulse distance per link, indexed like link; setLevel resizes it to getEffectTurretSum, which
	 * also caps link's size.
	 */
	private float[] currLen = new float[3];
	/**
	 * Turrets boosted on the last rebuild, sorted by buildMoney from highest down; drawing reads
	 * this list.
	 */
	private Vector<BaseTurret> link = new Vector<BaseTurret>();
	private Playerr line;

	/**
	 * The tower neither rotates nor reflects radar; initAttr runs before setLevel(0), which sizes
	 * currLen and the delay bonus.
	 */
	public T12_EnhanceTurret(int towerId, LSDefenseMap map) {
		super(towerId, map, true);
		setNeedRotate(false);
		setRadarReflect(false);
		line = new Playerr(Sys.spriteRoot+"Effects", true,true);
		initAttr(towerId);
		setLevel(0);
	}

	@Override
	public void changeAttMode() {
		super.changeAttMode();
		// Leaving normal mode releases each in-range turret whose enhancedBy is this tower, so its
		// boost does not linger while coins are made.
		if (!isNormalMode()) {
			Role c = map.roleList.start;
			while (c != null) {
				if (c instanceof BaseTurret) {
					if (c instanceof T12_EnhanceTurret) {

					} else if (c instanceof T04_RadarTurret) {

					} else if (c.getDistance(this) < getMaxSight(level)) {
						BaseTurret turret = (BaseTurret) c;
						if (turret.enhancedBy != null && turret.enhancedBy.equals(this)) {
							turret.enhancedBy = null;
							turret.powerEnhance = 0;
						}
					}
				}
				c = c.next;
			}

		}
	}

	@Override
	public void setLevel(int level) {
		int old = this.level;
		this.level = level;
		// HP grows only on an upgrade, by 500 in area 1 or 1000 in area 2; setting the same or a
		// lower level adds nothing.
		if (level > old) {
			if (bean.area == 1) {
				hp += 500;
				maxHp += 500;
			} else if (bean.area == 2) {
				hp += 1000;
				maxHp += 1000;
			}
			hpAlpha = 1;
		}
		Playerr preAnim = anim;
		anim = lvAnim[level];
		// The new level's animation keeps the action that was playing.
		anim.setAction(preAnim.currActionId, -1);
		if (level == 2) {
			mm.maxLvTowerBuild[towerId]++;
		}
		currLen = new float[getEffectTurretSum()];

		float turretSpeed = LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent() + 1;

		// Turns the speed percent into a frame reduction. Example: delay 60 and a 20% bonus give
		// speed 30/60*1.2=0.6, so delaySub = 60-30/0.6 = 10.
		turretSpeed = 30.0f / (getDelay(level)) * turretSpeed;
		this.delaySub = (int) (getDelay(level) - 30.0f / turretSpeed);
	}

	/**
	 * Levels above 2 fall back to 3 slots.
	 */
	public int getEffectTurretSum() {
		// 根据塔的等级，判断能被增强的塔的数量
		if (level == 0)
			return 3;
		if (level == 1)
			return 4;
		if (level == 2)
			return 5;
		return 3;
	}

	private void updatePower() {
		if(hp<=0) return;
		if (isNormalMode()) {
			// Free slots are the capacity minus in-range turrets this tower already boosts; with
			// no free slot, link and the boosts stay as they are.
			int maxTargets = getEffectTurretSum();
			Role c1 = map.roleList.start;
			while (c1 != null) {
				if (c1 instanceof BaseTurret) {
					if (c1 instanceof T12_EnhanceTurret) {

					} else if (c1 instanceof T04_RadarTurret) {

					} else if (c1.getDistance(this) < getMaxSight(level)) {
						BaseTurret turret = (BaseTurret) c1;
						if (turret.enhancedBy != null && turret.enhancedBy.equals(this)) {
							maxTargets--;
						}
					}
				}
				c1 = c1.next;
			}

			if (maxTargets > 0) {
				link.clear();
				for (BaseTurret turret : LSDefenseMapManager.instance.turrets) {
					if (turret instanceof T12_EnhanceTurret) {

					} else if (turret instanceof T04_RadarTurret) {

					} else if (turret.getDistance(this) < getMaxSight(level)) {
						// Turrets claimed by another enhancer are skipped; this tower's own are
						// reset and gathered again with the free ones.
						if (turret.enhancedBy == null || turret.enhancedBy.equals(this)) {
							turret.enhancedBy = null;
							turret.powerEnhance = 0;
							link.add(turret);
						}
					}
				}
				// 筛选出花费高的
				for (int i = 0; i < link.size(); i++) {
					// An exchange sort: each pass swaps a later, costlier turret into position i,
					// so the list ends up in descending buildMoney.
					for (int j = i + 1; j < link.size(); j++) {
						BaseTurret t1 = link.get(i);
						BaseTurret t2 = link.get(j);
						if (t1.bean.buildMoney < t2.bean.buildMoney) {
							link.set(i, t2);
							link.set(j, t1);
						}
					}
				}
				// Only the costliest up to the slot count are kept.
				while (link.size() > getEffectTurretSum()) {
					link.remove(link.size() - 1);
				}
				for (int i = 0; i < link.size(); i++) {
					BaseTurret turret = link.get(i);
					turret.enhancedBy = this;
					// The boost is the target's attack (powerAdd plus its level's maxatt) scaled
					// by this tower's getMaxAtt as a percentage.
					turret.powerEnhance = (turret.powerAdd + turret.bean.maxatt[turret.level]) * getMaxAtt(level) / 100;
				}
			}

		} else {
			moneyCount++;
			int money = 5;
			if (level == 1) {
				money = 8;
			} else if (level == 2) {
				money = 10;
			}
			// The drop interval shrinks as attack grows. Example: getMaxAtt 50 gives att=120, so a
			// coin comes every 150000/1200 = 125 frames, worth 5, 8 or 10 by level.
			int att = (int) (0.6f * getMaxAtt(level) + 90);
			if (moneyCount >= 150000 / (att * 10)) {
				moneyCount = 0;
				LSDefenseMapManager.addExplo(Coins.newObject(Sys.spriteRoot+"Bullet00", 1, x, y-height, false, money));
				LSDefenseMapManager.instance.addMoney(money);
				allMoney += money;
			}
		}
	}

	@Override
	public void move(PMap map) {
		this.anim.playAction();
		super.move(map);
		if(cleared) return;
		// The new-build flag is cleared only after a full frame has passed.
		newBuildTower=false;
		updatePower();
	}

	@Override
	public void drawBeforeBody1(Graphics g, float cameraX, float cameraY) {
		if(cleared) return;
		if (isNormalMode()) {
			for (int i = 0; i < link.size(); i++) {
				BaseTurret turret = link.elementAt(i);
				float absX = turret.x - x;
				float absY = turret.y - y;
				int xf = 1;
				// xf and yf are the signs of the horizontal and vertical legs.
				if (absX > 0) {
					xf = 1;
				} else {
					xf = -1;
				}
				int yf = 1;
				if (absY > 0) {
					yf = 1;
				} else {
					yf = -1;
				}
				float wSca, hSca;
				wSca = absX / 50.0f;
				hSca = absY / 50.0f;
				g.setAlpha(0.7f);
				// The horizontal leg starts at the tower and the vertical leg at the target's x;
				// legs of 10 units or less are not drawn.
				if(Math.abs(absX)>10){
					line.getFrame(0).paintFrame(g, x+cameraX+0.5f*absX, y+cameraY, 0, false, wSca, 2.5f);
				}
				if(Math.abs(absY)>10){
					line.getFrame(1).paintFrame(g, x+cameraX+absX+0.5f, y+cameraY+0.5f*absY, 0, false, hSca, 2.5f);
				}
				g.setAlpha(1);
				// The pulse advances 10 a frame. Within 20 of the corner it moves twice as fast
				// and shrinks to 0.3 scale, and it restarts past |absX|+|absY|. Example: absX=100,
				// absY=-60 makes a path of 160, with the corner zone at 80 to 120.
				currLen[i] += 10;
				float ran=1;
				if(currLen[i]>Math.abs(absX)-20 && currLen[i]<Math.abs(absX)+20){
					currLen[i]+=10;
					ran=0.3f;
				}
				if(currLen[i]>Math.abs(absX)+Math.abs(absY)){
					currLen[i]=0;
				}
				if (currLen[i] < Math.abs(absX)) {
					line.getFrame(2).paintFrame(g, cameraX + x + xf * currLen[i], cameraY + y, 0, false, ran, 1);
				} else {
					// Past the corner the pulse frame is turned 90 degrees and moves along yf.
					line.getFrame(2).paintFrame(g, cameraX + x + absX, cameraY + y + yf * (currLen[i] - Math.abs(absX)), 90, false, ran, 1);
				}
			}
		}
	}

	@Override
	public int getMaxAtt(int level) {
		return super.getMaxAtt(level);
	}

	@Override
	public void initAttr(int towerId) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[towerId].level;
		// The module term adds 3 per step. Example: modules[5]=25 gives (25%20+1)*3 = 18.
		powerAdd = (int) (LSDefenseCover.TOWER_POWER_ADD[towerId] * lv + 0
				+ (LSDefenseCover.instance.client.user.towerConfigs[towerId].modules[5] % 20 + 1) * 3);

		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[towerId] * lv;
		// The range bonus adds a percentage of the level-0 sight.
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[towerId].getRangeAddPercent();
	}

	@Override
	public void clear() {
		super.clear();
		if (line != null) {
			line.clear();
			line = null;
		}
		// reduce all targets.
		Role c = map.roleList.start;
		while (c != null) {
			if (c instanceof BaseTurret) {
				if (c instanceof T12_EnhanceTurret) {

				} else if (c instanceof T04_RadarTurret) {

				} else if (c.getDistance(this) < getMaxSight(level)) {
					BaseTurret turret = (BaseTurret) c;
					if (turret.enhancedBy != null && turret.enhancedBy.equals(this)) {
						turret.enhancedBy = null;
						turret.powerEnhance = 0;
					}
				}
			}
			c = c.next;
		}
	}
}
