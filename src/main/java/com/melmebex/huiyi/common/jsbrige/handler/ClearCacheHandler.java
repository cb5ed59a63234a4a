/*
 * Bridge handler that tells the container to clear its cache and emits an empty string, ignoring
 * the data argument.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;

public class ClearCacheHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        container.clearCache();
        return Observable.just("");
    }
}
