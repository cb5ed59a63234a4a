/*
 * Renders SelectBean tags in item_taglayout rows, marking selection both through the view's
 * selected state and through its text colour.
 */
package com.melmebex.huiyi.devices.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.entity.SelectBean;

public class TagLayoutAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
  public TagLayoutAdapter() {
    super(R.layout.item_taglayout);

  }

  @Override protected void convert(BaseViewHolder helper, SelectBean item) {
    String message = "convert: taglayout" + item.getS();
    Context context = helper.getConvertView().getContext();
    TextView tv_tag = helper.getView(R.id.tv_tag);
    // This passes the flag to the view's own selected state, which is separate from the text
    // colour set below.
    tv_tag.setSelected(item.isSelected());
    helper.setText(R.id.tv_tag, item.getS());
    // color_429fff marks a selected tag and black_333333 an unselected one; every bind assigns one
    // of the two.
    if (item.isSelected()) {
      tv_tag.setTextColor(context.getResources().getColor(R.color.color_429fff));
    }else {
      tv_tag.setTextColor(context.getResources().getColor(R.color.black_333333));
    }
  }
}
