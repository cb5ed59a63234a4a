/*
 * Binds the history row holder's one text view by id and nulls it on unbind; once unbound, target
 * is null and another unbind throws.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class SearchHisAdapter$HistoryItem_ViewBinding<T extends SearchHisAdapter.HistoryItem> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHisAdapter$HistoryItem_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming field item, if the row layout has no such id or the view is not a TextView.
    target.item = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item = null;

    this.target = null;
  }
}
