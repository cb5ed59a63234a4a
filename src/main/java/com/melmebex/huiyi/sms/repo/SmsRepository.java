/*
 * Data access for the SMS check. Every method returns an Observable from RemoteApi.
 */
package com.melmebex.huiyi.sms.repo;

import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;

/**
 * 短信验证:数据领域接口描述
 */
public interface SmsRepository {
  /**
   * Takes no phone, so the target number comes from RemoteApi.
   */
  Observable<ApiResponse> requestSmsCode();

  Observable<String> fetchToken(String code);

  Observable<ApiResponse> submitSms(String sessionId, String sig, String token,String scene);
}
