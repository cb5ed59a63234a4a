/*
 * Walks the device hub as the user meets it. The guide leads to the hub, and ticking the checkbox
 * skips the guide next time. Picking another patient from the archive list changes the patient the
 * hub shows, and an account with no patients must add one before any device opens. The guide page
 * count follows the device type. Activities the hub starts are brought up with next(), and results
 * are delivered by hand through the activity shadow.
 */
package com.melmebex.huiyi.devices.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.devices.DeviceTest;
import com.melmebex.huiyi.devices.ui.glucosemeter.GuideDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class DeviceHomeTest extends DeviceTest {

    @Test
    public void guideLeadsToTheHubWithTheDevicesAndTheDefaultPatient() {
        Activity guide = open(DeviceGuideActivity.class, null);
        guide.findViewById(R.id.btn_next).performClick();
        // The next button finishes the guide at once, before the hub comes up.
        assertTrue(guide.isFinishing());
        Activity hub = next();
        RecyclerView devices = hub.findViewById(R.id.recycler_view);
        // Six devices are listed, and the logged-in account's default patient, 张三, is shown.
        assertTrue(waitFor(() -> devices.getAdapter().getItemCount() == 6 && text(hub, R.id.tv_name).equals("张三"), 5000));
        assertEquals("男", text(hub, R.id.tv_sex));
    }

    @Test
    public void theChosenPatientIsKeptAndShownOnTheHub() {
        Activity hub = open(NewDeviceHomeActivity.class, null);
        waitFor(() -> text(hub, R.id.tv_name).equals("张三"), 5000);
        hub.findViewById(R.id.right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.archive).performClick();
        // The request is peeked first so that the archive list's result can be delivered to the
        // hub below.
        Intent request = shadowOf(hub).peekNextStartedActivity();
        Activity archives = next();
        RecyclerView list = archives.findViewById(R.id.recycler_view);
        // Two rows are awaited; the second row is 李四.
        waitFor(() -> list.getChildCount() == 2, 5000);
        list.getChildAt(1).performClick();
        assertTrue(archives.isFinishing());
        // The choice is saved in AppConfig before the hub gets any result.
        assertEquals("李四", AppConfig.getInstance().getLastPatientData().getPatientName());
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, null);
        // The hub shows the new patient only after it receives RESULT_OK.
        assertTrue(waitFor(() -> text(hub, R.id.tv_name).equals("李四"), 5000));
    }

    @Test
    public void withoutPatientsTheHubAsksForOneBeforeAnyDevice() {
        // A newly registered account with an MD5-hashed password has no patients.
        Accounts.register("13900000001", MD5.StringToMD5("123456"));
        login("13900000001", "123456");
        Activity hub = open(NewDeviceHomeActivity.class, null);
        RecyclerView devices = hub.findViewById(R.id.recycler_view);
        View add = hub.findViewById(R.id.tv_add_archive);
        assertTrue(waitFor(() -> devices.getChildCount() == 6 && add.getVisibility() == View.VISIBLE, 5000));
        // With no patient, the patient header is hidden and an add button is shown instead.
        assertEquals(View.GONE, hub.findViewById(R.id.view_device_home_top).getVisibility());
        devices.getChildAt(0).performClick();
        assertEquals("请先选择就诊人", ShadowToast.getTextOfLatestToast());
        // Tapping a device only toasts and starts nothing.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void guideTickedNotToShowAgainOpensTheHubAtOnce() {
        Activity guide = open(DeviceGuideActivity.class, null);
        // Ticking the checkbox is remembered, so a second guide finishes during setup and starts
        // the hub.
        guide.findViewById(R.id.cb).performClick();
        Activity again = open(DeviceGuideActivity.class, null);
        assertTrue(again.isFinishing());
        assertEquals(NewDeviceHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guidePagesFollowTheDeviceType() {
        Activity glucose = open(GuideDeviceActivity.class, new Intent(app, GuideDeviceActivity.class).putExtra("type", 2));
        Activity unknown = open(GuideDeviceActivity.class, new Intent(app, GuideDeviceActivity.class).putExtra("type", 9));
        // Device type 2 has eight guide pages, and an unknown type such as 9 falls back to four.
        assertEquals(8, ((RecyclerView) glucose.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) unknown.findViewById(R.id.recycle_view)).getAdapter().getItemCount());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
