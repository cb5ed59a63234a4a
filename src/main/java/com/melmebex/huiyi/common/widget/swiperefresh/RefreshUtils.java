package com.melmebex.huiyi.common.widget.swiperefresh;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Key sent with message requests: a random id made on first use and kept for the installation.
 */
public class RefreshUtils {

    private static final String PREFS_NAME = "refresh_utils";
    private static final String KEY_REQUEST_KEY = "request_key";

    public static String getRequestKey(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_REQUEST_KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_REQUEST_KEY, key).apply();
        }
        return key;
    }
}
