/*
 * Finds the footer's required see-more TextView in the source view and stores it in the holder's
 * seemore field. unbind nulls that field and the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class SearchResTAdapter$FootViewHolder_ViewBinding<T extends SearchResTAdapter.FootViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResTAdapter$FootViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.seemore = Utils.findRequiredViewAsType(source, R.id.search_click_seemore, "field 'seemore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seemore = null;

    // Once target is null, the check above rejects any further unbind.
    this.target = null;
  }
}
