/*
 * Encodes bytes as Base64 with Android's default flags, which insert line breaks.
 */
package com.melmebex.huiyi.carddetect.util;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] imgData) {
        return Base64.encodeToString(imgData, Base64.DEFAULT);
    }

}
