// Stands in for Tray (not served by Maven Central); the module is kept in SharedPreferences.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preference module; each module is one SharedPreferences file. */
public class TrayPreferences {
    private final SharedPreferences preferences;

    /** The version matters only to upgrade steps, which the app defines none of. */
    public TrayPreferences(Context context, String module, int version) {
        preferences = context.getSharedPreferences(module, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }
}
