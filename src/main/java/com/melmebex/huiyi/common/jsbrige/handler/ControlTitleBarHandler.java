/*
 * Maps the page's title-bar instructions onto a ControlTitleBarBean with Gson and posts it as a
 * TitleBarEvent, answering with an empty success value.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.google.gson.Gson;
import com.melmebex.huiyi.common.api.entity.ControlTitleBarBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.TitleBarEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

public class ControlTitleBarHandler implements JsHandler<String> {


    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        // Gson throws JsonSyntaxException on malformed JSON; with no catch here it leaves handle
        // directly instead of arriving as Observable.error.
        ControlTitleBarBean controlTitleBarBean = new Gson().fromJson(data, ControlTitleBarBean.class);

        EventBus.getDefault().post(new TitleBarEvent(controlTitleBarBean));
        return Observable.just("");
    }



}
