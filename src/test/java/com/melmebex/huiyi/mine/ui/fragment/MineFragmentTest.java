/*
 * Checks the Mine tab's head, patient count and menu for a logged-in user, its guest view, and the
 * guest view after the server drops the session. mineTab hosts a MineFragment in a plain
 * FragmentActivity themed like the app, and adds it with commitNow so its views exist when the
 * test looks. The patient count is computed from the server's stored patients for the demo user,
 * so the expected label follows whatever seed data is there.
 */
package com.melmebex.huiyi.mine.ui.fragment;

import static com.melmebex.huiyi.mine.MineScreens.started;
import static com.melmebex.huiyi.mine.MineScreens.tap;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.ui.activity.BillDataActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.server.Server;
import testing.AppTest;

/** The Mine tab: the personal center's head, patients and menu, for a user and for a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineFragmentTest extends AppTest {

    /** The mine tab as MainActivity shows it. */
    private static FragmentActivity mineTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup runs onCreate, so the fragment's views inflate with the
        // app theme.
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity host = controller.setup().get();
        // commitNow adds the fragment at once, rather than on a later pass of the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        return host;
    }

    @Test
    public void showsTheUsersPatientsAndOpensThemAndTheMenu() {
        login("13800000000", "123456");
        FragmentActivity tab = mineTab();
        // The account label shows the phone masked as "138****0000".
        assertTrue(until(() -> text(tab, "帐号:138****0000") != null && text(tab, "账单") != null, 10000));
        long patients = Server.<Map<String, Object>>list("patients").stream()
                .filter(p -> "13800000000".equals(p.get("phone"))).count();
        // The label is the count followed by "人", for example "2人" for two stored patients.
        assertTrue(text(tab, patients + "人") != null && text(tab, "申领电子健康卡") != null);
        tap(tab.findViewById(R.id.llPatientNum));
        Intent page = shadowOf(tab).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), page.getComponent().getClassName());
        // The patient count opens the browser screen on the patient list page, passed as the "url"
        // extra.
        assertTrue(page.getStringExtra("url").contains("patient-list.html"));
        // The bill menu label's parent is the view that is tapped.
        tap((View) text(tab, "账单").getParent());
        assertEquals(BillDataActivity.class.getName(), started(tab));
    }

    @Test
    public void aGuestIsAskedToLogInToAddAPatient() {
        FragmentActivity tab = mineTab();
        // A guest sees the add-patient entry and the services menu.
        assertTrue(until(() -> text(tab, "添加就诊人") != null && text(tab, "我的服务") != null, 10000));
        tap(tab.findViewById(R.id.mAddPatientLayout));
        assertEquals(LoginWayActivity.class.getName(), started(tab));
    }

    @Test
    public void aSessionTheServerEndedLogsOutAndShowsTheGuestHead() {
        login("13800000000", "123456");
        // The client keeps its cookie while the server forgets every session, so the tab's first
        // load finds the session ended.
        Server.map("sessions").clear();
        FragmentActivity tab = mineTab();
        assertTrue(until(() -> text(tab, "登录/注册") != null, 10000));
        // The tab both shows the login head and clears the login in UserManager.
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
