package com.melmebex.huiyi.tencentim.ui;

import com.melmebex.huiyi.common.widget.dialog.SingleChooseDialog;
import com.melmebex.huiyi.im.entity.ConversationInfo;
import com.melmebex.huiyi.tencentim.customize.entity.ReFundBean;

/** Asks the doctor for a refund with the chosen reason, as a refund message (status 0) in the chat. */
class CancelReasonListener implements SingleChooseDialog.ReasonSelectedListener {
    private final ChatFragment fragment;

    CancelReasonListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(ConversationInfo.CancelReasonListBean reason) {
        fragment.sendRefundMessage(new ReFundBean(0, reason.getName(), fragment.conversationInfo.getDoctName()));
    }
}
