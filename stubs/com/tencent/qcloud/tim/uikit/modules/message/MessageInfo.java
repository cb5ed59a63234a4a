// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/** One IM message as the chat list shows it: its first element, sender and direction. */
public class MessageInfo {
    private final TIMMessage timMessage;
    private final TIMElem element;
    private final boolean self;
    private final String fromUser;
    private boolean read;

    MessageInfo(TIMMessage timMessage, TIMElem element, boolean self, String fromUser) {
        this.timMessage = timMessage;
        this.element = element;
        this.self = self;
        this.fromUser = fromUser;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public TIMElem getElement() {
        return element;
    }

    public boolean isSelf() {
        return self;
    }

    public String getFromUser() {
        return fromUser;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** Deletes the message from the IM SDK's local store. */
    public boolean remove() {
        return timMessage.remove();
    }
}
