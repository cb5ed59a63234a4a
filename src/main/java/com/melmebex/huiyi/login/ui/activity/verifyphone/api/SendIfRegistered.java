/*
 * Rx flatMap step that sends a validation code only when the registration check reports the phone
 * number as registered. Otherwise it fails the stream with ApiException code 1 and a message
 * saying the number is not registered.
 */
package com.melmebex.huiyi.login.ui.activity.verifyphone.api;

import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class SendIfRegistered<T, R> implements Function<ApiResponse<Boolean>, ObservableSource<? extends ApiResponse<Object>>> {
   final String phoneNum;
   final int msgSendScene;

   @Override
   public final ObservableSource<? extends ApiResponse<Object>> apply(@NotNull ApiResponse<Boolean> apiResponse) {
      Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
      Boolean registered = apiResponse.getData();
      ObservableSource<? extends ApiResponse<Object>> result;
      // A null data field counts as not registered. The scene is integer-divided by 10 before
      // sending, so scene 25 goes out as 2.
      if (registered != null && registered.booleanValue()) {
         result = (ObservableSource) RemoteApi.sendValidateCode(this.phoneNum, this.msgSendScene / 10);
      } else {
         result = Observable.error(new ApiException(1, "手机号未注册"));
      }

      return result;
   }

   SendIfRegistered(String phoneNum, int msgSendScene) {
      this.phoneNum = phoneNum;
      this.msgSendScene = msgSendScene;
   }
}
