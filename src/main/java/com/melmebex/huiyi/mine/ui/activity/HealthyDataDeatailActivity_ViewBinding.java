/*
 * Binds the detail activity's three @BindView fields from the source view by id and type. unbind
 * nulls them and drops the target, and it throws if called a second time.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class HealthyDataDeatailActivity_ViewBinding<T extends HealthyDataDeatailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HealthyDataDeatailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", MaterialRefreshLayout.class);
    // The retry field is bound to the layout's root id and cast to ContentViewHolder.
    target.retry = Utils.findRequiredViewAsType(source, R.id.activity_healthy_data_deatail, "field 'retry'", ContentViewHolder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.swipeLayout = null;
    target.retry = null;

    this.target = null;
  }
}
