/*
 * Adds one blank row to a vlayout DelegateAdapter, laid out by the helper passed in. Each bind
 * sets the row's inner empty layout to the configured height, which is in pixels because it is
 * written to LayoutParams.height, so a height of 200 gives a 200-pixel spacer.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melmebex.huiyi.R;

public class BottomEmptyLayoutAdapter extends DelegateAdapter.Adapter<BottomEmptyLayoutAdapter.EmptyViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private int height;

    public BottomEmptyLayoutAdapter(Context context, LayoutHelper layoutHelper, int height) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.height = height;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.emptyView.getLayoutParams();
        layoutParams.height = height;
        holder.emptyView.setLayoutParams(layoutParams);

    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated against the parent for its layout params but not attached;
        // RecyclerView attaches it itself.
        RecyclerView.ViewHolder holder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.vlayout_adapter_item_bottom_empty, viewGroup, false));
        return (EmptyViewHolder) holder;

    }

    @Override
    public int getItemCount() {
        // Exactly one item, so onBindViewHolder only ever sees position 0.
        return 1;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // emptyView is the view whose height is changed, not the item root.
            emptyView = (LinearLayout) itemView.findViewById(R.id.llEmpty);
        }
    }
}
