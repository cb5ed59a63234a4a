/*
 * Links ResetPhoneNum1Activity's @BindView fields to views in an inflated layout and clears them
 * again. The constructor looks each id up in source and stores the view in the matching field.
 * unbind nulls those fields and drops the target, after which a second unbind fails.
 */
package com.melmebex.huiyi.mine.resetphonenumber1.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;

public class ResetPhoneNum1Activity_ViewBinding<T extends ResetPhoneNum1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPhoneNum1Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.edit_identify_code, "field 'etIdentifyCode'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send_identify, "field 'btnSend'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", RippleButton.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTips = null;
    target.etIdentifyCode = null;
    target.btnSend = null;
    target.btnNext = null;
    target.tvHelp = null;

    this.target = null;
  }
}
