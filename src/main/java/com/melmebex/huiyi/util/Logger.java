/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels. Each one passes msg
 * through String.valueOf, so a null message is logged as the text null.
 */
package com.melmebex.huiyi.util;

import android.util.Log;

/**
 * Log shortcuts. The one-argument forms log under the tag "huiyi".
 */
public class Logger {
    private static final String TAG = "huiyi";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Behaves exactly like log(tag, msg); likewise e(tag, msg) and error are the same.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
