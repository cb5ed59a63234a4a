/*
 * Bridge handler that starts a payment through Alipay or WeChat Pay and emits the payment result
 * when the SDK calls back. The work sits inside Observable.create, so nothing happens until
 * subscription, and each subscription starts a new payment. The channel comes from feeChannel,
 * given as a name or a number, and payData holds the order for that channel. PayReloadCallback and
 * PayResultCallback end the stream.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.pay.alipay.AliPay;
import com.melmebex.huiyi.common.pay.alipay.PayInfo;
import com.melmebex.huiyi.common.pay.wxpay.WXPay;
import com.melmebex.huiyi.core.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHandler implements JsHandler<String> {

    /**
     * Numeric channel codes, which JavaScript may also send directly as feeChannel: 1 is Alipay
     * and 2 is WeChat.
     */
    public static final int CHANNEL_ALIPAY = 1;
    public static final int CHANNEL_WEIXIN = 2;

    @Override
    public Observable<String> handle(final BridgeContainer container, final String data) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int pay = -1;
                    String feeChannel = jsonObject.optString("feeChannel");
                    // Names match case-sensitively: WEIXIN and ALIPAY map to codes, and any other
                    // text leaves pay at -1.
                    if (!TextUtils.isEmpty(feeChannel)) {
                        switch (feeChannel) {
                            case "WEIXIN":
                                pay = CHANNEL_WEIXIN;
                                break;
                            case "ALIPAY":
                                pay = CHANNEL_ALIPAY;
                                break;
                        }
                    }
                    // Falls back to reading feeChannel as an integer, so "2" or 2 both select
                    // WeChat; an unknown name gives 0 and reaches the default branch.
                    if (pay <= 0) {
                        pay = jsonObject.optInt("feeChannel");
                    }
                    String payData = jsonObject.optString("payData");
                    switch (pay) {
                        case CHANNEL_ALIPAY: {
                            PayInfo payInfo = new Gson().fromJson(payData, PayInfo.class);
                            // total_fee is divided by 100 before paying, so 1999 becomes 19.99.
                            payInfo.setTotal_fee(payInfo.getTotal_fee() / 100.0);
                            // Alipay reports through PayReloadCallback, which also reloads the
                            // container after success or failure.
                            AliPay.getInstance().startPay(container.getContext(), payInfo, new PayReloadCallback(PayHandler.this, emitter, container));
                        }
                        break;
                        case CHANNEL_WEIXIN: {
                            PayReq req = new PayReq();
                            // payData is parsed again as JSON for WeChat, and a non-JSON value
                            // throws here and reaches the catch block.
                            JSONObject paySuccess = new JSONObject(payData);
                            req.appId = paySuccess.optString("appid");
                            req.partnerId = paySuccess.optString("partner");
                            req.prepayId = paySuccess.optString("prepayId");
                            req.packageValue = paySuccess.optString("package");
                            req.timeStamp = paySuccess.optString("timeStamp");
                            req.nonceStr = paySuccess.optString("nonceStr");
                            req.sign = paySuccess.optString("paySign");
                            // The WeChat app id from payData is stored in AppConfig before the
                            // request is sent.
                            AppConfig.getInstance().setWxAppId(req.appId);
                            // WeChat reports through PayResultCallback, which ends the stream
                            // without reloading.
                            WXPay.getInstance(container.getContext()).startPay(req, new PayResultCallback(PayHandler.this, emitter));
                        }
                        break;
                        default:
                            // An unsupported channel ends the stream with an error that quotes the
                            // original feeChannel text.
                            emitter.onError(new IllegalArgumentException("unsupported feeChannel: " + feeChannel));
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    // In RxJava, onComplete after onError has no effect, because the emitter has
                    // already ended.
                    emitter.onComplete();
                }
            }
        });
    }
}
