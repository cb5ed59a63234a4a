/*
 * Colours the status bar, or makes it translucent. From Lollipop on it sets the window's status
 * bar colour directly. On KitKat it paints a view the height of the status bar inside the
 * activity's content view. getStatusBarHeight supplies that height for the KitKat path.
 */
package com.melmebex.huiyi.common.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtil {
    // 半透明颜色值
    private static final int TRANSLUCENT_COLOR = Color.parseColor("#20000000");
    /**
     * Marker for "no colour given". Because -1 is also the int value of opaque white, passing
     * Color.WHITE is handled the same as passing no colour.
     */
    private static final int NO_COLOR = -1;

    /**
     * On Lollipop and later this leaves the window's status bar colour as it is. On KitKat it
     * applies the translucent colour.
     */
    public static void setTransparentStatusBar(Activity activity) {
        setStatusBarColor2(activity, NO_COLOR);
    }

    @TargetApi(21)
    public static void setStatusBarColor2(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0
            if (color != NO_COLOR) {
                activity.getWindow().setStatusBarColor(color);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 4.4~5.0
            color = color == NO_COLOR ? TRANSLUCENT_COLOR : color;

            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            View firstChild = contentView.getChildAt(0);

            // A first content child measured exactly at the status bar height is taken to be the
            // bar and simply recoloured, so no second bar view is added. For example, with a 72 px
            // status bar only a 72 px tall first child matches. Before layout the measured height
            // is 0, so this matches only when the lookup below also returned 0.
            if (firstChild != null && firstChild.getMeasuredHeight() == getStatusBarHeight(activity)) {
                firstChild.setBackgroundColor(color);
                return;
            }

            // No matching child was found, so a full-width view of status bar height is appended
            // to the content view.
            View viewStatusBar = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            viewStatusBar.setBackgroundColor(color);
            contentView.addView(viewStatusBar, params);
        }
    }

    /**
     * Looks up the platform dimension resource named status_bar_height. getIdentifier returns 0
     * when it is not found, and the method then returns 0 px.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
