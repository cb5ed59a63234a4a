/*
 * Tests the logged-in user's consultation list. openTheList logs in, builds MyInquiryActivity and
 * polls until the adapter holds four consultations. The tests then read rows by adapter position
 * through row, which scrolls to the position and waits for its view holder. Row clicks lead by
 * status to the chat, the order page or a wait toast. One test changes a consultation's submit
 * time on the server and reopens the list to check the time format. Another switches to the video
 * tab.
 */
package com.melmebex.huiyi.inquiry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.tencentim.ui.TencentChatActivity;

import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MyInquiryActivityTest extends AppTest {
    private MyInquiryActivity activity;
    private RecyclerView list;

    @Before
    public void openTheList() {
        login("13800000000", "123456");
        activity = Robolectric.buildActivity(MyInquiryActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // The later row positions 0 to 3 rely on exactly four consultations being loaded.
        assertTrue(until(() -> frame() && list.getAdapter().getItemCount() == 4, 10000));
    }

    @Test
    public void listsTheUsersConsultationsAndOpensTheChat() {
        // The name and department are joined by two spaces in one text view.
        assertEquals("张明  呼吸内科", text(row(0), R.id.tv_name_and_dept));
        assertEquals("进行中", text(row(0), R.id.tv_status));
        assertEquals("已完成", text(row(1), R.id.tv_status));
        row(0).findViewById(R.id.item_view).performClick();
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(TencentChatActivity.class.getName(), chat.getComponent().getClassName());
        // An ongoing consultation opens the chat with the doctor's id as the doctId extra.
        assertEquals("doctor_2001", chat.getStringExtra("doctId"));
    }

    @Test
    public void anUnpaidConsultationOpensItsOrderPageAndOneWithoutDoctorOnlyAsksToWait() {
        assertEquals("待支付", text(row(2), R.id.tv_status));
        row(2).findViewById(R.id.item_view).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.toUri(0).contains("inquire-details.html"));

        assertEquals("呼吸内科", text(row(3), R.id.tv_name_and_dept));
        row(3).findViewById(R.id.item_view).performClick();
        assertTrue(until(() -> "请等待医生接诊".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The fourth consultation has no doctor yet, so it only shows the wait toast and starts no
        // screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAfternoonConsultationShowsItsTimeOnTheTwentyFourHourClock() {
        // The consultation with graphicStatus 3 is the one that shows first in the list, and its
        // submit time is changed on the server.
        Map<String, Object> open = Server.<Map<String, Object>>list("consultations").stream()
                .filter(c -> Integer.valueOf(3).equals(c.get("graphicStatus"))).findFirst().get();
        // GregorianCalendar months start at 0, so 2 is March; hour 14 must appear as 14 rather
        // than 02 in the shown time.
        open.put("submitDate", new GregorianCalendar(2024, 2, 5, 14, 30).getTimeInMillis());
        // Calling openTheList again logs in and builds a new activity, so the list reloads with
        // the changed time.
        openTheList();
        assertEquals("2024-03-05 14:30", text(row(0), R.id.tv_time));
    }

    @Test
    public void theVideoTabListsTheVideoConsultations() {
        // Tab 1 holds the video consultations, whose rows show an appointment time and a booked
        // status.
        activity.<android.support.design.widget.TabLayout>findViewById(R.id.video_tabs).getTabAt(1).select();
        assertTrue(until(() -> frame() && shown("预约时间："), 10000));
        assertTrue(shown("已预约"));
    }

    private boolean shown(String prefix) {
        return find(activity.getWindow().getDecorView(), prefix);
    }

    private static boolean find(View view, String prefix) {
        // A text view counts as a match only when it is shown and starts with the prefix, because
        // the hidden tab's rows stay in the tree.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(prefix)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (find(((android.view.ViewGroup) view).getChildAt(i), prefix)) return true;
            }
        }
        return false;
    }

    private View row(int position) {
        // Scrolling first makes the row at that position get a view holder, even if it was off
        // screen.
        list.scrollToPosition(position);
        assertTrue(until(() -> frame() && list.findViewHolderForAdapterPosition(position) != null, 5000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Advances the main looper 20 ms so that layout and posted work run between polls, and always
     * returns true so it can be chained into until conditions.
     */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }
}
