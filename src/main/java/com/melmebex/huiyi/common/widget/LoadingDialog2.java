/*
 * A blocking progress dialog that shows an icon and a message, with an optional endless spin on
 * the icon. The constructor builds the whole dialog once. show and dismiss only pass through to
 * it, and the show and dismiss listeners start and stop the spin.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmebex.huiyi.R;

public class LoadingDialog2 {
    private AlertDialog dialog;

    private Animation iconAnimation;

    public LoadingDialog2(Context context, @DrawableRes int iconId, @NonNull String message, boolean spin) {
        final View v = View.inflate(context, R.layout.dialog_progress, null);

        final ImageView dialogIcon = v.findViewById(R.id.dialog_icon);
        final TextView dialogMessage = v.findViewById(R.id.dialog_message);

        dialogIcon.setImageResource(iconId);

        // With spin set, the icon turns a full 360 degrees around its own centre every 1500 ms at
        // a steady speed and repeats without end. Without spin, iconAnimation stays null and both
        // listeners do nothing.
        if (spin) {
            RotateAnimation anim = new RotateAnimation(0, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(1500);
            anim.setRepeatCount(Animation.INFINITE);
            iconAnimation = anim;
        }
        dialogMessage.setText(message);

        dialog = new AlertDialog.Builder(context, R.style.Dialog).setView(v).create();
        // Back presses cannot close the dialog, so whoever calls show must also call dismiss.
        dialog.setCancelable(false);
        // The animation starts only once the dialog is showing, so the icon is already in a
        // visible window when it begins to turn.
        dialog.setOnShowListener(dialog -> {
            if (iconAnimation != null) {
                dialogIcon.startAnimation(iconAnimation);
            }
        });
        // Cancelling on dismiss stops the endless repeat. A later show starts the same animation
        // again.
        dialog.setOnDismissListener(dialog -> {
            if (iconAnimation != null) {
                iconAnimation.cancel();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
}
