/*
 * Runnable for a MuYingIndexActivity that clears the patient data held by the UserManager
 * singleton and then finishes that activity, in that order.
 */
package com.melmebex.huiyi.muying.ui;

import com.melmebex.huiyi.core.UserManager;

class MuYingIndexFinishTask implements Runnable {
    final MuYingIndexActivity activity;

    MuYingIndexFinishTask(MuYingIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserManager.getInstance().setPatientData(null);
        activity.finish();
    }
}
