/*
 * Binds ReportActivity's tab layout and view pager to views found in the given source, and nulls
 * them again in unbind, which throws if run a second time.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw at bind time if report_tabs or report_viewpager is missing or not the
    // declared type.
    target.mReportTabs = Utils.findRequiredViewAsType(source, R.id.report_tabs, "field 'mReportTabs'", TabLayout.class);
    target.mReportViewPager = Utils.findRequiredViewAsType(source, R.id.report_viewpager, "field 'mReportViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReportTabs = null;
    target.mReportViewPager = null;

    this.target = null;
  }
}
