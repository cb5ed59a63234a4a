/*
 * Contract for the SMS check screen: the Presenter sends or checks a code, and the View shows
 * progress, a countdown and toasts, and moves on with the token it got back.
 */
package com.melmebex.huiyi.sms;

import android.content.Context;

/**
 * 短信验证接口约定
 */
public interface SmsContract {
    interface Presenter {
        public void sendCode(String phone);

        public void sendCodeWithToken(String sessionId, String sig, String token, String scene, String phone);

        public void checkCode(String code);
    }

    interface View {
        public Context getContent();

        public void triggerCountDown();

        public void toast(String msg);

        public void setProgressShow(boolean isShow);

        public void gotoNext(String token);

    }
}
