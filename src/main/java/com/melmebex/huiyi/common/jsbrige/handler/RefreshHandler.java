/*
 * Ignores its data, posts a KeepScreenOnEvent on the default EventBus, then answers the page with
 * an empty success value.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.KeepScreenOnEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

public class RefreshHandler implements JsHandler<String>{
    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        EventBus.getDefault().post(new KeepScreenOnEvent());
        return Observable.just("");
    }

}
