/*
 * Adapts a list of Condition items to rows inflated from item_condition_select; BaseQuickAdapter
 * calls convert once for each row it binds, passing that row's holder and item.
 */
package com.melmebex.huiyi.videoinquiry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.videoinquiry.entity.Condition;

public class ConditionSelectAdapter extends BaseQuickAdapter<Condition, BaseViewHolder> {
    public ConditionSelectAdapter() {
        super(R.layout.item_condition_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, Condition item) {

    }
}
