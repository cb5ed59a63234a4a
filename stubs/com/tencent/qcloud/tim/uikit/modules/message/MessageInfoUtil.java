// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        return build(elem);
    }

    /** A message whose one custom element carries data (as the platform's default charset bytes). */
    public static MessageInfo buildCustomMessage(String data) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        return build(elem);
    }

    private static MessageInfo build(TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return new MessageInfo(message, elem, true, null);
    }

    public static MessageInfo TIMMessage2MessageInfo(TIMMessage message) {
        TIMElem elem = message.getElementCount() > 0 ? message.getElement(0) : null;
        return new MessageInfo(message, elem, message.isSelf(), message.getSender());
    }
}
