/*
 * Builds and shows CustomDialog instances through CustomDialog.Builder chains and keeps no state
 * of its own. The exit and alert helpers hard-code the title and button labels. The showDialog and
 * createDialog overloads take either plain strings or resource ids, and the int versions pass them
 * to the Builder's Res setters. Only the createDialog overloads return the dialog they show, and
 * the showDialog overload with cancelBySide is a thin call into the string createDialog.
 */
package com.melmebex.huiyi.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.melmebex.huiyi.common.widget.CustomDialog;

public class DialogUtils {

    /**
     * Two-button confirmation. The positive button finishes the given activity and then dismisses
     * the dialog, while the negative one only dismisses it, so the activity stays open on cancel.
     */
    public static void showExitDialog(final Activity activity, String msg) {
        new CustomDialog.Builder(activity)
                .setTitle("提醒")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    activity.finish();
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Same dialog as showExitDialog, except that dismissIfTouchOutside is handed to the Builder's
     * setCancelable, so the caller chooses the cancel behaviour.
     */
    public static void showExitDialogDismissable(final Activity activity, String msg, boolean dismissIfTouchOutside) {
        new CustomDialog.Builder(activity)
                .setTitle("提醒")
                .setMessage(msg)
                .setPositiveButton("确定", (dialog, which) -> {
                    activity.finish();
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setCancelable(dismissIfTouchOutside)
                .create().show();
    }

    /**
     * Resource-id variant: the title, message and both button labels are ids resolved through the
     * Builder's Res setters. The dialog is shown before it is returned, so the caller gets a live
     * dialog it can keep and dismiss later.
     */
    public static CustomDialog createDialog(Context context, int title, int message, int positiveBtnMsg, DialogInterface.OnClickListener positiveClickListener, int negativeBtnMsg, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnDismissListener onDismissListener, boolean cancelBySide) {

        CustomDialog dialog;
        CustomDialog.Builder builder = new CustomDialog.Builder(context).setTitleRes(title).setMessageRes(message);
        dialog = builder.setPositiveButtonRes(positiveBtnMsg, positiveClickListener).setNegativeButtonRes(negativeBtnMsg, negativeClickListener).setCancelable(cancelBySide).setOnDismissListener(onDismissListener).create();

        dialog.show();
        return dialog;
    }

    /**
     * String variant of the method above. It is also the path used by showDialog with
     * cancelBySide, which passes null for onDismissListener.
     */
    public static CustomDialog createDialog(Context context, String title, String message, String positiveBtnMsg, DialogInterface.OnClickListener positiveClickListener, String negativeBtnMsg, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnDismissListener onDismissListener, boolean cancelBySide) {

        CustomDialog dialog;
        CustomDialog.Builder builder = new CustomDialog.Builder(context).setTitle(title).setMessage(message);
        dialog = builder.setPositiveButton(positiveBtnMsg, positiveClickListener).setNegativeButton(negativeBtnMsg, negativeClickListener).setCancelable(cancelBySide).setOnDismissListener(onDismissListener).create();

        dialog.show();
        return dialog;
    }

    /**
     * Single-button notice whose only button dismisses the dialog; no listener reaches the caller.
     */
    public static void showAlert(Activity activity, String message) {
        new CustomDialog.Builder(activity)
                .setTitle("提醒")
                .setMessage(message)
                .setPositiveButton("我知道了", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * Resource-id version of createDialog without a dismiss listener, a cancelable setting or a
     * returned reference.
     */
    public static void showDialog(Context context, int title, int message, int positiveBtnMsg, DialogInterface.OnClickListener positiveClickListener, int negativeBtnMsg, DialogInterface.OnClickListener negativeClickListener) {

        new CustomDialog.Builder(context).setTitleRes(title).setMessageRes(message).setPositiveButtonRes(positiveBtnMsg, positiveClickListener).setNegativeButtonRes(negativeBtnMsg, negativeClickListener).create().show();

    }

    public static void showDialog(Context context, String title, String message, String positiveBtnMsg, DialogInterface.OnClickListener positiveClickListener, String negativeBtnMsg, DialogInterface.OnClickListener negativeClickListener) {

        new CustomDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(positiveBtnMsg, positiveClickListener).setNegativeButton(negativeBtnMsg, negativeClickListener).create().show();
    }

    /**
     * Delegates to createDialog so that cancelBySide can be applied; the returned dialog is
     * dropped.
     */
    public static void showDialog(Context context, String title, String message, String positiveBtnMsg, DialogInterface.OnClickListener positiveClickListener, String negativeBtnMsg, DialogInterface.OnClickListener negativeClickListener, boolean cancelBySide) {

        createDialog(context, title, message, positiveBtnMsg, positiveClickListener, negativeBtnMsg, negativeClickListener, null, cancelBySide);
    }

    /**
     * Same as the plain string showDialog, except that each button label travels with a key string
     * through the Builder's WithKey setters.
     */
    public static void showDialog(Context context, String title, String message, String positiveBtnMsg, String positiveBtnKey, DialogInterface.OnClickListener positiveClickListener, String negativeBtnMsg, String negativeBtnKey, DialogInterface.OnClickListener negativeClickListener) {
        new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonWithKey(positiveBtnMsg, positiveBtnKey, positiveClickListener)
                .setNegativeButtonWithKey(negativeBtnMsg, negativeBtnKey, negativeClickListener)
                .create()
                .show();
    }


    /**
     * Has only one button, set through the negative slot, which dismisses the dialog and opens
     * this app's details page in system settings via UrlUtils. setCancelable(true) is passed so
     * the dialog can be closed without choosing.
     */
    public static void showOpenSettingsDialog(Activity activity, String title, String message) {
        new CustomDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("去开启", (dialog, which) -> {
                    dialog.dismiss();
                    UrlUtils.openAppDetailsSettings(activity);
                    dialog.dismiss();
                })
                .setCancelable(true)
                .create()
                .show();
    }

}
