/*
 * Declares the bind-phone screen's contract: the presenter sends verification codes and performs
 * binding requests, and the view is told when a code was sent or binding succeeded.
 */
package com.melmebex.huiyi.login.ui.activity.bindphone;

import com.melmebex.huiyi.base.BaseContract;

public interface BindPhoneContract {
    interface View2 extends BaseContract.View2 {
        void sendValCodeSuccess();
        void bindSuccess();
    }

    interface Presenter extends BaseContract.Presenter<View2> {
        void sendValidCode(String phoneNum);

        void bindWeChat(String phoneNum, String identify,String open, String openid, String unionid, String nickname, String password);

        void bindPhone(String phoneNum, int type, String identify, String openid, String unionid, String nickname);
    }
}
