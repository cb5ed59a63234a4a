/*
 * Short toasts: a plain one, a plain one centred, and a centred one from a custom layout with a
 * success or error icon. show(context, text) and showShortTextAlias give the same system toast at
 * its default position.
 */
package com.ralvolin.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortTextAlias(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showCenteredText(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A centred toast with a success or failure mark before the text.
     */
    public static void show(Context context, CharSequence text, int duration, boolean success) {
        // Inflated with no parent, since a toast view has none; the layout must hold the
        // toast_icon image and the toast_text text views.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_result, null);
        ((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(success ? R.drawable.toast_success : R.drawable.toast_error);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        // A toast built with new needs setView before show, or show throws.
        Toast toast = new Toast(context);
        toast.setView(view);
        // duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
