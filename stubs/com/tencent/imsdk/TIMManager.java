// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.ImHost;

/**
 * The app's IM client: logs one account in to the IM host with its user sig, keeps that account's
 * conversations (filled from its history at login) and hands what arrives for it to the message
 * listeners on the main thread. A login of the same account elsewhere takes this one offline.
 */
public class TIMManager implements ImHost.Client {
    public static final int TIM_STATUS_LOGINED = 1;
    private static final int STATUS_LOGOUT = 3;
    static final int ERR_NOT_LOGGED_IN = 6014;
    private static final int ERR_NOT_INITIALIZED = 6013;
    private static final int ERR_USER_SIG = 70001;
    private static final TIMManager INSTANCE = new TIMManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String user;
    private TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored and the result is always true, whereas the SDK can return false when
     * its setup fails.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Answers on the caller's thread before returning, unlike the SDK, whose login completes
     * asynchronously.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (sdkConfig == null) {
            callBack.onError(ERR_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (!ImHost.login(identifier, userSig, this)) {
            callBack.onError(ERR_USER_SIG, "user sig invalid");
            return;
        }
        user = identifier;
        conversations.clear();
        for (ImHost.Envelope e : ImHost.history(identifier)) {
            boolean self = identifier.equals(e.from);
            getConversation(TIMConversationType.C2C, self ? e.to : e.from).add(message(e), e.from, self);
        }
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        if (user != null) ImHost.logout(user, this);
        user = null;
        conversations.clear();
        callBack.onSuccess();
    }

    public int getLoginStatus() {
        return user == null ? STATUS_LOGOUT : TIM_STATUS_LOGINED;
    }

    public String getLoginUser() {
        return user;
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations.values());
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(this, type, peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (user == null) {
            callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        // The token is only stored, unlike the SDK, which reports it to the IM backend for offline
        // push.
        offlinePushToken = token;
        callBack.onSuccess();
    }

    /** Hands elements to the IM host; the error text, or null once sent. */
    String send(String peer, List<TIMElem> elements, boolean keep) {
        if (user == null) return "not logged in";
        ImHost.send(user, peer, elements, keep);
        return null;
    }

    @Override
    public void receive(ImHost.Envelope envelope) {
        main.post(() -> {
            if (!envelope.to.equals(user)) return;
            TIMMessage message = message(envelope);
            if (envelope.kept) {
                TIMConversation conversation = getConversation(TIMConversationType.C2C, envelope.from);
                conversation.add(message, envelope.from, false);
                conversation.unread++;
            } else {
                message.sender = envelope.from;
                message.self = false;
                message.conversation = getConversation(TIMConversationType.C2C, envelope.from);
            }
            for (TIMMessageListener listener : new ArrayList<>(listeners)) {
                listener.onNewMessages(Collections.singletonList(message));
            }
        });
    }

    @Override
    public void kickedOff() {
        main.post(() -> {
            user = null;
            conversations.clear();
            if (userConfig.userStatusListener != null) userConfig.userStatusListener.onForceOffline();
        });
    }

    private static TIMMessage message(ImHost.Envelope envelope) {
        TIMMessage message = new TIMMessage();
        for (TIMElem elem : envelope.elements) message.addElement(elem);
        return message;
    }
}
