package com.melmebex.huiyi.module.im;

import android.content.Intent;

import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.service.MainService;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.tencentim.customize.entity.CustomMessage;
import com.melmebex.huiyi.tencentim.customize.entity.VideoCustomBean;
import com.melmebex.huiyi.util.JsonUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * The one Tencent IM session of the app: login, logout, unread count, the account's status events
 * and incoming messages. Every new message is posted as a TimMessageEvent; a doctor's "app:video"
 * call (state CALL_STATE) starts the ringing screen through MainService, any other state from the
 * doctor closes it.
 */
public class ImManager {
    /** The app's IM account id is not in the code; RingActivity passes the same 0. */
    private static final int SDK_APP_ID = 0;
    private static final int CALL_STATE = 1;
    private static ImManager instance;
    private ImEventListener eventListener;

    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    private ImManager() {
        TIMManager manager = TIMManager.getInstance();
        manager.init(HuiyiApplication.getInstance(), new TIMSdkConfig(SDK_APP_ID));
        manager.setUserConfig(new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                if (eventListener != null) eventListener.onForceOffline();
            }

            @Override
            public void onUserSigExpired() {
                if (eventListener != null) eventListener.onUserSigExpired();
            }
        }));
        manager.addMessageListener(messages -> {
            for (TIMMessage message : messages) {
                onNewMessage(message);
            }
            return false;
        });
    }

    private void onNewMessage(TIMMessage message) {
        EventBus.getDefault().post(new EventMessages.TimMessageEvent(message));
        if (message.isSelf() || message.getElementCount() == 0 || !(message.getElement(0) instanceof TIMCustomElem)) {
            return;
        }
        CustomMessage custom = JsonUtils.fromJson(new String(((TIMCustomElem) message.getElement(0)).getData()), CustomMessage.class);
        if (custom == null || !CustomMessage.TYPE_VIDEO.equals(custom.getType())) {
            return;
        }
        VideoCustomBean call = JsonUtils.fromJson(custom.getContent(), VideoCustomBean.class);
        if (call.getVideoState() == CALL_STATE) {
            Intent ring = new Intent("com.melmebex.huiyi.main.ring.action")
                    .putExtra("roomId", (int) call.getRoomID())
                    .putExtra("requestUser", call.getRequestUser())
                    .putExtra("requestUserName", call.getRequestUserName())
                    .putExtra("requestUserUrl", call.getRequestUserUrl());
            MainService.enqueue(HuiyiApplication.getInstance(), ring);
        } else {
            EventBus.getDefault().postSticky(new EventMessages.VisibleEvent(true));
        }
    }

    public void setEventListener(ImEventListener listener) {
        eventListener = listener;
    }

    public void login(String userId, String userSig, ImLoginCallback callback) {
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** The unread messages of all conversations; an error while nobody is logged in. */
    public void getUnreadCount(UnreadCountCallback callback) {
        if (TIMManager.getInstance().getLoginStatus() != TIMManager.TIM_STATUS_LOGINED) {
            callback.onError();
            return;
        }
        long count = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            count += conversation.getUnreadMessageNum();
        }
        callback.onUnreadCount(count);
    }

    /** Sends data as a custom message to the user peer; a failed send is dropped. */
    public void sendCustomMessage(String peer, String data) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    public interface ImLoginCallback {
        void onSuccess();

        void onError();
    }

    public interface UnreadCountCallback {
        void onUnreadCount(long unreadCount);

        void onError();
    }

    public interface ImEventListener {
        void onForceOffline();

        void onUserSigExpired();
    }
}
