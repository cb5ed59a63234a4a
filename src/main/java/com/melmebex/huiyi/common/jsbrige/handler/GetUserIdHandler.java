/*
 * Answers the page with the device token held by AppConfig, logging it first.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.util.Logger;

import io.reactivex.Observable;

public class GetUserIdHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        String id = AppConfig.getInstance().getDeviceToken();
        Logger.i("id=" + id);
        // Observable.just rejects null in RxJava 2, so the device token must be set before the
        // page asks.
        return Observable.just(id);
    }
}
