/*
 * Starts WeChat login for the page and ignores its data. On subscribe, it sends an authorization
 * request through the application's WeChat API object and registers a WeChatAuthResultListener,
 * which supplies the value.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.EventMessages.PairEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class WeChatLoginHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {

        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                

                // The result does not come back from sendReq; this Observable emits only when a
                // PairEvent reaches the listener registered next.
                HuiyiApplication.getInstance().mWxApi.sendReq(req);


                EventBus.getDefault().register(new WeChatAuthResultListener(WeChatLoginHandler.this, emitter));
            }
        });


    }

    public interface WeChatAuthListener {
        void onReceived(PairEvent event);
    }
}
