/*
 * Finds the header's required title TextView in the source view and stores it in the holder's
 * tittleName field. unbind nulls that field and the target, so calling unbind a second time throws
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

public class SearchResTAdapter$HeadViewHolder_ViewBinding<T extends SearchResTAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResTAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tittleName = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'tittleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tittleName = null;

    // Once target is null, the check above rejects any further unbind.
    this.target = null;
  }
}
