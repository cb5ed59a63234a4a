/*
 * Lists window services in sections with BaseSectionQuickAdapter, using one layout for service
 * rows and another for section titles, and it starts with no data. convert binds each service into
 * a HomeHorizontalBottomMenu with a white background and passes its position. convertHead shows
 * the section's header text on a bg_color background.
 */
package com.melmebex.huiyi.search.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.HomeHorizontalBottomMenu;
import com.melmebex.huiyi.home.entity.ConvertWindowService;

public class SearchServiceAdapter extends BaseSectionQuickAdapter<ConvertWindowService, BaseViewHolder>{
    public SearchServiceAdapter() {
        super(R.layout.item_search_window_service, R.layout.item_common_title, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvertWindowService item) {
        HomeHorizontalBottomMenu menu = (HomeHorizontalBottomMenu) helper.getView(R.id.item_search_window_service);
        menu.setBackgroundResource(R.color.white);
        // Subtracting getHeaderLayoutCount gives a position that leaves out the adapter's header
        // views.
        menu.bind(item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ConvertWindowService item) {
        helper.setText(R.id.item_home_title, item.header);
        helper.setBackgroundRes(R.id.item_home_title, R.color.bg_color);
    }
}
