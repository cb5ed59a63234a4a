/*
 * Runs several verify flows on one screen, chosen by the type extra and sharing the same phone and
 * code fields. sendCode and next branch on type and on checkToken to pick the presenter call, and
 * the presenter answers through the VerifyPhoneView methods; each success shown ends with
 * RESULT_OK and finish. When gotoVerificationCodePage opens the captcha, its answer arrives as an
 * EventBus event, and onCaptchaResult repeats the send with the same branching plus the captcha
 * fields. For a number change, checkVerifySuccessWithToken stores checkToken and resets the form,
 * which moves both branchings to the new-number calls.
 */
package com.melmebex.huiyi.login.ui.activity.verifyphone;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BaseMvpActivity;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.login.ui.activity.reset.ResetPwdActivity;
import com.melmebex.huiyi.login.ui.activity.verifyphone.api.VerifyPhoneContract;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Verifies a phone number by SMS code. The type is also the code's send scene (sent as type / 10):
 * 10 register (logs in by code), 20 forgotten, 21 set and 22 reset password (then the new
 * password is set), 30/31 bind the number to a WeChat/Alipay login, 80 change the number (the
 * old number's code gives a token, then the new number is verified with it). A captcha demanded
 * by the server is shown in TransparenActivity, and the code is sent again with its result.
 */
public class VerifyPhoneActivity extends BaseMvpActivity<VerifyPhoneContract.VerifyPhonePresenter>
        implements VerifyPhoneContract.VerifyPhoneView {
    /**
     * Holds the static launch helpers, called as VerifyPhoneActivity.Companion.start(...), as
     * PhoneLoginActivity does.
     */
    public static final Companion Companion = new Companion();
    /**
     * The send scene passed with the captcha for the new number's code; the other flows derive
     * their scene from type / 10.
     */
    private static final int SCENE_NEW_PHONE = 9;

    /**
     * Defaults to 10 when the extra is missing. A type of 22, for example, makes the send scene 2
     * and takes the password branch of next().
     */
    private int type;
    private String appId;
    private String openid;
    private String openUnionid;
    /** Set once the old number is verified when changing the number. */
    private String checkToken;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    /** Set while this screen waits for the captcha it opened; other screens' answers are not its. */
    private boolean captchaAsked;
    private CountDownTimer countDown;

    public static final class Companion {
        public final void start(Activity activity, int type, int requestCode) {
            // Passes a null phone number, so the phone field stays empty and editable.
            start(activity, type, null, requestCode);
        }

        public final void start(Activity activity, int type, String phoneNum, int requestCode) {
            Intent intent = new Intent(activity, VerifyPhoneActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("phoneNum", phoneNum);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Used for the bind types 30 and 31: no phone is passed, so the user types it, and appId,
         * openid and openUnionid travel on to bindPhone.
         */
        public final void startForBind(Activity activity, int type, String appId, String openid, String openUnionid,
                int requestCode) {
            Intent intent = new Intent(activity, VerifyPhoneActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("appId", appId);
            intent.putExtra("openid", openid);
            intent.putExtra("openUnionid", openUnionid);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected VerifyPhoneContract.VerifyPhonePresenter createPresenter() {
        return new VerifyPhoneContract.VerifyPhonePresenter(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initBundleData() {
        type = getIntent().getIntExtra("type", 10);
        appId = getIntent().getStringExtra("appId");
        openid = getIntent().getStringExtra("openid");
        openUnionid = getIntent().getStringExtra("openUnionid");
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        String phoneNum = getIntent().getStringExtra("phoneNum");
        // A given number is shown and locked, so the code is verified for exactly that number.
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhone.setText(phoneNum);
            etPhone.setEnabled(false);
        }
        ((TextView) findViewById(R.id.toolBarTitle)).setText(getTitleRes());
    }

    /**
     * Types 20, 21 and 22, and any unknown type, fall to the password title.
     */
    private int getTitleRes() {
        switch (type) {
            case 10: return R.string.verify_title_register;
            case 30: case 31: return R.string.verify_title_bind;
            case 80: return R.string.verify_title_change_phone;
            default: return R.string.verify_title_password;
        }
    }

    @Override
    protected void setupListeners() {
        tvSendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btnNext).setOnClickListener(v -> next());
    }

    private String phone() {
        return etPhone.getText().toString().replace(" ", "");
    }

    private void sendCode() {
        // checkToken is tested before type: once the old number is verified, every send goes to
        // the new number with the token.
        if (checkToken != null) {
            getMPresenter().sendNewPhoneCode(phone(), checkToken);
        } else if (type == 80) {
            // First step of a number change: the code goes to the number currently in the field.
            getMPresenter().sendOldPhoneCode(phone());
        } else {
            // Integer division gives the scene: 10 gives 1, 21 gives 2 and 31 gives 3.
            getMPresenter().sendIdfCode(phone(), type / 10);
        }
    }

    private void next() {
        String code = etCode.getText().toString().trim();
        switch (type) {
            case 10:
                getMPresenter().loginByPhone(phone(), code);
                break;
            case 30:
            case 31:
                // The bind type is WeChat for 30 and Alipay for 31; the three open ids come from
                // startForBind.
                getMPresenter().bindPhone(phone(), code, appId, openid, openUnionid,
                        type == 30 ? LoginWayActivity.BIND_TYPE_WX : LoginWayActivity.BIND_TYPE_ALIPAY);
                break;
            case 80:
                if (checkToken == null) {
                    // First step of a number change: only the code goes to the presenter, and
                    // success arrives in checkVerifySuccessWithToken.
                    getMPresenter().checkVerifyToken(code);
                } else {
                    // Second step: the new number, the old number's token and the new number's
                    // code.
                    getMPresenter().updatePhoneNumber(phone(), checkToken, code);
                }
                break;
            default:
                // Types 20, 21 and 22, and unknown types, check the code; success comes back
                // through checkVerifySuccess or needSetPassWord, which open the reset screen.
                getMPresenter().checkVerifyCode(phone(), code);
        }
    }

    /** The captcha's answer: sessionId, sig, token, scene, and "close" when it was dismissed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptchaResult(EventMessages.FiveStrings event) {
        // The flag is read and cleared before any check, so one captcha leads to at most one send
        // and a dismissal also ends the wait.
        boolean asked = captchaAsked;
        captchaAsked = false;
        if (!asked || "close".equals(event.fifth)) {
            return;
        }
        // Same order as sendCode: the token first, then type 80, then the scene from type / 10.
        if (checkToken != null) {
            getMPresenter().sendCodeWithCaptcha(phone(), checkToken, SCENE_NEW_PHONE, event.first, event.second,
                    event.third, event.fourth);
        } else if (type == 80) {
            getMPresenter().sendCodeByScene(event.first, event.second, event.third, event.fourth, phone());
        } else {
            getMPresenter().sendCodeWithSession(phone(), type / 10, event.first, event.second, event.third,
                    event.fourth);
        }
    }

    @Override
    public void sendValCodeSuccess() {
        // The send button stays disabled for 60 s unless checkVerifySuccessWithToken ends the
        // countdown early.
        tvSendCode.setEnabled(false);
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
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
    public void gotoVerificationCodePage(String phoneNum) {
        captchaAsked = true;
        TransparenActivity.launch(this, phoneNum);
    }

    @Override
    public void loginSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void checkVerifySuccess(String phoneNum, String valCode) {
        // The reset screen gets the phone and the verified code or token, and this screen finishes
        // at once, so its caller sees RESULT_OK before the new password is set.
        ResetPwdActivity.launch(this, phoneNum, valCode);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void needSetPassWord(String phoneNum, String token) {
        // The token takes the place of the code when the reset screen is opened.
        checkVerifySuccess(phoneNum, token);
    }

    @Override
    public void updateNewSuccess() {
        // Stores the number now in the field and announces the "phoneNumber" key as changed.
        UserManager.getInstance().setPhoneNumber(phone());
        UserManager.getInstance().notifyKeysChanged("phoneNumber");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindSuccess(Boolean hasPassword) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void checkVerifySuccessWithToken(String token) {
        // From here on, sendCode, next and onCaptchaResult all take their new-number branches.
        checkToken = token;
        // Clearing and unlocking the phone field lets the user type the new number even if the old
        // one was passed in locked.
        etPhone.setText("");
        etPhone.setEnabled(true);
        etCode.setText("");
        // The new number gets its own code at once.
        if (countDown != null) countDown.cancel();
        // Re-enabled by hand because a cancelled CountDownTimer never runs onFinish.
        tvSendCode.setEnabled(true);
        tvSendCode.setText(R.string.verify_send_code);
        ((TextView) findViewById(R.id.toolBarTitle)).setText(R.string.verify_title_new_phone);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from reaching a finished screen; the timer is null if no code was ever
        // sent.
        if (countDown != null) countDown.cancel();
        super.onDestroy();
    }
}
