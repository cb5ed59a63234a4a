/*
 * Shows a list of SettingBean entries in item_mine rows, writing each entry's getTittle value into
 * the title view.
 */
package com.melmebex.huiyi.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.entity.SettingBean;

import java.util.List;

public class BongSettingAdapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

    public BongSettingAdapter(List<SettingBean> list) {
        // The list is handed to BaseQuickAdapter as the adapter's data from the start.
        super(R.layout.item_mine, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingBean item) {
        helper.setText(R.id.title, item.getTittle());
    }
}
