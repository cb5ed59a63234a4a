/*
 * Binds and unbinds third-party login accounts and reports each result to a BindAccountView. Every
 * presenter method builds one RxJava chain from a RemoteApi call. The chain shows the view's
 * request loading when it is subscribed, hides it in doFinally, is tied to the view's DESTROY
 * event, and maps ResponseObserver success or error codes onto view callbacks. Alipay binding runs
 * in two stages: an auth-info string goes to AliAuthHelp, and the resulting AuthResult's auth code
 * feeds bindOauthLogin with type "alipay". WeChat binding skips the first stage because its code
 * and app id arrive in a PairEvent.
 */
package com.melmebex.huiyi.personal.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.base.BasePresenter;
import com.melmebex.huiyi.common.pay.alipay.AliAuthHelp;
import com.melmebex.huiyi.common.pay.alipay.AuthResult;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.mine.entity.AuthUserInfoData;
import com.melmebex.huiyi.mine.entity.SecurityInfo;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;

import framework.mvp.android.base.view.LifecycleView;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 绑定账号 Contract
 */
public final class BindAccountContract {
    /**
     * Description: 绑定账号-View
     */
    public interface BindAccountView extends LifecycleView<ActivityEvent> {
        /**
         * 设置绑定信息
         */
        void setData(@Nullable SecurityInfo data);

        /**
         * 绑定成功
         */
        void bindSuccess(@NotNull AuthUserInfoData authUserInfoData);

        /**
         * 已经绑定了其他账号
         */
        void alreadyBindOther(@Nullable String message);

        /**
         * 绑定失败
         */
        void bindFail();

        /**
         * 未登录
         */
        void needLogin();

        /**
         * 取消绑定成功
         */
        void unBindSuccess();
    }

    /**
     * Description: 绑定账号-Presenter
     */
    public static final class BindAccountPresenter extends BasePresenter<BindAccountView> {
        /**
         * The view is held through BasePresenter. Every callback below re-reads getView() and
         * skips the view call when it is null, so responses that arrive when no view is attached
         * are dropped.
         */
        public BindAccountPresenter(@NotNull BindAccountView view) {
            super(view);
        }

