/*
 * Signs a user in by WeChat ticket or by phone and code through RemoteApi, and on success copies
 * the returned account fields into the DeviceInfo and UserManager singletons, stores the login
 * cookies and tells the view and the MobileAgentUtils analytics. Both flows bind the request to
 * the view with bindToLife and report through a BaseObserver, which receives transport errors
 * after a failure event has been logged. Cookies are parsed from the response headers against the
 * fixed login URL before the body is checked, so one list feeds both UserManager and
 * BridgeWebView. The WeChat flow persists through saveLoginData, while the phone flow uses
 * handleLoginResponse, which both checks the result and persists it.
 */
package com.melmebex.huiyi.login.ui.activity.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.CookieManager;
import com.melmebex.huiyi.base.BaseObserver;
import com.melmebex.huiyi.base.WeakPresenter;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.network.response.ApiResponse;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class LoginPresenter extends WeakPresenter<LoginWayContract.LoginWayView> implements LoginWayContract.LoginWayPresenter{

    /**
     * View set once in the constructor and read by every callback below, including those that run
     * after the request completes.
     */
    LoginWayContract.LoginWayView loginView;

    public LoginPresenter(LoginWayContract.LoginWayView view) {
        this.loginView = view;
    }

    @Override
    public void wechatLogin(final EventMessages.PairEvent event) {
        // The ticket carried in event.first is the only part of the event sent; the whole event is
        // kept for the bind path below.
        RemoteApi.loginByTicket("YOUR_WECHAT_APP_ID", event.first)
                .compose(loginView.<Response<ApiResponse<LoginData>>>bindToLife())
                .subscribe(new BaseObserver<Response<ApiResponse<LoginData>>, LoginWayContract.LoginWayView>(loginView) {
                    @Override
                    public void onNext(Response<ApiResponse<LoginData>> response) {
                        //parse login cookies
                        Headers headers = response.headers();
                        // Parsing against the login URL built from ApiEndpoints.getRouteUrl()
                        // means each cookie's domain and path attributes are checked against that
                        // URL.
                        List<Cookie> cookies = Cookie.parseAll(
                                HttpUrl.parse(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login"), headers);

                        ApiResponse<LoginData> apiResponse = response.body();
                        // A successful body whose result code is neither 100 nor 511 falls through
                        // both branches, so the view gets no callback at all.
                        if (apiResponse != null && apiResponse.isSuccess()) {

                            if (apiResponse.getResultCode() == 100) {
                                // Persisting comes before loginSuccess, so the view already sees
                                // the new token and user id when it reacts.
                                saveLoginData(cookies, apiResponse, event);
                                loginView.loginSuccess();
                                MobileAgentUtils.onLoginSuccessEvent(loginView.getContext(), "微信认证");
                            } else if (apiResponse.getResultCode() == 511) {
                                loginView.toast(apiResponse.getMsg());
                                // The original event and the returned LoginData both go to the
                                // view so it can continue with the account-binding step.
                                loginView.onLoginNeedBind(event, apiResponse.getData());
                                MobileAgentUtils.onLoginFailEvent(loginView.getContext(), "微信认证", "账号未绑定");
                            }
                        } else {
                            if (apiResponse != null) {
                                loginView.loginFailed(apiResponse.getMsg());
                                MobileAgentUtils.onLoginFailEvent(loginView.getContext(), "微信认证", apiResponse.getMsg());
                            } else {
                                loginView.loginFailed("微信登录失败");
                                MobileAgentUtils.onLoginFailEvent(loginView.getContext(), "微信认证", "未知错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MobileAgentUtils.onLoginFailEvent(loginView.getContext(), "微信认证", e.getMessage());
                        // The failure is logged to analytics first; the error is then passed to
                        // BaseObserver's own handling.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void loginByAuth(final String phone, String code) {
        // The code is sent as an MD5 digest from MD5.StringToMD5, not as entered.
        RemoteApi.login(phone, MD5.StringToMD5(code))
                .compose(loginView.bindToLife())
                .subscribe(new BaseObserver<Response<ApiResponse<LoginData>>, LoginWayContract.LoginWayView>(loginView) {
                    @Override
                    public void onNext(Response<ApiResponse<LoginData>> response) {
                        if (handleLoginResponse(phone, response)) {
                            loginView.loginSuccess();
                            MobileAgentUtils.onLoginSuccessEvent(loginView.getContext(), "手机号认证");
                        } else {
                            // Message fallback: a body with a non-empty message supplies the text;
                            // a null body or an empty message gives the fixed generic text
                            // instead.
                            String msg;
                            if (response.body() != null
                                    && !TextUtils.isEmpty(response.body().getMsg())) {
                                msg = response.body().getMsg();
                            } else {
                                msg = "登录出错";
                            }
                            loginView.loginFailed(msg);
                            MobileAgentUtils.onLoginFailEvent(loginView.getContext(),
                                    "手机号认证", msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors are logged under the phone label before
                        // BaseObserver handles them.
                        MobileAgentUtils.onLoginFailEvent(loginView.getContext(), "手机号认证", e.getMessage());
                        super.onError(e);
                    }
                });
    }

    /**
     * 处理登录请求
     *
     * @param phone    phone.
     * @param response response.
     * @return whether the login succeeded.
     */
    private boolean handleLoginResponse(String phone, Response<ApiResponse<LoginData>> response) {
        //parse login cookies
        Headers headers = response.headers();
        // Cookies are parsed even when the body turns out to be null or unsuccessful; they are
        // only used on the success branch.
        List<Cookie> cookies = Cookie.parseAll(
                HttpUrl.parse(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login"), headers);
        ApiResponse<LoginData> apiResponse = response.body();
        // A missing body counts as failure, so loginByAuth shows its generic message.
        if (apiResponse == null) {
            return false;
        }
        // Only a successful body with result code 100 counts as a login; any other code returns
        // false and is reported as a failure.
        if (apiResponse.isSuccess() && apiResponse.getResultCode() == 100) {
            LoginData data = apiResponse.getData();
            DeviceInfo.getInstance().setUid(String.valueOf(data.getUserId()));
            UserManager.getInstance().setToken(data.getSessionId());
            UserManager.getInstance().setId(String.valueOf(data.getUserId()));
            // The phone number comes from the caller's argument here, whereas saveLoginData takes
            // it from the response data.
            UserManager.getInstance().setPhoneNumber(phone);
            UserManager.getInstance().setNicknameNotifying(data.getUserNick());
            UserManager.getInstance().setIconUrlNotifying(data.getLogoImg());
            // Listeners for token, id and phoneNumber are notified before the patient token and RC
            // user id are set in this method.
            UserManager.getInstance().notifyKeysChanged("token", "id", "phoneNumber");
            UserManager.getInstance().setPatientToken(data.getPatientToken());
            UserManager.getInstance().setRcUserId(data.getRcUserId());
            //save cookie
            Gson gson = new Gson();
            // The cookie list is stored as a Gson JSON string in UserManager, and the same list is
            // handed to BridgeWebView for web pages.
            String cookieJson = gson.toJson(cookies);
            UserManager.getInstance().setOnlineCookies(cookieJson);
            CookieManager.getInstance().getCookie(
                    ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login");
            BridgeWebView.setCookies(cookies);
            UserManager.getInstance().uploadToken();
            // Posted last, after every field and cookie is saved, so EventBus subscribers observe
            // a complete login state.
            EventBus.getDefault().post(new EventMessages.NoPayloadEventH());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Assumes apiResponse.getData() is non-null; it is only called on the result-code-100 branch
     * of wechatLogin.
     */
    private void saveLoginData(List<Cookie> cookies, ApiResponse<LoginData> apiResponse, EventMessages.PairEvent event) {
        LoginData data = apiResponse.getData();
        DeviceInfo.getInstance().setUid(String.valueOf(data.getUserId()));
        UserManager.getInstance().setToken(data.getSessionId());
        UserManager.getInstance().setId(String.valueOf(data.getUserId()));
        UserManager.getInstance().setPhoneNumber(data.getPhoneNum());
        UserManager.getInstance().setNicknameNotifying(data.getUserNick());
        UserManager.getInstance().setIconUrlNotifying(data.getLogoImg());
        UserManager.getInstance().setPatientToken(data.getPatientToken());
        UserManager.getInstance().setRcUserId(data.getRcUserId());
        // Here the notification comes after all fields are set, unlike handleLoginResponse, so
        // listeners also see the patient token and RC user id.
        UserManager.getInstance().notifyKeysChanged("token", "id", "phoneNumber");
        //save cookie
        Gson gson = new Gson();
        String cookieJson = gson.toJson(cookies);
        UserManager.getInstance().setOnlineCookies(cookieJson);
        BridgeWebView.setCookies(cookies);
        UserManager.getInstance().uploadToken();
        EventBus.getDefault().post(new EventMessages.NoPayloadEventH());
    }
}
