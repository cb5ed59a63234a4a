/*
 * Finishes the given activity when the dialog is cancelled or when any of its buttons is clicked,
 * so one instance can serve as both listeners of a dialog.
 */
package com.melmebex.huiyi.zxing.in;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when its dialog is confirmed or cancelled.
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activity;

    FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is ignored: every button finishes the activity.
        activity.finish();
    }
}
