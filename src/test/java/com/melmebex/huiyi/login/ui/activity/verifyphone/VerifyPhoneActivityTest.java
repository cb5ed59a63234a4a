/*
 * Follows a new user's registration from the login choice screen. The toolbar's right text opens
 * VerifyPhoneActivity, and after the captcha and the SMS code the phone is logged in with no
 * password stored yet. The screen then goes on to ResetPwdActivity, where setting a password
 * stores its MD5 in the account.
 */
package com.melmebex.huiyi.login.ui.activity.verifyphone;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.HttpClientManager;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.login.ui.activity.reset.ResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneActivityTest extends AppTest {

    @Test
    public void aNewPhoneRegistersWithItsSmsCodeAndThenSetsItsPassword() {
        HttpClientManager.getInstance().clearCookies();
        LoginWayActivity loginWay = Robolectric.buildActivity(LoginWayActivity.class).setup().get();
        click(loginWay, R.id.toolBarRightText);
        VerifyPhoneActivity register = next(loginWay, VerifyPhoneActivity.class);
        type(register, R.id.etPhone, "13911110001");
        click(register, R.id.tvSendCode);
        passCaptcha(register);
        // sms reads "null" until a code exists, so waiting for six characters waits for the code
        // itself.
        assertTrue(until(() -> sms("13911110001").length() == 6, 10000));
        type(register, R.id.etCode, sms("13911110001"));
        click(register, R.id.btnNext);
        assertTrue(until(register::isFinishing, 10000));
        assertEquals("13911110001", UserManager.getInstance().getPhoneNumber());
        // After registration the account exists but has no password entry yet.
        assertNull(Accounts.user("13911110001").get("password"));

        ResetPwdActivity password = next(register, ResetPwdActivity.class);
        type(password, R.id.password, "abc123");
        click(password, R.id.phone_number_ok);
        assertTrue(until(password::isFinishing, 10000));
        assertEquals("密码修改成功", toast());
        // The password is stored as its MD5 and is compared here through the same helper.
        assertEquals(MD5.StringToMD5("abc123"), Accounts.user("13911110001").get("password"));
    }
}
