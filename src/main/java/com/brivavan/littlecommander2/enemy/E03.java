/*
 * Adds no behaviour of its own; both constructors simply forward to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E03 extends BaseEnemy {

	public E03(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E03(LSDefenseMap map) {
		super(map);
	}
}
