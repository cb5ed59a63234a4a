/*
 * Opens the chat screen. Once open, the screen hands every extra of its intent to a new
 * ChatFragment as that fragment's arguments. Both launch methods build their intent through
 * intent(), so the extra keys are set in one place. The form without steps passes 0 for steps and
 * adds isFirstLoad.
 */
package com.melmebex.huiyi.tencentim.ui;

import android.content.Context;
import android.content.Intent;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Hosts ChatFragment; the extras are the fragment's arguments. Only the launch without steps
 * (a consultation just created) is a first load.
 */
public class TencentChatActivity extends BaseActivity {

    public static void launch(Context context, ChatInfo chatInfo, int chatType, String conversationId,
                              String rcDoctId, int conversationStatus, int inquiryType) {
        // Example: launch(ctx, info, type, id, doct, 1, 2) sends steps 0 and isFirstLoad true. The
        // other launch never sets isFirstLoad, so the key is absent there.
        context.startActivity(intent(context, chatInfo, chatType, 0, conversationId, rcDoctId, conversationStatus,
                inquiryType).putExtra("isFirstLoad", true));
    }

    /** steps is the page's time value; the chat keeps it as "steps". */
    public static void launch(Context context, ChatInfo chatInfo, int chatType, int steps, String conversationId,
                              String rcDoctId, int conversationStatus, int inquiryType) {
        context.startActivity(intent(context, chatInfo, chatType, steps, conversationId, rcDoctId, conversationStatus,
                inquiryType));
    }

    private static Intent intent(Context context, ChatInfo chatInfo, int chatType, int steps, String conversationId,
                                 String rcDoctId, int conversationStatus, int inquiryType) {
        // These keys become the fragment's argument keys; chatType is stored as imType and
        // rcDoctId as doctId.
        return new Intent(context, TencentChatActivity.class)
                .putExtra("chatInfo", chatInfo)
                .putExtra("imType", chatType)
                .putExtra("steps", steps)
                .putExtra("conversationId", conversationId)
                .putExtra("doctId", rcDoctId)
                .putExtra("conversationStatus", conversationStatus)
                .putExtra("inquiryType", inquiryType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tencent_chat;
    }

    @Override
    protected void initView() {
        ChatFragment fragment = new ChatFragment();
        // The whole extras bundle is passed on, including isFirstLoad when present.
        fragment.setArguments(getIntent().getExtras());
        // replace removes any fragment already in fragment_container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
