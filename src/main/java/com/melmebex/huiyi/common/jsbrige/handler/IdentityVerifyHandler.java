/*
 * Runs a two-call identity check for the page. On subscribe, handle parses idNo and name and calls
 * getIdentifyToken. IdentityVerifySubscriber then passes a successful result to onVerifyResult,
 * and requestTicket calls getTicket with the same request id and parameters. The ticket response
 * is serialized with Gson and run as a script in the BroswerActivity. Nothing starts until the
 * returned Observable is subscribed.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import android.app.Activity;

import com.google.gson.Gson;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.api.entity.TicketBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

/**
 * Submits idNo and name under a fresh request id; the page gets the ticket through callJsCallback.
 * The emitter is never used, so the page receives no value from this Observable.
 */
public class IdentityVerifyHandler implements JsHandler<String> {

    private void callJsCallback(BroswerActivity activity, String result) {
        // For a result {"code":0} the script is
        // javascript:lib.windvane.onSuccess(0,{ret:'SUCCESS',data:'{"code":0}'}), with the JSON
        // placed inside single quotes as the data string.
        activity.invokeH5("javascript:lib.windvane.onSuccess(0," + String.format
                ("{ret:'SUCCESS',data:'%s'}", result) + ")");
    }

    private void requestTicket(String requestId, String idNo, String name, final BroswerActivity activity) {
        RemoteApi.getTicket(requestId, idNo, name, AppConfig.getInstance().getUnionIdOrDefault()).subscribe(new ProgressSubscriber<ApiResponse<TicketBean>>(activity) {
            @Override
            public void onNext(@NonNull ApiResponse<TicketBean> response) {
                // The whole ApiResponse is serialized, not only its TicketBean, so the page
                // receives the wrapper fields as well.
                String responseData = new Gson().toJson(response);
                callJsCallback(activity, responseData);
            }
        });
    }

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String idNo = jsonObject.optString("idNo");
                    String name = jsonObject.optString("name");


                    // One random UUID identifies both the identity-token call and the later ticket
                    // call for this request.
                    String requestId = UUID.randomUUID().toString();
                    // The container is passed twice: once as the IContext that ProgressSubscriber
                    // needs, and once to supply the context that onVerifyResult later casts.
                    RemoteApi.getIdentifyToken(requestId, idNo, name, AppConfig.getInstance().getUnionIdOrDefault()).subscribe(new IdentityVerifySubscriber(IdentityVerifyHandler.this, bridgeContainer,  requestId, idNo, name, bridgeContainer));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    // data is the token of the face check, which nothing here reads; the ticket is asked for at once.
    final void onVerifyResult(String data, String requestId, String idNo, String name, Activity activity) {
        // The cast requires the container's context to be a BroswerActivity; any other context
        // throws ClassCastException here.
        requestTicket(requestId, idNo, name, (BroswerActivity) activity);
    }
}
