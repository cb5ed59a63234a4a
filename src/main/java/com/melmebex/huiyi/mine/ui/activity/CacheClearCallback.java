package com.melmebex.huiyi.mine.ui.activity;

import com.melmebex.huiyi.util.WebCacheCleaner;
import com.ralvolin.android.utils.ToastUtils;

/**
 * Shows the web cache cleaning result of the settings screen; the cause string is not used.
 */
class CacheClearCallback implements WebCacheCleaner.CleanCallback {
    final SettingActivity activity;

    CacheClearCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String cause) {
        // View.post runs the toast on the UI thread, whichever thread reports the result.
        activity.clearCache.post(() -> ToastUtils.showShortTextAlias(activity.getContext(), "清除缓存失败"));
    }

    @Override
    public void onSuccess() {
        activity.clearCache.post(() -> ToastUtils.showShortTextAlias(activity.getContext(), "清除缓存成功"));
    }
}
