/*
 * Encrypts a string with AES under a 16-byte key derived from a class name and returns the result
 * as Base64 text.
 */
package com.lanvelia.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public static Key toAesKey(byte[] key) {
		return new SecretKeySpec(key, "AES");
	}

	/**
	 * The ISO-8859-1 bytes are cut or zero-padded to exactly 16 so the key has AES-128 size; e.g.
	 * a 10-character string gives 10 bytes plus 6 zeros.
	 */
	public static String encodeBase64Key16(String text) throws Throwable {
		return Base64.encodeToString(Arrays.copyOf(text.getBytes("ISO8859-1"), 16), Base64.DEFAULT);
	}

	public static String encryptAes(String originStr, String keyBase64)
			throws GeneralSecurityException, UnsupportedEncodingException {
		byte[] aesKey = toAesKey(Base64.decode(keyBase64, Base64.DEFAULT)).getEncoded();
		SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypted = cipher.doFinal(originStr.getBytes("UTF-8"));
		// Base64.DEFAULT wraps long output into lines and ends with a newline, so callers receive
		// multi-line text.
		return Base64.encodeToString(encrypted, Base64.DEFAULT);
	}

	public static String encrypt(String dataJson) throws Throwable {
		return encryptAes(dataJson, encodeBase64Key16(System.class.getName()));
	}
}
