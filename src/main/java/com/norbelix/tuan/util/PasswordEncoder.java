/*
 * Hashes strings to the lower-case hex MD5 form used across the client.
 */
package com.norbelix.tuan.util;

import java.security.MessageDigest;

/**
 * Digest used for passwords, request signatures and the device id: lower-case hex MD5 of the UTF-8
 * bytes (32 characters). A null input is digested as "".
 */
public class PasswordEncoder {

	public static String encode(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns negative bytes into 0-255, and %02x keeps a leading
				// zero, so each byte gives exactly two characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
