/*
 * Bridge handler that parses a JSON object, adds its integer fields a and b, and emits the sum as
 * a decimal string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNumbersHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer bridgeHost, String data) {
        int a;
        int b;

        try {
            JSONObject object = new JSONObject(data);
            a = object.getInt("a");
            b = object.getInt("b");
            // The sum uses int arithmetic, so {"a":2,"b":3} emits "5", and very large values wrap
            // around.
            return Observable.just(String.valueOf(a + b));
        } catch (JSONException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }
}
