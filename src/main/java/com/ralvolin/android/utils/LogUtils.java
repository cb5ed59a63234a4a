/*
 * Logs a message at verbose level under the fixed tag "LogUtils".
 */
package com.ralvolin.android.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }
}
