/*
 * Declares a presenter–view pair for login: the presenter takes an auth string or a WeChat
 * PairEvent, and the view receives failure text, success, or a need-to-bind signal carrying the
 * event and login data.
 */
package com.melmebex.huiyi.login.ui.activity.login;

import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.core.EventMessages;

public interface LoginWayContract {

    public interface LoginWayPresenter extends BaseContract.Presenter<LoginWayView> {
        void loginByAuth(String authInfo, String extra);

        void wechatLogin(EventMessages.PairEvent event);
    }

    public interface LoginWayView extends BaseContract.View {
        void loginFailed(String message);

        void loginSuccess();

        void onLoginNeedBind(EventMessages.PairEvent event, LoginData loginData);
    }
}
