/*
 * Bridge handler that asks the container to go back, passing the JSON isReload flag, and emits an
 * empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回上一页面
 */
public class BackHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optBoolean yields false when isReload is absent or not a boolean, so only malformed
            // JSON fails.
            container.back(jsonObject.optBoolean("isReload"));
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
