/*
 * Encrypts bytes and decrypts Base64 text with AES under a 32-byte key derived from a password
 * string. encrypt runs encryptBytes and Base64-encodes the ciphertext. decrypt reverses this: it
 * Base64-decodes the UTF-8 bytes of its input, runs decryptBytes and reads the plaintext as UTF-8.
 * Both go through makeKey and toKeyBytes, so the same password yields the same key on each side,
 * and the bare name "AES" leaves mode and padding to the provider.
 */
package com.teltalix.williamhill.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption and decryption of strings.
 */
public class AesCipher {

	/**
	 * Charset for the password bytes, the Base64 input and the decrypted plaintext.
	 */
	private static String encoding = "UTF-8";

	public static String decrypt(String encryptedString, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
		byte[] b = decryptBytes(Base64.decode(encryptedString.getBytes(encoding), Base64.DEFAULT), key);
		return new String(b, encoding);
    }

	public static String encrypt(byte[] bytes, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encrypted = encryptBytes(bytes, key);
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

	protected static byte[] toKeyBytes(String pass) throws UnsupportedEncodingException {
		byte[] bytes = Base64.encode(pass.getBytes(encoding), Base64.DEFAULT);
		// The key material is the Base64 text of the password's UTF-8 bytes, cut or zero-padded to
		// 32 bytes, which selects AES-256. For example, a 3-character ASCII password encodes to 4
		// characters plus the newline that Base64.DEFAULT appends, giving those 5 bytes and then
		// 27 zero bytes.
		byte[] rarray = new byte[32];
		System.arraycopy(bytes, 0, rarray, 0, Math.min(bytes.length, 32));
		return rarray;
	} 

    private static SecretKeySpec makeKey(String alg, String pass) throws UnsupportedEncodingException {
		byte[] keyBytes = toKeyBytes(pass);
		return new SecretKeySpec(keyBytes, alg);
	}

	private static byte[] decryptBytes(byte[] bytes, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cr = Cipher.getInstance("AES");
		cr.init(Cipher.DECRYPT_MODE, makeKey("AES", key));
		return cr.doFinal(bytes);
	}

	private static byte[] encryptBytes(byte[] bytes, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cr = Cipher.getInstance("AES");
		cr.init(Cipher.ENCRYPT_MODE, makeKey("AES", key));
		return cr.doFinal(bytes);
	}
}
