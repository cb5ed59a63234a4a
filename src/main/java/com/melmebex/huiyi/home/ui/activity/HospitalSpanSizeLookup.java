/*
 * Tells a grid how many columns each adapter row spans: hospital items fill one column, while any
 * other row takes the full span count, such as 3 of 3.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.v7.widget.GridLayoutManager;

class HospitalSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  final HospitalActivity activity;
  final GridLayoutManager layoutManager;

  HospitalSpanSizeLookup(HospitalActivity activity, GridLayoutManager layoutManager) {
    this.activity = activity;
    this.layoutManager = layoutManager;
  }

  @Override public int getSpanSize(int position) {
    if (activity.adapter.isHospitalItem(position)) {
      return 1;
    } else {
      return layoutManager.getSpanCount();
    }
  }
}
