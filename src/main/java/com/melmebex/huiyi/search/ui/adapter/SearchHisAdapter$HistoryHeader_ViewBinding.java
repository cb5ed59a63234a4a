/*
 * Binds the history header holder's clear-button text view by id and nulls it on unbind; after
 * that, any further unbind throws.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class SearchHisAdapter$HistoryHeader_ViewBinding<T extends SearchHisAdapter.HistoryHeader> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHisAdapter$HistoryHeader_ViewBinding(T target, View source) {
    this.target = target;

    // The header holder's constructor attaches click reporting to this view right after binding,
    // so this lookup must succeed or construction fails.
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.history_clear, "field 'tv_clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_clear = null;

    this.target = null;
  }
}
