/*
 * Connects the fragment's view fields to views in the inflated layout by id, and clears them again
 * on unbind; the fragment is kept in target between the two calls.
 */
package com.melmebex.huiyi.devices.ui.fetalheart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.ChartView;
import com.melmebex.huiyi.devices.view.FetalHeartWave;

public class FetalHeartMeasureFragment_ViewBinding<T extends FetalHeartMeasureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FetalHeartMeasureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvFetalHeart = Utils.findRequiredViewAsType(source, R.id.tv_fetalheart, "field 'tvFetalHeart'", TextView.class);
    target.viewChart = Utils.findRequiredViewAsType(source, R.id.view_chart, "field 'viewChart'", ChartView.class);
    target.tvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_start_record, "field 'tvRecordTips'", TextView.class);
    target.fetalHeartWave = Utils.findRequiredViewAsType(source, R.id.measure_result, "field 'fetalHeartWave'", FetalHeartWave.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'tvRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNotice = null;
    target.tvFetalHeart = null;
    target.viewChart = null;
    target.tvRecordTips = null;
    target.fetalHeartWave = null;
    target.tvTime = null;
    target.tvRecord = null;

    // Dropping the fragment reference lets it be collected and marks the binding as cleared.
    this.target = null;
  }
}
