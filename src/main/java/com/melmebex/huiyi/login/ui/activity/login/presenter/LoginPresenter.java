/*
 * Drives the phone login screen: each method of Impl turns a user action into a RemoteApi request
 * and reports the result through LoginView callbacks. Each request follows the same chain. It
 * shows the loading indicator on subscribe and hides it in doFinally. It binds the stream to the
 * activity so it ends on DESTROY. It then maps the response to one view callback. The view is
 * fetched again at each step and may be null, so a callback is skipped when the view is gone.
 */
package com.melmebex.huiyi.login.ui.activity.login.presenter;

import android.text.TextUtils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BasePresenter;
import com.melmebex.huiyi.base.MessageView;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.login.ui.activity.LoginHelper;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;
import com.ralvolin.network.subscribe.ResponseWithBodyObserver;

import org.jetbrains.annotations.NotNull;

import com.trello.rxlifecycle2.android.ActivityEvent;

import framework.mvp.android.base.view.LifecycleView;

import retrofit2.Response;

public final class LoginPresenter {

    /**
     * Screen callbacks the presenter drives; each is invoked only while getView() returns a
     * non-null view.
     */
    public interface LoginView extends LifecycleView<ActivityEvent> {
        void loginSuccess();

        void loginFailed(@NotNull String error);

        void needSetPassWord(@NotNull String user, @NotNull String unionId);

        /**
         * 跳转到验证码页面
         */
        void gotoVerificationCodePage(@NotNull String phoneNum);

        /**
         * 发送验证码成功
         */
        void sendValCodeSuccess();
    }

    /**
     * Holds its view through BasePresenter; getView() can return null once the screen is gone, so
     * every use here checks it before calling.
     */
    public static final class Impl extends BasePresenter<LoginView> {
        public Impl(@NotNull LoginView view) {
            super(view);
        }

        /**
         * Logs in with phone and password. Only the MD5 digest of the password is sent.
         * LoginHelper decides success, not the HTTP result alone.
         */
        public final void loginWithPassword(@NotNull String phoneNum, @NotNull String passWord) {
            // doFinally runs after success, error or disposal, so the loading indicator shown in
            // doOnSubscribe is hidden on every outcome of the request.
            RemoteApi.login(phoneNum, MD5.StringToMD5(passWord))
                    .doOnSubscribe(v -> {
                        MessageView view = this.getView();
                        if (view != null) {
                            view.showRequestLoading();
                        }
                    }).doFinally(() -> {
                        MessageView view = this.getView();
                        if (view != null) {
                            view.hideRequestLoading();
                        }
                    }).compose(this.getView() != null ? this.getView().bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseWithBodyObserver<LoginData>() {
                        // Falls back to a fixed message when the error carries none, so
                        // loginFailed always receives a non-null string.
                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            LoginView view = Impl.this.getView();
                            if (view != null) {
                                String message = e.getMessage();
                                view.loginFailed(message == null ? "登录出错" : message);
                            }
                            return true;
                        }

                        @Override
                        public void onSuccess(@NotNull Response<ApiResponse<LoginData>> r) {
                            // Passes the typed phone number together with the raw response; a
                            // false result routes to the failure branch even though the response
                            // reached onSuccess.
                            if (LoginHelper.INSTANCE.loginWithPhone(phoneNum, r)) {
                                LoginView view = Impl.this.getView();
                                if (view != null) {
                                    view.loginSuccess();
                                }
                            } else {
                                // The server message replaces the local login_error text only when
                                // it is non-empty; for example, a body msg of "" keeps
                                // login_error.
                                String error = HuiyiApplication.getInstance().getString(R.string.login_error);
                                if (!TextUtils.isEmpty(r.body().getMsg())) {
                                    error = r.body().getMsg();
                                }
                                LoginView view = Impl.this.getView();
                                if (view != null) {
                                    view.loginFailed(error);
                                }
                            }
                        }
                    });
        }

        /**
         * Same flow as loginWithPassword, but the token is sent as given, and the response goes to
         * loginWithPhoneCode instead of loginWithPhone.
         */
        public final void loginWithToken(@NotNull String phoneNum, @NotNull String token) {
            RemoteApi.loginByToken(phoneNum, token)
                    .doOnSubscribe(v -> {
                        MessageView view = this.getView();
                        if (view != null) {
                            view.showRequestLoading();
                        }
                    }).doFinally(() -> {
                        MessageView view = this.getView();
                        if (view != null) {
                            view.hideRequestLoading();
                        }
                    }).compose(this.getView() != null ? this.getView().bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseWithBodyObserver<LoginData>() {
                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            LoginView view = Impl.this.getView();
                            if (view != null) {
                                String message = e.getMessage();
                                view.loginFailed(message == null ? "登录出错" : message);
                            }
                            return true;
                        }

                        @Override
                        public void onSuccess(@NotNull Response<ApiResponse<LoginData>> r) {
                            if (LoginHelper.INSTANCE.loginWithPhoneCode(phoneNum, r)) {
                                LoginView view = Impl.this.getView();
                                if (view != null) {
                                    view.loginSuccess();
                                }
                            } else {
                                String error = HuiyiApplication.getInstance().getString(R.string.login_error);
                                if (!TextUtils.isEmpty(r.body().getMsg())) {
                                    error = r.body().getMsg();
                                }
                                LoginView view = Impl.this.getView();
                                if (view != null) {
                                    view.loginFailed(error);
                                }
                            }
                        }
                    });
        }

        /**
         * Makes no request; it only forwards the number to the view's navigation callback.
         */
        public final void gotoVerificationCode(@NotNull String phoneNum) {
            LoginView view = this.getView();
            if (view != null) {
                view.gotoVerificationCodePage(phoneNum);
            }
        }

        /**
         * 获取验证码
         */
        public final void sendValCode(@NotNull final String phoneNum, int type, @NotNull String sessionId, @NotNull String sig, @NotNull String token, @NotNull String scene) {
            // Passes the captcha fields through in parameter order; ResponseObserver is used
            // instead of the body-typed observer because onSuccess only signals the view.
            RemoteApi.sendValidateCodeWithCaptcha(phoneNum, type, sessionId, sig, token, scene)
                    .doOnSubscribe(v -> {
                        MessageView view = this.getView();
                        if (view != null) {
                            view.showRequestLoading();
                        }
                    })
                    .doFinally(() -> {
                        MessageView view = this.getView();
                        if (view != null) {
                            view.hideRequestLoading();
                        }
                    })
                    .compose(this.getView() != null ? this.getView().bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver() {
                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            // Error code 435 is not shown as a message; it sends the user to the
                            // verification page with the same number. Any other error shows its
                            // message, and an error whose message is null is dropped without
                            // feedback.
                            if (e.getCode() == 435) {
                                LoginView view = Impl.this.getView();
                                if (view != null) {
                                    view.gotoVerificationCodePage(phoneNum);
                                }
                            } else {
                                String msg = e.getMessage();
                                if (msg != null) {
                                    MessageView view = Impl.this.getView();
                                    if (view != null) {
                                        view.showErrorMessage(msg);
                                    }
                                }
                            }
                            return true;
                        }

                        @Override
                        public void onSuccess(@NotNull ApiResponse r) {
                            LoginView view = Impl.this.getView();
                            if (view != null) {
                                view.sendValCodeSuccess();
                            }
                        }
                    });
        }
    }
}
