/*
 * Binds the activity's refresh layout, content holder and recycler view fields from the source
 * view by id. The lookup fails if a view is missing or has the wrong type. unbind clears the three
 * fields and can succeed only once.
 */
package com.melmebex.huiyi.news.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class SinglePublisherActivity_ViewBinding<T extends SinglePublisherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SinglePublisherActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description appears in the exception message when a required view is
    // absent.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.mContentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentViewHolder'", ContentViewHolder.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mContentViewHolder = null;
    target.recyclerView = null;
  }
}
