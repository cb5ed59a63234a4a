/*
 * Static shortcuts over SettingsManager. Each method obtains a manager from
 * SettingsManager.getInstance with the given context on every call and returns the matching
 * getter's result unchanged, so callers need not hold a manager themselves.
 */
package app.device.settings;

import android.content.Context;

public class SettingsHelper {
    public static String getSetting(Context context, String key) {
        return SettingsManager.getInstance(context).getSetting(key);
    }

    public static String getFirmwareVersion(Context context) {
        return SettingsManager.getInstance(context).getFirmwareVersion();
    }

    public static String getDeviceSerial(Context context) {
        return SettingsManager.getInstance(context).getDeviceSerial();
    }

    public static String getSettingByKey(Context context, String key) {
        return SettingsManager.getInstance(context).getSettingByKey(key);
    }

    public static boolean isSupported(Context context) {
        return SettingsManager.getInstance(context).isSupported();
    }
}
