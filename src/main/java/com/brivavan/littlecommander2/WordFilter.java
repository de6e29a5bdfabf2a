package com.brivavan.littlecommander2;

/**
 * Blocks names that pose as the game staff or carry abusive words.
 */
public class WordFilter {
	/** Refused anywhere in a name, ignoring case. */
	private static String[] words = { "admin", "system", "moderator", "official", "brivavan", "fuck", "shit", "bitch", "asshole", "管理员", "系统", "官方", "客服", "管理員", "系統", "運営", "管理者" };
	/** Too short to search for inside names, so refused only as the whole name. */
	private static String[] names = { "gm" };

	/**
	 * True if the text contains a filtered word.
	 */
	public static boolean contains(String text) {
		// Lower-cased once, so every entry in words must be lower case; the CJK entries have no
		// case.
		String t = text.toLowerCase();
		for (int i = 0; i < words.length; i++) {
			if (t.contains(words[i])) {
				return true;
			}
		}
		for (int i = 0; i < names.length; i++) {
			// Whole-name match only, so a longer name containing gm passes.
			if (t.equals(names[i])) {
				return true;
			}
		}
		return false;
	}
}
