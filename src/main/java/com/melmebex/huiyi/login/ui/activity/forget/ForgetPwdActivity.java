/*
 * Drives the password-recovery screen: the user enters a phone number, requests an SMS code, types
 * the code and moves on to ResetPwdActivity once the presenter confirms it. Validators watching
 * the two inputs enable the send and submit buttons and show the clear icons, while focus
 * listeners restyle the underlines. Sending may require a captcha step, whose result comes back as
 * a FiveStrings event and triggers a second send request. A successful send starts a 60-second
 * countdown on the send button. The presenter is created in initData and detached in onDestroy.
 */
package com.melmebex.huiyi.login.ui.activity.forget;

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
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.filter.MaxLengthFilter;
import com.melmebex.huiyi.common.widget.validator.listener.ClearBinder;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;
import com.melmebex.huiyi.input.FormValidator;
import com.melmebex.huiyi.input.PhoneTextWatcher;
import com.melmebex.huiyi.login.ui.activity.reset.ResetPwdActivity;
import com.ralvolin.android.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.View2 {

    /**
     * Static so that launch, which runs without an instance, can pass the same transition name in
     * the intent and to applyTransition.
     */
    static String animationType = "right-in";
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.phone_input_layout)
    TextInputLayout phoneInputLayout;
    @BindView(R.id.phone_num)
    EditText etPhoneNum;
    @BindView(R.id.reset_phone_num)
    ImageView mResetPhoneNum;
    @BindView(R.id.underline_phone)
    View underlinePhone;
    @BindView(R.id.edit_identify_code)
    EditText etVelCode;
    @BindView(R.id.reset_identify_num)
    ImageView mResetIdentify;
    @BindView(R.id.identify_input_layout)
    TextInputLayout identifyInputLayout;
    @BindView(R.id.regist_sendmessage)
    Button identifying_send;
    @BindView(R.id.phone_number_ok)
    TextView mPhoneNumberButton;
    @BindView(R.id.underline_valcode)
    View underlineValcode;

    /**
     * Created in initData through initPresenter; the click handlers and the event subscriber
     * assume it already exists.
     */
    ForgetPwdPresenter presenter;

    /**
     * Kept in a field, unlike the other validators, so the countdown can switch it off and back
     * on.
     */
    private ViewValidator buttonStateHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_psd;
    }

    @Override
    protected void initData() {
        initPresenter();
    }

    @Override
    protected void initView() {
        phoneInputLayout.setHint("请输入手机号");
        phoneInputLayout.setHintTextAppearance(R.style.hintAppearance);
        identifyInputLayout.setHint("请输入6位验证码");
        identifyInputLayout.setHintTextAppearance(R.style.hintAppearance);
        // Touching the background clears focus from both fields, which fires their focus
        // listeners; returning false lets the touch go on to other handlers.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etPhoneNum.clearFocus();
                etVelCode.clearFocus();
                return false;
            }
        });
        // Gates the send button on the phone field; the 13-character limit leaves room for spaces,
        // which are stripped before the number is used.
        buttonStateHelper = new ViewValidator<>(identifying_send)
                .addRule(new EditTextWatcherBinder(etPhoneNum, new MaxLengthFilter(13)) {
                    @Override
                    public TextWatcher createTextWatcher() {
                        return new PhoneTextWatcher(getEditText()) {
                            @Override
                            public void afterTextChanged(Editable s) {
                                // Overrides afterTextChanged without calling super and re-runs the
                                // validator after each edit.
                                getValidator().refresh();
                            }
                        };
                    }
                });
        // Each focus listener recomputes the clear icon and restyles the underline for the field
        // that gained or lost focus.
        etPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateResetButtonVisibility(mResetPhoneNum, etPhoneNum);
                updateUnderline(underlinePhone, hasFocus);
            }
        });
        etVelCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateResetButtonVisibility(mResetIdentify, etVelCode);
                updateUnderline(underlineValcode, hasFocus);
            }
        });
        // The submit button is clickable only while this validator reports true: a valid state
        // installs submitVerifyCode as its listener and the active background, and an invalid one
        // removes the listener so taps do nothing.
        new ViewValidator<TextView>(mPhoneNumberButton)
                .setListener(new ViewValidator.ValidationStateListener<TextView>() {
                    @Override
                    public void onStateChanged(TextView view, boolean state) {
                        if (state) {
                            view.setBackgroundResource(R.drawable.bg_drawable_login);
                            view.setOnClickListener(v -> submitVerifyCode());
                        } else {
                            view.setBackgroundResource(R.drawable.bg_drawable_login_un);
                            view.setOnClickListener(null);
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
                .addRule(new EditTextWatcherBinder(etVelCode, new MaxLengthFilter(6)));
        // Each clear icon is tied to its own field through ClearBinder.
        new ViewValidator<ImageView>(mResetPhoneNum)
                .setListener(new ClearBinder<ImageView>())
                .addRule(new EditTextWatcherBinder(etPhoneNum));
        new ViewValidator<ImageView>(mResetIdentify)
                .setListener(new ClearBinder<ImageView>())
                .addRule(new EditTextWatcherBinder(etVelCode));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void sendVerifySuccess() {
        toast("验证码发送成功");
        // Counts down from 60: interval emits 0 through 59, take stops after 60 ticks and the map
        // turns tick t into 60 - t. The button therefore reads 60s, 59s and so on down to 1s
        // before onComplete restores the resend label.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(60)
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The validator is disabled along with the button for the whole countdown,
                        // and both are enabled again only in onComplete.
                        buttonStateHelper.setEnabled(false);
                        identifying_send.setEnabled(false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long time) throws Exception {
                        return 60 - time;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(Long time) {
                        // The null checks here and in onComplete make a late tick or completion do
                        // nothing once the button field has been cleared.
                        if (identifying_send != null) {
                            identifying_send.setText(String.format("%ds后重发", time));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is handled like completion, so a failed timer still restores
                        // the button.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (identifying_send != null) {
                            identifying_send.setEnabled(true);
                            buttonStateHelper.setEnabled(true);
                            identifying_send.setText(getString(R.string.action_resendmessage));
                        }
                    }
                });

    }

    @Override
    public void checkVerifySuccess(String phone, String verifyCode) {
        // The phone number and code go to ResetPwdActivity, and this screen closes so back
        // navigation skips it.
        ResetPwdActivity.launch(this, phone, verifyCode);
        finish();
    }

    @OnClick({R.id.act_back, R.id.regist_sendmessage, R.id.reset_identify_num, R.id.reset_phone_num})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (UiUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.regist_sendmessage:
                requestSmsCode();
                break;
            case R.id.act_back:
                finish();
                break;
            // Each clear icon empties its field and refocuses it, so typing can resume at once.
            case R.id.reset_identify_num:
                etVelCode.setText("");
                etVelCode.requestFocus();
                break;
            case R.id.reset_phone_num:
                etPhoneNum.setText("");
                etPhoneNum.requestFocus();
                break;
            default:
                break;
        }
    }

    private void updateResetButtonVisibility(View resetView, EditText editText) {
        // The icon shows only while the field is focused and holds text; for example, an unfocused
        // field with text hides it.
        resetView.setVisibility(editText.hasFocus() && editText.getEditableText().length() > 0 ?
                View.VISIBLE : View.GONE);
    }

    private void updateUnderline(View view, boolean hasFocus) {
        // Focused underlines use a height of 3 pixels and unfocused ones 1 pixel; requestLayout is
        // needed because editing the existing layout params does not remeasure the view by itself.
        view.setBackgroundColor(getResources().getColor(hasFocus ? R.color.color_5695EA : R.color.color_A5C6F2));
        view.getLayoutParams().height = hasFocus ? 3 : 1;
        view.requestLayout();
    }

    public static void launch(Activity from) {
        Intent forgetIntent = new Intent(from, ForgetPwdActivity.class);
        forgetIntent.putExtra("animationType", animationType);
        from.startActivity(forgetIntent);
        UiUtils.applyTransition(animationType, from);
    }

    private void requestSmsCode() {
        // Spaces are removed before validation, so a formatted entry such as 123 4567 8901 is
        // checked as 12345678901.
        String phoneNum = etPhoneNum.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(phoneNum)) {
            // Errors appear on the field itself here, while submitVerifyCode reports through
            // toasts.
            etPhoneNum.setError(getString(R.string.error_field_required), null);
            etPhoneNum.requestFocus();
            return;
        }
        if (!FormValidator.isPhoneNumber(phoneNum)) {
            etPhoneNum.setError(getString(R.string.error_field_notphonenumber), null);
            etPhoneNum.requestFocus();
            return;
        }
        // Only a non-empty number that passes the format check reaches the presenter.
        presenter.checkPhoneAndSendCode(phoneNum);
    }

    private void submitVerifyCode() {
        // The code is checked before the phone number, and unlike the number it is used exactly as
        // typed.
        String verifyPSD = etVelCode.getText().toString();
        if (TextUtils.isEmpty(verifyPSD)) {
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
        presenter.checkVerifyCode(phoneNum, verifyPSD);
    }

    @Override
    public View getView() {
        return layout;
    }

    @OnClick(R.id.next)
    public void clickNext() {
        // The next button runs the same checks as the submit button's listener.
        submitVerifyCode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifySuccessEvent(EventMessages.FiveStrings fiveStrings) {
        String phoneNum = etPhoneNum.getText().toString().replace(" ", "");
        String token = fiveStrings.third;
        String scene = fiveStrings.fourth;
        String sessionId = fiveStrings.first;
        String sig = fiveStrings.second;
        if(fiveStrings.fifth.equals("close")){
        }else {
            presenter.sendVerifyCode(phoneNum, 2, sessionId, sig, token, scene);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching pairs with the attachView call in initPresenter.
        presenter.detachView();
    }

    public void initPresenter() {
        // The activity is passed both to the constructor and to attachView.
        presenter = new ForgetPwdPresenter(this);
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        // The page timing report is sent before the superclass pause, with resumeTime as its
        // start.
        SpmReports.timedReport().setPageId("android.findpwd").setStartTime(resumeTime).send();
        super.onPause();
    }
}
