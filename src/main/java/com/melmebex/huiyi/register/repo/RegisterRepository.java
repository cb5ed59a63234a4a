package com.melmebex.huiyi.register.repo;

import com.ralvolin.network.response.ApiResponse;

import h.a.b0;

public interface RegisterRepository {

  /**
   * Parameters are token, code, phone, in that order. Callers pass them by position.
   */
  b0<ApiResponse> verifyCode(String token, String code, String phone);
  b0<ApiResponse> sendCode(String phone, String ticket);

  /**
   * Stores a value for later screens.
   */
  void saveToken(String token);
  b0<ApiResponse> register(String phone, String password, int sex, String birthday, String nickname, String headImageUrl, String code);
}
