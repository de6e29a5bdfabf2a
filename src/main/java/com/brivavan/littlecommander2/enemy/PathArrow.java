package com.brivavan.littlecommander2.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;

/**
 * An arrow that runs along one segment of an enemy path again and again, shown while the game is
 * paused.
 */
public class PathArrow extends Role {

	public int pathId;

	public PathArrow() {
		anim = new Playerr(Sys.spriteRoot + "Arrow", true, true);
		speed = 2;
	}

	/**
	 * Puts the arrow at the start of segment index and turns it along the segment, with the
	 * actions of the entrance arrows: 4 up, 5 down, 6 right, 7 left.
	 */
	public void setPathIndex(int index) {
		pIndex = index;
		setLocation(path[index][0], path[index][1]);
		// index must stay below path.length - 1, since the segment's end point is read.
		float[] to = path[index + 1];
		// A shared x means a vertical segment. A smaller y is up, since y grows downward.
		if (to[0] == x) {
			anim.setAction(to[1] < y ? 4 : 5, -1);
		} else {
			anim.setAction(to[0] > x ? 6 : 7, -1);
		}
	}

	@Override
	public void move(PMap map) {
		float[] to = path[pIndex + 1];
		float[] k = calcSpeed(x, y, to[0], to[1], speed);
		x += k[0];
		y += k[1];
		// Back to the segment start once the end is within a step.
		if (Tool.getDistanceF(x, y, to[0], to[1]) < speed) {
			// The arrow jumps back rather than going on to the next segment, so it keeps repeating
			// its own leg.
			x = path[pIndex][0];
			y = path[pIndex][1];
		}
		anim.playAction();
	}
}
