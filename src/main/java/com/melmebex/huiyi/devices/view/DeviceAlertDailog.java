/*
 * Builds a non-cancelable dialog from an inflated layout with a title, a message or custom content
 * view, and up to two buttons. The Builder setters only store values. create() inflates the
 * layout, fills in each part that was set, and hides any button whose text is null. A button click
 * calls the stored DialogInterface listener with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. Nothing here dismisses the dialog, so a listener that should close it must call
 * dismiss itself.
 */
package com.melmebex.huiyi.devices.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;

public class DeviceAlertDailog extends Dialog {
    public DeviceAlertDailog(@NonNull Context context) {
        super(context);
    }

    public DeviceAlertDailog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A new dialog is built on each create() call from whatever values have been set so far.
     */
    public static class Builder {

        private Context context;

        public RecyclerView recyclerView;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        public DeviceAlertDailog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // With setCancelable(false), back presses and outside touches do not close the dialog;
            // only code calling dismiss can.
            final DeviceAlertDailog dialog = new DeviceAlertDailog(context, R.style.Dialog);
            dialog.setCancelable(false);
            View layout = inflater.inflate(R.layout.device_alert, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The title is set only when non-empty; otherwise the layout's own title text stays.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(R.id.tittle)).setText(title);
            }
            // A button with text but no listener is still shown, but no click listener is attached
            // to it here.
            if (positiveText != null) {
                ((RippleButton) layout.findViewById(R.id.positivebutton)).setText(positiveText);
                if (positiveListener != null) {
                    ((RippleButton) layout.findViewById(R.id.positivebutton)).setOnClickListener
                            (new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // A null button text hides that button entirely.
                layout.findViewById(R.id.positivebutton).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((RippleButton) layout.findViewById(R.id.navagationbutton)).setText(negativeText);
                if (negativeListener != null) {
                    ((RippleButton) layout.findViewById(R.id.navagationbutton)).setOnClickListener
                            (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.navagationbutton).setVisibility(View.GONE);

            }
            // A message takes priority, so customView is ignored when both are set. A custom view
            // replaces all children of the content container and fills it.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (customView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));

            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * The view must not already have a parent, because create() adds it to the content
         * container with addView.
         */
        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The int overloads resolve the string resource through the builder's context immediately,
         * not in create().
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context
                    .getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context
                    .getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * 显示标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
