/*
 * Connects and releases the view fields of GlucoseMeterResultActivity. The constructor looks up
 * each view in the given root by id and stores it in the matching field, and unbind clears them
 * all so the activity holds no views afterwards. The constructor must run before any of those
 * fields are read.
 */
package com.melmebex.huiyi.devices.ui.glucosemeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class GlucoseMeterResultActivity_ViewBinding<T extends GlucoseMeterResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GlucoseMeterResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvMeasuretype = Utils.findRequiredViewAsType(source, R.id.tv_measuretype, "field 'tvMeasuretype'", TextView.class);
    target.tvMeasurenum = Utils.findRequiredViewAsType(source, R.id.tv_measurenum, "field 'tvMeasurenum'", TextView.class);
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvRetest = Utils.findRequiredViewAsType(source, R.id.retest, "field 'tvRetest'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'tvFinish'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocation = null;
    target.tvTime = null;
    target.ivType = null;
    target.tvMeasuretype = null;
    target.tvMeasurenum = null;
    target.layoutTag = null;
    target.etRemark = null;
    target.tvRetest = null;
    target.tvFinish = null;
    target.scrollView = null;

    this.target = null;
  }
}
