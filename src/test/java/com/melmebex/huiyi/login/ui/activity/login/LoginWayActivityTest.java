/*
 * Tests the login choice screen. Without the agreement box checked, a WeChat tap only shows a
 * toast asking the user to accept it. With the box checked, WeChat and Alipay report that their
 * apps are missing, and the phone entry opens PhoneLoginActivity. With Alipay installed, an
 * account that has no phone goes to VerifyPhoneActivity to bind one by SMS code. A second Alipay
 * login after all sessions are cleared finishes at once with RESULT_OK and a new session.
 */
package com.melmebex.huiyi.login.ui.activity.login;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.HttpClientManager;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.login.ui.activity.verifyphone.VerifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Accounts;
import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginWayActivityTest extends AppTest {

    @Test
    public void weChatAndAlipayNeedTheAgreementAndAnswerAsWithoutTheirApps() {
        HuiyiApplication.getInstance().initSDK(); // the privacy agreement was accepted
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginWayActivity.Companion.launch(caller, "bottom-in");
        // launch marks the screen as showing before the started intent has even been built into an
        // activity.
        assertTrue(LoginWayActivity.Companion.isShowing());
        LoginWayActivity activity = Robolectric.buildActivity(LoginWayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        click(activity, R.id.llLoginWayWechat);
        // Without the agreement, the WeChat tap stops at this toast.
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        ((CheckBox) activity.findViewById(R.id.cbUserAgreement)).setChecked(true);
        click(activity, R.id.llLoginWayWechat);
        assertEquals("您尚未安装微信", toast());
        click(activity, R.id.llLoginWayAlipay);
        assertEquals("您尚未安装支付宝", toast());

        click(activity, R.id.tvPhoneLogin);
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login screen with the agreement accepted, its Alipay login tapped. */
    private static LoginWayActivity alipayLogin() {
        LoginWayActivity activity = Robolectric.buildActivity(LoginWayActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cbUserAgreement)).setChecked(true);
        click(activity, R.id.llLoginWayAlipay);
        return activity;
    }

    @Test
    public void anAlipayAccountWithoutAPhoneBindsOneByItsCodeAndThenLogsStraightIn() {
        installAlipay(RuntimeEnvironment.getApplication());
        HttpClientManager.getInstance().clearCookies();
        LoginWayActivity login = alipayLogin();
        // The Alipay answer arrives asynchronously, so the test waits for the screen to start its
        // next activity.
        assertTrue(until(() -> shadowOf(login).peekNextStartedActivity() != null, 10000));
        VerifyPhoneActivity bind = next(login, VerifyPhoneActivity.class);
        type(bind, R.id.etPhone, "13922220001");
        click(bind, R.id.tvSendCode);
        passCaptcha(bind);
        // sms returns the four characters "null" until a code exists, so waiting for six
        // characters waits for the code itself.
        assertTrue(until(() -> sms("13922220001").length() == 6, 10000));
        type(bind, R.id.etCode, sms("13922220001"));
        click(bind, R.id.btnNext);
        assertTrue(until(bind::isFinishing, 10000));
        assertNotNull(Accounts.user("13922220001").get("alipay"));

        // With every session cleared, the session asserted below can only come from this second
        // login.
        Server.map("sessions").clear();
        LoginWayActivity again = alipayLogin();
        assertTrue(until(again::isFinishing, 10000));
        assertEquals("登录成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertTrue(Server.map("sessions").containsValue("13922220001"));
        // A bound account starts no further screen, so it skips the phone step.
        assertNull(shadowOf(again).peekNextStartedActivity());
    }
}
