package com.brivavan.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.Vector;

/**
 * An actor holding other actors. Children added later lie on top: they are drawn later and offered
 * a touch first. A child that takes a touch keeps that pointer until it is released.
 */
public class Group extends Actor {
	private final Vector<Actor> children = new Vector<Actor>();
	/** The child that took each pointer's touch down, by pointer index. */
	private final Actor[] focus = new Actor[20];
	private final Vector2 point = new Vector2();

	public void addActor(Actor actor) {
		children.add(actor);
	}

	/**
	 * Converts (x, y) from the parent's coordinates into the child's: moves by its position and
	 * undoes its rotation and scale.
	 */
	public static void toChildCoordinates(Actor child, float x, float y, Vector2 out) {
		// Steps undo the child's placement in reverse: translate, rotate by minus the rotation,
		// then scale. Example: rotation 90 turns the offset (0, 2) into (2, 0).
		x -= child.x;
		y -= child.y;
		if (child.rotation != 0) {
			float cos = MathUtils.cosDeg(-child.rotation);
			float sin = MathUtils.sinDeg(-child.rotation);
			float rx = x * cos - y * sin;
			y = x * sin + y * cos;
			x = rx;
		}
		out.x = x / child.scaleX;
		out.y = y / child.scaleY;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		for (int i = 0; i < children.size(); i++) {
			// A group draws nothing itself; its alpha scales every child's parentAlpha.
			children.get(i).draw(batch, parentAlpha * color.a);
		}
	}

	/**
	 * Offers the touch to the children under it, top-most first, until one takes it.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			toChildCoordinates(child, x, y, point);
			// A child that is hit but declines lets the children below it try.
			if (child.hit(point.x, point.y, true) == null) continue;
			if (child.touchDown(point.x, point.y, pointer)) {
				focus[pointer] = child;
				return true;
			}
		}
		return false;
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		Actor child = focused(pointer);
		if (child == null) return;
		// A drag goes to the focused child even outside its bounds, without a hit test.
		toChildCoordinates(child, x, y, point);
		child.touchDragged(point.x, point.y, pointer);
	}

	@Override
	public void touchUp(float x, float y, int pointer) {
		Actor child = focused(pointer);
		if (child == null) return;
		// Focus is cleared before the child's touchUp runs.
		focus[pointer] = null;
		toChildCoordinates(child, x, y, point);
		child.touchUp(point.x, point.y, pointer);
	}

	@Override
	public boolean mouseMoved(float x, float y) {
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			toChildCoordinates(child, x, y, point);
			if (child.hit(point.x, point.y, true) != null && child.mouseMoved(point.x, point.y)) return true;
		}
		return false;
	}

	/** The child holding the pointer, or null. */
	Actor focused(int pointer) {
		// Pointer indexes above 19 throw ArrayIndexOutOfBoundsException here and in touchDown.
		return focus[pointer];
	}
}
