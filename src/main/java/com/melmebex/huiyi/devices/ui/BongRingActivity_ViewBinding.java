/*
 * Connects BongRingActivity's fourteen annotated view fields to views found by id in the source
 * view, and clears them all again on unbind. The constructor fills each field once, so the
 * activity's handlers can use them. Each lookup requires a view with that id and type in the
 * layout. unbind nulls every field and then the target, so a second call throws instead of
 * silently repeating.
 */
package com.melmebex.huiyi.devices.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.GifView;
import com.melmebex.huiyi.common.widget.IconFontView;

public class BongRingActivity_ViewBinding<T extends BongRingActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; each lookup throws if its id is absent from the layout or the view is
   * not of the given class, naming the quoted field in the error.
   */
  @UiThread
  public BongRingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", IconFontView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    // The height and weight fields are bound as EditText, which saveInfoAndNext reads as text and
    // parses.
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", EditText.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    target.tvConnectBefore = Utils.findRequiredViewAsType(source, R.id.tv_connect_before, "field 'tvConnectBefore'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.layoutConnect = Utils.findRequiredViewAsType(source, R.id.layout_connect, "field 'layoutConnect'", LinearLayout.class);
    // GifView is the app's own widget type, so the layout must declare that exact class at
    // gif_view for this cast to pass.
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.layoutInfoAfter = Utils.findRequiredViewAsType(source, R.id.layout_info_after, "field 'layoutInfoAfter'", LinearLayout.class);
    target.layoutConnectConfirm = Utils.findRequiredViewAsType(source, R.id.layout_connect_confirm, "field 'layoutConnectConfirm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so calling unbind twice raises IllegalStateException
    // instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity keeps no views after
    // unbinding.
    target.btnBack = null;
    target.tvPatientName = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvNext = null;
    target.layoutInfo = null;
    target.tvConnectBefore = null;
    target.tvConfirm = null;
    target.tvCancle = null;
    target.layoutConnect = null;
    target.gifView = null;
    target.tvStart = null;
    target.layoutInfoAfter = null;
    target.layoutConnectConfirm = null;

    // Clearing the target last marks this binding as cleared for the check at the top.
    this.target = null;
  }
}
