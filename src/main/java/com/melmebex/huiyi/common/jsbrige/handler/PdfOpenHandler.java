/*
 * Opens a PDF from the page in PDFActivity with the given title and file name. When the URL has a
 * "Signature=" query part, the text after it is percent-encoded first.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.devices.ui.PDFActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

/**
 *
 * {
 * "url":"",
 * "title":"",
 * "fileName":""
 * }
 */
public class PdfOpenHandler implements JsHandler<String> {

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject json = new JSONObject(data);
            String url = json.optString("url");
            String title = json.optString("title");
            String fileName = json.optString("fileName");
            String signature = url.substring(url.indexOf("Signature=") + 10);
            // Everything after the marker is encoded, so "...Signature=a+b/c" becomes
            // "...Signature=a%2Bb%2Fc". Without the marker, indexOf gives -1 and the split falls
            // at index 9, but the check below then uses url unchanged.
            String otherUrl = url.substring(0, url.indexOf("Signature=") + 10) + URLEncoder.encode(signature);

            if (url.contains("Signature=")) {
                PDFActivity.launch(bridgeContainer.getContext(), title, otherUrl, fileName);
            } else {
                PDFActivity.launch(bridgeContainer.getContext(), title, url, fileName);
            }

        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }

}
