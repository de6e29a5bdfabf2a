/*
 * Hashes a string with MD5 and writes the digest as lowercase hex; main prints this for an id and
 * key joined by '#'. If MD5 is unavailable, getHash prints the stack trace and returns the input
 * unchanged.
 */
package com.brivavan.littlecommander2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CalPrivateKey {
	private static final char[] HEX_DIGITS =
    { '0', '1', '2', '3',
    '4', '5', '6', '7',
    '8', '9', 'a', 'b',
    'c', 'd', 'e', 'f' };

	public static String getHash(String t) {
	    try {
	        MessageDigest md;
	        md = MessageDigest.getInstance("MD5");

	        md.update(t.getBytes());

	        return toHexString(md.digest());

	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	        return t;
	   }
	}

	/**
	 * Prints md5(id#key) as lowercase hex.
	 */
	public static void main(String[] args) {
		String id="YOUR_APP_ID";
		String key="YOUR_PRIVATE_KEY";
		
		String cat = null;
		
		String newText;
		
			 newText=id+"#"+key;
			 cat=getHash(newText);
			 System.out.println(cat);
	}

	  public static String toHexString(byte[] b) {
	    StringBuilder sb = new StringBuilder(b.length * 2);
	    
	    for (int i = 0; i < b.length; i++) {
	    	// Each byte becomes two digits, high nibble first: 0x3C gives "3c", so 16 MD5 bytes
	    	// give 32 characters.
	    	sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
	        sb.append(HEX_DIGITS[b[i] & 0x0f]);
	    }
	    return sb.toString();
	  }
}
