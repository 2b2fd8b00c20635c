/*
 * Sends messages to the Android log at info, debug and error level under the caller's tag.
 */
package com.norbelix.tuan.util;

import android.util.Log;

/** Log wrappers; a null message is logged as "null". */
public class LogUtils {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
