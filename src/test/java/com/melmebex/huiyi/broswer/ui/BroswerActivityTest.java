package com.melmebex.huiyi.broswer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.devices.ui.PDFActivity;
import com.melmebex.huiyi.home.ui.activity.HospitalActivity;
import com.melmebex.huiyi.util.ActivityStack;
import com.melmebex.huiyi.zxing.in.CaptureActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;
import testing.AppTest;

/** The in-app browser on the stand-in server's bridge test page: the page's hybrid:// calls and links. */
@RunWith(RobolectricTestRunner.class)
public class BroswerActivityTest extends AppTest {

    /**
     * Maps a file name to its address on the test Server; for example, page("a.png") gives
     * Server.url() + "/s.medapp.example/test/a.png".
     */
    static String page(String name) {
        return Server.url() + "/s.medapp.example/test/" + name;
    }

    /**
     * setup drives the activity through create, start and resume; the controller is returned
     * rather than the activity so a test can recreate it.
     */
    public static ActivityController<BroswerActivity> open() {
        Intent intent = new Intent().putExtra("url", page("bridge.html"));
        return Robolectric.buildActivity(BroswerActivity.class, intent).setup();
    }

    /** What the page does when it navigates: the URL goes through the app's WebViewClient. */
    public static void navigate(BroswerActivity activity, String url) {
        // Calling shouldOverrideUrlLoading directly exercises the same URL handling a link or
        // bridge call on the page would reach.
        BridgeWebView web = activity.findViewById(R.id.webview);
        web.getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** The last URL the page's WebView loaded: the page, or the app's javascript: answer. */
    public static String loaded(BroswerActivity activity) {
        BridgeWebView web = activity.findViewById(R.id.webview);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void opensThePageAndAnswersBridgeCalls() {
        BroswerActivity activity = open().get();
        // startsWith leaves room for anything the activity appends to the page address.
        assertTrue(loaded(activity).startsWith(page("bridge.html")));

        // The parameters may be URL-encoded, as here for {"text":"Bridge"}, or raw JSON, as in the
        // next call.
        navigate(activity, "hybrid://jsbrige:1/setTitle?%7B%22text%22%3A%22Bridge%22%7D");
        assertEquals("Bridge", ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals("javascript:lib.windvane.onSuccess(1,{ret:'SUCCESS',data:''})", loaded(activity));

        // add answers with its sum as a quoted string, '5', not as a bare number.
        navigate(activity, "hybrid://jsbrige:2/add?{\"a\":2,\"b\":3}");
        assertEquals("javascript:lib.windvane.onSuccess(2,{ret:'SUCCESS',data:'5'})", loaded(activity));

        // An unknown method name is answered as UNDEFINED; a call whose parameters lack a field,
        // as with "b" missing next, is answered as FAILURE.
        navigate(activity, "hybrid://jsbrige:3/noSuchMethod?{}");
        assertEquals("javascript:lib.windvane.onFailure(3,{ret:'UNDEFINED',msg:'未定义'})", loaded(activity));

        navigate(activity, "hybrid://jsbrige:4/add?{\"a\":2}");
        assertEquals("javascript:lib.windvane.onFailure(4,{ret:'FAILURE',msg:'执行失败'})", loaded(activity));

        // A link took the view on to another site's page: its calls go unanswered.
        BridgeWebView web = activity.findViewById(R.id.webview);
        // Once the view has started a page on another host, call 5 gets no answer, so the last
        // loaded URL is still the answer to call 4.
        web.getWebViewClient().onPageStarted(web, Server.url() + "/news.example.org/a.html", null);
        navigate(activity, "hybrid://jsbrige:5/add?{\"a\":2,\"b\":3}");
        assertEquals("javascript:lib.windvane.onFailure(4,{ret:'FAILURE',msg:'执行失败'})", loaded(activity));
    }

    @Test
    public void dataTheNextPageSendsBackReachesThisPageWhole() {
        BroswerActivity activity = open().get();
        // openView starts a second BroswerActivity for a result; the test builds it from the
        // started intent so both pages exist at once.
        navigate(activity, "hybrid://jsbrige:1/openView?{\"url\":\"" + page("bridge.html") + "\",\"animation\":\"right-in\"}");
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        BroswerActivity nextPage = Robolectric.buildActivity(BroswerActivity.class, next).setup().get();
        navigate(nextPage, "hybrid://jsbrige:1/pushDataToParent?{\"autoBack\":true,\"data\":\"O'Brien\"}");
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, shadowOf(nextPage).getResultIntent());
        // The answer uses callback id 0 and escapes the apostrophe as \' so the quoted JavaScript
        // string stays closed.
        assertEquals("javascript:lib.windvane.onSuccess(0,{ret:'SUCCESS',data:'O\\'Brien'})", loaded(activity));
    }

    @Test
    public void appLinkOpensItsScreenThroughTheRouter() {
        BroswerActivity activity = open().get();
        // A link on the yuantuhuiyi scheme is routed by its path, and its query parameters become
        // string extras of the started screen.
        navigate(activity, "yuantuhuiyi://huiyi.app/hospital?corpId=261");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("261", started.getStringExtra("corpId"));
    }

    @Test
    public void appLinksWithoutAScreenGoToTheAppsRouterCallback() {
        // The camera permission is granted before the page opens so the scanner link can start the
        // capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BroswerActivity activity = open().get();
        navigate(activity, "yuantuhuiyi://huiyi.app/scanner");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1536, scan.requestCode);

        // A path with no screen behind it ends in the toast asserted below.
        navigate(activity, "yuantuhuiyi://huiyi.app/noSuchScreen");
        assertEquals("该功能当前版本未开通，请下载新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMiniProgramLinkWithoutParametersKeepsThePageOpen() {
        BroswerActivity activity = open().get();
        navigate(activity, "yuantuhuiyi://huiyi.app/microApp");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backViewClosesThePage() {
        BroswerActivity activity = open().get();
        // With isReload true, backView finishes the page and sets refresh to true in its result
        // intent.
        navigate(activity, "hybrid://jsbrige:5/backView?{\"isReload\":true}");
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("refresh", false));
    }

    @Test
    public void goingBackTwoPagesFromAboveAParentPageClosesBoth() {
        // The activity stack is shared across tests, so it is emptied first; otherwise pages left
        // by earlier tests would count toward the two pages popped.
        ActivityStack.getInstance().finishAll(false); // the pages earlier tests left open
        BroswerActivity parent = open().get();
        navigate(parent, "hybrid://jsbrige:1/controlTitleBar?{\"type\":\"close\",\"show\":false}");
        BroswerActivity list = open().get();
        BroswerActivity detail = open().get();
        // time 2 pops two pages counting the calling one, so detail and list finish while parent,
        // third from the top, stays.
        navigate(detail, "hybrid://jsbrige:2/popToTimeViewController?{\"time\":2,\"isReload\":false,\"returnImmediately\":true}");
        assertTrue(detail.isFinishing());
        assertTrue(list.isFinishing());
        assertFalse(parent.isFinishing());
    }

    @Test
    public void imageBrowserShowsTheImagesFromTheCurrentOne() {
        BroswerActivity activity = open().get();
        // The current image is the second of two URLs, so the image browser shows "2/2" and its
        // pager starts at zero-based item 1.
        navigate(activity, "hybrid://jsbrige:6/imageBrowser?{\"current\":\"" + page("b.png") + "\",\"urls\":[\""
                + page("a.png") + "\",\"" + page("b.png") + "\"]}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        ImageBroswerActivity images = Robolectric.buildActivity(ImageBroswerActivity.class, started).setup().get();
        assertEquals("2/2", ((TextView) images.findViewById(R.id.photo_counts)).getText().toString());
        assertEquals(1, images.mViewPager.getCurrentItem());
    }

    @Test
    public void loadPdfFileDownloadsThePdfAndShowsIt() throws Exception {
        BroswerActivity activity = open().get();
        navigate(activity, "hybrid://jsbrige:7/loadPdfFile?{\"url\":\"" + page("report.pdf") + "\",\"title\":\"Report\",\"fileName\":\"report\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), started.getComponent().getClassName());
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, started).setup().get();
        View download = pdf.findViewById(R.id.tvDownLoad);
        // The download view turning GONE is taken as the sign that the download finished.
        assertTrue(until(() -> download.getVisibility() == View.GONE, 10000));
        // The file lands under the external cache as pdf/<fileName>.pdf and must match the
        // server's copy byte for byte.
        File file = new File(pdf.getExternalCacheDir(), "pdf/report.pdf");
        assertArrayEquals(Files.readAllBytes(new File(Server.WWW, "s.medapp.example/test/report.pdf").toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void shareOpensTheShareDialogAndAnswersTheOutcome() {
        BroswerActivity activity = open().get();
        navigate(activity, "hybrid://jsbrige:8/share?{\"title\":\"Bridge\",\"text\":\"A page\",\"url\":\"" + page("bridge.html")
                + "\",\"imageUrl\":\"" + page("a.png") + "\",\"isCallShare\":true}");
        // The dialog is waited for rather than expected at once after the call.
        until(() -> ShadowDialog.getLatestDialog() != null, 2000);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.dialog_share_wx_friend).performClick();
        // the share SDK stand-in reports WeChat as missing
        assertTrue(until(() -> loaded(activity).equals("javascript:lib.windvane.onFailure(8,{ret:'FAIL',msg:'分享失败'})"), 2000));
    }

    @Test
    public void theShareDialogStillCopiesTheLinkAfterItsScreenIsRecreated() {
        // The controller is kept so the activity can be recreated while the share dialog is up.
        ActivityController<BroswerActivity> controller = open();
        navigate(controller.get(), "hybrid://jsbrige:8/share?{\"title\":\"Bridge\",\"url\":\"" + page("bridge.html") + "\",\"isCallShare\":true}");
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null, 2000));
        controller.recreate();
        // After recreation the dialog is found again through the support fragment manager under
        // the tag "ShareDialog", so its click handlers must still work with the new activity.
        DialogFragment share = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("ShareDialog");
        share.getDialog().findViewById(R.id.dialog_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // until runs the main looper, where the bound click listener takes taps again
        assertTrue(until(clipboard::hasPrimaryClip, 2000));
        // The copied text is the url field of the share call.
        assertEquals(page("bridge.html"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareWithoutCallShareOnlyShowsTheShareButton() {
        BroswerActivity activity = open().get();
        // Without isCallShare the call opens no dialog, shows the title bar's right image and
        // loads no javascript: answer.
        navigate(activity, "hybrid://jsbrige:9/share?{\"title\":\"Bridge\",\"url\":\"" + page("bridge.html") + "\",\"isShowButton\":true}");
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_right_img).getVisibility());
        assertFalse(loaded(activity).startsWith("javascript:"));
    }

    @Test
    public void thePageOfInlineHtmlSharesFromItsShareButton() {
        // A page built from an html extra instead of a url still keeps the share data set by the
        // bridge call and opens the dialog from its right image.
        Intent intent = new Intent().putExtra("isPost", true).putExtra("html", "<p>A page</p>");
        BroswerActivity activity = Robolectric.buildActivity(BroswerActivity.class, intent).setup().get();
        navigate(activity, "hybrid://jsbrige:10/share?{\"title\":\"Bridge\",\"url\":\"" + page("bridge.html") + "\",\"isShowButton\":true}");
        activity.findViewById(R.id.action_right_img).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null, 2000));
    }
}
