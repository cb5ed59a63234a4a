// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** The logged-in account's one-to-one chat with a peer: its local messages, oldest first. */
public class TIMConversation {
    private final TIMManager manager;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    int unread;

    TIMConversation(TIMManager manager, TIMConversationType type, String peer) {
        this.manager = manager;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unread;
    }

    /** Marks every received message read. */
    public void setReadMessage(TIMMessage last, TIMCallBack callBack) {
        unread = 0;
        if (callBack != null) callBack.onSuccess();
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Up to count local messages before last (or the newest ones when last is null), newest first. */
    public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = last == null ? messages.size() : messages.indexOf(last);
        List<TIMMessage> found = new ArrayList<>();
        for (int i = end - 1; i >= 0 && found.size() < count; i--) {
            found.add(messages.get(i));
        }
        callBack.onSuccess(found);
    }

    /** Sends to the peer and keeps the message here and in both accounts' history. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        send(msg, true, callBack);
    }

    /** Sends to the peer only if it is logged in now; kept nowhere. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        send(msg, false, callBack);
    }

    private void send(TIMMessage msg, boolean keep, TIMValueCallBack<TIMMessage> callBack) {
        String error = manager.send(peer, msg.elements, keep);
        if (error != null) {
            callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, error);
            return;
        }
        if (keep) add(msg, manager.getLoginUser(), true);
        callBack.onSuccess(msg);
    }

    TIMMessage add(TIMMessage msg, String sender, boolean self) {
        msg.conversation = this;
        msg.sender = sender;
        msg.self = self;
        messages.remove(msg);
        messages.add(msg);
        return msg;
    }
}
