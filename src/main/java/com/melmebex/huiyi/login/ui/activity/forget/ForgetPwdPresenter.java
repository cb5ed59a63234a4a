/*
 * Drives the forgotten-password flow for a ForgetPwdContract view. Each method sends a RemoteApi
 * request, ties it to the view's lifecycle through bindToLife, and reports the response back to
 * the view. A successful code request calls sendVerifySuccess, and a successful code check calls
 * checkVerifySuccess with the same phone and code. A failed response is shown with toast, except
 * that a CODE_UNREGISTERED result passes the phone to TransparenActivity instead.
 */
package com.melmebex.huiyi.login.ui.activity.forget;

import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.base.BaseObserver;
import com.melmebex.huiyi.base.WeakPresenter;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class ForgetPwdPresenter extends WeakPresenter<ForgetPwdContract.View2> implements ForgetPwdContract.Presenter {

  // result code on which the phone number is handed to TransparenActivity
  private static final int CODE_UNREGISTERED = 435;

  /**
   * Set once by the constructor; every request and callback uses this reference directly.
   */
  ForgetPwdContract.View2 view;

  public ForgetPwdPresenter(ForgetPwdContract.View2 view) {
    this.view = view;
  }

  /**
   * Sends the captcha values along with the code request, and handles the response in the same way
   * as checkPhoneAndSendCode.
   */
  public void sendVerifyCode(final String phone, int validType, String sessionId, String sig, String token, String scene) {
    RemoteApi.sendValidateCodeWithCaptcha(phone,validType, sessionId,  sig,token, scene).compose(view.bindToLife()).subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view) {
      @Override
      public void onNext(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()) {
          view.sendVerifySuccess();
        } else {
          int code = apiResponse.getResultCode();
            if (code == CODE_UNREGISTERED) {
              TransparenActivity.launch(view.getContext(),phone);
          } else {
            view.toast(apiResponse.getMsg());
          }
        }
      }
    });
  }

  @Override
  public void checkPhoneAndSendCode(String phone) {
      // The code request runs only when checkIsReg returns true data. A null or false result
      // fails the chain with an ApiException of code 1, which skips onNext.
      RemoteApi.checkIsReg(phone).compose(view.bindToLife()).flatMap(new Function<ApiResponse<Boolean>, ObservableSource<ApiResponse>>() {
      @Override
      public ObservableSource<ApiResponse> apply(ApiResponse<Boolean> booleanApiResponse)  {
        Boolean data = booleanApiResponse.getData();
        // data is a boxed Boolean, so the null check must come first, because unboxing null would
        // throw.
        if (data != null && data){
          return RemoteApi.sendValidateCode(phone, 2);
        } else {
          return Observable.error(new ApiException(1,"您的手机号码暂未注册,请注册"));
        }
      }
    }).subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view) {
          @Override
          public void onNext(ApiResponse apiResponse) {
              // For example, a failed response with resultCode 435 launches TransparenActivity
              // with the phone, while any other failed code only shows getMsg in a toast.
              if (apiResponse.isSuccess()) {
                  view.sendVerifySuccess();
              } else {
                  int code = apiResponse.getResultCode();
                  if (code == CODE_UNREGISTERED) {
                      TransparenActivity.launch(view.getContext(),phone);
                  } else {
                      view.toast(apiResponse.getMsg());
                  }
              }
          }
    });
  }

  @Override
  public void checkVerifyCode(final String phone, final String code) {
    RemoteApi.checkValidateCode(phone,code).compose(view.bindToLife()).subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view) {
      @Override
      public void onNext(ApiResponse apiResponse) {
        if (apiResponse.isSuccess()){
          // The phone and code are passed back unchanged, and no field of the response beyond
          // isSuccess is read.
          view.checkVerifySuccess(phone,code);
        } else {
          view.toast(apiResponse.getMsg());
        }
      }
    });
  }
}
