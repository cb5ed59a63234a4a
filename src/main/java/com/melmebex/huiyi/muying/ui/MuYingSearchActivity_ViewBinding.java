/*
 * Wires MuYingSearchActivity's search bar and search/result switch to the required views
 * muying_search_bar and muying_search_switch under the root, checking their types. unbind clears
 * both fields and the target, and throws if the bindings were already cleared.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.muying.widget.MuYingSearchSwitch;

public class MuYingSearchActivity_ViewBinding<T extends MuYingSearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MuYingSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.muying_search_bar, "field 'mSearchBar'", CommonSearchView.class);
    target.mSearchSwitch = Utils.findRequiredViewAsType(source, R.id.muying_search_switch, "field 'mSearchSwitch'", MuYingSearchSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBar = null;
    target.mSearchSwitch = null;

    this.target = null;
  }
}
