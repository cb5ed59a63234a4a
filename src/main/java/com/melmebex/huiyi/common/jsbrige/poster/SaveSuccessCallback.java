/*
 * Save callback that shows a long success toast on the given activity once ImageSaver reports that
 * the poster has been saved.
 */
package com.melmebex.huiyi.common.jsbrige.poster;

import android.app.Activity;

import com.melmebex.huiyi.util.ImageSaver;
import com.melmebex.huiyi.util.ToastUtils;

final class SaveSuccessCallback implements ImageSaver.SaveCallback {
    final Activity activity;

    @Override
    public final void onSaved() {
        ToastUtils.showLongToast(activity, "保存成功");
    }

    SaveSuccessCallback(Activity activity) {
        this.activity = activity;
    }
}
