/*
 * Formats, parses and compares dates, making a new SimpleDateFormat per call with the default
 * locale and time zone.
 */
package com.norbelix.tuan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parse(String str, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern).parse(str);
	}

	/** The current date as "yyyy-MM-dd". */
	public static String today() {
		return format(new Date(), "yyyy-MM-dd");
	}

	public static int compare(Date date1, Date date2) {
		return date1.compareTo(date2);
	}

	/** Seconds from start to end. */
	public static double getTimeDiff(Date start, Date end) {
		// Dividing the milliseconds by 1000.0 keeps the fraction: 90,500 ms gives 90.5, and the
		// result is negative when end is before start.
		return (end.getTime() - start.getTime()) / 1000.0;
	}
}
