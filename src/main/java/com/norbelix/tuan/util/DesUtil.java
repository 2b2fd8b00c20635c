/*
 * Encrypts account API values with DES and Base64; decode leaves hidden strings as they are.
 */
package com.norbelix.tuan.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the account API: DES/ECB/PKCS5Padding, the key's first 8 UTF-8 bytes, UTF-8 input and
 * Base64 output without line breaks.
 */
public class DesUtil {

	public static String encrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// DESKeySpec takes the first 8 key bytes and throws InvalidKeyException for fewer,
			// which the catch turns into a null result.
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null data or key string, ends here with null instead of an
			// exception.
			return null;
		}
	}

	/** Hidden strings stay hidden: the input comes back unchanged. */
	public static char[] decode(char[] data) {
		return data;
	}
}
