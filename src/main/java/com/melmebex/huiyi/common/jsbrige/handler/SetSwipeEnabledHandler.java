/*
 * Bridge handler that posts a ToggleEvent carrying the JSON enable flag on the default EventBus
 * and emits an empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.ToggleEvent;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送启用状态切换事件
 */
public class SetSwipeEnabledHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer container, String data) {

        boolean enable = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optBoolean gives false for a missing enable key, so an empty object {} turns the
            // feature off rather than failing.
            enable = jsonObject.optBoolean("enable");
            EventBus.getDefault().post(new ToggleEvent(enable));
        } catch (JSONException e) {
            return Observable.error(e);
        }

        return Observable.just("");
    }
}
