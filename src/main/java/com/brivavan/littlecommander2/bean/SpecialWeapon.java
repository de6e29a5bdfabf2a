package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.storage.DataBase;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A commander's special weapon: id = force * 3 + slot (0..8), upgraded through levels 0..7. Only
 * the level is stored; the id follows the user's force.
 */
public class SpecialWeapon {
	public int id;
	public int level;

	/*
	 * Per weapon id, the value at level 0 and the rise per level. Ids: 0 electric, 1 money, 2
	 * laser, 3 bomber, 4 fanaticism, 5 nuclear, 6 mine, 7 plunder, 8 poison rocket.
	 */
	/** % of hp per hit; money (1) and plunder (7) give cash; the laser (2) takes a hp fraction per tick. */
	private static final float[][] DAMAGE = { { 10, 2 }, { 200, 50 }, { 0.005f, 0.001f }, { 20, 3 }, { 0, 0 }, { 30, 5 },
			{ 30, 5 }, { 100, 20 }, { 5, 1 } };
	/** Share of hp dealt over the DOT time. */
	private static final float[][] DOT_DAMAGE = { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0.2f, 0.05f }, { 0, 0 }, { 0.2f, 0.05f },
			{ 0.1f, 0.02f }, { 0, 0 }, { 0.01f, 0.002f } };
	/**
	 * Ticks at 30 per second; for the mine (6) the number of mines, kept even because the mines
	 * are laid from that many entries before the touched x,y pair of the step path.
	 */
	private static final int[][] DOT_TIME = { { 60, 10 }, { 300, 0 }, { 150, 15 }, { 90, 0 }, { 300, 30 }, { 150, 0 },
			{ 4, 2 }, { 300, 30 }, { 90, 10 } };
	/** Weapon points a release costs. */
	private static final int[] WEAPON_VALUE = { 100, 80, 150, 150, 120, 250, 100, 100, 200 };

	public float getDamage() {
		// Linear in level. Example: the bomber (3) at level 7 deals 20 + 3 * 7 = 41.
		return DAMAGE[id][0] + DAMAGE[id][1] * level;
	}

	public float getDOTDamage() {
		return DOT_DAMAGE[id][0] + DOT_DAMAGE[id][1] * level;
	}

	public int getDOTTime() {
		// Example: the mine (6) at level 7 lays 4 + 2 * 7 = 18, still even since both terms are
		// even.
		return DOT_TIME[id][0] + DOT_TIME[id][1] * level;
	}

	public int getWeaponValue() {
		// The cost depends on id only, never on level.
		return WEAPON_VALUE[id];
	}

	public void read(DataInputStream in) throws IOException {
		// Only the level is read; id has to be set from the force before the getters, which index
		// every table by it.
		level = in.readInt();
	}

	public void write(DataBase db) {
		db.writeInt(level);
	}
}
