/*
 * Dialog that remembers the Activity it was built with and skips show and dismiss once that
 * Activity is finishing. Exceptions thrown by the platform's show or dismiss are caught, not
 * passed on. A context that is not an Activity leaves no Activity to check, so the dialog counts
 * as always active.
 */
package com.ralvolin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class ValidDialog extends Dialog {

    private Activity mActivity;

    public ValidDialog(Context context) {
        super(context);
        bindContext(context);
    }

    public ValidDialog(Context context, int themeResId) {
        super(context, themeResId);
        bindContext(context);
    }

    public ValidDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        bindContext(context);
    }

    private void bindContext(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    protected boolean isActive() {
        // Returns true when no Activity was bound or the bound one is not finishing.
        return mActivity == null || !mActivity.isFinishing();
    }

    @Override
    public void dismiss() {
        if (isActive()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                // A failed dismiss prints its stack trace, while a failed show below is dropped
                // silently.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        if (isActive()) {
            try {
                super.show();
            } catch (Exception e) {
                //ignore
            }
        }
    }

}
