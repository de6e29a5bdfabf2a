/*
 * Adds no behaviour of its own; both constructors simply forward to BaseEnemy.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E05 extends BaseEnemy {

	public E05(int enemyId, LSDefenseMap map) {
		super(enemyId, map);
	}

	public E05(LSDefenseMap map) {
		super(map);
	}
}
