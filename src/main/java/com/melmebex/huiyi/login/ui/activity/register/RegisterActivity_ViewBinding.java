/*
 * Connects the views of the RegisterActivity layout to the activity's fields and routes their
 * clicks and check changes to its handler methods through ButterKnife's Utils lookups. The
 * constructor runs on the UI thread once the layout exists. Each required lookup throws if its id
 * is missing or the view has the wrong type, and the quoted field and method text names the
 * culprit in the message. Views that carry a listener are also kept in private fields so unbind
 * can detach those listeners later; unbind nulls the activity's fields, clears every listener, and
 * works only once.
 */
package com.melmebex.huiyi.login.ui.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

/**
 * T is the activity type. The binding holds it in target until unbind clears it, and a null target
 * is also how a second unbind is detected.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View below is kept only so unbind can remove the listener set on it; the
   * activity's own view fields are cleared separately.
   */
  private View viewResetPhoneNum;

  private View viewResetIdentifyNum;

  private View viewRegistSendmessage;

  private View viewPhoneNumberOk;

  private View viewResetPassword;

  private View viewShowPassword;

  private View viewActBack;

  private View viewHelp;

  private View viewTvUserAgreement;

  private View viewTvUserPrivacy;

  private View viewWechatLogin;

  /**
   * source is the root searched for every id. All target fields and listeners are set here in one
   * pass, so a missing view fails the whole bind before the activity uses any field.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.phone_input_layout, "field 'phoneInputLayout'", TextInputLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'etPhoneNum'", EditText.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the same instance gets the listener, fills the field and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.reset_phone_num, "field 'mResetPhoneNum' and method 'onClick'");
    target.mResetPhoneNum = Utils.castView(view, R.id.reset_phone_num, "field 'mResetPhoneNum'", ImageView.class);
    viewResetPhoneNum = view;
    // DebouncingOnClickListener ignores further clicks until the main looper re-enables it, so a
    // rapid double tap reaches onClick once. All five tap targets bound to onClick share that one
    // method, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Underline views are bound as plain View, so any view type in the layout is accepted and no
    // cast is done.
    target.underlinePhone = Utils.findRequiredView(source, R.id.underline_phone, "field 'underlinePhone'");
    target.identifyInputLayout = Utils.findRequiredViewAsType(source, R.id.identify_input_layout, "field 'identifyInputLayout'", TextInputLayout.class);
    target.etVelCode = Utils.findRequiredViewAsType(source, R.id.edit_identify_code, "field 'etVelCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_identify_num, "field 'mResetIdentify' and method 'onClick'");
    target.mResetIdentify = Utils.castView(view, R.id.reset_identify_num, "field 'mResetIdentify'", ImageView.class);
    viewResetIdentifyNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_sendmessage, "field 'identifying_send' and method 'onClick'");
    target.identifying_send = Utils.castView(view, R.id.regist_sendmessage, "field 'identifying_send'", Button.class);
    viewRegistSendmessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_ok, "field 'mPhoneNumberButton' and method 'onClick'");
    target.mPhoneNumberButton = Utils.castView(view, R.id.phone_number_ok, "field 'mPhoneNumberButton'", TextView.class);
    viewPhoneNumberOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.underlineValcode = Utils.findRequiredView(source, R.id.underline_valcode, "field 'underlineValcode'");
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'mResetPassword' and method 'onClick'");
    target.mResetPassword = Utils.castView(view, R.id.reset_password, "field 'mResetPassword'", ImageView.class);
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.underlinePwd = Utils.findRequiredView(source, R.id.underline_pwd, "field 'underlinePwd'");
    // castView has already required a CheckBox here, so the later cast to CompoundButton cannot
    // fail.
    view = Utils.findRequiredView(source, R.id.show_password, "field 'mShowPassword' and method 'showPassword'");
    target.mShowPassword = Utils.castView(view, R.id.show_password, "field 'mShowPassword'", CheckBox.class);
    viewShowPassword = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showPassword(p0, p1);
      }
    });
    // act_back and help have no field in the activity; only their listeners are bound, so these
    // views are reachable only through the private fields here.
    view = Utils.findRequiredView(source, R.id.act_back, "method 'onClick'");
    viewActBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'onClick'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement, privacy and WeChat views call no-argument handlers, so the clicked view is
    // not passed on.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'goToUserAgreement'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_privacy, "method 'goToUserPrivacy'");
    viewTvUserPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToUserPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'clickWechat'");
    viewWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWechat();
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException, because target is set to null at the
   * end of the first call.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneInputLayout = null;
    target.etPhoneNum = null;
    target.mResetPhoneNum = null;
    target.underlinePhone = null;
    target.identifyInputLayout = null;
    target.etVelCode = null;
    target.mResetIdentify = null;
    target.identifying_send = null;
    target.mPhoneNumberButton = null;
    target.underlineValcode = null;
    target.etPwd = null;
    target.mResetPassword = null;
    target.passwordInputLayout = null;
    target.layout = null;
    target.underlinePwd = null;
    target.mShowPassword = null;

    // Listeners are removed before the stored views are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the view tree.
    viewResetPhoneNum.setOnClickListener(null);
    viewResetPhoneNum = null;
    viewResetIdentifyNum.setOnClickListener(null);
    viewResetIdentifyNum = null;
    viewRegistSendmessage.setOnClickListener(null);
    viewRegistSendmessage = null;
    viewPhoneNumberOk.setOnClickListener(null);
    viewPhoneNumberOk = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
    ((CompoundButton) viewShowPassword).setOnCheckedChangeListener(null);
    viewShowPassword = null;
    viewActBack.setOnClickListener(null);
    viewActBack = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvUserPrivacy.setOnClickListener(null);
    viewTvUserPrivacy = null;
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;

    // Clearing target last is what makes any later unbind call fail fast.
    this.target = null;
  }
}
