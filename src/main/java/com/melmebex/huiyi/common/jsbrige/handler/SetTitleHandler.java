/*
 * Bridge handler that sets the title of the container's context to the JSON text value and emits
 * an empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面标题
 */
public class SetTitleHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        String text = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing text gives an empty string, which clears the title; only malformed JSON
            // gives an error.
            text = jsonObject.optString("text");
            container.getContext().setTitle(text);
        } catch (JSONException e) {
            return Observable.error(e);
        }

        return Observable.just("");

    }
}
