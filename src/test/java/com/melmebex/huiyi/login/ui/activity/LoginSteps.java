package com.melmebex.huiyi.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;
import testing.AppTest;

/** What a user does on the login and pay screens, for the tests of this area. */
public final class LoginSteps {
    private LoginSteps() {
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static long lastClick;

    /** A tap, at least 0.5 s after the last one: the screens ignore taps that come faster. */
    public static void click(Activity activity, int id) {
        long wait = lastClick + 510 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
        lastClick = System.currentTimeMillis();
    }

    /** The text of the latest toast, also of one with its own view (a mark and a message). */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }

    /** The activity the screen started next, created as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Passes the captcha the screen opened: its page answers through the verifySuccessfully bridge call. */
    public static void passCaptcha(Activity from) {
        AppTest.until(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        TransparenActivity captcha = next(from, TransparenActivity.class);
        BridgeWebView page = captcha.findViewById(R.id.webView);
        page.getWebViewClient().shouldOverrideUrlLoading(page,
                "hybrid://jsbrige:1/verifySuccessfully?{\"sessionId\":\"s1\",\"sig\":\"g1\",\"token\":\"t1\",\"scene\":\"nc_message\"}");
        assertEquals(true, captcha.isFinishing());
    }

    /** The last SMS code the stand-in server sent to that phone. */
    public static String sms(String phone) {
        return String.valueOf(Server.map("smsCodes").get(phone));
    }
}
