/*
 * Wraps a view supplied by the caller in a dialog that neither the back key nor an outside touch
 * can close, and reports its dismissal through a callback with no arguments. Callers create it
 * through the nested Builder. Other dialog builders in this package also use that Builder to host
 * the layouts they inflate.
 */
package com.melmebex.huiyi.devices.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.melmebex.huiyi.R;

public class ElectorcardTipDialog extends Dialog {
    public ElectorcardTipDialog(Context context) {
        super(context);
    }

    public ElectorcardTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void show() {
        super.show();
    }

    public interface DismissListener {
        void onDismiss();
    }


    public static class Builder {
        private Context context;
        private View view;
        private DismissListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The view is read only here, so setView must come before create. The listener field is
         * read at dismiss time, so a listener set later on the same builder still fires.
         */
        public ElectorcardTipDialog create() {
            // instantiate the dialog with the custom Theme
            final ElectorcardTipDialog dialog = new ElectorcardTipDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // With no listener set, dismissal passes silently.
                    if( listener != null) {
                        listener.onDismiss();
                    }
                }
            });
            return dialog;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOnDismissListener(DismissListener listener) {
            this.listener = listener;
            return this;
        }

    }
}
