package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.littlecommander2.LSDefenseMap;

/**
 * A role of the defence map: towers, enemies and map blocks. It keeps the map typed as
 * LSDefenseMap and walks ground routes found over the map's pass grid.
 */
public class TDRole extends Role {

	/**
	 * The pixel point the role heads for: the goal given to walkTo, or a flyer's exit point.
	 */
	public int targetX, targetY;

	public LSDefenseMap map;

	protected TDRole() {
		entity = Entity.instance;
		// Towers block the pass grid instead, so roles never block each other's route search.
		setCollidable(false);
	}

	/**
	 * Finds a route over the pass-0 tiles from the current tile to the tile of pixel point (x, y)
	 * and follows it, one tile centre after another. When no route exists it returns false and
	 * keeps the old path.
	 */
	public boolean walkTo(int x, int y) {
		// The last argument 0 selects the pass-0 tiles. A null result means no route, and in that
		// case path, targetX and targetY keep their old values.
		int[][] steps = entity.request(this.x, this.y, x, y, 0);
		if (steps == null) {
			return false;
		}
		targetX = x;
		targetY = y;
		// The steps are copied into a new float array for Role's path. pIndex restarts at 0, the
		// tile the role stands on.
		float[][] p = new float[steps.length][2];
		for (int i = 0; i < steps.length; i++) {
			p[i][0] = steps[i][0];
			p[i][1] = steps[i][1];
		}
		path = p;
		pIndex = 0;
		// A route of one tile means the role already stands on its goal.
		onTheMove = p.length > 1;
		return true;
	}

	/**
	 * Whether the part of the path still ahead crosses tile (tileX, tileY).
	 */
	public boolean pathInTile(int tileX, int tileY) {
		if (path == null) {
			return false;
		}
		for (int i = pIndex; i < path.length; i++) {
			// The int cast binds before the division, so pixel positions floor to tile indices.
			// Only points from pIndex on count, so tiles already passed are ignored.
			if ((int) path[i][0] / PMap.tileWH == tileX && (int) path[i][1] / PMap.tileWH == tileY) {
				return true;
			}
		}
		return false;
	}
}
