/*
 * Connects BillDetailActivity's annotated fields to their views. The constructor finds each view
 * by id under the given root and stores it on the target, and unbind clears those fields again.
 * The two calls must come in that order, once each, because unbind refuses a target that is
 * already cleared.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
   */
  protected T target;

  @UiThread
  public BillDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or wrongly typed view can be traced
    // to the field that needed it.
    target.billState = Utils.findRequiredViewAsType(source, R.id.bill_state, "field 'billState'", TextView.class);
    target.billFee = Utils.findRequiredViewAsType(source, R.id.bill_fee, "field 'billFee'", TextView.class);
    target.billFeeType = Utils.findRequiredViewAsType(source, R.id.bill_fee_type, "field 'billFeeType'", TextView.class);
    target.billFeeDetil = Utils.findRequiredViewAsType(source, R.id.bill_fee_detil, "field 'billFeeDetil'", TextView.class);
    target.billCorpName = Utils.findRequiredViewAsType(source, R.id.bill_corp_name, "field 'billCorpName'", TextView.class);
    target.billDataFrom = Utils.findRequiredViewAsType(source, R.id.bill_data_from, "field 'billDataFrom'", TextView.class);
    target.billDataNum = Utils.findRequiredViewAsType(source, R.id.bill_data_num, "field 'billDataNum'", TextView.class);
    target.billDataInfo = Utils.findRequiredViewAsType(source, R.id.bill_data_info, "field 'billDataInfo'", TextView.class);
    target.billDataTime = Utils.findRequiredViewAsType(source, R.id.bill_data_time, "field 'billDataTime'", TextView.class);
    target.showRetry = Utils.findRequiredViewAsType(source, R.id.bill_showretry, "field 'showRetry'", ContentViewHolder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the references lets the views be released with the layout while the activity object
    // itself remains.
    target.billState = null;
    target.billFee = null;
    target.billFeeType = null;
    target.billFeeDetil = null;
    target.billCorpName = null;
    target.billDataFrom = null;
    target.billDataNum = null;
    target.billDataInfo = null;
    target.billDataTime = null;
    target.showRetry = null;

    this.target = null;
  }
}
