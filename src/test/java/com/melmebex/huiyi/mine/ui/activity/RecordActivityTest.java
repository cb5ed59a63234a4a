/*
 * Checks the appointment records screen for a logged-in user and for a logged-out one. The
 * logged-in user cancels a record through the reasons dialog: confirming without a choice is
 * refused with a toast, then the first reason is picked and the cancel goes through. The row then
 * reads as cancelled. The logged-out case expects the not-logged-in notice and a started login
 * screen.
 */
package com.melmebex.huiyi.mine.ui.activity;

import static com.melmebex.huiyi.mine.MineScreens.route;
import static com.melmebex.huiyi.mine.MineScreens.started;
import static com.melmebex.huiyi.mine.MineScreens.tap;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.HttpClientManager;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RecordActivityTest extends AppTest {

    @Test
    public void listsTheUsersRecordsAndCancelsOneWithAReason() {
        login("13800000000", "123456");
        Activity records = route("yuantuhuiyi://huiyi.app/record").get();
        assertTrue(until(() -> text(records, "取消预约") != null, 10000));
        // Inside the tab bar, the view matching "1" must read exactly "1", because the lookup can
        // match on part of a label.
        assertEquals("1", text(records.findViewById(R.id.record_tab), "1").getText().toString());

        // The cancel label's parent is the view that is tapped.
        tap((View) text(records, "取消预约").getParent());
        // The reasons dialog appears after the tap, so the test waits for it before reading it.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.dialog_confirm).performClick();
        // Confirming with no reason chosen only toasts, and the same dialog is used again below.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        RadioGroup group = reasons.findViewById(R.id.dialog_radio_group);
        // Child 0 of the radio group is the first reason.
        group.getChildAt(0).performClick();
        reasons.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the success toast, the row's state label must change to "已取消" (cancelled).
        assertTrue(until(() -> text(records, "已取消") != null, 10000));
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        // No session and no login screen open (both outlive a test).
        HttpClientManager.getInstance().clearCookies();
        LoginWayActivity.Companion.setIsOpen(false);
        Activity records = route("yuantuhuiyi://huiyi.app/record").get();
        assertTrue(until(() -> text(records, "未登录") != null, 10000));
        // started gives the class name of the activity the screen launched.
        assertEquals(LoginWayActivity.class.getName(), started(records));
    }
}
