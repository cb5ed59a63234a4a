/*
 * Follows the same pattern as the disconnect dialog, but with a left and a right button. The
 * Builder inflates the error layout at the start, the setters fill its views directly, and create
 * wraps the layout in an ElectorcardTipDialog that cannot be cancelled. The dialog it returns is
 * an ElectorcardTipDialog rather than this subclass.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;

public class ElectrocardErrorDialog extends ElectorcardTipDialog {
    public ElectrocardErrorDialog(Context context) {
        super(context);
    }

    public static class Builder {
        View view;
        TextView titleText;
        TextView contentText;
        TextView leftButton;
        TextView rightButton;
        Context context;

        /**
         * Because the layout is inflated here, setters can run before create, and they fill the
         * same views that create later shows.
         */
        public Builder(Context context) {
            this.context = context;
            view = View.inflate(context, R.layout.dialog_electrocard_error, null);
            titleText = view.findViewById(R.id.tv_title);
            contentText = view.findViewById(R.id.tv_content);
            leftButton = view.findViewById(R.id.btn_left);
            rightButton = view.findViewById(R.id.btn_right);
        }

        public ElectorcardTipDialog create() {
            return new ElectorcardTipDialog.Builder(context)
                    .setView(view).create();
        }

        /**
         * Neither button dismisses the dialog by itself, so the listener passed in has to close it
         * if needed.
         */
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            leftButton.setText(text);
            leftButton.setOnClickListener(listener);
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            rightButton.setText(text);
            rightButton.setOnClickListener(listener);
            return this;
        }

        public Builder setContent(String content) {
            contentText.setText(content);
            return this;
        }

        public Builder setTitle(String title) {
            titleText.setText(title);
            return this;
        }
    }
}
