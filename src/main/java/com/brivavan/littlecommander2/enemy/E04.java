/*
 * Adds nothing to BaseEnemy; each constructor just passes its arguments through.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E04 extends BaseEnemy {

	public E04(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E04(LSDefenseMap map) {
		super(map);
	}
}
