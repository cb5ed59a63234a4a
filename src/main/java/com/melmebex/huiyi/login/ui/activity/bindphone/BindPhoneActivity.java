/*
 * Binds a phone number and password to an account identified by the openid and unionid it was
 * launched with, acting as the view for BindPhonePresenter. initData reads the launch extras and
 * creates the presenter. initViews wires ViewValidator rules so that the send-code button, the
 * submit button and the three clear icons follow field changes. The user requests an SMS code,
 * which sendValCodeSuccess answers with a 60-second countdown, and then submits through submitBind
 * to presenter.bindWeChat. bindSuccess returns RESULT_OK and closes the screen. A FiveStrings
 * event can instead trigger presenter.bindPhone with captcha values.
 */
package com.melmebex.huiyi.login.ui.activity.bindphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;
import com.melmebex.huiyi.common.widget.validator.filter.MaxLengthFilter;
import com.melmebex.huiyi.common.widget.validator.listener.ClearBinder;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.input.FormValidator;
import com.melmebex.huiyi.input.PhoneTextWatcher;
import com.ralvolin.android.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity implements BindPhoneContract.View2 {

  /**
   * Put into the intent as "animationType" and applied to the caller right after launch.
   */
  static String transitionAnim = "right-in";

  BindPhoneContract.Presenter presenter;

  @BindView(R.id.layout)
  View layout;
  @BindView(R.id.phone_input_layout)
  TextInputLayout phoneInputLayout;
  @BindView(R.id.identify_input_layout)
  TextInputLayout identifyInputLayout;


  @BindView(R.id.edit_identify_code)
  EditText etVelCode;
  @BindView(R.id.phone_num)
  EditText etPhoneNum;
  @BindView(R.id.regist_sendmessage)
  Button identifying_send;
  @BindView(R.id.reset_phone_num)
  ImageView mResetPhoneNum;
  @BindView(R.id.underline_phone)
  View underlinePhone;
  @BindView(R.id.underline_valcode)
  View underlineValcode;
  @BindView(R.id.reset_identify_num)
  ImageView mResetIdentify;
  @BindView(R.id.phone_number_ok)
  TextView mPhoneNumberButton;

  @BindView(R.id.password_input_layout)
  TextInputLayout passwordInputLayout;
  @BindView(R.id.password_num)
  EditText etPasswordNum;
  @BindView(R.id.reset_password_num)
  ImageView resetPasswordNum;
  @BindView(R.id.underline_password)
  View underlinePassword;

  //  验证码发送按钮绑定计时器
  ViewValidator sendButtonBinder;

  /**
   * Read from the launching intent and passed to bindWeChat on submit. accessToken stays null when
   * launched with the LoginData variant.
   */
  private String openId;
  private String accessToken;
  private String unionId;


  @Override
  public void bindSuccess() {
    // The result is set before finish so the launcher receives RESULT_OK with its request code.
    setResult(Activity.RESULT_OK);
    finish();
    toast("绑定成功");
  }

  @Override
  protected void initData() {
    openId = getIntent().getStringExtra("openid");
    accessToken = getIntent().getStringExtra("accessToken");
    unionId = getIntent().getStringExtra("unionid");
    initPresenter();
  }

  @Override
  public View getView() {
    return layout;
  }

  public void initPresenter() {
    presenter = new BindPhonePresenter(this);
  }

  @OnClick({R.id.act_back, R.id.regist_sendmessage, R.id.reset_phone_num, R.id.reset_identify_num, R.id.reset_password_num})
  public void onClick(View view) {
    // isFastClick drops taps that come too soon after the previous one. The clear cases empty
    // their field and refocus it, and the focus listeners then update the icon and underline.
    if (UiUtils.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.act_back:
        finish();
        break;
      case R.id.regist_sendmessage:
        requestSmsCode();
        break;
      case R.id.reset_phone_num:
        etPhoneNum.setText("");
        etPhoneNum.requestFocus();
        break;
      case R.id.reset_identify_num:
        etVelCode.setText("");
        etVelCode.requestFocus();
        break;
      case R.id.reset_password_num:
        etPasswordNum.setText("");
        etPasswordNum.requestFocus();
        break;

      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Time on the page is reported on pause, using resumeTime from the base class as the start.
    SpmReports.timedReport().setPage("android.bindPhone").startTime(resumeTime).report();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void loadContent() {

  }

  @Override
  protected void initViews() {
    phoneInputLayout.setHint("请输入手机号");
    phoneInputLayout.setHintTextAppearance(R.style.hintAppearance);

    identifyInputLayout.setHint("请输入6位验证码");
    identifyInputLayout.setHintTextAppearance(R.style.hintAppearance);

    passwordInputLayout.setHint("请设置密码");
    passwordInputLayout.setHintTextAppearance(R.style.hintAppearance);

    // A touch on the root layout removes focus from the phone and code fields, but not the
    // password field. Returning false leaves the touch unconsumed.
    layout.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        etPhoneNum.clearFocus();
        etVelCode.clearFocus();
        return false;
      }
    });
    // The send button depends only on the phone field, limited to 13 characters. Overriding
    // afterTextChanged makes every edit re-evaluate the rule.
    sendButtonBinder = new ViewValidator<>(identifying_send)
        .addRule(new EditTextWatcherBinder(etPhoneNum, new MaxLengthFilter(13)) {
          @Override
          public TextWatcher createTextWatcher() {
            return new PhoneTextWatcher(getEditText()) {
              @Override
              public void afterTextChanged(Editable s) {
                getValidator().refresh();
              }
            };
          }
        });

    etPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        updateClearButton(mResetPhoneNum, etPhoneNum);
        updateUnderline(underlinePhone, hasFocus);
      }
    });

    etVelCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        updateClearButton(mResetIdentify, etVelCode);
        updateUnderline(underlineValcode, hasFocus);
      }
    });

    etPasswordNum.setOnFocusChangeListener((view, hasFocus) -> {
      updateClearButton(resetPasswordNum, etPasswordNum);
      updateUnderline(underlinePassword, hasFocus);
    });


    // The submit button gets its click listener only while all rules pass and loses it otherwise,
    // so submitBind cannot run from a failing state. The rules cap the phone at 13 characters, the
    // code at 6 and the password at 6.
    new ViewValidator<>(mPhoneNumberButton)
        .setListener(new ViewValidator.ValidationStateListener<TextView>() {
          @Override
          public void onStateChanged(TextView btn, boolean isValidated) {
            // 只负责UI层状态改变
            if (isValidated) {
              btn.setBackgroundResource(R.drawable.bg_drawable_login);
              btn.setOnClickListener(v -> submitBind());
            } else {
              btn.setBackgroundResource(R.drawable.bg_drawable_login_un);
              btn.setOnClickListener(null);
            }
          }
        })
        .addRule(new EditTextWatcherBinder(etPhoneNum, new MaxLengthFilter(13)) {
          @Override
          public TextWatcher createTextWatcher() {
            return new PhoneTextWatcher(getEditText()) {
              @Override
              public void afterTextChanged(Editable s) {
                getValidator().refresh();
              }
            };
          }
        })
        .addRule(new EditTextWatcherBinder(etVelCode, new MaxLengthFilter(6)))
        .addRule(new EditTextWatcherBinder(etPasswordNum, new MaxLengthFilter(6)));
    // Each clear icon follows its own field through ClearBinder.
    new ViewValidator<>(mResetPhoneNum)
        .setListener(new ClearBinder<>())
        .addRule(new EditTextWatcherBinder(etPhoneNum));
    new ViewValidator<>(mResetIdentify)
        .setListener(new ClearBinder<>())
        .addRule(new EditTextWatcherBinder(etVelCode));
    new ViewValidator<>(resetPasswordNum)
        .setListener(new ClearBinder<>())
        .addRule(new EditTextWatcherBinder(etPasswordNum));

  }

  @Override
  public void sendValCodeSuccess() {
    toast("验证码发送成功");
    // The interval emits 0 to 59, the first at once and then one per second, and map turns these
    // into 60 down to 1. The button therefore reads "60s后重发" through "1s后重发". On subscribe, both
    // the validator and the button are disabled. bindUntilEvent ends the stream when the activity
    // is destroyed.
    Observable.interval(0, 1, TimeUnit.SECONDS)
        .take(60)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .doOnSubscribe(disposable -> {
          sendButtonBinder.setEnabled(false);
          identifying_send.setEnabled(false);
        })
        .map(aLong -> 60 - aLong)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {

          @SuppressLint("DefaultLocale")
          @Override
          public void onNext(Long integer) {
            // The null checks cover views that are no longer bound once the stream ends after
            // destruction.
            if (identifying_send != null) {
              identifying_send.setText(String.format("%ds后重发", integer));
            }
          }

          @Override
          public void onError(Throwable e) {
            // Errors take the completion path, so the button is re-enabled and relabelled either
            // way.
            onComplete();
          }

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onComplete() {
            if (identifying_send != null) {
              identifying_send.setEnabled(true);
              sendButtonBinder.setEnabled(true);
              identifying_send.setText(getString(R.string.action_resendmessage));
            }
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void verifySuccessEvent(EventMessages.FiveStrings event) {
    // The number is read with its spaces stripped. The event's first four fields map to sessionId,
    // sig, token and scene in bindPhone's argument order.
    String phoneNum = etPhoneNum.getText().toString().replace(" ", "");
    String token = event.third;
    String scene = event.fourth;

    String sessionId = event.first;
    String sig = event.second;
    // A fifth field of "close" does nothing. Any other value binds with type 3, using the captcha
    // values from the event.
    switch (event.fifth) {
      case "close":

        break;
      default:
        presenter.bindPhone(phoneNum, 3, sessionId, sig, token, scene);
        break;
    }
  }

  // 验证码
  private void requestSmsCode() {
    // An empty number and a badly formatted one are rejected in that order. The error is shown on
    // the field itself, which then takes focus.
    String phoneNum = etPhoneNum.getText().toString().replace(" ", "");
    if (TextUtils.isEmpty(phoneNum)) {
      etPhoneNum.setError(getString(R.string.error_field_required), null);
      etPhoneNum.requestFocus();
      return;
    }

    if (!FormValidator.isPhoneNumber(phoneNum)) {
      etPhoneNum.setError(getString(R.string.error_field_notphonenumber), null);
      etPhoneNum.requestFocus();
      return;
    }

    presenter.sendValidCode(phoneNum);
  }

  //  提交绑定手机号
  private void submitBind() {
    // Checks run in a fixed order: code present, phone present, phone format, then password length
    // via isLengthOverFive. The first failure shows a toast, focuses its field and stops. Only the
    // password is trimmed.
    String verifyCode = etVelCode.getText().toString();
    if (TextUtils.isEmpty(verifyCode)) {
      toast(getString(R.string.error_field_required));
      etVelCode.requestFocus();
      return;
    }

    String phoneNum = etPhoneNum.getText().toString().replace(" ", "");
    if (TextUtils.isEmpty(phoneNum)) {
      toast(getString(R.string.error_field_required));
      etPhoneNum.requestFocus();
      return;
    }

    if (!FormValidator.isPhoneNumber(phoneNum)) {
      toast(getString(R.string.error_field_notphonenumber));
      etPhoneNum.requestFocus();
      return;
    }

    String passWord = etPasswordNum.getText().toString().trim();
    if (!FormValidator.isLengthOverFive(passWord)) {
      toast(getString(R.string.error_invalid_password));
      etPasswordNum.requestFocus();
      return;
    }
    presenter.bindWeChat(phoneNum, verifyCode, "YOUR_WECHAT_APP_ID", openId, unionId, accessToken, passWord);
  }

  private void updateClearButton(View view, EditText editText) {
    if (editText == null || view == null) {
      return;
    }
    // The clear icon shows only while its field is focused and non-empty. For example, a focused
    // field holding "1" shows it, and an unfocused one hides it.
    boolean visible = editText.hasFocus() && editText.getEditableText().length() > 0;
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  //  下标颜色改变
  private void updateUnderline(View view, boolean focused) {
    view.setBackgroundColor(getResources().getColor(focused ? R.color.color_5695EA : R.color.color_A5C6F2));
    // Heights of 3 and 1 are raw pixels. requestLayout applies the new height.
    view.getLayoutParams().height = focused ? 3 : 1;
    view.requestLayout();
  }

  /**
   * The map variant copies openid, accessToken and unionid from the map.
   */
  public static void launchForResult(Activity context, Map<String, String> map, int requestCode) {
    Intent intent = new Intent(context, BindPhoneActivity.class);
    intent.putExtra("animationType", transitionAnim);
    intent.putExtra("openid", map.get("openid"));
    intent.putExtra("accessToken", map.get("accessToken"));
    intent.putExtra("unionid", map.get("unionid"));
    context.startActivityForResult(intent, requestCode);
    UiUtils.applyTransition(transitionAnim, context);
  }

  /**
   * No accessToken extra is set here, so initData reads it as null.
   */
  public static void launchForResult(Activity context, LoginData loginData, int requestCode) {
    Intent intent = new Intent(context, BindPhoneActivity.class);
    intent.putExtra("animationType", transitionAnim);
    intent.putExtra("openid", loginData.getOpenid());
    intent.putExtra("unionid", loginData.getOpenUnionid());
    context.startActivityForResult(intent, requestCode);
    UiUtils.applyTransition(transitionAnim, context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_phone;
  }
}
