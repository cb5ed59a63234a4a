/*
 * Covers the forgotten-password flow. A registered phone asks for an SMS code, passes the captcha,
 * enters the code recorded in smsCodes and moves on to ResetPwdActivity, where it sets a new
 * password. After that, logging in with the old password fails and the new one works. A phone with
 * no account is told to register and gets no code.
 */
package com.melmebex.huiyi.login.ui.activity.forget;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.reset.ResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends AppTest {

    @Test
    public void theSmsCodeResetsThePasswordAndOnlyTheNewOneLogsIn() {
        // Accounts keep the MD5 of the password, so the account is registered with the hashed
        // form.
        Accounts.register("13922220001", MD5.StringToMD5("old123"));
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.phone_num, "13922220001");
        click(forget, R.id.regist_sendmessage);
        passCaptcha(forget);
        // The success toast arrives only after the captcha is passed, so the test waits for it
        // before reading the code.
        assertTrue(until(() -> "验证码发送成功".equals(toast()), 10000));
        type(forget, R.id.edit_identify_code, sms("13922220001"));
        click(forget, R.id.phone_number_ok);
        assertTrue(until(forget::isFinishing, 10000));

        ResetPwdActivity reset = next(forget, ResetPwdActivity.class);
        type(reset, R.id.password, "new456");
        click(reset, R.id.phone_number_ok);
        assertTrue(until(reset::isFinishing, 10000));

        // The old password must leave the user logged out, which shows that the reset replaced it.
        login("13922220001", "old123");
        assertFalse(UserManager.getInstance().isLoggedIn());
        login("13922220001", "new456");
        assertEquals("13922220001", UserManager.getInstance().getPhoneNumber());
    }

    @Test
    public void anUnregisteredPhoneIsToldToRegister() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.phone_num, "13922229999");
        click(forget, R.id.regist_sendmessage);
        assertTrue(until(() -> "您的手机号码暂未注册,请注册".equals(toast()), 10000));
    }
}
