/*
 * Opens the bill list and the no-show list by route as the demo user. Each test waits for a seeded
 * row, taps that row and checks the detail screen that the tap starts. The row labels sit two
 * levels below the tapped row view, which is why getParent is called twice.
 */
package com.melmebex.huiyi.mine.ui.activity;

import static com.melmebex.huiyi.mine.MineScreens.next;
import static com.melmebex.huiyi.mine.MineScreens.route;
import static com.melmebex.huiyi.mine.MineScreens.tap;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Bills and no-show records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BillDataActivityTest extends AppTest {

    @Test
    public void listsTheUsersBillsAndOpensOne() {
        login("13800000000", "123456");
        Activity bills = route("yuantuhuiyi://huiyi.app/bill").get();
        // The list fills after a load, so the test waits for the row's "subject-patient" label
        // before touching it.
        assertTrue(until(() -> text(bills, "门诊缴费-李四") != null, 10000));

        tap((View) text(bills, "门诊缴费-李四").getParent().getParent());
        // next gives the activity that the list started, built so its views can be searched.
        Activity detail = next(bills).get();
        assertTrue(until(() -> text(detail, "￥86.50") != null, 10000));
        assertNotNull(text(detail, "西药费"));
        assertNotNull(text(detail, "支付成功"));
    }

    @Test
    public void listsNoShowsPerPatientAndOpensOne() {
        login("13800000000", "123456");
        Activity noShows = route("yuantuhuiyi://huiyi.app/blackList").get();
        // The tab header text is awaited first so that the no-show rows are present before the
        // tap.
        assertTrue(until(() -> text(noShows, "黑名单时期") != null, 10000));

        tap((View) text(noShows, "科室：外科").getParent().getParent());
        Activity detail = next(noShows).get();
        // The detail repeats the department and offers the appeal button.
        assertNotNull(text(detail, "外科"));
        assertNotNull(text(detail, "我要申诉"));
    }
}
