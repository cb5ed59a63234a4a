/*
 * Binds the switch-archive layout's content holder, refresh layout and recycler view into the
 * activity's fields. It throws if a view id is missing or the view has the wrong type. unbind
 * nulls those fields again. It registers no listeners, so there is nothing else to detach.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class SwitchArchiveActivity_ViewBinding<T extends SwitchArchiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchArchiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view_holder, "field 'contentViewHolder'", ContentViewHolder.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentViewHolder = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
