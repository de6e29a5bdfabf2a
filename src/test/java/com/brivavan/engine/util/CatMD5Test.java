package com.brivavan.engine.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * MD5 and Base64 against known values, in the form the game joins them: Base64(MD5(text)).
 */
public class CatMD5Test {

	@Test
	public void md5GivesTheRawDigestAndItsHex() {
		byte[] d = CatMD5.getMD5("abc");
		assertEquals(16, d.length);
		assertEquals((byte) 0x90, d[0]);
		assertEquals((byte) 0x72, d[15]);
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CatMD5.getMD5ofStr("abc".getBytes()));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", CatMD5.getMD5ofStr(new byte[0]));
		// non-ASCII text is hashed as its UTF-8 bytes
		assertEquals("66ddcd97cfdeabb2f6fb8a999b4bc76f", hex(CatMD5.getMD5("\u00e9")));
	}

	@Test
	public void base64IsStandardAndPadded() {
		assertEquals("TWFu", CatBase64.encode("Man".getBytes()));
		assertEquals("TWE=", CatBase64.encode("Ma".getBytes()));
		assertEquals("TQ==", CatBase64.encode("M".getBytes()));
		// 0xfb 0xff yields both character 62 and character 63, which tell the standard alphabet
		// from the URL-safe one.
		assertEquals("+/8=", CatBase64.encode(new byte[] { (byte) 0xfb, (byte) 0xff }));
		// the 24-character form the signature check compares with
		assertEquals("kAFQmDzST7DWlj99KOF/cg==", CatBase64.encode(CatMD5.getMD5("abc")));
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Masked to 0-255, so every byte prints as exactly two hex digits.
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}
}
