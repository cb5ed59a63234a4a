/*
 * Starts a WeChat Pay request through the WeChat open SDK and hands the outcome to a PayCallBack.
 * One shared instance, built from the first Activity's application context, holds the current
 * callback, SDK handle and result receiver, and each startPay call replaces them. The result comes
 * back as a local broadcast with action WX_PAY_RESULT_RECEIVER_ACTION. The receiver forwards it as
 * message 1 to a Handler, which unregisters the app from the SDK and passes the callback a JSON
 * string with resultStatus and feeChannel "2". A private helper also computes an uppercase MD5
 * signature over the request fields plus a key.
 */
package com.melmebex.huiyi.common.pay.wxpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.common.pay.PayCallBack;

import org.apache.http.message.BasicNameValuePair;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class WXPay {
	private WXPay(Activity context) {
		this.context = context.getApplicationContext();
	}

	// Created anew in each startPay call. The handler calls unregisterApp on it once a result
	// arrives.
	IWXAPI api;
	private PayCallBack callBack;
	private static WXPay instance;
	private Context context;
	private WXPayResultReceiver receiver;
	/** 微信支付结果回调的intent包 */
	public final static String WX_PAY_RESULT_RECEIVER_ACTION = "WXPayResultReceiverAction";

	// The no-argument Handler binds to the looper of the thread that constructs WXPay, so all
	// callbacks run on that thread.
	private Handler callbBackHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The receiver only ever sends what 1. Any other message goes to onFailure.
			if (msg.what == 1) {
				api.unregisterApp();
				String resultCode = (String) msg.obj;
				JSONObject json = new JSONObject();
				try {
					json.put("resultStatus", resultCode);
					json.put("feeChannel", "2");
					if (callBack != null) {
						callBack.onCallBack(json.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onFailure("json解析失败");
				}

			} else {
				callBack.onFailure("微信支付失败");
			}

		};
	};

	// Joins the params as name=value& in list order, appends key=<key>, then MD5s and uppercases
	// the result. For example, appid=A&noncestr=N&...&timestamp=T&key=K.
	private String genAppSign(List<BasicNameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_PAY_KEY");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes());
		return appSign.toUpperCase();
	}

	public static WXPay getInstance(Activity context) {
		// Later calls return the existing instance whatever Activity they pass in.
		synchronized (context) {
			if (instance == null) {
				instance = new WXPay(context);
			}
		}
		return instance;
	}

	/**
	 * 微信支付签名
	 */
	private void sign(PayReq req) {
		// Adds the fields in ascending name order, which fixes the order of the string that gets
		// signed.
		List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
		signParams.add(new BasicNameValuePair("appid", AppConfig.getInstance()
				.getWxAppId()));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams);
	}

	/**
	 * 开始支付
	 */
	public void startPay(PayReq req, PayCallBack callBack) {
		this.callBack = callBack;
		// Removes a receiver left over from an earlier payment, so only one listens at a time.
		if (receiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
		receiver = new WXPayResultReceiver();
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				new IntentFilter(WX_PAY_RESULT_RECEIVER_ACTION));
		api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance()
				.getWxAppId(), true);
		api.registerApp(AppConfig.getInstance().getWxAppId());
		// If WeChat is not installed, the receiver is removed at once and failure is reported as a
		// JSON string with ret FAIL.
		if (api.isWXAppInstalled()) {
			api.sendReq(req);
		} else {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
			receiver = null;
			callBack.onFailure("{\"ret\":\"FAIL\",\"msg\":\"" + "未检测到微信客户端，请先安装微信"
					+ "\"}");
		}
	}

	public class WXPayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(WXPay.WX_PAY_RESULT_RECEIVER_ACTION)) {
				String resultCode = intent.getStringExtra("result");
				// 返回结果
				callbBackHandler.sendMessage(callbBackHandler.obtainMessage(1,
						resultCode));
			}
			// Unregisters after the first broadcast, so each startPay delivers one result. The
			// field is cleared only if a newer payment has not already replaced it.
			LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
			if (receiver == this) {
				receiver = null;
			}
		}
	}
}
