/*
 * Carries out the registration contract by calling RegisterRepositoryImpl and turning each
 * Observable result into View calls. Each method subscribes once and sends success, a non-success
 * response or an error to the View. The View is held from construction, and the handlers call it
 * whenever the response arrives.
 */
package com.melmebex.huiyi.register.presenter;

import com.melmebex.huiyi.register.RegisterContract;
import com.melmebex.huiyi.register.repo.RegisterRepository;
import com.melmebex.huiyi.register.repo.RegisterRepositoryImpl;
import com.melmebex.huiyi.login.ui.activity.TransparenActivity;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.functions.Consumer;

/**
 * 注册
 */

public class RegisterPresenter implements RegisterContract.Presenter {
  /**
   * A non-success response with this result code opens TransparenActivity with the phone, and no
   * error toast is shown.
   */
  private static final int REDIRECT_CODE = 435;

  private RegisterContract.View view;
  private RegisterRepository repository;

  public RegisterPresenter(RegisterContract.View view) {
    this.view = view;
    repository = new RegisterRepositoryImpl();
  }

  @Override
  public void verifyCode(String phone, String code, final String token) {
    // Each path in the handlers hides the progress again.
    view.setProgressShow(true);

    repository.verifyCode(phone, code, token).subscribe(apiResponse -> {
      if (apiResponse.isSuccess()) {
        view.setProgressShow(false);
        // The phone is stored through saveToken, which writes it as the user's phone number.
        repository.saveToken(phone);

        view.gotoNext();
      } else {
        view.toast(apiResponse.getMsg());
        view.setProgressShow(false);
      }
    }, throwable1 -> {
      throwable1.printStackTrace();
      view.setProgressShow(false);
      view.toast(throwable1.getMessage());
    });
  }

  @Override
  public void sendCode(final String phone, String ticket) {
    view.setProgressShow(true);

    // Success starts the View's countdown before the toast.
    repository.sendCode(phone, ticket).subscribe(apiResponse -> {
      view.setProgressShow(false);
      if (apiResponse.isSuccess()) {
        view.triggerCountDown();
        view.toast("验证码已发送");
      } else {
        if (apiResponse.getResultCode() == REDIRECT_CODE) {
          TransparenActivity.launch(view.getContext(), phone);
        } else {
          view.toast(apiResponse.getMsg());
        }
      }
    }, throwable1 -> {
      throwable1.printStackTrace();
      view.setProgressShow(false);
      view.toast(throwable1.getMessage());
    });
  }

  @Override
  public void register(String phone, String password, int sex,
                       String birthday, String nickname, String headImageUrl,String code) {
    // No progress is shown before this request, but every handler hides it. The success branch
    // triggers the countdown and the "code sent" toast, just as sendCode does.
    repository.register(phone, password, sex, birthday, nickname, headImageUrl, code)
            .subscribe(new Consumer<ApiResponse>() {
              @Override
              public void accept(ApiResponse apiResponse) throws Exception {
                view.setProgressShow(false);
                if (apiResponse.isSuccess()) {
                  view.triggerCountDown();
                  view.toast("验证码已发送");
                } else {
                  if (apiResponse.getResultCode() == REDIRECT_CODE) {
                    TransparenActivity.launch(view.getContext(), phone);
                  } else {
                    view.toast(apiResponse.getMsg());
                  }
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                view.setProgressShow(false);
                view.toast(throwable.getMessage());
              }
            });
  }
}
