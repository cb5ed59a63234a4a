/*
 * Subscribes to a validation-code request on behalf of the phone-verification view. It wraps the
 * request with loading UI and routes the outcome to the view's callbacks.
 */
package com.melmebex.huiyi.login.ui.activity.verifyphone.api;

import com.melmebex.huiyi.base.MessageView;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ResponseError;
import com.ralvolin.network.subscribe.ResponseObserver;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VerifyRequestHelper {
   public static final void subscribe2(Observable<ApiResponse<Object>> observable, VerifyPhoneContract2.VerifyPhoneView view, String phoneNum) {
      Observable<ApiResponse<Object>> withLoading;
      // Loading appears when the subscription starts and is hidden in doFinally, which runs on
      // success, on error and on disposal. The indicator therefore does not stay on after the
      // activity's destroy cuts the stream.
      withLoading = observable.doOnSubscribe(new Consumer<Disposable>() {
         @Override
         public final void accept(Disposable disposable) {
            MessageView messageView = view;
            if (messageView != null) {
               messageView.showRequestLoading();
            }

         }
      }).doFinally(new Action() {
         @Override
         public final void run() {
            MessageView messageView = view;
            if (messageView != null) {
               messageView.hideRequestLoading();
            }

         }
      });
      // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no callback
      // reaches a destroyed view.
      withLoading.compose(view != null ? view.bindUntilEvent(ActivityEvent.DESTROY) : null).subscribe(new ResponseObserver<Object>() {
         @Override
         public void onSuccess(@NotNull ApiResponse<Object> r) {
            Intrinsics.checkNotNullParameter(r, "r");
            VerifyPhoneContract2.VerifyPhoneView verifyView = view;
            if (verifyView != null) {
               verifyView.sendValCodeSuccess();
            }

         }

         @Override
         public boolean onError(@NotNull ResponseError e) {
            Intrinsics.checkNotNullParameter(e, "e");
            // Error code 435 sends the user to the verification-code page for phoneNum instead of
            // showing a message. Other errors show their message, and an error with a null message
            // shows nothing. The method returns true on every path.
            if (e.getCode() == 435) {
               VerifyPhoneContract2.VerifyPhoneView verifyView = view;
               if (verifyView != null) {
                  verifyView.gotoVerificationCodePage(phoneNum);
               }
            } else {
               String message = e.getMessage();
               if (message != null) {
                  MessageView messageView = view;
                  if (messageView != null) {
                     messageView.showErrorMessage(message);
                  }
               }
            }

            return true;
         }
      });
   }
}
