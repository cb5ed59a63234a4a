/*
 * Turns a PayInfo into the SDK's order string, runs the blocking payV2 call on an IO thread and
 * reports the outcome through PayCallBack on the main thread. One shared instance is created
 * lazily under the class lock. A failure to build the string, an error from the SDK call, and a
 * result that cannot be put into JSON all end in onFailure, so the callback hears exactly one
 * outcome per payment.
 */
package com.melmebex.huiyi.common.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.melmebex.huiyi.common.pay.PayCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a server-signed order with the Alipay SDK. The SDK call runs off the main thread; the
 * callback gets {"resultStatus": ..., "feeChannel": "1"} on the main thread ("9000" = paid).
 */
public class AliPay {
    private static AliPay instance;

    private AliPay() {
    }

    public static synchronized AliPay getInstance() {
        if (instance == null) {
            instance = new AliPay();
        }
        return instance;
    }

    /**
     * The order string is built first, on the caller's thread, so an encoding error returns before
     * any background work starts.
     */
    public void startPay(final Activity activity, PayInfo payInfo, final PayCallBack callBack) {
        final String orderInfo;
        try {
            orderInfo = getOrderInfo(payInfo);
        } catch (UnsupportedEncodingException e) {
            callBack.onFailure("支付宝支付失败");
            return;
        }
        // payV2 blocks until the user leaves the Alipay screen, so it runs on the IO scheduler;
        // true asks the SDK to show its loading indicator, and the activity hosts that UI.
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResult(result, callBack), e -> callBack.onFailure("支付宝支付失败"));
    }

    /**
     * Only resultStatus is taken from the SDK's map; feeChannel is always "1" here, and a missing
     * status is simply left out of the JSON.
     */
    private void onResult(Map<String, String> result, PayCallBack callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultStatus", result.get("resultStatus"));
            json.put("feeChannel", "1");
            callBack.onCallBack(json.toString());
        } catch (JSONException e) {
            callBack.onFailure("json解析失败");
        }
    }

    /** The order in the SDK's key="value"&... form; the server's sign goes last, URL-encoded. */
    private String getOrderInfo(PayInfo info) throws UnsupportedEncodingException {
        // Every value is wrapped in double quotes and the pairs keep this fixed order; only the
        // sign is URL-encoded, so characters such as '&' or '=' inside it cannot split the pairs.
        return "partner=\"" + info.getPartner() + "\""
                + "&seller_id=\"" + info.getSeller_id() + "\""
                + "&out_trade_no=\"" + info.getOut_trade_no() + "\""
                + "&subject=\"" + info.getSubject() + "\""
                + "&body=\"" + info.getBody() + "\""
                + "&total_fee=\"" + info.getTotal_fee() + "\""
                + "&notify_url=\"" + info.getNotify_url() + "\""
                + "&service=\"" + info.getService() + "\""
                + "&payment_type=\"" + info.getPayment_type() + "\""
                + "&_input_charset=\"" + info.get_Input_charset() + "\""
                + "&it_b_pay=\"" + info.getIt_b_pay() + "\""
                + "&return_url=\"" + info.getReturn_url() + "\""
                + "&sign=\"" + URLEncoder.encode(info.getSign(), "UTF-8") + "\""
                + "&sign_type=\"" + info.getSign_type() + "\"";
    }
}
