/*
 * Binds department search results to item_search_dept rows, with the highlighted hospital name as
 * title and the department name as detail. Tapping a row forwards the view, code 4 and the item to
 * the listener from setOnItemLayoutCLickListener, which must be set before the first tap.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.searches.entity.DeptsBean;
import com.melmebex.huiyi.searches.listener.ChildClickListener;

public class SearchDeptAdapter extends BaseQuickAdapter<DeptsBean.ItemsBean, BaseViewHolder> {
    ChildClickListener itemClickListener;
    Context context;

    public SearchDeptAdapter(Context context) {
        super(R.layout.item_search_dept);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeptsBean.ItemsBean item) {
        helper.setText(R.id.item_tittle, StringUtils.highlightKeywords(context, item.getCorp_name()))
                .setText(R.id.item_detail, StringUtils.highlightKeywords(context, item.getDept_name()));
        View layout = helper.getView(R.id.item_layout);
        // The click is registered through the SpmReports builder and bound to the whole item
        // layout, so the full row is the tap target.
        SpmReports.clickReport().spm("").onClick(v -> {
            itemClickListener.onChildClick(v, 4, item);
        }).bind(layout);
    }

    public void setOnItemLayoutCLickListener(ChildClickListener l) {
        this.itemClickListener = l;
    }
}
