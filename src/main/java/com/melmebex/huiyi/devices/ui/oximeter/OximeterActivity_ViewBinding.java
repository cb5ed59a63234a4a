/*
 * ButterKnife binding that fills OximeterActivity's annotated view fields from a root view and
 * clears them again on unbind. The constructor looks up each id and casts the view to the field's
 * type. If a view is missing or has another type, it fails with a message naming the field. unbind
 * nulls every bound field and then the target, so a second unbind throws IllegalStateException.
 */
package com.melmebex.huiyi.devices.ui.oximeter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class OximeterActivity_ViewBinding<T extends OximeterActivity> implements Unbinder {
  /**
   * Kept until unbind, and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public OximeterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
    target.layoutMeasure = Utils.findRequiredViewAsType(source, R.id.layout_measure, "field 'layoutMeasure'", LinearLayout.class);
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'timeCount'", Chronometer.class);
    // waveLayout is bound here along with the other views, even though its field is declared
    // further down in the activity.
    target.waveLayout = Utils.findRequiredViewAsType(source, R.id.layout_wave, "field 'waveLayout'", LinearLayout.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvOximeter = Utils.findRequiredViewAsType(source, R.id.tv_oximeter, "field 'tvOximeter'", TextView.class);
    target.tvHeartrate = Utils.findRequiredViewAsType(source, R.id.tv_heartrate, "field 'tvHeartrate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views; any later use of them
    // inside the activity would hit null.
    target.frameLayout = null;
    target.layoutMeasure = null;
    target.timeCount = null;
    target.waveLayout = null;
    target.tvFinish = null;
    target.tvOximeter = null;
    target.tvHeartrate = null;

    this.target = null;
  }
}
