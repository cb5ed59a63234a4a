/*
 * Defines the view and presenter for the phone-verification screen. Each presenter method starts
 * one validation-code request and hands it to VerifyRequestHelper.subscribe2, which shows loading
 * while the request runs and reports back through the view: sendValCodeSuccess on success,
 * gotoVerificationCodePage on error code 435, or an error message otherwise. The methods differ
 * only in the RemoteApi call they build: a plain send, sends gated on the registration check,
 * new-phone and old-phone sends, and three variants that carry captcha data.
 */
package com.melmebex.huiyi.login.ui.activity.verifyphone.api;

import com.melmebex.huiyi.base.BasePresenter;
import com.melmebex.huiyi.api.RemoteApi;

import com.trello.rxlifecycle2.android.ActivityEvent;

import framework.mvp.android.base.view.LifecycleView;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VerifyPhoneContract2 {
   /**
    * Lifecycle-aware view whose DESTROY event is used to cut off pending requests.
    */
   public interface VerifyPhoneView extends LifecycleView<ActivityEvent> {
      /**
       * Receives the phone number the request was made for, not a value from the response.
       */
      void gotoVerificationCodePage(@NotNull String phoneNum);

      void sendValCodeSuccess();
   }

   /**
    * Keeps no request state. Every method builds a new observable and subscribes to it
    * immediately, so repeated calls send repeated requests.
    */
   public static final class VerifyPhonePresenter extends BasePresenter<VerifyPhoneView> {
      public VerifyPhonePresenter(@NotNull VerifyPhoneView view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
      }

      /**
       * Sends without any registration check. The scene is integer-divided by 10, so both 41 and
       * 49 send 4.
       */
      public final void sendVerifyCode(@NotNull String phoneNum, int msgSendScene) {
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Observable observable = RemoteApi.sendValidateCode(phoneNum, msgSendScene / 10);
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.getIDFMessage…honeNum, msgSendScene/10)");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }

      /**
       * Checks registration first and sends only for a registered number. An unregistered or null
       * answer ends the stream as an error.
       */
      public final void sendCodeIfRegistered(@NotNull String phoneNum, int msgSendScene) {
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Observable observable = RemoteApi.checkIsReg(phoneNum).flatMap(new SendIfRegistered(phoneNum, msgSendScene));
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.isRegisted(ph…  }\n                    }");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }

      /**
       * Opposite gate to sendCodeIfRegistered: only numbers not reported as registered get a code.
       */
      public final void sendCodeIfUnregistered(@NotNull String phoneNum, int msgSendScene) {
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Observable observable = RemoteApi.checkIsReg(phoneNum).flatMap(new SendIfUnregistered(phoneNum, msgSendScene));
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.isRegisted(ph…  }\n                    }");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }

      /**
       * Uses the fixed scene 9 and the given token instead of a caller-supplied scene.
       */
      public final void sendNewPhoneCode(@NotNull String phoneNum, @NotNull String token) {
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Intrinsics.checkNotNullParameter(token, "token");
         Observable observable = RemoteApi.sendNewMobileValidateCode(true, phoneNum, token, 9);
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.getValidateCo…SCENE_RESET_PHONE_NEW/10)");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }

      /**
       * The phone number is not sent here; it only feeds the 435 redirect. The request uses the
       * fixed scene 8.
       */
      public final void sendOldPhoneCode(@NotNull String phoneNum) {
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Observable observable = RemoteApi.sendOldMobileValidateCode(true, 8);
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.getValidateCo…SCENE_RESET_PHONE_OLD/10)");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }

      /**
       * Unlike sendVerifyCode, this passes msgSendScene through undivided, along with the captcha
       * sessionId, sig, token2 and scene strings.
       */
      public final void sendCodeWithCaptchaToken(@NotNull String phoneNum, @NotNull String token, int msgSendScene, @NotNull String sessionId, @NotNull String sig, @NotNull String token2, @NotNull String scene) {
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Intrinsics.checkNotNullParameter(token, "token");
         Intrinsics.checkNotNullParameter(sessionId, "sessionId");
         Intrinsics.checkNotNullParameter(sig, "sig");
         Intrinsics.checkNotNullParameter(token2, "token2");
         Intrinsics.checkNotNullParameter(scene, "scene");
         Observable observable = RemoteApi.sendNewMobileValidateCodeWithCaptcha(true, phoneNum, token, msgSendScene, sessionId, sig, token2, scene);
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.getVerificati…onId, sig, token2, scene)");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }

      /**
       * Old-phone send with captcha data. It uses the fixed scene 8 and sends no phone number,
       * which again only feeds the 435 redirect.
       */
      public final void sendCodeWithCaptchaSession(@NotNull String sessionId, @NotNull String sig, @NotNull String token, @NotNull String scene, @NotNull String phoneNum) {
         Intrinsics.checkNotNullParameter(sessionId, "sessionId");
         Intrinsics.checkNotNullParameter(sig, "sig");
         Intrinsics.checkNotNullParameter(token, "token");
         Intrinsics.checkNotNullParameter(scene, "scene");
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Observable observable = RemoteApi.sendOldMobileValidateCodeWithCaptcha(true, 8, sessionId, sig, token, scene);
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.getVerificati…ionId, sig, token, scene)");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }

      /**
       * Captcha variant of sendVerifyCode; the scene is passed as given, not divided by 10.
       */
      public final void sendCodeWithCaptchaScene(@NotNull String phoneNum, int msgSendScene, @NotNull String sessionId, @NotNull String sig, @NotNull String token, @NotNull String scene) {
         Intrinsics.checkNotNullParameter(phoneNum, "phoneNum");
         Intrinsics.checkNotNullParameter(sessionId, "sessionId");
         Intrinsics.checkNotNullParameter(sig, "sig");
         Intrinsics.checkNotNullParameter(token, "token");
         Intrinsics.checkNotNullParameter(scene, "scene");
         Observable observable = RemoteApi.sendValidateCodeWithCaptcha(phoneNum, msgSendScene, sessionId, sig, token, scene);
         Intrinsics.checkNotNullExpressionValue(observable, "ApiFactory.getVerificati…ionId, sig, token, scene)");
         VerifyRequestHelper.subscribe2(observable, this.getView(), phoneNum);
      }
   }
}
