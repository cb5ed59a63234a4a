/*
 * Connects BongMainActivity's six annotated view fields to views found by id in the source view,
 * and clears them again on unbind. Each lookup requires the view to exist with the given type. A
 * binding can be cleared only once.
 */
package com.melmebex.huiyi.devices.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.IconFontView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class BongMainActivity_ViewBinding<T extends BongMainActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread; each lookup throws if its id is missing from the layout or its view
   * has another type, and the quoted field name appears in that error.
   */
  @UiThread
  public BongMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", IconFontView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.viewSetting = Utils.findRequiredViewAsType(source, R.id.view_setting, "field 'viewSetting'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", MaterialRefreshLayout.class);
    target.tvBlestate = Utils.findRequiredViewAsType(source, R.id.tv_blestate, "field 'tvBlestate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.tvPatientName = null;
    target.viewSetting = null;
    target.recycleView = null;
    target.twinkRefresh = null;
    target.tvBlestate = null;

    // Dropping the target reference marks this binding as cleared for the check above.
    this.target = null;
  }
}
