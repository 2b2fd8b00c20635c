/*
 * Measures files on disk and formats byte counts for display.
 */
package com.norbelix.tuan.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * File sizes.
 */
public class FileUtil {

	/** Bytes in a file, or in everything under a directory (0 when it does not exist). */
	public static long getSize(File file) {
		if (file.isFile())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		// listFiles gives null for a path that does not exist or is not a readable directory,
		// which leaves size at 0.
		if (children != null)
			for (File child : children)
				size += getSize(child);
		return size;
	}

	/** For example 512B, 1.50KB, 2.25MB. */
	public static String formatSize(long size) {
		if (size < 1024)
			return size + "B";
		// 1536 bytes gives 1.50KB; anything from 1 MiB upwards stays in MB, so 3 GiB shows as
		// 3072.00MB.
		if (size < 1024 * 1024)
			return new DecimalFormat("0.00").format(size / 1024.0) + "KB";
		return new DecimalFormat("0.00").format(size / 1048576.0) + "MB";
	}
}
