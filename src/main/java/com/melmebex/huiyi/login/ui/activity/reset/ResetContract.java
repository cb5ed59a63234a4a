/*
 * Pairs a view that is told when a password reset succeeds with a presenter that submits a phone
 * number, a password and a valCode.
 */
package com.melmebex.huiyi.login.ui.activity.reset;

import com.melmebex.huiyi.base.BaseContract;

public interface ResetContract extends BaseContract {

    interface ResetView extends View2 {
        void resetSuccess();
    }

    interface Presenter extends BaseContract.Presenter<ResetView> {
        void resetPassword(String phoneNum, String password, String valCode);
    }

}
