// Stands in for the Tencent IM SDK (com.tencent.imsdk:imsdk), whose native library does not load
// under Robolectric; an IM host that is not rebuilt (see standin.server.ImHost).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** A message: its elements, and once sent or received, its conversation and sender. */
public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String sender;
    boolean self = true;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Deletes the message from its conversation's local store. */
    public boolean remove() {
        return conversation != null && conversation.messages.remove(this);
    }
}
