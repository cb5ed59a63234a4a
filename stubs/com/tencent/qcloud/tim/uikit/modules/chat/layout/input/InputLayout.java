// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * Text box with a send button, and a "+" that opens the panel of added actions. Sending hands a
 * text message to the message handler and clears the box. This stand-in has no built-in photo,
 * video or file actions; the panel holds only what addAction adds.
 */
public class InputLayout extends LinearLayout {
    private final EditText input;
    private final TextView moreButton;
    private final LinearLayout morePanel;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = new TextView(context);
        moreButton.setText("+");
        moreButton.setTextSize(24);
        moreButton.setPadding(24, 0, 24, 0);
        moreButton.setVisibility(GONE);
        bar.addView(moreButton);
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        addView(morePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        moreButton.setOnClickListener(v -> morePanel.setVisibility(morePanel.getVisibility() == VISIBLE ? GONE : VISIBLE));
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim()) || messageHandler == null) return;
            messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
            input.setText("");
        });
    }

    public EditText getInputText() {
        return input;
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void addAction(InputMoreActionUnit unit) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(unit.getIconResId());
        item.addView(icon);
        TextView title = new TextView(getContext());
        title.setText(unit.getTitleId());
        item.addView(title);
        item.setOnClickListener(unit.getOnClickListener());
        morePanel.addView(item);
        moreButton.setVisibility(VISIBLE);
    }

    /** There is no built-in video recording action to remove (see the class comment). */
    public void disableVideoRecordAction(boolean disable) {
    }

    /** There is no built-in file sending action to remove (see the class comment). */
    public void disableSendFileAction(boolean disable) {
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }
}
