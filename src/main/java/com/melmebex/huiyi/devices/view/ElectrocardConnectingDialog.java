/*
 * A dialog whose show() first centres the window, sets a popup animation and stretches the window
 * to the full display width. A Builder wraps a given view in a dialog that cannot be cancelled.
 * That Builder returns an ElectorcardTipDialog, so the window changes made in this class's show()
 * do not apply to the dialogs it creates.
 */
package com.melmebex.huiyi.devices.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melmebex.huiyi.R;

public class ElectrocardConnectingDialog extends Dialog {
    public ElectrocardConnectingDialog(Context context) {
        super(context);
    }
    public ElectrocardConnectingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    @Override
    public void show() {
        // Reaching the window manager needs the context to be an Activity. Any other context
        // throws here, the exception is printed, and the dialog still shows at its default width.
        try {
            Window window = getWindow();
            window.setWindowAnimations(R.style.PopupAnimation);
            window.setGravity(Gravity.CENTER);
            Display display = (((Activity) getContext()).getWindowManager()).getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The width is the display width in pixels, so the dialog spans the whole screen.
            lp.width = display.getWidth();
            getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.show();
    }


    public static class Builder {
        private Context context;
        private View view;
        public Builder(Context context) {
            this.context = context;
        }
        public ElectorcardTipDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ElectorcardTipDialog dialog = new ElectorcardTipDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setView(View contentView) {
            this.view = contentView;
            return this;
        }


        }

}
