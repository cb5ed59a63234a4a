/*
 * Takes a glucose reading from the hub through the meter and result screens to the stored report
 * and the history list, and checks the level given for a value, meal time and diabetes status.
 * Each level check opens its own result activity and reads its resultLevel; DeviceTest's teardown
 * closes them all.
 */
package com.melmebex.huiyi.devices.ui.glucosemeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.DeviceTest;
import com.melmebex.huiyi.devices.ui.home.DeviceHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlucoseMeterActivityTest extends DeviceTest {

    @Test
    public void meterReadingIsShownSubmittedWithItsPeriodAndListed() {
        // The meter is switched on with the reading 5.5.
        device("glucose=5.5");
        Activity meter = fromHub(1);
        RecyclerView periods = meter.findViewById(R.id.recycle_view);
        waitFor(() -> periods.getChildCount() > 1, 5000);
        // The second child of the period list is "空腹", the slice later shown and submitted.
        periods.getChildAt(1).performClick();
        // Reading and submitting the value can take longer than the other waits, hence 15 seconds.
        assertTrue(waitFor(meter::isFinishing, 15000));
        Activity result = next();
        assertEquals("空腹 5.5", text(result, R.id.tv_measuretype) + " " + text(result, R.id.tv_measurenum));
        result.findViewById(R.id.finish).performClick();
        assertTrue(waitFor(result::isFinishing, 5000));
        JsonObject report = reports().get(0);
        // groupName is a number in the JSON, so its plain toString gives "2" without quotes, while
        // slice and status are strings read with getAsString.
        assertEquals("2 空腹,非糖尿病 正常", report.get("groupName") + " " + report.get("slice").getAsString() + " " + report.get("status").getAsString());
        Activity history = open(DeviceHistoryActivity.class, null);
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        // The row's tag starts with the slice, the diabetes status, the value and the unit.
        assertTrue(waitFor(() -> rows.getChildCount() > 1 && text(rows.getChildAt(1), R.id.tag).startsWith("空腹,非糖尿病 5.5mmol/L "), 5000));
    }

    @Test
    public void levelsFollowDiabetesAndMealTime() {
        // The same 7.5 is high before lunch but normal after it, whether or not the patient is
        // diabetic.
        assertEquals("偏高", level("7.5", "午餐前", "非糖尿病"));
        assertEquals("正常", level("7.5", "午餐后", "非糖尿病"));
        assertEquals("正常", level("7.5", "午餐后", "糖尿病"));
        // 4.2 fasting counts as low-normal for a diabetic; 2.8 fasting is hypoglycaemia.
        assertEquals("正常偏低", level("4.2", "空腹", "糖尿病"));
        assertEquals("低血糖", level("2.8", "空腹", "非糖尿病"));
    }

    private String level(String value, String slice, String kind) {
        return open(GlucoseMeterResultActivity.class, new Intent(app, GlucoseMeterResultActivity.class).putExtra("result", value)
                .putExtra("slice", slice).putExtra("diabeticDesc", kind).putExtra("idNo", "1").putExtra("name", "张三")).resultLevel;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Works on a list row as well as an activity.
     */
    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
