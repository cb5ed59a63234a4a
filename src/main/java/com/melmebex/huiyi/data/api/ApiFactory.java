/*
 * Each static method passes its arguments, in the same order, to one RemoteApi call. It returns
 * that Observable unchanged, adding no retry, threading or error handling.
 */
package com.melmebex.huiyi.data.api;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * The phone-verification calls under the names the verification screens use; each is the
 * RemoteApi call of the same endpoint.
 */
public class ApiFactory {

    public static Observable<Response<ApiResponse<LoginData>>> loginByToken(String phoneNum, String token) {
        return RemoteApi.loginByToken(phoneNum, token);
    }

    /**
     * This maps to RemoteApi.registerLogin. The arguments pass through in order and are all
     * Strings, so swapping appId and openId at a call site would still compile.
     */
    public static Observable<Response<ApiResponse<LoginData>>> loginWithOpenId(String phoneNum, String valCode, String appId,
            String openId, String openUnionId, String type) {
        return RemoteApi.registerLogin(phoneNum, valCode, appId, openId, openUnionId, type);
    }

    public static Observable<ApiResponse> sendValidateCode(String phoneNum, int msgSendScene) {
        return RemoteApi.sendValidateCode(phoneNum, msgSendScene);
    }

    /**
     * The captcha variant takes the phone and scene of the plain send plus sessionId, sig, token
     * and scene, forwarded in that order.
     */
    public static Observable<ApiResponse> getVerificationCode(String phoneNum, int msgSendScene, String sessionId, String sig,
            String token, String scene) {
        return RemoteApi.sendValidateCodeWithCaptcha(phoneNum, msgSendScene, sessionId, sig, token, scene);
    }

    public static Observable<ApiResponse> getValidateCodeForNewPhone(boolean isApp, String phoneNum, String checkToken,
            int msgSendScene) {
        return RemoteApi.sendNewMobileValidateCode(isApp, phoneNum, checkToken, msgSendScene);
    }

    public static Observable<ApiResponse> getVerificationCodeWithToken(boolean isApp, String phoneNum, String checkToken,
            int msgSendScene, String sessionId, String sig, String token, String scene) {
        return RemoteApi.sendNewMobileValidateCodeWithCaptcha(isApp, phoneNum, checkToken, msgSendScene, sessionId, sig, token, scene);
    }

    /**
     * The old-phone calls take no phone number; only isApp and the send scene are passed on.
     */
    public static Observable<ApiResponse> getValidateCodeForOldPhone(boolean isApp, int msgSendScene) {
        return RemoteApi.sendOldMobileValidateCode(isApp, msgSendScene);
    }

    public static Observable<ApiResponse> getVerificationCodeForOldPhone(boolean isApp, int msgSendScene, String sessionId,
            String sig, String token, String scene) {
        return RemoteApi.sendOldMobileValidateCodeWithCaptcha(isApp, msgSendScene, sessionId, sig, token, scene);
    }

    public static Observable<ApiResponse> checkValCode(String phoneNum, String valCode) {
        return RemoteApi.checkValidateCode(phoneNum, valCode);
    }

    /**
     * Unlike checkValCode, this takes only the code and returns ApiResponse<String>.
     */
    public static Observable<ApiResponse<String>> checkValCodeForToken(String valCode) {
        return RemoteApi.checkOldMobileValidateCode(valCode);
    }

    /**
     * The call behind reset is checkValidateCodeAndUpdateMobile, given phone, token and code in
     * that order.
     */
    public static Observable<ApiResponse> reset(String phoneNum, String token, String valCode) {
        return RemoteApi.checkValidateCodeAndUpdateMobile(phoneNum, token, valCode);
    }
}
