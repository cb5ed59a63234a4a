/*
 * Wraps one private SharedPreferences file chosen by name; getDefault and forName build a new
 * wrapper on each call, over the file of that name. Each getter returns its default when the key
 * is absent, and each put, remove or clear opens its own editor and applies it, so writes are
 * never batched.
 */
package com.ralvolin.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of one name; every write is applied at once.
 */
public class NamespacedPreferences {

    /**
     * apply changes memory at once and writes to disk in the background, so a read right after a
     * put already sees the new value.
     */
    private final SharedPreferences prefs;

    public NamespacedPreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static NamespacedPreferences getDefault(Context context) {
        return forName(context, "default");
    }

    public static NamespacedPreferences forName(Context context, String name) {
        return new NamespacedPreferences(context, name);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key of this named file only; files of other names keep theirs.
        prefs.edit().clear().apply();
    }
}
