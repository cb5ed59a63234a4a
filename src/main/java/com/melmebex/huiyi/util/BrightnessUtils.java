/*
 * Reads and writes screen brightness at two levels: the system-wide setting through the settings
 * provider, and the brightness of one activity's window. Writing the system value also notifies
 * observers of that setting's URI.
 */
package com.melmebex.huiyi.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtils {

    /**
     * 获取系统亮度，获取失败时返回0
     */
    public static int getBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            // A missing setting leaves the result at 0, so 0 can mean either a dark screen or a
            // failed read.
            nowBrightnessValue = Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * 设置亮度
     */
    public static void setBrightnessSetting(ContentResolver resolver, int value) {
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(resolver, "screen_brightness", value);
        // Notifying the setting's URI lets content observers registered on it react to the new
        // value.
        resolver.notifyChange(uri, null);
    }

    /**
     * 窗口亮度
     * @param activity
     * @param value 0-255
     */
    public static void setWindowBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lp =  activity.getWindow().getAttributes();
        // Converts the 0–255 range to the window's 0.0–1.0 scale: 255 gives 1.0 and 128 gives
        // about 0.502.
        lp.screenBrightness = Float.valueOf(value) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }
}
