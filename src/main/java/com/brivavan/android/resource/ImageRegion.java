package com.brivavan.android.resource;

/**
 * Images whose picture fills only the top-left part of their texture: an image whose path ends
 * with paths[i] is cut to widths[i] x heights[i]. The three arrays run in parallel; the game's
 * images fill their whole textures, so the table is empty.
 */
public class ImageRegion {
	/**
	 * Keep the three arrays the same length, since index i pairs across them.
	 */
	public static String[] paths = {};
	public static int[] widths = {};
	public static int[] heights = {};
}
