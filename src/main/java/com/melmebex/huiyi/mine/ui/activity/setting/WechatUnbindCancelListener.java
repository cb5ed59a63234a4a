/*
 * Closes the WeChat unbind confirmation dialog when cancel is pressed, so no unbind request
 * reaches the presenter.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.content.DialogInterface;

final class WechatUnbindCancelListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance is reused.
     */
    public static final WechatUnbindCancelListener instance = new WechatUnbindCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
