/*
 * Formats epoch milliseconds in the default time zone with Locale.US, building a new
 * SimpleDateFormat on each call.
 */
package com.sellarel.mcloud.background.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

	/**
	 * A folder name for one logging session, e.g. "20240131_142501".
	 */
	public static String formatFolderTime(long millis) {
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
	}

	/**
	 * A log-line stamp down to milliseconds.
	 */
	public static String formatLogTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
	}
}
