package com.brivavan.engine.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

/**
 * Static helpers of the engine: resource loading, one shared random sequence, geometry, number
 * and time formatting, and line breaking.
 */
public class Tool {

	/**
	 * Every random draw of the engine and the game comes from this one sequence.
	 */
	public static Random random = new Random();

	/**
	 * A packed entry of that file name if packs are in use, else the plain file (CatFileReader).
	 */
	public static DataInputStream getDataInputStream(String path) {
		return CatFileReader.getStream(path);
	}

	/**
	 * A name without an extension gets Sys.imageSuffix, as sprite images do. Returns null when
	 * the image can not be read.
	 */
	public static Image getImage(String path) {
		// Compares against the last '/' so that a dot in a folder name does not count: "a.b/c"
		// gets the suffix, "c.png" does not.
		if (path.lastIndexOf('.') <= path.lastIndexOf('/')) {
			path += Sys.imageSuffix;
		}
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 0..Integer.MAX_VALUE.
	 */
	public static int getRandom() {
		// The unsigned shift clears the sign bit, so the result is never negative.
		return random.nextInt() >>> 1;
	}

	/**
	 * 0..n-1.
	 */
	public static int getRandom(int n) {
		// n must not be 0, which throws ArithmeticException. A negative n acts like -n.
		return getRandom() % n;
	}

	/**
	 * min..max-1: the upper bound is left out.
	 */
	public static int getRandomIn(int min, int max) {
		// max must exceed min. getRandomIn(3, 6) gives 3, 4 or 5.
		return min + getRandom(max - min);
	}

	public static float getRandomIn(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/**
	 * 0 (included) to 1 (left out).
	 */
	public static float getRandomFloat() {
		return random.nextFloat();
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/**
	 * True with the probability num/den, e.g. getProb(1, 100) once in a hundred.
	 */
	public static boolean getProb(int num, int den) {
		// den must be positive. num <= 0 is never true, and num >= den is always true.
		return getRandom(den) < num;
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return getDistanceF(x1, y1, x2, y2);
	}

	public static float getDistanceF(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public static float sqrt(int v) {
		return (float) Math.sqrt(v);
	}

	/**
	 * One step of length speed from (fromX, fromY) toward (toX, toY), as {dx, dy}.
	 */
	public static float[] calcSpeed(float fromX, float fromY, float toX, float toY, float speed) {
		float dx = toX - fromX;
		float dy = toY - fromY;
		float dis = (float) Math.sqrt(dx * dx + dy * dy);
		// The two points must differ; at dis 0 both components are NaN.
		return new float[] { dx / dis * speed, dy / dis * speed };
	}

	public static float getAngle(float x1, float y1, float x2, float y2) {
		return getAngle(x1, y1, x2, y2, 180);
	}

	/**
	 * Direction from point 1 to point 2 in units of which k make a half turn (k = 180 gives
	 * degrees), from 0 up to 2k (left out). 0 points to -y (up on screen) and the angle grows
	 * clockwise, toward +x: angle a points along (sin a, -cos a), as the turrets aim with it
	 * (T13_CondenserTurret's beam).
	 */
	public static float getAngle(float x1, float y1, float x2, float y2, int k) {
		// atan2(dx, -dy) puts 0 at -y and turns clockwise. With k = 180, a target one unit to the
		// right gives 90.
		float a = (float) (Math.atan2(x2 - x1, y1 - y2) * k / Math.PI);
		if (a < 0) {
			// Moves the range (-k, 0) into (k, 2k), e.g. -90 becomes 270.
			a += 2 * k;
		}
		return a;
	}

	/**
	 * getAngle rounded to an int, in 0..2k-1.
	 */
	public static int getAngleI(float x1, float y1, float x2, float y2, int k) {
		// The modulo folds a rounded 2k back to 0, e.g. 359.7 rounds to 360 and gives 0.
		return Math.round(getAngle(x1, y1, x2, y2, k)) % (2 * k);
	}

	/**
	 * Whether (px, py) lies in the rectangle at (x, y) of size w by h; the right and bottom edges
	 * are outside.
	 */
	public static boolean inside(float px, float py, float x, float y, float w, float h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/**
	 * Whether two rectangles overlap; rectangles that only touch at an edge do not.
	 */
	public static boolean intersects(float x1, float y1, float w1, float h1, float x2, float y2, float w2, float h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * The squared distance from (px, py) to the segment from (lx1, ly1) to (lx2, ly2).
	 */
	public static float pointToLineSq(float lx1, float ly1, float lx2, float ly2, float px, float py) {
		float dx = lx2 - lx1;
		float dy = ly2 - ly1;
		float len = dx * dx + dy * dy;
		// The segment needs two distinct ends; with len 0, t and the result are NaN.
		float t = ((px - lx1) * dx + (py - ly1) * dy) / len;
		// Clamping t to 0..1 measures past an end to that end, not to the infinite line.
		if (t < 0) {
			t = 0;
		} else if (t > 1) {
			t = 1;
		}
		float ex = lx1 + t * dx - px;
		float ey = ly1 + t * dy - py;
		return ex * ex + ey * ey;
	}

	public static float getMax(float a, float b, float c) {
		return Math.max(a, Math.max(b, c));
	}

	/**
	 * Index 0..2 of the largest argument; the first one on a tie.
	 */
	public static int getMaxId(int a, int b, int c) {
		if (a >= b && a >= c) {
			return 0;
		}
		return b >= c ? 1 : 2;
	}

	/**
	 * value rounded to the given number of decimals.
	 */
	public static float scaleNum(int digits, float value) {
		float p = (float) Math.pow(10, digits);
		// scaleNum(1, 2.46f) gives 2.5.
		return Math.round(value * p) / p;
	}

	/**
	 * "MM:SS"; a negative time gets a leading "-".
	 */
	public static String mmToTimeMMSS(int millis) {
		String sign = millis < 0 ? "-" : "";
		// abs before dividing makes -61500 give "-01:01".
		int s = Math.abs(millis) / 1000;
		// Minutes do not wrap at 60, so 3,600,000 ms gives "60:00".
		return sign + two(s / 60) + ":" + two(s % 60);
	}

	/**
	 * "HH:MM:SS"; a negative time gets a leading "-".
	 */
	public static String mmToTimeHHMMSS(int millis) {
		String sign = millis < 0 ? "-" : "";
		int s = Math.abs(millis) / 1000;
		// Hours do not wrap either; 100 hours gives "100:00:00".
		return sign + two(s / 3600) + ":" + two(s / 60 % 60) + ":" + two(s % 60);
	}

	private static String two(int n) {
		// Pads to two digits only; larger numbers keep all their digits.
		return n < 10 ? "0" + n : "" + n;
	}

	/**
	 * Breaks text into lines no wider than maxWidth in the font. Every character is kept, so
	 * the lines joined give the text back (callers count character positions across lines); a
	 * character wider than maxWidth gets a line of its own.
	 */
	public static String[] cutString(Font font, String text, int maxWidth) {
		Vector<String> lines = new Vector<String>();
		int start = 0;
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			float cw = font.charWidth(text.charAt(i));
			// i > start keeps at least one character on each line.
			if (i > start && w + cw > maxWidth) {
				lines.add(text.substring(start, i));
				start = i;
				// w restarts at 0, and the character that did not fit is added as the first of the
				// new line.
				w = 0;
			}
			w += cw;
		}
		// Empty text still gives one empty line.
		lines.add(text.substring(start));
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * The same for a font whose characters are all charWidth wide.
	 */
	public static String[] cutString(int charWidth, String text, int maxWidth) {
		// maxWidth must be at least charWidth, or n is 0 and the division throws. For example, 10
		// characters with n = 4 give lines of 4, 4 and 2. Empty text gives no lines here.
		int n = maxWidth / charWidth;
		String[] lines = new String[(text.length() + n - 1) / n];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = text.substring(i * n, Math.min((i + 1) * n, text.length()));
		}
		return lines;
	}
}
