/*
 * Butter Knife binding for UpdateActivity: the constructor looks up each annotated view in the
 * given root and stores it in the activity's field, and unbind clears those fields again. Binding
 * must come after the layout is inflated, since every lookup is required.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.ralvolin.widget.RemoteImageView;

public class UpdateActivity_ViewBinding<T extends UpdateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view is not of the
    // expected class; the quoted field name appears in that error.
    target.tvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    target.pbUpdate = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pbUpdate'", ProgressBar.class);
    target.tvUpdatePb = Utils.findRequiredViewAsType(source, R.id.tv_update_pb, "field 'tvUpdatePb'", TextView.class);
    target.tvWifiTips = Utils.findRequiredViewAsType(source, R.id.tv_wifi_tips, "field 'tvWifiTips'", TextView.class);
    target.layoutDialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layoutDialog'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", RippleButton.class);
    target.layoutTopView = Utils.findRequiredViewAsType(source, R.id.layout_top_view, "field 'layoutTopView'", RemoteImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the views be released while the activity object itself lives on.
    target.tvUpdateVersion = null;
    target.tvUpdateContent = null;
    target.pbUpdate = null;
    target.tvUpdatePb = null;
    target.tvWifiTips = null;
    target.layoutDialog = null;
    target.ivClose = null;
    target.layoutProgress = null;
    target.tvUpdate = null;
    target.layoutTopView = null;

    this.target = null;
  }
}
