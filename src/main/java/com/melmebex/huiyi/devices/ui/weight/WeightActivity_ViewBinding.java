/*
 * Binds WeightActivity's seven views by id into its fields, checking each one's class. No click
 * listeners are set here, because WeightActivity registers itself as the listener in initViews.
 * unbind clears the same seven fields and then the target, so it succeeds only once.
 */
package com.melmebex.huiyi.devices.ui.weight;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.GifView;

public class WeightActivity_ViewBinding<T extends WeightActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WeightActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated view or the view is not of the
    // given class, naming the field in the message. These classes must match the field types
    // declared in WeightActivity.
    target.btnVideoguide = Utils.findRequiredViewAsType(source, R.id.btn_videoguide, "field 'btnVideoguide'", LinearLayout.class);
    target.btnPhotoguide = Utils.findRequiredViewAsType(source, R.id.btn_photoguide, "field 'btnPhotoguide'", LinearLayout.class);
    target.tvSelectHeight = Utils.findRequiredViewAsType(source, R.id.tv_select_height, "field 'tvSelectHeight'", TextView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.layoutConnectBefore = Utils.findRequiredViewAsType(source, R.id.layout_connect_before, "field 'layoutConnectBefore'", ScrollView.class);
    target.gifviewMeasuring = Utils.findRequiredViewAsType(source, R.id.gifview_measuring, "field 'gifviewMeasuring'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments WeightActivity's view fields are null, so it must not use them once
    // unbind has run.
    target.btnVideoguide = null;
    target.btnPhotoguide = null;
    target.tvSelectHeight = null;
    target.gifView = null;
    target.tvStart = null;
    target.layoutConnectBefore = null;
    target.gifviewMeasuring = null;

    this.target = null;
  }
}
