package com.brivavan.littlecommander2.bean;

import com.brivavan.engine.util.AntiCrackNum;
import com.brivavan.littlecommander2.def.ModuleBeans;

/**
 * The user's stock of one module kind (User.modules, 140 kinds). Its definition comes from
 * ModuleBeans; only the count is saved, by User.
 */
public class TowerModule {
	/**
	 * Module kind index, 0..139; the static tables below are indexed by tower id instead.
	 */
	public int id;
	/** Copies owned and not fitted to a tower. */
	public AntiCrackNum sum = new AntiCrackNum();
	/**
	 * Null until load; isAvailable reads its price, so load has to run first.
	 */
	public ModuleBeans.ModuleBean moduleBean;

	/**
	 * Slot the workshop opens on, per tower id. Slot 0 (battery) makes it look for the first
	 * module the user owns that the tower can take.
	 */
	public static int[] defaultModulePos = new int[19];

	/**
	 * Which of the eight slots each tower has: 0 battery, 1 filling system, 2 launch system, 3
	 * ammo system, 4 sensor, 5 CPU, 6 and 7 expansion. Guns have no launch system, energy weapons
	 * no ammo, and radar and enhance tower neither, nor a filling system.
	 */
	public static boolean[][] posAvailable = {
			{ true, true, false, true, true, true, true, true }, // Gatling
			{ true, true, true, false, true, true, true, true }, // Frozen
			{ true, true, true, true, true, true, true, true }, // Missile
			{ true, true, true, false, true, true, true, true }, // Flame
			{ true, false, false, false, true, true, true, true }, // Radar
			{ true, true, true, true, true, true, true, true }, // Anti-air
			{ true, true, false, true, true, true, true, true }, // Cannon
			{ true, true, true, false, true, true, true, true }, // Prism
			{ true, true, false, true, true, true, true, true }, // HMG
			{ true, true, true, true, true, true, true, true }, // Asphalt
			{ true, true, true, true, true, true, true, true }, // Mine
			{ true, true, true, false, true, true, true, true }, // Radiation
			{ true, false, false, false, true, true, true, true }, // Enhance
			{ true, true, true, false, true, true, true, true }, // Laser
			{ true, true, false, true, true, true, true, true }, // Railgun
			{ true, true, true, true, true, true, true, true }, // ICBM
			{ true, true, true, false, true, true, true, true }, // Space-based laser
			{ true, true, true, false, true, true, true, true }, // Tesla
			{ true, true, true, true, true, true, true, true } // Cow projector
	};

	public void load(ModuleBeans.ModuleBean bean) {
		// Has to run before isAvailable is called for a module not owned.
		moduleBean = bean;
	}

	/**
	 * Listed in the workshop: owned, or for sale there (a module with no price only drops from
	 * buildings).
	 */
	public boolean isAvailable() {
		// Short-circuit: an owned module never reads moduleBean; one not owned is listed only when
		// its price is above zero.
		return sum.getValue() > 0 || moduleBean.price.getValue() > 0;
	}
}
