package com.brivavan.engine.script.bean;

/**
 * Control characters of message text. Each label character sets the color of the text after it
 * and is not drawn; a message that starts with none of them is drawn in the default color 'D'.
 */
public class Msg {
	/**
	 * D default, R red, G green, B blue, Y yellow.
	 */
	public static char[] LABELS = { 'D', 'R', 'G', 'B', 'Y' };
	/**
	 * ARGB render colors, in the order of LABELS.
	 */
	public static int[] COLORS = { 0xffffffff, 0xffff3030, 0xff30ff30, 0xff40a0ff, 0xffffff00 };

	/**
	 * Returns the index of c in COLORS, or -1 when c is not a color character.
	 */
	public static int getColorId(char c) {
		// The index is valid for COLORS only while both arrays keep the same length and order.
		for (int i = 0; i < LABELS.length; i++) {
			if (LABELS[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
