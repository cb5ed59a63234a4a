/*
 * Fills the fragment's recycleView and contentViewHolder fields from the given view when
 * constructed, failing if either required view is absent. unbind clears both fields and drops the
 * target.
 */
package com.melmebex.huiyi.searches.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;

public class SearchItemFragment_ViewBinding<T extends SearchItemFragment> implements Unbinder {
  @UiThread
  public SearchItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.contentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view_holder, "field 'contentViewHolder'", ContentViewHolder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycleView = null;
    target.contentViewHolder = null;

    this.target = null;
  }

  protected T target;
}
