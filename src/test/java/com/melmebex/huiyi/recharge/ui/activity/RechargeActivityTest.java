/*
 * Drives the recharge screen against the test Server: loading the user's patient and card,
 * validating the amount, the two unpaid outcomes, a paid Alipay order, and the redirect to login
 * when logged out. open logs in the demo user, follows the recharge route and waits until the pay
 * options are drawn. After that wait the name, account and balance fields hold the first patient.
 * balance reads a card straight from the Server's cards list, so the tests can compare the stored
 * balance before and after a payment. The paid case plays the payment host itself by posting the
 * order's notification to its notify_url.
 */
package com.melmebex.huiyi.recharge.ui.activity;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.HttpClientManager;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.github.mzule.activityrouter.router.Routers;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The demo user's recharge screen, opened through its route with the first patient shown. */
    private static RechargeActivity open() {
        // Logging in first is required; without a session the screen sends the user to login, as
        // the last test shows.
        login("13800000000", "123456");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Routers.open(caller, "yuantuhuiyi://huiyi.app/recharge?corpId=1001"));
        RechargeActivity recharge = next(caller, RechargeActivity.class);
        // The route's corpId query value reaches the activity as a string extra.
        assertEquals("1001", recharge.getIntent().getStringExtra("corpId"));
        // The Alipay option becoming visible marks the point where the patients and accounts have
        // loaded.
        assertTrue(until(() -> recharge.findViewById(R.id.recharge_pay_zfb).getVisibility() == View.VISIBLE, 10000));
        return recharge;
    }

    /**
     * Looks up the card by cardNo in the Server's list and throws an AssertionError if it is
     * absent, so a wrong number fails loudly instead of reading as zero.
     */
    private static int balance(String cardNo) {
        for (Map<String, Object> card : Server.<Map<String, Object>>list("cards")) {
            if (card.get("cardNo").equals(cardNo)) return (Integer) card.get("balance");
        }
        throw new AssertionError(cardNo);
    }

    @Test
    public void theRouteOpensWithTheUsersPatientsAndAccounts() {
        RechargeActivity recharge = open();
        assertEquals("张三", text(recharge, R.id.recharge_name));
        assertEquals("就诊卡(5678)", text(recharge, R.id.recharge_account));
        // Balances are kept in hundredths. The shown value is the balance divided by 100 with two
        // decimals, so a stored 1250 reads as 12.50 after the currency sign.
        assertEquals(String.format("\uffe5%.2f", balance("0012345678") / 100.0), text(recharge, R.id.recharge_balance));

        click(recharge, R.id.recharge_name_select);
        // Tapping the name selector adds the patient-choice fragment under PATIENT_CHOICE_TAG; the
        // test waits for it to appear.
        assertTrue(until(() -> recharge.getSupportFragmentManager().findFragmentByTag(RechargeActivity.PATIENT_CHOICE_TAG) != null, 10000));
    }

    @Test
    public void anEmptyOrZeroAmountCannotBeConfirmed() {
        RechargeActivity recharge = open();
        // Confirm starts disabled while the amount is empty. The hint asks for an amount, "0"
        // keeps it disabled, and 12.5 enables it.
        assertFalse(recharge.findViewById(R.id.recharge_confirm).isEnabled());
        assertEquals("请输入充值金额", text(recharge, R.id.recharge_notice));
        type(recharge, R.id.recharge_money, "0");
        assertFalse(recharge.findViewById(R.id.recharge_confirm).isEnabled());
        type(recharge, R.id.recharge_money, "12.5");
        assertTrue(recharge.findViewById(R.id.recharge_confirm).isEnabled());
    }

    @Test
    public void alipayAndWeChatPayAnswerUnpaidAndTheBalanceStays() {
        RechargeActivity recharge = open();
        int before = balance("0012345678");
        type(recharge, R.id.recharge_money, "12.5");
        // No method has been picked, so confirm pays through PayTask. With no answer queued, the
        // screen reports the payment as cancelled.
        click(recharge, R.id.recharge_confirm);
        assertTrue(until(() -> "支付已取消".equals(toast()), 10000));

        click(recharge, R.id.recharge_pay_weixin);
        click(recharge, R.id.recharge_confirm);
        // The WeChat path needs the WeChat client installed; without it the screen only toasts.
        assertTrue(until(() -> String.valueOf(toast()).contains("未检测到微信客户端"), 10000));
        // Neither failed attempt may change the stored balance.
        assertEquals(before, balance("0012345678"));
    }

    @Test
    public void anOrderThePaymentHostReportsPaidRaisesTheBalance() throws Exception {
        RechargeActivity recharge = open();
        int before = balance("0012345678");
        int orders = Server.map("orders").size();
        type(recharge, R.id.recharge_money, "12.5");
        // Queues the result PayTask returns for the next payment. The balance does not move until
        // the host's notification below arrives.
        PayTask.answerNext("9000");
        click(recharge, R.id.recharge_confirm);
        // Confirming creates a new entry in the Server's orders map, so the test waits for its
        // size to grow.
        assertTrue(until(() -> Server.map("orders").size() > orders, 10000));

        // Map values have no order, so the newest order is found as the one with the largest id.
        Map<String, Object> order = null;
        for (Object o : Server.<String, Object>map("orders").values()) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            if (order == null || (Long) m.get("id") > (Long) order.get("id")) order = m;
        }
        @SuppressWarnings("unchecked") Map<String, Object> info = (Map<String, Object>) order.get("data");
        // Builds the notification the payment host would post: the order's out_trade_no with
        // trade_status TRADE_SUCCESS, sent to the notify_url recorded in the order data.
        Request notify = new Request.Builder().url(String.valueOf(info.get("notify_url"))).post(new FormBody.Builder()
                .add("out_trade_no", String.valueOf(info.get("out_trade_no"))).add("trade_status", "TRADE_SUCCESS").build()).build();
        // The call runs synchronously on the test thread, and the endpoint must answer with the
        // plain body "success".
        assertEquals("success", new OkHttpClient().newCall(notify).execute().body().string());

        assertTrue(until(() -> "充值成功".equals(toast()), 10000));
        // The 12.5 typed earlier is credited as 1250 hundredths.
        assertEquals(before + 1250, balance("0012345678"));
    }

    @Test
    public void loggedOutTheScreenSendsToLogin() {
        // Dropping the cookies ends the session, so the server-backed calls on opening find no
        // login.
        HttpClientManager.getInstance().clearCookies();
        LoginWayActivity.setIS_OPEN(false); // no login screen is showing yet
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Waits for any started activity first, then checks that it is the login screen.
        assertTrue(until(() -> shadowOf(recharge).peekNextStartedActivity() != null, 10000));
        assertEquals(LoginWayActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }
}
