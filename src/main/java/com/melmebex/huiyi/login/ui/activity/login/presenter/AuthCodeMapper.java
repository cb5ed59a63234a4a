/*
 * Turns each AuthResult from the Alipay authorization step into the server login request for its
 * auth code, and is used as the flatMap step in AuthPresenter.loginWithAlipay.
 */
package com.melmebex.huiyi.login.ui.activity.login.presenter;

import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.pay.alipay.AuthResult;
import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

// Exchanges the Alipay auth code for a login response.
final class AuthCodeMapper<T, R> implements Function<AuthResult, ObservableSource<? extends Response<ApiResponse<LoginData>>>> {

    /**
     * One shared, stateless instance, declared with the raw type so it fits flatMap directly.
     */
    public static final AuthCodeMapper INSTANCE = new AuthCodeMapper();

    @Override
    public final ObservableSource<? extends Response<ApiResponse<LoginData>>> apply(@NotNull AuthResult authResult) {
        // Only the auth code from the result is forwarded, together with the fixed app id.
        return RemoteApi.loginByAliOauth("YOUR_ALIPAY_APP_ID", authResult.getAuthCode());
    }
}
