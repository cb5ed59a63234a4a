/*
 * Base for the message detail list adapters. onCreateViewHolder inflates the layout from
 * getLayoutId and hands the view to createHolder, so subclasses supply only a layout and a holder.
 * It also holds the click listener, which subclasses read when a row is tapped.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melmebex.huiyi.message.entity.Message;

import java.util.List;

public abstract class MsgDetailBaseAdapter<T extends MsgDetailBaseAdapter.BaseHolder>
        extends RecyclerView.Adapter<T> {
    /**
     * Read by the base getItemCount and setMessages; subclasses that override both keep their own
     * list instead.
     */
    List<Message> messages;

    /**
     * Public, and read directly by the subclasses' click handlers at tap time.
     */
    public OnMessageClickListener onItemClickListener;

    protected abstract T createHolder(View itemView);

    protected abstract int getLayoutId();

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.getLayoutId(), parent, false);
        return this.createHolder(view);
    }

    /**
     * Binds nothing; each subclass overrides it to fill its own holder.
     */
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnMessageClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnMessageClickListener {
        void onMessageClick(Message message);
    }

    /**
     * Binds ButterKnife fields on the holder as soon as it is constructed.
     */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
