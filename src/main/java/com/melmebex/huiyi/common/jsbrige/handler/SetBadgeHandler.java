/*
 * Bridge handler that stores the JSON badge value in UserManager as the unread message count and
 * emits an empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.UserManager;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置消息数
 */
public class SetBadgeHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer container, String data) {

        int badge = 0;
        try {
            JSONObject object = new JSONObject(data);
            // A missing or non-numeric badge becomes 0, which still overwrites the stored count.
            badge = object.optInt("badge");
            UserManager.getInstance().setUnReadMessageCount(badge);
        } catch (JSONException e) {
            return Observable.error(e);
        }

        return Observable.just("");
    }
}
