/*
 * Points BillDataActivity's refresh layout, retry holder, RecyclerView and no-data layout at their
 * views by id. Each view is required and cast to the field's declared type. unbind clears all four
 * fields and the held activity. It may run only once: a second call throws IllegalStateException.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class BillDataActivity_ViewBinding<T extends BillDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillDataActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.showRefresh = Utils.findRequiredViewAsType(source, R.id.show_refresh, "field 'showRefresh'", MaterialRefreshLayout.class);
    target.billDataShowretry = Utils.findRequiredViewAsType(source, R.id.bill_data_showretry, "field 'billDataShowretry'", ContentViewHolder.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_View, "field 'recycleView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_datalayout, "field 'noData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.showRefresh = null;
    target.billDataShowretry = null;
    target.recycleView = null;
    target.noData = null;

    this.target = null;
  }
}
