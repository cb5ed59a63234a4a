/*
 * Binds the single footer text view of a DeptDetailAdapter.FootViewHolder from its row layout, and
 * releases it in unbind by nulling that field and the held holder.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class DeptDetailAdapter$FootViewHolder_ViewBinding<T extends DeptDetailAdapter.FootViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread public DeptDetailAdapter$FootViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_detail_foot = Utils.findRequiredViewAsType(source, R.id.tv_detail_foot, "field 'tv_detail_foot'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_detail_foot = null;

    this.target = null;
  }
}
