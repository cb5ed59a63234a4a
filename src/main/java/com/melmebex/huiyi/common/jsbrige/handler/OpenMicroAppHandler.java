package com.melmebex.huiyi.common.jsbrige.handler;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMicroAppHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        try {
            // Parsing checks that data is a JSON object; invalid data gives an error Observable
            // before any routing happens.
            JSONObject appData = new JSONObject(data);
            String userName = appData.optString("userName");
            String path = appData.optString("path");
            String type = appData.optString("type");
            // The raw data string, JSON text included, becomes the query part as it is.
            final String url = "sampleapp://app.example/microApp?" + data;
            Routers.open(container.getContext(), url, new RouterCallbackImpl() {
                @Override
                public void notFound(Context context, Uri u) {
                    // The notFound context is cast to Activity, so the router must be given an
                    // activity context for this fallback to launch.
                    BroswerActivity.launch((Activity) context, url);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            return Observable.error(e);
        }

        return Observable.just("");
    }
}
