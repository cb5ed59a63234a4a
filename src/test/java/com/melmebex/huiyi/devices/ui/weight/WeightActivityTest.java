/*
 * Covers the scale flow. It checks the height offered on the scale screen, the measured result on
 * WeightResultActivity, the report it submits with the height in its data list, and the history
 * row. Other tests take the height from an earlier report and work out BMI when the scale gives
 * none. The last checks that a submit retried after a failed session adds the height just once.
 */
package com.melmebex.huiyi.devices.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.devices.DeviceTest;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.ui.home.DeviceHistoryActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;

@RunWith(RobolectricTestRunner.class)
public class WeightActivityTest extends DeviceTest {

    @Test
    public void scaleResultIsShownSubmittedWithTheHeightAndListed() {
        // Eight slash-separated values: the result screen shows the first as weight and the fifth
        // as BMI.
        device("scale=65.2/22.5/48.0/55.0/22.6/1520/2.8/9");
        Activity scale = fromHub(3);
        // With no earlier report in this test, 170cm is the height the screen must offer.
        assertTrue(waitFor(() -> text(scale, R.id.tv_select_height).equals("170cm"), 5000));
        scale.findViewById(R.id.tv_start).performClick();
        assertTrue(waitFor(scale::isFinishing, 15000));
        Activity result = next();
        assertEquals("65.2 22.6", text(result, R.id.tv_weight) + " " + text(result, R.id.tv_bmi));
        result.findViewById(R.id.tv_finish).performClick();
        assertTrue(waitFor(result::isFinishing, 5000));
        JsonObject report = reports().get(0);
        // The height goes into the data list as an entry named 身高 with value 170.
        assertTrue(report.get("dataList").toString().contains("{\"value\":\"170\",\"childName\":\"身高\""));
        Activity history = open(DeviceHistoryActivity.class, null);
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows.getChildCount() > 2 && text(rows.getChildAt(2), R.id.tag).startsWith("65.2kg "), 5000));
    }

    @Test
    public void heightComesFromThePatientsLastReport() {
        // Files an earlier group-3 report holding a height of 176, so the scale screen must then
        // offer 176cm instead of 170cm.
        RemoteApi.submitReport("张三", Collections.singletonList(new MeasureData("176", "身高")), 3, "A003 XYA 01 ",
                "110101198001010011", "张三", "", "", "", "").subscribe();
        // The test waits until the report is stored before it opens the scale.
        waitFor(() -> reports().size() == 1, 5000);
        Activity scale = fromHub(3);
        assertTrue(waitFor(() -> text(scale, R.id.tv_select_height).equals("176cm"), 5000));
    }

    @Test
    public void bmiIsWorkedOutFromTheHeightWhenTheScaleGivesNone() {
        Activity result = open(WeightResultActivity.class, new android.content.Intent(app, WeightResultActivity.class)
                .putExtra("result", new String[] {"65", "22.5", "48.0", "55.0", "0.0", "1520", "2.8", "9"})
                .putExtra("name", "张三").putExtra("idNo", "1").putExtra("height", "170"));
        // The fifth value is 0.0, so BMI comes from the height: 65 / (1.70 × 1.70) = 22.49, shown
        // as 22.5.
        assertEquals("22.5", text(result, R.id.tv_bmi));
    }

    @Test
    public void aSubmitRetriedAfterAFailureCarriesTheHeightOnce() {
        Activity result = open(WeightResultActivity.class, new android.content.Intent(app, WeightResultActivity.class)
                .putExtra("result", new String[] {"65.2", "22.5", "48.0", "55.0", "22.6", "1520", "2.8", "9"})
                .putExtra("name", "张三").putExtra("idNo", "110101198001010011").putExtra("height", "170"));
        // With the sessions cleared, the first submit is expected to fail and show a toast.
        Server.map("sessions").clear();
        result.findViewById(R.id.tv_finish).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        login("13800000000", "123456");
        result.findViewById(R.id.tv_finish).performClick();
        assertTrue(waitFor(result::isFinishing, 5000));
        String data = reports().get(0).get("dataList").toString();
        // Equal first and last positions mean 身高 occurs at most once in the data list. The data
        // itself is the message, so a failure prints it.
        assertEquals(data, data.indexOf("身高"), data.lastIndexOf("身高"));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
