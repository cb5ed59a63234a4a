/*
 * Reaches the prenatal inspection screens from a pregnant mother's home and checks them against
 * the due date that UserManager holds. inspections() opens the list from the home's menu and waits
 * for its first week. records() finds a week's row from its label in order to press its records
 * button. The reminder test pages the home's week cards instead of using the list.
 */
package com.melmebex.huiyi.muying.ui;

import static com.melmebex.huiyi.muying.ui.MuYingSteps.find;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.home;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.next;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.shows;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.cardviewpager.CardViewPager;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.AppTest;

/** Prenatal inspections from the pregnant mother's home: the list by pregnancy week, a visit's detail and its reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class InspectionAppointActivityTest extends AppTest {

    /** The inspection list as the home's menu opens it (route inspectAppointList). */
    private static InspectionAppointActivity inspections() {
        MuYingIndexActivity home = home("王芳");
        // The menu entry loads with the home, so it is awaited before the tap.
        assertTrue(shows(home, "产检预约"));
        tap(find(home, "产检预约"));
        InspectionAppointActivity list = next(home, InspectionAppointActivity.class);
        assertTrue(shows(list, "孕12周"));
        return list;
    }

    /** The "see records" of the visit of that week. */
    private static View records(InspectionAppointActivity list, String week) {
        // Two parents up from the week label is the row that holds the records button; the label
        // must be shown, or find() returns null and the call fails.
        return ((View) find(list, week).getParent().getParent()).findViewById(R.id.item_inspection_appoint_record);
    }

    @Test
    public void aVisitOpensItsDetail() {
        InspectionAppointActivity list = inspections();
        // The home stored the due date: week 12's visit is the week 28 weeks before it.
        long due = UserManager.getInstance().getDueDate();
        // Both ends of the range are built with the same helper from the stored due date, so the
        // expectation follows the due date the home saved, not today.
        assertNotNull(find(list, DateUtils.addWeeksAndDays(due, -29, 1) + " 至 " + DateUtils.addWeeksAndDays(due, -28, 0)));

        tap(find(list, "孕16周"));
        InspectionAppointDetailActivity detail = next(list, InspectionAppointDetailActivity.class);
        assertTrue(shows(detail, "产检孕周：孕16周"));
        assertNotNull(find(detail, "检查重点：唐氏筛查"));
        assertNotNull(find(detail, "需空腹抽血"));
    }

    @Test
    public void aVisitsRecordsAreTheMothersReportsOfItsWeek() {
        InspectionAppointActivity list = inspections();
        tap(records(list, "孕12周"));
        InspectionRecordActivity records = next(list, InspectionRecordActivity.class);
        assertTrue(shows(records, "血常规"));
        assertNotNull(find(records, "NT超声检查"));
        assertNotNull(find(records, "就诊人：王芳"));
        assertNull(find(records, "唐氏筛查"));
        RecyclerView reports = records.findViewById(R.id.inspection_record_list);
        // Only week 12's two reports are listed; a report of another week, such as the Down
        // screening, must be absent.
        assertEquals(2, reports.getAdapter().getItemCount());

        // The list is still usable after records were opened from it, so a second week's records
        // are opened from the same list.
        tap(records(list, "孕20周"));
        InspectionRecordActivity none = next(list, InspectionRecordActivity.class);
        assertTrue(shows(none, "您目前暂无产检报告单记录"));
    }

    @Test
    public void aPregnancyWeekWithAVisitRemindsOfItOnTheHome() {
        MuYingIndexActivity home = home("王芳");
        assertTrue(shows(home, "孕23周"));
        // Week 23 has no visit, so the reminder bar is hidden but keeps its space, being INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.vaccine_noti_layout).getVisibility());
        CardViewPager cards = home.findViewById(R.id.muying_baby_cards);
        // Card index 23 is the week 24 card, whose visit makes the reminder bar appear and open
        // that visit.
        cards.setCurrentItem(23);
        assertTrue(shows(home, "怀孕24周，第4次产检"));
        tap(home.findViewById(R.id.vaccine_noti_layout));
        InspectionAppointDetailActivity detail = next(home, InspectionAppointDetailActivity.class);
        assertTrue(shows(detail, "产检孕周：孕24周"));
        assertNotNull(find(detail, "检查重点：大排畸超声"));
    }
}
