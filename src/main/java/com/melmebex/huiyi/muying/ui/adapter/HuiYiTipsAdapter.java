/*
 * Adapter for HuiYiTipsItemData rows using the tips item layout. convert sets no views, so each
 * row shows the layout as it was inflated.
 */
package com.melmebex.huiyi.muying.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.muying.entity.HuiYiTipsItemData;

/**
 * 健康提醒
 */
public class HuiYiTipsAdapter extends BaseQuickAdapter<HuiYiTipsItemData, BaseViewHolder> {

    public HuiYiTipsAdapter() {
        super(R.layout.item_huiyi_tips_item);
    }

    /**
     * Nothing is bound from the item here.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final HuiYiTipsItemData item) {

    }
}
