/*
 * Finds the six views of a DetailAdapter.DetailViewHolder row by resource id under the given root
 * and stores them on the holder. A lookup throws an exception naming the field when a view is
 * absent or has another type. Unbind nulls the six fields and the held holder, and a second call
 * throws because target is then null.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class DetailAdapter$DetailViewHolder_ViewBinding<T extends DetailAdapter.DetailViewHolder>
    implements Unbinder {
  protected T target;

  /**
   * Both DetailAdapter and DeptDetailAdapter inflate item_search_detail, so this binding and the
   * DeptDetailAdapter one expect the same ids from that layout.
   */
  @UiThread public DetailAdapter$DetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.detaiIcon = Utils.findRequiredViewAsType(source, R.id.item_detail_icon, "field 'detaiIcon'", RemoteImageView.class);
    target.detailTittle = Utils.findRequiredViewAsType(source, R.id.item_detail_name, "field 'detailTittle'", TextView.class);
    target.detailTag = Utils.findRequiredViewAsType(source, R.id.item_detail_tags, "field 'detailTag'", TextView.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.item_detail_address, "field 'detailAddress'", TextView.class);
    target.markNum = Utils.findRequiredViewAsType(source, R.id.item_mark_num, "field 'markNum'", TextView.class);
    target.receptionNm = Utils.findRequiredViewAsType(source, R.id.item_reception_num, "field 'receptionNm'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detaiIcon = null;
    target.detailTittle = null;
    target.detailTag = null;
    target.detailAddress = null;
    target.markNum = null;
    target.receptionNm = null;

    this.target = null;
  }
}
