/*
 * Checks the bridge calls with which the browser page hands work to WeChat, identity checking, the
 * photo picker and the bank-card camera, using BroswerActivityTest's open, navigate and loaded
 * helpers. Each test makes a call, plays the outside side by hand (a WeChat response, an activity
 * result or a camera shot), then waits for the page's javascript: answer or for what the server
 * collected. ShadowCardCamera is installed for the whole class, so every picture taken yields a
 * fixed JPEG.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melmebex.huiyi.broswer.ui.BroswerActivityTest.loaded;
import static com.melmebex.huiyi.broswer.ui.BroswerActivityTest.navigate;
import static com.melmebex.huiyi.broswer.ui.BroswerActivityTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.carddetect.CameraActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BrowserEndpoints;

import standin.server.Server;
import testing.AppTest;

/** Bridge calls an H5 page makes to hosts outside the page: WeChat, identity check, photos, card scan. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5HostHandlersTest.ShadowCardCamera.class)
public class H5HostHandlersTest extends AppTest {

    @Test
    public void getWeixinCodeAnswersTheCodeWeChatReturns() {
        HuiyiApplication.getInstance().initSDK(); // as on accepting the agreement
        BroswerActivity activity = open().get();
        navigate(activity, "hybrid://jsbrige:1/getWeixinCode?{}");
        // without the WeChat app the SDK refuses the request and nothing comes back
        assertFalse(loaded(activity).startsWith("javascript:"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        // The response goes through WXEntryActivity; errCode 0 counts as success, and its code
        // reaches the waiting page under the call's id 1.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertTrue(until(() -> loaded(activity).startsWith("javascript:lib.windvane.onSuccess(1,"), 2000));
        assertTrue(loaded(activity).contains("\"code\":\"wx-code-1\""));
    }

    @Test
    public void openWxMiniProgramOffersToInstallWeChat() {
        BroswerActivity activity = open().get();
        navigate(activity, "hybrid://jsbrige:2/openWxMiniProgram?{\"userName\":\"gh_0000\",\"path\":\"pages/index\",\"type\":0}");
        // The call is answered as a success at once, and the dialog offering to install WeChat is
        // left showing.
        assertEquals("javascript:lib.windvane.onSuccess(2,{ret:'SUCCESS',data:''})", loaded(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void livingCertificationAnswersThePageWithTheVerifiedPersonsTicket() {
        BroswerActivity activity = open().get();
        navigate(activity, "hybrid://jsbrige:3/livingCertification?{\"idNo\":\"110101199003074514\",\"name\":\"张三\"}");
        // The request reaches the server's identifyTickets list with the page's idNo and name and
        // the app's union id.
        List<Map<String, Object>> tickets = Server.list("identifyTickets");
        assertTrue(until(() -> !tickets.isEmpty(), 5000));
        assertEquals("110101199003074514", tickets.get(0).get("idNo"));
        assertEquals("张三", tickets.get(0).get("name"));
        assertEquals(AppConfig.getInstance().getUnionIdOrDefault(), tickets.get(0).get("unionId"));
        // the token leads to the ticket, which the page gets
        assertTrue(until(() -> loaded(activity).startsWith("javascript:lib.windvane.onSuccess(0,{ret:'SUCCESS',data:'"), 5000));
        // The answer uses id 0 rather than the call's 3 and carries the identity number back as
        // identificationNumber.
        assertTrue(loaded(activity), loaded(activity).contains("\"identificationNumber\":\"110101199003074514\""));
    }

    @Test
    public void callPhotoUploadAnswersThePickedPhotoAsBase64() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery.app";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        BroswerActivity activity = open().get();
        navigate(activity, "hybrid://jsbrige:4/callPhotoUpload?{\"crop\":false,\"base64\":true}");
        // The dialog option is found by its text and clicked; this option picks from the album
        // rather than the camera.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        File photo = new File(app.getCacheDir(), "photo.jpg");
        // The picked photo is a 40x30 solid blue JPEG, written to the cache and returned as a file
        // URI.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // With base64 true the answer is the file's base64 text; JPEG data begins with the bytes
        // FF D8 FF, which encode as /9j/.
        assertTrue(until(() -> loaded(activity).startsWith("javascript:lib.windvane.onSuccess(4,{ret:'SUCCESS',data:'/9j/"), 5000));
    }

    @Test
    public void scanBankCardAnswersTheRecognisedNumber() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BroswerActivity activity = open().get();
        navigate(activity, "hybrid://jsbrige:5/scanBankCard?{}");
        // scanBankCard starts CameraActivity for a result instead of answering at once.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), asked.getComponent().getClassName());

        CameraActivity camera = shoot(Robolectric.buildActivity(CameraActivity.class, asked).setup().get());
        assertTrue(until(camera::isFinishing, 5000));
        Intent result = shadowOf(camera).getResultIntent();
        // The camera screen closes with the number held in the server's OCR_CARD entry, placed in
        // the data extra.
        assertEquals(Server.map(BrowserEndpoints.OCR_CARD).get("number"), result.getStringExtra("data"));

        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        // Handing that result to the browser answers the page with id 0 and the number as data.
        assertEquals("javascript:lib.windvane.onSuccess(0,{ret:'SUCCESS',data:'" + result.getStringExtra("data") + "'})", loaded(activity));
    }

    @Test
    public void bankCardScanStaysOpenWhenNothingIsRecognised() {
        // Removing number from the server's map makes recognition fail; the finally block puts it
        // back so later tests see a normal card.
        Map<String, Object> card = Server.map(BrowserEndpoints.OCR_CARD);
        Object number = card.remove("number");
        try {
            CameraActivity camera = shoot(Robolectric.buildActivity(CameraActivity.class).setup().get());
            assertTrue(until(() -> "识别失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertFalse(camera.isFinishing());
        } finally {
            card.put("number", number);
        }
    }

    static boolean click(android.view.View view, String text) {
        // Depth-first search for a text view showing exactly this text; it returns performClick's
        // result, and a false result lets the search go on to later views.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The surface appears (the camera opens on it), then the shutter button is pressed. */
    static CameraActivity shoot(CameraActivity camera) {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        // A back-facing camera is registered as id 0, so the activity has a camera to open.
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        android.view.SurfaceView surface = camera.findViewById(R.id.surface_view);
        org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Each callback the activity registered on the fake holder is told by hand that the
        // surface exists.
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        camera.findViewById(R.id.btn_take_picture).performClick();
        return camera;
    }

    /** Camera hardware for the test: every shot is a grey 1280x720 JPEG. */
    @Implements(android.hardware.Camera.class)
    public static class ShadowCardCamera extends ShadowCamera {
        @RealObject
        private android.hardware.Camera real;

        @Implementation
        @Override
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                android.hardware.Camera.PictureCallback jpeg) {
            // Ignores the shutter and raw callbacks and calls the jpeg callback at once, passing
            // the real Camera object that this shadow belongs to.
            Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }
}
