/*
 * A stateless dialog button listener that closes whichever dialog it is attached to; the single
 * shared INSTANCE can be reused by any number of dialogs.
 */
package com.melmebex.huiyi.login.ui.activity.login;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class DismissListener implements DialogInterface.OnClickListener {
    /**
     * Holds no fields, so one shared instance can serve the negative button of every dialog.
     */
    public static final DismissListener INSTANCE = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(@NotNull DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
    }
}
