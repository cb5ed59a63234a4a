/*
 * Closes the dialog saying the third-party account is already bound to another user; its only
 * action is dismissing.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.content.DialogInterface;

final class AlreadyBoundDismissListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance is reused.
     */
    public static final AlreadyBoundDismissListener instance = new AlreadyBoundDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
