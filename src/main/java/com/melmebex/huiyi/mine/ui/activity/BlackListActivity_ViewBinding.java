/*
 * Assigns BlackListActivity's list, content holder, refresh layout and reminder fields from the
 * views under the given root. unbind sets them back to null, and a second unbind throws.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {
  /**
   * Kept until unbind, which nulls it to record that the bindings are gone.
   */
  protected T target;

  @UiThread
  public BlackListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBlackList = Utils.findRequiredViewAsType(source, R.id.black_list, "field 'mBlackList'", RecyclerView.class);
    // The content holder is the view with id activity_black_list, and it must be a
    // ContentViewHolder for the typed lookup to succeed.
    target.mViewHolder = Utils.findRequiredViewAsType(source, R.id.activity_black_list, "field 'mViewHolder'", ContentViewHolder.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.black_list_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
    target.mRemind = Utils.findRequiredViewAsType(source, R.id.black_list_remind, "field 'mRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlackList = null;
    target.mViewHolder = null;
    target.mRefresh = null;
    target.mRemind = null;

    this.target = null;
  }
}
