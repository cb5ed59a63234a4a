/*
 * Checks that the waiting screen for a booked consultation shows its place in the queue. It logs
 * in, takes the first consultation in the Server data for that phone that carries an appointLogId,
 * and launches the screen from MyInquiryActivity the way the app does. It then builds the screen
 * from the intent that was started. The fields fill in asynchronously, so the test waits for the
 * place text before it reads the place, the number of people ahead and the status.
 */
package com.melmebex.huiyi.inquiry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.melmebex.huiyi.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WaittingInquiryActivityTest extends AppTest {

    @Test
    public void showsThePlaceInTheDoctorsQueue() {
        login("13800000000", "123456");
        // findFirst().get() throws if no consultation for this phone has an appointLogId, so the
        // Server data must hold such a booking.
        Map<String, Object> booked = Server.<Map<String, Object>>list("consultations").stream()
                .filter(c -> "13800000000".equals(c.get("phone")) && c.containsKey("appointLogId")).findFirst().get();
        MyInquiryActivity from = Robolectric.buildActivity(MyInquiryActivity.class).setup().get();
        // The map stores the id as a Long and launch takes an int, so the id is unboxed and
        // narrowed.
        WaittingInquiryActivity.launch(from, ((Long) booked.get("appointLogId")).intValue());
        WaittingInquiryActivity queue = Robolectric.buildActivity(WaittingInquiryActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView place = queue.findViewById(R.id.tv_index);
        // An empty text means the answer has not arrived; until is asserted true, so the test
        // fails if the text stays empty for 10 s.
        assertTrue(until(() -> place.getText().length() > 0, 10000));
        assertEquals("3号", place.getText().toString());
        assertEquals("2人", ((TextView) queue.findViewById(R.id.tv_ahead)).getText().toString());
        assertEquals("排队中", ((TextView) queue.findViewById(R.id.tv_status)).getText().toString());
    }
}
