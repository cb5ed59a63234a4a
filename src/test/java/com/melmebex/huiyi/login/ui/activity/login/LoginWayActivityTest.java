package com.melmebex.huiyi.login.ui.activity.login;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.app.HuiyiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginWayActivityTest extends AppTest {

    @Test
    public void weChatAndAlipayNeedTheAgreementAndAnswerAsWithoutTheirApps() {
        HuiyiApplication.getInstance().initSDK(); // the privacy agreement was accepted
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginWayActivity.Companion.launch(caller, "bottom-in");
        assertTrue(LoginWayActivity.Companion.isShowing());
        LoginWayActivity activity = Robolectric.buildActivity(LoginWayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        click(activity, R.id.llLoginWayWechat);
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        ((CheckBox) activity.findViewById(R.id.cbUserAgreement)).setChecked(true);
        click(activity, R.id.llLoginWayWechat);
        assertEquals("您尚未安装微信", toast());
        click(activity, R.id.llLoginWayAlipay);
        assertEquals("您尚未安装支付宝", toast());

        click(activity, R.id.tvPhoneLogin);
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
