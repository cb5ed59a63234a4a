/*
 * Bridge handler that turns data into a SetImmersiveNavigationBean with Gson, posts it as an
 * ImmersiveNavigationEvent on the default EventBus, and emits an empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.google.gson.Gson;
import com.melmebex.huiyi.common.api.entity.SetImmersiveNavigationBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.ImmersiveNavigationEvent;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class SetImmersiveNavigationHandler implements JsHandler<String> {


    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        // Gson's JsonSyntaxException is not caught here, so malformed data throws out of handle
        // instead of returning an error Observable.
        SetImmersiveNavigationBean bean = new Gson().fromJson(data, SetImmersiveNavigationBean.class);
        EventBus.getDefault().post(new ImmersiveNavigationEvent(bean));
        return Observable.just("");
    }
}
