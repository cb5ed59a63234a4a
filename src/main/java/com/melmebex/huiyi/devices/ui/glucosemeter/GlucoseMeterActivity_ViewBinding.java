/*
 * Binds the seven @BindView fields of GlucoseMeterActivity to their views by ID, and each lookup
 * fails if the view is missing or has another type. unbind sets those fields to null and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.melmebex.huiyi.devices.ui.glucosemeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class GlucoseMeterActivity_ViewBinding<T extends GlucoseMeterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GlucoseMeterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message; each view must exist in source and
    // match the given class.
    target.btnVideoguide = Utils.findRequiredViewAsType(source, R.id.btn_videoguide, "field 'btnVideoguide'", LinearLayout.class);
    target.btnPhotoguide = Utils.findRequiredViewAsType(source, R.id.btn_photoguide, "field 'btnPhotoguide'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    target.layoutSelected = Utils.findRequiredViewAsType(source, R.id.layout_selected, "field 'layoutSelected'", LinearLayout.class);
    target.tvDiabetic = Utils.findRequiredViewAsType(source, R.id.tv_diabeticdesc, "field 'tvDiabetic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnVideoguide = null;
    target.btnPhotoguide = null;
    target.recycleView = null;
    target.ivGuide = null;
    target.tvGuide = null;
    target.layoutSelected = null;
    target.tvDiabetic = null;

    // Clearing the reference means the binding no longer holds the activity after unbind.
    this.target = null;
  }
}
