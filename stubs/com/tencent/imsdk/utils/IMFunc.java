// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk.utils;

import android.os.Build;

/** The phone's vendor, from the build's manufacturer. */
public class IMFunc {
    public static boolean isBrandXiaoMi() {
        return is("xiaomi");
    }

    public static boolean isBrandHuawei() {
        return is("huawei");
    }

    public static boolean isBrandMeizu() {
        return is("meizu");
    }

    public static boolean isBrandOppo() {
        return is("oppo");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }
}
