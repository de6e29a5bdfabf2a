/*
 * Adds nothing to BaseEnemy; each constructor just passes its arguments through.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E10 extends BaseEnemy {

	public E10(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E10(LSDefenseMap map) {
		super(map);
	}

}
