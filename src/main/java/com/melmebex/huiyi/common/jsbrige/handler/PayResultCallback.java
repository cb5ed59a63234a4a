/*
 * Payment callback that ends the bridge stream without touching the container: success emits the
 * code and completes, and failure signals a BridgeException carrying the error code.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.exception.BridgeException;
import com.melmebex.huiyi.common.pay.PayCallBack;

import io.reactivex.ObservableEmitter;

class PayResultCallback implements PayCallBack {
    final PayHandler payHandler;
    final ObservableEmitter emitter;

    PayResultCallback(PayHandler payHandler, ObservableEmitter emitter) {
        this.payHandler = payHandler;
        this.emitter = emitter;
    }

    @Override
    public void onCallBack(String successCode) {
        emitter.onNext(successCode);
        emitter.onComplete();
    }

    @Override
    public void onFailure(String errorCode) {
        // Unlike PayReloadCallback, a failure here uses BridgeException rather than a plain
        // Exception.
        emitter.onError(new BridgeException(errorCode));
        emitter.onComplete();
    }
}
