/*
 * Holds the set-password view contract and a presenter that either updates a password or logs in
 * with a phone number, both through RemoteApi. Each request hashes the password with MD5, shows a
 * loading indicator on subscribe and hides it in doFinally. It is also bound to the view's DESTROY
 * event. Results reach the screen only while viewOf returns a non-null view, which each callback
 * that uses the view checks first.
 */
package com.melmebex.huiyi.login.ui.activity.setpassword;

import android.text.TextUtils;

import com.melmebex.huiyi.base.BasePresenter;
import com.melmebex.huiyi.base.MessageView;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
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

import retrofit2.Response;

public final class SetPasswordContract {

    public interface View extends LifecycleView<ActivityEvent> {
        void registerLoginSuccess();

        void resetSuccess();
    }

    public static final class Presenter extends BasePresenter<View> {
        /**
         * Static accessors give the anonymous callbacks the presenter's view and setter. viewOf
         * may return null, and the callbacks check for that before use.
         */
        public static final View viewOf(Presenter presenter) {
            return presenter.getView();
        }

        public static final void bindView(Presenter presenter, View realView) {
            presenter.setView(realView);
        }

        /**
         * Unlike ResetPresenter, this method takes the plain password and hashes it itself, so
         * callers must pass the typed text; passing a digest would get it hashed twice.
         */
        public final void resetPassword(String phoneNum, String password, String valCode) {
            Observable observable = RemoteApi.updatePassword(phoneNum, MD5.StringToMD5(password), valCode).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public final void accept(Disposable disposable) {
                    MessageView messageView = Presenter.viewOf(Presenter.this);
                    if (messageView != null) {
                        messageView.showRequestLoading();
                    }
                }
            }).doFinally(new Action() {
                @Override
                public final void run() {
                    MessageView messageView = Presenter.viewOf(Presenter.this);
                    if (messageView != null) {
                        messageView.hideRequestLoading();
                    }
                }
            });
            View lifecycleProvider = getView();
            // The request lives only until ActivityEvent.DESTROY of the view that is present when
            // the call is made.
            observable.compose(lifecycleProvider != null ? lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver<Object>() {
                @Override
                public boolean onError(ResponseError e) {
                    MessageView messageView = Presenter.viewOf(Presenter.this);
                    if (messageView != null) {
                        messageView.showErrorMessage("设置密码出错!");
                    }
                    // Returns true after showing its own fixed error text, unlike login, which
                    // defers to ResponseWithBodyObserver's onError.
                    return true;
                }

                @Override
                public void onSuccess(ApiResponse<Object> r) {
                    View view = Presenter.viewOf(Presenter.this);
                    if (view != null) {
                        view.resetSuccess();
                    }
                }
            });

        }

        /**
         * Logs in with the phone number and the MD5 digest of pwd, using the same loading and
         * lifecycle steps as resetPassword.
         */
        public final void login(String phoneNum, String pwd) {
            Observable observable = RemoteApi.login(phoneNum, MD5.StringToMD5(pwd)).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public final void accept(Disposable disposable) {
                    MessageView messageView = Presenter.viewOf(Presenter.this);
                    if (messageView != null) {
                        messageView.showRequestLoading();
                    }
                }
            }).doFinally(new Action() {
                @Override
                public final void run() {
                    MessageView messageView = Presenter.viewOf(Presenter.this);
                    if (messageView != null) {
                        messageView.hideRequestLoading();
                    }
                }
            });
            View lifecycleProvider = getView();
            observable.compose(lifecycleProvider != null ? lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseWithBodyObserver<LoginData>() {
                @Override
                public boolean onError(ResponseError e) {
                    return super.onError(e);
                }

                @Override
                public void onSuccess(Response<ApiResponse<LoginData>> r) {
                    // LoginHelper.loginWithPhone judges the whole Retrofit response, and
                    // registerLoginSuccess is called only when it returns true.
                    if (LoginHelper.INSTANCE.loginWithPhone(phoneNum, r)) {
                        View view = Presenter.viewOf(Presenter.this);
                        if (view != null) {
                            view.registerLoginSuccess();
                        }
                    } else {
                        // The error text is the body's msg when a body exists and msg is
                        // non-empty; a null body or empty msg falls back to a fixed login error.
                        // For example, a body whose msg is x shows x, and a body with an empty msg
                        // shows the fallback.
                        String msg;
                        if (r.body() != null) {
                            if (!TextUtils.isEmpty(r.body().getMsg())) {
                                msg = r.body().getMsg();
                            } else {
                                msg = "登录出错";
                            }
                        } else {
                            msg = "登录出错";
                        }
                        MessageView messageView = Presenter.viewOf(Presenter.this);
                        if (messageView != null) {
                            messageView.showErrorMessage(msg);
                        }
                    }
                }
            });

        }

        /**
         * Hands the view to BasePresenter; bindView can replace it later through setView.
         */
        public Presenter(View view) {
            super(view);
        }
    }
}
