/*
 * Declares the AuthView callbacks and AuthPresenter, which runs Alipay login, WeChat login, logo
 * loading and Alipay auth-info fetching through RemoteApi. The login and auth-info requests show a
 * loading indicator on subscribe and hide it in doFinally, and every request is bound so it is
 * disposed when the view reaches DESTROY. Each callback re-reads getView() and skips the view when
 * it returns null, since results can arrive after the view has detached. A successful login with
 * result code 100 is handed to LoginHelper.loginWithPhone before loginSuccess, while result code
 * 511 routes to bindPhoneAlipay or bindPhoneWeChat with the returned LoginData.
 */
package com.melmebex.huiyi.login.ui.activity.login.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.base.BasePresenter;
import com.melmebex.huiyi.base.MessageView;
import com.melmebex.huiyi.common.api.entity.LoginLogoData;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.pay.alipay.AliAuthHelp;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.login.ui.activity.LoginHelper;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;
import com.ralvolin.network.subscribe.ResponseWithBodyObserver;

import framework.mvp.android.base.view.LifecycleView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

public final class AuthContract {

    /**
     * Callbacks the presenter drives, with the lifecycle binding from LifecycleView that every
     * request uses.
     */
    public interface AuthView extends LifecycleView<ActivityEvent> {
        void loginSuccess();

        void loginFailed(@NotNull String msg);

        /**
         * Receives the LoginData of a WeChat login that answered with result code 511.
         */
        void bindPhoneWeChat(@NotNull LoginData data);

        /**
         * Alipay counterpart of bindPhoneWeChat, reached by the same result code 511.
         */
        void bindPhoneAlipay(@NotNull LoginData data);

        void setDefaultLogo();

        void getAuthInfoSuccess(@NotNull String authInfo);

        /**
         * The data may be null, because loadLogo forwards r.getData() unchecked.
         */
        void setLogo(@Nullable LoginLogoData data);
    }

    /**
     * Stateless apart from the view reference kept by BasePresenter; every method starts its own
     * independent subscription.
     */
    public static final class AuthPresenter extends BasePresenter<AuthView> {

        public AuthPresenter(@NotNull AuthView view) {
            super(view);
        }

