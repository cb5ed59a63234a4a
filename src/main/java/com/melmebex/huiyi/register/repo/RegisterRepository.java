/*
 * Data access for registration. Every call except saveToken returns a one-shot Observable of
 * ApiResponse, which the presenter subscribes to.
 */
package com.melmebex.huiyi.register.repo;

import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;

public interface RegisterRepository {

  /**
   * RegisterPresenter passes phone, code and token by position into these three parameters.
   */
  Observable<ApiResponse> verifyCode(String token, String code, String phone);
  Observable<ApiResponse> sendCode(String phone, String ticket);

  void saveToken(String token);
  Observable<ApiResponse> register(String phone, String password, int sex, String birthday, String nickname, String headImageUrl, String code);
}
