/*
 * Fills a disconnect layout that has one button with a title, content text and button text. It
 * then hosts that layout in an ElectorcardTipDialog, so neither the back key nor an outside touch
 * can cancel it. The Builder inflates the layout in its constructor, so each setter writes
 * straight into the views, in any order, before or after create.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;

public class ElectrocardDisconnectDialog extends ElectorcardTipDialog {
    public ElectrocardDisconnectDialog(Context context) {
        super(context);
    }


    public static class Builder {
        View view;
        TextView titleText;
        TextView contentText;
        TextView button;
        Context context;
        public Builder(Context context) {
            this.context = context;
            view = View.inflate(context, R.layout.dialog_electrocard_disconnect, null);
            titleText = view.findViewById(R.id.tv_title);
            contentText = view.findViewById(R.id.tv_content);
            button = view.findViewById(R.id.btn_confirm);
        }

        public ElectorcardTipDialog create() {
            return new ElectorcardTipDialog.Builder(context)
                    .setView(view)
                    .create();
        }

        /**
         * The given click listener is the only handler, so the dialog stays open unless that
         * listener dismisses it.
         */
        public Builder setButton(String text, View.OnClickListener listener) {
            button.setText(text);
            button.setOnClickListener(listener);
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
