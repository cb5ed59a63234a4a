/*
 * Binds BongMainData items to the item_bong_main row layout through BaseQuickAdapter and holds the
 * activity, device name and device id passed at construction; convert sets nothing on the row, so
 * each row shows the layout as inflated.
 */
package com.melmebex.huiyi.devices.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.entity.BongMainData;

public class BongMainAdapter extends BaseQuickAdapter<BongMainData, BaseViewHolder> {
    Activity activity;
    String deviceId;
    String deviceName;

    public BongMainAdapter(Activity activity, String deviceName, String deviceId) {
        super(R.layout.item_bong_main);
        this.activity = activity;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
    }

    @Override
    protected void convert(BaseViewHolder helper, BongMainData item) {
    }
}
