/*
 * Receives a Boolean result and, on each value, has RechargeActivity recompute its confirm state.
 */
package com.melmebex.huiyi.recharge.ui.activity;

import android.app.Dialog;

import com.ralvolin.network.IContext;
import com.ralvolin.network.subscribe.ProgressSubscriber;

class RechargeSubscriber extends ProgressSubscriber<Boolean> {

    private final RechargeActivity activity;

    RechargeSubscriber(RechargeActivity activity, IContext iContext, Dialog dialog) {
        super(iContext, dialog);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // The Boolean itself is not inspected; any emitted value causes the refresh.
        activity.updateConfirmState();
    }

}
