/*
 * Implements the registration presenter with RxJava chains over RemoteApi, each bound to the
 * view's lifecycle through bindToLife and consumed by a BaseObserver that supplies default error
 * handling. Two paths request a verification code: one passes captcha data, the other first checks
 * whether the number is already registered. Phone registration hashes the password with MD5,
 * registers, then logs in, while WeChat login exchanges a ticket. Both login paths parse cookies
 * from the response headers, store the session in UserManager, DeviceInfo and the web view, post a
 * NoPayloadEventH on the EventBus, and record analytics events.
 */
package com.melmebex.huiyi.login.ui.activity.register;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.CookieManager;
import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.base.WeakPresenter;
import com.melmebex.huiyi.base.BaseObserver;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The view given to the constructor is kept in its own field, and every callback, toast and
 * context lookup below goes through it.
 */
public class RegisterPresenterImpl extends WeakPresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    /**
     * Result code that sends the user to TransparenActivity with the entered phone number instead
     * of showing a toast; both code-sending paths check it.
     */
    private static final int PHONE_BOUND_CODE = 435;
    RegisterContract.RegisterView view;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
    }

    /**
     * Returns true only when the body is non-null, successful and has result code 100; otherwise
     * nothing is stored and the caller reports the error. The stored phone number comes from the
     * user's input, not from the response.
     */
    private boolean saveLoginSession(String phoneNum, Response<ApiResponse<LoginData>> response) {
        Headers headers = response.headers();
        // Cookies are parsed against the fixed login URL, so default domain and path come from
        // that URL whichever endpoint actually answered. Parsing happens before the body is
        // checked, even when the login failed.
        List<Cookie> cookies = Cookie.parseAll(HttpUrl.parse(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login"), headers);
        ApiResponse<LoginData> body = response.body();
        if (body != null && body.isSuccess() && body.getResultCode() == 100) {
            LoginData data = body.getData();
            DeviceInfo.getInstance().setUid(String.valueOf(data.getUserId()));
            UserManager.getInstance().setToken(data.getSessionId());
            UserManager.getInstance().setId(String.valueOf(data.getUserId()));
            UserManager.getInstance().setPhoneNumber(phoneNum);
            UserManager.getInstance().setNicknameNotifying(data.getUserNick());
            UserManager.getInstance().setIconUrlNotifying(data.getLogoImg());
            // Runs after token, id and phone number are set, so anything it notifies reads the new
            // values.
            UserManager.getInstance().notifyKeysChanged("token", "id", "phoneNumber");
            UserManager.getInstance().setPatientToken(data.getPatientToken());
            UserManager.getInstance().setRcUserId(data.getRcUserId());
            UserManager.getInstance().setOnlineCookies(new Gson().toJson(cookies));
            CookieManager.getInstance().getCookie(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login");
            BridgeWebView.setCookies(cookies);
            // uploadToken and the event are sent last, once every session value above has been
            // stored.
            UserManager.getInstance().uploadToken();
            EventBus.getDefault().post(new EventMessages.NoPayloadEventH());
            return true;
        }
        return false;
    }

    /**
     * Has three outcomes. Code 100 stores the session like saveLoginSession, but takes the phone
     * number from the response and tells the view the WeChat login succeeded. Code 511 toasts the
     * server message and asks the view to bind a phone, passing the original pair and the returned
     * data. Anything else, including a null or unsuccessful body, returns false so the caller
     * shows a generic error.
     */
    private boolean handleWechatLogin(Response<ApiResponse<LoginData>> response, EventMessages.PairEvent event) {
        Headers headers = response.headers();
        List<Cookie> cookies = Cookie.parseAll(HttpUrl.parse(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login"), headers);
        ApiResponse<LoginData> body = response.body();
        if (body != null && body.isSuccess()) {
            if (body.getResultCode() == 100) {
                LoginData data = body.getData();
                DeviceInfo.getInstance().setUid(String.valueOf(data.getUserId()));
                UserManager.getInstance().setToken(data.getSessionId());
                UserManager.getInstance().setId(String.valueOf(data.getUserId()));
                UserManager.getInstance().setPhoneNumber(data.getPhoneNum());
                UserManager.getInstance().setNicknameNotifying(data.getUserNick());
                UserManager.getInstance().setIconUrlNotifying(data.getLogoImg());
                UserManager.getInstance().setPatientToken(data.getPatientToken());
                UserManager.getInstance().setRcUserId(data.getRcUserId());
                UserManager.getInstance().notifyKeysChanged("token", "id", "phoneNumber");
                UserManager.getInstance().setOnlineCookies(new Gson().toJson(cookies));
                CookieManager.getInstance().getCookie(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login");
                BridgeWebView.setCookies(cookies);
                UserManager.getInstance().uploadToken();
                EventBus.getDefault().post(new EventMessages.NoPayloadEventH());
                view.wechatLoginSuccess();
                MobileAgentUtils.onRegisterEvent(view.getContext(), "微信认证", true, "注册成功", true);
                return true;
            }
            if (body.getResultCode() == 511) {
                view.toast(body.getMsg());
                view.bindPhoneNum(event, body.getData());
                MobileAgentUtils.onRegisterEvent(view.getContext(), "微信认证", false, body.getMsg(), false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void sendValCode(String phoneNum, int mValCodeType, String sessionId, String sig, String token, String scene) {
        // Captcha fields are passed through unchanged. A response with the phone-bound code only
        // opens TransparenActivity, with no toast and no analytics event.
        RemoteApi.sendValidateCodeWithCaptcha(phoneNum, mValCodeType, sessionId, sig, token, scene)
                .compose(view.bindToLife())
                .subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view) {
                    @Override
                    public void onNext(ApiResponse apiResponse) {
                        if (apiResponse.isSuccess()) {
                            view.sendValCodeSuccess();
                            MobileAgentUtils.onGetVertifyCodeEvent(view.getContext(), true, "", "注册");
                        } else {
                            if (apiResponse.getResultCode() == PHONE_BOUND_CODE) {
                                TransparenActivity.launch(view.getContext(), phoneNum);
                            } else {
                                view.toast(apiResponse.getMsg());
                                MobileAgentUtils.onGetVertifyCodeEvent(view.getContext(), false, apiResponse.getMsg(), "注册");
                            }
                        }
                    }
                });
    }

    @Override
    public void checkPhoneAndSendCode(String phoneNum) {
        // Registration status is checked first. flatMap asks for a code of type 1 only when the
        // data is not true, so a null data value is treated as not registered.
        RemoteApi.checkIsReg(phoneNum)
                .compose(view.bindToLife())
                .flatMap(new Function<ApiResponse<Boolean>, ObservableSource<ApiResponse>>() {
                    @Override
                    public ObservableSource<ApiResponse> apply(@NonNull ApiResponse<Boolean> booleanApiResponse) throws Exception {
                        Boolean hasUser = booleanApiResponse.getData();
                        if (hasUser != null && hasUser) {
                            MobileAgentUtils.onGetVertifyCodeEvent(view.getContext(), false, "手机号已注册", "注册");
                            // Turning the registered case into an ApiException ends the chain in
                            // onError, so BaseObserver handles the message and no code request is
                            // made.
                            return Observable.error(new ApiException(0, "您的手机号码已经注册"));
                        }

                        return RemoteApi.sendValidateCode(phoneNum, 1);
                    }
                }).subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view) {
            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {
                    view.sendValCodeSuccess();
                    MobileAgentUtils.onGetVertifyCodeEvent(view.getContext(), true, "获取验证码成功", "注册");
                } else {
                    if (apiResponse.getResultCode() == PHONE_BOUND_CODE) {
                        TransparenActivity.launch(view.getContext(), phoneNum);
                    } else {
                        MobileAgentUtils.onGetVertifyCodeEvent(view.getContext(), false, apiResponse.getMsg(), "注册");
                        view.toast(apiResponse.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                MobileAgentUtils.onGetVertifyCodeEvent(view.getContext(), false, e.getMessage(), "注册");
                super.onError(e);
            }
        });
    }

    @Override
    public void loginWithWechat(EventMessages.PairEvent pair) {
        // pair.second is passed as the first argument and pair.first as the second, and the whole
        // pair is kept for handleWechatLogin in case a phone must be bound.
        RemoteApi.loginByTicket(pair.second, pair.first)
                .compose(view.bindToLife())
                .subscribe(new BaseObserver<Response<ApiResponse<LoginData>>, BaseContract.View2>(view) {
                    @Override
                    public void onNext(Response<ApiResponse<LoginData>> response) {
                        // handleWechatLogin returns true for both code 100 and code 511, so the
                        // generic error below shows only for other results.
                        if (handleWechatLogin(response, pair)) {
                            return;
                        }

                        view.toast("微信登录出错");
                        MobileAgentUtils.onRegisterEvent(view.getContext(), "微信认证", false, "微信登录出错", false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MobileAgentUtils.onRegisterEvent(view.getContext(), "微信认证", false, e.getMessage(), false);
                        super.onError(e);
                    }
                });
    }

    @Override
    public void registerByPhone(final String phoneNum, final String pwd, final String code) {
        // The same MD5 hash of pwd is sent to both register and login. The register result string
        // is not read; only a successful emission lets flatMap start the login, and a register
        // error skips login entirely.
        RemoteApi.registerByPhone(phoneNum, MD5.StringToMD5(pwd), code)
                .compose(view.bindToLife())
                .flatMap(new Function<String, ObservableSource<Response<ApiResponse<LoginData>>>>() {
                    @Override
                    public ObservableSource<Response<ApiResponse<LoginData>>> apply(String s) {
                        return RemoteApi.login(phoneNum, MD5.StringToMD5(pwd));
                    }
                }).subscribe(new BaseObserver<Response<ApiResponse<LoginData>>, BaseContract.View2>(view) {
            @Override
            public void onNext(Response<ApiResponse<LoginData>> apiResponseResponse) {
                if (saveLoginSession(phoneNum, apiResponseResponse)) {
                    view.toast("注册成功");
                    view.loginSuccess();
                    MobileAgentUtils.onRegisterEvent(view.getContext(), "手机号认证", true, "注册成功", false);
                } else {
                    // Falls back to a fixed message when the body is null or its message is empty.
                    // For example, a null body gives the toast and the analytics event the
                    // fallback text rather than a null.
                    String msg = (apiResponseResponse.body() == null || TextUtils.isEmpty(apiResponseResponse.body().getMsg()))
                            ? "登录出错" :
                            apiResponseResponse.body().getMsg();
                    view.toast(msg);
                    MobileAgentUtils.onRegisterEvent(view.getContext(), "手机号认证", false, msg, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Records the failure with the exception message before BaseObserver's default
                // error handling runs.
                MobileAgentUtils.onRegisterEvent(view.getContext(), "手机号认证", false, e.getMessage(), false);
                super.onError(e);
            }
        });
    }
}
