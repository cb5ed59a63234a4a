/*
 * Logout callback that closes the given dialog in both outcomes and, only on success, also
 * finishes the activity reached through the footer holder's adapter.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.content.DialogInterface;

import com.melmebex.huiyi.input.LogoutHelper;

class DismissFinishCallback implements LogoutHelper.LogoutCallback {
    final SettingAdapter.FooterHolder holder;
    final DialogInterface dialog;

    DismissFinishCallback(SettingAdapter.FooterHolder holder, DialogInterface dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.dismiss();
        holder.settingAdapter.activity.finish();
    }

    @Override
    public void onFailure() {
        dialog.dismiss();
    }
}
