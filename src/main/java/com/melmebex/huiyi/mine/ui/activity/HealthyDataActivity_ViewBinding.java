/*
 * Binds the activity's ten @BindView fields by finding each id under the source view and casting
 * it to the field's type. unbind nulls those fields and drops the target, so the binding can be
 * cleared only once.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class HealthyDataActivity_ViewBinding<T extends HealthyDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HealthyDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or has the wrong type. The quoted field
    // name is used only in that failure message.
    target.reportYear = Utils.findRequiredViewAsType(source, R.id.report_year, "field 'reportYear'", TextView.class);
    target.reportMonth = Utils.findRequiredViewAsType(source, R.id.report_month, "field 'reportMonth'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_datalayout, "field 'noData'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.addHealthData = Utils.findRequiredViewAsType(source, R.id.add_health_data, "field 'addHealthData'", TextView.class);
    target.activityHealthyData = Utils.findRequiredViewAsType(source, R.id.activity_healthy_data, "field 'activityHealthyData'", LinearLayout.class);
    target.swipeLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout_refresh, "field 'swipeLayoutRefresh'", MaterialRefreshLayout.class);
    target.contentShowretry = Utils.findRequiredViewAsType(source, R.id.content_showretry, "field 'contentShowretry'", ContentViewHolder.class);
    target.reportYearIc = Utils.findRequiredViewAsType(source, R.id.report_year_ic, "field 'reportYearIc'", ImageView.class);
    target.reportMonthIc = Utils.findRequiredViewAsType(source, R.id.report_month_ic, "field 'reportMonthIc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reportYear = null;
    target.reportMonth = null;
    target.noData = null;
    target.recycleView = null;
    target.addHealthData = null;
    target.activityHealthyData = null;
    target.swipeLayoutRefresh = null;
    target.contentShowretry = null;
    target.reportYearIc = null;
    target.reportMonthIc = null;

    this.target = null;
  }
}
