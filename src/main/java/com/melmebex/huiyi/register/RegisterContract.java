/*
 * Contract for the registration screen: the Presenter methods start phone-code and registration
 * requests, and the View shows progress, a countdown, toasts and the next step.
 */
package com.melmebex.huiyi.register;

import android.content.Context;

/**
 * 注册
 */

public interface RegisterContract {
  interface Presenter {
    public void verifyCode(String phone, String code, String token);

    public void sendCode(String phone, String ticket);

    /**
     * Parameters are passed on by position, so RegisterPresenter receives them under its own names
     * (sex, birthday, nickname and so on).
     */
    public void register(String phone, String password, int secretli, String idcard, String secret, String code, String realName);
  }

  interface View {
    public Context getContext();

    public void setProgressShow(boolean isShow);

    public void triggerCountDown();

    public void toast(String msg);

    public void gotoNext();
  }
}
