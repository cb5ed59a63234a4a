/*
 * Screen where a new password is entered for a phone number and valCode received as intent extras.
 * initData reads those extras and creates the presenter. initView wires validators that enable the
 * submit button and drive the clear icon. submit hashes the password and hands it to the
 * presenter, which answers through resetSuccess; that shows a toast and closes the screen. A
 * static animationType is shared between launch and the exit transition, and onResume and onPause
 * send timed analytics reports.
 */
package com.melmebex.huiyi.login.ui.activity.reset;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.listener.ClearBinder;
import com.melmebex.huiyi.common.widget.validator.filter.MaxLengthFilter;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;
import com.melmebex.huiyi.input.FormValidator;
import com.ralvolin.android.utils.UiUtils;

public class ResetPwdActivity extends BaseActivity implements ResetContract.ResetView, View.OnClickListener {

    ResetContract.Presenter presenter;

    @BindView(R.id.password_input_layout)
    TextInputLayout passwordInputLayout;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.reset_password)
    ImageView mResetPassword;
    @BindView(R.id.underline_pwd)
    View underlinePwd;
    @BindView(R.id.show_password)
    CheckBox mShowPassword;
    @BindView(R.id.phone_number_ok)
    TextView mPhoneNumberButton;
    private String phoneNum;
    private String valCode;
    /**
     * Static, so the value outlives a single instance: initData overwrites it with the incoming
     * extra, and launch forwards whatever it currently holds. For example, it starts as right-in,
     * launch sends right-in, and initData reads right-in back. An intent without the extra sets it
     * to null, and playExitAnimation then skips the transition.
     */
    private static String animationType = "right-in";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_psd;
    }

    @Override
    protected void playExitAnimation() {
        if (animationType != null) {
            UiUtils.applyTransition(animationType, this);
        }
    }

    @Override
    protected void initExtras() {
    }

    @Override
    protected void initData() {
        animationType = getIntent().getStringExtra("animationType");
        phoneNum = getIntent().getStringExtra("phone_num");
        valCode = getIntent().getStringExtra("val_code");
        initPresenter();
    }

    public void initPresenter() {
        presenter = new ResetPresenter(this);
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        passwordInputLayout.setHint("请输入6-16位密码");
        passwordInputLayout.setHintTextAppearance(R.style.hintAppearance);
        // the submit button is only clickable while the password passes the length rule
        new ViewValidator<>(mPhoneNumberButton).setListener(new ViewValidator.ValidationStateListener<TextView>() {

            @Override
            public void onStateChanged(TextView view1, boolean state) {
                if (state) {
                    view1.setBackgroundResource(R.drawable.bg_drawable_login);
                    view1.setOnClickListener(v -> submit());
                } else {
                    view1.setBackgroundResource(R.drawable.bg_drawable_login_un);
                    view1.setOnClickListener(null);
                }
            }
        }).addRule(
                new EditTextWatcherBinder(mPasswordView, new MaxLengthFilter(6)));

        // Each focus change refreshes the clear icon, the underline style and the show-password
        // checkbox together; the checkbox is visible only while the field has focus.
        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                updateClearButton(mResetPassword, mPasswordView);
                updateUnderline(underlinePwd, b);
                mShowPassword.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });

        // A second validator on the same field drives the clear icon through ClearBinder as the
        // text changes.
        new ViewValidator<>(mResetPassword).setListener(new ClearBinder<>()).addRule(
                new EditTextWatcherBinder(mPasswordView));

    }

    private void submit() {
        String password = mPasswordView.getText().toString();

        // Submit checks the text again with FormValidator.isLengthOverFive even though the button
        // is gated. If the check fails, it shows the error string and returns focus to the field
        // instead of sending.
        if (FormValidator.isLengthOverFive(password)) {
            // Only the MD5 digest leaves the screen. ResetPresenter forwards it unchanged, so the
            // server receives the hash rather than the typed text.
            String passwordStr= MD5.StringToMD5(password);
            presenter.resetPassword(phoneNum, passwordStr, valCode);
        } else {
            toast(getString(R.string.error_invalid_password));
            mPasswordView.requestFocus();
        }
    }


    private void updateClearButton(View clearButton, EditText v) {
        // For example, a focused field holding abc gives VISIBLE, while a focused empty field or
        // any unfocused field gives GONE.
        boolean visible = v.hasFocus() && v.getEditableText().length() > 0;
        clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateUnderline(View underline, boolean focused) {
        // A focused field gets the darker color and a 3-pixel line; an unfocused one gets the
        // lighter color and a 1-pixel line.
        underline.setBackgroundColor(getResources().getColor(focused ? R.color.color_5695EA : R.color.color_A5C6F2));
        underline.getLayoutParams().height = focused ? 3 : 1;
        // Changing the LayoutParams height does not trigger a new layout by itself, so
        // requestLayout is needed for the new height to appear.
        underline.requestLayout();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_password:
                // Clears the password and keeps focus in the field so typing can start again at
                // once.
                mPasswordView.setText("");
                mPasswordView.requestFocus();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and undoes the attachView call made in initPresenter.
        presenter.detachView();
    }

    @Override
    public void resetSuccess() {
        toast("密码修改成功");
        // Closes the screen once the server response has reported success.
        finish();
    }

    public static void launch(Activity activity, String phoneNum, String valCode) {
        Intent intent = new Intent(activity, ResetPwdActivity.class);
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("val_code", valCode);
        // Forwards the static animationType so the new instance reads it back in initData.
        // applyTransition then runs on the calling activity right after startActivity.
        intent.putExtra("animationType", animationType);
        activity.startActivity(intent);
        UiUtils.applyTransition(animationType, activity);
    }

    @OnCheckedChanged(R.id.show_password)
    public void showPassword(CompoundButton button, boolean show) {
        if (show) {
            //显示密码
            mPasswordView.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            //隐藏密码
            mPasswordView.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        mPasswordView.requestFocus();
        //调整光标到最后
        if (mPasswordView.getText() != null) {
            // Switching the transformation method can move the cursor, so it is placed at the end
            // of the text and typing continues after the last character.
            mPasswordView.setSelection(mPasswordView.getText().length());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both lifecycle hooks send a timed report with resumeTime from BaseActivity under the
        // event names given.
        SpmReports.timedReport().event("android.resetPwd").interval(resumeTime).send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SpmReports.timedReport().event("android.resetpwd").interval(resumeTime).send();
    }
}
