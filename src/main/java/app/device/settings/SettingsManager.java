package app.device.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads device settings from the system settings provider and caches each value until its
 * SettingObserver reports a change.
 */
public class SettingsManager {
    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_GLOBAL = 1;
    private static SettingsManager instance;

    private final ContentResolver resolver;
    private final Map<String, String> cache = new HashMap<>();

    private SettingsManager(Context context) {
        resolver = context.getApplicationContext().getContentResolver();
    }

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        return instance;
    }

    /** A value of the system table. */
    public String getSetting(String key) {
        return read(TYPE_SYSTEM, key);
    }

    /** A value of the global table. */
    public String getSettingByKey(String key) {
        return read(TYPE_GLOBAL, key);
    }

    public String getFirmwareVersion() {
        return Build.DISPLAY;
    }

    public String getDeviceSerial() {
        return Build.SERIAL;
    }

    /** Settings can be read only where the provider answers. */
    public boolean isSupported() {
        return resolver != null;
    }

    void onSettingChanged(int type, String key) {
        synchronized (cache) {
            cache.put(type + ":" + key, query(type, key));
        }
    }

    /** The first read of a key registers the observer that keeps its cached value current. */
    private String read(int type, String key) {
        String cacheKey = type + ":" + key;
        synchronized (cache) {
            if (cache.containsKey(cacheKey)) {
                return cache.get(cacheKey);
            }
            cache.put(cacheKey, query(type, key));
        }
        resolver.registerContentObserver(type == TYPE_SYSTEM ? Settings.System.getUriFor(key)
                : Settings.Global.getUriFor(key), false, new SettingObserver(this, type, key));
        synchronized (cache) {
            return cache.get(cacheKey);
        }
    }

    private String query(int type, String key) {
        return type == TYPE_SYSTEM ? Settings.System.getString(resolver, key)
                : Settings.Global.getString(resolver, key);
    }
}
