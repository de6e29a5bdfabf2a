/*
 * A libGDX float rectangle with integer-style helpers: union, full containment, strict overlap
 * tests, edge and centre accessors, and truncating int getters. Negative width or height counts as
 * empty in add and contains, while intersects also rejects zero sizes. The mutators write the
 * inherited x, y, width and height fields directly, and the translate methods return this for
 * chaining.
 */
package com.brivavan.engine.util;

public class Rectangle extends com.badlogic.gdx.math.Rectangle {
	public int userData;

	public Rectangle() {
	}

	public Rectangle(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	public Rectangle(int x, int y, int width, int height){
		super(x,y,width,height);
	}

	/**
	 * Grows this rectangle to the union of both by taking the smaller left and top edges and the
	 * larger right and bottom edges. For example, (0,0,10,10) joined with (5,5,10,10) gives
	 * (0,0,15,15). If r has a negative size, it adds nothing.
	 */
	public void add(Rectangle r) {

		float tx1 = width;
		float ty1 = height;
		if (tx1 < 0 || ty1 < 0) {
			reshape(r.x, r.y, r.width, r.height);
		}
		float rx1 = r.width;
		float ry1 = r.height;
		if (rx1 < 0 || ry1 < 0) {
			return;
		}
		float tx0 = x;
		float ty0 = y;
		tx1 += tx0;
		ty1 += ty0;
		float rx0 = r.x;
		float ry0 = r.y;
		rx1 += rx0;
		ry1 += ry0;
		if (tx0 > rx0) {
			tx0 = rx0;
		}
		if (ty0 > ry0) {
			ty0 = ry0;
		}
		if (tx1 < rx1) {
			tx1 = rx1;
		}
		if (ty1 < ry1) {
			ty1 = ry1;
		}
		tx1 -= tx0;
		ty1 -= ty0;
		// Caps the union size at Integer.MAX_VALUE so later int conversions stay within int range.
		if (tx1 > Integer.MAX_VALUE) {
			tx1 = Integer.MAX_VALUE;
		}
		if (ty1 > Integer.MAX_VALUE) {
			ty1 = Integer.MAX_VALUE;
		}

		reshape(tx0, ty0, tx1, ty1);
	}

	public float bottom() {
		return y + height;
	}

	public float centerX() {
		return x + width * 0.5f;
	}

	public float centerY() {
		return y + height * 0.5f;
	}

	/**
	 * True only when the given area fits fully inside, and shared edges are allowed. With this =
	 * (0,0,10,10), (2,2,8,8) has right edge 10, which is not past 10, so it fits; (2,2,9,8) has
	 * right edge 11 and fails.
	 */
	public boolean contains(float x, float y, float w, float h) {
		float w1 = this.width;
		float h1 = this.height;
		if (w1 < 0 || h1 < 0 || w < 0 || h < 0) {
			return false;
		}
		float x1 = this.x;
		float y1 = this.y;
		if (x < x1 || y < y1) {
			return false;
		}
		w1 += x1;
		float w2 = w + x;
		// right/bottom edges may have wrapped around on overflow
		if (w2 <= x) {
			if (w1 >= x1 || w2 > w1) {
				return false;
			}
		} else if (w1 >= x1 && w2 > w1) {
			return false;
		}
		h1 += y1;
		float h2 = h + y;
		if (h2 <= y) {
			if (h1 >= y1 || h2 > h1) {
				return false;
			}
		} else if (h1 >= y1 && h2 > h1) {
			return false;
		}
		return true;
	}

	public boolean contains(Point p) {
		return inside(p.x, p.y);
	}

	public boolean contains(Rectangle r) {
		return contains(r.x, r.y, r.width, r.height);
	}

	/**
	 * The int getters truncate toward zero, so -0.5 becomes 0.
	 */
	public int getIntHeight() {
		return (int) height;
	}

	public int getIntWidth() {
		return (int) width;
	}

	public int getIntX() {
		return (int) x;
	}

	public int getIntY() {
		return (int) y;
	}

	public Rectangle getRectangle() {
		return new Rectangle(x, y, width, height);
	}

	public float halfHeight() {
		return height * 0.5f;
	}

	public float halfWidth() {
		return width * 0.5f;
	}

	public boolean inside(float x, float y) {
		return contains(x, y);
	}

	/**
	 * Needs a positive size on both sides, and edges that only touch do not count. For example,
	 * this = (0,0,10,10) and a box at tx=10 fails the check that its left edge is below this right
	 * edge, so the result is false.
	 */
	public boolean intersects(float tx, float ty, float tw, float th) {
		float tw1 = width;
		float th1 = height;

		if (tw <= 0 || th <= 0 || tw1 <= 0 || th1 <= 0) {
			return false;
		}
		float tx1 = x;
		float ty1 = y;
		tw += tx;
		th += ty;
		tw1 += tx1;
		th1 += ty1;

		return ((tw < tx || tw > tx1) && (th < ty || th > ty1) && (tw1 < tx1 || tw1 > tx) && (th1 < ty1 || th1 > ty));
	}

	/**
	 * Uses the same strict overlap rule as the float overload, with r taking the place of the
	 * given box.
	 */
	public boolean intersects(Rectangle r) {

		float tw = width;
		float th = height;
		float rw = r.width;
		float rh = r.height;

		if (rw <= 0 || rh <= 0 || tw <= 0 || th <= 0) {
			return false;
		}
		float tx = x;
		float ty = y;
		float rx = r.x;
		float ry = r.y;
		rw += rx;
		rh += ry;
		tw += tx;
		th += ty;

		return ((rw < rx || rw > tx) && (rh < ry || rh > ty) && (tw < tx || tw > rx) && (th < ty || th > ry));
	}

	public float left() {
		return x;
	}

	public void reshape(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}

	public float right() {
		return x + width;
	}

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setBounds(Rectangle rect) {
		this.x = rect.x;
		this.y = rect.y;
		this.width = rect.width;
		this.height = rect.height;
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float top() {
		return y;
	}

	/**
	 * Moves in place and returns this, not a copy.
	 */
	public Rectangle translate(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Rectangle translate(Point p) {
		x += p.x;
		y += p.y;
		return this;
	}
}
