// Stands in for AndroidUtilCode (the served 1.30.7 is AndroidX-based; this code uses android.support).
package com.blankj.utilcode.util;

import android.content.Intent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Starts the intent from the application context, so it runs in a new task. */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
