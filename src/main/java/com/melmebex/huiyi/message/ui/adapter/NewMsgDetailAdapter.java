/*
 * Shows paged messages with a time, a title, content and an optional image. BaseQuickAdapter
 * inflates item_newmessage for each row and calls convert to fill it. A tap opens the item's URL
 * in BroswerActivity, with the same report key that is sent with the click appended to that URL.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.message.entity.MessagePage;
import com.ralvolin.widget.RemoteImageView;

public class NewMsgDetailAdapter extends BaseQuickAdapter<MessagePage, BaseViewHolder> {
    /**
     * The click handler casts this to Activity, so the constructor must be given an Activity.
     */
    Context context;

    public NewMsgDetailAdapter(Context context) {
        super(R.layout.item_newmessage);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessagePage item) {
        // The time shown is the item's modification time, formatted by DateUtils.
        helper.setText(R.id.message_time, DateUtils.formatDateTime(item.getGmtModify()));
        helper.setText(R.id.message_type, item.getTitle());
        helper.setText(R.id.message_detail, item.getContent());
        RemoteImageView imageView = helper.getView(R.id.item_image);
        // Rows without an image hide the view. Rows with an image set it visible again, because
        // rows are reused.
        if (TextUtils.isEmpty(item.getImg())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUri(item.getImg());
        }

        // The key uses the item id, so id 7 gives "android.messageDetail.list.7" for both the
        // report and the parameter appended to the URL.
        SpmReports.clickReport().setSpm("android.messageDetail.list." + item.getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(item.getUrl(), "android.messageDetail.list." + item.getId()));
            }
        }).bindTo(helper.getView(R.id.linearLayout));
    }
}
