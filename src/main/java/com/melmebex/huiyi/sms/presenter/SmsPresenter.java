/*
 * Runs the SMS check flow with SmsRepositoryImpl. It asks for a code, or for one with captcha
 * data, then swaps the entered code for a token that it passes to View.gotoNext. Result code 435
 * opens TransparenActivity, as in registration.
 */
package com.melmebex.huiyi.sms.presenter;

import com.melmebex.huiyi.sms.SmsContract;
import com.melmebex.huiyi.sms.repo.SmsRepository;
import com.melmebex.huiyi.sms.repo.SmsRepositoryImpl;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;

/**
 * 短信效验呈示
 */

public class SmsPresenter implements SmsContract.Presenter {
  private SmsContract.View view;
  private final SmsRepository repository;

  public SmsPresenter(SmsContract.View view) {
    this.view = view;
    repository = new SmsRepositoryImpl();
  }

  @Override
  public void sendCode(final String phone) {
    view.setProgressShow(true);
    // The phone is not part of the request and is used only when the response has result code 435.
    repository.requestSmsCode().subscribe(apiResponse -> {
      view.setProgressShow(false);
      if (apiResponse.isSuccess()) {
        view.triggerCountDown();
        view.toast("验证码已发送");
      } else {
        if (apiResponse.getResultCode() == 435) {
          TransparenActivity.launch(view.getContent(), phone);
        } else {
          view.toast(apiResponse.getMsg());
        }
      }
    }, throwable -> {
      throwable.printStackTrace();
      view.setProgressShow(false);
      view.toast(throwable.getMessage());
    });
  }

  @Override
  public void sendCodeWithToken(final String sessionId, String sig, String token, String scene, String phone) {
    // phone is never sent.
    repository.submitSms(sessionId, sig, token, scene)
            .subscribe(apiResponse -> {
              if (apiResponse.isSuccess()) {
                view.triggerCountDown();
                view.toast("验证码已发送");
              } else {
                if (apiResponse.getResultCode() == 435) {
                  TransparenActivity.launch(view.getContent(), phone);
                } else {
                  view.toast(apiResponse.getMsg());
                }
              }
            }, throwable -> {
              throwable.printStackTrace();
              view.setProgressShow(false);
              view.toast(throwable.getMessage());
            });
  }

  @Override
  public void checkCode(String code) {
    view.setProgressShow(true);
    // The repository emits the token as a String, and each emission is passed to gotoNext.
    repository.fetchToken(code).subscribe(token -> {
      view.setProgressShow(false);
      view.gotoNext(token);
    }, throwable -> {
      throwable.printStackTrace();
      view.setProgressShow(false);
      view.toast(throwable.getMessage());
    });
  }
}
