/*
 * Connects the activity's three view fields to views found by id in a source view, and clears them
 * again on unbind.
 */
package com.melmebex.huiyi.checkin.view.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class CheckInDoctorListActivity_ViewBinding<T extends CheckInDoctorListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckInDoctorListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted name appears in that message.
    target.contentViewHolder = Utils.findRequiredViewAsType(source, R.id.contentViewHolder, "field 'contentViewHolder'", ContentViewHolder.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.show_refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target is cleared, fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentViewHolder = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
