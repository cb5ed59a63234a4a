/*
 * Switches one screen between password login and code login by changing which input row is
 * visible, and forwards each action to LoginPresenter.Impl, which answers through the LoginView
 * methods. Sending a code takes a round trip: the send button calls the presenter's
 * gotoVerificationCode, gotoVerificationCodePage opens the captcha, the captcha's answer comes
 * back as an EventBus FiveStrings event, and only then is sendValCode called with the captcha
 * fields. A successful send starts a 60-second countdown on the send button, which onDestroy
 * cancels.
 */
package com.melmebex.huiyi.login.ui.activity.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BaseMvpActivity;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;
import com.melmebex.huiyi.login.ui.activity.forget.ForgetPwdActivity;
import com.melmebex.huiyi.login.ui.activity.login.presenter.LoginPresenter;
import com.melmebex.huiyi.login.ui.activity.verifyphone.VerifyPhoneActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logs in with phone and password, or with phone and SMS code. A code is sent only after the
 * captcha (TransparenActivity) is passed. A successful login finishes with RESULT_OK.
 */
public class PhoneLoginActivity extends BaseMvpActivity<LoginPresenter.Impl> implements LoginPresenter.LoginView {
    /** The send scene of a login code (register 1, password 2, bind 3). */
    private static final int SCENE_LOGIN = 4;
    /**
     * The request code used when needSetPassWord opens the set-password verify screen.
     */
    private static final int REQUEST_CODE_SET_PASSWORD = 103;

    /**
     * Starts in password mode; showMode has to run after every change so the input rows and the
     * switch label stay in step.
     */
    private boolean passwordMode = true;
    private EditText etPhone;
    private EditText etPassword;
    private EditText etCode;
    private TextView tvSendCode;
    /** Set while this screen waits for the captcha it opened; other screens' answers are not its. */
    private boolean captchaAsked;
    private CountDownTimer sendCodeTimer;

    @Override
    protected LoginPresenter.Impl createPresenter() {
        return new LoginPresenter.Impl(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected String pageName() {
        return "android.phoneLogin";
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.etPhone);
        etPassword = findViewById(R.id.etPassword);
        etCode = findViewById(R.id.etCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        showMode();
    }

    private void showMode() {
        findViewById(R.id.llPassword).setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.llCode).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvSwitchMode)).setText(passwordMode ? R.string.login_with_code : R.string.login_with_password);
    }

    @Override
    protected void setupListeners() {
        findViewById(R.id.tvSwitchMode).setOnClickListener(v -> {
            // Toggling keeps the text in both inputs, so switching back shows what was typed
            // before.
            passwordMode = !passwordMode;
            showMode();
        });
        // phone() strips spaces before the number reaches the presenter.
        tvSendCode.setOnClickListener(v -> getMPresenter().gotoVerificationCode(phone()));
        findViewById(R.id.tvForgetPwd).setOnClickListener(v -> ForgetPwdActivity.launch(this));
        findViewById(R.id.btnLogin).setOnClickListener(v -> {
            if (passwordMode) {
                // The password is sent exactly as typed, with no trimming, while the code in the
                // other branch is trimmed.
                getMPresenter().loginWithPassword(phone(), etPassword.getText().toString());
            } else {
                getMPresenter().loginWithToken(phone(), etCode.getText().toString().trim());
            }
        });
    }

    private String phone() {
        // Removes every space, so "138 0013 8000" is sent as one run of digits.
        return etPhone.getText().toString().replace(" ", "");
    }

    /** The captcha's answer: sessionId, sig, token, scene, and "close" when it was dismissed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptchaResult(EventMessages.FiveStrings event) {
        // captchaAsked filters out answers meant for other screens. A fifth field of "close" means
        // the user dismissed the captcha, so no code is sent.
        if (captchaAsked && !"close".equals(event.fifth)) {
            getMPresenter().sendValCode(phone(), SCENE_LOGIN, event.first, event.second, event.third, event.fourth);
        }
        // Cleared whatever the answer, so one captcha leads to at most one send.
        captchaAsked = false;
    }

    @Override
    public void gotoVerificationCodePage(String phoneNum) {
        // Set before launching, so the answer that later comes back as an event is recognised as
        // this screen's.
        captchaAsked = true;
        TransparenActivity.launch(this, phoneNum);
    }

    @Override
    public void sendValCodeSuccess() {
        // Disabled until the timer's onFinish, so no second send can start during the countdown.
        tvSendCode.setEnabled(false);
        sendCodeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 59,400 ms left shows 59.
                tvSendCode.setText(getString(R.string.verify_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvSendCode.setText(R.string.action_resendmessage);
                tvSendCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is null if no code was sent; cancelling stops onTick from setting text after
        // the screen is destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void loginSuccess() {
        // RESULT_OK tells the caller that the user is now logged in.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailed(String error) {
        showErrorMessage(error);
    }

    @Override
    public void needSetPassWord(String user, String unionId) {
        // Opens the verify screen as type 21, set password, with the user passed as the phone
        // number, which that screen shows locked.
        VerifyPhoneActivity.Companion.start(this, 21, user, REQUEST_CODE_SET_PASSWORD);
    }
}
