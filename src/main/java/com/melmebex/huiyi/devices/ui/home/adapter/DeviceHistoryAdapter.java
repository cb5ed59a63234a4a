/*
 * Renders each DeviceHistoryData as one item_device_history row with an icon, a title and a tag
 * line.
 */
package com.melmebex.huiyi.devices.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.ui.home.bean.DeviceHistoryData;

public class DeviceHistoryAdapter extends BaseQuickAdapter<DeviceHistoryData, BaseViewHolder> {

    public DeviceHistoryAdapter() {
        super(R.layout.item_device_history);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceHistoryData itemData) {
        ImageView icon = baseViewHolder.getView(R.id.icon);
        // getIconResId must return a valid drawable resource id, because it is set directly on the
        // ImageView.
        icon.setImageResource(itemData.getIconResId());
        baseViewHolder.setText(R.id.title, itemData.getTitle());
        // The tag view shows the item's content text.
        baseViewHolder.setText(R.id.tag, itemData.getContent());
    }
}
