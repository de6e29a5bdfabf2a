/*
 * A map character that walks along a list of waypoints, tracks which tile it stands on and keeps a
 * short trail of its recent positions. Each move call steps toward the next waypoint, adds to the
 * trail, tells the map to re-centre when this role is the focused NPC, and updates the tile.
 * setPath and setLocation reset the path index and the trail. Targeting another role gives that
 * role fresh trail vectors and marks it targeted.
 */
package com.brivavan.engine.map.sprite;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.util.Vector;

public class Role extends Block {
	/**
	 * move keeps at most this many trail points and drops the oldest one first.
	 */
	public int DEFAULT_PATH_SIZE = 4;

	public Entity entity;

	public Role next;

	public float[][] path;

	public int tempPath[];

	protected float baseX, baseY;

	public float speed;

	public boolean onTheMove;

	public Vector<Float> lastLocX = new Vector<Float>();
	public Vector<Float> lastLocY = new Vector<Float>();

	public Playerr anim;
	public int xTile, yTile;

	public float angle;

	private boolean collidable = true;

	public boolean notifyChangedTile = true;

	public int pIndex;

	public String name;

	public PMap map;

	public Role target;

	public Role pre;

	public boolean targeted;

	protected Role() {

	}

	/**
	 * x and y are still 0 here, so the base location starts at the origin. init loads the name and
	 * the animation only when the id is above -1.
	 */
	public Role(int id, Role target, Entity entity, PMap map) {
		setTarget(target);
		this.entity = entity;
		this.map = map;
		this.id = id;
		setBaseLoc(x, y);
		init();
	}

	/**
	 * Splits the speed between the axes by each axis's share of the Manhattan distance. From 0,0
	 * to 3,1 at speed 4 this gives 3 and 1, a straight step of about 3.16, so diagonal steps are
	 * shorter than speed.
	 */
	public float[] calcSpeed(float formX, float formY, float targetX,
			float targetY, float speed) {
		float dx = targetX - formX;
		float dy = targetY - formY;
		float sum = Math.abs(dx) + Math.abs(dy);
		return new float[] { dx / sum * speed, dy / sum * speed };
	}

	public boolean canWalkTo(int targetX, int targetY) {
		return entity.testRequest(this, targetX, targetY) != null;
	}

	public void clear() {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
	}

	public void clearFollowPath() {
		if (lastLocX != null) {
			lastLocX.removeAllElements();
			lastLocY.removeAllElements();
		}
	}

	public void clearWayPoint() {
		path = null;
		pIndex = 0;
		onTheMove = false;
	}

	public boolean collidable() {
		return isVisible() && collidable;
	}

	public boolean couldMove() {
		return true;
	}

	public void drawBody(Graphics g, float mapX, float mapY) {
		anim.paint(g, x + mapX, getBottomY() + mapY);
	}

	/**
	 * The bottom is y plus depth with no height added, which matches where drawBody places the
	 * animation.
	 */
	public float getBottomY() {
		return y + depth;
	}

	public float getCenterX() {
		return x;
	}

	public float getCenterY() {
		return y;
	}

	public float getDistance(float targetX, float targetY) {
		return (float) Math.sqrt((x - targetX) * (x - targetX) + (y - targetY)
				* (y - targetY));
	}

	public float getDistance(Role target) {
		return (float) Math.sqrt((x - target.x) * (x - target.x) + (y - target.y)
				* (y - target.y));
	}

