package com.melmebex.huiyi.mine.ui.fragment;

import static com.melmebex.huiyi.mine.MineScreens.started;
import static com.melmebex.huiyi.mine.MineScreens.tap;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.ui.activity.setting.LogoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NewMineFragmentTest extends AppTest {

    /** The mine tab as MainActivity shows it. */
    private static FragmentActivity mineTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewMineFragment()).commitNow();
        return host;
    }

    @Test
    public void showsTheUserAndHowManyPatientsAreBlacklisted() {
        login("13800000000", "123456");
        FragmentActivity tab = mineTab();
        assertTrue(until(() -> text(tab, "1位就诊人进入黑名单") != null, 10000));
        assertNotNull(text(tab, "138****0000"));
    }

    @Test
    public void loggingOutInTheSettingsReturnsTheTabToLoggedOut() {
        login("13800000000", "123456");
        FragmentActivity tab = mineTab();
        assertTrue(until(() -> text(tab, "138****0000") != null, 10000));
        LogoutActivity settings = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        tap(text(settings, "退出登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positivebutton).performClick();
        assertTrue(until(() -> settings.isFinishing(), 10000));
        assertTrue(until(() -> text(tab, "登录/注册") != null, 5000));
        assertEquals(null, text(tab, "138****0000"));
    }

    @Test
    public void aRowThatNeedsLoginOpensLoginWhenLoggedOut() {
        FragmentActivity tab = mineTab();
        assertTrue(until(() -> text(tab, "账单") != null, 5000));
        tap((View) text(tab, "账单").getParent());
        assertEquals(LoginWayActivity.class.getName(), started(tab));
    }
}
