/*
 * Drives CaptureActivity under Robolectric with native graphics and feeds it a QR code through its
 * two inputs: a preview frame pushed through the shadow camera, and an album result handed to
 * onActivityResult as a picture file written by Pictures. A decoded link must finish the activity
 * with the link in the SCAN_RESULT extra. Text that is not a link finishes with RESULT_CANCELED. A
 * picture with nothing readable shows a failure toast and leaves the scanner open. Each outcome is
 * awaited through AppTest's until with a 10000 ms bound.
 */
package com.melmebex.huiyi.zxing.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.melmebex.huiyi.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import testing.AppTest;
import testing.Pictures;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest extends AppTest {

    /** The scanner with the album's answer: a picture holding the text as a QR code. */
    private CaptureActivity pick(String text) throws Exception {
        // setup() takes the activity through create, start and resume, so it is live before the
        // result arrives.
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "picked.png");
        // Request code 100 goes straight to onActivityResult as the album's answer. The picture is
        // a 400-pixel code written to the cache file, and its Uri is the result's data.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Pictures.file(Pictures.qr(text, 400), file)));
        return activity;
    }

    @Test
    public void cameraFrameWithACodeFinishesWithItsLink() throws Exception {
        // Granted before the activity is built, so it finds the camera permission already held
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A phone's back camera: its sensor lies turned by 90 degrees.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Registers the back camera as id 0, so the camera the activity opens reports the
        // 90-degree sensor.
        ShadowCamera.addCameraInfo(0, back);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        // The window hands the preview its surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.capture_preview_view)).getFakeSurfaceHolder();
        // Calling surfaceCreated on every registered callback stands in for the window delivering
        // the surface; the camera is read only after this.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // The Camera object is read from the camera manager's private field so the test can push
        // frames into its preview callback.
        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A preview frame: the code in the middle of a white picture, as its luminance (NV21's Y plane).
        Bitmap code = Pictures.qr("https://s.medapp.example/tms/h5/notice.html", Math.min(size.width, size.height) / 3);
        // NV21 is a full Y plane of width × height bytes followed by interleaved VU at quarter
        // resolution, which adds half as much again. For example, 640×480 gives 307200 + 153600 =
        // 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Only the Y plane is painted white; the chroma bytes stay zero.
        java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 255);
        // The code is centred in the frame: with a width of 640 and a 160-pixel code, left = 240.
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Masking with 0xff keeps the blue channel, which equals the grey level for the
                // code's black and white pixels.
                frame[(top + y) * size.width + left + x] = (byte) (code.getPixel(x, y) & 0xff);
            }
        }
        // Delivers the frame to whatever preview callback the activity registered, as the camera
        // would.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(until(activity::isFinishing, 10000));
        assertEquals("https://s.medapp.example/tms/h5/notice.html", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT));
    }

    @Test
    public void albumPictureWithAnAppLinkFinishesWithIt() throws Exception {
        CaptureActivity activity = pick("yuantuhuiyi://huiyi.app/hospital?corpId=261");
        assertTrue(until(activity::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("yuantuhuiyi://huiyi.app/hospital?corpId=261", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT));
    }

    @Test
    public void albumPictureOfTheCodeAloneWhoseFinderPatternsAreMissedIsReadWhole() throws Exception {
        // The test expects this longer link to decode from the album picture even though its name
        // says the finder patterns are missed.
        String link = "http://127.0.0.1:33626/s.medapp.example/tms/h5/news/9001.html";
        CaptureActivity activity = pick(link);
        assertTrue(until(activity::isFinishing, 10000));
        assertEquals(link, shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT));
    }

    @Test
    public void codeThatIsNoLinkFinishesWithoutResult() throws Exception {
        // A decoded text that is not a link must still finish the activity, but with no result.
        CaptureActivity activity = pick("挂号单 20261215");
        assertTrue(until(activity::isFinishing, 10000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void pictureWithoutACodeShowsTheFailureMessage() throws Exception {
        CaptureActivity activity = pick("");
        // A failed decode leaves the activity running instead of finishing it.
        assertTrue(until(() -> "解析图片失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(activity.isFinishing());
    }
}
