// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * A one-conversation chat: title bar, message list and input bar. setChatInfo opens the IM
 * conversation, shows its last local messages and then every new message that arrives for it,
 * marking them read; sendMessage shows a message in the list and sends it through the conversation.
 */
public class ChatLayout extends LinearLayout implements TIMMessageListener {
    private static final int HISTORY_COUNT = 20;
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;
    private TIMConversation conversation;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Typed messages are sent as they are, until another handler is set on the input bar. */
    public void initDefault() {
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setTitle(info.getChatName());
        conversation = TIMManager.getInstance().getConversation(info.getType(), info.getId());
        conversation.getLocalMessage(HISTORY_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("加载消息失败 " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> newestFirst) {
                for (int i = newestFirst.size() - 1, at = 0; i >= 0; i--, at++) {
                    messageLayout.addMessageInfo(at, MessageInfoUtil.TIMMessage2MessageInfo(newestFirst.get(i)));
                }
            }
        });
        conversation.setReadMessage(null, null);
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage m : messages) {
            TIMConversation c = m.getConversation();
            if (c.getType() == chatInfo.getType() && chatInfo.getId().equals(c.getPeer())) {
                messageLayout.addMessageInfo(messageLayout.getMessageCount(), MessageInfoUtil.TIMMessage2MessageInfo(m));
                conversation.setReadMessage(m, null);
            }
        }
        return false;
    }

    /** Sends through the conversation; retry resends a message already in the list. Callable from any thread. */
    public void sendMessage(MessageInfo info, boolean retry) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendMessage(info, retry));
            return;
        }
        if (!retry) messageLayout.addMessageInfo(messageLayout.getMessageCount(), info);
        conversation.sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败 " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {
            }
        });
    }

    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(this);
        AudioPlayer.getInstance().stopPlay();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }
}
