/*
 * Binds each ReportStatusItem by giving it to the ReportStatusMenu in a fixed row layout.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.entity.ReportStatusItem;
import com.melmebex.huiyi.mine.widget.ReportStatusMenu;

public class ReportStatusAdapter extends BaseQuickAdapter<ReportStatusItem, BaseViewHolder> {

    public ReportStatusAdapter() {
        super(R.layout.item_report_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportStatusItem item) {
        // ReportStatusMenu does all of the rendering, so the adapter only passes the item on.
        ReportStatusMenu menu = helper.getView(R.id.item_report_status_menu);
        menu.setData(item);
    }
}
