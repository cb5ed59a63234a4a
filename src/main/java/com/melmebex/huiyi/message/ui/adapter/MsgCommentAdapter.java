/*
 * Shows comment messages as rows with a title, a body and a relative time. A tap hands the whole
 * Message to the listener held by the base adapter. The base class inflates item_commend_message
 * and then calls createHolder, so every holder passed to onBindViewHolder is a MessageHolder.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.message.entity.Message;

import java.util.List;

public class MsgCommentAdapter extends MsgDetailBaseAdapter<MsgDetailBaseAdapter.BaseHolder> {
    /**
     * setMessages fills this list and getItemCount reads it, so it must be set before the
     * RecyclerView asks for items.
     */
    List<Message> commentMessages;

    @Override
    public void onBindViewHolder(MsgDetailBaseAdapter.BaseHolder holder, int position) {
        // This cast holds because createHolder, which the base onCreateViewHolder uses, only ever
        // returns MessageHolder.
        MessageHolder messageHolder = (MessageHolder) holder;
        final Message message = this.commentMessages.get(position);
        messageHolder.tvTitle.setText(message.getTitle());
        messageHolder.tvContent.setText(message.getBody());
        // The receive date is shown relative to now rather than as an absolute time.
        messageHolder.tvTime.setText(DateUtils.formatRelativeDateTime(message.getReceiveDate()));
        // The report key uses the row position, for example "android.messageDetail.list.2" for row
        // 2. The listener is checked at tap time.
        SpmReports.clickReport().setSpm("android.messageDetail.list." + position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(message);
                }
            }
        }).bindTo(messageHolder.layout);
    }

    @Override
    public int getItemCount() {
        return this.commentMessages.size();
    }

    @Override
    public void setMessages(List<Message> messages) {
        this.commentMessages = messages;
    }

    @Override
    protected MsgCommentAdapter.MessageHolder createHolder(View itemView) {
        return new MsgCommentAdapter.MessageHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_commend_message;
    }

    /**
     * Static, because it needs no state from the enclosing adapter.
     */
    public static class MessageHolder extends BaseHolder {
        @BindView(R.id.layout)
        FrameLayout layout;
        @BindView(R.id.img)
        RoundedImageView img;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
