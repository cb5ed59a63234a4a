package com.melmebex.huiyi.sms.repo;

import com.ralvolin.network.response.ApiResponse;

import h.a.b0;

/**
 * 短信验证:数据领域接口描述
 */
public interface SmsRepository {
  b0<ApiResponse> requestSmsCode();

  /**
   * The emitted string is passed unchanged to View.gotoNext.
   */
  b0<String> fetchToken(String code);

  b0<ApiResponse> submitSms(String phone, String ticket, String code,String randomStr);
}
