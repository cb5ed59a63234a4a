/*
 * Confirms an account cancellation with an SMS code sent in scene 5 to the phone number
 * UserManager holds. A send that succeeds starts a 60-second countdown on the send button. A send
 * answered with NEED_CAPTCHA opens the captcha screen, whose answer comes back through
 * onCaptchaResult and repeats the send with the captcha values. Confirm sends the phone, the typed
 * code and the union id. On success the local login and the web cookies are cleared and the screen
 * finishes with RESULT_OK.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.base.BaseObserver;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;
import com.melmebex.huiyi.util.StringUtils;
import com.ralvolin.network.response.ApiResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Cancels the account: an SMS code sent to the account's number confirms it, then the server
 * removes the account and the local login is cleared. Finishes with RESULT_OK when cancelled.
 */
public class CancellationAccountActivtiy extends AppBarActivity {
    /** The send scene of a cancellation code (register 1, password 2, bind 3, login 4). */
    private static final int SCENE_CANCEL = 5;
    /**
     * This is the result code on which a send goes through the captcha screen instead of toasting.
     */
    private static final int NEED_CAPTCHA = 435;

    private EditText etCode;
    private TextView tvSendCode;
    /**
     * The timer is kept so onDestroy can stop a running countdown.
     */
    private CountDownTimer countDownTimer;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CancellationAccountActivtiy.class));
    }

    /**
     * Only this overload lets the caller receive the RESULT_OK set after a cancellation.
     */
    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CancellationAccountActivtiy.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.cancel_account_title));
        etCode = findViewById(R.id.etCode);
        tvSendCode = findViewById(R.id.tvSendCode);
        ((TextView) findViewById(R.id.tvPhone)).setText(StringUtils.maskSegment(phone()));
        // The number is read again from UserManager on each tap.
        tvSendCode.setOnClickListener(v -> sendCode(RemoteApi.sendValidateCode(phone(), SCENE_CANCEL)));
        findViewById(R.id.btnConfirm).setOnClickListener(v -> cancelAccount());
    }

    /**
     * This is not cached, so each call gives what UserManager holds at that moment.
     */
    private String phone() {
        return UserManager.getInstance().getPhoneNumber();
    }

    /**
     * Taking the request as a parameter lets the plain send and the captcha-backed send share one
     * result handling.
     */
    private void sendCode(io.reactivex.Observable<ApiResponse> request) {
        request.compose(bindToLife()).subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(this) {
            @Override
            public void onNext(ApiResponse response) {
                if (response.isSuccess()) {
                    // The countdown starts only after a successful send, so a failed send leaves
                    // the button enabled.
                    startCountDown();
                } else if (response.getResultCode() == NEED_CAPTCHA) {
                    // The captcha screen gets the phone, and its result arrives in
                    // onCaptchaResult.
                    TransparenActivity.launch(CancellationAccountActivtiy.this, phone());
                } else {
                    toast(response.getMsg());
                }
            }
        });
    }

    /** The captcha's answer: sessionId, sig, token, scene, and "close" when it was dismissed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaptchaResult(EventMessages.FiveStrings event) {
        // "close" in the fifth string means the captcha was dismissed, so nothing is sent and the
        // button stays as it was.
        if (!"close".equals(event.fifth)) {
            // The first four strings are passed in order as sessionId, sig, token and scene.
            sendCode(RemoteApi.sendValidateCodeWithCaptcha(phone(), SCENE_CANCEL, event.first, event.second, event.third, event.fourth));
        }
    }

    private void startCountDown() {
        // The button is disabled so no second code can be asked for during the countdown.
        tvSendCode.setEnabled(false);
        // The countdown runs 60000 ms with a tick every 1000 ms. The label shows whole seconds by
        // integer division, so 59400 ms shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText(getString(R.string.verify_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvSendCode.setText(R.string.action_resendmessage);
                // The button is enabled again only when the full 60 seconds have run out.
                tvSendCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is null when no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void cancelAccount() {
        // The typed code is trimmed and sent as it is, and the server's answer decides whether it
        // is valid.
        String code = etCode.getText().toString().trim();
        RemoteApi.logoutUser(phone(), code, AppConfig.getInstance().getUnionIdOrDefault())
                .compose(bindToLife())
                .subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(this) {
                    @Override
                    public void onNext(ApiResponse response) {
                        if (response.isSuccess()) {
                            // The local login is cleared, then the web cookies, and only then is
                            // the result set and the screen closed.
                            UserManager.getInstance().logout();
                            BridgeWebView.clearCookies();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // On failure the server's message is shown and the screen stays open
                            // for another try.
                            toast(response.getMsg());
                        }
                    }
                });
    }
}
