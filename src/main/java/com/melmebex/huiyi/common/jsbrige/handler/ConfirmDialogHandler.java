/*
 * Turns a page request for a confirm dialog into a ConfirmBackEvent carrying the title, the
 * content and an id of the hosting context, and answers the page at once with an empty success
 * value.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.api.entity.ConfirmBackBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.ConfirmBackEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * {
 * "title":"",   弹框的标题
 * "content":"" 弹框的内容
 * }
 */
public class ConfirmDialogHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString, unlike optString, throws when "title" or "content" is absent, so an
            // incomplete payload returns an error and posts nothing.
            String title = jsonObject.getString("title");
            String content = jsonObject.getString("content");
            // The hosting context's hashCode is the page id here; InterceptHandler tags its event
            // the same way.
            ConfirmBackBean confirmBackBean = new ConfirmBackBean(title, content, bridgeContainer.getContext().hashCode());
            EventBus.getDefault().post(new ConfirmBackEvent(confirmBackBean));
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
