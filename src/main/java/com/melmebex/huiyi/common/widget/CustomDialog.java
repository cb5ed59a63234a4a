/*
 * Builds alert dialogs from an inflated layout through a Builder that only stores settings until
 * create is called. create reads every stored value at once: it hides the title, either button, or
 * the message when its value is missing, and fills the body with either the message text or a
 * custom view. A button whose report key is non-empty has its click wired through SpmReports;
 * otherwise a plain click listener is used. A button click only calls the stored listener with the
 * dialog and the button constant, so dismissing the dialog is left to that listener.
 */
package com.melmebex.huiyi.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        private String message;
        private View contentView;
        private String positiveText, negativeText;
        private String positiveKey, negativeKey;
        private OnClickListener positiveListener, negativeListener;
        private OnDismissListener dismissListener;
        /**
         * Applied last in create, where it governs the back key; taps outside the dialog are
         * turned off regardless of this flag.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Dialog.setCancelable does not undo this, so outside taps stay off even when
            // cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.exit_alert, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty title counts as none: the title view is hidden, and the message takes the
            // other colour below.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.tittle)).setText(title);
            } else {
                layout.findViewById(R.id.tittle).setVisibility(View.GONE);
            }
            // set the confirm button
            if (positiveText != null) {
                ((RippleButton) layout.findViewById(R.id.positivebutton)).setText(positiveText);
                // A button with text but no listener stays visible, with no click handler set
                // here.
                if (positiveListener != null) {
                    // setPositiveButton and setPositiveButtonRes always supply a non-empty key, so
                    // only setPositiveButtonWithKey with an empty or null key reaches the plain
                    // listener.
                    if (!TextUtils.isEmpty(positiveKey)) {
                        SpmReports.getInstance().setSpmKey(positiveKey).setClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)).bindView((RippleButton) layout.findViewById(R.id.positivebutton));
                    } else {
                        layout.findViewById(R.id.positivebutton).setOnClickListener(
                                v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                        );
                    }
                }
            } else {
                // A null text hides the button even if a listener was given.
                layout.findViewById(R.id.positivebutton).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((RippleButton) layout.findViewById(R.id.navagationbutton)).setText(negativeText);
                if (negativeListener != null) {
                    if (!TextUtils.isEmpty(negativeKey)) {
                        SpmReports.getInstance().setSpmKey(negativeKey).setClickListener(v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)).bindView((RippleButton) layout.findViewById(R.id.navagationbutton));
                    } else {
                        layout.findViewById(R.id.navagationbutton).setOnClickListener(
                                v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                        );
                    }
                }
            } else {
                layout.findViewById(R.id.navagationbutton).setVisibility(View.GONE);
            }

            // The message colour depends only on whether a title was given.
            TextView textView = (TextView) layout.findViewById(R.id.message);

            if (!TextUtils.isEmpty(title)) {
                textView.setTextColor(context.getResources().getColor(R.color.color_888888));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.black_333333));
            }
            // message wins over contentView, and an empty but non-null message still takes this
            // branch and leaves a blank text; otherwise contentView replaces everything in the
            // content container and fills its width and height.
            if (message != null) {

                textView.setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // With neither a message nor a content view, only the message view is hidden.
                layout.findViewById(R.id.message).setVisibility(View.GONE);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * A view can have only one parent, so calling create twice with the same view makes the
         * second addView throw IllegalStateException.
         */
        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        public Builder setMessageRes(int message) {
            // The resource must be plain text: getText returns a styled CharSequence for marked-up
            // strings, and the cast to String then throws ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButtonRes(int negativeButtonText, OnClickListener listener) {
            // Uses a fixed report key, so a button set this way is always bound through
            // SpmReports; the resource has the same plain-text requirement as setMessageRes.
            return setNegativeButtonWithKey((String) context.getText(negativeButtonText), "android.customDialog.dialog.negativeButton", listener);
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            return setNegativeButtonWithKey(negativeButtonText, "android.customDialog.dialog.negativeButton", listener);
        }

        public Builder setNegativeButtonWithKey(String negativeButtonText, String key, OnClickListener listener) {
            negativeText = negativeButtonText;
            negativeKey = key;
            negativeListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setPositiveButtonRes(int positiveButtonText, OnClickListener listener) {
            return setPositiveButtonWithKey((String) context.getText(positiveButtonText), "android.customDialog.dialog.positiveButton", listener);
        }

        /**
         * Uses the same fixed key as setPositiveButtonRes, so a listener set here is bound through
         * SpmReports.
         */
        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            positiveText = positiveButtonText;
            positiveListener = listener;
            return setPositiveButtonWithKey(positiveButtonText, "android.customDialog.dialog.positiveButton", listener);
        }

        /**
         * Pass an empty or null key to wire the listener directly instead of through SpmReports.
         */
        public Builder setPositiveButtonWithKey(String positiveButtonText, String key, OnClickListener listener) {
            positiveText = positiveButtonText;
            positiveKey = key;
            positiveListener = listener;
            return this;
        }

        public Builder setTitleRes(int title) {
            // Has the same plain-text requirement as setMessageRes, because of the cast to String.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }
}
