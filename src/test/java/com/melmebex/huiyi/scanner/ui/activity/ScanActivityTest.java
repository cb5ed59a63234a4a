/*
 * Tests confirming a service machine's login through the serviceMachineLogin route: choosing a
 * patient, an unknown machine code, and the redirect to login without a session. open routes the
 * URI with a fixed unionId and the given uuid, then builds ScanActivity from the Intent the router
 * started. The patients listed come from the logged-in user, so the first two tests log in before
 * opening.
 */
package com.melmebex.huiyi.scanner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testing.AppTest;
import testing.Views;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest extends AppTest {

    /** The screen the machine's code opens: route serviceMachineLogin with its uuid. */
    private ScanActivity open(String uuid) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(caller, "yuantuhuiyi://huiyi.app/serviceMachineLogin?unionId=29&uuid=" + uuid);
        // The router only starts an Intent from the caller, so the screen has to be built from
        // that Intent to receive the uuid.
        return Robolectric.buildActivity(ScanActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void machineLoginIsConfirmedForTheChosenPatient() {
        login("13800000000", "123456");
        View root = open("MACHINE-0001").getWindow().getDecorView();
        // Both of the user's patients must be listed before any choice is made.
        assertTrue(until(() -> Views.shows(root, "张三") && Views.shows(root, "李四"), 10000));
        Views.click(root, "确认");
        // Confirming with no patient selected is refused with a toast that asks for one.
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        Views.click(root, "李四");
        Views.click(root, "确认");
        // After a patient is chosen and confirmed, the success text names that patient and the
        // hospital.
        assertTrue(until(() -> Views.shows(root, "李四,请在示例人民医院医疗自助服务系统完成后续操作"), 10000));
    }

    @Test
    public void anUnknownCodeShowsItInvalid() {
        login("13800000000", "123456");
        View root = open("MACHINE-9999").getWindow().getDecorView();
        // A uuid the server does not know shows the expired-code message instead of the patient
        // list.
        assertTrue(until(() -> Views.shows(root, "二维码已失效\n请重新扫描验证"), 10000));
    }

    @Test
    public void withoutLoginTheLoginScreenOpens() {
        // With the user logged out, the screen starts LoginWayActivity; the condition checks that
        // the next started Intent targets it.
        UserManager.getInstance().logout();
        ScanActivity activity = open("MACHINE-0002");
        assertTrue(until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginWayActivity.class.getName());
        }, 10000));
    }
}
