/*
 * Fills and clears the two view fields of GuideDeviceActivity. The constructor looks each one up
 * by id in the given root, throwing if one is missing or has another type, and unbind nulls both,
 * throwing if it is called a second time.
 */
package com.melmebex.huiyi.devices.ui.glucosemeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class GuideDeviceActivity_ViewBinding<T extends GuideDeviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideDeviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.btnDown = null;

    // Clearing target last makes any further unbind call fail the check above.
    this.target = null;
  }
}