        /**
         * 加载绑定信息
         */
        public final void loadSecurityInfo() {
            // Requests binding info for two app ids passed as one comma-joined string, then hands
            // the SecurityInfo, which may be null, to setData.
            RemoteApi.getSecurityInfo("YOUR_WECHAT_APP_ID,YOUR_ALIPAY_APP_ID")
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable d) {
                            // Runs when the chain is subscribed, before any result arrives, so the
                            // loading indicator covers the whole request.
                            if (getView() != null) getView().showRequestLoading();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            // In RxJava, doFinally runs after success, after an error, and when
                            // the DESTROY binding disposes the chain, so the loading indicator is
                            // hidden in each case.
                            if (getView() != null) getView().hideRequestLoading();
                        }
                    })
                    .compose(getView() != null ? getView().bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver<SecurityInfo>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<SecurityInfo> r) {
                            if (getView() != null) getView().setData(r.getData());
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            // Code 202 also sends the view to needLogin. Every error, 202
                            // included, still goes on to the base observer's onError.
                            if (e.getCode() == 202) {
                                if (getView() != null) getView().needLogin();
                            }
                            return super.onError(e);
                        }
                    });
        }

        /**
         * Stage one fetches an auth string for the Alipay ids. The chain switches to the io
         * scheduler before AlipayAuthMapper, so AliAuthHelp.startAuth is called off the main
         * thread, and switches back to the main thread before AlipayResultMapper builds the bind
         * request.
         */
        public final void bindAlipay(@NotNull final Activity activity) {
            RemoteApi.getAuthInfo("YOUR_ALIPAY_APP_ID", "YOUR_ALIPAY_PID")
                    .observeOn(Schedulers.io())
                    .flatMap(new AlipayAuthMapper(activity)) // 这里是执行网络操作，异步操作在io线程，返回结果flatmap Observable,之后操作都是在主线程中完成
                    .observeOn(AndroidSchedulers.mainThread()) // flatmap后切换回主线程
                    .flatMap(AlipayResultMapper.INSTANCE) // 拿到支付宝回调结果后，进行绑定网络操作，操作线程被订阅线程里面去，这里是io(),再次异步
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable d) {
                            if (getView() != null) getView().showRequestLoading();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            if (getView() != null) getView().hideRequestLoading();
                        }
                    })
                    .compose(getView() != null ? getView().bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver<AuthUserInfoData>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<AuthUserInfoData> r) {
                            if (getView() != null) getView().bindSuccess(r.getData());
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            // Any code other than 604, for example 500, ends in bindFail. The
                            // handler returns true without calling super.onError, unlike
                            // loadSecurityInfo.
                            if (e.getCode() == 604) { // 已经绑定了其他账号
                                if (getView() != null) getView().alreadyBindOther(e.getMessage());
                            } else {
                                if (getView() != null) getView().bindFail();
                            }
                            return true;
                        }
                    });
        }

        /**
         * Turns the auth-info response into the Alipay auth flow: the response data string and the
         * captured Activity go to AliAuthHelp.startAuth, and its Observable of AuthResult is
         * flattened into the chain. A new instance is made on each bindAlipay call because it
         * holds that call's Activity.
         */
        static final class AlipayAuthMapper<T, R> implements Function<ApiResponse<String>, ObservableSource<? extends AuthResult>> { //自定义函数对象

            @Override
            public final ObservableSource<? extends AuthResult> apply(@NotNull ApiResponse<String> it) {
                AliAuthHelp aliAuthHelp = AliAuthHelp.INSTANCE;
                String data = it.getData();
                return aliAuthHelp.startAuth(data, activity);
            }

            AlipayAuthMapper(Activity activity) {
                this.activity = activity;
            }

            final Activity activity;
        }

        /**
         * A stateless second stage, shared through INSTANCE. It takes the AuthResult's auth code
         * and returns the bind request for the Alipay app with type "alipay", so the chain's final
         * value is the server's AuthUserInfoData response.
         */
        static final class AlipayResultMapper<T, R> implements Function<AuthResult, ObservableSource<? extends ApiResponse<AuthUserInfoData>>> {
            public static final AlipayResultMapper INSTANCE = new AlipayResultMapper<>();

            @Override
            public final ObservableSource<? extends ApiResponse<AuthUserInfoData>> apply(@NotNull AuthResult it) {
                return RemoteApi.bindOauthLogin("YOUR_ALIPAY_APP_ID", it.getAuthCode(), "alipay");
            }
        }

        /**
         * 绑定微信
         */
        public final void bindWechat(@NotNull EventMessages.PairEvent event) {
            // The argument order is bindOauthLogin(appId, code, type), as in the Alipay call. So
            // the pair's second value fills the app id slot and its first value fills the code
            // slot.
            RemoteApi.bindOauthLogin(event.second, event.first, "wx")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable d) {
                            if (getView() != null) getView().showRequestLoading();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            if (getView() != null) getView().hideRequestLoading();
                        }
                    })
                    .compose(getView() != null ? getView().bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver<AuthUserInfoData>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<AuthUserInfoData> r) {
                            // Success and error mapping are the same as in bindAlipay, so a WeChat
                            // bind reaches the view through the same bindSuccess, alreadyBindOther
                            // and bindFail callbacks.
                            if (getView() != null) getView().bindSuccess(r.getData());
                        }

                        @Override
                        public boolean onError(@NotNull ResponseError e) {
                            if (e.getCode() == 604) { // 已经绑定了其他账号
                                if (getView() != null) getView().alreadyBindOther(e.getMessage());
                            } else {
                                if (getView() != null) getView().bindFail();
                            }
                            return true;
                        }
                    });
        }

        /**
         * 取消绑定账号
         *
         * @param appid App ID
         * @param type  账号类型
         */
        public final void unbindAccount(@NotNull final String appid, @NotNull final String type) {
            // Removes the binding of the given type for the given app id. Only success is handled
            // here; errors are left to the base ResponseObserver's onError.
            RemoteApi.unbindOauthLogin(appid, type)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public final void accept(Disposable d) {
                            if (getView() != null) getView().showRequestLoading();
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            if (getView() != null) getView().hideRequestLoading();
                        }
                    })
                    .compose(getView() != null ? getView().bindUntilEvent(ActivityEvent.DESTROY) : null)
                    .subscribe(new ResponseObserver<Boolean>() {
                        @Override
                        public void onSuccess(@NotNull ApiResponse<Boolean> r) {
                            // The Boolean payload is not read, so any successful response counts
                            // as unbound.
                            if (getView() != null) getView().unBindSuccess();
                        }
                    });
        }
    }
}
