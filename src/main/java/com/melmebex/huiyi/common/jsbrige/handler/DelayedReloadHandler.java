/*
 * Bridge handler that schedules a delayed reload from the JSON fields time, isReload and
 * returnImmediately. It either finishes activities directly through ActivityStack, or posts an
 * IndexedFlagEvent on the default EventBus tagged with the container's hashCode. It emits an empty
 * string in both cases.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.IndexedFlagEvent;
import com.melmebex.huiyi.util.ActivityStack;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 延时reload
 */
public class DelayedReloadHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        try {
            JSONObject object = new JSONObject(data);
            // getInt and getBoolean make all three fields required, so a missing or mistyped one
            // throws JSONException and yields an error Observable.
            int time = object.getInt("time");
            boolean isReload = object.getBoolean("isReload");
            boolean returnImmediately = object.getBoolean("returnImmediately");
            if (returnImmediately) {
                ActivityStack.getInstance().finishActivities(time, isReload);
            } else {
                //携带容器的hashCode,用于区分发起的页面
                EventBus.getDefault().post(new IndexedFlagEvent(time, isReload,container.hashCode()));
            }

        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
