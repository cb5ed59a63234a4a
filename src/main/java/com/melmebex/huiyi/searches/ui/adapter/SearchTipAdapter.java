/*
 * Shows a list of tip strings, one item_search_tip row each, setting the row text and forwarding a
 * tap on the row, with its holder and tip, to the listener given through setOnTipClickListener.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;

public class SearchTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    OnTipClickListener listener;

    Context context;

    public SearchTipAdapter(Context context) {
        super(R.layout.item_search_tip);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String name) {

        helper.setText(R.id.tv_tipname, name);
        // The listener field is read when the tap happens, so setOnTipClickListener must be called
        // before any row can be tapped.
        helper.getView(R.id.layout_item).setOnClickListener(v -> listener.onTipClick(helper, name));

    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public interface OnTipClickListener {
        void onTipClick(BaseViewHolder viewHolder, String tip);
    }

}
