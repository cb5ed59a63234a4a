/*
 * Bridge handler that passes the JSON autoBack flag and data string to the container's
 * refreshPrevious, then emits an empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import java.util.HashMap;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;

import org.json.JSONObject;

public class RefreshPreviousHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(final BridgeContainer bridgeHost, String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            boolean autoBack = jsonObject.optBoolean("autoBack");
            String params = jsonObject.optString("data");

            bridgeHost.refreshPrevious(autoBack, params);
        } catch (Exception e) {
            return Observable.error(e);
        }


        return Observable.just("");
    }


    public static class RefreshPreviousParams {
        HashMap<String, String> values;

    }
}
