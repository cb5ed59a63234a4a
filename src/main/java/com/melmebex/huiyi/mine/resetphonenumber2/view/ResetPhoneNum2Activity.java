/*
 * Handles the second step of changing the phone number: the user types a new number and a code
 * sent to it, with the access token from step 1 read from the intent. Three ViewValidators keep
 * the clear icon, the send button and the next button in step with the fields. Clicks go through
 * onClick to RegisterPresenter, which calls back into this activity's view methods. When the
 * presenter calls gotoNext, step 3 opens for result, and its return closes this screen with
 * RESULT_OK, which in turn closes step 1.
 */
package com.melmebex.huiyi.mine.resetphonenumber2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.listener.ClearBinder;
import com.melmebex.huiyi.common.widget.validator.filter.MaxLengthFilter;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;
import com.melmebex.huiyi.input.FormValidator;
import com.melmebex.huiyi.input.PhoneTextWatcher;
import com.melmebex.huiyi.register.RegisterContract;
import com.melmebex.huiyi.register.presenter.RegisterPresenter;
import com.melmebex.huiyi.mine.resetphonenumber3.ResetPhoneNum3Activity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPhoneNum2Activity extends AppBarActivity implements View.OnClickListener, RegisterContract.View {

    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.img_reset_phone_num)
    ImageView imgResetPhoneNum;
    @BindView(R.id.et_identify_code)
    EditText etIdentifyCode;
    @BindView(R.id.btn_send_identify)
    Button btnSendIdentify;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Request code for step 3, matched in onActivityResult.
     */
    public static final int REQEUST_CODE_RESET_PHONE_NUM3 = 100;
    /**
     * Created in initData with this activity as its view; it handles sending, checking and
     * registering.
     */
    private RegisterContract.Presenter presenter;
    private LoadingDialog loadingDialog;
    private ResendCountDownTimer countDownTimer;
    /**
     * Validator of the send button; the countdown passes it !isCounting, so initView must set it
     * before any countdown.
     */
    private ViewValidator buttonState;
    /**
     * Token from step 1, read in initData and sent with every code request, check and register
     * call; it is null if the intent lacks the extra.
     */
    private String accessToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone_num2;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        super.initData();
        accessToken = getIntent().getStringExtra("accessToken");
        presenter = new RegisterPresenter(this);

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The same resend lock as in step 1, driving btnSendIdentify and buttonState for 60 seconds.
     */
    private class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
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
            setBtnSendText(millisUntilFinished / 1000 + "s后重发");
        }
    }

    /**
     * True from timer construction until onFinish; initView uses it for the send validator's
     * starting state.
     */
    boolean isCounting = false;


    /**
     * The token travels as the "accessToken" extra that initData reads back; requestCode is what
     * the caller's onActivityResult matches.
     */
    public static void launchForResult(Activity activity, String accessToken, int requestCode) {
        Intent intent = new Intent(activity, ResetPhoneNum2Activity.class);
        intent.putExtra("accessToken", accessToken);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        setAppBarStyle(4);
        setTitle("重设手机号");
        imgResetPhoneNum.setOnClickListener(this);
        btnSendIdentify.setOnClickListener(this);
        tvNext.setOnClickListener(this);

        // The clear icon's state follows the phone field through ClearBinder; clicking it empties
        // the field in onClick.
        new ViewValidator<ImageView>(imgResetPhoneNum)
                .setListener(new ClearBinder<>())
                .addRule(new EditTextWatcherBinder(etPhoneNum));

        (buttonState = new ViewValidator<Button>(btnSendIdentify)
                .setListener(new ViewValidator.ValidationStateListener<Button>() {
                    @Override
                    public void onStateChanged(Button target, boolean isAllValid) {
                        if (isAllValid) {
                            target.setBackgroundResource(R.drawable.bg_drawable_login);
                            target.setEnabled(true);
                        } else {
                            target.setBackgroundResource(R.drawable.bg_drawable_login_un);
                            target.setEnabled(false);
                        }
                    }
                })
                .addRule(new EditTextWatcherBinder(etPhoneNum, new MaxLengthFilter(13)) {
                    // Replaces the binder's default watcher with PhoneTextWatcher, whose
                    // afterTextChanged refreshes the validator so the button state is recomputed
                    // after each edit.
                    @Override
                    public TextWatcher createTextWatcher() {
                        return new PhoneTextWatcher(getEditText()) {
                            @Override
                            public void afterTextChanged(Editable s) {
                                getValidator().refresh();
                            }
                        };
                    }
                })).setEnabled(!isCounting);

        // Next needs both a full phone field and a code of 6 characters.
        new ViewValidator<TextView>(tvNext)
                .setListener(new ViewValidator.ValidationStateListener<TextView>() {
                    @Override
                    public void onStateChanged(TextView target, boolean isAllValid) {
                        if (isAllValid) {
                            target.setEnabled(true);
                            target.setBackgroundResource(R.drawable.bg_drawable_login);
                        } else {
                            target.setEnabled(false);
                            target.setBackgroundResource(R.drawable.bg_drawable_login_un);
                        }
                    }
                })
                .addRule(new EditTextWatcherBinder(etPhoneNum, new MaxLengthFilter(13)) {
                    // Uses the same watcher as the send button, so both buttons react to the same
                    // edits.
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
                .addRule(new EditTextWatcherBinder(etIdentifyCode, new MaxLengthFilter(6)));
    }

    public void setBtnSendText(String s) {
        btnSendIdentify.setText(s);
    }

    @Override
    public void setProgressShow(boolean show) {
        if(loadingDialog==null)
            loadingDialog = new LoadingDialog(this);

        if(show)
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

    @Override
    public void toast(String msg) {
        ToastUtils.showShortToast(this,msg);
    }

    @Override
    public void triggerCountDown() {
        // Called back by the presenter after a code is sent; this locks the send button for 60
        // seconds with a one-second tick.
        countDownTimer = new ResendCountDownTimer(60*1000,1000);
        countDownTimer.start();
    }

    @Override
    public void gotoNext() {
        // Opens step 3 for result; no data is passed, since the presenter has already used the
        // token.
        ResetPhoneNum3Activity.launchForResult(this,REQEUST_CODE_RESET_PHONE_NUM3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not inspected. Once step 3 returns, this screen reports RESULT_OK and
        // finishes, which lets step 1's onActivityResult close step 1 too.
        switch (requestCode){
            case REQEUST_CODE_RESET_PHONE_NUM3:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (UiUtils.isFastClick())
            return;

        switch (view.getId()){
            case R.id.img_reset_phone_num:
                // Empties the number and returns focus to it, which also lets the validators
                // recompute both button states.
                etPhoneNum.setText("");
                etPhoneNum.requestFocus();
                break;
            case R.id.btn_send_identify:
                requestIdentifyCode();
                break;
            case R.id.tv_next:
                submitForm();
                break;
        }
    }

    private void submitForm(){
        // Spaces are removed first, so a formatted entry is checked and sent as plain digits. The
        // && stops at the first failing check, so at most one toast appears.
        String phoneNum = etPhoneNum.getText().toString().replace(" ","");
        String code = etIdentifyCode.getText().toString();
        if(validatePhoneNum(phoneNum)&&validateIdentifyCode(code)){
            presenter.verifyCode(phoneNum,accessToken,code);
        }
    }

    private void requestIdentifyCode(){
        // Only the number is checked here; the code field does not matter for sending.
        String phoneNum = etPhoneNum.getText().toString().replace(" ","");
        if(validatePhoneNum(phoneNum)){
            presenter.sendCode(phoneNum,accessToken);
        }
    }

    private boolean validateIdentifyCode(String identifyCode){
        if(TextUtils.isEmpty(identifyCode)){
            ToastUtils.showShortToast(this,"请输入验证码");
            return false;
        }

        return true;
    }

    /**
     * Runs two checks in order: an empty number gives the required-field message, then
     * FormValidator.isPhoneNumber judges the format. Either failure shows a toast and returns
     * false.
     */
    private boolean validatePhoneNum(String phoneNum){
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtils.showShortToast(this,R.string.error_field_required);
            return false;
        }
        if (!FormValidator.isPhoneNumber(phoneNum)) {
            ToastUtils.showShortToast(this,"请输入正确的手机号");
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks do not write to the button of a destroyed screen.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    /**
     * Runs on the main thread. Unless the fifth string is "close", it calls register with the
     * number stripped of spaces, the token, the constant 9 and the first to fourth strings in
     * order as rid, ua, v and scene.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifySuccessEvent(EventMessages.FiveStrings messages){
        String phoneNum = etPhoneNum.getText().toString().replace(" ","");

        String v = messages.third;
        String scene = messages.fourth;
        String rid = messages.first;
        String ua = messages.second;

        if (!messages.fifth.equals("close")) {
            presenter.register(phoneNum,accessToken,9,rid,ua,v,scene);
        }

    }
}
