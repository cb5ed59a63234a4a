/*
 * Links ResetPhoneNum2Activity's @BindView fields to views in an inflated layout and clears them
 * again. The constructor looks each id up in source and stores the view in the matching field.
 * unbind nulls those fields and drops the target, so a second unbind fails.
 */
package com.melmebex.huiyi.mine.resetphonenumber2.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ResetPhoneNum2Activity_ViewBinding<T extends ResetPhoneNum2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPhoneNum2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.imgResetPhoneNum = Utils.findRequiredViewAsType(source, R.id.img_reset_phone_num, "field 'imgResetPhoneNum'", ImageView.class);
    target.etIdentifyCode = Utils.findRequiredViewAsType(source, R.id.et_identify_code, "field 'etIdentifyCode'", EditText.class);
    target.btnSendIdentify = Utils.findRequiredViewAsType(source, R.id.btn_send_identify, "field 'btnSendIdentify'", Button.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhoneNum = null;
    target.imgResetPhoneNum = null;
    target.etIdentifyCode = null;
    target.btnSendIdentify = null;
    target.tvNext = null;

    this.target = null;
  }
}
