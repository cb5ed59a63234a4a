/*
 * Runs the phone registration screen. Three fields (phone, code, password) feed ViewValidator
 * rules, which enable the send-code button, the submit button and the per-field clear icons as the
 * text changes. Sending a code takes two steps: requestValCode checks the number and asks the
 * presenter, then a FiveStrings event carrying captcha values triggers presenter.sendValCode,
 * whose success starts a 60-second resend countdown. Submitting checks the fields and calls
 * presenter.registerByPhone. A WeChat auth reply comes back as a PairEvent. Phone login, WeChat
 * login and a successful phone bind all finish the screen with RESULT_OK.
 */
package com.melmebex.huiyi.login.ui.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.listener.ClearBinder;
import com.melmebex.huiyi.common.widget.validator.filter.MaxLengthFilter;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.input.FormValidator;
import com.melmebex.huiyi.input.PhoneTextWatcher;
import com.melmebex.huiyi.login.ui.activity.bindphone.BindPhoneActivity;
import com.ralvolin.android.utils.UiUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {
    /**
     * Tags the BindPhoneActivity launch so onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 100;

    @BindView(R.id.phone_num)
    EditText etPhoneNum;
    @BindView(R.id.edit_identify_code)
    EditText etVelCode;
    @BindView(R.id.password)
    EditText etPwd;

    @BindView(R.id.reset_phone_num)
    ImageView mResetPhoneNum;
    @BindView(R.id.reset_identify_num)
    ImageView mResetIdentify;
    @BindView(R.id.reset_password)
    ImageView mResetPassword;

    @BindView(R.id.regist_sendmessage)
    Button identifying_send;
    @BindView(R.id.phone_number_ok)
    TextView mPhoneNumberButton;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.underline_phone)
    View underlinePhone;
    @BindView(R.id.underline_valcode)
    View underlineValcode;
    @BindView(R.id.underline_pwd)
    View underlinePwd;

    @BindView(R.id.phone_input_layout)
    TextInputLayout phoneInputLayout;
    @BindView(R.id.identify_input_layout)
    TextInputLayout identifyInputLayout;
    @BindView(R.id.password_input_layout)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.show_password)
    CheckBox mShowPassword;

    /**
     * Set only by initPresenter, which initData calls; the click handlers and event subscribers
     * below call it without a null check.
     */
    RegisterContract.RegisterPresenter presenter;
    /**
     * Validator for the send-code button, watching the phone field; kept in a field so the
     * countdown can disable it and later re-enable it.
     */
    private ViewValidator sendCodeHelper;

    /**
     * Static, so every instance shares one value. launch writes it into the intent, and initData
     * overwrites it with whatever the intent carried, which is null when the extra is absent.
     */
    private static String transitionType = "right-in";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        phoneInputLayout.setHint("请输入手机号");
        phoneInputLayout.setHintTextAppearance(R.style.hintAppearance);
        identifyInputLayout.setHint("请输入6位验证码");
        identifyInputLayout.setHintTextAppearance(R.style.hintAppearance);
        passwordInputLayout.setHint("请输入6-16位密码");
        passwordInputLayout.setHintTextAppearance(R.style.hintAppearance);
        // Touching the background clears focus from all three fields, so their focus listeners
        // hide the clear icons and thin the underlines; returning false leaves the touch
        // unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etPhoneNum.clearFocus();
                etVelCode.clearFocus();
                etPwd.clearFocus();
                return false;
            }
        });
        // The 13-character limit counts any spaces in the field, which callers strip with replace
        // before checking the number; afterTextChanged is overridden so the validator re-evaluates
        // after each edit.
        sendCodeHelper = new ViewValidator<>(identifying_send).addRule(new EditTextWatcherBinder(etPhoneNum, new MaxLengthFilter(13)) {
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

        // Each field's focus change refreshes its clear icon and underline; the password field
        // also shows the show-password box only while it has focus.
        etPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateResetVisibility(mResetPhoneNum, etPhoneNum);
                updateUnderline(underlinePhone, hasFocus);
            }
        });

        etVelCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateResetVisibility(mResetIdentify, etVelCode);
                updateUnderline(underlineValcode, hasFocus);
            }
        });

        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateResetVisibility(mResetPassword, etPwd);
                updateUnderline(underlinePwd, hasFocus);
                mShowPassword.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });

        // The submit button gets its active background and click listener only while every rule
        // passes; when a rule fails the listener is removed, so a tap does nothing.
        new ViewValidator<>(mPhoneNumberButton)
                .setListener(new ViewValidator.ValidationStateListener<TextView>() {
                    @Override
                    public void onStateChanged(TextView target, boolean isSuccess) {
                        if (isSuccess) {
                            target.setBackgroundResource(R.drawable.bg_drawable_login);
                            target.setOnClickListener(v -> submitRegister());
                        } else {
                            target.setBackgroundResource(R.drawable.bg_drawable_login_un);
                            target.setOnClickListener(null);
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
                }).addRule(new EditTextWatcherBinder(etVelCode, new MaxLengthFilter(6)))
                .addRule(new EditTextWatcherBinder(etPwd, new MaxLengthFilter(6)));

        // Each clear icon gets a ClearBinder driven only by its own field.
        new ViewValidator<>(mResetPhoneNum)
                .setListener(new ClearBinder<>())
                .addRule(new EditTextWatcherBinder(etPhoneNum));

        new ViewValidator<>(mResetIdentify)
                .setListener(new ClearBinder<>())
                .addRule(new EditTextWatcherBinder(etVelCode));

        new ViewValidator<>(mResetPassword)
                .setListener(new ClearBinder<>())
                .addRule(new EditTextWatcherBinder(etPwd));
    }

    /**
     * 注册或登录
     */
    private void submitRegister() {
        // The event is logged before any check, so it fires even when a check below stops the
        // submit. Checks run in order: code, then phone, then password. The first empty or invalid
        // field gets a toast and focus, and the remaining checks are skipped.
        MobileAgentUtils.onRegisterStartEvent(this, "手机号认证");
        String identifyCode = etVelCode.getText().toString();
        if (TextUtils.isEmpty(identifyCode)) {
            toast(getString(R.string.error_field_required));
            etVelCode.requestFocus();
            return;
        }
        // Spaces are removed before the number is checked; for example, "123 4567 8901" becomes
        // "12345678901".
        String phoneNum = etPhoneNum.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phoneNum)) {
            toast(getString(R.string.error_field_required));
            etPhoneNum.requestFocus();
            return;
        } else if (!FormValidator.isPhoneNumber(phoneNum)) {
            toast(getString(R.string.error_field_notphonenumber));
            etPhoneNum.requestFocus();
            return;
        }

        String phonePwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phonePwd)) {
            toast("请输入密码");
            etPwd.requestFocus();
            return;
        }
        presenter.registerByPhone(phoneNum, phonePwd, identifyCode);
    }

    /**
     * 请求验证码
     */
    private void requestValCode() {
        // Unlike submit, problems here are shown on the phone field itself through setError, not
        // in a toast.
        final String strPhoneNum = etPhoneNum.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(strPhoneNum)) {
            etPhoneNum.setError(getString(R.string.error_field_required), null);
            etPhoneNum.requestFocus();
            return;
        }
        if (!FormValidator.isPhoneNumber(strPhoneNum)) {
            etPhoneNum.setError(getString(R.string.error_field_notphonenumber), null);
            etPhoneNum.requestFocus();
            return;
        }
        // Only checks the number and hands it to the presenter.
        presenter.checkPhoneAndSendCode(strPhoneNum);
    }

    private void updateResetVisibility(View resetView, EditText etView) {
        // The clear icon shows only when the field has focus and is non-empty; an empty focused
        // field keeps it hidden.
        final boolean visible = etView.hasFocus() && etView.getEditableText().length() > 0;
        resetView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateUnderline(View viewUnderline, boolean selected) {
        // The focused underline uses color_5695EA at 3 px high and the unfocused one uses
        // color_A5C6F2 at 1 px. LayoutParams heights are in pixels, so the thickness does not
        // scale with screen density.
        viewUnderline.setBackgroundColor(getResources().getColor(selected ? R.color.color_5695EA : R.color.color_A5C6F2));
        ViewGroup.LayoutParams lp = viewUnderline.getLayoutParams();
        lp.height = selected ? 3 : 1;
        viewUnderline.setLayoutParams(lp);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Reads back the type that launch stored; if the extra is absent the static field becomes
        // null, and playExitAnimation then skips the transition.
        transitionType = getIntent().getStringExtra("animationType");
        initPresenter();
    }

    @Override
    protected void playExitAnimation() {
        if (transitionType != null) {
            UiUtils.applyTransition(transitionType, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sends the page's timed report on every pause, using resumeTime from the base activity as
        // the start.
        SpmReports.timedReport()
                .setPage("android.register")
                .startTime(resumeTime)
                .send();
    }

    @Override
    public void bindPhoneNum(EventMessages.PairEvent event, LoginData loginData) {
        // Opens the bind screen for a result; onActivityResult finishes this screen when that bind
        // succeeds.
        BindPhoneActivity.launchForResult(this, loginData, REQUEST_CODE_BIND_PHONE);
    }

    @OnClick(R.id.broser_wechat)
    public void clickWechat() {
        MobileAgentUtils.onRegisterStartEvent(this, "微信认证");
        // The auth request asks for the user-info scope and goes out through the app-wide WeChat
        // API; its reply arrives as a PairEvent handled by doWechatLogin.
        SendAuth.Req req = new SendAuth.Req();
        //授权读取用户信息
        req.scope = "snsapi_userinfo";
        //自定义信息
        req.state = "diandi_wx_login";
        HuiyiApplication.getInstance().mWxApi.sendReq(req);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public void wechatLoginSuccess() {
        MobileAgentUtils.onLoginSuccessEvent(this, "微信登录");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Priority 100 delivers the event here ahead of lower-priority subscribers, and POSTING runs
     * this on the thread that posted it.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void doWechatLogin(EventMessages.PairEvent pairEvent) {
        presenter.loginWithWechat(pairEvent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind finishes this screen, passing RESULT_OK on to whoever started
        // registration.
        if (requestCode == REQUEST_CODE_BIND_PHONE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Puts the current static transition type into the intent and applies the same transition to
     * the launching activity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("animationType", transitionType);
        activity.startActivity(intent);
        UiUtils.applyTransition(transitionType, activity);
    }

    /**
     * Same as launch, but started for a result under the caller's request code, so the caller
     * receives the RESULT_OK set on login or bind.
     */
    public static void launch(Activity activity, int requestCodeBindPhone) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("animationType", transitionType);
        activity.startActivityForResult(intent, requestCodeBindPhone);
        UiUtils.applyTransition(transitionType, activity);
    }

    public void initPresenter() {
        // The presenter gets this activity as its RegisterView, so its callbacks arrive in the
        // overrides of this class.
        presenter = new RegisterPresenterImpl(this);
    }

    @Override
    public void loginSuccess() {
        MobileAgentUtils.onLoginSuccessEvent(this, "手机号登录");
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifySuccessEvent(EventMessages.FiveStrings event) {
        // The phone number is read from the field when the event arrives, not when the code was
        // requested. When the fifth value is "close" nothing is sent; any other value sends a
        // type-1 code request with the captcha fields.
        String strPhoneNum = etPhoneNum.getText().toString().replace(" ", "");
        String sig = event.second;
        String scene = event.fourth;
        String sessionId = event.first;
        String token = event.third;
        String result = event.fifth;
        if (!result.equals("close")) {
            presenter.sendValCode(strPhoneNum, 1, sessionId, token, sig, scene);
        }
    }

    @Override
    public void sendValCodeSuccess() {
        toast("验证码发送成功");
        // interval with take(60) emits 0 to 59, once a second, and map turns these into 60 down to
        // 1. The button therefore reads "60s后重发" first and "1s后重发" last, before onComplete
        // restores it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(v -> {
                    // Both the send-code validator and the button are disabled for the countdown;
                    // onComplete re-enables both.
                    sendCodeHelper.setEnabled(false);
                    identifying_send.setEnabled(false);
                })
                .map(time -> 60 - time)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(Long aLong) {
                        // The null check skips the tick when the bound button is no longer there.
                        final Button sm = RegisterActivity.this.identifying_send;
                        if (sm != null) {
                            sm.setText(aLong + "s后重发");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way completion does, so a failed
                        // timer still restores the button and its text.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        final Button sm = RegisterActivity.this.identifying_send;
                        if (sm != null) {
                            sm.setEnabled(true);
                            sendCodeHelper.setEnabled(true);
                            sm.setText(getString(R.string.action_resendmessage));
                        }
                    }
                });
    }

    @OnCheckedChanged(R.id.show_password)
    public void showPassword(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Switches between plain and masked text, then moves focus and the caret to the end of
            // the password so toggling keeps the cursor at the end.
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        etPwd.requestFocus();
        if (etPwd.getText() != null) {
            etPwd.setSelection(etPwd.getText().length());
        }
    }

    private void showHelpDialog() {
        new CustomDialog.Builder(this).setTitleRes(R.string.help_phone_num).setMessageRes(R.string.help_duration)
                .setNegativeButtonRes(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButtonRes(R.string.help_call_service, (dialog, which) -> {
                    // Hyphens are stripped from the displayed help number before building the tel:
                    // URI; ACTION_DIAL only opens the dialer with that number and does not place
                    // the call.
                    String number = getText(R.string.help_phone_num).toString().replace("-", "");
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }).create().show();
    }

    @OnClick({R.id.phone_number_ok, R.id.regist_sendmessage, R.id.act_back, R.id.help, R.id.reset_phone_num, R.id.reset_identify_num, R.id.reset_password})
    public void onClick(View view) {
        // phone_number_ok can also be reached through the listener the validator sets, and both
        // routes end in submitRegister. The reset cases clear their field and give it focus again.
        switch (view.getId()) {
            case R.id.phone_number_ok:
                submitRegister();
                break;
            case R.id.regist_sendmessage:
                requestValCode();
                break;
            case R.id.act_back:
                finish();
                break;
            case R.id.help:
                showHelpDialog();
                break;
            case R.id.reset_phone_num:
                etPhoneNum.setText("");
                etPhoneNum.requestFocus();
                break;
            case R.id.reset_identify_num:
                etVelCode.setText("");
                etVelCode.requestFocus();
                break;
            case R.id.reset_password:
                etPwd.setText("");
                etPwd.requestFocus();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.protocol_user)
    public void goToUserAgreement() {
        // Joins the H5 base URL with the agreement path, then adds the union id only when the URL
        // lacks it.
        String url = String.format("%s%s", ApiEndpoints.getH5BaseUrl(), "tms/h5/user-agreement.html");
        url = UrlUtils.appendUnionIdIfMissing(url);
        BroswerActivity.launch(this, url);
    }

    @OnClick(R.id.protocol_privacy)
    public void goToUserPrivacy() {
        // The result is "<H5 base>melmebex/h5-cli/<H5 version or default>/privacy.html", plus the
        // union id if missing.
        String url = String.format("%syuantu/h5-cli/%s/%s", ApiEndpoints.getH5BaseUrl(), AppConfig.getInstance().getH5VersionOrDefault(), "privacy.html");
        url = UrlUtils.appendUnionIdIfMissing(url);
        BroswerActivity.launch(this, url);
    }

}
