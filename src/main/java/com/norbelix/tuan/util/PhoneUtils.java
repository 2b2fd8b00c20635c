/*
 * Validates mobile numbers; matches needs the whole string to fit, so spaces or a prefix fail.
 */
package com.norbelix.tuan.util;

public class PhoneUtils {

	/** An 11-digit mainland mobile number starting with 13-19. */
	public static boolean isValidMobile(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
