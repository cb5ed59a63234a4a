/*
 * Displays a list of drawable resource ids as guide images, one item_guideimage row per id.
 */
package com.melmebex.huiyi.devices.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;

import java.util.List;

public class GuideAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


  public GuideAdapter(@Nullable List<Integer> data) {
    super(R.layout.item_guideimage, data);
  }

  @Override protected void convert(BaseViewHolder helper, Integer item) {
    // Each Integer item is used directly as a drawable resource id, so it must name an existing
    // drawable.
    helper.setImageResource(R.id.iv_guideimg, item);
  }
}
