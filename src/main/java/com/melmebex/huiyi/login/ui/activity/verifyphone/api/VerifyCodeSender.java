/*
 * Sends one verification-code request and routes its result to the phone-verification view.
 * sendValCode hands the request to subscribeValCode, which shows loading on subscribe, hides it in
 * doFinally, ties the stream to the activity's DESTROY event when a view exists, and then
 * subscribes. A success calls sendValCodeSuccess. An error with code 435 opens the verification
 * page for the given phone number, and any other error shows its message if it has one. The view
 * may be null, in which case every UI call is skipped and no lifecycle binding is applied.
 */
package com.melmebex.huiyi.login.ui.activity.verifyphone.api;

import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.melmebex.huiyi.base.MessageView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import org.jetbrains.annotations.NotNull;

public final class VerifyCodeSender {
    public static final void sendValCode(Observable ob,
                                         VerifyPhoneContract.VerifyPhoneView view,
                                         String phoneNum) {
        subscribeValCode(ob, view, phoneNum);
    }

    /**
     * Returns the transformer that ends the request when the activity is destroyed. With a null
     * view it returns a pass-through transformer that hands back the upstream unchanged, so
     * compose always gets a non-null transformer.
     */
    private static ObservableTransformer<ApiResponse<Object>, ApiResponse<Object>> lifecycleOf(
            final VerifyPhoneContract.VerifyPhoneView verifyView) {
        if (verifyView != null) {
            return verifyView.bindUntilEvent(ActivityEvent.DESTROY);
        }
        return new ObservableTransformer<ApiResponse<Object>, ApiResponse<Object>>() {
            @Override
            public ObservableSource<ApiResponse<Object>> apply(Observable<ApiResponse<Object>> upstream) {
                return upstream;
            }
        };
    }

    private static final void subscribeValCode(Observable<ApiResponse<Object>> ob,
                                               final VerifyPhoneContract.VerifyPhoneView verifyView,
                                               final String phoneNum) {

        ob.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                MessageView view = verifyView;
                if (view != null) {
                    view.showRequestLoading();
                }
            }
        })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        MessageView view = verifyView;
                        if (view != null) {
                            view.hideRequestLoading();
                        }
                    }
                })
                .compose(lifecycleOf(verifyView))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(@NotNull ApiResponse<Object> r) {
                        VerifyPhoneContract.VerifyPhoneView view = verifyView;
                        if (view != null) {
                            view.sendValCodeSuccess();
                        }

                    }

                    @Override
                    public boolean onError(@NotNull ResponseError e) {
                        // 435: the server asks the client to open the verification page
                        if (e.getCode() == 435) {
                            VerifyPhoneContract.VerifyPhoneView view = verifyView;
                            if (view != null) {
                                view.gotoVerificationCodePage(phoneNum);
                            }
                        } else {
                            // An error without a message shows nothing to the user.
                            String errorMessage = e.getMessage();
                            if (errorMessage != null) {
                                MessageView view = verifyView;
                                if (view != null) {
                                    view.showErrorMessage(errorMessage);
                                }
                            }
                        }

                        return true;
                    }
                });
    }
}
