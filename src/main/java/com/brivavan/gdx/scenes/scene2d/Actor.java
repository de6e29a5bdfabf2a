package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Something placed on a Stage. Its position is in its parent's coordinates (y up); a touch is
 * given to it in its own coordinates, where (0, 0) is its lower left corner.
 */
public abstract class Actor {
	public float x, y;
	public float width, height;
	/**
	 * Group.toChildCoordinates divides by these, so a zero scale makes every hit test on this
	 * actor fail.
	 */
	public float scaleX = 1, scaleY = 1;
	public float rotation;
	public final Color color = new Color(1, 1, 1, 1);

	public abstract void draw(SpriteBatch batch, float parentAlpha);

	/**
	 * Returns the actor at (x, y), given in this actor's coordinates, or null: here this actor
	 * when the point lies inside its bounds.
	 */
	public Actor hit(float x, float y, boolean touchable) {
		// Bounds are half-open: a point on the right or top edge misses, and a zero width or
		// height never hits.
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/**
	 * Returning true takes the pointer: its drags and its release come to this actor.
	 */
	public boolean touchDown(float x, float y, int pointer) {
		// Declining by default lets the touch go on to the actors below.
		return false;
	}

	public void touchDragged(float x, float y, int pointer) {
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public boolean mouseMoved(float x, float y) {
		return false;
	}

	public void setScale(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}
