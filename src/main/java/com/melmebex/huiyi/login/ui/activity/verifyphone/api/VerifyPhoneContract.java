/*
 * Holds the phone-verification presenter and the view interface it reports to. The presenter sends
 * login, code-sending, code-checking, phone-change and binding requests through ApiFactory. Each
 * request shows loading on subscribe, hides it in doFinally, is bound to the activity's DESTROY
 * event, and then calls one view callback on success or shows the error message on failure. The
 * code-sending methods delegate this to VerifyCodeSender, which adds the 435 redirect. The login
 * and binding methods pass the raw Retrofit response to LoginHelper, whose boolean result chooses
 * between a success callback and an error message.
 */
package com.melmebex.huiyi.login.ui.activity.verifyphone.api;

import android.text.TextUtils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.base.BasePresenter;
import com.melmebex.huiyi.base.MessageView;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.data.api.ApiFactory;
import com.melmebex.huiyi.login.ui.activity.LoginHelper;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;
import com.ralvolin.network.subscribe.ResponseWithBodyObserver;

import com.trello.rxlifecycle2.android.ActivityEvent;

import framework.mvp.android.base.view.LifecycleView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

/**
 * Groups the presenter and view types and holds no state of its own.
 */
public final class VerifyPhoneContract {
    /**
     * Has no fields of its own. Each method builds one request and subscribes to it, so calling a
     * method twice sends two independent requests.
     */
    public static final class VerifyPhonePresenter extends BasePresenter<VerifyPhoneView> {

        public VerifyPhonePresenter(@NotNull VerifyPhoneView view) {
            super(view);
        }

