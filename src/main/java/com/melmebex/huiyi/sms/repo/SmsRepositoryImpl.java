/*
 * Carries out SmsRepository by forwarding each call to RemoteApi with fixed arguments true and 8
 * where they apply, and it keeps no state.
 */
package com.melmebex.huiyi.sms.repo;

import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;

/**
 * 短信验证:数据领域实现
 */
public class SmsRepositoryImpl implements SmsRepository {
  @Override
  public Observable<ApiResponse> requestSmsCode() {
    return RemoteApi.sendOldMobileValidateCode(true, 8);
  }

  @Override
  public Observable<String> fetchToken(String code) {
    return RemoteApi.checkOldMobileValidateCodeForToken(code);
  }

  @Override
  public Observable<ApiResponse> submitSms(String sessionId, String sig, String token,String scene) {
    // The captcha data is passed in the same order after the fixed true and 8.
    return RemoteApi.sendOldMobileValidateCodeWithCaptcha(true, 8, sessionId, sig, token, scene);
  }
}
