/*
 * Renders SelectBean labels in item_measurestate_head rows, colouring each label color_429fff when
 * selected and black_333333 otherwise.
 */
package com.melmebex.huiyi.devices.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.entity.SelectBean;

public class MeasureStateAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
  public MeasureStateAdapter() {
    super(R.layout.item_measurestate_head);
  }

  @Override protected void convert(BaseViewHolder helper, SelectBean item) {
    // The context comes from the row view, because this adapter reads resources without the
    // inherited mContext.
    Context context = helper.getConvertView().getContext();
    TextView textView = helper.getView(R.id.tv_measurestate);
    textView.setText(item.getS());
    // Both branches set a colour, so a recycled row never keeps the previous item's selection
    // colour.
    if (item.isSelected()) {
      textView.setTextColor(context.getResources().getColor(R.color.color_429fff));
    }else {
      textView.setTextColor(context.getResources().getColor(R.color.black_333333));
    }
  }
}
