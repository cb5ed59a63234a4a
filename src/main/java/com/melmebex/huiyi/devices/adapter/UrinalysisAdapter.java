/*
 * Lists urinalysis results as item_urinalysis rows showing name, value and reference, with the
 * value coloured by the item's state code.
 */
package com.melmebex.huiyi.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.entity.UrinalysisData;

public class UrinalysisAdapter extends BaseQuickAdapter<UrinalysisData, BaseViewHolder> {
  public UrinalysisAdapter() {
    super(R.layout.item_urinalysis);
  }

  @Override protected void convert(BaseViewHolder helper, UrinalysisData item) {
    helper.setText(R.id.tv_name, item.getName());
    // State 1 colours the value gray_999999 and state 2 color_f2383c; any other state sets no
    // colour here, leaving whatever colour the view already has.
    if (item.getState() == 1) {
      helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.gray_999999));
    } else if (item.getState() == 2) {
      helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.color_f2383c));
    }
    helper.setText(R.id.tv_value, item.getValue());
    helper.setText(R.id.tv_reference, item.getReference());

  }
}
