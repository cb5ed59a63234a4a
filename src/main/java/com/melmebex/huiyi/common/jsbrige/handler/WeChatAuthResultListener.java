/*
 * Turns the PairEvent carrying a WeChat authorization result into the JSON value of the login
 * Observable, then completes it.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.core.EventMessages.PairEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;

public class WeChatAuthResultListener implements WeChatLoginHandler.WeChatAuthListener {
    final WeChatLoginHandler owner;

    final ObservableEmitter emitter;

    WeChatAuthResultListener(WeChatLoginHandler owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceived(PairEvent event) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", event.second);
            // The pair is mapped to named keys: a PairEvent with first "c1" and second "w1" yields
            // {"appId":"w1","code":"c1"}.
            jsonObject.put("code", event.first);
            emitter.onNext(jsonObject.toString());
            emitter.onComplete();
        } catch (JSONException e) {
            // A put failure is only printed, leaving the emitter open.
            e.printStackTrace();
        }
    }
}
