/*
 * Handles the first step of changing the account phone number: it shows the current number masked,
 * sends an SMS code to it and checks the code the user types. Clicks go through onClick to the
 * SmsPresenter, which calls back into this activity's view methods (setProgressShow, toast,
 * triggerCountDown, gotoNext). When the presenter calls gotoNext with an access token,
 * ResetPhoneNum2Activity opens for result, and its return closes this screen with RESULT_OK. The
 * resend countdown and the send button's validator share the isCounting flag, so initView must
 * have built buttonState before triggerCountDown runs.
 */
package com.melmebex.huiyi.mine.resetphonenumber1.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.filter.MaxLengthFilter;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;
import com.melmebex.huiyi.sms.SmsContract;
import com.melmebex.huiyi.sms.presenter.SmsPresenter;
import com.melmebex.huiyi.mine.resetphonenumber2.view.ResetPhoneNum2Activity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.github.mzule.activityrouter.annotation.Router;

/**
 * Registered under the route name "resetPhoneNumber", so the screen can be opened by that name as
 * well as through launch().
 */
@Router("resetPhoneNumber")
public class ResetPhoneNum1Activity extends AppBarActivity implements SmsContract.View, View.OnClickListener {

    /**
     * Static, so launch() and playExitAnimation() use the same transition name. It is also copied
     * into the intent as "animationType".
     */
    static String animationType = "right-in";
    /**
     * Request code for step 2; onActivityResult matches it to close this screen when step 2 comes
     * back.
     */
    public static final int REQEUST_CODE_RESET_PHONE_NUM2 = 101;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.edit_identify_code)
    EditText etIdentifyCode;
    @BindView(R.id.btn_send_identify)
    Button btnSend;
    @BindView(R.id.btn_next)
    RippleButton btnNext;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    /**
     * Created in initData with this activity as its view; every network action on this screen goes
     * through it.
     */
    private SmsContract.Presenter presenter;
    private LoadingDialog loadingDialog;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    private ResendCountDownTimer countDownTimer;
    /**
     * Validator of the send button; the countdown passes it !isCounting, so it must be set in
     * initView before any countdown starts.
     */
    private ViewValidator buttonState;
    /**
     * Current account number from UserManager; it is masked in the tips and sent with every code
     * request.
     */
    private String phoneNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_num;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void playExitAnimation() {
        if (animationType != null) {
            UiUtils.applyTransition(animationType, this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // If this is null or shorter than 11 characters, the masking in initView throws and is
        // caught, so the tip text stays as laid out.
        phoneNum = UserManager.getInstance().getPhoneNumber();
        presenter = new SmsPresenter(this);

    }

    @Override
    public Context getContent() {
        return this;
    }

    /**
     * Counts down the wait before a new code can be requested. It writes the remaining seconds
     * into the send button, turns the button's validator off when built and turns it back on in
     * onFinish.
     */
    private class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Set in the constructor, not in start(), so the button is locked as soon as
            // triggerCountDown builds the timer.
            isCounting = true;
            buttonState.setEnabled(!isCounting);
        }

        @Override
        public void onFinish() {
            setBtnSendText(getString(R.string.action_resendmessage));
            isCounting = false;
            buttonState.setEnabled(!isCounting);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division: with 45 300 ms left the button shows
            // "45s后重发".
            setBtnSendText(millisUntilFinished / 1000 + "s后重发");
        }
    }

    /**
     * Shared by the timer and initView. It is true from timer construction until onFinish, and
     * initView uses it for the send validator's starting state.
     */
    boolean isCounting = false;


    /**
     * Starts this screen with the shared transition name in the intent, then applies the same
     * transition to the caller right after startActivity.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ResetPhoneNum1Activity.class);
        intent.putExtra("animationType", animationType);
        activity.startActivity(intent);
        UiUtils.applyTransition(animationType, activity);
    }

    @Override
    protected void initView() {
        setAppBarStyle(4);
        setTitle("重设手机号");
        try {
            // Keeps characters 0–2 and 7–10 with four asterisks between them, so an 11-digit
            // number shows its first three and last four digits. A null or shorter number throws,
            // and the catch leaves the tip unchanged.
            String str = "将发送验证码到当前手机" + phoneNum.subSequence(0, 3) + "****" + phoneNum.subSequence(7, 11) + ",请注意查收";
            tvTips.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvHelp.setOnClickListener(this);

        (buttonState = new ViewValidator<Button>(btnSend)
                .setListener(new ViewValidator.ValidationStateListener<Button>() {
                    @Override
                    public void onStateChanged(Button target, boolean isAllValid) {
                        // This validator gets no addRule call; its only input shown here is
                        // setEnabled(!isCounting). Enabled state and background always change
                        // together, so a disabled button also looks inactive.
                        if (isAllValid) {
                            target.setEnabled(true);
                            target.setBackgroundResource(R.drawable.bg_drawable_login);
                        } else {
                            target.setEnabled(false);
                            target.setBackgroundResource(R.drawable.bg_drawable_login_un);
                        }
                    }
                })
        ).setEnabled(!isCounting);

        // Next is enabled only while the code field passes its binder, which needs 6 characters.
        new ViewValidator<RippleButton>(btnNext)
                .setListener(new ViewValidator.ValidationStateListener<RippleButton>() {
                    @Override
                    public void onStateChanged(RippleButton target, boolean isAllValid) {
                        if (isAllValid) {
                            target.setEnabled(true);
                            target.setBackgroundResource(R.drawable.bg_drawable_login);
                        } else {
                            target.setEnabled(false);
                            target.setBackgroundResource(R.drawable.bg_drawable_login_un);
                        }
                    }
                })
                .addRule(new EditTextWatcherBinder(etIdentifyCode, new MaxLengthFilter(6)));

    }

    /**
     * Called by the timer on each tick and once more at the end.
     */
    public void setBtnSendText(String s) {
        btnSend.setText(s);
    }

    @Override
    public void setProgressShow(boolean show) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);

        if (show)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    @Override
    public void toast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public void triggerCountDown() {
        countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void gotoNext(String accessToken) {
        // Passes the presenter's token to step 2 and waits for its result under
        // REQEUST_CODE_RESET_PHONE_NUM2.
        ResetPhoneNum2Activity.launchForResult(this, accessToken, REQEUST_CODE_RESET_PHONE_NUM2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not inspected. Once step 2 returns for this request, this screen
        // reports RESULT_OK to its own caller and finishes, so the chain of screens unwinds
        // together.
        switch (requestCode) {
            case REQEUST_CODE_RESET_PHONE_NUM2:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Drops a click that UiUtils.isFastClick reports as too close to the previous one, so a
        // double tap cannot send two requests.
        if (UiUtils.isFastClick())
            return;


        switch (view.getId()) {
            case R.id.btn_send_identify:
                presenter.sendCode(phoneNum);
                break;
            case R.id.btn_next:
                submitIdentifyCode();
                break;
            case R.id.tv_help:
                SpannableString spannableString = new SpannableString("客服电话：4001234567");
                // Colours from index 5 to the end. The first five characters are the label and the
                // full-width colon, so only the number turns blue.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_76acf8)), 5,
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                new CustomDialog.Builder(this)
                        .setTitle(spannableString)
                        .setCancelable(true)
                        .setPositiveButton("确定", (dialog, which) -> {
                            dialog.dismiss();
                            // The permission is asked for only after the user confirms, and the
                            // dialer opens only when it is granted.
                            RxPermissions rxPermissions = new RxPermissions(ResetPhoneNum1Activity.this);
                            rxPermissions.request(Manifest.permission.CALL_PHONE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            diallPhone("4001234567");
                                        } else {
                                            ToastUtils.showShortToast(ResetPhoneNum1Activity.this
                                                    , "您没有授权该权限，请在设置中打开授权");
                                        }
                                    });
                        })
                        .create()
                        .show();
                break;
        }
    }

    public void diallPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private void submitIdentifyCode() {
        // This only rejects an empty code. Its length is checked by the 6-character filter that
        // enables the button.
        if (checkIdentifyCodeInput()) {
            presenter.checkCode(etIdentifyCode.getText().toString());
        }
    }

    /**
     * Shows a toast and returns false for an empty field; any non-empty text passes.
     */
    private boolean checkIdentifyCodeInput() {
        if (TextUtils.isEmpty(etIdentifyCode.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入验证码");
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks do not write to the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs on the main thread. Unless the fifth string is "close", it asks the presenter to send a
     * code, passing the first to fourth strings in order as rid, ua, v and scene, plus the current
     * number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifySuccessEvent(EventMessages.FiveStrings messages) {
        String v = messages.third;
        String scene = messages.fourth;
        String rid = messages.first;
        String ua = messages.second;

        if (!messages.fifth.equals("close")) {
            presenter.sendCodeWithToken(rid, ua, v, scene, phoneNum);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
