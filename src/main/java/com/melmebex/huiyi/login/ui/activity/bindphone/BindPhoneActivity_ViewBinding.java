/*
 * Connects a BindPhoneActivity to its inflated layout. The constructor looks up each annotated
 * view under the source root, casts it and stores it in the activity's fields. It also gives five
 * clickable views a debouncing listener that forwards to the activity's single onClick. unbind
 * undoes exactly that work by nulling the fields and detaching the listeners, and it may run only
 * once per binding. The constructor must run on the UI thread before the activity touches any of
 * these fields.
 */
package com.melmebex.huiyi.login.ui.activity.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

/**
 * The type parameter lets a subclass of BindPhoneActivity reuse these bindings; only fields
 * declared on BindPhoneActivity are touched.
 */
public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the matching activity
   * field has been nulled; viewBack has no activity field at all.
   */
  private View viewResetPhoneNum;

  private View viewResetIdentify;

  private View viewSendMessage;

  private View viewResetPassword;

  private View viewBack;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // names the member in that error message.
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'etPhoneNum'", EditText.class);
    // One lookup feeds both the field and the click listener, so the cast view and the listened-to
    // view are the same object.
    view = Utils.findRequiredView(source, R.id.reset_phone_num, "field 'mResetPhoneNum' and method 'onClick'");
    target.mResetPhoneNum = Utils.castView(view, R.id.reset_phone_num, "field 'mResetPhoneNum'", ImageView.class);
    viewResetPhoneNum = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by id;
    // the debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.underlinePhone = Utils.findRequiredView(source, R.id.underline_phone, "field 'underlinePhone'");
    target.identifyInputLayout = Utils.findRequiredViewAsType(source, R.id.identify_input_layout, "field 'identifyInputLayout'", TextInputLayout.class);
    target.etVelCode = Utils.findRequiredViewAsType(source, R.id.edit_identify_code, "field 'etVelCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_identify_num, "field 'mResetIdentify' and method 'onClick'");
    target.mResetIdentify = Utils.castView(view, R.id.reset_identify_num, "field 'mResetIdentify'", ImageView.class);
    viewResetIdentify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_sendmessage, "field 'identifying_send' and method 'onClick'");
    target.identifying_send = Utils.castView(view, R.id.regist_sendmessage, "field 'identifying_send'", Button.class);
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.underlineValcode = Utils.findRequiredView(source, R.id.underline_valcode, "field 'underlineValcode'");
    target.mPhoneNumberButton = Utils.findRequiredViewAsType(source, R.id.phone_number_ok, "field 'mPhoneNumberButton'", TextView.class);
    target.etPasswordNum = Utils.findRequiredViewAsType(source, R.id.password_num, "field 'etPasswordNum'", EditText.class);
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.reset_password_num, "field 'resetPasswordNum' and method 'onClick'");
    target.resetPasswordNum = Utils.castView(view, R.id.reset_password_num, "field 'resetPasswordNum'", ImageView.class);
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.underlinePassword = Utils.findRequiredView(source, R.id.underline_password, "field 'underlinePassword'");
    // The back button is bound only for its click, so it is looked up without a cast and never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.act_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.phoneInputLayout = null;
    target.etPhoneNum = null;
    target.mResetPhoneNum = null;
    target.underlinePhone = null;
    target.identifyInputLayout = null;
    target.etVelCode = null;
    target.mResetIdentify = null;
    target.identifying_send = null;
    target.underlineValcode = null;
    target.mPhoneNumberButton = null;
    target.etPasswordNum = null;
    target.passwordInputLayout = null;
    target.resetPasswordNum = null;
    target.underlinePassword = null;

    // Listeners are cleared through the stored views, because the activity fields above are
    // already null; afterwards these views no longer hold listeners that reference the activity.
    viewResetPhoneNum.setOnClickListener(null);
    viewResetPhoneNum = null;
    viewResetIdentify.setOnClickListener(null);
    viewResetIdentify = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
