/*
 * Shows one list row per message type. Each row has a name, the latest message text, a time, an
 * icon and an unread badge, and a tap on the row reports the type's id to a listener. The list is
 * handed in through setMessageTypes and read directly by getItemCount and by each holder's bind,
 * so it must be set before the RecyclerView asks for items. onBindViewHolder delegates to the
 * holder, which reads the adapter's list and listener because the holder is an inner class.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.common.widget.BadgeView;
import com.melmebex.huiyi.message.entity.MessageType;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class MessageTypeAdapter extends RecyclerView.Adapter<MessageTypeAdapter.MsgTypeHolder> {
    /**
     * The caller's list is stored by reference, so later changes the caller makes to it show up
     * here.
     */
    private List<MessageType> messageTypes;
    private OnItemClickListener onItemClickListener;

    /**
     * Empties the shared list in place. The rows on screen change only after the caller notifies
     * the RecyclerView.
     */
    public void clear(){
        messageTypes.clear();
    }

    public OnItemClickListener getOnItemClickListener() {
        return this.onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.messageTypes.size();
    }

    @Override
    public void onBindViewHolder(MessageTypeAdapter.MsgTypeHolder holder, int position) {
        // The holder looks up the entry at this position itself and wires up the click reporting.
        holder.bind(position);
    }

    @Override
    public MessageTypeAdapter.MsgTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messagetype, parent, false);
        return new MessageTypeAdapter.MsgTypeHolder(view);
    }

    public void setMessageTypes(List<MessageType> messageTypes) {
        this.messageTypes = messageTypes;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's type id, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(int typeId);
    }

    /**
     * Non-static so that bind can reach the outer adapter's messageTypes and onItemClickListener.
     */
    public class MsgTypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_name)
        TextView type_name;
        @BindView(R.id.recent_msg)
        TextView recent_msg;
        @BindView(R.id.time_recent)
        TextView recent_time;
        @BindView(R.id.messagetype_image)
        RemoteImageView remoteImageView;
        @BindView(R.id.linearLayout_message)
        View linearlayout;

        public MsgTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(int position) {
            final MessageType messageType = MessageTypeAdapter.this.messageTypes.get(position);
            type_name.setText(messageType.getTypeName());
            recent_msg.setText(messageType.getRecent_message());
            // A timeline of 0 leaves the time blank; any other value is formatted by DateUtils.
            recent_time.setText(messageType.getType_timeline()==0 ? "" : DateUtils.formatDateTime(messageType.getType_timeline()));
            // This one type id uses a bundled icon; every other type loads its icon from the
            // entity's image URL.
            if (messageType.getTypeId() == 10001) {
                remoteImageView.setImageResource(R.mipmap.icon_inquiry_remind);
            } else {
                remoteImageView.setImageUri(messageType.getImageUrl());
            }
            // A new BadgeView is created on every bind and attached to the icon view.
            BadgeView badgeView = new BadgeView(this.itemView.getContext());
            badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
            badgeView.setTargetView(this.remoteImageView);
            badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            // The badge is capped: a count of 150 shows "99+", 5 shows "5", and 0 or less hides
            // the badge.
            if (messageType.getUnread_count() > 99) {
                badgeView.setBadgeCount("99+");
            } else if (messageType.getUnread_count() > 0) {
                badgeView.setBadgeCount(String.valueOf(messageType.getUnread_count()));
            } else {
                badgeView.setVisibility(View.GONE);
            }

            // The report key ends with the position, so row 3 reports "android.message.list.3".
            // The listener is read at tap time, so one set after binding still applies.
            SpmReports.clickReport().setSpm("android.message.list." + position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(messageType.getTypeId());
                    }
                }
            }).bindTo(linearlayout);
        }
    }
}
