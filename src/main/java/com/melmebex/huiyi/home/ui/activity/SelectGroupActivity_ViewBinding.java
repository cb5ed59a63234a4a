/*
 * Binds SelectGroupActivity's view fields from a layout root and clears them again. The
 * constructor finds each field's view in the source by id, and a missing view or a wrong type
 * fails with the field's name in the message. unbind() nulls every bound field and the held
 * target, and a second unbind() throws.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class SelectGroupActivity_ViewBinding<T extends SelectGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the stated class; the quoted text names the
    // field in the error.
    target.item_home_title = Utils.findRequiredViewAsType(source, R.id.item_home_title, "field 'item_home_title'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_corplist_select, "field 'mSearch'", CommonSearchView.class);
    target.activityCorplist = Utils.findRequiredViewAsType(source, R.id.activity_corplist, "field 'activityCorplist'", ViewGroup.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", MaterialRefreshLayout.class);
    target.mContentViewHolder = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentViewHolder'", ContentViewHolder.class);
    // vBlank is declared as a plain View, so it is found without a type check.
    target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_home_title = null;
    target.searchView = null;
    target.mSearch = null;
    target.activityCorplist = null;
    target.swipeLayout = null;
    target.mContentViewHolder = null;
    target.vBlank = null;

    // Dropping the target both releases the activity and marks the bindings as cleared for the
    // check above.
    this.target = null;
  }
}
