/*
 * Sends the "pay" bridge method through the web view client, as the H5 page's hybrid URL would,
 * and reads the script the app loads back into the page as its answer. The tests cover three
 * cases: Alipay, WeChat Pay with no WeChat client, and a channel the app has no payment for. The
 * two real channels answer asynchronously and are polled for up to ten seconds, while the unknown
 * channel is answered during the call.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PayHandlerTest extends AppTest {

    /** What the app answered the page: the last script it ran in it. */
    private static String answer(BridgeWebView page) {
        // Answers reach the page as "javascript:" URLs, so the shadow's last loaded URL is the
        // last answer.
        return shadowOf((WebView) page.getView()).getLastLoadedUrl();
    }

    /** An H5 page of the app asks it to pay an order through the pay bridge method. */
    private static BridgeWebView pay(String feeChannel, String payData) {
        BridgeWebView page = Robolectric.buildActivity(TransparenActivity.class).setup().get().findViewById(R.id.webView);
        // The pay data travels as a JSON string inside the outer object, so quote() escapes its
        // quotes and braces.
        String data = "{\"feeChannel\":\"" + feeChannel + "\",\"payData\":" + org.json.JSONObject.quote(payData) + "}";
        // The 7 after the host is the callback id; every answer passes it back, as in
        // "onSuccess(7,".
        page.getWebViewClient().shouldOverrideUrlLoading(page, "hybrid://jsbrige:7/pay?" + data);
        return page;
    }

    @Test
    public void alipayFromThePageAnswersItUnpaid() {
        BridgeWebView page = pay("ALIPAY", "{\"out_trade_no\":\"RC1\",\"subject\":\"账户充值\",\"total_fee\":1250,\"sign\":\"s\"}");
        // String.valueOf guards the wait against a null URL before any answer has arrived.
        assertTrue(until(() -> String.valueOf(answer(page)).startsWith("javascript:lib.windvane.onSuccess(7,"), 10000));
        assertTrue(answer(page).contains("\"resultStatus\":\"6001\""));
        // The page sent "ALIPAY", but the answer reports the channel as "1".
        assertTrue(answer(page).contains("\"feeChannel\":\"1\""));
    }

    @Test
    public void weChatPayFromThePageAnswersItThatWeChatIsMissing() {
        BridgeWebView page = pay("WEIXIN", "{\"appid\":\"wx1\",\"partner\":\"1900\",\"prepayId\":\"wxRC1\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"paySign\":\"s\"}");
        assertTrue(until(() -> String.valueOf(answer(page)).startsWith("javascript:lib.windvane.onFailure(7,{\"ret\":\"FAIL\""), 10000));
        assertTrue(answer(page).contains("未检测到微信客户端"));
    }

    @Test
    public void aChannelTheAppCannotPayWithIsAnsweredAtOnce() {
        BridgeWebView page = pay("UNIONPAY", "{}");
        // No wait is used, so this failure is already loaded when shouldOverrideUrlLoading
        // returns.
        assertEquals("javascript:lib.windvane.onFailure(7,{ret:'FAILURE',msg:'执行失败'})", answer(page));
    }
}
