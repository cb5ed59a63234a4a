/*
 * Decodes one analytics call from an H5 page's special URL and forwards it to MobclickAgent.
 * Malformed or unknown calls reach the caller as JSONException. One shared instance holds the
 * application context, so the first caller's activity is not kept alive.
 */
package com.melmebex.huiyi.common.umeng;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Analytics calls from H5 pages. A page loads "umanalytics:" followed by a URL-encoded JSON call,
 * {"functionName":"onEvent","arguments":["eventId", "label" or {"key":"value"}]}, or
 * "onPageBegin"/"onPageEnd" with the page name; each is passed on to MobclickAgent.
 */
public class UMHBAnalyticsSDK {
    private static UMHBAnalyticsSDK instance;
    private final Context context;

    private UMHBAnalyticsSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMHBAnalyticsSDK getInstance(Context context) {
        if (instance == null) {
            instance = new UMHBAnalyticsSDK(context);
        }
        return instance;
    }

    public void execute(String url, WebView webView) throws JSONException, UnsupportedEncodingException {
        // Everything after the first ':' is URL-decoded and parsed; for
        // "umanalytics:%7B%22functionName%22%3A%22onPageEnd%22%2C%22arguments%22%3A%5B%22home%22%5D%7D"
        // the parsed call is onPageEnd with arguments ["home"].
        JSONObject call = new JSONObject(URLDecoder.decode(url.substring(url.indexOf(':') + 1), "UTF-8"));
        String function = call.getString("functionName");
        JSONArray arguments = call.getJSONArray("arguments");
        // getString(0) throws when arguments is empty, so every call must carry its page name or
        // event id first.
        String name = arguments.getString(0);
        // opt returns null when there is no second argument, which selects the plain onEvent
        // branch below.
        Object extra = arguments.opt(1);
        if ("onPageBegin".equals(function)) {
            MobclickAgent.onPageStart(name);
        } else if ("onPageEnd".equals(function)) {
            MobclickAgent.onPageEnd(name);
        } else if (!"onEvent".equals(function)) {
            throw new JSONException("unsupported function " + function);
        } else if (extra instanceof JSONObject) {
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) extra).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, ((JSONObject) extra).getString(key));
            }
            MobclickAgent.onEvent(context, name, map);
        } else if (extra != null) {
            MobclickAgent.onEvent(context, name, extra.toString());
        } else {
            MobclickAgent.onEvent(context, name);
        }
    }
}
