/*
 * Binds and releases BlackDetailActivity's six view fields. The constructor looks up each view by
 * id under the given root and assigns it, and unbind sets the fields back to null.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class BlackDetailActivity_ViewBinding<T extends BlackDetailActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, which is how a repeated call is detected.
   */
  protected T target;

  @UiThread
  public BlackDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup messages carry the field name, so a missing view id points at the field that needed
    // it.
    target.blackListCorpName = Utils.findRequiredViewAsType(source, R.id.black_list_corp_name, "field 'blackListCorpName'", TextView.class);
    target.blackListDeptName = Utils.findRequiredViewAsType(source, R.id.black_list_dept_name, "field 'blackListDeptName'", TextView.class);
    target.blackListDoctorName = Utils.findRequiredViewAsType(source, R.id.black_list_doctor_name, "field 'blackListDoctorName'", TextView.class);
    target.blackListDate = Utils.findRequiredViewAsType(source, R.id.black_list_date, "field 'blackListDate'", TextView.class);
    target.tipMsg = Utils.findRequiredViewAsType(source, R.id.tip_msg, "field 'tipMsg'", TextView.class);
    target.blackStausBt = Utils.findRequiredViewAsType(source, R.id.black_staus_bt, "field 'blackStausBt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blackListCorpName = null;
    target.blackListDeptName = null;
    target.blackListDoctorName = null;
    target.blackListDate = null;
    target.tipMsg = null;
    target.blackStausBt = null;

    this.target = null;
  }
}
