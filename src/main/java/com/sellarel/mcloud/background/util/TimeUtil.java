package com.sellarel.mcloud.background.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in the ECG recorder's requests count whole seconds; the worker keeps milliseconds.
 */
public class TimeUtil {

	public static int getTime(long millis) {
		return (int) (millis / 1000L);
	}

	public static long getMillTime(int time) {
		return time * 1000L;
	}

	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
	}

	public static String formatTime(long millis) {
		return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(millis));
	}
}
