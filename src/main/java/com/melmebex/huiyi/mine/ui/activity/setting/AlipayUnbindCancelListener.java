/*
 * Closes the Alipay unbind confirmation dialog when cancel is pressed, so the presenter's unbind
 * is never called.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.content.DialogInterface;

final class AlipayUnbindCancelListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance is reused.
     */
    public static final AlipayUnbindCancelListener instance = new AlipayUnbindCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
