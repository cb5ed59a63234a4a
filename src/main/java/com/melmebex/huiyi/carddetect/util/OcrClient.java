/*
 * Sends a Base64 image to a card-recognition HTTP service and reports the result through
 * OcrCallback. recognize builds a new OkHttp client for each call and posts the image as form
 * field "pic" with an APPCODE Authorization header. The call is enqueued, so recognize returns at
 * once and the callbacks arrive later on an OkHttp background thread. A network failure, a "ret"
 * other than 200, or unparsable JSON each lead to onFailed. Otherwise onSuccess receives the
 * "number" string from the "data" object.
 */
package com.melmebex.huiyi.carddetect.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.AppConfig;

public class OcrClient {
    public static void recognize(String base64imgData, final OcrCallback callback) {
        OkHttpClient build = new OkHttpClient.Builder().build();
        // Removes the line breaks that Base64.DEFAULT adds, leaving one continuous string for the
        // form field.
        FormBody body = new FormBody.Builder().add("pic", base64imgData.replace("\n","")).build();
        Headers headers = new Headers.Builder().add("Authorization","APPCODE "+AppConfig.getInstance().getCardDetectAppCode())
        .add("Content-Type","application/x-www-form-urlencoded; charset=UTF-8")
        .build();
        Request request = new Request.Builder().url(ApiEndpoints.server("https://api06.aliyun.venuscn.com/ocr/bank-card"))
                .headers(headers)
                .method("POST",body).build();
        Call call = build.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes = response.body().bytes();
                // Decoded with the platform default charset.
                String responseText = new String(bytes);
                String responseLog = "onResponse:" + responseText;
                try {
                    JSONObject json = new JSONObject(responseText);
                    if (json.getInt("ret") == 200){
                        JSONObject data = json.getJSONObject("data");
                        String num = data.getString("number");
                        callback.onSuccess(num);
                    }else {
                        callback.onFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed();
                }
            }

        });
    }

    /**
     * Both methods are called on a background thread, so UI work must be posted to the main
     * thread.
     */
    public interface OcrCallback{
        void onSuccess(String result);
        void onFailed();
    }
}
