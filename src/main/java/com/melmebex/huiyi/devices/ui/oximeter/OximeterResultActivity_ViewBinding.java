/*
 * Connects the view fields of OximeterResultActivity to views in its layout and clears them again.
 * The constructor looks up each of ten ids in the source view and assigns it to the matching field
 * of the target; ButterKnife's findRequiredViewAsType throws if a view is missing or has another
 * type. unbind sets the same fields back to null and drops the target, so a second call fails.
 */
package com.melmebex.huiyi.devices.ui.oximeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.OximeterView;

public class OximeterResultActivity_ViewBinding<T extends OximeterResultActivity> implements Unbinder {
  /**
   * A non-null value means the bindings are live; unbind sets it to null to mark them cleared.
   */
  protected T target;

  @UiThread
  public OximeterResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is absent from the
    // layout.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", OximeterView.class);
    target.tvOximeter = Utils.findRequiredViewAsType(source, R.id.tv_oximeter, "field 'tvOximeter'", TextView.class);
    target.tvHeartrate = Utils.findRequiredViewAsType(source, R.id.tv_heartrate, "field 'tvHeartrate'", TextView.class);
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", RecyclerView.class);
    target.tvRetest = Utils.findRequiredViewAsType(source, R.id.retest, "field 'tvRetest'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'tvFinish'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: the target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocation = null;
    target.tvTime = null;
    target.ivType = null;
    target.tvOximeter = null;
    target.tvHeartrate = null;
    target.layoutTag = null;
    target.tvRetest = null;
    target.tvFinish = null;
    target.etRemark = null;
    target.scrollView = null;

    this.target = null;
  }
}
