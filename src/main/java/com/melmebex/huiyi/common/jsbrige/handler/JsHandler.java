/*
 * Contract for bridge handlers: each takes the container and the raw data string and returns an
 * Observable with its result.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;

public interface JsHandler<T> {
    Observable<T> handle(BridgeContainer bridgeHost, String data);
}
