package com.melmebex.huiyi.devices.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.api.response.MeasureList;

public class DeviceAdapter extends BaseQuickAdapter<MeasureList.DataBean, BaseViewHolder> {
  public DeviceAdapter() {
    super(R.layout.item_device_new);
  }

  /**
   * Implement this method and use the helper to adapt the view to the given item.
   *
   * @param helper A fully initialized helper.
   * @param item   The item that needs to be displayed.
   */
  @Override protected void convert(BaseViewHolder helper, MeasureList.DataBean item) {
    // Glide ties the request to mContext's lifecycle. On a recycled row it replaces any earlier
    // load into the same image view.
    Glide.with(mContext)
        .load(item.getNewImage())
        .into((ImageView) helper.getView(R.id.iv_guideimg));
  }
}
