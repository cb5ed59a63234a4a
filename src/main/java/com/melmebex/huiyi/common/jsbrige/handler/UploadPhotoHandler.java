/*
 * Lets the page pick and upload a photo through the container, emitting the result string that
 * UploadPhotoCallback receives. The request starts only when the Observable is subscribed.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * {
 * "crop":true,
 * "base64":true
 * }
 */
public class UploadPhotoHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(final BridgeContainer bridgeContainer, final String data) {
        return Observable.create(emitter -> {
            try {
                JSONObject json = new JSONObject(data);
                boolean crop = json.optBoolean("crop");
                // Absent flags read as false, so an empty object uploads with both options off.
                boolean base64 = json.optBoolean("base64");
                bridgeContainer.uploadPhoto(crop, new UploadPhotoCallback(UploadPhotoHandler.this, emitter), base64);
            } catch (JSONException e) {
                emitter.onError(e);
                emitter.onComplete();
            }
        });
    }
}
