/*
 * Accepts any call and ignores its data, always answering with an empty success value.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;

public class NoopHandler implements JsHandler {

    @Override
    public Observable handle(BridgeContainer bridgeContainer, String data) {
        return Observable.just("");
    }
}
