package com.brivavan.engine.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 helpers over the JDK's MessageDigest.
 */
public class CatMD5 {
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f' };

	/**
	 * The raw 16-byte MD5 digest of the string's UTF-8 bytes.
	 */
	public static byte[] getMD5(String s) {
		return digest(s.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The MD5 of the bytes as 32 lowercase hex digits.
	 */
	public static String getMD5ofStr(byte[] data) {
		byte[] b = digest(data);
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// High nibble first, so byte 0xA5 gives "a5". The mask keeps negative bytes from
			// sign-extending.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	private static byte[] digest(byte[] data) {
		try {
			// A new MessageDigest on each call, so several threads can hash at once.
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5.
			throw new RuntimeException(e);
		}
	}
}
