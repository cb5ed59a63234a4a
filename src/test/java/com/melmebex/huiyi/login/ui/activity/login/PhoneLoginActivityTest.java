/*
 * Exercises the phone login screen in both of its modes, each test starting from cleared cookies
 * and a fresh screen built in open. In password mode, a wrong password shows the server's message
 * and leaves the user logged out. The right password then finishes the screen with RESULT_OK. In
 * code mode, reached through the switch and the captcha, a wrong code is refused and only the code
 * the Server recorded logs in.
 */
package com.melmebex.huiyi.login.ui.activity.login;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.HttpClientManager;
import com.melmebex.huiyi.core.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest extends AppTest {
    private PhoneLoginActivity activity;

    @Before
    public void open() {
        HttpClientManager.getInstance().clearCookies();
        // Clearing the cookies first means no earlier session is sent with this screen's requests.
        activity = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() {
        type(activity, R.id.etPhone, "13800000000");
        type(activity, R.id.etPassword, "654321");
        click(activity, R.id.btnLogin);
        assertTrue(until(() -> "手机号或密码错误".equals(toast()), 10000));
        assertFalse(UserManager.getInstance().isLoggedIn());

        type(activity, R.id.etPassword, "123456");
        click(activity, R.id.btnLogin);
        assertTrue(until(activity::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13800000000", UserManager.getInstance().getPhoneNumber());
    }

    @Test
    public void anSmsCodeIsSentAfterTheCaptchaAndOnlyThatCodeLogsIn() {
        click(activity, R.id.tvSwitchMode);
        type(activity, R.id.etPhone, "13800000000");
        click(activity, R.id.tvSendCode);
        passCaptcha(activity);
        // The send button turns disabled once the code has gone out, so the test waits for that
        // before it reads the code.
        assertTrue(until(() -> !activity.findViewById(R.id.tvSendCode).isEnabled(), 10000));

        // Picks a code that is sure to differ from the one sent: 000000, or 111111 when 000000 was
        // the code sent.
        type(activity, R.id.etCode, "000000".equals(sms("13800000000")) ? "111111" : "000000");
        click(activity, R.id.btnLogin);
        assertTrue(until(() -> "验证码错误".equals(toast()), 10000));

        type(activity, R.id.etCode, sms("13800000000"));
        click(activity, R.id.btnLogin);
        assertTrue(until(activity::isFinishing, 10000));
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
