package com.melmebex.huiyi.mine.widget;

import android.content.Context;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.CustomDialog;

/**
 * Tells the user that a permission is about to be asked for; only the confirm button goes on to
 * the listener.
 */
public class PermissionTipDialog {

    public void show(Context context, PermissionTipListener listener) {
        new CustomDialog.Builder(context)
                .setTitleRes(R.string.permission_tip_title)
                .setMessageRes(R.string.permission_tip_message)
                .setNegativeButtonRes(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButtonRes(R.string.confirm, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onConfirm();
                })
                .create()
                .show();
    }
}
