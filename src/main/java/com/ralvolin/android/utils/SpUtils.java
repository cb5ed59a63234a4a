package com.ralvolin.android.utils;

import android.content.Context;

/**
 * Single string values kept in the default NamespacedPreferences.
 */
public class SpUtils {

    public static void put(Context context, String key, String value) {
        NamespacedPreferences.getDefault(context).putString(key, value);
    }

    /** The stored string, or "" when none is stored. */
    public static String getString2(Context context, String key) {
        return NamespacedPreferences.getDefault(context).getString(key, "");
    }
}
