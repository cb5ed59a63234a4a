/*
 * Binds the footer holder's single text view to its view in the footer layout and releases it
 * again; unbind nulls target, so calling it twice throws.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class NewMainSeachAdapter$FootViewHolder_ViewBinding<T extends NewMainSeachAdapter.FootViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewMainSeachAdapter$FootViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming field seemore, if the footer layout lacks this id or the view there is not a
    // TextView.
    target.seemore = Utils.findRequiredViewAsType(source, R.id.search_click_seemore, "field 'seemore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seemore = null;

    this.target = null;
  }
}
