package com.melmebex.huiyi.common.jsbrige.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Server;
import testing.AppTest;

/** Bridge calls an H5 page makes to hosts outside the page: WeChat, identity check, photos, card scan. */
@RunWith(RobolectricTestRunner.class)
public class H5HostHandlersTest extends AppTest {

    static BroswerActivity open() {
        android.content.Intent intent = new android.content.Intent().putExtra("url", Server.url() + "/s.medapp.example/test/bridge.html");
        return Robolectric.buildActivity(BroswerActivity.class, intent).setup().get();
    }

    static void navigate(BroswerActivity activity, String url) {
        BridgeWebView web = activity.findViewById(R.id.webview);
        web.getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    static String loaded(BroswerActivity activity) {
        BridgeWebView web = activity.findViewById(R.id.webview);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void getWeixinCodeAnswersTheCodeWeChatReturns() {
        HuiyiApplication.getInstance().initSDK(); // as on accepting the agreement
        BroswerActivity activity = open();
        navigate(activity, "hybrid://jsbrige:1/getWeixinCode?{}");
        // without the WeChat app the SDK refuses the request and nothing comes back
        assertFalse(loaded(activity).startsWith("javascript:"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-1";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertTrue(until(() -> loaded(activity).startsWith("javascript:lib.windvane.onSuccess(1,"), 2000));
        assertTrue(loaded(activity).contains("\"code\":\"wx-code-1\""));
    }

    @Test
    public void openWxMiniProgramOffersToInstallWeChat() {
        BroswerActivity activity = open();
        navigate(activity, "hybrid://jsbrige:2/openWxMiniProgram?{\"userName\":\"gh_0000\",\"path\":\"pages/index\",\"type\":0}");
        assertEquals("javascript:lib.windvane.onSuccess(2,{ret:'SUCCESS',data:''})", loaded(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
