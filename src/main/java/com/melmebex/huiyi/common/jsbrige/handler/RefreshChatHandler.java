/*
 * Bridge handler that parses rcDoctId, conversationId and time from JSON, shows a short toast
 * through ToastUtils, and emits an empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.util.ToastUtils;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshChatHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        String rcDoctId = "";
        String conversationId = "";
        int time = 0;

        try {
            JSONObject jsonObject = new JSONObject(data);
            rcDoctId = jsonObject.optString("rcDoctId");
            conversationId = jsonObject.optString("conversationId");
            // optInt yields 0 when time is absent; only malformed JSON gives an error, and then no
            // toast is shown.
            time = jsonObject.optInt("time");

            ToastUtils.showShortToast(container.getContext(), "需重新添加聊天界面");

        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");

    }
}
