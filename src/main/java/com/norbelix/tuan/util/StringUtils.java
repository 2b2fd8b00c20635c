/*
 * String emptiness checks and reading of bundled assets into text.
 */
package com.norbelix.tuan.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StringUtils {

	/** null and "" are empty; whitespace is not. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** Reads a bundled asset as UTF-8 text; null when it cannot be read. */
	public static String readFile(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1, so assets of any size are read
			// whole.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoding only after all bytes are in keeps multi-byte UTF-8 characters that straddle
			// two chunks intact.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
