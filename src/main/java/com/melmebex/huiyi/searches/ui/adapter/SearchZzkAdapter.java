/*
 * Binds ZzkBean items into item_search_news rows: the name and the summary pass through keyword
 * highlighting, and the row layout is bound to a click report whose spm string ends in the item
 * code. A tap on the row goes to the ChildClickListener set through setOnItemLayoutCLickListener,
 * together with the number 7 and the item.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.searches.entity.ZzkBean;
import com.melmebex.huiyi.searches.listener.ChildClickListener;

public class SearchZzkAdapter extends BaseQuickAdapter<ZzkBean.ItemsBean, BaseViewHolder> {

    Context context;

    ChildClickListener listener;

    public SearchZzkAdapter(Context context) {
        super(R.layout.item_search_news);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZzkBean.ItemsBean bean) {

        // Newlines are stripped from the summary before highlighting, so it renders as one run of
        // text; getSearch_summary must not return null, or replaceAll throws.
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(context, bean.getName()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(context, bean.getSearch_summary().replaceAll("\n", "")));

        View itemLayout = helper.getView(R.id.item_layout);
        // Example: an item with code 12 is reported as android.searchZzk.list.12. The listener
        // field is read only when the row is tapped, so it must be set before that.
        SpmReports.clickReport()
                .setSpm("android.searchZzk.list." + bean.getCode())
                .setClickListener(view -> listener.onChildClick(view, 7, bean))
                .bind(itemLayout);

    }

    public void setOnItemLayoutCLickListener(ChildClickListener listener) {
        this.listener = listener;
    }
}
