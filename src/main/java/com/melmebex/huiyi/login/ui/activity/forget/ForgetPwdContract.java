/*
 * Pairs presenter requests for a phone check and a code check with the view callbacks that report
 * each success: checkPhoneAndSendCode leads to sendVerifySuccess, and checkVerifyCode leads to
 * checkVerifySuccess.
 */
package com.melmebex.huiyi.login.ui.activity.forget;

import com.melmebex.huiyi.base.BaseContract;

public interface ForgetPwdContract extends BaseContract {

   interface Presenter extends BaseContract.Presenter<View2> {
       void checkPhoneAndSendCode(String phone);
       void checkVerifyCode(String phone,String code);
   }

    interface View2 extends BaseContract.View2 {
        void checkVerifySuccess(String phone,String code);
        void sendVerifySuccess();
    }

}
