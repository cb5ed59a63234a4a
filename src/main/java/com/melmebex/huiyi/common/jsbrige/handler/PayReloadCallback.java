/*
 * Payment callback that ends the bridge stream and then reloads the container. Success emits the
 * code and completes; failure signals a plain Exception carrying the error code.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.pay.PayCallBack;

import io.reactivex.ObservableEmitter;

class PayReloadCallback implements PayCallBack {
    final PayHandler payHandler;
    final ObservableEmitter emitter;
    final BridgeContainer bridgeHost;

    PayReloadCallback(PayHandler payHandler, ObservableEmitter emitter, BridgeContainer bridgeHost) {
        this.payHandler = payHandler;
        this.emitter = emitter;
        this.bridgeHost = bridgeHost;
    }

    @Override
    public void onCallBack(String successCode) {
        emitter.onNext(successCode);
        emitter.onComplete();
        // reload runs after the emitter has ended, on both outcomes, so the page refreshes whether
        // or not the payment succeeded.
        bridgeHost.reload();
    }

    @Override
    public void onFailure(String errorCode) {
        emitter.onError(new Exception(errorCode));
        emitter.onComplete();
        bridgeHost.reload();
    }
}