        /**
         * Logs in with a phone number and token. LoginHelper decides the outcome, not the
         * HTTP status alone.
         */
        public final void loginByPhone(@NotNull final String phoneNum, @NotNull String token) {
            // The chain is built first and subscribed below. doFinally runs after success, error
            // or disposal, so the loading indicator is hidden even if the DESTROY binding ends the
            // request.
            Observable loginByToken = ApiFactory.loginByToken(phoneNum, token)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable it) {
                            MessageView view = getView();
                            if (view != null) {
                                view.showRequestLoading();
                            }
                        }
                    }).doFinally(new Action() {
                        @Override
                        public final void run() {
                            MessageView view = getView();
                            if (view != null) {
                                view.hideRequestLoading();
                            }
                        }
                    });

            // The view is read once here to choose the lifecycle binding. Each callback reads it
            // again and null-checks it at the time it runs.
            VerifyPhoneView view = getView();
            // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no
            // callback reaches a destroyed view.
            loginByToken.compose(view != null ? (view.bindUntilEvent(ActivityEvent.DESTROY)) : null)
                    .subscribe(new ResponseWithBodyObserver<LoginData>() {
                        @Override
                        public void onSuccess(@NotNull Response<ApiResponse<LoginData>> r) {
                            // Both phoneNum and the full response go to LoginHelper. Only when it
                            // returns true does the body's hasPassword flag choose between
                            // loginSuccess and needSetPassWord, which gets the same phoneNum and
                            // token.
                            boolean loginSuccess = LoginHelper.INSTANCE.loginWithPhoneCode(phoneNum, r);
                            if (loginSuccess) {
                                VerifyPhoneView view = getView();
                                // An account without a password (a new one) sets it next.
                                if (view != null && r.body().getData().isHasPassword()) {
                                    view.loginSuccess();
                                } else if (view != null) {
                                    view.needSetPassWord(phoneNum, token);
                                }
                            } else {
                                // The text from resources is the fallback. It is replaced by the
                                // body's msg only when the body exists and msg is non-empty, so a
                                // body with an empty msg keeps the resource text.
                                String loginError = HuiyiApplication.getInstance().getString(R.string.login_error);
                                if (r.body() != null && !TextUtils.isEmpty(r.body().getMsg())) {
                                    loginError = r.body().getMsg();
                                }
                                MessageView mview = getView();
                                if (mview != null) {
                                    mview.showErrorMessage(loginError);
                                }
                            }

                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            // An error without a message shows nothing, and every error path
                            // returns true.
                            String errorMessage = e.getMessage();
                            if (errorMessage != null) {
                                MessageView view = getView();
                                if (view != null) {
                                    view.showErrorMessage(errorMessage);
                                }
                            }
                            return true;
                        }
                    });


        }


        /**
         * phoneNum is sent with sceneMsg and also passed on for the 435 redirect.
         */
        public final void sendIdfCode(@NotNull String phoneNum, int sceneMsg) {
            Observable request = ApiFactory.sendValidateCode(phoneNum, sceneMsg);
            VerifyCodeSender.sendValCode(request, getView(), phoneNum);
        }

        /**
         * Requests a code for the new number with the token. phoneNum is both sent to the server
         * and used for the 435 redirect.
         */
        public final void sendNewPhoneCode(@NotNull String phoneNum, @NotNull String token) {
            // 9: reset-phone scene for the new number
            Observable request = ApiFactory.getValidateCodeForNewPhone(true, phoneNum, token, 9);
            VerifyCodeSender.sendValCode(request, getView(), phoneNum);
        }

        /**
         * phoneNum is not sent to the server here. It is passed only so that a 435 error can open
         * the verification page for it.
         */
        public final void sendOldPhoneCode(@NotNull String phoneNum) {
            // 8: reset-phone scene for the old number
            Observable request = ApiFactory.getValidateCodeForOldPhone(true, 8);
            VerifyCodeSender.sendValCode(request, getView(), phoneNum);
        }

        /**
         * Forwards the phone number, both tokens, the session fields and both scene values
         * unchanged. Result handling is the shared one in VerifyCodeSender.
         */
        public final void sendCodeWithCaptcha(@NotNull String phoneNum, @NotNull String token, int sceneCode,
                                              @NotNull String sessionId, @NotNull String sig,
                                              @NotNull String token2, @NotNull String scene) {
            Observable request = ApiFactory.getVerificationCodeWithToken(true, phoneNum,
                    token, sceneCode, sessionId, sig, token2, scene);
            VerifyCodeSender.sendValCode(request, getView(), phoneNum);
        }

        /**
         * Uses the fixed scene 8, as sendOldPhoneCode does, with the session fields added.
         * phoneNum again serves only the 435 redirect.
         */
        public final void sendCodeByScene(@NotNull String sessionId, @NotNull String sig, @NotNull String token,
                                          @NotNull String scene, @NotNull String phoneNum) {
            Observable request = ApiFactory.getVerificationCodeForOldPhone(true, 8,
                    sessionId, sig, token, scene);
            VerifyCodeSender.sendValCode(request, getView(), phoneNum);
        }

        /**
         * Works like sendCodeWithCaptcha but calls getVerificationCode, which takes no leading
         * boolean and a single token.
         */
        public final void sendCodeWithSession(@NotNull String phoneNum, int sceneCode, @NotNull String sessionId,
                                              @NotNull String sig, @NotNull String token, @NotNull String scene) {
            Observable request = ApiFactory.getVerificationCode(phoneNum, sceneCode, sessionId, sig,
                    token, scene);
            VerifyCodeSender.sendValCode(request, getView(), phoneNum);
        }

        /**
         * On success the view gets back the same phoneNum and valCode that were checked, since the
         * response data is not used.
         */
        public final void checkVerifyCode(@NotNull final String phoneNum,
                                          @NotNull final String valCode) {
            // This method and the ones after it build the loading and lifecycle chain inline
            // rather than through VerifyCodeSender, so a 435 error here just shows its message.
            Observable request = ApiFactory
                    .checkValCode(phoneNum, valCode).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable it) {
                            MessageView view = getView();
                            if (view != null) {
                                view.showRequestLoading();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            MessageView view = getView();
                            if (view != null) {
                                view.hideRequestLoading();
                            }
                        }
                    });
            VerifyPhoneView view = getView();
            request.compose(view != null ? (view.bindUntilEvent(ActivityEvent.DESTROY)) : null)
                    .subscribe(new ResponseObserver<Object>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<Object> it) {
                            VerifyPhoneView view = getView();
                            if (view != null) {
                                view.checkVerifySuccess(phoneNum, valCode);
                            }
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError it) {
                            String message = it.getMessage();
                            if (message != null) {
                                MessageView view = getView();
                                if (view != null) {
                                    view.showErrorMessage(message);
                                }
                            }

                            return true;
                        }
                    });
        }


        /**
         * Checks a code on its own and expects a String in the response data, which is passed to
         * checkVerifySuccessWithToken.
         */
        public final void checkVerifyToken(@NotNull String valCode) {
            Observable request = ApiFactory.checkValCodeForToken(valCode).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public final void accept(Disposable it) {
                    MessageView view = getView();
                    if (view != null) {
                        view.showRequestLoading();
                    }
                }
            }).doFinally(new Action() {
                @Override
                public final void run() {
                    MessageView view = getView();
                    if (view != null) {
                        view.hideRequestLoading();
                    }
                }
            });

            VerifyPhoneView view = getView();
            request.compose(view != null ? (view.bindUntilEvent(ActivityEvent.DESTROY)) : null)
                    .subscribe(new ResponseObserver<String>() {

                        @Override
                        public void onSuccess(@NotNull ApiResponse<String> r) {
                            VerifyPhoneView view = getView();
                            if (view != null) {
                                view.checkVerifySuccessWithToken(r.getData());
                            }
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            String errorMessage = e.getMessage();
                            if (errorMessage != null) {
                                MessageView view = getView();
                                if (view != null) {
                                    view.showErrorMessage(errorMessage);
                                }
                            }
                            return true;
                        }
                    });

        }

        /**
         * Submits the new phone number with the token and the code. Success calls updateNewSuccess
         * without any data from the response.
         */
        public final void updatePhoneNumber(@NotNull String phoneNum,
                                            @NotNull String token,
                                            @NotNull String valCode) {
            Observable request = ApiFactory.reset(phoneNum, token, valCode)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable it) {
                            MessageView view = getView();
                            if (view != null) {
                                view.showRequestLoading();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            MessageView view = getView();
                            if (view != null) {
                                view.hideRequestLoading();
                            }
                        }
                    });
            VerifyPhoneView view = getView();
            request.compose(view != null ? (view.bindUntilEvent(ActivityEvent.DESTROY)) : null)
                    .subscribe(new ResponseObserver<Object>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<Object> apiResponse) {
                            VerifyPhoneView view = getView();
                            if (view != null) {
                                view.updateNewSuccess();
                            }
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            String message = e.getMessage();
                            if (message != null) {
                                MessageView view = getView();
                                if (view != null) {
                                    view.showErrorMessage(message);
                                }
                            }
                            return true;
                        }
                    });

        }

        /**
         * Sends phoneNum and valCode with appId, openId, openUnionId and type through
         * loginWithOpenId. The response goes to LoginHelper.loginWithPhone, not the
         * loginWithPhoneCode used by loginByPhone.
         */
        public final void bindPhone(@NotNull final String phoneNum,
                                    @NotNull String valCode, @NotNull String appId,
                                    @NotNull String openId,
                                    @NotNull String openUnionId,
                                    @NotNull String type) {
            Observable ob = ApiFactory.loginWithOpenId(phoneNum, valCode, appId, openId, openUnionId, type)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable it) {
                            MessageView view = getView();
                            if (view != null) {
                                view.showRequestLoading();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            MessageView view = getView();
                            if (view != null) {
                                view.hideRequestLoading();
                            }
                        }
                    });

            VerifyPhoneView view = getView();
            ob.compose(view != null ? (view.bindUntilEvent(ActivityEvent.DESTROY)) : null).subscribe(new ResponseWithBodyObserver<LoginData>() {

                @Override
                public void onSuccess(@NotNull Response<ApiResponse<LoginData>> response) {
                    // Binding counts as done only when LoginHelper accepts the response.
                    boolean bound = LoginHelper.INSTANCE.loginWithPhone(phoneNum, response);
                    if (bound) {
                        // hasPassword stays null when the body or its data is missing, and
                        // bindSuccess gets that null. The view must therefore handle true, false
                        // and null.
                        Boolean hasPassword = null;
                        ApiResponse<LoginData> body = response.body();
                        if (body != null) {
                            LoginData data = body.getData();
                            if (data != null) {
                                hasPassword = data.isHasPassword();
                            }
                        }
                        VerifyPhoneView view = getView();
                        if (view != null) {
                            view.bindSuccess(hasPassword);
                        }
                    } else {
                        // This fixed fallback text is replaced by the body's msg when the msg is
                        // present and non-empty, as in loginByPhone.
                        String loginError = "出错";
                        if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                            loginError = response.body().getMsg();
                        }
                        MessageView view = getView();
                        if (view != null) {
                            view.showErrorMessage(loginError);
                        }
                    }


                }

                @Override
                public boolean onError(@NotNull ResponseError e) {
                    String errorMessage = e.getMessage();
                    if (errorMessage != null) {
                        MessageView view = getView();
                        if (view != null) {
                            view.showErrorMessage(errorMessage);
                        }
                    }
                    return true;
                }
            });
        }

    }

    /**
     * Holds the callbacks the presenter calls on the activity. Through LifecycleView it supplies
     * bindUntilEvent, and the presenter also uses it as a MessageView for loading and error
     * display.
     */
    public interface VerifyPhoneView extends LifecycleView<ActivityEvent> {

        /**
         * Called once a send request succeeds, without any data from the response.
         */
        void sendValCodeSuccess();

        /**
         * Called only from VerifyCodeSender, when a send request fails with code 435.
         */
        void gotoVerificationCodePage(@NotNull String phoneNum);

        /**
         * Called when LoginHelper accepts a phone-code login and the account data says it has a
         * password.
         */
        void loginSuccess();

        void checkVerifySuccess(@NotNull String phoneNum, @NotNull String valCode);

        /**
         * Called after an accepted phone-code login whose data says there is no password, with the
         * phone number and token used to log in.
         */
        void needSetPassWord(@NotNull String phoneNum, @NotNull String token);

        /**
         * Called after ApiFactory.reset succeeds.
         */
        void updateNewSuccess();

        void bindSuccess(@Nullable Boolean hasPassword);

        /**
         * Receives the String data from a successful checkValCodeForToken response.
         */
        void checkVerifySuccessWithToken(@NotNull String token);
    }
}
