/*
 * Connects a ForgetPwdActivity to the views inside a given root view. The constructor looks up
 * each required view by resource id, stores it in the target's fields, and routes clicks on five
 * views through debouncing listeners to the target's onClick or clickNext. It keeps its own
 * references to those five clickable views so that unbind can detach their listeners. unbind
 * clears the target's fields, the listeners and finally the target reference, so only the first
 * call succeeds and a second one throws.
 */
package com.melmebex.huiyi.login.ui.activity.forget;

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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  protected T target;

  private View resetPhoneNumView;

  private View resetIdentifyView;

  private View sendMessageView;

  private View phoneNumberOkView;

  /**
   * The back view has no matching field on the target, so this is the only reference kept to it.
   */
  private View actBackView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast into the target field, saved
    // in this binding, and then given a listener.
    View view;
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_phone_num, "field 'mResetPhoneNum' and method 'onClick'");
    target.mResetPhoneNum = Utils.castView(view, R.id.reset_phone_num, "field 'mResetPhoneNum'", ImageView.class);
    resetPhoneNumView = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // so rapid taps do not reach onClick twice.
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
    resetIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_sendmessage, "field 'identifying_send' and method 'onClick'");
    target.identifying_send = Utils.castView(view, R.id.regist_sendmessage, "field 'identifying_send'", Button.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.underlineValcode = Utils.findRequiredView(source, R.id.underline_valcode, "field 'underlineValcode'");
    view = Utils.findRequiredView(source, R.id.phone_number_ok, "field 'mPhoneNumberButton' and method 'clickNext'");
    target.mPhoneNumberButton = Utils.castView(view, R.id.phone_number_ok, "field 'mPhoneNumberButton'", TextView.class);
    phoneNumberOkView = view;
    // Unlike the other listeners, this one calls clickNext without passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.act_back, "method 'onClick'");
    actBackView = view;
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
    // The guard makes a second unbind fail with a clear message instead of a NullPointerException
    // on the already cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would keep the activity reachable from its view.
    resetPhoneNumView.setOnClickListener(null);
    resetPhoneNumView = null;
    resetIdentifyView.setOnClickListener(null);
    resetIdentifyView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    phoneNumberOkView.setOnClickListener(null);
    phoneNumberOkView = null;
    actBackView.setOnClickListener(null);
    actBackView = null;

    // Cleared last, so that any later call stops at the guard above.
    this.target = null;
  }
}
