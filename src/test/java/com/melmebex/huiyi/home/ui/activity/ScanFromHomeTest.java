/*
 * Drives the home screen's scan flow through to the screen that opens from a scanned code. Before
 * each test the camera permission is granted and MainActivity is built, and after each test it is
 * torn down. openScanner taps the scan button and its menu entry, then returns the
 * start-for-result intent that the home recorded. scanPicture builds CaptureActivity from that
 * intent and hands it an album pick of a generated QR picture. It waits for the scanner to finish,
 * replays the scanner's result into the home, and returns the next activity the home starts.
 */
package com.melmebex.huiyi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.zxing.in.CaptureActivity;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import testing.AppTest;
import testing.Pictures;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanFromHomeTest extends AppTest {
    private ActivityController<MainActivity> main;

    @Before
    public void openHome() {
        // The grant happens before the home is built, so any camera check the home or scanner
        // makes finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void close() {
        // Pausing, stopping and destroying the controller leaves no live home activity behind for
        // the next test.
        main.pause().stop().destroy();
    }

    /** Taps the home's scan button, then "扫一扫" in its menu; the scanner it starts. */
    private ShadowActivity.IntentForResult openScanner() {
        // The right-hand action image may not be ready straight after setup; polling for up to
        // 10000 ms keeps the click from landing on null.
        assertTrue(until(() -> main.get().findViewById(R.id.action_right_img) != null, 10000));
        main.get().findViewById(R.id.action_right_img).performClick();
        // The menu is a popup window, not part of the activity's view tree, so its entry is
        // reached through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_sao).performClick();
        // This call consumes the recorded start, so each scan flow must call openScanner once to
        // get its intent.
        return shadowOf(main.get()).getNextStartedActivityForResult();
    }

    /** Scans a picture from the album holding the text as a QR code; what the home opens then. */
    private Intent scanPicture(String text) throws Exception {
        ShadowActivity.IntentForResult scan = openScanner();
        // Building the scanner from the intent the home started gives it the same extras and
        // component the home asked for.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The album picker's return is played by calling onActivityResult directly, with request
        // code 100 and RESULT_OK. Its data is a file in the scanner's cache directory holding the
        // text drawn as a QR code of size 400.
        capture.onActivityResult(100, Activity.RESULT_OK,
                new Intent().setData(Pictures.file(Pictures.qr(text, 400), new File(capture.getCacheDir(), "picked.png"))));
        // Waiting for the scanner to finish makes sure its result code and intent are set before
        // they are read.
        assertTrue(until(capture::isFinishing, 10000));
        // Robolectric does not pass a finished activity's result to its caller, so the result is
        // fed back into the home under the original intent.
        shadowOf(main.get()).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void scanButtonOpensTheScanner() {
        ShadowActivity.IntentForResult scan = openScanner();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // receiveResult in scanPicture looks up the request code recorded for this intent, so the
        // code pinned here is the one the home gets back.
        assertEquals(30000, scan.requestCode);
    }

    @Test
    public void codeOfAHospitalRouteOpensThatHospital() throws Exception {
        Intent opened = scanPicture("https://s.medapp.example/tms/h5/codeScan.php?interface=hospital&corpId=261");
        assertEquals(HospitalActivity.class.getName(), opened.getComponent().getClassName());
        // The corpId value in the code's query string must arrive as the corpId extra of the
        // hospital screen.
        assertEquals("261", opened.getStringExtra("corpId"));
    }

    @Test
    public void codeOfAWebPageOpensItInTheBrowser() throws Exception {
        Intent opened = scanPicture("https://s.medapp.example/tms/h5/notice.html");
        assertEquals(BroswerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://s.medapp.example/tms/h5/notice.html", opened.getStringExtra("url"));
    }
}
