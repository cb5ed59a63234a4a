/*
 * Fills the eight view fields of a ScannerView from a source view and clears them again on unbind.
 * The constructor looks each field up by its id and expected class, so a missing view or one of
 * another class fails at bind time with the quoted field name in the error. unbind nulls every
 * field and then its own target, so a second unbind throws IllegalStateException.
 */
package com.melmebex.huiyi.scanner.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ScannerView_ViewBinding<T extends ScannerView> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ScannerView_ViewBinding(T target, View source) {
    this.target = target;

    target.mPatients = Utils.findRequiredViewAsType(source, R.id.patients_list, "field 'mPatients'", RecyclerView.class);
    target.mPatientsCancel = Utils.findRequiredViewAsType(source, R.id.patients_cancel, "field 'mPatientsCancel'", TextView.class);
    target.mPatientsConfirm = Utils.findRequiredViewAsType(source, R.id.patients_confirm, "field 'mPatientsConfirm'", TextView.class);
    target.mInvalid = Utils.findRequiredViewAsType(source, R.id.scan_invalid, "field 'mInvalid'", TextView.class);
    target.mAgain = Utils.findRequiredViewAsType(source, R.id.scan_again, "field 'mAgain'", TextView.class);
    target.mCheckSuccessNotice = Utils.findRequiredViewAsType(source, R.id.scan_check_success_notice, "field 'mCheckSuccessNotice'", TextView.class);
    target.mCheckSuccessFinish = Utils.findRequiredViewAsType(source, R.id.scan_check_success_finish, "field 'mCheckSuccessFinish'", TextView.class);
    target.mCheckFailAgain = Utils.findRequiredViewAsType(source, R.id.scan_check_fail_again, "field 'mCheckFailAgain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPatients = null;
    target.mPatientsCancel = null;
    target.mPatientsConfirm = null;
    target.mInvalid = null;
    target.mAgain = null;
    target.mCheckSuccessNotice = null;
    target.mCheckSuccessFinish = null;
    target.mCheckFailAgain = null;

    // Cleared last, so the null check above fails on any later call.
    this.target = null;
  }
}
