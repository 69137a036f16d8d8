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

	public static String encodeBase64Key16(String str) throws Throwable {
		return Base64.encodeToString(Arrays.copyOf(str.getBytes("ISO8859-1"), 16), Base64.DEFAULT);
	}

	public static String encryptAes(String originStr, String keyBase64)
			throws GeneralSecurityException, UnsupportedEncodingException {
		byte[] aesKey = toAesKey(Base64.decode(keyBase64, Base64.DEFAULT)).getEncoded();
		SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(1, key);
		byte[] result_data = cipher.doFinal(originStr.getBytes("UTF-8"));
		return Base64.encodeToString(result_data, Base64.DEFAULT);
	}

	public static String encrypt(String datajson) throws Throwable {
		return encryptAes(datajson, encodeBase64Key16(System.class.getName()));
	}
}
