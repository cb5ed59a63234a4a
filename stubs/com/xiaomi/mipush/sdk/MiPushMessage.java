// Stands in for Xiaomi push (com.xiaomi.mipush.sdk, not served on Maven Central; push host not rebuilt).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A push message: its id and content. */
public class MiPushMessage implements Serializable {
    private final String messageId;
    private final String content;

    public MiPushMessage(String messageId, String content) {
        this.messageId = messageId;
        this.content = content;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "}";
    }
}
