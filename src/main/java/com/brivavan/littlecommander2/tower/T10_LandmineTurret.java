/*
 * A landmine tower that throws mines at random points on the current level's enemy paths, not at
 * enemies. setAvailablePts collects the path points within sight, and it is rerun on load, on a
 * new build and on each level change, because the result depends on position and level. move
 * starts an attack only when the cooldown allows and at least one point exists, then fires when
 * the attack animation ends. fireMissile builds either a Mine or a PoisonGasMine, depending on the
 * attack mode.
 */
package com.brivavan.littlecommander2.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.littlecommander2.LSDefenseCover;
import com.brivavan.littlecommander2.LSDefenseMap;
import com.brivavan.littlecommander2.LSDefenseMapManager;
import com.brivavan.littlecommander2.bullet.BaseBullet;
import com.brivavan.littlecommander2.bullet.Mine;
import com.brivavan.littlecommander2.bullet.PoisonGasMine;
import com.brivavan.littlecommander2.def.Paths;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class T10_LandmineTurret extends BaseTurret {

	public Vector<BaseBullet> mines = new Vector<BaseBullet>();
	public int maxMine = 10;
	private int cannonBulletSpeed = 60;
	/**
	 * Path points within getMaxSight(level) of the tower, rebuilt by setAvailablePts; fireMissile
	 * indexes into it at random, so move checks that it is not empty first.
	 */
	private ArrayList<float[]> availablePts;

	public T10_LandmineTurret(int index, LSDefenseMap m) {
		super(index, m, true);
		this.setNeedRotate(false);
		this.setRadarReflect(false);
		initAttr(index);

		setLevel(0);
	}

	/**
	 * When mines holds maxMine or more entries, its first entry is marked dead and dropped from
	 * both mines and the global bullet list before the new throw.
	 */
	private void fireMissile() {
		if (mines.size() >= maxMine) {
			BaseBullet bb = mines.get(0);
			bb.dead = true;
			bb.setInUse(false);
			LSDefenseMapManager.bullets.remove(bb);
			mines.remove(bb);
		}
		float shiftX = Tool.getRandom(30) - 15;
		float shiftY = Tool.getRandom(30) - 15;

		// The mine leaves from the centre of collision area 0 of frame 3, offset by the tower
		// position.
		float x1 = x + this.anim.getFrame(3).getCollisionArea(0).centerX();
		float y1 = y + this.anim.getFrame(3).getCollisionArea(0).centerY();
		float p[] = availablePts.get(Tool.getRandom(availablePts.size()));
		float tx = p[0] + shiftX;
		float ty = p[1] + shiftY;
		// 57.2957... is degrees per radian, and y1 - ty flips the screen y axis; e.g. from
		// (100,100) to (200,0), atan2(100,100) gives 45.
		int angle = (int) (57.2957763671875 * Math.atan2(y1 - ty, tx - x1));
		int attack = getMaxAtt(level);
		BaseBullet b = null;
		if (attMode == ATT_MODE_NORMAL) {
			b = (Mine.newObject(map, level + 20, x1, y1, tx, ty, bean.hurtRange[level], attack, angle));
			b.setFrom(this);
			LSDefenseMapManager.addBullet(b);
		} else if (attMode == ATT_MODE_SPECIAL) {
			b = (PoisonGasMine.newObject(map, level + 23, x1, y1, tx, ty, bean.hurtRange[level], attack, angle));
			b.setFrom(this);
			LSDefenseMapManager.addBullet(b);
		}
		SoundPlayer.play(Sys.soundRoot + "t10_mine");
	}

	private void setAvailablePts() {
		if (availablePts == null) {
			availablePts = new ArrayList<float[]>();
		} else {
			availablePts.clear();
		}
		// One slot per path of the current map level, and each path is a list of {x, y} points.
		float[][][] paths = new float[Paths.pathsSum[LSDefenseMapManager.instance.level]][][];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = Paths.getExactPaths(LSDefenseMapManager.instance.level, i);
			for (int j = 0; j < paths[i].length; j++) {
				float[] p = paths[i][j];
				float d = Tool.getDistanceF(x, y, p[0], p[1]);
				if (d < getMaxSight(level)) {
					availablePts.add(p);
				}
			}
		}
	}

	@Override
	public int getMaxAtt(int level) {
		if (isNormalMode()) {
			return super.getMaxAtt(level);
		} else {
			// Special mode does 60% of normal attack, e.g. 100 becomes 60.
			return (int) (0.6f * super.getMaxAtt(level));
		}
	}

	@Override
	public void initAttr(int index) {
		int lv = LSDefenseCover.instance.client.user.towerConfigs[index].level;
		// The flat bonus is scaled by the tower's upgrade level, then raised by 2% of base attack
		// per commander star value and by the tower's own power percent.
		float a = LSDefenseCover.TOWER_POWER_ADD[index] * LSDefenseCover.TOWER_LEVEL_ADD_PERCENT[lv];
		powerAdd = (int) (a);
		powerAdd = (int) (a
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.commanderUsedStars[0].getValue() * 0.02f
				+ getMaxAtt(0) * LSDefenseCover.instance.client.user.towerConfigs[index].getPowerAddPercent());

		rangeAdd = LSDefenseCover.TOWER_RANGE_ADD[index] * lv;
		rangeAdd += getMaxSight(0) * LSDefenseCover.instance.client.user.towerConfigs[index].getRangeAddPercent();

		// 30/delay is attacks per 30 ticks, raised by the speed percent; delaySub is the delay cut
		// that gives that rate, e.g. delay 30 with 0.5 speed gives 1.5, 30/1.5 = 20, so delaySub
		// is 10.
		float dps = 30f / this.getDelay(0) * (1f + LSDefenseCover.instance.client.user.towerConfigs[index].getSpeedAddPercent());
		delaySub = (int) (getDelay(0) - 30f / dps);
	}

	@Override
	public void load(DataInputStream dis) throws IOException {
		super.load(dis);
		setAvailablePts();
	}

	@Override
	public void move(PMap pMap) {
		if (cleared) {
			return;
		}
		if (die) {
			dieStep++;
			// After the death countdown, the tower is deselected, hidden, removed from the role
			// list and its tile is freed for passing.
			if (dieStep >= dieLimit) {
				LSDefenseMapManager.instance.selectedTurret = null;
				this.setVisible(false);
				pMap.roleList.remove(this);
				pMap.pass[yTile][xTile] = 0;
			}
			return;
		}
		newBuildTower = false;
		anim.playAction();
		if (canAtt() && availablePts.size() > 0) {
			this.att();
			if (attMode == ATT_MODE_NORMAL) {
				anim.setAction(1, 1);
			} else if (attMode == ATT_MODE_SPECIAL) {
				anim.setAction(2, 1);
			}
		}
		// Two extra playAction calls run the attack animation at triple speed, and the mine is
		// thrown only once it ends.
		if (!anim.isEnd()) {
			anim.playAction();
			anim.playAction();
			if (anim.isEnd()) {
				this.fireMissile();
				attking = false;
				anim.setAction(0, -1);
			}
		}

		// While angry, the tower regains 1 hp per tick up to maxHp.
		if (angerTime > 0) {
			angerTime--;
			if (hp < maxHp) {
				hp += 1;
				hpAlpha = 1f;
			}
		}
	}

	@Override
	public void setLevel(int level) {
		int ll = this.level;
		this.level = level;
		// HP bonus applies only when the level rises: 500 for area 1, 1000 for area 2.
		if (level > ll) {
			if (bean.area == 1) {
				hp += 500;
				maxHp += 500;
			} else if (bean.area == 2) {
				hp += 1000;
				maxHp += 1000;
			}
			hpAlpha = 1f;
		}
		Playerr anima = this.anim;
		this.anim = lvAnim[level];
		// The new level's animation keeps the action that was playing.
		this.anim.setAction(anima.currActionId, -1);
		if (level == 2) {
			mm.maxLvTowerBuild[towerId]++;
		}
		setAvailablePts();
		float dps = 30f / this.getDelay(level) * (1f + LSDefenseCover.instance.client.user.towerConfigs[towerId].getSpeedAddPercent());
		delaySub = (int) (getDelay(level) - 30f / dps);
	}

	@Override
	public void setNewBuildTower(boolean newBuildTower) {
		super.setNewBuildTower(newBuildTower);
		setAvailablePts();
	}

}
