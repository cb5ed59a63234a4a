/*
 * Declares the contract between the registration screen and its presenter: the presenter sends
 * verification codes, checks a number, and registers or logs in by phone or WeChat, then reports
 * back through view callbacks for code sent, phone binding, WeChat login and phone login.
 */
package com.melmebex.huiyi.login.ui.activity.register;

import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.common.api.response.LoginData;

public interface RegisterContract {

    interface RegisterPresenter extends BaseContract.Presenter<RegisterContract.RegisterView> {
        void sendValCode(String phoneNum, int mValCodeType, String sessionId, String sig, String token, String scene);

        void checkPhoneAndSendCode(String phoneNum);

        void loginWithWechat(EventMessages.PairEvent event);

        void registerByPhone(String phoneNum, String pwd, String code);
    }

    interface RegisterView extends BaseContract.View2 {

        void sendValCodeSuccess();

        void bindPhoneNum(EventMessages.PairEvent event, LoginData data);

        void wechatLoginSuccess();

        void loginSuccess();
    }
}
