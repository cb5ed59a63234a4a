// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/** Which conversation a chat screen shows: peer id, type and the name shown as title. */
public class ChatInfo implements Serializable {
    private String chatName;
    private String id;
    private TIMConversationType type = TIMConversationType.C2C;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }
}
