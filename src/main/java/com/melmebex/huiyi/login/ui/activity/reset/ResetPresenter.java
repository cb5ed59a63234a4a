/*
 * Sends a password update for a phone number and valCode through RemoteApi and reports the outcome
 * to the reset view. A successful response calls resetSuccess, and any other response shows a
 * fixed failure toast.
 */
package com.melmebex.huiyi.login.ui.activity.reset;

import com.melmebex.huiyi.base.BaseContract;
import com.melmebex.huiyi.base.WeakPresenter;
import com.melmebex.huiyi.base.BaseObserver;
import com.melmebex.huiyi.api.RemoteApi;
import com.ralvolin.network.response.ApiResponse;

public class ResetPresenter extends WeakPresenter<ResetContract.ResetView> implements ResetContract.Presenter {
    ResetContract.ResetView view;

    public ResetPresenter(ResetContract.ResetView view) {
        this.view = view;

    }

    @Override
    public void resetPassword(String phoneNum, String password, String valCode) {
        // The password is forwarded exactly as received; ResetPwdActivity already passes its MD5
        // digest, so no hashing happens here. compose applies the view's bindToLife transformer
        // before subscribing.
        RemoteApi.updatePassword(phoneNum, password, valCode)
                .compose(view.bindToLife())
                .subscribe(new BaseObserver<ApiResponse, BaseContract.View2>(view) {
                    @Override
                    public void onNext(ApiResponse response) {
                        if (response.isSuccess()) {
                            view.resetSuccess();
                        } else {
                            view.toast("密码修改失败");
                        }
                    }
                });
    }
}
