package com.melmebex.huiyi.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * 获取系统版本
     */
    public static int getSystemVersion() {
        // Only the part of the release string before the first dot is parsed, so a
        // value such as "8.1.0" gives 8.
        return Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
    }

    /**
     * 是否是华为
     */
    public static boolean isHuawei() {
        // The manufacturer comparison ignores case, here and in the checks below.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否小米
     */
    public static boolean isXiaomi() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否oppo
     */
    public static boolean isOppo() {
        if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否vivo
     */
    public static boolean isVivo() {
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }
}
