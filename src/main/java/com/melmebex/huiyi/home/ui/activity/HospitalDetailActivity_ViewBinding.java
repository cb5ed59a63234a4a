/*
 * Butter Knife view binding for HospitalDetailActivity: the constructor looks up the five detail
 * views by id, checks their types and stores them in the activity's fields, and unbind clears
 * those fields and the held activity.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

/**
 * T lets a subclass of HospitalDetailActivity reuse these bindings.
 */
public class HospitalDetailActivity_ViewBinding<T extends HospitalDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HospitalDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view id is missing from the layout or has another type, naming the field in the
    // message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.hospital_detail_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.hospital_detail_name, "field 'mName'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.hospital_detail_tag, "field 'mTag'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.hospital_detail_address, "field 'mAddress'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.hospital_detail_desc, "field 'mDesc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise run after the fields were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mName = null;
    target.mTag = null;
    target.mAddress = null;
    target.mDesc = null;

    // Clearing target lets the activity be collected after unbind.
    this.target = null;
  }
}
