/*
 * Shows message detail rows with a time, a title, a body, an optional sheet view and a "see more"
 * label. Content comes from the message's items when they are present, and from its own title and
 * body otherwise. A tap on the row passes the Message to the base adapter's listener. This class
 * overrides onCreateViewHolder to inflate item_message itself, the same layout that getLayoutId
 * returns.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.message.entity.Message;
import com.melmebex.huiyi.message.widget.MessageSheetView;

import java.util.List;

public class MsgDetailAdapter extends MsgDetailBaseAdapter<MsgDetailBaseAdapter.BaseHolder> {
    /**
     * Set by setMessages and read by getItemCount and onBindViewHolder, so it must be set before
     * the list is shown.
     */
    List<Message> detailMessages;

    @Override
    protected MsgDetailBaseAdapter.BaseHolder createHolder(View itemView) {
        return new MsgDetailAdapter.MessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MsgDetailBaseAdapter.BaseHolder holder, int position) {
        // The cast is valid because both onCreateViewHolder and createHolder build
        // MsgDetailAdapter.MessageHolder.
        MsgDetailAdapter.MessageHolder messageHolder = (MsgDetailAdapter.MessageHolder) holder;
        final Message message = this.detailMessages.get(position);
        messageHolder.message_time.setText(DateUtils.formatDateTime(message.getReceiveDate()));
        // When items are present, the row shows their newer title and body and their sheet data.
        // The sheet is visible only when that data is non-null.
        if(message.getItems() != null){
            messageHolder.message_type.setText(message.getItems().getNewTitle());
            messageHolder.message_detail.setText(message.getItems().getNewBody());
            messageHolder.messageSheetView.setData(message.getItems().getSheetData());
            messageHolder.messageSheetView.setVisibility(message.getItems().getSheetData() != null ? View.VISIBLE : View.GONE);
        }else{
            messageHolder.message_type.setText(message.getTitle());
            messageHolder.message_detail.setText(message.getBody());
            messageHolder.messageSheetView.setVisibility(View.GONE);
        }

        // The "see more" label appears only for messages that can redirect. The label is not
        // clickable itself; the tap is handled on the whole row.
        messageHolder.see_detail.setVisibility(message.isCanRedirect() ? View.VISIBLE : View.GONE);
        // The report key is built from the position, for example "android.messageDetail.list.0"
        // for the first row.
        SpmReports.clickReport().setSpm("android.messageDetail.list." + position).setOnClickListener(new View.OnClickListener() {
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
        return this.detailMessages.size();
    }

    @Override
    public void setMessages(List<Message> messages) {
        this.detailMessages = messages;
    }

    /**
     * This bypasses the base getLayoutId/createHolder pair, so a change of layout must be made
     * here and in getLayoutId together.
     */
    @Override
    public MsgDetailAdapter.MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MsgDetailAdapter.MessageHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_message;
    }

    /**
     * Declared as an inner class even though it reads nothing from the adapter.
     */
    public class MessageHolder extends BaseHolder {
        @BindView(R.id.message_type)
        TextView message_type;
        @BindView(R.id.message_detail)
        TextView message_detail;
        @BindView(R.id.message_time)
        TextView message_time;
        @BindView(R.id.see_more)
        TextView see_detail;
        @BindView(R.id.linearLayout)
        View messageLayout;
        @BindView(R.id.message_sheet)
        MessageSheetView messageSheetView;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