	/**
	 * Simulates stepSum moves on copies of the position and path index, so the role's state does
	 * not change. It stops early at the last waypoint. Any exception, such as one from a null
	 * path, is printed, and the position reached so far is returned.
	 */
	public float[] getLocationNextStep(int stepSum) {
		float kSpeed = getSpeed();

		float tempX = x;
		float tempY = y;
		try {
			int preIndex = pIndex;
			for (int i = 0; i < stepSum; i++) {
				float[] next = path[preIndex + 1];
				float[] newK = calcSpeed(tempX, tempY, next[0], next[1], kSpeed);
				tempX += newK[0];
				tempY += newK[1];
				float dis = Tool.getDistanceF(tempX, tempY, next[0], next[1]);
				if (dis < kSpeed) {
					if (preIndex + 1 == path.length - 1) {
						return new float[] { tempX, tempY };
					}
					preIndex++;
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new float[] { tempX, tempY };
	}

	public float getSpeed() {
		return speed;
	}

	public boolean inPath() {
		return path != null && pIndex < path.length && onTheMove;
	}

	/**
	 * The horizontal extent is centred on x. The vertical extent runs from y upward by height,
	 * since getBottomY minus depth is y.
	 */
	public boolean inScreen(float mapX, float mapY, float viewportWidth, float viewportHeight) {
		boolean result = x + (width >> 1) < mapX || x - (width >> 1) > mapX + viewportWidth
				|| getBottomY() - depth < mapY
				|| getBottomY() - depth - height > mapY + viewportHeight ? false
				: true;
		return result;
	}

	public void init() {
		if (id > -1) {
			name = Global.npcList[id].name;
			if (anim != null) {
				anim.clear();
				Gdx.app.debug("cat-engine","============clear while init");
			}
			anim = new Playerr(Sys.spriteRoot + Global.npcList[id].aniFile);
			Gdx.app.debug("cat-engine","==================================================Role.init()");
			setRect();
		}
	}

	public void logic() {

	}

	public void move(PMap map) {
		if (onTheMove) {
			// Moves straight toward the next waypoint. Once the role is within one speed of it,
			// the index advances, and reaching the last waypoint stops the motion.
			float[] next = path[pIndex + 1];
			float[] k = calcSpeed(x, y, next[0], next[1], getSpeed());

			angle = Tool.getAngle(x, y, next[0], next[1], 180);
			x += k[0];
			y += k[1];

			float dis = Tool.getDistanceF(x, y, next[0], next[1]);
			if (dis < getSpeed()) {
				pIndex++;
				if (pIndex == path.length - 1) {
					onTheMove = false;
				}
			}
		}

		// The trail grows on every call, even when the role is not moving.
		lastLocX.addElement(x);
		lastLocY.addElement(y);

		if (lastLocX.size() > DEFAULT_PATH_SIZE) {
			lastLocX.removeElementAt(0);
			lastLocY.removeElementAt(0);
		}

		if (Global.focusNpc == id) {
			map.needResetOffset = true;
		}

		updateTile();
	}

	public final void paint(Graphics g, float mapX, float mapY) {
		if (Sys.RENDER_DEBUG) {
			g.setRenderColor(0x8800ff00);

			g.fillRect(mapX + xTile * PMap.tileWH - 2, mapY + yTile
					* PMap.tileWH - 2, PMap.tileWH + 4, PMap.tileWH + 4);

			if (path != null) {
				g.setColor(0, 1, 0, 1);
				for (int i = 0; i < path.length - 1; i++) {
					g.drawLine(path[i][0], path[i][1], path[i + 1][0],
							path[i + 1][1]);
				}
				g.setColor(1, 1, 1, 1);
			}
		}

		if (isVisible()) {
			drawBody(g, mapX, mapY);
		}
	}

	public void reload() {
		init();
	}

	protected void setBaseLoc(float x, float y) {

		baseX = x;
		baseY = y;
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	/**
	 * Teleporting resets the trail to just the new point and moves the base location with it.
	 */
	public void setLocation(float toX, float toY) {
		super.setLocation(toX, toY);
		updateTile();
		if (lastLocX != null) {
			lastLocX.removeAllElements();
			lastLocY.removeAllElements();
			lastLocX.addElement(toX);
			lastLocY.addElement(toY);
		}
		setBaseLoc(toX, toY);

	}

	public void setMoveStyle(int style) {
		clearWayPoint();
	}

	public void setPath(float[][] path) {
		this.path = path;
		pIndex = 0;
		// A single-point path only places the role; movement needs at least two points.
		onTheMove = path.length > 1;
		setLocation(path[0][0], path[0][1]);
	}

	public void setRect() {
		Rectangle pr = anim.getFrame(0).getRectangle();
		width = (int)pr.width;
		height = (int)pr.height;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTarget(Role target) {
		this.target = target;
		if (this.target != null) {
			this.target.lastLocX = new Vector<Float>();
			this.target.lastLocY = new Vector<Float>();
			this.target.targeted = true;
		}
	}

	/**
	 * Casts x and y to int, then divides by the tile size: x 70 with 32-pixel tiles gives tile 2.
	 * notifyChangedTile is true only on the call where the tile changes, which drama events rely
	 * on.
	 */
	protected void updateTile() {
		int tx = (int) x / PMap.tileWH;
		int ty = (int) y / PMap.tileWH;
		if (xTile == tx && yTile == ty) {
			notifyChangedTile = false;
		} else {
			notifyChangedTile = true;
			xTile = tx;
			yTile = ty;
		}
	}
}
