/*
 * Relays a captcha result from the web page to native code. It reads five string fields from the
 * JSON and posts them together as one FiveStrings event on the default EventBus, then answers the
 * page with an empty success value.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.FiveStrings;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

public class CaptchaResultHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optString gives "" for any absent key, so a payload with only some fields still
            // posts, with "" in the missing ones.
            String sessionId = json.optString("sessionId");
            String signature = json.optString("sig");
            String token = json.optString("token");
            String scene = json.optString("scene");
            String error = json.optString("error");


            EventBus.getDefault().post(new FiveStrings(sessionId, signature, token, scene, error));


        } catch (JSONException e) {
            return Observable.error(e);
        }return Observable.just("");
    }
}
