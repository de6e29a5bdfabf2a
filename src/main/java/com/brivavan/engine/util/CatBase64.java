package com.brivavan.engine.util;

import java.util.Base64;

/**
 * Standard Base64 (alphabet with '+' and '/', '=' padding, no line breaks).
 */
public class CatBase64 {

	public static String encode(byte[] data) {
		// The output is 4 * ceil(n / 3) characters long, e.g. 5 bytes give 8.
		return Base64.getEncoder().encodeToString(data);
	}
}
