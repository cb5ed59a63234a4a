/*
 * Forwards the page's intercept flag as a FlagCountEvent, tagged with the hosting context's
 * hashCode, the same page id that ConfirmDialogHandler uses.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.FlagCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

public class InterceptHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getBoolean throws for a missing key, or for a value that is neither a boolean nor
            // the string "true" or "false"; that returns an error and posts nothing.
            boolean intercept = jsonObject.getBoolean("intercept");

            EventBus.getDefault().post(new FlagCountEvent(intercept, bridgeContainer.getContext().hashCode()));

        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
