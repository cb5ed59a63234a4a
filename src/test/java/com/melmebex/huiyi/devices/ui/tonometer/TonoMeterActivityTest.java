/*
 * Exercises the blood-pressure screens. A cuff reading from device() is measured and shown on
 * TonoResultActivity, where a tag and a remark are chosen. It is then submitted as a report,
 * followed by a browser page, and listed in the history. Other tests open TonoResultActivity
 * directly with a "systolic;diastolic;pulse" string to check the level and pulse text, and switch
 * the cuff off to see the start button disabled again.
 */
package com.melmebex.huiyi.devices.ui.tonometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.devices.DeviceTest;
import com.melmebex.huiyi.devices.ui.home.DeviceHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TonoMeterActivityTest extends DeviceTest {

    @Test
    public void cuffReadingIsShownSubmittedAndListedInTheHistory() {
        // The three numbers are systolic, diastolic and pulse, as the result-screen assertion
        // below shows.
        device("cuff=128/82/71");
        Activity meter = fromHub(0);
        assertTrue(waitFor(() -> meter.findViewById(R.id.btn_start_measure).isEnabled(), 10000));
        meter.findViewById(R.id.btn_start_measure).performClick();
        assertTrue(waitFor(meter::isFinishing, 10000));
        TonoResultActivity result = (TonoResultActivity) next();
        assertEquals("128 82 71", text(result, R.id.tv_systolicpressure) + " " + text(result, R.id.tv_diastolic_pressure)
                + " " + text(result, R.id.tv_heartrate));
        RecyclerView tags = result.findViewById(R.id.layout_tag);
        // The tag list fills in later. The first of its four entries is clicked, and the report
        // below expects its text, 静息, in the tags field, with 早上 as the remark.
        waitFor(() -> tags.getChildCount() == 4, 5000);
        tags.getChildAt(0).performClick();
        ((EditText) result.findViewById(R.id.et_remark)).setText("早上");
        result.findViewById(R.id.tv_finish).performClick();
        assertTrue(waitFor(result::isFinishing, 5000));
        JsonObject report = reports().get(0);
        assertEquals(4, report.get("groupName").getAsInt());
        // Status, tag and remark are joined so one assertion covers all three report fields.
        assertEquals("正常高值 静息 早上", report.get("status").getAsString() + " " + report.get("tags").getAsString()
                + " " + report.get("remarks").getAsString());
        assertEquals(BroswerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Activity history = open(DeviceHistoryActivity.class, null);
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        // The new reading is expected in history row 3, with its tag starting with pressure and
        // pulse.
        assertTrue(waitFor(() -> rows.getChildCount() > 3 && text(rows.getChildAt(3), R.id.tag).startsWith("128/82mmHg 71次/分 "), 5000));
    }

    @Test
    public void pressureBandsTakeTheWorseOfTheTwoValues() {
        // The band follows whichever of the two pressures is worse: 150/105 is 中度, 118/70 is 正常
        // and 88/70 is 偏低.
        assertEquals("中度", result("150;105;72").level);
        assertEquals("正常", result("118;70;72").level);
        assertEquals("偏低", result("88;70;72").level);
    }

    @Test
    public void systolicOfExactly180IsSevere() {
        // A systolic of exactly 180 must already land in the severe band, which fixes which side
        // of the boundary it falls on.
        assertEquals("重度", result("180;85;72").level);
    }

    @Test
    public void pulseWithTheRhythmFlagShowsItsLowByte() {
        // 65352 is 0xFF48, and its low byte 0x48 is 72, the pulse the screen must show.
        TonoResultActivity result = result("120;80;65352");
        assertEquals("72", text(result, R.id.tv_heartrate));
    }

    @Test
    public void cuffSwitchedOffLeavesTheStartButtonConnecting() {
        device("cuff=128/82/71");
        Activity meter = fromHub(0);
        assertTrue(waitFor(() -> meter.findViewById(R.id.btn_start_measure).isEnabled(), 10000));
        device("off");
        // After the device goes off, the button must turn disabled again while the meter stays
        // open.
        assertTrue(waitFor(() -> !meter.findViewById(R.id.btn_start_measure).isEnabled(), 10000));
        assertFalse(meter.isFinishing());
    }

    private TonoResultActivity result(String reading) {
        return open(TonoResultActivity.class, new Intent(app, TonoResultActivity.class)
                .putExtra("result", reading).putExtra("name", "张三").putExtra("idNo", "110101198001010011"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
