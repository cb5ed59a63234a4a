/*
 * Tests the doctor list of hospital 1001 for a logged-in user. Tapping a doctor who already has an
 * open order only shows a toast, while tapping another doctor opens the page for creating a new
 * consultation in the browser. open builds the list and waits until at least three rows are laid
 * out. tap clicks every visible row whose name matches the doctor.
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

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class InquiryDoctorListActivityTest extends AppTest {

    @Test
    public void aDoctorWithAnOpenOrderOnlyHintsAndAnotherOpensANewConsultation() {
        login("13800000000", "123456");
        InquiryDoctorListActivity activity = open();
        tap(activity, "张明");
        // 张明 has an open order, so the tap only shows this toast and starts no screen.
        assertTrue(until(() -> "需重新添加聊天界面".equals(ShadowToast.getTextOfLatestToast()), 10000));
        tap(activity, "王芳");
        // The new consultation is started asynchronously; peeking leaves the intent in place for
        // the read on the next line.
        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.toUri(0).contains("create-consultation.html"));
    }

    private static InquiryDoctorListActivity open() {
        InquiryDoctorListActivity activity = Robolectric.buildActivity(InquiryDoctorListActivity.class,
                new Intent().putExtra("corpId", "1001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // frame advances the main looper 20 ms on each poll so the list can lay out rows, and it
        // always returns true, so only the row count decides.
        assertTrue(until(() -> frame() && list.getChildCount() >= 3, 10000));
        return activity;
    }

    private static void tap(InquiryDoctorListActivity activity, String doctor) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.name);
            // Only rows already laid out are checked, and every row with that name is clicked.
            if (name != null && doctor.equals(name.getText().toString())) row.performClick();
        }
    }

    /**
     * Returning true lets frame be chained with && inside an until condition purely for its looper
     * step.
     */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }
}
