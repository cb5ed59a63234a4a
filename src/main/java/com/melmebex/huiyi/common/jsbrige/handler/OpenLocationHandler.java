/*
 * Bridge handler that reads lat, lon, corpName and corpAddress from JSON and passes them, with the
 * container's context and a fixed "2" argument, to RouteParams.buildRouteParams, then emits an
 * empty string.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.util.RouteParams;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开地图功能
 */
public class OpenLocationHandler implements JsHandler<String> {
    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string for absent keys, so only unparseable data yields
            // an error.
            String latitude = jsonObject.optString("lat");
            String longitude = jsonObject.optString("lon");
            String name = jsonObject.optString("corpName");
            String address = jsonObject.optString("corpAddress");
            RouteParams.buildRouteParams(container.getContext(), latitude, longitude, address, name, "2");
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
