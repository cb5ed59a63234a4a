/*
 * Shows Android toasts from a resource id or from text, with a long, short or caller-given
 * duration. Every method first checks the shared static enabled flag and does nothing while it is
 * false.
 */
package com.melmebex.huiyi.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Public and mutable, so any code can set it false to silence all six methods at once.
     */
    public static boolean enabled = true;

    private ToastUtils() {
        // Throwing here means not even a reflective call can create an instance.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showLongToast(Context context, int resId) {
        if (enabled) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast(Context context, CharSequence text) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(Context context, int resId) {
        if (enabled)
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, CharSequence text) {
        if (enabled)
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId, int duration) {
        if (enabled) {
            Toast.makeText(context, resId, duration).show();
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (enabled) {
            Toast.makeText(context, text, duration).show();
        }
    }
}
