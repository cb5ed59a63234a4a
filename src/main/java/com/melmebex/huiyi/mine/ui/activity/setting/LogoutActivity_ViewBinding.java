/*
 * Connects LogoutActivity's eight view fields to views in the inflated layout and releases them
 * again. The constructor looks each one up by id in source and fails with the quoted field name if
 * the view is missing or, for the typed lookups, of the wrong class. unbind sets every field and
 * the stored target to null.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class LogoutActivity_ViewBinding<T extends LogoutActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LogoutActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.accountSafeCenterView = Utils.findRequiredViewAsType(source, R.id.fl_account_safe_center_view, "field 'accountSafeCenterView'", FrameLayout.class);
        target.pushNotificationSettingView = Utils.findRequiredViewAsType(source, R.id.fl_push_notification_setting_view, "field 'pushNotificationSettingView'", FrameLayout.class);
        target.commonProblemView = Utils.findRequiredViewAsType(source, R.id.fl_common_problem_view, "field 'commonProblemView'", FrameLayout.class);
        target.aboutMineView = Utils.findRequiredViewAsType(source, R.id.fl_about_mine_view, "field 'aboutMineView'", FrameLayout.class);
        target.cleanCacheView = Utils.findRequiredViewAsType(source, R.id.rl_clean_cache_view, "field 'cleanCacheView'", FrameLayout.class);
        target.rlChangeVersion = Utils.findRequiredViewAsType(source, R.id.rl_change_version, "field 'rlChangeVersion'", FrameLayout.class);
        target.loginOutView = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOutView'", TextView.class);
        // The divider uses the untyped lookup because its field is a plain View.
        target.divideAccountSafeCenter = Utils.findRequiredView(source, R.id.divide_account_safe_center, "field 'divideAccountSafeCenter'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.accountSafeCenterView = null;
        target.pushNotificationSettingView = null;
        target.commonProblemView = null;
        target.aboutMineView = null;
        target.cleanCacheView = null;
        target.rlChangeVersion = null;
        target.loginOutView = null;
        target.divideAccountSafeCenter = null;

        // Clearing target last is what lets the check above catch a repeated call.
        this.target = null;
    }
}
