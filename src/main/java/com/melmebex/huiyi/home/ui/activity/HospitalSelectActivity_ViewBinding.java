/*
 * Looks up three views of HospitalSelectActivity in the given layout, stores them in its fields,
 * and sets them back to null on unbind.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;

public class HospitalSelectActivity_ViewBinding<T extends HospitalSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HospitalSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view's type does not match; the quoted field
    // name is used in that error.
    target.mContentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view_holder, "field 'mContentViewHolder'", ContentViewHolder.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvHospitalHead = Utils.findRequiredViewAsType(source, R.id.tvHospitalHead, "field 'tvHospitalHead'", TextView.class);
  }

  @Override
  @CallSuper
	public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentViewHolder = null;
    target.recyclerView = null;
    target.tvHospitalHead = null;

    this.target = null;
  }
}
