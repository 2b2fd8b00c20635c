/*
 * Reads and writes single strings in private SharedPreferences, where the name picks the file and
 * the key the entry.
 */
package com.norbelix.tuan.util;

import android.content.Context;

/**
 * String values kept in SharedPreferences, one preferences file per setting.
 */
public class PrefsUtil {

	/** Returns null when nothing is stored. */
	public static String getString(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void putString(Context context, String name, String key, String value) {
		// commit writes synchronously, so a read right after this sees the value.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
