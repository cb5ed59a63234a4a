/*
 * Turns an HTTP login response into a signed-in session. Each method parses cookies from the
 * response headers against the login endpoint URL and checks the body. It then copies the user
 * fields from LoginData into DeviceInfo and UserManager, stores the cookies as JSON and gives them
 * to BridgeWebView. Finally it uploads the token and posts a NoPayloadEventH on the default
 * EventBus. The two methods differ only in which result codes they accept and whether null data is
 * rejected. When either returns false, no setter has been called.
 */
package com.melmebex.huiyi.login.ui.activity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.ralvolin.network.response.ApiResponse;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public final class LoginHelper {

    /**
     * Single shared instance. The private constructor prevents any other from being created.
     */
    public static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    /**
     * Returns true only when the body exists, reports success and carries result code 100. When
     * phoneNumber is null or empty, the number from the response data is stored instead.
     */
    public final boolean loginWithPhone(@Nullable String phoneNumber, Response<ApiResponse<LoginData>> response) {
        // Cookies are parsed before the body checks. The login URL serves as the request URL that
        // okhttp uses to check each Set-Cookie header's domain and path.
        List<Cookie> cookies = Cookie.parseAll(HttpUrl.parse(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login"), response.headers());
        ApiResponse<LoginData> body = response.body();
        if (body == null) {
            return false;
        }
        if (!body.isSuccess() || body.getResultCode() != 100) {
            return false;
        }
        LoginData loginData = body.getData();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = loginData.getPhoneNum();
        }
        DeviceInfo userCenter = DeviceInfo.getInstance();
        userCenter.setUid(String.valueOf(loginData.getUserId()));
        UserManager.getInstance().setToken(loginData.getSessionId());
        UserManager.getInstance().setId(String.valueOf(loginData.getUserId()));
        UserManager.getInstance().setPhoneNumber(phoneNumber);
        UserManager.getInstance().setNickname(loginData.getUserNick());
        UserManager.getInstance().setIconUrl(loginData.getLogoImg());
        UserManager.getInstance().setPatientToken(loginData.getPatientToken());
        UserManager.getInstance().setRcUserId(loginData.getRcUserId());
        UserManager.getInstance().setOnlineCookies(new Gson().toJson(cookies));
        // Listeners are told of these five keys only. The patient token, rcUserId and online
        // cookies are stored without being named here.
        UserManager.getInstance().notifyKeysChanged("token", "id", "phoneNumber", "iconUrl", "nickname");
        BridgeWebView.setCookies(cookies);
        UserManager.getInstance().uploadToken();

        EventBus.getDefault().post(new EventMessages.NoPayloadEventH());

        return true;
    }

    /**
     * Works like loginWithPhone, except that result code 603 is accepted alongside 100 and null
     * data returns false. For example, a successful body with code 603 and non-null data stores
     * the session and returns true, while one with code 200 returns false.
     */
    public final boolean loginWithPhoneCode(@Nullable String phoneNumber, Response<ApiResponse<LoginData>> response) {
        List<Cookie> cookies = Cookie.parseAll(HttpUrl.parse(ApiEndpoints.getRouteUrl() + "user-web/restapi/common/ytUsers/login"), response.headers());
        ApiResponse<LoginData> body = response.body();
        if (body == null) {
            return false;
        }
        if (!body.isSuccess()) {
            return false;
        }
        if (!(body.getResultCode() == 100 || body.getResultCode() == 603)) {
            return false;
        }
        LoginData loginData = body.getData();
        if (loginData == null) {
            return false;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = loginData.getPhoneNum();
        }
        DeviceInfo userCenter = DeviceInfo.getInstance();
        userCenter.setUid(String.valueOf(loginData.getUserId()));
        UserManager.getInstance().setToken(loginData.getSessionId());
        UserManager.getInstance().setId(String.valueOf(loginData.getUserId()));
        UserManager.getInstance().setPhoneNumber(phoneNumber);
        UserManager.getInstance().setNickname(loginData.getUserNick());
        UserManager.getInstance().setIconUrl(loginData.getLogoImg());
        UserManager.getInstance().setPatientToken(loginData.getPatientToken());
        UserManager.getInstance().setRcUserId(loginData.getRcUserId());
        UserManager.getInstance().setOnlineCookies(new Gson().toJson(cookies));
        UserManager.getInstance().notifyKeysChanged("token", "id", "phoneNumber", "iconUrl", "nickname");
        BridgeWebView.setCookies(cookies);
        UserManager.getInstance().uploadToken();

        EventBus.getDefault().post(new EventMessages.NoPayloadEventH());

        return true;
    }
}
