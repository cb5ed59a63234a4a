/*
 * Binds the six view fields of MuYingSearchSwitch by id from a source view and clears them again
 * on unbind. Each lookup fails with an error naming the field if the view is missing or of the
 * wrong type.
 */
package com.melmebex.huiyi.muying.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MuYingSearchSwitch_ViewBinding<T extends MuYingSearchSwitch> implements Unbinder {
  protected T target;

  @UiThread
  public MuYingSearchSwitch_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when a required view cannot be found
    // or cast.
    target.mSearchHotList = Utils.findRequiredViewAsType(source, R.id.muying_search_hot_list, "field 'mSearchHotList'", TagFlowLayout.class);
    target.mSearchHot = Utils.findRequiredViewAsType(source, R.id.muying_search_hot, "field 'mSearchHot'", LinearLayout.class);
    target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.muying_search_clear, "field 'mSearchClear'", TextView.class);
    target.mSearchHistoryList = Utils.findRequiredViewAsType(source, R.id.muying_search_history_list, "field 'mSearchHistoryList'", TagFlowLayout.class);
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.muying_search_history, "field 'mSearchHistory'", LinearLayout.class);
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.muying_search_result_list, "field 'mSearchResultList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so unbinding is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchHotList = null;
    target.mSearchHot = null;
    target.mSearchClear = null;
    target.mSearchHistoryList = null;
    target.mSearchHistory = null;
    target.mSearchResultList = null;

    // Dropping the target reference is what marks the binding as cleared.
    this.target = null;
  }
}
