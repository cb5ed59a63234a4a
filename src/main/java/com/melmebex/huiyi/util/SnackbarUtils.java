/*
 * Shows snackbars anchored to a view, short or long, optionally with an action button. Each method
 * does nothing when the view is null.
 */
package com.melmebex.huiyi.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static void showLong(View view, String message) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showShort(View view, String message) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showShortWithAction(View view, String message, String buttonString, View.OnClickListener onClickListener) {
        if (view == null) {
            return;
        }
        // The action button runs onClickListener when tapped, and the snackbar closes after the
        // click.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                .setAction(buttonString, onClickListener)
                .show();
    }

    public static void showLongWithAction(View view, String message, String buttonString, View.OnClickListener onClickListener) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(buttonString, onClickListener)
                .setDuration(900000000)
                .show();
    }
}
