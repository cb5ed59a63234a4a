/*
 * Lets the page ask whether a bridge method exists. It succeeds with an empty value when
 * BridgeMethodRegistry has a handler under the given name, and errors otherwise.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.BridgeMethodRegistry;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * {
 * "method":""
 * }
 */
public class HandlerAvailableHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing "method" key becomes "", which is looked up like any other name.
            String method = json.optString("method");
            JsHandler handler = BridgeMethodRegistry.getInstance().getHandler(method);
            if (handler != null) {
                return Observable.just("");
            } else {
                return Observable.error(new Exception("handler is null"));
            }
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
