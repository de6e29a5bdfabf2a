/*
 * Enemy type with no behaviour of its own, built through either BaseEnemy constructor.
 */
package com.brivavan.littlecommander2.enemy;

import com.brivavan.littlecommander2.LSDefenseMap;

public class E00 extends BaseEnemy {

	
	public E00(LSDefenseMap map) {
		super(map);
		
	}
	
	public E00(int id, LSDefenseMap map) {
		super(id, map);
		
	}


}
