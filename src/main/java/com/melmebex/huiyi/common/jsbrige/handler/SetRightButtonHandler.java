/*
 * Bridge handler that turns data into a SetRightButtonBean with Gson and posts it as a
 * RightButtonEvent on the default EventBus.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melmebex.huiyi.common.api.entity.SetRightButtonBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.RightButtonEvent;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置标题栏右侧按钮
 */
public class SetRightButtonHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        try {
            SetRightButtonBean bean = new Gson().fromJson(data, SetRightButtonBean.class);
            EventBus.getDefault().post(new RightButtonEvent(bean));
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only printed; no event is posted, yet the handler still emits an
            // empty string, so the caller sees success.
            e.printStackTrace();
        }
        return Observable.just("");
    }
}
