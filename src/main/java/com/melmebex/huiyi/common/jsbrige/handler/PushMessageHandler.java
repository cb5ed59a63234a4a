/*
 * Parses a push payload from the page, whose "dataStr" field must itself hold the text of a JSON
 * object.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import org.json.JSONObject;

import io.reactivex.Observable;

public class PushMessageHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            int pushType = jsonObject.optInt("pushType");
            String dataStr = jsonObject.optString("dataStr");
            // A missing "dataStr" reads as "", which new JSONObject rejects, so such a payload
            // returns an error rather than success.
            JSONObject dataObject = new JSONObject(dataStr);
            String patientId = dataObject.optString("patientId");


        } catch (Exception e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
