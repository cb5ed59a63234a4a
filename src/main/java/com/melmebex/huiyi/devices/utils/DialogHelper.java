/*
 * Builds CustomDialog instances by passing titles, messages, button texts and listeners to
 * DialogUtils.createDialog. showDialog goes through showSimpleDialog into showExitDialog, so those
 * dialogs carry a second button labelled "退出测量" that dismisses the dialog and finishes the host
 * activity. showDialogWithButton and showDialogWithDismiss pass a caller-supplied negative button
 * through instead. showExitDialog and showDialogWithDismiss forward a dismiss listener and cancel
 * flag from the caller; the other wrappers pass null and false.
 */
package com.melmebex.huiyi.devices.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.util.DialogUtils;

public class DialogHelper {
    public static CustomDialog showDialog(
            final Activity activity,
            String title,
            String message,
            String positiveText,
            DialogInterface.OnClickListener onPositiveListener) {
        return showSimpleDialog(
                activity, title, message, positiveText, onPositiveListener, false);
    }

    public static CustomDialog showExitDialog(
            final Activity activity,
            String title,
            String message,
            String text,
            DialogInterface.OnClickListener onPositiveListener,
            DialogInterface.OnDismissListener onDismissListener,
            boolean isCancelable) {
        // createDialog takes the positive text and listener, then the negative text and listener,
        // then the dismiss listener and the cancelable flag; the other wrappers follow the same
        // order.
        return DialogUtils.createDialog(
                activity,
                title,
                message,
                text,
                onPositiveListener,
                "退出测量",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismissing before finishing closes the dialog window before its activity
                        // goes away.
                        dialogInterface.dismiss();
                        activity.finish();
                    }
                },
                onDismissListener,
                isCancelable);
    }

    public static CustomDialog showDialogWithButton(
            Activity activity,
            String title,
            String message,
            String positiveText,
            DialogInterface.OnClickListener onPositiveListener,
            String negativeText,
            DialogInterface.OnClickListener onNegativeListener) {
        // No dismiss listener is attached and the dialog cannot be cancelled.
        return DialogUtils.createDialog(
                activity,
                title,
                message,
                positiveText,
                onPositiveListener,
                negativeText,
                onNegativeListener,
                null,
                false);
    }

    public static CustomDialog showDialogWithDismiss(
            Activity activity,
            String title,
            String message,
            String positiveText,
            DialogInterface.OnClickListener onPositiveListener,
            String negativeText,
            DialogInterface.OnClickListener onNegativeListener,
            DialogInterface.OnDismissListener onDismissListener,
            boolean isCancelable) {
        return DialogUtils.createDialog(
                activity,
                title,
                message,
                positiveText,
                onPositiveListener,
                negativeText,
                onNegativeListener,
                onDismissListener,
                isCancelable);
    }

    public static CustomDialog showSimpleDialog(
            Activity activity,
            String title,
            String message,
            String positiveText,
            DialogInterface.OnClickListener onPositiveListener,
            boolean isCancelable) {
        // The second button is the fixed exit button from showExitDialog, which finishes the
        // activity; no dismiss listener is set and the dialog cannot be cancelled.
        return showExitDialog(
                activity, title, message, positiveText, onPositiveListener, null, false);
    }
}
