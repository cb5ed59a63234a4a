/*
 * Shows inquiry messages as rows with a title, a body and an optional image, using the
 * item_message_inquiry layout through the base adapter's inflate-then-createHolder path. A tap on
 * the row passes the Message to the base class's listener.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.message.entity.Message;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class NewDetailAdater extends MsgDetailBaseAdapter<MsgDetailBaseAdapter.BaseHolder> {
    /**
     * setMessages stores into this list and getItemCount reads it, so it must be set before the
     * first layout pass.
     */
    List<Message> inquiryMessages;

    @Override
    protected MsgDetailBaseAdapter.BaseHolder createHolder(View itemView) {
        return new NewDetailAdater.MessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MsgDetailBaseAdapter.BaseHolder holder, int position) {
        // The cast holds because createHolder always builds NewDetailAdater.MessageHolder.
        NewDetailAdater.MessageHolder messageHolder = (NewDetailAdater.MessageHolder) holder;
        final Message message = this.inquiryMessages.get(position);
        messageHolder.message_type.setText(message.getTitle());
        messageHolder.message_detail.setText(message.getBody());
        // A null or empty image hides the image view. A non-empty one makes it visible again,
        // since a recycled row may have been hidden for an earlier message.
        if (TextUtils.isEmpty(message.getImg())) {
            messageHolder.message_image.setVisibility(View.GONE);
        } else {
            messageHolder.message_image.setVisibility(View.VISIBLE);
            messageHolder.message_image.setImageUri(message.getImg());
        }

        // Unlike the sibling adapters, the report key ends with the message title, not the
        // position. A title "abc" gives "android.messageDetail.list.abc".
        SpmReports.clickReport().setSpm("android.messageDetail.list." + message.getTitle()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(message);
                }
            }
        }).bindTo(messageHolder.messageLayout);
    }

    @Override
    public int getItemCount() {
        return this.inquiryMessages.size();
    }

    @Override
    public void setMessages(List<Message> messages) {
        this.inquiryMessages = messages;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_message_inquiry;
    }

    /**
     * Declared as an inner class, though it uses no adapter state.
     */
    public class MessageHolder extends BaseHolder {
        @BindView(R.id.message_type)
        TextView message_type;
        @BindView(R.id.message_detail)
        TextView message_detail;
        @BindView(R.id.item_image)
        RemoteImageView message_image;
        @BindView(R.id.linearLayout)
        View messageLayout;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
