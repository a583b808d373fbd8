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
		String shaHex = null;
	    MessageDigest sha = null;
	    try {
	        sha = MessageDigest.getInstance("SHA-1");
	    } catch (NoSuchAlgorithmException e) {
	    	Logger.log(context, LogLevel.Error, "No such algorithm " + "SHA-1" + "] exception");
	    	return shaHex;
	    }
	    try {
			sha.update(string.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.log(context, LogLevel.Error, "Unsupported encoding [" + "UTF-8" + "] exception");
			return shaHex;
		}
	    byte[] digest = sha.digest();
	    shaHex = toHex(digest);
	    return shaHex;
	}

	public static String toHex(byte[] bytes) {
		char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(hexChars[(bytes[i] >> 4) & 0x0f]);
			sb.append(hexChars[(bytes[i]) & 0x0f]);
		}
		return sb.toString().toLowerCase();
	}
}
