/*
 * Wires the ten SettingActivity view fields from the inflated layout in the constructor and nulls
 * every one of them in unbind, after which the activity must not touch them.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view is not of the declared class, so the
    // layout must hold all ten views, including the SwitchCompat and the RippleButton.
    target.openCacheToggle = Utils.findRequiredViewAsType(source, R.id.set_toggle_openCache_, "field 'openCacheToggle'", SwitchCompat.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.set_buttom_clearCache, "field 'clearCache'", RippleButton.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    target.mSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'mSelectDate'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.cbSPM = Utils.findRequiredViewAsType(source, R.id.cb_spm, "field 'cbSPM'", CheckBox.class);
    target.mEnviroment = Utils.findRequiredViewAsType(source, R.id.tv_enviroment, "field 'mEnviroment'", TextView.class);
    target.mDidiShow = Utils.findRequiredViewAsType(source, R.id.tv_didi_show, "field 'mDidiShow'", TextView.class);
    target.mDidiLogin = Utils.findRequiredViewAsType(source, R.id.tv_didi_login, "field 'mDidiLogin'", TextView.class);
    target.mDidiList = Utils.findRequiredViewAsType(source, R.id.tv_didi_list, "field 'mDidiList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeat call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openCacheToggle = null;
    target.clearCache = null;
    target.version = null;
    target.mSelectDate = null;
    target.mDate = null;
    target.cbSPM = null;
    target.mEnviroment = null;
    target.mDidiShow = null;
    target.mDidiLogin = null;
    target.mDidiList = null;

    // Dropping the reference stops this binder from keeping the activity reachable after unbind.
    this.target = null;
  }
}
