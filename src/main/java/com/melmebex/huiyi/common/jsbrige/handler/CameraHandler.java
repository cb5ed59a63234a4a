/*
 * Bridge handler that requests the camera runtime permission from the hosting activity and, once
 * it is granted, launches CameraActivity for a result with request code 256. The handler emits an
 * empty string at once, without waiting for the permission dialog or the camera result.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.carddetect.CameraActivity;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class CameraHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer container, String data) {

        // The container's context must be a FragmentActivity, or this cast throws
        // ClassCastException before anything is emitted.
        requestCameraPermission((FragmentActivity) container.getContext());
        return Observable.just("");
    }

    public void requestCameraPermission(final FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // When the request is denied nothing happens, so the user stays on the
                        // current page.
                        if (granted) {
                            // All requested permissions are granted
                            boolean permission = ContextCompat.checkSelfPermission(activity.getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                            // The permission is checked a second time through ContextCompat
                            // against the application context, and if it is not granted the
                            // hosting activity is finished.
                            if (permission) {
                                CameraActivity.launchForResult(activity, 256);
                            } else {
                                activity.finish();
                            }
                        }
                    }
                });


    }
}
