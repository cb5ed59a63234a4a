/*
 * Formats camera sizes as text. describeSize gives width, height and the height-to-width ratio,
 * for example 0.5625 for 1280 by 720; the two list methods do nothing.
 */
package com.melmebex.huiyi.carddetect.util;

import android.hardware.Camera;

import java.util.List;

public  class CameraSizeLogger {

    public static void logPreviewSizes(List<Camera.Size> supportedPreviewSizes) {
    }

    public static void logPictureSizes(List<Camera.Size> supportedPictureSizes){
    }

    public static String describeSize(Camera.Size next) {
        return "w:" + next.width + "  h:" + next.height + " ratio:" + (next.height * 1.0f / next.width);
    }
}
