/*
 * Binds the three view fields of BabyAddActivity from a root view and clears them again. The
 * constructor must run before the activity touches those fields, and unbind may run only once.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class BabyAddActivity_ViewBinding<T extends BabyAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BabyAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted string
    // names the field in that error.
    target.mBaomaSelect = Utils.findRequiredViewAsType(source, R.id.baoma_select, "field 'mBaomaSelect'", TextView.class);
    target.mBirthed = Utils.findRequiredViewAsType(source, R.id.baoma_birthed, "field 'mBirthed'", ImageView.class);
    target.mBirthing = Utils.findRequiredViewAsType(source, R.id.baoma_birthing, "field 'mBirthing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBaomaSelect = null;
    target.mBirthed = null;
    target.mBirthing = null;

    this.target = null;
  }
}
