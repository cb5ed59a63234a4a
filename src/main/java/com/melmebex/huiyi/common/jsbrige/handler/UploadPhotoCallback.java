/*
 * Adapts the container's photo-upload callback to an Observable emitter. A result becomes the
 * emitted value, while an error or a cancellation becomes an error, with a cancel carrying a
 * BridgeError.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.exception.BridgeError;

import io.reactivex.ObservableEmitter;

class UploadPhotoCallback implements BridgeContainer.PhotoUploadCallback {
    final UploadPhotoHandler owner;

    final ObservableEmitter emitter;

    UploadPhotoCallback(UploadPhotoHandler owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onError(Exception e) {
        emitter.onError(e);
        // An RxJava 2 create emitter ignores onComplete after onError, so the page sees only the
        // error.
        emitter.onComplete();
    }

    @Override
    public void onCancel() {
        emitter.onError(new BridgeError());
        emitter.onComplete();
    }

    @Override
    public void onSuccess(String result) {
        emitter.onNext(result);
        emitter.onComplete();
    }
}
