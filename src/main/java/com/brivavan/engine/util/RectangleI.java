package com.brivavan.engine.util;

/**
 * Integer rectangle given by its top-left corner and size. A negative width or height marks an
 * empty rectangle that contains and intersects nothing.
 */
public class RectangleI {

	public int x, y, width, height;

	public int userData;

	public RectangleI() {
	}

	public RectangleI(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Grows this rectangle in place to the union with r. If this one is empty it first takes r's
	 * bounds, and if r is empty this one is left as it was.
	 */
	public void add(RectangleI r) {
		int tx2 = width;
		int ty2 = height;
		if (tx2 < 0 || ty2 < 0) {
			reshape(r.x, r.y, r.width, r.height);
		}
		int rx2 = r.width;
		int ry2 = r.height;
		if (rx2 < 0 || ry2 < 0) {
			return;
		}
		int tx1 = this.x;
		int ty1 = this.y;
		// The corners become far edges here: x=2,width=3 gives tx2=5. The union is worked on edges
		// and turned back into a size below.
		tx2 += tx1;
		ty2 += ty1;

		int rx1 = r.x;
		int ry1 = r.y;
		rx2 += rx1;
		ry2 += ry1;
		if (tx1 > rx1) {
			tx1 = rx1;
		}
		if (ty1 > ry1) {
			ty1 = ry1;
		}
		if (tx2 < rx2) {
			tx2 = rx2;
		}
		if (ty2 < ry2) {
			ty2 = ry2;
		}
		tx2 -= tx1;
		ty2 -= ty1;
		// An int can never exceed MAX_VALUE, so these clamps never fire. An edge sum that
		// overflows simply wraps.
		if (tx2 > Integer.MAX_VALUE) {
			tx2 = Integer.MAX_VALUE;
		}
		if (ty2 > Integer.MAX_VALUE) {
			ty2 = Integer.MAX_VALUE;
		}
		reshape(tx1, ty1, tx2, ty2);
	}

	public int bottom() {
		return y + height;
	}

	public int centerX() {
		return x + width / 2;
	}

	public int centerY() {
		return y + height / 2;
	}

	public boolean contains(int X, int Y) {
		return inside(X, Y);
	}

	public boolean contains(int X, int Y, int W, int H) {
		int w = width;
		int h = height;
		// OR-ing the four values gives a negative result when any one of them is negative, which
		// saves four separate tests.
		if ((w | h | W | H) < 0) {
			// At least one of the dimensions is negative...
			return false;
		}
		// Note: if either dimension is zero, tests below must return false...
		int x = this.x;
		int y = this.y;
		if (X < x || Y < y) {
			return false;
		}
		w += x;
		W += X;
		if (W <= X) {
			// X+W overflowed or W was zero, return false if...
			// either original w or W was zero or
			// x+w did not overflow or
			// the overflowed x+w is smaller than the overflowed X+W
			if (w >= x || W > w)
				return false;
		} else {
			// X+W did not overflow and W was not zero, return false if...
			// original w was zero or
			// x+w did not overflow and x+w is smaller than X+W
			if (w >= x && W > w)
				return false;
		}
		h += y;
		H += Y;
		// The height checks follow the same overflow rules as the width checks above.
		if (H <= Y) {
			if (h >= y || H > h)
				return false;
		} else {
			if (h >= y && H > h)
				return false;
		}
		return true;
	}

	public boolean contains(Point p) {
		return inside(p.x, p.y);
	}

	public boolean contains(RectangleI r) {
		return contains(r.x, r.y, r.width, r.height);
	}

	public boolean inside(int X, int Y) {
		int w = width;
		int h = height;
		if ((w | h) < 0) {
			// At least one of the dimensions is negative...
			return false;
		}
		// Note: if either dimension is zero, tests below must return false...
		int x = this.x;
		int y = this.y;
		if (X < x || Y < y) {
			return false;
		}
		// After the sums, w and h hold far edges. If a sum wraps below the start, the edge counts
		// as unbounded.
		w += x;
		h += y;
		// overflow || intersect
		return ((w < x || w > X) && (h < y || h > Y));
	}

	public boolean intersects(int X, int Y, int W, int H) {
		int w = width;
		int h = height;
		// A rectangle with zero or negative size never intersects anything, including itself.
		if (W <= 0 || H <= 0 || w <= 0 || h <= 0) {
			return false;
		}
		int x = this.x;
		int y = this.y;
		// Each size is turned into a far edge. A far edge that wraps below its own start passes
		// its test as unbounded.
		W += X;
		H += Y;
		w += x;
		h += y;
		// overflow || intersect
		return ((W < X || W > x) && (H < Y || H > y) && (w < x || w > X) && (h < y || h > Y));
	}

	public boolean intersects(RectangleI r) {
		int tw = width;
		int th = height;
		int rw = r.width;
		int rh = r.height;
		if (rw <= 0 || rh <= 0 || tw <= 0 || th <= 0) {
			return false;
		}
		int tx = this.x;
		int ty = this.y;
		int rx = r.x;
		int ry = r.y;
		rw += rx;
		rh += ry;
		tw += tx;
		th += ty;
		// overflow || intersect
		return ((rw < rx || rw > tx) && (rh < ry || rh > ty) && (tw < tx || tw > rx) && (th < ty || th > ry));
	}

	public void reshape(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int right() {
		return x + width;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setBounds(RectangleI r) {
		this.x = r.x;
		this.y = r.y;
		this.width = r.width;
		this.height = r.height;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Moves the rectangle by the given offset and returns this object, so calls can be chained.
	 */
	public RectangleI translate(int x, int y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public RectangleI translate(Point p) {
		this.x += p.x;
		this.y += p.y;
		return this;
	}
}
