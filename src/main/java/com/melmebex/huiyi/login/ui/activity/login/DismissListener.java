package com.melmebex.huiyi.login.ui.activity.login;

import android.content.DialogInterface;

import k.y2.u.k0;

import o.c.a.d_2;

final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves as the cancel button of the help dialog.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(@d_2 DialogInterface dialogInterface, int i) {
        k0.p(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
    }
}
