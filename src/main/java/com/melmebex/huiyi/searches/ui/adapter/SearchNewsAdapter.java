/*
 * Binds article search results to item_search_news rows with a highlighted title and the summary
 * joined into one line. A tap forwards the view, code 5 and the item to the listener from
 * setOnItemLayoutCLickListener. That field starts null, so it must be set before taps.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.searches.entity.NewsBean;
import com.melmebex.huiyi.searches.listener.ChildClickListener;

public class SearchNewsAdapter extends BaseQuickAdapter<NewsBean.ItemsBeanX, BaseViewHolder> {
    ChildClickListener itemClickListener;

    public SearchNewsAdapter() {
        super(R.layout.item_search_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.ItemsBeanX item) {
        // mContext comes from the base adapter because this constructor takes no context. Newlines
        // are stripped, so "a\nb" shows as "ab".
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(mContext, item.getTitle()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(mContext, item.getSummary().replaceAll("\n", "")));
        View layout = helper.getView(R.id.item_layout);
        SpmReports.clickReport().spm("").onClick(v -> {
            itemClickListener.onChildClick(v, 5, item);
        }).bind(layout);
    }

    public void setOnItemLayoutCLickListener(ChildClickListener listener) {
        this.itemClickListener = listener;
    }
}
