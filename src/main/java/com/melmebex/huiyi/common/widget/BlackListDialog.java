/*
 * Builds a dialog whose title, message lines and buttons are fixed by the Builder at create time.
 * Each create call inflates a new dialog, so one Builder can yield several dialogs.
 */
package com.melmebex.huiyi.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog for missed appointments: a title, one line per message and up to two buttons. A button
 * is shown only when its text was set.
 */
public class BlackListDialog extends Dialog {

    public BlackListDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Starts empty, so a dialog built without messages shows only its title and buttons.
         */
        private List<String> messages = new ArrayList<>();
        private String positiveText, negativeText;
        private OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            // Replaces any earlier list with a one-item list rather than appending to it.
            this.messages = Collections.singletonList(message);
            return this;
        }

        public Builder setMessages(List<String> messages) {
            // Keeps the caller's list itself; changes made to it before create still appear in the
            // dialog.
            this.messages = messages;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public BlackListDialog create() {
            final BlackListDialog dialog = new BlackListDialog(context);
            dialog.setContentView(R.layout.dialog_black_list);
            ((TextView) dialog.findViewById(R.id.tittle)).setText(title);
            LinearLayout content = (LinearLayout) dialog.findViewById(R.id.content);
            // Each message gets its own TextView, added in list order below the title.
            for (String message : messages) {
                TextView line = new TextView(context);
                line.setText(message);
                content.addView(line);
            }
            // The constants are passed on as "which" so a shared listener can tell the two buttons
            // apart.
            bindButton(dialog, R.id.positivebutton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, R.id.navagationbutton, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bindButton(final BlackListDialog dialog, int id, String text, final OnClickListener listener, final int which) {
            RippleButton button = (RippleButton) dialog.findViewById(id);
            // Only null hides the button; an empty string still shows a blank button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // With no listener the button stays visible but does nothing, and even with one the
            // dialog is not dismissed here, so the listener has to close it.
            if (listener != null) {
                button.setOnClickListener(v -> listener.onClick(dialog, which));
            }
        }
    }
}
