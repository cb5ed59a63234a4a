/*
 * Shows services grouped into sections. Header rows use the title layout, and other rows pass the
 * service held in item.t to a HomeBottomMenu together with its data index.
 */
package com.melmebex.huiyi.home.ui.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.HomeBottomMenu;
import com.melmebex.huiyi.home.entity.ConvertWindowService;

public class HomeServiceAdapter extends BaseSectionQuickAdapter<ConvertWindowService, BaseViewHolder> {

    public HomeServiceAdapter() {
        super(R.layout.item_home_bottom_service, R.layout.item_normal_title, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConvertWindowService item) {
        HomeBottomMenu menu = helper.getView(R.id.item_home_bottom_service);
        menu.bind(item.t, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ConvertWindowService item) {
        // True for every header except one at index 0 of the data, so the spacer and line above a
        // title appear only between sections.
        boolean isTop = mData.indexOf(item) != 0;
        helper.setVisible(R.id.item_normal_top, isTop);
        helper.setVisible(R.id.item_normal_top_line, isTop);
        helper.setText(R.id.item_normal_title, item.header);
    }

    /**
     * The position is a data index; header views added to the adapter are not subtracted.
     */
    public boolean isHeaderAt(int position) {
        return mData.get(position).isHeader;
    }
}
