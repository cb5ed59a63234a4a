/*
 * Connects the screen's view fields to the inflated layout and releases them. The constructor
 * looks up each id in source and assigns the typed view into the activity's package-visible
 * fields, and unbind nulls the same eight fields. Those fields stay null until the constructor
 * runs, and unbind can succeed only once.
 */
package com.melmebex.huiyi.searches.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.search.other.SearchView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHistoryActivity_ViewBinding<T extends SearchHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the id is missing or its view has a different class; the quoted field name is used
    // in that error message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_tip, "field 'recycleView'", RecyclerView.class);
    target.historyClear = Utils.findRequiredViewAsType(source, R.id.history_clear, "field 'historyClear'", TextView.class);
    target.taglayoutHistory = Utils.findRequiredViewAsType(source, R.id.taglayout_history, "field 'taglayoutHistory'", TagFlowLayout.class);
    target.layoutSearchHistory = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'layoutSearchHistory'", LinearLayout.class);
    target.taglayoutHotword = Utils.findRequiredViewAsType(source, R.id.taglayout_hotword, "field 'taglayoutHotword'", TagFlowLayout.class);
    target.layoutSearchHotword = Utils.findRequiredViewAsType(source, R.id.layout_search_hotword, "field 'layoutSearchHotword'", LinearLayout.class);
    target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.historyClear = null;
    target.taglayoutHistory = null;
    target.layoutSearchHistory = null;
    target.taglayoutHotword = null;
    target.layoutSearchHotword = null;
    target.layoutTip = null;
    target.searchView = null;

    // Clearing the reference last is what enables the double-unbind check above.
    this.target = null;
  }
}
