package com.brivavan.j2me.lcdui;

/**
 * Work registered on a DecalStage, run once on every DecalStage.update().
 */
public interface Updater {
	/**
	 * Called again on each DecalStage.update(), so the work here repeats every time.
	 */
	void update();
}
