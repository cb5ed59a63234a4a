/*
 * Binds the footer holder's fields to views in its inflated layout by id, and clears them again on
 * unbind. The constructor resolves every field at once through ButterKnife's required lookups, so
 * a layout that lacks any of these ids, or holds a view of another class, fails the whole binding.
 * Unbind nulls the same fields and then its own reference, after which a second call throws.
 * ButterKnife.bind in the footer holder finds this class by the holder's name, and the holder
 * attaches its listeners only after this constructor returns.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class SettingAdapter$FooterHolder_ViewBinding<T extends SettingAdapter.FooterHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SettingAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source view's tree by id and casts the result to the given class.
    // The quoted field text only names the field in the error raised when a view is missing or has
    // the wrong type.
    target.resetPhoneNum = Utils.findRequiredViewAsType(source, R.id.reset_phone_num, "field 'resetPhoneNum'", RelativeLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", LinearLayout.class);
    target.windvaneTestPage = Utils.findRequiredViewAsType(source, R.id.windvane_test_page, "field 'windvaneTestPage'", LinearLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", LinearLayout.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", LinearLayout.class);
    target.resetPassword = Utils.findRequiredViewAsType(source, R.id.reset_password, "field 'resetPassword'", LinearLayout.class);
    target.areaHospitalHome = Utils.findRequiredViewAsType(source, R.id.area_hospital_home, "field 'areaHospitalHome'", LinearLayout.class);
    target.seeCooke = Utils.findRequiredViewAsType(source, R.id.see_cookie, "field 'seeCooke'", LinearLayout.class);
    target.seeUa = Utils.findRequiredViewAsType(source, R.id.see_ua, "field 'seeUa'", LinearLayout.class);
    target.testpost = Utils.findRequiredViewAsType(source, R.id.test_post, "field 'testpost'", LinearLayout.class);
    target.h5VersionSetting = Utils.findRequiredViewAsType(source, R.id.fl_h5_version, "field 'h5VersionSetting'", FrameLayout.class);
    target.h5Version = Utils.findRequiredViewAsType(source, R.id.fl_h5_version_textview, "field 'h5Version'", TextView.class);
    target.secret = Utils.findRequiredViewAsType(source, R.id.secret, "field 'secret'", LinearLayout.class);
    target.loginOutBtn = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'loginOutBtn'", TextView.class);
    target.android_version = Utils.findRequiredViewAsType(source, R.id.android_version_int_textview, "field 'android_version'", TextView.class);
    target.layoutAndroidVersion = Utils.findRequiredViewAsType(source, R.id.fl_android_version, "field 'layoutAndroidVersion'", FrameLayout.class);
    target.layoutCheckUpdate = Utils.findRequiredViewAsType(source, R.id.fl_check_update, "field 'layoutCheckUpdate'", FrameLayout.class);
    // The Wi-Fi update switch must be a SwitchCompat, because the holder sets its checked state
    // and its change listener.
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.sp_wifi_update, "field 'switchCompat'", SwitchCompat.class);
    target.cancellationNum = Utils.findRequiredViewAsType(source, R.id.fl_cancellation_num, "field 'cancellationNum'", RelativeLayout.class);
    target.layoutChangeRouteUrl = Utils.findRequiredViewAsType(source, R.id.fl_uat_route_change, "field 'layoutChangeRouteUrl'", FrameLayout.class);
    target.layoutH5 = Utils.findRequiredViewAsType(source, R.id.layout_h5, "field 'layoutH5'", FrameLayout.class);
    target.pushNotification = Utils.findRequiredViewAsType(source, R.id.push_notification, "field 'pushNotification'", RelativeLayout.class);
    target.accountSecurityCenter = Utils.findRequiredViewAsType(source, R.id.rl_account_security_center, "field 'accountSecurityCenter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails with an exception
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the views, so the holder no longer keeps
    // them alive.
    target.resetPhoneNum = null;
    target.setting = null;
    target.windvaneTestPage = null;
    target.login = null;
    target.register = null;
    target.resetPassword = null;
    target.areaHospitalHome = null;
    target.seeCooke = null;
    target.seeUa = null;
    target.testpost = null;
    target.h5VersionSetting = null;
    target.h5Version = null;
    target.secret = null;
    target.loginOutBtn = null;
    target.android_version = null;
    target.layoutAndroidVersion = null;
    target.layoutCheckUpdate = null;
    target.switchCompat = null;
    target.cancellationNum = null;
    target.layoutChangeRouteUrl = null;
    target.layoutH5 = null;
    target.pushNotification = null;
    target.accountSecurityCenter = null;

    // Cleared last, so the state check above is what any later call sees.
    this.target = null;
  }
}
