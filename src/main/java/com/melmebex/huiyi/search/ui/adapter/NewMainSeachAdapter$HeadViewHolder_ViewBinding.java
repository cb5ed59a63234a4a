/*
 * Binds the section header holder's title text view by id and drops the reference on unbind;
 * because target is nulled at the end, a second unbind throws.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class NewMainSeachAdapter$HeadViewHolder_ViewBinding<T extends NewMainSeachAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewMainSeachAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming tittleName if the id is missing or the view is not a
    // TextView.
    target.tittleName = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'tittleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tittleName = null;

    this.target = null;
  }
}
