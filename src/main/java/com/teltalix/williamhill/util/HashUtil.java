/*
 * Produces lowercase hexadecimal SHA-1 digests of strings. sha1Hex hashes the UTF-8 bytes and
 * passes the 20-byte digest to toHex, which gives 40 characters. If the algorithm or the charset
 * is unavailable, it logs an error and returns null.
 */
package com.teltalix.williamhill.util;

import android.content.Context;

import com.teltalix.core.LogLevel;
import com.teltalix.core.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash utility methods.
 */
public final class HashUtil {

	public static String sha1Hex(String string, Context context) {
	    MessageDigest sha = null;
	    try {
	        sha = MessageDigest.getInstance("SHA-1");
	    } catch (NoSuchAlgorithmException e) {
	    	Logger.log(context, LogLevel.Error, "No such algorithm " + "SHA-1" + "] exception");
	    	return null;
	    }
	    try {
			sha.update(string.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.log(context, LogLevel.Error, "Unsupported encoding [" + "UTF-8" + "] exception");
			return null;
		}
	    return toHex(sha.digest());
	}

	public static String toHex(byte[] bytes) {
		char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking after the shift drops sign extension: byte 0xAF (-81) shifts to -6, which
			// masks to 10 and gives 'A'; the low nibble then gives 'F'.
			sb.append(hexChars[(bytes[i] >> 4) & 0x0f]);
			sb.append(hexChars[(bytes[i]) & 0x0f]);
		}
		// The uppercase table output is lowered, so 0xAF becomes "af".
		return sb.toString().toLowerCase();
	}
}