        /**
         * Chain order: the Alipay authorization started on the activity, then the server login for
         * its auth code, then loading hooks, then io scheduling with results delivered on the main
         * thread.
         */
        public final void loginWithAlipay(@NotNull String authInfo, @NotNull LoginWayActivity loginWayActivity) {
            Observable<Response<ApiResponse<LoginData>>> observable = AliAuthHelp.INSTANCE
                    .startAuth(authInfo, loginWayActivity)
                    .flatMap(AuthCodeMapper.INSTANCE)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable disposable) {
                            // getView() may return null once the view is gone, so the loading
                            // indicator is only touched while a view exists.
                            MessageView getView = getView();
                            if (getView != null) {
                                getView.showRequestLoading();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            // doFinally runs on completion, error and disposal alike, so the
                            // indicator is hidden even when DESTROY cancels the request.
                            MessageView getView = getView();
                            if (getView != null) {
                                getView.hideRequestLoading();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            AuthView getView = getView();
            // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
            // no callback below runs after that.
            Observable<Response<ApiResponse<LoginData>>> boundObservable = observable.compose(getView != null ? getView.bindUntilEvent(ActivityEvent.DESTROY) : null);
            boundObservable.subscribe(new ResponseWithBodyObserver<LoginData>() {
                @Override
                public boolean onError(@NotNull ResponseError e) {
                    // Errors keep the default ResponseWithBodyObserver handling.
                    return super.onError(e);
                }

                @Override
                public void onSuccess(@NotNull Response<ApiResponse<LoginData>> httpResponse) {
                    ApiResponse<LoginData> body = httpResponse.body();
                    if (body != null && body.isSuccess()) {
                        // On code 100 the LoginHelper call persists the session from the raw
                        // response before the view is told of success.
                        if (body.getResultCode() == 100) {
                            // Code 100 hands the whole response to LoginHelper with no
                            // phone number, before the view is told.
                            LoginHelper.INSTANCE.loginWithPhone(null, httpResponse);
                            AuthView getView = getView();
                            if (getView != null) {
                                getView.loginSuccess();
                            }
                        } else {
                            // A successful body with any code other than 100 or 511 produces no
                            // view callback.
                            if (body.getResultCode() == 511) {
                                AuthView getView = getView();
                                if (getView != null) {
                                    LoginData data = body.getData();
                                    getView.bindPhoneAlipay(data);
                                }
                            }
                        }
                    } else {
                        // An unsuccessful body shows its server message; a null body shows the
                        // fixed Alipay failure text.
                        if (body != null) {
                            AuthView getView = getView();
                            if (getView != null) {
                                String msg = body.getMsg();
                                getView.loginFailed(msg);
                            }
                        } else {
                            AuthView getView = getView();
                            if (getView != null) {
                                getView.loginFailed("支付宝登录失败");
                            }
                        }
                    }
                }
            });
        }

        /**
         * Same flow as loginWithAlipay, but it starts directly from the ticket in event.first,
         * with no authorization step and no scheduler calls in this chain.
         */
        public final void loginWithWeChat(@NotNull EventMessages.PairEvent event) {
            Observable<Response<ApiResponse<LoginData>>> observable = RemoteApi.loginByTicket("YOUR_WECHAT_APP_ID",
                    event.first)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable disposable) {
                            MessageView getView = getView();
                            if (getView != null) {
                                getView.showRequestLoading();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            MessageView getView = getView();
                            if (getView != null) {
                                getView.hideRequestLoading();
                            }
                        }
                    });
            AuthView getView = getView();
            observable.compose(getView != null ? getView.bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseWithBodyObserver<LoginData>() {
                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            return super.onError(e);
                        }

                        @Override
                        public void onSuccess(@NotNull Response<ApiResponse<LoginData>> httpResponse) {
                            ApiResponse<LoginData> body = httpResponse.body();
                            if (body != null && body.isSuccess()) {
                                if (body.getResultCode() == 100) {
                                    // As in the Alipay flow, a null phone is passed and
                                    // LoginHelper works from the response alone.
                                    LoginHelper.INSTANCE.loginWithPhone(null, httpResponse);
                                    AuthView getView = getView();
                                    if (getView != null) {
                                        getView.loginSuccess();
                                    }
                                } else if (body.getResultCode() == 511) {
                                    AuthView getView = getView();
                                    if (getView != null) {
                                        LoginData data = body.getData();
                                        getView.bindPhoneWeChat(data);
                                    }
                                }
                            } else {
                                // The message handling mirrors the Alipay flow, with the WeChat
                                // failure text used when there is no body.
                                if (body != null) {
                                    AuthView getView = getView();
                                    if (getView != null) {
                                        String msg = body.getMsg();
                                        getView.loginFailed(msg);
                                    }
                                } else {
                                    AuthView getView = getView();
                                    if (getView != null) {
                                        getView.loginFailed("微信登录失败");
                                    }
                                }
                            }
                        }
                    });
        }

        /**
         * Fetches the login logo without any loading indicator, since it has no doOnSubscribe or
         * doFinally hooks.
         */
        public final void loadLogo() {
            Observable<ApiResponse<LoginLogoData>> observable = RemoteApi.getLoginLogo();
            AuthView getView = getView();
            observable.compose(getView != null ? getView.bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver<LoginLogoData>() {
                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            // Any request error falls back to the default logo and returns true,
                            // rather than deferring to super as the login observers do.
                            AuthView getView = getView();
                            if (getView != null) {
                                getView.setDefaultLogo();
                            }
                            return true;
                        }

                        @Override
                        public void onSuccess(@NotNull ApiResponse<LoginLogoData> r) {
                            AuthView getView = getView();
                            if (getView != null) {
                                // Whatever data arrives, including null, goes straight to setLogo.
                                getView.setLogo(r.getData());
                            }
                        }
                    });
        }

        /**
         * Requests the Alipay auth info string for the fixed app id and partner id, with the
         * loading indicator shown around the call.
         */
        public final void fetchAuthInfo() {
            Observable<ApiResponse<String>> observable = RemoteApi.getAuthInfo("YOUR_ALIPAY_APP_ID", "YOUR_ALIPAY_PID")
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable disposable) {
                            MessageView getView = getView();
                            if (getView != null) {
                                getView.showRequestLoading();
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            MessageView getView = getView();
                            if (getView != null) {
                                getView.hideRequestLoading();
                            }
                        }
                    });
            AuthView getView = getView();
            observable.compose(getView != null ? getView.bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver<String>() {
                        // Only success is overridden, so errors get ResponseObserver's default
                        // handling.
                        @Override
                        public void onSuccess(@NotNull ApiResponse<String> r) {
                            AuthView getView = getView();
                            if (getView != null) {
                                // The data string goes to the view unchecked, even if it is null.
                                String data = r.getData();
                                getView.getAuthInfoSuccess(data);
                            }
                        }
                    });
        }
    }
}
