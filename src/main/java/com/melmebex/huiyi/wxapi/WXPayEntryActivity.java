/*
 * Receives WeChat pay results. It creates its own API object with the configured app ID and passes
 * it both the launching intent and any intent delivered later. When the response is a pay command,
 * the error code is sent as a string in a local broadcast and the activity finishes. Responses of
 * any other type are ignored and the activity stays open.
 */
package com.melmebex.huiyi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melmebex.huiyi.core.AppConfig;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this,AppConfig.getInstance().getWxAppId());
        wxApi.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
            // Receivers registered for this action read the error code as a string under the key
            // "result" and must parse it back themselves.
            Intent payResult = new Intent("WXPayResultReceiverAction");
            payResult.putExtra("result", String.valueOf(resp.errCode));
            LocalBroadcastManager.getInstance(this).sendBroadcast(payResult);
            finish();
        }
    }
}
