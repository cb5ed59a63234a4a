// Stands in for Tencent TUIKit (a source module on the Tencent IM SDK, never published as an artifact).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/** The row a custom message is drawn into. */
public interface ICustomMessageViewGroup {
    /** Shows the view as the whole row, with no avatar or bubble. */
    void addMessageItemView(View view);

    /** Shows the view inside the message bubble, beside the sender's avatar. */
    void addMessageContentView(View view);
}
