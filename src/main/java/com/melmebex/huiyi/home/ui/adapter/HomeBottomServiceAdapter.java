/*
 * Binds a flat list of bottom services, one HomeBottomMenu per row.
 */
package com.melmebex.huiyi.home.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.HomeBottomMenu;
import com.melmebex.huiyi.home.entity.HomeBottomService;

public class HomeBottomServiceAdapter extends BaseQuickAdapter<HomeBottomService, BaseViewHolder> {

    public HomeBottomServiceAdapter() {
        super(R.layout.item_home_bottom_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBottomService item) {
        HomeBottomMenu menu = helper.getView(R.id.item_home_bottom_service);
        // Subtracting the header count turns the layout position into a data index: position 3
        // with one header gives 2.
        menu.bind(item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
