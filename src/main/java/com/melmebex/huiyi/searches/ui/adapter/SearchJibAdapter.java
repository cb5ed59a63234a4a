/*
 * Binds disease search results to the shared item_search_news layout, showing the highlighted name
 * and the summary joined into one line. Tapping a row forwards the view, code 0 and the item to
 * the registered ChildClickListener.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.searches.entity.JibBean;
import com.melmebex.huiyi.searches.listener.ChildClickListener;

public class SearchJibAdapter extends BaseQuickAdapter<JibBean.ItemsBean, BaseViewHolder> {
    ChildClickListener itemClickListener;

    public SearchJibAdapter() {
        super(R.layout.item_search_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, JibBean.ItemsBean item) {
        // mContext is the base adapter's own context field, used because this constructor takes
        // none. Newlines are stripped before highlighting, so "a\nb" shows as "ab".
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(mContext, item.getName()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(mContext, item.getSearch_summary().replaceAll("\n", "")));
        View layout = helper.getView(R.id.item_layout);
        SpmReports.clickReport().spm("").onClick(v -> {
            itemClickListener.onChildClick(v, 0, item);
        }).bind(layout);
    }

    public void setOnItemLayoutCLickListener(ChildClickListener l) {
        this.itemClickListener = l;
    }
}
