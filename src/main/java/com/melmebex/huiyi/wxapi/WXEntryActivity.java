/*
 * Receives the WeChat SDK's callbacks. onCreate hands the launching intent to the API object held
 * by the application, which reports the outcome through onResp. Responses that launch a mini
 * program are unpacked and the extra data is not used further. Any other response is sorted by
 * error code: denial and cancel show toasts, and a successful login-type response posts its auth
 * code on the EventBus and finishes. All non-mini-program responses are then passed on to the
 * superclass.
 */
package com.melmebex.huiyi.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

    private static final String TAG = "WXEntryActivity";
    private Context context;

    /**
     * These are compared with baseResp.getType() in onResp to tell a login response from a share
     * response.
     */
    private static final int LOGIN_TYPE = 1;//登录
    private static final int SHARE_TYPE = 2;//分享

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // This dispatches the result carried by the launching intent to onReq/onResp below, using
        // the shared API instance rather than creating a new one.
        HuiyiApplication.getInstance().mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        //处理小程序返回
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp res = (WXLaunchMiniProgram.Resp)baseResp;
            String extraData =res.extMsg;
        }else {
            String error_code = "error_code:---->" + baseResp.errCode;
            int type = baseResp.getType();//分享或者登录
            switch (baseResp.errCode) {
                // A denial shows two toasts in turn: a fixed denial message, then the login or
                // share message. If the type matches neither, the second toast has no text.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showShortToast(context, "拒绝授权微信登录");
                    // 判断是登录还是分享
                    String resultStr = "";
                    if(type== LOGIN_TYPE)
                        resultStr = "取消了微信登录";
                    else if(type==SHARE_TYPE)
                        resultStr = "取消了微信分享";

                    ToastUtils.showShortToast(context, resultStr);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 判断是登录还是分享
                    resultStr = "";
                    if(type== LOGIN_TYPE)
                        resultStr = "取消了微信登录";
                    else if(type==SHARE_TYPE)
                        resultStr = "取消了微信分享";

                    ToastUtils.showShortToast(context, resultStr);
                    break;
                // On success only a login-type response is acted on; any other type leaves this
                // inner switch without doing anything.
                case BaseResp.ErrCode.ERR_OK:
                    switch (type) {
                        case LOGIN_TYPE:
                            // The cast is valid only because this branch is reached just for the
                            // login type.
                            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                            String code = resp.code;
                            String result = "code:------>" + code;

                            String accessTokenUrl = "code=" + code;
                            String event = "YOUR_WECHAT_APP_ID";

                            // Subscribers get the auth code together with a fixed string as the
                            // event's second field.
                            EventBus.getDefault().post(new EventMessages.PairEvent(code,event));
                            // This is the only branch that calls finish directly.
                            finish();
                            break;
                    }
                    break;
            }
            // This runs after the switch for every non-mini-program response, including right
            // after finish() in the login branch.
            super.onResp(baseResp);
        }
    }
}
