/*
 * Drives the oximeter screens through the DeviceTest helpers. device() sets the reading and
 * measuring() starts the meter. The finish buttons then hand the result to OximeterResultActivity
 * and on to the submitted reports, and the history screen lists it. The other tests switch the
 * device off mid-measure, and open the result screen directly to map saturations to levels.
 */
package com.melmebex.huiyi.devices.ui.oximeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.DeviceTest;
import com.melmebex.huiyi.devices.ui.home.DeviceHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OximeterActivityTest extends DeviceTest {

    @Test
    public void liveReadingIsFinishedSubmittedAndListed() {
        device("oximeter=98/72");
        Activity meter = measuring();
        assertTrue(waitFor(() -> text(meter, R.id.tv_oximeter).equals("98") && text(meter, R.id.tv_heartrate).equals("72"), 10000));
        meter.findViewById(R.id.tv_finish).performClick();
        OximeterResultActivity result = (OximeterResultActivity) next();
        // Both values and the level are joined into one string, so a failure shows all three at
        // once.
        assertEquals("98 72 正常", text(result, R.id.tv_oximeter) + " " + text(result, R.id.tv_heartrate) + " " + result.oxygenLevel);
        result.findViewById(R.id.finish).performClick();
        assertTrue(waitFor(result::isFinishing, 5000));
        // The submitted report is filed under group 1.
        assertEquals(1, reports().get(0).get("groupName").getAsInt());
        Activity history = open(DeviceHistoryActivity.class, null);
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        // The new reading is expected in the first history row, with its tag starting with the
        // saturation and a percent sign.
        assertTrue(waitFor(() -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.tag).startsWith("98% "), 5000));
    }

    @Test
    public void oximeterSwitchedOffMidMeasureShowsTheDisconnectAndTheGuide() {
        device("oximeter=98/72");
        Activity meter = measuring();
        waitFor(() -> text(meter, R.id.tv_oximeter).equals("98"), 10000);
        device("off");
        // The dialog comes after the disconnect is noticed, so the test waits for it rather than
        // checking once.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("设备断开,请检查设备是否开启", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, meter.findViewById(R.id.fragment_container).getVisibility());
    }

    @Test
    public void levelFollowsTheSaturation() {
        // Saturations of 95, 93 and 90 are each expected in a different band.
        assertEquals("正常", level("95"));
        assertEquals("氧失饱和", level("93"));
        assertEquals("低血氧症", level("90"));
    }

    private Activity measuring() {
        Activity meter = fromHub(2);
        // Hub entry 2 yields the meter, and the click waits until the start button is enabled.
        assertTrue(waitFor(() -> meter.findViewById(R.id.btn_start_measure).isEnabled(), 10000));
        meter.findViewById(R.id.btn_start_measure).performClick();
        return meter;
    }

    private String level(String spo2) {
        // Only the saturation varies between calls, and the other extras stay fixed.
        return open(OximeterResultActivity.class, new Intent(app, OximeterResultActivity.class).putExtra("oximeter", spo2)
                .putExtra("heartRate", "72").putExtra("name", "张三").putExtra("idNo", "1")).oxygenLevel;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
