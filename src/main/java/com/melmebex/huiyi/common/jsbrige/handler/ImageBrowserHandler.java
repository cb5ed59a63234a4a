/*
 * Opens the native image viewer on a list of URLs sent by the page, starting at the position of
 * the URL named as current.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.broswer.ui.ImageBroswerActivity;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 *
 * {
 * "current":"",
 * "urls":[
 * "",
 * "",
 * ....
 * ]
 * }
 */
public class ImageBrowserHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Both "current" and "urls" are required; getString and getJSONArray throw when either
            // is absent, which returns an error and opens nothing.
            String current = json.getString("current");
            JSONArray array = json.getJSONArray("urls");
            ArrayList<String> list = new ArrayList<>();

            int index = 0;
            for (int i = 0; i < array.length(); i++) {
                String url = array.getString(i);

                // Later matches overwrite earlier ones, and no match leaves 0. For urls [a, b, a]
                // and current a the viewer opens at 2; for current c it opens at 0.
                if (current.equals(url)) {
                    index = i;
                }
                list.add(url);

            }
            ImageBroswerActivity.launch(bridgeContainer.getContext(), list, null,
                    index);
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }

}
