/*
 * Exercises the health data screens. The tests add a record and find it in the list and in its
 * detail, pick a year and month that have no records, and check that a half-filled group is
 * refused. The helpers share the layout knowledge: addScreen opens the form and waits for it, type
 * finds an EditText by group and row inside R.id.content, rows counts adapter items, and pickLast
 * drives a picker's wheel dialog to its last entry.
 */
package com.melmebex.huiyi.mine.ui.activity;

import static com.melmebex.huiyi.mine.MineScreens.next;
import static com.melmebex.huiyi.mine.MineScreens.route;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/**
 * The 1200dp-tall screen lets the lists lay out more rows, so the text lookups can find them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HealthyDataActivityTest extends AppTest {

    /** The add screen, opened from the list, once its form and the patients have arrived. */
    private static Activity addScreen(Activity list) {
        text(list, "添加健康数据").performClick();
        Activity add = next(list).get();
        // The wait covers both a form label and a patient name, so that nothing is still loading
        // when the test types.
        assertTrue(until(() -> text(add, "收缩压") != null && text(add, "张三") != null, 10000));
        return add;
    }

    private static int rows(Activity list) {
        // This counts adapter items, not child views, so rows that are off screen still count.
        return ((RecyclerView) list.findViewById(R.id.recycle_view)).getAdapter().getItemCount();
    }

    /** Types into a row of a group of the form; child 0 of the form is the patient picker. */
    private static void type(Activity add, int group, int row, String value) {
        // Group indexes are shifted by one past the picker; for example, group 2 maps to child 3.
        View groupView = ((ViewGroup) add.findViewById(R.id.content)).getChildAt(group + 1);
        // row picks one of three ids, so only rows 0 to 2 are valid; a larger row throws
        // ArrayIndexOutOfBoundsException.
        int[] ids = {R.id.item_add_desc0, R.id.item_add_desc1, R.id.item_add_desc2};
        ((EditText) groupView.findViewById(ids[row])).setText(value);
    }

    @Test
    public void addedHealthDataShowsInTheList() {
        login("13800000000", "123456");
        ActivityController<? extends Activity> controller = route("yuantuhuiyi://huiyi.app/healthyData");
        Activity list = controller.get();
        assertTrue(until(() -> text(list, "体检报告") != null, 10000));

        int before = rows(list);
        Activity add = addScreen(list);
        // Rows 0 and 1 of group 2 take 172 and 65; the detail later shows the 172 as "172cm" under
        // the height and weight heading.
        type(add, 2, 0, "172");
        type(add, 2, 1, "65");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(until(add::isFinishing, 10000));
        // The list is cycled through pause and resume, as happens when the add screen closes,
        // before the test waits for the new row.
        controller.pause().resume();
        // Exactly one row more than before is expected, so a duplicate insert would fail.
        assertTrue(until(() -> rows(list) == before + 1, 10000));

        ((View) text(list, "手机健康报告").getParent().getParent()).performClick();
        Activity detail = next(list).get();
        assertTrue(until(() -> text(detail, "身高体重") != null, 10000));
        assertNotNull(text(detail, "172cm"));
    }

    /** Picks the last entry of the wheel dialog the view opens. */
    private static void pickLast(View picker) {
        picker.performClick();
        // The latest dialog is the wheel that the click just opened.
        Dialog wheel = ShadowDialog.getLatestDialog();
        WheelView items = wheel.findViewById(R.id.wheel_view);
        // Centring on getMaxValue selects the wheel's last entry, which for the year picker gives
        // 2015.
        items.setCenterItem(items.getMaxValue());
        wheel.findViewById(R.id.positivebutton).performClick();
    }

    @Test
    public void aMonthWithoutRecordsShowsNoData() {
        login("13800000000", "123456");
        Activity list = route("yuantuhuiyi://huiyi.app/healthyData").get();
        assertTrue(until(() -> text(list, "体检报告") != null, 10000));
        pickLast(list.findViewById(R.id.report_year));
        pickLast(list.findViewById(R.id.report_month));
        // The lookup for "2015" returns a view whose full text is "2015年", so text matches on part
        // of a label, and the whole string is compared here.
        assertEquals("2015年", text(list, "2015").getText().toString());
        // A month with no records must both raise the no-data toast and show the no-data layout.
        assertTrue(until(() -> "暂无健康数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_datalayout).getVisibility());
    }

    @Test
    public void aGroupStartedButNotFinishedIsRefused() {
        login("13800000000", "123456");
        Activity list = route("yuantuhuiyi://huiyi.app/healthyData").get();
        assertTrue(until(() -> text(list, "体检报告") != null, 10000));
        Activity add = addScreen(list);
        // Only row 0 of group 0 is filled; saving is refused with a toast naming the empty second
        // field, and the form stays open.
        type(add, 0, 0, "130");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("舒张压不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
