/*
 * Carries out RegisterRepository by forwarding each call to a RemoteApi static method. It keeps no
 * state of its own, and saveToken writes straight to the shared UserManager singleton.
 */
package com.melmebex.huiyi.register.repo;

import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;

public class RegisterRepositoryImpl implements RegisterRepository {
  @Override
  public Observable<ApiResponse> verifyCode(String token, String code, String phone) {
    return RemoteApi.checkValidateCodeAndUpdateMobile(token, code, phone);
  }

  @Override
  public Observable<ApiResponse> sendCode(String phone, String ticket) {
    // The flag true and the number 9 are fixed here, so callers cannot change them.
    return RemoteApi.sendNewMobileValidateCode(true, phone, ticket, 9);
  }

  @Override
  public void saveToken(String token) {
    // The value given is stored as the user's phone number.
    UserManager.getInstance().setPhoneNumber(token);
  }

  @Override
  public Observable<ApiResponse> register(String phone, String password, int sex, String birthday, String nickname, String headImageUrl, String code) {
    // Each registration field is forwarded in the same order to the captcha-based mobile code
    // call.
    return RemoteApi.sendNewMobileValidateCodeWithCaptcha(true, phone, password, sex, birthday, nickname, headImageUrl, code);
  }
}
