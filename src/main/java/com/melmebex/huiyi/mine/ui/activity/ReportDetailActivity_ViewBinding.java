/*
 * Binds ReportDetailActivity's report RecyclerView from the source view and clears it in unbind;
 * the header views are found by the activity itself.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ReportDetailActivity_ViewBinding<T extends ReportDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mReports = Utils.findRequiredViewAsType(source, R.id.report_detail_list, "field 'mReports'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReports = null;

    this.target = null;
  }
}
