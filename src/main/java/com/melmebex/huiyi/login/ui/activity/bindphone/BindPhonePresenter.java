/*
 * Backs the bind-phone screen by issuing network calls and routing their results to the view. The
 * two code-sending calls share one pattern: success notifies the view, result code 435 opens
 * TransparenActivity for the phone number, and anything else is shown as a toast. bindWeChat logs
 * in instead. On success, handleLoginResponse copies session data, cookies and user details into
 * the app-wide singletons before the view is told that binding succeeded. Every subscription is
 * tied to the view's lifecycle through bindToLife.
 */
package com.melmebex.huiyi.login.ui.activity.bindphone;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.CookieManager;
import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.base.BaseObserver;
import com.melmebex.huiyi.base.WeakPresenter;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;
import com.ralvolin.network.response.ApiResponse;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class BindPhonePresenter extends WeakPresenter<BindPhoneContract.View2> implements BindPhoneContract.Presenter{
    /**
     * Result code that makes the send calls launch TransparenActivity instead of showing a toast.
     */
    private static final int NEED_VERIFY_CODE = 435;

    /**
     * Used by every callback in this class; set only by the constructor.
     */
    BindPhoneContract.View2 view2;

    public BindPhonePresenter(BindPhoneContract.View2 view2){
        this.view2 = view2;
    }

    /**
     * Returns true only when the body exists, reports success and carries result code 100. In that
     * case it stores the user's id, token, phone, nickname, avatar and chat id, saves the response
     * cookies as JSON, hands them to BridgeWebView, uploads the token and posts a NoPayloadEventH.
     * On false nothing is stored, and the caller shows the error.
     */
    private boolean handleLoginResponse(Response<ApiResponse<LoginData>> response) {
        Headers headers = response.headers();
        // Cookies are parsed from the raw response headers against the login URL, which supplies
        // the default domain and path for each cookie.
        List<Cookie> cookies = Cookie.parseAll(HttpUrl.parse(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login"), headers);

        ApiResponse<LoginData> apiResponse = response.body();
        if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getResultCode() == 100) {
            LoginData loginData = apiResponse.getData();
            DeviceInfo.getInstance().setUid(String.valueOf(loginData.getUserId()));
            UserManager.getInstance().setToken(loginData.getSessionId());
            UserManager.getInstance().setId(String.valueOf(loginData.getUserId()));
            UserManager.getInstance().setPhoneNumber(loginData.getPhoneNum());
            UserManager.getInstance().setNicknameNotifying(loginData.getUserNick());
            UserManager.getInstance().setIconUrlNotifying(loginData.getLogoImg());
            UserManager.getInstance().setRcUserId(loginData.getRcUserId());

            // Issued after the token, id and phone setters have run, so listeners of these three
            // keys read the values just set.
            UserManager.getInstance().notifyKeysChanged(
                    "token",
                    "id",
                    "phoneNumber");

            UserManager.getInstance().setOnlineCookies(new Gson().toJson(cookies));
            CookieManager.getInstance().getCookie(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login");
            BridgeWebView.setCookies(cookies);
            UserManager.getInstance().uploadToken();
            EventBus.getDefault().post(new EventMessages.NoPayloadEventH());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void bindPhone(String phoneNum, int type, String sessionId, String sig, String token, String scene) {
        RemoteApi.sendValidateCodeWithCaptcha(phoneNum,type,sessionId,sig,token,scene)
                .compose(view2.bindToLife())
                .subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view2) {
                    @Override
                    public void onNext(ApiResponse data) {
                    if (data.isSuccess()) {
                        view2.sendValCodeSuccess();
                    } else if (data.getResultCode() == NEED_VERIFY_CODE) {
                        TransparenActivity.launch(view2.getContext(), phoneNum);
                    } else {
                        view2.toast(data.getMsg());
                    }
                    }
                });
    }

    @Override
    public void sendValidCode(String phoneNum) {
        // The code type is fixed at 3 for this request.
        RemoteApi.sendValidateCode(phoneNum, 3)
                .compose(view2.bindToLife())
                .subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view2) {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        if (apiResponse.isSuccess()) {
                            view2.sendValCodeSuccess();
                        } else if (apiResponse.getResultCode() == NEED_VERIFY_CODE) {
                            TransparenActivity.launch(view2.getContext(), phoneNum);
                        } else {
                            view2.toast(apiResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void bindWeChat(String phoneNum, String identify, String open, String openid, String unionid, String nickname, String password) {
        // The password is sent only as its MD5 digest, and the typed verification code travels as
        // identify.
        RemoteApi.loginWithSmsCode(phoneNum, identify, "YOUR_WECHAT_APP_ID",openid,unionid, MD5.StringToMD5(password))
                .compose(view2.<Response<ApiResponse<LoginData>>>bindToLife())
                .subscribe(new BaseObserver<Response<ApiResponse<LoginData>>, BaseContract.View2>(view2) {
                    @Override
                    public void onNext(Response<ApiResponse<LoginData>> response) {
                        if (handleLoginResponse(response)) {
                            view2.bindSuccess();
                        } else {
                            // Falls back to a fixed login-error text when the body is missing or
                            // its message is empty.
                            String toastMsg = response.body() != null && !TextUtils.isEmpty(response.body().getMsg()) ? response.body().getMsg() : "登录出错";
                            view2.toast(toastMsg);
                        }
                    }
                });
    }
}
