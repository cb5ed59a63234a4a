package com.ralvolin.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

/**
 * Screen-unit conversions, page transitions and guards against repeated taps.
 */
public class UiUtils {

    private static final int FAST_CLICK_MS = 500;
    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * Plays the named enter animation for the page just started: "right-in" slides it in from
     * the right, "bottom-in" from the bottom. Any other name leaves the system transition.
     */
    public static void applyTransition(String anim, Activity activity) {
        if ("right-in".equals(anim)) {
            activity.overridePendingTransition(R.anim.right_in, 0);
        } else if ("bottom-in".equals(anim)) {
            activity.overridePendingTransition(R.anim.activity_bottom_in, 0);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int dimenToPx(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getDimenPx(Context context, int dimenId) {
        return dimenToPx(context, dimenId);
    }

    public static int getDimension(Context context, int dimenId) {
        return dimenToPx(context, dimenId);
    }

    public static boolean isFastClick() {
        return isFastClickWithin(FAST_CLICK_MS);
    }

    public static boolean isFastClick(int ms) {
        return isFastClickWithin(ms);
    }

    /**
     * True when the last accepted click was less than ms ago; a click that is not fast is
     * accepted and starts the next interval.
     */
    public static synchronized boolean isFastClickWithin(int ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * True for the second of two calls less than 500 ms apart. It keeps its own time, apart from
     * isFastClick.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClickTime < FAST_CLICK_MS;
        lastDoubleClickTime = now;
        return fast;
    }
}
